/*
 * Fills AgencyRefundActivity's six view fields from its layout and sends clicks on the title-left
 * layout and the submit text to the activity's onClick. The two clickable views are kept in fields
 * so unbind can remove their listeners. unbind also clears every view field, and it works only
 * once.
 */
package com.bradador.badminton.activity.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class AgencyRefundActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null value to reject a second call.
   */
  private AgencyRefundActivity target;

  /**
   * Kept only so unbind can remove its click listener; the next field does the same for
   * submit_text.
   */
  private View view7f090861;

  private View view7f0907ee;

  @UiThread
  public AgencyRefundActivity_ViewBinding(final AgencyRefundActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type, and names
    // the field in the message.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view7f090861 = view;
    // A click arriving before the main thread has handled the previous one on any debounced view
    // is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.matchLayout = Utils.findRequiredViewAsType(source, R.id.match_layout, "field 'matchLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onClick'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    view7f0907ee = view;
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
    AgencyRefundActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.matchLayout = null;
    target.submitText = null;

    // Listeners are removed because each one references the activity; the stored views are then
    // dropped.
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
    view7f0907ee.setOnClickListener(null);
    view7f0907ee = null;
  }
}
