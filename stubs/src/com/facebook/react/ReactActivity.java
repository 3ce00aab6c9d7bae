// Stand-in for React Native (com.facebook.react:react-native; the served 0.20.1 lacks this API, and RN is a host program):
// only what the app and its React Native glue (libreacthotfix, activity/TrainRN) use. No JavaScript runs here.
// An activity showing one JS component: onCreate starts getMainComponentName() in the root view from createRootView()
// (unless that view is already started, e.g. preloaded) with getLaunchOptions(), and shows it.
package com.facebook.react;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ReactActivity extends AppCompatActivity {
    private ReactRootView reactRootView;

    /** The registered JS component this activity shows. */
    protected String getMainComponentName() {
        return null;
    }

    /** Initial properties for the component; by default the launching intent's extras. */
    protected Bundle getLaunchOptions() {
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(this);
    }

    protected ReactNativeHost getReactNativeHost() {
        return getApplication() instanceof ReactApplication
                ? ((ReactApplication) getApplication()).getReactNativeHost() : null;
    }

    protected final ReactInstanceManager getReactInstanceManager() {
        ReactNativeHost host = getReactNativeHost();
        return host != null ? host.getReactInstanceManager() : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactRootView = createRootView();
        if (!reactRootView.isStarted()) {
            reactRootView.startReactApplication(getReactInstanceManager(), getMainComponentName(), getLaunchOptions());
        }
        if (reactRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) reactRootView.getParent()).removeView(reactRootView);
        }
        setContentView(reactRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onHostResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReactNativeHost host = getReactNativeHost();
        if (host != null && host.hasInstance()) {
            host.getReactInstanceManager().onHostPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReactNativeHost host = getReactNativeHost();
        if (host != null && host.hasInstance()) {
            host.getReactInstanceManager().onHostDestroy(this);
        }
    }
}
