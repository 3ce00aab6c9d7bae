/*
 * Connects ObtainCashActivity's layout to its fields. The constructor looks up each view by id,
 * casts it to the field's type and assigns it. For the six views named in the activity's @OnClick,
 * it also installs a listener that forwards to target.onClick. Those six views are kept in the
 * view7f fields so that unbind can detach their listeners later. unbind clears the target and
 * every field, and it may run only once.
 */
package com.bradador.badminton.activity.Orgnization;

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

public class ObtainCashActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value here is how a second unbind call is detected.
   */
  private ObtainCashActivity target;

  private View view7f090861;

  private View view7f0900e5;

  private View view7f0900a9;

  private View view7f0900c8;

  private View view7f0907ee;

  private View view7f090865;

  /**
   * findRequiredView and findRequiredViewAsType throw an exception naming the field when the
   * layout lacks the id. A missing view therefore fails here instead of later as a null field in
   * the activity.
   */
  @UiThread
  public ObtainCashActivity_ViewBinding(final ObtainCashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view7f090861 = view;
    // DebouncingOnClickListener ignores clicks that arrive too quickly after an accepted one. A
    // fast double tap on submit therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single call, and no reference to
    // them is kept here.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bank_layout, "field 'bankLayout' and method 'onClick'");
    target.bankLayout = Utils.castView(view, R.id.bank_layout, "field 'bankLayout'", LinearLayout.class);
    view7f0900e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_bank_layout, "field 'addBankLayout' and method 'onClick'");
    target.addBankLayout = Utils.castView(view, R.id.add_bank_layout, "field 'addBankLayout'", LinearLayout.class);
    view7f0900a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moneyEdit = Utils.findRequiredViewAsType(source, R.id.money_edit, "field 'moneyEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.all_text, "field 'allText' and method 'onClick'");
    target.allText = Utils.castView(view, R.id.all_text, "field 'allText'", TextView.class);
    view7f0900c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.surplusText = Utils.findRequiredViewAsType(source, R.id.surplus_text, "field 'surplusText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onClick'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    view7f0907ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    view7f090865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.bankImage = Utils.findRequiredViewAsType(source, R.id.bank_image, "field 'bankImage'", ImageView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObtainCashActivity target = this.target;
    // A second unbind finds target null and throws, because the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released. Any activity code that reads these fields
    // after this point gets null.
    target.titleLeftLayout = null;
    target.titleText = null;
    target.nameText = null;
    target.bankLayout = null;
    target.addBankLayout = null;
    target.moneyEdit = null;
    target.allText = null;
    target.surplusText = null;
    target.submitText = null;
    target.textRight = null;
    target.titleRightLayout = null;
    target.titleBack = null;
    target.leftText = null;
    target.bankImage = null;
    target.hintText = null;

    // Removing the listeners drops their references to the target, so these views no longer call
    // onClick.
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
    view7f0900e5.setOnClickListener(null);
    view7f0900e5 = null;
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
    view7f0900c8.setOnClickListener(null);
    view7f0900c8 = null;
    view7f0907ee.setOnClickListener(null);
    view7f0907ee = null;
    view7f090865.setOnClickListener(null);
    view7f090865 = null;
  }
}
