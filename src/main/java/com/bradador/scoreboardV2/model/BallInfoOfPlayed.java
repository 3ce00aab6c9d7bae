/*
 * Ball info that keeps history, exchange count, time, player id and the two counts as fields, but
 * looks up the player's position and side in the attached MatchInfo on each call instead of
 * storing them. Build it with create so matchInfo is set. The setters for position and side leave
 * the object unchanged, so the derived values follow later changes in the match.
 */
package com.bradador.scoreboardV2.model;

import com.google.gson.annotations.Expose;
import com.bradador.scoreboardV2.commons.utils.common.BallInfoUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.io.Serializable;
import java.util.Map;

public class BallInfoOfPlayed implements Serializable, IBallInfo, IMatchInfoBuilder {
    private Map<Integer, Map<String, Integer>> posHistory;
    private int exchangeNum;
    private long time;
    private int playerId;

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

    @Override
    public void setPosition(final PlacePos position) {

    }

    @Override
    public PlacePos getPosition() {
        // Looks up the player with playerId in the match, and gives a null position when no such
        // player is found. Needs matchInfo, which is transient and so comes back null after
        // deserialization until setMatchInfo is called again.
        final PlayerInfo player = CommonPlayerPosUtils.getPlayer(matchInfo, playerId);
        return player != null ? player.getPosition() : null;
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
        // The side follows from the derived position, so it can change whenever the player's
        // position in the match changes.
        return BallInfoUtils.getMateOneOrTwo(this.getPosition(), matchInfo);
    }

    @Override
    public void setMateOneOrTwo(final int mateOneOrTwo) {

    }

    public static IBallInfo create(final MatchInfo matchInfo) {
        final BallInfoOfPlayed played = new BallInfoOfPlayed();
        played.setMatchInfo(matchInfo);
        return played;
    }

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
