/*
 * Starts video conversions and keeps process-wide state: a concurrent map from source path to
 * percent, and a set of progress listeners that notifyListeners calls in turn. On Android 10 and
 * above, convert only renames the source to its final name. Below that it deletes any leftover
 * temporary output and queues a VideoCompressTask. VideoCompressListener then feeds progress back
 * through updatePercent, removeFilePercent and notifyListeners.
 */
package com.bradador.badminton.video;

import android.os.AsyncTask;
import android.os.Build;

import com.antimage.vccompress.videoconverter.VideoCompressTask;
import com.bradador.badminton.listener.VideoFileStatusChangeListener;
import com.bradador.badminton.utils.FileUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class VideoFactory {
    private static Map<String, Integer> convertedPercent = new ConcurrentHashMap<>();
    private static Set<VideoConvertProgressListener> listeners = new HashSet<>();

    public static void convert(VideoFileStatusChangeListener listener, String videoSrc) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 安卓10及以上不转码，直接重命名为转换后的文件
            String videoSrcDstFile = videoSrc.replace("ORIGIN_", "CONVERTED_");
            // Example: ".../ORIGIN_a.mp4" becomes ".../CONVERTED_a.mp4"; toDstFile changes nothing
            // here because the name has no ".mp4_c" suffix.
            new File(videoSrc).renameTo(new File((toDstFile(new File(videoSrcDstFile).getAbsolutePath()))));
            notifyListeners();
            return;
        }

        final String dst = toTmpDstFile(videoSrc);
        // Clears a leftover temporary file from an earlier run before the task writes to dst.
        FileUtils.delFile(dst);
        // SERIAL_EXECUTOR runs queued conversions one after another.
        new VideoCompressTask(videoSrc, dst,  new VideoCompressListener(videoSrc, dst, listener))
                .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public static String toTmpDstFile(String srcFile) {
        // Example: "ORIGIN_x.mp4" gives "CONVERTED_x.mp4_c"; replace acts on every match anywhere
        // in the path, directory names included.
        return srcFile.replace("ORIGIN_", "CONVERTED_").replace(".mp4", ".mp4_c");
    }

    public static String toDstFile(String tmpDstFile) {
        return tmpDstFile.replace(".mp4_c", ".mp4");
    }

    public static void updatePercent(String file, int percent) {
        convertedPercent.put(file, percent);
    }

    public static Integer getPercent(String file) {
        Integer num = convertedPercent.get(file);
        // A file with no entry, whether not started or already finished, reports 0.
        return null != num ? num : 0;
    }

    public static void removeFilePercent(String file) {
        convertedPercent.remove(file);
    }

    public static void registerListener(VideoConvertProgressListener listener) {
        listeners.add(listener);
    }

    public static void unregisterListener(VideoConvertProgressListener listener) {
        listeners.remove(listener);
    }

    public static void notifyListeners() {
        for (VideoConvertProgressListener listener : listeners) {
            listener.progressChange();
        }
    }
}
