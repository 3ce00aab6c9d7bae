/*
 * Looks up five views of SelectAddressActivity in source and stores them in its fields. Taps on
 * the back area and on the add text both go to the activity's single onClick, which must tell them
 * apart by view id. unbind() nulls the fields and removes both listeners, and works only once.
 */
package com.bradador.badminton.activity.BS;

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

/**
 * Binds the 5 annotated view fields of SelectAddressActivity from source, and wires clicks on
 * title_left_layout and add_text to target.onClick. unbind() clears the fields and detaches the
 * listeners.
 */
public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  /**
   * Both clickable views are also kept here so that unbind() can remove their listeners after the
   * activity's fields are cleared.
   */
  private View titleLeftLayoutView;

  private View addTextView;

  @UiThread
  public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description when the layout lacks the id, so the
    // layout must hold all five views.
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
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    // The same local view is reused for the second clickable view; the first one is already kept
    // in titleLeftLayoutView.
    view = Utils.findRequiredView(source, R.id.add_text, "field 'addText' and method 'onClick'");
    target.addText = Utils.castView(view, R.id.add_text, "field 'addText'", TextView.class);
    addTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressActivity target = this.target;
    // A second unbind() throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftLayout = null;
    target.titleText = null;
    target.leftText = null;
    target.addText = null;
    target.listView = null;

    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    addTextView.setOnClickListener(null);
    addTextView = null;
  }
}
