/*
 * Connects BoundEmailActivity's title bar, email and code inputs and submit button to the layout
 * passed as source, and undoes that in unbind(). The three clickable views all forward to the
 * single target.onClick, so the activity has to tell them apart by the View it receives.
 */
package com.bradador.badminton.activity.organization;

import android.view.View;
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
 * Binds the 6 annotated view fields of BoundEmailActivity from source, and wires clicks on
 * title_left_layout, auth_text and submit_text to target.onClick. unbind() clears the fields and
 * detaches the listeners.
 */
public class BoundEmailActivity_ViewBinding implements Unbinder {
  private BoundEmailActivity target;

  /**
   * Held apart from target.titleLeftLayout because unbind() nulls that field before it removes
   * this view's listener.
   */
  private View titleLeftLayoutView;

  private View authTextView;

  private View submitTextView;

  /**
   * Construct on the main thread, after the layout holding every id below has been set on the
   * activity.
   */
  @UiThread
  public BoundEmailActivity_ViewBinding(final BoundEmailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEdit'", EditText.class);
    target.authEdit = Utils.findRequiredViewAsType(source, R.id.auth_edit, "field 'authEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.auth_text, "field 'authText' and method 'onClick'");
    target.authText = Utils.castView(view, R.id.auth_text, "field 'authText'", TextView.class);
    authTextView = view;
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
    BoundEmailActivity target = this.target;
    // Throws if unbind() already ran; target is copied to a local first so the activity's fields
    // can still be cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftLayout = null;
    target.titleText = null;
    target.emailEdit = null;
    target.authEdit = null;
    target.authText = null;
    target.submitText = null;

    // Removing each listener releases the reference its anonymous class holds to the activity
    // through the captured target parameter.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    authTextView.setOnClickListener(null);
    authTextView = null;
    submitTextView.setOnClickListener(null);
    submitTextView = null;
  }
}
