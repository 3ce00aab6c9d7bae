package com.zendarel.dobsliding;

import android.content.Context;
import android.view.View;

import com.zendarel.dobsliding.controllers.VSlidingMenuController;
import com.zendarel.dobsliding.events.OnCollapsedListener;
import com.zendarel.dobsliding.events.OnExpandedListener;
import com.zendarel.dobsliding.models.SlidingItem;

/**
 * Vertical sliding menu that drops down over the top of a main view.
 * <p>
 * {@code new DobSlidingMenu(context, handle, main)} wraps {@code main} (which must already sit in
 * its parent) so the menu can overlay it; {@link #setSlidingView(int)} inflates the menu content.
 * With the handle in use (the default) a tap on it toggles the menu; {@code setUseHandle(false)}
 * leaves the handle to the caller, who calls {@link #expand()} and {@link #collapse()}.
 */
public class DobSlidingMenu {
  private final VSlidingMenuController controller;

  public DobSlidingMenu(Context context, View handleView, View mainView) {
    controller = new VSlidingMenuController(context, handleView, mainView);
  }

  public void setSlidingType(SlidingItem.SlidingType slidingType) {
    controller.setSlidingType(slidingType);
  }

  public void setSlidingView(int layoutId) {
    controller.setSlidingView(layoutId);
  }

  public View getSlidingView() {
    return controller.getSlidingView();
  }

  public void setUseHandle(boolean useHandle) {
    controller.setUseHandle(useHandle);
  }

  public void setMaxDuration(int maxDuration) {
    controller.setMaxDuration(maxDuration);
  }

  public void setOnCollapsedListener(OnCollapsedListener listener) {
    controller.setOnCollapsedListener(listener);
  }

  public void setOnExpandedListener(OnExpandedListener listener) {
    controller.setOnExpandedListener(listener);
  }

  public VSlidingMenuController.SlidingStatus getSlidingStatus() {
    return controller.getSlidingStatus();
  }

  public boolean isExpanded() {
    return controller.isExpanded();
  }

  public void expand() {
    controller.expand();
  }

  public void collapse() {
    controller.collapse();
  }
}
