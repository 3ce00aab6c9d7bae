/*
 * Turns a main view into one with a menu panel that slides down over its top edge. The constructor
 * swaps the main view out of its parent for a FrameLayout that holds the main view and then the
 * sliding parent, so the panel draws above it in the same slot. Position is kept as an offset from
 * 0 (hidden) to slidingHeight (fully shown). For the SIZE type the offset is the panel's height;
 * for other types it is a negative top margin. slideTo animates that offset and reports the end to
 * the listeners. Nothing can show until setSlidingView has supplied a view to measure.
 */
package com.zendarel.dobsliding.controllers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zendarel.dobsliding.R;
import com.zendarel.dobsliding.events.OnCollapsedListener;
import com.zendarel.dobsliding.events.OnExpandedListener;
import com.zendarel.dobsliding.listeners.SlidingParentKeyListener;
import com.zendarel.dobsliding.models.SlidingItem;
import com.zendarel.dobsliding.utils.Computer;

/**
 * Drives a vertical sliding menu. The main view is wrapped in a FrameLayout together with a
 * sliding parent that lies over the top of the main view; the menu view sits in that parent and
 * slides down (expand) or up (collapse). The state is read back from the parent's geometry by
 * {@link Computer}, except while an animation runs.
 */
public class VSlidingMenuController {
  /**
   * ANIMATING comes only from a running animator; the other two states are read from the layout.
   */
  public enum SlidingStatus {
    EXPANDED, COLLAPSED, ANIMATING
  }

  private final Context context;
  private final View mainView;
  private final FrameLayout slidingParent;
  private final SlidingItem slidingItem = new SlidingItem();
  /**
   * Measured height of the menu view in pixels, or 0 without one; it is the top of the offset
   * range.
   */
  private int slidingHeight;
  /**
   * Replaced on each slide and kept so that a new slide or a collapse reset can cancel the running
   * one.
   */
  private ValueAnimator animator;
  private OnCollapsedListener onCollapsedListener;
  private OnExpandedListener onExpandedListener;

  public VSlidingMenuController(Context context, View handleView, View mainView) {
    this.context = context;
    this.mainView = mainView;
    this.slidingItem.setHandleView(handleView);

    slidingParent = new FrameLayout(context);
    // Touches on the menu stay in the menu and do not reach the main view below it.
    slidingParent.setClickable(true);
    slidingParent.setFocusableInTouchMode(true);
    slidingParent.setOnKeyListener(new SlidingParentKeyListener(this));
    // Hidden until expand, and hidden again after every completed collapse, so a parked panel
    // neither shows nor takes touches.
    slidingParent.setVisibility(View.INVISIBLE);
    // Must run before applyCollapsedGeometry, which casts the panel's layout params to
    // FrameLayout.LayoutParams; those exist only once the panel is in the container.
    attachSlidingParent();
    applyCollapsedGeometry();

    // The handle is wired after the current message (typically onCreate) so that a later
    // setUseHandle(false) leaves the caller's own click listener on the handle untouched.
    if (handleView != null) {
      handleView.post(new Runnable() {
        @Override
        public void run() {
          bindHandle();
        }
      });
    }
  }

  private void attachSlidingParent() {
    // The main view's slot is taken over: its index and layout params pass to the container, and
    // the main view gets MATCH_PARENT inside it.
    ViewGroup parent = (ViewGroup) mainView.getParent();
    FrameLayout.LayoutParams menuLp = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
    if (parent == null) {
      throw new IllegalStateException("the main view must be attached to a parent");
    }
    int index = parent.indexOfChild(mainView);
    ViewGroup.LayoutParams mainLp = mainView.getLayoutParams();
    // Removed before being added to the container, because a view can belong to only one parent.
    parent.removeViewAt(index);
    FrameLayout container = new FrameLayout(context);
    container.addView(mainView, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // Added after the main view so that it draws on top.
    container.addView(slidingParent, menuLp);
    parent.addView(container, index, mainLp);
  }

  private void bindHandle() {
    View handle = slidingItem.getHandleView();
    // useHandle is read when the posted runnable runs, so a value set during the same message
    // still counts.
    if (handle == null || !slidingItem.isUseHandle()) return;
    handle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap while collapsed or mid-animation expands; only the fully expanded state collapses.
        if (getSlidingStatus() == SlidingStatus.EXPANDED) collapse();
        else expand();
      }
    });
    updateHandleIcon(false);
  }

  private void updateHandleIcon(boolean expanded) {
    View handle = slidingItem.getHandleView();
    // Only an ImageView handle in handle mode gets its icon swapped.
    if (slidingItem.isUseHandle() && handle instanceof ImageView) {
      ((ImageView) handle).setImageResource(expanded ? R.drawable.ic_expanded_light : R.drawable.ic_collapsed_light);
    }
  }

  public FrameLayout getSlidingParent() {
    return slidingParent;
  }

  public SlidingItem getSlidingItem() {
    return slidingItem;
  }

  public int getSlidingHeight() {
    return slidingHeight;
  }

  public View getSlidingView() {
    return slidingItem.getSlidingView();
  }

  public void setSlidingView(int layoutId) {
    // Inflated against the sliding parent to get its layout params, without attaching;
    // setSlidingView(View) adds it.
    setSlidingView(LayoutInflater.from(context).inflate(layoutId, slidingParent, false));
  }

  public void setSlidingView(View view) {
    // Only one menu view is held at a time; the height is measured again and the panel parked
    // collapsed, which also cancels a running slide.
    slidingParent.removeAllViews();
    slidingParent.addView(view);
    slidingItem.setSlidingView(view);
    measureSlidingHeight();
    applyCollapsedGeometry();
  }

  public void setSlidingType(SlidingItem.SlidingType type) {
    slidingItem.setSlidingType(type);
    applyCollapsedGeometry();
  }

  public void setUseHandle(boolean useHandle) {
    slidingItem.setUseHandle(useHandle);
  }

  public void setMaxDuration(int maxDuration) {
    slidingItem.setMaxDuration(maxDuration);
  }

  public void setOnCollapsedListener(OnCollapsedListener listener) {
    this.onCollapsedListener = listener;
  }

  public void setOnExpandedListener(OnExpandedListener listener) {
    this.onExpandedListener = listener;
  }

  public SlidingStatus getSlidingStatus() {
    if (animator != null && animator.isRunning()) return SlidingStatus.ANIMATING;
    if (slidingItem.getSlidingType() == SlidingItem.SlidingType.SIZE) {
      // The laid-out height lags one layout pass behind; the layout params carry the state.
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) slidingParent.getLayoutParams();
      // Zero height means collapsed and a height at or above slidingHeight means expanded;
      // anything else, including WRAP_CONTENT, falls through to Computer.
      if (lp.height == 0) return SlidingStatus.COLLAPSED;
      if (lp.height >= slidingHeight) return SlidingStatus.EXPANDED;
    }
    return Computer.getSlidingStatus(this);
  }

  public boolean isExpanded() {
    return getSlidingStatus() == SlidingStatus.EXPANDED;
  }

  public void expand() {
    // Remeasured on each expand in case the content has changed size; the panel becomes visible
    // before the slide so it is seen moving.
    measureSlidingHeight();
    slidingParent.setVisibility(View.VISIBLE);
    slideTo(true);
  }

  public void collapse() {
    slideTo(false);
  }

  /** Measures the menu view at the main view's width (the screen width before layout). */
  private void measureSlidingHeight() {
    View view = slidingItem.getSlidingView();
    if (view == null) {
      slidingHeight = 0;
      return;
    }
    int width = mainView.getWidth();
    // Before the first layout the width is 0, so the display width is used in its place.
    if (width <= 0) width = context.getResources().getDisplayMetrics().widthPixels;
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    // A fixed layout height is used exactly, so 120 px gives a slidingHeight of 120; otherwise the
    // view takes its natural height.
    int heightSpec = (lp != null && lp.height > 0)
        ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
    slidingHeight = view.getMeasuredHeight();
  }

  private void applyCollapsedGeometry() {
    // Cancelling marks the old slide as cancelled, so its end callback neither hides the panel nor
    // fires a listener.
    if (animator != null) animator.cancel();
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) slidingParent.getLayoutParams();
    if (slidingItem.getSlidingType() == SlidingItem.SlidingType.SIZE) {
      lp.topMargin = 0;
      lp.height = 0;
    } else {
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      // Moving the panel up by its own height puts its bottom edge at the container's top.
      lp.topMargin = -slidingHeight;
    }
    slidingParent.setLayoutParams(lp);
    slidingParent.setVisibility(View.INVISIBLE);
  }

  /** Current position as the visible part of the menu: 0 collapsed, slidingHeight expanded. */
  private int currentOffset() {
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) slidingParent.getLayoutParams();
    if (slidingItem.getSlidingType() == SlidingItem.SlidingType.SIZE) {
      // A negative height means WRAP_CONTENT or MATCH_PARENT and is treated as fully shown.
      return lp.height < 0 ? slidingHeight : lp.height;
    }
    // With a slidingHeight of 200, a top margin of -200 gives 0 and -50 gives 150.
    return slidingHeight + lp.topMargin;
  }

  private void setOffset(int offset) {
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) slidingParent.getLayoutParams();
    if (slidingItem.getSlidingType() == SlidingItem.SlidingType.SIZE) {
      lp.topMargin = 0;
      lp.height = offset;
    } else {
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      lp.topMargin = offset - slidingHeight;
    }
    slidingParent.setLayoutParams(lp);
  }

  private void slideTo(final boolean expand) {
    // Stopped first so the old animator no longer writes the layout params that currentOffset
    // reads.
    if (animator != null) animator.cancel();
    // Clamped because the height may have been remeasured; an offset of 300 against a new height
    // of 200 starts from 200.
    int from = Math.max(0, Math.min(currentOffset(), slidingHeight));
    int to = expand ? slidingHeight : 0;
    // Duration scales with the distance left: a maxDuration of 300, a height of 200 and a slide
    // from 50 to 200 give 300 * 150 / 200 = 225 ms. A zero height gives no animation time.
    long duration = slidingHeight == 0 ? 0
        : (long) slidingItem.getMaxDuration() * Math.abs(to - from) / slidingHeight;
    animator = ValueAnimator.ofInt(from, to);
    animator.setDuration(duration);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        setOffset((Integer) animation.getAnimatedValue());
      }
    });
    animator.addListener(new AnimatorListenerAdapter() {
      // Held per animator, so cancelling one slide silences only its own end callback; a cancelled
      // animator still calls onAnimationEnd after onAnimationCancel.
      private boolean cancelled;

      @Override
      public void onAnimationCancel(Animator animation) {
        cancelled = true;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (cancelled) return;
        updateHandleIcon(expand);
        if (expand) {
          // Focus lets the key listener turn Back into a collapse.
          slidingParent.requestFocus();
          if (onExpandedListener != null) onExpandedListener.onExpanded();
        } else {
          // Hidden only when the collapse completes, so the panel stays visible while it slides
          // up.
          slidingParent.setVisibility(View.INVISIBLE);
          if (onCollapsedListener != null) onCollapsedListener.onCollapsed();
        }
      }
    });
    animator.start();
  }
}
