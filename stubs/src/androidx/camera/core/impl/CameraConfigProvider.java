// Stand-in for the unserved CameraX core (androidx.camera:camera-core): only the members this app calls
// (used by the project's StaticCameraConfigProvider).
package androidx.camera.core.impl;

import android.content.Context;

import androidx.camera.core.CameraInfo;

public interface CameraConfigProvider {

    CameraConfig getConfig(CameraInfo cameraInfo, Context context);

    /** There is no static camera configuration to apply without CameraX. */
    static void applyStaticConfig(CameraInfo cameraInfo, Context context) {
    }
}
