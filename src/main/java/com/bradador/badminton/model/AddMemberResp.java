package com.bradador.badminton.model;

/**
 * Reply of club request 8004 (add a member).
 */
public class AddMemberResp extends CommomResp {
}
