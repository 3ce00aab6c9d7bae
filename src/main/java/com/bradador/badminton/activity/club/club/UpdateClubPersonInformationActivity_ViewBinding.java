/*
 * Binds the profile-edit screen's title, input box and two tappable layouts from source. Taps on
 * the left title layout and the finish layout both go to one onClick, which receives the tapped
 * view. Lookups run in order. If one throws, earlier fields and listeners stay set, and no binding
 * exists to undo them.
 */
package com.bradador.badminton.activity.club.club;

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

/**
 * Binds the 4 annotated view fields of UpdateClubPersonInformationActivity from source, and wires
 * clicks on title_left_layout and finish_layout to target.onClick. unbind() clears the fields and
 * detaches the listeners.
 */
public class UpdateClubPersonInformationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; its null value marks the bindings as cleared.
   */
  private UpdateClubPersonInformationActivity target;

  /**
   * Lets unbind reach the left title layout after the activity's own field is cleared.
   */
  private View titleLeftLayoutView;

  /**
   * Lets unbind reach the finish layout after the activity's own field is cleared.
   */
  private View finishLayoutView;

  @UiThread
  public UpdateClubPersonInformationActivity_ViewBinding(final UpdateClubPersonInformationActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // Throws IllegalStateException quoting this description if the id is absent or the view is not
    // a LinearLayout.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // The listener captures target, so the view holds the activity until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fails at bind time if info_edit is missing or is not a ClearEditText.
    target.infoEdit = Utils.findRequiredViewAsType(source, R.id.info_edit, "field 'infoEdit'", ClearEditText.class);
    // view is overwritten here, after the left layout was copied to titleLeftLayoutView.
    view = Utils.findRequiredView(source, R.id.finish_layout, "field 'finishLayout' and method 'onClick'");
    target.finishLayout = Utils.castView(view, R.id.finish_layout, "field 'finishLayout'", LinearLayout.class);
    finishLayoutView = view;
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
    UpdateClubPersonInformationActivity target = this.target;
    // A second unbind stops here because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleLeftLayout = null;
    target.infoEdit = null;
    target.finishLayout = null;

    // Both listeners are removed so neither view keeps the activity reachable.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    finishLayoutView.setOnClickListener(null);
    finishLayoutView = null;
  }
}
