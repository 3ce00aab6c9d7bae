package com.zendarel.dobsliding.models;

import android.view.View;

/**
 * Settings of one sliding menu: how it slides, the view that slides, the handle that toggles it
 * and how long a full slide takes.
 */
public class SlidingItem {
  /**
   * SIZE grows the menu's height from 0 down to its full height; MOVE keeps the height and slides
   * the menu down from above by its top margin.
   */
  public enum SlidingType {
    SIZE, MOVE
  }

  private SlidingType slidingType = SlidingType.SIZE;
  private View slidingView;
  private View handleView;
  private boolean useHandle = true;
  private int maxDuration = 300;

  public SlidingType getSlidingType() {
    return slidingType;
  }

  public void setSlidingType(SlidingType slidingType) {
    this.slidingType = slidingType;
  }

  public View getSlidingView() {
    return slidingView;
  }

  public void setSlidingView(View slidingView) {
    this.slidingView = slidingView;
  }

  public View getHandleView() {
    return handleView;
  }

  public void setHandleView(View handleView) {
    this.handleView = handleView;
  }

  public boolean isUseHandle() {
    return useHandle;
  }

  public void setUseHandle(boolean useHandle) {
    this.useHandle = useHandle;
  }

  /** Duration in ms of a slide over the whole height; shorter slides take proportionally less. */
  public int getMaxDuration() {
    return maxDuration;
  }

  public void setMaxDuration(int maxDuration) {
    this.maxDuration = maxDuration;
  }
}
