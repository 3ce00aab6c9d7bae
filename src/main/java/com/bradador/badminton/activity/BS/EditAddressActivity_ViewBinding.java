/*
 * Binds EditAddressActivity's six view fields by id and sends clicks on the title's left and right
 * layouts to the activity's onClick, which either finishes or saves. The two clickable views are
 * also kept here so unbind can detach their listeners. unbind clears all fields and throws if
 * called a second time.
 */
package com.bradador.badminton.activity.BS;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.ClearEditText;
import com.bradador.min.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  /**
   * Held only for unbind, which removes this view's listener. titleRightLayoutView serves the same
   * purpose.
   */
  private View titleLeftLayoutView;

  private View titleRightLayoutView;

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class. In particular,
    // nameEdit must be a ClearEditText in the layout.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // Debouncing stops a quick double tap on the save layout from sending two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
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
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressActivity target = this.target;
    // The null check on target makes the binding single-use: after one unbind, any further call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.textRight = null;
    target.titleRightLayout = null;
    target.nameEdit = null;

    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    titleRightLayoutView.setOnClickListener(null);
    titleRightLayoutView = null;
  }
}
