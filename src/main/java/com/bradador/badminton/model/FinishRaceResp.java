package com.bradador.badminton.model;

/**
 * Reply of the finish-event request.
 */
public class FinishRaceResp {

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
