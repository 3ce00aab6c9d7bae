/*
 * Connects MemberOfflinePayActivity's bound fields to the views under source and routes clicks on
 * the back layout and the submit text to target.onClick. Both clickable views are also kept in
 * their own fields, so unbind can detach their listeners after clearing the target's fields.
 * unbind works once and throws if called again.
 */
package com.bradador.badminton.activity.organization;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class MemberOfflinePayActivity_ViewBinding implements Unbinder {
  private MemberOfflinePayActivity target;

  /**
   * Kept apart from the target's fields, which unbind nulls before the listeners are removed.
   */
  private View titleLeftLayoutView;

  private View submitTextView;

  @UiThread
  public MemberOfflinePayActivity_ViewBinding(final MemberOfflinePayActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // class, so the bound layout must define all of these ids.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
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
    target.accountText = Utils.findRequiredViewAsType(source, R.id.account_text, "field 'accountText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onClick'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    submitTextView = view;
    // Submit taps go through the same debouncing as back taps, so a quick double tap starts
    // ResetDealPasswordActivity only once.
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
    MemberOfflinePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind call hits the throw above.
    this.target = null;

    target.titleBack = null;
    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.accountText = null;
    target.nameText = null;
    target.priceText = null;
    target.submitText = null;

    // Removing the listeners releases the anonymous classes' hold on the activity through target.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    submitTextView.setOnClickListener(null);
    submitTextView = null;
  }
}
