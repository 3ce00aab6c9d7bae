// Stand-in for the unserved small-video-record2 library (com.mabeijianxi:small-video-record2): only the members this app calls.
package com.mabeijianxi.smallvideorecord2;

import java.io.File;

public class FileUtils {
    private FileUtils() {
    }

    /** Deletes the file at the path (not a folder); true if it was deleted. */
    public static boolean deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File f = new File(path);
        return f.exists() && !f.isDirectory() && f.delete();
    }
}
