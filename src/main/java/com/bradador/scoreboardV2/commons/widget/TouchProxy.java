/*
 * Wraps another touch listener and hands each touch event and its view straight to it, returning
 * that listener's own result.
 */
package com.bradador.scoreboardV2.commons.widget;

import android.view.MotionEvent;
import android.view.View;

public class TouchProxy implements View.OnTouchListener {

    private long lastClickMs = 0;

    private View.OnTouchListener origin;

    public TouchProxy(View.OnTouchListener origin) {
        this.origin = origin;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return origin.onTouch(v, event);
    }
}
