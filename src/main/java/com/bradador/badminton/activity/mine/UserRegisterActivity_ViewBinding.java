/*
 * Connects UserRegisterActivity's view fields to views in its layout and routes clicks on four of
 * them to the activity's onClick. The constructor looks up each view by id; for the four clickable
 * ones it also keeps the view in its own field and attaches a DebouncingOnClickListener that
 * forwards to target.onClick. unbind clears the target reference, the activity's view fields and
 * those four listeners, so it may run only once.
 */
package com.bradador.badminton.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.ClearEditText;
import com.bradador.min.R;

public class UserRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active; unbind sets it to null, and a second unbind then throws.
   */
  private UserRegisterActivity target;

  /**
   * The four view fields hold the clickable views (cancel, register type, code, register) so
   * unbind can detach their listeners.
   */
  private View view7f0901ae;

  private View view7f090237;

  private View view7f0906e4;

  private View view7f0906e3;

  /**
   * Plain fields use findRequiredViewAsType, while clickable fields are found first, cast,
   * remembered and given a listener; the description strings name the field and method for the
   * library's error messages.
   */
  @UiThread
  public UserRegisterActivity_ViewBinding(final UserRegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_text, "field 'cancelText' and method 'onClick'");
    target.cancelText = Utils.castView(view, R.id.cancel_text, "field 'cancelText'", TextView.class);
    view7f0901ae = view;
    // ButterKnife's debouncing listener suppresses a click that follows another too quickly, then
    // passes the view on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.typeText = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'typeText'", TextView.class);
    target.registerTypeText = Utils.findRequiredViewAsType(source, R.id.register_type_text, "field 'registerTypeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_type_layout, "field 'registerTypeLayout' and method 'onClick'");
    target.registerTypeLayout = Utils.castView(view, R.id.register_type_layout, "field 'registerTypeLayout'", LinearLayout.class);
    view7f0906e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", ClearEditText.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.mailEdit = Utils.findRequiredViewAsType(source, R.id.mail_edit, "field 'mailEdit'", ClearEditText.class);
    target.mailLayout = Utils.findRequiredViewAsType(source, R.id.mail_layout, "field 'mailLayout'", LinearLayout.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_text, "field 'codeText' and method 'onClick'");
    target.codeText = Utils.castView(view, R.id.code_text, "field 'codeText'", TextView.class);
    view7f090237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", ClearEditText.class);
    target.againEdit = Utils.findRequiredViewAsType(source, R.id.again_edit, "field 'againEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.register_text, "field 'registerText' and method 'onClick'");
    target.registerText = Utils.castView(view, R.id.register_text, "field 'registerText'", TextView.class);
    view7f0906e3 = view;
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
    // The target is copied and the field cleared first, so the already-cleared check fires on any
    // later call.
    UserRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelText = null;
    target.typeText = null;
    target.registerTypeText = null;
    target.registerTypeLayout = null;
    target.phoneEdit = null;
    target.phoneLayout = null;
    target.mailEdit = null;
    target.mailLayout = null;
    target.codeEdit = null;
    target.codeText = null;
    target.passwordEdit = null;
    target.againEdit = null;
    target.registerText = null;

    // Listeners are detached from the kept views, since the activity's own fields were already
    // nulled above.
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;
    view7f0906e4.setOnClickListener(null);
    view7f0906e4 = null;
    view7f090237.setOnClickListener(null);
    view7f090237 = null;
    view7f0906e3.setOnClickListener(null);
    view7f0906e3 = null;
  }
}
