/*
 * Stand-in for the app's camera QR-code scanner screen (the scanner library and its camera screen are not
 * available here). The camera is a device, so frames come from a FrameSource: by default the text a frame
 * decoded to, handed in with the intent extra EXTRA_FRAME; a device or a test can set another source with
 * setFrameSource. The screen keeps the scanner's contract: callers start it for a result and read the decoded
 * text from the extra "SCAN_RESULT", under result code 1 (RESULT_SIGN_IN) for a sign-in code ({"data":{origin_id,
 * group_id}}, which the events hub, video hub, JFP list and match list read as "扫描签到成功") and RESULT_OK for any
 * other code; or get RESULT_CANCELED when nothing was decoded.
 */
package com.bradador.badminton.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bradador.badminton.activity.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeActivity extends BaseActivity {
    /** The result extra callers read. */
    public static final String SCAN_RESULT = "SCAN_RESULT";
    /** Default frame source: the text a camera frame decoded to. */
    public static final String EXTRA_FRAME = "qr_frame";
    /** The result code of a decoded sign-in code. */
    public static final int RESULT_SIGN_IN = 1;

    /** Gives the decoded text of the next frame, or null when the frame holds no QR code. */
    public interface FrameSource {
        String nextFrame(Intent intent);
    }

    private static final FrameSource INTENT_SOURCE = new FrameSource() {
        @Override
        public String nextFrame(Intent intent) {
            return intent == null ? null : intent.getStringExtra(EXTRA_FRAME);
        }
    };

    private static FrameSource frameSource = INTENT_SOURCE;

    /** Sets where frames come from; null restores the intent source. */
    public static void setFrameSource(FrameSource source) {
        frameSource = source == null ? INTENT_SOURCE : source;
    }

    private TextView hint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("将二维码放入框内，即可自动扫描");
        hint.setOnClickListener(this);
        setContentView(hint);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scan();
    }

    /** Takes one frame; a decoded payload ends the screen with it, else the user may tap to try again or go back. */
    private void scan() {
        String text = decode(frameSource.nextFrame(getIntent()));
        if (text == null) {
            hint.setText("未识别到二维码，点击重试");
            return;
        }
        Intent result = new Intent();
        result.putExtra(SCAN_RESULT, text);
        setResult(isSignIn(text) ? RESULT_SIGN_IN : RESULT_OK, result);
        finish();
    }

    /** The payload of a frame: its text without surrounding blanks, or null when there is none. */
    static String decode(String frame) {
        if (frame == null) return null;
        String text = frame.trim();
        return TextUtils.isEmpty(text) ? null : text;
    }

    /** A sign-in code: JSON whose "data" names the race (origin_id) and group to sign in to. */
    static boolean isSignIn(String text) {
        try {
            return new JSONObject(text).getJSONObject("data").has("origin_id");
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == hint) scan();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
