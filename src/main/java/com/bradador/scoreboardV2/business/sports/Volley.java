/*
 * Runs a volleyball match on the scoreboard. The constructor builds a MatchInfo from the launching
 * Bundle, and the other methods change that match or pass it to request classes that talk to the
 * server. State-changing methods call pushStep, and stepRecord holds the MatchInfo snapshots that
 * restoreScore peeks and pops for undo. addScore and calculatePosition do nothing unless the race
 * status is GOING. addScore pushes its snapshot after the change, which is why restoreScore first
 * discards a snapshot equal to the live match.
 */
package com.bradador.scoreboardV2.business.sports;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.StepRecord;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.requests.ContestActionVolleyEndGame;
import com.bradador.scoreboardV2.business.requests.ContestActionVolleyPrepareMatch;
import com.bradador.scoreboardV2.business.requests.ContestActionVolleyballAddEvent;
import com.bradador.scoreboardV2.business.requests.ContestActionVolleyballAddScore;
import com.bradador.scoreboardV2.business.requests.ContestActionVolleyballBeginMatch;
import com.bradador.scoreboardV2.business.rule.ball.VolleyBallPosition;
import com.bradador.scoreboardV2.business.rule.position.VolleyPlayerPosition;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchInfoEqualUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonUndoUtils;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballMatchInfoFactory;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Volley extends AbstractBallSport {

    /**
     * Reads the race type, the source row and the limit from fixed Bundle keys. If any read, cast
     * or the factory throws, a toast reports the initialization error and the later assignments
     * are skipped, so this constructor then sets neither context nor stepRecord.
     */
    public Volley(Activity activity, Bundle bundle, APIType type) {
        super(type, RaceType.VOLLEY);
        try {
            String raceType = bundle.getString("key_race_type");
            GameScoreListResponse.DetailBean.RowsBean rowsBean = (GameScoreListResponse.DetailBean.RowsBean) bundle.getSerializable("key_data_source");
            MatchLimit matchLimit = (MatchLimit) bundle.getSerializable("key_race_limit");
            match = VolleyballMatchInfoFactory.formatVolleyMatchInfo(rowsBean, matchLimit, raceType);
            context = activity;
            stepRecord = new StepRecord();
            stepRecord.clear();
        } catch (Exception e) {
            ToastUtils.showToast(activity, Error._message(Error.MATCH_INVALIDATE_ERROR));
        }
    }

    /**
     * No snapshot is pushed before the event is sent.
     */
    public void addEvent(PlayerInfo info, int eventType, IApiListener listener) {
        ContestActionVolleyballAddEvent.addEvent(match, info, eventType, listener);
    }

    @Override
    public void prepareMatch(IApiListener iApiListener) {
        ContestActionVolleyPrepareMatch.prepareMatch(match, iApiListener);
    }

    @Override
    public void beginMatch(final IApiListener listener) {
        ContestActionVolleyballBeginMatch.beginMatch(match, listener);
    }

    /**
     * The match is snapshotted before recomputing, so one undo covers both position changes.
     * Player positions are computed before the ball position for the given side.
     */
    public void calculatePosition(int mateOneOrTwo) {
        // check match status
        if (match.getRace_status() != RaceStatus.GOING) {
            return;
        }

        pushStep();
        VolleyPlayerPosition.calculate(mateOneOrTwo, match);
        VolleyBallPosition.calculate(mateOneOrTwo, match);
    }

    /**
     * A snapshot is pushed first, so the stack handed to the request ends with the state at the
     * moment the game ends.
     */
    public void endGame(int msgType, final IApiListener listener) {
        pushStep();
        // commit game result
        ContestActionVolleyEndGame.endGame(boardInfo, match, stepRecord.getStack(), msgType, listener);
    }

    /**
     * Returns 0 on success, MATCH_ALREADY_DONE when the match is not GOING, or MATCH_DATA_ERROR
     * when anything in the update throws. Each mate score whose getMateOneOrTwo equals the
     * argument gets the points, and the two checks are independent. Example: mateOne at 10 with
     * score 1 becomes 11, and 11 is also written into the last GameScoreInfo.
     */
    public int addScore(int mateOneOrTwo, int gameId, int score) {
        // check match status
        if (match.getRace_status() != RaceStatus.GOING) {
            return Error.MATCH_ALREADY_DONE;
        }
        // match data error
        try {
            IMateScore mateOne = match.getMateScoreOne();
            IMateScore mateTwo = match.getMateScoreTwo();
            if (mateOne.getMateOneOrTwo() == mateOneOrTwo) {
                mateOne.setTotalScore(mateOne.getTotalScore() + score);
                match.setMateScoreOne(mateOne);
            }
            if (mateTwo.getMateOneOrTwo() == mateOneOrTwo) {
                mateTwo.setTotalScore(mateTwo.getTotalScore() + score);
                match.setMateScoreTwo(mateTwo);
            }
            // notify updating score info on scores list
            List<GameScoreInfo> listScore = match.getScores();
            // size is the index of the last game's entry. An empty scores list gives -1, which
            // skips the copy.
            int size = listScore.size() - 1;
            if (size >= 0 && size < listScore.size()) {
                listScore.get(size).setScoreOne(mateOne.getTotalScore());
                listScore.get(size).setScoreTwo(mateTwo.getTotalScore());
            }
            CommonEventNotify.notifyMatchInfoChanged();

        } catch (Exception e) {
            Log.e(Volley.class.getSimpleName(), "AddScore: " + e.toString(), e);
            return Error.MATCH_DATA_ERROR;
        }
        // Reached only after a successful update. It pushes the post-change snapshot and sends the
        // score when a contest tag exists. Its return value is dropped.
        notifyWebWithScoreStep(true);
        return 0;
    }

    /**
     * Returns 1 when an add-score request was sent. Returns 0 when item info is missing or the
     * contest tag is null or empty. The optional pushStep runs before those checks, so a snapshot
     * is taken even when nothing is sent.
     */
    public int notifyWebWithScoreStep(boolean isPushStep) {
        if (isPushStep) {
            pushStep();
        }
        if (match.getItemInfo() == null) {
            return 0;
        }
        // commit action step to server
        String contestTag = match.getItemInfo().getContestTag();
        if (contestTag == null || contestTag.isEmpty()) {
            return 0;
        }
        // call api to add score
        ContestActionVolleyballAddScore.addScore(match, contestTag, new IApiListener<GameScoreListResponse>() {
            @Override
            public void onComplete(GameScoreListResponse response) {

            }

            @Override
            public void onFailure(int errorId, String message) {

            }
        });
        return 1;
    }

    /**
     * exchangeNum and the actions list are read from the live match before it is replaced, then
     * copied into the restored snapshot, so undo keeps these two values. Example: with stack [A,
     * B] and the live state equal to B, B is popped and A is restored, leaving [A]. The next call
     * finds A equal to the live match, pops it, and with an empty stack shows the toast. Either
     * way the current state is sent at the end without pushing a new snapshot.
     */
    public void restoreScore() {
        // check if last match info is same with the new match info, pop it out
        MatchInfo liveMatch = match;
        int exchangeNum = match.getBallInfo().getExchangeNum();
        List<ActionsInfo> actionsInfoList = match.getActions();
        // 如果现在的比分 与 上一个step 的比分相同，则pop出上一个step
        if (stepRecord.peek() != null && CommonMatchInfoEqualUtils.isSameMatchInfo(match, stepRecord.peek())) {
            stepRecord.pop();
        }
        // 如果step size 至少1个，则还可以undo回退，否则不能再回退掉
        if (stepRecord.getStack().size() >= 1 && stepRecord.peek() != null) {
            // load last step record back to match object
            match = stepRecord.peek();
            match.getBallInfo().setExchangeNum(exchangeNum);
            match.setActions(actionsInfoList);
            CommonUndoUtils.handOverUndoDataToMate(liveMatch, match);
            // notify undo to update view info
            EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_MATCH_RESTORE));
        } else {
            ToastUtils.showToast(context, "不能再回退啦");
        }
        // call api to add score
        notifyWebWithScoreStep(false);
    }


    /**
     * Pushes a snapshot without checking race status, then switches the ball side before the
     * player positions.
     */
    public void switchSportSide() {
        pushStep();

        VolleyBallPosition.switchBallSide(match);
        VolleyPlayerPosition.switchPositionSide(match);
    }
}
