package com.bradador.badminton.model;

/**
 * Reply of club event type 7062 (reopen sign-up).
 */
public class BackToSignResp {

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
