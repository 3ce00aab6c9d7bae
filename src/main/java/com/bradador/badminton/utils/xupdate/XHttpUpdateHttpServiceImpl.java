package com.bradador.badminton.utils.xupdate;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * XUpdate's network side (BadmintonApp sets it with setIUpdateHttpService): the version check, a
 * GET of the update URL (HT_PUSH_SERVER + HT_PUSH_APP_UPDATE_CHECK_VERSION) with XUpdate's
 * parameters (versionCode, versionName, appKey) as the query, done with OkHttp.
 */
public class XHttpUpdateHttpServiceImpl implements IUpdateHttpService {

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * GETs url with params as the query string; the reply's text goes to onSuccess, a network
     * failure or an HTTP error status to onError (on OkHttp's thread).
     */
    @Override
    public void asyncGet(String url, Map<String, Object> params, final Callback callBack) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            callBack.onError(new IllegalArgumentException("bad update url: " + url));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        callBack.onError(new IOException("update check failed: HTTP " + response.code()));
                        return;
                    }
                    callBack.onSuccess(response.body() == null ? "" : response.body().string());
                } catch (IOException e) {
                    callBack.onError(e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
