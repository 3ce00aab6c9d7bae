/*
 * Base for login screens: after the normal create step it applies the login title bar colours and
 * registers itself as AppActivityManager's current activity.
 */
package com.bradador.badminton.activity.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bradador.scoreboardV2.commons.utils.ActivitySystemBarUtil;

public class BaseLoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySystemBarUtil.titleBarColorInLogin(this);
        AppActivityManager.getInstance().setCurrentActivity(this);
    }
}
