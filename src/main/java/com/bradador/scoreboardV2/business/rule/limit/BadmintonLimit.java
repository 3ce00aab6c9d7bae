/*
 * Checks a badminton game's score against a cap score and a limit score. Each check reads both
 * teams' total points. In the deciding game, a positive tie-break value from the score series
 * replaces the configured value. Every method catches any exception, logs it, and returns false or
 * LIMIT_BOTH_NOT_SATISFY. The isSatisfy methods give one of four constants naming which side, if
 * either, has reached the threshold.
 */
package com.bradador.scoreboardV2.business.rule.limit;

import android.util.Log;

import com.bradador.badminton.model.ScoreSeriesDTO;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;

/**
 * 羽毛球极限分规则
 */
public class BadmintonLimit {
    //是否需要检查极限规则
    public static boolean isNeedCheckLimitRule(MatchInfo matchInfo) {
        try {
            // A rule that is not a MatchLimit throws here and is reported as false.
            MatchLimit rule = (MatchLimit) matchInfo.getConfig().getRule();
            return rule.isNeedCheckScore();
        } catch (Exception e) {
            Log.e(BadmintonLimit.class.getSimpleName(), "isNeedCheckLimitRule: " + e.toString(), e);
            return false;
        }
    }

    //是否设置了封顶分/按条件判断封顶分是否生效
    public static boolean hasMaxScore(MatchInfo matchInfo) {
        try {
            ScoreSeriesDTO scoreSeries = matchInfo.getScoreSeries();
            int cutGameNum = matchInfo.getCutGameNum();
            //决胜局 抢分局
            if (cutGameNum >= scoreSeries.getWinsGoal() && cutGameNum > 1) {
                // Only for the deciding game. In a best-of-three with winsGoal 2, game 3 passes.
                // cutGameNum > 1 keeps game 1 out even when winsGoal is 1.
                if (scoreSeries.getMatchTieBreak() != null && scoreSeries.getMatchTieBreak() > 0) {
                    // A tie-break cap counts as set even when the configured max score is 0.
                    return true;
                }
            }
            //否则使用常规的
            return matchInfo.getConfig().getMaxScore() > 0;
        } catch (Exception e) {
            Log.e(BadmintonLimit.class.getSimpleName(), "isNeedCheckLimitRule: " + e.toString(), e);
            return false;
        }
    }

    //是否设置了极限分
    public static boolean hasLimitScore(MatchInfo matchInfo) {
        try {
            ScoreSeriesDTO scoreSeries = matchInfo.getScoreSeries();
            int cutGameNum = matchInfo.getCutGameNum();
            //决胜局 抢分局
            if (cutGameNum >= scoreSeries.getWinsGoal() && cutGameNum > 1) {
                // A tie-break limit counts as set even when the configured limit score is 0.
                if (scoreSeries.getMatchTieBreakLimit() != null && scoreSeries.getMatchTieBreakLimit() > 0) {
                    return true;
                }
            }
            //否则使用常规的
            return matchInfo.getConfig().getLimitScore() > 0;
        } catch (Exception e) {
            Log.e(BadmintonLimit.class.getSimpleName(), "isNeedCheckLimitRule: " + e.toString(), e);
            return false;
        }
    }

    //是否满足封顶分
    public static int isSatisfyMaxScore(MatchInfo matchInfo) {
        try {
            ScoreSeriesDTO scoreSeries = matchInfo.getScoreSeries();
            int cutGameNum = matchInfo.getCutGameNum();
            // The configured cap is the default; it is replaced only by a positive tie-break
            // value.
            int maxScore = matchInfo.getConfig().getMaxScore();
            //决胜局 抢分局
            if (cutGameNum >= scoreSeries.getWinsGoal() && cutGameNum > 1) {
                if (scoreSeries.getMatchTieBreak() != null && scoreSeries.getMatchTieBreak() > 0) {
                    maxScore = scoreSeries.getMatchTieBreak();
                }
            }
            int scoreOne = matchInfo.getMateScoreOne().getTotalScore();
            int scoreTwo = matchInfo.getMateScoreTwo().getTotalScore();
            // The both-sides case is tested first, so it takes precedence. With a cap of 30, a
            // score of 30-30 gives BOTH and 30-29 gives MATEONE.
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
            Log.e(BadmintonLimit.class.getSimpleName(), "isNeedCheckLimitRule: " + e.toString(), e);
        }
        // Also reached after a caught exception, so an error reads the same as "not reached".
        return Constants.LIMIT_BOTH_NOT_SATISFY;
    }

    //是否满足极限分
    public static int isSatisfyLimitScore(MatchInfo matchInfo) {
        try {
            ScoreSeriesDTO scoreSeries = matchInfo.getScoreSeries();
            int cutGameNum = matchInfo.getCutGameNum();
            // The limit is chosen the same way as the cap in isSatisfyMaxScore, but from the
            // tie-break limit field.
            int limitScore = matchInfo.getConfig().getLimitScore();
            //决胜局 抢分局
            if (cutGameNum >= scoreSeries.getWinsGoal() && cutGameNum > 1) {
                if (scoreSeries.getMatchTieBreakLimit() != null && scoreSeries.getMatchTieBreakLimit() > 0) {
                    limitScore = scoreSeries.getMatchTieBreakLimit();
                }
            }
            int scoreOne = matchInfo.getMateScoreOne().getTotalScore();
            int scoreTwo = matchInfo.getMateScoreTwo().getTotalScore();
            // For example, a limit of 20 with a score of 20-20 gives BOTH, and 19-20 gives
            // MATETWO.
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
            Log.e(BadmintonLimit.class.getSimpleName(), "isNeedCheckLimitRule: " + e.toString(), e);
        }
        return Constants.LIMIT_BOTH_NOT_SATISFY;
    }


    //分差是否达到领先获胜分
    public static boolean isSatisfyExceedWinScore(MatchInfo matchInfo) {
        try {
            int totalScoreOne = matchInfo.getMateScoreOne().getTotalScore();
            int totalScoreTwo = matchInfo.getMateScoreTwo().getTotalScore();
            // The lead is compared without sign. With an exceed score of 2, a score of 21-19 gives
            // true and 21-20 gives false. A value of 0 makes any score true.
            return Math.abs(totalScoreOne - totalScoreTwo) >= matchInfo.getConfig().getExceedWinScore();
        } catch (Exception e) {
            Log.e(BadmintonLimit.class.getSimpleName(), "isNeedCheckLimitRule: " + e.toString(), e);
            return false;
        }
    }

    //是否平分
    public static boolean isSameScore(MatchInfo matchInfo) {
        try {
            IMateScore scoreOne = matchInfo.getMateScoreOne();
            IMateScore scoreTwo = matchInfo.getMateScoreTwo();
            // Only totals are compared, so equal totals count as a tie whatever the other score
            // fields hold.
            return (scoreOne.getTotalScore() == scoreTwo.getTotalScore());
        } catch (Exception e) {
            Log.e(BadmintonLimit.class.getSimpleName(), "isNeedCheckLimitRule: " + e.toString(), e);
            return false;
        }
    }
}
