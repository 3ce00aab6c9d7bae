/*
 * Connects ClubAccountTypeActivity's annotated fields and click method to its layout. The
 * constructor looks up each required view by id in source, casts it to the field's type and stores
 * it on target. It also routes the back layout's clicks to target.onClick. unbind reverses all of
 * this and may run only once per binding.
 */
package com.bradador.badminton.activity.Orgnization;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class ClubAccountTypeActivity_ViewBinding implements Unbinder {
  private ClubAccountTypeActivity target;

  /**
   * Kept so that unbind can detach the click listener set on this view.
   */
  private View titleLeftLayoutView;

  @UiThread
  public ClubAccountTypeActivity_ViewBinding(final ClubAccountTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView reports an error naming the field and method if the id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks into one before forwarding the view
    // to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.allPriceText = Utils.findRequiredViewAsType(source, R.id.all_price_text, "field 'allPriceText'", TextView.class);
    target.allIncomeText = Utils.findRequiredViewAsType(source, R.id.all_income_text, "field 'allIncomeText'", TextView.class);
    target.allConsumeText = Utils.findRequiredViewAsType(source, R.id.all_consume_text, "field 'allConsumeText'", TextView.class);
    target.todayPriceText = Utils.findRequiredViewAsType(source, R.id.today_price_text, "field 'todayPriceText'", TextView.class);
    target.todayIncomeText = Utils.findRequiredViewAsType(source, R.id.today_income_text, "field 'todayIncomeText'", TextView.class);
    target.todayConsumeText = Utils.findRequiredViewAsType(source, R.id.today_consume_text, "field 'todayConsumeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubAccountTypeActivity target = this.target;
    // A second unbind finds target null and throws, since the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.titleLeftLayout = null;
    target.titleText = null;
    target.listView = null;
    target.leftText = null;
    target.allPriceText = null;
    target.allIncomeText = null;
    target.allConsumeText = null;
    target.todayPriceText = null;
    target.todayIncomeText = null;
    target.todayConsumeText = null;

    // Removes the listener so the view no longer holds a reference to the old target.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
  }
}
