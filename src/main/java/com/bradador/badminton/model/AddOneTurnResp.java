package com.bradador.badminton.model;

/**
 * Reply of club event type 7018 (add a round).
 */
public class AddOneTurnResp extends CommomResp {
}
