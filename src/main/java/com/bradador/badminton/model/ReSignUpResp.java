package com.bradador.badminton.model;

/**
 * Reply of the sign-up again request.
 */
public class ReSignUpResp extends CommomResp {
}
