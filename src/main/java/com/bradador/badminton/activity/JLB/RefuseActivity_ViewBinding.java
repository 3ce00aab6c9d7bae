/*
 * Connects RefuseActivity to its layout. Seven views are stored on the activity. The left and
 * right title layouts also forward taps to the activity's one onClick through debounced listeners,
 * and each is kept in a private field. unbind() nulls all seven activity fields and then uses
 * those private fields to remove the two listeners. A second unbind() throws.
 */
package com.bradador.badminton.activity.JLB;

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

/**
 * Binds the 7 annotated view fields of RefuseActivity from source, and wires clicks on
 * title_left_layout and title_right_layout to target.onClick. unbind() clears the fields and
 * detaches the listeners.
 */
public class RefuseActivity_ViewBinding implements Unbinder {
  private RefuseActivity target;

  private View titleLeftLayoutView;

  private View titleRightLayoutView;

  @UiThread
  public RefuseActivity_ViewBinding(final RefuseActivity target, View source) {
    this.target = target;

    View view;
    // Throws during binding, naming the field and the onClick method, if title_left_layout is
    // absent or is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title, leftText, titleText and textRight must each be a TextView in the layout; a missing id
    // or another view type throws here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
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
    // contentEdit must be an EditText, or a subclass of it, in the layout.
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefuseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftLayout = null;
    target.title = null;
    target.leftText = null;
    target.titleText = null;
    target.textRight = null;
    target.titleRightLayout = null;
    target.contentEdit = null;

    // The activity's titleLeftLayout and titleRightLayout are already null by this point, so the
    // saved view references are the only way left to remove these listeners.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    titleRightLayoutView.setOnClickListener(null);
    titleRightLayoutView = null;
  }
}
