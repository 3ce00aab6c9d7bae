// Stand-in for React Native (com.facebook.react:react-native; the served 0.20.1 lacks this API, and RN is a host program):
// only what the app and its React Native glue (libreacthotfix, activity/TrainRN) use. No JavaScript runs here.
// Owns the application's ReactInstanceManager, created on first use from the packages and bundle settings below.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = createReactInstanceManager();
        }
        return reactInstanceManager;
    }

    public boolean hasInstance() {
        return reactInstanceManager != null;
    }

    /** Destroys the instance manager; the next getReactInstanceManager() makes a new one. */
    public void clear() {
        if (reactInstanceManager != null) {
            reactInstanceManager.destroy();
            reactInstanceManager = null;
        }
    }

    protected ReactInstanceManager createReactInstanceManager() {
        return new ReactInstanceManager(application, getPackages(), getJSBundleFile(), getBundleAssetName(),
                getJSMainModuleName(), getUseDeveloperSupport());
    }

    protected final Application getApplication() {
        return application;
    }

    /** The bundle's entry module name on a development server. */
    protected String getJSMainModuleName() {
        return "index.android";
    }

    /** A bundle file on disk (e.g. a downloaded update); null means the bundle in the APK's assets. */
    protected String getJSBundleFile() {
        return null;
    }

    protected String getBundleAssetName() {
        return "index.android.bundle";
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
