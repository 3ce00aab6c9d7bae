package com.bradador.badminton.mediastreaming;

import android.os.Bundle;
import android.widget.TextView;

import com.bradador.min.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the hardware-codec camera push screen (Qiniu PLDroid streaming, not available):
 * it opens, shows the push address and the race/place it broadcasts, and logs each heartbeat
 * check. No camera is opened and nothing is pushed.
 */
public class HWCodecCameraStreamingActivity extends StreamingBaseActivity {

    private TextView tvPushUrl;
    private TextView tvLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_streaming);
        tvPushUrl = findViewById(R.id.tv_push_url);
        tvLog = findViewById(R.id.tv_log);
        StringBuilder text = new StringBuilder(getString(R.string.live_push_url_label)).append(pubUrl == null ? "" : pubUrl);
        if (liveRaceId >= 0) {
            text.append("\nrace ").append(liveRaceId);
        }
        if (livePlaceId != null) {
            text.append(" / place ").append(livePlaceId);
        }
        tvPushUrl.setText(text);
        findViewById(R.id.btn_close_live).setOnClickListener(v -> finish());
    }

    @Override
    public void checkMatchInfo() {
        final String line = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()) + " check\n";
        runOnUiThread(() -> {
            if (tvLog != null) {
                tvLog.append(line);
            }
        });
    }
}
