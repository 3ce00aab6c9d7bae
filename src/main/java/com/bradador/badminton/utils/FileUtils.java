package com.bradador.badminton.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * File helpers: the signature pictures of the score result screens, the log file and video
 * files.
 */
public class FileUtils {

    /** Folder of the saved signature pictures (saveBitmap); deleteDir() empties it. */
    private static final String SIGN_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "badminton" + File.separator + "sign" + File.separator;

    /**
     * Saves the picture as SIGN_DIR/name.png and returns the file's path ("" when it can't be
     * written).
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        File dir = new File(SIGN_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, name + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Deletes the saved signature pictures. */
    public static void deleteDir() {
        deleteDir(new File(SIGN_DIR));
    }

    /** Deletes the folder and everything in it. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /** Deletes the file at path, if there is one. */
    public static boolean delFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** Same as delFile. */
    public static boolean deleteFile(String path) {
        return delFile(path);
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Creates an empty file at path (and its folders), deleting what was there.
     */
    public static boolean createFileByDeleteOldFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes the text to the file, appended or replacing it. */
    public static boolean writeFileFromString(String path, String content, boolean append) {
        if (path == null || content == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, append);
            writer.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
