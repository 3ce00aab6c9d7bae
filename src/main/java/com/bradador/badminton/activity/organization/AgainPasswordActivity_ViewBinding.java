/*
 * Binds the password-confirmation screen's views to the fields of an AgainPasswordActivity and
 * sends taps on the title's left area to its onClick. The constructor fills six fields from the
 * given root view and attaches one debounced listener. unbind may run once; it clears those fields
 * and removes the listener.
 */
package com.bradador.badminton.activity.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.PasswordInputEdit;
import com.bradador.min.R;

public class AgainPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how a repeat call is detected.
   */
  private AgainPasswordActivity target;

  /**
   * Held only so unbind can remove the click listener from the title's left layout.
   */
  private View view7f090069;

  @UiThread
  public AgainPasswordActivity_ViewBinding(final AgainPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description if the id is missing under
    // source or the view has the wrong type.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
    // The password box is bound as PasswordInputEdit, so the layout's view with this id must be of
    // that type or a subclass.
    target.pwEdit = Utils.findRequiredViewAsType(source, R.id.pw_edit, "field 'pwEdit'", PasswordInputEdit.class);
    // The view is fetched untyped because it serves both the titleLeftLayout field and the onClick
    // handler.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view7f090069 = view;
    // Repeated fast taps are filtered before onClick is called with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgainPasswordActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.leftText = null;
    target.hintText = null;
    target.pwEdit = null;
    target.titleLeftLayout = null;
    target.titleText = null;

    // Removing the listener drops the view's reference back to the activity through the anonymous
    // listener.
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
  }
}
