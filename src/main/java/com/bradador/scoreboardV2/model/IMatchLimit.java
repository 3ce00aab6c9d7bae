/*
 * Holds a rule flag, which IMatchConfig exposes through getRule and setRule.
 */
package com.bradador.scoreboardV2.model;

public interface IMatchLimit {
    boolean isVolleyForceSubstitutionPlayers();
}
