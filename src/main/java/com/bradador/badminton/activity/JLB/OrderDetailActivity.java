/*
 * Shows the receipt of one order, loaded from one of two endpoints depending on how the screen was
 * opened. onCreate binds the views, ButterKnife for the annotated fields and initview for the
 * rest. The INTO_ORDER_TAG extra then chooses between initData, which queries the agency order
 * endpoint, and getClubOrderDetailData, which queries the club endpoint. Both post to mHandler,
 * which fills the same receipt fields under message code 1 or 31 and hides the transaction-number
 * row when that number is empty.
 */
package com.bradador.badminton.activity.JLB;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ClubOrderDetailResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.OrderInfoResp;
import com.bradador.badminton.utils.AgencyUtils;
import com.bradador.badminton.utils.ConstantsUtils;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.PhoneUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.order_nike_name) TextView orderNikeName;
    @BindView(R.id.order_phone) TextView orderPhone;
    @BindView(R.id.order_name) TextView orderName;
    private TextView mPay_subject;
    private TextView mPay_amount;
    private TextView mPay_body;
    private TextView mPay_time;
    private TextView mPay_type;
    private TextView mOrder_no;
    @BindView(R.id.order_number_layout) LinearLayout orderNumberLayout;
    private TextView mTransaction_id;
    @BindView(R.id.business_no) TextView businessNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must follow setContentView so the annotated views exist to be bound.
        ButterKnife.bind(this);
        initview();
        // "ACCOUNT_INTO" selects the agency receipt, and any other tag value selects the club
        // receipt.
        if (getIntent().getStringExtra("INTO_ORDER_TAG").equals("ACCOUNT_INTO")) {
            initData();
        } else {
            getClubOrderDetailData();
        }
    }

    private void getClubOrderDetailData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Sends type "8020" with the order number to ConstantsUtils.url for the club order detail.
        params.put("type", "8020");
        params.put("order_no", getIntent().getStringExtra("order_no"));
        OkHttpRequestManager.getInstance().call(ConstantsUtils.url, params, ClubOrderDetailResponse.class, new IRequestTCallBack<ClubOrderDetailResponse>() {
            @Override
            public void onSuccess(ClubOrderDetailResponse orderInfoResp) {
                Message message = mHandler.obtainMessage();
                message.obj = orderInfoResp;
                // Code 31 keeps the club response apart from the agency response, which uses 1.
                message.what = 31;
                message.sendToTarget();
            }

            // A failure posts nothing, so the screen keeps whatever the layout shows by default.
            @Override
            public void onFailure(final Throwable throwable) {
            }
        });
    }

    /**
     * 获取订单信息接口
     */
    private void initData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_ORDER_INFO;
        Map<String, Object> map = new HashMap<>();
        // The agency id saved in SharedPreUtils scopes the lookup together with the order number.
        map.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        map.put("order_no", getIntent().getStringExtra("order_no"));
        OkHttpRequestManager.getInstance().call(url, map, OrderInfoResp.class, new IRequestTCallBack<OrderInfoResp>() {
            @Override
            public void onSuccess(OrderInfoResp orderInfoResp) {
                // Only code 1 is forwarded, so other codes are dropped here without a message. The
                // club path instead shows the server's message as a toast.
                if (orderInfoResp.getCode() == 1) {
                    Message message = mHandler.obtainMessage(1, orderInfoResp);
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //接口一 获取机构小票
                    OrderInfoResp orderInfoResp = (OrderInfoResp) msg.obj;
                    OrderInfoResp.DataBean data = orderInfoResp.getData();

                    // The agency receipt also fills the pay type and business number and formats
                    // the pay time through DateUtil. The club branch leaves those three untouched.
                    mPay_amount.setText(data.getReal_amount());
                    orderNikeName.setText(data.getNickname());
                    orderName.setText(data.getRealname());
                    orderPhone.setText(PhoneUtils.deal_phone(data.getPhone()));
                    mPay_subject.setText(data.getPay_subject());
                    mPay_body.setText(data.getPay_body());
                    mPay_time.setText(DateUtil.refFormatNowDate(data.getPay_time()));
                    // AgencyUtils.getPayType turns the pay-type value into display text.
                    mPay_type.setText(AgencyUtils.getPayType(data.getPay_type()));
                    mOrder_no.setText(data.getOrder_no());
                    businessNo.setText(data.getSub_order_no());
                    String transactionId = data.getTransaction_id();
                    // TextUtils.isEmpty treats null and empty alike, so the transaction row is
                    // hidden in either case.
                    if (TextUtils.isEmpty(transactionId)) {
                        orderNumberLayout.setVisibility(View.GONE);
                    } else {
                        orderNumberLayout.setVisibility(View.VISIBLE);
                        mTransaction_id.setText(transactionId);
                    }
                    break;

                case 31:
                    //接口二 获取俱乐部小票
                    ClubOrderDetailResponse response = (ClubOrderDetailResponse) msg.obj;
                    // The code is checked here rather than in the callback, so a failing code
                    // shows the server's message as a toast.
                    if (response.getCode() == 1) {
                        if (response.getData() != null) {
                            // The club response supplies a username and a mobile number where the
                            // agency response has a nickname and a phone.
                            orderNikeName.setText((response.getData().getUsername()));
                            orderPhone.setText(PhoneUtils.deal_phone(response.getData().getMobile()));
                            orderName.setText((response.getData().getRealname()));
                            // String concatenation turns the value into text before setText.
                            mPay_subject.setText("" + response.getData().getPay_subject());
                            mPay_amount.setText(response.getData().getPay_amount());
                            mPay_body.setText("" + response.getData().getPay_body());
                            // Pay time is shown as received, without the DateUtil formatting used
                            // for agency receipts.
                            mPay_time.setText(response.getData().getPay_time());
                            mOrder_no.setText((response.getData().getOrder_no()));
                            String transaction_id = response.getData().getTransaction_id();
                            if (TextUtils.isEmpty(transaction_id)) {
                                //流水号为空
                                orderNumberLayout.setVisibility(View.GONE);
                            } else {
                                orderNumberLayout.setVisibility(View.VISIBLE);
                                mTransaction_id.setText(transaction_id);
                            }
                        }
                    } else {
                        Toast.makeText(OrderDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Looks up the views not bound by ButterKnife. It runs before either request, so the handler
     * can write to every field.
     */
    private void initview() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("订单详情");
        mPay_subject = (TextView) findViewById(R.id.pay_subject);
        mPay_amount = (TextView) findViewById(R.id.pay_amount);
        mPay_body = (TextView) findViewById(R.id.pay_body);
        mPay_time = (TextView) findViewById(R.id.pay_time);
        mPay_type = (TextView) findViewById(R.id.pay_type);
        mOrder_no = (TextView) findViewById(R.id.order_no);
        mTransaction_id = (TextView) findViewById(R.id.transaction_id);
    }
}
