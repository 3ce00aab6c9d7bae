/*
 * Finds each of the activity's views by id under source and writes it into the activity's fields,
 * then sends taps on the title-bar left layout to the activity's onClick. The constructor must
 * finish before the activity reads those fields. unbind may run only once after that. Between the
 * two calls this object holds the activity and the one clickable view.
 */
package com.bradador.badminton.activity.club.club;

import android.view.View;
import android.widget.ImageView;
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
 * Binds the 5 annotated view fields of CreateEventSelectClubActivity from source, and wires clicks
 * on title_left_layout to target.onClick. unbind() clears the fields and detaches the listener.
 */
public class CreateEventSelectClubActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is also how a second unbind call is detected.
   */
  private CreateEventSelectClubActivity target;

  /**
   * Kept here so unbind can still reach the view and remove its listener after the activity's own
   * titleLeftLayout field is cleared.
   */
  private View titleLeftLayoutView;

  @UiThread
  public CreateEventSelectClubActivity_ViewBinding(final CreateEventSelectClubActivity target, View source) {
    this.target = target;

    View view;
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    // findRequiredView throws IllegalStateException quoting this description if source has no such
    // id. castView throws the same way if the view is not a LinearLayout, so a layout mismatch
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // The anonymous listener captures target, so the view keeps a reference to the activity until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateEventSelectClubActivity target = this.target;
    // The first unbind nulled target, so any repeat call ends here before touching fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.leftText = null;
    target.listView = null;

    // Removing the listener drops the view's path back to the activity through the captured
    // target.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
  }
}
