package com.bradador.scoreboardV2.commons.widget;

import android.view.View;

/**
 * Wraps another click listener and drops clicks that come within {@link #MIN_INTERVAL_MS} of the
 * last one passed on, so a double tap does not send the same action twice (twin of TouchProxy).
 */
public class ClickProxy implements View.OnClickListener {

    public static final long MIN_INTERVAL_MS = 500;

    private long lastClickMs = 0;

    private View.OnClickListener origin;

    public ClickProxy(View.OnClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (origin != null && now - lastClickMs >= MIN_INTERVAL_MS) {
            lastClickMs = now;
            origin.onClick(v);
        }
    }
}
