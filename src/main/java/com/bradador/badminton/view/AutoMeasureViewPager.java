package com.bradador.badminton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height follows one page: after {@link #resetHeight(View, int)} it measures that
 * page and takes its height, so pages of different heights don't get cut or padded.
 */
public class AutoMeasureViewPager extends ViewPager {

    private View mMeasureView;
    private int mExtraHeight;

    public AutoMeasureViewPager(Context context) {
        super(context);
    }

    public AutoMeasureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the pager to {@code view}'s content height plus {@code extraHeight} pixels, now and on
     * every later measure (so a page that grows keeps fitting).
     */
    public void resetHeight(View view, int extraHeight) {
        mMeasureView = view;
        mExtraHeight = extraHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMeasureView != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            mMeasureView.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = mMeasureView.getMeasuredHeight() + mExtraHeight + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
