/*
 * Local stand-in for the app's backend (not part of the app): the push host HT_PUSH_SERVER (prefix /htpush).
 *   /push/getPushService                 (APP_WEBSOCKET_URL) -> {code:1, status:0, message, data: ws-url, detail: ws-url}
 *                                        the push socket's address (also answered on APP_URL, prefix /app)
 *   /webservice/app/update/checkVersion.do  (XUpdate, GET ?versionCode&versionName&appKey) -> XUpdate's default
 *                                        result {Code:0, Msg, UpdateStatus 0 none|1 new|2 forced, VersionCode,
 *                                        VersionName, ModifyContent, DownloadUrl, ApkSize, ApkMd5}
 *   /webservice/push/xiaomi/deviceLogin.do  keeps the device's push registration
 * Releases are none until a test adds one with addRelease (and takes it back with removeRelease).
 */
package com.bradador.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class HtPushArea implements Area {
    public static final String PUSH_SERVICE = "/push/getPushService";
    public static final String CHECK_VERSION = "/webservice/app/update/checkVersion.do";
    public static final String XIAOMI_DEVICE_LOGIN = "/webservice/push/xiaomi/deviceLogin.do";

    /** A published build of the app. */
    public static final class Release {
        public final String appKey, versionName, notes, downloadUrl, md5;
        public final long versionCode, sizeKb;
        public final boolean forced;

        public Release(String appKey, long versionCode, String versionName, String notes, String downloadUrl,
                       long sizeKb, String md5, boolean forced) {
            this.appKey = appKey;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.notes = notes;
            this.downloadUrl = downloadUrl;
            this.sizeKb = sizeKb;
            this.md5 = md5;
            this.forced = forced;
        }
    }

    private final List<Release> releases = new ArrayList<>();
    private final List<JsonObject> devices = new ArrayList<>();

    @Override
    public void register(Routes routes, StandInServer server) {
        Routes.Handler push = c -> {
            String url = c.server().wsUrl();
            return Json.obj("code", 1, "status", 0, "message", "ok", "data", url, "detail", url);
        };
        routes.webservice(StandInServer.HTPUSH, PUSH_SERVICE, push);
        routes.webservice(StandInServer.APP, PUSH_SERVICE, push);
        routes.raw(StandInServer.HTPUSH, CHECK_VERSION, c -> Routes.Raw.json(checkVersion(c)));
        routes.webservice(StandInServer.HTPUSH, XIAOMI_DEVICE_LOGIN, this::deviceLogin);
    }

    public synchronized void addRelease(Release r) {
        releases.add(r);
    }

    public synchronized void removeRelease(Release r) {
        releases.remove(r);
    }

    private synchronized JsonObject checkVersion(Call c) {
        Long current = c.number("versionCode");
        String appKey = c.text("appKey");
        Release newest = null;
        for (Release r : releases) {
            if (appKey != null && r.appKey != null && !r.appKey.equals(appKey)) continue;
            if (newest == null || r.versionCode > newest.versionCode) newest = r;
        }
        if (newest == null || current == null || newest.versionCode <= current) {
            return Json.obj("Code", 0, "Msg", "", "UpdateStatus", 0,
                    "VersionCode", current == null ? 0 : current, "VersionName", Json.nz(c.text("versionName")));
        }
        return Json.obj("Code", 0, "Msg", "", "UpdateStatus", newest.forced ? 2 : 1,
                "VersionCode", newest.versionCode, "VersionName", newest.versionName,
                "ModifyContent", newest.notes, "DownloadUrl", newest.downloadUrl,
                "ApkSize", newest.sizeKb, "ApkMd5", newest.md5);
    }

    private synchronized JsonObject deviceLogin(Call c) {
        JsonObject d = c.body.deepCopy();
        Accounts.User u = c.user();
        if (u != null) d.addProperty("user_id", u.id);
        devices.add(d);
        return Json.obj("status", 0, "message", "ok", "detail", null);
    }
}
