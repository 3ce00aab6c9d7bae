/*
 * Typed callback that receives either a successful result or the Throwable that ended the request.
 */
package com.bradador.badminton.http;

public interface IRequestTCallBack<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable t);
}
