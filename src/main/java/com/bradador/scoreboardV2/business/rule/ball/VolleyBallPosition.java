/*
 * Moves the volleyball serve between the two sides and tracks how many consecutive serves the
 * current player and team have made. calculate is given the side that won the rally. It either
 * extends the current serving run or hands the serve to the winner through exchangeBallPosition,
 * which resets the counters and places the ball at that side's serving spot. switchBallSide
 * mirrors the serving spot across the court and then notifies listeners. All state lives in the
 * match's shared ball info.
 */
package com.bradador.scoreboardV2.business.rule.ball;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

/**
 * 排球更新发球顺序,支持球场上的位置进行更新
 */
public class VolleyBallPosition {

    //排球发球算法 TODO
    public static MatchInfo calculate(int matOneOrTwo, MatchInfo matchInfo) {

        IMateInfo matchMateOne = matchInfo.getMateOne();
        IMateInfo matchMateTwo = matchInfo.getMateTwo();

        //匹配更新球的位置
        IBallInfo ballInfo = matchInfo.getBallInfo();
        // The timestamp is refreshed on every call, whichever branch runs afterwards.
        ballInfo.setTime(System.currentTimeMillis());
        // The winner already holds the serve, so the current run goes on rather than the serve
        // changing hands.
        if (matOneOrTwo == matchInfo.getBallInfo().getMateOneOrTwo()){
            //相同发球方,球员与队伍发球次数+1
            ballInfo.setPlayerNum(ballInfo.getPlayerNum() + 1);
            ballInfo.setMateNum(ballInfo.getMateNum() + 1);
            // Looks up who stands at the current serving spot, so the run can be credited to that
            // player.
            PlayerInfo player = CommonPlayerPosUtils.getPlayer(matchInfo, ballInfo.getPosition());
            if (player != null){
                //记录球员id
                if (player.getPlayerId() != ballInfo.getPlayerId()){
                    //换了发球球员,重置球员发球次数
                    ballInfo.setPlayerNum(0);
                }
                // The id is stored after the reset check, so the next call compares against this
                // player.
                ballInfo.setPlayerId(player.getPlayerId());
            }
        } else if (matOneOrTwo == matchMateOne.getMateOneOrTwo()) {
            //球权交给该队
            exchangeBallPosition(matchInfo.getBallInfo(), matchMateOne);
        } else if (matOneOrTwo == matchMateTwo.getMateOneOrTwo()) {
            //球权交给该队
            exchangeBallPosition(matchInfo.getBallInfo(), matchMateTwo);
        }
        return null;
    }

    private static void exchangeBallPosition(IBallInfo ballInfo, IMateInfo mateInfo) {
        try {
            // Both counters restart at 0 for a team that has just gained the serve.
            ballInfo.setPlayerNum(0);
            ballInfo.setMateNum(0);
            ballInfo.setMateOneOrTwo(mateInfo.getMateOneOrTwo());
            // A team on the LEFT serves from LEFT_MIDDLE_THREE; any other side value gives
            // RIGHT_MIDDLE_ONE.
            ballInfo.setPosition(mateInfo.getPosition() == PlacePos.LEFT ? PlacePos.LEFT_MIDDLE_THREE : PlacePos.RIGHT_MIDDLE_ONE);
            // If this lookup throws, the error is only logged. The counters, side and position
            // stay updated, but the player id keeps its old value.
            ballInfo.setPlayerId(CommonPlayerPosUtils.getPlayer(mateInfo, ballInfo.getPosition()).getPlayerId());
        }catch (Exception e){
            Log.e(VolleyBallPosition.class.getSimpleName(), "exchangeBallPosition: "+e.toString());
        }
    }

    public static void switchBallSide(MatchInfo matchInfo) {
        IBallInfo ballInfo = matchInfo.getBallInfo();
        // Only the two serving spots are swapped; any other position is left as it is.
        if (ballInfo.getPosition()== PlacePos.LEFT_MIDDLE_THREE){
            ballInfo.setPosition(PlacePos.RIGHT_MIDDLE_ONE);
        }else if (ballInfo.getPosition() == PlacePos.RIGHT_MIDDLE_ONE){
            ballInfo.setPosition(PlacePos.LEFT_MIDDLE_THREE);
        }
        // Listeners are notified even when the position did not change.
        CommonEventNotify.notifyMatchInfoChanged();
    }
}
