package com.bradador.badminton.model;

/**
 * Reply of club event type 135 (add a match).
 */
public class AddPKResp extends CommomResp {
}
