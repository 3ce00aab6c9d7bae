/*
 * Attaches VideoGameListActivity's title bar, an ExpandableListView and a SwipeRefreshLayout from
 * source; only the back area gets a click listener, which calls target.onClick. unbind() nulls all
 * five fields, then removes that listener, and throws if run twice.
 */
package com.bradador.badminton.activity.video;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 5 annotated view fields of VideoGameListActivity from source, and wires clicks on
 * title_left_layout to target.onClick. unbind() clears the fields and detaches the listener.
 */
public class VideoGameListActivity_ViewBinding implements Unbinder {
  private VideoGameListActivity target;

  /**
   * Kept so unbind() can detach the listener after target.titleLeftLayout has been nulled.
   */
  private View titleLeftLayoutView;

  @UiThread
  public VideoGameListActivity_ViewBinding(final VideoGameListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // Debounced, so a repeat tap arriving before clicks are re-enabled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    // Checked as ExpandableListView; any other view class under this id makes the cast check throw
    // IllegalStateException.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    // Looked up last; a missing swipeRefreshLayout id throws after the other fields and the
    // listener are already set.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGameListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftLayout = null;
    target.titleText = null;
    target.textRight = null;
    target.expandableListView = null;
    target.swipeRefreshLayout = null;

    // Removing the listener frees the target captured by its anonymous class.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
  }
}
