/*
 * Connects OrgnizationInfoActivity's @BindView fields and @OnClick handler to views inside the
 * given source view. The constructor looks up each required view by id and writes it into the
 * activity's package-visible fields. The back layout also gets a click listener that forwards to
 * target.onClick. unbind reverses both steps and may run only once per binding.
 */
package com.bradador.badminton.activity.Orgnization;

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

@SuppressWarnings("InnerClassFieldHidesOuterClassField")
public class OrgnizationInfoActivity_ViewBinding implements Unbinder {
  private OrgnizationInfoActivity target;

  /**
   * Keeps the clicked view so that unbind can detach its listener, even after the target's field
   * has been cleared.
   */
  private View titleLeftLayoutView;

  @UiThread
  public OrgnizationInfoActivity_ViewBinding(final OrgnizationInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type.
    // The quoted description is used in that error message.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.idText = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'idText'", TextView.class);
    target.contactText = Utils.findRequiredViewAsType(source, R.id.contact_text, "field 'contactText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    target.safetyText = Utils.findRequiredViewAsType(source, R.id.safety_text, "field 'safetyText'", TextView.class);
    target.lvText = Utils.findRequiredViewAsType(source, R.id.lv_text, "field 'lvText'", TextView.class);
    target.stateText = Utils.findRequiredViewAsType(source, R.id.state_text, "field 'stateText'", TextView.class);
    View view;
    // The view is fetched once as a plain View so that the same instance serves both the typed
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before calling doClick, so a double
    // tap finishes the activity only once.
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
    OrgnizationInfoActivity target = this.target;
    // this.target is nulled right after this check, so a second unbind call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.headImage = null;
    target.nameText = null;
    target.idText = null;
    target.contactText = null;
    target.phoneText = null;
    target.addressText = null;
    target.safetyText = null;
    target.lvText = null;
    target.stateText = null;
    target.titleLeftLayout = null;

    // Removing the listener drops the view's reference to this anonymous class, which in turn
    // holds the activity.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
  }
}
