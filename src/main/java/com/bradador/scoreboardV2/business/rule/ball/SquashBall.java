/*
 * Updates the serve in the match's ball info after a rally. The mate that already served keeps the
 * serve and swaps between top and bottom boxes. A newly winning mate serves with its first listed
 * player from the bottom box of its own side. The last-server id and position are recorded on that
 * mate, and each calculate call posts a sticky view-refresh event. exchangeSide, resetBallRight
 * and exchangePositionForDetermine change nothing.
 */
package com.bradador.scoreboardV2.business.rule.ball;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.model.BallInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MateInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import org.greenrobot.eventbus.EventBus;

public class SquashBall implements IBall {

    @Override
    public MatchInfo calculate(int targetMateId, MatchInfo match) {
        IMateInfo mateInfo1 = match.getMateOne();
        IMateInfo mateInfo2 = match.getMateTwo();
        IBallInfo ballInfo = match.getBallInfo();
        PlacePos pos = ballInfo.getPosition();
        ballInfo.setTime(System.currentTimeMillis());
        // Serve kept: the counters grow by one and the box flips on the same side, e.g.
        // RIGHT_BOTTOM becomes RIGHT_TOP. The server id stays.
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
        } else {
            // Serve lost: the counters restart at 0. Mate one restarts from LEFT_BOTTOM and mate
            // two from RIGHT_BOTTOM.
            ballInfo.setPlayerNum(0);
            ballInfo.setMateNum(0);
            if (targetMateId == mateInfo1.getMateId()) {
                ballInfo.setPosition(PlacePos.LEFT_BOTTOM);
            } else if (targetMateId == mateInfo2.getMateId()) {
                ballInfo.setPosition(PlacePos.RIGHT_BOTTOM);
            }
            IMateInfo mateInfo = null;
            if (targetMateId == mateInfo1.getMateId()) {
                mateInfo = mateInfo1;
            } else if (targetMateId == mateInfo2.getMateId()) {
                mateInfo = mateInfo2;
            }
            if (null != mateInfo) {
                ballInfo.setMateId(mateInfo.getMateId());
                // Only the first player becomes server. An empty player list leaves the old player
                // id alongside the new mate id and position.
                for (int i = 0; i < mateInfo.getPlayers().size(); i++) {
                    if (i == 0) {
                        PlayerInfo playerInfo = mateInfo.getPlayers().get(i);
                        ballInfo.setPlayerId(playerInfo.getPlayerId());
                        mateInfo.setLastAceId(ballInfo.getPlayerId());
                        mateInfo.setLastAcePosition(ballInfo.getPosition());
                    }
                }
            }
        }
        notifyDatasetChange();
        return match;
    }

    @Override
    public void exchangeSide(MatchInfo matchInfo) {

    }

    @Override
    public void resetBallRight(MatchInfo matchInfo) {

    }

    @Override
    public void exchangePositionForDetermine(MatchInfo match) {

    }

    private void notifyDatasetChange() {
        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_DISTRIBUTE_VIEW));
    }
}
