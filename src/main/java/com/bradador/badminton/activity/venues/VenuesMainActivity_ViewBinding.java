/*
 * Binds VenuesMainActivity's title bar, two more clickable layouts and a FrameLayout from the
 * source view, and tears them down in unbind(). The back area, venues_layout and train_layout
 * share target.onClick, so the activity receives the tapped View and must branch on it. Each
 * clickable view is also stored privately, since unbind() nulls the activity's fields before it
 * removes listeners.
 */
package com.bradador.badminton.activity.venues;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 5 annotated view fields of VenuesMainActivity from source, and wires clicks on
 * title_left_layout, venues_layout and train_layout to target.onClick. unbind() clears the fields
 * and detaches the listeners.
 */
public class VenuesMainActivity_ViewBinding implements Unbinder {
  private VenuesMainActivity target;

  private View titleLeftLayoutView;

  /**
   * Handle for venues_layout, used only to detach its listener in unbind().
   */
  private View venuesLayoutView;

  private View trainLayoutView;

  @UiThread
  public VenuesMainActivity_ViewBinding(final VenuesMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used here instead of findRequiredViewAsType because the
    // untyped View is needed for the listener too.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.venues_layout, "field 'venuesLayout' and method 'onClick'");
    target.venuesLayout = Utils.castView(view, R.id.venues_layout, "field 'venuesLayout'", LinearLayout.class);
    venuesLayoutView = view;
    // Debouncing ignores a click landing before clicks are re-enabled after the last one, so one
    // tap cannot trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.train_layout, "field 'trainLayout' and method 'onClick'");
    target.trainLayout = Utils.castView(view, R.id.train_layout, "field 'trainLayout'", LinearLayout.class);
    trainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // venuesFrag gets no listener; it is bound after the three clickable views, so a missing id
    // throws only after those listeners are set.
    target.venuesFrag = Utils.findRequiredViewAsType(source, R.id.venues_frag, "field 'venuesFrag'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenuesMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftLayout = null;
    target.titleText = null;
    target.venuesLayout = null;
    target.trainLayout = null;
    target.venuesFrag = null;

    // Each listener is an anonymous class holding the constructor's target, so clearing it is what
    // frees the activity from the views.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    venuesLayoutView.setOnClickListener(null);
    venuesLayoutView = null;
    trainLayoutView.setOnClickListener(null);
    trainLayoutView = null;
  }
}
