/*
 * Binds VideoGalleryActivity's title, item label, gallery list and camera button into the
 * activity, and keeps the back area only privately. unbind() undoes this once; a second call
 * throws.
 */
package com.bradador.badminton.activity.video;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 4 annotated view fields of VideoGalleryActivity from source, and wires clicks on
 * title_left_layout to target.onClick. unbind() clears the fields and detaches the listener.
 */
public class VideoGalleryActivity_ViewBinding implements Unbinder {
  private VideoGalleryActivity target;

  /**
   * The only reference to title_left_layout: no field on the activity receives it, so unbind()
   * depends on this to remove the listener.
   */
  private View titleLeftLayoutView;

  @UiThread
  public VideoGalleryActivity_ViewBinding(final VideoGalleryActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.itemNameText = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemNameText'", TextView.class);
    target.galleyListView = Utils.findRequiredViewAsType(source, R.id.galley_list_view, "field 'galleyListView'", ListView.class);
    // Found with findRequiredView and never cast, so btnOpenCamera receives a plain View; it gets
    // no listener here.
    target.btnOpenCamera = Utils.findRequiredView(source, R.id.btn_open_camera, "field 'btnOpenCamera'");
    // The description names only the method, since this view is wired for clicks but not stored in
    // any activity field.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "method 'onClick'");
    titleLeftLayoutView = view;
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
    VideoGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.itemNameText = null;
    target.galleyListView = null;
    target.btnOpenCamera = null;

    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
  }
}
