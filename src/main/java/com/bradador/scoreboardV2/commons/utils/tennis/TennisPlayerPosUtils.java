/*
 * Reads the current serve position from the match's ball info and maps each of four roles,
 * shooter, catcher and their partners, to the id of the player standing there. The positions come
 * from the CommonConstants diagonal and partner maps, and the result is keyed by the Constants
 * role strings.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonConstants;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TennisPlayerPosUtils {

    /**
     * The result has one entry at most for each role. It is empty when a derived position equals
     * the shooter's, and a role is also missing when no player holds that position.
     */
    public static Map<String, Integer> getTennisPlaceposHistory(MatchInfo match){
        Map<String, Integer> places = new HashMap<>();
        // 发小球的球员位置
        PlacePos shooterPos = match.getBallInfo().getPosition();
        PlacePos catcherPos = CommonConstants.PLACE_POS_DIAGONAL_MAP.get(shooterPos);
        PlacePos shooterPartnerPos = CommonConstants.PLACE_POS_PARTNER_MAP.get(shooterPos);
        PlacePos catcherPartnerPos = CommonConstants.PLACE_POS_PARTNER_MAP.get(catcherPos);
        // The guard only rejects derived positions that equal the shooter's. It does not check
        // whether the other three positions are distinct from each other.
        if (catcherPos != shooterPos &&
                shooterPartnerPos != shooterPos &&
                catcherPartnerPos != shooterPos) {
            List<PlayerInfo> playersA = match.getMateOne().getPlayers();
            List<PlayerInfo> playersB = match.getMateTwo().getPlayers();
            for (PlayerInfo player : playersA) {
                if (player.getPosition() == shooterPos) {
                    places.put(Constants.TENNIS_SHOOTER_POS, player.getPlayerId());
                }
                if (player.getPosition() == catcherPos) {
                    places.put(Constants.TENNIS_CATCHER_POS, player.getPlayerId());
                }
                if (player.getPosition() == shooterPartnerPos) {
                    places.put(Constants.TENNIS_SHOOTER_PARTNER_POS, player.getPlayerId());
                }
                if (player.getPosition() == catcherPartnerPos) {
                    places.put(Constants.TENNIS_CATCHER_PARTNER_POS, player.getPlayerId());
                }
            }
            // The second team is scanned after the first, so a player here overwrites any
            // first-team entry for the same role.
            for (PlayerInfo player : playersB) {
                if (player.getPosition() == shooterPos) {
                    places.put(Constants.TENNIS_SHOOTER_POS, player.getPlayerId());
                }
                if (player.getPosition() == catcherPos) {
                    places.put(Constants.TENNIS_CATCHER_POS, player.getPlayerId());
                }
                if (player.getPosition() == shooterPartnerPos) {
                    places.put(Constants.TENNIS_SHOOTER_PARTNER_POS, player.getPlayerId());
                }
                if (player.getPosition() == catcherPartnerPos) {
                    places.put(Constants.TENNIS_CATCHER_PARTNER_POS, player.getPlayerId());
                }
            }
        }
        return places;
    }
}
