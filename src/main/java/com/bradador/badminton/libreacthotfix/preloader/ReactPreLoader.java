package com.bradador.badminton.libreacthotfix.preloader;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts a React Native component ahead of time and keeps its root view, so the screen that shows it
 * (SupetReactActivity) opens at once.
 */
public class ReactPreLoader {
    private static final Map<String, ReactRootView> CACHE = new HashMap<>();

    /**
     * Starts the component once; later calls for the same component keep the started view.
     */
    public static void init(Activity activity, String componentName, Bundle launchOptions) {
        if (CACHE.containsKey(componentName) || !(activity.getApplication() instanceof ReactApplication)) {
            return;
        }
        ReactRootView rootView = new ReactRootView(activity);
        rootView.startReactApplication(
                ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager(),
                componentName, launchOptions);
        CACHE.put(componentName, rootView);
    }

    /**
     * The preloaded view of the component, or null.
     */
    public static ReactRootView getRootView(String componentName) {
        return CACHE.get(componentName);
    }

    /**
     * Takes the component's view off its screen and forgets it.
     */
    public static void onDestroy(String componentName) {
        ReactRootView rootView = CACHE.remove(componentName);
        if (rootView == null) {
            return;
        }
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView.unmountReactApplication();
    }

    /**
     * Forgets every preloaded view.
     */
    public static void clear() {
        for (String componentName : CACHE.keySet().toArray(new String[0])) {
            onDestroy(componentName);
        }
    }
}
