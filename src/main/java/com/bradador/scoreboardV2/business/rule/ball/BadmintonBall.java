/*
 * Updates the serve state held in the match's ball info after a rally, on a side change and on a
 * reset. calculate posts a sticky view-refresh event after each change, and so does exchangeSide.
 * calculate receives the id of the mate that won the rally. In doubles a repeat winner keeps the
 * server and swaps top and bottom on the same side, while a new winner gets the player who stands
 * opposite its last server. In singles the winner's first listed player serves. The last-server id
 * and position kept on each mate are shared by calculate, exchangeBallPosition and resetBallRight.
 */
package com.bradador.scoreboardV2.business.rule.ball;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Utils;
import com.bradador.scoreboardV2.model.BallInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MateInfo;
import com.bradador.scoreboardV2.model.MateScore;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import org.greenrobot.eventbus.EventBus;

public class BadmintonBall implements IBall {

    /**
     * Comparing targetMateId with the ball's current mate id tells a kept serve from a lost one.
     * In doubles, an id that matches neither mate changes only the timestamp.
     */
    @Override
    public MatchInfo calculate(int targetMateId, MatchInfo match) {
        IMateInfo mateInfo1 = match.getMateOne();
        IMateInfo mateInfo2 = match.getMateTwo();
        IBallInfo ballInfo = match.getBallInfo();
        PlacePos pos = ballInfo.getPosition();
        // The timestamp is written before any branch, so it updates even when targetMateId matches
        // no mate.
        ballInfo.setTime(System.currentTimeMillis());
        if (match.getConfig().getFightType() != FightType.SINGLE) {
            // The serving mate won again, so both counters grow by one and the box flips on the
            // same side, e.g. LEFT_TOP becomes LEFT_BOTTOM. The player id stays as it is.
            if (targetMateId == ballInfo.getMateId()) {
                ballInfo.setPlayerNum(ballInfo.getPlayerNum() + 1);
                ballInfo.setMateNum(ballInfo.getMateNum() + 1);
                if (pos == PlacePos.LEFT_TOP) {
                    ballInfo.setPosition(PlacePos.LEFT_BOTTOM);
                } else if (pos == PlacePos.LEFT_BOTTOM) {
                    ballInfo.setPosition(PlacePos.LEFT_TOP);
                } else if (pos == PlacePos.RIGHT_TOP) {
                    ballInfo.setPosition(PlacePos.RIGHT_BOTTOM);
                } else if (pos == PlacePos.RIGHT_BOTTOM) {
                    ballInfo.setPosition(PlacePos.RIGHT_TOP);
                }
            } else if (targetMateId == mateInfo1.getMateId()) {
                exchangeBallPosition(ballInfo, mateInfo1);
            } else if (targetMateId == mateInfo2.getMateId()) {
                exchangeBallPosition(ballInfo, mateInfo2);
            }
        } else {
            // Singles keeps the same counter rule but does not flip the box here. The lines below
            // take the position from the player instead.
            if (targetMateId == ballInfo.getMateId()) {
                ballInfo.setPlayerNum(ballInfo.getPlayerNum() + 1);
                ballInfo.setMateNum(ballInfo.getMateNum() + 1);
            } else {
                ballInfo.setPlayerNum(0);
                ballInfo.setMateNum(0);
            }
            // In singles the winning mate's first player becomes the server whether the serve was
            // kept or lost, and the ball takes that player's stored position.
            IMateInfo mateInfo = null;
            if (targetMateId == mateInfo1.getMateId()) {
                mateInfo = mateInfo1;
            } else if (targetMateId == mateInfo2.getMateId()) {
                mateInfo = mateInfo2;
            }
            if (null != mateInfo) {
                ballInfo.setMateId(mateInfo.getMateId());
                // Only index 0 is used, so an empty player list leaves player id and position
                // untouched.
                for (int i = 0; i < mateInfo.getPlayers().size(); i++) {
                    if (i == 0) {
                        PlayerInfo playerInfo = mateInfo.getPlayers().get(i);
                        ballInfo.setPlayerId(playerInfo.getPlayerId());
                        ballInfo.setPosition(playerInfo.getPosition());
                        mateInfo.setLastAceId(ballInfo.getPlayerId());
                        mateInfo.setLastAcePosition(ballInfo.getPosition());
                    }
                }
            }
        }
        notifyDatasetChange();
        return match;
    }

    /**
     * Starts from the position of the mate's last server, or LEFT_TOP if that id is not among its
     * players. It then swaps top and bottom and makes whoever stands there the server. Example: a
     * last server at RIGHT_TOP gives RIGHT_BOTTOM, so the player at RIGHT_BOTTOM serves and
     * becomes the new last server.
     */
    private void exchangeBallPosition(IBallInfo ballInfo, IMateInfo mateInfo) {
        ballInfo.setPlayerNum(0);
        ballInfo.setMateNum(0);
        //这里处理交换方位
        ballInfo.setMateId(mateInfo.getMateId());
        int playerId = mateInfo.getLastAceId();
        PlacePos position = PlacePos.LEFT_TOP;
        for (PlayerInfo player : mateInfo.getPlayers()) {
            if (player.getPlayerId() == playerId) {
                position = player.getPosition();
            }
        }
        if (position == PlacePos.LEFT_TOP) {
            position = PlacePos.LEFT_BOTTOM;
        } else if (position == PlacePos.LEFT_BOTTOM) {
            position = PlacePos.LEFT_TOP;
        } else if (position == PlacePos.RIGHT_TOP) {
            position = PlacePos.RIGHT_BOTTOM;
        } else if (position == PlacePos.RIGHT_BOTTOM) {
            position = PlacePos.RIGHT_TOP;
        }
        // If no player stands at the swapped box, the ball keeps its old player and position but
        // already has the new mate id and zero counters.
        for (PlayerInfo player : mateInfo.getPlayers()) {
            if (player.getPosition() == position) {
                ballInfo.setPlayerId(player.getPlayerId());
                ballInfo.setPosition(player.getPosition());
                mateInfo.setLastAceId(ballInfo.getPlayerId());
                mateInfo.setLastAcePosition(ballInfo.getPosition());
            }
        }
    }

    /**
     * Mirrors the serve box through the court centre, so LEFT_TOP becomes RIGHT_BOTTOM and so on.
     * Other values such as LEFT or RIGHT are left as they are, and the player and mate ids are not
     * touched.
     */
    @Override
    public void exchangeSide(MatchInfo matchInfo) {
        IBallInfo ballInfo = matchInfo.getBallInfo();
        PlacePos pos = ballInfo.getPosition();
        if (pos == PlacePos.LEFT_TOP) {
            ballInfo.setPosition(PlacePos.RIGHT_BOTTOM);
        } else if (pos == PlacePos.LEFT_BOTTOM) {
            ballInfo.setPosition(PlacePos.RIGHT_TOP);
        } else if (pos == PlacePos.RIGHT_TOP) {
            ballInfo.setPosition(PlacePos.LEFT_BOTTOM);
        } else if (pos == PlacePos.RIGHT_BOTTOM) {
            ballInfo.setPosition(PlacePos.LEFT_TOP);
        }
        notifyDatasetChange();
    }

    /**
     * Recomputes the server of the mate now holding the serve from that mate's score. Singles
     * leaves the ball info unchanged, and this method posts no view event.
     */
    @Override
    public void resetBallRight(MatchInfo matchInfo) {
        try {
            int mateId = matchInfo.getBallInfo().getMateId();
            IMateInfo winMateInfo = null;
            if (mateId == matchInfo.getMateOne().getMateId()) {
                winMateInfo = matchInfo.getMateOne();
            } else if (mateId == matchInfo.getMateTwo().getMateId()) {
                winMateInfo = matchInfo.getMateTwo();
            }
            // If the ball's mate id matches neither mate, winMateInfo is null, and the
            // NullPointerException raised here is caught and logged below.
            PlacePos mPlacePos = winMateInfo.getPosition();
            PlacePos leftPlacePos = null;
            PlacePos rightPlacePos = null;
            //左场地
            if (mPlacePos == PlacePos.LEFT) {
                // The left and right labels map to different boxes on each half. On LEFT,
                // right-hand is LEFT_BOTTOM; on RIGHT, right-hand is RIGHT_TOP.
                leftPlacePos = PlacePos.LEFT_TOP;
                rightPlacePos = PlacePos.LEFT_BOTTOM;
            } else if (mPlacePos == PlacePos.RIGHT) {
                leftPlacePos = PlacePos.RIGHT_BOTTOM;
                rightPlacePos = PlacePos.RIGHT_TOP;
            }
            PlayerInfo targetPlayerInfo = null;
            IMateScore score = Utils.getMateScoreByPos(matchInfo, mPlacePos);
            if (matchInfo.getConfig().getFightType() != FightType.SINGLE) {
                // Even score picks the right-hand box, odd the left. Example: a LEFT mate with 4
                // points serves from LEFT_BOTTOM, and with 5 points from LEFT_TOP.
                if (score.getTotalScore() % 2 == 0) {
                    targetPlayerInfo = Utils.getPlayer(matchInfo, rightPlacePos);
                } else {
                    targetPlayerInfo = Utils.getPlayer(matchInfo, leftPlacePos);
                }
            }
            if (null != targetPlayerInfo) {
                matchInfo.getBallInfo().setPlayerNum(0);
                matchInfo.getBallInfo().setMateNum(0);
                matchInfo.getBallInfo().setMateId(winMateInfo.getMateId());
                matchInfo.getBallInfo().setPlayerId(targetPlayerInfo.getPlayerId());
                matchInfo.getBallInfo().setPosition(targetPlayerInfo.getPosition());
                // The chosen player is also stored as the mate's last server, so a later
                // exchangeBallPosition swaps from it.
                if (mateId == matchInfo.getMateOne().getMateId()) {
                    matchInfo.getMateOne().setLastAceId(targetPlayerInfo.getPlayerId());
                    matchInfo.getMateOne().setLastAcePosition(targetPlayerInfo.getPosition());
                } else if (mateId == matchInfo.getMateTwo().getMateId()) {
                    matchInfo.getMateTwo().setLastAceId(targetPlayerInfo.getPlayerId());
                    matchInfo.getMateTwo().setLastAcePosition(targetPlayerInfo.getPosition());
                }
            }
        } catch (Exception e) {
            // Any failure is only logged; fields already written above stay changed.
            Log.e(BadmintonBall.class.getSimpleName(), "resetBallRight: " + e.toString());
        }
    }

    /**
     * Badminton takes no action here; the match is left unchanged.
     */
    @Override
    public void exchangePositionForDetermine(MatchInfo match) {

    }

    /**
     * A sticky post keeps the latest event in EventBus, so subscribers that register later still
     * receive it.
     */
    private void notifyDatasetChange() {
        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_DISTRIBUTE_VIEW));
    }
}
