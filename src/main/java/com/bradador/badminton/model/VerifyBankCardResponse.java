package com.bradador.badminton.model;

/**
 * Reply of the bank card check.
 */
public class VerifyBankCardResponse extends CommomResp {
}
