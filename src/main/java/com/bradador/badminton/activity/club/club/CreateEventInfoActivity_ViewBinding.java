/*
 * Connects the widgets of the CreateEventInfoActivity layout to that activity's fields, and sends
 * clicks on five of them to the activity's single onClick. The constructor looks up each view by
 * id under the given source view. It stops with an error if a view is missing or has the wrong
 * type, and it also keeps the five clickable views in its own fields. unbind then clears the
 * activity's view fields and removes those five listeners. Call the constructor once and unbind
 * once; a second unbind throws.
 */
package com.bradador.badminton.activity.club.club;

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

import com.bradador.badminton.view.ClearEditText;
import com.bradador.badminton.view.MyGridView;
import com.bradador.min.R;

public class CreateEventInfoActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and unbind uses a null value here to detect a
   * second call.
   */
  private CreateEventInfoActivity target;

  /**
   * Held only so unbind can take the listener off this view again; the other four click-view
   * fields serve the same purpose for their views.
   */
  private View titleLeftClickView;

  private View titleRightClickView;

  private View addressClickView;

  private View startClickView;

  private View addImageClickView;

  @UiThread
  public CreateEventInfoActivity_ViewBinding(final CreateEventInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    View view;
    // The view is looked up once, then cast for the field and given the listener, so the field and
    // the click target are the same object.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftClickView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views forward to the same onClick, which has to tell them apart by
        // the view passed in, for example by its id.
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    titleRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.address_text, "field 'addressText' and method 'onClick'");
    target.addressText = Utils.castView(view, R.id.address_text, "field 'addressText'", TextView.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_text, "field 'startText' and method 'onClick'");
    target.startText = Utils.castView(view, R.id.start_text, "field 'startText'", TextView.class);
    startClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two duration fields are bound as plain EditText while the other inputs are
    // ClearEditText, so the layout views must match those classes or binding fails here.
    target.durationText = Utils.findRequiredViewAsType(source, R.id.duration_text, "field 'durationText'", EditText.class);
    target.contactEdit = Utils.findRequiredViewAsType(source, R.id.contact_edit, "field 'contactEdit'", ClearEditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", ClearEditText.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", ClearEditText.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.add_image, "field 'addImage' and method 'onClick'");
    target.addImage = Utils.castView(view, R.id.add_image, "field 'addImage'", ImageView.class);
    addImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.durationMinuteText = Utils.findRequiredViewAsType(source, R.id.duration_minute_text, "field 'durationMinuteText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the activity's fields are still
    // reachable.
    CreateEventInfoActivity target = this.target;
    // Without this guard a second unbind would go on to call setOnClickListener on click views
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the activity holds, so the views are not kept alive through the
    // activity after unbinding.
    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.textRight = null;
    target.titleRightLayout = null;
    target.nameEdit = null;
    target.addressText = null;
    target.startText = null;
    target.durationText = null;
    target.contactEdit = null;
    target.phoneEdit = null;
    target.contentEdit = null;
    target.myGridView = null;
    target.addImage = null;
    target.durationMinuteText = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listener still points back at the activity.
    titleLeftClickView.setOnClickListener(null);
    titleLeftClickView = null;
    titleRightClickView.setOnClickListener(null);
    titleRightClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    startClickView.setOnClickListener(null);
    startClickView = null;
    addImageClickView.setOnClickListener(null);
    addImageClickView = null;
  }
}
