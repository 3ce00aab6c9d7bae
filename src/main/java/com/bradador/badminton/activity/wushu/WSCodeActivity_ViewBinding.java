/*
 * Binds WSCodeActivity's title bar, list, search field and cancel button from source, and sends
 * clicks on the back layout and on the cancel button to target.onClick. The field textRight is
 * filled from the view with id right_btn, so this field's name and its id differ. The views that
 * carry listeners are kept in this object because unbind nulls the activity's fields before it
 * detaches the listeners.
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
 * Binds the 7 annotated view fields of WSCodeActivity from source, and wires clicks on
 * title_left_layout and search_cancel to target.onClick. unbind() clears the fields and detaches
 * the listeners.
 */
public class WSCodeActivity_ViewBinding implements Unbinder {
  private WSCodeActivity target;

  private View titleLeftLayoutView;

  private View searchCancelView;

  @UiThread
  public WSCodeActivity_ViewBinding(final WSCodeActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'textRight'", TextView.class);
    target.titleRightLayout = Utils.findRequiredViewAsType(source, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    // If title_left_layout is absent or is not a LinearLayout, binding stops with an
    // IllegalStateException that carries the quoted description.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // searchCancel is typed as a TextView yet takes clicks like the layouts; both listeners lead
    // to the same onClick, which receives the tapped view.
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onClick'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    searchCancelView = view;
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
    WSCodeActivity target = this.target;
    // A second unbind finds target null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.textRight = null;
    target.titleRightLayout = null;
    target.titleLeftLayout = null;
    target.listView = null;
    target.searchEt = null;
    target.searchCancel = null;

    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
