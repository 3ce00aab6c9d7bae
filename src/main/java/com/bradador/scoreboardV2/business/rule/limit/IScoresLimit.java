package com.bradador.scoreboardV2.business.rule.limit;

import com.bradador.scoreboardV2.model.MatchInfo;

/**
 * 得分限制
 */
public interface IScoresLimit {

    /**
     * 是否需要检测限制规则
     * @param matchInfo
     * @return
     */
    boolean isNeedCheckLimitRule(MatchInfo matchInfo);

    /**
     * 是否有封顶分
     *
     */
    boolean hasMaxScore(MatchInfo matchInfo);

    /**
     * 是否有限制分
     *
     */
    boolean hasLimitScore(MatchInfo matchInfo);

    /**
     * 是否满足封顶分
     *
     * @return
     *
     */
    int isSatisfyMaxScore(MatchInfo matchInfo);

    /**
     * 是否满足限制分
     * @param matchInfo
     * @return int
     */
    int isSatisfyLimitScore(MatchInfo matchInfo);

    /**
     * 是否满足超赢分
     * @param matchInfo
     * @return
     */
    boolean isSatisfyExceedWinScore(MatchInfo matchInfo);

    /**
     * 分数是否相同
     * @param matchInfo
     * @return
     */
    boolean isSameScore(MatchInfo matchInfo);
}
