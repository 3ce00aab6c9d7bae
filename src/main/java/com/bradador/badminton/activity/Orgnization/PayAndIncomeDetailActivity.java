/*
 * Loads one fund record for the current agency and shows its amount, subject, time, payment
 * method, order number and payer details. onCreate binds the three ButterKnife fields, then
 * initview finds the remaining views by id, and only then does initData send the request. That
 * order matters because the response can arrive only after every view reference exists. The
 * request callbacks do no UI work: they post to mHandler, which fills the views or shows a toast
 * on the main thread. Business type 6 swaps the amount label and hides the payment-method row.
 */
package com.bradador.badminton.activity.Orgnization;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.FundInfoResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.AgencyUtils;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.PhoneUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

public class PayAndIncomeDetailActivity extends BaseActivity {

    /**
     * These views are located by hand in initview rather than through ButterKnife, and they stay
     * null until initview runs.
     */
    private TextView mPay_title;
    private TextView mContent;
    private TextView mIncome_type;
    private TextView mAccount;
    private TextView mTv_time;
    private TextView mPay_type;
    private TextView mTrade_no;
    private TextView mTv_pay_type;
    @BindView(R.id.detail_nikeName)
    TextView detailNikeName;
    @BindView(R.id.detail_realName)
    TextView detailRealName;
    @BindView(R.id.detail_phone)
    TextView detailPhone;

    /**
     * Network callbacks post here, so all view updates run on the main thread. Message 1 carries a
     * FundInfoResp, and message 0 marks a failed request and shows a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 holds the parsed response. Message 0 carries no payload.
            if (msg.what == 1) {
                FundInfoResp resp = (FundInfoResp) msg.obj;
                // A code of 1 is treated as success. Any other code shows the server's message and
                // leaves the views unchanged.
                if (resp.getCode() == 1) {
                    FundInfoResp.DataBean data = resp.getData();
                    // If the data is null, nothing is filled in and the layout's placeholder text
                    // remains.
                    if (data != null) {
                        if (data.getBusiness_type() == 6) {//提现业务
                            mIncome_type.setText("出款金额");
                            // Both the payment-method label and its value are hidden. Every other
                            // business type keeps them visible and uses the payment label.
                            mTv_pay_type.setVisibility(View.GONE);
                            mPay_type.setVisibility(View.GONE);
                        }else {
                            mIncome_type.setText("付款金额");
                        }
                        mPay_title.setText(data.getPay_subject());
                        mContent.setText(data.getPay_body());
                        mAccount.setText(data.getAmount());
                        // create_time goes through DateUtil.refFormatNowDate before being shown,
                        // the same formatting the income list uses for pay times.
                        mTv_time.setText(DateUtil.refFormatNowDate(data.getCreate_time()));
                        mPay_type.setText(AgencyUtils.getPayType(data.getPay_type()));
                        mTrade_no.setText(data.getOrder_no());

                        detailNikeName.setText(data.getNickname());
                        detailRealName.setText(data.getRealname());
                        // The phone number goes through PhoneUtils.deal_phone before display, as
                        // on the agency info screen.
                        detailPhone.setText(PhoneUtils.deal_phone(data.getPhone()));

                    }
                }else{
                    Toast.makeText(PayAndIncomeDetailActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 0) {
                Toast.makeText(PayAndIncomeDetailActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_and_income_detail);
        ButterKnife.bind(this);
        initview();
        initData();
    }

    private void initData() {
        // The endpoint is the agency base URL joined with the fund-info path.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_FUND_INFO;
        Map<String, Object> params = new HashMap<>();
        // If the extra is missing, no fund_id is sent and the server refuses the request.
        String fund_id = getIntent().getStringExtra("fund_id"); // the ledger passes FundListResp id, a String
        params.put("fund_id", fund_id);
        // The agency id comes from the shared-preferences singleton, so it must already be stored
        // before this screen opens.
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        OkHttpRequestManager.getInstance().call(url, params, FundInfoResp.class, new IRequestTCallBack<FundInfoResp>() {
            @Override
            public void onSuccess(FundInfoResp fundInfoResp) {
                // obtainMessage takes a pooled Message with what=1 and the response as obj. The
                // handler, created on the main thread, then processes it there.
                Message msg = mHandler.obtainMessage(1, fundInfoResp);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable error) {
                // A transport failure sends the empty message 0, which the handler turns into a
                // generic retry toast.
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    private void initview() {
        // The back arrow and title belong to a shared header that ButterKnife does not bind here.
        // The back arrow simply finishes the activity.
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("收支详情");

        mPay_title = (TextView) findViewById(R.id.pay_title);
        mContent = (TextView) findViewById(R.id.tv_content);
        mIncome_type = (TextView) findViewById(R.id.income_type);
        mAccount = (TextView) findViewById(R.id.account);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        mTv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        mPay_type = (TextView) findViewById(R.id.pay_type);
        mTrade_no = (TextView) findViewById(R.id.trade_no);
    }
}
