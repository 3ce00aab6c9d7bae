/*
 * Answers table-tennis score-limit questions about a MatchInfo by reading its config (rule, max
 * score, limit score, exceed-win margin) and the two mates' total scores. Every method wraps its
 * reads in a catch-all, so a missing config or score, or a rule that is not a MatchLimit, yields
 * false or Constants.LIMIT_BOTH_NOT_SATISFY instead of an exception. The two int checks test in
 * one order: both totals at or above the threshold, then mate one, then mate two, then neither.
 * The class holds no state, so calls may come in any order.
 */
package com.bradador.scoreboardV2.business.rule.limit;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.MateScore;

/**
 * @Description中文描述: 乒乓限制
 */
public class PingpLimit implements IScoresLimit {

    @Override
    public boolean isNeedCheckLimitRule(MatchInfo matchInfo) {
        boolean result = false;
        try {
            // The cast throws ClassCastException when the configured rule is another type; the
            // catch turns that, or a null config or rule, into false.
            MatchLimit matchLimit = (MatchLimit) matchInfo.getConfig().getRule();
            result = matchLimit.isNeedCheckScore();
        }catch (Exception e){
            result = false;
        }
        return result;
    }

    @Override
    public boolean hasMaxScore(MatchInfo matchInfo) {
        boolean result = false;
        try {
            // Only a strictly positive max score counts; 0 or a negative value reports no cap.
            if (matchInfo.getConfig().getMaxScore() > 0){
                result = true;
            }
        }catch (Exception e){
            result = false;
        }
        return result;
    }

    @Override
    public boolean hasLimitScore(MatchInfo matchInfo) {
        boolean result = false;
        try {
            // As with the max score, only a value above 0 counts as a limit score.
            if (matchInfo.getConfig().getLimitScore() > 0){
                result = true;
            }
        }catch (Exception e){
            result = false;
        }
        return result;
    }

    @Override
    public int isSatisfyMaxScore(MatchInfo matchInfo) {
        int maxScore = 0;
        int mateOne = 0;
        int mateTwo = 0;
        try {
            maxScore = matchInfo.getConfig().getMaxScore();
            mateOne = matchInfo.getMateScoreOne().getTotalScore();
            mateTwo = matchInfo.getMateScoreTwo().getTotalScore();
            // Example: max score 11 with totals 11 and 9 gives LIMIT_MATEONE_SATISFY, and 11 and
            // 11 gives LIMIT_BOTH_SATISFY. With a max score of 0, any two non-negative totals give
            // LIMIT_BOTH_SATISFY, so the result only reflects a cap when hasMaxScore is true.
            if (mateOne >= maxScore && mateTwo >= maxScore){
                return Constants.LIMIT_BOTH_SATISFY;
            }else if (mateOne >= maxScore){
                return Constants.LIMIT_MATEONE_SATISFY;
            }else if (mateTwo >= maxScore){
                return Constants.LIMIT_MATETWO_SATISFY;
            }
        }catch (Exception e){
        }
        // Reached when neither total meets the threshold or when any read above throws.
        return Constants.LIMIT_BOTH_NOT_SATISFY;
    }


    @Override
    public int isSatisfyLimitScore(MatchInfo matchInfo) {
        int limitScore = 0;
        int mateOne = 0;
        int mateTwo = 0;
        try {
            limitScore = matchInfo.getConfig().getLimitScore();
            mateOne = matchInfo.getMateScoreOne().getTotalScore();
            mateTwo = matchInfo.getMateScoreTwo().getTotalScore();
            // Same order of tests as isSatisfyMaxScore but against the limit score; for example,
            // limit 10 with totals 9 and 10 gives LIMIT_MATETWO_SATISFY.
            if (mateOne >= limitScore && mateTwo >= limitScore){
                return Constants.LIMIT_BOTH_SATISFY;
            }else if (mateOne >= limitScore){
                return Constants.LIMIT_MATEONE_SATISFY;
            }else if (mateTwo >= limitScore){
                return Constants.LIMIT_MATETWO_SATISFY;
            }
        }catch (Exception e){
        }
        return Constants.LIMIT_BOTH_NOT_SATISFY;
    }

    @Override
    public boolean isSatisfyExceedWinScore(MatchInfo matchInfo) {
        boolean result = false;
        int mateOneScore,mateTwoScore;
        try {
            mateOneScore = matchInfo.getMateScoreOne().getTotalScore();
            mateTwoScore = matchInfo.getMateScoreTwo().getTotalScore();
            // The margin is absolute, so either mate leading counts: totals 11 and 9 with an
            // exceed-win score of 2 return true, while 10 and 9 return false.
            if (Math.abs(mateOneScore - mateTwoScore) >= matchInfo.getConfig().getExceedWinScore()){
                return true;
            }
        }catch (Exception e){

        }
        return result;
    }

    @Override
    public boolean isSameScore(MatchInfo matchInfo) {
        boolean result = false;
        IMateScore mateOne;
        IMateScore mateTwo;
        try {
            mateOne = matchInfo.getMateScoreOne();
            mateTwo = matchInfo.getMateScoreTwo();
            // Only total scores are compared; any exception during the reads makes the answer
            // false.
            if (mateOne.getTotalScore() ==  mateTwo.getTotalScore()){
                result  = true;
            }
        }catch (Exception e){
            result = false;
        }
        return result;
    }
}
