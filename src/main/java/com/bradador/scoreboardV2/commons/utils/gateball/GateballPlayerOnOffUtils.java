/*
 * Swaps two players of one team, moving their scores, gate counts and court slots across and
 * recording each swap in their AlternateRecords. The call first snapshots playerInfo's state. It
 * then rewrites every list entry with playerInfo's id to hold target's data, while queuing a copy
 * of target that carries that entry's old data, and appends those copies. Finally it gives target
 * playerInfo's snapshot and moves target to the end of the list after removing entries that match
 * it. Both players' obj must be GateParams and the team list must be modifiable; any exception
 * returns "exception", and success returns null.
 */
package com.bradador.scoreboardV2.commons.utils.gateball;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.AlternateRecord;
import com.bradador.scoreboardV2.model.GateParams;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.PlayerScore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 门球 选手替换相关逻辑
 */
public class GateballPlayerOnOffUtils {
    /**
     * 选手替换
     * 此方法为双选手交换
     *
     * @param mateInfo   比赛队伍信息
     * @param playerInfo 被替换选手信息
     * @param target     替换选手信息
     * @return 出现异常时返回 "exception", 否则返回 null
     */
    public static String exchangePlayerInfos(IMateInfo mateInfo, PlayerInfo playerInfo, PlayerInfo target) {
        try {
            AlternateRecord targetBackUp = target.getBackUp(); // 上场用户备选信息
            AlternateRecord backBackUp = playerInfo.getBackUp(); // 休息用户备选信息
            int targetPlayerNumbers;
            // A target of -1 means the player has not been exchanged, so its own number is its
            // slot; otherwise the slot it last took over is used, e.g. a number 3 player who
            // replaced number 5 counts as slot 5.
            if (targetBackUp.getTarget() == -1) {
                targetPlayerNumbers = target.getNumbers();
            } else {
                targetPlayerNumbers = targetBackUp.getTarget();
            }
            int backPlayerNumbers;
            if (backBackUp.getTarget() == -1) {
                backPlayerNumbers = playerInfo.getNumbers();
            } else {
                backPlayerNumbers = backBackUp.getTarget();
            }

            // targetScore is playerInfo's score and backScore is target's; playerInfo's values are
            // read into locals here, before the loop can overwrite that same score object.
            PlayerScore targetScore = playerInfo.getPlayerScore();
            PlayerScore backScore = target.getPlayerScore();

            // 选手信息
            int targetPlayerId = targetScore.getPlayerId();

            // 得分信息
            int targetNumbersTotalScore = targetScore.getTotalScore();
            int targetNumbersOverTimeScore = targetScore.getOverTimeScore();
            int targetHighBall = targetScore.getHighQualityBall();
            boolean targetOutBall = targetScore.hasOutSideBall();
            Map<Integer, Integer> targetEachOverTimeScore = targetScore.getEachOverTimeScore();

            // If either obj is null or not GateParams, the cast or the reads below throw, which
            // ends in the "exception" result.
            GateParams targetObj = (GateParams) playerInfo.getObj();
            GateParams backObj = (GateParams) target.getObj();
            int targetGate = targetObj.getGate();
            int targetOverTimeGate = targetObj.getOverTimeGate();
            List<Integer> targetHistory = targetObj.getHistory();
            List<Integer> targetOverTimeHistory = targetObj.getOverTimeHistory();

            List<PlayerInfo> newPlayersTemp = new ArrayList<>();
            // Matching is by player id, so every entry sharing playerInfo's id, including
            // playerInfo itself when it is in the list, is rewritten.
            for (PlayerInfo player : mateInfo.getPlayers()) {
                if (player.getPlayerId() == playerInfo.getPlayerId()) {
                    // 初始化备选数据
                    AlternateRecord recordTemp = player.getBackUp();
                    int playerTargetNumbers;
                    if (recordTemp.getTarget() == -1) {
                        playerTargetNumbers = player.getNumbers();
                    } else {
                        playerTargetNumbers = recordTemp.getTarget();
                    }
                    // 初始化上场/下场选手 信息
                    PlayerScore score = player.getPlayerScore();
                    int playerId = player.getPlayerId();
                    int numbersTotalScore = score.getTotalScore();
                    int numbersOverTimeScore = score.getOverTimeScore();
                    int numbersHighBall = score.getHighQualityBall();
                    boolean numbersHighOutBall = score.hasOutSideBall();
                    // 罚卡信息
                    int warnCut = target.getWarnCut();
                    int whiteBrandCut = target.getWhiteBrandCut();
                    int yellowBrandCut = target.getYellowBrandCut();
                    int redYellowBrand1Cut = target.getRedYellowBrand1Cut();
                    int redYellowBrand2Cut = target.getRedYellowBrand2Cut();
                    Map<Integer, Integer> numbersEachOverTimeScore = score.getEachOverTimeScore();

                    GateParams params = (GateParams) player.getObj();
                    int gate = params.getGate();
                    int overTimeGate = params.getOverTimeGate();
                    List<Integer> history = params.getHistory();
                    List<Integer> overTimeHistory = params.getOverTimeHistory();

                    // The matched entry's record now points to target's id and number and is
                    // flagged as exchanged.
                    AlternateRecord backAlternateRecord = player.getBackUp();
                    backAlternateRecord.setTargetId(target.getPlayerId());
                    backAlternateRecord.setTarget(target.getNumbers());
                    backAlternateRecord.setExchange(true);
                    player.setBackUp(backAlternateRecord);

                    // The matched entry takes target's score values and gate counts, and its court
                    // slot becomes target's slot resolved above.
                    PlayerScore playerScore = player.getPlayerScore();
                    playerScore.setPlayerId(backScore.getPlayerId());
                    playerScore.setTotalScore(backScore.getTotalScore());
                    playerScore.setOverTimeScore(backScore.getOverTimeScore());
                    playerScore.setIsCourt(targetPlayerNumbers);
                    playerScore.setEachOverTimeScore(backScore.getEachOverTimeScore());
                    playerScore.setHighQualityBall(backScore.getHighQualityBall());
                    playerScore.setOutSideBall(backScore.hasOutSideBall());
                    player.setPlayerScore(playerScore);

                    GateParams targetParams = new GateParams();
                    targetParams.setGate(backObj.getGate());
                    targetParams.setHistory(backObj.getHistory());
                    targetParams.setOverTimeGate(backObj.getOverTimeGate());
                    targetParams.setOverTimeHistory(backObj.getOverTimeHistory());
                    player.setObj(targetParams);

                    // The copy of target carries the matched entry's old score, gates and slot,
                    // and its record points back to that entry's id and slot.
                    PlayerInfo temp1 = new PlayerInfo(target);
                    // 修改 新的原始选手信息
                    AlternateRecord targetAlternateRecord = temp1.getBackUp();

                    PlayerScore tempScore = temp1.getPlayerScore();
                    tempScore.setPlayerId(playerId);
                    tempScore.setTotalScore(numbersTotalScore);
                    tempScore.setIsCourt(playerTargetNumbers);
                    tempScore.setOverTimeScore(numbersOverTimeScore);
                    tempScore.setEachOverTimeScore(numbersEachOverTimeScore);
                    tempScore.setHighQualityBall(numbersHighBall);
                    tempScore.setOutSideBall(numbersHighOutBall);
                    temp1.setPlayerScore(tempScore);
                    temp1.setWarnCut(warnCut);
                    temp1.setWhiteBrandCut(whiteBrandCut);
                    temp1.setYellowBrandCut(yellowBrandCut);
                    temp1.setRedYellowBrand1Cut(redYellowBrand1Cut);
                    temp1.setRedYellowBrand2Cut(redYellowBrand2Cut);

                    GateParams temp = new GateParams();
                    temp.setGate(gate);
                    temp.setHistory(history);
                    temp.setOverTimeGate(overTimeGate);
                    temp.setOverTimeHistory(overTimeHistory);
                    temp1.setObj(temp);

                    targetAlternateRecord.setTargetId(playerId);
                    targetAlternateRecord.setTarget(playerTargetNumbers);
                    // Records have the form slot-count: the count after the dash is raised by one
                    // and paired with playerInfo's slot, e.g. "7-2" with slot 3 becomes "3-3",
                    // while a null or empty record gives count 1. A record with no dash or no
                    // number after it throws.
                    String record = player.getBackUp().getBackRecord();
                    if (record != null && !record.isEmpty()) {
                        String[] split = record.split("-");
                        int num = Integer.parseInt(split[1]) + 1; // 次数加一
                        targetAlternateRecord.setBackRecord(backPlayerNumbers + "-" + num);
                    } else {
                        targetAlternateRecord.setBackRecord(backPlayerNumbers + "-" + 1);
                    }
                    temp1.setBackUp(targetAlternateRecord);
                    newPlayersTemp.add(temp1);
                }
            }
            // Copies are appended only after the for-each loop, since adding to the list while
            // iterating over it would break the iteration.
            mateInfo.getPlayers().addAll(newPlayersTemp);
            // 被替换选手 标记交换记录 (after the loop, which reads the replaced player's record as it was)
            backBackUp.setTargetId(target.getPlayerId());
            backBackUp.setTarget(target.getNumbers());
            backBackUp.setExchange(true);
            playerInfo.setBackUp(backBackUp);
            // 修改原始数据
            backScore.setPlayerId(targetPlayerId);
            backScore.setTotalScore(targetNumbersTotalScore);
            backScore.setIsCourt(backPlayerNumbers);
            backScore.setOverTimeScore(targetNumbersOverTimeScore);
            backScore.setEachOverTimeScore(targetEachOverTimeScore);
            backScore.setHighQualityBall(targetHighBall);
            backScore.setOutSideBall(targetOutBall);
            target.setPlayerScore(backScore);

            GateParams backParams = new GateParams();
            backParams.setGate(targetGate);
            backParams.setHistory(targetHistory);
            backParams.setOverTimeGate(targetOverTimeGate);
            backParams.setOverTimeHistory(targetOverTimeHistory);
            target.setObj(backParams);

            // target is marked as not a copy before it goes back into the list.
            target.setCopy(false);
            targetBackUp.setTargetId(playerInfo.getPlayerId());
            targetBackUp.setTarget(backPlayerNumbers);
            // This reads playerInfo's record, whose backRecord the loop leaves unchanged, and
            // applies the same slot-count rule as in the loop.
            String record = backBackUp.getBackRecord();
            if (record != null && !record.isEmpty()) {
                String[] split = record.split("-");
                int num = Integer.parseInt(split[1]) + 1; // 次数加一
                targetBackUp.setBackRecord(backPlayerNumbers + "-" + num);
            } else {
                targetBackUp.setBackRecord(backPlayerNumbers + "-" + 1);
            }
            target.setBackUp(targetBackUp);

            List<PlayerInfo> playerInfos = new ArrayList<>();
            for (int i = 0; i < mateInfo.getPlayers().size(); i++) {
                PlayerInfo p = mateInfo.getPlayers().get(i);
                AlternateRecord backUpTemp = p.getBackUp();
                // An entry is dropped when its record target, player id, number and total score
                // all equal target's; this removes target and any entry identical to it on those
                // fields, and target is then appended once at the end.
                if (
                    targetBackUp.getTarget() == backUpTemp.getTarget()
                            && target.getPlayerId() == p.getPlayerId()
                            && target.getNumbers() == p.getNumbers()
                            && target.getPlayerScore().getTotalScore() == p.getPlayerScore().getTotalScore()
                ) {
                    playerInfos.add(p);
                }
            }

            mateInfo.getPlayers().removeAll(playerInfos);
            mateInfo.getPlayers().add(target);

            return null;
        } catch (Exception e) {
            // Any failure is logged with its stack trace; the caller only sees the string
            // "exception".
            Log.e(CommonPlayerPosUtils.class.getSimpleName(), "exchangePlayerInfos: " + e.toString(), e);
            return "exception";
        }
    }

}
