/*
 * Builds the Chinese prompt text for a tennis scoring screen. Two hint methods read a MatchInfo's
 * rule config, overtime status, tennis type and the two sides' point totals. They decide whether
 * the current game may be ended, and return an empty string when no prompt applies. A third method
 * labels the current set and game, or names the kind of tie-break.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.TennisType;

public class TennisTextUtils {


    /** 网球结束文案 */
    public static String getTennisToastDescHint(MatchInfo matchInfo) {
        // The append rule type suppresses the prompt before any score or status is read.
        if (matchInfo.getConfig().getWinRuleType() == Constants.RULE_TYPE_APPEND) {
            return "";
        }
        boolean isNoneAdv = matchInfo.getConfig().isNoneAdv();
        RaceStatus status = matchInfo.getOverTimeInfo().getStatus();
        int mateOneTotalNum = matchInfo.getMateScoreOne().getTotalScore();
        int mateTwoTotalNum = matchInfo.getMateScoreTwo().getTotalScore();
        // Absolute margin between the two sides, so 5–3 and 3–5 both give 2.
        int winScore = Math.abs(mateOneTotalNum - mateTwoTotalNum);
        TennisType tennisType = matchInfo.getTennisType();
        if (status == RaceStatus.GOING) {
            return "";
        }
        if (tennisType == TennisType.GAME_TIE_BREAKER || tennisType == TennisType.MATCH_TIE_BREAKER) {
            return "";
        }
        // A prompt is possible only once either side has 4 points. With no-advantage scoring any
        // such total prompts to end the game. Otherwise a margin of 2 is needed: 5–3 prompts, but
        // 4–3 gives an empty string.
        if (mateOneTotalNum >= 4 || mateTwoTotalNum >= 4) {
            if (isNoneAdv) {
                return "已有占先,请结束比赛";
            }
            return winScore >= 2 ? "已净胜2分，请结束比赛" : "";
        }
        return "";
    }

    /** 网球结束文案 */
    public static String getTennisEndDescHint(MatchInfo matchInfo) {
        boolean isNoneAdv = matchInfo.getConfig().isNoneAdv();
        RaceStatus status = matchInfo.getOverTimeInfo().getStatus();
        int mateOneTotalNum = matchInfo.getMateScoreOne().getTotalScore();
        int mateTwoTotalNum = matchInfo.getMateScoreTwo().getTotalScore();
        int winScore = Math.abs(mateOneTotalNum - mateTwoTotalNum);
        // The tie check comes before the status and type checks, so an equal score is refused even
        // while the status is GOING or in a tie-break.
        if (winScore == 0) {
            return "比分相同，不能结束比赛";
        }
        TennisType tennisType = matchInfo.getTennisType();
        if (status == RaceStatus.GOING) {
            return "";
        }
        if (tennisType == TennisType.GAME_TIE_BREAKER || tennisType == TennisType.MATCH_TIE_BREAKER) {
            return "";
        }
        if (mateOneTotalNum >= 4 || mateTwoTotalNum >= 4) {
            if (isNoneAdv) {
                return "已有占先,请结束比赛";
            }
            return winScore >= 2 ? "已净胜2分，请结束比赛" : "没有净胜2分，不能结束比赛";
        }
        // Below 4 points a margin of 2 returns no message and a smaller margin is refused: 3–1
        // gives "", 2–1 gives the refusal.
        return winScore >= 2 ? "" : "没有净胜2分，不能结束比赛";
    }



    /**
     * The tie-break types replace the set and game numbers, so both positions are ignored for
     * them.
     */
    public static String showGameAndRacketNum(int gamePosition, int racketPosition, TennisType tennisType) {
        if (tennisType == TennisType.GAME_TIE_BREAKER) {
            return "平局决胜局";
        }
        if (tennisType == TennisType.MATCH_TIE_BREAKER) {
            return "平盘决胜局";
        }
        return "第" + gamePosition + "盘第" + racketPosition + "局";
    }
}
