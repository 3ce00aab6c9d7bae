/*
 * Adds up the bytes of a file, or of every file under a folder by walking it recursively, then
 * turns the total into text with a binary unit (B, KB, MB or GB).
 */
package com.bradador.badminton.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size of files and folders as display text.
 */
public class FileSizeUtil {

    /** The size of the file or folder (with everything in it) as "12.3KB", "1.05MB", … */
    public static String getAutoFileOrFilesSize(String path) {
        // A null path is reported as "0B".
        long size = 0;
        if (path != null) {
            size = sizeOf(new File(path));
        }
        return formatFileSize(size);
    }

    private static long sizeOf(File file) {
        // A missing entry counts as zero, so a path that doesn't exist also gives "0B".
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a folder that can't be read, so that folder adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        // Always two decimals: 1536 bytes is 1536 / 1024 = 1.5, shown as "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }
}
