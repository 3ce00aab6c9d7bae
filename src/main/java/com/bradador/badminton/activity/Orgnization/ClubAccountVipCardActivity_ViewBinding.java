/*
 * The constructor resolves four views from source. Three of them, the back title area and the on
 * and off layouts, are cast, remembered in this binder and routed to the single target.onClick,
 * which tells them apart by the view passed in. The title text is only found. unbind() can run
 * once: it drops the target, nulls the four activity fields, then detaches each of the three
 * listeners.
 */
package com.bradador.badminton.activity.Orgnization;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 4 annotated view fields of ClubAccountVipCardActivity from source, and wires clicks on
 * title_left_layout, on_layout and off_layout to target.onClick. unbind() clears the fields and
 * detaches the listeners.
 */
public class ClubAccountVipCardActivity_ViewBinding implements Unbinder {
  private ClubAccountVipCardActivity target;

  private View titleLeftLayoutView;

  /**
   * onLayoutView and offLayoutView exist only so unbind() can reach those views after the
   * activity's fields are nulled.
   */
  private View onLayoutView;

  private View offLayoutView;

  @UiThread
  public ClubAccountVipCardActivity_ViewBinding(final ClubAccountVipCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is found between two clickable lookups; the order of lookups has no effect, since each
    // one reads source independently.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.on_layout, "field 'onLayout' and method 'onClick'");
    target.onLayout = Utils.castView(view, R.id.on_layout, "field 'onLayout'", LinearLayout.class);
    onLayoutView = view;
    // Each listener is a separate debouncing instance, but all of them call the same handler with
    // the tapped view as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.off_layout, "field 'offLayout' and method 'onClick'");
    target.offLayout = Utils.castView(view, R.id.off_layout, "field 'offLayout'", LinearLayout.class);
    offLayoutView = view;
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
    ClubAccountVipCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftLayout = null;
    target.titleText = null;
    target.onLayout = null;
    target.offLayout = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    onLayoutView.setOnClickListener(null);
    onLayoutView = null;
    offLayoutView.setOnClickListener(null);
    offLayoutView = null;
  }
}
