package com.bradador.badminton.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Elapsed-time clock shown as text, "mm:ss" (or "h:mm:ss" past an hour).
 * <ul>
 * <li>{@link #start()} runs the clock on from the time already counted;</li>
 * <li>{@link #pause()} halts it and keeps that time, so a later start resumes;</li>
 * <li>{@link #stop()} halts it and forgets the time (the text stays until {@link #resetText()}),
 * so a later start counts from zero;</li>
 * <li>{@link #resetBaseTimer()} sets the counted time back to zero (shown at once).</li>
 * </ul>
 */
public class LEDView extends AppCompatTextView {

    private static final String ZERO_TEXT = "00:00";

    /** Time counted before the current run, in ms. */
    private long mElapsedBefore;
    /** elapsedRealtime() at which the current run started; valid while counting. */
    private long mRunStart;
    private boolean mCounting;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (!mCounting) return;
            long elapsed = currentElapsed();
            showTime(elapsed);
            // Next tick on the next whole second of counted time.
            postDelayed(this, 1000 - (elapsed % 1000));
        }
    };

    public LEDView(Context context) {
        this(context, null);
    }

    public LEDView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LEDView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        if (getGravity() == (Gravity.TOP | Gravity.START)) {
            setGravity(Gravity.CENTER);
        }
        setText(ZERO_TEXT);
    }

    private long currentElapsed() {
        return mElapsedBefore + (mCounting ? SystemClock.elapsedRealtime() - mRunStart : 0);
    }

    private void showTime(long elapsedMs) {
        long totalSeconds = elapsedMs / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
        } else {
            setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
        }
    }

    public void start() {
        if (mCounting) return;
        mCounting = true;
        mRunStart = SystemClock.elapsedRealtime();
        removeCallbacks(mTicker);
        mTicker.run();
    }

    public void pause() {
        if (!mCounting) return;
        mElapsedBefore = currentElapsed();
        mCounting = false;
        removeCallbacks(mTicker);
        showTime(mElapsedBefore);
    }

    public void stop() {
        mCounting = false;
        mElapsedBefore = 0;
        removeCallbacks(mTicker);
    }

    public boolean isCounting() {
        return mCounting;
    }

    public void resetBaseTimer() {
        mElapsedBefore = 0;
        mRunStart = SystemClock.elapsedRealtime();
        showTime(0);
        if (mCounting) {
            removeCallbacks(mTicker);
            postDelayed(mTicker, 1000);
        }
    }

    public void resetText() {
        setText(ZERO_TEXT);
    }

    public void setTextSizeUsingDp(float dp) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public void setTextSizeUsingSp(float sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** Converts {@code sp} to pixels with the display's font scale and sets that pixel size. */
    public void setTextSizeUsingSp2Px(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /** Sets the digits' color (same as setTextColor). */
    public void setTextColot(int color) {
        setTextColor(color);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTicker);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCounting) {
            removeCallbacks(mTicker);
            mTicker.run();
        }
    }
}
