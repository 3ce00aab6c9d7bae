// Stand-in for the unserved ViewPagerIndicator library (com.shizhefei:ViewPagerIndicator): only the members this app calls.
// The tab row shared by FixedIndicatorView and ScrollIndicatorView: holds the tab views, marks the selected one
// (setSelected, so selector drawables work), reports tab taps, feeds the transition listener and draws the scroll bar.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

class TabStrip extends LinearLayout implements Indicator {

    interface TabSource {
        View getTab(int position, View convertView, ViewGroup container);
    }

    interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private final boolean splitEvenly;
    private final Rect barBounds = new Rect();
    private ScrollBar scrollBar;
    private OnTransitionListener transitionListener;
    private OnTabSelectedListener onTabSelectedListener;
    private int selected;
    private int scrollPosition;
    private float scrollOffset;

    TabStrip(Context context, AttributeSet attrs, boolean splitEvenly) {
        super(context, attrs);
        this.splitEvenly = splitEvenly;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    static TabStrip of(Indicator indicator) {
        if (indicator instanceof TabStrip) {
            return (TabStrip) indicator;
        }
        if (indicator instanceof ScrollIndicatorView) {
            return ((ScrollIndicatorView) indicator).strip;
        }
        // This stub accepts only its own two indicator views. Any other Indicator implementation
        // makes IndicatorViewPager's constructor throw here, unlike the library, whose
        // IndicatorViewPager drives any Indicator through the interface.
        throw new IllegalArgumentException("not an indicator view of this library: " + indicator);
    }

    void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    /** Rebuilds the tabs, handing each position its old view to reuse. */
    void setTabs(int count, TabSource source) {
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab = source.getTab(i, i < old.length ? old[i] : null, this);
            if (tab == null) {
                tab = new View(getContext());
            }
            if (tab.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            LayoutParams lp = splitEvenly
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f);
            addView(tab, lp);
        }
        select(Math.max(0, Math.min(selected, count - 1)));
    }

    /** Marks a tab selected without reporting it (used when the pager moved by itself). */
    void select(int position) {
        selected = position;
        scrollPosition = position;
        scrollOffset = 0f;
        applyState();
    }

    void pageScrolled(int position, float offset) {
        scrollPosition = position;
        scrollOffset = offset;
        applyState();
    }

    int getSelected() {
        return selected;
    }

    private void applyState() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == selected);
            if (transitionListener != null) {
                float percent = 0f;
                if (i == scrollPosition) {
                    percent = 1f - scrollOffset;
                } else if (i == scrollPosition + 1) {
                    percent = scrollOffset;
                }
                transitionListener.onTransition(tab, i, percent);
            }
        }
        invalidate();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
        applyState();
    }

    @Override
    public void setCurrentItem(int item) {
        select(item);
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(item);
        }
    }

    @Override
    public View getItemView(int item) {
        return item >= 0 && item < getChildCount() ? getChildAt(item) : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View from = getItemView(scrollPosition);
        if (scrollBar == null || from == null) {
            return;
        }
        View to = getItemView(scrollPosition + 1);
        float left = from.getLeft();
        float right = from.getRight();
        if (to != null && scrollOffset > 0f) {
            left += (to.getLeft() - from.getLeft()) * scrollOffset;
            right += (to.getRight() - from.getRight()) * scrollOffset;
        }
        barBounds.set((int) left, 0, (int) right, getHeight());
        scrollBar.draw(canvas, barBounds);
    }
}
