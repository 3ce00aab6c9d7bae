package com.bradador.scoreboardV2.business.sports;

/**
 * Marker interface with no members; AbstractBallSport implements it.
 */
public interface IMatchProtocol {
}
