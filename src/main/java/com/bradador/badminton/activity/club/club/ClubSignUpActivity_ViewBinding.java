/*
 * Finds the sign-up screen's 22 views in source by id and assigns them to the activity's fields,
 * each checked against the field's type, so a missing or mismatched view fails at bind time. The
 * back layout is the only view given a click listener; it debounces taps and forwards them to the
 * activity's onClick. Unbind must run at most once and undoes the assignments in the same field
 * order.
 */
package com.bradador.badminton.activity.club.club;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.CustomViewPager;
import com.bradador.min.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the 22 annotated view fields of ClubSignUpActivity from source, and wires clicks on
 * title_left_layout to target.onClick. unbind() clears the fields and detaches the listener.
 */
public class ClubSignUpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it to reject a second call.
   */
  private ClubSignUpActivity target;

  /**
   * The only retained view, because it is the only one whose listener unbind has to remove.
   */
  private View titleLeftLayoutView;

  @UiThread
  public ClubSignUpActivity_ViewBinding(final ClubSignUpActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if title_left_layout is absent, before any other field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // A second tap arriving before clicks are re-enabled is dropped, so the back action cannot run
    // twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views only get assigned; any click handling on them is set up by the activity
    // itself.
    target.titleRightLayout = Utils.findRequiredViewAsType(source, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_rightImg, "field 'titleRightImg'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.clubImage = Utils.findRequiredViewAsType(source, R.id.club_image, "field 'clubImage'", ImageView.class);
    target.clubNameText = Utils.findRequiredViewAsType(source, R.id.club_nameText, "field 'clubNameText'", TextView.class);
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.start_time_text, "field 'startTimeText'", TextView.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'signLayout'", LinearLayout.class);
    target.signNumberText = Utils.findRequiredViewAsType(source, R.id.sign_number_text, "field 'signNumberText'", TextView.class);
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'bottomText'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.matchLayout = Utils.findRequiredViewAsType(source, R.id.match_layout, "field 'matchLayout'", RelativeLayout.class);
    // Both an ExpandableListView and a plain ListView must exist in the layout, since each lookup
    // is required.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    target.livingLayout = Utils.findRequiredViewAsType(source, R.id.living_layout, "field 'livingLayout'", LinearLayout.class);
    target.operateLayout = Utils.findRequiredViewAsType(source, R.id.operate_layout, "field 'operateLayout'", LinearLayout.class);
    // The TabLayout type comes from the Material Components library; a view of another class here
    // throws.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The view must be the app's CustomViewPager; a plain ViewPager at this id fails the type
    // check.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    // Last lookup; if any earlier one threw, the fields assigned before it stay set on the
    // activity.
    target.titleTabLayout = Utils.findRequiredViewAsType(source, R.id.title_tab_layout, "field 'titleTabLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubSignUpActivity target = this.target;
    // Calling unbind on an already cleared binding throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a failure further down still leaves this binding marked as
    // unbound.
    this.target = null;

    // Every field bound in the constructor is set back to null here, releasing the views.
    target.titleLeftLayout = null;
    target.titleRightLayout = null;
    target.titleRightImg = null;
    target.titleText = null;
    target.clubImage = null;
    target.clubNameText = null;
    target.startTimeText = null;
    target.signLayout = null;
    target.signNumberText = null;
    target.bottomText = null;
    target.bottomLayout = null;
    target.infoLayout = null;
    target.contentLayout = null;
    target.matchLayout = null;
    target.expandableListView = null;
    target.listView = null;
    target.noDataLayout = null;
    target.livingLayout = null;
    target.operateLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.titleTabLayout = null;

    // Detaching the listener drops the view's hold on the activity through the forwarding
    // callback.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
  }
}
