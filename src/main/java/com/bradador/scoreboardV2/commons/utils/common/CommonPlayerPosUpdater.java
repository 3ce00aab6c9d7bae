package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.scoreboardV2.commons.utils.tennis.RacketBallAndPositionDTO;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.HashMap;
import java.util.Map;

public class CommonPlayerPosUpdater {

    public CommonPlayerPosUpdater() {
    }

    /**
     * 分别把两个选手设置到指定位置
     *
     * @param playerId1 需要重置其 placePos 的 playerId1
     * @param playerId2 需要重置其 placePos 的 playerId2
     * @param placePos1 playerId1 要换到的位置
     * @param placePos2 playerId2 要换到的位置
     * @param matchInfo
     */
    public static void updatePlayerIdIntoPlacePos(int playerId1, int playerId2, PlacePos placePos1, PlacePos placePos2, MatchInfo matchInfo) {
        //先更新 playerId1 的位置
        updatePlayerIdIntoPlacePos(playerId1, placePos1, matchInfo);
        //再更新 playerId2 的位置
        updatePlayerIdIntoPlacePos(playerId2, placePos2, matchInfo);
    }


    /**
     * getPlayer returns null for an unknown id, so playerId must belong to one of the teams or
     * setPosition throws. Players are looked up by id, not by position, so when two players swap
     * places the first move does not disturb finding the second.
     */
    private static void updatePlayerIdIntoPlacePos(int playerId, PlacePos placePos, MatchInfo matchInfo) {
        PlayerInfo playerInfo = CommonPlayerPosUtils.getPlayer(matchInfo, playerId);
        playerInfo.setPosition(placePos);
    }


    /**
     * 1. 获取 b1playerId 选手的 partner 队友的 playerId
     * @param b1playerId
     * @param twoDTO
     * @return
     */
    public static int getPartnerPlayerIdFrom(int b1playerId, RacketBallAndPositionDTO twoDTO) {
        // Positions are read from the DTO's cached map, not from the live MatchInfo, so the result
        // reflects the snapshot held in twoDTO.
        PlacePos placePos = twoDTO.getPlayerPositionMap().get(b1playerId);
        PlacePos partnerPlacePos = CommonConstants.PLACE_POS_PARTNER_MAP.get(placePos);
        return getPlayerIdFrom(partnerPlacePos, twoDTO);
    }


    /**
     * 1. 获取 b1playerId 选手的 diagonal 选手（即斜对面、对角线）的 playerId
     * @param b1playerId
     * @param twoDTO
     * @return
     */
    public static int getDiagonalPlayerIdFrom(int b1playerId, RacketBallAndPositionDTO twoDTO) {
        PlacePos placePos = twoDTO.getPlayerPositionMap().get(b1playerId);
        PlacePos diagonalPlacePos = CommonConstants.PLACE_POS_DIAGONAL_MAP.get(placePos);
        return getPlayerIdFrom(diagonalPlacePos, twoDTO);
    }


    /**
     * 1. 获取 b1playerId 选手的 opposite 对方选手（正对面、面对面）的 playerId
     * @param b1playerId
     * @param twoDTO
     * @return
     */
    public static int getOppositePlayerIdFrom(int b1playerId, RacketBallAndPositionDTO twoDTO) {
        PlacePos placePos = twoDTO.getPlayerPositionMap().get(b1playerId);
        PlacePos oppositePlacePos = CommonConstants.PLACE_POS_OPPOSITE_MAP.get(placePos);
        return getPlayerIdFrom(oppositePlacePos, twoDTO);
    }


    /**
     * 1. 在 RacketBallAndPositionDTO 中缓存着每个选手的位置 Map<playerId, placePos>
     * 2. 反转成记录了每个选手在场点的 Map<placePos, playerId>
     * 3. 根据传入的 partnerPlacePos，找到想要获取的那个选手的 playerId
     * @param partnerPlacePos
     * @param twoDTO
     * @return
     */
    private static int getPlayerIdFrom(PlacePos partnerPlacePos, RacketBallAndPositionDTO twoDTO) {
        // If two players share a position in the cached map, the one visited last in HashMap
        // iteration order wins.
        Map<PlacePos, Integer> placePosIntegerMap = new HashMap<>();
        for(Map.Entry<Integer, PlacePos> entry : twoDTO.getPlayerPositionMap().entrySet()) {
            Integer playerId = entry.getKey();
            PlacePos placePos = entry.getValue();
            placePosIntegerMap.put(placePos, playerId);
        }

        // The target position must be held by someone in the map. A missing entry yields null,
        // which fails when unboxed to int.
        return placePosIntegerMap.get(partnerPlacePos);
    }




}
