/*
 * Moves the badminton serve after each rally and on side changes, writing everything into the
 * MatchInfo's shared IBallInfo. calculate handles a won rally: in doubles the serving side keeps
 * the serve and swaps its top and bottom court, while the other side takes the serve through
 * exchangeBallPosition; singles is left to CommonBallUtils. switchBallSide mirrors the serve
 * corner across the net, and resetBallRight rebuilds the doubles server from the serving side's
 * half and score parity. calculate and switchBallSide fire notifyMatchInfoChanged after writing.
 */
package com.bradador.scoreboardV2.business.rule.ball;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.common.CommonBallUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

public class BadmintonBallPosition {

    /**
     * mateId is compared with getMateOneOrTwo values, not with player ids, and the MatchInfo
     * passed in is changed in place and returned. The time stamp is written before any branch, so
     * in doubles a mateId matching neither side changes only the time.
     */
    public static MatchInfo calculate(int mateId, MatchInfo matchInfo) {
        IMateInfo mateInfo1 = matchInfo.getMateOne();
        IMateInfo mateInfo2 = matchInfo.getMateTwo();

        IBallInfo ballInfo = matchInfo.getBallInfo();
        PlacePos oldPlacePos = ballInfo.getPosition();
        ballInfo.setTime(System.currentTimeMillis());
        if (matchInfo.getConfig().getFightType() != FightType.SINGLE) {
            if (mateId == ballInfo.getMateOneOrTwo()) {

                // 发球权人得分
                ballInfo.setPlayerNum(ballInfo.getPlayerNum() + 1);
                // Both counters grow only while the same side keeps serving; exchangeBallPosition
                // sets them back to 0.
                ballInfo.setMateNum(ballInfo.getMateNum() + 1);

                // The server stays on its half and moves between top and bottom, e.g. LEFT_TOP to
                // LEFT_BOTTOM. A value other than the four corners keeps its position while the
                // counters still grow.
                if (oldPlacePos == PlacePos.LEFT_TOP) {
                    ballInfo.setPosition(PlacePos.LEFT_BOTTOM);

                } else if (oldPlacePos == PlacePos.LEFT_BOTTOM) {

                    ballInfo.setPosition(PlacePos.LEFT_TOP);
                } else if (oldPlacePos == PlacePos.RIGHT_TOP) {

                    ballInfo.setPosition(PlacePos.RIGHT_BOTTOM);
                } else if (oldPlacePos == PlacePos.RIGHT_BOTTOM) {

                    ballInfo.setPosition(PlacePos.RIGHT_TOP);
                }

            } else if (mateId == mateInfo1.getMateOneOrTwo()) {

                exchangeBallPosition(ballInfo, mateInfo1);
            } else if (mateId == mateInfo2.getMateOneOrTwo()) {

                exchangeBallPosition(ballInfo, mateInfo2);
            }
        } else {

            // In singles the whole serve change is left to CommonBallUtils, and the doubles
            // branches above are skipped.
            CommonBallUtils.exchangeSingleBall(mateId, ballInfo, mateInfo1, mateInfo2);
        }

        // Fired on every path after all writes, so listeners see the final serve.
        CommonEventNotify.notifyMatchInfoChanged();

        return matchInfo;
    }

    /**
     * Hands the serve to mateInfo and sets both counters back to 0. The new server is the player
     * on the other half from the one recorded as lastAceId, and that player becomes the new
     * lastAceId.
     */
    private static void exchangeBallPosition(IBallInfo ballInfo, IMateInfo mateInfo) {

        // Counters and side are written before the server lookup, so they change even if no player
        // is found below.
        ballInfo.setPlayerNum(0);
        ballInfo.setMateNum(0);
        ballInfo.setMateOneOrTwo(mateInfo.getMateOneOrTwo());

        int lastAceId = mateInfo.getLastAceId();
        // LEFT_TOP is the fallback when no player carries lastAceId; if several do, the last one
        // in the list wins.
        PlacePos lastAcePosition = PlacePos.LEFT_TOP;
        // 1.获取王牌位置
        for (PlayerInfo playerInfo : mateInfo.getPlayers()) {
            if (playerInfo.getPlayerId() == lastAceId) {
                lastAcePosition = playerInfo.getPosition();
            }
        }

        // 2.计算下家位置
        PlacePos nextPlacePos = lastAcePosition;
        // Same half, other row: a last ace at RIGHT_TOP gives nextPlacePos RIGHT_BOTTOM.
        if (lastAcePosition == PlacePos.LEFT_TOP) {
            nextPlacePos = PlacePos.LEFT_BOTTOM;
        } else if (lastAcePosition == PlacePos.LEFT_BOTTOM) {
            nextPlacePos = PlacePos.LEFT_TOP;
        } else if (lastAcePosition == PlacePos.RIGHT_TOP) {
            nextPlacePos = PlacePos.RIGHT_BOTTOM;
        } else if (lastAcePosition == PlacePos.RIGHT_BOTTOM) {
            nextPlacePos = PlacePos.RIGHT_TOP;
        }

        // 3.设置下家位置的运动员
        // 4.更新王牌位置的记录
        for (PlayerInfo playerInfo : mateInfo.getPlayers()) {
            // The player at nextPlacePos becomes server and the new lastAceId, so this side's next
            // exchange flips back to the other row. If nobody stands there, ballInfo keeps its old
            // player id and position.
            if (playerInfo.getPosition() == nextPlacePos) {

                ballInfo.setPlayerId(playerInfo.getPlayerId());
                ballInfo.setPosition(playerInfo.getPosition());

                mateInfo.setLastAceId(ballInfo.getPlayerId());
                mateInfo.setLastAcePosition(ballInfo.getPosition());
            }
        }
    }

    public static void switchBallSide(MatchInfo matchInfo) {
        IBallInfo ballInfo = matchInfo.getBallInfo();
        // Only the position moves; player id, side and counters stay as they are.
        PlacePos position = ballInfo.getPosition();
        // 发球点位置切换
        if (position == PlacePos.LEFT_TOP) {
            ballInfo.setPosition(PlacePos.RIGHT_BOTTOM);
        } else if (position == PlacePos.LEFT_BOTTOM) {

            ballInfo.setPosition(PlacePos.RIGHT_TOP);
        } else if (position == PlacePos.RIGHT_TOP) {

            ballInfo.setPosition(PlacePos.LEFT_BOTTOM);
        } else if (position == PlacePos.RIGHT_BOTTOM) {

            ballInfo.setPosition(PlacePos.LEFT_TOP);// 左上
        }

        CommonEventNotify.notifyMatchInfoChanged();
    }

    /**
     * Rebuilds the doubles server from the serving side's own score. In singles nothing changes,
     * because targetPlayerInfo stays null. Every lookup comes before the first write, so an
     * exception from one is logged and leaves the serve unchanged.
     */
    public static void resetBallRight(MatchInfo matchInfo) {
        try {
            //发球方
            int beforeBallMateOneOrTwo = matchInfo.getBallInfo().getMateOneOrTwo();
            IMateInfo firstPService;
            if (beforeBallMateOneOrTwo == matchInfo.getMateOne().getMateOneOrTwo()) {
                firstPService = matchInfo.getMateOne();
            } else if (beforeBallMateOneOrTwo == matchInfo.getMateTwo().getMateOneOrTwo()) {
                firstPService = matchInfo.getMateTwo();
            } else {
                // With no side matching, firstPService stays null and the next line throws; the
                // catch logs it before anything is written.
                firstPService = null;
            }
            PlacePos firstPServiceMatePosition = firstPService.getPosition();

            PlacePos leftPlacePos = null;
            PlacePos rightPlacePos = null;
            // leftPlacePos is the odd-score corner and rightPlacePos the even-score corner of the
            // serving half. A half other than LEFT or RIGHT leaves both null.
            if (firstPServiceMatePosition == PlacePos.LEFT) {
                leftPlacePos = PlacePos.LEFT_TOP;
                rightPlacePos = PlacePos.LEFT_BOTTOM;
            } else if (firstPServiceMatePosition == PlacePos.RIGHT) {
                leftPlacePos = PlacePos.RIGHT_BOTTOM;
                rightPlacePos = PlacePos.RIGHT_TOP;
            }
            IMateScore providePointIMateScore = CommonPlayerPosUtils.getIMateScoreByPos(matchInfo, firstPServiceMatePosition);

            PlayerInfo targetPlayerInfo = null;
            if (matchInfo.getConfig().getFightType() != FightType.SINGLE) {
                // Even score picks rightPlacePos and odd picks leftPlacePos: a LEFT side on 4
                // points serves from LEFT_BOTTOM and on 5 from LEFT_TOP; a RIGHT side on 4 serves
                // from RIGHT_TOP.
                if (providePointIMateScore.getTotalScore() % 2 == 0) {
                    targetPlayerInfo = CommonPlayerPosUtils.getPlayer(matchInfo, rightPlacePos);
                } else {
                    targetPlayerInfo = CommonPlayerPosUtils.getPlayer(matchInfo, leftPlacePos);
                }
            }

            // Only here are ballInfo and lastAce written. Unlike calculate and switchBallSide,
            // this method fires no change notification and leaves the time stamp alone.
            if (targetPlayerInfo != null) {
                matchInfo.getBallInfo().setPlayerNum(0);
                matchInfo.getBallInfo().setMateNum(0);
                matchInfo.getBallInfo().setMateOneOrTwo(firstPService.getMateOneOrTwo());
                matchInfo.getBallInfo().setPlayerId(targetPlayerInfo.getPlayerId());
                matchInfo.getBallInfo().setPosition(targetPlayerInfo.getPosition());

                // Repeats the side match from the top, so the lastAce record goes to the same mate
                // as firstPService.
                if (beforeBallMateOneOrTwo == matchInfo.getMateOne().getMateOneOrTwo()) {
                    matchInfo.getMateOne().setLastAceId(targetPlayerInfo.getPlayerId());
                    matchInfo.getMateOne().setLastAcePosition(targetPlayerInfo.getPosition());
                } else if (beforeBallMateOneOrTwo == matchInfo.getMateTwo().getMateOneOrTwo()) {
                    matchInfo.getMateTwo().setLastAceId(targetPlayerInfo.getPlayerId());
                    matchInfo.getMateTwo().setLastAcePosition(targetPlayerInfo.getPosition());
                }
            }
        } catch (Exception e) {
            Log.e(BadmintonBallPosition.class.getSimpleName(), "resetBallRight: " + e.toString(), e);
        }
    }
}
