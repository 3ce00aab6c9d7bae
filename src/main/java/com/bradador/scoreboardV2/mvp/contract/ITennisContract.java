/*
 * Combines the common match contract with the racket begin and end operations.
 */
package com.bradador.scoreboardV2.mvp.contract;

public interface ITennisContract extends ICommonContract, IRacketContract {


}
