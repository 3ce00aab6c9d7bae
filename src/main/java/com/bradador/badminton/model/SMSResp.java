package com.bradador.badminton.model;

/**
 * Reply of the SMS code request.
 */
public class SMSResp extends CommomResp {
}
