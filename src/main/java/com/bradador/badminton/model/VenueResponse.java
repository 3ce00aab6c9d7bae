package com.bradador.badminton.model;

/**
 * The reply envelope of the venue API (trainings, courses, sign-ins): {"status":1,"msg":"...",
 * "data":...}; status 1 means success. Subclasses fix the type of data so Gson can read it.
 *
 * @param <T> the type of data
 */
public class VenueResponse<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
