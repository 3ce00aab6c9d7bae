/*
 * Connects the record-entry screen's layout to RememberOneActivity. Nineteen activity fields are
 * filled by view id from the source view. Six of those views also forward clicks to the activity's
 * one onClick: the title back area, the title text, the title right area, and the club, date and
 * income-source rows. Each lookup fails with an error naming the field if the id is absent or the
 * view has another type. The six clickable views are also held here, because unbind nulls the
 * activity's fields first and still needs them to drop the listeners. The constructor runs first;
 * unbind may then run once.
 */
package com.bradador.badminton.activity.club.accountbook;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.MyGridView;
import com.bradador.min.R;

public class RememberOneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the binding has already been
   * released.
   */
  private RememberOneActivity target;

  /**
   * Each of the six saved views below pairs with one setOnClickListener call in the constructor
   * and one removal in unbind.
   */
  private View titleLeftLayoutView;

  private View titleTextView;

  private View titleRightLayoutView;

  private View bookClubLayoutView;

  private View bookDateLayoutView;

  private View incomeSourceLayoutView;

  /**
   * View lookups and listener registration touch the view tree, so this must run on the UI thread.
   */
  @UiThread
  public RememberOneActivity_ViewBinding(final RememberOneActivity target, View source) {
    this.target = target;

    View view;
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title text itself is clickable on this screen, so it is fetched untyped and cast, the
    // same way as the clickable layouts.
    view = Utils.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onClick'");
    target.titleText = Utils.castView(view, R.id.title_text, "field 'titleText'", TextView.class);
    titleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // textRight is only bound; the constructor gives it no listener of its own.
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    titleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bookNoteEt = Utils.findRequiredViewAsType(source, R.id.book_note_et, "field 'bookNoteEt'", EditText.class);
    target.bookMoneyEt = Utils.findRequiredViewAsType(source, R.id.book_money_et, "field 'bookMoneyEt'", EditText.class);
    target.bookClubName = Utils.findRequiredViewAsType(source, R.id.book_club_name, "field 'bookClubName'", TextView.class);
    // castView checks the runtime type, so if the club row's root type changes in the layout, both
    // this line and the activity's field type must change with it.
    view = Utils.findRequiredView(source, R.id.book_club_layout, "field 'bookClubLayout' and method 'onClick'");
    target.bookClubLayout = Utils.castView(view, R.id.book_club_layout, "field 'bookClubLayout'", RelativeLayout.class);
    bookClubLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bookActName = Utils.findRequiredViewAsType(source, R.id.book_act_name, "field 'bookActName'", TextView.class);
    target.bookDateText = Utils.findRequiredViewAsType(source, R.id.book_date_text, "field 'bookDateText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_date_layout, "field 'bookDateLayout' and method 'onClick'");
    target.bookDateLayout = Utils.castView(view, R.id.book_date_layout, "field 'bookDateLayout'", RelativeLayout.class);
    bookDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.incomeSourceText = Utils.findRequiredViewAsType(source, R.id.income_source_text, "field 'incomeSourceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.income_source_layout, "field 'incomeSourceLayout' and method 'onClick'");
    target.incomeSourceLayout = Utils.castView(view, R.id.income_source_layout, "field 'incomeSourceLayout'", LinearLayout.class);
    incomeSourceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last five bindings, two icon layouts, two MyGridView instances and the activity row, are
    // display-only and get no click handling here.
    target.spendingIconLayout = Utils.findRequiredViewAsType(source, R.id.spending_icon_layout, "field 'spendingIconLayout'", LinearLayout.class);
    target.incomeIconLayout = Utils.findRequiredViewAsType(source, R.id.income_icon_layout, "field 'incomeIconLayout'", LinearLayout.class);
    target.bookIncomeGv = Utils.findRequiredViewAsType(source, R.id.book_income_gv, "field 'bookIncomeGv'", MyGridView.class);
    target.bookSpendingGv = Utils.findRequiredViewAsType(source, R.id.book_spending_gv, "field 'bookSpendingGv'", MyGridView.class);
    target.bookActLayout = Utils.findRequiredViewAsType(source, R.id.book_act_layout, "field 'bookActLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RememberOneActivity target = this.target;
    // Guards against a double unbind: the first call nulls target, so a repeat call throws here
    // before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.textRight = null;
    target.titleRightLayout = null;
    target.bookNoteEt = null;
    target.bookMoneyEt = null;
    target.bookClubName = null;
    target.bookClubLayout = null;
    target.bookActName = null;
    target.bookDateText = null;
    target.bookDateLayout = null;
    target.incomeSourceText = null;
    target.incomeSourceLayout = null;
    target.spendingIconLayout = null;
    target.incomeIconLayout = null;
    target.bookIncomeGv = null;
    target.bookSpendingGv = null;
    target.bookActLayout = null;

    // Adding a clickable view means adding a saved field, a listener in the constructor and a
    // matching removal here; otherwise the listener stays attached.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    titleTextView.setOnClickListener(null);
    titleTextView = null;
    titleRightLayoutView.setOnClickListener(null);
    titleRightLayoutView = null;
    bookClubLayoutView.setOnClickListener(null);
    bookClubLayoutView = null;
    bookDateLayoutView.setOnClickListener(null);
    bookDateLayoutView = null;
    incomeSourceLayoutView.setOnClickListener(null);
    incomeSourceLayoutView = null;
  }
}
