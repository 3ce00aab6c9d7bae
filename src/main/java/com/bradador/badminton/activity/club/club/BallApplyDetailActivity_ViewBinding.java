/*
 * Binds BallApplyDetailActivity's twenty-six view fields to the views in its layout and sends
 * clicks on the title back area, the refuse text and the agree text to its onClick.
 * ButterKnife.bind(this) in the activity's onCreate creates this object, so every field is filled
 * before initView reads it. Any missing id or wrong view type stops construction with an error
 * naming the field. The three clickable views are also kept here, so unbind can still detach their
 * listeners after nulling the activity's fields. The constructor runs first; unbind may then run
 * once.
 */
package com.bradador.badminton.activity.club.club;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class BallApplyDetailActivity_ViewBinding implements Unbinder {
  private BallApplyDetailActivity target;

  private View titleLeftLayoutView;

  private View refuseTextView;

  private View agreeTextView;

  @UiThread
  public BallApplyDetailActivity_ViewBinding(final BallApplyDetailActivity target, View source) {
    this.target = target;

    View view;
    // initView later makes leftText visible and sets its text, which works only because this
    // binding has already run.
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
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.sexText = Utils.findRequiredViewAsType(source, R.id.sex_text, "field 'sexText'", TextView.class);
    target.clubNameText = Utils.findRequiredViewAsType(source, R.id.club_name_text, "field 'clubNameText'", TextView.class);
    // Each optional row binds both its text view and its enclosing layout; initView fills the text
    // or, when the value is empty, hides the layout.
    target.birthdayText = Utils.findRequiredViewAsType(source, R.id.birthday_text, "field 'birthdayText'", TextView.class);
    target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.birthday_layout, "field 'birthdayLayout'", LinearLayout.class);
    target.mailText = Utils.findRequiredViewAsType(source, R.id.mail_text, "field 'mailText'", TextView.class);
    target.mailLayout = Utils.findRequiredViewAsType(source, R.id.mail_layout, "field 'mailLayout'", LinearLayout.class);
    target.identityText = Utils.findRequiredViewAsType(source, R.id.identity_text, "field 'identityText'", TextView.class);
    target.identityLayout = Utils.findRequiredViewAsType(source, R.id.identity_layout, "field 'identityLayout'", LinearLayout.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.sizeText = Utils.findRequiredViewAsType(source, R.id.size_text, "field 'sizeText'", TextView.class);
    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.size_layout, "field 'sizeLayout'", LinearLayout.class);
    target.remarkText = Utils.findRequiredViewAsType(source, R.id.remark_text, "field 'remarkText'", TextView.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", LinearLayout.class);
    // The refuse and agree views get listeners here regardless of state, but initView makes them
    // visible only when the application status is "0".
    view = Utils.findRequiredView(source, R.id.refuse_text, "field 'refuseText' and method 'onClick'");
    target.refuseText = Utils.castView(view, R.id.refuse_text, "field 'refuseText'", TextView.class);
    refuseTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_text, "field 'agreeText' and method 'onClick'");
    target.agreeText = Utils.castView(view, R.id.agree_text, "field 'agreeText'", TextView.class);
    agreeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // hintText takes no clicks; it only shows the status message that initView sets when the
    // status is not "0".
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
    target.enrolmentText = Utils.findRequiredViewAsType(source, R.id.enrolment_text, "field 'enrolmentText'", TextView.class);
    target.enrolmentLayout = Utils.findRequiredViewAsType(source, R.id.enrolment_layout, "field 'enrolmentLayout'", LinearLayout.class);
    target.facultyText = Utils.findRequiredViewAsType(source, R.id.faculty_text, "field 'facultyText'", TextView.class);
    target.facultyLayout = Utils.findRequiredViewAsType(source, R.id.faculty_layout, "field 'facultyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BallApplyDetailActivity target = this.target;
    // The first unbind nulls target, so a repeated call throws here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.image = null;
    target.nameText = null;
    target.sexText = null;
    target.clubNameText = null;
    target.birthdayText = null;
    target.birthdayLayout = null;
    target.mailText = null;
    target.mailLayout = null;
    target.identityText = null;
    target.identityLayout = null;
    target.phoneText = null;
    target.phoneLayout = null;
    target.sizeText = null;
    target.sizeLayout = null;
    target.remarkText = null;
    target.remarkLayout = null;
    target.refuseText = null;
    target.agreeText = null;
    target.hintText = null;
    target.enrolmentText = null;
    target.enrolmentLayout = null;
    target.facultyText = null;
    target.facultyLayout = null;

    // Each anonymous listener captured target, so removing them drops the views' last path back to
    // the activity through this binding.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    refuseTextView.setOnClickListener(null);
    refuseTextView = null;
    agreeTextView.setOnClickListener(null);
    agreeTextView = null;
  }
}
