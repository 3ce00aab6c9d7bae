/*
 * Turns a long press into an AMR voice note and the release of that same gesture into a result.
 * The long-click listener calls startRecording, which checks the permission, opens a MediaRecorder
 * on a new file and sets mState to STATE_RECORDING. onTouchEvent then follows the finger,
 * switching between recording and want-to-cancel, and ends the note through finishRecording on up
 * or cancel. mState, mRecorder, mFile and mStartTime are shared by these steps, and every handler
 * checks that mState is not NORMAL first, so none of them touches a recorder unless startRecording
 * succeeded.
 */
package com.bradador.badminton.view.record;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * Hold-to-talk button. A long press starts recording a voice note with MediaRecorder (AMR, in the
 * app's files dir under "record"); releasing finishes it and reports its length and file through
 * {@link AudioFinishRecorderListener}. Sliding the finger well above the button before releasing
 * cancels the note, and notes shorter than {@link #MIN_SECONDS} are dropped. A short tap stays an
 * ordinary click. Needs the RECORD_AUDIO permission, which it asks for on first use.
 */
public class AudioRecordButton extends AppCompatButton {

    /**
     * Receives a kept note: seconds is its measured length, at least MIN_SECONDS, and filePath is
     * the AMR file's absolute path, which is no longer tracked by the button. Cancelled, failed or
     * too-short notes are deleted and never reported.
     */
    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }

    private static final String TAG = "AudioRecordButton";
    /**
     * Compared with the time from start() to release: a 0.5 s hold is deleted with a toast, and a
     * hold of 0.6 s or more is reported.
     */
    private static final float MIN_SECONDS = 0.6f;
    /**
     * The values of mState: NORMAL is idle, RECORDING means the finger is on or near the button,
     * and WANT_TO_CANCEL means it is more than mCancelDistance above the button's top.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_WANT_TO_CANCEL = "松开手指，取消录音";

    /**
     * 50 dp in pixels. event.getY() is measured from the button's top, so at density 2.0 the
     * cancel zone is any y below -100.
     */
    private final int mCancelDistance;
    /** Label while idle: the layout's text, or {@link #TEXT_NORMAL} when it has none. */
    private final CharSequence mNormalText;
    private int mState = STATE_NORMAL;
    private MediaRecorder mRecorder;
    /**
     * The note being written. It is set to null once handed to the listener or deleted, so a later
     * deleteFile cannot remove a file already reported.
     */
    private File mFile;
    /**
     * Uses elapsedRealtime, so changing the wall clock does not change a note's length.
     */
    private long mStartTime;
    private AudioFinishRecorderListener mListener;

    /**
     * Refreshes the seconds shown every 200 ms. It stops reposting once mState is NORMAL, and
     * finishRecording also removes any pending post.
     */
    private final Runnable mTimeUpdater = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_NORMAL) return;
            showState();
            postDelayed(this, 200);
        }
    };

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCancelDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        // Only an empty layout label is replaced, and the result is kept so showState can restore
        // it after recording.
        if (getText() == null || getText().length() == 0) {
            setText(TEXT_NORMAL);
        }
        mNormalText = getText();
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press. Returning false, on a missing permission
                // or a recorder failure, leaves the gesture an ordinary press.
                return startRecording();
            }
        });
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    /**
     * Prefers the app-specific external dir and falls back to internal files when that is null. A
     * failed mkdirs is only logged, and the dir is returned anyway.
     */
    private File recordDir() {
        File dir = getContext().getExternalFilesDir("record");
        if (dir == null) dir = new File(getContext().getFilesDir(), "record");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
        }
        return dir;
    }

    private boolean startRecording() {
        Context context = getContext();
        // No recording starts on this press. From an Activity the system dialog asks, so the user
        // presses again after granting; any other context gets a toast.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            } else {
                Toast.makeText(context, "没有录音权限", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        // A random UUID name gives every note its own file.
        mFile = new File(recordDir(), UUID.randomUUID().toString() + ".amr");
        try {
            // MediaRecorder needs this order: source, format, encoder, file, prepare, start. Any
            // exception releases the recorder and deletes the partial file.
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            Log.e(TAG, "cannot start recording", e);
            releaseRecorder();
            deleteFile();
            Toast.makeText(context, "无法录音，请检查录音权限", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Time and state are set only after start() succeeded, so touch handlers never see
        // RECORDING without a live recorder.
        mStartTime = SystemClock.elapsedRealtime();
        mState = STATE_RECORDING;
        showState();
        post(mTimeUpdater);
        return true;
    }

    /** Stops the recorder; returns false when it had nothing valid to stop. */
    private boolean stopRecorder() {
        // Stays true when there was no recorder; the recorder is released either way.
        boolean ok = true;
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no valid audio was captured.
                ok = false;
            }
        }
        releaseRecorder();
        return ok;
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            // Nulled so a second release does nothing.
            mRecorder = null;
        }
    }

    private void deleteFile() {
        if (mFile != null && mFile.exists() && !mFile.delete()) {
            Log.w(TAG, "cannot delete " + mFile);
        }
        // Cleared even when delete fails, so the file is never reported afterwards.
        mFile = null;
    }

    private float elapsedSeconds() {
        // For example, a start at 10000 ms and a current time of 12350 ms give 2.35 s.
        return (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
    }

    private void showState() {
        switch (mState) {
            case STATE_RECORDING:
                // The cast truncates, so 2.35 s shows as 2 followed by two apostrophes.
                setText(String.format(Locale.US, "%s %d''", TEXT_RECORDING, (int) elapsedSeconds()));
                break;
            case STATE_WANT_TO_CANCEL:
                setText(TEXT_WANT_TO_CANCEL);
                break;
            default:
                setText(mNormalText);
                break;
        }
    }

    private void finishRecording(boolean cancel) {
        // The length is read before stop(), so teardown time is not counted.
        float seconds = elapsedSeconds();
        boolean ok = stopRecorder();
        // The state and label are reset before the outcome is decided, so they reset even when the
        // note is discarded.
        mState = STATE_NORMAL;
        removeCallbacks(mTimeUpdater);
        showState();
        if (cancel || !ok) {
            deleteFile();
            return;
        }
        if (seconds < MIN_SECONDS) {
            deleteFile();
            Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
            return;
        }
        // mFile is cleared before the callback, handing the file to the listener.
        String path = mFile.getAbsolutePath();
        mFile = null;
        if (mListener != null) mListener.onFinished(seconds, path);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_NORMAL) {
                    // A negative y is above the button. Moving back within 50 dp returns to
                    // RECORDING.
                    int newState = event.getY() < -mCancelDistance ? STATE_WANT_TO_CANCEL : STATE_RECORDING;
                    if (newState != mState) {
                        mState = newState;
                        showState();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing above the cancel line discards the note.
                if (mState != STATE_NORMAL) finishRecording(mState == STATE_WANT_TO_CANCEL);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, for example one a parent takes over, always discards the
                // note.
                if (mState != STATE_NORMAL) finishRecording(true);
                break;
            default:
                break;
        }
        // Still passed on, so pressed state, click and long-press detection keep working; the long
        // press that starts recording depends on it.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the microphone and deletes the file if the view goes away mid-note.
        if (mState != STATE_NORMAL) finishRecording(true);
        super.onDetachedFromWindow();
    }
}
