/*
 * Ball info that stores every value itself, including position and side, so each stays fixed once
 * set. The two-argument create copies each property from another IBallInfo, which turns a
 * match-derived record such as BallInfoOfPlayed into a snapshot of its current position and side.
 */
package com.bradador.scoreboardV2.model;

import com.google.gson.annotations.Expose;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.io.Serializable;
import java.util.Map;

public class BallInfoOfSolo implements Serializable, IBallInfo, IMatchInfoBuilder {
    private Map<Integer, Map<String, Integer>> posHistory;
    private int exchangeNum;
    private long time;
    /**
     * Leaves ids and counts at 0 and position and history at null until they are set.
     */
    public static IBallInfo create(final MatchInfo matchInfo) {
        final BallInfoOfSolo solo = new BallInfoOfSolo();
        solo.setMatchInfo(matchInfo);
        return solo;
    }

    public static IBallInfo create(final MatchInfo matchInfo, final IBallInfo origin) {
        final BallInfoOfSolo solo = new BallInfoOfSolo();
        solo.setMatchInfo(matchInfo);
        solo.setExchangeNum(origin.getExchangeNum());
        solo.setMateNum(origin.getMateNum());
        // Side and position are read through origin's getters. A BallInfoOfPlayed origin therefore
        // computes them from its own match at this moment, not from the matchInfo passed here.
        solo.setMateOneOrTwo(origin.getMateOneOrTwo());
        solo.setPlayerId(origin.getPlayerId());
        solo.setPlayerNum(origin.getPlayerNum());
        // Only the map reference is passed, so the copy and origin share one posHistory, and
        // changing its entries through either shows in both.
        solo.setPosHistory(origin.getPosHistory());
        solo.setPosition(origin.getPosition());
        solo.setTime(origin.getTime());
        return solo;
    }

    @Override
    public void setMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    @Override
    public Map<Integer, Map<String, Integer>> getPosHistory() {
        return posHistory;
    }

    @Override
    public void setPosHistory(final Map<Integer, Map<String, Integer>> posHistory) {
        this.posHistory = posHistory;
    }

    @Override
    public int getExchangeNum() {
        return exchangeNum;
    }

    @Override
    public void setExchangeNum(final int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public void setTime(final long time) {
        this.time = time;
    }

    private PlacePos position;
    private int playerId;
    private int mateOneOrTwo;

    @Override
    public PlacePos getPosition() {
        return position;
    }

    @Override
    public void setPosition(final PlacePos position) {
        this.position = position;
    }

    @Override
    public int getPlayerId() {
        return playerId;
    }

    @Override
    public void setPlayerId(final int playerId) {
        this.playerId = playerId;
    }

    @Override
    public int getMateOneOrTwo() {
        return mateOneOrTwo;
    }

    @Override
    public void setMateOneOrTwo(final int mateOneOrTwo) {
        this.mateOneOrTwo = mateOneOrTwo;
    }

    /**
     * transient keeps the match out of Java serialization and Gson's default output. After reading
     * an instance back, setMatchInfo must be called again if the match is needed.
     */
    @Expose(serialize = false, deserialize = false)
    private transient MatchInfo matchInfo;
    private int playerNum;
    private int mateNum;

    @Override
    public int getPlayerNum() {
        return playerNum;
    }

    @Override
    public void setPlayerNum(final int playerNum) {
        this.playerNum = playerNum;
    }

    @Override
    public int getMateNum() {
        return mateNum;
    }

    @Override
    public void setMateNum(final int mateNum) {
        this.mateNum = mateNum;
    }

}
