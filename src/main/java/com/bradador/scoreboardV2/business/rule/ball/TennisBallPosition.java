/*
 * Sets the tennis server in the MatchInfo's IBallInfo. switchBallSide leaves the check and repair
 * of the server id to TennisBallUtils. exchangePositionForDetermine picks the tie-break server
 * from the starting server ids kept in RacketBeginBallAndPositionDTO and the number of points
 * played, using a four-step cycle in singles and an eight-step cycle in doubles. The tie-break
 * methods write only the player id and then fire notifyMatchInfoChanged.
 */
package com.bradador.scoreboardV2.business.rule.ball;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.common.CommonConstants;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUpdater;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.RacketBallAndPositionDTO;
import com.bradador.scoreboardV2.commons.utils.tennis.RacketBeginBallAndPositionDTO;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisBallUtils;
import com.bradador.scoreboardV2.model.IPlayerId;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

/**
 * 出球方信息更新方法
 */
public class TennisBallPosition {

    /**
     * Nothing here changes the serve itself; the notification follows whatever TennisBallUtils has
     * fixed.
     */
    public static void switchBallSide(MatchInfo matchInfo) {
        TennisBallUtils.checkAndFixBallPlayerId(matchInfo);
        CommonEventNotify.notifyMatchInfoChanged();
    }

    public static void exchangePositionForDetermine(MatchInfo matchInfo) {
        // Singles and doubles use different cycles, and singles uses a diagonal lookup in place of
        // a second stored id.
        if (matchInfo.getConfig().getFightType() == FightType.SINGLE) {
            updateBallForTieBreakSingle(matchInfo);
        } else {
            updateBallForTieBreakDouble(matchInfo);
        }
    }

    private static void updateBallForTieBreakSingle(MatchInfo matchInfo) {
        RacketBeginBallAndPositionDTO racketBeginBallAndPositionDTO = matchInfo.getRacketBeginBallAndPositionDTO();
        // one状态是一直有值的
        RacketBallAndPositionDTO oneDTO = racketBeginBallAndPositionDTO.getRacketOneBallAndPositions();
        int playerOneIdBeforeBall;
        if (oneDTO == null) {
            // The Throwable only adds a stack trace to the warning; the method carries on with the
            // fallback id.
            Log.w("TennisBallPosition", "oneDTO IS NULL", new Throwable());
            playerOneIdBeforeBall = racketBeginBallAndPositionDTO.getBeginNowBallAndPositions().getBallPlayerId();
        } else {
            playerOneIdBeforeBall = oneDTO.getBallPlayerId();
        }
        // The count is points played plus one, minus one again when getScoreInASet() returns 2, so
        // with that value the cycle starts one step earlier.
        int totalScore = matchInfo.getMateScoreOne().getTotalScore() + matchInfo.getMateScoreTwo().getTotalScore() + 1;

        if (matchInfo.getScoreSeries().getScoreInASet() == 2) {
            totalScore--;
        }
        // With getScoreInASet() at 2, totals 0 to 5 give i values 0,1,2,3,0,1 and servers one,
        // two, two, one, one, two: one serve first, then two each. Otherwise a 0-0 score gives a
        // total of 1, and playerTwo serves first.
        int i = totalScore % 4;
        IPlayerId ballInfo = matchInfo.getBallInfo();
        // playerTwo is whoever now stands diagonal to playerOne.
        PlacePos playerOnePosition = CommonPlayerPosUtils.getPlacepos(playerOneIdBeforeBall, matchInfo);
        PlacePos diagonalPosition = CommonConstants.PLACE_POS_DIAGONAL_MAP.get(playerOnePosition);
        int playerTwoIdBeforeBall = CommonPlayerPosUtils.getPlayer(matchInfo, diagonalPosition).getPlayerId();
        // 获取本旋出球方的id
        switch (i) {
            case 0:
            case 3:// 两侧同场
                ballInfo.setPlayerId(playerOneIdBeforeBall);
                break;
            case 1:
            case 2:// 两侧交叉
                ballInfo.setPlayerId(playerTwoIdBeforeBall);
                break;
        }
        CommonEventNotify.notifyMatchInfoChanged();
    }

    private static void updateBallForTieBreakDouble(MatchInfo matchInfo) {
        RacketBeginBallAndPositionDTO racketBeginBallAndPositionDTO = matchInfo.getRacketBeginBallAndPositionDTO();
        // one状态是一直有值的
        RacketBallAndPositionDTO oneDTO = racketBeginBallAndPositionDTO.getRacketOneBallAndPositions();
        // two状态如果不进行对调则无值
        RacketBallAndPositionDTO twoDTO = racketBeginBallAndPositionDTO.getRacketTwoBallAndPositions();
        int playerOneIdBeforeBall;
        int playerTwoIdBeforeBall;
        // twoDTO may be empty. In that case both ids come from the current begin state, with
        // playerTwo the player diagonal to playerOne there.
        if (oneDTO == null || twoDTO == null) {
            Log.w("BallTieBreakDouble", "oneDTO or twoDTO IS NULL", new Throwable());
            playerOneIdBeforeBall = racketBeginBallAndPositionDTO.getBeginNowBallAndPositions().getBallPlayerId();
            playerTwoIdBeforeBall = CommonPlayerPosUpdater.getDiagonalPlayerIdFrom(playerOneIdBeforeBall, racketBeginBallAndPositionDTO.getBeginNowBallAndPositions());
        } else {
            playerOneIdBeforeBall = oneDTO.getBallPlayerId();
            playerTwoIdBeforeBall = twoDTO.getBallPlayerId();
        }
        int totalScore = matchInfo.getMateScoreOne().getTotalScore() + matchInfo.getMateScoreTwo().getTotalScore() + 1;

        if (matchInfo.getScoreSeries().getScoreInASet() == 2) {
            totalScore--;
        }
        // A full cycle of eight points covers four servers. With getScoreInASet() at 2, totals 0
        // to 8 give one, two, two, one's partner, one's partner, two's partner, two's partner,
        // one, one. Otherwise a 3-2 score gives a total of 6, and two's partner serves.
        int i = totalScore % 8;
        IPlayerId ballInfo = matchInfo.getBallInfo();

        // 获取本旋出球方的id
        switch (i) {
            case 0:
            case 7:// 两侧同场
                ballInfo.setPlayerId(playerOneIdBeforeBall);
                break;
            case 1:
            case 2:// 两侧交叉
                ballInfo.setPlayerId(playerTwoIdBeforeBall);
                break;
            case 3:
            case 4:
                // 上侧搭档交叉
                ballInfo.setPlayerId(CommonPlayerUtils.getPartnerPlayer(matchInfo, playerOneIdBeforeBall).getPlayerId());
                break;
            case 5:
            case 6:
                // 下侧搭档交叉
                ballInfo.setPlayerId(CommonPlayerUtils.getPartnerPlayer(matchInfo, playerTwoIdBeforeBall).getPlayerId());
                break;
        }
        CommonEventNotify.notifyMatchInfoChanged();
    }

}
