/*
 * Badminton scoring built on AbstractBallSport. A constructor turns contest data or club data into
 * a MatchInfo. addScore raises a side's total, copies both totals into the current game's entry,
 * and may swap ends automatically the first time a score in the last game reaches the switch-side
 * threshold. Position changes, side switches, end-game and give-up push a snapshot onto stepRecord
 * first, and restoreScore rolls back to the top snapshot. After scoring and after undo, the score
 * is sent to the server when the match carries a contest tag.
 */
package com.bradador.scoreboardV2.business.sports;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.model.GoingMatchResp;
import com.bradador.badminton.model.ScoreSeriesDTO;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.StepRecord;
import com.bradador.scoreboardV2.business.api.Club;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.requests.ContestActionAddEvent;
import com.bradador.scoreboardV2.business.requests.ContestActionAddScore;
import com.bradador.scoreboardV2.business.requests.ContestActionEndGame;
import com.bradador.scoreboardV2.business.requests.ContestActionSingleGiveUp;
import com.bradador.scoreboardV2.business.rule.ball.BadmintonBallPosition;
import com.bradador.scoreboardV2.business.rule.position.BadmintonPlayerPosition;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.VibrateUtil;
import com.bradador.scoreboardV2.commons.utils.badmintonclub.BadmintonClubMatchInfoFactory;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchInfoEqualUtils;
import com.bradador.scoreboardV2.commons.utils.factory.BadmintonMatchInfoFactory;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.List;

public class Badminton extends AbstractBallSport {

    /**
     * Reads race type, source row and limit from the bundle. If formatting throws, only a toast is
     * shown: the object is still built, with match, context and stepRecord left null.
     */
    public Badminton(Activity context, Bundle dataBundle, APIType serverType) {
        super(serverType, RaceType.BADMINTON);
        try {
            String raceType = dataBundle.getString("key_race_type");
            this.match = BadmintonMatchInfoFactory.formatMatchInfo((GameScoreListResponse.DetailBean.RowsBean) dataBundle.getSerializable("key_data_source"),
                    (MatchLimit) dataBundle.getSerializable("key_race_limit"),
                    raceType);
            this.context = context;
            this.stepRecord = new StepRecord();
            this.stepRecord.clear();
        } catch (Exception e) {
            ToastUtils.showToast(context, Error._message(Error.MATCH_INVALIDATE_ERROR));
        }
    }

    /**
     * Club variant, with the same failure handling as the bundle constructor.
     */
    public Badminton(Activity context, GoingMatchResp.DataBean.DataBean1 matchResourceData, APIType serverType) {
        super(serverType, RaceType.BADMINTON);
        try {
            this.match = BadmintonClubMatchInfoFactory.formatMatchInfo(matchResourceData);
            this.context = context;
            this.stepRecord = new StepRecord();
            this.stepRecord.clear();
        } catch (Exception e) {
            ToastUtils.showToast(context, Error._message(Error.MATCH_INVALIDATE_ERROR));
        }
    }

    /**
     * The snapshot is taken before both position updates, so one undo reverts the player and ball
     * moves together.
     */
    public void calculatePosition(int posId) {
        if (match.getRace_status() != RaceStatus.GOING) {
            return;
        }
        pushStep();
        BadmintonPlayerPosition.calculate(posId, match);
        BadmintonBallPosition.calculate(posId, match);
    }

    /**
     * The snapshot is pushed before the stack is handed over, so the request carries the state at
     * the moment the game ends. Club matches go to Club.endGame; every other API type goes to the
     * contest request.
     */
    public void endGame(int winType, IApiListener callback) {
        // 结束当前小局,有可能的问题是，结束当前小局会导致大局变更
        pushStep();
        if (apiType == APIType.API_CLUB) {
            Club.endGame(boardInfo, match, stepRecord.getStack(), winType, callback);
        } else {
            ContestActionEndGame.endGame(boardInfo, match, stepRecord.getStack(), winType, callback);
        }
    }

    /**
     * A false return from the helper is reported to the caller as MATCH_DATA_ERROR with an empty
     * message.
     */
    public void singleGiveUpBeforeMatch(IApiListener callback) {
        // 单个弃权
        pushStep();
        if(!ContestActionSingleGiveUp.singleGiveUpBeforeMatch(match, Constants.EVENT_SINGLE_GIVEUP, callback)){
            callback.onFailure(Error.MATCH_DATA_ERROR, "");
        }
    }

    /**
     * Returns 0 on success, MATCH_ALREADY_DONE when the race is not GOING, and MATCH_DATA_ERROR if
     * anything throws; in the error case no server update is sent. No snapshot is pushed here
     * before the totals change.
     */
    public int addScore(int addMateType, int playNum, int addScoreVal) {
        if (match.getRace_status() != RaceStatus.GOING) {
            return Error.MATCH_ALREADY_DONE;
        }
        try {
            IMateScore mateScoreOne = match.getMateScoreOne();
            IMateScore mateScoreTwo = match.getMateScoreTwo();

            // 增加分数到大局
            if (mateScoreOne.getMateOneOrTwo() == addMateType) {
                mateScoreOne.setTotalScore(mateScoreOne.getTotalScore() + addScoreVal);
                match.setMateScoreOne(mateScoreOne);
            }
            if (mateScoreTwo.getMateOneOrTwo() == addMateType) {
                mateScoreTwo.setTotalScore(mateScoreTwo.getTotalScore() + addScoreVal);
                match.setMateScoreTwo(mateScoreTwo);
            }

            List<GameScoreInfo> scores = match.getScores();
            int cutGameNum = match.getCutGameNum();

            // 更新当前比分信息到小局
            int bigGameIndex = cutGameNum - 1;
            if (bigGameIndex >= 0) {
                GameScoreInfo gameScoreInfo = scores.get(bigGameIndex);
                gameScoreInfo.setScoreOne(mateScoreOne.getTotalScore());
                gameScoreInfo.setScoreTwo(mateScoreTwo.getTotalScore());
            }
            // Check game 是否为最后一局;
            // 如果是最后一局，那么就要判断当前比分是否首次过半;
            // 过半触发场地交换;
            checkLastGameAndScoreHalfAndDoExchangeTeamSide();
            CommonEventNotify.notifyMatchInfoChanged();
        } catch (Exception E) {
            Log.e(Badminton.class.getSimpleName(), "AddScore: " + E.toString(), E);
            return Error.MATCH_DATA_ERROR;
        }
        notifyWebWithScoreStep(false);
        return 0;
    }

    /**
     * @Description 判断比赛规则
     */
    private void checkLastGameAndScoreHalfAndDoExchangeTeamSide() {
        MatchInfo matchInfo = match;
        // 如果 小于0 则不生效
        int validateHalfScoreVal = matchInfo.getScoreSeries().getLastGameSwitchSideScore();
        if (validateHalfScoreVal < 0) {
            return;
        }
        // 连胜局不生效
        if (matchInfo.getConfig().getWinRuleType() == Constants.RULE_TYPE_APPEND) {
            return;
        }
        // 重新设置后，取消适用
        if (matchInfo.getMateOneInitScore() > 0 || matchInfo.getMateTwoInitScore() > 0) {
            return;
        }
        if (!checkIsLastGame()) {
            return;
        }
        if (!checkIsFirstGreatThanHalfScorePlusOne()) {
            return;
        }
        switchSportSide();
        // 提示
        context.runOnUiThread(() -> {
            ToastUtils.showToastLong(context, "当前为最后一局，且分数过半，已自动交换场地！");

            long[] pattern = {500, 500, 500, 500, 500, 500};
            VibrateUtil.vibrate(context, pattern, 0);
            //结束震动
            new Handler().postDelayed(
                    () -> {
                        VibrateUtil.virateCancle(context);
                    }, 5000);
        });

    }


    /**
     * True only when the current game number equals winsGoal. For example, with winsGoal 2 this
     * holds only while cutGameNum is 2.
     */
    private boolean checkIsLastGame() {
        MatchInfo matchInfo = match;
        ScoreSeriesDTO scoreSeries = matchInfo.getScoreSeries();
        // 获胜的局数
        int mustWinGameNums = scoreSeries.getWinsGoal();
        // 目前最后一局
        int currentGameNum = matchInfo.getCutGameNum();
        if (currentGameNum == mustWinGameNums) {
            return true;
        }
        return false;
    }

    /**
     * The threshold is the configured switch-side score, or scoreGoal / 2 + 1 when that is 0; for
     * example, 21 / 2 + 1 = 11. The method returns true only when a current total is at or above
     * the threshold and no snapshot in stepRecord already has such a total. At 11-7 with a stack
     * whose highest snapshot is 10-7, it returns true. If any snapshot already shows 11, it
     * returns false.
     */
    private boolean checkIsFirstGreatThanHalfScorePlusOne() {

        MatchInfo matchInfo = match;
        ScoreSeriesDTO scoreSeries = matchInfo.getScoreSeries();

        // 单局总得分
        int pointsInGame = scoreSeries.getScoreGoal();
        int validateHalfScoreVal = scoreSeries.getLastGameSwitchSideScore();
        if (validateHalfScoreVal == 0) {
            validateHalfScoreVal = (pointsInGame / 2) + 1;
        }

        // 当局比分
        int mateOneNowScore = matchInfo.getMateScoreOne().getTotalScore();
        int mateTwoNowScore = matchInfo.getMateScoreTwo().getTotalScore();

        if (mateOneNowScore >= validateHalfScoreVal
                || mateTwoNowScore >= validateHalfScoreVal) {

            // 超过半场分数，就要回滚检查历史步骤中是否已经过半
            List<MatchInfo> stack = stepRecord.getStack();
            boolean shouldIgnore = true;
            int availableCount = 0;
            // The loop stops at the first snapshot at or above the threshold, which is enough to
            // make shouldIgnore false.
            for (MatchInfo originMatch : stack) {
                IMateScore scoreOne = originMatch.getMateScoreOne();
                IMateScore scoreTwo = originMatch.getMateScoreTwo();
                int tmpMateOneNowScore = scoreOne.getTotalScore();
                int tmpMateTwoNowScore = scoreTwo.getTotalScore();
                if (tmpMateOneNowScore >= validateHalfScoreVal
                        || tmpMateTwoNowScore >= validateHalfScoreVal) {
                    availableCount++;
                }
                // if available success
                if (availableCount != 0) {
                    shouldIgnore = false;
                    break;
                }
            }

            if (shouldIgnore) {
                return true;
            }
        }
        return false;
    }

    /**
     * The isFinish flag is not read here. Returns 0 when the match has no item info or an empty
     * contest tag, and 1 once the request is issued; 1 does not mean the server accepted it, since
     * the result arrives later in the listener.
     */
    public int notifyWebWithScoreStep(boolean isFinish) {
        if (match.getItemInfo() == null) {
            return 0;
        }
        String contest_tag = match.getItemInfo().getContestTag();
        if (contest_tag == null || contest_tag.isEmpty()) {
            return 0;
        }

        ContestActionAddScore.addScore(match, contest_tag, new IApiListener<GameScoreListResponse>() {
            @Override
            public void onComplete(GameScoreListResponse data) {
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure shows the server message, or the text for the error code when the
                // message is empty; success is ignored.
                ToastUtils.showToast(context, StringUtils.isEmpty(message) ? com.bradador.scoreboardV2.commons.utils.Error._message(code) : message);
            }
        });

        return 1;
    }

    // 回退堆栈
    public void restoreScore() {
        // The exchange count and the actions list are taken from the live match before the
        // roll-back and put back on the restored snapshot, so undo reverts the score but not these
        // two values.
        int savedExchangeNum = match.getBallInfo().getExchangeNum();
        List<ActionsInfo> savedActions = match.getActions();

        // If the top snapshot equals the live match it is the state just recorded, so it is
        // dropped and the previous one is restored instead.
        MatchInfo head = stepRecord.peek();
        if (head != null) {
            if (CommonMatchInfoEqualUtils.isSameMatchInfo(match, head)) {
                stepRecord.pop();
            }
        }

        if (stepRecord.getStack().size() < 1 || stepRecord.peek() == null) {
            ToastUtils.showToast(this.context, "不能再回退啦");
        } else {
            // The restored snapshot stays on the stack, so the next undo compares against it and
            // pops it before stepping further back.
            this.match = stepRecord.peek();
            this.match.getBallInfo().setExchangeNum(savedExchangeNum);
            this.match.setActions(savedActions);
            CommonEventNotify.notifyMatchInfoChanged();
        }

        // Runs even when nothing was restored, re-sending the current score.
        notifyWebWithScoreStep(false);
    }


    /**
     * The snapshot is pushed before the swap so that restoreScore can undo an automatic or a
     * manual side switch.
     */
    public void switchSportSide() {
        pushStep();
        BadmintonBallPosition.switchBallSide(match);
        BadmintonPlayerPosition.switchPositionSide(match);
    }

    /**
     * Only club matches send an exit record; for other API types this does nothing.
     */
    @Override
    public void exitRecord(MatchInfo match, IApiListener callback) {
        if (apiType == APIType.API_CLUB) {
            Club.exitRecord(match, callback);
        }
    }

    public void addEvent(PlayerInfo playerInfo, int eventType, IApiListener callback) {
        ContestActionAddEvent.addEvent(match, playerInfo, eventType, callback);
    }

    /**
     * No snapshot is pushed before the serve reset.
     */
    public void resetBallRight(){
        BadmintonBallPosition.resetBallRight(match);
    }
}
