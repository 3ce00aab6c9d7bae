/*
 * Attaches GradeActivity's eight view fields to the layout under source and routes taps on the
 * left and right title layouts to the activity's single onClick. The two clickable views are also
 * held here, because unbind clears the activity's fields first and still needs these references to
 * remove the listeners. titleRightImg is bound as a plain field, while its surrounding
 * title_right_layout is the view that carries the click.
 */
package com.bradador.badminton.activity.wushu;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
 * Binds the 8 annotated view fields of GradeActivity from source, and wires clicks on
 * title_left_layout and title_right_layout to target.onClick. unbind() clears the fields and
 * detaches the listeners.
 */
public class GradeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and null after unbind, which is how a second unbind is detected.
   */
  private GradeActivity target;

  private View titleLeftLayoutView;

  private View titleRightLayoutView;

  @UiThread
  public GradeActivity_ViewBinding(final GradeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped view so the view can both be cast into
    // the field and be given a listener.
    View view;
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // The debouncing listener drops repeat taps that come before the main thread resets it, so a
    // rapid double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the left layout; onClick receives the tapped view and must tell the two
    // apart by it.
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    titleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.textRight, "field 'textRight'", TextView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.account_text, "field 'accountText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
    target.swipeRefreshLayout = null;
    target.titleRightImg = null;
    target.titleLeftLayout = null;
    target.titleRightLayout = null;
    target.titleText = null;
    target.textRight = null;
    target.accountText = null;

    // These views were found in the constructor, so they are non-null here whenever construction
    // completed.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    titleRightLayoutView.setOnClickListener(null);
    titleRightLayoutView = null;
  }
}
