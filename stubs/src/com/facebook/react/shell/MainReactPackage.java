// Stand-in for React Native (com.facebook.react:react-native; the served 0.20.1 lacks this API, and RN is a host program):
// only what the app and its React Native glue (libreacthotfix, activity/TrainRN) use. No JavaScript runs here.
// React Native's core package; its modules and views live in the JS runtime, which is not bundled.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class MainReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
