/*
 * Moves table-tennis players and score bars between court positions on a MatchInfo, posting a
 * sticky MSG_DISTRIBUTE_VIEW event on the default EventBus after each public operation so the
 * board redraws. calculate swaps one doubles pair top-bottom when the ball info's player number is
 * 0. exchangeSide mirrors both mates, their players and both score bars to the other side.
 * exchangePositionForDetermine runs exchangeSide and then, on an even total score in doubles, also
 * swaps one pair top-bottom. All changes mutate the passed objects in place, and the class keeps
 * no state.
 */
package com.bradador.scoreboardV2.business.rule.position;

import com.bradador.scoreboardV2.commons.utils.Constants;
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

/**
 * @Description中文描述: 乒乓局前切换站位规则
 */
public class PingpPlayerPosition implements IPosition {

    @Override
    public MatchInfo calculate(int ballHandOverMateId, MatchInfo matchInfo) {
        IBallInfo ballInfo = matchInfo.getBallInfo();
        // A ball mate id of 1 selects mate two; any other id, including 0, selects mate one.
        IMateInfo serverMate = ballInfo.getMateId() == 1 ?
                matchInfo.getMateTwo() : matchInfo.getMateOne();
        FightType fightType = matchInfo.getConfig().getFightType();
        int playerNum = ballInfo.getPlayerNum();

        // Only non-single fight types with player number 0 swap; for example playerNum 0 in
        // doubles turns LEFT_TOP into LEFT_BOTTOM for the selected pair, while singles or any
        // other player number leaves positions as they are.
        if (playerNum == 0 && fightType != FightType.SINGLE){
            exchangePlayer(serverMate);
        }
        // The view event is posted even when no swap happened, and the same MatchInfo instance is
        // returned.
        notifyDatasetChange();
        return matchInfo;
    }

    /**
     * 换边
     * @param matchInfo
     */
    @Override
    public void exchangeSide(MatchInfo matchInfo) {
        IMateInfo mateInfoOne = matchInfo.getMateOne();
        IMateInfo mateInfoTwo = matchInfo.getMateTwo();
        // Team sides flip LEFT to RIGHT; any value other than LEFT, including RIGHT, becomes LEFT.
        mateInfoOne.setPosition(mateInfoOne.getPosition() == PlacePos.LEFT ?
                PlacePos.RIGHT : PlacePos.LEFT);
        mateInfoTwo.setPosition(mateInfoTwo.getPosition() == PlacePos.LEFT ?
                PlacePos.RIGHT : PlacePos.LEFT);
        //队员位置变化
        PlacePos position = null;
        // Players move diagonally across the table through getPosition; a position it does not
        // map, signalled by null, is left unchanged.
        for (PlayerInfo player:mateInfoOne.getPlayers()){
            position = getPosition(player.getPosition());
            if (position != null){
                player.setPosition(position);
            }
        }
        for (PlayerInfo player:mateInfoTwo.getPlayers()){
            position = getPosition(player.getPosition());
            if (position != null){
                player.setPosition(position);
            }
        }
        //比分栏的位置
        IMateScore mateScoreOne = matchInfo.getMateScoreOne();
        IMateScore mateScoreTwo = matchInfo.getMateScoreTwo();
        mateScoreOne.setPosition(mateScoreOne.getPosition() == PlacePos.LEFT ? PlacePos.RIGHT
                :PlacePos.LEFT);
        // Score bar two is set opposite score bar one's new side, so afterwards the two bars
        // always sit on different sides.
        mateScoreTwo.setPosition(mateScoreOne.getPosition() == PlacePos.LEFT ? PlacePos.RIGHT
                :PlacePos.LEFT);
        notifyDatasetChange();
    }

    /**
     * 决胜局 上下交换原则：只换上下半步
     * 总分数为偶数，交换
     * @param matchInfo
     */
    @Override
    public void exchangePositionForDetermine(MatchInfo matchInfo) {
        // exchangeSide runs first and posts its own view event, so the odd-total and singles
        // returns below still leave a redrawn board after the side change.
        exchangeSide(matchInfo);
        int sumScore = matchInfo.getMateScoreOne().getTotalScore()
                + matchInfo.getMateScoreTwo().getTotalScore();
        //分数为奇数
        if (sumScore%2 != 0){
            return;
        }

        //获取当前发球的队伍
        IBallInfo ballInfo = matchInfo.getBallInfo();
        int ballContorlMateId = ballInfo.getMateId();
        // Singles stops after the side change even on an even total.
        if (matchInfo.getConfig().getFightType() == FightType.SINGLE){
            return;
        }

        //上下交换位置
        IMateInfo changeMateInfo;
        // The receiving team swaps, not the one holding the ball id. The board is redrawn again
        // after this loop.
        if (ballContorlMateId == 1){
            changeMateInfo = matchInfo.getMateTwo();
        }else {
            changeMateInfo = matchInfo.getMateOne();
        }
        // Each player flips top-bottom on the same side; since exchangeSide has already run, a
        // player who started at LEFT_TOP is now at RIGHT_BOTTOM and ends at RIGHT_TOP.
        for (PlayerInfo playerInfo:changeMateInfo.getPlayers()){
            PlacePos position = playerInfo.getPosition();
            if (position == PlacePos.LEFT_TOP){
                playerInfo.setPosition(PlacePos.LEFT_BOTTOM);
            }else if (position == PlacePos.LEFT_BOTTOM){
                playerInfo.setPosition(PlacePos.LEFT_TOP);
            }else if (position == PlacePos.RIGHT_TOP){
                playerInfo.setPosition(PlacePos.RIGHT_BOTTOM);
            }else if (position == PlacePos.RIGHT_BOTTOM){
                playerInfo.setPosition(PlacePos.RIGHT_TOP);
            }
        }
        notifyDatasetChange();
    }

    private void notifyDatasetChange(){
        // postSticky keeps the latest event for subscribers that register later, so a view
        // attaching after the change still receives MSG_DISTRIBUTE_VIEW.
        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_DISTRIBUTE_VIEW));
    }

    /**
     * 换边后变化位置，左上-右下，左下-右上，右上-左下，右下-左上
     * @param position
     * @return
     */
    private PlacePos getPosition(PlacePos position){
        // The mapping flips both the side and the row; any value outside the four corners, such as
        // LEFT or RIGHT, returns null.
        if (position == PlacePos.LEFT_TOP){
            return PlacePos.RIGHT_BOTTOM;
        }else if (position == PlacePos.LEFT_BOTTOM){
            return PlacePos.RIGHT_TOP;
        } else if (position == PlacePos.RIGHT_TOP){
            return PlacePos.LEFT_BOTTOM;
        }else if (position == PlacePos.RIGHT_BOTTOM){
            return PlacePos.LEFT_TOP;
        }
        return null;
    }

    /**
     * 乒乓发球后交换对应的位置 上下交换
     */
    private void exchangePlayer(IMateInfo mateInfo){
        // Unlike getPosition this keeps the side and flips only the row, so LEFT_BOTTOM becomes
        // LEFT_TOP; positions other than the four corners stay as they are.
        for (PlayerInfo player:mateInfo.getPlayers()){
            if (player.getPosition() == PlacePos.LEFT_BOTTOM){
                player.setPosition(PlacePos.LEFT_TOP);
            }else if(player.getPosition() == PlacePos.LEFT_TOP){
                player.setPosition(PlacePos.LEFT_BOTTOM);
            }else if (player.getPosition() == PlacePos.RIGHT_BOTTOM){
                player.setPosition(PlacePos.RIGHT_TOP);
            }else if (player.getPosition() == PlacePos.RIGHT_TOP){
                player.setPosition(PlacePos.RIGHT_BOTTOM);
            }

        }
    }
}
