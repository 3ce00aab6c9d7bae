// Stand-in for the unserved JsBridge library (com.github.lzyzsd:jsbridge): only the members this app calls.
// Sends a handler's answer back to the page's callback.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
