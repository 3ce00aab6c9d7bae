package com.bradador.badminton.camera;

/**
 * Settings of the recording screen, set by the screen that opens it (VideoGalleryActivity).
 */
public class CameraConfig {

    /** Shortest recording kept, in seconds. */
    public static int RECORD_MIN_TIME = 2;

    /** Tallest preview size used, in pixels. */
    public static int PREVIEW_MAX_HEIGHT = 1300;

    /** Whether the screen offers taking a still picture. */
    public static boolean ENABLE_CAPTURE = true;

    /** Whether the screen offers recording a video. */
    public static boolean ENABLE_RECORD = true;

    private CameraConfig() {
    }
}
