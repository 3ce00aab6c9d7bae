/*
 * Connects the views of a WSTypeCActivity layout to the activity's fields, sends clicks on two of
 * those views to the activity's onClick, and reverses all of it in unbind. The constructor finds
 * each view by id under source, using lookups that fail when a view is missing. It keeps the two
 * clickable views so that unbind can detach their listeners. Only one unbind call is allowed,
 * because the first call clears target.
 */
package com.bradador.badminton.activity.wushu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class WSTypeCActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards means the bindings are already cleared.
   */
  private WSTypeCActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View ivSwitchView;

  private View titleLeftLayoutView;

  @UiThread
  public WSTypeCActivity_ViewBinding(final WSTypeCActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
    target.mBackText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mBackText'", TextView.class);
    target.mProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mProjectName'", TextView.class);
    target.mProjectDetail = Utils.findRequiredViewAsType(source, R.id.tv_project_detail, "field 'mProjectDetail'", TextView.class);
    // iv_switch is both a field and a click source, so it is looked up once as a plain View, then
    // cast into mSwitchBrowse and also stored in ivSwitchView.
    View view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mSwitchBrowse' and method 'onClick'");
    target.mSwitchBrowse = Utils.castView(view, R.id.iv_switch, "field 'mSwitchBrowse'", View.class);
    ivSwitchView = view;
    // Each accepted click goes to the activity's single onClick with the clicked view, so onClick
    // must tell the two sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScore'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_fra_container, "field 'mContainer'", FrameLayout.class);
    // title_left_layout has no field of its own; the view variable is reused just to attach its
    // listener.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "method 'onClick'");
    titleLeftLayoutView = view;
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
    WSTypeCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind call fail the null check above.
    this.target = null;

    target.mTitle = null;
    target.mBackText = null;
    target.mProjectName = null;
    target.mProjectDetail = null;
    target.mSwitchBrowse = null;
    target.mScore = null;
    target.mContainer = null;

    // Removing the listeners drops the anonymous classes' references to the old target.
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
  }
}
