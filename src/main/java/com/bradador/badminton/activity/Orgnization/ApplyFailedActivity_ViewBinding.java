/*
 * Built with the activity and its root view, the constructor looks up the apply button once and
 * stores it in the activity. It also keeps its own reference so unbind() can take the listener off
 * again. Taps reach the activity's shared onClick handler, which receives the tapped view.
 */
package com.bradador.badminton.activity.Orgnization;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the annotated view field of ApplyFailedActivity from source, and wires clicks on apply_btn
 * to target.onClick. unbind() clears the field and detaches the listener.
 */
public class ApplyFailedActivity_ViewBinding implements Unbinder {
  private ApplyFailedActivity target;

  private View applyBtnView;

  @UiThread
  public ApplyFailedActivity_ViewBinding(final ApplyFailedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.apply_btn, "field 'applyBtn' and method 'onClick'");
    target.applyBtn = Utils.castView(view, R.id.apply_btn, "field 'applyBtn'", Button.class);
    // This is kept separately because unbind() nulls target.applyBtn before it removes the
    // listener.
    applyBtnView = view;
    // The anonymous listener captures target, so the button keeps the activity reachable until
    // unbind() removes it.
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
    ApplyFailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyBtn = null;

    applyBtnView.setOnClickListener(null);
    applyBtnView = null;
  }
}
