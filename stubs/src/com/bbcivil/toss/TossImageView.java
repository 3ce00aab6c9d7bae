// Stand-in for the unserved coin-toss view library (com.bbcivil.toss): only the members this app calls.
// An ImageView that spins like a tossed coin (rotation about the chosen axes), showing the front or the reverse
// drawable as the face turns, and lands on the front for setResult(1) or the reverse for setResult(-1).
package com.bbcivil.toss;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.ImageView;

public class TossImageView extends ImageView {
    private Drawable frontDrawable;
    private Drawable reverseDrawable;
    private Interpolator interpolator;
    private int duration = 3000;
    private int circleCount = 5;
    private int xAxisDirection = 1;
    private int yAxisDirection;
    private int zAxisDirection;
    private int result = 1;
    private ValueAnimator animator;
    private boolean showingFront = true;

    public TossImageView(Context context) {
        super(context);
    }

    public TossImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TossImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFrontDrawable(Drawable drawable) {
        frontDrawable = drawable;
        if (showingFront && drawable != null) {
            setImageDrawable(drawable);
        }
    }

    public void setReversetDrawable(Drawable drawable) {
        reverseDrawable = drawable;
        if (!showingFront && drawable != null) {
            setImageDrawable(drawable);
        }
    }

    public TossImageView setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /** In milliseconds. */
    public TossImageView setDuration(int duration) {
        this.duration = Math.max(0, duration);
        return this;
    }

    /** Whole turns before landing. */
    public TossImageView setCircleCount(int circleCount) {
        this.circleCount = Math.max(0, circleCount);
        return this;
    }

    /** -1, 0 (no turn about this axis) or 1. */
    public TossImageView setXAxisDirection(int direction) {
        xAxisDirection = Integer.signum(direction);
        return this;
    }

    public TossImageView setYAxisDirection(int direction) {
        yAxisDirection = Integer.signum(direction);
        return this;
    }

    public TossImageView setZAxisDirection(int direction) {
        zAxisDirection = Integer.signum(direction);
        return this;
    }

    /** 1 lands on the front drawable, -1 on the reverse one. */
    public TossImageView setResult(int result) {
        this.result = result < 0 ? -1 : 1;
        return this;
    }

    public void startToss() {
        if (animator != null) {
            animator.cancel();
        }
        final boolean flips = xAxisDirection != 0 || yAxisDirection != 0;
        // A flip about x or y ends face down after an extra half turn; a z-only spin never turns the face over.
        final float total = circleCount * 360f + (flips && result < 0 ? 180f : 0f);
        animator = ValueAnimator.ofFloat(0f, total);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float angle = (Float) animation.getAnimatedValue();
                setRotationX(xAxisDirection * angle);
                setRotationY(yAxisDirection * angle);
                setRotation(zAxisDirection * angle);
                if (flips) {
                    float a = angle % 360f;
                    showFace(a < 90f || a > 270f);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                setRotationX(0f);
                setRotationY(0f);
                setRotation(0f);
                showFace(result > 0);
            }
        });
        showFace(true);
        animator.start();
    }

    private void showFace(boolean front) {
        if (front == showingFront && getDrawable() != null) {
            return;
        }
        showingFront = front;
        Drawable d = front ? frontDrawable : reverseDrawable;
        if (d != null) {
            setImageDrawable(d);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
