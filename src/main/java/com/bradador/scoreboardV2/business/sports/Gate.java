/*
 * Gateball scoring built on AbstractBallSport. The match lifecycle (prepare, begin, pause, resume,
 * abort, restore, end) is routed to gateball-specific request helpers. addScore credits a player's
 * gate passage to the player and the side, in either the regular or the overtime tallies,
 * advancing that player's gate number through 1 to 4. Snapshots are pushed before and after
 * scoring, and every score change is sent to the server when the match has a contest tag.
 * restoreScore rolls back to the top snapshot and hands the pre-undo data to the restored match.
 */
package com.bradador.scoreboardV2.business.sports;

import android.app.Activity;
import android.util.Log;

import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.StepRecord;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.requests.ContestActionGateAbortMatch;
import com.bradador.scoreboardV2.business.requests.ContestActionGateAddEvent;
import com.bradador.scoreboardV2.business.requests.ContestActionGateAddScore;
import com.bradador.scoreboardV2.business.requests.ContestActionGateBeginMatch;
import com.bradador.scoreboardV2.business.requests.ContestActionGateEndMatch;
import com.bradador.scoreboardV2.business.requests.ContestActionGatePrepareMatch;
import com.bradador.scoreboardV2.business.requests.ContestActionGateRestoreMatch;
import com.bradador.scoreboardV2.business.requests.ContestActionGateResumeMatch;
import com.bradador.scoreboardV2.business.requests.ContestActionGateSingleGiveUp;
import com.bradador.scoreboardV2.business.requests.ContestActionPauseMatch;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchInfoEqualUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonUndoUtils;
import com.bradador.scoreboardV2.commons.utils.common.MatchInfoUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballMatchInfoFactory;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballScoreUtils;
import com.bradador.scoreboardV2.model.GateParams;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.PlayerScore;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.Map;

public class Gate extends AbstractBallSport {

    /**
     * Unlike Badminton, a formatting failure shows a toast and then rethrows as
     * IllegalArgumentException, so no Gate is built without a match.
     */
    public Gate(Activity context, MatchLimit limit, GameScoreListResponse.DetailBean.RowsBean dataSource, String racetype, APIType serverType) {
        super(serverType, RaceType.GATE);
        try {
            this.match = GateballMatchInfoFactory.formatGateMatchInfo(limit, dataSource, racetype);
            this.context = context;
            this.stepRecord = new StepRecord();
            this.stepRecord.clear();
        } catch (Exception e) {
            ToastUtils.showToast(context, Error._message(Error.MATCH_INVALIDATE_ERROR));
            throw new IllegalArgumentException(e);
        }
    }

    public void abortMatch(IApiListener callback) {
        ContestActionGateAbortMatch.abortMatch(match, callback);
    }

    public void restoreMatch(IApiListener callback) {
        ContestActionGateRestoreMatch.restoreMatch(match, callback);
    }

    @Override
    public void beginMatch(IApiListener callback) {
        ContestActionGateBeginMatch.beginMatch(match, callback);
    }

    public void pauseMatch(IApiListener callback) {
        ContestActionPauseMatch.pauseMatch(match, callback);
    }

    public void resumeMatch(IApiListener callback) {
        ContestActionGateResumeMatch.resumeMatch(match, callback);
    }

    @Override
    public void prepareMatch(IApiListener callback) {
        ContestActionGatePrepareMatch.prepareMatch(match, callback);
    }

    /**
     * The snapshot is pushed before the stack is sent, so the end request includes the final
     * state.
     */
    public void endMatch(int winType, IApiListener callback) {
        pushStep();
        ContestActionGateEndMatch.endMatch(stepRecord.getStack(), match, winType, callback);
    }

    public void singleGiveUpBeforeMatch(IApiListener callback) {
        // 单个弃权
        pushStep();
        // A false return from the helper is reported as MATCH_DATA_ERROR with an empty message.
        if (!ContestActionGateSingleGiveUp.singleGiveUpBeforeMatch(match, Constants.EVENT_SINGLE_GIVEUP, callback)) {
            callback.onFailure(Error.MATCH_DATA_ERROR, "");
        }
    }

    /**
     * The parity of playNum picks the side: an even number scores for the left mate, an odd number
     * for the right, and the player is looked up with playNum + 1. For example, playNum 3 looks up
     * right-side player 4. The value returned is always playNum, even when an exception is caught
     * and only logged. Snapshots are taken both before the change and after it, through
     * notifyWebWithScoreStep(true).
     */
    public int addScore(int leftOrRight, int playNum, int gatenum) {
        try {
            pushStep();
            IMateInfo mateLeft = CommonPlayerPosUtils.getMateByPos(match, PlacePos.LEFT);
            IMateInfo mateRight = CommonPlayerPosUtils.getMateByPos(match, PlacePos.RIGHT);
            PlayerInfo playerInfo = null;
            IMateScore mateScoreInfo = null;
            // 当前加时局
            int inning = match.getCutOverTimeNum();
            //得分增加到player
            if (playNum % 2 == 0) {
                playerInfo = CommonPlayerPosUtils.getRealStagePlayer(mateLeft, playNum + 1);
                mateScoreInfo = CommonPlayerPosUtils.getIMateScoreByPos(match, PlacePos.LEFT);
            } else {
                playerInfo = CommonPlayerPosUtils.getRealStagePlayer(mateRight, playNum + 1);
                mateScoreInfo = CommonPlayerPosUtils.getIMateScoreByPos(match, PlacePos.RIGHT);
            }
            PlayerScore score = playerInfo.getPlayerScore();
            GateParams gParams = (GateParams) playerInfo.getObj();
            OverTimeInfo overTimeInfo = match.getOverTimeInfo();
            // Regular play is any overtime status other than GOING, and it updates the regular
            // totals and gate; during overtime the separate overtime gate and overtime tallies are
            // used instead.
            if (overTimeInfo.getStatus() != RaceStatus.GOING) {
                // The score is looked up from the gate just passed, and only then does the gate
                // advance, wrapping from 4 back to 1. For example, a player at gate 4 scores for
                // gate 4 and moves to gate 1.
                int currGate = gParams.getGate(); //当前gate号
                int gateScore = GateballScoreUtils.getGateDecreseScore(currGate);
                //计算分数
                mateScoreInfo.setTotalScore(mateScoreInfo.getTotalScore() + gateScore);
                score.setTotalScore(score.getTotalScore() + gateScore);
                //计算下一个gate
                currGate += 1;
                if (currGate > 4) { //超过4号gate则回到1号gate
                    currGate = 1;
                }
                playerInfo.setPlayerScore(score);
                gParams.setGate(currGate);
            } else {
                int currOvertimeGate = gParams.getOverTimeGate(); //当前加时gate号
                int overTimeGateScore = GateballScoreUtils.getGateDecreseScore(currOvertimeGate);
                //计算分数
                mateScoreInfo.setTotalOverTimeScore(mateScoreInfo.getTotalOverTimeScore() + overTimeGateScore);
                score.setOverTimeScore(score.getOverTimeScore() + overTimeGateScore);
                //计算本次加时得分
                Map<Integer, Integer> overTimeScores = score.getEachOverTimeScore();
                if (overTimeScores.containsKey(inning)) {
                    int currscore = overTimeScores.get(inning) + overTimeGateScore;
                    overTimeScores.put(inning, currscore);
                } else {
                    overTimeScores.put(inning, overTimeGateScore);
                }
                //计算下一个gate
                currOvertimeGate += 1;
                if (currOvertimeGate > 4) { //超过4号gate则回到1号gate
                    currOvertimeGate = 1;
                }
                playerInfo.setPlayerScore(score);
                gParams.setOverTimeGate(currOvertimeGate);

                //计算双方加时得分
                int currmate = 0;
                if (playNum % 2 == 0)
                    currmate = CommonPlayerPosUtils.getMateByPos(match, PlacePos.LEFT).getMateOneOrTwo();
                else
                    currmate = CommonPlayerPosUtils.getMateByPos(match, PlacePos.RIGHT).getMateOneOrTwo();
                if (currmate == 1) {
                    overTimeInfo.setScoreOne(overTimeInfo.getScoreOne() + overTimeGateScore);
                }
                if (currmate == 2) {
                    overTimeInfo.setScoreTwo(overTimeInfo.getScoreTwo() + overTimeGateScore);
                }
            }
            // The gate params are written back onto the player after either branch, so the
            // advanced gate number is kept.
            playerInfo.setObj(gParams);
            notifyWebWithScoreStep(true);
        } catch (Exception e) {
            Log.e(Gate.class.getSimpleName(), "addScore: " + e.toString(), e);
        }
        return playNum;
    }

    /**
     * With isPushStep true, a snapshot of the new state is pushed before sending. Returns 0 when
     * there is no item info or the contest tag is empty, and 1 once the request is issued. Both
     * listener callbacks are empty, so a failed request goes unreported.
     */
    public int notifyWebWithScoreStep(boolean isPushStep) {
        if (isPushStep) {
            pushStep();
        }
        if (match.getItemInfo() == null) {
            return 0;
        }
        String contest_tag = match.getItemInfo().getContestTag();
        if (contest_tag == null || contest_tag.isEmpty()) {
            return 0;
        }
        ContestActionGateAddScore.addScore(match, contest_tag, new IApiListener<String>() {
            @Override
            public void onComplete(String data) {

            }

            @Override
            public void onFailure(int code, String message) {
            }
        });

        return 1;
    }

    // 回退堆栈
    public void restoreScore() {
        MatchInfo head = null;
        // The pre-undo match is deep-cloned before the roll-back, so CommonUndoUtils receives it
        // unchanged after match is replaced.
        MatchInfo oldmatch = MatchInfoUtils.deepClone(match);

        head = stepRecord.peek();
        // If the top snapshot equals the live match it is the current state, so it is dropped to
        // reach the previous one.
        if (head != null) {
            if (CommonMatchInfoEqualUtils.isSameMatchInfo(match, head)) {
                stepRecord.pop();
            }
        }

        head = stepRecord.peek();
        // When nothing earlier remains, the match is left as is, with no message and no change
        // notice.
        if (stepRecord.getStack().size() >= 1 && head != null) {
            // The restored snapshot remains on the stack, so the next undo compares against it and
            // pops it before stepping further back.
            this.match = head;
            CommonUndoUtils.handOverUndoDataToPlayer(oldmatch, match);
            CommonEventNotify.notifyMatchInfoChanged();
        }
    }

    public void addEvent(PlayerInfo playerInfo, int eventType, IApiListener callback) {
        ContestActionGateAddEvent.addEvent(match, playerInfo, eventType, callback);
    }

}
