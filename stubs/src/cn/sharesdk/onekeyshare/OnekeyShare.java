// Stand-in for the unserved ShareSDK OnekeyShare (cn.sharesdk.onekeyshare): only the members this app calls.
// No share platform is bundled: show() shows no platform list and reports the share as cancelled to the callback
// (on the main thread, as the real SDK does).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    /** ShareSDK's action code for a share. */
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener callback;
    private String title;
    private String text;
    private String url;

    public OnekeyShare() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Kept for the platform a user would pick; none is offered here, so it is never called. */
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "stand-in: no share platform available for \"" + title + "\" " + url + " (" + text + ")");
        final PlatformActionListener listener = callback;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(NONE, ACTION_SHARE);
            }
        });
    }

    private static final Platform NONE = new Platform() {
        @Override
        public String getName() {
            return "None";
        }
    };
}
