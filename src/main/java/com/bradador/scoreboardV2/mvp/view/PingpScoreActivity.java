/*
 * Runs the table tennis scoring screen. onCreate binds the views, registers for EventBus messages
 * and builds a PingpContract that owns the MatchInfo, then asks it to prepare the match if the
 * data checks pass. The contract calls back through the IVPingp methods (initView, begainMatch,
 * readyForNext, endMatch, enableAddScore), and each callback redraws scores, team labels, the LED
 * timer and button visibility from that shared MatchInfo. Before play, drag listeners let the
 * referee move player and ball views onto court slots; PosAnimator snaps each drop and the
 * contract may refuse it. The static EXCHANGE_BALL_COUNT is read and written across the whole
 * screen and is set back to 2 in onDestroy.
 */
package com.bradador.scoreboardV2.mvp.view;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bbcivil.toss.TossImageView;
import com.bradador.badminton.utils.AppUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.LEDView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.PosAnimator;
import com.bradador.scoreboardV2.commons.utils.Utils;
import com.bradador.scoreboardV2.commons.widget.VBall;
import com.bradador.scoreboardV2.commons.widget.VMember;
import com.bradador.scoreboardV2.commons.widget.VStart;
import com.bradador.scoreboardV2.model.BallInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.MateInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;
import com.bradador.scoreboardV2.mvp.contract.PingpContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PingpScoreActivity extends BaseScoreActivity implements IVPingp {

    public static final String TAG = BadmintonScoreActivity.class.getSimpleName();
    /**
     * Makes the first start press before the first game open the warm-up countdown, and any later
     * press open the begin dialog; it is per instance, so a recreated activity shows the warm-up
     * again.
     */
    private boolean has_show_warm  = false;

    /**
     * Static, so every instance shares it and it outlives a single screen. The shown code only
     * ever sets it to 2 or 1. The ball count drawn on the serving player is this value minus
     * BallInfo.getPlayerNum(); for example, 2 − 1 gives 1.
     */
    public static int      EXCHANGE_BALL_COUNT = 2;

    @BindView(R.id.root_layout)
    ViewGroup       mRoot;
    @BindView(R.id.led_view)
    LEDView         mLed;
    @BindView(R.id.rl_score_container)
    View            mScoreContainer;
    @BindView(R.id.iv_one_color)
    View            mTeamOneColor;
    @BindView(R.id.tv_one_name)
    TextView        mTeamOneName;
    @BindView(R.id.tv_team_one_score)
    TextView        mScoreOne;
    @BindView(R.id.iv_two_color)
    View            mTeamTwoColor;
    @BindView(R.id.tv_two_name)
    TextView        mTeamTwoName;
    @BindView(R.id.tv_team_two_score)
    TextView        mScoreTwo;
    @BindView(R.id.ll_add_layout)
    View            mAddContainer;
    @BindView(R.id.btn_one_add)
    View            mAddOne;
    @BindView(R.id.btn_two_add)
    View            mAddTwo;
    @BindView(R.id.tv_title)
    TextView        mTitle;
    @BindView(R.id.btn_restore)
    View            mRestore;
    @BindView(R.id.v_def_ball)
    View            mVBall;
    @BindView(R.id.btn_ball_serve)
    View            mServeBall;
    @BindView(R.id.vball)
    VBall           mBall;
    @BindView(R.id.btn_pause)
    View            mPause;
    @BindView(R.id.btn_start)
    VStart          mStart;
    @BindView(R.id.iv_exchange)
    View            mExchange;
    @BindView(R.id.iv_rotate_ball)
    View            mRotateFlag;
    @BindView(R.id.iv_toss)
    TossImageView   mToss;

    /**
     * Built only on the first showErrorExit call; the null check there keeps a second error from
     * stacking another dialog.
     */
    private AlertDialog     exitDialog;

    /**
     * Holds one VMember per player, team one first and then team two. It is filled by addPlayers
     * and stays null until then; the layout, reset and drag code all iterate it.
     */
    private List<VMember>   mVMembers;
    /**
     * Maps each PlacePos to a spot inside mRoot and is used both to animate views there and to
     * hit-test where a dragged view was dropped.
     */
    private PosAnimator     mAnimator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingp_score);

        ButterKnife.bind(this);

        // Paired with the unregister in onDestroy; once registered, the sticky MessageEvent
        // handler below starts receiving layout, LED and card messages.
        EventBus.getDefault().register(this);
        // The race type has to be set before PosAnimator is built, because the animator takes it
        // as an argument.
        mRaceType = RaceType.PINGPONG;
        mAnimator = new PosAnimator(mRaceType, mRoot);
        mContract = new PingpContract(this);
        // With no MatchInfo, or with player data that Utils.isPlayersDataReady rejects (it returns
        // null when the data is ready), a blocking exit dialog is shown and prepareMatch is never
        // called.
        if (mContract.getMatchInfo() == null) {
            showErrorExit("比赛数据初始化失败！请退出重试");
        } else {
            String error = Utils.isPlayersDataReady(mContract.getMatchInfo());
            if (error != null) {
                showErrorExit(error + ",请联系编排裁判确认参赛队员信息");
            } else {
                mContract.prepareMatch();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the LED clock only while the race status is GOING. Any exception, including a
        // null MatchInfo, is swallowed, so resuming never fails.
        try {
            if (mLed != null && mContract!=null) {
                if(mContract.getMatchInfo().getRace_status() == RaceStatus.GOING ){
                    mLed.start();
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * == 事件处理 ==
     */
    @Override
    protected void onPause() {
        // Pauses the LED clock whenever the screen leaves the foreground; onResume restarts it
        // only if the match is still going.
        super.onPause();
        if (mLed != null) {
            mLed.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down in order: stop the clock, tell the contract to exit its record, unregister
        // from EventBus, and put the shared static serve count back to 2 so the next screen starts
        // in two-serve mode.
        if (mLed != null) {
            mLed.stop();
        }
        if (mContract != null) {
            mContract.exitRecord(null);
        }

        EventBus.getDefault().unregister(this);
        EXCHANGE_BALL_COUNT = 2;
        super.onDestroy();
    }

    /**
     * ======== 进入条件逻辑处理 ========
     */


    @Override
    public void initView() {
        // Everything runs inside one try, so a failure part-way leaves the screen partly built and
        // only shows a toast. The serve, ball, pause and restore controls are hidden first and
        // then set again by resetButtonStatus from the race status.
        try {
            MatchInfo match = mContract.getMatchInfo();
            BallInfo ballInfo = match.getBallInfo();
            MateInfo mateOne = match.getMateOne();
            MateInfo mateTwo = match.getMateTwo();

            /********* 初始化比赛状态 *******/
            mServeBall.setVisibility(View.GONE);
            mVBall.setVisibility(View.GONE);
            mPause.setVisibility(View.GONE);
            mRestore.setVisibility(View.GONE);

            /********* 初始化界面布局 *******/
            mTitle.setText(StringUtils.convertEmptyString(match.getItemInfo().getItemName()));
            resetLedStatus(false);
            resetTeamStatus();
            addToss();
            // addPlayers creates mVMembers, which distributeViews and resetScoreBallNumber
            // iterate, so those calls must come after it; the final resetScoreBallNumber applies
            // the ball counts to the new member views.
            addPlayers(mateOne, mateTwo);              //添加队员
            addBall(ballInfo);                         //添加小球
            distributeViews();                         //初始化队员和乒乓球点位
            resetButtonStatus();
            setClickLimit();
            // The start button's warm-up state is reset only before the first game.
            if (Utils.isFirstMatch(mContract.getMatchInfo())) {
                mStart.resetWarmStatus();
            }
            resetScoreBallNumber(EXCHANGE_BALL_COUNT);


        } catch (Exception e) {
            // Any setup failure shows the text Error._message returns for code 20003.
            ToastUtils.showToast(this, com.bradador.scoreboardV2.commons.utils.Error._message(20003));
        }

    }

    @Override
    public void begainMatch() {
        // Starts play: buttons switch to the in-game set, players are locked in place with
        // setCheckDone(true), the LED is shown with a fresh base timer, and doubles players are
        // renumbered from where they stand.
        resetButtonStatus();
        resetMemberStatus(true);
        resetLedStatus(true);
        resetReceiveAndSendBall();
    }

    /**
     * finish() only marks the activity for closing; the rest of the method still runs, so the
     * result screen opens. clean is false only for API_RACE, and it also stays false if reading
     * the API type throws.
     */
    @Override
    public void endMatch() {
        resetButtonStatus();
        resetLedStatus(false);
        finish();
        boolean clean = false;
        try {
            if (mContract.getApiType() == APIType.API_RACE) {
                clean = false;
            } else {
                clean = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "endMatch: get api type params error!");
        }
        ScoreResultActivity.open(this, mContract.getMatchInfo(), clean);

    }

    /**
     * Prepares the break between games. enableAddScore(false) restores full opacity without
     * pressing start. Members are unlocked, the serve count goes back to 2 and the break countdown
     * opens.
     */
    @Override
    public void readyForNext() {
        enableAddScore(false);
        resetButtonStatus();
        mPause.setVisibility(View.VISIBLE);
        resetTeamStatus();
        resetMemberStatus(false);
        resetScoreBallNumber(2);
        //开启等待
        showPauseCountingDownDialog("局间休息", -1);

        // performClick runs whatever click listener the side-swap view has, as if it were tapped,
        // and the view is then hidden for the rest of the break.
        mExchange.performClick(); //左右交换
        mExchange.setVisibility(View.GONE);
        Utils.resetMatchInfo(mContract.getMatchInfo());
    }

    /**
     * With intercept true both add buttons dim to 0.7 and the start button is pressed in code,
     * which goes through onViewClicked to startClick: if the match is still going it shows the end
     * dialog, otherwise the warm-up or begin dialog.
     */
    @Override
    public void enableAddScore(boolean intercept) {
        mAddOne.setAlpha(intercept ? 0.7f : 1.0f);
        mAddTwo.setAlpha(!intercept ? 1.0f : 0.7f);
        if (intercept) {
            mStart.performClick();
        }
    }

    /***************** View 初始化 *******************/

    private void distributeViews() {

        // post queues each move on the UI thread so it runs after the current layout pass, when
        // PosAnimator can use measured view sizes.
        mBall.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mAnimator.moveTo(mBall,
                            mContract.getMatchInfo().getBallInfo().getPosition());
                } catch (Exception e) {
                }

            }
        });

        // Each player's slot is looked up by player id with Utils.getPlacepos. Every runnable has
        // its own try, so one player who can't be placed doesn't stop the others from moving.
        for (final VMember member : mVMembers) {
            member.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        PlacePos position = Utils.getPlacepos(member.getPlayer().getPlayerId(),
                                mContract.getMatchInfo());

                        mAnimator.moveTo(member, position);
                    } catch (Exception e) {
                    }

                }
            });
        }
    }

    /**
     * Being sticky, the last posted MessageEvent is delivered again on registration. The msgid
     * checks are separate ifs: layout refresh, LED pause, LED resume, and card refresh after a
     * brand update.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void distributeViews(MessageEvent event) {

        try {
            if (event.msgid == Constants.MSG_DISTRIBUTE_VIEW) {
                resetTeamStatus();
                distributeViews();
            }
            if (event.msgid == Constants.MSG_LED_PAUSE) {
                if (mLed != null) {
                    mLed.pause();
                }

            } else {
                // Resume restarts the clock only if it isn't already counting and the match is
                // going, so a repeated resume doesn't restart it.
                if (event.msgid == Constants.MSG_LED_RESUME) {
                    if (mLed != null && !mLed.isCounting() && Utils.isMatchGoing(mContract.getMatchInfo()))
                        mLed.start();
                }
            }
            if (event.msgid == Constants.MSG_UPDATE_MEMBER_BRAND) {
                resetTeamStatus();
                resetMemberBrandNum();
            }
        } catch (Exception e) {
            Log.e(TAG, "distributeViews error --> " + e.toString());
        }

    }

    /***************** View 初始化 *******************/

    /**
     * 初始化抛硬币view相关参数
     */
    private void addToss() {
        // The front and back drawables stand for the two sides the toss can land on.
        mToss.setFrontDrawable(getResources().getDrawable(R.drawable.gate_balck));
        mToss.setReversetDrawable(getResources().getDrawable(R.drawable.gate_red));

        // After 500 ms a 1-second single-turn toss plays. The tap listener is installed only after
        // that, so taps during the first 500 ms don't start a toss.
        mToss.postDelayed(new Runnable() {
            @Override
            public void run() {
                // nextInt(2) gives 0 or 1; here 1 maps to −1 and 0 maps to 1, so each side comes
                // up about half the time.
                mToss.setInterpolator(new DecelerateInterpolator())
                        .setDuration(1000)
                        .setCircleCount(1)
                        .setXAxisDirection(-1)
                        .setYAxisDirection(0)
                        .setZAxisDirection(0)
                        .setResult(new Random().nextInt(2) != 0 ? -1 : 1)
                        .startToss();
                mToss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap replays the toss as a longer 4-second, nine-turn spin with a fresh
                        // random result.
                        mToss.setInterpolator(new DecelerateInterpolator())
                                .setDuration(4000)
                                .setCircleCount(9)
                                .setXAxisDirection(-1)
                                .setYAxisDirection(0)
                                .setZAxisDirection(0)
                                .setResult(new Random().nextInt(2) == 0 ? 1 : -1)
                                .startToss();

                    }
                });
            }
        }, 500);
    }


    /**
     * 初始化小球信息
     *
     * @param ballInfo
     */
    private void addBall(BallInfo ballInfo) {
        // Touches on the ball go through ballMovingListener, which allows dragging only while the
        // match is not going.
        mBall.setBallInfo(ballInfo);
        mBall.setRaceType(RaceType.PINGPONG);
        mBall.setOnTouchListener(ballMovingListener);
    }

    /**
     * 将队员添加于比赛界面
     *
     * @param mateOne 队员1组信息
     * @param mateTwo 队员2组信息
     */
    private void addPlayers(MateInfo mateOne, MateInfo mateTwo) {
        // Only the player whose id matches BallInfo.getPlayerId() gets a ball count,
        // EXCHANGE_BALL_COUNT − getPlayerNum(); for example, count 2 and playerNum 0 shows 2.
        // Other players keep VMember's default.
        BallInfo ball = mContract.getMatchInfo().getBallInfo();

        mVMembers = new ArrayList<>();

        for (PlayerInfo playerInfo : mateOne.getPlayers()) {
            VMember member = new VMember(this);
            if (ball.getPlayerId() == playerInfo.getPlayerId()) {
                member.setBallCount(EXCHANGE_BALL_COUNT - ball.getPlayerNum());
            }
            member.setPlayer(playerInfo);
            member.setCheck(mateOne.getIsCheckIn());
            member.setOnTouchListener(memberMovingListener);
            mVMembers.add(member);
            // Member views are added straight to mRoot, so PosAnimator places them in mRoot's
            // coordinates, the same space the drag clamping uses.
            mRoot.addView(member);
        }

        for (PlayerInfo playerInfo : mateTwo.getPlayers()) {
            VMember member = new VMember(this);
            if (ball.getPlayerId() == playerInfo.getPlayerId()) {
                member.setBallCount(EXCHANGE_BALL_COUNT - ball.getPlayerNum());
            }
            member.setPlayer(playerInfo);
            member.setCheck(mateTwo.getIsCheckIn());
            member.setOnTouchListener(memberMovingListener);
            mVMembers.add(member);
            mRoot.addView(member);
        }
        // A click opens the action dialog during play and the member dialog otherwise. Clicks get
        // through only when memberMovingListener returns false, which happens when dragging isn't
        // allowed or the finger moved less than 10 px.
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
     * 设置按钮的触摸监听
     */
    private void setClickLimit() {
        // The two add buttons and restore send their touches to the activity's own onTouch, which
        // is not defined in this class.
        mAddOne.setOnTouchListener(this);
        mAddTwo.setOnTouchListener(this);
        mRestore.setOnTouchListener(this);
    }

    /**
     * 重置左右两组队伍的状态, 即更新成员计分器
     */
    private void resetTeamStatus() {
        // Fills the left and right score labels from whichever team score is placed LEFT or RIGHT.
        // If both are on one side, team two's value wins, and a side with no match stays an empty
        // string. Team names and colours follow the same rule.
        try {
            MatchInfo match = mContract.getMatchInfo();

            String score_one = "";
            String score_two = "";

            if (match.getMateScoreOne().getPosition() == PlacePos.LEFT) {
                score_one = String.valueOf(match.getMateScoreOne().getTotalScore());
            } else
            if (match.getMateScoreOne().getPosition() == PlacePos.RIGHT) {
                score_two = String.valueOf(match.getMateScoreOne().getTotalScore());
            }

            if (match.getMateScoreTwo().getPosition() == PlacePos.LEFT) {
                score_one = String.valueOf(match.getMateScoreTwo().getTotalScore());
            } else
            if (match.getMateScoreTwo().getPosition() == PlacePos.RIGHT) {
                score_two = String.valueOf(match.getMateScoreTwo().getTotalScore());
            }

            mScoreOne.setText(score_one);
            mScoreTwo.setText(score_two);

            MateInfo mateOne = match.getMateOne();
            MateInfo mateTwo = match.getMateTwo();

            String team_name_one = "";
            String team_name_two = "";

            String team_color_one = "";
            String team_color_two = "";

            if (mateOne.getPosition() == PlacePos.LEFT) {
                team_name_one = StringUtils.convertEmptyString(mateOne.getTeamName());
                team_color_one = StringUtils.convertEmptyString(mateOne.getTeamColor());
            } else
            if (mateOne.getPosition() == PlacePos.RIGHT) {
                team_name_two = StringUtils.convertEmptyString(mateOne.getTeamName());
                team_color_two = StringUtils.convertEmptyString(mateOne.getTeamColor());

            }

            if (mateTwo.getPosition() == PlacePos.LEFT) {
                team_name_one = StringUtils.convertEmptyString(mateTwo.getTeamName());
                team_color_one = StringUtils.convertEmptyString(mateTwo.getTeamColor());
            } else
            if (mateTwo.getPosition() == PlacePos.RIGHT) {
                team_name_two = StringUtils.convertEmptyString(mateTwo.getTeamName());
                team_color_two = StringUtils.convertEmptyString(mateTwo.getTeamColor());

            }

            mTeamOneName.setText(team_name_one);
            mTeamTwoName.setText(team_name_two);

            // The colour strips are shown only when the rule needs cloth colours and both colours
            // are non-empty; this method never hides them again.
            MatchLimit rule = (MatchLimit) match.getConfig().getRule();
            if (rule.isNeedClothColor() && !team_color_one.isEmpty() && !team_color_two.isEmpty()) {
                mTeamOneColor.setBackgroundColor(AppUtils.getTeamColor(team_color_one));
                mTeamTwoColor.setBackgroundColor(AppUtils.getTeamColor(team_color_two));
                mTeamOneColor.setVisibility(View.VISIBLE);
                mTeamTwoColor.setVisibility(View.VISIBLE);
            }

            // Ends by refreshing the ball counts. Any exception is logged, and whatever labels
            // were already set stay as they are.
            resetMemberBallNum(match.getBallInfo());
        } catch (Exception e) {
            Log.e(TAG, "resetTeamStatus: " + e.toString());
        }
    }

    /**
     * 重置按钮的状态
     */
    private void resetButtonStatus() {

        // In play, the score, add, pause, restore and serve controls show, and the toss and swap
        // views hide; otherwise it is the reverse. The ball is locked exactly while the match is
        // going.
        MatchInfo matchInfo = mContract.getMatchInfo();

        boolean going = Utils.isMatchGoing(matchInfo);

        mStart.resetRaceStatus(matchInfo.getRace_status(), matchInfo.getCutGameNum());
        mToss.setVisibility(going ? View.GONE : View.VISIBLE);
        mPause.setVisibility(going ? View.VISIBLE : View.GONE);
        mRestore.setVisibility(going ? View.VISIBLE : View.GONE);
        mAddContainer.setVisibility(going ? View.VISIBLE : View.GONE);
        mScoreContainer.setVisibility(going ? View.VISIBLE : View.GONE);
        mServeBall.setVisibility(going ? View.VISIBLE : View.GONE);
        mExchange.setVisibility(!going ? View.VISIBLE : View.GONE);

        if (null != mBall) {
            mBall.setCheckDone(going);
        }
    }
    /**
     * 重置队员在场上是否可以移动
     *
     * @param done
     */
    private void resetMemberStatus(boolean done) {
        // Sets setCheckDone on every member: true when play begins, false during the break.
        for (VMember member : mVMembers) {
            member.setCheckDone(done);
        }
    }
    /**
     * 重置队员的持球数量，只有发球队员才会显示，其他人不显示发球数量
     *
     * @param ball
     */
    private void resetMemberBallNum(BallInfo ball) {
        // Only the ball holder shows a count, and only in two-serve mode. When EXCHANGE_BALL_COUNT
        // is 1, every member gets −1, which the doc comment describes as hidden.
        for (VMember member : mVMembers) {
            PlayerInfo player = member.getPlayer();
            if (player != null && player.getPlayerId()
                    == ball.getPlayerId() && EXCHANGE_BALL_COUNT != 1) {
                member.setBallCount(EXCHANGE_BALL_COUNT - ball.getPlayerNum());
            } else {
                member.setBallCount(-1);
            }
        }
    }

    /**
     * Re-reads each player from MatchInfo by id. The red-yellow figure is the sum of the two
     * red-yellow counters; for example, 1 + 1 shows 2.
     */
    private void resetMemberBrandNum() {
        MatchInfo match = mContract.getMatchInfo();
        for (VMember member : mVMembers) {
            PlayerInfo player = member.getPlayer();
            if (player != null) {
                PlayerInfo info = Utils.getPlayer(match, player.getPlayerId());
                member.setYellowBrand(info.getYellowBrandCut());
                member.setRedYellowBrand(info.getRedYellowBrand1Cut() + info.getRedYellowBrand2Cut());
            }
        }
    }

    /**
     * 重置led状态
     *
     * @param show
     */
    private void resetLedStatus(boolean show) {
        // Returns early when the LED is already in the requested state, so a repeated show doesn't
        // reset the base timer mid-game.
        if ((show && mLed.getVisibility() == View.VISIBLE)
                || (!show && mLed.getVisibility() == View.GONE)) return;
        mLed.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mLed.resetBaseTimer();
            mLed.start();
        } else {
            mLed.stop();
        }
    }

    /**
     * Writes the shared static count, then refreshes ball counts. The rotate flag shows and the
     * serve button is selected only in one-serve mode.
     */
    private void resetScoreBallNumber(int num) {
        EXCHANGE_BALL_COUNT = num;
        resetMemberBallNum(mContract.getMatchInfo().getBallInfo());
        mRotateFlag.setVisibility(EXCHANGE_BALL_COUNT == 1 ? View.VISIBLE : View.GONE);
        mServeBall.setSelected(EXCHANGE_BALL_COUNT == 1);
    }

    /**
     * 非单打时根据站位重置队员的编号
     */
    private void resetReceiveAndSendBall() {
        // Skipped in singles. Players standing at LEFT_BOTTOM or RIGHT_TOP get number 1, and those
        // at LEFT_TOP or RIGHT_BOTTOM get 2; players at other slots, such as the back slots, keep
        // their number. The drag logic uses these numbers to mirror opponents.
        MatchInfo info = mContract.getMatchInfo();
        if (info.getConfig().getFightType() != FightType.SINGLE) {
            List<PlayerInfo> ones = info.getMateOne().getPlayers();
            List<PlayerInfo> twos = info.getMateTwo().getPlayers();
            for (PlayerInfo one : ones) {
                PlacePos position = one.getPosition();
                if (position == PlacePos.LEFT_BOTTOM || position == PlacePos.RIGHT_TOP) {
                    one.setNumbers(1);
                } else if (position == PlacePos.LEFT_TOP || position == PlacePos.RIGHT_BOTTOM) {
                    one.setNumbers(2);
                }
            }

            for (PlayerInfo two : twos) {
                PlacePos position = two.getPosition();
                if (position == PlacePos.LEFT_BOTTOM || position == PlacePos.RIGHT_TOP) {
                    two.setNumbers(1);
                } else if (position == PlacePos.LEFT_TOP || position == PlacePos.RIGHT_BOTTOM) {
                    two.setNumbers(2);
                }
            }
        }
    }

    @Override
    public AppCompatActivity getContext() {
        return this;
    }

    @OnClick(value = {R.id.btn_start, R.id.btn_one_add, R.id.btn_two_add, R.id.tv_title,
            R.id.iv_action_back, R.id.iv_rotate_ball,
            R.id.iv_action_pause, R.id.iv_action_history, R.id.iv_action_restore,
            R.id.iv_action_change
    })
    public void onViewClicked(View view) {
        // The add buttons and the actions only forward to the contract or open dialogs here; the
        // score changes and side swaps happen in PingpContract.
        switch (view.getId()) {
            case R.id.btn_start:
                startClick();
                break;
            case R.id.btn_one_add:
                mContract.addLeftScore();
                break;
            case R.id.btn_two_add:
                mContract.addRightScore();
                break;
            case R.id.tv_title:
                showInfoDialog();
                break;
            case R.id.iv_action_back:
                finishActivityWithCheckRaceStatus();
                break;
            case R.id.iv_rotate_ball:
                // Toggles between 2 and 1 serves and zeroes the BallInfo serve counter.
                resetScoreBallNumber(EXCHANGE_BALL_COUNT == 2 ? 1 : 2);
                mContract.getMatchInfo().getBallInfo().setPlayerNum(0);
                break;
            case R.id.iv_action_pause:
                showPauseCountingDownDialog("暂停计时", -1);
                break;
            case R.id.iv_action_history:
                showHistoryDialog();
                break;
            case R.id.iv_action_restore:
                mContract.restoreScore();
                break;
            case R.id.iv_action_change:
                mContract.exchangeTeamSide();
                break;
        }
    }

    private void startClick() {
        // A press during play asks to end the match. Before the first game the first press opens
        // the warm-up countdown and later presses open the begin dialog; before any later game the
        // begin dialog opens directly.
        if (Utils.isMatchGoing(mContract.getMatchInfo())) {
            showEndDialog();       //已经在比赛进入
        } else {
            if(Utils.isFirstMatch((mContract.getMatchInfo()))){  //第一局开始前
                if(!has_show_warm)
                {
                    showPauseCountingDownDialog("热身计时", -1);
                    mStart.resetRaceStatus(mContract.getMatchInfo().getRace_status(), mContract.getMatchInfo().getCutGameNum());
                    has_show_warm = true;
                }
                else {
                    showBegainDialog();
                }

            }else{
                showBegainDialog();
            }

        }
    }

    @Override
    public void showErrorExit(String msg) {
        // Shows a dialog that can't be cancelled, falling back to a default message when msg is
        // empty; its only button closes the activity.
        if (exitDialog == null) {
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

            }

        }
    }

    /**
     * 队员移动事件监听
     */
    private View.OnTouchListener memberMovingListener = new View.OnTouchListener() {
        // One listener object serves every member view, so these coordinates are shared; this
        // works because they are reset on each ACTION_DOWN.
        int lastX;
        int lastY;
        int oldX;
        int oldY;
        boolean isMoving = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false while the match is going, or in singles, lets the touch fall through
            // to the member's click listener.
            if (mContract.getMatchInfo().getRace_status() == RaceStatus.GOING || mContract.getMatchInfo().getConfig().getFightType() == FightType.SINGLE) {
                return false;
            }
            if (!(v instanceof VMember)) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    oldX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                    oldY = (int) event.getRawY();
                    isMoving = false;
                    break;
                // Moves the view by the raw finger delta since the last event and clamps it inside
                // mRoot. For example, with a root 1000 wide and a view 100 wide, nx 950 becomes
                // 900.
                case MotionEvent.ACTION_MOVE:
                    isMoving = true;
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    float nx = v.getX() + dx;
                    float ny = v.getY() + dy;
                    if (nx < 0) {
                        nx = 0;
                    } else if (nx > mRoot.getWidth() - v.getWidth()) {
                        nx = mRoot.getWidth() - v.getWidth();
                    }
                    if (ny < 0) {
                        ny = 0;
                    } else if (ny > mRoot.getHeight() - v.getHeight()) {
                        ny = mRoot.getHeight() - v.getHeight();
                    }
                    v.setX(nx);
                    v.setY(ny);
                    lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    break;
                // The drop slot starts as the player's current position and is overridden by each
                // slot rectangle containing the finger, checked in order, so a later slot wins
                // where rectangles overlap.
                case MotionEvent.ACTION_UP:
                    int cur_x = (int) event.getRawX();
                    int cur_y = (int) event.getRawY();
                    VMember m = (VMember) v;
                    PlayerInfo touchPlayer = Utils.getPlayer(mContract.getMatchInfo(), m.getPlayer().getPlayerId());
                    PlacePos target = touchPlayer.getPosition();
                    if (mAnimator.isContainsMemberRect(PlacePos.LEFT_TOP, cur_x, cur_y))
                        target = PlacePos.LEFT_TOP;
                    if (mAnimator.isContainsMemberRect(PlacePos.LEFT_BOTTOM, cur_x, cur_y))
                        target = PlacePos.LEFT_BOTTOM;
                    if (mAnimator.isContainsMemberRect(PlacePos.LEFT_BACK, cur_x, cur_y))
                        target = PlacePos.LEFT_BACK;
                    if (mAnimator.isContainsMemberRect(PlacePos.RIGHT_TOP, cur_x, cur_y))
                        target = PlacePos.RIGHT_TOP;
                    if (mAnimator.isContainsMemberRect(PlacePos.RIGHT_BOTTOM, cur_x, cur_y))
                        target = PlacePos.RIGHT_BOTTOM;
                    if (mAnimator.isContainsMemberRect(PlacePos.RIGHT_BACK, cur_x, cur_y))
                        target = PlacePos.RIGHT_BACK;

                    mAnimator.moveTo(m, target);                             //移动到新位置
                    // The view is snapped first, then the contract is asked; a true return means
                    // refused, and the view goes back to its stored position.
                    boolean intercept = mContract.exchangePlayerPosition(target, m.getPlayer().getPlayerId());
                    if (!intercept) {

                        touchPlayer.setPosition(target);
                        //获取正在移动队员的编号
                        int touchNumbers = touchPlayer.getNumbers();
                        PlacePos newPos = null;
                        // In doubles only: the teammate takes the other slot on the same side (top
                        // and bottom swap). Opponents are repositioned only when the dragged
                        // player has a non-zero number.
                        for (VMember member : mVMembers) {
                            if (mContract.getMatchInfo().getConfig().getFightType() == FightType.DOUBLE) {
                                PlayerInfo player = Utils.getPlayer(mContract.getMatchInfo(), member.getPlayer().getPlayerId());
                                if (player != null) {
                                    if (player.getTeamId() == m.getPlayer().getTeamId()) {
                                        if (touchPlayer.getPlayerId() != player.getPlayerId()) {
                                            if (target == PlacePos.LEFT_TOP) {
                                                newPos = PlacePos.LEFT_BOTTOM;
                                            } else if (target == PlacePos.LEFT_BOTTOM) {
                                                newPos = PlacePos.LEFT_TOP;
                                            } else if (target == PlacePos.RIGHT_TOP) {
                                                newPos = PlacePos.RIGHT_BOTTOM;
                                            } else if (target == PlacePos.RIGHT_BOTTOM) {
                                                newPos = PlacePos.RIGHT_TOP;
                                            }
                                            mAnimator.moveTo(member, newPos);
                                            player.setPosition(newPos);
                                        }
                                    } else {
                                        // Opponents are placed by number. If the dragged player is
                                        // number 2 and dropped at LEFT_TOP, the opponent numbered
                                        // 2 goes to RIGHT_BOTTOM and the other goes to RIGHT_TOP,
                                        // matching the diagonal pairs set in
                                        // resetReceiveAndSendBall.
                                        if (touchNumbers != 0) {
                                            boolean isSameNumber = player.getNumbers() == touchNumbers ? true : false;
                                            if (target == PlacePos.LEFT_TOP) {
                                                newPos = isSameNumber ? PlacePos.RIGHT_BOTTOM : PlacePos.RIGHT_TOP;
                                            } else if (target == PlacePos.LEFT_BOTTOM) {
                                                newPos = isSameNumber ? PlacePos.RIGHT_TOP : PlacePos.RIGHT_BOTTOM;
                                            } else if (target == PlacePos.RIGHT_TOP) {
                                                newPos = isSameNumber ? PlacePos.LEFT_BOTTOM : PlacePos.LEFT_TOP;
                                            } else if (target == PlacePos.RIGHT_BOTTOM) {
                                                newPos = isSameNumber ? PlacePos.LEFT_TOP : PlacePos.LEFT_BOTTOM;
                                            }
                                            mAnimator.moveTo(member, newPos);
                                            player.setPosition(newPos);
                                        }
                                    }
                                }
                            }
                        }
                        //重新设置球的位置
                        PlacePos pos = mContract.getMatchInfo().getBallInfo().getPosition();
                        // The ball is sent to its current slot again so the contract can recompute
                        // the holder after the swap, and the counts are then redrawn.
                        mContract.exchangeBallPosition(pos);
                        resetScoreBallNumber(EXCHANGE_BALL_COUNT);
                    } else {
                        mAnimator.moveTo(m, touchPlayer.getPosition());
                    }
                    int upx = Math.abs(cur_x - oldX);
                    int upy = Math.abs(cur_y - oldY);
                    // A drop within 10 px of the touch-down point in both axes counts as a tap:
                    // returning false lets the click listener fire.
                    if (upx < 10 && upy < 10) {
                        isMoving = false;
                    }
                    break;
            }
            return isMoving;
        }
    };
    /**
     * 乒乓球移动事件监听
     */
    private View.OnTouchListener ballMovingListener = new View.OnTouchListener() {
        // Like the member listener, but it returns true for every touch once dragging is allowed,
        // so the ball never receives a click.
        int lastX;
        int lastY;
        int oldX;
        int oldY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mContract.getMatchInfo().getRace_status() == RaceStatus.GOING) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    oldX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                    oldY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    float nx = v.getX() + dx;
                    float ny = v.getY() + dy;
                    if (nx < 0) {
                        nx = 0;
                    } else if (nx > mRoot.getWidth() - v.getWidth()) {
                        nx = mRoot.getWidth() - v.getWidth();
                    }
                    if (ny < 0) {
                        ny = 0;
                    } else if (ny > mRoot.getHeight() - v.getHeight()) {
                        ny = mRoot.getHeight() - v.getHeight();
                    }
                    v.setX(nx);
                    v.setY(ny);
                    lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    int cur_x = (int) event.getRawX();
                    int cur_y = (int) event.getRawY();
                    // Only LEFT_BOTTOM and RIGHT_TOP accept the ball, the slots that carry number
                    // 1; a drop anywhere else returns it to its current position.
                    PlacePos target = mContract.getMatchInfo().getBallInfo().getPosition();
                    if (mAnimator.isContainsMemberRect(PlacePos.LEFT_BOTTOM, cur_x, cur_y))
                        target = PlacePos.LEFT_BOTTOM;
                    if (mAnimator.isContainsMemberRect(PlacePos.RIGHT_TOP, cur_x, cur_y))
                        target = PlacePos.RIGHT_TOP;
                    mAnimator.moveTo(mBall, target);
                    // A true return from the contract means the move was refused, so the ball
                    // snaps back to the stored position; otherwise the ball counts are redrawn for
                    // the new holder.
                    boolean intercept = mContract.exchangeBallPosition(target);
                    if (intercept) {
                        mAnimator.moveTo(mBall, mContract.getMatchInfo().getBallInfo().getPosition());
                    } else {
                        resetScoreBallNumber(EXCHANGE_BALL_COUNT);
                    }

                    break;
            }
            return true;
        }
    };

}
