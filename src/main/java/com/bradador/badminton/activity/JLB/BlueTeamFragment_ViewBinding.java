/*
 * Connects a BlueTeamFragment's view fields to views found under a given root view and sends
 * clicks on the sign-add layout to the fragment's onClick; unbind undoes both. The constructor has
 * to run against the inflated layout before the fragment touches those fields, and unbind clears
 * every field and the listener it set.
 */
package com.bradador.badminton.activity.JLB;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class BlueTeamFragment_ViewBinding implements Unbinder {
  private BlueTeamFragment target;

  /**
   * Keeps the sign-add view so that unbind can still detach its click listener after the target
   * reference has been cleared.
   */
  private View view7f0907a1;

  @UiThread
  public BlueTeamFragment_ViewBinding(final BlueTeamFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is not found under source, and the quoted description
    // goes into the error message.
    target.blueListView = Utils.findRequiredViewAsType(source, R.id.blue_listView, "field 'blueListView'", ListView.class);
    target.customPlayerBlueList = Utils.findRequiredViewAsType(source, R.id.custom_player_blue_list, "field 'customPlayerBlueList'", ExpandableListView.class);
    // One lookup serves both the field and the click listener, so castView checks the type
    // separately before the view is stored.
    view = Utils.findRequiredView(source, R.id.sign_add_layout, "field 'signAddLayout' and method 'onClick'");
    target.signAddLayout = Utils.castView(view, R.id.sign_add_layout, "field 'signAddLayout'", LinearLayout.class);
    view7f0907a1 = view;
    // The debouncing listener filters out repeat clicks that arrive in quick succession before
    // calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.signNoLayout = Utils.findRequiredViewAsType(source, R.id.sign_no_layout, "field 'signNoLayout'", LinearLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueTeamFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blueListView = null;
    target.customPlayerBlueList = null;
    target.signAddLayout = null;
    target.signNoLayout = null;
    target.noDataLayout = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // view.
    view7f0907a1.setOnClickListener(null);
    view7f0907a1 = null;
  }
}
