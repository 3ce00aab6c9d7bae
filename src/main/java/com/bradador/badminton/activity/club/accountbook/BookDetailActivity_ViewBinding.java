/*
 * Binds the book-detail layout's views to fields of a BookDetailActivity and sends clicks on two
 * of them to its onClick. The constructor looks up each view by id in the source view. A lookup
 * fails, with an error naming the quoted field, if the view is missing or has the wrong type. The
 * binding keeps its own reference to each view that gets a listener. Call unbind at most once
 * after construction: it nulls the activity's fields, then uses those kept references to detach
 * the listeners.
 */
package com.bradador.badminton.activity.club.accountbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  /**
   * Kept here because unbind nulls target.titleLeftLayout first and still needs this view to
   * remove its click listener.
   */
  private View titleLeftLayoutView;

  private View bookDetailItemView;

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    // The view is fetched untyped and then cast, so the same object serves as both the typed
    // activity field and the raw reference that holds the listener.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // Both listeners call the activity's single onClick(View), which has to tell the sources apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.bookDetailDateText = Utils.findRequiredViewAsType(source, R.id.book_detail_date_text, "field 'bookDetailDateText'", TextView.class);
    target.bookDetailWeekText = Utils.findRequiredViewAsType(source, R.id.book_detail_week_text, "field 'bookDetailWeekText'", TextView.class);
    target.bookDetailTypeText = Utils.findRequiredViewAsType(source, R.id.book_detail_type_text, "field 'bookDetailTypeText'", TextView.class);
    target.bookDetailHeadImg = Utils.findRequiredViewAsType(source, R.id.book_detail_head_img, "field 'bookDetailHeadImg'", CircleImageView.class);
    target.bookDetailNameText = Utils.findRequiredViewAsType(source, R.id.book_detail_name_text, "field 'bookDetailNameText'", TextView.class);
    target.bookDetailMoneyText = Utils.findRequiredViewAsType(source, R.id.book_detail_money_text, "field 'bookDetailMoneyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_detail_item, "field 'bookDetailItem' and method 'onClick'");
    target.bookDetailItem = Utils.castView(view, R.id.book_detail_item, "field 'bookDetailItem'", LinearLayout.class);
    bookDetailItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bookDetailNoteText = Utils.findRequiredViewAsType(source, R.id.book_detail_note_text, "field 'bookDetailNoteText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    // Because target is cleared before the fields are reset, a second call fails here instead of
    // running against an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.bookDetailDateText = null;
    target.bookDetailWeekText = null;
    target.bookDetailTypeText = null;
    target.bookDetailHeadImg = null;
    target.bookDetailNameText = null;
    target.bookDetailMoneyText = null;
    target.bookDetailItem = null;
    target.bookDetailNoteText = null;

    // This step uses the saved views, not the activity fields, because those fields were nulled
    // just above.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    bookDetailItemView.setOnClickListener(null);
    bookDetailItemView = null;
  }
}
