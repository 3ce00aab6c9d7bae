/*
 * Declares an empty squash class with no members or behaviour.
 */
package com.bradador.scoreboardV2.business.rule.position;

public class SquashPlayerPosition {
}
