/*
 * Runs the squash scoring screen: it checks the match data, then lets a SquashContract hold the
 * match while this activity draws it from the contract's MatchInfo. onCreate builds the contract,
 * and if the match or its players are not ready it shows an exit dialog and stops before
 * prepareMatch. initView wires the tap targets, toss, player cards, ball, team labels and buttons.
 * The IVSquash callbacks beginMatch, readyForNext, endMatch and enableAddScore refresh those views
 * as the match moves on. Score and restore taps go to the contract, and a sticky
 * MSG_DISTRIBUTE_VIEW event on the EventBus redraws the screen.
 */
package com.bradador.scoreboardV2.mvp.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bbcivil.toss.TossImageView;
import com.bradador.badminton.utils.RandomUtil;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.PosAnimator;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerUtils;
import com.bradador.scoreboardV2.commons.utils.common.TossUtils;
import com.bradador.scoreboardV2.commons.utils.squash.SquashScoreUtils;
import com.bradador.scoreboardV2.commons.utils.squash.SquashSideUtils;
import com.bradador.scoreboardV2.commons.widget.TouchProxy;
import com.bradador.scoreboardV2.commons.widget.VBall;
import com.bradador.scoreboardV2.commons.widget.VMember;
import com.bradador.scoreboardV2.commons.widget.VStart;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;
import com.bradador.scoreboardV2.mvp.contract.ICommonContract;
import com.bradador.scoreboardV2.mvp.contract.SquashContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquashScoreActivity extends BaseScoreActivity<ICommonContract> implements IVSquash  {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.rl_action_ball)
    View mAddBall;
    @BindView(R.id.iv_action_pause)
    View mPause;
    @BindView(R.id.iv_action_change)
    View mExchange;
    @BindView(R.id.iv_action_restore)
    View mRestore;
    @BindView(R.id.tiv)
    TossImageView mToss;     //toss
    @BindView(R.id.btn_start)
    VStart mStart;
    @BindView(R.id.v_ball)
    VBall mBall;
    @BindView(R.id.tv_left_team)
    TextView mLeftTeam;
    @BindView(R.id.tv_right_team)
    TextView mRightTeam;
    @BindView(R.id.tv_one_score)
    TextView mScoreOne;
    @BindView(R.id.tv_two_score)
    TextView mScoreTwo;
    @BindView(R.id.btn_left_add)
    View mAddScoreOne;  //ADD
    @BindView(R.id.btn_right_add)
    View mAddScoreTwo;  //ADD
    @BindView(R.id.root_layout)
    View mRoot;
    @BindView(R.id.ll_left_container)
    LinearLayout mLeftContainer;
    @BindView(R.id.ll_right_container)
    LinearLayout mRightContainer;
    @BindView(R.id.pos_left_l)
    View mPosLeftL;
    @BindView(R.id.pos_left_r)
    View mPosLeftR;
    @BindView(R.id.pos_right_l)
    View mPosRightL;
    @BindView(R.id.pos_right_r)
    View mPosRightR;

    /**
     * Built from mRoot in onCreate; distributeView and posClickListener both use it to slide mBall
     * onto one of the PlacePos spots.
     */
    private PosAnimator mAnimator;
    /**
     * Player cards for both mates, filled by addPlayer with mate one's players first;
     * resetViewCheckDone walks this list, so it must not run before addPlayer.
     */
    private List<VMember> mVMembers;
    /**
     * Set after the first start tap on a first match opens the warm-up timer, so the next tap
     * opens the begin dialog instead; it lasts only as long as this activity instance.
     */
    private boolean has_show_warm = false;
    private AlertDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemBar();
        setContentView(R.layout.activity_squash_score);
        ButterKnife.bind(this);
        // A sticky MSG_DISTRIBUTE_VIEW already posted is delivered to distributeViews as soon as
        // this runs, which is before mContract is assigned; that handler swallows any exception.
        EventBus.getDefault().register(this);
        mRaceType = RaceType.SQUASH;
        // Needs mRoot, so it must come after ButterKnife.bind.
        mAnimator = PosAnimator.createPosAnimatorOfSquash(mRoot);

        mContract = new SquashContract(this);

        // Either check failing shows the non-cancelable exit dialog and returns before
        // prepareMatch, so the match is never prepared.
        if (mContract.getMatchInfo() == null) {
            showErrorExit("比赛数据初始化失败！请退出重试");
            return;
        }
        // A non-null result is an error text from the player check, shown with a suffix asking to
        // confirm the roster.
        String checkRet = CommonPlayerUtils.isPlayersDataReady(mContract.getMatchInfo());
        if (checkRet != null) {
            showErrorExit(checkRet + ",请联系编排裁判确认参赛队员信息");
            return;
        }
        mContract.prepareMatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        // These three start hidden; resetButtonStatus below shows mPause again whenever the match
        // is going, while mAddBall and mExchange stay hidden.
        mAddBall.setVisibility(View.GONE);
        mPause.setVisibility(View.GONE);
        mExchange.setVisibility(View.GONE);
        // TouchProxy adds a touch listener to these views; their taps still reach onViewClicked
        // through the bound click listeners.
        mAddScoreOne.setOnTouchListener(new TouchProxy(this));
        mAddScoreTwo.setOnTouchListener(new TouchProxy(this));
        mRestore.setOnTouchListener(new TouchProxy(this));

        // Each tap target carries its PlacePos as a tag, which posClickListener casts back to pick
        // where the ball goes.
        mPosLeftL.setTag(PlacePos.LEFT_TOP);
        mPosLeftR.setTag(PlacePos.LEFT_BOTTOM);
        mPosRightL.setTag(PlacePos.RIGHT_TOP);
        mPosRightR.setTag(PlacePos.RIGHT_BOTTOM);

        mPosLeftL.setOnClickListener(posClickListener);
        mPosLeftR.setOnClickListener(posClickListener);
        mPosRightL.setOnClickListener(posClickListener);
        mPosRightR.setOnClickListener(posClickListener);
        //toss
        addToss();
        //VMEMBER
        addPlayer();
        //球
        resetBall();
        //队名与比分
        resetTeamDisplay();
        //显示为VSTART以及比分等
        resetButtonStatus();
        distributeView();
        // The start button's warm-up state is reset only on a first match, matching the warm-up
        // branch in startClick.
        if (CommonMatchUtils.isFirstMatch(mContract.getMatchInfo())) {
            mStart.resetWarmStatus();
        }
    }


    @Override
    public void beginMatch() {
        // Buttons are refreshed first, then the ball and player cards are locked or unlocked from
        // the new race status.
        resetButtonStatus();
        resetViewCheckDone();
    }

    @Override
    public void endMatch() {
        // Views are refreshed before finish so they reflect the final status; the result screen is
        // then opened with this activity as its context.
        resetViewCheckDone();
        resetButtonStatus();
        finish();
        // Defaults to false, so a failure reading the API type opens the result screen as a race;
        // only a type other than API_RACE makes it true.
        boolean isNotRace = false;
        try {
            isNotRace = mContract.getApiType() != APIType.API_RACE;
        } catch (Exception e) {
            Log.e(SquashScoreActivity.class.getSimpleName(),"endMatch: get api type params error!");
        }
        ScoreResultActivity.open(this, mContract.getMatchInfo(), isNotRace);
    }

    @Override
    public void readyForNext() {
        // Refreshes scores, names, buttons and ball for the next game, then opens the pause-timing
        // dialog for the rest between games.
        resetTeamDisplay();
        resetViewCheckDone();
        resetButtonStatus();
        resetBall();
        showPauseTimingDialog("局间休息",false);
    }

    @Override
    public void enableAddScore(boolean bool) {
        // True dims both add buttons to 0.7 alpha and simulates a tap on the start button, which
        // reaches startClick through its bound click listener; false restores full opacity without
        // a click.
        mAddScoreOne.setAlpha(bool ? 0.7f : 1f);
        mAddScoreTwo.setAlpha(bool ? 0.7f : 1f);
        if (bool) {
            mStart.performClick();
        }
    }

    @Override
    public void showErrorExit(String msg) {
        // A call while a dialog already exists is ignored, so only the first message is shown.
        if (exitDialog != null) {
            return;
        }
        // Back and outside taps cannot close it; its only button closes the activity. An empty
        // message falls back to a default error text.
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
                }).create();
        exitDialog.show();
    }

    private void addPlayer() {
        // Cards are bound by mate order, not by getPosition: mate one's players always go to the
        // left container and mate two's to the right, each marked with its mate's check-in flag.
        mVMembers = new ArrayList<>();
        mVMembers.clear();
        final IMateInfo mLeft = mContract.getMatchInfo().getMateOne();
        final IMateInfo mRight = mContract.getMatchInfo().getMateTwo();
        for (PlayerInfo player : mLeft.getPlayers()) {
            VMember member = VMember.createForSquash(this);
            member.setPlayer(player);
            member.setCheck(mLeft.getIsCheckIn());
            mVMembers.add(member);
            mLeftContainer.addView(member);
        }

        for (PlayerInfo player : mRight.getPlayers()) {
            VMember member = VMember.createForSquash(this);
            member.setPlayer(player);
            member.setCheck(mRight.getIsCheckIn());
            mVMembers.add(member);
            mRightContainer.addView(member);
        }

        // The race status is read at tap time: GOING opens the in-play action dialog, any other
        // status the member dialog.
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

    private void addToss() {
        mToss.setFrontDrawable(getResources().getDrawable(R.drawable.gate_balck));
        mToss.setReversetDrawable(getResources().getDrawable(R.drawable.gate_red));
        // The first toss animates 500 ms after setup, one decelerating turn about the X axis over
        // 1000 ms, landing on 1 or -1 with equal chance. The tap listener that starts a toss
        // through TossUtils is installed inside this runnable, so taps before then do nothing.
        mToss.postDelayed(new Runnable() {
            @Override
            public void run() {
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

    private void resetBall() {
        // Copies the match's ball info into the ball view; its spot on screen is set separately by
        // distributeView.
        mBall.setBallInfo(mContract.getMatchInfo().getBallInfo());
        mBall.setRaceType(RaceType.SQUASH);
    }

    private void resetTeamDisplay() {
        MatchInfo match = mContract.getMatchInfo();

        mTitle.setText(StringUtils.convertEmptyString(match.getItemInfo().getItemName()));

        // A side's score stays empty unless a mate is placed there, and mate two is checked last,
        // so it wins if both claim a side. Example: mate one RIGHT with 5 and mate two LEFT with 3
        // gives left "3" and right "5".
        String strScoreLeft = "";
        String strScoreRight = "";

        if (match.getMateScoreOne().getPosition() == PlacePos.LEFT){
            strScoreLeft = String.valueOf(match.getMateScoreOne().getTotalScore());
        }
        else if (match.getMateScoreOne().getPosition() == PlacePos.RIGHT){
            strScoreRight = String.valueOf(match.getMateScoreOne().getTotalScore());
        }

        if (match.getMateScoreTwo().getPosition() == PlacePos.LEFT){
            strScoreLeft = String.valueOf(match.getMateScoreTwo().getTotalScore());
        }
        else if (match.getMateScoreTwo().getPosition() == PlacePos.RIGHT){
            strScoreRight = String.valueOf(match.getMateScoreTwo().getTotalScore());
        }

        mScoreOne.setText(strScoreLeft);
        mScoreTwo.setText(strScoreRight);

        // Team names follow the same placement rule, so the labels can swap sides while the player
        // cards stay in fixed containers.
        String strLeftPlayer = "";
        String strRightPlayer = "";

        IMateInfo mate1 = match.getMateOne();
        IMateInfo mate2 = match.getMateTwo();

        if (mate1.getPosition() == PlacePos.LEFT){
            strLeftPlayer = StringUtils.convertEmptyString(mate1.getTeamName());
            StringUtils.convertEmptyString(mate1.getTeamColor());
        }
        else if (mate1.getPosition() == PlacePos.RIGHT){
            strRightPlayer = StringUtils.convertEmptyString(mate1.getTeamName());
            StringUtils.convertEmptyString(mate1.getTeamColor());
        }

        if (mate2.getPosition() == PlacePos.LEFT){
            strLeftPlayer = StringUtils.convertEmptyString(mate2.getTeamName());
            StringUtils.convertEmptyString(mate2.getTeamColor());
        }
        else if (mate2.getPosition() == PlacePos.RIGHT){
            strRightPlayer = StringUtils.convertEmptyString(mate2.getTeamName());
            StringUtils.convertEmptyString(mate2.getTeamColor());
        }

        mLeftTeam.setText(strLeftPlayer);
        mRightTeam.setText(strRightPlayer);

    }

    private void resetButtonStatus() {
        MatchInfo match = mContract.getMatchInfo();
        // One flag drives these views: while the match is going the add buttons, scores, pause and
        // restore show and the toss hides; otherwise the reverse.
        boolean isGoing = CommonMatchUtils.isMatchGoing(match);
        mStart.resetRaceStatusForBadminton(match.getRace_status(),match.getCutGameNum());
        mAddScoreOne.setVisibility(isGoing ? View.VISIBLE : View.GONE);
        mAddScoreTwo.setVisibility(isGoing ? View.VISIBLE : View.GONE);
        mScoreOne.setVisibility(isGoing ? View.VISIBLE : View.GONE);
        mScoreTwo.setVisibility(isGoing ? View.VISIBLE : View.GONE);
        mToss.setVisibility(isGoing ? View.GONE : View.VISIBLE);
        mPause.setVisibility(isGoing ? View.VISIBLE : View.GONE);
        mRestore.setVisibility(isGoing ? View.VISIBLE : View.GONE);
    }

    private void resetViewCheckDone() {
        // The ball and each player card get checkDone equal to whether the match is going.
        boolean isGoing = CommonMatchUtils.isMatchGoing(mContract.getMatchInfo());
        mBall.setCheckDone(isGoing);
        for (VMember member : mVMembers) {
            member.setCheckDone(isGoing);
        }
    }

    public void distributeView() {
        // Posting defers the move to a later turn of the UI thread instead of running it during
        // setup; any exception, such as missing ball info, is dropped and the ball stays where it
        // is.
        mBall.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mAnimator.moveTo(mBall, mContract.getMatchInfo().getBallInfo().getPosition());
                } catch (Exception ignore) {
                }
            }
        });
    }

    private View.OnClickListener posClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The ball moves to the tapped spot only when SquashScoreUtils reports scoring is
                // not counting or SquashSideUtils puts both spots on the same side; otherwise the
                // tap does nothing. The view moves first, then the contract records the new
                // position.
                PlacePos ballPos = mContract.getMatchInfo().getBallInfo().getPosition();
                PlacePos toPos = (PlacePos) v.getTag();
                boolean isNotCounting = SquashScoreUtils.isScoreNotCounting(mContract.getMatchInfo());
                boolean isSamePair = SquashSideUtils.isSameSide(ballPos, toPos);
                if (isNotCounting || isSamePair) {
                    mAnimator.moveTo(mBall, toPos);
                    mContract.exchangeBallPosition(toPos);
                }
            } catch (Exception ignore) {
                // A failed tag cast or missing ball info is logged and the tap is ignored.
                Log.e(SquashScoreActivity.class.getSimpleName(), "on click --> get pos tag error! ");
            }
        }
    };

    /**
     * Sticky, so the last posted event is delivered again on register; it runs on the main thread.
     * Only MSG_DISTRIBUTE_VIEW is handled, redrawing buttons, team display, check state and ball
     * spot in that order, and errors are swallowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void distributeViews(MessageEvent messageEvent) {
        try {
            if (messageEvent.msgid == Constants.MSG_DISTRIBUTE_VIEW) {
                resetButtonStatus();
                resetTeamDisplay();
                resetViewCheckDone();
                distributeView();
            }
        } catch (Exception ignore) {
        }
    }

    @OnClick({R.id.iv_action_back,R.id.iv_action_history, R.id.tv_title, R.id.iv_action_restore, R.id.btn_start, R.id.btn_left_add, R.id.btn_right_add})
    public void onViewClicked(View view) {
        // Back, restore and both add buttons give haptic feedback after their action; history and
        // title only open dialogs.
        switch (view.getId()) {
            case R.id.iv_action_history:
                showHistoryDialog();
                break;
            case R.id.iv_action_back:
                finishActivityWithCheckRaceStatus();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                break;
            case R.id.tv_title:
                showInfoDialog();
                break;
            case R.id.iv_action_restore:
                mContract.restoreScore();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                break;
            case R.id.btn_start:
                startClick();
                break;
            case R.id.btn_left_add:
                mContract.addLeftScore();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                break;
            case R.id.btn_right_add:
                mContract.addRightScore();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                break;
        }
    }

    private void startClick() {
        // While the match is going, the start button leads to the end dialog. Otherwise, on a
        // first match the first tap opens the warm-up timer and the next tap the begin dialog;
        // later matches go straight to the begin dialog.
        if (CommonMatchUtils.isMatchGoing(mContract.getMatchInfo())) {
            showEndDialog();
        } else {
            if (CommonMatchUtils.isFirstMatch(mContract.getMatchInfo()) && !has_show_warm) {
                showPauseTimingDialog("热身计时",false);
                // Redraws the start button right after the warm-up dialog opens.
                mStart.resetRaceStatusForBadminton(mContract.getMatchInfo().getRace_status(),mContract.getMatchInfo().getCutGameNum());
                has_show_warm = true;
            } else {
                showBeginDialog();
            }
        }
    }

    @Override
    public AppCompatActivity getContext() {
        return this;
    }
}
