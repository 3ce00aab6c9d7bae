/*
 * Marks the squash victory rule; it declares no members of its own.
 */
package com.bradador.scoreboardV2.business.rule.victory;

public class SquashVictory implements IVictory {

}
