/*
 * Connects MatchActivity to its layout. Five views are stored on the activity, and the left and
 * right title layouts also forward taps to the activity's single onClick through debounced
 * listeners. Those two views are also kept in private fields. unbind() first nulls the activity's
 * five fields and then removes the two listeners through the kept views. Calling it twice throws.
 */
package com.bradador.badminton.activity.JLB;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 5 annotated view fields of MatchActivity from source, and wires clicks on
 * title_left_layout and title_right_layout to target.onClick. unbind() clears the fields and
 * detaches the listeners.
 */
public class MatchActivity_ViewBinding implements Unbinder {
  private MatchActivity target;

  private View titleLeftLayoutView;

  private View titleRightLayoutView;

  @UiThread
  public MatchActivity_ViewBinding(final MatchActivity target, View source) {
    this.target = target;

    View view;
    // If title_left_layout is missing, the thrown exception names both the field and the onClick
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // Repeat clicks that arrive before the main thread re-enables the debouncer are dropped, so
    // one quick double tap on the back layout calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    titleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // matchLayout must be a RelativeLayout in the layout; any other type makes
    // findRequiredViewAsType throw while binding.
    target.matchLayout = Utils.findRequiredViewAsType(source, R.id.match_layout, "field 'matchLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind() fail at the check above.
    this.target = null;

    target.titleLeftLayout = null;
    target.titleText = null;
    target.titleRightImg = null;
    target.titleRightLayout = null;
    target.matchLayout = null;

    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    titleRightLayoutView.setOnClickListener(null);
    titleRightLayoutView = null;
  }
}
