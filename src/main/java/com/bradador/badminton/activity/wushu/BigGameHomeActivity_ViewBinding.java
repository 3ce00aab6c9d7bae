/*
 * Binds BigGameHomeActivity's TabLayout and CustomViewPager, then the back and sign areas, whose
 * clicks both go to target.onClick with the tapped View. unbind() clears the four fields before
 * removing the two listeners and throws if called again.
 */
package com.bradador.badminton.activity.wushu;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.CustomViewPager;
import com.bradador.min.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the 4 annotated view fields of BigGameHomeActivity from source, and wires clicks on
 * back_layout and sign_layout to target.onClick. unbind() clears the fields and detaches the
 * listeners.
 */
public class BigGameHomeActivity_ViewBinding implements Unbinder {
  private BigGameHomeActivity target;

  /**
   * Stored apart from target.backLayout so the listener can still be removed once that field is
   * nulled.
   */
  private View backLayoutView;

  private View signLayoutView;

  @UiThread
  public BigGameHomeActivity_ViewBinding(final BigGameHomeActivity target, View source) {
    this.target = target;

    View view;
    // Tab and pager come first here; if either id is missing the constructor throws before any
    // listener is set.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // A debounced listener: a click arriving before clicks are re-enabled after the previous one
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_layout, "field 'signLayout' and method 'onClick'");
    target.signLayout = Utils.castView(view, R.id.sign_layout, "field 'signLayout'", LinearLayout.class);
    signLayoutView = view;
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
    // Copying target into a local lets unbind() null this.target first and still clear the
    // activity's fields.
    BigGameHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.backLayout = null;
    target.signLayout = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    signLayoutView.setOnClickListener(null);
    signLayoutView = null;
  }
}
