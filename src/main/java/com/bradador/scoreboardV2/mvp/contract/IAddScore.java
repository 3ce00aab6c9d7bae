/*
 * Adds a point to the left or right side of a match.
 */
package com.bradador.scoreboardV2.mvp.contract;

public interface IAddScore {
    void addLeftScore();

    void addRightScore();
}
