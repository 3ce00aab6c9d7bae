package com.bradador.badminton.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView whose rows slide left to uncover actions (e.g. edit / delete) that lie past the row's
 * right edge.
 * <p>
 * Row layout: a ViewGroup (typically a horizontal LinearLayout) whose first child fills the row
 * width and whose action views follow it with fixed widths, so they are laid out off-screen to the
 * right. Swiping a row left scrolls it by up to the actions' total width; releasing past half of
 * that keeps it open. Only one row is open at a time; touching another row closes it, and
 * {@link #turnToNormal()} closes it from code (e.g. after its row was deleted).
 */
public class SlideListView extends ListView {

    private static final int ANIM_DURATION = 200;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDownScroll;
    private View mTouchView;
    private int mTouchPosition = INVALID_POSITION;
    private View mOpenView;
    private int mOpenPosition = INVALID_POSITION;
    private boolean mSliding;
    /** Set when a touch was spent closing the open row; the rest of that gesture is eaten. */
    private boolean mConsumeGesture;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes any slid-open row at once. */
    public void turnToNormal() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getScrollX() != 0) child.scrollTo(0, 0);
        }
        mOpenView = null;
        mOpenPosition = INVALID_POSITION;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Recycled rows must not keep the slide of the row they showed before; the open row stays
        // open only while it still shows the same position.
        View openNow = mOpenPosition == INVALID_POSITION ? null : getChildAt(mOpenPosition - getFirstVisiblePosition());
        if (openNow != mOpenView) {
            mOpenView = null;
            mOpenPosition = INVALID_POSITION;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mOpenView && !(mSliding && child == mTouchView) && child.getScrollX() != 0) {
                child.scrollTo(0, 0);
            }
        }
    }

    private static int hiddenWidth(View row) {
        if (!(row instanceof ViewGroup)) return 0;
        ViewGroup group = (ViewGroup) row;
        int right = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != GONE) right = Math.max(right, child.getRight());
        }
        return Math.max(0, right + group.getPaddingRight() - group.getWidth());
    }

    private View rowAt(float x, float y) {
        mTouchPosition = pointToPosition((int) x, (int) y);
        if (mTouchPosition == INVALID_POSITION) return null;
        return getChildAt(mTouchPosition - getFirstVisiblePosition());
    }

    private void smoothScrollRow(final View row, int target) {
        ValueAnimator animator = ValueAnimator.ofInt(row.getScrollX(), target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                row.scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    private boolean startSlideIfHorizontal(MotionEvent ev) {
        if (mTouchView == null || hiddenWidth(mTouchView) == 0) return false;
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
            mSliding = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSliding = false;
                mConsumeGesture = false;
                mTouchView = rowAt(ev.getX(), ev.getY());
                if (mOpenView != null && mOpenView != mTouchView) {
                    smoothScrollRow(mOpenView, 0);
                    mOpenView = null;
                    mOpenPosition = INVALID_POSITION;
                    mConsumeGesture = true;
                    return true;
                }
                mDownScroll = mTouchView == null ? 0 : mTouchView.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSliding && startSlideIfHorizontal(ev)) return true;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mConsumeGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mConsumeGesture = false;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (!mSliding && startSlideIfHorizontal(ev)) {
                    // The list stops its own handling (press state, scrolling) of this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSliding) {
                    int hidden = hiddenWidth(mTouchView);
                    int scroll = (int) (mDownScroll - (ev.getX() - mDownX));
                    mTouchView.scrollTo(Math.max(0, Math.min(hidden, scroll)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSliding) {
                    mSliding = false;
                    int hidden = hiddenWidth(mTouchView);
                    if (mTouchView.getScrollX() > hidden / 2) {
                        smoothScrollRow(mTouchView, hidden);
                        mOpenView = mTouchView;
                        mOpenPosition = mTouchPosition;
                    } else {
                        smoothScrollRow(mTouchView, 0);
                        if (mOpenView == mTouchView) {
                            mOpenView = null;
                            mOpenPosition = INVALID_POSITION;
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
