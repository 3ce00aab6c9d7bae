/*
 * Serializable record of an overtime phase: its status, each side's overtime points, the current
 * and total overtime game numbers, per-game scores and a result. Every field is a plain value with
 * a getter and setter. Nothing here checks that the current game number stays within the total.
 */
package com.bradador.scoreboardV2.model;

import com.bradador.scoreboardV2.model.enums.RaceStatus;

import java.io.Serializable;
import java.util.List;

public class OverTimeInfo implements Serializable {
    private RaceStatus  status;//状态
    private int scoreOne;//选手1加时得分
    private int scoreTwo;//选手2加时得分
    private int cutGameNumber;//当前进行中局数
    private int totalGameNumber;//总加时局数
    /**
     * winJudge, lastHintId and lastCatcherId start at -1, and for winJudge that means no result
     * yet; treat -1, not 0, as the starting value of all three.
     */
    private int winJudge = -1;//胜负判定 -1：无
    /**
     * This class's own list of overtime game scores, separate from the scores in MatchInfo; null
     * until set.
     */
    private List<GameScoreInfo> scores;
    private int lastHintId = -1;//最近一次提示ID
    private int lastCatcherId = -1;//最近一次捕捉ID

    public int getLastCatcherId() {
        return lastCatcherId;
    }

    public void setLastCatcherId(int lastCatcherId) {
        this.lastCatcherId = lastCatcherId;
    }

    public int getLastHintId() {
        return lastHintId;
    }

    public void setLastHintId(int lastHintId) {
        this.lastHintId = lastHintId;
    }

    public int getWinJudge() {
        return winJudge;
    }

    public void setWinJudge(int winJudge) {
        this.winJudge = winJudge;
    }

    public RaceStatus getStatus() {
        return status;
    }

    public void setStatus(RaceStatus status) {
        this.status = status;
    }

    public int getScoreOne() {
        return scoreOne;
    }

    public void setScoreOne(int scoreOne) {
        this.scoreOne = scoreOne;
    }

    public int getScoreTwo() {
        return scoreTwo;
    }

    public void setScoreTwo(int scoreTwo) {
        this.scoreTwo = scoreTwo;
    }

    public int getCutGameNumber() {
        return cutGameNumber;
    }

    public void setCutGameNumber(int cutGameNumber) {
        this.cutGameNumber = cutGameNumber;
    }

    public int getTotalGameNumber() {
        return totalGameNumber;
    }

    public void setTotalGameNumber(int totalGameNumber) {
        this.totalGameNumber = totalGameNumber;
    }

    public List<GameScoreInfo> getScores() {
        return scores;
    }

    public void setScores(List<GameScoreInfo> scores) {
        this.scores = scores;
    }
}
