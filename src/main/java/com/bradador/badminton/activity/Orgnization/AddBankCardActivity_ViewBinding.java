/*
 * Binds AddBankCardActivity to its layout for Butter Knife. The constructor finds each view in
 * source, casts it to its field's type and assigns it to the target. The back layout, code button
 * and submit button get debouncing click listeners that all forward to target.onClick. Those three
 * views are kept so unbind can detach their listeners; unbind clears every field and works only
 * once.
 */
package com.bradador.badminton.activity.Orgnization;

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

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  /**
   * Holds the back layout so unbind can remove its listener; the two fields below do the same for
   * the code and submit buttons.
   */
  private View view7f090861;

  private View view7f090233;

  private View view7f0907ec;

  @UiThread
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description if the id is missing from the layout or the view has
    // another type.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view7f090861 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding them to the
    // activity.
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
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onClick'");
    target.codeBtn = Utils.castView(view, R.id.code_btn, "field 'codeBtn'", Button.class);
    view7f090233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view7f0907ec = view;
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
    AddBankCardActivity target = this.target;
    // The target is cleared below, so a second call fails here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.nameEdit = null;
    target.numberEdit = null;
    target.bankEdit = null;
    target.branchEdit = null;
    target.phoneEdit = null;
    target.codeEdit = null;
    target.codeBtn = null;
    target.submitBtn = null;

    // Removing the listeners stops these views from calling back into an activity whose fields are
    // now null.
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
    view7f090233.setOnClickListener(null);
    view7f090233 = null;
    view7f0907ec.setOnClickListener(null);
    view7f0907ec = null;
  }
}
