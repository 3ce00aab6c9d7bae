// Stand-in for the unserved small-video-record2 library (com.mabeijianxi:small-video-record2): only the members this app calls.
// No encoder is bundled, so "compressing" copies the video unchanged into a new file under the video cache folder
// (<cache>/<time>/<time>.mp4, or beside the source without a cache folder). If the copy fails the source path is
// returned.
package com.mabeijianxi.smallvideorecord2;

import android.util.Log;

import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalMediaCompress {
    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    /** Runs on the calling thread (the app calls it off the main thread). */
    public OnlyCompressOverBean startCompress() {
        String source = config.getVideoPath();
        if (source == null) {
            return new OnlyCompressOverBean("");
        }
        File src = new File(source);
        String cache = JianXiCamera.getVideoCachePath();
        String key = String.valueOf(System.currentTimeMillis());
        File dir = new File(cache != null ? cache : String.valueOf(src.getParent()), key);
        File out = new File(dir, key + ".mp4");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w("LocalMediaCompress", "cannot create " + dir);
            return new OnlyCompressOverBean(source);
        }
        byte[] buf = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            Log.w("LocalMediaCompress", "copy of " + source + " failed", e);
            out.delete();
            return new OnlyCompressOverBean(source);
        }
        return new OnlyCompressOverBean(out.getAbsolutePath());
    }
}
