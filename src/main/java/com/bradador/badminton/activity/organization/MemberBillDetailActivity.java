/*
 * Shows the details of one order's bill. onCreate binds the views, sets the title bar, then
 * requests the order using the "orderNo" intent extra and the agency id from SharedPreUtils. The
 * network callback wraps the OrderInfoResp in a Message with what 21 and sends it to the handler,
 * which fills the text views on the handler's thread. A reply with code 1 and non-null data fills
 * the screen; any other reply shows its message as a toast. The transaction row is shown only when
 * the reply carries a transaction id.
 */
package com.bradador.badminton.activity.organization;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.OrderInfoResp;
import com.bradador.badminton.utils.AgencyUtils;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.PhoneUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

public class MemberBillDetailActivity extends BaseActivity {

    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_type)
    TextView titleType;
    @BindView(R.id.title_price)
    TextView titlePrice;
    @BindView(R.id.nickname_text)
    TextView nicknameText;
    @BindView(R.id.real_name_text)
    TextView realNameText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.content_text)
    TextView contentText;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.pay_type_text)
    TextView payTypeText;
    @BindView(R.id.business_order_text)
    TextView businessOrderText;
    @BindView(R.id.pay_order_text)
    TextView payOrderText;
    @BindView(R.id.deal_order_text)
    TextView dealOrderText;
    @BindView(R.id.deal_layout)
    LinearLayout dealLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_bill_detail);
        ButterKnife.bind(this);
        initView();
        // Views must be bound before the request is sent, because the handler writes to them when
        // the reply arrives.
        getOrderDetailData();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("账单详情");
    }

    @OnClick({R.id.title_left_layout})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_left_layout) {
            finish();
        }
    }

    /**
     * The no-argument Handler attaches to the Looper of the thread that builds the activity, which
     * is the main thread. handleMessage can therefore touch views whichever thread onSuccess runs
     * on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 21 is handled, and it must match the value set in onSuccess below.
            if (msg.what == 21) {
                OrderInfoResp orderInfoResp = (OrderInfoResp) msg.obj;
                // Code 1 counts as success here; a reply with code 1 but null data falls through
                // to the toast branch.
                if (orderInfoResp.getCode() == 1 && orderInfoResp.getData() != null) {
                    OrderInfoResp.DataBean dataBean = orderInfoResp.getData();
                    // The type label is always left empty; only the amount is shown beside it.
                    titleType.setText("");
                    titlePrice.setText(dataBean.getReal_amount());
                    nicknameText.setText(dataBean.getNickname());
                    realNameText.setText(dataBean.getRealname());
                    phoneText.setText(PhoneUtils.deal_phone(dataBean.getPhone()));
                    contentText.setText(dataBean.getPay_body());
                    timeText.setText(DateUtil.refFormatNowDate(dataBean.getPay_time()));
                    payTypeText.setText(AgencyUtils.getPayType(dataBean.getPay_type()));
                    businessOrderText.setText(dataBean.getSub_order_no());
                    payOrderText.setText(dataBean.getOrder_no());
                    // TextUtils.isEmpty treats null and "" alike, so both hide the row. Setting
                    // GONE explicitly keeps the row hidden whatever the layout's starting
                    // visibility is.
                    if (TextUtils.isEmpty(dataBean.getTransaction_id())) {
                        dealLayout.setVisibility(View.GONE);
                    } else {
                        dealLayout.setVisibility(View.VISIBLE);
                        dealOrderText.setText(dataBean.getTransaction_id());
                    }
                } else {
                    Toast.makeText(MemberBillDetailActivity.this, orderInfoResp.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void getOrderDetailData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_ORDER_INFO;
        Map<String, String> params = new HashMap<>();
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        // If the activity was started without "orderNo", getStringExtra returns null and that null
        // is what goes into the params map.
        params.put("order_no", getIntent().getStringExtra("orderNo"));
        OkHttpRequestManager.getInstance().call(url, params, OrderInfoResp.class,
                new IRequestTCallBack<OrderInfoResp>() {
                    @Override
                    public void onSuccess(OrderInfoResp orderInfoResp) {
                        // obtainMessage returns a Message already targeted at handler, so
                        // sendToTarget delivers it to handleMessage above.
                        Message message = handler.obtainMessage();
                        message.obj = orderInfoResp;
                        message.what = 21;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }
}
