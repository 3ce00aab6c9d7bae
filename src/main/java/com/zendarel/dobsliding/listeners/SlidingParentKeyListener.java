/*
 * Lets the back key collapse an expanded sliding menu: the key code and the controller's current
 * status are both checked, and only then is collapse requested.
 */
package com.zendarel.dobsliding.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.zendarel.dobsliding.controllers.VSlidingMenuController;

public class SlidingParentKeyListener implements View.OnKeyListener {
  private VSlidingMenuController vSlidingMenuController;

  public SlidingParentKeyListener(VSlidingMenuController vSlidingMenuController) {
    this.vSlidingMenuController = vSlidingMenuController;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
    if(keyCode == KeyEvent.KEYCODE_BACK && this.vSlidingMenuController.getSlidingStatus() == VSlidingMenuController.SlidingStatus.EXPANDED) {
      this.vSlidingMenuController.collapse();

      // Consuming the event keeps this back press from reaching other handlers.
      return true;
    }

    return false;
  }
}
