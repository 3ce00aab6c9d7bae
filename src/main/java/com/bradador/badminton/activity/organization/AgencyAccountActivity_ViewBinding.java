/*
 * Attaches an AgencyAccountActivity to the views of its inflated layout and detaches it again. The
 * constructor looks up each required view in source by id and stores it in the matching field of
 * the target. It wires four views to the target's single onClick, which tells them apart by view
 * id: the two title bar layouts, the withdraw text and the calendar image. Those four views are
 * also kept here so unbind can clear their listeners after the target's fields are nulled. unbind
 * may run only once per binding.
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

import com.bradador.badminton.view.MyGridView;
import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

import lecho.lib.hellocharts.view.PieChartView;

public class AgencyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private AgencyAccountActivity target;

  /**
   * Kept beside the target field so its click listener can still be removed in unbind after
   * target.titleLeftLayout is nulled.
   */
  private View titleLeftView;

  private View titleRightView;

  private View withdrawView;

  private View calendarView;

  /**
   * Must run on the UI thread once the layout holding source is inflated. A missing id, or a view
   * of another type, makes the lookup throw an IllegalStateException that names the field, so the
   * layout and these fields must change together.
   */
  @UiThread
  public AgencyAccountActivity_ViewBinding(final AgencyAccountActivity target, View source) {
    this.target = target;

    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    View view;
    // The description names both the field and the click method, so a failed lookup says which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftView = view;
    // The debouncing listener ignores further clicks until the main thread has finished with the
    // current one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view funnels into the same onClick, and the activity branches on the id
        // of p0.
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.balance_text, "field 'balanceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_text, "field 'withdrawText' and method 'onClick'");
    target.withdrawText = Utils.castView(view, R.id.withdraw_text, "field 'withdrawText'", TextView.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.allText = Utils.findRequiredViewAsType(source, R.id.all_text, "field 'allText'", TextView.class);
    target.myGrid = Utils.findRequiredViewAsType(source, R.id.myGrid, "field 'myGrid'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.calendar_image, "field 'calendarImage' and method 'onClick'");
    target.calendarImage = Utils.castView(view, R.id.calendar_image, "field 'calendarImage'", ImageView.class);
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.todayIncomeText = Utils.findRequiredViewAsType(source, R.id.today_income_text, "field 'todayIncomeText'", TextView.class);
    target.todayWithdrawText = Utils.findRequiredViewAsType(source, R.id.today_withdraw_text, "field 'todayWithdrawText'", TextView.class);
    target.vipBalanceText = Utils.findRequiredViewAsType(source, R.id.vip_balance_text, "field 'vipBalanceText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.incomePieChartView = Utils.findRequiredViewAsType(source, R.id.income_pieChartView, "field 'incomePieChartView'", PieChartView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.typePieChartView = Utils.findRequiredViewAsType(source, R.id.type_pieChartView, "field 'typePieChartView'", PieChartView.class);
    target.incomeLayout = Utils.findRequiredViewAsType(source, R.id.income_layout, "field 'incomeLayout'", LinearLayout.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyAccountActivity target = this.target;
    // A second call fails at once instead of running the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so from here on this binding no longer points at the
    // activity.
    this.target = null;

    // Nulling every bound field leaves the activity holding no views; code that reads them after
    // unbind gets null.
    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.textRight = null;
    target.titleRightLayout = null;
    target.balanceText = null;
    target.withdrawText = null;
    target.allText = null;
    target.myGrid = null;
    target.calendarImage = null;
    target.todayIncomeText = null;
    target.todayWithdrawText = null;
    target.vipBalanceText = null;
    target.listView = null;
    target.dateText = null;
    target.incomePieChartView = null;
    target.noDataText = null;
    target.typePieChartView = null;
    target.incomeLayout = null;
    target.typeLayout = null;

    // Each listener captures the target, so removing it stops these views from reaching the
    // activity after unbinding.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
  }
}
