// Stand-in for the unserved CameraX core (androidx.camera:camera-core): only the members this app calls
// (used by the project's StaticCameraConfigProvider).
package androidx.camera.core.impl;

public interface CameraConfig {
}
