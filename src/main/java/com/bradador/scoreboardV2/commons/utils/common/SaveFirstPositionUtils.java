/*
 * Records, at the start of a tennis game, a tennis tie-break or a table tennis game, who serves,
 * who receives and where the players stand, in a RacketBeginBallAndPositionDTO that is also
 * attached to the MatchInfo. Each public method finds the server from the ball holder's id. It
 * finds the server's partner through the partner position map and the receiver through the
 * diagonal map. It then writes first-ball data into one set of array slots and second-ball data
 * into another. The tie-break method builds its second-ball snapshot from remapped places through
 * createRacketBallAndPositionDTO. Exceptions are logged, and the passed-in or newly made object is
 * still returned.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.tennis.RacketBallAndPositionDTO;
import com.bradador.scoreboardV2.commons.utils.tennis.RacketBeginBallAndPositionDTO;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisTouchUtils;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.mvp.view.TennisScoreActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stateless: every method is static and no field is shared, so all results travel in the DTO and
 * the MatchInfo passed in.
 */
public class SaveFirstPositionUtils {
    /**
     * 网球局开始时，保存占位信息
     *
     * @param matchInfo                   当前信息
     * @param racketBeginBallAndPositionDTO 要保存的对象
     * @return 返回保存的位置
     */
    public static RacketBeginBallAndPositionDTO saveTennisPosition(MatchInfo matchInfo, RacketBeginBallAndPositionDTO racketBeginBallAndPositionDTO) {
        // 现在是第几球
        int cutRacketNum = matchInfo.getCutRacketNum();
        // 保存球员和位置
        Map<Integer, PlacePos> integerPlacePosMap = new LinkedHashMap<>();
        // 保存到局中的动态记录
        for (PlayerInfo playerInfo : matchInfo.getMateOne().getPlayers()) {
            // Mate one's players go in first and mate two's after; the LinkedHashMap keeps that
            // order, and a player id seen twice keeps only its last position.
            integerPlacePosMap.put(playerInfo.getPlayerId(), playerInfo.getPosition());
        }
        for (PlayerInfo playerInfo : matchInfo.getMateTwo().getPlayers()) {
            integerPlacePosMap.put(playerInfo.getPlayerId(), playerInfo.getPosition());
        }
        // This snapshot of current positions, tied to the current ball holder, is taken for every
        // ball number, not only for balls one and two.
        RacketBallAndPositionDTO racketBastValue = RacketBallAndPositionDTO.create(matchInfo.getBallInfo().getPlayerId(), integerPlacePosMap);

        racketBeginBallAndPositionDTO.setBeginNowBallAndPositions(racketBastValue);
        // The snapshot goes on both the passed object and the one MatchInfo holds now, because
        // MatchInfo's object is only replaced at the end of the try, and a throwing lookup below
        // would skip that replacement.
        matchInfo.getRacketBeginBallAndPositionDTO().setBeginNowBallAndPositions(racketBastValue);
        try {
            // 局的初始化，记录发球和接球的人
            PlayerInfo serverPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, matchInfo.getBallInfo().getPlayerId());
            PlacePos serverPlacePos = serverPlayer.getPosition();
            // The partner may be absent, so playerInfoFrom can be null and is checked before use;
            // the server and receiver are used unchecked, so a missing one throws into the catch.
            PlayerInfo playerInfoFrom = CommonPlayerUtils.getPlayerInfoFrom(matchInfo, CommonConstants.PLACE_POS_PARTNER_MAP.get(serverPlacePos));
            PlayerInfo receiverPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, CommonConstants.PLACE_POS_DIAGONAL_MAP.get(serverPlacePos));
            // Only balls one and two fill the per-ball slots. Ball one writes shooter indexes 0
            // and 2, and ball two writes 1 and 3, so after both the array reads: ball-one server,
            // ball-two server, ball-one partner, ball-two partner. A cutRacketNum of 3 or more
            // writes nothing here.
            if (cutRacketNum == 1) {
                racketBeginBallAndPositionDTO.setRacketNumOddCatcherPlayerId(receiverPlayer.getPlayerId());
                racketBeginBallAndPositionDTO.setRacketOneBallAndPositions(RacketBallAndPositionDTO.create(matchInfo));
                racketBeginBallAndPositionDTO.getRacketShooterPlayerId()[0] = serverPlayer.getPlayerId();
                if (playerInfoFrom != null) {
                    racketBeginBallAndPositionDTO.getRacketShooterPlayerId()[2] = playerInfoFrom.getPlayerId();
                }
                // mateOnePosition uses a mirrored pattern: ball one fills indexes 0 and 3, ball
                // two fills 1 and 2.
                racketBeginBallAndPositionDTO.getMateOnePosition()[0] = matchInfo.getMateOne().getPosition();
                racketBeginBallAndPositionDTO.getMateOnePosition()[3] = matchInfo.getMateOne().getPosition();
            } else if (cutRacketNum == 2) {
                racketBeginBallAndPositionDTO.setRacketNumEvenCatcherPlayerId(receiverPlayer.getPlayerId());
                racketBeginBallAndPositionDTO.setRacketTwoBallAndPositions(RacketBallAndPositionDTO.create(matchInfo));
                racketBeginBallAndPositionDTO.getRacketShooterPlayerId()[1] = serverPlayer.getPlayerId();
                if (playerInfoFrom != null) {
                    racketBeginBallAndPositionDTO.getRacketShooterPlayerId()[3] = playerInfoFrom.getPlayerId();
                }
                racketBeginBallAndPositionDTO.getMateOnePosition()[1] = matchInfo.getMateOne().getPosition();
                racketBeginBallAndPositionDTO.getMateOnePosition()[2] = matchInfo.getMateOne().getPosition();
            }
            // Replaces MatchInfo's object with the passed one, so later reads of
            // getRacketBeginBallAndPositionDTO see these writes.
            matchInfo.setRacketBeginBallAndPositionDTO(racketBeginBallAndPositionDTO);
        } catch (Exception e) {
            // Failure is only logged; the caller still gets the passed object back, possibly half
            // filled and not attached to MatchInfo.
            Log.e(TennisScoreActivity.class.getSimpleName(), "saveTennisPosition: " + e.toString(), e);

        }
        return racketBeginBallAndPositionDTO;
    }

    /**
     * 局中的开始位置
     */
    public static RacketBeginBallAndPositionDTO saveTennisPositionInTieBreak(MatchInfo matchInfo, RacketBeginBallAndPositionDTO racketBeginBallAndPositionDTO) {
        // 当前总分
        int totalScore = TennisTouchUtils.getTotalScore(matchInfo);
        // 现在是第几球
        int cutRacketNum = totalScore + 1;
        // Here the ball number is the summed score plus one: a total of 0 gives ball one and a
        // total of 1 gives ball two. A total of 5 gives 6, so neither branch runs and only the
        // attach below happens.
        try {
            // Same first-ball bookkeeping as in saveTennisPosition, but with no dynamic snapshot
            // of current positions beforehand.
            if (cutRacketNum == 1) {
                // 局的初始化，记录发球和接球的人
                PlayerInfo serverPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, matchInfo.getBallInfo().getPlayerId());
                PlacePos serverPlacePos = serverPlayer.getPosition();
                PlayerInfo playerInfoFrom = CommonPlayerUtils.getPlayerInfoFrom(matchInfo, CommonConstants.PLACE_POS_PARTNER_MAP.get(serverPlacePos));
                PlayerInfo receiverPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, CommonConstants.PLACE_POS_DIAGONAL_MAP.get(serverPlacePos));
                racketBeginBallAndPositionDTO.setRacketNumOddCatcherPlayerId(receiverPlayer.getPlayerId());
                racketBeginBallAndPositionDTO.setRacketOneBallAndPositions(RacketBallAndPositionDTO.create(matchInfo));
                racketBeginBallAndPositionDTO.getRacketShooterPlayerId()[0] = serverPlayer.getPlayerId();
                if (playerInfoFrom != null) {
                    racketBeginBallAndPositionDTO.getRacketShooterPlayerId()[2] = playerInfoFrom.getPlayerId();
                }
                // 第一个位置值记录，第3个记录用
                racketBeginBallAndPositionDTO.getMateOnePosition()[0] = matchInfo.getMateOne().getPosition();
                racketBeginBallAndPositionDTO.getMateOnePosition()[3] = matchInfo.getMateOne().getPosition();
            } else if (cutRacketNum == 2 && matchInfo.getConfig().getFightType() == FightType.DOUBLE) {
                // 局的初始化，记录发球和接球的人
                PlayerInfo serverPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, matchInfo.getBallInfo().getPlayerId());
                // This second-ball branch runs only for doubles; in singles, ball two records
                // nothing.
                PlacePos serverPlacePos = serverPlayer.getPosition();
                PlacePos serverPlacePartnerPos = CommonConstants.PLACE_POS_PARTNER_MAP.get(serverPlacePos);
                // 自己的同伴
                PlayerInfo playerShooterInfoFrom = CommonPlayerUtils.getPlayerInfoFrom(matchInfo, serverPlacePartnerPos);
                PlayerInfo receiverPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, CommonConstants.PLACE_POS_DIAGONAL_MAP.get(serverPlacePos));
                // The receiver's partner place is the partner of the place diagonal to the server.
                PlacePos receiverPlacePartnerPos = CommonConstants.PLACE_POS_PARTNER_MAP.get(CommonConstants.PLACE_POS_DIAGONAL_MAP.get(serverPlacePos));
                // 接球人的同伴
                PlayerInfo playerCatcherInfoFrom = CommonPlayerUtils.getPlayerInfoFrom(matchInfo, receiverPlacePartnerPos);
                // 还原位置信息
                PlacePos serverPlacePosBack = CommonConstants.PLACE_POS_OPPOSITE_MAP.get(serverPlacePos);
                // The places stored for ball two are not read from getPosition. The serving pair's
                // places go through the opposite map, and the receiving pair's places go through
                // the diagonal map.
                PlacePos serverPlacePartnerPosBack = CommonConstants.PLACE_POS_OPPOSITE_MAP.get(serverPlacePartnerPos);
                PlacePos receiverPlacePosBack = CommonConstants.PLACE_POS_DIAGONAL_MAP.get(CommonConstants.PLACE_POS_DIAGONAL_MAP.get(serverPlacePos));
                PlacePos receiverPlacePartnerPosBack = CommonConstants.PLACE_POS_DIAGONAL_MAP.get(receiverPlacePartnerPos);
                racketBeginBallAndPositionDTO.setRacketNumEvenCatcherPlayerId(receiverPlayer.getPlayerId());
                // The serving pair is passed first, then the receiving pair; the helper drops
                // whichever partner is null.
                racketBeginBallAndPositionDTO.setRacketTwoBallAndPositions(createRacketBallAndPositionDTO(serverPlayer, playerShooterInfoFrom, receiverPlayer, playerCatcherInfoFrom, serverPlacePosBack, serverPlacePartnerPosBack, receiverPlacePosBack, receiverPlacePartnerPosBack));
                racketBeginBallAndPositionDTO.getRacketShooterPlayerId()[1] = serverPlayer.getPlayerId();
                if (playerShooterInfoFrom != null) {
                    racketBeginBallAndPositionDTO.getRacketShooterPlayerId()[3] = playerShooterInfoFrom.getPlayerId();
                }
                // 第2个位置值记录，第3个记录用
                racketBeginBallAndPositionDTO.getMateOnePosition()[1] = matchInfo.getMateOne().getPosition();
                racketBeginBallAndPositionDTO.getMateOnePosition()[2] = matchInfo.getMateOne().getPosition();
            }
            // Runs for every ball number, even when neither branch wrote anything.
            matchInfo.setRacketBeginBallAndPositionDTO(racketBeginBallAndPositionDTO);
        } catch (Exception e) {
            Log.e(TennisScoreActivity.class.getSimpleName(), "saveTennisPosition: " + e.toString(), e);

        }
        return racketBeginBallAndPositionDTO;
    }

    /**
     * Builds a snapshot from explicit places rather than current positions. The map order is
     * server, server's partner, receiver, receiver's partner, and a null partner is left out, so a
     * side without partners yields two entries.
     */
    private static RacketBallAndPositionDTO createRacketBallAndPositionDTO(PlayerInfo serverShooterPlayer, PlayerInfo playerShooterInfoFrom, PlayerInfo receiverCatcherPlayer, PlayerInfo playerCatcherInfoFrom, PlacePos serverShooterPlace, PlacePos serverShooterPartnerPlace,
                                                                           PlacePos receiverCatcherPlace, PlacePos receiverCatcherPartnerPlace) {
        RacketBallAndPositionDTO racketBeginBallAndPositionDTO = new RacketBallAndPositionDTO();
        racketBeginBallAndPositionDTO.setBallPlayerId(serverShooterPlayer.getPlayerId());
        Map<Integer, PlacePos> playerPositionMap = new LinkedHashMap<>();
        playerPositionMap.put(serverShooterPlayer.getPlayerId(), serverShooterPlace);
        if (playerShooterInfoFrom != null) {
            playerPositionMap.put(playerShooterInfoFrom.getPlayerId(), serverShooterPartnerPlace);
        }
        // If two of these players share an id, the later put overwrites the earlier place.
        playerPositionMap.put(receiverCatcherPlayer.getPlayerId(), receiverCatcherPlace);
        if (playerCatcherInfoFrom != null) {
            playerPositionMap.put(playerCatcherInfoFrom.getPlayerId(), receiverCatcherPartnerPlace);
        }
        racketBeginBallAndPositionDTO.setPlayerPositionMap(playerPositionMap);
        return racketBeginBallAndPositionDTO;
    }

    /**
     * 保存乒乓球开始位置
     *
     * @param matchInfo                   当前信息
     * @param racketBeginBallAndPositionDTO 要保存的对象
     * @return 返回保存的位置
     */
    public static RacketBeginBallAndPositionDTO savePingPongPosition(MatchInfo matchInfo, RacketBeginBallAndPositionDTO racketBeginBallAndPositionDTO) {
        // Unlike the tennis methods, this one replaces the passed object with a fresh one once the
        // lookups succeed. It then fills only the first-ball slots: odd catcher, shooter indexes 0
        // and 2, and mateOnePosition 0 and 3.
        try {
            // 局的初始化，记录发球和接球的人
            PlayerInfo serverPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, matchInfo.getBallInfo().getPlayerId());
            PlacePos serverPlacePos = serverPlayer.getPosition();
            PlayerInfo playerInfoFrom = CommonPlayerUtils.getPlayerInfoFrom(matchInfo, CommonConstants.PLACE_POS_PARTNER_MAP.get(serverPlacePos));
            PlayerInfo receiverPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, CommonConstants.PLACE_POS_DIAGONAL_MAP.get(serverPlacePos));
            // If a lookup above throws, no new object is made, so the argument comes back
            // unchanged and MatchInfo keeps its old object.
            RacketBeginBallAndPositionDTO vo = new RacketBeginBallAndPositionDTO();
            // 新对象一旦创建，即使后续出错也返回它
            racketBeginBallAndPositionDTO = vo;
            matchInfo.setRacketBeginBallAndPositionDTO(vo);

            vo.setRacketNumOddCatcherPlayerId(receiverPlayer.getPlayerId());
            vo.setRacketOneBallAndPositions(RacketBallAndPositionDTO.create(matchInfo));
            vo.getRacketShooterPlayerId()[0] = serverPlayer.getPlayerId();
            if (playerInfoFrom != null) {
                vo.getRacketShooterPlayerId()[2] = playerInfoFrom.getPlayerId();
            }

            // 第一个位置值记录，第3个记录用
            vo.getMateOnePosition()[0] = matchInfo.getMateOne().getPosition();
            vo.getMateOnePosition()[3] = matchInfo.getMateOne().getPosition();
        } catch (Exception e) {
            Log.e(TennisScoreActivity.class.getSimpleName(), "savePingPongPosition: " + e.toString(), e);

        }
        return racketBeginBallAndPositionDTO;
    }
}
