/*
 * Binds the views of ClubCreateAgencyActivity's layout into fields on that activity, and sends
 * clicks on the title back area, the place row and the submit text to the activity's single
 * onClick. The constructor looks up each view by id under the source view, casts it to the field's
 * type and assigns it to the target. The three clickable views are also kept in this binding, so
 * that unbind can detach their listeners. unbind may run once, and it leaves every bound field on
 * the target null.
 */
package com.bradador.badminton.activity.club.club;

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

public class ClubCreateAgencyActivity_ViewBinding implements Unbinder {
  private ClubCreateAgencyActivity target;

  /**
   * Held only so that unbind can remove the title back area's listener. The numeric suffixes in
   * these field names only tell the stored views apart.
   */
  private View view1323;

  private View view839;

  private View view408;

  @UiThread
  public ClubCreateAgencyActivity_ViewBinding(final ClubCreateAgencyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing under source or the view has another type. A layout change therefore fails here
    // instead of later as a null field.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view1323 = view;
    // ButterKnife's debouncing listener ignores further clicks on debounced views until the main
    // thread has run the reset it posts after a click. Rapid repeated taps therefore do not each
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.contactEdit = Utils.findRequiredViewAsType(source, R.id.contact_edit, "field 'contactEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    // placeEdit is bound as a plain TextView, unlike contactEdit and phoneEdit. Clicks for that
    // row are taken by placeLayout below.
    target.placeEdit = Utils.findRequiredViewAsType(source, R.id.place_edit, "field 'placeEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.place_layout, "field 'placeLayout' and method 'onClick'");
    target.placeLayout = Utils.castView(view, R.id.place_layout, "field 'placeLayout'", LinearLayout.class);
    view839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onClick'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    view408 = view;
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
    ClubCreateAgencyActivity target = this.target;
    // this.target is cleared right after this check, so a second call to unbind lands on the
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.contactEdit = null;
    target.phoneEdit = null;
    target.placeEdit = null;
    target.placeLayout = null;
    target.addressEdit = null;
    target.submitText = null;

    // Removing the listeners drops their captured reference to the activity. Nulling the stored
    // views then leaves this binding holding no views.
    view1323.setOnClickListener(null);
    view1323 = null;
    view839.setOnClickListener(null);
    view839 = null;
    view408.setOnClickListener(null);
    view408 = null;
  }
}
