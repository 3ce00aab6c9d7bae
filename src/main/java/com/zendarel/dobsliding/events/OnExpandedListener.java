package com.zendarel.dobsliding.events;

/**
 * Called once the sliding menu has finished expanding.
 */
public interface OnExpandedListener {
  void onExpanded();
}
