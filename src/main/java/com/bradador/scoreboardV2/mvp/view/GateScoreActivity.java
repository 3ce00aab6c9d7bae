/*
 * Runs the scoreboard screen for a gateball match with up to ten batting slots, where even slots
 * belong to the left-side team and odd slots to the right-side team, and slot i shows player
 * number i+1. User taps and EventBus messages go to the contract (mContract), which owns the
 * MatchInfo; the activity then redraws the slots, team totals, round title and LED timer from that
 * MatchInfo. The current batter's slot index is kept both in currentBattingPlayer and in MatchInfo
 * data, so a recreated screen resumes on the same batter. Most actions open floating dialog layers
 * whose callbacks call back into the contract.
 */
package com.bradador.scoreboardV2.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bbcivil.toss.TossImageView;
import com.bradador.badminton.utils.AppUtils;
import com.bradador.badminton.utils.RandomUtil;
import com.bradador.badminton.utils.ScreenUtils;
import com.bradador.badminton.utils.SoundPlayUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonMateUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerUtils;
import com.bradador.scoreboardV2.commons.utils.common.Number2ChineseUtils;
import com.bradador.scoreboardV2.commons.utils.common.TossUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballGateUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballPlayerUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballRecordUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballResUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballScoreUtils;
import com.bradador.scoreboardV2.commons.widget.VCountindownButton;
import com.bradador.scoreboardV2.commons.widget.VCountingDownTimer;
import com.bradador.scoreboardV2.dialoglayer.GateBaseLayerDialog;
import com.bradador.scoreboardV2.dialoglayer.api.IDialogLayerShow;
import com.bradador.scoreboardV2.dialoglayer.api.IFloatLayerEventCallback;
import com.bradador.scoreboardV2.dialoglayer.api.IFloatLayerTimerCallback;
import com.bradador.scoreboardV2.dialoglayer.gate.GateEqualEndDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateExchangePlayersDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateExitDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateHistoryDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateInfoDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateMatchEndDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateMatchStartDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateMemberActionDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateMemberInfoDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateTimerDialogFloatingLayer;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;
import com.bradador.scoreboardV2.mvp.contract.GateContract;
import com.bradador.scoreboardV2.mvp.contract.ICommonContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for one gateball match. It reads and changes match state only through mContract and
 * redraws its own views whenever a redraw message arrives.
 */
public class GateScoreActivity extends BaseScoreActivity<ICommonContract> implements IVGate {


    /**
     * Number labels for slots 0..9. Only the current batter's label is recoloured white, inside
     * selectPlayer.
     */
    @BindViews({R.id.player_num_one, R.id.player_num_two, R.id.player_num_three, R.id.player_num_four
            , R.id.player_num_five, R.id.player_num_six, R.id.player_num_seven, R.id.player_num_eight
            , R.id.player_num_nine, R.id.player_num_ten
    })
    List<TextView> playerNums;
    /**
     * Slot containers. The selected state marks the current batter, and slots at or beyond the
     * number of batting slots are made invisible by setRealPlayers.
     */
    @BindViews({R.id.gate_one, R.id.gate_two, R.id.gate_three, R.id.gate_four
            , R.id.gate_five, R.id.gate_six, R.id.gate_seven, R.id.gate_eight
            , R.id.gate_nine, R.id.gate_ten
    })
    List<View> players;
    /**
     * Name labels per slot, filled from the left team for even indexes and the right team for odd
     * indexes.
     */
    @BindViews({R.id.gate_name_one, R.id.gate_name_two, R.id.gate_name_three, R.id.gate_name_four
            , R.id.gate_name_five, R.id.gate_name_six, R.id.gate_name_seven, R.id.gate_name_eight
            , R.id.gate_name_nine, R.id.gate_name_ten
    })
    List<TextView> playerNames;
    /**
     * Cumulative total score per slot. The label stays blank while the score is 0.
     */
    @BindViews({R.id.gate_score_one, R.id.gate_score_two, R.id.gate_score_three, R.id.gate_score_four
            , R.id.gate_score_five, R.id.gate_score_six, R.id.gate_score_seven, R.id.gate_score_eight
            , R.id.gate_score_nine, R.id.gate_score_ten
    })
    List<TextView> playerScores;
    /**
     * Overtime score per slot, shown as a Chinese numeral by updateScore. Each list is read by
     * slot index, so list order must match slot order.
     */
    @BindViews({R.id.gate_score_first_one, R.id.gate_score_first_two, R.id.gate_score_first_three, R.id.gate_score_first_four
            , R.id.gate_score_first_five, R.id.gate_score_first_seven, R.id.gate_score_first_sever, R.id.gate_score_first_eight
            , R.id.gate_score_first_nine, R.id.gate_score_first_ten
    })
    List<TextView> playerSecondScores;
    /**
     * Nice-hit markers per slot, visible while the player's high-quality ball count is above zero.
     */
    @BindViews({R.id.gate_niceHit_one, R.id.gate_niceHit_two, R.id.gate_niceHit_three, R.id.gate_niceHit_four
            , R.id.gate_niceHit_five, R.id.gate_niceHit_seven, R.id.gate_niceHit_sever, R.id.gate_niceHit_eight
            , R.id.gate_niceHit_nine, R.id.gate_niceHit_ten
    })
    List<ImageView> playerNiceHit;
    /**
     * Warning icons per slot. The drawable comes from the player's warning count.
     */
    @BindViews({R.id.gate_warn_one, R.id.gate_warn_two, R.id.gate_warn_three, R.id.gate_warn_four
            , R.id.gate_warn_five, R.id.gate_warn_seven, R.id.gate_warn_sever, R.id.gate_warn_eight
            , R.id.gate_warn_nine, R.id.gate_warn_ten
    })
    List<ImageView> playerWarn;

    /**
     * Tap targets per slot. They open the action or member dialog, and they blink while the player
     * has an outside ball.
     */
    @BindViews({R.id.gate_click_one, R.id.gate_click_two, R.id.gate_click_three, R.id.gate_click_four
            , R.id.gate_click_five, R.id.gate_click_six, R.id.gate_click_seven, R.id.gate_click_eight
            , R.id.gate_click_nine, R.id.gate_click_ten
    })
    List<View> playersClickLayout;
    @BindView(R.id.left_team)
    TextView mLeftTeam;
    @BindView(R.id.left_team_color)
    ImageView mLeftTeamColor;
    @BindView(R.id.right_team_color)
    ImageView mRightTeamColor;
    @BindView(R.id.right_team)
    TextView mRightTeam;
    @BindView(R.id.total_score_one)
    TextView totalScoreOne;
    @BindView(R.id.total_score_two)
    TextView totalScoreTwo;
    /**
     * Match clock. It is reset to the item time when the match starts, paused by pause messages
     * and the lifecycle, and stopped on destroy.
     */
    @BindView(R.id.video_current)
    VCountingDownTimer mLed;
    /**
     * Two shot-countdown buttons, hidden when the rule does not ask for automatic hit countdown.
     * Starting one resets the other.
     */
    @BindView(R.id.custom)
    VCountindownButton mCount10;
    @BindView(R.id.custom1)
    VCountindownButton mCount15;
    @BindView(R.id.tv_title)
    TextView mTitle;


    @BindView(R.id.order)
    View mExchangeTeamSide;
    @BindView(R.id.pause)
    View mPause;
    @BindView(R.id.recovery)
    View mRestore;
    @BindView(R.id.subtraction)
    View mAddBall;
    @BindView(R.id.iv_history)
    View mHistory;
    @BindView(R.id.member)
    View mMember;


    @BindView(R.id.height)
    TossImageView mToss;
    @BindView(R.id.tv_start_match)
    View mStartMatch;
    @BindView(R.id.tv_start)
    TextView mStart;
    @BindView(R.id.next_member)
    TextView mNext;
    @BindView(R.id.score_container)
    View mButtonContainer;
    @BindView(R.id.add_score)
    View mAddAction;
    /**
     * Toolbar that stays hidden until initView runs, so no action can be tapped before the match
     * data is checked and laid out.
     */
    @BindView(R.id.right_icon)
    View mTools;
    @BindView(R.id.container)
    View mContainer;


    /**
     * Error dialog created at most once. While it is non-null, later showErrorExit calls do
     * nothing.
     */
    private AlertDialog exitDialog;
    /**
     * Cached fixed-width layout for the side container, used when the countdown buttons are
     * hidden.
     */
    private LinearLayout.LayoutParams mParams;
    /**
     * Slot index (0-based) of the current batter, mirrored into MatchInfo data by selectPlayer.
     */
    private int currentBattingPlayer = 0;
    /**
     * Index of the last usable slot, which is the batting slot count minus one, worked out by
     * setRealPlayers. For example, 8 slots give 7. It is 0 until then.
     */
    private int totalBattingPlayers = 0;
    private SoundPlayUtils mSoundHelper;


    /**
     * Single handler for every toolbar and action button. It reads the MatchInfo once at entry and
     * sends each tap either to a dialog or straight to the contract.
     */
    @Override
    @OnClick({R.id.tv_title, R.id.iv_action_pause, R.id.iv_action_history, R.id.iv_action_restore, R.id.iv_action_member, R.id.iv_action_change, R.id.tv_start, R.id.tv_start_match, R.id.iv_add_score, R.id.tv_next_member, R.id.iv_action_back})
    public void onClick(View view) {
        MatchInfo matchInfo = mContract.getMatchInfo();
        switch (view.getId()) {
            case R.id.tv_start_match:
                showGateBeginDialog();
                break;
            case R.id.iv_action_member:
                showGateExchangeDialog();
                break;
            case R.id.iv_action_restore:
                // Undoing a score can move play back into the previous round, so the title's round
                // number is rebuilt from cutGameNum afterwards.
                mContract.restoreScore();
                mTitle.setText(StringUtils.convertEmptyString(
                        matchInfo.getItemInfo().getItemName())
                        + "【" + "第" + matchInfo.getCutGameNum() + "轮" + "】");
                break;
            case R.id.iv_action_pause:
                showGatePauseDialog("暂停计时");
                break;
            case R.id.iv_action_history:
                showGateHistoryDialog();
                break;
            case R.id.iv_action_change:
                mContract.exchangeTeamSide();
                break;
            case R.id.iv_add_score:
                // Any running shot countdown is cleared before a point is recorded, so the next
                // shot starts with a fresh countdown.
                resetCountDownButton();
                SoundPlayUtils.playWithVibrator(3);
                mContract.addLeftScore();
                break;
            case R.id.tv_start:
                // On an aborted match the start button resumes play. The dialog shows the current
                // left:right totals, and only a confirm calls abortMatch(true).
                if (matchInfo.getRace_status() == RaceStatus.ABORT) {
                    showGateHintDialog("确认恢复本场比赛吗？", "双方目前比分" +
                            CommonPlayerPosUtils.getIMateScoreByPos(matchInfo, PlacePos.LEFT).getTotalScore()
                            + ":" + CommonPlayerPosUtils.getIMateScoreByPos(matchInfo, PlacePos.RIGHT).getTotalScore(), new IFloatLayerTimerCallback() {
                        @Override
                        public void onPositive(long time) {
                            mContract.abortMatch(true);
                        }
                    });
                    return;
                }

                // While the match is going, the button ends it. A tied score routes to the
                // dedicated equal-score end dialog instead of the normal one.
                if (CommonMatchUtils.isMatchGoing(matchInfo)) {
                    if (GateballScoreUtils.isEqualScore(matchInfo)) {
                        showGateEqualEndDialog();
                        return;
                    }
                    showGateEndDialog();
                    return;
                }
                showGateBeginDialog();
                break;
            case R.id.tv_next_member:
                SoundPlayUtils.vibrate(100);
                // The index may pass the last slot. selectPlayer wraps it to slot 0 and advances
                // the round.
                selectPlayer(currentBattingPlayer + 1);
                break;
            case R.id.iv_action_back:
                try {
                    RaceStatus raceStatus = matchInfo.getRace_status();
                    int cutGameNum = matchInfo.getCutGameNum();
                    // Leaving is confirmed through the exit dialog once the match is running or
                    // has passed its first round. If reading the status throws, the error is
                    // logged and the screen simply closes.
                    if (raceStatus == RaceStatus.GOING || cutGameNum > 1) {
                        showGateExitDialog();
                        return;
                    }
                } catch (Exception e) {
                    Log.e(BaseScoreActivity.class.getSimpleName(), "checkRaceStatusBeforeFinish: " + e.toString(), e);
                }
                finish();
                break;
            case R.id.tv_title:
                showGateInfoDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideSystemBar();

        setContentView(R.layout.activity_gate_score);
        ButterKnife.bind(this);
        // Registering for sticky events here means any sticky MessageEvent already posted is
        // delivered to updateUiData as soon as the subscription exists.
        EventBus.getDefault().register(this);
        mSoundHelper = SoundPlayUtils.init(this);
        mContract = new GateContract(this);
        mRaceType = RaceType.GATE;

        // The toolbar stays hidden here and is made visible only in initView.
        mTools.setVisibility(View.GONE);

        // Without match data or with incomplete player data nothing further is set up. A blocking
        // dialog lets the user only exit.
        if (mContract.getMatchInfo() == null) {
            showErrorExit("比赛数据初始化失败！请退出重试");
            return;
        }
        String error = CommonPlayerUtils.isPlayersDataReady(mContract.getMatchInfo());
        if (error != null) {
            showErrorExit(error + "," + "请联系编排裁判确认参赛队员信息");
            return;
        }


        // Restores the saved batter index from MatchInfo data, which selectPlayer keeps up to
        // date, before the contract prepares the match.
        currentBattingPlayer = (int) mContract.getMatchInfo().getData();
        mContract.prepareMatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is paused when the screen leaves the foreground so the remaining time does not
        // run on in the background.
        if (mLed != null) {
            mLed.pause();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters first so no EventBus message reaches views that are being torn down. The
        // countdowns are then reset and the clock stopped.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        resetCountDownButton();
        if (mLed != null) mLed.stop();
    }

    // now init view
    @Override
    public void initView() {
        MatchInfo matchInfo = mContract.getMatchInfo();

        mTools.setVisibility(View.VISIBLE);
        mAddBall.setVisibility(View.GONE);
        mStart.setSelected(true);

        setCountTimer();
        setInfo();
        addToss();
        switchMatchGoingButtonUI();
        setRealPlayers();

        resetUiData();
        // The clock is shown and started only when the match is already going, and is hidden and
        // stopped otherwise.
        resetLedStatus(CommonMatchUtils.isMatchGoing(matchInfo));

        // An aborted match is restored with its batter highlighted, and then the aborted-state
        // controls are applied over the normal ones.
        if (matchInfo.getRace_status() == RaceStatus.ABORT) {
            selectPlayer(currentBattingPlayer);
            abortMatch();
        }
    }


    /**
     * Shows a non-cancelable dialog whose only button closes the screen. An empty msg falls back
     * to a default text. If building or showing the dialog throws, for example on a null msg, a
     * toast is shown and the screen closes.
     */
    @Override
    public void showErrorExit(String msg) {
        if (exitDialog != null) {
            return;
        }
        try {
            exitDialog = new AlertDialog.Builder(this)
                    .setTitle("比赛提示")
                    .setCancelable(false)
                    .setMessage(msg.isEmpty() ? "比赛数据初始化错误，退出重试" : msg)
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create();
            exitDialog.show();
        } catch (Exception e) {
            ToastUtils.showToast(this, Error._message(Error.DATA_NOT_COMPELTE));
            finish();
        }
    }

    /**
     * Puts the screen into the aborted state. Pause, undo, member, side-swap and countdown
     * controls are hidden, the clock is paused, and add-score and next-batter stay visible but
     * disabled until restoreMatch re-enables them.
     */
    @Override
    public void abortMatch() {
        mPause.setVisibility(View.GONE);
        mRestore.setVisibility(View.GONE);
        mMember.setVisibility(View.GONE);
        mCount10.setVisibility(View.GONE);
        mCount15.setVisibility(View.GONE);
        resetCountDownButton();
        mStart.setText("恢复比赛");
        if (mLed != null && mLed.isCountingDown())
            mLed.pause();
        mAddAction.setEnabled(false);
        mNext.setEnabled(false);
        mButtonContainer.setVisibility(View.VISIBLE);
        mStartMatch.setVisibility(View.GONE);
        mToss.setVisibility(View.GONE);
        mNext.setVisibility(View.VISIBLE);
        mAddAction.setVisibility(View.VISIBLE);

        mExchangeTeamSide.setVisibility(View.GONE);
        mHistory.setVisibility(View.VISIBLE);

        selectPlayer(currentBattingPlayer);
    }

    /**
     * Undoes the disabled state left by abortMatch. The start button label follows the race
     * status: end while going, start otherwise.
     */
    public void restoreMatch() {
        MatchInfo matchInfo = mContract.getMatchInfo();
        mStart.setText(matchInfo.getRace_status() == RaceStatus.GOING ? "结束比赛" : "开始比赛");
        mAddAction.setEnabled(true);
        mNext.setEnabled(true);
    }

    /**
     * Called once the match has started. It switches the controls to the in-play set, highlights
     * the saved batter and starts the clock from the full item time.
     */
    @Override
    public void beginMatch() {
        switchMatchGoingButtonUI();
        selectPlayer(currentBattingPlayer);
        resetLedStatus(true);
    }

    /**
     * The redraw happens only once overtime status is actually GOING. Otherwise the call has no
     * effect.
     */
    @Override
    public void beginTimeMatch() {
        if (mContract.getMatchInfo().getOverTimeInfo().getStatus() != RaceStatus.GOING) {
            return;
        }
        resetUiData();
    }

    /**
     * Runs only after overtime has left the GOING state. It clears the countdowns and redraws so
     * the overtime bonus markers appear.
     */
    @Override
    public void endTimeMatch() {
        if (mContract.getMatchInfo().getOverTimeInfo().getStatus() == RaceStatus.GOING) {
            return;
        }
        resetCountDownButton();
        resetUiData();
    }

    /**
     * Closes this screen and opens the result screen. Any API type other than API_RACE counts as
     * offline, and a failure to read the type leaves it counted as online.
     */
    @Override
    public void endMatch() {
        resetCountDownButton();
        finish();
        boolean isOfflineRace = false;
        try {
            isOfflineRace = mContract.getApiType() != APIType.API_RACE;
        } catch (Exception e) {
            Log.e(SquashScoreActivity.class.getSimpleName(), "endMatch: get api type params error!");
        }
        ScoreResultActivity.open(
                GateScoreActivity.this,
                mContract.getMatchInfo(),
                isOfflineRace
        );
    }

    /**
     * Refreshes one slot's scores and both team totals. Even slots read the left team and odd
     * slots the right team, both with player number slot+1; for example, slot 3 is the right
     * team's player 4.
     */
    @Override
    public void updateScore(int mNumberAdapterPosition) {
        MatchInfo matchInfo = mContract.getMatchInfo();
        PlayerInfo realPlayer;
        if (mNumberAdapterPosition % 2 == 0) {
            realPlayer = CommonPlayerPosUtils.getRealStagePlayer(CommonPlayerPosUtils
                    .getMateByPos(matchInfo, PlacePos.LEFT), mNumberAdapterPosition + 1);
        } else {
            realPlayer = CommonPlayerPosUtils.getRealStagePlayer(CommonPlayerPosUtils
                    .getMateByPos(matchInfo, PlacePos.RIGHT), mNumberAdapterPosition + 1);
        }
        final int score = realPlayer.getPlayerScore().getTotalScore(); // 该位置队员的累计总分
        final int overTimeScore = realPlayer.getPlayerScore().getOverTimeScore();
        playerScores.get(mNumberAdapterPosition).setText(score == 0 ? "" : String.valueOf(score));

        TextView playerSecondScore = playerSecondScores.get(mNumberAdapterPosition);
        playerSecondScore.setVisibility(View.VISIBLE);
        // Overtime points are shown in Chinese numerals, and the label is left blank at 0.
        playerSecondScore.setText(overTimeScore == 0 ? "" : Number2ChineseUtils.number2Chinese(overTimeScore));

        IMateScore iMateScoreOne = CommonPlayerPosUtils.getIMateScoreByPos(matchInfo, PlacePos.LEFT);
        IMateScore iMateScoreTwo = CommonPlayerPosUtils.getIMateScoreByPos(matchInfo, PlacePos.RIGHT);
        totalScoreOne.setText(iMateScoreOne.getTotalScore() + "");
        totalScoreTwo.setText(iMateScoreTwo.getTotalScore() + "");

        // Outside overtime, the team with more total overtime points gets a "+1" suffix on its
        // total. For example, overtime points 3 against 1 turn the left total "12" into "12\t+1".
        // Equal overtime points add nothing.
        if (matchInfo.getOverTimeInfo().getStatus() != RaceStatus.GOING) {
            int mateOneOverTimeScore = iMateScoreOne.getTotalOverTimeScore();
            int mateTwoOverTimeScore = iMateScoreTwo.getTotalOverTimeScore();
            if (mateOneOverTimeScore > mateTwoOverTimeScore) {
                totalScoreOne.append("\t+1");
            } else if (mateTwoOverTimeScore > mateOneOverTimeScore) {
                totalScoreTwo.append("\t+1");
            }
        }
    }

    @Override
    public int getCurrentSelectPlayer() {
        return currentBattingPlayer;
    }

    /**
     * Sticky main-thread EventBus handler that routes each message id to clock control, a dialog
     * or a full redraw. Any exception is logged and swallowed, so a bad message never crashes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateUiData(MessageEvent event) {
        try {
            int msgId = event.msgid;
            // Pausing goes through the contract and the clock together, so the recorded state and
            // the display stay in step.
            if (msgId == Constants.MSG_LED_PAUSE) {
                if (mLed != null) {
                    mContract.pauseMatch();
                    mLed.pause();
                    resetCountDownButton();
                }
            } else if (msgId == Constants.MSG_LED_RESUME) {
                // Resume only acts while the match is going and the clock is not already counting,
                // so a repeated resume does not call start twice.
                if (CommonMatchUtils.isMatchGoing(mContract.getMatchInfo())) {
                    if (mLed != null && !mLed.isCountingDown()) {
                        mContract.resumeMatch();
                        mLed.start();
                    }
                }
            } else if (msgId == Constants.MSG_EXCHANGE_TEAM_SIDE) {
                setInfo();
                setRealPlayers();
                resetUiData();
            } else if (msgId == Constants.MSG_ABORT_MATCH) {
                // Abort asks for confirmation first. The confirm calls abortMatch(false), and the
                // match data is kept so the match can be resumed.
                showGateHintDialog("确认中止本场比赛吗？", "中止本场比赛后，可再次恢复比赛，且比赛数据保留。", new IFloatLayerTimerCallback() {
                    @Override
                    public void onPositive(long time) {
                        mContract.abortMatch(false);
                    }
                });
            } else if (msgId == Constants.MSG_START_OVERTIME) {
                // The same message toggles overtime: it offers to end overtime while overtime is
                // going, and to begin it otherwise.
                if (mContract.getMatchInfo().getOverTimeInfo().getStatus() == RaceStatus.GOING) {
                    showGateTimeEndDialog();
                } else {
                    showGateTimeBeginDialog();
                }
            } else {
                // Any other id is treated as a general redraw. restoreMatch re-enables buttons, so
                // the aborted state is applied again afterwards for a match that is still aborted.
                MatchInfo match = mContract.getMatchInfo();
                resetUiData();
                restoreMatch();
                if (match.getRace_status() == RaceStatus.ABORT) {
                    abortMatch();
                }
            }
        } catch (Exception e) {
            Log.e(GateScoreActivity.class.getSimpleName(), "updateViews: " + e.toString(), e);
        }
    }


    /**
     * Restyles the clock, resets it to the item's time limit and then starts or stops it. Failures
     * are only logged.
     */
    private void resetLedStatus(final boolean visible) {

        try {
            mLed.setTextSize(50);
            mLed.setTextColor(Color.RED);

            final MatchInfo matchInfo = mContract.getMatchInfo();
            mLed.setVisibility(visible ? View.VISIBLE : View.GONE);
            mLed.reset(matchInfo.getItemInfo().getTime());
            Log.e(GateScoreActivity.class.getSimpleName(), "resetLedStatus: " + mLed.getLeftTime());
            if (visible) {
                mLed.start();
            } else {
                mLed.stop();
            }
        } catch (Exception e) {
            Log.e(GateScoreActivity.class.getSimpleName(), "resetLedStatus: " + e.toString(), e);
        }
    }

    /**
     * Redraws every usable slot and re-highlights the batter. The saved index is clamped first: a
     * negative value becomes the last slot and a value past the last slot becomes 0.
     */
    @SuppressLint("SetTextI18n")
    private void resetUiData() {
        com.bradador.scoreboardV2.commons.utils.Log._log(mContract.getMatchInfo());
        try {
            int player = (int) mContract.getMatchInfo().getData();
            if (player < 0) player = totalBattingPlayers;
            if (player > totalBattingPlayers) player = 0;
            // 初始化下一个击球员位置
            mNext.setText((currentBattingPlayer == totalBattingPlayers ? 1 : currentBattingPlayer + 2) + "号\n击球员");
            // Uses <= because totalBattingPlayers is the last index, not a count.
            for (int i = 0; i <= totalBattingPlayers; i++) {
                updateScore(i);
                updatePlayers(i);
            }
            // 设置当前击球员位置
            selectPlayer(player);

        } catch (Exception e) {
            Log.e(GateScoreActivity.class.getSimpleName(), "resetUiData: " + e.toString(), e);
        }
    }

    /**
     * Redraws one slot's name, nice-hit marker, warning icon and outside-ball blinking, using the
     * same even-left/odd-right mapping as updateScore.
     */
    private void updatePlayers(int i) {
        PlayerInfo realPlayer;
        MatchInfo matchInfo = mContract.getMatchInfo();
        if (i % 2 == 0) {
            realPlayer = CommonPlayerPosUtils.getRealStagePlayer(CommonPlayerPosUtils
                    .getMateByPos(matchInfo, PlacePos.LEFT), i + 1);
        } else {
            realPlayer = CommonPlayerPosUtils.getRealStagePlayer(CommonPlayerPosUtils
                    .getMateByPos(matchInfo, PlacePos.RIGHT), i + 1);
        }
        playerNames.get(i).setText(StringUtils.convertEmptyString(realPlayer.getName()));
        playerNiceHit.get(i).setVisibility(realPlayer.getPlayerScore().getHighQualityBall() > 0 ? View.VISIBLE : View.INVISIBLE);
        // The old warning drawable is cleared first, so a slot never keeps a stale icon once its
        // warning count changes.
        playerWarn.get(i).setImageResource(0);
        int warnCut = realPlayer.getWarnCut();
        if (warnCut > 0) {
            // A result of -1 means there is no drawable for that count, and then the slot keeps no
            // icon.
            int warningRes = GateballResUtils.getWarningRes(warnCut);
            if (warningRes != -1) {
                playerWarn.get(i).setImageResource(warningRes);
                playerWarn.get(i).setVisibility(View.VISIBLE);
            }
        } else {
            playerWarn.get(i).setVisibility(View.INVISIBLE);
        }


        View animationView = playersClickLayout.get(i);
        boolean hasOutSideBall = realPlayer.getPlayerScore().hasOutSideBall();
        // Without an outside ball, any running blink on the slot is cancelled and removed.
        if (!hasOutSideBall) {
            if (animationView.getAnimation() != null && animationView.getAnimation().hasStarted()) {
                animationView.getAnimation().cancel();
                animationView.clearAnimation();
            }
            return;
        }
        // The outside-ball blink fades from full to 10% opacity and back every 1.5 s for as long
        // as the animation is attached.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.1f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(1500);
        animationView.setAnimation(animation);
        animation.start();
    }

    private void resetPlayersColor() {
    }

    /**
     * Sets up the team toss coin only before the match is going. After a 500 ms delay it spins
     * once to a random side, and taps then hand the coin to TossUtils.
     */
    private void addToss() {
        if (CommonMatchUtils.isMatchGoing(mContract.getMatchInfo())) {
            return;
        }
        mToss.setFrontDrawable(getResources().getDrawable(R.drawable.gate_balck));
        mToss.setReversetDrawable(getResources().getDrawable(R.drawable.gate_red));
        mToss.postDelayed(new Runnable() {
            @Override
            public void run() {
                mToss.setInterpolator(new DecelerateInterpolator())
                        .setDuration(1000)
                        .setCircleCount(1)
                        .setXAxisDirection(-1)
                        .setYAxisDirection(0)
                        .setZAxisDirection(0)
                        .setResult(RandomUtil.nextInt(2) != 0 ? -1 : 1)
                        .startToss();
                mToss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TossUtils.startToss(mToss, mContract.getMatchInfo());
                    }
                });
            }
        }, 500);
    }

    /**
     * Moves the batter highlight to the given slot, but only while the match is going. Passing the
     * last slot wraps to slot 0 and advances the overtime counter or the round counter. For
     * example, with last slot 7, selecting 8 adds one round and selects slot 0.
     */
    @SuppressLint("SetTextI18n")
    private void selectPlayer(int player) {
        try {
            final MatchInfo matchInfo = mContract.getMatchInfo();
            if (!CommonMatchUtils.isMatchGoing(matchInfo)) {
                return;
            }

            if (player > totalBattingPlayers) {
                if (matchInfo.getOverTimeInfo().getStatus() == RaceStatus.GOING) {
                    // During overtime, the overtime gate numbering is reset and the overtime
                    // counter advances, and the regular round number stays unchanged.
                    GateballGateUtils.resetGateOverTimeNumber(matchInfo);
                    matchInfo.setCutOverTimeNum(matchInfo.getCutOverTimeNum() + 1);
                } else {
                    matchInfo.setCutGameNum(matchInfo.getCutGameNum() + 1);
                }
                mTitle.setText(StringUtils.convertEmptyString(
                        matchInfo.getItemInfo().getItemName())
                        + "【" + "第" + matchInfo.getCutGameNum() + "轮" + "】");
                player = 0;
            }

            resetPlayersColor();
            // The old slot is deselected before currentBattingPlayer is overwritten, because after
            // that the previous index is lost.
            players.get(currentBattingPlayer).setSelected(false);

            currentBattingPlayer = player;
            // Writing the index into MatchInfo data keeps the batter for resetUiData and for the
            // next onCreate.
            matchInfo.setData(player);
            players.get(currentBattingPlayer).setSelected(true);
            playerNums.get(currentBattingPlayer).setTextColor(ContextCompat.getColor(this, R.color.white));
            playerNames.get(currentBattingPlayer).setTextColor(ContextCompat.getColor(this, R.color.white));


            mNext.setText((currentBattingPlayer == totalBattingPlayers ? 1 : currentBattingPlayer + 2) + "号\n击球员");
            updateScore(currentBattingPlayer);
            // After the new batter is set, the contract is told of the ball change and the data is
            // pushed out, so both always see the updated batter.
            mContract.exchangeBall();
            mContract.notifyDataToWeb();
        } catch (Exception e) {
            ToastUtils.showToast(this, "index error");
        }
    }


    /**
     * Shows either the pre-match controls (start, toss, swap sides) or the in-play controls (next,
     * add score, pause, undo, history), judged only by status GOING. The member button is visible
     * in both cases.
     */
    private void switchMatchGoingButtonUI() {
        final boolean matchGoing = mContract.getMatchInfo().getRace_status() == RaceStatus.GOING;
        mStartMatch.setVisibility(matchGoing ? View.GONE : View.VISIBLE);
        mToss.setVisibility(matchGoing ? View.GONE : View.VISIBLE);
        mNext.setVisibility(matchGoing ? View.VISIBLE : View.GONE);
        mButtonContainer.setVisibility(matchGoing ? View.VISIBLE : View.INVISIBLE);
        mAddAction.setVisibility(matchGoing ? View.VISIBLE : View.GONE);
        mMember.setVisibility(View.VISIBLE);
        mExchangeTeamSide.setVisibility(matchGoing ? View.GONE : View.VISIBLE);
        mPause.setVisibility(matchGoing ? View.VISIBLE : View.GONE);
        mRestore.setVisibility(matchGoing ? View.VISIBLE : View.GONE);
        mHistory.setVisibility(matchGoing ? View.VISIBLE : View.GONE);
        mStart.setText(matchGoing ? "结束比赛" : "开始比赛");

        // Also re-enables add-score and next-batter, which can leave an aborted screen active
        // until abortMatch runs again.
        restoreMatch();
    }


    /**
     * Configures the shot-countdown buttons from the match rule. When automatic hit countdown is
     * off, or set to manual, the buttons are hidden, the side container gets a fixed width (250 dp
     * on tablets, 200 dp otherwise) and no listeners are attached.
     */
    private void setCountTimer() {
        MatchInfo matchInfo = mContract.getMatchInfo();
        if (matchInfo.getConfig().getRule() != null) {
            MatchLimit rule = (MatchLimit) matchInfo.getConfig().getRule();
            boolean needHitCountDown = rule.isNeedHitCountDown() && !rule.isNeedManualHitCountDown();
            if (!needHitCountDown) {
                mCount10.setVisibility(View.GONE);
                mCount15.setVisibility(View.GONE);
                if (mParams == null) {
                    mParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(this, ScreenUtils.isTablet(this) ? 250 : 200), -1);
                }
                mContainer.setLayoutParams(mParams);
                return;
            } else {
                mCount10.setVisibility(View.VISIBLE);
                mCount15.setVisibility(View.VISIBLE);
                // With the countdown buttons shown, the container goes back to filling its parent
                // in both directions (-1 is MATCH_PARENT).
                mContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            }
        }
        // Each button carries the MatchInfo as its tag.
        mCount10.setTag(matchInfo);
        mCount15.setTag(matchInfo);
        // Each tick of one countdown resets the other, so only one of the two runs at a time.
        mCount10.setOnTimerTickListener(new VCountindownButton.OnTimerTickListener() {
            @Override
            public void onTick(int i) {
                mCount15.reset();
            }

            @Override
            public void onFinish() {

            }
        });
        mCount15.setOnTimerTickListener(new VCountindownButton.OnTimerTickListener() {
            @Override
            public void onTick(int i) {
                mCount10.reset();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Fills the title with the item name and round, sets team names and colours by each team's
     * current side, and attaches a click handler to every slot. Failures are only logged.
     */
    @SuppressLint("SetTextI18n")
    private void setInfo() {

        try {
            MatchInfo matchInfo = mContract.getMatchInfo();
            IMateInfo mateOne = CommonPlayerPosUtils.getMateByPos(matchInfo, PlacePos.LEFT);
            IMateInfo mateTwo = CommonPlayerPosUtils.getMateByPos(matchInfo, PlacePos.RIGHT);
            mTitle.setText(StringUtils.convertEmptyString(matchInfo.getItemInfo().getItemName())
                    + "【" + "第" + matchInfo.getCutGameNum() + "轮" + "】");
            String leftTeamName = "";
            String rightTeamName = "";
            String leftTeamColor = "";
            String rightTeamColor = "";

            // Names and colours are placed by the team's PlacePos rather than by mateOne/mateTwo
            // order, so after a side swap each label follows its team to the new side.
            if (mateOne.getPosition() == PlacePos.LEFT) {
                leftTeamName = StringUtils.convertEmptyString(mateOne.getTeamName());
                leftTeamColor = StringUtils.convertEmptyString(mateOne.getTeamColor());
            } else if (mateOne.getPosition() == PlacePos.RIGHT) {
                rightTeamName = StringUtils.convertEmptyString(mateOne.getTeamName());
                rightTeamColor = StringUtils.convertEmptyString(mateOne.getTeamColor());
            }

            if (mateTwo.getPosition() == PlacePos.LEFT) {
                leftTeamName = StringUtils.convertEmptyString(mateTwo.getTeamName());
                leftTeamColor = StringUtils.convertEmptyString(mateTwo.getTeamColor());
            } else if (mateTwo.getPosition() == PlacePos.RIGHT) {
                rightTeamName = StringUtils.convertEmptyString(mateTwo.getTeamName());
                rightTeamColor = StringUtils.convertEmptyString(mateTwo.getTeamColor());
            }

            mLeftTeam.setText(leftTeamName);
            mRightTeam.setText(rightTeamName);
            if (mateOne.getIsCheckIn() == 1) {
                mLeftTeam.append("(已检录)");
            }
            if (mateTwo.getIsCheckIn() == 1) {
                mRightTeam.append("(已检录)");
            }
            int leftColorRes = AppUtils.getTeamColor(leftTeamColor);
            int rightColorRes = AppUtils.getTeamColor(rightTeamColor);
            // Colour bars are shown only when both teams have a colour. Otherwise they keep their
            // previous visibility.
            if (!leftTeamColor.isEmpty() && !rightTeamColor.isEmpty()) {
                mLeftTeamColor.setBackgroundColor(leftColorRes);
                mRightTeamColor.setBackgroundColor(rightColorRes);
                mLeftTeamColor.setVisibility(View.VISIBLE);
                mRightTeamColor.setVisibility(View.VISIBLE);
            }
            // The slot index is copied into a final local so each listener keeps its own index. A
            // tap opens the action dialog while the match is going and the member-info dialog
            // otherwise.
            for (int index = 0; index < players.size(); index++) {

                final int playerIndex = index;
                playersClickLayout.get(playerIndex).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            IMateInfo mateInfo;
                            if (playerIndex % 2 == 0) {
                                mateInfo = CommonPlayerPosUtils.getMateByPos(mContract.getMatchInfo(), PlacePos.LEFT);
                            } else {
                                mateInfo = CommonPlayerPosUtils.getMateByPos(mContract.getMatchInfo(), PlacePos.RIGHT);
                            }
                            if (mContract.getMatchInfo().getRace_status() == RaceStatus.GOING) {
                                Log.e(GateScoreActivity.class.getSimpleName(), "onClick: " + playerIndex);
                                showGateActionDialog(CommonPlayerPosUtils.getRealStagePlayer(mateInfo, playerIndex + 1));
                            } else {
                                showGateMemberDialog(CommonPlayerPosUtils.getRealStagePlayer(mateInfo, playerIndex + 1));
                            }
                        } catch (Exception e) {
                            Log.e(GateScoreActivity.class.getSimpleName(), "onClick: " + e.toString(), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.e(GateScoreActivity.class.getSimpleName(), "setInfo: " + e.toString(), e);
        }
    }

    /**
     * Counts each team's non-backup players (numbers below ARG_GATE_BACKUP_PLAYER) and uses the
     * smaller count for both teams, capped at 5. For example, 4 and 6 regular players give 8
     * slots, totalBattingPlayers 7, and slots 8 and 9 hidden.
     */
    private void setRealPlayers() {
        MatchInfo matchInfo = mContract.getMatchInfo();
        IMateInfo mateOne = matchInfo.getMateOne();
        IMateInfo mateTwo = matchInfo.getMateTwo();
        List<PlayerInfo> playerMateOneI = mateOne.getPlayers();
        List<PlayerInfo> playerMateTwoI = mateTwo.getPlayers();
        int mateOneRealPlayerCount = 0;
        for (PlayerInfo playerInfo : playerMateOneI) {
            if (playerInfo.getNumbers() >= Constants.ARG_GATE_BACKUP_PLAYER) {
                continue;
            }
            mateOneRealPlayerCount++;
        }
        int mateTwoRealPlayerCount = 0;
        for (PlayerInfo playerInfo : playerMateTwoI) {
            if (playerInfo.getNumbers() >= Constants.ARG_GATE_BACKUP_PLAYER) {
                continue;
            }
            mateTwoRealPlayerCount++;
        }
        int minPlayers = Math.min(mateOneRealPlayerCount, mateTwoRealPlayerCount);
        int battingPlayers = minPlayers >= 5 ? 10 : minPlayers * 2;
        this.totalBattingPlayers = battingPlayers - 1;

        for (int i = 0, size = players.size(); i < size; i++) {
            if (battingPlayers <= i) {
                players.get(i).setVisibility(View.INVISIBLE);
                continue;
            }
            // Even slots take their names from mateOne and odd slots from mateTwo, each by player
            // number slot+1.
            if (i % 2 == 0) {
                playerNames.get(i).setText(CommonPlayerPosUtils.getRealStagePlayer(
                        mateOne, i + 1).getName());
            } else {
                playerNames.get(i).setText(CommonPlayerPosUtils.getRealStagePlayer(
                        mateTwo, i + 1).getName());
            }
        }
    }

    /**
     * Resets both shot countdowns and ignores any exception, so the lifecycle and event paths that
     * call this never fail here.
     */
    private void resetCountDownButton() {
        try {
            mCount10.reset();
            mCount15.reset();
        } catch (Exception ignored) {
        }

    }


    protected void showGateInfoDialog() {
        GateInfoDialogFloatingLayer mDialogLayer = new GateInfoDialogFloatingLayer(false, Constants.DIALOG_GATE_INFO, mContract.getApiType());
        mDialogLayer.show(this, mContract.getMatchInfo(), null);
    }

    /**
     * Match-start dialog. Confirming hands off to the contract, which starts the match.
     */
    protected void showGateBeginDialog() {
        IDialogLayerShow mDialogLayer = new GateMatchStartDialogFloatingLayer(false, Constants.DIALOG_MATCH_START, mContract.getApiType());
        mDialogLayer.addFloatLayerTimerCallback(new IFloatLayerTimerCallback() {
            @Override
            public void onPositive(long time) {
                mContract.beginMatch();
            }
        });
        mDialogLayer.show(this, mContract.getMatchInfo(), null);
    }

    /**
     * Overtime start dialog. Its confirm calls the contract's beginTimeMatch.
     */
    protected void showGateTimeBeginDialog() {
        IDialogLayerShow mDialogLayer = new GateTimerDialogFloatingLayer(false, Constants.DIALOG_GATE_TIME_BEGIN, mContract.getApiType());
        mDialogLayer.addFloatLayerTimerCallback(new IFloatLayerTimerCallback() {
            @Override
            public void onPositive(long time) {
                mContract.beginTimeMatch();
            }
        });
        mDialogLayer.show(this, mContract.getMatchInfo(), null);
    }


    /**
     * End-of-match dialog. Confirming ends the match with -1 as the reason, the same value the
     * equal-score dialog uses.
     */
    protected void showGateEndDialog() {
        IDialogLayerShow mDialogLayer = new GateMatchEndDialogFloatingLayer(false, Constants.DIALOG_MATCH_END, mContract.getApiType());
        mDialogLayer.addFloatLayerTimerCallback(new IFloatLayerTimerCallback() {
            @Override
            public void onPositive(long time) {
                mContract.endMatch(-1);
            }
        });
        mDialogLayer.show(this, mContract.getMatchInfo(), null);
    }

    protected void showGateEqualEndDialog() {
        IDialogLayerShow mDialogLayer = new GateEqualEndDialogFloatingLayer(false, Constants.DIALOG_MATCH_END_EQUAL, mContract.getApiType());
        mDialogLayer.addFloatLayerTimerCallback(new IFloatLayerTimerCallback() {
            @Override
            public void onPositive(long time) {
                mContract.endMatch(-1);
            }
        });
        mDialogLayer.show(this, mContract.getMatchInfo(), null);
    }

    /**
     * Overtime end uses the match-end layer with the overtime-end dialog id, and its confirm ends
     * only the overtime, not the match.
     */
    protected void showGateTimeEndDialog() {
        IDialogLayerShow mDialogLayer = new GateMatchEndDialogFloatingLayer(false, Constants.DIALOG_GATE_TIME_END, mContract.getApiType());
        mDialogLayer.addFloatLayerTimerCallback(new IFloatLayerTimerCallback() {
            @Override
            public void onPositive(long time) {
                mContract.endTimeMatch();
            }
        });
        mDialogLayer.show(this, mContract.getMatchInfo(), null);
    }

    protected void showGateExitDialog() {
        GateExitDialogFloatingLayer mDialogLayer = new GateExitDialogFloatingLayer(false, Constants.DIALOG_EXIT_ACTION, mContract.getApiType());
        mDialogLayer.show(this, mContract.getMatchInfo(), null);
    }

    /**
     * Pause/timer dialog with tagMsg as its heading. A negative time returns nothing.
     * MATCH_WARM_END and 999 are passed to the contract as warm-up end and warm-up start, and any
     * other value is ignored.
     */
    protected void showGatePauseDialog(String tagMsg) {
        IDialogLayerShow mDialogLayer = new GateTimerDialogFloatingLayer(false, Constants.DIALOG_TIMER, mContract.getApiType());
        Bundle bundle = new Bundle();
        bundle.putString(GateBaseLayerDialog.TAG, StringUtils.convertEmptyString(tagMsg));
        mDialogLayer.setArguments(bundle);
        mDialogLayer.addFloatLayerTimerCallback(new IFloatLayerTimerCallback() {
            @Override
            public void onPositive(long time) {
                if (time < 0) {
                    return;
                }
                if (time == Constants.MATCH_WARM_END) {
                    mContract.notifyWarmStart(Constants.MATCH_WARM_END, -1);
                } else if (time == 999) {
                    mContract.notifyWarmStart(Constants.MATCH_WARM_START, -1);
                }
            }
        });
        mDialogLayer.show(this, mContract.getMatchInfo(), null);
    }

    protected void showGateHistoryDialog() {
        GateHistoryDialogFloatingLayer mDialogLayer = new GateHistoryDialogFloatingLayer(false, Constants.DIALOG_ACTION_HISTORY, mContract.getApiType());
        mDialogLayer.show(this, mContract.getMatchInfo(), null);
    }

    /**
     * Generic confirm dialog built on the match-start layer. The message goes under
     * GateBaseLayerDialog.TAG and the description under "desc_tag", and the caller's callback
     * handles the confirm.
     */
    protected void showGateHintDialog(String msg, String desc, IFloatLayerTimerCallback callback) {
        IDialogLayerShow mDialogLayer = new GateMatchStartDialogFloatingLayer(false, Constants.DIALOG_HINT, mContract.getApiType());
        Bundle bundle = new Bundle();
        bundle.putString(GateBaseLayerDialog.TAG, StringUtils.convertEmptyString(msg));
        bundle.putString("desc_tag", StringUtils.convertEmptyString(desc));
        mDialogLayer.setArguments(bundle);
        mDialogLayer.addFloatLayerTimerCallback(callback);
        mDialogLayer.show(this, mContract.getMatchInfo(), null);
    }

    /**
     * Player-exchange dialog that also handles a team giving up. If exactly one team has waived,
     * the contract records a give-up before the match or ends a running match with the give-up
     * reason. If both have waived, a failure toast is shown, and if neither has, nothing happens.
     */
    protected void showGateExchangeDialog() {
        IDialogLayerShow mDialogLayer = new GateExchangePlayersDialogFloatingLayer(false, Constants.DIALOG_MATCH_EXCHANGE, mContract.getApiType());
        mDialogLayer.addFloatLayerEventCallback(new IFloatLayerEventCallback() {
            @Override
            public void onAddEvent(PlayerInfo player, int type) {
                if (type == Constants.EVENT_SINGLE_GIVEUP) {
                    MatchInfo matchInfo = mContract.getMatchInfo();
                    IMateInfo mateOne = matchInfo.getMateOne();
                    IMateInfo mateTwo = matchInfo.getMateTwo();
                    if ((mateOne.isWaiver() && !mateTwo.isWaiver()) || (!mateOne.isWaiver() && mateTwo.isWaiver())) {
                        if (matchInfo.getRace_status() != RaceStatus.GOING) {
                            mContract.giveUpBeforeMatch(player.getPlayerId());
                        } else {
                            mContract.endMatch(Constants.EVENT_SINGLE_GIVEUP);
                        }
                    } else if (mateOne.isWaiver() && mateTwo.isWaiver()) {
                        ToastUtils.showToast(GateScoreActivity.this, Error._message(Error.OPERATION_FAILED));
                    }
                }
            }
        });
        mDialogLayer.show(this, mContract.getMatchInfo(), null);
    }

    /**
     * Member-info dialog for a player before the match. A give-up uses the player sent by the
     * callback, and every other event is recorded against the player the dialog was opened for.
     */
    protected void showGateMemberDialog(final PlayerInfo playerInfo) {

        IDialogLayerShow mDialogLayer = new GateMemberInfoDialogFloatingLayer(false, Constants.DIALOG_MEMBER_INFO, mContract.getApiType());
        mDialogLayer.addFloatLayerEventCallback(new IFloatLayerEventCallback() {
            @Override
            public void onAddEvent(PlayerInfo player, int type) {
                if (type == Constants.EVENT_SINGLE_GIVEUP) {
                    mContract.giveUpBeforeMatch(player.getPlayerId());
                } else {
                    mContract.addEvent(playerInfo, type);
                }
            }
        });
        mDialogLayer.show(this, mContract.getMatchInfo(), playerInfo);
    }

    /**
     * Action dialog for a player during play. Outside-ball and add-score are handled here, and
     * every other event type goes to the contract's addEvent.
     */
    protected void showGateActionDialog(final PlayerInfo playerInfo) {
        Log.e(GateScoreActivity.class.getSimpleName(), "showGateActionDialog: name-"+playerInfo.getName()+"\ttarget-"+playerInfo.getBackUp().getTarget()+"\tnumber-"+playerInfo.getNumbers());

        IDialogLayerShow mDialogLayer = new GateMemberActionDialogFloatingLayer(false, Constants.DIALOG_MEMBER_ACTION, mContract.getApiType());
        mDialogLayer.addFloatLayerEventCallback(new IFloatLayerEventCallback() {
            @Override
            public void onAddEvent(PlayerInfo player, int type) {
                if (type == Constants.EVENT_GATE_OUTSIDE) {
                    IMateInfo iMateInfo = CommonMateUtils.getIMateInfo(mContract.getMatchInfo(), player.getPlayerId());
                    // The outside-ball flag is toggled for the player's real gate number. The
                    // toast reads "N号界外球" when it is set and "N号取消界外球" when it is cleared.
                    int gatePlayerRealNumber = GateballRecordUtils.getGatePlayerRealNumber(playerInfo);
                    boolean success = GateballPlayerUtils.updateOutSideBall(iMateInfo, gatePlayerRealNumber);
                    ToastUtils.showToast(GateScoreActivity.this, gatePlayerRealNumber + "号" + (success ? "" : "取消") + "界外球");
                    // The sticky update message reaches updateUiData's general redraw branch,
                    // which restarts or stops the slot blinking through updatePlayers.
                    EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_VIEW));
                    ((GateContract)mContract).notifyDataToWeb(false);
                } else if (type == Constants.EVENT_GATE_ADDSCORE) {
                    if (mContract instanceof GateContract) {
                        ((GateContract) mContract).addScore(GateballRecordUtils.getGatePlayerRealNumber(playerInfo)-1);
                        ToastUtils.showToast(GateScoreActivity.this, "加分成功");
                    }
                } else {
                    mContract.addEvent(playerInfo, type);
                }
            }
        });
        mDialogLayer.show(this, mContract.getMatchInfo(), playerInfo);
    }

    @Override
    public Activity getContext() {
        return this;
    }
}
