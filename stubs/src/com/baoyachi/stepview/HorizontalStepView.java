// Stand-in for the unserved StepView library (com.github.baoyachi:StepView): only the members this app calls.
// Draws the steps left to right: an icon per step joined by lines, with the step's text under it. Steps before the
// completing position show the complete icon, the step at it the attention icon, later ones the default icon.
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one equal-width slot per step text across the padded width: an icon centred at the top, a
 * line to the next slot and the text beneath it. Steps before complectingPosition use the
 * completed line and text colours, while the step at that position uses completed text with the
 * attention icon. When an icon is null, a circle of a quarter of the icon size is drawn instead.
 * The height asked for is padding plus an 18dp icon, an 8dp gap and 1.5 times the text size; the
 * width takes whatever the parent offers.
 */
public class HorizontalStepView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> texts = new ArrayList<String>();
    private int complectingPosition;
    private int completedLineColor = 0xFFFFFFFF;
    private int unCompletedLineColor = 0x80FFFFFF;
    private int complectedTextColor = 0xFFFFFFFF;
    private int unComplectedTextColor = 0x80FFFFFF;
    private Drawable completeIcon;
    private Drawable defaultIcon;
    private Drawable attentionIcon;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStrokeWidth(dp(2));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public HorizontalStepView setStepsViewIndicatorComplectingPosition(int position) {
        complectingPosition = position;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewTexts(List<String> texts) {
        this.texts = texts == null ? new ArrayList<String>() : new ArrayList<String>(texts);
        requestLayout();
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        complectedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        unComplectedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = getPaddingTop() + getPaddingBottom() + iconSize() + dp(8) + (int) (textPaint.getTextSize() * 1.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = texts.size();
        if (n == 0) {
            return;
        }
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        float slot = width / (float) n;
        int icon = iconSize();
        float cy = getPaddingTop() + icon / 2f;
        for (int i = 0; i < n; i++) {
            float cx = left + slot * (i + 0.5f);
            if (i + 1 < n) {
                linePaint.setColor(i < complectingPosition ? completedLineColor : unCompletedLineColor);
                canvas.drawLine(cx + icon / 2f, cy, cx + slot - icon / 2f, cy, linePaint);
            }
            Drawable d = i < complectingPosition ? completeIcon : i == complectingPosition ? attentionIcon : defaultIcon;
            if (d != null) {
                d.setBounds((int) (cx - icon / 2f), getPaddingTop(), (int) (cx + icon / 2f), getPaddingTop() + icon);
                d.draw(canvas);
            } else {
                linePaint.setColor(i <= complectingPosition ? completedLineColor : unCompletedLineColor);
                canvas.drawCircle(cx, cy, icon / 4f, linePaint);
            }
            textPaint.setColor(i <= complectingPosition ? complectedTextColor : unComplectedTextColor);
            canvas.drawText(texts.get(i), cx, getPaddingTop() + icon + dp(8) + textPaint.getTextSize(), textPaint);
        }
    }

    private int iconSize() {
        return dp(18);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
