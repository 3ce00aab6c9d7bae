/*
 * Shared base for the sport classes. It holds the current MatchInfo, a board info created at
 * construction, the API type and an undo stack of match snapshots. It forwards the match lifecycle
 * steps (prepare, begin, warm-up start and end) to static request helpers. Subclass constructors
 * must assign match, context and stepRecord. Snapshots enter the stack through pushStep.
 */
package com.bradador.scoreboardV2.business.sports;

import android.app.Activity;

import com.bradador.scoreboardV2.business.StepRecord;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.requests.ContestActionBeginMatch;
import com.bradador.scoreboardV2.business.requests.ContestActionEndWarm;
import com.bradador.scoreboardV2.business.requests.ContestActionPrepareMatch;
import com.bradador.scoreboardV2.business.requests.ContestActionStartWarm;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchInfoEqualUtils;
import com.bradador.scoreboardV2.model.BoardInfo;
import com.bradador.scoreboardV2.model.IBoardInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;

public abstract class AbstractBallSport implements IMatchProtocol {

    /**
     * Undo history: subclasses read it in restoreScore and send the whole stack with end-of-game
     * and end-of-match requests. It stays null until a subclass constructor assigns it.
     */
    protected StepRecord stepRecord; // 步骤栈

    protected Activity context;
    protected MatchInfo match; // 比分
    protected IBoardInfo boardInfo; // 基础板信息
    protected APIType apiType; // 请求服务器

    /**
     * match, context and stepRecord are left for the subclass constructor to set.
     */
    public AbstractBallSport(APIType serverType,RaceType raceType) {
        this.boardInfo = BoardInfo.create();
        this.apiType = serverType;
    }

    public void prepareMatch(IApiListener callback) {
        ContestActionPrepareMatch.prepareMatch(match, callback);
    }

    public void beginMatch(IApiListener callback) {
        ContestActionBeginMatch.beginMatch(match, callback);
    }

    public MatchInfo getMatch() {
        return match;
    }

    public IBoardInfo getBoardInfo() {
        return boardInfo;
    }

    public void startWarm(long warmTime, IApiListener callback) {
        ContestActionStartWarm.startWarm(match, warmTime, callback);
    }

    public void endWarm(IApiListener callback) {
        ContestActionEndWarm.endWarm(match, callback);
    }

    /**
     * The default does nothing; Badminton overrides it for the club API.
     */
    public void exitRecord(MatchInfo match, IApiListener callback) {
        // Do nothing.
    }

    /**
     * Relies on the subclass having assigned stepRecord, otherwise this throws
     * NullPointerException.
     */
    public void clearStack() {
        stepRecord.clear();
    }

    /**
     * Records the current match only while the race is GOING. The push is skipped when the top
     * snapshot already equals the match by isSameMatchInfo, so repeated calls with no change in
     * between add a single entry.
     */
    public void pushStep() {
        if (match.getRace_status() != RaceStatus.GOING) {
            return;
        }
        if (stepRecord.peek() != null) {
            if (!CommonMatchInfoEqualUtils.isSameMatchInfo(match, stepRecord.peek())) {
                stepRecord.push(match);
            }
        } else {
            stepRecord.push(match);
        }
    }
}
