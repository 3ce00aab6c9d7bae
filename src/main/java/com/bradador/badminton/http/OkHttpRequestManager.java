/*
 * Sends HTTP GET and JSON POST requests through one shared OkHttp client and hands each outcome to
 * an IRequestTCallBack on the Android main thread. The call method wraps the body in a header/body
 * envelope carrying a timestamp, the stored token and "from", and adds an X-Sn-Verify header
 * computed from the exact JSON text. Both get and call pass their request to addTCallBack, which
 * enqueues it asynchronously. After a successful response, a server_time value is read to
 * recompute timeValue, the server-minus-device clock offset that later POSTs add to snTime.
 */
package com.bradador.badminton.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bradador.badminton.activity.base.AppActivityManager;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.MD5;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.scoreboardV2.commons.utils.UserAgentUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpRequestManager implements IRequestManager {
    /**
     * One client is reused for every request, with 10-second connect and read timeouts.
     */
    private OkHttpClient okHttpClient;
    /**
     * Bound to the main looper because OkHttp runs enqueue callbacks on a background thread; every
     * listener call is posted through this handler.
     */
    private Handler handler;

    public final static MediaType TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Server-minus-device clock offset in milliseconds, kept as a string. It is null until the
     * first successful response, is written inside the posted runnables, and is read by call.
     */
    private String timeValue;

    public OkHttpRequestManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * JVM class initialization creates INSTANCE only once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final OkHttpRequestManager INSTANCE = new OkHttpRequestManager();
    }

    public static OkHttpRequestManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * get请求
     */
    public void get(String url, IRequestTCallBack requestCallBack) {
        addTCallBack(requestCallBack, String.class, new Request.Builder().url(url).get().build());
    }


    /**
     * post请求
     *
     * @param clazz           返回的class类型
     */
    public <T> void call(String url, Object bodyObj, Class<T> clazz, IRequestTCallBack requestCallBack) {

        // The expiry check only runs when a token is stored. Expire is compared in seconds and
        // triggers one hour early: with Expire 100000, the dialog appears once the current time
        // passes 96400 s. The request is still sent either way, and a non-numeric Expire is
        // printed and ignored.
        String tokenStr = SharedPreUtils.getInstance().getUserToken();
        if (!TextUtils.isEmpty(tokenStr)) {
            try {
                String expire = SharedPreUtils.getInstance().getSharedPreferences(AppActivityManager.getInstance().getCurrentActivity(), "Expire");
                if (!TextUtils.isEmpty(expire)) {
                    if (System.currentTimeMillis() / 1000 > Long.parseLong(expire) - 60 * 60) { // currentTimeStamp > expire-1hour
                        // token过期 重新登录
                        CustomUtils.tokenDialog();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //Header头部信息
        Map<String, Object> headInfoMap = new HashMap<>();
        Map<String, Object> headMap = new HashMap<>();
        long currentTimeMillis = System.currentTimeMillis();
        // Applies the stored offset when there is one. For example, device time 1000000 with
        // timeValue "2500" gives snTime 1002500. A null timeValue, or an offset below
        // Integer.MIN_VALUE, sends the raw device time instead.
        if (!TextUtils.isEmpty(timeValue) && NumberUtils.toLong(timeValue) > Integer.MIN_VALUE) {

            headMap.put("snTime", currentTimeMillis + Long.parseLong(timeValue));
        } else {
            headMap.put("snTime", currentTimeMillis);
        }

        // The token is put as read, even when it is empty.
        headMap.put("token", tokenStr);
        headMap.put("from", "android");

        // The request body is the JSON object {"header": headMap, "body": bodyObj}.
        headInfoMap.put("header", headMap);
        headInfoMap.put("body", bodyObj);
        String json = FastJsonUtil.toJson(headInfoMap);
        // X-Sn-Verify below is computed from this same json string, so any change to the sent body
        // must be made before this point.
        RequestBody requestBody = RequestBody.create(TYPE_JSON, json);

        addTCallBack(requestCallBack, clazz, new Request.Builder()
                .addHeader("User-Agent", getSystemInfo())
                .addHeader("X-Sn-Verify", MD5.getMD5(json.getBytes()))
                .url(url)
                .post(requestBody)
                .build());

        Log.d(OkHttpRequestManager.class.getSimpleName(), "okhttp call \nurl str ----->>" + url.toString() + "\nbody str ----->>" + bodyObj.toString());
    }

    private String getSystemInfo() {
        return UserAgentUtil.getUserAgent();
    }

    /**
     * Every outcome returns through the handler on the main thread. A network failure and a
     * non-2xx status both call onFailure. For String.class the raw text is delivered; any other
     * class is parsed, and a null parse result calls onFailure. Each successful delivery then
     * refreshes timeValue.
     */
    private <T> void addTCallBack(final IRequestTCallBack requestCallBack, final Class<T> clazz, Request request) {
        Log.d("test", "threadName = " + Thread.currentThread().getName() + " threadId = " + Thread.currentThread().getId());
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestCallBack.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {

                // isSuccessful is true only for codes 200–299. The response is closed here, on the
                // background thread, and the posted runnable uses only its message and the request
                // URL.
                if (!response.isSuccessful()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("test", "failed :threadName = " + Thread.currentThread().getName() + " threadId = " + Thread.currentThread().getId());
                            requestCallBack.onFailure(new IOException(response.message() + ",url=" + call.request().url().toString()));
                        }
                    });
                    response.close();
                    return;
                }
                Log.d("test", "success :threadName = " + Thread.currentThread().getName() + " threadId = " + Thread.currentThread().getId());

                // Compares by identity, so only exactly String.class takes the raw-text path.
                if (clazz == String.class) {
                    //传入String.class则将response的请求结果返回
                    final String json = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // onSuccess runs before the clock sync, so the listener still sees the
                            // previous timeValue.
                            requestCallBack.onSuccess(json);
                            try {
                                // A body that is not a JSON object, or one without a server_time
                                // key, throws JSONException, which the catch below prints;
                                // timeValue then stays unchanged, whereas the typed path below
                                // sets it to "0".
                                JSONObject jsonObject = new JSONObject(json);

                                String serverTimeStr = String.valueOf(jsonObject.get("server_time"));
                                long currentTimeMillis = System.currentTimeMillis();
                                if (!TextUtils.isEmpty(serverTimeStr)) {
                                    long serverTime = 0;
                                    // A 13-digit value is taken as milliseconds and anything else
                                    // as seconds. For example, 1234567890 becomes 1234567890000;
                                    // with a device time of 1234567885000 the offset is "5000".
                                    if (serverTimeStr.length() == 13) {
                                        serverTime = Long.parseLong(serverTimeStr);
                                    } else {
                                        serverTime = Long.parseLong(serverTimeStr) * 1000;
                                    }
                                    timeValue = "0";
                                    // A server_time of 0 leaves the offset at "0" instead of a
                                    // large negative number.
                                    if (serverTime != 0) {
                                        timeValue = String.valueOf(serverTime - currentTimeMillis);
                                    }

                                    // The offset is stored both in the field and through
                                    // SharedPreUtils.
                                    SharedPreUtils.getInstance().putServeTimeChange(timeValue);
                                } else {
                                    timeValue = "0";
                                }

                            } catch (JSONException | NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                    });
                    response.body().close();
                } else {
                    // Parsing happens on the background thread; a null result is turned into
                    // onFailure inside the runnable.
                    final T resp = FastJsonUtil.fromJson(response.body().string(), clazz);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (resp == null) {
                                requestCallBack.onFailure(new IOException("josn error data null"));
                            } else {
                                requestCallBack.onSuccess(resp);
                                String json = null;
                                try {
                                    // resp is serialized back to JSON to look for server_time, so
                                    // the field survives only if clazz maps it.
                                    json = FastJsonUtil.toJson(resp);
                                    JSONObject jsonObject = new JSONObject(json);
                                    Log.d(OkHttpRequestManager.class.getSimpleName(), "run: " + json);

                                    // Unlike the raw path, a missing key leaves the string empty,
                                    // which resets timeValue to "0".
                                    String serverTimeStr = "";
                                    if (jsonObject.has("server_time")) {
                                        serverTimeStr = String.valueOf(jsonObject.get("server_time"));
                                    }

                                    long currentTimeMillis = System.currentTimeMillis();
                                    if (!TextUtils.isEmpty(serverTimeStr)) {
                                        long serverTime = 0;
                                        if (serverTimeStr.length() == 13) {
                                            serverTime = Long.parseLong(serverTimeStr);
                                        } else {
                                            serverTime = Long.parseLong(serverTimeStr) * 1000;
                                        }
                                        timeValue = "0";
                                        if (serverTime != 0) {
                                            timeValue = String.valueOf(serverTime - currentTimeMillis);
                                        }

                                        SharedPreUtils.getInstance().putServeTimeChange(timeValue);
                                    } else {
                                        timeValue = "0";
                                    }

                                } catch (JSONException | NumberFormatException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });

                }
            }

        });
    }
}
