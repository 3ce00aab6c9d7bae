/*
 * Tracks the serve in the match's ball info. Each calculate call counts one serve, and when the
 * count reaches PingpScoreActivity.EXCHANGE_BALL_COUNT the serve passes to the player on the other
 * side. exchangeSide mirrors the serve box diagonally. exchangePositionForDetermine uses the
 * parity of the total score to choose between two moves: a mirror plus one counted serve, or a
 * direct hand-over to the mirrored player. Each change posts a sticky view-refresh event.
 */
package com.bradador.scoreboardV2.business.rule.ball;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Utils;
import com.bradador.scoreboardV2.model.BallInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.mvp.view.PingpScoreActivity;

import org.greenrobot.eventbus.EventBus;

public class PingpBall implements IBall {

    /**
     * targetMateId is not read; every call counts one more serve for the current server. Example:
     * with playerNum one below EXCHANGE_BALL_COUNT, the new count reaches the limit, is reset to 0
     * and the serve moves.
     */
    @Override
    public MatchInfo calculate(int targetMateId, MatchInfo match) {
        IBallInfo ballInfo = match.getBallInfo();
        int ballHitNum = ballInfo.getPlayerNum() + 1;
        int playerId = ballInfo.getPlayerId();
        int mateId = ballInfo.getMateId();
        PlacePos pos = ballInfo.getPosition();
        if (ballHitNum >= PingpScoreActivity.EXCHANGE_BALL_COUNT) {
            ballHitNum = 0;
            // Any left box hands over to RIGHT_TOP and any right box to LEFT_BOTTOM, whichever row
            // the server was in.
            if (ballInfo.getPosition() == PlacePos.LEFT_TOP || ballInfo.getPosition() == PlacePos.LEFT_BOTTOM) {
                pos = PlacePos.RIGHT_TOP;
            } else if (ballInfo.getPosition() == PlacePos.RIGHT_TOP || ballInfo.getPosition() == PlacePos.RIGHT_BOTTOM) {
                pos = PlacePos.LEFT_BOTTOM;
            }
            // If a lookup fails, the error is logged and the old player and mate ids are kept. The
            // new position and zero count are still written below.
            try {
                PlayerInfo targetPlayer = Utils.getPlayer(match, pos);
                playerId = targetPlayer.getPlayerId();
                mateId = Utils.getMateInfo(match, playerId).getMateId();
            } catch (Exception e) {
                Log.e(PingpBall.class.getSimpleName(), "calculate: "+e.toString() );
            }
        }
        ballInfo.setPosition(pos);
        ballInfo.setPlayerNum(ballHitNum);
        ballInfo.setMateId(mateId);
        ballInfo.setPlayerId(playerId);
        notifyDatasetChange();
        return match;
    }

    @Override
    public void exchangeSide(MatchInfo matchInfo) {
        IBallInfo ballInfo = matchInfo.getBallInfo();
        // getPosition returns null for a value that is not one of the four boxes; then nothing
        // changes and no event is posted.
        PlacePos newPlacePos = getPosition(ballInfo.getPosition());
        if (null != newPlacePos) {
            ballInfo.setPosition(newPlacePos);
            notifyDatasetChange();
        }
    }

    @Override
    public void resetBallRight(MatchInfo matchInfo) {

    }

    @Override
    public void exchangePositionForDetermine(MatchInfo match) {
        // Example: scores 3 and 5 give 8, which is even, so the side is mirrored and calculate
        // counts one serve with -1, an id it never reads. Scores 3 and 4 give 7, which is odd, so
        // the serve goes straight to the player at the mirrored box with a fresh count.
        int totalScore = match.getMateScoreOne().getTotalScore() + match.getMateScoreTwo().getTotalScore();
        if (totalScore % 2 == 0) {
            exchangeSide(match);
            calculate(-1, match);
        } else {
            try {
                IBallInfo ballInfo = match.getBallInfo();
                PlacePos currentPos = ballInfo.getPosition();
                PlacePos newPlace = null;
                if (currentPos == PlacePos.LEFT_TOP) {
                    newPlace = PlacePos.RIGHT_BOTTOM;
                }
                if (currentPos == PlacePos.LEFT_BOTTOM) {
                    newPlace = PlacePos.RIGHT_TOP;
                }
                if (currentPos == PlacePos.RIGHT_TOP) {
                    newPlace = PlacePos.LEFT_BOTTOM;
                }
                if (currentPos == PlacePos.RIGHT_BOTTOM) {
                    newPlace = PlacePos.LEFT_TOP;
                }
                // Any failure in these lookups is logged and leaves whatever fields were already
                // set.
                PlayerInfo info =  Utils.getPlayer(match,newPlace);
                ballInfo.setMateId(Utils.getMateInfo(match, info.getPlayerId()).getMateId());
                ballInfo.setPlayerNum(0);
                ballInfo.setPlayerId(info.getPlayerId());

            }catch (Exception e){
                Log.e(PingpBall.class.getSimpleName(), "exchangePositionForDetermine: "+e.toString() );
            }
        }
        // In the even branch this follows the posts already made by exchangeSide and calculate.
        notifyDatasetChange();
    }

    private void notifyDatasetChange() {
        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_DISTRIBUTE_VIEW));
    }

    /**
     * Diagonal mirror of a box: each top box maps to the bottom box on the other side, and
     * anything else gives null.
     */
    private PlacePos getPosition(PlacePos pos) {
        if (pos == PlacePos.LEFT_TOP) {
            return PlacePos.RIGHT_BOTTOM;
        } else if (pos == PlacePos.LEFT_BOTTOM) {
            return PlacePos.RIGHT_TOP;
        } else if (pos == PlacePos.RIGHT_TOP) {
            return PlacePos.LEFT_BOTTOM;
        } else if (pos == PlacePos.RIGHT_BOTTOM) {
            return PlacePos.LEFT_TOP;
        }
        return null;
    }
}
