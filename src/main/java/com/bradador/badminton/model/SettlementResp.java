package com.bradador.badminton.model;

/**
 * Reply of the settlement request.
 */
public class SettlementResp extends CommomResp {
}
