package com.bradador.badminton.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bradador.badminton.activity.base.BaseLoginActivity;
import com.bradador.badminton.utils.SharedPreUtils;

/**
 * 启动页: the launcher. Opens HomeActivity when a token is stored and not expired (the "Expire"
 * preference in epoch seconds, treated as OkHttpRequestManager does: expired one hour early),
 * else LoginActivity, and finishes.
 */
public class SplashActivity extends BaseLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreUtils.initSharedPreference(getApplicationContext());

        Class<?> next = LoginActivity.class;
        if (!TextUtils.isEmpty(SharedPreUtils.getInstance().getUserToken())) {
            String expire = SharedPreUtils.getInstance().getSharedPreferences(this, "Expire");
            try {
                if (System.currentTimeMillis() / 1000 <= Long.parseLong(expire) - 60 * 60) {
                    next = HomeActivity.class;
                }
            } catch (NumberFormatException e) {
                // no expiry stored: sign in again
            }
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
