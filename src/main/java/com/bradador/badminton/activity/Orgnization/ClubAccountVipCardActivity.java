/*
 * Presents the membership card screen with a back button and two option layouts. onClick finishes
 * on back, and each option starts ClubIncomeActivity with a "type" extra of "vip1" for on_layout
 * or "vip2" for off_layout.
 */
package com.bradador.badminton.activity.Orgnization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

public class ClubAccountVipCardActivity extends BaseActivity {
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.on_layout)
    LinearLayout onLayout;
    @BindView(R.id.off_layout)
    LinearLayout offLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_vip_card);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleText.setText("会员卡");
    }

    /**
     * Every id in the annotation routes to this method, and the switch picks the action by the
     * clicked view's id.
     */
    @OnClick({R.id.title_left_layout, R.id.on_layout, R.id.off_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.on_layout:
                Intent intent = new Intent(ClubAccountVipCardActivity.this,
                        ClubIncomeActivity.class);
                // The extra value is the only thing that differs between the two launches of
                // ClubIncomeActivity.
                intent.putExtra("type", "vip1");
                startActivity(intent);
                break;
            case R.id.off_layout:
                Intent intent1 = new Intent(ClubAccountVipCardActivity.this,
                        ClubIncomeActivity.class);
                intent1.putExtra("type", "vip2");
                startActivity(intent1);
                break;
        }
    }
}
