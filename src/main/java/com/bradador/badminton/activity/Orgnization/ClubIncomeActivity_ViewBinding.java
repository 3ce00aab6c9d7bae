/*
 * Connects ClubIncomeActivity's annotated fields and its click method to the views of its layout.
 * The constructor looks up each required view by id, stores it in the target, and gives the start,
 * end and back layouts a debouncing listener that forwards to target.onClick. unbind clears those
 * fields and listeners and may be called only once, since a second call throws.
 */
package com.bradador.badminton.activity.Orgnization;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class ClubIncomeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that the bindings have already been cleared.
   */
  private ClubIncomeActivity target;

  /**
   * Kept, like the two fields below, only so unbind can remove the listener it set.
   */
  private View startLayoutClickView;

  private View endLayoutClickView;

  private View titleLeftLayoutClickView;

  /**
   * Each lookup fails with an error naming the field if the view is missing, so a layout lacking
   * any of these ids stops the activity from binding.
   */
  @UiThread
  public ClubIncomeActivity_ViewBinding(final ClubIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.startText = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'startText'", TextView.class);
    // One lookup serves both the field and the click listener, which is why the view is cast
    // afterwards instead of found by type.
    view = Utils.findRequiredView(source, R.id.start_layout, "field 'startLayout' and method 'onClick'");
    target.startLayout = Utils.castView(view, R.id.start_layout, "field 'startLayout'", LinearLayout.class);
    startLayoutClickView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.endText = Utils.findRequiredViewAsType(source, R.id.end_text, "field 'endText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_layout, "field 'endLayout' and method 'onClick'");
    target.endLayout = Utils.castView(view, R.id.end_layout, "field 'endLayout'", LinearLayout.class);
    endLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.startWeekText = Utils.findRequiredViewAsType(source, R.id.start_week_text, "field 'startWeekText'", TextView.class);
    target.endWeekText = Utils.findRequiredViewAsType(source, R.id.end_week_text, "field 'endWeekText'", TextView.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'dateLayout'", LinearLayout.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    target.incomeText = Utils.findRequiredViewAsType(source, R.id.income_text, "field 'incomeText'", TextView.class);
    target.vipText = Utils.findRequiredViewAsType(source, R.id.vip_text, "field 'vipText'", TextView.class);
    target.refoundText = Utils.findRequiredViewAsType(source, R.id.refound_text, "field 'refoundText'", TextView.class);
    target.realText = Utils.findRequiredViewAsType(source, R.id.real_text, "field 'realText'", TextView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubIncomeActivity target = this.target;
    // Clearing target first means a second call reaches this check and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.startText = null;
    target.startLayout = null;
    target.endText = null;
    target.endLayout = null;
    target.startWeekText = null;
    target.endWeekText = null;
    target.dateLayout = null;
    target.moneyText = null;
    target.incomeText = null;
    target.vipText = null;
    target.refoundText = null;
    target.realText = null;
    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // forwarding callbacks.
    startLayoutClickView.setOnClickListener(null);
    startLayoutClickView = null;
    endLayoutClickView.setOnClickListener(null);
    endLayoutClickView = null;
    titleLeftLayoutClickView.setOnClickListener(null);
    titleLeftLayoutClickView = null;
  }
}
