/*
 * Connects EditSexActivity's annotated fields and onClick method to the views found under a root
 * view. The constructor looks up each id, casts it, and assigns it to the activity's
 * package-private field. For the four clickable ids it also keeps the view and installs a listener
 * that forwards to target.onClick. unbind undoes all of this once: it clears the fields and
 * removes the listeners.
 */
package com.bradador.badminton.activity.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class EditSexActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EditSexActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener after the
   * activity's fields have been cleared.
   */
  private View view7f090861;

  private View view7f090865;

  private View view7f0905ae;

  private View view7f090a34;

  @UiThread
  public EditSexActivity_ViewBinding(final EditSexActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from source, so the
    // layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view7f090861 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled, which limits repeated submits from quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step, and nothing else is kept for
    // them.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    view7f090865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.manImage = Utils.findRequiredViewAsType(source, R.id.man_image, "field 'manImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.man_layout, "field 'manLayout' and method 'onClick'");
    target.manLayout = Utils.castView(view, R.id.man_layout, "field 'manLayout'", LinearLayout.class);
    view7f0905ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.womanImage = Utils.findRequiredViewAsType(source, R.id.woman_image, "field 'womanImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.woman_layout, "field 'womanLayout' and method 'onClick'");
    target.womanLayout = Utils.castView(view, R.id.woman_layout, "field 'womanLayout'", LinearLayout.class);
    view7f090a34 = view;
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
    EditSexActivity target = this.target;
    // Calling unbind a second time throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds these views after unbinding.
    target.titleLeftLayout = null;
    target.titleText = null;
    target.textRight = null;
    target.titleRightLayout = null;
    target.manImage = null;
    target.manLayout = null;
    target.womanImage = null;
    target.womanLayout = null;

    // Listeners are removed through the stored views, because the activity's fields were already
    // nulled above.
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
    view7f090865.setOnClickListener(null);
    view7f090865 = null;
    view7f0905ae.setOnClickListener(null);
    view7f0905ae = null;
    view7f090a34.setOnClickListener(null);
    view7f090a34 = null;
  }
}
