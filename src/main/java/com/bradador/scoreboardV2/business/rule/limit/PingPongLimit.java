/*
 * Checks a table tennis game's total scores against a configured cap score and limit score. Unlike
 * badminton, it has no deciding-game override: each threshold comes only from the match config.
 * Every method catches any exception, logs it under its own method name, and returns false or
 * LIMIT_BOTH_NOT_SATISFY. The isSatisfy methods report which side has reached the threshold using
 * four shared constants.
 */
package com.bradador.scoreboardV2.business.rule.limit;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;

/**
 * 乒乓球极限分规则
 */
public class PingPongLimit {
    //是否需要检查极限规则
    public static boolean isNeedCheckLimitRule(MatchInfo matchInfo) {
        try {
            // A rule that is not a MatchLimit throws on the cast and is reported as false.
            MatchLimit rule = (MatchLimit) matchInfo.getConfig().getRule();
            return rule.isNeedCheckScore();
        } catch (Exception e) {
            Log.e(PingPongLimit.class.getSimpleName(), "isNeedCheckLimitRule: " + e.toString(), e);
            return false;
        }
    }

    //是否设置了封顶分
    public static boolean hasMaxScore(MatchInfo matchInfo) {
        try {
            // Only a positive value counts as set; 0 or a negative value means no cap.
            return matchInfo.getConfig().getMaxScore() > 0;
        } catch (Exception e) {
            Log.e(PingPongLimit.class.getSimpleName(), "hasMaxScore: " + e.toString(), e);
            return false;
        }
    }

    //是否设置了极限分
    public static boolean hasLimitScore(MatchInfo matchInfo) {
        try {
            // Only a positive value counts as set, as for the cap.
            return matchInfo.getConfig().getLimitScore() > 0;
        } catch (Exception e) {
            Log.e(PingPongLimit.class.getSimpleName(), "hasLimitScore: " + e.toString(), e);
            return false;
        }
    }

    //是否满足封顶分
    public static int isSatisfyMaxScore(MatchInfo matchInfo) {
        try {
            // With a cap of 0, any non-negative scores give LIMIT_BOTH_SATISFY, so the result only
            // means something when hasMaxScore is true.
            int maxScore = matchInfo.getConfig().getMaxScore();
            int scoreOne = matchInfo.getMateScoreOne().getTotalScore();
            int scoreTwo = matchInfo.getMateScoreTwo().getTotalScore();
            // Both sides are tested first. With a cap of 15, a score of 15-15 gives BOTH, 15-14
            // gives MATEONE and 14-15 gives MATETWO.
            if (scoreOne >= maxScore && scoreTwo >= maxScore) {
                return Constants.LIMIT_BOTH_SATISFY;
            }
            if (scoreOne >= maxScore) {
                return Constants.LIMIT_MATEONE_SATISFY;
            }
            if (scoreTwo >= maxScore) {
                return Constants.LIMIT_MATETWO_SATISFY;
            }
        } catch (Exception e) {
            Log.e(PingPongLimit.class.getSimpleName(), "isSatisfyMaxScore: " + e.toString(), e);
        }
        // Reached both when neither side has reached the cap and after a caught exception.
        return Constants.LIMIT_BOTH_NOT_SATISFY;
    }

    //是否满足极限分
    public static int isSatisfyLimitScore(MatchInfo matchInfo) {
        try {
            // As with the cap, a limit of 0 makes any non-negative scores report both sides as
            // satisfying it.
            int limitScore = matchInfo.getConfig().getLimitScore();
            int scoreOne = matchInfo.getMateScoreOne().getTotalScore();
            int scoreTwo = matchInfo.getMateScoreTwo().getTotalScore();
            // For example, a limit of 10 with a score of 10-10 gives BOTH, and 10-9 gives MATEONE.
            if (scoreOne >= limitScore && scoreTwo >= limitScore) {
                return Constants.LIMIT_BOTH_SATISFY;
            }
            if (scoreOne >= limitScore) {
                return Constants.LIMIT_MATEONE_SATISFY;
            }
            if (scoreTwo >= limitScore) {
                return Constants.LIMIT_MATETWO_SATISFY;
            }
        } catch (Exception e) {
            Log.e(PingPongLimit.class.getSimpleName(), "isSatisfyLimitScore: " + e.toString(), e);
        }
        return Constants.LIMIT_BOTH_NOT_SATISFY;
    }


    //分差是否达到领先获胜分
    public static boolean isSatisfyExceedWinScore(MatchInfo matchInfo) {
        try {
            int totalScoreOne = matchInfo.getMateScoreOne().getTotalScore();
            int totalScoreTwo = matchInfo.getMateScoreTwo().getTotalScore();
            // The lead is compared without sign. With an exceed score of 2, a score of 11-9 gives
            // true and 11-10 gives false.
            return Math.abs(totalScoreOne - totalScoreTwo) >= matchInfo.getConfig().getExceedWinScore();
        } catch (Exception e) {
            Log.e(PingPongLimit.class.getSimpleName(), "isSatisfyExceedWinScore: " + e.toString(), e);
            return false;
        }
    }

    //是否平分
    public static boolean isSameScore(MatchInfo matchInfo) {
        try {
            IMateScore scoreOne = matchInfo.getMateScoreOne();
            IMateScore scoreTwo = matchInfo.getMateScoreTwo();
            // Equal totals alone decide the tie.
            return (scoreOne.getTotalScore() == scoreTwo.getTotalScore());
        } catch (Exception e) {
            Log.e(PingPongLimit.class.getSimpleName(), "isSameScore: " + e.toString(), e);
            return false;
        }
    }
}
