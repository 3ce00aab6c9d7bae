/*
 * Fixed answers for volleyball: the limit-rule check and the tie check both return false whatever
 * the match state.
 */
package com.bradador.scoreboardV2.business.rule.limit;

import com.bradador.scoreboardV2.model.MatchInfo;

/**
 * 排球极限分规则
 */
public class VolleyLimit {

        //是否需要检查极限规则
        public static boolean isNeedCheckLimitRule(MatchInfo matchInfo) {
            return false;
        }

        //是否平分
        public static boolean isSameScore(MatchInfo matchInfo) {
            return false;
        }
}
