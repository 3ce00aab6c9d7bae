package com.bradador.scoreboardV2.business.rule.victory;

/**
 * 网球输赢
 */
public class TennisVictory implements IVictory {

}
