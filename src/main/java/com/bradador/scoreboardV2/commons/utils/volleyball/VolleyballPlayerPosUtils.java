/*
 * Builds map payloads from the current MatchInfo for score-step and pause records, and mirrors
 * court positions when teams change sides. For a score step, standing numbers are recomputed first
 * through VolleyballMemberStandingNoUtils.initMembers. Each player then reports that number only
 * while standing on one of twelve front or middle slots, and 0 otherwise. The serving player's id
 * and jersey number, both total scores and the last score timestamp are added. Pause records are
 * flattened into one list tagged with side 1 or 2.
 */
package com.bradador.scoreboardV2.commons.utils.volleyball;

import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolleyballPlayerPosUtils {
    /**
     * 发球时获取双方场上球员位置、发球人及比分的Map数据
     *
     * @param matchInfo matchInfo
     * @return Map<String, Object>
     */
    public static Map<String, Object> getVolleySingleScoreChangeStepReqMap(MatchInfo matchInfo) {
        // Holds the six front and middle slots on each side. Free slots and the plain LEFT/RIGHT
        // positions are absent, so players there report a location of 0.
        List<PlacePos> playerAttackLocNo = new ArrayList<>();
        playerAttackLocNo.add(PlacePos.LEFT_FRONT_ONE);
        playerAttackLocNo.add(PlacePos.LEFT_FRONT_TWO);
        playerAttackLocNo.add(PlacePos.LEFT_FRONT_THREE);
        playerAttackLocNo.add(PlacePos.LEFT_MIDDLE_ONE);
        playerAttackLocNo.add(PlacePos.LEFT_MIDDLE_TWO);
        playerAttackLocNo.add(PlacePos.LEFT_MIDDLE_THREE);

        playerAttackLocNo.add(PlacePos.RIGHT_FRONT_ONE);
        playerAttackLocNo.add(PlacePos.RIGHT_FRONT_TWO);
        playerAttackLocNo.add(PlacePos.RIGHT_FRONT_THREE);
        playerAttackLocNo.add(PlacePos.RIGHT_MIDDLE_ONE);
        playerAttackLocNo.add(PlacePos.RIGHT_MIDDLE_TWO);
        playerAttackLocNo.add(PlacePos.RIGHT_MIDDLE_THREE);


        // Standing numbers follow where each player stands now (after rotations and changes); no
        // member view is passed, so only the players' numbers are recomputed.
        VolleyballMemberStandingNoUtils.initMembers(matchInfo, new ArrayList<>());
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        List<PlayerInfo> players_one = matchInfo.getMateOne().getPlayers();
        for (PlayerInfo player : players_one) {
            Map<String, Object> map2 = new HashMap<>();
            map2.put("playerId", player.getPlayerId());
            // For example, a player at RIGHT_MIDDLE_TWO with standing number 5 reports 5, and a
            // player at LEFT_FREE_ONE reports 0.
            map2.put("playerLocNo", playerAttackLocNo.contains(player.getPosition()) ? player.getStandingNo() : 0);
            list.add(map2);
        }
        map.put("mateOneInfos", list);
        list = new ArrayList<>();
        for (PlayerInfo player : matchInfo.getMateTwo().getPlayers()) {
            Map<String, Object> map2 = new HashMap<>();
            map2.put("playerId", player.getPlayerId());
            map2.put("playerLocNo", playerAttackLocNo.contains(player.getPosition()) ? player.getStandingNo() : 0);
            list.add(map2);
        }
        map.put("mateTwoInfos", list);
        // Uses the match's last score timestamp as the message time, so this map describes the
        // state after the most recent score.
        map.put("msgTimestamp", matchInfo.getScoreLastTimestamp());
        int ballPlayerId = matchInfo.getBallInfo().getPlayerId();
        map.put("ballPlayerId", ballPlayerId);

        // The server is looked up by id across the match so that its jersey number can be sent
        // alongside the id.
        int ballPlayerNumberId = CommonPlayerPosUtils.getPlayer(matchInfo, ballPlayerId).getNumbers();
        map.put("ballPlayerNumber", ballPlayerNumberId);
        int scoreOne = matchInfo.getMateScoreOne().getTotalScore();
        int scoreTwo = matchInfo.getMateScoreTwo().getTotalScore();
        map.put("scoreOne", scoreOne);
        map.put("scoreTwo", scoreTwo);
        return map;
    }


    /**
     * 获取排球换人数据
     *
     * @param matchInfo
     * @return
     */
    public static List<Map<String, Object>> getVolleyBenchesRecordReqMap(MatchInfo matchInfo) {
        List<Map<String, Object>> list = new ArrayList<>();

        return list;
    }


    /**
     * 获取排球暂停记录
     *
     * @param matchInfo
     * @return
     */
    public static List<Map<String, Object>> getVolleyPausesRecordReqMap(MatchInfo matchInfo) {
        // Entries are ordered with all of mate one's pauses first and then mate two's, each in
        // stored order. They are not sorted by time.
        List<Map<String, Object>> list = new ArrayList<>();
        List<Long> mateOne = matchInfo.getMateOne().getPauses();
        List<Long> mateTwo = matchInfo.getMateTwo().getPauses();
        for (Long aLong : mateOne) {
            Map<String, Object> map = new HashMap<>();
            map.put("mateSide", 1);
            map.put("pausedTimestamp", aLong);
            list.add(map);
        }

        for (Long aLong : mateTwo) {
            Map<String, Object> map = new HashMap<>();
            map.put("mateSide", 2);
            map.put("pausedTimestamp", aLong);
            list.add(map);
        }

        return list;
    }


    /**
     * Front and middle slots reverse their index across the net (ONE↔THREE, TWO stays TWO), while
     * free slots keep their index. For example, LEFT_FRONT_ONE becomes RIGHT_FRONT_THREE, and
     * RIGHT_FRONT_THREE maps back to LEFT_FRONT_ONE. Applying the mapping twice therefore returns
     * the input. Any other value, such as plain LEFT or RIGHT, is returned unchanged.
     */
    public static PlacePos getVolleyExchangeSidePos(PlacePos lockPosition) {
        if (lockPosition == PlacePos.LEFT_FRONT_ONE) {
            lockPosition = PlacePos.RIGHT_FRONT_THREE;
        } else if (lockPosition == PlacePos.LEFT_FRONT_TWO) {
            lockPosition = PlacePos.RIGHT_FRONT_TWO;
        } else if (lockPosition == PlacePos.LEFT_FRONT_THREE) {
            lockPosition = PlacePos.RIGHT_FRONT_ONE;
        } else if (lockPosition == PlacePos.LEFT_MIDDLE_THREE) {
            lockPosition = PlacePos.RIGHT_MIDDLE_ONE;
        } else if (lockPosition == PlacePos.LEFT_MIDDLE_TWO) {
            lockPosition = PlacePos.RIGHT_MIDDLE_TWO;
        } else if (lockPosition == PlacePos.LEFT_MIDDLE_ONE) {
            lockPosition = PlacePos.RIGHT_MIDDLE_THREE;
        } else if (lockPosition == PlacePos.LEFT_FREE_ONE) {
            lockPosition = PlacePos.RIGHT_FREE_ONE;
        } else if (lockPosition == PlacePos.LEFT_FREE_TWO) {
            lockPosition = PlacePos.RIGHT_FREE_TWO;
        } else if (lockPosition == PlacePos.LEFT_FREE_THREE) {
            lockPosition = PlacePos.RIGHT_FREE_THREE;
        } else if (lockPosition == PlacePos.RIGHT_FRONT_ONE) {
            lockPosition = PlacePos.LEFT_FRONT_THREE;
        } else if (lockPosition == PlacePos.RIGHT_FRONT_TWO) {
            lockPosition = PlacePos.LEFT_FRONT_TWO;
        } else if (lockPosition == PlacePos.RIGHT_FRONT_THREE) {
            lockPosition = PlacePos.LEFT_FRONT_ONE;
        } else if (lockPosition == PlacePos.RIGHT_MIDDLE_THREE) {
            lockPosition = PlacePos.LEFT_MIDDLE_ONE;
        } else if (lockPosition == PlacePos.RIGHT_MIDDLE_TWO) {
            lockPosition = PlacePos.LEFT_MIDDLE_TWO;
        } else if (lockPosition == PlacePos.RIGHT_MIDDLE_ONE) {
            lockPosition = PlacePos.LEFT_MIDDLE_THREE;
        } else if (lockPosition == PlacePos.RIGHT_FREE_ONE) {
            lockPosition = PlacePos.LEFT_FREE_ONE;
        } else if (lockPosition == PlacePos.RIGHT_FREE_TWO) {
            lockPosition = PlacePos.LEFT_FREE_TWO;
        } else if (lockPosition == PlacePos.RIGHT_FREE_THREE) {
            lockPosition = PlacePos.LEFT_FREE_THREE;
        }
        return lockPosition;
    }

}
