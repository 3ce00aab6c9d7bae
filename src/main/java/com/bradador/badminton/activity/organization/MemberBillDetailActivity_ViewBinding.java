/*
 * Connects MemberBillDetailActivity's bound fields and its click method to the views under a given
 * root. The constructor looks up each id under source, checks its type and stores it in the
 * matching field. It also registers a listener on the back layout that forwards to target.onClick.
 * unbind reverses this once: it clears every field and the listener and drops the target, so a
 * second call throws.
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

public class MemberBillDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private MemberBillDetailActivity target;

  /**
   * Kept apart from target.titleLeftLayout so unbind can still remove the listener after the
   * target's fields are nulled.
   */
  private View titleLeftLayoutView;

  @UiThread
  public MemberBillDetailActivity_ViewBinding(final MemberBillDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another class, so the bound layout must contain every id below.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // DebouncingOnClickListener lets only the first of several rapid taps through, so a quick
    // double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleType = Utils.findRequiredViewAsType(source, R.id.title_type, "field 'titleType'", TextView.class);
    target.titlePrice = Utils.findRequiredViewAsType(source, R.id.title_price, "field 'titlePrice'", TextView.class);
    target.nicknameText = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'nicknameText'", TextView.class);
    target.realNameText = Utils.findRequiredViewAsType(source, R.id.real_name_text, "field 'realNameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.payTypeText = Utils.findRequiredViewAsType(source, R.id.pay_type_text, "field 'payTypeText'", TextView.class);
    target.businessOrderText = Utils.findRequiredViewAsType(source, R.id.business_order_text, "field 'businessOrderText'", TextView.class);
    target.payOrderText = Utils.findRequiredViewAsType(source, R.id.pay_order_text, "field 'payOrderText'", TextView.class);
    target.dealOrderText = Utils.findRequiredViewAsType(source, R.id.deal_order_text, "field 'dealOrderText'", TextView.class);
    target.dealLayout = Utils.findRequiredViewAsType(source, R.id.deal_layout, "field 'dealLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberBillDetailActivity target = this.target;
    // Calling unbind again, after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call stops at the check above.
    this.target = null;

    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.titleType = null;
    target.titlePrice = null;
    target.nicknameText = null;
    target.realNameText = null;
    target.phoneText = null;
    target.contentText = null;
    target.timeText = null;
    target.payTypeText = null;
    target.businessOrderText = null;
    target.payOrderText = null;
    target.dealOrderText = null;
    target.dealLayout = null;

    // Clearing the listener drops the anonymous listener's reference to the activity, which it
    // holds through the final target parameter.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
  }
}
