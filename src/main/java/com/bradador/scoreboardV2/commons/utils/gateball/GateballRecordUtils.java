/*
 * Builds the request maps for a gateball match record: the action log, the substitution list, and
 * a score snapshot with per-player gate counts, per-game scores, flags and the final score.
 * Players are identified by an effective number, where the backup target stands in for the
 * player's own number. Numbers at or above ARG_GATE_BACKUP_PLAYER are left out of the score lists.
 * The score snapshot calls GateballPlayerUtils.getPlayerIdByNumber to name the last shooter. Two
 * further helpers give callers a 30-minute countdown and the real number of a possibly substituted
 * player.
 */
package com.bradador.scoreboardV2.commons.utils.gateball;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.AlternateRecord;
import com.bradador.scoreboardV2.model.GateParams;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.PlayerScore;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GateballRecordUtils {

    //门球动作表
    public static List<Map<String,Object>> getGateActionRecordReqMap(MatchInfo matchInfo){
        // Builds one map per action, in the match's action order, each with the same four keys.
        List<Map<String,Object>> actions = new ArrayList<>();
        for (ActionsInfo action : matchInfo.getActions()) {
            Map<String,Object> actionMap = new HashMap<>();

            actionMap.put("msgId",action.getMsgId());
            actionMap.put("msgTimestamp",action.getMsgTimestamp());
            actionMap.put("msgType",action.getMsgType());
            actionMap.put("playerId",action.getPlayerId());

            actions.add(actionMap);
        }
        return actions;
    }

    //门球替补表
    public static List<Map<String,Object>> getGateBenchesRecordReqMap(MatchInfo matchInfo){
        List<Map<String,Object>> benches = new ArrayList<>();

        IMateInfo mateInfoOne = matchInfo.getMateOne();
        IMateInfo mateInfoTwo = matchInfo.getMateTwo();

        // Only players whose backup record is marked as a substitution and names a leaving player
        // id become entries. Team one's entries come before team two's.
        for (PlayerInfo playerInfo : mateInfoOne.getPlayers()) {
            AlternateRecord alternateRecord = playerInfo.getBackUp();
            if (!alternateRecord.isBackUp() || alternateRecord.getTargetId() == -1) continue;

            HashMap<String,Object> record = new HashMap<>();
            record.put("benchRec",alternateRecord.getBackRecord());
            record.put("playerIdOfLeave",alternateRecord.getTargetId());
            record.put("playerIdOfJoin",alternateRecord.getBackId());
            benches.add(record);
        }

        for (PlayerInfo playerInfo : mateInfoTwo.getPlayers()) {
            AlternateRecord alternateRecord = playerInfo.getBackUp();
            if (!alternateRecord.isBackUp() || alternateRecord.getTargetId() == -1) continue;

            HashMap<String,Object> record = new HashMap<>();
            record.put("benchRec",alternateRecord.getBackRecord());
            record.put("playerIdOfLeave",alternateRecord.getTargetId());
            record.put("playerIdOfJoin",alternateRecord.getBackId());
            benches.add(record);
        }

        return benches;
    }

    //门球队员成绩
    public static Map<String,Object> getGateSingleScoreChangeStepReqMap(boolean isOverTime, MatchInfo matchInfo){
        Map<String,Object> sMap = new HashMap<>();

        List<Map<String,Object>> mateOneScores = new ArrayList<>();
        // Players with no backup record are left out, and so are those whose effective number is
        // at or above ARG_GATE_BACKUP_PLAYER.
        for (PlayerInfo playerInfo : matchInfo.getMateOne().getPlayers()) {
            if (playerInfo.getBackUp() == null) continue;
            int playerNum = playerInfo.getBackUp().getTarget() == -1?playerInfo.getNumbers():playerInfo.getBackUp().getTarget();
            if (playerNum>= Constants.ARG_GATE_BACKUP_PLAYER)continue;
            mateOneScores.add(getGateSinglePlayerScoreChangeStepReqMap(playerInfo,matchInfo.getCutOverTimeNum()));
        }
        sMap.put("mateOneScores",mateOneScores);

        List<Map<String,Object>> mateTwoScores = new ArrayList<>();
        for (PlayerInfo playerInfo : matchInfo.getMateTwo().getPlayers()) {
            if (playerInfo.getBackUp() == null) continue;
            int playNum = playerInfo.getBackUp().getTarget() == -1?playerInfo.getNumbers():playerInfo.getBackUp().getTarget();
            if (playNum>=Constants.ARG_GATE_BACKUP_PLAYER) continue;
            mateTwoScores.add(getGateSinglePlayerScoreChangeStepReqMap(playerInfo,matchInfo.getCutOverTimeNum()));
        }
        sMap.put("mateTwoScores",mateTwoScores);
        
        //最后得分时间戳
        sMap.put("msgTimestamp",matchInfo.getScoreLastTimestamp());

        //比分
        int scoreOne = matchInfo.getMateScoreOne().getTotalScore();
        int scoreTwo = matchInfo.getMateScoreTwo().getTotalScore();

        // Overtime adds one point to the winner's total. The winner is the team with more overtime
        // points, or, on a tie, the side the judge picked, which is turned from LEFT or RIGHT into
        // team one or two by the team's current position. If the judge value matches neither
        // constant, neither score changes.
        if (isOverTime){
            OverTimeInfo overTimeInfo = matchInfo.getOverTimeInfo();
            if (overTimeInfo.getScoreOne() > overTimeInfo.getScoreTwo()){
                //加时
                scoreOne++;
            }else if (overTimeInfo.getScoreOne()<overTimeInfo.getScoreTwo()){
                //加时
                scoreTwo++;
            }else {
                //加时平分时按裁判判定
                int mateOneOrTwo = -1;
                if (overTimeInfo.getWinJudge() == Constants.JUDGE_LEFT_WIN){
                    //左方获胜
                    mateOneOrTwo = CommonPlayerPosUtils.getMateByPos(matchInfo, PlacePos.LEFT).getMateOneOrTwo();
                }else if (overTimeInfo.getWinJudge() == Constants.JUDGE_RIGHT_WIN){
                    //右方获胜
                    mateOneOrTwo = CommonPlayerPosUtils.getMateByPos(matchInfo, PlacePos.RIGHT).getMateOneOrTwo();

                }
                if (mateOneOrTwo == 1) scoreOne++;
                if (mateOneOrTwo == 2) scoreTwo++;
            }

        }

        sMap.put("scoreTurn",matchInfo.getCutGameNum());    //盘数
        sMap.put("scoreOne",scoreOne);
        sMap.put("scoreTwo",scoreTwo);

        //进站结束最后一杆进站号码
        //主要根据记录表里队员id填入
        int finalPlayerId = GateballPlayerUtils.getPlayerIdByNumber(matchInfo);
        // shooterId and ballPlayerNumber are sent only when some player holds the number derived
        // from the match data. ballPlayerNumber repeats the same data-plus-one calculation that
        // the lookup uses.
        if (finalPlayerId != -1){
            sMap.put("shooterId",finalPlayerId);
            int ballPlayerNumber = (int)matchInfo.getData() + 1;
            sMap.put("ballPlayerNumber",ballPlayerNumber);
        }

        return sMap;
    }

    //门球单个队员成绩
    private static Map<String,Object> getGateSinglePlayerScoreChangeStepReqMap(PlayerInfo playerInfo,int gameSetCut){
        PlayerScore playerScore = playerInfo.getPlayerScore();
        Map<String,Object> playerMap = new HashMap<>();

        // Gate counts come from the player's hit history, in the order first, second and third
        // gate, then goal pole.
        List<Integer> enterNums = getGateEnterNumFromPlayer(playerInfo);
        if (enterNums!=null && enterNums.size()==4){
            //每个门号进站次数
            playerMap.put("firstGateCnt",enterNums.get(0));
            playerMap.put("secondGateCnt",enterNums.get(1));
            playerMap.put("thirdGateCnt",enterNums.get(2));
            playerMap.put("goalPoleCnt",enterNums.get(3));
        }

        //进站总分
        playerMap.put("playerGateScore",playerScore.getTotalScore());

        //每一盘进站分
        List<Integer> eachGameScores = new ArrayList<>();
        Map<Integer, Integer> eachOverTimeScoreMap = playerScore.getEachOverTimeScore();
        // The loop runs from 0 to gameSetCut inclusive, giving gameSetCut + 1 entries, with 0 for
        // any game missing from the map. For example, gameSetCut 2 and the map {0=3, 2=1} give [3,
        // 0, 1].
        for(int i=0;i<=gameSetCut;i++){
            if (!eachOverTimeScoreMap.containsKey(i)){
                eachGameScores.add(0);
            }else {
                eachGameScores.add(eachOverTimeScoreMap.get(i));
            }
        }

        playerMap.put("playerGateScoreOfAdditions",eachGameScores);

        //序号
        int playerId = playerInfo.getPlayerId();
        int playerNum = playerInfo.getNumbers();
        // A substitute reports the number of the player it replaced.
        if (playerInfo.getBackUp() != null && playerInfo.getBackUp().getTarget() != -1){
            playerNum = playerInfo.getBackUp().getTarget();
        }

        //出圈球
        String outOfBalls = playerScore.hasOutSideBall()?"1":"0";
        playerMap.put("outOfBounds",outOfBalls);
        playerMap.put("playerId",playerId);
        playerMap.put("playerNumber",playerNum);
        playerMap.put("twoStrickCnt",playerScore.getHighQualityBall());
        playerMap.put("warningCnt",playerInfo.getWarnCut());


        return playerMap;
    }

    //从队员数据里获取各门号进站次数
    private static List<Integer> getGateEnterNumFromPlayer(PlayerInfo playerInfo){
        List<Integer> numList = new ArrayList<>();
        // The player's generic object is cast to GateParams, so it must hold one. Each history
        // value from 1 to 4 counts one pass of that gate, and other values are ignored; for
        // example, [1, 1, 2, 4] gives [2, 1, 0, 1].
        GateParams gateParams = (GateParams) playerInfo.getObj();
        List<Integer> allHistory = gateParams.getHistory();

        int firstGate = 0;
        int secondGate = 0;
        int thirdGate = 0;
        int poleGate = 0;

        for (int once : allHistory) {
            if (once==1) firstGate++;
            if (once==2) secondGate++;
            if (once==3) thirdGate++;
            if (once==4) poleGate++;
        }

        numList.add(firstGate);
        numList.add(secondGate);
        numList.add(thirdGate);
        numList.add(poleGate);

        if (numList.size()!=4)return null;

        return numList;
    }

    //获取门球对应球员编号
    public static int getGatePlayerRealNumber(PlayerInfo playerInfo){
        int playerNumber = playerInfo.getNumbers();
        try {
            // The backup target replaces the player's own number only when it is set and below
            // ARG_GATE_BACKUP_PLAYER. Any exception, such as one from a null backup record, is
            // logged, and the player's own number is returned.
            int target = playerInfo.getBackUp().getTarget();
            if (target!=-1 && target < Constants.ARG_GATE_BACKUP_PLAYER){
               return target;
            }
        } catch (Exception e) {
            Log.e(CommonPlayerPosUtils.class.getSimpleName(),"getGatePlayerRealNumber: "+e.toString(),e);
        }
        return playerNumber;
    }

    //门球倒计时（单场30分钟）
    public static long getGateLeftDuration(long currentTimestamp, long startTimestamp){
        // The remaining time is 1800000 ms minus the elapsed time; for example, start 0 and
        // current 600000 give 1200000. A negative remainder, once the half hour is up, becomes 0.
        // A remainder above 2100000, which happens when current is more than 300000 ms before
        // start, also becomes 0.
        long gameDuration = 1800000L;
        long gameTime = currentTimestamp-startTimestamp;
        long leftDuration = 0;
        try {
            Log.e(CommonPlayerPosUtils.class.getSimpleName(),"getGateLeftDuration: "+currentTimestamp+"-"+startTimestamp+"="+gameTime);
            gameTime = gameDuration-gameTime;
            if (gameTime<0 || gameTime >2100000L)gameTime=0;
            Log.e(CommonPlayerPosUtils.class.getSimpleName(),"getGateLeftDuration: "+gameTime);
            leftDuration = gameTime;
        } catch (Exception e) {
            Log.e(CommonPlayerPosUtils.class.getSimpleName(),"getGateLeftDuration: "+e.toString(),e);
        }
        return leftDuration;
    }

}
