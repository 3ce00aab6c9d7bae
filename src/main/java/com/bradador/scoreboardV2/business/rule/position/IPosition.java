package com.bradador.scoreboardV2.business.rule.position;

import com.bradador.scoreboardV2.model.MatchInfo;

/**
 * 计算站位
 */
public interface IPosition {

    /**
     *
     * @param ballHandOverMateId 对应的队伍ID
     * @param matchInfo
     * @return
     */
    MatchInfo calculate(int ballHandOverMateId, MatchInfo matchInfo);

    /**
     * Moves both teams to the opposite side. Implementations also update player and score
     * positions.
     */
    void exchangeSide(MatchInfo matchInfo);

    /**
     * 决胜检录 此时只需要交换半步
     * @param matchInfo
     */
    void exchangePositionForDetermine(MatchInfo matchInfo);
}
