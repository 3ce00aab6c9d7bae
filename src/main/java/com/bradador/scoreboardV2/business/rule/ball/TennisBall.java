/*
 * Keeps the ball info's serve box in line with where the serving player stands, and picks the next
 * server from the position history. calculate (doubles only) and exchangeSide copy the serving
 * player's position onto the ball and post a sticky view-refresh event.
 * exchangePositionForDetermine rotates through the posHistory map stored under getCutRacketNum()
 * by score total, and calls exchangeSide whenever totalScore is a multiple of 6.
 */
package com.bradador.scoreboardV2.business.rule.ball;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonMateUtils;
import com.bradador.scoreboardV2.commons.utils.Utils;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TennisBall implements IBall {

    @Override
    public MatchInfo calculate(int targetMateId, MatchInfo match) {
        // Singles leaves the position as it is; targetMateId is not read.
        if (match.getConfig().getFightType() != FightType.SINGLE) {
            int playerId = match.getBallInfo().getPlayerId();
            // The serving player id must resolve to a player, since the box comes from that player
            // rather than from the ball.
            PlacePos pos = Utils.getPlayer(match, playerId).getPosition();
            match.getBallInfo().setPosition(pos);
        }
        notifyDatasetChange();
        return match;
    }

    @Override
    public void exchangeSide(MatchInfo matchInfo) {
        int playerId = matchInfo.getBallInfo().getPlayerId();
        PlacePos pos = Utils.getPlayer(matchInfo, playerId).getPosition();
        matchInfo.getBallInfo().setPosition(pos);
        notifyDatasetChange();
    }

    @Override
    public void exchangePositionForDetermine(MatchInfo matchInfo) {
        int totalScore = matchInfo.getMateScoreOne().getTotalScore() + matchInfo.getMateScoreTwo().getTotalScore() + 1;//得分需+1.表示发下一个球时应该在哪里发球
        // The server changes only when totalScore is odd, i.e. before every second point. A null
        // map for the current getCutRacketNum() leaves the server unchanged.
        Map<String, Integer> currentPlayerMap = matchInfo.getBallInfo().getPosHistory().get(matchInfo.getCutRacketNum());
        if (null != currentPlayerMap && totalScore % 2 == 1) {
            //两个球为一轮转换
            int ballCount = totalScore / 2 % currentPlayerMap.keySet().size();
            int playerId = -1;
            /**
             * 4人转换，发球和守球2人一轮变换，2人转换，发球和守球1人一轮，及其搭档 轮换。
             */
            if (currentPlayerMap.keySet().size() == 4) {
                // Example with four entries: score sums 0, 2, 4 and 6 give totalScore 1, 3, 5 and
                // 7 and ballCount 0, 1, 2 and 3. That order is catcher, shooter's partner,
                // catcher's partner, then shooter. Each key read must be in the map, since
                // unboxing a missing value throws.
                if (ballCount == 0) {
                    playerId = currentPlayerMap.get(Constants.TENNIS_CATCHER_POS);
                }
                if (ballCount == 1) {
                    playerId = currentPlayerMap.get(Constants.TENNIS_SHOOTER_PARTNER_POS);
                }
                if (ballCount == 2) {
                    playerId = currentPlayerMap.get(Constants.TENNIS_CATCHER_PARTNER_POS);
                }
                if (ballCount == 3) {
                    playerId = currentPlayerMap.get(Constants.TENNIS_SHOOTER_POS);
                }
            } else if (currentPlayerMap.keySet().size() == 2) {
                // With two entries, sums 0 and 2 give ballCount 0 then 1, alternating catcher and
                // shooter.
                if (ballCount == 0) {
                    playerId = currentPlayerMap.get(Constants.TENNIS_CATCHER_POS);
                }
                if (ballCount == 1) {
                    playerId = currentPlayerMap.get(Constants.TENNIS_SHOOTER_POS);
                }
            }
            // playerId stays -1 when the map holds neither 2 nor 4 keys, so the server is left as
            // it was.
            if (playerId != -1) {
                PlayerInfo info = Utils.getPlayer(matchInfo, playerId);
                if (null != info) {
                    matchInfo.getBallInfo().setPosition(info.getPosition());
                    matchInfo.getBallInfo().setMateOneOrTwo(CommonMateUtils.getIMateInfo(matchInfo, info.getPlayerId()).getMateOneOrTwo());
                    matchInfo.getBallInfo().setPlayerId(info.getPlayerId());
                }
            }
        }
        // Example: scores summing to 5 give totalScore 6, so exchangeSide re-syncs the box and
        // posts the event. Otherwise this method posts nothing.
        if (totalScore != 0 && totalScore % 6 == 0) {
            exchangeSide(matchInfo);
        }
    }

    @Override
    public void resetBallRight(MatchInfo matchInfo) {

    }

    private void notifyDatasetChange() {
        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_DISTRIBUTE_VIEW));
    }
}
