/*
 * Opens the ShareSDK one-key share panel with a title, text, image and link, and adjusts the
 * parameters for each platform just before the share is sent. Setup, callbacks and content are all
 * set on one OnekeyShare before show is called. Any exception during setup is shown as a Snackbar
 * on the activity's content view.
 */
package com.bradador.badminton.utils;

import android.app.Activity;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.google.android.material.snackbar.Snackbar;
import com.bradador.badminton.activity.base.BadmintonApp;
import com.bradador.min.R;

import java.util.HashMap;

/**
 * 一键分享
 */

public class WeChatShareUtils {
    /**
     * The activity both hosts the share panel and is the root for Snackbars; title, content,
     * pic_url and url go into the share content as given.
     */
    public static void wechatShare( final Activity context,String title,  String content, String pic_url,String url) {
        try {
            ShareSDK.initSDK(context);
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            // All three result callbacks are empty, so completion, error and cancel give the
            // caller no feedback.
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                }
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                }
                @Override
                public void onCancel(Platform platform, int i) {
                }
            });
            // Runs for the platform the user picked, so the parameters can differ by target before
            // they are sent.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams paramsToShare) {
                    //微信分享设置分享类型为4
                    if ("Wechat".equals(platform.getName())) {
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    }
                    if ("SinaWeibo".equals(platform.getName())) {//新浪微博分享字数为20以内
                        // A long Weibo text only triggers a warning; the share still goes ahead
                        // with the full text.
                        if(paramsToShare.getText().length()>20){
                            Snackbar.make(context.findViewById(android.R.id.content), "分享长度不能超过20个字", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    if ("QQ".equals(platform.getName())) {
                    } else {//点击了QQ以外的平台
                        Log.i("", "点击了QQ以外的平台");
                    }
                }
            });
            oks.setTitle(title);
            // The title link and the comment are set to empty strings rather than left unset.
            oks.setTitleUrl("");
            oks.setText(content);
            oks.setImageUrl(pic_url);
            oks.setComment("");
            oks.setUrl(url);
            // The site name comes from the app-wide instance's resources, not from the activity
            // that was passed in.
            oks.setSite(BadmintonApp.getInstance().getApplicationContext().getString(R.string.app_name));
            oks.setSiteUrl("http://app.example");
            oks.show(context);
        } catch (Exception e) {
            Snackbar.make(context.findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }
}
