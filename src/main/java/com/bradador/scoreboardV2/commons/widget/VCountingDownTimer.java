package com.bradador.scoreboardV2.commons.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 倒计时控件: a text view that counts a time down to zero and shows it as mm:ss.
 * reset(int) takes minutes, reset(long) milliseconds; start/pause keep the time left, stop clears it.
 * Listeners get the time left on every tick and done() once it reaches zero.
 */
public class VCountingDownTimer extends TextView {

    public interface CountingDownListener {
        /** Every tick, with the time left; optional. */
        default void countMills(long mills) {
        }

        void done();
    }

    private static final long TICK_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CountingDownListener> listeners = new ArrayList<>();
    private long leftTime;
    private long endAt;
    private boolean countingDown;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!countingDown) {
                return;
            }
            leftTime = Math.max(0, endAt - SystemClock.elapsedRealtime());
            show();
            for (CountingDownListener l : new ArrayList<>(listeners)) {
                l.countMills(leftTime);
            }
            if (leftTime <= 0) {
                countingDown = false;
                for (CountingDownListener l : new ArrayList<>(listeners)) {
                    l.done();
                }
            } else {
                handler.postDelayed(this, Math.min(TICK_MS, leftTime));
            }
        }
    };

    public VCountingDownTimer(Context context) {
        super(context);
        show();
    }

    public VCountingDownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        show();
    }

    public VCountingDownTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        show();
    }

    public void addCountingDownListener(CountingDownListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Stops and sets the time left to the given minutes. */
    public void reset(int minutes) {
        reset(minutes * 60L * 1000L);
    }

    /** Stops and sets the time left to the given milliseconds. */
    public void reset(long millis) {
        handler.removeCallbacks(ticker);
        countingDown = false;
        leftTime = Math.max(0, millis);
        show();
    }

    /** Counts down from the time left; nothing happens when it is already zero or counting. */
    public void start() {
        if (countingDown || leftTime <= 0) {
            return;
        }
        countingDown = true;
        endAt = SystemClock.elapsedRealtime() + leftTime;
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, Math.min(TICK_MS, leftTime));
    }

    /** Stops counting and keeps the time left. */
    public void pause() {
        if (countingDown) {
            leftTime = Math.max(0, endAt - SystemClock.elapsedRealtime());
        }
        countingDown = false;
        handler.removeCallbacks(ticker);
        show();
    }

    /** Stops counting and clears the time left. */
    public void stop() {
        reset(0L);
    }

    public boolean isCountingDown() {
        return countingDown;
    }

    public long getLeftTime() {
        if (countingDown) {
            return Math.max(0, endAt - SystemClock.elapsedRealtime());
        }
        return leftTime;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    private void show() {
        long seconds = (leftTime + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
