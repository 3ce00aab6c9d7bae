package com.bradador.badminton.activity.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.scoreboardV2.commons.utils.ActivitySystemBarUtil;

/**
 * Base of the app's screens: an AppCompatActivity that is its own click listener (subclasses
 * override onClick), colours the status bar like the rest of the app (the login screens use
 * BaseLoginActivity) and registers as the current activity with AppActivityManager. The score
 * boards also call setOrientation() and hideSystemBar().
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySystemBarUtil.titleBarColorNormal(this);
        AppActivityManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the screen coming back to the front is the current one again
        AppActivityManager.getInstance().setCurrentActivity(this);
    }

    /**
     * Subclasses that set themselves as a click listener handle the clicks here.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Turns a score board the way the setting "score board rotation" (SettingCenterActivity)
     * says: 0 landscape, 1 reverse landscape, 2 portrait, 3 reverse portrait.
     */
    protected void setOrientation() {
        SharedPreUtils prefs = SharedPreUtils.getInstance();
        int rotation = prefs == null ? 0 : prefs.getScoreBoardRotation();
        switch (rotation) {
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 3:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    /**
     * Full screen: hides the status and navigation bars (they come back for a moment on a swipe).
     */
    protected void hideSystemBar() {
        ActivitySystemBarUtil.hideAll(this);
    }
}
