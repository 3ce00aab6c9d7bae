package com.bradador.badminton.model;

/**
 * The reply envelope of the club API when it carries data: {"code":1,"message":"...","data":...}
 * (code and message as in CommomResp). Subclasses fix the type of data, e.g. ClubDetailRep extends
 * CodeDataResponse&lt;ClubDetailRep.DataBean&gt;, so Gson can read it.
 *
 * @param <T> the type of data
 */
public class CodeDataResponse<T> extends CommomResp {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
