/*
 * A singleton CameraConfigProvider whose getConfig runs the interface's applyStaticConfig step for
 * the given camera and context, then returns null.
 */
package androidx.camera.core.impl;

import android.content.Context;

import androidx.camera.core.CameraInfo;

public final class StaticCameraConfigProvider implements CameraConfigProvider {
  public static final StaticCameraConfigProvider INSTANCE = new StaticCameraConfigProvider();

  /**
   * The constructor is private, so INSTANCE is the only instance.
   */
  private StaticCameraConfigProvider() {}

  @Override
  public final CameraConfig getConfig(CameraInfo cameraInfo, Context context) {
    CameraConfigProvider.applyStaticConfig(cameraInfo, context);
    // No camera config is provided.
    return null;
  }
}
