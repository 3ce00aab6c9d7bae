package com.bradador.badminton.model;

/**
 * The common reply of the club write requests (join, refuse, edit, add judge, notices...): code 1
 * means success; message is shown to the user either way.
 */
public class CommomResp {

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
