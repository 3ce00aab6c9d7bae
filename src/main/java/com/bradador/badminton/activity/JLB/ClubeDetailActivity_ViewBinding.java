/*
 * Connects ClubeDetailActivity to its layout. Three views get a debounced click listener that
 * forwards to the activity's one onClick, and one TextView is only looked up. Each clickable view
 * is also stored in a private field, so unbind() can remove its listener after nulling the
 * activity's fields. A second unbind() throws because target is already null.
 */
package com.bradador.badminton.activity.JLB;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 4 annotated view fields of ClubeDetailActivity from source, and wires clicks on
 * create_events_btn, create_event_layout and admin_layout to target.onClick. unbind() clears the
 * fields and detaches the listeners.
 */
public class ClubeDetailActivity_ViewBinding implements Unbinder {
  private ClubeDetailActivity target;

  private View createEventsBtnView;

  private View createEventLayoutView;

  private View adminLayoutView;

  @UiThread
  public ClubeDetailActivity_ViewBinding(final ClubeDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookup throws, naming this field and method, if create_events_btn is
    // missing; castView then throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.create_events_btn, "field 'createEventsBtn' and method 'onClick'");
    target.createEventsBtn = Utils.castView(view, R.id.create_events_btn, "field 'createEventsBtn'", Button.class);
    createEventsBtnView = view;
    // All three listeners call the same target.onClick, so the activity can tell the button,
    // event-layout and admin taps apart only by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_event_layout, "field 'createEventLayout' and method 'onClick'");
    target.createEventLayout = Utils.castView(view, R.id.create_event_layout, "field 'createEventLayout'", LinearLayout.class);
    createEventLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.adminText = Utils.findRequiredViewAsType(source, R.id.admin_text, "field 'adminText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.admin_layout, "field 'adminLayout' and method 'onClick'");
    target.adminLayout = Utils.castView(view, R.id.admin_layout, "field 'adminLayout'", LinearLayout.class);
    adminLayoutView = view;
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
    ClubeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields and listeners below, so any later unbind() fails at the
    // null check instead of running the teardown again.
    this.target = null;

    target.createEventsBtn = null;
    target.createEventLayout = null;
    target.adminText = null;
    target.adminLayout = null;

    createEventsBtnView.setOnClickListener(null);
    createEventsBtnView = null;
    createEventLayoutView.setOnClickListener(null);
    createEventLayoutView = null;
    adminLayoutView.setOnClickListener(null);
    adminLayoutView = null;
  }
}
