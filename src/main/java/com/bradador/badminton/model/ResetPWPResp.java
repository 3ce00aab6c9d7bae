package com.bradador.badminton.model;

/**
 * Reply of the trade password reset.
 */
public class ResetPWPResp extends CommomResp {
}
