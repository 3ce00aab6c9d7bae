/*
 * Serializable value object for one game's score, whose racket map getter never returns null.
 */
package com.bradador.scoreboardV2.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一局比分: the game id, both sides' points in the game, and (tennis) the finished rackets of the
 * game keyed by racket number.
 */
public class GameScoreInfo implements Serializable {
    private int gameId;
    private int scoreOne;
    private int scoreTwo;
    /**
     * LinkedHashMap iterates rackets in the order they were put, not in key order.
     */
    private Map<Integer, RacketGameScoreInfo> racketGameScoreInfoMaps = new LinkedHashMap<>();

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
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

    public Map<Integer, RacketGameScoreInfo> getRacketGameScoreInfoMaps() {
        // A null map, as left by setRacketGameScoreInfoMaps(null), is replaced by a new empty
        // LinkedHashMap here, so callers can put into the result directly.
        if (racketGameScoreInfoMaps == null) {
            racketGameScoreInfoMaps = new LinkedHashMap<>();
        }
        return racketGameScoreInfoMaps;
    }

    public void setRacketGameScoreInfoMaps(Map<Integer, RacketGameScoreInfo> racketGameScoreInfoMaps) {
        this.racketGameScoreInfoMaps = racketGameScoreInfoMaps;
    }
}
