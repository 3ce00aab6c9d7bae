/*
 * Returns the shared OkHttpRequestManager singleton as an IRequestManager.
 */
package com.bradador.badminton.http;

public class RequestFactory {

    public static IRequestManager getRequestManager() {
        return OkHttpRequestManager.getInstance();
    }
}
