package com.bradador.badminton.model;

/**
 * Reply of the hand-score submit (club event type 124): the same page of matches as GoingMatchResp.
 */
public class SubmitScoreResp {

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
