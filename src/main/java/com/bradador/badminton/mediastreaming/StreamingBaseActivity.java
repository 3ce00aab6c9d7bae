package com.bradador.badminton.mediastreaming;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bradador.badminton.utils.LiveHelper;

/**
 * Stand-in for the base of the live-push screens, which sat on the Qiniu PLDroid streaming SDK
 * (not available): it keeps the push address and the race/place being broadcast, and runs the
 * LiveHelper heartbeat, which calls checkMatchInfo() every LiveHelper.HEART_BEEP_TIMES ms.
 * There is no camera or RTMP push here.
 */
public abstract class StreamingBaseActivity extends AppCompatActivity {

    /** Prefix the callers put in front of the server's push address. */
    public static final String URL_PREFIX = "URL:";

    protected String pubUrl;
    protected int liveRaceId = -1;
    protected String livePlaceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pubUrl = stripPrefix(getIntent().getStringExtra("pub_url"));
        liveRaceId = getIntent().getIntExtra("live_race_id", -1);
        Object place = getIntent().getExtras() == null ? null : getIntent().getExtras().get("live_place_id");
        livePlaceId = place == null ? null : String.valueOf(place);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After the subclass has set its content, so the helper finds tv_log.
        LiveHelper.getInstance().bindView(this);
    }

    @Override
    protected void onDestroy() {
        LiveHelper.getInstance().onDestroy();
        super.onDestroy();
    }

    /** The push address without the "URL:" prefix; null stays null. */
    public static String stripPrefix(String pubUrl) {
        if (TextUtils.isEmpty(pubUrl)) {
            return pubUrl;
        }
        return pubUrl.startsWith(URL_PREFIX) ? pubUrl.substring(URL_PREFIX.length()) : pubUrl;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    /** Heartbeat hook (on the timer thread): checks the race/place being broadcast. */
    public abstract void checkMatchInfo();
}
