/*
 * Swaps the two teams between the left and right halves of the court. It flips each team's side,
 * each player's quadrant and each score panel's side, then sends a single match-changed
 * notification so listeners see the finished state once.
 */
package com.bradador.scoreboardV2.commons.utils.pingpong;

import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

public class PingPongPositionUtils {

    public static void switchBothSides(MatchInfo matchInfo) {
        IMateInfo mateInfoOne = matchInfo.getMateOne();
        IMateInfo mateInfoTwo = matchInfo.getMateTwo();
        mateInfoOne.setPosition(mateInfoOne.getPosition() == PlacePos.LEFT ? PlacePos.RIGHT : PlacePos.LEFT);
        mateInfoTwo.setPosition(mateInfoTwo.getPosition() == PlacePos.LEFT ? PlacePos.RIGHT : PlacePos.LEFT);

        for (PlayerInfo playerInfo : mateInfoOne.getPlayers()) {
            // Quadrants move to the diagonally opposite corner on the other half; for example,
            // LEFT_TOP becomes RIGHT_BOTTOM. Positions with no mapping, such as LEFT_BACK, give
            // null and are left as they are.
            PlacePos position = PingPongPositionUtils.getPosition(playerInfo.getPosition());
            if (position == null) continue;
            playerInfo.setPosition(position);
        }
        for (PlayerInfo playerInfo : mateInfoTwo.getPlayers()) {
            PlacePos position = PingPongPositionUtils.getPosition(playerInfo.getPosition());
            if (position == null) continue;
            playerInfo.setPosition(position);
        }

        IMateScore mateScoreOne = matchInfo.getMateScoreOne();
        IMateScore mateScoreTwo = matchInfo.getMateScoreTwo();
        mateScoreOne.setPosition(mateScoreOne.getPosition() == PlacePos.LEFT ? PlacePos.RIGHT : PlacePos.LEFT);
        mateScoreTwo.setPosition(mateScoreOne.getPosition() == PlacePos.LEFT ? PlacePos.RIGHT : PlacePos.LEFT);

        // Sent only after every team, player and score side has been updated.
        CommonEventNotify.notifyMatchInfoChanged();
    }


    /**
     * 該球員 換邊
     *
     * @return 該球員的新位置, 如果不是換邊的人, 则返回null
     */
    private static PlacePos getPosition(PlacePos position) {
        // Each mapping is its own inverse, so two switches return a player to the starting
        // quadrant: LEFT_BOTTOM goes to RIGHT_TOP and back to LEFT_BOTTOM.
        if (position == PlacePos.LEFT_TOP) {
            return PlacePos.RIGHT_BOTTOM;
        } else if (position == PlacePos.LEFT_BOTTOM) {
            return PlacePos.RIGHT_TOP;
        } else if (position == PlacePos.RIGHT_TOP) {
            return PlacePos.LEFT_BOTTOM;
        } else if (position == PlacePos.RIGHT_BOTTOM) {
            return PlacePos.LEFT_TOP;
        }
        return null;
    }


}
