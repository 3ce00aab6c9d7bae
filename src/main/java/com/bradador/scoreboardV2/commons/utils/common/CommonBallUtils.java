/*
 * Updates serve state in a ball info when a side takes the serve, counting consecutive serves and
 * linking the ball to that side's first player.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.scoreboardV2.commons.utils.tennis.TennisBallUtils;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;

public class CommonBallUtils {

    public static void exchangeSingleBall(int mateOneOrTwo, IBallInfo ballInfo, IMateInfo mate1, IMateInfo mate2) {
        // If the same side keeps the serve, both counters rise by one (for example 3 to 4); a
        // change of side resets both to 0.
        if (mateOneOrTwo == ballInfo.getMateOneOrTwo()) {
            ballInfo.setPlayerNum(ballInfo.getPlayerNum() + 1);
            ballInfo.setMateNum(ballInfo.getMateNum() + 1);
        } else {
            ballInfo.setPlayerNum(0);
            ballInfo.setMateNum(0);
        }
        IMateInfo mateInfo = null;
        // If the given side matches neither mate, the counters have still been changed above, but
        // the ball's side and the last-ace fields stay as they were.
        if (mateOneOrTwo == mate1.getMateOneOrTwo()) {
            mateInfo = mate1;
        } else if (mateOneOrTwo == mate2.getMateOneOrTwo()) {
            mateInfo = mate2;
        }
        if (mateInfo != null) {
            ballInfo.setMateOneOrTwo(mateInfo.getMateOneOrTwo());
            // Only index 0 acts, so just the first player gets the ball; an empty player list
            // leaves the last-ace fields untouched.
            for (int i = 0; i < mateInfo.getPlayers().size(); i++) {
                if (i == 0) {
                    TennisBallUtils.fillBallIntoPlayer(ballInfo, mateInfo.getPlayers().get(i));
                    // The ID and position are read after fillBallIntoPlayer, so they hold whatever
                    // that call leaves in ballInfo.
                    mateInfo.setLastAceId(ballInfo.getPlayerId());
                    mateInfo.setLastAcePosition(ballInfo.getPosition());
                }
            }
        }
    }
}
