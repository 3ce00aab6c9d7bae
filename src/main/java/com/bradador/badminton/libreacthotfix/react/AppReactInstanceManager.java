/*
 * Holds one lazily created ReactNativeHost for the process. It turns on React Native developer
 * support whenever AppUtils.isDebug() returns true and registers only MainReactPackage.
 */
package com.bradador.badminton.libreacthotfix.react;

import android.app.Application;

import com.bradador.badminton.utils.AppUtils;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.Arrays;
import java.util.List;

/**
 * The application's one ReactNativeHost (BadmintonApp.getReactNativeHost).
 */
public class AppReactInstanceManager extends ReactNativeHost {
    private static AppReactInstanceManager instance;

    private AppReactInstanceManager(Application application) {
        super(application);
    }

    /**
     * synchronized stops two threads from creating two hosts. Once instance exists, the
     * Application passed on later calls is ignored.
     */
    public static synchronized AppReactInstanceManager getInstance(Application application) {
        if (instance == null) {
            instance = new AppReactInstanceManager(application);
        }
        return instance;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return AppUtils.isDebug();
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // Any other native package has to be added to this list before JS can reach it.
        return Arrays.<ReactPackage>asList(new MainReactPackage());
    }
}
