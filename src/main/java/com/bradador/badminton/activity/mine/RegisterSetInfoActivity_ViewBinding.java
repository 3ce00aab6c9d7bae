/*
 * Connects RegisterSetInfoActivity's fields to views found by id under a given root view, and
 * routes clicks on the back row, the sex row and the submit text to the activity's onClick(View).
 * The constructor must run before those fields are used. unbind reverses it, clearing the fields
 * and listeners, and can succeed only once.
 */
package com.bradador.badminton.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.ClearEditText;
import com.bradador.min.R;

public class RegisterSetInfoActivity_ViewBinding implements Unbinder {
  private RegisterSetInfoActivity target;

  private View backLayoutView;

  private View sexLayoutView;

  private View submitTextView;

  @UiThread
  public RegisterSetInfoActivity_ViewBinding(final RegisterSetInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // dispatched, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views have no click handler, so they are only looked up and cast to their types.
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", ClearEditText.class);
    target.sexText = Utils.findRequiredViewAsType(source, R.id.sex_text, "field 'sexText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'onClick'");
    target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", LinearLayout.class);
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onClick'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    submitTextView = view;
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
    RegisterSetInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.nameEdit = null;
    target.sexText = null;
    target.sexLayout = null;
    target.submitText = null;

    // The three clickable views are kept in their own fields so their listeners can still be
    // removed here after the target's fields are nulled.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    submitTextView.setOnClickListener(null);
    submitTextView = null;
  }
}
