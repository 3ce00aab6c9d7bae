/*
 * Collects an offline top-up amount for one member, passed in as the serializable "bean" extra.
 * initView shows the member's phone (or the email when the phone is empty) and the user name.
 * Submitting a positive amount opens ResetDealPasswordActivity with request code 21, the
 * "recharge" tag, the user id and the amount text. When that screen returns RESULT_OK, this one
 * reports RESULT_OK to its own caller and closes.
 */
package com.bradador.badminton.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.model.MemberListResp;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

public class MemberOfflinePayActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.account_text)
    TextView accountText;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.price_text)
    EditText priceText;
    @BindView(R.id.submit_text)
    TextView submitText;

    /**
     * Set once in onCreate from the intent. initView and onClick read it without a null check, so
     * callers must pass "bean".
     */
    private MemberListResp.DataBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offlline_pay);
        ButterKnife.bind(this);
        bean = (MemberListResp.DataBean) getIntent().getSerializableExtra("bean");
        initView();
    }

    private void initView() {
        titleBack.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("取消");
        titleText.setText("线下充值");
        // isEmpty covers both null and "", so a member with no phone falls back to the email.
        if (!TextUtils.isEmpty(bean.getPhone())) {
            accountText.setText(bean.getPhone());
        } else {
            accountText.setText(bean.getEmail());
        }
        nameText.setText(bean.getUser_name());
    }

    @OnClick({R.id.title_left_layout, R.id.submit_text})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_left_layout) {
            finish();
        } else if (id == R.id.submit_text) {
            // Trimming lets input such as " 12 " pass. The trimmed text, not the parsed float, is
            // what gets sent as realAmount.
            String price = priceText.getText().toString().trim();
            if (!TextUtils.isEmpty(price)) {
                // parsePrice maps text it cannot parse to 0, so "abc", "0" and "-5" all end at the
                // zero-amount toast, while "12.5" parses to 12.5 and proceeds.
                if (parsePrice(price) > 0) {
                    Intent intent = new Intent(this, ResetDealPasswordActivity.class);
                    intent.putExtra("intoTag", "recharge");
                    intent.putExtra("userId", String.valueOf(bean.getUser_id()));
                    intent.putExtra("realAmount", price);
                    // Request code 21 is matched again in onActivityResult.
                    startActivityForResult(intent, 21);
                } else {
                    ToastUtils.showToastMsg(this, "金额不能为0");
                }
            } else {
                ToastUtils.showToastMsg(this, "请输入充值金额");
            }
        }
    }

    /**
     * Returns 0 for any text Float.parseFloat rejects, which folds bad input into the non-positive
     * branch of onClick.
     */
    private static float parsePrice(String price) {
        try {
            return Float.parseFloat(price);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this screen open so the amount can be edited
        // and submitted again.
        if (requestCode == 21 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
