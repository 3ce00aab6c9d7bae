package com.bradador.badminton.model;

/**
 * A /webservice reply whose detail callers don't read (pause, resume, count-down and similar
 * commands): status 0 means success, otherwise message says why.
 */
public class SimpleApiResponse {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
