/*
 * Wires VideoUploadActivity's logoImg and urlText fields from the given root view and clears them
 * on unbind. The lookups are required: findRequiredViewAsType fails when an id is missing or has
 * the wrong type. unbind may run only once.
 */
package com.bradador.badminton.activity.TrainRN;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class VideoUploadActivity_ViewBinding implements Unbinder {
  private VideoUploadActivity target;

  @UiThread
  public VideoUploadActivity_ViewBinding(VideoUploadActivity target, View source) {
    this.target = target;

    target.logoImg = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'logoImg'", ImageView.class);
    target.urlText = Utils.findRequiredViewAsType(source, R.id.url_text, "field 'urlText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind throw IllegalStateException.
    this.target = null;

    target.logoImg = null;
    target.urlText = null;
  }
}
