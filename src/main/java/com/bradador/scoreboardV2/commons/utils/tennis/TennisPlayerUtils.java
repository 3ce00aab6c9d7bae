/*
 * An empty placeholder class with no members.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

public class TennisPlayerUtils {
}
