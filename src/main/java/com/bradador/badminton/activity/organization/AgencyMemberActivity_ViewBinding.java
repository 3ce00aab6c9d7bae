/*
 * Binds the member-list screen's title bar, right-side image, refresh container, list and match
 * layout from source. Taps on the left and right title layouts go to one onClick with the tapped
 * view. listView is looked up as MyListView, so the layout must use that type or binding fails at
 * once. unbind works once and detaches both listeners.
 */
package com.bradador.badminton.activity.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

/**
 * Binds the 8 annotated view fields of AgencyMemberActivity from source, and wires clicks on
 * title_left_layout and title_right_layout to target.onClick. unbind() clears the fields and
 * detaches the listeners.
 */
public class AgencyMemberActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is rejected.
   */
  private AgencyMemberActivity target;

  /**
   * Lets unbind remove the left layout's listener after the activity field is cleared.
   */
  private View titleLeftLayoutView;

  /**
   * Lets unbind remove the right layout's listener after the activity field is cleared.
   */
  private View titleRightLayoutView;

  @UiThread
  public AgencyMemberActivity_ViewBinding(final AgencyMemberActivity target, View source) {
    this.target = target;

    View view;
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    // Throws IllegalStateException quoting this description if the id is missing or the view is
    // not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // The listener captures target, so the view references the activity until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // The right-side image is bound as a plain field with no listener; taps are handled on
    // titleRightLayout.
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    // view is reused here, after the left layout was saved in titleLeftLayoutView.
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    titleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Throws at bind time if this id is missing or is not a SwipeRefreshLayout from the androidx
    // library.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Requires the project's MyListView, not a plain ListView, or castView throws
    // IllegalStateException.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.matchLayout = Utils.findRequiredViewAsType(source, R.id.match_layout, "field 'matchLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyMemberActivity target = this.target;
    // The first unbind cleared target, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.titleRightImg = null;
    target.titleRightLayout = null;
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.matchLayout = null;

    // Both listeners hold the captured activity, so both are detached.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    titleRightLayoutView.setOnClickListener(null);
    titleRightLayoutView = null;
  }
}
