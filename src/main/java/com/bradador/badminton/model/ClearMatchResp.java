package com.bradador.badminton.model;

/**
 * Reply of club event type 7017 (clear the pairs).
 */
public class ClearMatchResp extends CommomResp {
}
