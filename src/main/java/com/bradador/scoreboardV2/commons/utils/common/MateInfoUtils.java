/*
 * Works out which court side a team stands on from the position text of its first player. When
 * there is no usable player position, it falls back to a default that depends on the team's mate
 * number.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.scoreboardV2.model.MateInfoOfPlayed;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.List;

public class MateInfoUtils {

    /**
     * Returns null when the player list or the first player's position is null. An empty list, or
     * position text without "LEFT" or "RIGHT", falls back to LEFT for mate 1 and RIGHT otherwise.
     * "LEFT" is checked first, so text containing both gives LEFT.
     */
    public static PlacePos getPositionFromMatchInfo(MateInfoOfPlayed mateInfo) {
        List<PlayerInfo> players =  mateInfo.getPlayers();

        if (players == null) {
            return null;
        }
        if (players.size() == 0) {
            return getPositionFromUnknown(mateInfo);
        }

        Object obj = players.get(0).getPosition();
        if (obj == null) {
            return null;
        }
        String position = obj.toString();

        if (position.contains("LEFT")) {
            return PlacePos.LEFT;
        }
        if (position.contains("RIGHT")) {
            return PlacePos.RIGHT;
        }

        return getPositionFromUnknown(mateInfo);
    }

    private static PlacePos getPositionFromUnknown(MateInfoOfPlayed mate) {
        return mate.getMateOneOrTwo() == 1 ? PlacePos.LEFT : PlacePos.RIGHT;
    }
}
