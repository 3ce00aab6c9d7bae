/*
 * Connects an ActDetailsActivity to its layout: the constructor finds each annotated view under
 * source and stores it in the activity's field, and routes clicks on the back and add layouts to
 * the activity's onClick. unbind reverses this by nulling those fields and detaching both
 * listeners.
 */
package com.bradador.badminton.activity.club.accountbook;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class ActDetailsActivity_ViewBinding implements Unbinder {
  private ActDetailsActivity target;

  /**
   * Keeps the clickable back layout so unbind can remove its listener after the activity's field
   * has been cleared.
   */
  private View view7f090861;

  private View view7f0902a2;

  @UiThread
  public ActDetailsActivity_ViewBinding(final ActDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is of
    // another type, so a mismatched layout fails at bind time.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view7f090861 = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_add_layout, "field 'detailAddLayout' and method 'onClick'");
    target.detailAddLayout = Utils.castView(view, R.id.detail_add_layout, "field 'detailAddLayout'", LinearLayout.class);
    view7f0902a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bookActIncome = Utils.findRequiredViewAsType(source, R.id.book_act_income, "field 'bookActIncome'", TextView.class);
    target.bookActSpending = Utils.findRequiredViewAsType(source, R.id.book_act_spending, "field 'bookActSpending'", TextView.class);
    target.incomeExpandableListView = Utils.findRequiredViewAsType(source, R.id.income_expandableListView, "field 'incomeExpandableListView'", ExpandableListView.class);
    target.spendingExpandableListView = Utils.findRequiredViewAsType(source, R.id.spending_expandableListView, "field 'spendingExpandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActDetailsActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.detailAddLayout = null;
    target.bookActIncome = null;
    target.bookActSpending = null;
    target.incomeExpandableListView = null;
    target.spendingExpandableListView = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
    view7f0902a2.setOnClickListener(null);
    view7f0902a2 = null;
  }
}
