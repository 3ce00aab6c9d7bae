/*
 * Shows a static screen with a colored header, a white back arrow, a white title and a white
 * hotline action on the right. The back arrow closes the screen. The hotline action opens a dialog
 * with the number; confirming opens the phone dialer with that number.
 */
package com.bradador.badminton.activity.Orgnization;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

public class ApplyCheckingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_checking);
        initview();
    }

    /**
     * Everything here is set in code at start-up; the screen has no data loading or state of its
     * own.
     */
    private void initview(){
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.header);
        relativeLayout.setBackgroundColor(Color.rgb(58, 156, 231));
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        // Swapped for the white arrow so it shows against the colored header.
        iv_back.setImageResource(R.drawable.back_white);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("提交");
        tv_title.setTextColor(Color.WHITE);
        TextView tv_function = (TextView) findViewById(R.id.tv_function);
        // The action text is made visible and given text, a color and a click listener here, so it
        // only acts as a hotline button on this screen.
        tv_function.setVisibility(View.VISIBLE);
        tv_function.setText("客服热线");
        tv_function.setTextColor(Color.WHITE);
        tv_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialing happens only on the positive button; the negative button just closes the
                // dialog.
                new MaterialDialog.Builder(ApplyCheckingActivity.this)
                        .content("400-000-0000")
                        .positiveText("拨打")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick( @NonNull MaterialDialog dialog,  @NonNull DialogAction which) {
                                //用intent启动拨打电话
                                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:400-000-0000"));
                                // ACTION_DIAL opens the dialer with the number filled in
                                // and needs no CALL_PHONE permission.
                                startActivity(intent);
                            }
                        }).show();
            }
        });
    }
}
