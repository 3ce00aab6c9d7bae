package com.bradador.badminton.model;

/**
 * Reply of the verification code request.
 */
public class GetVerifyCodeResp extends CommomResp {
}
