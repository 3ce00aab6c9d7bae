package com.bradador.badminton.activity.video;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bradador.badminton.camera.CameraConfig;
import com.bradador.badminton.constants.BundleKey;
import com.bradador.badminton.constants.VideoGameType;
import com.bradador.min.R;

/**
 * Stand-in for the lane recorder (a camera device, not available here): the screen opens with the
 * lane, item, resolution and time limit it was given, and closes without a recording (no "file"
 * extra in the result, so the gallery only rescans its folder).
 */
public class VideoRecordingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recording);
        long laneCamcorderId = getIntent().getLongExtra(BundleKey.LANE_CAMCORDER_ID.getValue(), -1);
        String itemName = getIntent().getStringExtra(BundleKey.ITEM_NAME.getValue());
        VideoGameType type = (VideoGameType) getIntent().getSerializableExtra(BundleKey.VIDEO_GAME_TYPE.getValue());
        String resolution = getIntent().getStringExtra(BundleKey.RECORD_RESOLUTION.getValue());
        int maxMs = getIntent().getIntExtra(BundleKey.RACE_RECORD_TIME_MAX.getValue(), 0);
        ((TextView) findViewById(R.id.tv_record_info)).setText(getString(R.string.video_recording_info,
                itemName == null ? "" : itemName, laneCamcorderId, type == null ? "" : type.getValue(),
                resolution == null ? "" : resolution, CameraConfig.RECORD_MIN_TIME, maxMs / 1000));
        findViewById(R.id.btn_record_close).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }
}
