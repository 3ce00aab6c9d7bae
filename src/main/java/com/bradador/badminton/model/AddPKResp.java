package com.bradador.badminton.model;

/**
 * Reply of club event type 135 (add a match).
 */
public class AddPKResp {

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
