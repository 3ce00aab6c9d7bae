/*
 * Serializable holder for ball and serve state in a match. It keeps identifiers and numbers for a
 * player and a mate, the serving side's position and the on-court time. It also keeps how many
 * times the ball has been exchanged and a nested score map used to restore the left and right
 * players' scores.
 */
package com.bradador.scoreboardV2.model;

import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.io.Serializable;
import java.util.Map;

public class BallInfo implements Serializable {
    private int mateNum;

    private int playerNum;

    private int playerId;

    private int mateId;

    /**
     * 发球方位置 B
     */
    private PlacePos position;

    /**
     * 场上实时时间 B
     */
    private long time;

    /**
     * 交换的次数 B
     */
    private int excahngeNum;

    /**
     * 左右选手的比分还原
     */
    private Map<Integer,Map<String,Integer>> posHistory;

    /**
     * Returns the stored map itself, so a caller that edits it changes this object's score history
     * directly.
     */
    public Map<Integer, Map<String, Integer>> getPosHistory() {
        return posHistory;
    }

    public void setPosHistory(Map<Integer, Map<String, Integer>> posHistory) {
        this.posHistory = posHistory;
    }

    /**
     * PingpContract.exchangeBall reads this count and writes it back plus one on every ball
     * change, so through that path it only grows.
     */
    public int getExcahngeNum() {
        return excahngeNum;
    }

    public void setExcahngeNum(int excahngeNum) {
        this.excahngeNum = excahngeNum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public PlacePos getPosition() {
        return position;
    }

    public void setPosition(PlacePos position) {
        this.position = position;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public int getMateId() {
        return mateId;
    }

    public void setMateId(int mateId) {
        this.mateId = mateId;
    }

    public int getPlayerNum() {
        return playerNum;
    }

    public void setPlayerNum(int playerNum) {
        this.playerNum = playerNum;
    }

    public int getMateNum() {
        return mateNum;
    }

    public void setMateNum(int mateNum) {
        this.mateNum = mateNum;
    }
}
