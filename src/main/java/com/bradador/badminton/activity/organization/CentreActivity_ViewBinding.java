/*
 * Connects CentreActivity's annotated fields and its onClick method to the views of its layout,
 * and later undoes that link. CentreActivity reaches it through ButterKnife.bind in onCreate. The
 * constructor looks up each id in source and assigns the target's 16 view fields. For the seven
 * clickable layouts it also keeps the view in its own field and installs a listener that forwards
 * to target.onClick. unbind reverses both steps and may run only once.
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

import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

public class CentreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as released.
   */
  private CentreActivity target;

  /**
   * These seven View fields keep the clickable layouts only so that unbind can detach their
   * listeners.
   */
  private View view7f090861;

  private View view7f090403;

  private View view7f090785;

  private View view7f0900ba;

  private View view7f0900b8;

  private View view7f0900bc;

  private View view7f0900e5;

  @UiThread
  public CentreActivity_ViewBinding(final CentreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception carrying this description when the id is missing
    // from source, so the layout and the fields must stay in step. castView then checks the view
    // against the field's type.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view7f090861 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables on the main
    // thread, so a fast double tap runs onClick once. p0 is the tapped view, which onClick
    // switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only display data are found and cast in one call and get no listener.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_layout, "field 'infoLayout' and method 'onClick'");
    target.infoLayout = Utils.castView(view, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    view7f090403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_layout, "field 'settingLayout' and method 'onClick'");
    target.settingLayout = Utils.castView(view, R.id.setting_layout, "field 'settingLayout'", LinearLayout.class);
    view7f090785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", CircleImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'numberText'", TextView.class);
    target.agencyInfoText = Utils.findRequiredViewAsType(source, R.id.agency_info_text, "field 'agencyInfoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agency_info_layout, "field 'agencyInfoLayout' and method 'onClick'");
    target.agencyInfoLayout = Utils.castView(view, R.id.agency_info_layout, "field 'agencyInfoLayout'", LinearLayout.class);
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.agencyAccountText = Utils.findRequiredViewAsType(source, R.id.agency_account_text, "field 'agencyAccountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agency_account_layout, "field 'agencyAccountLayout' and method 'onClick'");
    target.agencyAccountLayout = Utils.castView(view, R.id.agency_account_layout, "field 'agencyAccountLayout'", LinearLayout.class);
    view7f0900b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.agencyVipText = Utils.findRequiredViewAsType(source, R.id.agency_vip_text, "field 'agencyVipText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agency_vip_layout, "field 'agencyVipLayout' and method 'onClick'");
    target.agencyVipLayout = Utils.castView(view, R.id.agency_vip_layout, "field 'agencyVipLayout'", LinearLayout.class);
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bankText = Utils.findRequiredViewAsType(source, R.id.bank_text, "field 'bankText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bank_layout, "field 'bankLayout' and method 'onClick'");
    target.bankLayout = Utils.castView(view, R.id.bank_layout, "field 'bankLayout'", LinearLayout.class);
    view7f0900e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CentreActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any CentreActivity code that touches these fields sees null.
    target.titleLeftLayout = null;
    target.titleText = null;
    target.infoLayout = null;
    target.settingLayout = null;
    target.headImage = null;
    target.nameText = null;
    target.numberText = null;
    target.agencyInfoText = null;
    target.agencyInfoLayout = null;
    target.agencyAccountText = null;
    target.agencyAccountLayout = null;
    target.agencyVipText = null;
    target.agencyVipLayout = null;
    target.bankText = null;
    target.bankLayout = null;
    target.leftText = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
    view7f090403.setOnClickListener(null);
    view7f090403 = null;
    view7f090785.setOnClickListener(null);
    view7f090785 = null;
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
    view7f0900b8.setOnClickListener(null);
    view7f0900b8 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f0900e5.setOnClickListener(null);
    view7f0900e5 = null;
  }
}
