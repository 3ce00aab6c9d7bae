package com.bradador.badminton.camera;

import android.content.Context;
import android.os.Environment;

import com.bradador.badminton.constants.VideoGameType;

import java.io.File;

/**
 * Where lane videos are kept: one folder per sport type and lane camcorder, under the app's movie
 * folder (its private files folder when there is no external storage).
 */
public class CameraUtil {

    private CameraUtil() {
    }

    /** e.g. .../files/Movies/lane/art/12; the folder is created when missing. */
    public static String getVideoDir(Context context, long laneCamcorderId, VideoGameType videoGameType) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (base == null) {
            base = new File(context.getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        String type = videoGameType == null ? "unknown" : videoGameType.getValue();
        File dir = new File(new File(new File(base, "lane"), type), String.valueOf(laneCamcorderId));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
