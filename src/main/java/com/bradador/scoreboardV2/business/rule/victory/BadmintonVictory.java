package com.bradador.scoreboardV2.business.rule.victory;

/**
 * 羽毛球胜利
 */
public class BadmintonVictory implements IVictory {

}
