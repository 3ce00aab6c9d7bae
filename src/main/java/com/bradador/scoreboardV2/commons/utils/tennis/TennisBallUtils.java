/*
 * Moves the ball's owner between players in the match. The fill overloads chain from a player id
 * to its PlayerInfo to the match's ball info, and copy the player id, team and position so the
 * three stay consistent. In doubles, the check method swaps the ball's player id to the partner
 * when the ball sits at LEFT_TOP or RIGHT_BOTTOM. The reset method hands the ball to the player at
 * the opposite position in game 1, racket 2 of a doubles match.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

import com.bradador.scoreboardV2.commons.utils.common.CommonConstants;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerUtils;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.Map;
import java.util.Stack;

public class TennisBallUtils {
    private static Stack<Map<String, Integer>> shooterStack = new Stack<>();

    public static void checkAndFixBallPlayerId(MatchInfo matchInfo) {
        PlacePos placePos = matchInfo.getBallInfo().getPosition();
        // Singles returns before any lookup, so the partner map is consulted only in doubles.
        if (matchInfo.getConfig().getFightType() != FightType.DOUBLE) {
            return;
        }
        if (placePos == PlacePos.LEFT_TOP || placePos == PlacePos.RIGHT_BOTTOM) {
            PlayerInfo player = CommonPlayerPosUtils.getPlayer(matchInfo,
                    CommonConstants.PLACE_POS_PARTNER_MAP.get(placePos));
            // Only the player id changes; the ball info's position and team stay at the original
            // placePos.
            matchInfo.getBallInfo().setPlayerId(player.getPlayerId());
        }
    }

    /**
     * 双打第一局第二盘时，把发球权交给当前发球人对面位置的球员
     */
    public static void resetBallInfoForTennisDoSomething(MatchInfo matchInfo) {
        int cutNumRace = matchInfo.getCutRacketNum();
        int cutNumGame = matchInfo.getCutGameNum();

        FightType fightType = matchInfo.getConfig().getFightType();
        // For example, game 1 with racket 2 in doubles reassigns the ball, while racket 1 or 3, or
        // a singles match, leaves it unchanged.
        if (cutNumGame == 1 && cutNumRace == 2 && fightType == FightType.DOUBLE) {
            // The current holder's position comes from looking the player up by id, not from the
            // ball info's stored position.
            PlacePos placePos = CommonPlayerPosUtils.getPlayer(matchInfo,
                    matchInfo.getBallInfo().getPlayerId()).getPosition();
            int oppPlayerId = CommonPlayerUtils.getPlayerInfoFrom(matchInfo,
                    CommonConstants.PLACE_POS_OPPOSITE_MAP.get(placePos)).getPlayerId();
            fillBallIntoPlayer(matchInfo, oppPlayerId);
        }
    }

    /**
     * Copies the player id, team and position together so the ball info matches a single player.
     */
    public static void fillBallIntoPlayer(IBallInfo ballInfo, PlayerInfo playerInfo) {
        ballInfo.setPlayerId(playerInfo.getPlayerId());
        ballInfo.setMateOneOrTwo(playerInfo.getMateOneOrTwo());
        ballInfo.setPosition(playerInfo.getPosition());
    }

    public static void fillBallIntoPlayer(MatchInfo matchInfo, PlayerInfo playerInfo) {
        IBallInfo ballInfo = matchInfo.getBallInfo();
        fillBallIntoPlayer(ballInfo, playerInfo);
    }

    public static void fillBallIntoPlayer(MatchInfo matchInfo, int ballPlayerId) {
        PlayerInfo playerInfo = CommonPlayerPosUtils.getPlayer(matchInfo, ballPlayerId);
        fillBallIntoPlayer(matchInfo, playerInfo);
    }

    public static void clearShooterStackDoNothing() {
    }
}
