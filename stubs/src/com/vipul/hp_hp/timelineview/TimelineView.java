// Stand-in for the unserved Timeline-View library (com.github.vipulasri:timelineview): only the members this app calls,
// plus initLine(int), which the app's row holder (built with the view type) uses to shape the line.
// A vertical timeline segment: a round marker in the middle with a line above it (not on the first row) and below it
// (not on the last row).
package com.vipul.hp_hp.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class TimelineView extends View {
    private static final int NORMAL = 0;
    private static final int BEGIN = 1;
    private static final int END = 2;
    private static final int ONLYONE = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineType = NORMAL;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF9E9E9E);
        paint.setStrokeWidth(dp(2));
    }

    /** The row's line type: only one row, the first, the last, or one in between. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return ONLYONE;
        } else if (position == 0) {
            return BEGIN;
        } else if (position == totalSize - 1) {
            return END;
        }
        return NORMAL;
    }

    /** Takes a type from getTimeLineViewType. */
    public void initLine(int viewType) {
        lineType = viewType;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = dp(24);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = Math.min(dp(8), Math.min(getWidth(), getHeight()) / 2f);
        if (lineType == NORMAL || lineType == END) {
            canvas.drawLine(cx, 0, cx, cy - r, paint);
        }
        if (lineType == NORMAL || lineType == BEGIN) {
            canvas.drawLine(cx, cy + r, cx, getHeight(), paint);
        }
        canvas.drawCircle(cx, cy, r, paint);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
