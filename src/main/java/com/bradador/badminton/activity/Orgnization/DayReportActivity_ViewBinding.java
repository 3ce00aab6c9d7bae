/*
 * Binds and clears DayReportActivity's dailyListView. The constructor, reached through
 * ButterKnife.bind in onCreate, looks the view up by id and fails if it is missing or of another
 * type. unbind nulls the field and the target, so a second unbind throws.
 */
package com.bradador.badminton.activity.Orgnization;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

public class DayReportActivity_ViewBinding implements Unbinder {
  private DayReportActivity target;

  @UiThread
  public DayReportActivity_ViewBinding(DayReportActivity target, View source) {
    this.target = target;

    target.dailyListView = Utils.findRequiredViewAsType(source, R.id.daily_listView, "field 'dailyListView'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailyListView = null;
  }
}
