package com.bradador.badminton.model;

/**
 * Reply of the member recharge request.
 */
public class RechargeResp extends CommomResp {
}
