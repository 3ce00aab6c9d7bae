/*
 * Binds an AgencyAccountDetailActivity's fields to the views of its layout and releases them
 * again. The constructor looks up each view by id and stores it in the target. Only the title bar
 * back layout gets a click listener, which forwards to the target's onClick. unbind may run once;
 * it nulls every field and removes that listener.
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

public class AgencyAccountDetailActivity_ViewBinding implements Unbinder {
  private AgencyAccountDetailActivity target;

  /**
   * Held here so unbind can still remove the click listener after target.titleLeftLayout has been
   * nulled.
   */
  private View titleLeftView;

  /**
   * Each required lookup throws an IllegalStateException naming the field when the id is missing
   * from source or has another view type. The layout must therefore contain all fourteen ids bound
   * here.
   */
  @UiThread
  public AgencyAccountDetailActivity_ViewBinding(final AgencyAccountDetailActivity target,
      View source) {
    this.target = target;

    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftView = view;
    // Debounced, so a fast double tap on the back layout reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick branches on the view id; the back layout's id makes it finish.
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.nicknameText = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'nicknameText'", TextView.class);
    target.realNameText = Utils.findRequiredViewAsType(source, R.id.real_name_text, "field 'realNameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.goodsText = Utils.findRequiredViewAsType(source, R.id.goods_text, "field 'goodsText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.paymentText = Utils.findRequiredViewAsType(source, R.id.payment_text, "field 'paymentText'", TextView.class);
    target.businessOrderText = Utils.findRequiredViewAsType(source, R.id.business_order_text, "field 'businessOrderText'", TextView.class);
    target.payOrderText = Utils.findRequiredViewAsType(source, R.id.pay_order_text, "field 'payOrderText'", TextView.class);
    target.dealOrderText = Utils.findRequiredViewAsType(source, R.id.deal_order_text, "field 'dealOrderText'", TextView.class);
    target.dealLayout = Utils.findRequiredViewAsType(source, R.id.deal_layout, "field 'dealLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyAccountDetailActivity target = this.target;
    // A second unbind fails at once instead of clearing a binding that no longer has a target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no views, and any later read of these fields gets null.
    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.priceText = null;
    target.nicknameText = null;
    target.realNameText = null;
    target.phoneText = null;
    target.goodsText = null;
    target.timeText = null;
    target.paymentText = null;
    target.businessOrderText = null;
    target.payOrderText = null;
    target.dealOrderText = null;
    target.dealLayout = null;

    // The listener captures the target, so it is removed to stop the view reaching the activity
    // after unbinding.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
