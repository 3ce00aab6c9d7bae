/*
 * Connects CreateClubApplyInfoActivity's annotated fields and click handler to the views of its
 * layout, and can later undo that link. The constructor looks up each view by id in source,
 * assigns it to the activity, and wires the two title-bar layouts to the activity's onClick.
 * unbind clears those fields and listeners, and it can run only once per binding.
 */
package com.bradador.badminton.activity.club.club;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class CreateClubApplyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity. It becomes null once unbind has run, which is how a
   * second call is detected.
   */
  private CreateClubApplyInfoActivity target;

  /**
   * Kept separately so unbind can remove the click listener even though it also nulls the
   * activity's own field.
   */
  private View titleLeftLayoutView;

  private View titleRightLayoutView;

  @UiThread
  public CreateClubApplyInfoActivity_ViewBinding(final CreateClubApplyInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from source or the view has the wrong type,
    // and the quoted text names the field in the error message.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a fast double tap on back or confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    titleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headCheck = Utils.findRequiredViewAsType(source, R.id.head_check, "field 'headCheck'", CheckBox.class);
    target.identityCheck = Utils.findRequiredViewAsType(source, R.id.identity_check, "field 'identityCheck'", CheckBox.class);
    target.birthdayCheck = Utils.findRequiredViewAsType(source, R.id.birthday_check, "field 'birthdayCheck'", CheckBox.class);
    target.phoneCheck = Utils.findRequiredViewAsType(source, R.id.phone_check, "field 'phoneCheck'", CheckBox.class);
    target.sizeCheck = Utils.findRequiredViewAsType(source, R.id.size_check, "field 'sizeCheck'", CheckBox.class);
    target.mailCheck = Utils.findRequiredViewAsType(source, R.id.mail_check, "field 'mailCheck'", CheckBox.class);
    target.enrolmentCheck = Utils.findRequiredViewAsType(source, R.id.enrolment_check, "field 'enrolmentCheck'", CheckBox.class);
    target.facultyCheck = Utils.findRequiredViewAsType(source, R.id.faculty_check, "field 'facultyCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateClubApplyInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.textRight = null;
    target.titleRightLayout = null;
    target.headCheck = null;
    target.identityCheck = null;
    target.birthdayCheck = null;
    target.phoneCheck = null;
    target.sizeCheck = null;
    target.mailCheck = null;
    target.enrolmentCheck = null;
    target.facultyCheck = null;

    // Detaching the listeners stops the two views from holding the activity through the anonymous
    // click listeners.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    titleRightLayoutView.setOnClickListener(null);
    titleRightLayoutView = null;
  }
}
