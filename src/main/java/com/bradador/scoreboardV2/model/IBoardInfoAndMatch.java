/*
 * Read-only view of a board info together with a match info.
 */
package com.bradador.scoreboardV2.model;

public interface IBoardInfoAndMatch {
    IBoardInfo getBoardInfo();
    MatchInfo getMatchInfo();
}
