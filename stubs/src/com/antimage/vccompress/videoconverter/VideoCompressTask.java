// Stand-in for the unserved video compress library (com.antimage.vccompress, no known coordinates): only the members
// this app calls. No encoder is bundled, so the "compressed" output is a copy of the source: the task copies
// src to dst in the background, reporting the percentage copied, then onSuccess(src, dst), or onFail() (with the
// partial copy removed) if it cannot.
package com.antimage.vccompress.videoconverter;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompressTask extends AsyncTask<Void, Integer, Boolean> {
    private final String srcPath;
    private final String destPath;
    private final IVideoCompress listener;

    public VideoCompressTask(String srcPath, String destPath, IVideoCompress listener) {
        this.srcPath = srcPath;
        this.destPath = destPath;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onPrePared();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File src = new File(srcPath);
        File dst = new File(destPath);
        long total = src.length();
        long done = 0;
        int lastPercent = -1;
        byte[] buf = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 100;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    publishProgress(percent);
                }
            }
            return true;
        } catch (IOException e) {
            Log.w("VideoCompressTask", "copy of " + srcPath + " failed", e);
            dst.delete();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null && values.length > 0) {
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (listener == null) {
            return;
        }
        if (Boolean.TRUE.equals(ok)) {
            listener.onSuccess(srcPath, destPath);
        } else {
            listener.onFail();
        }
    }
}
