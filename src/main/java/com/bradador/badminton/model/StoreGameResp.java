package com.bradador.badminton.model;

/**
 * Reply of the save-event request.
 */
public class StoreGameResp extends CommomResp {
}
