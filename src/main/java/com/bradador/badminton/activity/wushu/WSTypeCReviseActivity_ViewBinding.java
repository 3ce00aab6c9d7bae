/*
 * Connects the views of a WSTypeCReviseActivity layout to the activity's fields, sends clicks on
 * the back area and the check button to its onClick, and reverses all of it in unbind. The
 * constructor finds each view by id under source, using lookups that fail when a view is missing.
 * It keeps both clickable views so that unbind can remove their listeners. Only one unbind call is
 * allowed, because the first call clears target.
 */
package com.bradador.badminton.activity.wushu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class WSTypeCReviseActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards means the bindings are already cleared.
   */
  private WSTypeCReviseActivity target;

  private View titleLeftLayoutView;

  private View checkView;

  @UiThread
  public WSTypeCReviseActivity_ViewBinding(final WSTypeCReviseActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
    target.mBackText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mBackText'", TextView.class);
    target.mProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mProjectName'", TextView.class);
    target.mProjectDetail = Utils.findRequiredViewAsType(source, R.id.tv_project_detail, "field 'mProjectDetail'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScore'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mList'", RecyclerView.class);
    // mSubContainer is typed as a plain View, so no cast is needed.
    target.mSubContainer = Utils.findRequiredView(source, R.id.ll_submit, "field 'mSubContainer'");
    View view;
    // The two click sources have no fields of their own; each is stored only so its listener can
    // be removed in unbind.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "method 'onClick'");
    titleLeftLayoutView = view;
    // Both listeners call the same onClick with the clicked view, which then switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check, "method 'onClick'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WSTypeCReviseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind call fail the null check above.
    this.target = null;

    target.mTitle = null;
    target.mBackText = null;
    target.mProjectName = null;
    target.mProjectDetail = null;
    target.mScore = null;
    target.mList = null;
    target.mSubContainer = null;

    // Removing the listeners drops the anonymous classes' references to the old target.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    checkView.setOnClickListener(null);
    checkView = null;
  }
}
