/*
 * Connects LoginActivity to its login form. The account, password and code rows and their inputs
 * are plain lookups. The code, login, cut, forget and register views forward taps to the
 * activity's one onClick through debounced listeners. Each clickable view is also kept in a
 * private field, so unbind() can null all twelve activity fields first and still remove the five
 * listeners afterward. A second unbind() throws because the first leaves target null.
 */
package com.bradador.badminton.activity;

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

/**
 * Binds the 12 annotated view fields of LoginActivity from source, and wires clicks on 5 views to
 * target.onClick. unbind() clears the fields and detaches the listeners.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View codeTextView;

  private View loginTextView;

  private View cutTextView;

  private View forgetTextView;

  private View registerTextView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'accountLayout'", LinearLayout.class);
    // accountEdit and passwordEdit must be ClearEditText in the layout; a plain EditText there
    // makes the lookup throw during binding.
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.account_edit, "field 'accountEdit'", ClearEditText.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", LinearLayout.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", ClearEditText.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codeLayout'", LinearLayout.class);
    // codeEdit only needs to be an EditText, unlike the two ClearEditText fields above.
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    // Required lookup: if code_text is missing, the exception names both the field and the onClick
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.code_text, "field 'codeText' and method 'onClick'");
    target.codeText = Utils.castView(view, R.id.code_text, "field 'codeText'", TextView.class);
    codeTextView = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables it, so a double
    // tap on code_text reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_text, "field 'loginText' and method 'onClick'");
    target.loginText = Utils.castView(view, R.id.login_text, "field 'loginText'", TextView.class);
    loginTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.typeText = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'typeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cut_text, "field 'cutText' and method 'onClick'");
    target.cutText = Utils.castView(view, R.id.cut_text, "field 'cutText'", TextView.class);
    cutTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_text, "field 'forgetText' and method 'onClick'");
    target.forgetText = Utils.castView(view, R.id.forget_text, "field 'forgetText'", TextView.class);
    forgetTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_text, "field 'registerText' and method 'onClick'");
    // register_text is cast to LinearLayout, not TextView, so it must be a LinearLayout in the
    // layout or binding throws.
    target.registerText = Utils.castView(view, R.id.register_text, "field 'registerText'", LinearLayout.class);
    registerTextView = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a repeated call fail at the check above.
    this.target = null;

    target.accountLayout = null;
    target.accountEdit = null;
    target.passwordLayout = null;
    target.passwordEdit = null;
    target.codeLayout = null;
    target.codeEdit = null;
    target.codeText = null;
    target.loginText = null;
    target.typeText = null;
    target.cutText = null;
    target.forgetText = null;
    target.registerText = null;

    // The saved views are used here because the activity's fields, such as codeText, are already
    // null at this point.
    codeTextView.setOnClickListener(null);
    codeTextView = null;
    loginTextView.setOnClickListener(null);
    loginTextView = null;
    cutTextView.setOnClickListener(null);
    cutTextView = null;
    forgetTextView.setOnClickListener(null);
    forgetTextView = null;
    registerTextView.setOnClickListener(null);
    registerTextView = null;
  }
}
