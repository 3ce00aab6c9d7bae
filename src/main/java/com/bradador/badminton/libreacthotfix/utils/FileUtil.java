package com.bradador.badminton.libreacthotfix.utils;

import java.io.File;

public class FileUtil {

    /**
     * Deletes a file, or a folder with all it holds. A missing file is left as it is.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
