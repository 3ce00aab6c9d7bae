package com.zendarel.dobsliding.events;

/**
 * Called once the sliding menu has finished collapsing.
 */
public interface OnCollapsedListener {
  void onCollapsed();
}
