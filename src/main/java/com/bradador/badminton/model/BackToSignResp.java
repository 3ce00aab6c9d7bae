package com.bradador.badminton.model;

/**
 * Reply of club event type 7062 (reopen sign-up).
 */
public class BackToSignResp extends CommomResp {
}
