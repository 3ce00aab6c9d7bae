package com.bradador.badminton.model;

/**
 * Reply of the identity check.
 */
public class IdentificationResp extends CommomResp {
}
