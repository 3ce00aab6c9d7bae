/*
 * Connects AgencyMemberDetailActivity's view fields to the views in its layout and sends clicks on
 * three of them to the activity's onClick. The constructor looks up each id in the given root view
 * and stores the view in the matching field. It also keeps the three clickable views so unbind can
 * detach their listeners. unbind clears every field and listener and can run only once per
 * binding.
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

import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.view.CustomViewPager;
import com.bradador.min.R;

public class AgencyMemberDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is null after unbind, which is how a second unbind call
   * is detected.
   */
  private AgencyMemberDetailActivity target;

  /**
   * Held only so unbind can remove the click listener from the title-left layout; the two fields
   * below do the same for pay_text and date_image.
   */
  private View view7f090861;

  private View view7f090666;

  private View view7f09028c;

  @UiThread
  public AgencyMemberDetailActivity_ViewBinding(final AgencyMemberDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // stated class, and names the field in the message.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view7f090861 = view;
    // DebouncingOnClickListener ignores a click on any debounced view that arrives before the main
    // thread has finished handling the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.matchLayout = Utils.findRequiredViewAsType(source, R.id.match_layout, "field 'matchLayout'", RelativeLayout.class);
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.balance_text, "field 'balanceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_text, "field 'payText' and method 'onClick'");
    target.payText = Utils.castView(view, R.id.pay_text, "field 'payText'", TextView.class);
    view7f090666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.allPayText = Utils.findRequiredViewAsType(source, R.id.all_pay_text, "field 'allPayText'", TextView.class);
    target.allConsumeText = Utils.findRequiredViewAsType(source, R.id.all_consume_text, "field 'allConsumeText'", TextView.class);
    target.consumeDetailText = Utils.findRequiredViewAsType(source, R.id.consume_detail_text, "field 'consumeDetailText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_image, "field 'dateImage' and method 'onClick'");
    target.dateImage = Utils.castView(view, R.id.date_image, "field 'dateImage'", ImageView.class);
    view7f09028c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyMemberDetailActivity target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.matchLayout = null;
    target.balanceText = null;
    target.payText = null;
    target.allPayText = null;
    target.allConsumeText = null;
    target.consumeDetailText = null;
    target.dateText = null;
    target.dateImage = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Listeners are removed before the stored views are dropped, since each listener holds the
    // activity.
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
    view7f090666.setOnClickListener(null);
    view7f090666 = null;
    view7f09028c.setOnClickListener(null);
    view7f09028c = null;
  }
}
