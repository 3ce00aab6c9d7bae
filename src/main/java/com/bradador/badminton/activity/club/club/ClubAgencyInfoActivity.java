/*
 * Picks one of two layouts from the "tag" extra, then styles the shared header (colour, white back
 * arrow, title, hotline link) and routes its clicks to onClick. The hotline link opens a dialog
 * that hands the number to the phone dialer; in the rejected state the apply button goes back to
 * club creation.
 */
package com.bradador.badminton.activity.club.club;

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

/**
 * State of the user's agency application, opened by the club home's "create" when the agency is not
 * approved yet: extra "tag" "1" = under review (as Orgnization/ApplyCheckingActivity), "2" = rejected
 * (as Orgnization/ApplyFailedActivity, with a button back to club creation, which applies again).
 */
public class ClubAgencyInfoActivity extends BaseActivity {

    /**
     * Shown as the content of the hotline dialog and dialled through a "tel:" URI.
     */
    private static final String HOTLINE = "400-000-0000";

    private boolean rejected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact string "2" means rejected; "1", null or any other value shows the
        // under-review page.
        rejected = "2".equals(getIntent().getStringExtra("tag"));
        // The layout must be set before initView, which looks up its views in it.
        setContentView(rejected ? R.layout.activity_apply_failed : R.layout.activity_apply_checking);
        initView();
    }

    private void initView() {
        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        // Rejected uses rgb(226, 89, 45), under review rgb(58, 156, 231); title and hotline text
        // are white on either.
        header.setBackgroundColor(rejected ? Color.rgb(226, 89, 45) : Color.rgb(58, 156, 231));
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setImageResource(R.drawable.back_white);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(rejected ? "审核未通过" : "审核中");
        title.setTextColor(Color.WHITE);
        TextView hotline = (TextView) findViewById(R.id.tv_function);
        hotline.setVisibility(View.VISIBLE);
        hotline.setText("客服热线");
        hotline.setTextColor(Color.WHITE);
        hotline.setOnClickListener(this);
        // Only the rejected page gets a listener on apply_btn.
        if (rejected) {
            findViewById(R.id.apply_btn).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_function:
                new MaterialDialog.Builder(this).content(HOTLINE).positiveText("拨打").negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still places the call.
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + HOTLINE)));
                            }
                        }).show();
                break;
            case R.id.apply_btn://重新申请
                startActivity(new Intent(this, CreateClubHomeActivity.class));
                // Finishing keeps this state page out of the back stack behind the creation
                // screen.
                finish();
                break;
        }
    }
}
