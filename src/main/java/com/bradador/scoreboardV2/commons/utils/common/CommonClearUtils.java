/*
 * Declares a class with no members in the common utilities package.
 */
package com.bradador.scoreboardV2.commons.utils.common;

public class CommonClearUtils {
}
