/*
 * Drives a badminton scoreboard screen: it binds the layout's views, forwards button taps to a
 * BadmintonContract, and redraws scores, buttons, timer and court positions when the contract
 * calls back through the IVBadminton methods. Players and the shuttle are draggable views laid
 * over mRoot. While the race status is not GOING, a release matches the view's centre to a court
 * zone held by a PosAnimator, asks the contract to accept the move, and animates views to the
 * resulting places. EventBus messages on the main thread ask the screen to redistribute views,
 * refresh the ball-exchange count, or pause and resume the LED timer. onCreate must build the
 * animator and contract before prepareMatch runs, and mVMembers is created by addPlayers inside
 * initView.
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
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.PosAnimator;
import com.bradador.scoreboardV2.commons.utils.badminton.BadmintonResetUtils;
import com.bradador.scoreboardV2.commons.utils.common.ActivityUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerUtils;
import com.bradador.scoreboardV2.commons.utils.common.TossUtils;
import com.bradador.scoreboardV2.commons.widget.TouchProxy;
import com.bradador.scoreboardV2.commons.widget.VBall;
import com.bradador.scoreboardV2.commons.widget.VMember;
import com.bradador.scoreboardV2.commons.widget.VStart;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;
import com.bradador.scoreboardV2.mvp.contract.BadmintonContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Match state is read from the contract's MatchInfo on each use; the activity itself keeps only
 * view references, the animator, the exit dialog, the warm-up flag and the member views.
 */
public class BadmintonScoreActivity extends BaseScoreActivity implements IVBadminton {
    public static final String TAG = BadmintonScoreActivity.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tv_match_score_1)
    TextView mMatchScoreOne;

    @BindView(R.id.tv_match_score_2)
    TextView mMatchScoreTwo;

    @BindView(R.id.iv_action_pause)
    View mPause;

    @BindView(R.id.iv_action_restore)
    View mRestore;

    @BindView(R.id.vball)
    VBall mBall;

    @BindView(R.id.tv_num)
    TextView mNum;

    @BindView(R.id.btn_one_add)
    View mAddOne;

    @BindView(R.id.iv_team_logo_1)
    View mTeamOneColor;

    @BindView(R.id.tv_team_name_1)
    TextView mTeamOneName;

    @BindView(R.id.tv_score_1)
    TextView mScoreOne;

    @BindView(R.id.tv_battle_score_1)
    TextView mBattleScoreOne;

    @BindView(R.id.btn_two_add)
    View mAddTwo;

    @BindView(R.id.tv_score_2)
    TextView mScoreTwo;

    @BindView(R.id.tv_battle_score_2)
    TextView mBattleScoreTwo;

    @BindView(R.id.iv_team_logo_2)
    View mTeamTwoColor;

    @BindView(R.id.tv_team_name_2)
    TextView mTeamTwoName;

    @BindView(R.id.tv_led)
    LEDView mLed;

    @BindView(R.id.btn_start)
    VStart mStart;

    @BindView(R.id.toss_iv)
    TossImageView mToss;

    @BindView(R.id.view_left_third)
    View mPosLeftThird;

    @BindView(R.id.root)
    ViewGroup mRoot;

    @BindView(R.id.view_right_third)
    View mPosRightThird;

    @BindView(R.id.add_container)
    View mAddContainer;

    @BindView(R.id.score_container)
    View mScoreContainer;

    /**
     * Maps PlacePos values to rectangles under mRoot and animates views onto them; drop detection,
     * snapping back and redistribution all go through it.
     */
    private PosAnimator mAnimator;

    /**
     * Non-null once an error dialog has been built, which stops showErrorExit from stacking a
     * second dialog.
     */
    private AlertDialog exitDialog;

    /**
     * Single click dispatcher for the header, score and action buttons, wired by ButterKnife
     * during bind in onCreate. Score, restore, back and side-change taps give keyboard-tap haptic
     * feedback after the action runs; the pause icon opens the timing dialog with its own title.
     */
    @OnClick({R.id.tv_title, R.id.btn_one_add, R.id.btn_two_add, R.id.iv_action_history, R.id.iv_action_pause, R.id.iv_action_restore, R.id.iv_action_back,
            R.id.iv_action_change, R.id.btn_start, R.id.iv_action_ball})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                showInfoDialog();
                break;

            case R.id.btn_one_add:
                mContract.addLeftScore();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;

            case R.id.btn_two_add:
                mContract.addRightScore();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;

            case R.id.iv_action_history:
                showHistoryDialog();
                break;

            case R.id.iv_action_pause:
                showPauseTimingDialog("暂停计时", false);
                break;

            case R.id.iv_action_restore:
                mContract.restoreScore();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;

            case R.id.iv_action_back:
                finishActivityWithCheckRaceStatus();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;

            case R.id.iv_action_change:
                mContract.exchangeTeamSide();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;

            // btn_start is also reached programmatically from enableAddScore through
            // mStart.performClick, so startClick runs for whatever race status is current at that
            // moment.
            case R.id.btn_start:
                startClick();
                break;

            case R.id.iv_action_ball:
                mContract.exchangeBall();
                break;

            default:
                break;
        }
    }


    /**
     * Drag handler for the shuttle view. While the race is GOING it returns false, so the ball
     * cannot be dragged during play; outside play it consumes every event, so the ball view's own
     * click handling does not run then.
     */
    private View.OnTouchListener ballMovingListener = new View.OnTouchListener() {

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
                    // Deltas come from the raw screen coordinates of the previous event, so the
                    // view follows the finger. The clamp keeps the whole view inside mRoot: with a
                    // root 1080 wide and a view 80 wide, newX 1050 becomes 1000 and newX -5
                    // becomes 0.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    float newX = v.getX() + dx;
                    float newY = v.getY() + dy;
                    if (newX < 0) { //left
                        newX = 0;
                    } else if (newX > mRoot.getWidth() - v.getWidth()) {//right
                        newX = mRoot.getWidth() - v.getWidth();
                    }
                    if (newY < 0) { //top
                        newY = 0;
                    } else if (newY > mRoot.getHeight() - v.getHeight()) {//bottom
                        newY = mRoot.getHeight() - v.getHeight();
                    }
                    v.setX(newX);
                    v.setY(newY);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    event.getRawX();
                    event.getRawY();

                    // On release the drop target is chosen from the ball's centre and the ball is
                    // animated there at once. When exchangeBallPosition then returns true, the
                    // ball is animated again to whatever position the match info now holds.
                    MatchInfo matchInfo = mContract.getMatchInfo();
                    PlacePos curPos = matchInfo.getBallInfo().getPosition();
                    PlacePos toPos;

                    toPos = detectAnimatorChange(curPos, mBall);
                    mAnimator.moveTo(mBall, toPos);

                    Log.e(TAG, "onTouch: " + toPos + "/" + matchInfo.getBattleScoreOne() + "/" + matchInfo.getBattleScoreTwo());

                    if (mContract.exchangeBallPosition(toPos)) {
                        mAnimator.moveTo(mBall, mContract.getMatchInfo().getBallInfo().getPosition());
                    }
                    break;
            }

            return true;
        }

        // Raw coordinates of the last handled event; oldX and oldY keep the press point.
        int lastX;
        int lastY;
        int oldX;
        int oldY;
    };

    /**
     * 获取球的目标位置
     */
    private PlacePos detectAnimatorChange(PlacePos initPos, View view) {
        // Returns initPos unchanged unless the view's centre lies in a zone that matches the
        // parity of that side's total score. Left odd goes to LEFT_TOP and left even to
        // LEFT_BOTTOM; right even goes to RIGHT_TOP and right odd to RIGHT_BOTTOM. With a left
        // score of 5, a drop in LEFT_TOP returns LEFT_TOP, while a drop in LEFT_BOTTOM keeps
        // initPos. A null score for that side also keeps initPos. The checks run in order, so if
        // zones overlap, the last matching one wins.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int x = (rect.right + rect.left) / 2;
        int y = (rect.top + rect.bottom) / 2;

        if (mAnimator.isContainsMattsRect(PlacePos.LEFT_TOP, x, y)) {
            IMateScore score = CommonPlayerPosUtils.getIMateScoreByPos(mContract.getMatchInfo(), PlacePos.LEFT);
            if (score != null && score.getTotalScore() % 2 != 0) {
                initPos = PlacePos.LEFT_TOP;
            }
        }
        if (mAnimator.isContainsMattsRect(PlacePos.LEFT_BOTTOM, x, y)) {
            IMateScore score = CommonPlayerPosUtils.getIMateScoreByPos(mContract.getMatchInfo(), PlacePos.LEFT);
            if (score != null && score.getTotalScore() % 2 == 0) {
                initPos = PlacePos.LEFT_BOTTOM;
            }
        }
        if (mAnimator.isContainsMattsRect(PlacePos.RIGHT_TOP, x, y)) {
            IMateScore score = CommonPlayerPosUtils.getIMateScoreByPos(mContract.getMatchInfo(), PlacePos.RIGHT);
            if (score != null && score.getTotalScore() % 2 == 0) {
                initPos = PlacePos.RIGHT_TOP;
            }
        }
        if (mAnimator.isContainsMattsRect(PlacePos.RIGHT_BOTTOM, x, y)) {
            IMateScore score = CommonPlayerPosUtils.getIMateScoreByPos(mContract.getMatchInfo(), PlacePos.RIGHT);
            if (score != null && score.getTotalScore() % 2 != 0) {
                initPos = PlacePos.RIGHT_BOTTOM;
            }
        }

        return initPos;
    }

    /**
     * Drag handler for player views; it returns false while the race is GOING or in SINGLE fight
     * type. For VMember views it returns isMoving, so a release that barely moved is passed on to
     * the view's own touch handling, where the click listener set in addPlayers can fire.
     */
    private View.OnTouchListener memberMovingListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mContract.getMatchInfo().getRace_status() == RaceStatus.GOING || mContract.getMatchInfo().getConfig().getFightType() == FightType.SINGLE) {
                return false;
            }
            if (v instanceof VMember) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        playerMoveActionDown(v, event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        playerMoving(v, event);
                        break;
                    case MotionEvent.ACTION_UP:
                        playerMovedActionUp(v, event);
                        break;
                }
                return isMoving;//如果选择监听操作但不传递操作消息的话返回true，反之返回false
            } else {
                return false;
            }
        }

        /**
         * 记录用户按下时手指的位置
         * @param v 被触的对象
         * @param event 事件
         */
        private void playerMoveActionDown(View v, MotionEvent event) {
            // Records the press point in raw coordinates and clears isMoving, so each gesture
            // starts as a possible click.
            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();
            oldX = (int) event.getRawX();
            oldY = (int) event.getRawY();

            isMoving = false;
        }

        /**
         * 移动的布局,需要根据手指的移动方向来实时改变某些参数，如此处的view的坐标
         * @param v 被触的对象
         * @param event 事件
         */
        private void playerMoving(View v, MotionEvent event) {
            // Any move event marks the gesture as a drag. The view is shifted by the raw delta
            // since the previous event and clamped to mRoot the same way as the shuttle.
            isMoving = true;
            int dx = (int) event.getRawX() - lastX;
            int dy = (int) event.getRawY() - lastY;

            float newX = v.getX() + dx;
            float newY = v.getY() + dy;

            if (newX < 0) { //left
                newX = 0;
            } else if (newX > mRoot.getWidth() - v.getWidth()) {//right
                newX = mRoot.getWidth() - v.getWidth();
            }

            if (newY < 0) { //top
                newY = 0;
            } else if (newY > mRoot.getHeight() - v.getHeight()) {//bottom
                newY = mRoot.getHeight() - v.getHeight();
            }

            v.setX(newX);
            v.setY(newY);

            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();
        }

        // One listener instance, and so one set of these fields, is shared by every member view.
        private boolean isMoving = false;
        int lastX;
        int lastY;
        int oldX;
        int oldY;

        /**
         * 解决滑动事件和点击事件的冲突
         * @param v 被触的对象
         * @param event 事件
         */
        private void playerMovedActionUp(View v, MotionEvent event) {
            // Resolves the drop. The player snaps back to curPos when its centre is outside every
            // zone or the zone has no player. Otherwise the player is animated to the target and
            // the contract is asked to swap. A false result keeps the swap: the occupant's view is
            // found by player id, moved into the vacated place, and ball ownership is updated. A
            // true result sends the dragged player back.
            float rawX = event.getRawX();
            float rawY = event.getRawY();

            VMember player = (VMember) v;
            MatchInfo matchInfo = mContract.getMatchInfo();
            PlayerInfo movedPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, player.getPlayer().getPlayerId());
            PlacePos curPos = movedPlayer.getPosition();
            PlacePos toPos;

            toPos = getTargetPlacePosFromXY(player);
            if (toPos == null) {//越界，复原位置
                mAnimator.moveTo(player, curPos);
                return;
            }

            PlayerInfo targetPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, toPos);
            if (targetPlayer == null) {//空的位置，不交换位置，复原位置
                mAnimator.moveTo(player, curPos);
                return;
            } else {
                PlacePos ballPos = matchInfo.getBallInfo().getPosition();
                mAnimator.moveTo(player, toPos);

                boolean isNeedBreak;
                VMember replacePlayer = null;
                isNeedBreak = mContract.exchangePlayerPosition(toPos, player.getPlayer().getPlayerId());
                if (!isNeedBreak) {
                    for (VMember member : mVMembers) {
                        if (member.getPlayer().getPlayerId() == targetPlayer.getPlayerId()) {
                            replacePlayer = member;
                            break;
                        }
                    }
                    mAnimator.moveTo(replacePlayer, curPos);
                    // Ball ownership follows the place, not the person. If the ball was at the
                    // dragged player's old place, the player moved into it now holds it; if it was
                    // at toPos, the dragged player takes it.
                    if (curPos == ballPos) {//顶替的位置，如果是自己持球，则球的位置相应变更
                        matchInfo.getBallInfo().setPlayerId(targetPlayer.getPlayerId());
                    } else if (toPos == ballPos) {
                        matchInfo.getBallInfo().setPlayerId(movedPlayer.getPlayerId());
                    }
                } else {
                    mAnimator.moveTo(player, curPos);
                }
            }

            // Example: pressed at (300, 500) and released at (306, 495) gives dx 6 and dy 5, both
            // under 10, so isMoving is cleared and the release is treated as a click.
            int dx = Math.abs((int) rawX - oldX);
            int dy = Math.abs((int) rawY - oldY);
            if (dx < 10 && dy < 10) {
                isMoving = false;
            }
        }
    };

    /**
     * Scans six member zones in a fixed order, left side then right, and returns the first that
     * contains the view's on-screen centre, or null when none does.
     */
    private PlacePos getTargetPlacePosFromXY(View view) {
        List<PlacePos> posList = Arrays.asList(PlacePos.LEFT_TOP, PlacePos.LEFT_BOTTOM, PlacePos.LEFT_BACK,
                PlacePos.RIGHT_TOP, PlacePos.RIGHT_BOTTOM, PlacePos.RIGHT_BACK);
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int x = (rect.right + rect.left) / 2;
        int y = (rect.top + rect.bottom) / 2;

        for (PlacePos pos : posList) {
            if (mAnimator.isContainsMemberRect(pos, x, y)) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Set once the warm-up dialog has been shown from startClick, so it appears at most once per
     * activity instance.
     */
    private boolean has_show_warm = false;//是否显示过热身界面

    /**
     * ButterKnife must bind after setContentView, and the animator needs the bound mRoot. Either
     * failed check shows the exit dialog and returns before prepareMatch, so the match is never
     * prepared.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setOrientation();

        hideSystemBar();

        setContentView(R.layout.activity_badminton_score_board);
        ButterKnife.bind(this);

        // Paired with unregister in onDestroy; because the subscriber is sticky, a matching event
        // posted earlier can be delivered as soon as registration happens.
        EventBus.getDefault().register(this);

        mRaceType = RaceType.BADMINTON;

        mAnimator = PosAnimator.createPosAnimatorOfBadmintion(mRoot);

        mContract = new BadmintonContract(this);

        if (mContract.getMatchInfo()==null){
            showErrorExit("比赛数据初始化失败！请退出重试");
            return;
        }

        String ret = CommonPlayerUtils.isPlayersDataReady(mContract.getMatchInfo());
        if (ret != null) {
            showErrorExit(ret+",请联系编排裁判确认参赛队员信息");
            return;
        }

        FightType type = mContract.getMatchInfo().getConfig().getFightType();
        if (type == FightType.SINGLE || type == FightType.DOUBLE) {
            mPosLeftThird.setVisibility(View.GONE);
            mPosRightThird.setVisibility(View.GONE);
        }
        mContract.prepareMatch();
    }

    /**
     * Refreshes the exchange count and restarts the LED timer when the screen returns during play,
     * undoing the pause made in onPause; any exception here is swallowed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (mNum != null && mContract != null && mContract.getMatchInfo() != null) {
                mNum.setText(StringUtils.convertEmptyString(String.valueOf(mContract.getMatchInfo().getBallInfo().getExchangeNum())));
            }
            if (mLed != null && mContract != null) {
                if (mContract.getMatchInfo().getRace_status() == RaceStatus.GOING) {
                    mLed.start();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mLed != null) {
            mLed.pause();
        }

    }

    /**
     * Builds at most one non-cancelable error dialog whose only button dismisses it and finishes
     * the activity. An empty msg is replaced by a default message, and exceptions while building
     * or showing are swallowed.
     */
    @Override
    public void showErrorExit(String msg) {
        if (exitDialog != null) {
            return;
        }
        try {
            exitDialog = new AlertDialog.Builder(this).setTitle("比赛提示").setCancelable(false).setMessage(msg.isEmpty() ? "比赛数据初始化错误，退出重试" : msg).setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }).create();
            exitDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Stops the timer, calls exitRecord(null) on the contract when one exists, and unregisters
     * from EventBus before the superclass's onDestroy runs.
     */
    @Override
    protected void onDestroy() {
        if (mLed != null) {
            mLed.stop();
        }

        if (mContract != null) {
            mContract.exitRecord(null);
        }

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Builds the court from the match info in order: ball rights reset, labels, LED hidden, team
     * scores, toss, member views, shuttle, positioning, button visibility and touch limits.
     * addPlayers must precede distributeViews, which walks mVMembers. Any exception skips the
     * remaining steps and shows a toast with the invalid-match error.
     */
    @Override
    public void initView() {
        try {
            mContract.resetBallRight();

            MatchInfo matchInfo = mContract.getMatchInfo();
            IBallInfo ball = matchInfo.getBallInfo();
            IMateInfo mateOne = matchInfo.getMateOne();
            IMateInfo mateTwo = matchInfo.getMateTwo();

            mPause.setVisibility(View.GONE);
            mRestore.setVisibility(View.GONE);

            mTitle.setText(StringUtils.convertEmptyString(matchInfo.getItemInfo().getItemName()));
            mNum.setText(String.valueOf(mContract.getMatchInfo().getBallInfo().getExchangeNum()));

            resetLedStatus(false);

            resetTeamStatus();

            addToss();

            addPlayers(mateOne, mateTwo);

            addBall(ball);

            distributeViews();

            resetButtonStatus();

            setClickLimit();

            if (CommonMatchUtils.isFirstMatch(mContract.getMatchInfo())) {
                mStart.resetWarmStatus();
            }

        } catch (Exception e) {
            ToastUtils.showToast(this, Error._message(Error.MATCH_INVALIDATE_ERROR));
        }

    }

    /**
     * Called when play starts: buttons follow the new status, members get done state true, and the
     * LED is shown with a fresh timer.
     */
    @Override
    public void beginMatch() {
        resetButtonStatus();
        resetMemberStatus(true);
        resetLedStatus(true);
    }

    /**
     * The activity finishes before the result screen opens. offline is true for any API type other
     * than API_RACE; if reading the type throws, offline falls back to false.
     */
    @Override
    public void endMatch() {
        resetButtonStatus();
        resetLedStatus(false);
        finish(); //关闭此页面开启新的页面
        boolean offline;
        try {
            offline = mContract.getApiType() != APIType.API_RACE;
        } catch (Exception e) {
            offline = false;
            Log.e(TAG, "endMatch: get api type params error!", e);
        }
        ScoreResultActivity.open(this, mContract.getMatchInfo(), offline);
    }

    /**
     * Between games: add buttons are dimmed, buttons and teams refreshed, and members' done state
     * cleared. Then the break dialog is shown, sides are exchanged and the match data is reset for
     * the next game, in that order.
     */
    @Override
    public void readyForNext() {
        enableAddScore(false);
        resetButtonStatus();
        resetTeamStatus();
        resetMemberStatus(false);
        showPauseTimingDialog("局间休息", false);
        mContract.exchangeTeamSide();
        BadmintonResetUtils.resetBadmintonDataForNext(mContract.getMatchInfo());
    }

    /**
     * Sets the two add buttons to 70% alpha when disabled and full alpha when enabled. Enabling
     * also clicks mStart, which goes through onViewClicked into startClick.
     */
    @Override
    public void enableAddScore(boolean enable) {
        mAddOne.setAlpha(enable ? 1 : 0.7f);
        mAddTwo.setAlpha(enable ? 1 : 0.7f);
        if (enable) {
            mStart.performClick();
        }
    }

    /**
     * Moves are posted to each view's queue rather than run at once, so they happen after the
     * current UI pass, when views just added in initView can have a size. Each member goes to the
     * place recorded for its player id, and failures inside a posted move are ignored.
     */
    private void distributeViews() {
        mBall.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mAnimator.moveTo(mBall, mContract.getMatchInfo().getBallInfo().getPosition());
                } catch (Exception e) {

                }
            }
        });

        for (final VMember member : mVMembers) {
            member.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mAnimator.moveTo(member, CommonPlayerPosUtils.getPlacepos(member.getPlayer().getPlayerId(), mContract.getMatchInfo()));
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Sticky main-thread subscriber for four message ids. Redistribution refreshes team scores
     * first. The resume message starts the LED only if it is not already counting, so repeated
     * resumes leave a running timer alone. Exceptions are logged, not rethrown.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void distributeViews(MessageEvent me) {
        try {
            if (me.msgid == Constants.MSG_DISTRIBUTE_VIEW) {
                resetTeamStatus();
                distributeViews();
            }
            if (me.msgid == Constants.MSG_UPDATE_BALL_NUM) {
                mNum.setText(String.valueOf(mContract.getMatchInfo().getBallInfo().getExchangeNum()));
            }

            if (me.msgid == Constants.MSG_LED_PAUSE) {
                if (mLed != null) {
                    mLed.pause();
                }
            } else if (me.msgid == Constants.MSG_LED_RESUME) {
                if (mLed != null && !mLed.isCounting()) {
                    mLed.start();
                }
            }
            return;
        } catch (Exception e) {
            Log.e(TAG, "distributeViews error --> " + e.toString(), e);
        }
    }


    /**
     * Sets the two toss faces, then after 500 ms plays one decelerating flip whose result is 1
     * when RandomUtil.nextInt(2) returns 0 and -1 otherwise. The tap listener that starts a toss
     * through TossUtils is attached in that same delayed task, so taps in the first 500 ms do
     * nothing.
     */
    private void addToss() {
        mToss.setFrontDrawable(getResources().getDrawable(R.drawable.blue));
        mToss.setReversetDrawable(getResources().getDrawable(R.drawable.red));

        mToss.postDelayed(new Runnable() {
            @Override
            public void run() {
                mToss.setInterpolator(new DecelerateInterpolator()).setDuration(1000).setCircleCount(1).setXAxisDirection(-1).setYAxisDirection(0).setZAxisDirection(0).setResult(RandomUtil.nextInt(2) == 0 ? 1 : -1).startToss();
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
     * Gives the shuttle view its ball info and race type and attaches the shuttle drag handler.
     */
    private void addBall(IBallInfo ball) {
        mBall.setBallInfo(ball);
        mBall.setRaceType(RaceType.BADMINTON);
        mBall.setOnTouchListener(ballMovingListener);
    }

    /**
     * Member views for both teams, team one's players first; replaced by a new list each time
     * addPlayers runs.
     */
    private List<VMember> mVMembers;

    /**
     * Creates one VMember per player, copies its team's check-in flag, attaches the shared drag
     * handler and adds the view to mRoot at wrap-content size. A tap opens the action dialog
     * during play and the member dialog otherwise.
     */
    private void addPlayers(IMateInfo mateOne, IMateInfo mateTwo) {
        mVMembers = new ArrayList<>();
        //player one
        for (final PlayerInfo player : mateOne.getPlayers()) {
            VMember vm = VMember.createForBadminton(this);
            vm.setPlayer(player);
            vm.setCheck(mateOne.getIsCheckIn());
            vm.setOnTouchListener(memberMovingListener);
            mVMembers.add(vm);
            mRoot.addView(vm, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //player two
        for (final PlayerInfo player : mateTwo.getPlayers()) {
            VMember vm = VMember.createForBadminton(this);
            vm.setPlayer(player);
            vm.setCheck(mateTwo.getIsCheckIn());
            vm.setOnTouchListener(memberMovingListener);
            mVMembers.add(vm);
            mRoot.addView(vm, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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


    private void setClickLimit() {
        mAddOne.setOnTouchListener(new TouchProxy(this));
        mAddTwo.setOnTouchListener(new TouchProxy(this));
        mRestore.setOnTouchListener(new TouchProxy(this));
    }


    /**
     * Fills scores and team names from the match info; an exception is logged and the remaining
     * fill is skipped.
     */
    private void resetTeamStatus() {
        try {
            MatchInfo matchInfo = mContract.getMatchInfo();

            ActivityUtils.fillMateScores(matchInfo, mNum, mScoreOne, mScoreTwo, mMatchScoreOne, mMatchScoreTwo, mBattleScoreOne, mBattleScoreTwo);

            ActivityUtils.fillTeamNames(matchInfo, mTeamOneName, mTeamTwoName, mTeamOneColor, mTeamTwoColor);
        } catch (Exception e) {
            Log.e(TAG, "resetTeamStatus: " + e.toString(), e);
            return;
        }
    }

    /**
     * During play the pause, restore and add controls show and the toss hides; otherwise the
     * reverse. When getCutGameNum() is above 1 and the match is not beginning, scores stay visible
     * and the toss hidden; for example, cut game 2 before its start shows scores without the toss.
     * Otherwise scores are INVISIBLE, keeping their space, until play. The ball's done state
     * follows matchGoing.
     */
    private void resetButtonStatus() {
        MatchInfo matchInfo = mContract.getMatchInfo();
        boolean matchGoing = CommonMatchUtils.isMatchGoing(matchInfo);
        boolean matchNotBeging = CommonMatchUtils.isMatchNotBeginning(matchInfo);

        mStart.resetRaceStatusForBadminton(matchInfo.getRace_status(), matchInfo.getCutGameNum());
        mToss.setVisibility(matchGoing ? View.GONE : View.VISIBLE);
        mPause.setVisibility(matchGoing ? View.VISIBLE : View.GONE);
        mRestore.setVisibility(matchGoing ? View.VISIBLE : View.GONE);
        mAddContainer.setVisibility(matchGoing ? View.VISIBLE : View.GONE);

        if (matchInfo.getCutGameNum() > 1 && matchNotBeging) {
            mScoreContainer.setVisibility(View.VISIBLE);
            mToss.setVisibility(View.GONE);
        }else {
            mScoreContainer.setVisibility(matchGoing ? View.VISIBLE : View.INVISIBLE);
        }

        if (mBall != null) {
            mBall.setCheckDone(matchGoing);
        }

        mLed.setTextSizeUsingSp(32);
    }

    private void resetMemberStatus(boolean done) {
        for (VMember member : mVMembers) {
            member.setCheckDone(done);
        }
    }

    /**
     * A begin call on an already VISIBLE LED returns early, so the base timer is not reset twice;
     * an end call on a GONE LED likewise does nothing. Otherwise visibility changes and the timer
     * is reset and started, or stopped.
     */
    private void resetLedStatus(boolean begin) {
        if (begin && mLed.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!begin && mLed.getVisibility() == View.GONE) {
            return;
        }

        mLed.setVisibility(begin ? View.VISIBLE : View.GONE);

        if (begin) {
            mLed.resetBaseTimer();
            mLed.start();
        } else {
            mLed.stop();
        }
    }

    /**
     * During play the start button offers to end the match. On the first match it first shows the
     * warm-up timing dialog once and refreshes the start button; after that, taps open the begin
     * dialog.
     */
    private void startClick() {
        if (CommonMatchUtils.isMatchGoing(mContract.getMatchInfo())) {
            showEndDialog();
        } else if (CommonMatchUtils.isFirstMatch(mContract.getMatchInfo()) && !has_show_warm) {
            showPauseTimingDialog("热身计时",false);
            mStart.resetRaceStatusForBadminton(mContract.getMatchInfo().getRace_status(), mContract.getMatchInfo().getCutGameNum());
            has_show_warm = true;
        } else {
            showBeginDialog();
        }
    }

    /**
     * Hands the contract this activity as its context.
     */
    @Override
    public AppCompatActivity getContext() {
        return this;
    }

}
