/*
 * Holds a snapshot of which player id has the ball and where every player stands, keyed by player
 * id. One factory stores a caller-supplied id and map; the other reads the ball holder from the
 * match's ball info and fills the map from team one's players and then team two's, so an id
 * present in both lists keeps team two's position.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 球和场上位置 */
public class RacketBallAndPositionDTO {
    private int ballPlayerId;
    /**
     * Starts as an empty map so the MatchInfo factory can put entries into it directly without
     * creating one first.
     */
    private Map<Integer, PlacePos> playerPositionMap = new HashMap<>();

    public static RacketBallAndPositionDTO create(
            int ballPlayerId, Map<Integer, PlacePos> playerPositionMap) {
        RacketBallAndPositionDTO dto = new RacketBallAndPositionDTO();
        dto.setBallPlayerId(ballPlayerId);
        // The caller's map is stored by reference, so later changes made through either reference
        // are seen by both.
        dto.setPlayerPositionMap(playerPositionMap);
        return dto;
    }

    public static RacketBallAndPositionDTO create(MatchInfo matchInfo) {
        RacketBallAndPositionDTO dto = new RacketBallAndPositionDTO();
        dto.setBallPlayerId(matchInfo.getBallInfo().getPlayerId());
        addPlayerPositionToMap(matchInfo.getMateOne().getPlayers(), dto);
        addPlayerPositionToMap(matchInfo.getMateTwo().getPlayers(), dto);
        return dto;
    }

    private static void addPlayerPositionToMap(
            List<PlayerInfo> playerInfos, RacketBallAndPositionDTO dto) {
        for (PlayerInfo info : playerInfos) {
            // put replaces any earlier entry for the same player id, so the last list processed
            // decides that player's position.
            dto.getPlayerPositionMap().put(info.getPlayerId(), info.getPosition());
        }
    }

    public int getBallPlayerId() {
        return ballPlayerId;
    }

    public void setBallPlayerId(int ballPlayerId) {
        this.ballPlayerId = ballPlayerId;
    }

    public Map<Integer, PlacePos> getPlayerPositionMap() {
        return playerPositionMap;
    }

    public void setPlayerPositionMap(Map<Integer, PlacePos> playerPositionMap) {
        this.playerPositionMap = playerPositionMap;
    }
}
