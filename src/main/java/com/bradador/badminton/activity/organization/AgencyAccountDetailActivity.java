/*
 * Shows the details of one agency order. onCreate binds the views and sets the title bar. It then
 * requests the order using the agency id from shared preferences and the order number passed in
 * the intent extra "orderNo". The network callback only wraps the response in a message with what
 * 41 and posts it to the handler, whose handleMessage fills the text views or shows the server's
 * message in a toast. Nothing is filled in until that response arrives, and a failed request
 * leaves the screen as laid out.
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

public class AgencyAccountDetailActivity extends BaseActivity {
    @BindView(R.id.left_text)
    TextView                  leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout              titleLeftLayout;
    @BindView(R.id.title_text)
    TextView                  titleText;
    @BindView(R.id.price_text)
    TextView                  priceText;
    @BindView(R.id.nickname_text)
    TextView                  nicknameText;
    @BindView(R.id.real_name_text)
    TextView                  realNameText;
    @BindView(R.id.phone_text)
    TextView                  phoneText;
    @BindView(R.id.goods_text)
    TextView                  goodsText;
    @BindView(R.id.time_text)
    TextView                  timeText;
    @BindView(R.id.payment_text)
    TextView                  paymentText;
    @BindView(R.id.business_order_text)
    TextView                  businessOrderText;
    @BindView(R.id.pay_order_text)
    TextView                  payOrderText;
    @BindView(R.id.deal_order_text)
    TextView                  dealOrderText;
    @BindView(R.id.deal_layout)
    LinearLayout              dealLayout;
    /**
     * Created with no looper argument, so it runs on the thread that constructs the activity, the
     * main thread; the network callback therefore posts here instead of touching views itself.
     */
    private Handler           handler = new Handler() {
                                          @Override
                                          public void handleMessage(Message paramMessage) {
                                              super.handleMessage(paramMessage);
                                              // 41 is the only code acted on,
                                              // getAccountOrderDetailData is its only sender, and
                                              // any other what is ignored.
                                              if (paramMessage.what == 41) {
                                                  OrderInfoResp order_info_resp = (OrderInfoResp) paramMessage.obj;
                                                  // Success needs code 1 and a non-null data bean; any
                                                  // other code, or code 1 without data, falls to the
                                                  // toast with the server message.
                                                  if (order_info_resp.getCode() == 1 && order_info_resp.getData() != null) {
                                                      OrderInfoResp.DataBean data_bean = order_info_resp.getData();
                                                      // 金额
                                                      priceText.setText(data_bean.getBase_amount());
                                                      // 昵称
                                                      nicknameText.setText(data_bean.getNickname());
                                                      // 姓名
                                                      realNameText.setText(data_bean.getRealname());
                                                      // 电话
                                                      phoneText.setText(PhoneUtils.deal_phone(data_bean.getPhone()));
                                                      // 商品
                                                      goodsText.setText(data_bean.getPay_body());
                                                      // 时间
                                                      timeText.setText(DateUtil.refFormatNowDate(data_bean.getPay_time()));
                                                      // 支付方式
                                                      paymentText.setText(AgencyUtils.getPayType(data_bean.getPay_type()));
                                                      // 业务订单号
                                                      businessOrderText.setText(data_bean.getSub_order_no());
                                                      // 支付订单号
                                                      payOrderText.setText(data_bean.getOrder_no());
                                                      // 交易订单号
                                                      String deal_order_num = data_bean.getTransaction_id();
                                                      // TextUtils.isEmpty treats null and "" alike, so an
                                                      // order without a transaction id hides the whole
                                                      // row, label included, rather than showing a blank
                                                      // value.
                                                      if (TextUtils.isEmpty(deal_order_num)) {
                                                          dealLayout.setVisibility(View.GONE);
                                                      } else {
                                                          // Both branches set visibility, so the row's state
                                                          // follows this response rather than the layout
                                                          // default.
                                                          dealLayout.setVisibility(View.VISIBLE);
                                                          dealOrderText.setText(deal_order_num);
                                                      }
                                                  } else {
                                                      // The server's message is shown as sent, and the
                                                      // views keep their layout text.
                                                      Toast.makeText(AgencyAccountDetailActivity.this, order_info_resp.getMessage(), Toast.LENGTH_SHORT).show();
                                                  }
                                              }
                                          }
                                      };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initView, since
        // initView and the handler read the bound fields.
        setContentView(R.layout.activity_agency_account_detail);
        ButterKnife.bind(this);
        initView();
        // Started only after binding, so the response never reaches views that are still unbound.
        getAccountOrderDetailData();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("账单详情");
    }

    @Override
    @OnClick(R.id.title_left_layout)
    public void onClick(View v) {
        // Only the title bar back layout is bound to this method, so the single case closes the
        // screen.
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
        }
    }

    private void getAccountOrderDetailData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_ORDER_INFO;
        OkHttpRequestManager instance = OkHttpRequestManager.getInstance();
        Map<String, Object> form = new HashMap<>();
        // Both values go out as form fields. The order number comes from the launching intent, so
        // a caller must put the "orderNo" extra for the lookup to name an order.
        form.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        form.put("order_no", getIntent().getStringExtra("orderNo"));
        // The callback never touches views; it hands the response to the handler so the views are
        // updated on the main thread.
        instance.call(url, form, OrderInfoResp.class, new IRequestTCallBack<OrderInfoResp>() {
            @Override
            public void onSuccess(OrderInfoResp orderInfoResp) {
                // obtainMessage takes a pooled message already aimed at this handler, which is why
                // sendToTarget delivers it there.
                Message message = handler.obtainMessage();
                message.obj = orderInfoResp;
                message.what = 41;
                message.sendToTarget();
            }

            // A failure posts nothing, so no toast appears and the views keep their layout text.
            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }
}
