/*
 * Looks up ContactWeActivity's four title and contact views in source when built and releases them
 * in unbind(). Two of them also forward clicks to the activity's one onClick handler, with their
 * View kept privately for later detaching.
 */
package com.bradador.badminton.activity.organization;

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
 * Binds the 4 annotated view fields of ContactWeActivity from source, and wires clicks on
 * title_left_layout and contact_layout to target.onClick. unbind() clears the fields and detaches
 * the listeners.
 */
public class ContactWeActivity_ViewBinding implements Unbinder {
  private ContactWeActivity target;

  /**
   * Kept so unbind() can still reach the view after target.titleLeftLayout is set to null.
   */
  private View titleLeftLayoutView;

  private View contactLayoutView;

  @UiThread
  public ContactWeActivity_ViewBinding(final ContactWeActivity target, View source) {
    this.target = target;

    View view;
    // leftText is bound as a field only, with no listener.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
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
    // If contact_layout is missing from source, binding stops here with IllegalStateException,
    // after the earlier fields have already been assigned.
    view = Utils.findRequiredView(source, R.id.contact_layout, "field 'contactLayout' and method 'onClick'");
    target.contactLayout = Utils.castView(view, R.id.contact_layout, "field 'contactLayout'", LinearLayout.class);
    contactLayoutView = view;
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
    ContactWeActivity target = this.target;
    // A second unbind() throws because this.target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.contactLayout = null;

    // Detaching both listeners drops the captured target they hold.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    contactLayoutView.setOnClickListener(null);
    contactLayoutView = null;
  }
}
