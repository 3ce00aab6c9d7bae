/*
 * Player-level helpers built on the position lookups: finding a player's partner, checking that
 * both teams' player data is present and consistent, and fetching a player by position. The
 * readiness check returns a message string for the first problem it finds, or null when the data
 * passes every check.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.ArrayList;
import java.util.List;

public class CommonPlayerUtils {

    /**
     * 找一个选手的 partner
     * @param matchInfo
     * @param playerId
     * @return
     */
    public static PlayerInfo getPartnerPlayer(MatchInfo matchInfo, int playerId) {
        //找到 playerId 的 partnerPlacePos 位置
        PlacePos placepos = CommonPlayerPosUtils.getPlacepos(playerId, matchInfo);
        // The partner position comes from CommonConstants.PLACE_POS_PARTNER_MAP, and the result is
        // null when no player holds that position.
        PlacePos partnerPlacePos = CommonConstants.PLACE_POS_PARTNER_MAP.get(placepos);
        return CommonPlayerPosUtils.getPlayer(matchInfo, partnerPlacePos);
    }


    /**
     * 校验数据层面的安全性
     *
     * 1. 创建选手对象是否为null
     * 2. 创建选手 players 属性是否为null
     * 3. 双方队伍人数是否一致
     * 4. players 中的选手id是否重复（门式不校验）
     * @param matchInfo
     * @return 校验不通过时返回错误提示，通过时返回null
     */
    public static String isPlayersDataReady(MatchInfo matchInfo) {

        // region 1-3. 创建选手对象是否为null, 创建选手 players 属性是否为null, 人数是否一致
        IMateInfo iMateInfoOne = matchInfo.getMateOne();
        // Checks run in dependency order, so each later getter is called only on an object already
        // known to be non-null, and the first failing check decides the message.
        if(iMateInfoOne == null) {
            return "左方队伍信息为空";
        }

        IMateInfo iMateInfoTwo = matchInfo.getMateTwo();
        if(iMateInfoTwo == null) {
            return "右方队伍信息为空";
        }

        List<PlayerInfo> playerInfoListOne = iMateInfoOne.getPlayers();
        if(playerInfoListOne == null) {
            return "左方队伍未拉取队员";
        }

        List<PlayerInfo> playerInfoListTwo = iMateInfoTwo.getPlayers();
        if(playerInfoListTwo == null) {
            return "右方队伍未拉取队员";
        }

        // Only counts are compared here: team sizes 2 and 3 fail even when every id is unique.
        if(playerInfoListOne.size() != playerInfoListTwo.size()) {
            return "双方队伍人数不匹配";
        }
        //endregion

        //如果是门式，则直接返回
        if(matchInfo.getConfig().getRaceType() == RaceType.GATE) {
            return null;
        }

        //region 4. 校验左右队伍中是否存在重复队员
        //校验左方队伍中是否存在重复队员
        List<Integer> playerIds_1 = new ArrayList<>();
        for(PlayerInfo playerInfo : playerInfoListOne) {
            int playerId = playerInfo.getPlayerId();
            // Linear scan of the ids seen so far. id is unboxed for the comparison, so equal
            // values match. Duplicates are checked only within one team, so an id that appears on
            // both teams passes.
            for (Integer id : playerIds_1) {
                if(id == playerId) {
                    return "左方队伍存在重复队员";
                }
            }
            playerIds_1.add(playerId);
        }

        //校验右方队伍中是否存在重复队员
        List<Integer> playerIds_2 = new ArrayList<>();
        for(PlayerInfo playerInfo : playerInfoListTwo) {
            int playerId = playerInfo.getPlayerId();
            for (Integer id : playerIds_2) {
                if(id == playerId) {
                    return "右方队伍存在重复队员";
                }
            }
            playerIds_2.add(playerId);
        }
        //endregion

        return null;
    }

    /**
     * 根据位置获取队员
     * @param matchInfo
     * @param placePos
     * @return
     */
    public static PlayerInfo getPlayerInfoFrom(MatchInfo matchInfo, PlacePos placePos) {
        // Both teams are always searched, and team one's player is preferred when each team has
        // one at the position. Unlike CommonPlayerPosUtils.getPlayer, no exceptions are caught
        // here.
        PlayerInfo playerInfo1 = getPlayerInfoFromMate(matchInfo.getMateOne(), placePos);
        PlayerInfo playerInfo2 = getPlayerInfoFromMate(matchInfo.getMateTwo(), placePos);
        return (playerInfo1 == null ? playerInfo2 : playerInfo1);
    }

    private static PlayerInfo getPlayerInfoFromMate(IMateInfo mateInfo, PlacePos placePos) {
        List<PlayerInfo> playerInfoList = mateInfo.getPlayers();
        for(PlayerInfo playerInfo : playerInfoList) {
            if(playerInfo.getPosition() == placePos) {
                return playerInfo;
            }
        }
        return null;
    }

}
