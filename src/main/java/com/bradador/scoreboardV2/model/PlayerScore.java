/*
 * Carries one player's score state: a keyed score map and its total, overtime points per overtime
 * plus their total, an out-of-bounds flag, a high-quality-ball count, status, position and a court
 * marker. Every member is a plain getter or setter. No total is worked out from the maps here, so
 * callers must keep totalScore and overTimeScore consistent with scores and eachOverTimeScore.
 */
package com.bradador.scoreboardV2.model;

import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayerScore implements Serializable {
    private boolean outSideBall;                    // 出界球

    private int highQualityBall;                    // 高质量球

    /**
     * Starts as null, unlike scores, so readers must handle null until a map is set.
     */
    private Map<Integer, Integer> eachOverTimeScore;// 每个加时比分

    private int overTimeScore;                      // 加时总比分

    /**
     * Starts as an empty LinkedHashMap, so iteration follows insertion order. setScores can
     * replace it with any map, including null.
     */
    private Map<String, Integer> scores = new LinkedHashMap<>();

    private int totalScore;

    private int playerId;

    private int status;

    private PlacePos position;

    private int isCourt;

    public boolean hasOutSideBall() {
        return outSideBall;
    }

    public void setOutSideBall(boolean outSideBall) {
        this.outSideBall = outSideBall;
    }

    public int getHighQualityBall() {
        return highQualityBall;
    }

    public void setHighQualityBall(int highQualityBall) {
        this.highQualityBall = highQualityBall;
    }

    public Map<Integer, Integer> getEachOverTimeScore() {
        return eachOverTimeScore;
    }

    public void setEachOverTimeScore(Map<Integer, Integer> eachOverTimeScore) {
        this.eachOverTimeScore = eachOverTimeScore;
    }

    public int getOverTimeScore() {
        return overTimeScore;
    }

    public void setOverTimeScore(int overTimeScore) {
        this.overTimeScore = overTimeScore;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public PlacePos getPosition() {
        return position;
    }

    public void setPosition(PlacePos position) {
        this.position = position;
    }

    public int getIsCourt() {
        return isCourt;
    }

    public void setIsCourt(int isCourt) {
        this.isCourt = isCourt;
    }

    public Map<String, Integer> getScores() {
        return scores;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes the caller makes to that
     * map show up here.
     */
    public void setScores(Map<String, Integer> scores) {
        this.scores = scores;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
