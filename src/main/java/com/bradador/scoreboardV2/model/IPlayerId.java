/*
 * Read and write access to a player id, shared by the ball info types.
 */
package com.bradador.scoreboardV2.model;

public interface IPlayerId {
    int getPlayerId();

    void setPlayerId(int playerId);
}
