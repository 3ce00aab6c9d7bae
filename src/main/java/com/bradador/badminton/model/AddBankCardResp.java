package com.bradador.badminton.model;

/**
 * Reply of the add-bank-card request.
 */
public class AddBankCardResp extends CommomResp {
}
