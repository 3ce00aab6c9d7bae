/*
 * Compresses one picture per starCompress call on a single shared worker thread, so calls queue
 * and finish in the order they were made. compress decodes twice: first only the bounds, to pick a
 * power-of-two sample size, then the sampled bitmap. scaleAndRotate then fits that bitmap to the
 * box and turns it upright by the EXIF angle that rotation reads. The JPEG is re-encoded at
 * falling quality until small enough, written to a new file, and the result is posted back to the
 * main looper. The listener is one field shared by every caller of the singleton and is read once
 * at each call.
 */
package com.bradador.badminton.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shrinks a picture before it is uploaded: scales it to fit maxWidth x maxHeight, turns it
 * upright (EXIF) and lowers the JPEG quality until the file is at most maxSizeKB. The work runs on
 * a background thread; the listener hears onCompressStart and onCompressEnd on the main thread.
 *
 * Usage: getInstance(ctx).withListener(l).starCompress(pathOrUri, 640, 640, 200).
 */
public class LGImgCompressor {

    private static final String TAG = "LGImgCompressor";
    /**
     * One thread runs all the work, so compressions never overlap and only one decoded picture is
     * worked on at a time.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private static LGImgCompressor instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CompressListener compressListener;

    private LGImgCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LGImgCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new LGImgCompressor(context);
        }
        return instance;
    }

    /** The listener of the next starCompress call. */
    public LGImgCompressor withListener(CompressListener listener) {
        this.compressListener = listener;
        return this;
    }

    /**
     * Compresses the picture at imageUri: a file path, a file:// uri or a content:// uri.
     */
    public void starCompress(final String imageUri, final int maxWidth, final int maxHeight, final int maxSizeKB) {
        // Copied now so that a withListener for a later call can't redirect this call's end
        // notice.
        final CompressListener listener = compressListener;
        if (listener != null) {
            // onCompressStart runs synchronously on the caller's thread, before the work is
            // queued.
            listener.onCompressStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final CompressResult result = compress(imageUri, maxWidth, maxHeight, maxSizeKB);
                if (listener != null) {
                    // onCompressEnd is posted even when compression failed; the result then has
                    // status RESULT_ERROR and a null path.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCompressEnd(result);
                        }
                    });
                }
            }
        });
    }

    private CompressResult compress(String imageUri, int maxWidth, int maxHeight, int maxSizeKB) {
        CompressResult result = new CompressResult();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Only the size is read and no pixels are allocated; the returned bitmap is ignored
            // and the size comes from outWidth and outHeight.
            bounds.inJustDecodeBounds = true;
            decode(imageUri, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not a picture: " + imageUri);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Example: a 4000x3000 picture with a 640x640 box gets sample 4 and decodes at about
            // 1000x750.
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);
            Bitmap bitmap = decode(imageUri, options);
            if (bitmap == null) {
                throw new IOException("can't decode " + imageUri);
            }
            // rotation opens the source again, because each read needs its own stream.
            bitmap = scaleAndRotate(bitmap, maxWidth, maxHeight, rotation(imageUri));

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality drops in steps of 10 from 90 and stops at 10, so a picture still too large
            // at 10 is kept as it is; a maxSizeKB of 0 or less skips the loop. The size counts
            // whole kilobytes rounded down, so 204,900 bytes counts as 200 KB and passes a 200
            // limit.
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (maxSizeKB > 0 && out.size() / 1024 > maxSizeKB && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            bitmap.recycle();

            File dir = new File(CustomUtils.PATH_IMAGE);
            // When the image folder neither exists nor can be made, the file goes to the app's
            // cache folder instead.
            if (!dir.exists() && !dir.mkdirs()) {
                dir = context.getCacheDir();
            }
            // Each output gets a new name from the current milliseconds, and the source picture is
            // left untouched.
            File outFile = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(outFile);
            try {
                out.writeTo(fos);
            } finally {
                fos.close();
            }
            result.outPath = outFile.getAbsolutePath();
            result.status = CompressResult.RESULT_OK;
        } catch (Exception e) {
            Log.e(TAG, "compress failed: " + imageUri, e);
            result.status = CompressResult.RESULT_ERROR;
        }
        return result;
    }

    private Bitmap decode(String imageUri, BitmapFactory.Options options) throws IOException {
        if (imageUri.startsWith("content://") || imageUri.startsWith("file://")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(imageUri));
            if (in == null) {
                throw new IOException("can't open " + imageUri);
            }
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        }
        return BitmapFactory.decodeFile(imageUri, options);
    }

    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        // The sample doubles only while halving again keeps both sides at or above the box, so the
        // decoded picture is never smaller than the box and scaleAndRotate only shrinks it. In the
        // example above, 4000/8 is 500, below 640, so 4 is returned; a box side of 0 or less gives
        // 1.
        while (maxWidth > 0 && maxHeight > 0
                && width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Gives the clockwise turn in degrees from the EXIF orientation; mirrored orientations, a
     * missing tag and any read failure give 0, so the picture is used as decoded.
     */
    private int rotation(String imageUri) {
        try {
            ExifInterface exif;
            if (imageUri.startsWith("content://") || imageUri.startsWith("file://")) {
                InputStream in = context.getContentResolver().openInputStream(Uri.parse(imageUri));
                if (in == null) {
                    return 0;
                }
                try {
                    exif = new ExifInterface(in);
                } finally {
                    in.close();
                }
            } else {
                exif = new ExifInterface(imageUri);
            }
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static Bitmap scaleAndRotate(Bitmap bitmap, int maxWidth, int maxHeight, int degrees) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // the limits apply to the upright picture
        int boxW = degrees % 180 == 0 ? maxWidth : maxHeight;
        int boxH = degrees % 180 == 0 ? maxHeight : maxWidth;
        float scale = 1f;
        // Only a picture larger than the box is scaled, and by the tighter factor so the aspect
        // ratio is kept: 1000x750 into 640x640 gives min(0.64, 0.853) = 0.64, so 640x480.
        if (boxW > 0 && boxH > 0 && (w > boxW || h > boxH)) {
            scale = Math.min((float) boxW / w, (float) boxH / h);
        }
        if (scale == 1f && degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        // createBitmap can hand back the same bitmap when the matrix changes nothing, and
        // recycling it then would free the picture being returned.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Hears the start (on the caller's thread) and the end (main thread) of a compression.
     */
    public interface CompressListener {
        void onCompressStart();

        void onCompressEnd(CompressResult compressResult);
    }

    /**
     * Outcome of one compression: status RESULT_OK (0) with the compressed file's path, or
     * RESULT_ERROR (1).
     */
    public static class CompressResult {
        public static final int RESULT_OK = 0;
        public static final int RESULT_ERROR = 1;

        /**
         * compress sets RESULT_ERROR only in its catch, and outPath stays null unless the file was
         * written.
         */
        private int status = RESULT_OK;
        private String outPath;

        public int getStatus() {
            return status;
        }

        public String getOutPath() {
            return outPath;
        }
    }
}
