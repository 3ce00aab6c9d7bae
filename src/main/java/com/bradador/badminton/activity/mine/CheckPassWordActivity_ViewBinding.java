/*
 * Binds the password screen's title, two password boxes and finish button from source, and routes
 * taps on the left title layout and the finish button to onClick. The same onClick gets the tapped
 * view, so the activity tells back from finish by p0. passwordEt and passwordEt2 are separate
 * EditText fields; nothing here compares their contents.
 */
package com.bradador.badminton.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 5 annotated view fields of CheckPassWordActivity from source, and wires clicks on
 * title_left_layout and finish_button to target.onClick. unbind() clears the fields and detaches
 * the listeners.
 */
public class CheckPassWordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings have already been released.
   */
  private CheckPassWordActivity target;

  /**
   * Kept so unbind can remove the left layout's listener after the activity field is nulled.
   */
  private View titleLeftLayoutView;

  /**
   * Kept so unbind can remove the finish button's listener after the activity field is nulled.
   */
  private View finishButtonView;

  @UiThread
  public CheckPassWordActivity_ViewBinding(final CheckPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // Throws IllegalStateException quoting this description if the id is missing or the view is
    // not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.passwordEt2 = Utils.findRequiredViewAsType(source, R.id.password_et2, "field 'passwordEt2'", EditText.class);
    // view is reused; the left layout was saved in titleLeftLayoutView beforehand.
    view = Utils.findRequiredView(source, R.id.finish_button, "field 'finishButton' and method 'onClick'");
    // castView throws if finish_button is not a Button.
    target.finishButton = Utils.castView(view, R.id.finish_button, "field 'finishButton'", Button.class);
    finishButtonView = view;
    // The debouncing listener drops a tap before its posted reset runs, so a double tap on finish
    // calls onClick once.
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
    CheckPassWordActivity target = this.target;
    // Catches a repeat unbind, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleLeftLayout = null;
    target.passwordEt = null;
    target.passwordEt2 = null;
    target.finishButton = null;

    // Both listeners hold the captured activity, so both are detached.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
  }
}
