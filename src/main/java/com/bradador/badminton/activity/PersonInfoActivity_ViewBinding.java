/*
 * Binds the views of a PersonInfoActivity layout into the activity's fields by resource id, and
 * wires nine of them (the title back area, head image and the nickname, identity, sex, birthday,
 * email, phone and size rows) to the activity's single onClick(View) through debouncing listeners.
 * Each clickable view is also kept in a field of this binder, because unbind() needs it to detach
 * the listener again. The constructor must run before the activity touches any bound field.
 * unbind() clears everything and may be called only once.
 */
package com.bradador.badminton.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind() nulls it, and that null is what makes a second
   * unbind() throw.
   */
  private PersonInfoActivity target;

  /**
   * This and the eight View fields below exist only so unbind() can remove the click listener from
   * the same view it was set on.
   */
  private View view7f090861;

  private View view7f0903b5;

  private View view7f090613;

  private View view7f0903d3;

  private View view7f090791;

  private View view7f0900ef;

  private View view7f0902e1;

  private View view7f090675;

  private View view7f0907bd;

  /**
   * Every lookup goes through Utils.findRequiredView or findRequiredViewAsType, which throw when
   * the id is absent from source or the view has the wrong class. Fields assigned before the
   * failing lookup stay set.
   */
  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id cannot be found or
    // cast.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view7f090861 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches target.onClick once; every listener here forwards the
    // tapped view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only view, with no listener and no binder field, so unbind() only nulls the activity
    // field.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_image, "field 'headImage' and method 'onClick'");
    target.headImage = Utils.castView(view, R.id.head_image, "field 'headImage'", CircleImageView.class);
    view7f0903b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nicknameText = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'nicknameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickname_layout, "field 'nicknameLayout' and method 'onClick'");
    target.nicknameLayout = Utils.castView(view, R.id.nickname_layout, "field 'nicknameLayout'", LinearLayout.class);
    view7f090613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // identityText and realImage are bound for display only; only identity_layout receives clicks.
    target.identityText = Utils.findRequiredViewAsType(source, R.id.identity_text, "field 'identityText'", TextView.class);
    target.realImage = Utils.findRequiredViewAsType(source, R.id.real_image, "field 'realImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.identity_layout, "field 'identityLayout' and method 'onClick'");
    target.identityLayout = Utils.castView(view, R.id.identity_layout, "field 'identityLayout'", LinearLayout.class);
    view7f0903d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sexText = Utils.findRequiredViewAsType(source, R.id.sex_text, "field 'sexText'", TextView.class);
    target.sexImage = Utils.findRequiredViewAsType(source, R.id.sex_image, "field 'sexImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'onClick'");
    target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", LinearLayout.class);
    view7f090791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.birthdayText = Utils.findRequiredViewAsType(source, R.id.birthday_text, "field 'birthdayText'", TextView.class);
    target.birthdayImage = Utils.findRequiredViewAsType(source, R.id.birthday_image, "field 'birthdayImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.birthday_layout, "field 'birthdayLayout' and method 'onClick'");
    target.birthdayLayout = Utils.castView(view, R.id.birthday_layout, "field 'birthdayLayout'", LinearLayout.class);
    view7f0900ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailText'", TextView.class);
    target.emailImage = Utils.findRequiredViewAsType(source, R.id.email_image, "field 'emailImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.email_layout, "field 'emailLayout' and method 'onClick'");
    target.emailLayout = Utils.castView(view, R.id.email_layout, "field 'emailLayout'", LinearLayout.class);
    view7f0902e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout' and method 'onClick'");
    target.phoneLayout = Utils.castView(view, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    view7f090675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sizeText = Utils.findRequiredViewAsType(source, R.id.size_text, "field 'sizeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.size_layout, "field 'sizeLayout' and method 'onClick'");
    target.sizeLayout = Utils.castView(view, R.id.size_layout, "field 'sizeLayout'", LinearLayout.class);
    view7f0907bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last and without a listener, like the other plain text views.
    target.emailTitle = Utils.findRequiredViewAsType(source, R.id.email_title, "field 'emailTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A repeated call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views.
    target.titleLeftLayout = null;
    target.titleText = null;
    target.headImage = null;
    target.nicknameText = null;
    target.nicknameLayout = null;
    target.identityText = null;
    target.realImage = null;
    target.identityLayout = null;
    target.sexText = null;
    target.sexImage = null;
    target.sexLayout = null;
    target.birthdayText = null;
    target.birthdayImage = null;
    target.birthdayLayout = null;
    target.emailText = null;
    target.emailImage = null;
    target.emailLayout = null;
    target.phoneText = null;
    target.phoneLayout = null;
    target.sizeText = null;
    target.sizeLayout = null;
    target.emailTitle = null;

    // Each anonymous listener captures the activity, so clearing the listener removes the views'
    // path back to the activity.
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
    view7f0903b5.setOnClickListener(null);
    view7f0903b5 = null;
    view7f090613.setOnClickListener(null);
    view7f090613 = null;
    view7f0903d3.setOnClickListener(null);
    view7f0903d3 = null;
    view7f090791.setOnClickListener(null);
    view7f090791 = null;
    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
    view7f0902e1.setOnClickListener(null);
    view7f0902e1 = null;
    view7f090675.setOnClickListener(null);
    view7f090675 = null;
    view7f0907bd.setOnClickListener(null);
    view7f0907bd = null;
  }
}
