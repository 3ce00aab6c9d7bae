package com.bradador.badminton.activity.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity that was created last (BaseActivity and BaseLoginActivity register
 * themselves), so code without a screen of its own (OkHttpRequestManager, UserAgentUtil,
 * CustomUtils.tokenDialog) can reach the current one. Only a weak reference is kept, so a
 * finished activity can be collected; getCurrentActivity() then returns null.
 */
public class AppActivityManager {

    private static final AppActivityManager INSTANCE = new AppActivityManager();

    private WeakReference<Activity> currentActivity;

    private AppActivityManager() {
    }

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<Activity>(activity);
    }

    /**
     * The last registered activity, or null when none was registered or it is gone.
     */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
