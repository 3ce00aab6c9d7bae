/*
 * Looks up swipeRefreshLayout in the given view and stores it on IncomeDetailActivity.
 * findRequiredViewAsType throws if the id is missing or the view is not a SwipeRefreshLayout.
 * unbind() nulls the field, and a second call throws IllegalStateException because the first call
 * already cleared target.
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
 * Binds the annotated view field of IncomeDetailActivity from source. unbind() clears the field.
 */
public class IncomeDetailActivity_ViewBinding implements Unbinder {
  private IncomeDetailActivity target;

  @UiThread
  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
  }
}
