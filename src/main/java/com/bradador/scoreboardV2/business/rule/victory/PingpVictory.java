package com.bradador.scoreboardV2.business.rule.victory;

/**
 * @Description中文描述: 乒乓输赢
 */
public class PingpVictory implements IVictory {

}
