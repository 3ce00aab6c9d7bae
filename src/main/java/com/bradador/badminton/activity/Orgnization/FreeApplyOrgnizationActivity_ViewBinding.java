/*
 * The constructor resolves six views from source. The icon image, the back title area and the
 * submit text are cast, remembered here and routed to target.onClick, while the name field and the
 * two title texts are only found. The one handler receives the tapped view and has to branch on
 * it. unbind() clears the six activity fields before detaching the three listeners through this
 * binder's references, and throws if called again.
 */
package com.bradador.badminton.activity.Orgnization;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 6 annotated view fields of FreeApplyOrgnizationActivity from source, and wires clicks
 * on icon_image, title_left_layout and submit_text to target.onClick. unbind() clears the fields
 * and detaches the listeners.
 */
public class FreeApplyOrgnizationActivity_ViewBinding implements Unbinder {
  private FreeApplyOrgnizationActivity target;

  /**
   * Three view references are kept for unbind(); without them the listeners could not be removed
   * once the activity's fields are null.
   */
  private View iconImageView;

  private View titleLeftLayoutView;

  private View submitTextView;

  @UiThread
  public FreeApplyOrgnizationActivity_ViewBinding(final FreeApplyOrgnizationActivity target, View source) {
    this.target = target;

    View view;
    // Splitting the lookup into findRequiredView and castView lets the untyped view be stored and
    // given a listener while the field gets the typed ImageView.
    view = Utils.findRequiredView(source, R.id.icon_image, "field 'iconImage' and method 'onClick'");
    target.iconImage = Utils.castView(view, R.id.icon_image, "field 'iconImage'", ImageView.class);
    iconImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // submit_text is a TextView, yet it is clickable: any view can carry a click listener.
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onClick'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    submitTextView = view;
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
    FreeApplyOrgnizationActivity target = this.target;
    // Nulling target before clearing fields means a second call fails fast instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImage = null;
    target.nameEdit = null;
    target.titleLeftLayout = null;
    target.leftText = null;
    target.titleText = null;
    target.submitText = null;

    iconImageView.setOnClickListener(null);
    iconImageView = null;
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    submitTextView.setOnClickListener(null);
    submitTextView = null;
  }
}
