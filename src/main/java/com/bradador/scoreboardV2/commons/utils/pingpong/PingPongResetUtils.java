/*
 * Prepares a match for the next game from a snapshot of who serves and where everyone stands. It
 * reseats the players, hands the ball to a chosen player, marks every card already given, and
 * sends one match-changed notification. It then returns the same MatchInfo it received, changed in
 * place. The serving-side snapshot is preferred; when it is null, a warning with a stack trace is
 * logged and the current-position snapshot is used instead.
 */
package com.bradador.scoreboardV2.commons.utils.pingpong;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.common.CommonConstants;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUpdater;
import com.bradador.scoreboardV2.commons.utils.tennis.RacketBallAndPositionDTO;
import com.bradador.scoreboardV2.commons.utils.tennis.RacketBeginBallAndPositionDTO;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

public class PingPongResetUtils {


    public static MatchInfo resetPingPongDataForNext(MatchInfo matchInfo, RacketBeginBallAndPositionDTO racketBallAndPositionDTO) {
        RacketBallAndPositionDTO firstDTO = racketBallAndPositionDTO.getRacketOneBallAndPositions(); // 这个球员有发球权
        // If the fallback snapshot is also null, the seating step fails with a
        // NullPointerException on its first getter.
        if (firstDTO == null) {
            Log.w("PingPongResetUtils", "firstDTO IS NULL", new Throwable());
            firstDTO = racketBallAndPositionDTO.getBeginNowBallAndPositions();
        }

        // Only FightType.SINGLE takes the two-player path; DOUBLE, THREE, MULTI and any other
        // value take the four-player path.
        if (matchInfo.getConfig().getFightType() == FightType.SINGLE) {
            updatePositionAndBallForSingle(matchInfo, firstDTO);
        } else {
            updatePositionAndBallForDouble(matchInfo, firstDTO);
        }
        // Cards are marked for both teams on every reset, whatever the fight type.
        PingPongResetUtils.yellowAndReadBrands(matchInfo);

        CommonEventNotify.notifyMatchInfoChanged();
        return matchInfo;
    }


    /**
     * dto里面的球员有发球权, 将所有话事人的位置放到放球位置
     */
    private static void updatePositionAndBallForDouble(MatchInfo matchInfo, RacketBallAndPositionDTO onBallDTO) {
        // Three partner roles are looked up from the server id, and three more quadrants are
        // derived from the server's own quadrant through the constant maps.
        int beginBallPlayerId = onBallDTO.getBallPlayerId(); // 开球的人
        int onDiagonalPlayerId = CommonPlayerPosUpdater.getDiagonalPlayerIdFrom(beginBallPlayerId, onBallDTO); // 对角的人
        int onPartnerPlayerId = CommonPlayerPosUpdater.getPartnerPlayerIdFrom(beginBallPlayerId, onBallDTO); // 同边上的人
        int onOppositePlayerId = CommonPlayerPosUpdater.getOppositePlayerIdFrom(beginBallPlayerId, onBallDTO); // 对面⬆️的人
        PlacePos beginBallPlayerPlacePos = onBallDTO.getPlayerPositionMap().get(beginBallPlayerId); // 责任區
        PlacePos oppositePlayerPlacePos = CommonConstants.PLACE_POS_OPPOSITE_MAP.get(beginBallPlayerPlacePos);
        PlacePos beginBallPlayerPartnerPos = CommonConstants.PLACE_POS_PARTNER_MAP.get(beginBallPlayerPlacePos);
        // Step 1 passes the diagonal and opposite player ids with the server's quadrant and its
        // partner quadrant. Step 2 passes the partner and server ids with the opposite quadrant
        // and its partner. The ball then goes to the diagonal player, not to the server named in
        // the snapshot.
        PlacePos oppositePlayerPartnerPos = CommonConstants.PLACE_POS_PARTNER_MAP.get(oppositePlayerPlacePos);

        // step 1 放好位置
        CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(onDiagonalPlayerId, onOppositePlayerId,
                beginBallPlayerPlacePos, beginBallPlayerPartnerPos, matchInfo);
        // step 2 球员同边搭档的位置
        CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(onPartnerPlayerId, beginBallPlayerId,
                oppositePlayerPlacePos, oppositePlayerPartnerPos, matchInfo);

        // step 3 放球
        matchInfo.getBallInfo().setPlayerId(onDiagonalPlayerId); // 对角的开球员
    }

    /**
     * dto里面的球员有发球权, 将所有话事人的位置放到放球位置
     */
    private static void updatePositionAndBallForSingle(MatchInfo matchInfo, RacketBallAndPositionDTO onBallDTO) {
        int beginBallPlayerId = onBallDTO.getBallPlayerId(); // 开球的人
        // Singles looks up the opponent with the diagonal lookup and takes the opponent quadrant
        // from PLACE_POS_DIAGONAL_MAP, where the doubles path uses the opposite map. The ball then
        // goes to that opponent.
        int onOppositePlayerId = CommonPlayerPosUpdater.getDiagonalPlayerIdFrom(beginBallPlayerId, onBallDTO); // 对面⬆️的人
        PlacePos beginBallPlayerPlacePos = onBallDTO.getPlayerPositionMap().get(beginBallPlayerId); // 责任區
        PlacePos oppositePlayerPlacePos = CommonConstants.PLACE_POS_DIAGONAL_MAP.get(beginBallPlayerPlacePos);
        // step 1 放好位置
        CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(onOppositePlayerId, beginBallPlayerId,
                beginBallPlayerPlacePos, oppositePlayerPlacePos, matchInfo);
        // step 2 放球
        matchInfo.getBallInfo().setPlayerId(onOppositePlayerId); // 对角的开球员
    }

    /**
     * 將黃, 白, 紅黃牌 标记为最高数字,表达他是在之前已经领取过了
     */
    private static void yellowAndReadBrands(MatchInfo matchInfo) {
        // Any positive count becomes 999, and zero counts stay zero. A later add in
        // PingPongPlayerUtils only raises it further, so a card from an earlier game stays apart
        // from a fresh count of 1 or 2. Example: yellow 1 becomes 999, and one more yellow gives
        // 1000.
        for (PlayerInfo p : matchInfo.getMateOne().getPlayers()) {
            if (p.getYellowBrandCut() > 0) p.setYellowBrandCut(999);
            if (p.getWhiteBrandCut() > 0) p.setWhiteBrandCut(999);
            if (p.getRedYellowBrand1Cut() > 0) p.setRedYellowBrand1Cut(999);
            if (p.getRedYellowBrand2Cut() > 0) p.setRedYellowBrand2Cut(999);
        }
        for (PlayerInfo p : matchInfo.getMateTwo().getPlayers()) {
            if (p.getYellowBrandCut() > 0) p.setYellowBrandCut(999);
            if (p.getWhiteBrandCut() > 0) p.setWhiteBrandCut(999);
            if (p.getRedYellowBrand1Cut() > 0) p.setRedYellowBrand1Cut(999);
            if (p.getRedYellowBrand2Cut() > 0) p.setRedYellowBrand2Cut(999);
        }
    }

}
