/*
 * Places tennis players and picks the serving player at the start of each racket, then tells
 * listeners the match changed. resetMemberPositionForTennis chooses the singles or doubles path
 * from the match's fight type. Both paths copy a saved per-racket snapshot of positions and ball
 * holder onto every player of both teams. They then apply a step chosen by the racket number's
 * place in a cycle of four. Those steps mirror positions through the diagonal map, move the serve
 * through the diagonal or partner map, or both. updatePlayerForSingle is a separate entry that
 * places singles players by team side and hangs the ball on the right-top player.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.common.CommonConstants;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网球发球位置自动调整
 */
public class TennisRacketPlayerPositionUtils {

    private static final String TAG = TennisRacketPlayerPositionUtils.class.getSimpleName();
    /**
     * 执行网球球员位置自动调整
     *
     * @param matchInfo 比赛信息
     */
    public static MatchInfo resetMemberPositionForTennis(MatchInfo matchInfo, RacketBeginBallAndPositionDTO racketBeginBallAndPositionDTO) {

        // Any exception from either path is logged and swallowed. The match object is still
        // returned, possibly half updated, and no change notification is sent.
        try {
            if(matchInfo.getConfig().getFightType() == FightType.SINGLE) {
                updateRacketForSinglePlayer(matchInfo, racketBeginBallAndPositionDTO);
            }else{
                updateRacketForDoublePlayer(matchInfo, racketBeginBallAndPositionDTO);
            }
            CommonEventNotify.notifyMatchInfoChanged();
        }catch (Exception e){
            Log.e(TAG, "resetMemberPositionForTennis: " + e.toString(), e);
        }
        return matchInfo;
    }
    private static void updateRacketForSinglePlayer(MatchInfo matchInfo, RacketBeginBallAndPositionDTO racketBeginBallAndPositionDTO){
        List<PlayerInfo> allPlayers = new ArrayList<>();
        allPlayers.addAll(matchInfo.getMateOne().getPlayers());
        allPlayers.addAll(matchInfo.getMateTwo().getPlayers());
        IBallInfo ballInfo = matchInfo.getBallInfo();

        RacketBallAndPositionDTO racketBallAndPositionDTO = racketBeginBallAndPositionDTO.getRacketOneBallAndPositions();
        // Maps the racket count onto a repeating cycle 1..4. For example, racket 6 gives
        // ((6-1)%4)+1 = 2, and racket 9 gives 1.
        int numOfRacket = ((matchInfo.getCutRacketNum() - 1) % 4) +1;
        // Singles always starts from the racket-one snapshot; cases 2 to 4 then transform that
        // freshly loaded state.
        ballInfo.setPlayerId(racketBallAndPositionDTO.getBallPlayerId());
        loadSavedPlayerPosition(allPlayers, racketBallAndPositionDTO.getPlayerPositionMap());
        switch(numOfRacket) {
            // Racket 1 of each cycle keeps the snapshot as is. Racket 3 only mirrors every player
            // diagonally and keeps the snapshot's ball holder.
            case 1:
                break;
            case 2:
                switchShooterAndCatcherWithBallStop(matchInfo, allPlayers);
                break;
            case 3:
                switchShooterAndCatcherWithBallSwitch(matchInfo, allPlayers);
                break;
            case 4:
                switchBallSwitch(matchInfo);
                break;
        }
    }
    private static void updateRacketForDoublePlayer(MatchInfo matchInfo, RacketBeginBallAndPositionDTO racketBeginBallAndPositionDTO){
        int racketNum = matchInfo.getCutRacketNum();
        List<PlayerInfo> allPlayers = new ArrayList<>();
        allPlayers.addAll(matchInfo.getMateOne().getPlayers());
        allPlayers.addAll(matchInfo.getMateTwo().getPlayers());
        IBallInfo ballInfo = matchInfo.getBallInfo();

        RacketBallAndPositionDTO racketBallAndPositionDTO;
        // Rackets 1 and 3 of each cycle use the racket-one snapshot, and rackets 2 and 4 use the
        // racket-two snapshot; racket 7, for example, gives index 2. Java's % keeps the sign, so a
        // racket count of zero or below gives a negative index and lands in the default.
        int index = (racketNum - 1) % 4;
        switch(index) {
            case 0:
                racketBallAndPositionDTO = racketBeginBallAndPositionDTO.getRacketOneBallAndPositions();
                break;
            case 1:
                racketBallAndPositionDTO = racketBeginBallAndPositionDTO.getRacketTwoBallAndPositions();
                break;
            case 2:
                racketBallAndPositionDTO = racketBeginBallAndPositionDTO.getRacketOneBallAndPositions();
                break;
            case 3:
                racketBallAndPositionDTO = racketBeginBallAndPositionDTO.getRacketTwoBallAndPositions();
                break;
            default:
                racketBallAndPositionDTO = null;
        }

        // With no snapshot selected, positions and ball holder are left untouched.
        if(racketBallAndPositionDTO == null) {
            if(matchInfo.getCutGameNum() >= 2 && racketNum == 2) {
                giveBallToOppositeAndSwitchDiagonal(matchInfo);
            }
            return;
        }

        loadSavedPlayerPosition(allPlayers, racketBallAndPositionDTO.getPlayerPositionMap());
        ballInfo.setPlayerId(racketBallAndPositionDTO.getBallPlayerId());


        // Indices 0 and 1 use the snapshots as saved. Indices 2 and 3 reuse them with every player
        // mirrored and the serve handed across to the partner spot.
        switch(index) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                switchAllPlayerAndCatcherToPartner(matchInfo, allPlayers);
                break;
            case 3:
                switchAllPlayerAndCatcherToPartner(matchInfo, allPlayers);
                break;
        }
    }


    /**
     * 加载保存的球员位置
     *
     * @param allPlayers 球员列表
     */
    private static void loadSavedPlayerPosition(List<PlayerInfo> allPlayers, Map<Integer, PlacePos> tennisPlacePosMap) {
        // Overwrites every player's position. A player whose id is not a key in the map gets null.
        for(PlayerInfo playerInfo: allPlayers){
            playerInfo.setPosition(tennisPlacePosMap.get(playerInfo.getPlayerId()));
        }
    }

    /**
     * 发球权交换
     */
    private static void switchBallSwitch(MatchInfo matchInfo) {
        IBallInfo ballInfo = matchInfo.getBallInfo();
        PlacePos ballPosition = ballInfo.getPosition();

        // Gives the serve to the player standing diagonally across from the ball's current spot;
        // no positions change.
        PlayerInfo hintPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, CommonConstants.PLACE_POS_DIAGONAL_MAP.get(ballPosition));
        ballInfo.setPlayerId(hintPlayer.getPlayerId());
    }

    /**
     * 发球权交换，发球者与接球者也交换
     */
    private static void switchShooterAndCatcherWithBallSwitch(MatchInfo matchInfo, List<PlayerInfo> allPlayers) {
        // Mirrors each player through the diagonal map. The ball holder id is not touched, so the
        // same player keeps serving from the new spot.
        for(PlayerInfo playerInfo : allPlayers){
            playerInfo.setPosition(CommonConstants.PLACE_POS_DIAGONAL_MAP.get(playerInfo.getPosition()));
        }
    }
    /**
     * 发球权不交换，发球者与接球者交换
     */
    private static void switchShooterAndCatcherWithBallStop(MatchInfo matchInfo, List<PlayerInfo> allPlayers) {

        IBallInfo ballInfo = matchInfo.getBallInfo();
        // The ball's spot is read before the mirror. After players move, the serve goes to whoever
        // now stands on that spot instead of following the old server.
        PlacePos ballPosition = ballInfo.getPosition();

        for(PlayerInfo playerInfo : allPlayers){
            playerInfo.setPosition(CommonConstants.PLACE_POS_DIAGONAL_MAP.get(playerInfo.getPosition()));
        }
        PlayerInfo hintPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, ballPosition);
        ballInfo.setPlayerId(hintPlayer.getPlayerId());

    }

    /**
     * 双打，(场上)球员与(黑点)接球者交换
     */
    private static void switchAllPlayerAndCatcherToPartner(MatchInfo matchInfo, List<PlayerInfo> allPlayers) {

        // Players are mirrored first, and the ball's spot is read only afterwards.
        for(PlayerInfo playerInfo : allPlayers){
            playerInfo.setPosition(CommonConstants.PLACE_POS_DIAGONAL_MAP.get(playerInfo.getPosition()));
        }

        // 交换小黑
        IBallInfo ballInfo = matchInfo.getBallInfo();
        PlacePos ballPosition = ballInfo.getPosition();

        // Both occupants, at the ball's spot and at the spot the partner map pairs with it, are
        // looked up before either moves. The ball then goes to the partner, and the two swap
        // spots.
        PlacePos targetPosition = CommonConstants.PLACE_POS_PARTNER_MAP.get(ballPosition);

        PlayerInfo hintPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, ballPosition);
        PlayerInfo targetPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, targetPosition);
        ballInfo.setPlayerId(targetPlayer.getPlayerId());

        hintPlayer.setPosition(targetPosition);
        targetPlayer.setPosition(ballPosition);

    }

    /**
     * 双打一局之间，交换小黑 发球权 更换方位
     */
    private static void giveBallToOppositeAndSwitchDiagonal(MatchInfo matchInfo) {
        IBallInfo ballInfo = matchInfo.getBallInfo();
        PlacePos ballPosition = ballInfo.getPosition();

        // Same as switchBallSwitch: the serve goes to the player diagonally across from the ball's
        // spot, and no positions change.
        PlayerInfo hintPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, CommonConstants.PLACE_POS_DIAGONAL_MAP.get(ballPosition));
        ballInfo.setPlayerId(hintPlayer.getPlayerId());
    }

    public static void updatePlayerForSingle(MatchInfo matchInfo) {
        //直播中@发球定位 位置映射 直接根据 位置匹配 左侧优先 其次右侧
        IMateInfo mateOne = matchInfo.getMateOne();
        IMateInfo mateTwo = matchInfo.getMateTwo();
        // The team on the LEFT side puts its first player at LEFT_BOTTOM, and its rival's first
        // player goes to RIGHT_TOP. Each team records that spot as its last ace position. If
        // neither team reports LEFT, no positions change.
        if (mateOne.getPosition() == PlacePos.LEFT) {
            mateOne.getPlayers().get(0).setPosition(PlacePos.LEFT_BOTTOM);
            mateOne.setLastAcePosition(PlacePos.LEFT_BOTTOM);
            mateTwo.getPlayers().get(0).setPosition(PlacePos.RIGHT_TOP);
            mateTwo.setLastAcePosition(PlacePos.RIGHT_TOP);
            mateTwo.getMateOneOrTwo();

        } else if (mateTwo.getPosition() == PlacePos.LEFT) {
            mateTwo.getPlayers().get(0).setPosition(PlacePos.LEFT_BOTTOM);
            mateTwo.setLastAcePosition(PlacePos.LEFT_BOTTOM);
            mateOne.getPlayers().get(0).setPosition(PlacePos.RIGHT_TOP);
            mateOne.setLastAcePosition(PlacePos.RIGHT_TOP);
            mateOne.getMateOneOrTwo();
        }

        //自动挂靠球
        PlayerInfo player = CommonPlayerPosUtils.getPlayer(matchInfo, PlacePos.RIGHT_TOP);
        if(player != null){
            IBallInfo ball =  matchInfo.getBallInfo();
            TennisBallUtils.fillBallIntoPlayer(matchInfo, player);
            ball.setMateNum(0);
            ball.setPlayerNum(0);
        }

    }

}
