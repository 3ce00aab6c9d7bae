/*
 * Connects AccountBookActivity's annotated fields to their views in a given layout and routes
 * clicks on seven of them to the activity's onClick. The constructor looks up each view by id and
 * checks its type. unbind reverses every step, clearing the fields and click listeners, and may
 * run only once.
 */
package com.bradador.badminton.activity.club.accountbook;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class AccountBookActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a second call is detected.
   */
  private AccountBookActivity target;

  /**
   * Views that carry click listeners, kept so unbind can remove those listeners.
   */
  private View titleLeftLayoutView;
  private View bookMonthView;
  private View bookDetailLayoutView;
  private View bookReportLayoutView;
  private View bookAddLayoutView;
  private View textRightView;
  private View bookDateLayoutView;

  @UiThread
  public AccountBookActivity_ViewBinding(final AccountBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    // castView throws, naming the field, if the view is not a LinearLayout.
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check for views without a click
    // handler.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.bookYear = Utils.findRequiredViewAsType(source, R.id.book_year, "field 'bookYear'", TextView.class);
    // book_month gets a listener too, although onClick has no case for it.
    view = Utils.findRequiredView(source, R.id.book_month, "field 'bookMonth' and method 'onClick'");
    target.bookMonth = Utils.castView(view, R.id.book_month, "field 'bookMonth'", TextView.class);
    bookMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bookIncome = Utils.findRequiredViewAsType(source, R.id.book_income, "field 'bookIncome'", TextView.class);
    target.bookSpending = Utils.findRequiredViewAsType(source, R.id.book_spending, "field 'bookSpending'", TextView.class);
    target.bookDetailText = Utils.findRequiredViewAsType(source, R.id.book_detail_text, "field 'bookDetailText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_detail_layout, "field 'bookDetailLayout' and method 'onClick'");
    target.bookDetailLayout = Utils.castView(view, R.id.book_detail_layout, "field 'bookDetailLayout'", LinearLayout.class);
    bookDetailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bookReportText = Utils.findRequiredViewAsType(source, R.id.book_report_text, "field 'bookReportText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_report_layout, "field 'bookReportLayout' and method 'onClick'");
    target.bookReportLayout = Utils.castView(view, R.id.book_report_layout, "field 'bookReportLayout'", LinearLayout.class);
    bookReportLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bookFrag = Utils.findRequiredViewAsType(source, R.id.book_frag, "field 'bookFrag'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.book_add_layout, "field 'bookAddLayout' and method 'onClick'");
    target.bookAddLayout = Utils.castView(view, R.id.book_add_layout, "field 'bookAddLayout'", LinearLayout.class);
    bookAddLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onClick'");
    target.textRight = Utils.castView(view, R.id.text_right, "field 'textRight'", TextView.class);
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.accountLeftText = Utils.findRequiredViewAsType(source, R.id.account_left_text, "field 'accountLeftText'", TextView.class);
    target.accountRightText = Utils.findRequiredViewAsType(source, R.id.account_right_text, "field 'accountRightText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_date_layout, "field 'bookDateLayout' and method 'onClick'");
    target.bookDateLayout = Utils.castView(view, R.id.book_date_layout, "field 'bookDateLayout'", LinearLayout.class);
    bookDateLayoutView = view;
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
    AccountBookActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views even if the activity object outlives them.
    target.titleLeftLayout = null;
    target.titleText = null;
    target.bookYear = null;
    target.bookMonth = null;
    target.bookIncome = null;
    target.bookSpending = null;
    target.bookDetailText = null;
    target.bookDetailLayout = null;
    target.bookReportText = null;
    target.bookReportLayout = null;
    target.bookFrag = null;
    target.bookAddLayout = null;
    target.textRight = null;
    target.accountLeftText = null;
    target.accountRightText = null;
    target.bookDateLayout = null;

    // Removing the listeners drops each anonymous listener's reference to the activity.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    bookMonthView.setOnClickListener(null);
    bookMonthView = null;
    bookDetailLayoutView.setOnClickListener(null);
    bookDetailLayoutView = null;
    bookReportLayoutView.setOnClickListener(null);
    bookReportLayoutView = null;
    bookAddLayoutView.setOnClickListener(null);
    bookAddLayoutView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
    bookDateLayoutView.setOnClickListener(null);
    bookDateLayoutView = null;
  }
}
