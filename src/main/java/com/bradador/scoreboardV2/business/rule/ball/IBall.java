/*
 * Operations each sport's rule class implements to update the serve state held in a MatchInfo's
 * ball info.
 */
package com.bradador.scoreboardV2.business.rule.ball;

import com.bradador.scoreboardV2.model.MatchInfo;

public interface IBall {

    MatchInfo calculate(int targetMateId, MatchInfo match);

    void exchangeSide(MatchInfo matchInfo);

    void exchangePositionForDetermine(MatchInfo match);

    void resetBallRight(MatchInfo matchInfo);
}
