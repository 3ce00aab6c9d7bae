/*
 * Serializable per-player scoring record with an id, a number, a score, a list of individual
 * additions and several event counters. The numeric fields are primitive ints starting at zero, so
 * an untouched record reads as all zeros. The additions list is the one field that starts as null.
 */
package com.bradador.badminton.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 球员比分数据
 */
public class PlayerScoreDTO implements Serializable {
    /**
     * 球员ID
     */
    private int playerId = 0;
    /**
     * 编号
     */
    private int playerNumber = 0;
    /**
     * 得分
     */
    private int playerGateScore = 0;

    /**
     * 加分记录
     */
    private List<Integer> playerGateScoreOfAdditions = null;

    /**
     * 两连击次数
     */
    private int twoStrickCnt = 0;
    /**
     * 警告次数
     */
    private int warningCnt = 0;
    /**
     * 界外次数
     */
    private int outOfBounds = 0;

    /**
     * This id is an int here, while GameScoreDTO keeps ballPlayerId as a Long, so matching the two
     * needs a conversion.
     */
    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public int getPlayerNumber() {
        return playerNumber;
    }

    public void setPlayerNumber(int playerNumber) {
        this.playerNumber = playerNumber;
    }

    public int getPlayerGateScore() {
        return playerGateScore;
    }

    public void setPlayerGateScore(int playerGateScore) {
        this.playerGateScore = playerGateScore;
    }

    /**
     * Returns null until a list is set, and after that the caller's own list rather than a copy.
     * Nothing here keeps playerGateScore equal to the sum of these additions.
     */
    public List<Integer> getPlayerGateScoreOfAdditions() {
        return playerGateScoreOfAdditions;
    }

    public void setPlayerGateScoreOfAdditions(List<Integer> playerGateScoreOfAdditions) {
        this.playerGateScoreOfAdditions = playerGateScoreOfAdditions;
    }

    public int getTwoStrickCnt() {
        return twoStrickCnt;
    }

    public void setTwoStrickCnt(int twoStrickCnt) {
        this.twoStrickCnt = twoStrickCnt;
    }

    public int getWarningCnt() {
        return warningCnt;
    }

    public void setWarningCnt(int warningCnt) {
        this.warningCnt = warningCnt;
    }

    public int getOutOfBounds() {
        return outOfBounds;
    }

    public void setOutOfBounds(int outOfBounds) {
        this.outOfBounds = outOfBounds;
    }
}
