/*
 * Connects FindCodingActivity to its layout: a title bar, a list and a search row with an input
 * and a cancel text. Only the left title area gets a click listener, forwarded to target.onClick;
 * the rest are plain fields that unbind() sets back to null.
 */
package com.bradador.badminton.activity.wushu;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 7 annotated view fields of FindCodingActivity from source, and wires clicks on
 * title_left_layout to target.onClick. unbind() clears the fields and detaches the listener.
 */
public class FindCodingActivity_ViewBinding implements Unbinder {
  private FindCodingActivity target;

  /**
   * Only clickable view, kept so its listener can be removed after target.titleLeftLayout is
   * cleared.
   */
  private View titleLeftLayoutView;

  @UiThread
  public FindCodingActivity_ViewBinding(final FindCodingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // title_right_layout is stored as a field only; this binding attaches no listener to it.
    target.titleRightLayout = Utils.findRequiredViewAsType(source, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    // searchEt and searchCancel come last, so a missing search_et or search_cancel id throws after
    // the listener above is already attached.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCodingActivity target = this.target;
    // Throws on a second call, since the first one nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftLayout = null;
    target.titleText = null;
    target.titleRightLayout = null;
    target.textRight = null;
    target.listView = null;
    target.searchEt = null;
    target.searchCancel = null;

    // This drops the listener's captured reference to the activity.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
  }
}
