/*
 * Declares an empty public class in the requests package, with no members.
 */
package com.bradador.scoreboardV2.business.requests;

public class ContestActionVolleyballSingleGiveUp {
}
