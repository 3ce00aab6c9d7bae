package com.bradador.badminton.faceapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Finds the face in the photo given as the intent's data and returns it cropped. The detection
 * runs on the device (android.media.FaceDetector), so it gives the face only: "gender" and
 * "glasses" come back empty and "age" 0 (the sign-up then leaves them out).
 * RESULT_OK: "bitmap" (JPEG bytes of the face), "gender", "glasses", "age" (double).
 * RESULT_CANCELED: "message".
 */
public class DetectionActivity extends AppCompatActivity {

    /** Longest side the photo is scaled to before detection. */
    static final int MAX_SIDE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("正在检测人脸…");
        setContentView(text);
        final Uri uri = getIntent().getData();
        new Thread(() -> {
            final Intent result = detect(uri);
            runOnUiThread(() -> {
                setResult(result.hasExtra("bitmap") ? RESULT_OK : RESULT_CANCELED, result);
                finish();
            });
        }, "face-detection").start();
    }

    private Intent detect(Uri uri) {
        Intent result = new Intent();
        if (uri == null) {
            return result.putExtra("message", "没有照片");
        }
        Bitmap photo;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            photo = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            photo = null;
        }
        if (photo == null) {
            return result.putExtra("message", "无法读取照片");
        }
        Bitmap face = cropFace(photo);
        if (face == null) {
            return result.putExtra("message", "未检测到人脸");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, out);
        result.putExtra("bitmap", out.toByteArray());
        result.putExtra("gender", "");
        result.putExtra("glasses", "");
        result.putExtra("age", 0d);
        return result;
    }

    /** The first face found, with a margin of one eye distance around it; null when none is found. */
    static Bitmap cropFace(Bitmap photo) {
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(photo.getWidth(), photo.getHeight()));
        // FaceDetector needs an RGB_565 bitmap of even width.
        int w = Math.max(2, Math.round(photo.getWidth() * scale) & ~1);
        int h = Math.max(1, Math.round(photo.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(photo, w, h, true).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int found = new FaceDetector(w, h, 1).findFaces(small, faces);
        if (found < 1 || faces[0] == null) {
            return null;
        }
        PointF mid = new PointF();
        faces[0].getMidPoint(mid);
        float eyes = faces[0].eyesDistance();
        int left = clamp((mid.x - 2 * eyes) / scale, photo.getWidth());
        int top = clamp((mid.y - 2.5f * eyes) / scale, photo.getHeight());
        int right = clamp((mid.x + 2 * eyes) / scale, photo.getWidth());
        int bottom = clamp((mid.y + 2.5f * eyes) / scale, photo.getHeight());
        if (right - left < 1 || bottom - top < 1) {
            return null;
        }
        return Bitmap.createBitmap(photo, left, top, right - left, bottom - top);
    }

    private static int clamp(float v, int max) {
        return Math.max(0, Math.min(max, Math.round(v)));
    }
}
