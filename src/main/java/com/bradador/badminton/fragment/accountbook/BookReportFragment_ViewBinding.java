/*
 * Binds BookReportFragment's four view fields from an inflated layout. The constructor looks up
 * each view by id in source and assigns it to the fragment, and unbind clears the same fields.
 */
package com.bradador.badminton.fragment.accountbook;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.badminton.view.SelfStatistics;
import com.bradador.min.R;

public class BookReportFragment_ViewBinding implements Unbinder {
  private BookReportFragment target;

  @UiThread
  public BookReportFragment_ViewBinding(BookReportFragment target, View source) {
    this.target = target;

    target.incomeProgress = Utils.findRequiredViewAsType(source, R.id.income_progress, "field 'incomeProgress'", SelfStatistics.class);
    target.reportIncomeListView = Utils.findRequiredViewAsType(source, R.id.report_income_listView, "field 'reportIncomeListView'", ListView.class);
    target.spendingProgress = Utils.findRequiredViewAsType(source, R.id.spending_progress, "field 'spendingProgress'", SelfStatistics.class);
    target.reportSpendingListView = Utils.findRequiredViewAsType(source, R.id.report_spending_listView, "field 'reportSpendingListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookReportFragment target = this.target;
    // target is nulled before the fields are cleared, so a second call throws here, and the
    // fragment no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.incomeProgress = null;
    target.reportIncomeListView = null;
    target.spendingProgress = null;
    target.reportSpendingListView = null;
  }
}
