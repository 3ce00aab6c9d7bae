// Stand-in for React Native (com.facebook.react:react-native; the served 0.20.1 lacks this API, and RN is a host program):
// only what the app and its React Native glue (libreacthotfix, activity/TrainRN) use. No JavaScript runs here.
// Holds the packages and bundle location; creating the context makes the packages' native modules (there is no JS
// engine to hand them to) and tracks the activity in front.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final String jsBundleFile;
    private final String bundleAssetName;
    private final String jsMainModuleName;
    private final boolean useDeveloperSupport;
    private final List<NativeModule> nativeModules = new ArrayList<NativeModule>();
    private ReactApplicationContext reactContext;
    private Activity currentActivity;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile,
                         String bundleAssetName, String jsMainModuleName, boolean useDeveloperSupport) {
        this.application = application;
        this.packages = packages == null ? Collections.<ReactPackage>emptyList() : new ArrayList<ReactPackage>(packages);
        this.jsBundleFile = jsBundleFile;
        this.bundleAssetName = bundleAssetName;
        this.jsMainModuleName = jsMainModuleName;
        this.useDeveloperSupport = useDeveloperSupport;
    }

    public void createReactContextInBackground() {
        if (reactContext != null) {
            return;
        }
        reactContext = new ReactApplicationContext(application);
        for (ReactPackage p : packages) {
            List<NativeModule> modules = p.createNativeModules(reactContext);
            if (modules != null) {
                nativeModules.addAll(modules);
            }
        }
        if (currentActivity != null) {
            reactContext.onHostResume(currentActivity);
        }
    }

    public boolean hasStartedCreatingInitialContext() {
        return reactContext != null;
    }

    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        if (reactContext != null) {
            reactContext.onHostResume(activity);
        }
    }

    public void onHostPause() {
        if (reactContext != null) {
            reactContext.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            if (reactContext != null) {
                reactContext.onHostDestroy();
            }
        }
    }

    public void destroy() {
        if (reactContext != null) {
            reactContext.onHostDestroy();
        }
        reactContext = null;
        nativeModules.clear();
        currentActivity = null;
    }

    /** Where the JS bundle would be loaded from (for display). */
    String describeBundle() {
        if (useDeveloperSupport) {
            return "dev server: " + jsMainModuleName;
        }
        return jsBundleFile != null ? jsBundleFile : "assets://" + bundleAssetName;
    }

    int nativeModuleCount() {
        return nativeModules.size();
    }
}
