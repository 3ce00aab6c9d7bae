/*
 * Runs the table-tennis scoring screen. onCreate builds a PingPongContract around the match data,
 * and the contract calls back into this activity through initView, beginMatch, readyForNext,
 * endMatch and enableAddScore. Button clicks pass scoring, undo and side swaps to the contract.
 * Drag listeners let the referee move players and the ball before play and report the new places
 * back to the contract. EventBus messages trigger redraws, pausing of the match timer and
 * countdown notices for cards. The static serve count, together with OPEN_EXCHANGE_TYPE and
 * can_auto_open, switches the match to one serve per turn when both scores reach the configured
 * number.
 */
package com.bradador.scoreboardV2.mvp.view;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bbcivil.toss.TossImageView;
import com.bradador.badminton.utils.RandomUtil;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.LEDView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.business.requests.ContestActionCountingDownCancel;
import com.bradador.scoreboardV2.business.requests.ContestActionCountingDownStart;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.PosAnimator;
import com.bradador.scoreboardV2.commons.utils.common.ActivityUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerUtils;
import com.bradador.scoreboardV2.commons.utils.common.SaveFirstPositionUtils;
import com.bradador.scoreboardV2.commons.utils.common.TossUtils;
import com.bradador.scoreboardV2.commons.utils.pingpong.PingPongResetUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.RacketBeginBallAndPositionDTO;
import com.bradador.scoreboardV2.commons.widget.TouchProxy;
import com.bradador.scoreboardV2.commons.widget.VBall;
import com.bradador.scoreboardV2.commons.widget.VMember;
import com.bradador.scoreboardV2.commons.widget.VStart;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IPlayerId;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;
import com.bradador.scoreboardV2.mvp.contract.ICommonContract;
import com.bradador.scoreboardV2.mvp.contract.PingPongContract;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** PingPongScoreActivity.class 乒乓球比赛页面
 */
public class PingPongScoreActivity extends BaseScoreActivity<ICommonContract> implements IVPingPong {

    /**
     * The tag is taken from BadmintonScoreActivity, so log lines from this screen carry that
     * class's simple name.
     */
    public static final String TAG = BadmintonScoreActivity.class.getSimpleName();
    /**
     * Because this field is static it outlives a single screen instance, which is why onDestroy
     * puts it back to 2. It is always written through resetScoreBallNumber, and addPlayers,
     * resetMemberBallNum, enableExpediteSystem and the rotate-ball toggle all read it.
     */
    public static int EXCHANGE_BALL_COUNT = 2;  //所有选手手上正常的球数
    /**
     * resetScoreBallNumber(2) always forces this back to -1. The restore message reverts single
     * serve only when the value is 1, so a mode the referee opened by hand (2) survives an undo.
     */
    private int OPEN_EXCHANGE_TYPE = 1;       //单发模式开启方式(-1，未开启  1，比分自动开启  2，手动切换)
    /**
     * The rotate-ball button clears this, and readyForNext sets it back to true.
     * enableExpediteSystem does nothing while it is false.
     */
    private boolean can_auto_open = true;     //手动切换发球数后，本局不再自动开启单发
    /**
     * Set after the first warm-up countdown is shown, so the next press of the start button in the
     * first game opens the begin dialog instead of a second warm-up.
     */
    private boolean has_show_warm = false;

    private List<VMember> mVMembers;
    private PosAnimator mAnimator;
    /**
     * Filled by beginMatch with the starting places and server. readyForNext hands it to
     * PingPongResetUtils to lay out the next game.
     */
    private RacketBeginBallAndPositionDTO racketBeginBallAndPositionDTO = new RacketBeginBallAndPositionDTO();

    @BindView(R.id.iv_action_restore) View mRestore;
    @BindView(R.id.tv_team_one_name) TextView mTeamOneName;
    @BindView(R.id.tv_team_two_name) TextView mTeamTwoName;
    @BindView(R.id.team_one_color) View mTeamOneColor;
    @BindView(R.id.team_two_color) View mTeamTwoColor;
    @BindView(R.id.btn_one_add) View mAddOne;
    @BindView(R.id.btn_two_add) View mAddTwo;
    @BindView(R.id.tv_one_score) TextView mScoreOne;
    @BindView(R.id.tv_two_score) TextView mScoreTwo;
    @BindView(R.id.tv_match_one_score) TextView mMatchScoreOne;
    @BindView(R.id.tv_match_two_score) TextView mMatchScoreTwo;
    @BindView(R.id.tv_battle_one_score) TextView mBattleScoreOne;
    @BindView(R.id.tv_battle_two_score) TextView mBattleScoreTwo;
    @BindView(R.id.tv_item_name) TextView mTitle;
    @BindView(R.id.tv_current_num) TextView mNum;
    @BindView(R.id.ll_add) View mAddContainer;
    @BindView(R.id.icon_ball) VBall mBall;
    @BindView(R.id.icon_v_ball) View mVBall;
    @BindView(R.id.icon_serve_ball) View mServeBall;
    @BindView(R.id.iv_action_pause) View mPause;
    @BindView(R.id.iv_rotate_ball) View mRotateFlag;
    @BindView(R.id.ll_score) View mScoreContainer;
    @BindView(R.id.btn_start) VStart mStart;
    @BindView(R.id.toss) TossImageView mToss;
    @BindView(R.id.cl_root) ViewGroup mRoot;
    @BindView(R.id.led_first) LEDView mLed;
    @BindView(R.id.led_first_container) View mLedContainer1;
    @BindView(R.id.led_second) LEDView mCurrentLed;
    @BindView(R.id.led_second_container) View mLedContainer2;
    @BindView(R.id.iv_action_change) View mExchange;
    /**
     * A non-null value means the error dialog has already been built, and showErrorExit then
     * returns at once, so at most one exit dialog appears.
     */
    private AlertDialog exitDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setOrientation();
        hideSystemBar();
        setContentView(R.layout.activity_pingp_score);
        // Binding has to follow setContentView so every @BindView field resolves. The animator on
        // the next lines is built over the bound mRoot, so it also has to come after this call.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        mRaceType = RaceType.PINGPONG;
        mAnimator = PosAnimator.createPosAnimatorOfPingPong(mRoot);
        //初始化比赛数据
        mContract = new PingPongContract(this);
        // When the match data or the player data is not ready, an exit dialog is shown and
        // prepareMatch is skipped, so none of the views get initialised.
        if (mContract.getMatchInfo() == null) {
            showErrorExit("比赛数据初始化失败！请退出重试");
            return;
        }
        String tips = CommonPlayerUtils.isPlayersDataReady(mContract.getMatchInfo());
        if (tips != null) {
            showErrorExit(tips + ",请联系编排裁判确认参赛队员信息");
            return;
        }
        mContract.prepareMatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the whole-match timer only while the race status is GOING. Any exception, such
        // as match data still being null after a failed onCreate, is swallowed so resuming cannot
        // crash.
        try {
            if (mLed != null && mContract != null && mContract.getMatchInfo().getRace_status() == RaceStatus.GOING)
                mLed.start();
        } catch (Exception e) {}
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLed != null)
            mLed.pause();
    }

    @Override
    protected void onDestroy() {
        // Besides stopping the timer and unregistering, this clears the handler so a pending
        // one-minute cancel notice cannot fire after the screen is gone. It also resets the static
        // serve count so the next screen opened starts with two serves.
        if (mLed != null)
            mLed.stop();
        if (mContract != null)
            mContract.exitRecord(null);
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        EXCHANGE_BALL_COUNT = 2;
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        // Hides the serve, pause and restore controls, then rebuilds timers, scores, toss, players
        // and ball in that order. resetScoreBallNumber runs last with the stored count, so member
        // ball badges and the single-serve flag match the data. Any failure ends in an
        // invalid-match toast.
        try {
            MatchInfo matchInfo = mContract.getMatchInfo();
            IBallInfo ballInfo = matchInfo.getBallInfo();
            IMateInfo mateInfo1 = matchInfo.getMateOne();
            IMateInfo mateInfo2 = matchInfo.getMateTwo();
            mServeBall.setVisibility(View.GONE);
            mVBall.setVisibility(View.GONE);
            mPause.setVisibility(View.GONE);
            mRestore.setVisibility(View.GONE);

            mTitle.setText(StringUtils.convertEmptyString(matchInfo.getItemInfo().getItemName()));
            resetLedStatus(false);
            resetCurrentLedStatus(false);
            resetTeamStatus();
            addToss();
            addPlayers(mateInfo1, mateInfo2);
            addBall(ballInfo);
            distributeViews();
            resetButtonStatus();
            setClickLimit();
            //第一局显示热身状态
            if (CommonMatchUtils.isFirstMatch(mContract.getMatchInfo())) {
                mStart.resetWarmStatus();
            }
            resetScoreBallNumber(EXCHANGE_BALL_COUNT);
        } catch (Exception e) {
            ToastUtils.showToast(this, Error._message(Error.MATCH_INVALIDATE_ERROR));
        }
    }

    /**
     * 开始比赛
     */
    @Override
    public void beginMatch() {
        // resetLedStatus(true) returns early when the match timer is already visible, as in later
        // games, so the guarded start at the end is what resumes a visible timer that is not
        // counting. The game timer is restarted from zero each time.
        resetButtonStatus();
        resetMemberStatus(true);
        resetLedStatus(true);
        resetCurrentLedStatus(true);
        //保存站位
        racketBeginBallAndPositionDTO = SaveFirstPositionUtils.savePingPongPosition(mContract.getMatchInfo(), racketBeginBallAndPositionDTO);
        resetReceiveAndSendBall();
        if (mLed != null && mContract != null && !mLed.isCounting() && mContract.getMatchInfo().getRace_status() == RaceStatus.GOING)
            mLed.start();
    }

    /**
     * 结束比赛
     */
    @Override
    public void endMatch() {
        // The activity finishes before the result screen opens. isNotRace is true when the API
        // type is anything but API_RACE. If reading the API type throws, it stays false.
        resetButtonStatus();
        resetLedStatus(false);
        resetCurrentLedStatus(false);
        this.finish();
        boolean isNotRace = false;
        try {
            isNotRace = mContract != null && mContract.getApiType() != APIType.API_RACE;
        } catch (Exception e) {
            Log.e(TAG, "endMatch: get api type params error!", e);
        }
        ScoreResultActivity.open(this, mContract.getMatchInfo(), isNotRace);
    }

    /**
     * 发起下一局
     */
    @Override
    public void readyForNext() {
        // Between games this dims the add buttons, redraws the score, goes back to two serves and
        // opens an open-ended rest countdown. It then stops and clears the game timer before the
        // next game's data is reset.
        enableAddScore(false);
        resetButtonStatus();
        mPause.setVisibility(View.VISIBLE);
        resetTeamStatus();
        resetMemberStatus(false);
        //恢复每次发两球
        resetScoreBallNumber(2);
        //局间休息
        showPauseCountingDownDialog("局间休息", -1, false);

        if (mCurrentLed != null) {
            mCurrentLed.stop();
            mCurrentLed.resetText();
        }
        //重置开启交换状态
        can_auto_open = true;
        // performClick goes through onViewClicked's iv_action_change case, so the contract swaps
        // the team sides. The button is hidden right after the swap.
        mExchange.performClick();
        mExchange.setVisibility(View.GONE);
        // Next-game positions are rebuilt from the layout saved in beginMatch.
        PingPongResetUtils.resetPingPongDataForNext(mContract.getMatchInfo(), racketBeginBallAndPositionDTO);
    }

    @Override
    public void enableAddScore(boolean intercept) {
        // With intercept true both add buttons drop to 0.7 alpha, and a click on the start button
        // runs startClick. startClick opens the end, warm-up or begin dialog depending on the
        // match state.
        mAddOne.setAlpha(intercept ? 0.7f : 1f);
        mAddTwo.setAlpha(intercept ? 0.7f : 1f);
        if (intercept)
            mStart.performClick();
    }

    private void distributeViews() {
        // post defers the move until the view has been laid out, so PosAnimator can use real
        // sizes. Failures are ignored so one bad place cannot stop the rest.
        mBall.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mAnimator.moveTo(mBall, mContract.getMatchInfo().getBallInfo().getPosition());
                } catch (Exception ignored) {}
            }
        });
        for (final VMember member : mVMembers) {
            member.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mAnimator.moveTo(member, CommonPlayerPosUtils.getPlacepos(member.getPlayer().getPlayerId(), mContract.getMatchInfo()));
                    } catch (Exception ignored) {}
                }
            });
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void distributeViews(MessageEvent event) {
        try {
            if (event.msgid == Constants.MSG_DISTRIBUTE_VIEW) {
                resetTeamStatus();
                distributeViews();
            }
            if (event.msgid == Constants.MSG_MATCH_RESTORE) {
                MatchInfo matchInfo = mContract.getMatchInfo();
                int autoScore = matchInfo.getConfig().getAutoChangeNum();
                int playerOneScore = matchInfo.getMateScoreOne().getTotalScore();
                int playerTwoScore = matchInfo.getMateScoreTwo().getTotalScore();
                // True right after an undo from a tie at the auto number. For example, with
                // autoScore 10 the scores are now 9:10 or 10:9.
                boolean is_plus_one = (playerOneScore == autoScore - 1 && playerTwoScore == autoScore) || (playerOneScore == autoScore && playerTwoScore == autoScore - 1);
                // Only an automatically opened single-serve mode is reverted. The serve count
                // returns to 2 and the serve counter restarts at 0.
                if (OPEN_EXCHANGE_TYPE == 1 && is_plus_one) {
                    OPEN_EXCHANGE_TYPE = -1;
                    resetScoreBallNumber(2);
                    mContract.getMatchInfo().getBallInfo().setPlayerNum(0);
                }
                resetTeamStatus();
                distributeViews();
            }
            if (event.msgid == Constants.MSG_LED_PAUSE && mLed != null) {
                mLed.pause();
            } else if (event.msgid == Constants.MSG_LED_RESUME && mLed != null && !mLed.isCounting() && CommonMatchUtils.isMatchGoing(mContract.getMatchInfo())) {
                mLed.start();
            }
            if (event.msgid == Constants.MSG_UPDATE_MEMBER_BRAND) {
                resetTeamStatus();
                resetMemberBrandNum();
            }
            if (event.msgid == Constants.MSG_UPDATE_MEMBER_WHITE_BRAND) {
                resetTeamStatus();
                resetMemberBrandNum();
                // Tells the server about a 60-second countdown and queues TIMER_1_MIN_TASK for 60
                // 000 ms later. The handler sends the cancel notice when that message arrives.
                ContestActionCountingDownStart.notifyServerStart(mContract.getMatchInfo(), 1 * 60);
                handler.sendEmptyMessageDelayed(TIMER_1_MIN_TASK, 1 * 60 * 1000);
            }
            if (event.msgid == Constants.MSG_UPDATE_MEMBER_CANCEL_WHITE_BRAND) {
                resetTeamStatus();
                resetMemberBrandNum();
                // Removing all callbacks and messages drops the pending one-minute task before the
                // cancel is sent now.
                handler.removeCallbacksAndMessages(null);
                ContestActionCountingDownCancel.notifyServerCancel(mContract.getMatchInfo());
            }
        } catch (Exception e) { Log.e(TAG, "distributeViews error --> " + e.toString(), e);}
    }

    private void addToss() {
        // The intro flip starts 500 ms after setup with a random result of -1 or 1. The click
        // listener that runs TossUtils is only attached inside that delayed runnable, so taps
        // before then do not start a toss.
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
                    public void onClick(View v) {
                        TossUtils.startToss(mToss, mContract.getMatchInfo());
                    }
                });
            }
        }, 500);
    }

    private void addBall(IBallInfo ballInfo) {
        mBall.setBallInfo(ballInfo);
        mBall.setRaceType(RaceType.PINGPONG);
        // The ball touch listener consumes every touch and only moves the ball before play.
        mBall.setOnTouchListener(ballMovingListener);
    }

    private void addPlayers(IMateInfo mateInfoTeamOne, IMateInfo mateInfoTeamTwo) {
        // Team one's members are created first, then team two's, and mVMembers keeps that order.
        IBallInfo ballInfo = mContract.getMatchInfo().getBallInfo();
        mVMembers = new ArrayList<>();
        for (PlayerInfo player : mateInfoTeamOne.getPlayers()) {
            VMember member = VMember.createForPingPong(this);
            // The serving player's badge shows the balls left in the turn. For example, 2 -
            // playerNum 1 = 1.
            if (ballInfo.getPlayerId() == player.getPlayerId()) {
                member.setBallCount(EXCHANGE_BALL_COUNT - ballInfo.getPlayerNum());
            }
            member.setPlayer(player);
            member.setCheck(mateInfoTeamOne.getIsCheckIn());
            member.setOnTouchListener(memberMovingListener);
            mVMembers.add(member);
            mRoot.addView(member, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        for (PlayerInfo player : mateInfoTeamTwo.getPlayers()) {
            VMember member = VMember.createForPingPong(this);
            if (ballInfo.getPlayerId() == player.getPlayerId()) {
                member.setBallCount(EXCHANGE_BALL_COUNT - ballInfo.getPlayerNum());
            }
            member.setPlayer(player);
            member.setCheck(mateInfoTeamTwo.getIsCheckIn());
            member.setOnTouchListener(memberMovingListener);
            mVMembers.add(member);
            mRoot.addView(member, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        for (final VMember member : mVMembers) {
            member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //比赛进行中显示动作对话框，否则显示队员对话框
                    if (mContract.getMatchInfo().getRace_status() == RaceStatus.GOING) {
                        showActionDialog(member.getPlayer());
                    } else {
                        showMemberDialog(member.getPlayer());
                    }
                }
            });
        }
    }

    /** 设置点击事件 */
    @OnClick({R.id.btn_one_add, R.id.btn_two_add, R.id.iv_action_restore, R.id.btn_start, R.id.iv_action_change, R.id.iv_action_back, R.id.iv_action_history, R.id.iv_action_pause, R.id.tv_title, R.id.iv_rotate_ball})
    public void onViewClicked(View view) {
        // The add and restore buttons give haptic feedback after handing the action to the
        // contract.
        switch (view.getId()) {
            case R.id.btn_one_add:
                mContract.addLeftScore();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;
            case R.id.btn_two_add:
                mContract.addRightScore();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;
            case R.id.iv_action_restore:
                mContract.restoreScore();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;
            case R.id.btn_start:
                startClick();
                break;
            case R.id.iv_action_change:
                mContract.exchangeTeamSide();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;
            case R.id.iv_action_back:
                finishActivityWithCheckRaceStatus();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;
            case R.id.iv_action_history:
                showHistoryDialog();
                break;
            case R.id.iv_action_pause:
                showPauseCountingDownDialog("暂停计时", - 1, false);
                break;
            case R.id.tv_title:
                showInfoDialog();
                break;
            case R.id.iv_rotate_ball:
                // Toggles between 2 and 1 serves and restarts the serve counter at 0.
                // OPEN_EXCHANGE_TYPE is set after resetScoreBallNumber, because switching back to
                // 2 would otherwise leave it at -1. Auto opening is blocked until readyForNext.
                resetScoreBallNumber(EXCHANGE_BALL_COUNT == 2 ? 1 : 2);
                mContract.getMatchInfo().getBallInfo().setPlayerNum(0);
                OPEN_EXCHANGE_TYPE = 2;
                can_auto_open = false;
                break;
        }
    }

    //比分连点限制
    private void setClickLimit() {
        // Only the two add buttons and the undo button are wrapped in TouchProxy. The other
        // controls react to every tap.
        mAddOne.setOnTouchListener(new TouchProxy(this));
        mAddTwo.setOnTouchListener(new TouchProxy(this));
        mRestore.setOnTouchListener(new TouchProxy(this));
    }

    private void resetTeamStatus() {
        try {
            // fillMateScores writes every score text view and returns the two game scores, which
            // drive the single-serve check. Ball badges are refreshed last so they reflect the new
            // totals. Errors are only logged.
            MatchInfo matchInfo = mContract.getMatchInfo();
            Pair<Integer, Integer> pair = ActivityUtils.fillMateScores(matchInfo, mNum, mScoreOne, mScoreTwo, mMatchScoreOne, mMatchScoreTwo, mBattleScoreOne, mBattleScoreTwo);
            enableExpediteSystem(matchInfo, pair);
            ActivityUtils.fillTeamNames(matchInfo, mTeamOneName, mTeamTwoName, mTeamOneColor, mTeamTwoColor);
            resetMemberBallNum(matchInfo);
        } catch (Exception e) { Log.e(TAG, "resetTeamStatus: " + e.toString(), e);}
    }

    /**
     * Opens single serve only when auto opening is still allowed, autoScore is positive, both game
     * scores equal autoScore and two serves are currently in use. With autoScore 10, the switch
     * happens at 10:10. At 11:11 the count is already 1 and the check returns early.
     */
    private void enableExpediteSystem(MatchInfo matchInfo, Pair<Integer, Integer> pair) {
        int score_one = pair.getLeft();
        int score_two = pair.getRight();
        int autoScore = matchInfo.getConfig().getAutoChangeNum();
        //单发快速系统开关
        if (!can_auto_open || autoScore <= 0 || score_one != score_two || score_one != autoScore || EXCHANGE_BALL_COUNT != 2)
            return;
        resetScoreBallNumber(1);
        mContract.getMatchInfo().getBallInfo().setPlayerNum(0);
        // Set after the call, since resetScoreBallNumber(1) leaves the type untouched.
        OPEN_EXCHANGE_TYPE = 1;
    }

    private void resetButtonStatus() {
        // While the match is going, the toss and side-swap controls are hidden and the scoring,
        // pause, undo and serve-ball controls are shown. Otherwise the reverse applies.
        MatchInfo matchInfo = mContract.getMatchInfo();
        boolean is_match_going = CommonMatchUtils.isMatchGoing(matchInfo);
        boolean is_match_not_beginning = CommonMatchUtils.isMatchNotBeginning(matchInfo);
        mStart.resetRaceStatusForBadminton(matchInfo.getRace_status(), matchInfo.getCutGameNum());
        mToss.setVisibility(is_match_going ? View.GONE : View.VISIBLE);
        mPause.setVisibility(is_match_going ? View.VISIBLE : View.GONE);
        mRestore.setVisibility(is_match_going ? View.VISIBLE : View.GONE);
        mAddContainer.setVisibility(is_match_going ? View.VISIBLE : View.GONE);
        mScoreContainer.setVisibility(is_match_going ? View.VISIBLE : View.INVISIBLE);
        mServeBall.setVisibility(is_match_going ? View.VISIBLE : View.GONE);
        mExchange.setVisibility(is_match_going ? View.GONE : View.VISIBLE);
        // After the first game, while the next one has not begun, the scores stay visible and the
        // toss stays hidden.
        if (matchInfo.getCutGameNum() > 1 && is_match_not_beginning) {
            mScoreContainer.setVisibility(View.VISIBLE);
            mToss.setVisibility(View.GONE);
        } else {
            mScoreContainer.setVisibility(is_match_going ? View.VISIBLE : View.INVISIBLE);
        }
        if (mBall != null) mBall.setCheckDone(is_match_going);
    }

    private void resetMemberStatus(boolean checked) {
        for (VMember member : mVMembers) {
            member.setCheckDone(checked);
        }
    }

    private void resetMemberBallNum(MatchInfo matchInfo) {
        IPlayerId ballInfo = matchInfo.getBallInfo();
        // Total points plus one gives the number of the coming rally. An odd number means the
        // first serve of a pair (2 balls), an even number the second (1 ball). At 0:0 the rally is
        // 1, so 2 balls; at 1:0 it is 2, so 1 ball.
        int playerNum = matchInfo.getMateScoreOne().getTotalScore() + matchInfo.getMateScoreTwo().getTotalScore() + 1;
        int ballNum = playerNum % 2 == 0 ? 1 : 2;
        for (VMember member : mVMembers) {
            PlayerInfo playerInfo = member.getPlayer();
            // Every member who is not the current server gets -1. In single-serve mode the server
            // always shows 1.
            if (playerInfo == null || playerInfo.getPlayerId() != ballInfo.getPlayerId()) {
                member.setBallCount(-1);
                continue;
            }
            if (EXCHANGE_BALL_COUNT == 1) {
                member.setBallCount(1);
            } else {
                member.setBallCount(ballNum);
            }
        }
    }

    private void resetMemberBrandNum() {
        for (VMember member : mVMembers) {
            PlayerInfo playerInfo = member.getPlayer();
            if (playerInfo != null) {
                member.setWhiteBrand(playerInfo.getWhiteBrandCut());
                member.setYellowBrand(playerInfo.getYellowBrandCut());
                // Both red-yellow counts are summed into one badge. For example, 1 + 1 shows 2.
                member.setRedYellowBrand(playerInfo.getRedYellowBrand1Cut() + playerInfo.getRedYellowBrand2Cut());
            }
        }
    }

    /** 重置比赛计时状态 */
    private void resetLedStatus(boolean start) {
        // Returns early when the timer is already in the requested state, so repeated calls do not
        // restart the whole-match time. The container goes INVISIBLE rather than GONE, so it keeps
        // its layout space.
        if (start && mLed.getVisibility() == View.VISIBLE) return;
        if (!start && mLed.getVisibility() == View.GONE) return;
        mLed.setVisibility(start ? View.VISIBLE : View.GONE);
        mLedContainer1.setVisibility(start ? View.VISIBLE : View.INVISIBLE);
        if (start) {
            mLed.resetBaseTimer();
            mLed.start();
        } else {
            mLed.stop();
        }
    }

    /** 重置本局计时状态 */
    private void resetCurrentLedStatus(boolean start) {
        // Unlike the match timer, there is no early return here, so every start call resets the
        // game time to zero.
        mCurrentLed.setVisibility(start ? View.VISIBLE : View.GONE);
        mLedContainer2.setVisibility(start ? View.VISIBLE : View.INVISIBLE);
        if (start) {
            mCurrentLed.resetBaseTimer();
            mCurrentLed.start();
        } else {
            mCurrentLed.stop();
            mCurrentLed.resetText();
        }
    }

    /** 设置每次发球的球数（1或2） */
    private void resetScoreBallNumber(int ballCount) {
        // Every change of serve count goes through this method, so the badges, the rotate flag and
        // the selected state of the serve-ball icon stay in step. Returning to 2 clears
        // OPEN_EXCHANGE_TYPE, so callers that set a type must do it after this call.
        EXCHANGE_BALL_COUNT = ballCount;
        resetMemberBallNum(mContract.getMatchInfo());
        mRotateFlag.setVisibility(EXCHANGE_BALL_COUNT == 1 ? View.VISIBLE : View.GONE);
        mServeBall.setSelected(EXCHANGE_BALL_COUNT == 1);
        if (EXCHANGE_BALL_COUNT == 2) {
            OPEN_EXCHANGE_TYPE = -1;
        }
    }

    /** 开始比赛时按站位记录非单打选手的编号：
     * 1 站在左下或右上
     * 2 站在左上或右下 */
    private void resetReceiveAndSendBall() {
        // Singles are skipped. In doubles, LEFT_BOTTOM or RIGHT_TOP gives number 1 and LEFT_TOP or
        // RIGHT_BOTTOM gives number 2. Players on a BACK place keep the number they had. The drag
        // listener compares these numbers to choose opponents' places.
        MatchInfo matchInfo = mContract.getMatchInfo();
        if (matchInfo.getConfig().getFightType() == FightType.SINGLE) {
            return;
        }
        List<PlayerInfo> playerOneList = matchInfo.getMateOne().getPlayers();
        List<PlayerInfo> playerTwoList = matchInfo.getMateTwo().getPlayers();
        for (PlayerInfo player : playerOneList) {
            PlacePos position = player.getPosition();
            if (position == PlacePos.LEFT_BOTTOM || position == PlacePos.RIGHT_TOP) {
                player.setNumbers(1);
            } else if (position == PlacePos.LEFT_TOP || position == PlacePos.RIGHT_BOTTOM) {
                player.setNumbers(2);
            }
        }
        for (PlayerInfo player : playerTwoList) {
            PlacePos position = player.getPosition();
            if (position == PlacePos.LEFT_BOTTOM || position == PlacePos.RIGHT_TOP) {
                player.setNumbers(1);
            } else if (position == PlacePos.LEFT_TOP || position == PlacePos.RIGHT_BOTTOM) {
                player.setNumbers(2);
            }
        }
    }

    /**
     * One listener instance serves all members, so these fields hold the state of the drag in
     * progress. lastX/lastY track the previous event, and oldX/oldY keep the press point for the
     * tap test.
     */
    private View.OnTouchListener memberMovingListener = new View.OnTouchListener() {
        int lastX;
        int lastY;
        int oldX, oldY;
        boolean is_moving = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            MatchInfo matchInfo = mContract.getMatchInfo();
            // Dragging is ignored during play and in singles, and the view then handles the touch
            // normally.
            if (matchInfo.getRace_status() == RaceStatus.GOING || matchInfo.getConfig().getFightType() == FightType.SINGLE) {
                return false;
            }
            if (!(v instanceof VMember)) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    oldX = (int) event.getRawX();
                    oldY = (int) event.getRawY();
                    is_moving = false;
                    // ACTION_DOWN returns false, so the view still tracks the press and can turn
                    // it into a click.
                    break;
                case MotionEvent.ACTION_MOVE:{
                    is_moving = true;
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    // The new place is clamped inside mRoot. With a root 1000 px wide and a member
                    // 100 px wide, left stays between 0 and 900.
                    float left = v.getX() + dx;
                    float top = v.getY() + dy;
                    if (left < 0) {
                        left = 0;
                    } else if (left > mRoot.getWidth() - v.getWidth()) {
                        left = mRoot.getWidth() - v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                    } else if (top > mRoot.getHeight() - v.getHeight()) {
                        top = mRoot.getHeight() - v.getHeight();
                    }
                    v.setX(left);
                    v.setY(top);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_UP:
                    VMember member = (VMember) v;
                    PlayerInfo playerInfo = member.getPlayer();
                    playerInfo = CommonPlayerPosUtils.getPlayer(matchInfo, playerInfo.getPlayerId());
                    PlacePos pos = playerInfo.getPosition();
                    Rect rect = new Rect();
                    //选手中心点所在的站位区域
                    member.getGlobalVisibleRect(rect);
                    int centerX = (rect.right + rect.left) / 2;
                    int centerY = (rect.top + rect.bottom) / 2;
                    // The member's center is tested against all six zones in turn, so a later zone
                    // wins if zones overlap. With no hit, the player keeps the stored position.
                    if (mAnimator.isContainsMemberRect(PlacePos.LEFT_TOP, centerX, centerY)) {
                        pos = PlacePos.LEFT_TOP;
                    }
                    if (mAnimator.isContainsMemberRect(PlacePos.LEFT_BOTTOM, centerX, centerY)) {
                        pos = PlacePos.LEFT_BOTTOM;
                    }
                    if (mAnimator.isContainsMemberRect(PlacePos.LEFT_BACK, centerX, centerY)) {
                        pos = PlacePos.LEFT_BACK;
                    }
                    if (mAnimator.isContainsMemberRect(PlacePos.RIGHT_TOP, centerX, centerY)) {
                        pos = PlacePos.RIGHT_TOP;
                    }
                    if (mAnimator.isContainsMemberRect(PlacePos.RIGHT_BOTTOM, centerX, centerY)) {
                        pos = PlacePos.RIGHT_BOTTOM;
                    }
                    if (mAnimator.isContainsMemberRect(PlacePos.RIGHT_BACK, centerX, centerY)) {
                        pos = PlacePos.RIGHT_BACK;
                    }

                    mAnimator.moveTo(member, pos);
                    // When the contract returns true, the member snaps to whatever position the
                    // stored player now holds. When it returns false, places are rearranged here.
                    if (!mContract.exchangePlayerPosition(pos, member.getPlayer().getPlayerId())) {
                        //1、先记录持球选手的位置
                        PlacePos ballPos = CommonPlayerPosUtils.getPlayer(matchInfo, matchInfo.getBallInfo().getPlayerId()).getPosition();
                        //其他选手的新位置
                        PlacePos old = null;
                        //更改位置
                        playerInfo.setPosition(pos);
                        // The dragged player's number, set by resetReceiveAndSendBall, decides
                        // where opponents go. Number 0 leaves opponents where they are.
                        int currentNumber = playerInfo.getNumbers();
                        for (final VMember m : mVMembers) {
                            // In any fight type other than DOUBLE, the loop ends at once and only
                            // the dragged player's position changes.
                            if (matchInfo.getConfig().getFightType() != FightType.DOUBLE) {
                                break;
                            }
                            PlayerInfo p = CommonPlayerPosUtils.getPlayer(matchInfo, m.getPlayer().getPlayerId());
                            if (p == null) continue;
                            if (p.getMateOneOrTwo() == member.getPlayer().getMateOneOrTwo()) {
                                if (playerInfo.getPlayerId() == p.getPlayerId()) {
                                    continue;
                                }
                                //同队队友互换站位
                                if (pos == PlacePos.LEFT_TOP) {
                                    old = PlacePos.LEFT_BOTTOM;
                                } else if (pos == PlacePos.LEFT_BOTTOM) {
                                    old = PlacePos.LEFT_TOP;
                                } else if (pos == PlacePos.RIGHT_TOP) {
                                    old = PlacePos.RIGHT_BOTTOM;
                                } else if (pos == PlacePos.RIGHT_BOTTOM) {
                                    old = PlacePos.RIGHT_TOP;
                                }
                                mAnimator.moveTo(m, old);
                                p.setPosition(old);
                            } else {
                                if (currentNumber == 0) {
                                    continue;
                                }
                                int eNumber = p.getNumbers();
                                // An opponent with the same number goes to the diagonal place, and
                                // one with the other number to the straight-across place. A
                                // number-1 player dragged to LEFT_TOP sends an opponent numbered 1
                                // to RIGHT_BOTTOM and one numbered 2 to RIGHT_TOP.
                                boolean isSafe = eNumber == currentNumber;
                                if (pos == PlacePos.LEFT_TOP) {
                                    old = isSafe ? PlacePos.RIGHT_BOTTOM : PlacePos.RIGHT_TOP;
                                } else if (pos == PlacePos.LEFT_BOTTOM) {
                                    old = isSafe ? PlacePos.RIGHT_TOP : PlacePos.RIGHT_BOTTOM;
                                } else if (pos == PlacePos.RIGHT_TOP) {
                                    old = isSafe ? PlacePos.LEFT_BOTTOM : PlacePos.LEFT_TOP;
                                } else if (pos == PlacePos.RIGHT_BOTTOM) {
                                    old = isSafe ? PlacePos.LEFT_TOP : PlacePos.LEFT_BOTTOM;
                                }
                                mAnimator.moveTo(m, old);
                                p.setPosition(old);
                            }

                        }
                        //球交给原持球位置上的选手
                        PlayerInfo positionPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, ballPos);
                        matchInfo.getBallInfo().setPlayerId(positionPlayer.getPlayerId());
                        resetScoreBallNumber(EXCHANGE_BALL_COUNT);
                    } else {
                        mAnimator.moveTo(member, playerInfo.getPosition());
                    }
                    int dx = Math.abs((int) event.getRawX()-oldX);
                    int dy = Math.abs((int) event.getRawY()-oldY);
                    // When the finger lifts within 10 px of the first touch point on both axes,
                    // the event is not consumed. That lets the click listener open its dialog.
                    if (dx < 10 && dy < 10) {
                        is_moving = false;
                    }
                    break;
            }
            return is_moving;
        }
    };

    /**
     * Before play the ball can be dragged, and this listener always returns true, so the ball
     * never gets a click.
     */
    private View.OnTouchListener ballMovingListener = new View.OnTouchListener() {
        int lastX;
        int lastY;
        int oldX, oldY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mContract.getMatchInfo().getRace_status() == RaceStatus.GOING) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    oldX = (int) event.getRawX();
                    oldY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //offset
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    float left = v.getX() + dx;
                    float top = v.getY() + dy;
                    // The clamping is the same as for members and keeps the ball inside mRoot.
                    if (left < 0) {
                        left = 0;
                    } else if (left > mRoot.getWidth() - v.getWidth()) {
                        left = mRoot.getWidth() - v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                    } else if (top > mRoot.getHeight() - v.getHeight()) {
                        top = mRoot.getHeight() - v.getHeight();
                    }
                    v.setX(left);
                    v.setY(top);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    //放球区域
                    Rect rect = new Rect();
                    mBall.getGlobalVisibleRect(rect);
                    int centerX = (rect.right + rect.left) / 2;
                    int centerY = (rect.top + rect.bottom) / 2;
                    PlacePos pos = mContract.getMatchInfo().getBallInfo().getPosition();
                    // Only the LEFT_BOTTOM and RIGHT_TOP mat zones accept the ball. A drop
                    // elsewhere puts it back at its stored position.
                    if (mAnimator.isContainsMattsRect(PlacePos.LEFT_BOTTOM, centerX, centerY)) {
                        pos = PlacePos.LEFT_BOTTOM;
                    }
                    if (mAnimator.isContainsMattsRect(PlacePos.RIGHT_TOP, centerX, centerY)) {
                        pos = PlacePos.RIGHT_TOP;
                    }
                    mAnimator.moveTo(mBall, pos);
                    // When the contract returns true, the ball snaps to the position it stores.
                    // Otherwise only the ball badges are refreshed.
                    if (mContract.exchangeBallPosition(pos)) {
                        mAnimator.moveTo(mBall, mContract.getMatchInfo().getBallInfo().getPosition());
                    } else {
                        resetScoreBallNumber(EXCHANGE_BALL_COUNT);
                    }
                    break;
            }
            return true;
        }
    };

    private void startClick() {
        // The start button does three things. During play it opens the end dialog. In the first
        // game, the first press shows the warm-up countdown and the second press opens the begin
        // dialog. In later games it goes straight to the begin dialog.
        if (CommonMatchUtils.isMatchGoing(mContract.getMatchInfo())) {
            showEndDialog();
            return;
        }
        if (CommonMatchUtils.isFirstMatch(mContract.getMatchInfo()) && !has_show_warm) {
            showPauseCountingDownDialog("热身计时", - 1, false);
            mStart.resetRaceStatusForBadminton(mContract.getMatchInfo().getRace_status(), mContract.getMatchInfo().getCutGameNum());
            has_show_warm = true;
            return;
        }
        showBeginDialog();
    }


    /**
     * Message code queued by the white-card event one minute ahead.
     */
    private static final int TIMER_1_MIN_TASK = 999;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cancel notice is sent for any message that arrives, without checking msg.what.
            ContestActionCountingDownCancel.notifyServerCancel(mContract.getMatchInfo());
        }
    };

    @Override
    public void showErrorExit(String msg) {
        // The dialog cannot be cancelled, so Exit, which also finishes the activity, is the only
        // way out. An empty message is replaced by a default error text, and any failure to show
        // the dialog is ignored.
        if (exitDialog != null)
            return;
        try {
            exitDialog = new AlertDialog.Builder(this).setTitle("比赛提示")
                    .setCancelable(false)
                    .setMessage(msg.isEmpty() ? "比赛数据初始化错误，退出重试" : msg)
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create();
            exitDialog.show();
        } catch (Exception ignore) {}
    }

    @Override
    public AppCompatActivity getContext() {
        // Hands this activity to the contract wherever it needs a context.
        return this;
    }
}
