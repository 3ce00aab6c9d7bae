/*
 * Finds which mate (side) owns the player at a court position, returning -1 when no position is
 * given.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

public class BallInfoUtils {
    public static int getMateOneOrTwo(PlacePos pos, MatchInfo matchInfo) {
        if (pos == null) {
            return -1;
        }
        // The player is found through CommonPlayerPosUtils for the given position, and that
        // player's side number is returned.
        return getPlayerInfo(pos, matchInfo).getMateOneOrTwo();
    }

    private static PlayerInfo getPlayerInfo(PlacePos pos, MatchInfo matchInfo) {
        if (pos == null) {
            return null;
        }
        return CommonPlayerPosUtils.getPlayer(matchInfo, pos);
    }
}
