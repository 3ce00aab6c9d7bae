/*
 * Runs the volleyball scoring screen: it checks the match data held by VolleyContract, lays out
 * court slots and substitute areas for 3 to 6 players a side, and turns taps, ball drags and
 * EventBus messages into contract calls and view updates. Match state lives in the MatchInfo
 * returned by mContract.getMatchInfo(). mVMembers holds the player views: court-slot views first
 * (left side, then right), then the free-role players of team one, then team two. mAnimator moves
 * those views and the ball to PlacePos anchors. onCreate must pass its checks before prepareMatch
 * runs, and resetBaseLayout must create mAnimator before any posted move uses it. A side change
 * rewrites each view's PlacePos through a mirror table chosen by player count, then re-animates
 * the views and asks the contract to swap the team sides.
 */
package com.bradador.scoreboardV2.mvp.view;

import android.app.AlertDialog;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.bradador.badminton.view.LEDView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.business.requests.ContestActionCountingDownCancel;
import com.bradador.scoreboardV2.business.requests.ContestActionCountingDownStart;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.PosAnimator;
import com.bradador.scoreboardV2.commons.utils.common.CommonClickUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonMateUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.common.TossUtils;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballMateUtils;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballMemberStandingNoUtils;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballNextUtils;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballPlayerFreeUtils;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballResetUtils;
import com.bradador.scoreboardV2.commons.widget.TouchProxy;
import com.bradador.scoreboardV2.commons.widget.VBall;
import com.bradador.scoreboardV2.commons.widget.VCountingDownTimer;
import com.bradador.scoreboardV2.commons.widget.VMember;
import com.bradador.scoreboardV2.commons.widget.VStart;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;
import com.bradador.scoreboardV2.mvp.contract.ICommonContract;
import com.bradador.scoreboardV2.mvp.contract.VolleyContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VolleyScoreActivity extends BaseScoreActivity<ICommonContract> implements IVVolley {

    public static final String TAG = VolleyScoreActivity.class.getSimpleName();

    /**
     * Every VMember is added to this view at runtime with ConstraintLayout params. Its width and
     * height also bound where the ball can be dragged.
     */
    @BindView(R.id.root)
    ViewGroup mRoot;

    // 中间标题
    @BindView(R.id.tv_title)
    TextView mTitle;
    // 工具栏
    @BindViews({R.id.iv_action_back, R.id.iv_action_pause, R.id.iv_action_restore, R.id.iv_action_change})
    List<View> tools;
    // 场地中间的球
    @BindView(R.id.ball)
    VBall mBall;
    // 左队名
    @BindView(R.id.tv_one)
    TextView mTeamOneName;
    /**
     * The two colour swatches are only made visible by resetTeamStatus, and only when the rule
     * asks for cloth colour and both side colours are non-empty. Nothing in this class hides them
     * again.
     */
    @BindView(R.id.v_one_color)
    View mTeamOneColor;
    // 右队名
    @BindView(R.id.tv_two)
    TextView mTeamTwoName;
    @BindView(R.id.v_two_color)
    View mTeamTwoColor;
    // 左侧容器
    @BindViews({R.id.container_one_one, R.id.container_two_one, R.id.container_three_one,
                    R.id.container_four, R.id.container_five, R.id.container_four_one, R.id.container_five_one})
    List<View> leftContainers;
    // 右侧容器
    @BindViews({R.id.container_one_two, R.id.container_two_two, R.id.container_three_two,
                    R.id.container_four_two, R.id.container_five_two, R.id.container_four_three, R.id.container_five_three})
    List<View> rightContainers;
    // 门
    @BindView(R.id.toss)
    TossImageView mToss;
    // 左侧记分
    @BindView(R.id.btn_one_add)
    View mAddOne;
    /**
     * Shows the total of whichever score record currently has position LEFT, not necessarily team
     * one; mScoreTwo does the same for RIGHT.
     */
    @BindView(R.id.tv_one_score)
    TextView mScoreOne;
    // 中间开始
    @BindView(R.id.btn_start)
    VStart mStart;
    // 右侧记分
    @BindView(R.id.btn_two_add)
    View mAddTwo;
    @BindView(R.id.tv_two_score)
    TextView mScoreTwo;
    // 左场地右场地（左右队暂停/换人）
    @BindView(R.id.tv_left_team_change)
    TextView mLeftTeamChange;
    /**
     * Labels read "暂停(n)", where n is the size of that side's pauses list. Each team-pause tap
     * appends a timestamp to that list, and resetPauseNChangeNum empties it.
     */
    @BindView(R.id.tv_left_team_pause)
    TextView mLeftTeamPause;
    @BindView(R.id.tv_right_team_change)
    TextView mRightTeamChange;
    @BindView(R.id.tv_right_team_pause)
    TextView mRightTeamPause;

    // 左右两侧界外替补区域
    @BindView(R.id.container_one_four)
    View mLeftFreeContainerOne;
    /**
     * resetBaseLayout shows these free-area containers one by one for occupied slots, but
     * addPlayers later sets all six to VISIBLE.
     */
    @BindView(R.id.container_two_four)
    View mLeftFreeContainerTwo;
    @BindView(R.id.container_three_four)
    View mLeftFreeContainerThree;
    @BindView(R.id.container_one_five)
    View mRightFreeContainerOne;
    @BindView(R.id.container_two_five)
    View mRightFreeContainerTwo;
    @BindView(R.id.container_three_five)
    View mRightFreeContainerThree;

    // 上下小记分以及暂停按钮
    @BindView(R.id.score_container)
    View mScoreContainer;
    /**
     * Add, pause, undo and score containers are switched together by resetButtonStatus according
     * to whether the match is going.
     */
    @BindView(R.id.add_container)
    View mAddContainer;
    @BindView(R.id.pause_container)
    View mPause;
    @BindView(R.id.restore_container)
    View mRestore;
    // led
    @BindView(R.id.led)
    LEDView mLed;
    /**
     * Per-set clock. readyForNext stops and clears it while leaving mLed alone, and beginMatch
     * resets and restarts it.
     */
    @BindView(R.id.led_current)
    LEDView mCurrentLed;
    // countLed
    @BindView(R.id.countLed)
    LEDView mCountLed;
    // 倒计时
    @BindView(R.id.countLedDown)
    VCountingDownTimer mCountDownLed;
    // 显示led的容器
    @BindView(R.id.led_container1)
    View mLedContainer1;
    /**
     * Containers become INVISIBLE rather than GONE when their LED is hidden, so they keep their
     * layout space.
     */
    @BindView(R.id.led_container2)
    View mLedContainer2;


    /**
     * One dispatcher serves the toolbar, score, start, title and team-pause buttons. Score, undo,
     * side change and back add a keyboard-tap haptic; start, pause timing and title do not.
     */
    @OnClick({R.id.btn_start, R.id.btn_one_add, R.id.btn_two_add, R.id.iv_action_pause, R.id.iv_action_restore, R.id.iv_action_change, R.id.iv_action_back, R.id.tv_title, R.id.tv_left_team_pause, R.id.tv_right_team_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                startClick();
                break;
            case R.id.btn_one_add:
                // The button is tied to a screen side, not a team. The contract decides which team
                // the point belongs to.
                mContract.addLeftScore();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;
            case R.id.btn_two_add:
                mContract.addRightScore();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;
            case R.id.iv_action_pause:
                showPauseTimingDialog("暂停计时", false);
                break;
            case R.id.iv_action_restore:
                mContract.restoreScore();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;
            case R.id.iv_action_change:
                // 两侧交换
                exchangeSide();
                exchangeFreeSide();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;
            case R.id.iv_action_back:
                // Leaving goes through the base class's race-status check rather than calling
                // finish directly.
                finishActivityWithCheckRaceStatus();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;
            case R.id.tv_title:
                showInfoDialog();
                break;
            case R.id.tv_left_team_pause:
                // The dialog opens first, then a timestamp is appended to the left team's pauses
                // list. Any exception aborts the remaining steps, so the label refresh, server
                // notice and delayed vibration only run if the timestamp was recorded.
                try {
                    showPauseCountingDownDialog("暂停计时", 99, false);
                    CommonPlayerPosUtils.getMateByPos(mContract.getMatchInfo(), PlacePos.LEFT).getPauses().add(System.currentTimeMillis());
                    resetTeamStatus();
                    // 通知服务器
                    ContestActionCountingDownStart.notifyServerStart(mContract.getMatchInfo(), 30);
                    vibrate();
                } catch (Exception e) {
                    Log.e(TAG, "onViewClicked: " + e.toString(), e);
                }
                break;
            case R.id.tv_right_team_pause:
                // Same sequence as the left pause, applied to the team whose position is RIGHT.
                try {
                    showPauseCountingDownDialog("暂停计时", 99, false);
                    CommonPlayerPosUtils.getMateByPos(mContract.getMatchInfo(), PlacePos.RIGHT).getPauses().add(System.currentTimeMillis());
                    resetTeamStatus();
                    // 通知服务器
                    ContestActionCountingDownStart.notifyServerStart(mContract.getMatchInfo(), 30);
                    vibrate();
                } catch (Exception e) {
                    Log.e(TAG, "onViewClicked: " + e.toString(), e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set once the warm-up timing dialog has been offered in the first set, so the next start tap
     * goes straight to the begin dialog. The flag lives only in this activity instance.
     */
    private boolean has_show_warm = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The system bar is hidden before the layout is inflated and bound.
        super.onCreate(savedInstanceState);
        hideSystemBar();
        setContentView(R.layout.activity_volley_score_board);
        ButterKnife.bind(this);
        // Registration happens before mContract is assigned. Any sticky MessageEvent that EventBus
        // delivers on registration therefore reaches a handler whose try/catch absorbs failures
        // from the null contract.
        EventBus.getDefault().register(this);
        // mRaceType is inherited state that marks this screen as volleyball.
        mRaceType = RaceType.VOLLEY;

        // 1.初始化数据
        mContract = new VolleyContract(this);
        // Each failure below shows a non-cancelable dialog whose only button finishes the
        // activity. It then returns before prepareMatch, so the contract never prepares a match it
        // cannot show.
        if (mContract.getMatchInfo() == null) {
            showErrorExit("比赛数据初始化失败！请退出重试");
            return;
        }

        // A non-null result is a reason text describing why the player data is not ready; null
        // means the data passed.
        String msg = VolleyballMateUtils.isVolleyPlayersDataReady(mContract.getMatchInfo());
        if (msg != null) {
            showErrorExit(msg+",请联系编排裁判确认参赛队员信息");
            return;
        }

        int playerNums = mContract.getMatchInfo().getConfig().getFightTypeNum();

        // Only 3 to 6 players a side have layouts and mirror tables in this class. For example, 2
        // or 7 ends at the error dialog.
        if (playerNums >= 3 && playerNums <= 6) {
            resetBaseLayoutByPlayerNums();
        } else {
            showErrorExit("不支持的人数类型,请联系编排裁判确认参赛队员人数信息");
            return;
        }

        // 准备比赛
        mContract.prepareMatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // When getMatchInfo() returned null in onCreate, the chained call throws here, and the
            // empty catch keeps onResume from crashing.
            if (mLed != null && mContract != null && mContract.getMatchInfo().getRace_status() == RaceStatus.GOING)
                mLed.start();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the main match LED is paused. It restarts in onResume when the race is GOING.
        if (mLed != null)
            mLed.pause();
    }

    @Override
    protected void onDestroy() {
        if (mLed != null) mLed.stop();
        // The contract may be null if super.onCreate or view binding failed before it was created,
        // so it is checked before exitRecord.
        if(mContract!=null)mContract.exitRecord(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 根据人数隐藏多余的场地区域
    public void resetBaseLayoutByPlayerNums() {
        // The containers are hidden by index in leftContainers and rightContainers, whose bind
        // order is one_one, two_one, three_one, four, five, four_one, five_one (and the matching
        // right ids).
        try {
            int playerNums = mContract.getMatchInfo().getConfig().getFightTypeNum();
            Log.e(TAG, "resetBaseLayoutByPlayerNums: " + playerNums);
            // With 3 players, indices 0, 6 and 5 are hidden, leaving indices 1 to 4 on each side.
            // With 4 players, indices 0 and 6 go. With 5, only index 6 goes. With 6 or any other
            // count, nothing is hidden.
            if (playerNums == 3) {
                leftContainers.get(0).setVisibility(View.GONE);
                leftContainers.get(leftContainers.size() - 1).setVisibility(View.GONE);
                leftContainers.get(leftContainers.size() - 2).setVisibility(View.GONE);
                rightContainers.get(0).setVisibility(View.GONE);
                rightContainers.get(rightContainers.size() - 1).setVisibility(View.GONE);
                rightContainers.get(rightContainers.size() - 2).setVisibility(View.GONE);

            } else if (playerNums == 4) {
                leftContainers.get(0).setVisibility(View.GONE);
                leftContainers.get(leftContainers.size() - 1).setVisibility(View.GONE);
                rightContainers.get(0).setVisibility(View.GONE);
                rightContainers.get(rightContainers.size() - 1).setVisibility(View.GONE);
            } else if (playerNums == 5) {// 只隐藏最后一个分区
                // A failed lookup, such as a missing config, is logged and leaves every container
                // visible.
                leftContainers.get(leftContainers.size() - 1).setVisibility(View.GONE);
                rightContainers.get(rightContainers.size() - 1).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "resetBaseLayoutByPlayerNums: " + e.toString(), e);
        }
    }

    /**
     * resetBaseLayout must run first because it creates mAnimator, and addPlayers' posted moves
     * and distributeViews use it. addPlayers must fill mVMembers before distributeViews walks the
     * list.
     */
    @Override
    public void initView() {
        // 0.重置基础布局
        resetBaseLayout();
        // 1.设置工具栏
        setTools();
        // 2.添加toss
        addToss();
        // 主要是注册球位置的移动
        addBall();
        // 3.添加队员vmember,左队在前,右队在后
        addPlayers();
        // 4.添加counting
        resetLedStatus(false);
        resetCurrentLedStatus(false);
        // 5.底部两队名称及状态
        resetTeamStatus();
        // 5.9 重置按钮状态
        resetButtonStatus();
        // 6.分发球和队员的位置
        distributeViews();
        // 7.8 设置限定的点击等待事件
        setClickLimit();
        // 最后检测下是否需要热身
        if (CommonMatchUtils.isFirstMatch(mContract.getMatchInfo()))
            mStart.resetWarmStatus();

        // 初始化声音播放器
        SoundPlayUtils.init(this);

        // The listener below fires for the countdown used during set breaks and toolbar starts.
        // done hides the timer; it does not reset the timer.
        mCountDownLed.reset(180000);
        mCountDownLed.addCountingDownListener(new VCountingDownTimer.CountingDownListener() {
            @Override
            public void done() {
                // 时间用完
                mCountDownLed.setVisibility(View.GONE);
            }

            @Override
            public void countMills(long mills) {
                // The window is 200 wide around 150000, in the same units as the 180000 passed to
                // reset. A tick that does not land exactly on 150000 still triggers, though more
                // than one tick inside the window vibrates again.
                if (mills >= 149900 && mills <= 150100) {
                    // 提示震动
                    SoundPlayUtils.vibrate(500);
                }
            }
        });
    }

    /**
     * lockPlayerPosition reads each view's current slot, so it must follow the member refresh and
     * precede initMembers. It is skipped unless the match is going and forced substitution is on.
     */
    @Override
    public void beginMatch() {
        // 1.按钮状态变化
        resetButtonStatus();
        // 2.队员状态
        resetMemberStatus(true);
        // 3.开始统计时间
        resetLedStatus(true);
        // Unlike mLed, the per-set LED has no visibility guard, so each set start resets its base
        // timer and restarts it from zero.
        resetCurrentLedStatus(true);
        // 4.锁定队员位置
        lockPlayerPosition();
        // 5.指定开球方
        mContract.getMatchInfo().setData(mContract.getMatchInfo().getBallInfo().getMateOneOrTwo());
        // 6.初始化member的站位
        VolleyballMemberStandingNoUtils.initMembers(mContract.getMatchInfo(), mVMembers);
        // Toolbar count-up and countdown LEDs from the break are hidden once play begins. They are
        // not stopped here.
        mCountLed.setVisibility(View.GONE);
        mCountDownLed.setVisibility(View.GONE);
        // resetLedStatus(true) returns early if mLed is already visible. This second check
        // restarts it when it is visible but paused, for example after a team-pause, provided the
        // race is GOING.
        if (mLed != null&&mContract!=null)
            if(!mLed.isCounting()&&mContract.getMatchInfo().getRace_status() == RaceStatus.GOING)
                mLed.start();
    }

    /**
     * finish() only schedules destruction, so this activity is still a valid context for opening
     * ScoreResultActivity afterwards.
     */
    @Override
    public void endMatch() {

        resetButtonStatus();
        resetLedStatus(false);
        resetCurrentLedStatus(false);
        finish();
        boolean isFreeEdit = false;
        // isFreeEdit is true for any API type other than API_RACE. It stays false if reading the
        // type throws.
        try {
            isFreeEdit = mContract.getApiType() != APIType.API_RACE;
        } catch (Exception e) {
            Log.e(TAG, "endMatch: get api type params error!");
        }
        ScoreResultActivity.open(this, mContract.getMatchInfo(), isFreeEdit);

    }

    @Override
    public void readyForNext() {
        // 1.设置加时信息
        if (mContract.getMatchInfo().getConfig().getTotalMatchNums() == mContract.getMatchInfo().getCutGameNum()) {
            // Overtime is switched to GOING when getCutGameNum() equals getTotalMatchNums(), for
            // example 3 and 3. Otherwise its status is left as it was.
            mContract.getMatchInfo().getOverTimeInfo().setStatus(RaceStatus.GOING);
        }
        // 2.重置换人次数和暂停次数
        resetPauseNChangeNum();
        // 3.初始化队员可以进行换人
        releasePlayerPosition();
        // 4.按钮状态变化
        enableAddScore(false);
        // enableAddScore(false) only resets the add buttons' alpha here; it does not trigger the
        // start button.
        resetButtonStatus();
        // 5.更新队伍状态
        resetTeamStatus();
        // 6.队员状态
        resetMemberStatus(false);
        // 7.休息暂停提示
        mCountDownLed.reset(180000);
        // The break countdown was reset just before this dialog, so a later toolbar start begins
        // from the full value.
        showPauseCountingDownDialog("局间休息", 3, true);
        // The per-set clock is cleared now, at the break, rather than at the next beginMatch.
        if (mCurrentLed != null) {
            mCurrentLed.stop();
            mCurrentLed.resetText();
        }
        // Sides swap at every set break. exchangeSide mirrors each view's slot and asks the
        // contract to swap team sides. resetVolleyDataForNext and resetAllMemberView then rebuild
        // player positions for the next set.
        exchangeSide();
        exchangeFreeSide();
        // 更新member
        VolleyballNextUtils.resetVolleyDataForNext(mContract.getMatchInfo());
        resetAllMemberView();
    }

    @Override
    public void enableAddScore(boolean enable) {
        // Alpha is 0.7 when enable is true and 1.0 otherwise.
        mAddOne.setAlpha(enable ? 0.7f : 1.0f);
        mAddTwo.setAlpha(enable ? 0.7f : 1.0f);
        // Passing true also clicks the start button, which reaches startClick through the bound
        // onViewClicked.
        if (enable) mStart.performClick();
    }

    /**
     * Once created, the dialog is kept and never cleared, so only the first error message is shown
     * for the life of the activity.
     */
    private AlertDialog exitDialog;

    @Override
    public void showErrorExit(String content) {
        if (exitDialog != null) return;
        try {
            // An empty message falls back to a generic text. A null message throws inside the try,
            // is swallowed, and leaves exitDialog null, so a later call can still show a dialog.
            exitDialog = new AlertDialog.Builder(this)
                    .setTitle("比赛提示")
                    .setCancelable(false)
                    .setMessage(content.isEmpty() ? "比赛数据初始化错误，退出重试" : content)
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

        }
    }

    @Override
    public AppCompatActivity getContext() {
        return this;
    }

    /**
     * Touches on the two add buttons and the undo container go through a TouchProxy. How clicks
     * are limited is decided inside that class.
     */
    private void setClickLimit() {
        mAddOne.setOnTouchListener(new TouchProxy(this));
        mAddTwo.setOnTouchListener(new TouchProxy(this));
        mRestore.setOnTouchListener(new TouchProxy(this));
    }

    private void setTools() {
        mAddContainer.setVisibility(View.GONE);
        mScoreContainer.setVisibility(View.GONE);
        mStart.setVisibility(View.VISIBLE);
        for (View v : tools) v.setVisibility(View.GONE);
        // The tools list is bound in the order back, pause, restore, change, so index 2 leaves
        // only the restore icon visible.
        tools.get(2).setVisibility(View.VISIBLE);
    }

    /**
     * The two gate images become the toss faces. After a 500 ms delay one automatic flip runs: a
     * non-zero RandomUtil.nextInt(2) picks result -1, and zero picks 1.
     */
    private void addToss() {
        mToss.setFrontDrawable(getResources().getDrawable(R.drawable.gate_balck));
        mToss.setReversetDrawable(getResources().getDrawable(R.drawable.gate_red));
        mToss.postDelayed(() -> {
            mToss.setInterpolator(new DecelerateInterpolator())
                    .setDuration(1000)
                    .setCircleCount(1)
                    .setXAxisDirection(-1)
                    .setYAxisDirection(0)
                    .setZAxisDirection(0)
                    .setResult(RandomUtil.nextInt(2) != 0 ? -1 : 1)
                    .startToss();

            // The tap handler is attached only when the delayed flip starts, so taps on the toss
            // in the first 500 ms do nothing.
            mToss.setOnClickListener(v -> TossUtils.startToss(this.mToss, this.mContract.getMatchInfo()));
        }, 500);
    }

    // 主要是注册球位置的移动
    private void addBall() {
        mBall.setBallInfo(mContract.getMatchInfo().getBallInfo());
        mBall.setRaceType(RaceType.VOLLEY);
        // The drag listener ignores touches while the race is GOING; see ballMovingListener.
        mBall.setOnTouchListener(ballMovingListener);
    }

    /**
     * Court-slot views have outer set to true and a PlacePos tag naming their side. Free-role
     * player views have outer set to false. Several methods filter on that flag, so the order and
     * flags set in addPlayers matter.
     */
    private List<VMember> mVMembers;

    private void addPlayers() {
        // Only the first playerNums entries of each slot array are used. For 3 players the left
        // side gets FRONT_TWO, FRONT_THREE and MIDDLE_THREE. For 5 players it gets the first five
        // of the six-slot list.
        int playerNums = mContract.getMatchInfo().getConfig().getFightTypeNum();
        mVMembers = new ArrayList<>();
        PlacePos[] left = null;
        PlacePos[] right = null;
        // The right arrays list RIGHT_MIDDLE_ONE where the left arrays list LEFT_MIDDLE_THREE.
        // This matches the mirror pairs used by exchangeSide.
        if (playerNums < 5) {
            // 当是4人和3人的时候前二或前三
            left = new PlacePos[]{PlacePos.LEFT_FRONT_TWO, PlacePos.LEFT_FRONT_THREE, PlacePos.LEFT_MIDDLE_THREE, PlacePos.LEFT_MIDDLE_TWO};
            right = new PlacePos[]{PlacePos.RIGHT_FRONT_TWO, PlacePos.RIGHT_FRONT_THREE, PlacePos.RIGHT_MIDDLE_ONE, PlacePos.RIGHT_MIDDLE_TWO};
        } else {
            // 当是5或6人的时候前三
            left = new PlacePos[]{PlacePos.LEFT_FRONT_ONE, PlacePos.LEFT_FRONT_TWO, PlacePos.LEFT_FRONT_THREE, PlacePos.LEFT_MIDDLE_THREE, PlacePos.LEFT_MIDDLE_TWO, PlacePos.LEFT_MIDDLE_ONE};
            right = new PlacePos[]{PlacePos.RIGHT_FRONT_ONE, PlacePos.RIGHT_FRONT_TWO, PlacePos.RIGHT_FRONT_THREE, PlacePos.RIGHT_MIDDLE_ONE, PlacePos.RIGHT_MIDDLE_TWO, PlacePos.RIGHT_MIDDLE_THREE};
        }
        // All six free containers are made visible here, overriding the per-slot visibility set
        // earlier in resetBaseLayout.
        mLeftFreeContainerOne.setVisibility(View.VISIBLE);
        mLeftFreeContainerTwo.setVisibility(View.VISIBLE);
        mLeftFreeContainerThree.setVisibility(View.VISIBLE);
        mRightFreeContainerOne.setVisibility(View.VISIBLE);
        mRightFreeContainerTwo.setVisibility(View.VISIBLE);
        mRightFreeContainerThree.setVisibility(View.VISIBLE);

        // 场上各位置的队员
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ScreenUtils.dip2px(this, 85), ScreenUtils.dip2px(this, 100));
        // Court views are 85 by 100 dp. Free-player views below are 85 dp wide with wrapped
        // height.
        for (int i = 0; i < playerNums; i++) {

            VMember member = new VMember(this, false);
            member.setPlacepos(left[i]);
            member.setOuter(true);
            member.setRaceType(RaceType.VOLLEY);
            // The tag holds the side, not the slot. exchangeSide flips it, and the click handler
            // passes it to the choose-player dialog.
            member.setTag(PlacePos.LEFT);
            mVMembers.add(member);
            mRoot.addView(member, lp);
        }
        for (int i = 0; i < playerNums; i++) {
            VMember member = new VMember(this, false);
            member.setPlacepos(right[i]);
            member.setOuter(true);
            member.setRaceType(RaceType.VOLLEY);
            member.setTag(PlacePos.RIGHT);
            mVMembers.add(member);
            mRoot.addView(member, lp);
        }

        ConstraintLayout.LayoutParams lp2 = new ConstraintLayout.LayoutParams(ScreenUtils.dip2px(this, 85), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // 界外队员-->更新数据的时候需要考虑到
        for (PlayerInfo playerInfo : mContract.getMatchInfo().getMateOne().getPlayers()) {
            if (playerInfo.getRole() == Constants.VOLLEY_PLAYER_FREE) {
                // A free-role player whose position is only the team side gets no view of its own.
                if (playerInfo.getPosition() != PlacePos.LEFT && playerInfo.getPosition() != PlacePos.RIGHT) {
                    VMember member = new VMember(this, false);
                    member.setRaceType(RaceType.VOLLEY);
                    member.setPlayer(playerInfo);
                    member.setOuter(false);
                    member.setCheckDone(true);
                    // The check state shown comes from the team's check-in flag, not from the
                    // individual player.
                    member.setCheck(mContract.getMatchInfo().getMateOne().getIsCheckIn());
                    mVMembers.add(member);
                    mRoot.addView(member, lp2);
                }
            }
        }
        for (PlayerInfo playerInfo : mContract.getMatchInfo().getMateTwo().getPlayers()) {
            if (playerInfo.getRole() == Constants.VOLLEY_PLAYER_FREE) {
                if (playerInfo.getPosition() != PlacePos.LEFT && playerInfo.getPosition() != PlacePos.RIGHT) {
                    VMember member = new VMember(this, false);
                    member.setRaceType(RaceType.VOLLEY);
                    member.setPlayer(playerInfo);
                    member.setOuter(false);
                    member.setCheckDone(true);
                    member.setCheck(mContract.getMatchInfo().getMateTwo().getIsCheckIn());
                    mVMembers.add(member);
                    mRoot.addView(member, lp2);
                }
            }
        }

        // 点击事件
        for (VMember member : mVMembers) {
            member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fast repeat click is dropped. A view with no tag is also ignored.
                    if (!CommonClickUtils.isNotFastClick()) return;
                    if (member.getTag() == null) return;
                    // 找到当前member的位置
                    PlacePos selectPos = null;
                    // Court views carry their side as the tag, so the dialog opens for that side.
                    if (member.getTag() instanceof PlacePos) {
                        selectPos = (PlacePos) member.getTag();
                    } else if (member.getTag() instanceof PlayerInfo) {
                        // 还需要检测是否进行了强制替换队员
                        MatchInfo matchInfo = mContract.getMatchInfo();
                        PlayerInfo previousPlayer = null;
                        MatchLimit rule = (MatchLimit) matchInfo.getConfig().getRule();
                        // The forced-substitution restore needs four things: the rule is on, the
                        // view is outer, the view's last player id differs from its current
                        // player, and a last id was recorded (-1 means none).
                        if (rule.isVolleyForceSubstitutionPlayers() && member.isOuter() && member.getLastPlayerId() != member.getPlayer().getPlayerId() && member.getLastPlayerId() != -1) {
                            // 获取之前在该位置的队员
                            previousPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, member.getLastPlayerId());
                            // If the previous player now stands only on the team side, the two are
                            // swapped back without a dialog. For example, last id 12 and current
                            // id 15 gives exchangeVolleyRestoreFreePlayer(matchInfo, 15, 12), the
                            // view shows player 12, and that team's change count goes up by 1.
                            if (previousPlayer != null && (previousPlayer.getPosition() == PlacePos.LEFT || previousPlayer.getPosition() == PlacePos.RIGHT)) {
                                // 之前的人不在场上位置,直接换回,并增加换人次数
                                VolleyballPlayerFreeUtils.exchangeVolleyRestoreFreePlayer(matchInfo, member.getPlayer().getPlayerId(), previousPlayer.getPlayerId());
                                member.setPlayer(previousPlayer);
                                mContract.notifyDataToWeb();
                                member.clearLastPlayerId();
                                IMateInfo mateInfo = CommonMateUtils.getIMateInfo(mContract.getMatchInfo(), previousPlayer.getPlayerId());
                                mateInfo.setTeamChangeNum(mateInfo.getTeamChangeNum() + 1);
                                resetTeamStatus();
                                return;
                            } else {
                                // In any other case the marker is dropped and the click falls
                                // through to the normal dialog.
                                previousPlayer = null;
                                member.clearLastPlayerId();
                            }
                        }
                        // The dialog is opened for the side of the team that owns the clicked
                        // player.
                        if (previousPlayer == null)
                            selectPos = CommonMateUtils.getIMateInfo(matchInfo, member.getPlayer().getPlayerId()).getPosition();
                    }
                    Log.e(TAG, "onClick: " + selectPos);
                    showChoosePlayerDialog(selectPos);
                }
            });
            // 长按输出调试信息
            member.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The player is looked up again in MatchInfo, so the log shows the stored
                    // position rather than the view's copy.
                    String debugInfo = "long click:" + member.getPlacepos() + "/" + member.getLastPlayerId();
                    if (member.getPlayer() != null) {
                        PlayerInfo player = CommonPlayerPosUtils.getPlayer(mContract.getMatchInfo(), member.getPlayer().getPlayerId());
                        debugInfo += "/" + player.getName() + "/" + player.getPlayerId() + "/" + player.getPosition();
                    }
                    Log.e(TAG, "onLongClick: " + debugInfo);
                    // Returning true consumes the long press, so the normal click handler does not
                    // also fire.
                    return true;
                }
            });

            // Free-player views are moved after layout by posting. A missing player, or a player
            // whose position is only LEFT or RIGHT, falls back to the view's own placepos.
            if (!member.isOuter()) {
                member.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PlacePos placePos = null;
                            if (member.getPlayer() != null)
                                placePos = CommonPlayerPosUtils.getPlacepos(member.getPlayer().getPlayerId(), mContract.getMatchInfo());
                            if (placePos == null || placePos == PlacePos.LEFT || placePos == PlacePos.RIGHT)
                                placePos = member.getPlacepos();//---》没有位置时使用默认的位置
                            mAnimator.moveTo(member, placePos);
                            member.setPlacepos(placePos);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }
    /**
     * Created in resetBaseLayout from mRoot; it is null until then.
     */
    private PosAnimator mAnimator;

    /**
     * Team one is only checked against LEFT_FREE slots and team two only against RIGHT_FREE slots.
     */
    private void resetBaseLayout() {

        IMateInfo one = mContract.getMatchInfo().getMateOne();
        IMateInfo two = mContract.getMatchInfo().getMateTwo();
        // 1.显示左替补队员和右替补
        for (PlayerInfo playerInfo : one.getPlayers()) {
            if (playerInfo.getRole() == Constants.VOLLEY_PLAYER_FREE) {
                if (playerInfo.getPosition() == PlacePos.LEFT_FREE_ONE)
                    mLeftFreeContainerOne.setVisibility(View.VISIBLE);
                if (playerInfo.getPosition() == PlacePos.LEFT_FREE_TWO)
                    mLeftFreeContainerTwo.setVisibility(View.VISIBLE);
                if (playerInfo.getPosition() == PlacePos.LEFT_FREE_THREE)
                    mLeftFreeContainerThree.setVisibility(View.VISIBLE);
            }
        }
        for (PlayerInfo playerInfo : two.getPlayers()) {
            if (playerInfo.getRole() == Constants.VOLLEY_PLAYER_FREE) {
                if (playerInfo.getPosition() == PlacePos.RIGHT_FREE_ONE)
                    mRightFreeContainerOne.setVisibility(View.VISIBLE);
                if (playerInfo.getPosition() == PlacePos.RIGHT_FREE_TWO)
                    mRightFreeContainerTwo.setVisibility(View.VISIBLE);
                if (playerInfo.getPosition() == PlacePos.RIGHT_FREE_THREE)
                    mRightFreeContainerThree.setVisibility(View.VISIBLE);
            }
        }

        // Built on mRoot, which now has its visibility set, so the animator's slot geometry is
        // tied to this root.
        mAnimator = PosAnimator.createPosAnimatorOfVolleyball(mRoot);
    }

    // 根据比赛是否进行中切换按钮的显示
    private void resetButtonStatus() {
        // One flag drives the whole toggle. The toss is shown before play, and pause, undo, score
        // and team buttons are shown during play.
        MatchInfo matchInfo = mContract.getMatchInfo();

        boolean isGaming = CommonMatchUtils.isMatchGoing(matchInfo);

        mStart.resetRaceStatusForVolleyball(matchInfo, matchInfo.getConfig().getRaceType());
        mToss.setVisibility(isGaming ? View.GONE : View.VISIBLE);
        mPause.setVisibility(isGaming ? View.VISIBLE : View.GONE);
        mRestore.setVisibility(isGaming ? View.VISIBLE : View.GONE);

        mAddContainer.setVisibility(isGaming ? View.VISIBLE : View.GONE);
        // When the match is not going, the score row is INVISIBLE rather than GONE, so it keeps
        // its space.
        mScoreContainer.setVisibility(isGaming ? View.VISIBLE : View.INVISIBLE);

        mLeftTeamChange.setVisibility(isGaming ? View.VISIBLE : View.GONE);
        mLeftTeamPause.setVisibility(isGaming ? View.VISIBLE : View.GONE);
        mRightTeamChange.setVisibility(isGaming ? View.VISIBLE : View.GONE);
        mRightTeamPause.setVisibility(isGaming ? View.VISIBLE : View.GONE);

        // The ball is marked checked only during play.
        if (mBall != null) mBall.setCheckDone(isGaming);

        mCountLed.setTextSizeUsingSp2Px(18);
    }

    // 显示并启动,或隐藏并停止比赛计时
    private void resetLedStatus(boolean isGaming) {
        // The visibility checks make repeated calls no-ops. Calling with true twice does not reset
        // the match clock, and the second call keeps the elapsed time.
        if (isGaming && mLed.getVisibility() == View.VISIBLE) return;
        if (!isGaming && mLed.getVisibility() == View.GONE) return;

        mLed.setVisibility(isGaming ? View.VISIBLE : View.GONE);
        mLedContainer1.setVisibility(isGaming ? View.VISIBLE : View.INVISIBLE);
        if (isGaming) {
            mLed.resetBaseTimer();
            mLed.start();
        } else {
            mLed.stop();
        }
    }

    /**
     * There is no guard here, so every call with true restarts the per-set clock from its base.
     */
    private void resetCurrentLedStatus(boolean isGaming) {
        mCurrentLed.setVisibility(isGaming ? View.VISIBLE : View.GONE);
        mLedContainer2.setVisibility(isGaming ? View.VISIBLE : View.INVISIBLE);
        if (isGaming) {
            mCurrentLed.resetBaseTimer();
            mCurrentLed.start();
        } else {
            mCurrentLed.stop();
            mCurrentLed.resetText();
        }
    }

    /**
     * Teams map to screen sides by their position. A team whose position is neither LEFT nor RIGHT
     * leaves that side's name empty and its counts at 0. Any exception is logged, and the labels
     * already set are kept.
     */
    private void resetTeamStatus() {

        try {
            MatchInfo matchInfo = mContract.getMatchInfo();
            // 项目名称
            mTitle.setText(StringUtils.convertEmptyString(matchInfo.getItemInfo().getItemName()));
            // 当前得分
            String leftTotalScore = "";
            String rightTotalScore = "";

            // Scores come from separate score records (getMateScoreOne and getMateScoreTwo), each
            // placed by its own position. For example, if score two is on LEFT with total 14,
            // mScoreOne shows "14".
            if (matchInfo.getMateScoreOne().getPosition() == PlacePos.LEFT) {
                leftTotalScore = String.valueOf(matchInfo.getMateScoreOne().getTotalScore());
            } else if (matchInfo.getMateScoreOne().getPosition() == PlacePos.RIGHT) {
                rightTotalScore = String.valueOf(matchInfo.getMateScoreOne().getTotalScore());
            }

            if (matchInfo.getMateScoreTwo().getPosition() == PlacePos.LEFT) {
                leftTotalScore = String.valueOf(matchInfo.getMateScoreTwo().getTotalScore());
            } else if (matchInfo.getMateScoreTwo().getPosition() == PlacePos.RIGHT) {
                rightTotalScore = String.valueOf(matchInfo.getMateScoreTwo().getTotalScore());
            }
            // 设置得分
            mScoreOne.setText(leftTotalScore);
            mScoreTwo.setText(rightTotalScore);

            String leftName = "";
            String leftColor = "";
            String rightName = "";
            String rightColor = "";

            // 当前的队伍名称
            IMateInfo one = matchInfo.getMateOne();
            IMateInfo two = matchInfo.getMateTwo();
            // 当前换人次数
            int leftChangeNum = 0;
            int rightChangeNum = 0;
            // 当前暂停次数
            int leftPause = 0;
            int rightPause = 0;
            // If both teams report the same side, the team-two values set afterwards overwrite
            // team one's.
            if (one.getPosition() == PlacePos.LEFT) {
                leftName = StringUtils.convertEmptyString(one.getTeamName());
                leftColor = StringUtils.convertEmptyString(one.getTeamColor());
                leftChangeNum = one.getTeamChangeNum();
                leftPause = one.getPauses().size();
            } else if (one.getPosition() == PlacePos.RIGHT) {
                rightName = StringUtils.convertEmptyString(one.getTeamName());
                rightColor = StringUtils.convertEmptyString(one.getTeamColor());
                rightChangeNum = one.getTeamChangeNum();
                rightPause = one.getPauses().size();
            }

            if (two.getPosition() == PlacePos.LEFT) {
                leftName = StringUtils.convertEmptyString(two.getTeamName());
                leftColor = StringUtils.convertEmptyString(two.getTeamColor());
                leftChangeNum = two.getTeamChangeNum();
                leftPause = two.getPauses().size();
            } else if (two.getPosition() == PlacePos.RIGHT) {
                rightName = StringUtils.convertEmptyString(two.getTeamName());
                rightColor = StringUtils.convertEmptyString(two.getTeamColor());
                rightChangeNum = two.getTeamChangeNum();
                rightPause = two.getPauses().size();
            }

            mTeamOneName.setText(leftName);
            mTeamTwoName.setText(rightName);
            // The rule object is cast to MatchLimit; a rule of another type throws and is only
            // logged.
            if (((MatchLimit) matchInfo.getConfig().getRule()).isNeedClothColor() && !leftColor.isEmpty() && !rightColor.isEmpty()) {
                mTeamOneColor.setBackgroundColor(AppUtils.getTeamColor(leftColor));
                mTeamTwoColor.setBackgroundColor(AppUtils.getTeamColor(rightColor));

                mTeamOneColor.setVisibility(View.VISIBLE);
                mTeamTwoColor.setVisibility(View.VISIBLE);
            }

            // Counts are the current set's values, because readyForNext clears both counters.
            mLeftTeamPause.setText("暂停(" + leftPause + ")");
            mRightTeamPause.setText("暂停(" + rightPause + ")");
            mLeftTeamChange.setText("换人(" + leftChangeNum + ")");
            mRightTeamChange.setText("换人(" + rightChangeNum + ")");

        } catch (Exception e) {
            Log.e(TAG, "resetTeamStatus: " + e.toString(), e);
        }
    }

    /**
     * The first pass gives each free view whoever now stands at its slot. Each court view records
     * its current player as lastPlayerId, which the click handler's restore relies on, and is then
     * cleared. The second pass refills the court views by position, and lockPlayerPosition then
     * stores their slots.
     */
    private void resetMember() {
        // 从实时的info中获取到队员数据,而不是从自身的mArray中,--》他们对应的位置数据就被修改了
        IMateInfo one = mContract.getMatchInfo().getMateOne();
        IMateInfo two = mContract.getMatchInfo().getMateTwo();

        // 非outer的队员直接获取对应位置的人,outer的队员记下上一个队员后清空
        for (VMember member : mVMembers) {
            if (!member.isOuter()) {
                PlayerInfo playerInfo = CommonPlayerPosUtils.getPlayer(mContract.getMatchInfo(), member.getPlacepos());
                if (playerInfo != null)
                    member.setPlayer(playerInfo);
            } else {
                if (member.getPlayer() != null)
                    member.setLastPlayerId(member.getPlayer().getPlayerId());
                member.clearPlayer();
            }
        }
        // A court view still holding a player after clearPlayer uses that player's stored
        // position. Otherwise it uses its own slot. Every player of either team at that position
        // is assigned, and team two's match is applied last.
        for (VMember member : mVMembers) {
            if (!member.isOuter()) continue;
            PlayerInfo player = null;
            if (member.getPlayer() != null)
                player = CommonPlayerPosUtils.getPlayer(mContract.getMatchInfo(), member.getPlayer().getPlayerId());
            // 按位置重新设置队员
            PlacePos myPlacepos = null;
            if (player != null)
                myPlacepos = player.getPosition();
            else
                myPlacepos = member.getPlacepos();
            for (PlayerInfo playerInfo : one.getPlayers()) {
                if (myPlacepos == playerInfo.getPosition()) {
                    member.setPlayer(playerInfo);
                }
            }
            for (PlayerInfo playerInfo : two.getPlayers()) {
                if (myPlacepos == playerInfo.getPosition()) {
                    member.setPlayer(playerInfo);
                }
            }
        }
        // 重新设置一下锁定位置
        lockPlayerPosition();
    }

    // 将队员数据中的位置同步为member当前的位置
    private void resetPlayer() {
        // Each view's placepos is written into the player entry with the same id in either team,
        // but only when the stored position differs.
        MatchInfo matchInfo = mContract.getMatchInfo();
        IMateInfo one = matchInfo.getMateOne();
        IMateInfo two = matchInfo.getMateTwo();
        // Every view in mVMembers must hold a player here, since getPlayer() is dereferenced
        // without a check.
        for (VMember member : mVMembers) {
            int id = member.getPlayer().getPlayerId();
            PlacePos placePos = member.getPlacepos();
            for (int i = 0; i < one.getPlayers().size(); i++) {
                PlayerInfo temp = one.getPlayers().get(i);
                if (id == temp.getPlayerId() && placePos != temp.getPosition()) {
                    PlayerInfo temp2 = mContract.getMatchInfo().getMateOne().getPlayers().get(i);
                    temp2.setPosition(placePos);
                }
            }
            for (int i = 0; i < two.getPlayers().size(); i++) {
                PlayerInfo temp = two.getPlayers().get(i);
                if (id == temp.getPlayerId() && placePos != temp.getPosition()) {
                    PlayerInfo temp2 = mContract.getMatchInfo().getMateTwo().getPlayers().get(i);
                    temp2.setPosition(placePos);
                }
            }
        }
    }

    // 根据member的位置重新设置对应位置的队员
    private void resetRestorePlayer() {
        // Each court view takes the player whose stored position equals its slot. When several
        // match, the last one found, checking team two after team one, wins. It runs through
        // handler 100 ms after the last distributeViews move.
        MatchInfo matchInfo = mContract.getMatchInfo();
        IMateInfo one = matchInfo.getMateOne();
        IMateInfo two = matchInfo.getMateTwo();
        for (VMember member : mVMembers) {
            if (!member.isOuter()) continue;
            PlacePos placePos = member.getPlacepos();
            for (PlayerInfo temp : one.getPlayers()) {
                if (placePos == temp.getPosition()) {
                    member.setPlayer(temp);
                }
            }
            for (PlayerInfo temp : two.getPlayers()) {
                if (placePos == temp.getPosition()) {
                    member.setPlayer(temp);
                }
            }
        }
    }

    private void resetMemberStatus(boolean isGaming) {

    }

    /**
     * 比赛进行中且开启强制换人规则时,锁定队员位置
     */
    private void lockPlayerPosition() {
        // Lock positions are only recorded during play and when the forced-substitution rule is
        // on.
        if (!CommonMatchUtils.isMatchGoing(mContract.getMatchInfo())) return;
        if (!mContract.getMatchInfo().getConfig().getRule().isVolleyForceSubstitutionPlayers()) return;
        IMateInfo one = mContract.getMatchInfo().getMateOne();
        IMateInfo two = mContract.getMatchInfo().getMateTwo();
        // Each player found by id gets the slot its view currently shows as its lock position.
        for (VMember member : mVMembers) {
            PlacePos placePos = member.getPlacepos();
            int id = member.getPlayer().getPlayerId();

            for (int i = 0; i < one.getPlayers().size(); i++) {
                PlayerInfo temp = one.getPlayers().get(i);
                if (temp.getPlayerId() == id) {
                    PlayerInfo temp2 = mContract.getMatchInfo().getMateOne().getPlayers().get(i);
                    temp2.setLockPosition(placePos);
                }
            }
            for (int i = 0; i < two.getPlayers().size(); i++) {
                PlayerInfo temp = two.getPlayers().get(i);
                if (temp.getPlayerId() == id) {
                    PlayerInfo temp2 = mContract.getMatchInfo().getMateTwo().getPlayers().get(i);
                    temp2.setLockPosition(placePos);
                }
            }
        }
    }

    /**
     * 解除锁定位置,锁定位置设为队伍当前所在的一侧
     */
    private void releasePlayerPosition() {
        // Unlocking sets every player's lock position to its team's side, whatever slot the player
        // held.
        IMateInfo one = mContract.getMatchInfo().getMateOne();
        IMateInfo two = mContract.getMatchInfo().getMateTwo();
        for (int i = 0; i < one.getPlayers().size(); i++)
            mContract.getMatchInfo().getMateOne().getPlayers().get(i).setLockPosition(one.getPosition());
        for (int i = 0; i < two.getPlayers().size(); i++)
            mContract.getMatchInfo().getMateTwo().getPlayers().get(i).setLockPosition(two.getPosition());
    }

    /**
     * 重置暂停次数和换人次数
     */
    private void resetPauseNChangeNum() {
        // Clears both teams' substitution counts and pause timestamps; labels update only on the
        // next resetTeamStatus.
        mContract.getMatchInfo().getMateOne().setTeamChangeNum(0);
        mContract.getMatchInfo().getMateTwo().setTeamChangeNum(0);
        mContract.getMatchInfo().getMateOne().getPauses().clear();
        mContract.getMatchInfo().getMateTwo().getPauses().clear();
    }

    /**
     * Runs after exchangeSide and resetVolleyDataForNext at a set break, so team positions and
     * view slots are already mirrored.
     */
    private void resetAllMemberView() {
        releasePlayerPosition();
        resetPauseNChangeNum();
        //  1.清空outer的member的队员
        for (VMember member : mVMembers) {
            // Only court views are emptied. Each keeps its slot, and the cleared marker stops the
            // forced-substitution restore from firing across a set break.
            if (!member.isOuter()) continue;
            Log.e(TAG, "resetAllMemberView: " + member.getPlacepos());
            member.clearLastPlayerId();
            member.clearPlayer();
        }
        // 2.非自由人队员的位置重置为队伍所在的一侧
        IMateInfo one = mContract.getMatchInfo().getMateOne();
        IMateInfo two = mContract.getMatchInfo().getMateTwo();
        // Non-free players of both teams go back to the team side, leaving the court slots empty
        // in the data.
        for (int i = 0; i < one.getPlayers().size(); i++) {
            PlayerInfo temp = one.getPlayers().get(i);
            if (temp.getRole() != Constants.VOLLEY_PLAYER_FREE) {
                mContract.getMatchInfo().getMateOne().getPlayers().get(i).setPosition(one.getPosition());
            }
        }
        for (int i = 0; i < two.getPlayers().size(); i++) {
            PlayerInfo temp = two.getPlayers().get(i);
            if (temp.getRole() != Constants.VOLLEY_PLAYER_FREE) {
                mContract.getMatchInfo().getMateTwo().getPlayers().get(i).setPosition(two.getPosition());
            }
        }
        // 3.更新队员数据中的位置为member当前的位置,只更新非outer的
        for (VMember member : mVMembers) {
            // Free-role players take the mirrored slot of their view, because step 2 skipped them.
            if (member.isOuter()) continue;
            PlayerInfo temp = null;
            PlacePos placePos = member.getPlacepos();
            // Every free-player view must hold a player whose id exists in MatchInfo, or this
            // dereference throws.
            temp = CommonPlayerPosUtils.getPlayer(mContract.getMatchInfo(), member.getPlayer().getPlayerId());
            temp.setPosition(placePos);
        }
    }

    /**
     * Sticky and delivered on the main thread. Each msgid is tested with its own if, and every
     * failure is only logged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void distributeViews(MessageEvent eventMessage) {
        try {

            // The team labels are refreshed before the posted view moves run.
            if (eventMessage.msgid == Constants.MSG_DISTRIBUTE_VIEW) {
                // 更新队员信息
                resetTeamStatus();
                // 重新分发视图
                distributeViews();
            }
            // Resume also sends the cancel notice that pairs with the start notice sent on team
            // pause.
            if (eventMessage.msgid == Constants.MSG_LED_PAUSE) {
                if (mLed != null) mLed.pause();
            } else if (eventMessage.msgid == Constants.MSG_LED_RESUME) {
                // 通知服务器
                ContestActionCountingDownCancel.notifyServerCancel(mContract.getMatchInfo());
                if (mLed != null)
                    if (!mLed.isCounting())
                        mLed.start();

            }
            // Non-null data is required for a member update. A payload that is not a Map throws on
            // the cast and is logged.
            if (eventMessage.msgid == Constants.MSG_UPDATE_MEMBER && eventMessage.data != null) {
                Map updates = (Map) eventMessage.data;

                int stanardFightNum = mContract.getMatchInfo().getConfig().getFightTypeNum();
                // During play, fewer update entries than twice the player count only syncs data
                // positions from the views and stops. For example, with 6 a side the threshold is
                // 12, so 11 keys take this path, and no change is counted and no web notice is
                // sent.
                if (CommonMatchUtils.isMatchGoing(mContract.getMatchInfo()) && updates.keySet().size() < stanardFightNum * 2) {
                    // 更新队员
                    resetPlayer();
                    return;
                }
                // 1.更换数据,也是容错后的数据(中间必须参赛,界外可能有参赛有未参赛)
                VolleyballResetUtils.resetVolleyMatch(mContract.getMatchInfo(), updates);
                // 更新队员
                resetMember();
                // 考虑到强制换人的规则,需要重新判定一下,球的位置
                mContract.exchangeBall();

                // A change is counted only during play and when the event says data changed and
                // names a side. That side's team gains changeNum.
                if (CommonMatchUtils.isMatchGoing(mContract.getMatchInfo()) && eventMessage.dataChanged && eventMessage.position != null) {
                    ToastUtils.showToast(getContext(), "换人成功！");
                    CommonPlayerPosUtils.getMateByPos(mContract.getMatchInfo(), eventMessage.position).setTeamChangeNum(CommonPlayerPosUtils.getMateByPos(mContract.getMatchInfo(), eventMessage.position).getTeamChangeNum() + eventMessage.changeNum);
                }
                // 更新界面
                resetTeamStatus();
                // 通知网络
                mContract.notifyDataToWeb();
            }

            // restoreFreeSide first puts free views back on their team's side, distributeViews
            // then moves the court views, and exchangeFreeSide finally animates the free views to
            // their slots.
            if (eventMessage.msgid == Constants.MSG_MATCH_RESTORE) {
                restoreFreeSide();
                // 更新队员信息
                resetTeamStatus();
                // 重新分发视图
                distributeViews();
                // 最后调整为真实坐标系
                exchangeFreeSide();
            }
            // Toolbar LEDs are shown on start. Pausing leaves them visible.
            if (eventMessage.msgid == Constants.MSG_TOOLBAR_LED_START) {
                if (mCountLed != null) {
                    mCountLed.start();
                    mCountLed.setVisibility(View.VISIBLE);
                }
            }
            if (eventMessage.msgid == Constants.MSG_TOOLBAR_LED_PAUSE) {
                if (mCountLed != null) mCountLed.pause();
            }
            if (eventMessage.msgid == Constants.MSG_TOOLBAR_DOWN_LED_START) {
                if (mCountDownLed != null) {
                    mCountDownLed.start();
                    mCountDownLed.setVisibility(View.VISIBLE);
                }
            }
            if (eventMessage.msgid == Constants.MSG_TOOLBAR_DOWN_LED_PAUSE) {
                if (mCountDownLed != null) mCountDownLed.pause();
            }
        } catch (Exception e) {
            Log.e(TAG, "distributeViews error --> " + e.toString(), e);
        }
    }

    /**
     * Built on the thread that creates the activity, so the delayed vibration runs on that looper.
     */
    private Handler tickHandler = new Handler();

    private void vibrate() {
        if (tickHandler != null) {
            // Clearing every pending callback means a second pause tap within 5000 ms replaces the
            // first vibration instead of adding one.
            tickHandler.removeCallbacksAndMessages(null);
            tickHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SoundPlayUtils.vibrate(500);
                }
            }, 5000);
        }
    }

    private void distributeViews() {
        // The ball moves to the position stored in the ball info after layout, because the move is
        // posted.
        mBall.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mAnimator.moveTo(mBall, mContract.getMatchInfo().getBallInfo().getPosition());
                } catch (Exception e) {
                }
            }
        });
        for (VMember member : mVMembers) {
            member.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        PlacePos placePos = null;
                        // Only court views move here; free-player views return at once.
                        if (!member.isOuter()) return;
                        if (member.getPlayer() != null)
                            placePos = CommonPlayerPosUtils.getPlacepos(member.getPlayer().getPlayerId(), mContract.getMatchInfo());
                        // A player whose stored position is missing or only a side keeps the view
                        // at its current slot.
                        if (placePos == null || placePos == PlacePos.LEFT || placePos == PlacePos.RIGHT)
                            placePos = member.getPlacepos();
                        Log.e(TAG, "run: " + member.isOuter() + "/" + placePos + "/" + CommonMatchUtils.isMatchGoing(mContract.getMatchInfo()));
                        mAnimator.moveTo(member, placePos);
                        member.setPlacepos(placePos);
                        // Each posted move restarts the 100 ms timer, so resetRestorePlayer runs
                        // once, 100 ms after the last court view has moved.
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(0, 100);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Built when the activity is constructed, so messages are handled on that looper. The message
     * content is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            resetRestorePlayer();
        }
    };

    // 移动球的监听
    private View.OnTouchListener ballMovingListener = new View.OnTouchListener() {
        // lastX and lastY hold the previous raw pointer position, so each move step applies only
        // the delta since the last event.
        int lastX, lastY;
        int oldX, oldY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While the race is GOING the ball cannot be dragged. Returning false leaves the touch
            // unconsumed.
            if (mContract.getMatchInfo().getRace_status() == RaceStatus.GOING) return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //对于拖动，首先获得图片的x,y坐标
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    //首次移动前的坐标一直不变
                    oldX = (int) event.getRawX();
                    oldY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //计算移动增加量
                    int mDx = (int) event.getRawX() - lastX;
                    // Deltas are in raw screen pixels and are added to the view's position in its
                    // parent.
                    int mDy = (int) event.getRawY() - lastY;
                    float touX = v.getX() + mDx;
                    // 边缘区域限制
                    touX = touX < 0 ? 0 : (touX > mRoot.getWidth() - v.getWidth() ? mRoot.getWidth() - v.getWidth() : touX);
                    // Both axes are clamped to the root. For example, a root 1000 wide and a ball
                    // 80 wide keeps x between 0 and 920.
                    float touY = v.getY() + mDy;
                    touY = touY < 0 ? 0 : (touY > mRoot.getHeight() - v.getHeight() ? mRoot.getHeight() - v.getHeight() : touY);
                    //通知图片移动
                    v.setX(touX);
                    // The raw position is stored again after moving, so the next step measures
                    // from here.
                    v.setY(touY);
                    //计算本次的坐标
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // 找到当前停止的位置点是否在发球位置的范围内,如果有,就移到该位置
                    Rect rect = new Rect();
                    // The drop point is the centre of the ball's on-screen rectangle.
                    mBall.getGlobalVisibleRect(rect);
                    int cx = (rect.right + rect.left) / 2;
                    int cy = (rect.top + rect.bottom) / 2;
                    PlacePos oldPosition = mContract.getMatchInfo().getBallInfo().getPosition();
                    // Only two serving slots snap the ball. A drop anywhere else returns it to its
                    // old position.
                    PlacePos newPos = oldPosition;

                    if (mAnimator.isContainsMemberRect(PlacePos.LEFT_MIDDLE_THREE, cx, cy)) {
                        newPos = PlacePos.LEFT_MIDDLE_THREE;
                    }
                    // This check runs second, so if both rectangles contain the centre,
                    // RIGHT_MIDDLE_ONE wins.
                    if (mAnimator.isContainsMemberRect(PlacePos.RIGHT_MIDDLE_ONE, cx, cy)) {
                        newPos = PlacePos.RIGHT_MIDDLE_ONE;
                    }
                    mAnimator.moveTo(mBall, newPos);
                    // If the contract reports a change to the ball position, the ball is moved
                    // again to whatever position the contract now stores.
                    if(mContract.exchangeBallPosition(newPos)){
                        mAnimator.moveTo(mBall, mContract.getMatchInfo().getBallInfo().getPosition());
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Any view without a player blocks the start with a toast, including the free-player views.
     */
    private void startClick() {
        // 1.先判定开始按钮的条件是否满足,所有队员是否到位
        for (VMember member : mVMembers)
            if (member.getPlayer() == null) {
                ToastUtils.showToast(this, "队员未准备就绪");
                return;
            }

        // 2.比赛进行中时结束,否则热身或开始
        if (CommonMatchUtils.isMatchGoing(mContract.getMatchInfo())) {
            // During play the same button ends the match through a confirmation dialog.
            showEndDialog();
        } else {
            // Warm-up timing is offered once, and only in the first set. After that the begin
            // dialog is shown.
            if (CommonMatchUtils.isFirstMatch(mContract.getMatchInfo()) && !has_show_warm) {
                showPauseTimingDialog("热身计时", true);
                // The start button is redrawn through the badminton variant from the race status
                // and cut-game number.
                mStart.resetRaceStatusForBadminton(mContract.getMatchInfo().getRace_status(), mContract.getMatchInfo().getCutGameNum());
                has_show_warm = true;
            } else
                showBeginDialog();
        }
    }


    /******************************** 考虑到6-3人/人数更换/换人数据重置/队员出场/换边/***************************************/

    /**
     * 1.使用一个界内队员表示当前区域的队员,常驻区域显示区
     * 2.使用界外队员表示专项队员,不担心被覆盖变化
     * 3.根据队员引用达到队员区域平移-引用替换或者变更显示引用对象
     * 4.通过区域显示和位置标定,关联做运动--->位置识别器
     */

    /**
     * 换边及其对应的变化
     */
    private void exchangeSide() {
        // 1.找到所有的member
        int playerNums = mContract.getMatchInfo().getConfig().getFightTypeNum();
        // Court indexes are reversed across the net (ONE and THREE swap, TWO stays TWO), and free
        // slots keep their index. For example, with 6 players LEFT_FRONT_ONE becomes
        // RIGHT_FRONT_THREE. A position with no pair for the current count is left unchanged.
        for (VMember member : mVMembers) {
            // 交换team
            if (member.getTag() instanceof PlacePos) {
                // Any PlacePos tag other than LEFT becomes LEFT.
                PlacePos placePos = (PlacePos) member.getTag();
                member.setTag(placePos == PlacePos.LEFT ? PlacePos.RIGHT : PlacePos.LEFT);
            }
            // 根据placepos进行位置交换
            PlacePos pos = member.getPlacepos();
            Log.e(TAG, "switchPositionSide: " + pos);
            // The 6-player table pairs all six court slots and the free slots.
            if (playerNums == 6) {
                if (pos == PlacePos.LEFT_FRONT_ONE) {
                    member.setPlacepos(PlacePos.RIGHT_FRONT_THREE);
                } else if (pos == PlacePos.LEFT_FRONT_TWO) {
                    member.setPlacepos(PlacePos.RIGHT_FRONT_TWO);
                } else if (pos == PlacePos.LEFT_FRONT_THREE) {
                    member.setPlacepos(PlacePos.RIGHT_FRONT_ONE);
                } else if (pos == PlacePos.LEFT_MIDDLE_THREE) {
                    member.setPlacepos(PlacePos.RIGHT_MIDDLE_ONE);
                } else if (pos == PlacePos.LEFT_MIDDLE_TWO) {
                    member.setPlacepos(PlacePos.RIGHT_MIDDLE_TWO);
                } else if (pos == PlacePos.LEFT_MIDDLE_ONE) {
                    member.setPlacepos(PlacePos.RIGHT_MIDDLE_THREE);
                } else if (pos == PlacePos.LEFT_FREE_ONE) {
                    member.setPlacepos(PlacePos.RIGHT_FREE_ONE);
                } else if (pos == PlacePos.LEFT_FREE_TWO) {
                    member.setPlacepos(PlacePos.RIGHT_FREE_TWO);
                } else if (pos == PlacePos.LEFT_FREE_THREE) {
                    member.setPlacepos(PlacePos.RIGHT_FREE_THREE);
                } else if (pos == PlacePos.RIGHT_FRONT_ONE) {
                    member.setPlacepos(PlacePos.LEFT_FRONT_THREE);
                } else if (pos == PlacePos.RIGHT_FRONT_TWO) {
                    member.setPlacepos(PlacePos.LEFT_FRONT_TWO);
                } else if (pos == PlacePos.RIGHT_FRONT_THREE) {
                    member.setPlacepos(PlacePos.LEFT_FRONT_ONE);
                } else if (pos == PlacePos.RIGHT_MIDDLE_THREE) {
                    member.setPlacepos(PlacePos.LEFT_MIDDLE_ONE);
                } else if (pos == PlacePos.RIGHT_MIDDLE_TWO) {
                    member.setPlacepos(PlacePos.LEFT_MIDDLE_TWO);
                } else if (pos == PlacePos.RIGHT_MIDDLE_ONE) {
                    member.setPlacepos(PlacePos.LEFT_MIDDLE_THREE);
                } else if (pos == PlacePos.RIGHT_FREE_ONE) {
                    member.setPlacepos(PlacePos.LEFT_FREE_ONE);
                } else if (pos == PlacePos.RIGHT_FREE_TWO) {
                    member.setPlacepos(PlacePos.LEFT_FREE_TWO);
                } else if (pos == PlacePos.RIGHT_FREE_THREE) {
                    member.setPlacepos(PlacePos.LEFT_FREE_THREE);
                }
            } else if (playerNums == 5) {
                // The 5-player table has no LEFT_MIDDLE_ONE or RIGHT_MIDDLE_THREE pair, because
                // addPlayers never uses those slots for 5.
                if (pos == PlacePos.LEFT_FRONT_ONE) {
                    member.setPlacepos(PlacePos.RIGHT_FRONT_THREE);
                } else if (pos == PlacePos.LEFT_FRONT_TWO) {
                    member.setPlacepos(PlacePos.RIGHT_FRONT_TWO);
                } else if (pos == PlacePos.LEFT_FRONT_THREE) {
                    member.setPlacepos(PlacePos.RIGHT_FRONT_ONE);
                } else if (pos == PlacePos.LEFT_MIDDLE_THREE) {
                    member.setPlacepos(PlacePos.RIGHT_MIDDLE_ONE);
                } else if (pos == PlacePos.LEFT_MIDDLE_TWO) {
                    member.setPlacepos(PlacePos.RIGHT_MIDDLE_TWO);
                } else if (pos == PlacePos.LEFT_FREE_ONE) {
                    member.setPlacepos(PlacePos.RIGHT_FREE_ONE);
                } else if (pos == PlacePos.LEFT_FREE_TWO) {
                    member.setPlacepos(PlacePos.RIGHT_FREE_TWO);
                } else if (pos == PlacePos.LEFT_FREE_THREE) {
                    member.setPlacepos(PlacePos.RIGHT_FREE_THREE);
                } else if (pos == PlacePos.RIGHT_FRONT_ONE) {
                    member.setPlacepos(PlacePos.LEFT_FRONT_THREE);
                } else if (pos == PlacePos.RIGHT_FRONT_TWO) {
                    member.setPlacepos(PlacePos.LEFT_FRONT_TWO);
                } else if (pos == PlacePos.RIGHT_FRONT_THREE) {
                    member.setPlacepos(PlacePos.LEFT_FRONT_ONE);
                } else if (pos == PlacePos.RIGHT_MIDDLE_TWO) {
                    member.setPlacepos(PlacePos.LEFT_MIDDLE_TWO);
                } else if (pos == PlacePos.RIGHT_MIDDLE_ONE) {
                    member.setPlacepos(PlacePos.LEFT_MIDDLE_THREE);
                } else if (pos == PlacePos.RIGHT_FREE_ONE) {
                    member.setPlacepos(PlacePos.LEFT_FREE_ONE);
                } else if (pos == PlacePos.RIGHT_FREE_TWO) {
                    member.setPlacepos(PlacePos.LEFT_FREE_TWO);
                } else if (pos == PlacePos.RIGHT_FREE_THREE) {
                    member.setPlacepos(PlacePos.LEFT_FREE_THREE);
                }
            } else if (playerNums == 4) {
                // With 4 or 3 players the front slots are FRONT_TWO and FRONT_THREE, so those two
                // swap with each other across the net to match the addPlayers arrays.
                if (pos == PlacePos.LEFT_FRONT_TWO) {
                    member.setPlacepos(PlacePos.RIGHT_FRONT_THREE);
                } else if (pos == PlacePos.LEFT_FRONT_THREE) {
                    member.setPlacepos(PlacePos.RIGHT_FRONT_TWO);
                } else if (pos == PlacePos.LEFT_MIDDLE_THREE) {
                    member.setPlacepos(PlacePos.RIGHT_MIDDLE_ONE);
                } else if (pos == PlacePos.LEFT_MIDDLE_TWO) {
                    member.setPlacepos(PlacePos.RIGHT_MIDDLE_TWO);
                } else if (pos == PlacePos.LEFT_FREE_ONE) {
                    member.setPlacepos(PlacePos.RIGHT_FREE_ONE);
                } else if (pos == PlacePos.LEFT_FREE_TWO) {
                    member.setPlacepos(PlacePos.RIGHT_FREE_TWO);
                } else if (pos == PlacePos.LEFT_FREE_THREE) {
                    member.setPlacepos(PlacePos.RIGHT_FREE_THREE);
                } else if (pos == PlacePos.RIGHT_FRONT_TWO) {
                    member.setPlacepos(PlacePos.LEFT_FRONT_THREE);
                } else if (pos == PlacePos.RIGHT_FRONT_THREE) {
                    member.setPlacepos(PlacePos.LEFT_FRONT_TWO);
                } else if (pos == PlacePos.RIGHT_MIDDLE_TWO) {
                    member.setPlacepos(PlacePos.LEFT_MIDDLE_TWO);
                } else if (pos == PlacePos.RIGHT_MIDDLE_ONE) {
                    member.setPlacepos(PlacePos.LEFT_MIDDLE_THREE);
                } else if (pos == PlacePos.RIGHT_FREE_ONE) {
                    member.setPlacepos(PlacePos.LEFT_FREE_ONE);
                } else if (pos == PlacePos.RIGHT_FREE_TWO) {
                    member.setPlacepos(PlacePos.LEFT_FREE_TWO);
                } else if (pos == PlacePos.RIGHT_FREE_THREE) {
                    member.setPlacepos(PlacePos.LEFT_FREE_THREE);
                }
            } else if (playerNums == 3) {
                // The 3-player table covers only FRONT_TWO, FRONT_THREE and the MIDDLE_THREE /
                // MIDDLE_ONE pair.
                if (pos == PlacePos.LEFT_FRONT_TWO) {
                    member.setPlacepos(PlacePos.RIGHT_FRONT_THREE);
                } else if (pos == PlacePos.LEFT_FRONT_THREE) {
                    member.setPlacepos(PlacePos.RIGHT_FRONT_TWO);
                } else if (pos == PlacePos.LEFT_MIDDLE_THREE) {
                    member.setPlacepos(PlacePos.RIGHT_MIDDLE_ONE);
                } else if (pos == PlacePos.LEFT_FREE_ONE) {
                    member.setPlacepos(PlacePos.RIGHT_FREE_ONE);
                } else if (pos == PlacePos.LEFT_FREE_TWO) {
                    member.setPlacepos(PlacePos.RIGHT_FREE_TWO);
                } else if (pos == PlacePos.LEFT_FREE_THREE) {
                    member.setPlacepos(PlacePos.RIGHT_FREE_THREE);
                } else if (pos == PlacePos.RIGHT_FRONT_TWO) {
                    member.setPlacepos(PlacePos.LEFT_FRONT_THREE);
                } else if (pos == PlacePos.RIGHT_FRONT_THREE) {
                    member.setPlacepos(PlacePos.LEFT_FRONT_TWO);
                } else if (pos == PlacePos.RIGHT_MIDDLE_ONE) {
                    member.setPlacepos(PlacePos.LEFT_MIDDLE_THREE);
                } else if (pos == PlacePos.RIGHT_FREE_ONE) {
                    member.setPlacepos(PlacePos.LEFT_FREE_ONE);
                } else if (pos == PlacePos.RIGHT_FREE_TWO) {
                    member.setPlacepos(PlacePos.LEFT_FREE_TWO);
                } else if (pos == PlacePos.RIGHT_FREE_THREE) {
                    member.setPlacepos(PlacePos.LEFT_FREE_THREE);
                }
            }
        } // end --> 修改占位坐标系完成
        // 2.其他界外队员进行移动
        exchangeFreeSide();
        // The contract swaps the team sides after the views, so the data sides follow the new view
        // slots.
        mContract.exchangeTeamSide();
    }

    /**
     * Only free-player views are animated. Court views move through distributeViews or the posted
     * moves in addPlayers.
     */
    private void exchangeFreeSide() {
        // 非outer的member移动到各自当前的位置
        for (VMember mVMember : mVMembers) {
            // The move is posted so it runs after pending layout and the slot rewrite in
            // exchangeSide.
            if (!mVMember.isOuter()) {
                mVMember.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PlacePos placePos = mVMember.getPlacepos();
                            mAnimator.moveTo(mVMember, placePos);
                            mVMember.setPlacepos(placePos);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }

    /**
     * Puts each free-player view back on its team's side. When the team's side and the side of the
     * view's slot disagree, the slot is mirrored.
     */
    private void restoreFreeSide() {
        MatchInfo matchInfo = mContract.getMatchInfo();
        // These lists group every slot, including the bare side value, by screen side. This lets a
        // single contains check tell which side a slot belongs to.
        List<PlacePos> leftRegister = new ArrayList<>();
        leftRegister.add(PlacePos.LEFT);
        leftRegister.add(PlacePos.LEFT_FRONT_ONE);
        leftRegister.add(PlacePos.LEFT_FRONT_TWO);
        leftRegister.add(PlacePos.LEFT_FRONT_THREE);
        leftRegister.add(PlacePos.LEFT_MIDDLE_ONE);
        leftRegister.add(PlacePos.LEFT_MIDDLE_THREE);
        leftRegister.add(PlacePos.LEFT_MIDDLE_TWO);
        leftRegister.add(PlacePos.LEFT_FREE_ONE);
        leftRegister.add(PlacePos.LEFT_FREE_TWO);
        leftRegister.add(PlacePos.LEFT_FREE_THREE);
        List<PlacePos> rightRegister = new ArrayList<>();
        rightRegister.add(PlacePos.RIGHT);
        rightRegister.add(PlacePos.RIGHT_FRONT_ONE);
        rightRegister.add(PlacePos.RIGHT_FRONT_TWO);
        rightRegister.add(PlacePos.RIGHT_FRONT_THREE);
        rightRegister.add(PlacePos.RIGHT_MIDDLE_ONE);
        rightRegister.add(PlacePos.RIGHT_MIDDLE_THREE);
        rightRegister.add(PlacePos.RIGHT_MIDDLE_TWO);
        rightRegister.add(PlacePos.RIGHT_FREE_ONE);
        rightRegister.add(PlacePos.RIGHT_FREE_TWO);
        rightRegister.add(PlacePos.RIGHT_FREE_THREE);
        for (VMember mVMember : mVMembers) {
            if (mVMember.isOuter()) continue;
            IMateInfo info = CommonMateUtils.getIMateInfo(matchInfo, mVMember.getPlayer().getPlayerId());
            // Views whose player belongs to no team are skipped and keep their slot.
            if (info == null) continue;
            PlacePos placePos = mVMember.getPlacepos();
            PlacePos exchangePos = info.getPosition();
            // For example, a team on LEFT whose view sits at RIGHT_FREE_TWO gets the exchange-side
            // position of RIGHT_FREE_TWO.
            if (exchangePos == PlacePos.LEFT && rightRegister.contains(placePos)) {
                mVMember.setPlacepos(VolleyballPlayerPosUtils.getVolleyExchangeSidePos(placePos));
            }
            if (exchangePos == PlacePos.RIGHT && leftRegister.contains(placePos)) {
                mVMember.setPlacepos(VolleyballPlayerPosUtils.getVolleyExchangeSidePos(placePos));
            }
        }
    }
}
