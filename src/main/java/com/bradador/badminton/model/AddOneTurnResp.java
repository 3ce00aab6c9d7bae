package com.bradador.badminton.model;

/**
 * Reply of club event type 7018 (add a round).
 */
public class AddOneTurnResp {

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
