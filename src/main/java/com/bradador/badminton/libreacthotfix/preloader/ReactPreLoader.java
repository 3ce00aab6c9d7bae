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
     * Starts the component once; a later call without options keeps the started view, one with options
     * restarts it with them.
     */
    public static void init(Activity activity, String componentName, Bundle launchOptions) {
        if (!(activity.getApplication() instanceof ReactApplication)) {
            return;
        }
        ReactRootView cached = CACHE.get(componentName);
        if (cached != null && launchOptions == null) {
            return;
        }
        // A screen that brings its own options (TrainRNActivity's token, user, module) restarts the
        // preloaded view with them, so the component gets what the screen was started with.
        ReactRootView rootView = cached != null ? cached : new ReactRootView(activity);
        if (cached != null) {
            rootView.unmountReactApplication();
        }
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
