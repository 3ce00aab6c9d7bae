/*
 * Reads a sliding menu's state off its parent frame's current height or top margin, so in-between
 * positions during a slide report as animating.
 */
package com.zendarel.dobsliding.utils;

import android.widget.FrameLayout;

import com.zendarel.dobsliding.controllers.VSlidingMenuController;
import com.zendarel.dobsliding.models.SlidingItem;

public class Computer {
  public static VSlidingMenuController.SlidingStatus getSlidingStatus(VSlidingMenuController controller) {
    FrameLayout frameLayout = controller.getSlidingParent();
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();

    // Size mode grows the height from zero up to the sliding height, and any value in between
    // means animating.
    if(controller.getSlidingItem().getSlidingType() == SlidingItem.SlidingType.SIZE) {
      int h = frameLayout.getHeight();

      if(h == 0)
        return VSlidingMenuController.SlidingStatus.COLLAPSED;

      if(h >= controller.getSlidingHeight())
        return VSlidingMenuController.SlidingStatus.EXPANDED;

      return VSlidingMenuController.SlidingStatus.ANIMATING;
    } else if(controller.getSlidingItem().getSlidingType() == SlidingItem.SlidingType.MOVE) {
      int m = lp.topMargin;

      // Move mode shifts the top margin from minus the sliding height to zero; with height 200, a
      // margin of -200 or less is collapsed.
      if(m <= -controller.getSlidingHeight())
        return VSlidingMenuController.SlidingStatus.COLLAPSED;

      if(m >= 0)
        return VSlidingMenuController.SlidingStatus.EXPANDED;

      return VSlidingMenuController.SlidingStatus.ANIMATING;
    } else {
      return VSlidingMenuController.SlidingStatus.ANIMATING;
    }
  }
}
