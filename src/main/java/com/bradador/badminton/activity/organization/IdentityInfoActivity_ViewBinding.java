/*
 * Connects IdentityInfoActivity's annotated fields and onClick method to the views found under a
 * root view. The constructor looks up and casts each id into the activity's fields. For the two
 * clickable ids, the back area and the select link, it also keeps the view and installs a listener
 * forwarding to target.onClick. unbind clears the fields and removes both listeners, and it may
 * run only once.
 */
package com.bradador.badminton.activity.organization;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class IdentityInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private IdentityInfoActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View view7f090861;

  private View view7f09077f;

  @UiThread
  public IdentityInfoActivity_ViewBinding(final IdentityInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view7f090861 = view;
    // The debouncing listener drops a click that arrives while another is still being handled, so
    // a quick double tap on the link starts RealNameActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.sexText = Utils.findRequiredViewAsType(source, R.id.sex_text, "field 'sexText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'typeText'", TextView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.card_text, "field 'cardText'", TextView.class);
    target.birthdayText = Utils.findRequiredViewAsType(source, R.id.birthday_text, "field 'birthdayText'", TextView.class);
    // birthdayLayout is bound but gets no listener, so tapping it does nothing.
    target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.birthday_layout, "field 'birthdayLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_text, "field 'selectText' and method 'onClick'");
    target.selectText = Utils.castView(view, R.id.select_text, "field 'selectText'", TextView.class);
    view7f09077f = view;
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
    IdentityInfoActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftLayout = null;
    target.titleText = null;
    target.nameText = null;
    target.sexText = null;
    target.typeText = null;
    target.cardText = null;
    target.birthdayText = null;
    target.birthdayLayout = null;
    target.selectText = null;

    // Listeners are detached through the stored views, because the target fields are already null.
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
    view7f09077f.setOnClickListener(null);
    view7f09077f = null;
  }
}
