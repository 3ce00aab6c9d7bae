package com.bradador.common.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uri of an app file for another app (the camera writes the shot there): a content uri of the
 * app's FileProvider (authority "com.bradador.min.provider") from Android 7 on, a file uri before.
 */
public class FileProviderUtils {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.bradador.min.provider", file);
        }
        return Uri.fromFile(file);
    }
}
