/*
 * Shows one withdrawal record passed in as the serializable "withdrawInfo" extra: bank icon and
 * name, the card number as formatted by PhoneUtils.bankCard, the amount, the creation time, the
 * order number and a colour-coded status. onCreate binds the views and reads the record before
 * initView. initView only reads from the record and sends no requests. A tap on the title bar's
 * left layout closes the screen.
 */
package com.bradador.badminton.activity.organization;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.model.CashRecoderResp;
import com.bradador.badminton.utils.AgencyUtils;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.PhoneUtils;
import com.bradador.min.R;

public class WithdrawDetailActivity extends BaseActivity {

    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.card_text)
    TextView cardText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.type_text)
    TextView typeText;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.order_text)
    TextView orderText;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.remark_title_layout)
    LinearLayout remarkTitleLayout;
    @BindView(R.id.remark_text)
    TextView remarkText;
    @BindView(R.id.remark_layout)
    LinearLayout remarkLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.failed_text)
    TextView failedText;
    @BindView(R.id.failed_cause_text)
    TextView failedCauseText;

    /**
     * Set once in onCreate. initView uses it without a null check, so callers have to pass
     * "withdrawInfo".
     */
    private CashRecoderResp.DataBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        ButterKnife.bind(this);

        bean = (CashRecoderResp.DataBean) getIntent().getSerializableExtra("withdrawInfo");

        initView();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("提现详情");

        //获取银行图标
        CustomUtils.getGlide(this, AgencyUtils.getBankListInfo(this, bean.getBank_name()).
                getIcon(), image, R.drawable.icon_bank_card, R.drawable.icon_bank_card);

        nameText.setText(bean.getBank_name());
        cardText.setText(PhoneUtils.bankCard(bean.getBank_code()));
        priceText.setText(bean.getAmount());
        // The creation time is converted to a String first, because getTimeToStr takes text.
        timeText.setText(CustomUtils.getTimeToStr(String.valueOf(bean.getCreate_time())));
        orderText.setText(bean.getOrder_no());

        // Statuses 1 to 5 show applying, audit failed, audit passed, remittance failed and
        // remittance succeeded. Only the two failures, 2 and 4, show the failure block, with the
        // audit notes or the remittance notes as the cause. Any other value leaves the status
        // blank.
        if(bean.getStatus() == 1){
            statusText.setText("申请中");
            statusText.setTextColor(Color.parseColor("#ff9900"));
        } else if(bean.getStatus() == 2){
            statusText.setText("审核失败");
            statusText.setTextColor(Color.parseColor("#ff0000"));
            remarkTitleLayout.setVisibility(View.VISIBLE);
            failedText.setText("审核失败");
            failedCauseText.setText(bean.getAudit_notes());
        } else if(bean.getStatus() == 3){
            statusText.setText("审核通过");
            statusText.setTextColor(Color.parseColor("#999999"));
        } else if(bean.getStatus() == 4){
            statusText.setText("汇款失败");
            statusText.setTextColor(Color.parseColor("#ff0000"));
            remarkTitleLayout.setVisibility(View.VISIBLE);
            failedText.setText("汇款失败");
            failedCauseText.setText(bean.getRemittance_notes());
        } else if(bean.getStatus() == 5){
            statusText.setText("汇款成功");
            statusText.setTextColor(Color.parseColor("#999999"));
        } else {
            statusText.setText("");
        }

        // Does not depend on status: any non-empty remittance note also fills the remark block.
        // With status 4, that note appears both here and as the failure cause.
        if(!TextUtils.isEmpty(bean.getRemittance_notes())){
            remarkLayout.setVisibility(View.VISIBLE);
            remarkText.setText(bean.getRemittance_notes());
        }
    }

    /**
     * Linked to title_left_layout by the binding class. Any other id does nothing.
     */
    @OnClick(R.id.title_left_layout)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
        }
    }
}
