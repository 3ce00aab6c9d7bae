package com.bradador.badminton.libreacthotfix.preloader;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactRootView;

/**
 * A React Native screen that shows its component's preloaded view: lazy() preloads it (ReactPreLoader.init)
 * before the screen is built, and the screen takes that view instead of starting a new one.
 */
public abstract class SupetReactActivity extends ReactActivity {

    /**
     * Preloads this screen's component; called first thing in onCreate.
     */
    public abstract void lazy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lazy();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ReactRootView createRootView() {
        ReactRootView rootView = ReactPreLoader.getRootView(getMainComponentName());
        return rootView != null ? rootView : super.createRootView();
    }
}
