package com.bradador.scoreboardV2.business.rule.victory;

/**
 * 胜利 进球
 */
public interface IVictory {

}
