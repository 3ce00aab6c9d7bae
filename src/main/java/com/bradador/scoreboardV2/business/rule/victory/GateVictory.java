package com.bradador.scoreboardV2.business.rule.victory;

/**
 * 胜利规则（未实现）
 */
public class GateVictory implements IVictory {

}
