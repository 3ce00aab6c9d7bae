// Stand-in for the unserved small-video-record2 library (com.mabeijianxi:small-video-record2): only the members this app calls.
// FFmpeg (native code) is not bundled. jxFFmpegCMDRun understands the one kind of command the app runs, a stream-copy
// cut "ffmpeg -i IN [-ss START] [-t DURATION] ... OUT", and does it with the platform's MediaExtractor/MediaMuxer
// (the audio and video tracks are copied, not re-encoded, so size/rate/bitrate options have no effect, as with
// -vcodec copy). Returns 0 on success, 1 otherwise, like ffmpeg's exit code.
package com.mabeijianxi.smallvideorecord2.jniinterface;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FFmpegBridge {
    private static final String TAG = "FFmpegBridge";
    /** Options that take a value, which is skipped. */
    private static final Set<String> WITH_VALUE = new HashSet<String>(Arrays.asList(
            "-s", "-r", "-b", "-b:v", "-b:a", "-acodec", "-vcodec", "-c:a", "-c:v", "-f", "-vf", "-preset", "-crf"));

    private FFmpegBridge() {
    }

    public static int jxFFmpegCMDRun(String cmd) {
        if (cmd == null) {
            return 1;
        }
        String[] args = cmd.trim().split("\\s+");
        String in = null;
        String out = null;
        long startUs = 0;
        long durationUs = -1;
        try {
            // Only -i, -ss, -t, -y and the options in WITH_VALUE are recognised. Any other option,
            // such as -an or -vn, is skipped without error and has no effect here, unlike ffmpeg.
            // The output path is taken only from the last argument, and only when it does not
            // start with a dash.
            for (int i = 0; i < args.length; i++) {
                String arg = args[i];
                if (i == 0 && arg.equals("ffmpeg")) {
                    continue;
                }
                if (arg.equals("-i") && i + 1 < args.length) {
                    in = args[++i];
                } else if (arg.equals("-ss") && i + 1 < args.length) {
                    startUs = parseTimeUs(args[++i]);
                } else if (arg.equals("-t") && i + 1 < args.length) {
                    durationUs = parseTimeUs(args[++i]);
                } else if (WITH_VALUE.contains(arg) && i + 1 < args.length) {
                    i++;
                } else if (arg.equals("-y")) {
                    continue;
                } else if (!arg.startsWith("-") && i == args.length - 1) {
                    out = arg;
                }
            }
        } catch (NumberFormatException e) {
            Log.w(TAG, "unreadable time in: " + cmd);
            return 1;
        }
        if (in == null || out == null) {
            Log.w(TAG, "unsupported command: " + cmd);
            return 1;
        }
        return cut(in, out, startUs, durationUs) ? 0 : 1;
    }

    /** "hh:mm:ss[.fff]", "mm:ss" or seconds. */
    private static long parseTimeUs(String s) {
        String[] parts = s.split(":");
        double seconds = 0;
        for (String p : parts) {
            seconds = seconds * 60 + Double.parseDouble(p);
        }
        // Each colon part multiplies the running total by 60 before it is added, so "01:02:03.5"
        // gives 3723.5 s, or 3723500000 µs. Duration forms that ffmpeg also accepts, such as
        // "500ms", throw NumberFormatException here, and the run returns 1.
        return (long) (seconds * 1_000_000L);
    }

    private static boolean cut(String in, String out, long startUs, long durationUs) {
        boolean ok = copySamples(in, out, startUs, durationUs);
        if (!ok) {
            new File(out).delete();
        }
        return ok;
    }

    @SuppressLint("WrongConstant")
    private static boolean copySamples(String in, String out, long startUs, long durationUs) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean started = false;
        long written = 0;
        try {
            extractor.setDataSource(in);
            muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int count = extractor.getTrackCount();
            int[] trackMap = new int[count];
            int bufferSize = 1 << 20;
            boolean any = false;
            for (int i = 0; i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                trackMap[i] = -1;
                if (mime == null || !(mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    continue;
                }
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
                if (mime.startsWith("video/") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && format.containsKey(MediaFormat.KEY_ROTATION)) {
                    muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                }
                trackMap[i] = muxer.addTrack(format);
                extractor.selectTrack(i);
                any = true;
            }
            if (!any) {
                Log.w(TAG, "no audio or video track in " + in);
                return false;
            }
            muxer.start();
            started = true;
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long base = -1;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                long time = extractor.getSampleTime();
                if (durationUs >= 0 && time > startUs + durationUs) {
                    break;
                }
                if (base < 0) {
                    base = time;
                }
                int track = trackMap[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    info.offset = 0;
                    info.size = size;
                    info.presentationTimeUs = Math.max(0, time - base);
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(track, buffer, info);
                    written++;
                }
                extractor.advance();
            }
        } catch (Exception e) {
            Log.w(TAG, "cut of " + in + " failed", e);
            written = 0;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    if (started) {
                        muxer.stop();
                    }
                    muxer.release();
                } catch (RuntimeException e) {
                    Log.w(TAG, "closing " + out + " failed", e);
                    written = 0;
                }
            }
        }
        return written > 0;
    }
}
