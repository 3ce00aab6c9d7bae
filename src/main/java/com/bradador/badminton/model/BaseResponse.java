package com.bradador.badminton.model;

/**
 * The reply envelope of the /webservice API: {"status":0,"message":"...","detail":...}. status 0
 * means success; any other value is an error described by message. Subclasses fix the type of
 * detail, e.g. RaceResponse extends BaseResponse&lt;List&lt;Race&gt;&gt;, so Gson can read it.
 *
 * @param <T> the type of detail
 */
public class BaseResponse<T> {

    private int status;
    private String message;
    private T detail;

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

    public T getDetail() {
        return detail;
    }

    public void setDetail(T detail) {
        this.detail = detail;
    }
}
