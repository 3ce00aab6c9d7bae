// Stand-in for the unserved XHttp2 library (com.github.xuexiangjys:XHttp2, JitPack): only the members this app calls,
// plus getBaseUrl(), which the XUpdate stand-in uses to resolve relative update URLs.
package com.xuexiang.xhttp2;

import android.app.Application;

public class XHttpSDK {
    private static String baseUrl = "";

    private XHttpSDK() {
    }

    /** Nothing to set up: the app's own code makes the requests. */
    public static void init(Application app) {
    }

    public static void setBaseUrl(String url) {
        baseUrl = url == null ? "" : url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
