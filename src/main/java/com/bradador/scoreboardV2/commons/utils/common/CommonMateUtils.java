/*
 * Finds the team a player id belongs to by scanning team one's player list and then team two's.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;

public class CommonMateUtils {
    /**
     * 获取选手的队伍
     * @param matchInfo
     * @param playerId
     * @return  如果 mateOne 中存在 playerId 的队员，就返回mateOne，否则 mateTwo 中存在就返回mateTwo，都不存在就返回null
     */
    public static IMateInfo getIMateInfo(MatchInfo matchInfo, int playerId) {
        IMateInfo mateInfoOne = matchInfo.getMateOne();
        IMateInfo mateInfoTwo = matchInfo.getMateTwo();

        // Team one is searched first, so an id present on both teams resolves to team one. Null
        // means neither list holds the id, and a null team or player list throws.
        for(PlayerInfo playerInfo : mateInfoOne.getPlayers()) {
            if(playerInfo.getPlayerId() == playerId) {
                return mateInfoOne;
            }
        }

        for(PlayerInfo playerInfo : mateInfoTwo.getPlayers()) {
            if(playerInfo.getPlayerId() == playerId) {
                return mateInfoTwo;
            }
        }
        return null;
    }
    public CommonMateUtils() {
    }
}
