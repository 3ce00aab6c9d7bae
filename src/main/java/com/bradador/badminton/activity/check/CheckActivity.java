/*
 * Drives the sign-in screen, a bundled HTML page in a bridged WebView that calls into Java through
 * three named handlers. getData, submitUsers and submitGroup each show a blocking progress dialog
 * and post signin_type 1 with origin_id and group_id from the launching intent to a server
 * endpoint. Each answers the page with the raw response, or with an empty string on failure. A
 * Handler also accepts responses as messages 21, 22 and 23, checks the server's code field, and
 * either forwards to a stored callback or toasts the message. progressDialog is shared, so
 * onDestroy can dismiss only the most recent dialog.
 */
package com.bradador.badminton.activity.check;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ToolbarUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//签到页面
public class CheckActivity extends BaseActivity {

    BridgeWebView webView;
    private MaterialDialog progressDialog;
    /**
     * 回调：从web获取数据，然后发送处理的数据给web。
     */
    private CallBackFunction function2 = null;
    private CallBackFunction function3 = null;
    /**
     * Targets of the Handler: function1 receives message 21, function2 receives 22 and function3
     * receives 23.
     */
    private CallBackFunction function1 = null;

    /**
     * The no-argument Handler binds to the thread that creates the activity, so the forwarded
     * callbacks and toasts run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 21:
                    //获取数据
                    String response = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Success means the code field is the string "1". For message 21 the
                        // re-serialised object goes to the page, so its text can differ from the
                        // raw response; messages 22 and 23 pass the raw string.
                        if (obj.getString("code").equals("1")) {
                            function1.onCallBack(obj.toString());
                        } else {
                            // Any other code shows the server's message as a short toast. Non-JSON
                            // text or a missing code or message field throws JSONException, which
                            // is printed, and nothing reaches the page.
                            Toast.makeText(CheckActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 22:
                    String response2 = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(response2);
                        if (obj.getString("code").equals("1")) {
                            function2.onCallBack(response2);
                        } else {
                            Toast.makeText(CheckActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 23:
                    String response3 = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(response3);
                        if (obj.getString("code").equals("1")) {
                            function3.onCallBack(response3);
                        } else {
                            Toast.makeText(CheckActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, which runs below; otherwise
        // Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        initTitle();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initTitle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("签到");
        toolbar.setTitleTextColor(Color.WHITE);
        ToolbarUtils.centerToolbarTitle(toolbar);
        // The navigation arrow just finishes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CheckActivity.this.finish();
            }
        });
    }

    private void initView() {
        webView = (BridgeWebView) findViewById(R.id.wv);
        // Mixed content mode exists only from API 21; compatibility mode lets some insecure
        // sub-resources load inside a secure page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // File URLs may not read other origins, while JavaScript and script-opened windows stay on
        // for the bridge page.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBlockNetworkLoads(false);
        // Messages the page sends without a handler name go to DefaultHandler.
        webView.setDefaultHandler(new DefaultHandler());

        /**
         * 从web侧触发获取数据
         */
        webView.registerHandler("getData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("111-------", "handler = submitFromWeb, data from web = " + data);
                getData(function);
            }
        });

        /**
         * 从web侧触发提交签到数据
         */
        webView.registerHandler("submitUsers", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("222------", "handler = submitFromWeb, data from web = " + data);
                try {
                    JSONObject jso = new JSONObject(data);
                    // The page sends JSON with a user_keys field, and only that field is parsed
                    // and passed on. Bad JSON, a missing key or an exception thrown inside
                    // submitUsers answers the page with an empty string.
                    submitUsers(FastJsonUtil.fromJson(jso.get("user_keys").toString(), Object.class), function);
                } catch (Exception e) {
                    function.onCallBack("");
                    e.printStackTrace();
                }
            }
        });

        /**
         * 从web侧触发提交全体打卡数据
         */
        webView.registerHandler("submitGroup", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("333------", "handler = submitFromWeb, data from web = " + data);
                try {
                    // The page's data is ignored; the request is built from the intent extras
                    // alone.
                    submitGroup(function);
                } catch (Exception e) {
                    function.onCallBack("");
                    e.printStackTrace();
                }
            }
        });
        // Loads the page from the APK assets, then sends a first message through the bridge.
        webView.loadUrl("file:///android_asset/check/Check.html");
        webView.send("hello");
    }

    private void getData(final CallBackFunction function) {
        // The dialog cannot be cancelled, so it stays until the request ends and dismisses it.
        // Each call overwrites progressDialog.
        progressDialog = new MaterialDialog.Builder(CheckActivity.this)
            .title(R.string.msg_loading)
            .cancelable(false)
            .content(R.string.msg_waiting)
            .progress(true, 0)
            .progressIndeterminateStyle(true)
            .show();
        Map mapParams = new HashMap();
        // All three requests carry signin_type 1 and the origin_id and group_id strings; a missing
        // extra is put as null.
        mapParams.put("signin_type", 1);
        mapParams.put("origin_id", getIntent().getStringExtra("origin_id"));
        mapParams.put("group_id", getIntent().getStringExtra("group_id"));
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.ORGNIZATION_URL + GlobalSystemUtils.GAME_SIGN_GROUP, mapParams, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                progressDialog.dismiss();
                // The raw response goes straight to the page without checking its code field,
                // unlike the Handler path.
                function.onCallBack(response);
            }

            @Override
            public void onFailure(final Throwable throwable) {
                progressDialog.dismiss();
                // An empty string tells the page the request failed.
                function.onCallBack("");
            }
        });
    }

    private void submitUsers(Object userskey, final CallBackFunction function) {
        progressDialog = new MaterialDialog.Builder(CheckActivity.this)
            .title(R.string.msg_loading)
            .cancelable(false)
            .content(R.string.msg_waiting)
            .progress(true, 0)
            .progressIndeterminateStyle(true)
            .show();
        Map mapParams = new HashMap();
        mapParams.put("signin_type", 1);
        mapParams.put("origin_id", getIntent().getStringExtra("origin_id"));
        mapParams.put("group_id", getIntent().getStringExtra("group_id"));
        // Adds the parsed user_keys and status 1. submitGroup instead sends status 2 without user
        // keys to a different endpoint.
        mapParams.put("user_keys", userskey);
        mapParams.put("status", 1);
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.ORGNIZATION_URL + GlobalSystemUtils.GAME_SIGN_RECORD, mapParams, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                progressDialog.dismiss();
                function.onCallBack(response);
            }

            @Override
            public void onFailure(final Throwable throwable) {
                progressDialog.dismiss();
                function.onCallBack("");
            }
        });
    }

    private void submitGroup(final CallBackFunction function) {
        progressDialog = new MaterialDialog.Builder(CheckActivity.this)
            .title(R.string.msg_loading)
            .cancelable(false)
            .content(R.string.msg_waiting)
            .progress(true, 0)
            .progressIndeterminateStyle(true)
            .show();
        Map mapParams = new HashMap();
        mapParams.put("signin_type", 1);
        mapParams.put("origin_id", getIntent().getStringExtra("origin_id"));
        mapParams.put("group_id", getIntent().getStringExtra("group_id"));
        // Status 2 and no user_keys, posted to the group record endpoint.
        mapParams.put("status", 2);
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.ORGNIZATION_URL + GlobalSystemUtils.GAME_SIGN_RECORD_GROUP, mapParams, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                progressDialog.dismiss();
                function.onCallBack(response);
            }

            @Override
            public void onFailure(final Throwable throwable) {
                progressDialog.dismiss();
                function.onCallBack("");
            }
        });
    }
}
