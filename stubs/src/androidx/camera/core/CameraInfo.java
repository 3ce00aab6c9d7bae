// Stand-in for the unserved CameraX core (androidx.camera:camera-core): only the members this app calls
// (used by the project's androidx.camera.core.impl.StaticCameraConfigProvider).
package androidx.camera.core;

public interface CameraInfo {
}
