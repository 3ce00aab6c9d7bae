/*
 * Awards an ace's point to the ball holder's side: a ball position of LEFT_BOTTOM or LEFT_TOP
 * scores left, and any other position, null included, scores right.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.mvp.contract.IAddScore;

public class TennisActionAceUtils {
    public static void ace(MatchInfo matchInfo, IAddScore iAddScore) {
        addScoreOfBallPlayer(matchInfo, iAddScore);
    }

    private static void addScoreOfBallPlayer(MatchInfo matchInfo, IAddScore iAddScore) {
        PlacePos placePos = matchInfo.getBallInfo().getPosition();
        if (placePos == PlacePos.LEFT_BOTTOM || placePos == PlacePos.LEFT_TOP) {
            iAddScore.addLeftScore();
        } else {
            iAddScore.addRightScore();
        }
    }
}
