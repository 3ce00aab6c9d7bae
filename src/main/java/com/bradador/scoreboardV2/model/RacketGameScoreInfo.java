/*
 * Serializable holder for the points of one racket in a game; it checks nothing, so unset fields
 * read as 0.
 */
package com.bradador.scoreboardV2.model;

import java.io.Serializable;

/**
 * 网球一局(racket)的比分: the game it belongs to, its number, both sides' points.
 */
public class RacketGameScoreInfo implements Serializable {
    private int gameId;
    /**
     * With no serialVersionUID declared, Java derives one from the class shape, so editing these
     * fields stops older serialized copies from reading back.
     */
    private int racketNum;
    private int scoreOne;
    private int scoreTwo;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getRacketNum() {
        return racketNum;
    }

    public void setRacketNum(int racketNum) {
        this.racketNum = racketNum;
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
}
