/*
 * Answers two tennis rule questions from the match config and scores. Unlike the other rule
 * classes, it swallows exceptions without logging and returns false.
 */
package com.bradador.scoreboardV2.business.rule.limit;

import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;

/**
 * 网球极限分规则
 */
public class TennisLimit {
    //是否需要检查极限规则
    public static boolean isNeedCheckLimitRule(MatchInfo matchInfo) {
        try {
            // A rule that is not a MatchLimit throws on the cast and yields false.
            MatchLimit rule = (MatchLimit) matchInfo.getConfig().getRule();
            return rule.isNeedCheckScore();
        } catch (Exception e) {
            return false;
        }
    }

    //是否平分
    public static boolean isSameScore(MatchInfo matchInfo) {
        try {
            IMateScore scoreOne = matchInfo.getMateScoreOne();
            IMateScore scoreTwo = matchInfo.getMateScoreTwo();
            // A tie is decided by equal total scores only.
            return (scoreOne.getTotalScore() == scoreTwo.getTotalScore());
        } catch (Exception e) {
            return false;
        }
    }
}
