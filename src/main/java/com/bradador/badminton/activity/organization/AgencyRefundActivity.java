/*
 * Shows a refund screen whose header offers a cancel action. The only click it acts on is the
 * header's left layout, which closes the screen.
 */
package com.bradador.badminton.activity.organization;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

public class AgencyRefundActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.match_layout)
    RelativeLayout matchLayout;
    @BindView(R.id.submit_text)
    TextView submitText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_refund);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The back arrow is hidden and the left text shows a cancel label, so the left layout
        // works as a cancel button.
        titleBack.setVisibility(View.GONE);
        leftText.setText("取消");
        titleText.setText("退费");
        // The header gets the same colour as the member detail screen's header.
        matchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_3a));
    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.submit_text})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the left header layout finishes the activity without setting a result.
            case R.id.title_left_layout:
                finish();
                break;
        }
    }
}
