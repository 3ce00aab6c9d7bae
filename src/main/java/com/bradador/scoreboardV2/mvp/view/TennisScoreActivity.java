/*
 * Runs the tennis scoreboard screen as the IVTennis view of a TennisContract. onCreate binds the
 * layout, builds the PosAnimator and the contract, checks the match data, then calls prepareMatch;
 * the contract then drives the screen through callbacks such as initView, beginRacket,
 * readyForNextRacket, readyForNextMatch and endMatch. Button taps go through onViewClicked to the
 * contract or to the tennis action utilities. Drags of the ball and player views snap to court
 * slots and are only kept if the contract accepts the exchange. EventBus messages re-place views
 * and pause or resume the LED timer, while racketBeginBallAndPositionDTO carries the ball and
 * player layout from one racket's start into the reset before the next.
 */
package com.bradador.scoreboardV2.mvp.view;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.PosAnimator;
import com.bradador.scoreboardV2.commons.utils.common.ActivityUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerUtils;
import com.bradador.scoreboardV2.commons.utils.common.SaveFirstPositionUtils;
import com.bradador.scoreboardV2.commons.utils.common.TossUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.RacketBeginBallAndPositionDTO;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisActionAceUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisActionFaultUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisActionNetUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisBallUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisRacketPlayerPositionUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisRacketUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisTouchUtils;
import com.bradador.scoreboardV2.commons.widget.TouchProxy;
import com.bradador.scoreboardV2.commons.widget.VBall;
import com.bradador.scoreboardV2.commons.widget.VMember;
import com.bradador.scoreboardV2.commons.widget.VStart;
import com.bradador.scoreboardV2.dialoglayer.api.IFloatLayerTimerCallback;
import com.bradador.scoreboardV2.dialoglayer.floating.MatchEndDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.MatchStartDialogFloatingLayer;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.FaultType;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;
import com.bradador.scoreboardV2.model.enums.ScoreType;
import com.bradador.scoreboardV2.model.enums.TennisType;
import com.bradador.scoreboardV2.mvp.contract.ITennisContract;
import com.bradador.scoreboardV2.mvp.contract.TennisContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mContract and mRaceType are inherited from BaseScoreActivity and are assigned in onCreate.
 * Nearly every method reads match state through mContract.getMatchInfo() rather than keeping its
 * own copy.
 */
public class TennisScoreActivity extends BaseScoreActivity<ITennisContract> implements IVTennis {

    @BindView(R.id.fl_root)
    ViewGroup mRoot;
    @BindView(R.id.v_start)
    VStart mStart;
    @BindView(R.id.v_ball)
    VBall mBall;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.v_pause)
    View mPause;
    @BindView(R.id.v_restore)
    View mRestore;
    @BindView(R.id.tv_num)
    TextView mNum;
    @BindView(R.id.tv_one_score)
    TextView mScoreOne;
    @BindView(R.id.tv_two_score)
    TextView mScoreTwo;
    @BindView(R.id.v_hint)
    View mHint;
    @BindView(R.id.v_add_container)
    View mAddContainer;
    @BindView(R.id.v_add_one)
    View mAddOne;
    @BindView(R.id.v_add_two)
    View mAddTwo;
    @BindView(R.id.v_action_container)
    View mActionContainer;
    @BindView(R.id.v_action_ace)
    View mActionAce;
    @BindView(R.id.v_action_net)
    View mActionNet;
    @BindView(R.id.v_action_fault)
    View mActionFault;
    @BindView(R.id.v_action_foot_fault)
    View mActionFootFault;
    @BindView(R.id.v_toss)
    TossImageView mToss;
    /**
     * Reset to "0" whenever a point is awarded, an ACE is called or a score is restored, and
     * passed to the fault utilities so they can change the count shown.
     */
    @BindView(R.id.tv_fault_num)
    TextView mFaultNum;
    @BindView(R.id.v_score_container)
    View mScoreContainer;
    /**
     * Timer display. resetLedStatus shows and starts it or hides and stops it; onPause and the LED
     * bus messages only pause or resume it.
     */
    @BindView(R.id.ledView)
    LEDView mLed;

    @BindView(R.id.iv_action_ball)
    ImageView mToolBall;

    @BindView(R.id.tv_team_one_name)
    TextView         mTeamOneName;
    @BindView(R.id.tv_team_one_color)
    View             mTeamOneColor;

    @BindView(R.id.tv_team_two_name)
    TextView        mTeamTwoName;

    @BindView(R.id.tv_team_two_color)
    View            mTeamTwoColor;

    @BindView(R.id.tv_battle_score_one)
    TextView                mBattleScoreOne;

    @BindView(R.id.tv_battle_score_two)
    TextView                mBattleScoreTwo;

    @BindView(R.id.tv_match_score_one)
    TextView                mMatchScoreOne;

    @BindView(R.id.tv_match_score_two)
    TextView                mMatchScoreTwo;

    /**
     * Maps each PlacePos to screen rectangles for the tennis layout under mRoot; used both to snap
     * dragged views and to test where they were dropped.
     */
    private PosAnimator mAnimator;

    /**
     * One view per player, mate one's players first and then mate two's. Filled by addPlayers, so
     * it stays null until initView has run; distributeViews, resetMemberStatus and the member drag
     * handler all iterate it.
     */
    private List<VMember> mVMembers;

    /**
     * Set after the warm-up countdown has been shown once, so the next start tap moves on to the
     * match and racket dialogs instead of repeating the warm-up.
     */
    private boolean has_show_warm = false;
    /**
     * Snapshot taken by SaveFirstPositionUtils in beginRacket, then written back into MatchInfo
     * and used to reset player positions before the next racket or match. It starts as an empty
     * object, so those resets always get a non-null value even if no racket has begun.
     */
    private RacketBeginBallAndPositionDTO racketBeginBallAndPositionDTO = new RacketBeginBallAndPositionDTO();

    /**
     * Non-null once an exit dialog has been created; showErrorExit then returns early, so repeated
     * errors show a single dialog.
     */
    private AlertDialog exitDialog;


    /**
     * Central handler for the toolbar, start, point and action buttons. For both add buttons and
     * for ACE, the ScoreType is set before the contract or utility call and FaultType is put back
     * to NORMAL after it. NET and the two fault buttons leave the fault counter alone, so
     * consecutive faults keep adding to the same count.
     */
    @OnClick(value = {R.id.iv_action_pause,R.id.iv_action_restore,R.id.iv_action_change,R.id.iv_action_back,R.id.iv_action_history,
            R.id.btn_start, R.id.btn_one_add, R.id.btn_two_add, R.id.btn_action_ace, R.id.btn_action_net, R.id.btn_action_fault, R.id.btn_action_foot_fault, R.id.iv_action_ball, R.id.tv_title})
    public void onViewClicked(final View view) {
        // Read once before the switch; only the point and action cases use it.
        MatchInfo matchInfo = mContract.getMatchInfo();
        switch (view.getId()) {
            case R.id.iv_action_restore:
                // Clears the displayed fault count before the contract restores the score.
                mFaultNum.setText("0");
                mContract.restoreScore();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;

            case R.id.iv_action_pause:
                // Unlike most cases here, pause gives no haptic feedback.
                showPauseTimingDialog("暂停计时",false);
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

            case R.id.btn_start:
                startClick();
                break;
            case R.id.btn_one_add:
                mFaultNum.setText("0");
                // The score type must be NORMAL while addLeftScore runs; otherwise the ACE value
                // left by an earlier ACE tap would still be set.
                matchInfo.setScoreType(ScoreType.NORMAL);

                mContract.addLeftScore();
                matchInfo.setFaultType(FaultType.NORMAL);

                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;
            case R.id.btn_two_add:
                mFaultNum.setText("0");
                matchInfo.setScoreType(ScoreType.NORMAL);
                mContract.addRightScore();
                matchInfo.setFaultType(FaultType.NORMAL);

                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;

            case R.id.btn_action_ace:
                Toast.makeText(this, "ACE", Toast.LENGTH_SHORT).show();
                mFaultNum.setText("0");

                // ACE is set before TennisActionAceUtils.ace runs, so that call sees it; FaultType
                // is cleared afterwards just as for a plain point.
                matchInfo.setScoreType(ScoreType.ACE);
                TennisActionAceUtils.ace(matchInfo, mContract);
                matchInfo.setFaultType(FaultType.NORMAL);
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;

            case R.id.btn_action_net:
                Toast.makeText(this, "NET", Toast.LENGTH_SHORT).show();
                TennisActionNetUtils.net(matchInfo, mContract);
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;

            case R.id.btn_action_fault:
                Toast.makeText(this, "FAULT", Toast.LENGTH_SHORT).show();
                // The counter view itself is handed over, so the fault utility updates the
                // displayed count.
                TennisActionFaultUtils.fault(matchInfo, mContract, mFaultNum);
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;
            case R.id.btn_action_foot_fault:
                Toast.makeText(this, "FOOT FAULT", Toast.LENGTH_SHORT).show();
                TennisActionFaultUtils.footFault(matchInfo, mContract, mFaultNum);
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;
            case R.id.iv_action_ball:
                // Swaps the ball through the contract with no toast or haptic feedback.
                mContract.exchangeBall();
                break;
            case R.id.tv_title:
                showInfoDialog();
                break;
            default:
                break;
        }
    }


    /**
     * Order matters: orientation and system bars are set before the layout is inflated,
     * ButterKnife can only bind after setContentView, and the bus is registered before any early
     * return, so onDestroy's unconditional unregister always has a matching register.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOrientation();
        hideSystemBar();
        setContentView(R.layout.activity_tennis_score_board);
        ButterKnife.bind(this);

        mToolBall.setImageResource(R.drawable.ic_ball);
        EventBus.getDefault().register(this);
        // Set before the contract is created, so the base class already knows the sport when the
        // contract starts calling back.
        mRaceType = RaceType.TENNIS;

        // Built before the contract exists, because view placement during the contract's callbacks
        // relies on mAnimator.
        mAnimator = PosAnimator.createPosAnimatorOfTennis(mRoot);
        mContract = new TennisContract(this);

        // Without match info the screen cannot be built: show a blocking exit dialog and skip
        // prepareMatch.
        if (mContract.getMatchInfo()==null){
            showErrorExit("比赛数据初始化失败！请退出重试");
            return;
        }

        // isPlayersDataReady returns null when the player data is usable; otherwise the text it
        // returns opens the exit dialog message.
        String playersDataReady = CommonPlayerUtils.isPlayersDataReady(mContract.getMatchInfo());
        if (playersDataReady!=null){
            showErrorExit(playersDataReady+",请联系编排裁判确认参赛队员信息");
            return;
        }

        // Reached only when both checks above passed; this is the only place the match flow is
        // started.
        mContract.prepareMatch();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null check in case the layout was never bound; only pauses, so onResume does not restart
        // the timer on its own.
        if(mLed!=null){
            mLed.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Tear-down order: stop the timer, close the contract's record, unregister from the bus,
        // clear the shooter stack, and only then call super.
        if(mLed!=null){
            mLed.stop();
        }
        if (mContract!=null){
            mContract.exitRecord(null);
        }
        EventBus.getDefault().unregister(this);
        TennisBallUtils.clearShooterStackDoNothing();
        super.onDestroy();
    }

    /**
     * Builds the whole scene in order: hide pause and restore, fill title and exchange number,
     * hide the LED, fill team texts, add the toss, player and ball views, then place them and set
     * button states. addPlayers must come before distributeViews, which iterates mVMembers. Any
     * exception ends in a toast, and the views set before the failure stay as they are.
     */
    @Override
    public void initView() {
        try{
            MatchInfo matchInfo = mContract.getMatchInfo();
            IBallInfo ballInfo = matchInfo.getBallInfo();
            IMateInfo mateOne = matchInfo.getMateOne();
            IMateInfo mateTwo = matchInfo.getMateTwo();

            mPause.setVisibility(View.GONE);//开赛时显示
            mRestore.setVisibility(View.GONE);//开赛时显示
            mTitle.setText(StringUtils.convertEmptyString(matchInfo.getItemInfo().getItemName()));
            mNum.setText(String.valueOf(mContract.getMatchInfo().getBallInfo().getExchangeNum()));
            // false hides and stops the LED; it does nothing if the LED is already GONE.
            resetLedStatus(false);
            resetTeamStatus();
            addToss();//比赛未进行时显示
            addPlayers(mateOne, mateTwo);
            addBall(ballInfo);

            distributeViews();
            resetButtonStatus();
            setClickLimit();

            // On the first match the hint starts hidden and the start view goes back to its
            // warm-up state; startClick shows the hint again after the warm-up.
            if(CommonMatchUtils.isFirstMatch(mContract.getMatchInfo())){
                mHint.setVisibility(View.GONE);
                mStart.resetWarmStatus();
            }

        }catch (Exception e){
            ToastUtils.showToast(this, Error._message(Error.MATCH_INVALIDATE_ERROR));
        }

    }

    /**
     * Switches the screen into racket-going mode, tells the contract to push data, and only then
     * saves the ball and player layout, so the snapshot matches the state at the moment the racket
     * begins.
     */
    @Override
    public void beginRacket() {
        beginMatchOrRacket();
        mContract.notifyDataToWeb();
        racketBeginBallAndPositionDTO = SaveFirstPositionUtils.saveTennisPosition(mContract.getMatchInfo(), racketBeginBallAndPositionDTO);
    }

    /**
     * Shared reset for a starting racket: buttons and team texts follow the match state, members
     * are marked check-done, and the LED is shown and started from a fresh base time.
     */
    private void beginMatchOrRacket(){
        resetButtonStatus();
        resetTeamStatus();
        resetMemberStatus(true);
        resetLedStatus(true);
    }


    /**
     * Prepares the next racket. In doubles, when getCutRacketNum() is 2 and the type is NORMAL,
     * the sides are swapped first, before the common reset. Positions are then restored from the
     * saved snapshot. Example: doubles, cut racket 2, NORMAL leads to exchangeTeamSide, then the
     * reset, then either a 90-second rest dialog or a direct begin.
     */
    @Override
    public void readyForNextRacket() {
        MatchInfo matchInfo = mContract.getMatchInfo();
        matchInfo.setRacketBeginBallAndPositionDTO(racketBeginBallAndPositionDTO);
        if (matchInfo.getConfig().getFightType() == FightType.DOUBLE
                && matchInfo.getCutRacketNum() == 2
                && matchInfo.getTennisType()== TennisType.NORMAL) {
            mContract.exchangeTeamSide();
        }
        readyForNextDoCommon();

        TennisRacketPlayerPositionUtils.resetMemberPositionForTennis(mContract.getMatchInfo(),racketBeginBallAndPositionDTO);

        // With no rest due, the match is begun if it is not yet going, otherwise the next racket
        // is begun. With a rest due, only the countdown dialog is shown here.
        if(!TennisRacketUtils.isNeedTennisMatchRest(mContract.getMatchInfo())){
            if (!CommonMatchUtils.isMatchGoing(mContract.getMatchInfo())) {
                mContract.beginMatch();
            } else {
                mContract.beginRacket();
            }
        }else{
            showPauseCountingDownDialog("局间休息",90,false);
        }
    }

    /**
     * Hides the buttons and LED and finishes this screen before opening the result screen.
     */
    @Override
    public void endMatch() {
        resetButtonStatus();
        resetLedStatus(false);
        finish();

        // Defaults to true, so if reading the API type throws, the result screen is opened with
        // false (!isRace).
        boolean isRace = true;
        try {
            isRace = mContract.getApiType() == APIType.API_RACE;
        } catch (Exception e) {
            Log.e(TennisScoreActivity.class.getSimpleName(), "endMatch: get api type params error!");
        }

        ScoreResultActivity.open(this, mContract.getMatchInfo(), !isRace);
    }

    /**
     * Between matches the sides are always swapped, positions are reset from the snapshot taken at
     * the last racket begin, and a rest countdown with the value 2 is shown.
     */
    @Override
    public void readyForNextMatch() {
        readyForNextDoCommon();
        mContract.exchangeTeamSide();
        TennisRacketPlayerPositionUtils.resetMemberPositionForTennis(mContract.getMatchInfo(),racketBeginBallAndPositionDTO);
        showPauseCountingDownDialog("盘间休息", 2,false);
    }

    /**
     * true dims the two add buttons and four action buttons to 0.7 alpha, makes them unclickable,
     * and also performs a click on mStart; false restores full alpha and clickability.
     * readyForNextDoCommon calls it with false.
     */
    @Override
    public void enableAddScore(boolean disable) {
        if (disable) {
            mAddOne.setAlpha(0.7f);
            mAddTwo.setAlpha(0.7f);

            mActionAce.setAlpha(0.7f);
            mActionNet.setAlpha(0.7f);
            mActionFault.setAlpha(0.7f);
            mActionFootFault.setAlpha(0.7f);

            mAddOne.setClickable(false);
            mAddTwo.setClickable(false);

            mActionAce.setClickable(false);
            mActionNet.setClickable(false);
            mActionFault.setClickable(false);
            mActionFootFault.setClickable(false);
            mStart.performClick();
        } else {
            mAddOne.setAlpha(1f);
            mAddTwo.setAlpha(1f);

            mActionAce.setAlpha(1f);
            mActionNet.setAlpha(1f);
            mActionFault.setAlpha(1f);
            mActionFootFault.setAlpha(1f);

            mAddOne.setClickable(true);
            mAddTwo.setClickable(true);

            mActionAce.setClickable(true);
            mActionNet.setClickable(true);
            mActionFault.setClickable(true);
            mActionFootFault.setClickable(true);

        }

    }

    /**
     * Common reset before the next racket or match: re-enable scoring, refresh buttons and team
     * texts, clear the members' check-done marks, and hand the saved snapshot back to MatchInfo.
     */
    private void readyForNextDoCommon() {
        enableAddScore(false);
        resetButtonStatus();
        resetTeamStatus();
        resetMemberStatus(false);
        mContract.getMatchInfo().setRacketBeginBallAndPositionDTO(racketBeginBallAndPositionDTO);
    }

    /**
     * Sets the two faces of the toss, then after a 500 ms delay plays one decelerating one-second
     * spin whose result is 1 when RandomUtil.nextInt(2) returns 0, and -1 otherwise. The click
     * listener is only attached after that first spin starts, so taps in the first 500 ms reach no
     * toss handler; later taps go to TossUtils.startToss with the match info.
     */
    private void addToss() {
        mToss.setFrontDrawable(getResources().getDrawable(R.drawable.gate_balck));
        mToss.setReversetDrawable(getResources().getDrawable(R.drawable.gate_red));
        mToss.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 随机决定首次抛掷的正反面
                mToss.setInterpolator(new DecelerateInterpolator())
                        .setDuration(1000)
                        .setCircleCount(1)
                        .setXAxisDirection(-1)
                        .setYAxisDirection(0)
                        .setZAxisDirection(0)
                        .setResult(RandomUtil.nextInt(2) == 0 ? 1 : -1)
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

    /**
     * The ball view gets its info, the tennis race type and the drag listener below.
     */
    private void addBall(IBallInfo ballInfo) {
        mBall.setBallInfo(ballInfo);
        mBall.setRaceType(RaceType.TENNIS);
        mBall.setOnTouchListener(ballMovingListener);
    }


    /**
     * Drags the ball view and snaps it to a serving slot on release. It returns false without
     * handling anything when TennisTouchUtils.disableTouched is true, so the event falls through
     * to the view. lastX and lastY hold the previous raw pointer position between events.
     */
    private View.OnTouchListener ballMovingListener = new View.OnTouchListener() {
        int lastX, lastY, oldX, oldY;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            MatchInfo matchInfo = mContract.getMatchInfo();
            if (TennisTouchUtils.disableTouched(matchInfo)) {
                Log.e(TennisScoreActivity.class.getSimpleName(), "onTouch VBall Intercept! ");
                return false;
            }

            // Read on every event; only the ACTION_UP branch uses it to choose which slots are
            // allowed.
            int totalScore = TennisTouchUtils.getTotalScore(matchInfo);


            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    oldX = (int) event.getRawX();
                    oldY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //通过计算前后的距离差得出拖动的距离
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    //通过view自身的方法获得初始坐标
                    float x = v.getX();
                    float left = x + dx;
                    float y = v.getY();
                    float top = y + dy;
                    if (left < 0) {
                        left = 0;
                    } else if (left > (mRoot.getWidth() - v.getWidth())) {
                        left = mRoot.getWidth() - v.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                    } else if (top > mRoot.getHeight() - v.getHeight()) {
                        top = mRoot.getHeight() - v.getHeight();
                    }
                    //左右移动
                    v.setX(left);
                    //上下移动
                    v.setY(top);
                    //回调 移动过程中的上一个坐标，供下次计算
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                // The drop point is the centre of the ball's visible rectangle on screen.
                case MotionEvent.ACTION_UP:
                    Rect frame = new Rect();
                    mBall.getGlobalVisibleRect(frame);

                    int moveX = (frame.right + frame.left) / 2;
                    int moveY = (frame.top + frame.bottom) / 2;

                    // Starts as the current position, so a drop outside the allowed slots snaps
                    // the ball back.
                    PlacePos placePos = matchInfo.getBallInfo().getPosition();
                    // Total 0 allows only LEFT_BOTTOM or RIGHT_TOP, total 1 only LEFT_TOP or
                    // RIGHT_BOTTOM, and any other total keeps the current slot. When both
                    // rectangles contain the point, the later check wins. Example: total 0 and a
                    // drop on LEFT_TOP leaves the ball where it was.
                    if (totalScore == 0) {
                        if (mAnimator.isContainsMattsRect(PlacePos.LEFT_BOTTOM, moveX, moveY)) {
                            placePos = PlacePos.LEFT_BOTTOM;
                        }
                        if (mAnimator.isContainsMattsRect(PlacePos.RIGHT_TOP, moveX, moveY)) {
                            placePos = PlacePos.RIGHT_TOP;
                        }

                    } else if (totalScore == 1) {
                        if (mAnimator.isContainsMattsRect(PlacePos.LEFT_TOP, moveX, moveY)) {
                            placePos = PlacePos.LEFT_TOP;
                        }
                        if (mAnimator.isContainsMattsRect(PlacePos.RIGHT_BOTTOM, moveX, moveY)) {
                            placePos = PlacePos.RIGHT_BOTTOM;
                        }
                    }
                    // Snaps to the chosen slot first; if exchangeBallPosition returns true, the
                    // view moves back to the position stored in the ball info.
                    mAnimator.moveTo(mBall, placePos);
                    if (mContract.exchangeBallPosition(placePos)) {
                        mAnimator.moveTo(mBall, mContract.getMatchInfo().getBallInfo().getPosition());
                    }
                    break;
            }
            // Consumes every event once touch is allowed, so the ball view never receives a click.
            return true;
        }
    };

    /**
     * Drags a player view between the six member slots. It rejects the drag when touch is
     * disabled, in singles, or when the view is not a VMember. Its return value is isMoving, so a
     * short tap returns false on ACTION_UP and still reaches the click listener set in addPlayers.
     * All member views share this one instance and its tracking fields.
     */
    private View.OnTouchListener memberMovingListener = new View.OnTouchListener() {

        int lastX, lastY, oldX, oldY;
        boolean isMoving = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (TennisTouchUtils.disableTouched(mContract.getMatchInfo())
                || mContract.getMatchInfo().getConfig().getFightType() == FightType.SINGLE
                || !(v instanceof VMember)) {
                Log.e(TennisScoreActivity.class.getSimpleName(), "onTouch VMember Intercept! ");
                return false;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    oldX = (int) event.getRawX();
                    oldY = (int) event.getRawY();
                    isMoving = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Any move event marks the gesture as a drag; ACTION_UP can clear the mark
                    // again for small movements.
                    isMoving = true; // mark as moving
                    //通过计算前后的距离差得出拖动的距离
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    //通过view自身的方法获得初始坐标
                    float x = v.getX();
                    float left = x + dx;
                    float y = v.getY();
                    float top = y + dy;
                    if (left < 0) {
                        left = 0;
                    } else if (left > (mRoot.getWidth() - v.getWidth())) {
                        left = mRoot.getWidth() - v.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                    } else if (top > mRoot.getHeight() - v.getHeight()) {
                        top = mRoot.getHeight() - v.getHeight();
                    }
                    //左右移动
                    v.setX(left);
                    //上下移动
                    v.setY(top);
                    //回调 移动过程中的上一个坐标，供下次计算
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    VMember member = (VMember) v;
                    Rect frame = new Rect();
                    member.getGlobalVisibleRect(frame);

                    int moveX = (frame.right + frame.left) / 2;
                    int moveY = (frame.top + frame.bottom) / 2;

                    // The starting slot is read from the player's stored position in MatchInfo,
                    // not from the view's coordinates.
                    PlacePos oldPos = CommonPlayerPosUtils.getPlayer(mContract.getMatchInfo(), member.getPlayer().getPlayerId()).getPosition();
                    PlacePos newPos = oldPos;
                    // Checks all six slots in turn, and the last one containing the drop point
                    // wins; a point outside all of them keeps oldPos.
                    if (mAnimator.isContainsMemberRect(PlacePos.LEFT_TOP, moveX, moveY)) {
                        newPos = PlacePos.LEFT_TOP;
                    }
                    if (mAnimator.isContainsMemberRect(PlacePos.LEFT_BOTTOM, moveX, moveY)) {
                        newPos = PlacePos.LEFT_BOTTOM;
                    }
                    if (mAnimator.isContainsMemberRect(PlacePos.LEFT_BACK, moveX, moveY)) {
                        newPos = PlacePos.LEFT_BACK;
                    }
                    if (mAnimator.isContainsMemberRect(PlacePos.RIGHT_TOP, moveX, moveY)) {
                        newPos = PlacePos.RIGHT_TOP;
                    }
                    if (mAnimator.isContainsMemberRect(PlacePos.RIGHT_BOTTOM, moveX, moveY)) {
                        newPos = PlacePos.RIGHT_BOTTOM;
                    }
                    if (mAnimator.isContainsMemberRect(PlacePos.RIGHT_BACK, moveX, moveY)) {
                        newPos = PlacePos.RIGHT_BACK;
                    }
                    mAnimator.moveTo(member, newPos);
                    // A true result puts the dragged view back at oldPos. Otherwise the player who
                    // now holds oldPos has swapped with the dragged one, so that partner's view is
                    // found by player id and moved to oldPos. If the ball sits on either swapped
                    // slot, the contract is asked to exchange the ball position too. With no
                    // player at oldPos, the dragged view simply stays at newPos.
                    if (mContract.exchangePlayerPosition(newPos, member.getPlayer().getPlayerId())) {
                        mAnimator.moveTo(member, oldPos);
                    } else {
                        PlayerInfo otherPlayer = CommonPlayerPosUtils.getPlayer(mContract.getMatchInfo(), oldPos);
                        if (otherPlayer != null) {
                            VMember otherMember = null;
                            for (VMember child : mVMembers) {
                                if (child.getPlayer().getPlayerId() == otherPlayer.getPlayerId()) {
                                    otherMember = child;
                                    break;
                                }
                            }
                            mAnimator.moveTo(otherMember, oldPos);
                            PlacePos ballPos = mContract.getMatchInfo().getBallInfo().getPosition();

                            if (newPos==ballPos || oldPos==ballPos){
                                Log.e(TennisScoreActivity.class.getSimpleName(), "onTouch: exchange ball" + newPos + "/" + ballPos);
                                mContract.exchangeBallPosition(ballPos);
                            }
                        } else {
                            mAnimator.moveTo(member, newPos);
                        }
                    }
                    // A release within 10 px of the press on both axes counts as a tap, so false
                    // is returned and the click fires; a larger move returns true and suppresses
                    // it.
                    if (Math.abs((int) event.getRawX() - oldX) < 10 && Math.abs((int) event.getRawY() - oldY) < 10) {
                        isMoving = false;
                    }
                    break;

            }
            return isMoving;
        }
    };

    /**
     * Sticky main-thread subscriber. DISTRIBUTE_VIEW refreshes team texts and re-places all views,
     * UPDATE_BALL_NUM refreshes the exchange number, and LED_PAUSE or LED_RESUME control the
     * timer. Resume only starts the LED when it is not already counting, so a repeated resume does
     * not restart it. Exceptions are logged and never propagate to the bus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void distributeViews(MessageEvent event) {
        try {
            if (event.msgid == Constants.MSG_DISTRIBUTE_VIEW) {
                resetTeamStatus();
                distributeViews();
            }

            if(event.msgid == Constants.MSG_UPDATE_BALL_NUM){
                    mNum.setText(String.valueOf(mContract.getMatchInfo().getBallInfo().getExchangeNum()));
            }

            if (event.msgid == Constants.MSG_LED_PAUSE) {
                if (mLed != null) {
                    mLed.pause();
                }
            } else if (event.msgid == Constants.MSG_LED_RESUME) {
                if (mLed != null) {
                    if (!mLed.isCounting())
                        mLed.start();
                }
            }
        } catch (Exception e) {
            Log.e(TennisScoreActivity.class.getSimpleName(), "distributeViews error --> " + e.toString(), e);
        }
    }

    /**
     * Installs a separate TouchProxy on each scoring, restore and action button; start, pause,
     * side change and back are left without one.
     */
    private void setClickLimit() {
        mAddOne.setOnTouchListener(new TouchProxy(this));
        mAddTwo.setOnTouchListener(new TouchProxy(this));
        mRestore.setOnTouchListener(new TouchProxy(this));

        mActionAce.setOnTouchListener(new TouchProxy(this));
        mActionNet.setOnTouchListener(new TouchProxy(this));
        mActionFault.setOnTouchListener(new TouchProxy(this));
        mActionFootFault.setOnTouchListener(new TouchProxy(this));
    }

    /**
     * Creates one tennis member view per player, mate one first, each showing its mate's check-in
     * flag and added to mRoot at wrap-content size. Taps open the action dialog while the race
     * status is GOING, and the member dialog otherwise.
     */
    private void addPlayers(IMateInfo mateOne, IMateInfo mateTwo) {
        mVMembers = new ArrayList<>();

        for (PlayerInfo player : mateOne.getPlayers()) {
            final VMember member = VMember.createForTennis(this);
            member.setPlayer(player);
            member.setCheck(mateOne.getIsCheckIn());
            member.setOnTouchListener(memberMovingListener);
            mVMembers.add(member);
            mRoot.addView(member, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        for (PlayerInfo player : mateTwo.getPlayers()) {
            final VMember member = VMember.createForTennis(this);
            member.setPlayer(player);
            member.setCheck(mateTwo.getIsCheckIn());
            member.setOnTouchListener(memberMovingListener);
            mVMembers.add(member);
            mRoot.addView(member, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        for (final VMember member : mVMembers) {
            member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContract.getMatchInfo().getRace_status() == RaceStatus.GOING) {
                        showActionDialog(member.getPlayer());
                    } else {
                        showMemberDialog(member.getPlayer());
                    }

                }
            });
        }
    }

    /**
     * Fills the score, battle score, team name, colour and match score views from MatchInfo; a
     * failure is only logged, so the texts may be partly updated.
     */
    private void resetTeamStatus() {
        try {
            MatchInfo matchInfo = mContract.getMatchInfo();
            ActivityUtils.fillMateScoresForTennis(matchInfo, mNum, mScoreOne, mScoreTwo,mBattleScoreOne,mBattleScoreTwo);
            ActivityUtils.fillTeamNames(matchInfo, mTeamOneName, mTeamTwoName, mTeamOneColor, mTeamTwoColor);
            ActivityUtils.fillMatchScoresForTennis(matchInfo, mMatchScoreOne, mMatchScoreTwo);
        }catch (Exception e){
            Log.e(TennisScoreActivity.class.getSimpleName(), "resetTeamStatus: "+e.toString(),e );
        }

    }

    /**
     * Most visibilities follow isRacketGoing, which requires the match to be going and the racket
     * status to be GOING. While no racket is going, the toss shows, while pause, restore, add and
     * action controls are hidden and the score container is INVISIBLE, so it keeps its space.
     */
    private void resetButtonStatus() {
        MatchInfo matchInfo = mContract.getMatchInfo();
        boolean isMatchGoing = CommonMatchUtils.isMatchGoing(matchInfo);
        boolean isRacketGoing = isMatchGoing && matchInfo.getRacket_status() == RaceStatus.GOING;
        boolean isMatchNotBegin = CommonMatchUtils.isMatchNotBeginning(matchInfo);
        mStart.resetRaceStatusForTennis(mContract.getMatchInfo());
        mToss.setVisibility(isRacketGoing ? View.GONE : View.VISIBLE);
        mPause.setVisibility(isRacketGoing ? View.VISIBLE : View.GONE);
        mRestore.setVisibility(isRacketGoing ? View.VISIBLE : View.GONE);
        mAddContainer.setVisibility(isRacketGoing ? View.VISIBLE : View.GONE);
        mActionContainer.setVisibility(isRacketGoing ? View.VISIBLE : View.GONE);
        mScoreContainer.setVisibility(isRacketGoing ? View.VISIBLE : View.INVISIBLE);
        // Because && binds tighter than ||, the hint shows when no racket is going and either the
        // cut racket number is 1, or it is 2 in doubles. Example: singles, cut racket 2, not going
        // gives GONE.
        mHint.setVisibility(
                (!isRacketGoing) &&
                        (matchInfo.getCutRacketNum() == 1 || (matchInfo.getCutRacketNum() == 2) && matchInfo.getConfig().getFightType() == FightType.DOUBLE) ? View.VISIBLE : View.GONE
        );
        // Before the match begins, when the cut game number is above 1, the scores stay visible
        // and the toss is hidden, overriding the values set above.
        if(matchInfo.getCutGameNum()> 1 && isMatchNotBegin){
            mScoreContainer.setVisibility(View.VISIBLE);
            mToss.setVisibility(View.GONE);
        }else{
            mScoreContainer.setVisibility( !isRacketGoing ? View.INVISIBLE : View.VISIBLE);
        }
        if(mBall != null){
            mBall.setCheckDone(isRacketGoing);
        }
    }

    /**
     * Sets the check-done state on every player view; requires addPlayers to have run first.
     */
    private void resetMemberStatus(boolean show) {
        for (VMember member : mVMembers) {
            member.setCheckDone(show);
        }
    }

    /**
     * Acts only on a real change, judged by current visibility. Showing resets the base timer
     * before starting, so each racket counts from its own start; hiding stops the timer.
     */
    private void resetLedStatus(boolean show) {
        if (show && mLed.getVisibility() == View.VISIBLE) return;
        if (!show && mLed.getVisibility() == View.GONE) return;

        mLed.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mLed.resetBaseTimer();
            mLed.start();
        } else {
            mLed.stop();
        }
    }


    /**
     * Each move is posted to its view's queue, so it runs after layout when sizes are known. The
     * ball goes to the ball info position, and each member goes to the slot
     * CommonPlayerPosUtils.getPlacepos returns for its player id. Each runnable catches its own
     * failure, so one bad player does not stop the others from being placed.
     */
    private void distributeViews() {
        mBall.post(new Runnable() {
            @Override
            public void run() {
                try{
                    mAnimator.moveTo(mBall, mContract.getMatchInfo().getBallInfo().getPosition());
                }catch (Exception e){
                    Log.e(TennisScoreActivity.class.getSimpleName(), "run: "+e.toString(),e);
                }
            }
        });
        for (final VMember member : mVMembers) {
            member.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        mAnimator.moveTo(member, CommonPlayerPosUtils.getPlacepos(member.getPlayer().getPlayerId(),mContract.getMatchInfo()));
                    }catch (Exception e){
                        Log.e(TennisScoreActivity.class.getSimpleName(), "run: "+e.toString(),e);
                    }
                }
            });
        }
    }

    // 点击开始
    private void startClick() {
        // 先暖身
        if (CommonMatchUtils.isFirstMatch(mContract.getMatchInfo())
                && !has_show_warm) {//第一次&&没点击过
            // Warm-up countdown with the value 5; the flag set next keeps it to a single showing
            // per screen.
            showPauseCountingDownDialog("热身计时", 5,false);
            mStart.resetRaceStatusForTennis(mContract.getMatchInfo());
            has_show_warm = true;
            mHint.setVisibility(View.VISIBLE);
        } else {
            // Choice: match not going opens the begin dialog, a racket going opens the end dialog
            // for the current TennisType, and otherwise the racket begin dialog opens.
            boolean match_start = CommonMatchUtils.isMatchGoing(mContract.getMatchInfo());
            boolean racket_start = TennisRacketUtils.isRacketGoing(mContract.getMatchInfo());

            if (!match_start) {
                showBeginDialog();
            } else if (racket_start) {
                TennisType tennisType = mContract.getMatchInfo().getTennisType();
                showRacketEndDialog(tennisType);
            } else {
                showRacketBeginDialog();
            }
        }

    }


    /**
     * 显示赛局结束 Dialog
     *
     * @param tennisType 决定结束后的计分处理
     */
    protected void showRacketEndDialog(final TennisType tennisType) {
        // On confirm, the TennisType's score end function is applied to the contract, so the type
        // captured when the dialog opened decides which end routine runs; the long passed to
        // onPositive is ignored.
        MatchEndDialogFloatingLayer layer = new MatchEndDialogFloatingLayer(false, Constants.DIALOG_MATCH_END, mContract.getApiType());
        layer.addFloatLayerTimerCallback(new IFloatLayerTimerCallback() {
            @Override
            public void onPositive(long l) {
                tennisType.getScoreEndFunction().accept(mContract);
            }
        });
        layer.show(this, mContract.getMatchInfo(), null);
    }

    /**
     * 显示赛局开始 Dialog
     */
    protected void showRacketBeginDialog() {
        // On confirm the contract begins the racket; the long passed to onPositive is ignored.
        MatchStartDialogFloatingLayer layer = new MatchStartDialogFloatingLayer(false, Constants.DIALOG_MATCH_START, mContract.getApiType());
        layer.addFloatLayerTimerCallback(new IFloatLayerTimerCallback() {
            @Override
            public void onPositive(long l) {
                mContract.beginRacket();
            }
        });
        layer.show(this, mContract.getMatchInfo(), null);
    }

    @Override
    public void showErrorExit(String msg) {
        // Builds at most one dialog. It cannot be cancelled, an empty message falls back to a
        // default text, and the exit button dismisses it and finishes the activity. Exceptions
        // while building or showing are swallowed.
        if (exitDialog!=null) return;
        try {
            exitDialog = new AlertDialog.Builder(this).setTitle("比赛提示").setCancelable(false)
                    .setMessage(msg.isEmpty() ? "比赛数据初始化错误，退出重试" : msg)
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create();
            exitDialog.show();
        }catch (Exception e){
        }
    }

    /**
     * Gives the contract this activity as its AppCompatActivity.
     */
    @Override
    public AppCompatActivity getContext() {
        return this;
    }




}
