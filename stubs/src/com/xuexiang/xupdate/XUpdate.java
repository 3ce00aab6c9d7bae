// Stand-in for the unserved XUpdate library (com.github.xuexiangjys:XUpdate, JitPack): only the members this app calls.
// Global settings (debug, Wi-Fi only, GET, auto mode, common query parameters, the app's IUpdateHttpService) and
// newBuild(context) for one check. The check GETs the update URL with the common parameters and reads XUpdate's
// default answer {Code, Msg, UpdateStatus 0 none|1 new|2 forced, VersionName, ModifyContent, DownloadUrl, ...}.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.LinkedHashMap;
import java.util.Map;

public class XUpdate {
    static final String TAG = "XUpdate";
    private static final XUpdate INSTANCE = new XUpdate();

    boolean debug;
    boolean wifiOnly = true;
    boolean autoMode;
    final Map<String, Object> params = new LinkedHashMap<String, Object>();
    IUpdateHttpService httpService;
    Application application;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    /** The check is always a GET here (the only way the app asks); false is logged and ignored. */
    public XUpdate isGet(boolean isGet) {
        if (!isGet) {
            Log.w(TAG, "stand-in: update checks are always GET requests");
        }
        return this;
    }

    /** With auto mode the offer dialog is skipped and the download page opens straight away. */
    public XUpdate isAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        httpService = service;
        return this;
    }

    public void init(Application application) {
        this.application = application;
    }

    static void log(String message) {
        if (INSTANCE.debug) {
            Log.d(TAG, message);
        }
    }
}
