/*
 * Shows a full-screen dialog with a snapshot of one match: court and time labels, team names,
 * match scores, player names, which side holds the ball, and per-game history. For tennis it shows
 * sets won in the current game and a formatted point score instead of the history. A caller passes
 * the match and the PURE flag through show(), and set() fills the views once from onViewCreated;
 * afterwards only the ball counter text is rewritten. In PURE mode the score panel and close icon
 * are hidden, and tapping the background dismisses the dialog. Tapping the ball area bumps the
 * exchange count, posts a sticky event, records an action in the match and pushes the whole action
 * list to the adapter.
 */
package com.bradador.scoreboardV2.commons;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradador.badminton.adapter.PlayerMsgAdapter;
import com.bradador.badminton.utils.ScreenUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Utils;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.BallInfo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.RacketGameScoreInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BaseLayerDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Used in two ways: as the fragment tag in show() and as the argument key under which onCreate
     * reads the PURE flag.
     */
    public final static String TAG = BaseLayerDialog.class.getSimpleName();
    /**
     * Argument key for the serializable api value, taken from the simple name of APIType.
     */
    public final static String API = APIType.class.getSimpleName();
    @BindView(R.id.ll_container)
    LinearLayout mContainer;
    @BindView(R.id.ll_board)
    View mBoard;
    @BindView(R.id.iv_close)
    View mClose;
    @BindView(R.id.tv_place_top)
    TextView mPlaceTop;
    @BindView(R.id.tv_place_bottom)
    TextView mPlaceBottom;
    //battle
    @BindView(R.id.tv_battle_top)
    TextView mBattleTop;
    @BindView(R.id.tv_battle_bottom)
    TextView mBattleBottom;
    @BindView(R.id.tv_team_top)
    TextView mTeamTop;
    @BindView(R.id.tv_team_bottom)
    TextView mTeamBottom;
    @BindView(R.id.tv_score_top)
    TextView mScoreTop;
    @BindView(R.id.tv_score_bottom)
    TextView mScoreBottom;
    @BindView(R.id.ll_small_score)
    View mSmallScoreContainer;
    @BindView(R.id.tv_small_score_top)
    TextView mSmallScoreTop;
    @BindView(R.id.tv_small_score_bottom)
    TextView mSmallScoreBottom;

    @BindView(R.id.tv_player_top)
    TextView mPlayerTop;
    @BindView(R.id.tv_player_bottom)
    TextView mPlayerBottom;
    @BindView(R.id.iv_ball_top)
    ImageView mBallTop;
    @BindView(R.id.iv_ball_bottom)
    ImageView mBallBottom;
    @BindView(R.id.tv_history_top)
    TextView mHistoryTop;
    @BindView(R.id.tv_history_bottom)
    TextView mHistoryBottom;

    @BindView(R.id.click_layout)
    View mClick;
    @BindView(R.id.iv_action_ball)
    ImageView mBallIcon;
    @BindView(R.id.tv_num)
    TextView mBallNum;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * view fields do not outlive the view.
     */
    private Unbinder unBinder;
    private View root;

    /**
     * Only set through show(). If the fragment is recreated from its arguments it stays null, and
     * set() then leaves every view with its layout defaults.
     */
    protected MatchInfo match;

    protected APIType api;

    public static final String MIN = "minutes";
    /**
     * Set by show(). When arguments exist, onCreate overwrites it with the boolean stored under
     * TAG, which is false if that key is absent.
     */
    protected boolean PURE = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it sits in onCreate rather
        // than in a later callback.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Chaoyu_Theme_FullScreenDialog);
        if (getArguments() != null) {
            PURE = getArguments().getBoolean(TAG);
            if (getArguments().containsKey(API)) {
                api = (APIType) getArguments().getSerializable(API);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        root = inflater.inflate(R.layout.dialog_base_layer, container, false);
        unBinder = ButterKnife.bind(this, root);
        // Background taps only act in PURE mode. The isShowing check avoids dismissing a dialog
        // that is not on screen, and dismissAllowingStateLoss still works after state has been
        // saved.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PURE) {
                    if (getDialog().isShowing())
                        dismissAllowingStateLoss();
                }

            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The views are bound by this point, so set() can write into them.
        super.onViewCreated(view, savedInstanceState);

        set();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Placed in onStart because the dialog's window exists by then.
        getDialog().getWindow().setWindowAnimations(R.style.Chaoyu_Theme_FullScreenDialog_Animation);
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;

            // Width is the full screen and height is the screen minus the status bar. For example,
            // a 1920 px screen with a 63 px bar gives a height of 1857.
            lp.width = ScreenUtils.getScreenWidth(getActivity());
            lp.height = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());

            window.setAttributes(lp);
        }

        // This runs after set(). In PURE mode mContainer therefore ends up INVISIBLE, keeping its
        // space rather than being GONE, and the root background is removed on every resume.
        if (PURE) {
            root.setBackground(null);
            mContainer.setVisibility(View.INVISIBLE);
            mClose.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field through the binding class; a second call would throw.
        unBinder.unbind();
    }

    /**
     * Assumes the match's config, mates, scores, score infos and ball info are all non-null; only
     * match itself is null-checked.
     */
    private void set() {
        if (PURE) {
            mContainer.setVisibility(View.GONE);
        }
        if (match != null) {

            if (match.getConfig().getRaceType() == RaceType.PINGPONG) {
                root.setBackgroundResource(R.color.blue_31457a);
                mBoard.setBackgroundResource(R.color.cyan_50b1ca);
            }

            // The ball-exchange counter is shown only for badminton matches configured with balls.
            if (match.getConfig().isHasBall() && match.getConfig().getRaceType() == RaceType.BADMINTON) {
                mClick.setVisibility(View.VISIBLE);
                mBallNum.setText(StringUtils.convertEmptyString("" + match.getBallInfo().getExcahngeNum()));
            }

            mPlaceTop.setText(StringUtils.convertEmptyString(match.getCourtName()));
            mPlaceBottom.setText(StringUtils.convertEmptyString(match.getTimeName()));
            mTeamTop.setText(StringUtils.convertEmptyString(match.getMateOne().getTeamName()));
            mTeamBottom.setText(StringUtils.convertEmptyString(match.getMateTwo().getTeamName()));

            mScoreTop.setText(String.valueOf(match.getMateScoreOne().getMatchScore()));
            mScoreBottom.setText(String.valueOf(match.getMateScoreTwo().getMatchScore()));

            // Battle scores appear only for these two item-type values; otherwise the battle views
            // keep their layout visibility.
            if (match.getConfig().getItemType().equals("104002") || match.getConfig().getItemType().equals("团体赛")) {
                mBattleTop.setText(StringUtils.convertEmptyString("" + match.getBattleScoreOne()));
                mBattleBottom.setText(StringUtils.convertEmptyString("" + match.getBattleScoreTwo()));
                mBattleTop.setVisibility(View.VISIBLE);
                mBattleBottom.setVisibility(View.VISIBLE);
            }

            // Names are joined with "/" and there is no trailing separator. For example, players A
            // and B give "A/B", one player gives just that name, and an empty list gives "".
            String name_one = "", name_two = "";
            for (int i = 0; i < match.getMateOne().getPlayers().size(); i++) {
                PlayerInfo info = match.getMateOne().getPlayers().get(i);
                name_one += info.getName();
                if (i + 1 < match.getMateOne().getPlayers().size()) name_one += "/";
            }
            for (int i = 0; i < match.getMateTwo().getPlayers().size(); i++) {
                PlayerInfo info = match.getMateTwo().getPlayers().get(i);
                name_two += info.getName();
                if (i + 1 < match.getMateTwo().getPlayers().size()) name_two += "/";
            }
            mPlayerTop.setText(name_one);
            mPlayerBottom.setText(name_two);

            // The ball icon goes beside whichever mate's id equals the ball holder's mate id. If
            // neither mate matches, both images keep their previous drawables.
            if (match.getBallInfo().getMateId() == match.getMateOne().getMateId()) {
                mBallTop.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_gate_ball));
                mBallBottom.setImageDrawable(null);
            }
            if (match.getBallInfo().getMateId() == match.getMateTwo().getMateId()) {
                mBallTop.setImageDrawable(null);
                mBallBottom.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_gate_ball));
            }
            // Non-tennis history joins the per-game scores with "|". For example, two games yield
            // "x|y" on each line, with no trailing separator.
            if (match.getConfig().getRaceType() != RaceType.TENNIS) {
                String score_one = "", score_two = "";
                for (int i = 0; i < match.getScores().size(); i++) {
                    GameScoreInfo info = match.getScores().get(i);
                    score_one += StringUtils.formatNumber(info.getScoreOne());
                    score_two += StringUtils.formatNumber(info.getScoreTwo());
                    if (i + 1 < match.getScores().size()) {
                        score_one += "|";
                        score_two += "|";
                    }
                }
                mHistoryTop.setText(score_one);
                mHistoryBottom.setText(score_two);
            }
            // Reads the current game at index getCutGameNum() - 1, so that number is treated as
            // 1-based. Each sub-score counts as a win for the higher side, and ties count for
            // neither. For example, (6,4), (3,6) and (5,5) give 1 and 1.
            if (match.getConfig().getRaceType() == RaceType.TENNIS) {
                mSmallScoreContainer.setVisibility(View.VISIBLE);
                int totalScoreOne = 0;
                int totalScoreTwo = 0;

                GameScoreInfo scoreInfo = match.getScores().get(match.getCutGameNum() - 1);
                for (Integer key : scoreInfo.getRacketGameScoreInfoMaps().keySet()) {
                    RacketGameScoreInfo info = scoreInfo.getRacketGameScoreInfoMaps().get(key);
                    int scoreOne = info.getScoreOne();
                    int scoreTwo = info.getScoreTwo();
                    if (scoreOne > scoreTwo) totalScoreOne++;
                    if (scoreTwo > scoreOne) totalScoreTwo++;

                }

                mSmallScoreTop.setText("" + totalScoreOne);
                mSmallScoreBottom.setText("" + totalScoreTwo);

                // For example, with showG true and totals 4 and 3, the top shows "G" and the
                // bottom shows the formatted 3. With equal totals, neither side shows "G".
                if (match.getOverTimeInfo().getStatus() == RaceStatus.GOING) {//在G球
                    boolean showG = Utils.canOverTimeShowGScore(match);
                    int score_one = match.getMateScoreOne().getTotalScore();
                    int score_two = match.getMateScoreTwo().getTotalScore();

                    mHistoryTop.setText("" + (showG
                            && score_one > score_two ? "G" : Utils.formatTennisScore(match, score_one)));
                    mHistoryBottom.setText("" + (showG
                            && score_one < score_two ? "G" : Utils.formatTennisScore(match, score_two)));

                } else {
                    // Outside this overtime state both sides show their formatted total score.
                    String scoreOne = Utils.formatTennisScore(match, match.getMateScoreOne().getTotalScore());
                    String scoreTwo = Utils.formatTennisScore(match, match.getMateScoreTwo().getTotalScore());
                    mHistoryTop.setText("" + scoreOne);
                    mHistoryBottom.setText("" + scoreTwo);
                }


            }
        }
    }

    /**
     * ButterKnife's binding routes clicks from both views here, and the method branches on the
     * view id.
     */
    @OnClick({R.id.iv_close, R.id.click_layout})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismissAllowingStateLoss();
            // Posted sticky, so a subscriber that registers later still receives the last event of
            // this type.
            EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
        }
        if (view.getId() == R.id.click_layout) {
            IBallInfo ball = match.getBallInfo();
            // Mutates the match's shared ball info in place and updates only the counter text,
            // without re-running set().
            ball.setExcahngeNum(ball.getExcahngeNum() + 1);
            EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_BALL_NUM));

            ToastUtils.showToast(getContext(), "换球成功");
            mBallNum.setText(StringUtils.convertEmptyString("" + ball.getExcahngeNum()));
            // 10 = ball exchange action
            addActionHistory((int) System.currentTimeMillis(), Constants.EVENT_EXCHANGE_BALL, null);
            // Rebuilds the adapter's data from the full action list, which now includes the entry
            // just added.
            refreshActionHistory();
        }
    }


    /**
     * Stamps the entry with the current time. A null player is recorded as number -1, name "--"
     * and id -1. Any exception, such as one from a null match, is logged and no entry is added.
     */
    public void addActionHistory(int msgId, int msgType, PlayerInfo player) {
        try {
            ActionsInfo info = new ActionsInfo();
            info.setMsgId(msgId);
            info.setMsgType(msgType);
            info.setMsgTimestamp(System.currentTimeMillis());
            if (player == null) {
                info.setNumber(-1);
                info.setPlayerName("--");
                info.setPlayerId(-1);
            } else {
                info.setNumber(player.getNumbers());
                info.setPlayerName(player.getName());
                info.setPlayerId(player.getPlayerId());
            }
            match.getActions().add(info);
        } catch (Exception e) {
            Log.e(TAG, "addActionHistory: " + e.toString());
        }
    }

    /**
     * Turns each action, in list order, into a map with the six keys below, then hands the new
     * list to the adapter. Any exception while building or delivering the list is only logged.
     */
    private void refreshActionHistory() {
        try {
            List<Map<Object, Object>> msgList = new ArrayList<>();
            List<ActionsInfo> actions = match.getActions();
            for (int i = 0; i < actions.size(); i++) {
                Map<Object, Object> msgMap = new HashMap<>();
                ActionsInfo info = actions.get(i);
                msgMap.put("msgId", info.getMsgId());
                msgMap.put("msgType", info.getMsgType());
                msgMap.put("msgTimestamp", info.getMsgTimestamp());
                msgMap.put("msgName", info.getPlayerName());
                msgMap.put("playerId", info.getPlayerId());
                msgMap.put("number", info.getNumber());
                msgList.add(msgMap);
            }
            adapter.notifyDataChange(msgList);
        } catch (Exception e) {
            Log.e(TAG, "refreshActionHistory: " + e.toString());
        }
    }

    /**
     * Not assigned in this class; refreshActionHistory reads it.
     */
    protected PlayerMsgAdapter adapter;


    /**
     * Both fields are assigned before super.show, so they are in place when onCreate and
     * onViewCreated run. The fragment tag is TAG.
     */
    protected void show(AppCompatActivity context, boolean pure, MatchInfo match) {
        PURE = pure;
        this.match = match;
        super.show(context.getSupportFragmentManager(), TAG);
    }
}
