/*
 * Local stand-in for the app's backend (not part of the app): a refused request. A handler throws it and
 * the dispatcher turns it into the failure envelope of the route's layer ({code:0}, {status:1}, Ion
 * header.status ...). A Fail with token=true is "not logged in / token expired".
 */
package com.bradador.standin;

public class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final boolean token;

    public Fail(String message) {
        this(message, false);
    }

    private Fail(String message, boolean token) {
        super(message, null, false, false);
        this.token = token;
    }

    /** The token is missing, unknown, revoked or past its expiry. */
    public static Fail token() {
        return new Fail("登录已失效，请重新登录", true);
    }

    public static Fail missing(String field) {
        return new Fail("缺少参数: " + field);
    }
}
