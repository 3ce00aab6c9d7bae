// Stand-in for the unserved XUpdate library (com.github.xuexiangjys:XUpdate, JitPack): only the members this app calls.
// One update check: skipped off Wi-Fi when XUpdate is Wi-Fi only; otherwise the update URL (relative ones are resolved
// against XHttpSDK's base URL) is asked through the app's IUpdateHttpService. A newer version is offered in a dialog
// (no "later" button when forced) whose "更新" opens the download URL in the browser.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;

public class UpdateManager {

    private UpdateManager() {
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public void update() {
            final XUpdate config = XUpdate.get();
            if (config.httpService == null || updateUrl == null) {
                Log.w(XUpdate.TAG, "update check skipped: no IUpdateHttpService or no update URL");
                return;
            }
            // Off Wi-Fi the check just ends here, with no failure reported to the app, unlike
            // XUpdate, which sends a no-Wi-Fi error to its failure listener.
            if (config.wifiOnly && !onWifi(context)) {
                XUpdate.log("update check skipped: not on Wi-Fi");
                return;
            }
            String url = updateUrl;
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                String base = XHttpSDK.getBaseUrl();
                if (base.endsWith("/") && url.startsWith("/")) {
                    url = base + url.substring(1);
                } else if (!base.endsWith("/") && !url.startsWith("/") && base.length() > 0) {
                    url = base + "/" + url;
                } else {
                    url = base + url;
                }
            }
            XUpdate.log("checking " + url + " " + config.params);
            final Handler main = new Handler(Looper.getMainLooper());
            config.httpService.asyncGet(url, new LinkedHashMap<String, Object>(config.params), new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(final String result) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            handle(result, config.autoMode);
                        }
                    });
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed request is only logged, unlike XUpdate, which passes the error to
                    // the app's update failure listener.
                    Log.w(XUpdate.TAG, "update check failed", throwable);
                }
            });
        }

        private void handle(String result, boolean autoMode) {
            JSONObject json;
            try {
                json = new JSONObject(result);
            } catch (JSONException | NullPointerException e) {
                Log.w(XUpdate.TAG, "update check: unreadable answer " + result);
                return;
            }
            if (json.optInt("Code", -1) != 0) {
                Log.w(XUpdate.TAG, "update check: " + json.optString("Msg"));
                return;
            }
            int status = json.optInt("UpdateStatus", 0);
            final String downloadUrl = json.optString("DownloadUrl", "");
            if (status == 0 || downloadUrl.length() == 0) {
                XUpdate.log("no new version");
                return;
            }
            if (autoMode || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                if (autoMode) {
                    openDownload(downloadUrl);
                } else {
                    Log.i(XUpdate.TAG, "new version " + json.optString("VersionName") + " at " + downloadUrl);
                }
                return;
            }
            String message = json.optString("ModifyContent", "");
            long sizeKb = json.optLong("ApkSize", 0);
            if (sizeKb > 0) {
                message = message + "\n\n" + String.format("%.1f MB", sizeKb / 1024f);
            }
            // A plain AlertDialog with no option to ignore this version, unlike XUpdate's own
            // update dialog.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + json.optString("VersionName", ""))
                    .setMessage(message)
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            openDownload(downloadUrl);
                        }
                    });
            if (status == 2) {
                dialog.setCancelable(false);
            } else {
                dialog.setNegativeButton("以后再说", null);
            }
            dialog.show();
        }

        /**
         * The download URL is handed to another app through ACTION_VIEW, unlike XUpdate, which
         * downloads the APK itself and then starts the install.
         */
        private void openDownload(String downloadUrl) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (RuntimeException e) {
                Log.w(XUpdate.TAG, "cannot open " + downloadUrl, e);
            }
        }

        private static boolean onWifi(Context context) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
            } catch (SecurityException e) {
                return false;
            }
        }
    }
}
