/*
 * Connects AddBankGetCodeActivity's annotated fields and click handler to its views, and undoes
 * that connection. The constructor looks up each view in the source view by id, casts it to the
 * field's type and stores it in the activity. The three clickable views also get a listener that
 * forwards to target.onClick, and they are kept in their own fields so unbind can remove those
 * listeners. unbind clears every field and listener and can succeed only once.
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

public class AddBankGetCodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AddBankGetCodeActivity target;

  private View view7f090861;

  private View view7f0900d6;

  private View view7f0907ee;

  @UiThread
  public AddBankGetCodeActivity_ViewBinding(final AddBankGetCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view has another type, so a layout change shows up as an error at bind time.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    // Each clickable view is found once as a plain view, so the same instance can be cast into the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view7f090861 = view;
    // The debouncing listener drops a click that comes right after another one, then passes the
    // view to onClick, whose switch on the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.mailText = Utils.findRequiredViewAsType(source, R.id.mail_text, "field 'mailText'", TextView.class);
    target.mailLayout = Utils.findRequiredViewAsType(source, R.id.mail_layout, "field 'mailLayout'", LinearLayout.class);
    target.authEdit = Utils.findRequiredViewAsType(source, R.id.auth_edit, "field 'authEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.auth_text, "field 'authText' and method 'onClick'");
    target.authText = Utils.castView(view, R.id.auth_text, "field 'authText'", TextView.class);
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onClick'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    view7f0907ee = view;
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
    AddBankGetCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.phoneText = null;
    target.mailText = null;
    target.mailLayout = null;
    target.authEdit = null;
    target.authText = null;
    target.phoneLayout = null;
    target.submitText = null;

    // Removing the listeners stops them from calling into the activity after unbinding, and
    // nulling the saved views lets them go.
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
    view7f0907ee.setOnClickListener(null);
    view7f0907ee = null;
  }
}
