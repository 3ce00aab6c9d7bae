/*
 * Binds VideoCommonFragment's listView to the ListView with id listView in source. The binding
 * remembers the fragment only between construction and the single allowed unbind() call.
 */
package com.bradador.badminton.fragment.video;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the annotated view field of VideoCommonFragment from source. unbind() clears the field.
 */
public class VideoCommonFragment_ViewBinding implements Unbinder {
  private VideoCommonFragment target;

  @UiThread
  public VideoCommonFragment_ViewBinding(VideoCommonFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is read into a local before this.target is cleared, so its field can still be
    // nulled afterwards.
    VideoCommonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
