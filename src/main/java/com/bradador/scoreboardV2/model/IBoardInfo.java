/*
 * Adds a racket id setter to the read-only IRacketId.
 */
package com.bradador.scoreboardV2.model;

public interface IBoardInfo extends IRacketId {
    void setRacketId(int racketId);
}
