// Stand-in for the unserved JsBridge library (com.github.lzyzsd:jsbridge): only the members this app calls.
// A WebView with a JS <-> Java bridge. When a page finishes loading it gets the library's JavaScript API,
// window.WebViewJavascriptBridge { init(handler), send(data, cb), registerHandler(name, fn), callHandler(name, data, cb) },
// and the 'WebViewJavascriptBridgeReady' document event. Calls from the page reach the Java handlers through
// addJavascriptInterface; a handler's CallBackFunction answer goes back to the page's callback. Java's send(data)
// goes to the handler the page gave init() (messages sent before the page is ready are queued).
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";
    private static final String JS_NAME = "__jsBridgeNative";
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1,queue=[],messageHandler=null;"
            + "function str(d){return d===undefined||d===null?null:(typeof d==='string'?d:JSON.stringify(d));}"
            + "function callHandler(name,data,cb){var id='';"
            + "if(typeof cb==='function'){id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;}"
            + "window." + JS_NAME + ".invoke(name||'',str(data),id);}"
            + "function dispatch(m){var h=m.handlerName?handlers[m.handlerName]:messageHandler;"
            + "if(h){try{h(m.data,function(){});}catch(e){console.log('WebViewJavascriptBridge: '+e);}}}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){if(messageHandler){throw new Error('WebViewJavascriptBridge.init called twice');}"
            + "messageHandler=h;var q=queue;queue=null;for(var i=0;i<q.length;i++){dispatch(q[i]);}},"
            + "send:function(data,cb){callHandler('',data,cb);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:callHandler,"
            + "_handleResponse:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);if(queue){queue.push(m);}else{dispatch(m);}}"
            + "};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private BridgeHandler defaultHandler;
    private List<String> startupMessages = new ArrayList<String>();

    public BridgeWebView(Context context) {
        super(context);
        setUp();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp();
    }

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    private void setUp() {
        // Page calls reach Java through this JavaScript interface, whereas the library has the
        // page load custom-scheme URLs, catches them in its WebViewClient's
        // shouldOverrideUrlLoading and then fetches the page's message queue.
        addJavascriptInterface(new NativeSide(), JS_NAME);
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (startupMessages == null) {
                    startupMessages = new ArrayList<String>();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The library loads its bridge script from an asset file at this point; this stub
                // evaluates the inline BRIDGE_JS string instead.
                evaluate(BRIDGE_JS);
                List<String> pending = startupMessages;
                startupMessages = null;
                if (pending != null) {
                    for (String message : pending) {
                        deliver(message);
                    }
                }
            }
        });
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Sends data to the page's init() handler. */
    public void send(String data) {
        String message;
        try {
            message = new JSONObject().put("data", data == null ? JSONObject.NULL : data).toString();
        } catch (org.json.JSONException e) {
            return;
        }
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            deliver(message);
        }
    }

    private void deliver(String message) {
        evaluate("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative(" + jsString(message) + ");");
    }

    private void evaluate(final String script) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    private static String jsString(String s) {
        return JSONObject.quote(s).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /** Called by the page's script (on the WebView's JavaBridge thread); public so the WebView can reflect on it. */
    public final class NativeSide {
        @JavascriptInterface
        public void invoke(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlerName == null || handlerName.length() == 0
                            ? defaultHandler : handlers.get(handlerName);
                    if (handler == null) {
                        Log.w(TAG, "no handler for \"" + handlerName + "\"");
                        return;
                    }
                    CallBackFunction function = new CallBackFunction() {
                        @Override
                        public void onCallBack(String response) {
                            if (callbackId == null || callbackId.length() == 0) {
                                return;
                            }
                            evaluate("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleResponse("
                                    + jsString(callbackId) + "," + (response == null ? "null" : jsString(response)) + ");");
                        }
                    };
                    handler.handler(data, function);
                }
            });
        }
    }
}
