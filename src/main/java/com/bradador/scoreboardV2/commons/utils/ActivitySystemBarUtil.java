/*
 * Hides or colors the Android system bars of an activity or dialog window. Both hideAll overloads
 * return on null and share hideAllCommon, whose work depends on the API level. titleBarColorNormal
 * and titleBarColorInLogin each pick one color resource for titleBarColor.
 */
package com.bradador.scoreboardV2.commons.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.bradador.min.R;

public class ActivitySystemBarUtil {
    /**
     * These flags hide the status and navigation bars and lay content out behind them.
     * IMMERSIVE_STICKY lets a swipe reveal the bars only briefly, and LAYOUT_STABLE keeps the
     * insets fixed while the bars toggle.
     */
    public final static int VISIBILITY = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LOW_PROFILE;

    public static void hideAll(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        hideAllCommon(window);
    }
    public static void hideAll(Dialog dialog) {
        if (dialog == null) return;
        Window window = dialog.getWindow();
        hideAllCommon(window);
    }
    /**
     * Below JELLY_BEAN nothing changes. From JELLY_BEAN up to LOLLIPOP only the status bar is
     * hidden. From LOLLIPOP on, the full flag set is applied and both bars are made translucent
     * and transparent.
     */
    private static void hideAllCommon(final Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // 沉浸式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 底部虚拟键
                window.getDecorView().setSystemUiVisibility(VISIBILITY);
                // 系统栏显示后重新隐藏
                window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Reapplies the flags on every visibility change, so bars the system
                        // brings back are hidden again.
                        window.getDecorView().setSystemUiVisibility(VISIBILITY);
                    }
                });
                // 顶部状态栏 与 底部虚拟导航 栏 沉浸式
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 透明
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            } else {
                // 隐藏状态栏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    public static void titleBarColorNormal(Activity activity) {
        titleBarColor(activity, R.color.blue_3a);
    }
    public static void titleBarColorInLogin(Activity activity) {
        titleBarColor(activity, R.color.white_ef);
    }
    /**
     * A resource id of 0 gives a transparent status bar instead of a color lookup. The navigation
     * bar is always set transparent, and below LOLLIPOP the window is left unchanged.
     */
    private static void titleBarColor(Activity activity, @ColorRes int r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(r==0? Color.TRANSPARENT: ContextCompat.getColor(activity, r));
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }
}
