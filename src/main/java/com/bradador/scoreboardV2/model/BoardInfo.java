/*
 * Holds a racket id behind IBoardInfo. create returns a new instance whose racketId is 0 until
 * setRacketId is called.
 */
package com.bradador.scoreboardV2.model;

public  class BoardInfo implements IBoardInfo, IRacketId {
    private int racketId;

    public static IBoardInfo create() {
        return new BoardInfo();
    }

    @Override
    public int getRacketId() {
        return racketId;
    }

    @Override
    public void setRacketId(final int racketId) {
        this.racketId = racketId;
    }
}
