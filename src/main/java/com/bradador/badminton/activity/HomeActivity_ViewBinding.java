/*
 * Binds HomeActivity's view fields and click handlers in the ButterKnife layout. The constructor
 * looks up each view in source, stores it on the target, and attaches debounced listeners that
 * call the three click handlers. unbind clears those fields and listeners and can run only once.
 */
package com.bradador.badminton.activity;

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

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * These keep the clickable views so unbind can remove their listeners.
   */
  private View viewInfoLayout;
  private View viewAccountLayout;
  private View viewClickText;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes the lookup throw, with a message that names the field.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    // info_layout serves both as a field and as a click source, so it is found once and then cast.
    View viewInfoLayoutView = Utils.findRequiredView(source, R.id.info_layout, "field 'infoLayout' and method 'onClickPersonalInfo'");
    target.infoLayout = Utils.castView(viewInfoLayoutView, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    viewInfoLayout = viewInfoLayoutView;
    // The debouncing listener drops rapid repeated clicks before calling the activity.
    viewInfoLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPersonalInfo(p0);
      }
    });
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.balance_text, "field 'balanceText'", TextView.class);
    View viewAccountLayoutView = Utils.findRequiredView(source, R.id.account_layout, "field 'accountLayout' and method 'onClickAgencyAccount'");
    target.accountLayout = Utils.castView(viewAccountLayoutView, R.id.account_layout, "field 'accountLayout'", LinearLayout.class);
    viewAccountLayout = viewAccountLayoutView;
    viewAccountLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgencyAccount(p0);
      }
    });
    target.organizationText = Utils.findRequiredViewAsType(source, R.id.organization_text, "field 'organizationText'", TextView.class);
    target.organizationLayout = Utils.findRequiredViewAsType(source, R.id.organization_layout, "field 'organizationLayout'", LinearLayout.class);
    // click_text has no field on the activity; only its listener is bound.
    viewClickText = Utils.findRequiredView(source, R.id.click_text, "method 'onClickApplyAgency'");
    viewClickText.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApplyAgency(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.nameText = null;
    target.infoLayout = null;
    target.balanceText = null;
    target.accountLayout = null;
    target.organizationText = null;
    target.organizationLayout = null;

    // Removing the listeners stops them from calling the old target after unbinding.
    viewInfoLayout.setOnClickListener(null);
    viewInfoLayout = null;
    viewAccountLayout.setOnClickListener(null);
    viewAccountLayout = null;
    viewClickText.setOnClickListener(null);
    viewClickText = null;
  }
}
