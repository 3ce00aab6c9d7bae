/*
 * Shows the outcome of a withdrawal: the extras bankInfo and amount fill two text views, so an
 * amount of 50 displays as 50元. Tapping the left title area opens AgencyAccountActivity and closes
 * this screen.
 */
package com.bradador.badminton.activity.Orgnization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.organization.AgencyAccountActivity;
import com.bradador.min.R;

public class ObtainCashResultActivity extends BaseActivity {
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obtain_cash_result);
        ButterKnife.bind(this);

        initView();
    }

    private void initView(){
        titleText.setText("提现结果");
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");

        Intent intent = getIntent();
        String amount = intent.getStringExtra("amount");
        String bankInfo = intent.getStringExtra("bankInfo");

        // These two views are looked up directly instead of being bound by ButterKnife.
        TextView tv_money_msg = findViewById(R.id.tv_money_msg);
        TextView tv_money_account = findViewById(R.id.tv_money_account);
        tv_money_msg.setText(bankInfo);
        tv_money_account.setText(amount + "元");
    }

    @OnClick({R.id.title_left_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                //账号管理界面
                Intent intent = new Intent(ObtainCashResultActivity.this, AgencyAccountActivity.class);
                // With CLEAR_TOP, if an AgencyAccountActivity already exists in the task, every
                // activity above it is finished. Any withdrawal screens stacked above it therefore
                // do not stay on the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

}
