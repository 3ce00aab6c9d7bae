/*
 * Tracks the table-tennis server in the MatchInfo's IBallInfo. calculate counts serves for the
 * current server and, once EXCHANGE_BALL_COUNT is reached, hands the serve to the player at a
 * fixed corner of the other half. exchangePositionForDetermine uses total-score parity to choose
 * between rearranging players through CommonPlayerPosUpdater and moving the serve diagonally
 * before PingPongPositionUtils.switchBothSides. switchBallSide and the private getPosition share
 * the same diagonal corner map. The public methods fire notifyMatchInfoChanged after writing,
 * except switchBallSide when the corner is unknown.
 */
package com.bradador.scoreboardV2.business.rule.ball;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.common.CommonConstants;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonMateUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUpdater;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.pingpong.PingPongPositionUtils;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.mvp.view.PingPongScoreActivity;

public class PingPongBallPosition {

    /**
     * mateId plays no part in the result: each call counts one more serve for the current server,
     * whoever won the rally.
     */
    public static MatchInfo calculate(int mateId, MatchInfo matchInfo) {

        IBallInfo ballInfo = matchInfo.getBallInfo();

        // The locals start as copies of the current serve and are all written back below, so only
        // the count changes unless the threshold is reached.
        int ballPlayerNum = ballInfo.getPlayerNum() + 1;
        int ballMateOneOrTwo = ballInfo.getMateOneOrTwo();
        int ballPlayerId = ballInfo.getPlayerId();
        PlacePos position = ballInfo.getPosition();

        // 是否换发球
        if (ballPlayerNum >= PingPongScoreActivity.EXCHANGE_BALL_COUNT) {

            ballPlayerNum = 0;
            // The new corner depends only on the server's half: a left server hands over to
            // RIGHT_TOP and a right server to LEFT_BOTTOM; any other value keeps the old position.
            if (ballInfo.getPosition() == PlacePos.LEFT_TOP) {
                position = PlacePos.RIGHT_TOP;
            } else if (ballInfo.getPosition() == PlacePos.LEFT_BOTTOM) {
                position = PlacePos.RIGHT_TOP;
            } else if (ballInfo.getPosition() == PlacePos.RIGHT_TOP || ballInfo.getPosition() == PlacePos.RIGHT_BOTTOM) {
                position = PlacePos.LEFT_BOTTOM;
            }

            // On a failed lookup the error is logged and the old player id and side are kept,
            // while the new corner and the reset count are still written.
            try {
                PlayerInfo player = CommonPlayerPosUtils.getPlayer(matchInfo, position);
                ballPlayerId = player.getPlayerId();
                ballMateOneOrTwo = CommonMateUtils.getIMateInfo(matchInfo, ballPlayerId).getMateOneOrTwo();
            } catch (Exception e) {
                Log.e(PingPongBallPosition.class.getSimpleName(), "calculate: " + e.toString(), e);
            }
        }

        ballInfo.setPosition(position);
        ballInfo.setPlayerNum(ballPlayerNum);
        ballInfo.setMateOneOrTwo(ballMateOneOrTwo);
        ballInfo.setPlayerId(ballPlayerId);

        CommonEventNotify.notifyMatchInfoChanged();

        return matchInfo;
    }

    public static void switchBallSide(MatchInfo matchInfo) {
        IBallInfo ballInfo = matchInfo.getBallInfo();
        // 发球方位置切换
        PlacePos curPos = getPosition(ballInfo.getPosition());
        // A position outside the four corners leaves everything unchanged and skips the
        // notification.
        if (curPos == null) return;
        ballInfo.setPosition(curPos);

        CommonEventNotify.notifyMatchInfoChanged();
    }

    public static void exchangePositionForDetermine(MatchInfo matchInfo) {
        // The sum of both sides' totals decides. Scores of 5 and 3 give 8, which is even, so
        // players are moved by oddBothSwitchPosition; 5 and 4 give 9, so the serve is moved by
        // evenBothSwitchPosition.
        int totalScore = matchInfo.getMateScoreOne().getTotalScore() + matchInfo.getMateScoreTwo().getTotalScore();
        if (totalScore % 2 == 0) {
            oddBothSwitchPosition(matchInfo);
        } else {
            evenBothSwitchPosition(matchInfo);
        }
        CommonEventNotify.notifyMatchInfoChanged();
    }

    private static void oddBothSwitchPosition(MatchInfo matchInfo) {
        if (matchInfo.getConfig().getFightType() == FightType.SINGLE) {
            oddBothSwitchPositionForSingle(matchInfo);
        } else {
            oddBothSwitchPositionForDouble(matchInfo);
        }
    }

    private static void oddBothSwitchPositionForSingle(MatchInfo matchInfo) {
        int oldBallPlayerId = matchInfo.getBallInfo().getPlayerId();
        int partnerPlayerId = CommonPlayerPosUtils.getDiagonalPlayerIdFrom(oldBallPlayerId, matchInfo);
        PlacePos oldBallPos = CommonPlayerPosUtils.getPlacepos(oldBallPlayerId, matchInfo);
        // The server and the player diagonal to it are passed with the server's corner and that
        // corner's diagonal from PLACE_POS_DIAGONAL_MAP.
        CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(oldBallPlayerId,
                partnerPlayerId,
                CommonConstants.PLACE_POS_DIAGONAL_MAP.get(oldBallPos),
                oldBallPos,
                matchInfo);
        // The count restarts at 1 here, not 0, and the ball's player id is not changed.
        matchInfo.getBallInfo().setPlayerNum(1);
    }

    private static void oddBothSwitchPositionForDouble(MatchInfo matchInfo) {
        int oldBallPlayerId = matchInfo.getBallInfo().getPlayerId();
        // Three ids are derived from the server, through getPartnerPlayerIdFrom,
        // getDiagonalPlayerIdFrom and getOppositePlayerIdFrom, and three corners from its corner
        // through the partner, diagonal and opposite maps.
        int diagonalOfBallPlayerId = CommonPlayerPosUtils.getPartnerPlayerIdFrom(oldBallPlayerId, matchInfo);
        int partnerPlayerId = CommonPlayerPosUtils.getDiagonalPlayerIdFrom(oldBallPlayerId, matchInfo);
        int diagonalPartnerPlayerId = CommonPlayerPosUtils.getOppositePlayerIdFrom(oldBallPlayerId, matchInfo);
        PlacePos oldBallPos = CommonPlayerPosUtils.getPlacepos(oldBallPlayerId, matchInfo);
        PlacePos diagonalOfOldBallPos = CommonConstants.PLACE_POS_PARTNER_MAP.get(oldBallPos);
        PlacePos partnerPlayerPos = CommonConstants.PLACE_POS_DIAGONAL_MAP.get(oldBallPos);
        PlacePos diagonalPartnerPlayerPos = CommonConstants.PLACE_POS_OPPOSITE_MAP.get(oldBallPos);
        // The first call passes the ids from the diagonal and opposite helpers with the
        // partner-map corner and the server's own corner. The second passes the partner-helper id
        // and the server with the opposite-map and diagonal-map corners.
        CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(partnerPlayerId,
                diagonalPartnerPlayerId,
                diagonalOfOldBallPos,
                oldBallPos,
                matchInfo);
        CommonPlayerPosUpdater.updatePlayerIdIntoPlacePos(diagonalOfBallPlayerId,
                oldBallPlayerId,
                diagonalPartnerPlayerPos,
                partnerPlayerPos,
                matchInfo);
        matchInfo.getBallInfo().setPlayerNum(1);
    }

    private static void evenBothSwitchPosition(MatchInfo matchInfo) {

        try {
            IBallInfo ballInfo = matchInfo.getBallInfo();
            // 发球方位置切换
            PlacePos position = ballInfo.getPosition();
            PlacePos newPos = null;
            // Same diagonal map as getPosition: the serve goes to whoever stands across the net
            // from the current serve corner.
            if (position == PlacePos.LEFT_TOP) {
                newPos = PlacePos.RIGHT_BOTTOM;
            } else if (position == PlacePos.LEFT_BOTTOM) {
                newPos = PlacePos.RIGHT_TOP;
            } else if (position == PlacePos.RIGHT_TOP) {
                newPos = PlacePos.LEFT_BOTTOM;
            } else if (position == PlacePos.RIGHT_BOTTOM) {
                newPos = PlacePos.LEFT_TOP;
            }
            // This lookup comes before any write, so a failure is logged and leaves the serve
            // unchanged. The position and side in ballInfo are not written here.
            PlayerInfo newBallPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, newPos);

            ballInfo.setPlayerNum(0);
            ballInfo.setPlayerId(newBallPlayer.getPlayerId());

            // switchBothSides runs after the new server is chosen, so the lookup above uses the
            // corners as they stood before the switch.
            PingPongPositionUtils.switchBothSides(matchInfo);
        } catch (Exception e) {
            Log.e(PingPongBallPosition.class.getSimpleName(), "exchangePositionForDetermine: " + e.toString(), e);
        }
    }

    /**
     * Returns the diagonal corner across the net, e.g. RIGHT_TOP to LEFT_BOTTOM, or null for any
     * other input.
     */
    private static PlacePos getPosition(PlacePos position) {
        PlacePos newPosition = null;
        if (position == PlacePos.LEFT_TOP) {
            newPosition = PlacePos.RIGHT_BOTTOM;
        } else if (position == PlacePos.LEFT_BOTTOM) {
            newPosition = PlacePos.RIGHT_TOP;
        } else if (position == PlacePos.RIGHT_TOP) {
            newPosition = PlacePos.LEFT_BOTTOM;
        } else if (position == PlacePos.RIGHT_BOTTOM) {
            newPosition = PlacePos.LEFT_TOP;
        }
        return newPosition;
    }
}
