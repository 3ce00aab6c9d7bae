/*
 * Connects each of WithdrawDetailActivity's sixteen annotated view fields to its view under
 * source. Construction fails, with the field name in the message, if an id is missing or the view
 * has the wrong type. title_left_layout gets a debouncing click listener that forwards taps to the
 * activity's onClick. unbind sets every field back to null, removes that listener, and throws if
 * it is called a second time.
 */
package com.bradador.badminton.activity.organization;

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

public class WithdrawDetailActivity_ViewBinding implements Unbinder {
  private WithdrawDetailActivity target;

  /**
   * Kept apart from the target's field so that unbind can still reach the view to remove its
   * listener after the field has been set to null.
   */
  private View titleLeftLayoutView;

  @UiThread
  public WithdrawDetailActivity_ViewBinding(final WithdrawDetailActivity target, View source) {
    this.target = target;

    View view;
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    // Uses findRequiredView and then castView rather than findRequiredViewAsType, because the
    // untyped view is also needed for the stored reference and for the listener.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // Quick repeated taps reach onClick once, so a double tap calls finish only one time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.card_text, "field 'cardText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'typeText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.orderText = Utils.findRequiredViewAsType(source, R.id.order_text, "field 'orderText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    // The two remark layouts are bound so that initView can show them for failed statuses or a
    // non-empty remittance note.
    target.remarkTitleLayout = Utils.findRequiredViewAsType(source, R.id.remark_title_layout, "field 'remarkTitleLayout'", LinearLayout.class);
    target.remarkText = Utils.findRequiredViewAsType(source, R.id.remark_text, "field 'remarkText'", TextView.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.failedText = Utils.findRequiredViewAsType(source, R.id.failed_text, "field 'failedText'", TextView.class);
    target.failedCauseText = Utils.findRequiredViewAsType(source, R.id.failed_cause_text, "field 'failedCauseText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftText = null;
    target.titleLeftLayout = null;
    target.image = null;
    target.nameText = null;
    target.cardText = null;
    target.priceText = null;
    target.typeText = null;
    target.timeText = null;
    target.orderText = null;
    target.statusText = null;
    target.remarkTitleLayout = null;
    target.remarkText = null;
    target.remarkLayout = null;
    target.titleText = null;
    target.failedText = null;
    target.failedCauseText = null;

    // Done after the fields are cleared, through the saved view, so the view no longer holds a
    // listener that refers to the activity.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
  }
}
