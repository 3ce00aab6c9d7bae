/*
 * Shows the result screen for a failed club application, with a coloured header, a back arrow that
 * closes the screen and a hotline link. The hotline link opens a confirm dialog, and confirming
 * hands the number to the phone dialer. The apply button opens the club creation screen so the
 * user can apply again.
 */
package com.bradador.badminton.activity.Orgnization;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.activity.JLB.CreateClubActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

public class ApplyFailedActivity extends BaseActivity {

    @BindView(R.id.apply_btn)
    Button applyBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_failed);
        // The layout must be set before binding, because binding looks up applyBtn in the inflated
        // views and would fail without them.
        ButterKnife.bind(this);
        // Runs after binding, so the layout's header views already exist when they are restyled
        // here.
        initview();
    }

    private void initview() {
        RelativeLayout relativeLayout = findViewById(R.id.header);
        // The header colour is set in code, so this screen looks different from other screens that
        // share the same header layout.
        relativeLayout.setBackgroundColor(Color.rgb(226, 89, 45));
        ImageView imageView = (ImageView) findViewById(R.id.iv_back);
        imageView.setImageResource(R.drawable.back_white);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen and returns to whichever screen started it.
                finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("提交");
        titleText.setTextColor(Color.WHITE);
        TextView tvRight = (TextView) findViewById(R.id.tv_function);
        // The right-hand header text is switched to visible here before it is given its label and
        // click handler.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("客服热线");
        tvRight.setTextColor(Color.WHITE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button does anything; the negative button just closes the
                // dialog.
                new MaterialDialog.Builder(ApplyFailedActivity.this).content("400-123-4567").positiveText("拨打")
                        .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // ACTION_DIAL opens the dialer with the number filled in and needs no
                        // CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-123-4567"));
                        startActivity(intent);

                    }
                }).show();
            }
        });
    }

    /**
     * Overrides the base activity's click method, and the annotation routes apply_btn taps into
     * it.
     */
    @Override
    @OnClick(R.id.apply_btn)
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.apply_btn://重新申请
                // This screen is not finished here, so pressing back on the creation screen
                // returns to it.
                startActivity(new Intent(this, CreateClubActivity.class));
                break;
        }

    }

}
