/*
 * Shows the totals and daily figures of one service's account and lists its orders. The
 * ServicesBean passed under the "account_item" extra fills the summary texts and supplies the
 * service id for getOrderListData. The order request result reaches handler as message 41, which
 * swaps in the returned list and a new adapter. Tapping a row opens ClubIncomeActivity with that
 * order under "order_item".
 */
package com.bradador.badminton.activity.Orgnization;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.AccountOrderListAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AccountOrderResponse;
import com.bradador.badminton.model.AgencyIncomeDayResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubAccountTypeActivity extends BaseActivity {

    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.all_price_text)
    TextView allPriceText;
    @BindView(R.id.all_income_text)
    TextView allIncomeText;
    @BindView(R.id.all_consume_text)
    TextView allConsumeText;
    @BindView(R.id.today_price_text)
    TextView todayPriceText;
    @BindView(R.id.today_income_text)
    TextView todayIncomeText;
    @BindView(R.id.today_consume_text)
    TextView todayConsumeText;
    /**
     * Set from the intent in onCreate and read by both initView and getOrderListData.
     */
    private AgencyIncomeDayResp.DataBean.ServicesBean servicesBean;
    /**
     * Starts empty and is replaced, not appended to, by the list in a successful response; the
     * click listener indexes into whichever list is current.
     */
    private List<AccountOrderResponse.DataBean> dataBeen = new ArrayList<>();
    private AccountOrderListAdapter orderListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_type);
        ButterKnife.bind(this);
        // Must come before initView and getOrderListData, because both dereference servicesBean.
        servicesBean = (AgencyIncomeDayResp.DataBean.ServicesBean) getIntent().getSerializableExtra("account_item");
        initView();
        getOrderListData();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText(servicesBean.getName() + "明细");
        allPriceText.setText(servicesBean.getIncome_total());
        allIncomeText.setText(servicesBean.getNet_amount_total());
        allConsumeText.setText(servicesBean.getMember_amout_total());
        todayPriceText.setText(servicesBean.getIncome_day());
        todayIncomeText.setText(servicesBean.getNet_income_day());
        todayConsumeText.setText(servicesBean.getMember_amout_day());
        // Position i matches dataBeen because the adapter set in handler is built from that same
        // list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ClubAccountTypeActivity.this,
                        ClubIncomeActivity.class);
                Bundle bundle = new Bundle();
                // The row's bean is cast to Serializable so it can be stored in the Bundle for
                // ClubIncomeActivity.
                bundle.putSerializable("order_item", (Serializable) dataBeen.get(i));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Only the back layout is bound to this method, and it closes the screen.
     */
    @OnClick({R.id.title_left_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
        }
    }

    private void getOrderListData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.ACCOUNT_ORDER_LIST;
        Map<String, Object> param = new HashMap<>();
        param.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        param.put("service_id", servicesBean.getServiceId());
        // Requests every order for this agency and service in one call; unlike the withdrawal
        // list, no page parameters are sent.
        OkHttpRequestManager.getInstance().call(url, param, AccountOrderResponse.class, new IRequestTCallBack<AccountOrderResponse>() {
            @Override
            public void onSuccess(AccountOrderResponse accountOrderResponse) {
                // obtainMessage takes a pooled message, and sendToTarget delivers it to handler,
                // the only place where the list view is updated.
                Message message = handler.obtainMessage();
                message.obj = accountOrderResponse;
                message.what = 41;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Built during construction, so it handles messages on the main looper rather than on the
     * network callback's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 41:
                    AccountOrderResponse accountOrderResponse = (AccountOrderResponse) msg.obj;
                    // Code 1 is success; otherwise the server message is shown and the list keeps
                    // its previous adapter, or has none if this is the first response.
                    if (accountOrderResponse.getCode() == 1) {
                        dataBeen = accountOrderResponse.getData();
                        orderListAdapter = new AccountOrderListAdapter(ClubAccountTypeActivity.this,dataBeen);
                        listView.setAdapter(orderListAdapter);
                    }else{
                        Toast.makeText(ClubAccountTypeActivity.this, accountOrderResponse
                                .getMessage(), Toast
                                .LENGTH_SHORT)
                                .show();
                    }
                    break;
            }
        }
    };
}
