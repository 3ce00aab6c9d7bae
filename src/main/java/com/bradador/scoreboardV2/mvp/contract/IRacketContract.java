/*
 * Starts a racket phase and ends one for a given message type.
 */
package com.bradador.scoreboardV2.mvp.contract;

public interface IRacketContract {

    void beginRacket();

    void endRacket(int msgType);
}
