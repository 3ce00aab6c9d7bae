package com.bradador.badminton.model;

/**
 * Reply of club request 8013 (delete a contact).
 */
public class DeleteContactResp extends CommomResp {
}
