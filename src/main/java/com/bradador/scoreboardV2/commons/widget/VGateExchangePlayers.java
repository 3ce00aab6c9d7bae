/*
 * Shows a gateball substitution panel for the two teams of a MatchInfo and turns taps into either
 * a player swap or a team forfeit. The view inflates its layout, binds the row lists with
 * ButterKnife, and fills them in init from the left and right mates. Regular players are placed by
 * number in a seven-item list shared by both teams; substitutes are placed by offset number in one
 * seven-item list per team. Tapping a populated regular row and a substitute row stores their
 * numbers in targetPlayer and backPlayer, and resetBtnStatus then resolves them into the target
 * and back players and enables the buttons. The exchange, forfeit and cancel buttons act on those
 * fields and report through the callback given to addOnClickCallback.
 */
package com.bradador.scoreboardV2.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonMateUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballPlayerOnOffUtils;
import com.bradador.scoreboardV2.dialoglayer.api.IFloatLayerEventCallback;
import com.bradador.scoreboardV2.model.AlternateRecord;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 门球更换运动员
 */
public class VGateExchangePlayers extends LinearLayout {
    /**
     * Inflated layout holding every bound view; it is added as a child in onFinishInflate.
     */
    private View root;
    /**
     * Kept so onDetachedFromWindow can release the ButterKnife bindings made in inflate.
     */
    private Unbinder binder;
    /**
     * Receiver of the action results; may be null, in which case forfeit returns before marking
     * any team and cancel does nothing.
     */
    private IFloatLayerEventCallback callback;

    /**
     * Match being edited; it is null until refreshData, and while it is null init only resets the
     * buttons.
     */
    private MatchInfo match;

    /**
     * Regular-player rows indexed by number minus one. set() writes both teams into these same
     * lists, so where numbers overlap, the right team (filled second) is what remains.
     */
    @BindViews({R.id.player_pos_one, R.id.player_pos_two, R.id.player_pos_three, R.id.player_pos_four, R.id.player_pos_five, R.id.player_pos_six, R.id.player_pos_seven})
    List<TextView> mPlayersName;

    /**
     * Captain markers for the regular rows; for non-leaders the image is cleared to 0 rather than
     * hidden.
     */
    @BindViews({R.id.iv_player_pos_one_flag, R.id.iv_player_pos_two_flag, R.id.iv_player_pos_three_flag, R.id.iv_player_pos_four_flag, R.id.iv_player_pos_five_flag, R.id.iv_player_pos_six_flag, R.id.iv_player_pos_seven_flag})
    List<ImageView> mPlayerCaptainTag;

    /**
     * Tappable regular rows; each carries its PlayerInfo as tag and uses playerClickListener, and
     * the selected row is painted red.
     */
    @BindViews({R.id.player_pos_one_layout, R.id.player_pos_two_layout, R.id.player_pos_three_layout, R.id.player_pos_four_layout, R.id.player_pos_five_layout, R.id.player_pos_six_layout, R.id.player_pos_seven_layout})
    List<View> mPlayersClickLayout;

    /**
     * Captain markers for the left team's substitute rows, indexed like mBackPlayerOnesName.
     */
    @BindViews({R.id.iv_player_pos_one_captain, R.id.iv_player_pos_two_captain, R.id.iv_player_pos_three_captain, R.id.iv_player_pos_four_captain, R.id.iv_player_pos_five_captain, R.id.iv_player_pos_six_captain, R.id.iv_player_pos_seven_captain})
    List<ImageView> mPlayerOnesCaptainTag;


    /**
     * Left substitutes' replacement record text, shown only when that substitute's AlternateRecord
     * has a target other than -1.
     */
    @BindViews({R.id.exchange_regex_one, R.id.exchange_regex_two, R.id.exchange_regex_three, R.id.exchange_regex_four, R.id.exchange_regex_five, R.id.exchange_regex_six, R.id.exchange_regex_seven})
    List<TextView> mPlayerOnesExchangeHistory;


    /**
     * Divider shown or hidden together with mPlayerOnesExchangeHistory under the same condition.
     */
    @BindViews({R.id.exchange_line_one, R.id.exchange_line_two, R.id.exchange_line_three, R.id.exchange_line_four, R.id.exchange_line_five, R.id.exchange_line_six, R.id.exchange_line_seven})
    List<View> mPlayerOnesLine;


    /**
     * Right-team counterparts of the left substitute lists; set() fills them the same way when pos
     * is RIGHT.
     */
    @BindViews({R.id.r_player_pos_one_name, R.id.r_player_pos_two_name, R.id.r_player_pos_three_name, R.id.r_player_pos_four_name, R.id.r_player_pos_five_name, R.id.r_player_pos_six_name, R.id.r_player_pos_seven_name})
    List<TextView> mBackPlayerTwosName;

    /**
     * Their selected state is what isAccordExchangeRule checks to place a chosen substitute number
     * on the right team.
     */
    @BindViews({R.id.r_player_pos_one_layout, R.id.r_player_pos_two_layout, R.id.r_player_pos_three_layout, R.id.r_player_pos_four_layout, R.id.r_player_pos_five_layout, R.id.r_player_pos_six_layout, R.id.r_player_pos_seven_layout})
    List<View> mBackPlayerTwosClickLayout;

    @BindViews({R.id.iv_r_player_pos_one_captain, R.id.iv_r_player_pos_two_captain, R.id.iv_r_player_pos_three_captain, R.id.iv_r_player_pos_four_captain, R.id.iv_r_player_pos_five_captain, R.id.iv_r_player_pos_six_captain, R.id.iv_r_player_pos_seven_captain})
    List<ImageView> mPlayerTwosCaptainTag;


    @BindViews({R.id.r_exchange_regex_one, R.id.r_exchange_regex_two, R.id.r_exchange_regex_three, R.id.r_exchange_regex_four, R.id.r_exchange_regex_five, R.id.r_exchange_regex_six, R.id.r_exchange_regex_seven})
    List<TextView> mPlayerTwosExchangeHistory;

    @BindViews({R.id.r_exchange_line_one, R.id.r_exchange_line_two, R.id.r_exchange_line_three, R.id.r_exchange_line_four, R.id.r_exchange_line_five, R.id.r_exchange_line_six, R.id.r_exchange_line_seven})
    List<View> mPlayerTwosLine;

    /**
     * Left-team substitute rows; tapping one goes through backPlayerClickListener, and its
     * selected state ties backPlayer to the left team.
     */
    @BindViews({R.id.l_player_pos_one_layout, R.id.l_player_pos_two_layout, R.id.l_player_pos_three_layout, R.id.l_player_pos_four_layout, R.id.l_player_pos_five_layout, R.id.l_player_pos_six_layout, R.id.l_player_pos_seven_layout})
    List<View> mBackPlayerOnesClickLayout;

    @BindViews({R.id.l_player_pos_one_name, R.id.l_player_pos_two_name, R.id.l_player_pos_three_name, R.id.l_player_pos_four_name, R.id.l_player_pos_five_name, R.id.l_player_pos_six_name, R.id.l_player_pos_seven_name})
    List<TextView> mBackPlayerOnesName;

    /**
     * Team toggles used only by the forfeit action; each tap flips the selected state.
     */
    @BindView(R.id.ll_team_one)
    View teamOne;
    @BindView(R.id.ll_team_two)
    View teamTwo;

    @BindView(R.id.tv_team_one)
    TextView mTeamOne;

    @BindView(R.id.tv_team_two)
    TextView mTeamTwo;

    /**
     * Action buttons whose selected and enabled states are set by init and resetBtnStatus; cancel
     * stays enabled in both.
     */
    @BindView(R.id.tv_exchange)
    View exchange;

    @BindView(R.id.tv_cancel)
    View cancel;
    @BindView(R.id.tv_disqualified)
    View disqualified;

    /**
     * Number of the tapped regular player, or -1 before any tap; it locates the row to
     * un-highlight and the player in isAccordExchangeRule.
     */
    private int targetPlayer = -1;
    /**
     * Number of the tapped substitute, or -1. The same number can exist on both teams, so the
     * selected row decides which team it means.
     */
    private int backPlayer = -1;
    private PlayerInfo targetPlayerOnSelect;
    /**
     * Last tapped substitute; the exchange checks its AlternateRecord to refuse one that already
     * has a target.
     */
    private PlayerInfo backPlayerOnSelect;

    /**
     * Built in code, so the framework never calls onFinishInflate; it is invoked here to attach
     * root and schedule init.
     */
    public VGateExchangePlayers(Context context) {
        super(context);
        inflate();
        onFinishInflate();
    }


    /**
     * Used for XML inflation; root is attached when the framework later calls onFinishInflate.
     */
    public VGateExchangePlayers(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public VGateExchangePlayers(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Team taps only toggle selection and recompute the buttons. The actions read target, back and
     * the team selection prepared by resetBtnStatus.
     */
    @OnClick({R.id.ll_team_one, R.id.ll_team_two, R.id.tv_exchange, R.id.tv_disqualified, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_team_one:
                teamOne.setSelected(!teamOne.isSelected());
                resetBtnStatus();
                break;
            case R.id.ll_team_two:
                teamTwo.setSelected(!teamTwo.isSelected());
                resetBtnStatus();
                break;
            case R.id.tv_exchange:
                // target and back come from the last resetBtnStatus, and the button is only
                // enabled when that rule passed.
                if (target == null || back == null) {
                    ToastUtils.showToast(getContext(), "请选中两位选手！");
                    return;
                }
                // A record target other than -1 means this substitute has already replaced
                // someone, so it is refused here.
                if (backPlayerOnSelect.getBackUp().getTarget() != -1) {
                    ToastUtils.showToast(getContext(), backPlayerOnSelect.getName() + "不符合交换条件");
                    return;
                }
                // The mate is found from the target's player id; the swap helper signals failure
                // with a non-null string and success with null.
                IMateInfo exMate = CommonMateUtils.getIMateInfo(match, target.getPlayerId());
                String temp = GateballPlayerOnOffUtils.exchangePlayerInfos(exMate, target, back);
                if (temp != null) {
                    ToastUtils.showToast(getContext(), "替换失败,请重试");
                    return;
                }
                AlternateRecord backUp = back.getBackUp();
                // Announces the record target if the substitute now has one, otherwise its own
                // number; e.g. a record target of 3 gives "3号替换成功".
                int showNumber = backUp.getTarget() == -1 ? back.getNumbers() : backUp.getTarget();
                ToastUtils.showToast(getContext(), showNumber + "号替换成功");
                // Posted sticky so a subscriber registered later still receives the
                // MSG_UPDATE_VIEW request; the callback then gets the same (null, -1) call that
                // cancel sends.
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_VIEW));
                if (callback != null)
                    callback.onAddEvent(null, -1);
                break;
            case R.id.tv_disqualified:
                boolean teamOneSelected = teamOne.isSelected();
                boolean teamTwoSelected = teamTwo.isSelected();
                // Exactly one team must be selected, the same test that isAccordDisqualifiedRule
                // makes.
                if (teamOneSelected && teamTwoSelected || (!teamOneSelected && !teamTwoSelected)) {
                    ToastUtils.showToast(getContext(), "请选中单支队伍！");
                    return;
                }
                // Without a callback nothing is marked, so the waiver flag is only set when the
                // event can be reported.
                if (callback == null) return;
                PlayerInfo firstPlayer = null;
                if (teamOneSelected) {
                    CommonPlayerPosUtils.getMateByPos(match, PlacePos.LEFT).setWaiver(true);
                    //只取第一位选手
                    firstPlayer = CommonPlayerPosUtils.getMateByPos(match, PlacePos.LEFT).getPlayers().get(0);
                }
                if (teamTwoSelected) {
                    CommonPlayerPosUtils.getMateByPos(match, PlacePos.RIGHT).setWaiver(true);
                    //只取第一位选手
                    firstPlayer = CommonPlayerPosUtils.getMateByPos(match, PlacePos.RIGHT).getPlayers().get(0);
                }
                // The team's first player stands for the whole team in the give-up event.
                callback.onAddEvent(firstPlayer, Constants.EVENT_SINGLE_GIVEUP);
                break;
            case R.id.tv_cancel:
                if (callback != null)
                    callback.onAddEvent(null, -1);
                break;
        }
    }

    /**
     * Called from every constructor; binding against root fills all annotated fields before root
     * is attached.
     */
    private void inflate() {
        // Not attached here (attachToRoot is false). Root is added in onFinishInflate, which runs
        // when this view is inflated from XML and is called by the context-only constructor.
        root = LayoutInflater.from(getContext()).inflate(R.layout.view_gate_exchange_player, this, false);
        binder = ButterKnife.bind(this, root);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (binder != null) binder.unbind();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 10);

        addView(root, params);
    }

    /**
     * Returns the team and action buttons to the starting state, with only cancel enabled, then
     * writes team names and both teams' rows if a match is set. It does not touch targetPlayer,
     * backPlayer or the red row highlights.
     */
    private void init() {

        teamOne.setSelected(false);
        teamTwo.setSelected(false);
        exchange.setSelected(false);
        cancel.setSelected(true);
        disqualified.setSelected(false);
        exchange.setEnabled(false);
        cancel.setEnabled(true);
        disqualified.setEnabled(false);

        if (match == null) return;
        IMateInfo mateInfo = CommonPlayerPosUtils.getMateByPos(match, PlacePos.LEFT);
        IMateInfo mateInfo2 = CommonPlayerPosUtils.getMateByPos(match, PlacePos.RIGHT);
        mTeamOne.setText(StringUtils.convertEmptyString(mateInfo.getTeamName()));
        mTeamTwo.setText(StringUtils.convertEmptyString(mateInfo2.getTeamName()));
        set(mateInfo, PlacePos.LEFT);
        set(mateInfo2, PlacePos.RIGHT);
    }

    /**
     * Places each player by number. Numbers above Constants.ARG_GATE_BACKUP_PLAYER are substitutes
     * and go into the pos team's substitute lists; numbers from 0 up to it go into the shared
     * regular lists at number minus one.
     */
    private void set(IMateInfo mateInfo, PlacePos pos) {
        for (int i = 0; i < mateInfo.getPlayers().size(); i++) {
            // Any exception for one player, such as a number with no matching row among the seven,
            // is logged, and the loop continues with the next player.
            try {
                PlayerInfo cur = mateInfo.getPlayers().get(i);
                if (cur.getNumbers() > Constants.ARG_GATE_BACKUP_PLAYER) {
                    //替补选手
                    AlternateRecord backUp = cur.getBackUp();
                    // With the constant at N, substitute N+1 lands in row 0 and N+7 in row 6.
                    int pos_index = cur.getNumbers() - 1 - Constants.ARG_GATE_BACKUP_PLAYER;//号码对应的UI位置
                    if (pos == PlacePos.LEFT) {
                        mBackPlayerOnesName.get(pos_index).setText(cur.getName());
                        mBackPlayerOnesClickLayout.get(pos_index).setTag(cur);
                        mBackPlayerOnesClickLayout.get(pos_index).setOnClickListener(backPlayerClickListener);
                        mPlayerOnesCaptainTag.get(pos_index).setImageResource(cur.isLeader() ? R.drawable.bg_gate_captain_gray_circle : 0);
                        mPlayerOnesCaptainTag.get(pos_index).setVisibility(cur.isLeader() ? VISIBLE : INVISIBLE);
                        if (backUp.getTarget() != -1) {
                            mPlayerOnesLine.get(pos_index).setVisibility(VISIBLE);
                            mPlayerOnesExchangeHistory.get(pos_index).setText(backUp.getBackRecord());
                            mPlayerOnesExchangeHistory.get(pos_index).setVisibility(VISIBLE);
                        } else {
                            mPlayerOnesLine.get(pos_index).setVisibility(GONE);
                            mPlayerOnesExchangeHistory.get(pos_index).setVisibility(GONE);
                        }
                    } else if (pos == PlacePos.RIGHT) {
                        mBackPlayerTwosName.get(pos_index).setText(cur.getName());
                        mBackPlayerTwosClickLayout.get(pos_index).setTag(cur);
                        mBackPlayerTwosClickLayout.get(pos_index).setOnClickListener(backPlayerClickListener);
                        mPlayerTwosCaptainTag.get(pos_index).setImageResource(cur.isLeader() ? R.drawable.bg_gate_captain_gray_circle : 0);
                        mPlayerTwosCaptainTag.get(pos_index).setVisibility(cur.isLeader() ? VISIBLE : INVISIBLE);
                        if (backUp.getTarget() != -1) {
                            mPlayerTwosLine.get(pos_index).setVisibility(VISIBLE);
                            mPlayerTwosExchangeHistory.get(pos_index).setText(backUp.getBackRecord());
                            mPlayerTwosExchangeHistory.get(pos_index).setVisibility(VISIBLE);
                        } else {
                            mPlayerTwosLine.get(pos_index).setVisibility(GONE);
                            mPlayerTwosExchangeHistory.get(pos_index).setVisibility(GONE);
                        }
                    }
                } else if (cur.getNumbers() >= 0 && cur.getNumbers() <= Constants.ARG_GATE_BACKUP_PLAYER) {
                    // Regular rows only get their captain image set; unlike substitute rows, their
                    // visibility is left as it is.
                    mPlayersName.get(cur.getNumbers() - 1).setText(cur.getName());
                    mPlayerCaptainTag.get(cur.getNumbers() - 1).setImageResource(cur.isLeader() ? R.drawable.bg_gate_captain_gray_circle : 0);

                    mPlayersClickLayout.get(cur.getNumbers() - 1).setTag(cur);
                    mPlayersClickLayout.get(cur.getNumbers() - 1).setOnClickListener(playerClickListener);
                }
            } catch (Exception e) {
                Log.e(VGateExchangePlayers.class.getSimpleName(), "set: " + e.toString());
            }
        }
    }

    /**
     * Replaces the match and redraws immediately; the stored tap numbers are kept.
     */
    public void refreshData(MatchInfo matchInfo) {
        match = matchInfo;
        init();
    }

    /**
     * Players found by isAccordExchangeRule for the current taps; either may be null.
     */
    private PlayerInfo target = null;
    private PlayerInfo back = null;

    /**
     * 比赛进行中，且选中的目标选手与替补选手属于同一队伍时可交换
     */
    private boolean isAccordExchangeRule() {
        // Both are cleared and rebuilt on every call. While the race is not GOING they stay null
        // and the method returns false.
        target = null;
        back = null;

        if (match.getRace_status() != RaceStatus.GOING) return false;

        try {
            IMateInfo leftMate = CommonPlayerPosUtils.getMateByPos(match, PlacePos.LEFT);
            IMateInfo rightMate = CommonPlayerPosUtils.getMateByPos(match, PlacePos.RIGHT);
            // A player's effective number is its record target when it has one, otherwise its own
            // number. Right-team players are checked after left-team players, so when both teams
            // hold the number, the right-team player ends up in target.
            for (PlayerInfo p_target : leftMate.getPlayers()) {
                int numbers = p_target.getBackUp().getTarget() == -1 ? p_target.getNumbers() : p_target.getBackUp().getTarget();
                if (numbers == targetPlayer) {
                    target = p_target;
                } else if (numbers == backPlayer && mBackPlayerOnesClickLayout.get(backPlayer - 1 - Constants.ARG_GATE_BACKUP_PLAYER).isSelected()) {
                    back = p_target;
                }
            }
            for (PlayerInfo p_target : rightMate.getPlayers()) {
                int numbers = p_target.getBackUp().getTarget() == -1 ? p_target.getNumbers() : p_target.getBackUp().getTarget();
                if (numbers == targetPlayer) {
                    target = p_target;
                } else if (numbers == backPlayer && mBackPlayerTwosClickLayout.get(backPlayer - 1 - Constants.ARG_GATE_BACKUP_PLAYER).isSelected()) {
                    back = p_target;
                }
            }

            // If either player was not found, this dereference throws and the catch returns false.
            if (target.getMateOneOrTwo() == back.getMateOneOrTwo()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * True when exactly one team toggle is selected.
     */
    private boolean isAccordDisqualifiedRule() {
        boolean one = teamOne.isSelected();
        boolean two = teamTwo.isSelected();
        return (one && !two) || (two && !one);
    }

    /**
     * Sets selected and enabled together so each button's look matches its state. It also
     * refreshes target and back through isAccordExchangeRule.
     */
    private void resetBtnStatus() {
        boolean accordExchange = isAccordExchangeRule();
        boolean accordDisqualified = isAccordDisqualifiedRule();
        exchange.setSelected(accordExchange);
        cancel.setSelected(true);
        disqualified.setSelected(accordDisqualified);
        exchange.setEnabled(accordExchange);
        cancel.setEnabled(true);
        disqualified.setEnabled(accordDisqualified);
    }

    /**
     * Only one callback is kept; a later call replaces it.
     */
    public void addOnClickCallback(IFloatLayerEventCallback callback) {
        this.callback = callback;
    }

    private View.OnClickListener playerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Un-highlights the previously tapped regular row, found at its number minus one.
            if (targetPlayer != -1) {
                mPlayersClickLayout.get(targetPlayer - 1).setBackgroundResource(R.color.white);
                mPlayersClickLayout.get(targetPlayer - 1).setSelected(false);
            }
            // A row with no player only clears the old highlight; targetPlayer keeps the old
            // number.
            if (v.getTag() == null) return;
            targetPlayerOnSelect = (PlayerInfo) v.getTag();
            targetPlayer = targetPlayerOnSelect.getNumbers();
            v.setBackgroundResource(R.color.red);
            v.setSelected(true);
            resetBtnStatus();
        }
    };
    private View.OnClickListener backPlayerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (backPlayer != -1) {
                // Only the number was stored, not the team, so the previous highlight is cleared
                // in both teams' lists, at the number minus 101.
                mBackPlayerOnesClickLayout.get(backPlayer - 101).setBackgroundResource(R.color.white);
                mBackPlayerTwosClickLayout.get(backPlayer - 101).setBackgroundResource(R.color.white);

                mBackPlayerOnesClickLayout.get(backPlayer - 101).setSelected(false);
                mBackPlayerTwosClickLayout.get(backPlayer - 101).setSelected(false);
            }
            // A row with no player only clears the old highlights; backPlayer keeps the old
            // number.
            if (v.getTag() == null) return;
            backPlayerOnSelect = (PlayerInfo) v.getTag();
            // Stores the raw substitute number; isAccordExchangeRule maps it back to a team
            // through the selected row.
            backPlayer = backPlayerOnSelect.getNumbers();
            v.setBackgroundResource(R.color.red);
            v.setSelected(true);
            resetBtnStatus();
        }
    };
}
