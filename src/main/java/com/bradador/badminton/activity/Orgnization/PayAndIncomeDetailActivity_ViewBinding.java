/*
 * Binds PayAndIncomeDetailActivity's three payer-detail @BindView fields to views in the source
 * view. No click listeners are attached, so unbind only clears those fields. unbind may be called
 * only once, because it nulls its target.
 */
package com.bradador.badminton.activity.Orgnization;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.min.R;

@SuppressWarnings("InnerClassFieldHidesOuterClassField")
public class PayAndIncomeDetailActivity_ViewBinding implements Unbinder {
  private PayAndIncomeDetailActivity target;

  @UiThread
  public PayAndIncomeDetailActivity_ViewBinding(PayAndIncomeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView, so the layout must contain all
    // three views.
    target.detailNikeName = Utils.findRequiredViewAsType(source, R.id.detail_nikeName, "field 'detailNikeName'", TextView.class);
    target.detailRealName = Utils.findRequiredViewAsType(source, R.id.detail_realName, "field 'detailRealName'", TextView.class);
    target.detailPhone = Utils.findRequiredViewAsType(source, R.id.detail_phone, "field 'detailPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAndIncomeDetailActivity target = this.target;
    // Nulling target right after this check turns any second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailNikeName = null;
    target.detailRealName = null;
    target.detailPhone = null;
  }
}
