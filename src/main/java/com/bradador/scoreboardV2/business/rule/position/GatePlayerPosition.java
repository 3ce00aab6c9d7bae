/*
 * Position rule whose calculate returns null instead of the given match, while the side and
 * deciding-game exchanges leave the match unchanged.
 */
package com.bradador.scoreboardV2.business.rule.position;

import com.bradador.scoreboardV2.model.MatchInfo;

/**
 * 站位规则（未实现）
 */
public class GatePlayerPosition implements IPosition {

    @Override
    public MatchInfo calculate(int ballHandOverMateId, MatchInfo matchInfo) {
        return null;
    }

    @Override
    public void exchangeSide(MatchInfo matchInfo) {

    }

    @Override
    public void exchangePositionForDetermine(MatchInfo matchInfo) {

    }
}
