/*
 * Gate ball rule that changes nothing: calculate returns null instead of the match, and the other
 * three methods leave the match as it is.
 */
package com.bradador.scoreboardV2.business.rule.ball;

import com.bradador.scoreboardV2.model.MatchInfo;

public class GateBall implements IBall {

    @Override
    public MatchInfo calculate(int targetMateId, MatchInfo match) {
        return null;
    }

    @Override
    public void exchangeSide(MatchInfo matchInfo) {

    }

    @Override
    public void resetBallRight(MatchInfo matchInfo) {

    }

    @Override
    public void exchangePositionForDetermine(MatchInfo match) {

    }
}
