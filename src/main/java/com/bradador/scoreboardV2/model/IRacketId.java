/*
 * Read-only racket id, which IBoardInfo extends with a setter.
 */
package com.bradador.scoreboardV2.model;

public interface IRacketId {
    int getRacketId();
}
