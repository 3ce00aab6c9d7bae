/*
 * Draws a donut whose arcs follow the values given to setDatas and take their colors from
 * setColorList by the same index, with the title and the sum of the positive values at its centre.
 * The setters only store their input and do not redraw. startDraw runs an 800 ms decelerating
 * animation that moves mProgress from 0 to 1 and invalidates on each frame, and onDraw cuts the
 * arcs off at that fraction of the circle. Since mProgress starts at 1, a plain redraw before any
 * animation shows the full ring.
 */
package com.bradador.badminton.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart of the account-book report: one arc per amount, sized by its share of the total and
 * colored with the matching entry of the color list ("#RRGGBB" strings). The title and the total
 * are written in the middle. {@link #startDraw()} sweeps the ring in.
 */
public class SelfStatistics extends View {

    /**
     * Fills the whole ring when the positive values sum to zero or less, which includes an empty
     * list.
     */
    private static final int EMPTY_COLOR = Color.parseColor("#E5E5E5");

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTotalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    private List<Float> mDatas = new ArrayList<>();
    private List<String> mColors = new ArrayList<>();
    private String mTitleName = "";
    /** 0..1: how much of the ring is drawn. */
    private float mProgress = 1f;
    private ValueAnimator mAnimator;

    public SelfStatistics(Context context) {
        this(context, null);
    }

    public SelfStatistics(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfStatistics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setColor(Color.parseColor("#666666"));
        mTitlePaint.setTextSize(13 * density);
        mTotalPaint.setTextAlign(Paint.Align.CENTER);
        mTotalPaint.setColor(Color.parseColor("#333333"));
        mTotalPaint.setTextSize(16 * density);
        mTotalPaint.setFakeBoldText(true);
    }

    public void setColorList(List<String> colors) {
        // Null inputs become an empty list or an empty title, so onDraw never meets a null list or
        // title.
        mColors = colors == null ? new ArrayList<String>() : colors;
    }

    public void setDatas(List<Float> datas) {
        mDatas = datas == null ? new ArrayList<Float>() : datas;
    }

    public void setTitleName(String titleName) {
        mTitleName = titleName == null ? "" : titleName;
    }

    /** Redraws with the current data, sweeping the ring from 0 to full. */
    public void startDraw() {
        // Cancelling the previous animator first keeps two animations from writing mProgress at
        // once.
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(800);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Null, zero and negative entries are left out, so they take no share of the ring.
     */
    private float total() {
        float sum = 0;
        for (Float f : mDatas) {
            if (f != null && f > 0) sum += f;
        }
        return sum;
    }

    /**
     * The color index follows the data index, so a skipped value still uses up its color. A
     * missing, malformed or null entry falls back to grey because the exception from parseColor is
     * caught.
     */
    private int colorAt(int i) {
        if (i < mColors.size()) {
            try {
                return Color.parseColor(mColors.get(i));
            } catch (RuntimeException ignored) {
                // falls through to the grey below
            }
        }
        return Color.GRAY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the smaller padded side. For example, a 200 px square gives a 25 px stroke
        // and an 87.5 px radius measured to the stroke's middle, so the outer edge touches the
        // padding.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        float stroke = size / 8f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f - stroke / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mArcPaint.setStrokeWidth(stroke);

        float total = total();
        if (total <= 0) {
            mArcPaint.setColor(EMPTY_COLOR);
            canvas.drawArc(mOval, 0, 360, false, mArcPaint);
        } else {
            // Example: values 30 and 10 sum to 40. At progress 0.5 the limit is 180°, so the first
            // arc, starting at 12 o'clock, is cut from 270° to 180° and the loop stops. At
            // progress 1 the arcs sweep 270° and 90°.
            float limit = 360f * mProgress;
            float start = -90f;
            float drawn = 0f;
            for (int i = 0; i < mDatas.size() && drawn < limit; i++) {
                Float value = mDatas.get(i);
                if (value == null || value <= 0) continue;
                float sweep = Math.min(360f * value / total, limit - drawn);
                mArcPaint.setColor(colorAt(i));
                canvas.drawArc(mOval, start + drawn, sweep, false, mArcPaint);
                drawn += sweep;
            }
        }

        // Going through the float's decimal string drops a trailing ".0", so 40.0 shows as "40"
        // and 12.5 as "12.5".
        String totalText = new BigDecimal(Float.toString(total)).stripTrailingZeros().toPlainString();
        // The title's descent ends 2 px above the centre and the total's ascent begins 2 px below
        // it, so the two lines stack around the middle.
        canvas.drawText(mTitleName, cx, cy - mTitlePaint.descent() - 2, mTitlePaint);
        canvas.drawText(totalText, cx, cy - mTotalPaint.ascent() + 2, mTotalPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the animator from invalidating the view after it leaves the
        // window.
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
