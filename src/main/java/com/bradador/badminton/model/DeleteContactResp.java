package com.bradador.badminton.model;

/**
 * Reply of club request 8013 (delete a contact).
 */
public class DeleteContactResp {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
