/*
 * Shows a one-time code as a row of digit images and recomputes it every minute. A Timer fires one
 * second after start and then every 60 seconds. Each run hops to the UI thread, reads the hex key,
 * phone and server time from SharedPreUtils, and passes them with the elapsed seconds to
 * SM3.getSM3OTP. displayOtp then rebuilds the panel. The timer is cancelled by the close button or
 * in onDestroy.
 */
package com.bradador.badminton.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradador.badminton.utils.BytesUtil;
import com.bradador.badminton.utils.SM3;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.Timer;
import java.util.TimerTask;

public class OtpActivity extends AppCompatActivity {
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_otp);

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread, and views may only be
                // touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SM3 m = new SM3();

                            String key = SharedPreUtils.getInstance().getOtpID();
                            String phone = SharedPreUtils.getInstance().getPhone();
                            String serverTime = SharedPreUtils.getInstance().getServerTime();

                            byte[] firstHex = BytesUtil.fromHexString(key);
                            // serverTime is subtracted from System.currentTimeMillis(), so it is
                            // in milliseconds too. For example, 1,000,120,000 minus 1,000,000,000
                            // gives 120,000 ms, which is 120 seconds.
                            long now = (System.currentTimeMillis() - Long.parseLong(serverTime)) / 1000;//当前距服务时间的距离
                            String otp = m.getSM3OTP(Long.parseLong(phone), firstHex, null, 6, now, 60);
                            displayOtp(otp);
                        } catch (Exception ex) {
                            Toast.makeText(OtpActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }, 1000, 60000);

        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void displayOtp(String otp) {

        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_otp_panel);
        // Clearing first makes each refresh replace the digits instead of adding to them.
        layout.removeAllViews();

        for (int i = 0; i < otp.length(); i++) {
            char c = otp.charAt(i);
            ImageView image = new ImageView(this);

            int maxWidth = findViewById(R.id.otp_back).getWidth();
            int maxHeight = findViewById(R.id.otp_back).getHeight();

            // Each digit is a square one-seventh of the backing view's width, e.g. 700 px gives
            // 100 × 100 px. getWidth() is 0 until layout has run.
            int width=maxWidth / 7;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.setMargins(6, 0, 6, 0);
            image.setLayoutParams(params);

            layout.addView(image);

            // The drawable is looked up by name, built from the character, e.g. '7' gives num_7.
            int resId = getResources().getIdentifier("num_" + c, "drawable", getPackageName());

            Glide.with(this).load(resId).centerCrop().crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.face_null)
                    .error(R.drawable.dcg_list_default_icon)
                    .into(image);
        }

    }
}
