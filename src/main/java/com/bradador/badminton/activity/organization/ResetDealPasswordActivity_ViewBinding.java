/*
 * Binds ResetDealPasswordActivity's annotated view fields to views found under source, and routes
 * taps on title_left_layout to the activity's onClick. Every lookup is required, so a missing id
 * or a wrong view type makes construction fail, and the error message quotes the field name.
 * unbind clears the fields and removes the listener, and it can run only once.
 */
package com.bradador.badminton.activity.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.PasswordInputEdit;
import com.bradador.min.R;

public class ResetDealPasswordActivity_ViewBinding implements Unbinder {
  private ResetDealPasswordActivity target;

  private View titleLeftLayoutView;

  @UiThread
  public ResetDealPasswordActivity_ViewBinding(final ResetDealPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // quick repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.pwEdit = Utils.findRequiredViewAsType(source, R.id.pw_edit, "field 'pwEdit'", PasswordInputEdit.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetDealPasswordActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftLayout = null;
    target.titleText = null;
    target.pwEdit = null;
    target.titleBack = null;
    target.leftText = null;
    target.hintText = null;

    // The listener is removed through this saved view, because the target's field was set to null
    // just above.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
  }
}
