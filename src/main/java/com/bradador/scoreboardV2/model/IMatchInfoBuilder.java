/*
 * Lets a model object be handed the MatchInfo it reads from after construction.
 */
package com.bradador.scoreboardV2.model;

public interface IMatchInfoBuilder {
    void setMatchInfo(MatchInfo matchInfo);
}
