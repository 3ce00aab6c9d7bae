/*
 * Sets player positions for a tennis tie-break point from the match's first-server snapshots and
 * the running score. The public entry picks a singles or a doubles routine by fight type. Both
 * routines read the server ids from the match's RacketBeginBallAndPositionDTO and derive the other
 * ids and positions through the CommonConstants diagonal, opposite and partner maps. Each then
 * picks one row of a fixed rotation table from the sum of both sides' total scores plus one. Every
 * write goes through CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos on the passed match, so the
 * caller sees the result only as changed match state.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.common.CommonConstants;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUpdater;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.Map;

public class TennisMatchTieBreakPositionUtils {

    /**
     * A fight type other than SINGLE, including a null one, takes the doubles path, so any new
     * single-player type must be added to this test.
     */
    public static void updateMatchForTieBreak(MatchInfo match) {
        if (match.getConfig().getFightType() == FightType.SINGLE) {
            updateMatchForTieBreakSingle(match);
        } else {
            updateMatchForTieBreakDouble(match);
        }
    }

    /**
     * Builds the singles rotation from two ids, the recorded server and the player diagonal to
     * that server in the current match. It builds four positions from the server's recorded place,
     * then hands them to the 16-point or 12-point table.
     */
    private static void updateMatchForTieBreakSingle(MatchInfo match) {
        RacketBeginBallAndPositionDTO racketDTO = match.getRacketBeginBallAndPositionDTO();
        RacketBallAndPositionDTO oneDTO = racketDTO.getRacketOneBallAndPositions();
        int playerOneID;
        // With no stored first-server snapshot, the current begin snapshot stands in for it and a
        // stack trace is logged. oneDTO is reassigned as well as the id because its position map
        // is read again below.
        if (oneDTO == null) {
            Log.w("TennisTieBreakSingle", "oneDTO IS NULL", new Throwable());
            oneDTO = racketDTO.getBeginNowBallAndPositions();
            playerOneID = racketDTO.getBeginNowBallAndPositions().getBallPlayerId();
        } else {
            playerOneID = oneDTO.getBallPlayerId();
        }
        // 发小球的球员Id
        PlacePos playerOnePlace = CommonPlayerPosUtils.getPlacepos(playerOneID, match);
        // The opponent is found from the server's live place in the match, while the four target
        // positions below come from the snapshot map, so the two sources can differ once players
        // have moved.
        int playerTwoID = CommonPlayerPosUtils.getPlayer(match, CommonConstants.PLACE_POS_DIAGONAL_MAP.get(playerOnePlace)).getPlayerId();
        PlacePos playerOnePlacePos = oneDTO.getPlayerPositionMap().get(playerOneID);
        PlacePos playerTwoPlacePos = CommonConstants.PLACE_POS_OPPOSITE_MAP.get(playerOnePlacePos);
        PlacePos playerOnePartnerPlacePos = CommonConstants.PLACE_POS_PARTNER_MAP.get(playerOnePlacePos);
        PlacePos playerTwoPartnerPlacePos = CommonConstants.PLACE_POS_PARTNER_MAP.get(playerTwoPlacePos);
        // Adding one turns the points already scored into the count for the coming point. For
        // example, scores of 3 and 2 give 6.
        int totalScore = match.getMateScoreOne().getTotalScore() + match.getMateScoreTwo().getTotalScore() + 1;
        // A getScoreInASet() value of exactly 2 selects the 16-point table. Every other value, the
        // usual case included, uses the 12-point table.
        if (match.getScoreSeries().getScoreInASet() == 2) {
            updateForShortTennis(totalScore, playerOneID, playerTwoID, playerOnePartnerPlacePos, playerOnePlacePos, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
        } else {
            updateForNormalTennis(totalScore, playerOneID, playerTwoID, playerOnePartnerPlacePos, playerOnePlacePos, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
        }
    }

    /*
        16分一个周期：奇偶分交替站位，后8分两名球员互换
     */
    private static void updateForShortTennis(int totalScore, int playerOneID, int playerTwoID, PlacePos playerOnePartnerPlacePos, PlacePos playerOnePlacePos, PlacePos playerTwoPartnerPlacePos, PlacePos playerTwoPlacePos, MatchInfo match) {
        // Even remainders send the pair to playerOnePlacePos and playerTwoPartnerPlacePos, and odd
        // remainders send it to playerOnePartnerPlacePos and playerTwoPlacePos. From remainder 8
        // on, the two ids swap which of those places each gets. For example, a total of 6 gives
        // row 6 with the server first, and a total of 22 gives remainder 6, the same row.
        switch (totalScore % 16) {
            case 0:
            case 2:
            case 4:
            case 6:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneID, playerTwoID, playerOnePlacePos, playerTwoPartnerPlacePos, match);
                break;
            case 1:
            case 3:
            case 5:
            case 7:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneID, playerTwoID, playerOnePartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 8:
            case 10:
            case 12:
            case 14:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoID, playerOneID, playerOnePlacePos, playerTwoPartnerPlacePos, match);
                break;
            case 9:
            case 11:
            case 13:
            case 15:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoID, playerOneID, playerOnePartnerPlacePos, playerTwoPlacePos, match);
                break;
            // A non-negative total always lands in a listed case. A negative total gives a
            // negative Java remainder, which ends here and leaves positions unchanged.
            default:
                break;
        }
    }

    /*
        12分一个周期：奇偶分交替站位，后6分两名球员互换
     */
    private static void updateForNormalTennis(int totalScore, int playerOneID, int playerTwoID, PlacePos playerOnePartnerPlacePos, PlacePos playerOnePlacePos, PlacePos playerTwoPartnerPlacePos, PlacePos playerTwoPlacePos, MatchInfo match) {
        // The pattern matches the 16-point table scaled to 12, with the ids swapping from
        // remainder 6. For example, a total of 6 already gives the swapped row, while the 16-point
        // table would still give the unswapped one.
        switch (totalScore % 12) {
            case 0:
            case 2:
            case 4:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneID, playerTwoID, playerOnePlacePos, playerTwoPartnerPlacePos, match);
                break;
            case 1:
            case 3:
            case 5:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneID, playerTwoID, playerOnePartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 6:
            case 8:
            case 10:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoID, playerOneID, playerOnePlacePos, playerTwoPartnerPlacePos, match);
                break;
            case 7:
            case 9:
            case 11:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoID, playerOneID, playerOnePartnerPlacePos, playerTwoPlacePos, match);
                break;
            default:
                break;
        }
    }

    /**
     * 双打抢七站位，24分一个周期
     *
     * @param match MATCH info
     */
    private static void updateMatchForTieBreakDouble(MatchInfo match) {
        // Doubles derives six ids, the two servers, their partners, and the diagonal of each
        // server with that player's partner. It takes each from the snapshot belonging to that
        // server.
        RacketBeginBallAndPositionDTO racketDTO = match.getRacketBeginBallAndPositionDTO();
        RacketBallAndPositionDTO oneDTO = racketDTO.getRacketOneBallAndPositions();
        RacketBallAndPositionDTO twoDTO = racketDTO.getRacketTwoBallAndPositions();
        // 发小球的球员Id
        int playerOneID, playerTwoID;
        // If either snapshot is missing, both fall back to the same current begin snapshot. In
        // that case the second server is the diagonal of the first, and both id sets come from one
        // map.
        if (oneDTO == null || twoDTO == null) {
            Log.w("TieBreakPositionUtils", "oneDTO or twoDTO IS NULL", new Throwable());
            oneDTO = racketDTO.getBeginNowBallAndPositions();
            twoDTO = racketDTO.getBeginNowBallAndPositions();
            playerOneID = racketDTO.getBeginNowBallAndPositions().getBallPlayerId();
            playerTwoID = CommonPlayerPosUpdater.getDiagonalPlayerIdFrom(playerOneID, racketDTO.getBeginNowBallAndPositions());
        } else {
            playerOneID = oneDTO.getBallPlayerId();
            playerTwoID = twoDTO.getBallPlayerId();
        }
        int playerOnePartnerID = CommonPlayerPosUpdater.getPartnerPlayerIdFrom(playerOneID, oneDTO);
        PlacePos playerOnePlacePos = oneDTO.getPlayerPositionMap().get(playerOneID);
        int playerTwoPartnerID = CommonPlayerPosUpdater.getPartnerPlayerIdFrom(playerTwoID, twoDTO);
        // The second server's position is derived from the first server's place, not looked up in
        // twoDTO, so all four target positions hang off a single snapshot entry.
        PlacePos playerTwoPlacePos = CommonConstants.PLACE_POS_OPPOSITE_MAP.get(playerOnePlacePos);

        PlacePos playerOnePartnerPlacePos = CommonConstants.PLACE_POS_PARTNER_MAP.get(playerOnePlacePos);
        PlacePos playerTwoPartnerPlacePos = CommonConstants.PLACE_POS_PARTNER_MAP.get(playerTwoPlacePos);
        // 另两个球员id
        int playerTwoSecondID = CommonPlayerPosUpdater.getDiagonalPlayerIdFrom(playerTwoID, twoDTO);
        int playerOneSecondID = CommonPlayerPosUpdater.getDiagonalPlayerIdFrom(playerOneID, oneDTO);
        int playerOneThirdID = CommonPlayerPosUpdater.getPartnerPlayerIdFrom(playerOneSecondID, oneDTO);
        int playerTwoThirdID = CommonPlayerPosUpdater.getPartnerPlayerIdFrom(playerTwoSecondID, twoDTO);


        int totalScore = match.getMateScoreOne().getTotalScore() + match.getMateScoreTwo().getTotalScore() + 1;
        // Rows whose remainder mod 4 is 0 or 3 use the oneDTO set, and rows where it is 1 or 2 use
        // the twoDTO set. In the first two calls the first pair fills the playerOne places and the
        // second pair fills the playerTwo places. For rows 6–11 and 18–23, the pair holding the
        // server moves to the other side. Rows 12–23 repeat rows 0–11 except that the server's
        // pair is reversed in order. For example, scores 4 and 3 give 8, so the oneDTO thirds go
        // to the playerOne places and the server pair goes opposite.
        switch (totalScore % 24) {
            case 0:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOnePartnerID, playerOneID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneSecondID, playerOneThirdID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 1:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoThirdID, playerTwoSecondID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoPartnerID, playerTwoID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 2:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoThirdID, playerTwoSecondID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoID, playerTwoPartnerID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 3:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOnePartnerID, playerOneID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneSecondID, playerOneThirdID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 4:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneID, playerOnePartnerID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneSecondID, playerOneThirdID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 5:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoThirdID, playerTwoSecondID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoID, playerTwoPartnerID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            // This is the first row where the server pair, here from twoDTO, fills the playerOne
            // places.
            case 6:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoID, playerTwoPartnerID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoSecondID, playerTwoThirdID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 7:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneThirdID, playerOneSecondID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOnePartnerID, playerOneID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 8:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneThirdID, playerOneSecondID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneID, playerOnePartnerID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 9:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoID, playerTwoPartnerID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoSecondID, playerTwoThirdID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 10:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoPartnerID, playerTwoID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoSecondID, playerTwoThirdID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 11:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneThirdID, playerOneSecondID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneID, playerOnePartnerID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            // Compared with row 0, only the server pair is reversed here, and the second pair
            // keeps its order.
            case 12:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneID, playerOnePartnerID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneSecondID, playerOneThirdID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 13:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoThirdID, playerTwoSecondID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoID, playerTwoPartnerID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 14:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoThirdID, playerTwoSecondID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoPartnerID, playerTwoID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 15:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneID, playerOnePartnerID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneSecondID, playerOneThirdID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 16:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOnePartnerID, playerOneID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneSecondID, playerOneThirdID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 17:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoThirdID, playerTwoSecondID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoPartnerID, playerTwoID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 18:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoPartnerID, playerTwoID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoSecondID, playerTwoThirdID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 19:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneThirdID, playerOneSecondID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneID, playerOnePartnerID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 20:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneThirdID, playerOneSecondID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOnePartnerID, playerOneID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 21:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoPartnerID, playerTwoID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoSecondID, playerTwoThirdID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 22:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoID, playerTwoPartnerID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerTwoSecondID, playerTwoThirdID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            case 23:
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOneThirdID, playerOneSecondID, playerOnePartnerPlacePos, playerOnePlacePos, match);
                CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(playerOnePartnerID, playerOneID, playerTwoPartnerPlacePos, playerTwoPlacePos, match);
                break;
            // As in the singles tables, only a negative total reaches this branch, and then no
            // position is written.
            default:
                break;
        }
    }
}
