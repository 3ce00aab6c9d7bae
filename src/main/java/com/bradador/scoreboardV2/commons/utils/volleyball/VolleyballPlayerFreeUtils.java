/*
 * Two static helpers that update a MatchInfo in place for volleyball free-player handling and
 * return the same instance. One swaps the positions of two players found by id, and the other sets
 * the leader flag on one player. Both scan mate one's player list and then mate two's, so a player
 * on either team is found without knowing its side.
 */
package com.bradador.scoreboardV2.commons.utils.volleyball;

import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.List;

public class VolleyballPlayerFreeUtils {


    /**
     * 排球恢复自由人，将两名球员的位置互换
     *
     * @param matchInfo           matchInfo
     * @param freePlayerId        需要恢复的自由人
     * @param freePlayerCarriedUi 与之交换位置的球员
     * @return 交换位置后的matchInfo
     */
    public static MatchInfo exchangeVolleyRestoreFreePlayer(MatchInfo matchInfo, int freePlayerId, int freePlayerCarriedUi) {
        // Both positions are read before any write, so the second assignment uses the original
        // value rather than the one just overwritten. For example, a free player at LEFT_FREE_ONE
        // and a carried player at LEFT_MIDDLE_ONE end up at LEFT_MIDDLE_ONE and LEFT_FREE_ONE.
        PlacePos freePlayerPosition = CommonPlayerPosUtils.getPlayer(matchInfo, freePlayerId).getPosition();
        PlacePos freePlayerCarriedPosition = CommonPlayerPosUtils.getPlayer(matchInfo, freePlayerCarriedUi).getPosition();
        for (int i = 0; i < matchInfo.getMateOne().getPlayers().size(); i++) {
            int playerId = matchInfo.getMateOne().getPlayers().get(i).getPlayerId();
            if (playerId == freePlayerId) {
                matchInfo.getMateOne().getPlayers().get(i).setPosition(freePlayerCarriedPosition);
            }
            if (playerId == freePlayerCarriedUi) {
                matchInfo.getMateOne().getPlayers().get(i).setPosition(freePlayerPosition);
            }
        }
        // The same swap runs over mate two, because either id may belong to the second team.
        for (int i = 0; i < matchInfo.getMateTwo().getPlayers().size(); i++) {
            int playerId = matchInfo.getMateTwo().getPlayers().get(i).getPlayerId();
            if (playerId == freePlayerId) {
                matchInfo.getMateTwo().getPlayers().get(i).setPosition(freePlayerCarriedPosition);
            }
            if (playerId == freePlayerCarriedUi) {
                matchInfo.getMateTwo().getPlayers().get(i).setPosition(freePlayerPosition);
            }
        }
        return matchInfo;
    }


    /**
     * 排球兑换自由人的状态，将指定球员标记为 leader
     *
     * @param matchInfo           matchInfo
     * @param freePlayerId  自由人的 playerId
     * @param exchangedPlayerId 自由人选择兑换的人
     * @return 兑换自由人状态后的matchInfo
     */
    public static MatchInfo exchangeVolleyFreeStatus(MatchInfo matchInfo, int freePlayerId, int exchangedPlayerId) {
        List<PlayerInfo> playerInfos = matchInfo.getMateOne().getPlayers();
        List<PlayerInfo> playerInfos2 = matchInfo.getMateTwo().getPlayers();
        // Only the player whose id equals freePlayerId is changed, and the flag is set to true.
        // The flag on other players is not cleared here.
        for (int i = 0; i < playerInfos.size(); i++) {
            if (matchInfo.getMateOne().getPlayers().get(i).getPlayerId() == freePlayerId) {
                matchInfo.getMateOne().getPlayers().get(i).setLeader(true);
            }
        }
        for (int i = 0; i < playerInfos2.size(); i++) {
            if (matchInfo.getMateTwo().getPlayers().get(i).getPlayerId() == freePlayerId) {
                matchInfo.getMateTwo().getPlayers().get(i).setLeader(true);
            }
        }
        return matchInfo;
    }


}
