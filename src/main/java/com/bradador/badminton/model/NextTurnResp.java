package com.bradador.badminton.model;

/**
 * Reply of club request 8028 (next round).
 */
public class NextTurnResp extends CommomResp {
}
