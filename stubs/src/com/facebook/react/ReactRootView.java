// Stand-in for React Native (com.facebook.react:react-native; the served 0.20.1 lacks this API, and RN is a host program):
// only what the app and its React Native glue (libreacthotfix, activity/TrainRN) use. No JavaScript runs here.
// Where a JS component would be drawn. Without a JS runtime, starting an application shows a plain page naming the
// component, its launch options and the bundle it would run.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.TreeSet;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private String jsModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle launchOptions) {
        this.reactInstanceManager = reactInstanceManager;
        this.jsModuleName = moduleName;
        if (reactInstanceManager != null && !reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground();
        }
        removeAllViews();
        StringBuilder text = new StringBuilder();
        text.append("React Native: ").append(moduleName).append('\n');
        text.append("(the React Native runtime is not part of this build)\n\n");
        if (reactInstanceManager != null) {
            text.append("bundle: ").append(reactInstanceManager.describeBundle()).append('\n');
            text.append("native modules: ").append(reactInstanceManager.nativeModuleCount()).append('\n');
        }
        text.append("launch options:");
        if (launchOptions == null || launchOptions.isEmpty()) {
            text.append(" none");
        } else {
            for (String key : new TreeSet<String>(launchOptions.keySet())) {
                text.append("\n  ").append(key).append(" = ").append(launchOptions.get(key));
            }
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.START);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(view);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void unmountReactApplication() {
        removeAllViews();
        reactInstanceManager = null;
    }

    public String getJSModuleName() {
        return jsModuleName;
    }

    boolean isStarted() {
        return reactInstanceManager != null || getChildCount() > 0;
    }
}
