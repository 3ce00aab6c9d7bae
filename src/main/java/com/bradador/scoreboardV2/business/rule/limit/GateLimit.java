/*
 * Declares an empty rule class with no fields or methods.
 */
package com.bradador.scoreboardV2.business.rule.limit;

public class GateLimit {
}
