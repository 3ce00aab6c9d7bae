// Stand-in for the unserved JsBridge library (com.github.lzyzsd:jsbridge): only the members this app calls.
// Java side of a handler a page calls with WebViewJavascriptBridge.callHandler(name, data, callback).
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
