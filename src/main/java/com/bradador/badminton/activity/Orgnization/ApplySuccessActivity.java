/*
 * Shows the result screen after an application is submitted, with a coloured header, a back arrow
 * that closes the screen and a hotline link that dials through a confirm dialog. When the
 * launching intent carries "club_success" set to "success", the hint is hidden and the message
 * text is replaced; otherwise both keep their layout text.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

public class ApplySuccessActivity extends BaseActivity {

    /**
     * Bound in onCreate and hidden only when the club success flag is present.
     */
    @BindView(R.id.hint_text)
    TextView hintText;

    @BindView(R.id.success_text)
    TextView successText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_success);
        // Binding has to follow setContentView so that hintText and successText are found before
        // onCreate touches them.
        ButterKnife.bind(this);
        initview();
        // The null test comes first so that equals is never called on a missing extra; any other
        // value, including an empty string, keeps the default layout.
        if (getIntent().getStringExtra("club_success") != null && getIntent().getStringExtra("club_success").equals("success")) {
            hintText.setVisibility(View.GONE);
            successText.setText("俱乐部申请成功");
        }
    }

    private void initview() {
        RelativeLayout relativeLayout = findViewById(R.id.header);
        // A different header colour from the failure screen marks this as the success result.
        relativeLayout.setBackgroundColor(Color.rgb(19, 200, 159));
        ImageView imageView = (ImageView) findViewById(R.id.iv_back);
        imageView.setImageResource(R.drawable.back_white);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this screen, and the previous screen in the stack comes back.
                finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("提交");
        titleText.setTextColor(Color.WHITE);

        TextView tvRight = (TextView) findViewById(R.id.tv_function);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("客服热线");
        tvRight.setTextColor(Color.WHITE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog content and the dial URI use the same number, so both must be changed
                // together.
                new MaterialDialog.Builder(ApplySuccessActivity.this).content("021-12345678").positiveText("拨打")
                        .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // ACTION_DIAL opens the dialer with the number filled in and needs no
                        // CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:021-12345678"));
                        startActivity(intent);

                    }
                }).show();
            }
        });
    }

}
