/*
 * Connects EditorChargeActivity's annotated view fields and its onClick method to the inflated
 * layout. The constructor finds each required view by id, casts it, assigns it to the activity,
 * and sends clicks on both title areas through debouncing listeners to onClick. unbind reverses
 * this exactly once, nulling the activity's fields and detaching both listeners.
 */
package com.bradador.badminton.activity.club.create;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class EditorChargeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so a second unbind finds null and throws.
   */
  private EditorChargeActivity target;

  /**
   * These two click views are kept apart from the activity's fields so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View titleLeftLayoutView;
  private View titleRightLayoutView;

  @UiThread
  public EditorChargeActivity_ViewBinding(EditorChargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the one it just dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType also throws when the view found has a different type from the field.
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
    target.editorNameEt = Utils.findRequiredViewAsType(source, R.id.editor_name_et, "field 'editorNameEt'", EditText.class);
    target.editorMoneyEt = Utils.findRequiredViewAsType(source, R.id.editor_money_et, "field 'editorMoneyEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorChargeActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftLayout = null;
    target.titleText = null;
    target.textRight = null;
    target.titleRightLayout = null;
    target.editorNameEt = null;
    target.editorMoneyEt = null;

    // Removing the listeners stops them from calling into an activity whose view fields are now
    // null.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    titleRightLayoutView.setOnClickListener(null);
    titleRightLayoutView = null;
  }
}
