/*
 * Attaches AgencyMemberSearchActivity's views from the inflated layout in the constructor and
 * detaches them in unbind(), which may run only once. Views found by id are cast and written
 * straight into the activity's fields. The two clickable layouts also keep a private reference, so
 * their listeners can still be removed after those fields are nulled.
 */
package com.bradador.badminton.activity.organization;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.ClearEditText;
import com.bradador.min.R;

/**
 * Binds the 5 annotated view fields of AgencyMemberSearchActivity from source, and wires clicks on
 * search_layout and back_layout to target.onClick. unbind() clears the fields and detaches the
 * listeners.
 */
public class AgencyMemberSearchActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind(), so a second unbind() finds it null and throws.
   */
  private AgencyMemberSearchActivity target;

  private View searchLayoutView;

  private View backLayoutView;

  @UiThread
  public AgencyMemberSearchActivity_ViewBinding(final AgencyMemberSearchActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws IllegalStateException naming the quoted field when the
    // id is absent from source or the view has another type, so a layout change fails here at bind
    // time rather than later.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", ClearEditText.class);
    // Found as a plain View first because the same instance is both cast into the typed field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onClick'");
    target.searchLayout = Utils.castView(view, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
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
    AgencyMemberSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.listView = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.backLayout = null;

    // The anonymous listeners capture the constructor's target parameter, not this.target, so only
    // clearing them drops the views' hold on the activity.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
