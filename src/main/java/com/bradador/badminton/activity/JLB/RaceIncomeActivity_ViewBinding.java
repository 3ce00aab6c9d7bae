/*
 * Looks up swipeRefreshLayout in the given view and stores it on RaceIncomeActivity. The lookup
 * throws if the id is missing or the view is of another type. unbind() clears the field once, and
 * a repeat call throws because target is already null.
 */
package com.bradador.badminton.activity.JLB;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the annotated view field of RaceIncomeActivity from source. unbind() clears the field.
 */
public class RaceIncomeActivity_ViewBinding implements Unbinder {
  private RaceIncomeActivity target;

  @UiThread
  public RaceIncomeActivity_ViewBinding(RaceIncomeActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RaceIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
  }
}
