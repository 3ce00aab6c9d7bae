/*
 * Binds the bank-details screen's views to the fields of an AddBankSetInfoActivity and routes taps
 * on the title's left area and the submit text to its onClick. The constructor looks up each view
 * by id in the given root view and stores it on the target. unbind reverses this once, clearing
 * the stored views and detaching both click listeners.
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

public class AddBankSetInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private AddBankSetInfoActivity target;

  /**
   * Kept only so unbind can remove the listener it set on the title's left layout.
   */
  private View view7f090069;

  /**
   * Kept only so unbind can remove the listener it set on the submit text.
   */
  private View view7f09014f;

  @UiThread
  public AddBankSetInfoActivity_ViewBinding(final AddBankSetInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that names the field if the id is not under source
    // or the view is of another type.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is fetched untyped first
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view7f090069 = view;
    // The debouncing listener filters rapid repeated taps before forwarding the view to the
    // activity's shared onClick, which tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.numberEdit = Utils.findRequiredViewAsType(source, R.id.number_edit, "field 'numberEdit'", EditText.class);
    target.bankEdit = Utils.findRequiredViewAsType(source, R.id.bank_edit, "field 'bankEdit'", EditText.class);
    target.branchEdit = Utils.findRequiredViewAsType(source, R.id.branch_edit, "field 'branchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onClick'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    view7f09014f = view;
    // Same routing as the title layout: the activity's onClick gets the submit view and must
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankSetInfoActivity target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.nameEdit = null;
    target.numberEdit = null;
    target.bankEdit = null;
    target.branchEdit = null;
    target.submitText = null;
    target.phoneEdit = null;

    // Listeners are detached so the views no longer hold references back to the activity.
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
    view7f09014f.setOnClickListener(null);
    view7f09014f = null;
  }
}
