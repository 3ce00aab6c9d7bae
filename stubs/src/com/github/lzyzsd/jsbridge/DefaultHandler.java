// Stand-in for the unserved JsBridge library (com.github.lzyzsd:jsbridge): only the members this app calls.
// The handler for calls that name no handler: it answers with a fixed text, as the library's does.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
