/*
 * Keeps penalty card counts (white, yellow and two red-yellow counters) for one player of a team.
 * Each update method first checks that the given player's id appears in the team's player list. It
 * then either increments the matching counter on the passed player or resets it to zero, and
 * returns after the first match. If no id matches, nothing changes.
 */
package com.bradador.scoreboardV2.commons.utils.pingpong;

import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;

public class PingPongPlayerUtils {

    /**
     * The loop only proves membership by id; the count is read from and written to the argument
     * player, not the list entry that matched. Example: 2 white cards with isAdd true become 3,
     * and with isAdd false become 0.
     */
    public static void updateWhiteBrand(IMateInfo mateInfo, PlayerInfo player, boolean isAdd) {
        for (PlayerInfo info : mateInfo.getPlayers()) {
            if (info.getPlayerId() == player.getPlayerId()) {
                int whiteBrand = player.getWhiteBrandCut();
                if (isAdd) whiteBrand++;
                else whiteBrand = 0;
                // The clamp stores 0 if incrementing Integer.MAX_VALUE wraps to a negative number.
                player.setWhiteBrandCut(whiteBrand >= 0 ? whiteBrand : 0);
                return;
            }
        }
    }

    public static void updateYellowBrand(IMateInfo mateInfo, PlayerInfo player, boolean isAdd) {
        for (PlayerInfo info : mateInfo.getPlayers()) {
            if (info.getPlayerId() == player.getPlayerId()) {
                int yellowBrand = player.getYellowBrandCut();
                if (isAdd) yellowBrand++;
                else yellowBrand = 0;
                player.setYellowBrandCut(yellowBrand >= 0 ? yellowBrand : 0);
                return;
            }
        }
    }

    public static void updateRedYellowBrand1(IMateInfo mateInfo, PlayerInfo player, boolean isAdd, int score) {
        // Only the red-yellow variants return early on a null team; the white and yellow methods
        // go straight to getPlayers().
        if (mateInfo == null) return;
        for (PlayerInfo info : mateInfo.getPlayers()) {
            if (info.getPlayerId() == player.getPlayerId()) {
                int redYellowBrand = player.getRedYellowBrand1Cut();
                if (isAdd) redYellowBrand++;
                else redYellowBrand = 0;
                player.setRedYellowBrand1Cut(redYellowBrand >= 0 ? redYellowBrand : 0);
                return;
            }
        }
    }

    public static void updateRedYellowBrand2(IMateInfo mateInfo, PlayerInfo player, boolean isAdd, int score) {
        if (mateInfo == null) return;
        for (PlayerInfo info : mateInfo.getPlayers()) {
            if (info.getPlayerId() == player.getPlayerId()) {
                int redYellowBrand = player.getRedYellowBrand2Cut();
                if (isAdd) redYellowBrand++;
                else redYellowBrand = 0;
                player.setRedYellowBrand2Cut(redYellowBrand >= 0 ? redYellowBrand : 0);
                return;
            }
        }
    }

}
