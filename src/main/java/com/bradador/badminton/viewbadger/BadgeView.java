package com.bradador.badminton.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Small badge (a dot, a count or a word like "new!") pinned to the top-right corner of a target
 * view. The target is wrapped in a FrameLayout that takes its place in its parent, and the badge
 * is laid over it. It starts hidden; {@link #show()} and {@link #hide()} toggle it.
 */
public class BadgeView extends AppCompatTextView {

    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");

    private final GradientDrawable mBadgeBackground = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        mBadgeBackground.setCornerRadius(dp(8));
        mBadgeBackground.setColor(DEFAULT_BADGE_COLOR);
        setBackground(mBadgeBackground);
        setVisibility(View.GONE);
        if (target != null) {
            attachTo(target);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void attachTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) return;
        FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        badgeLp.topMargin = dp(5);
        badgeLp.rightMargin = dp(5);
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetLp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, badgeLp);
        parent.addView(container, index, targetLp);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /** Fills the badge's rounded background with {@code color} (0x00000000 for none). */
    public void setBadgeBackgroundColor(int color) {
        mBadgeBackground.setColor(color);
        setBackground(mBadgeBackground);
    }
}
