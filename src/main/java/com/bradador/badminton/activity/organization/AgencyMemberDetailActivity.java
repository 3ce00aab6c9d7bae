/*
 * Shows one member's balance summary and two bill tabs, and lets the user record an offline top-up
 * or pick a start date for the bills. The member arrives as a Serializable extra under
 * "member_item". onCreate reads it, builds both tab fragments with the member's id, and requests
 * the balance. The balance reply goes through handler, which fills the summary views on the main
 * thread. Picking a date, or coming back from the offline top-up screen with RESULT_OK, posts a
 * Map with key "1" to EventBus from a worker thread. A successful top-up also reloads the balance.
 */
package com.bradador.badminton.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.TabLayoutAdapter;
import com.bradador.badminton.fragment.agency.MemberCardBillFragment;
import com.bradador.badminton.fragment.agency.MemberThirdBillFragment;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AgencyBalanceResponse;
import com.bradador.badminton.model.MemberListResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.view.CustomViewPager;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AgencyMemberDetailActivity extends BaseActivity {

    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.match_layout)
    RelativeLayout matchLayout;
    @BindView(R.id.balance_text)
    TextView balanceText;
    @BindView(R.id.pay_text)
    TextView payText;
    @BindView(R.id.all_pay_text)
    TextView allPayText;
    @BindView(R.id.all_consume_text)
    TextView allConsumeText;
    @BindView(R.id.consume_detail_text)
    TextView consumeDetailText;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.date_image)
    ImageView dateImage;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    /**
     * Tab pages in tab order: index 0 pairs with titles[0] and index 1 with titles[1], so the two
     * lists must be changed together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"会员卡账单", "第三方账单"};

    /**
     * Member passed in by the caller; the title, the fragment arguments and the balance request
     * all dereference it, so it must be set before initView runs.
     */
    private MemberListResp.DataBean bean;
    /**
     * Start of the picked range as "year-month-day 00:00:00". It stays null until a date is
     * picked, which onActivityResult checks.
     */
    private String dateStr;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_member_detail);
        // Views are bound before initView, which writes to them.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events reach this instance only while
        // it lives.
        EventBus.getDefault().register(this);
        // Read before initView and getAgencyBalanceData, since both use the member's name or id.
        bean = (MemberListResp.DataBean) getIntent().getSerializableExtra("member_item");
        initView();
        getAgencyBalanceData();
    }

    private void initView() {
        titleText.setText(bean.getUser_name());
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        matchLayout.setBackgroundColor(ContextCompat.getColor(AgencyMemberDetailActivity.this, R.color.blue_3a));
        Bundle bundle = new Bundle();
        // Both fragments receive this same Bundle, which holds the member id as a String under
        // "userId".
        bundle.putString("userId", String.valueOf(bean.getUser_id()));
        Fragment cardBillFragment = new MemberCardBillFragment();
        Fragment thirdBillFragment = new MemberThirdBillFragment();
        cardBillFragment.setArguments(bundle);
        thirdBillFragment.setArguments(bundle);
        fragments.add(cardBillFragment);
        fragments.add(thirdBillFragment);
        // TabLayout builds its tabs from the pager's adapter, so the pager's adapter is set before
        // setupWithViewPager.
        TabLayoutAdapter adapter = new TabLayoutAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.pay_text, R.id.date_image})
    public void onClick(View view) {
        switch (view.getId()) {
            //头部返回
            case R.id.title_left_layout:
                finish();
                break;
            //会员离线充值
            case R.id.pay_text:
                Intent intent = new Intent(this,MemberOfflinePayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean",bean);
                intent.putExtras(bundle);
                // Request code 11 is matched in onActivityResult to reload the balance after a
                // top-up.
                startActivityForResult(intent, 11);
                break;
            //选择日期
            case R.id.date_image:
                DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                Calendar calendar = Calendar.getInstance();
                // Years run from two before the current year up to the current year, so a current
                // year Y gives Y-2 to Y.
                picker.setRange(calendar.get(Calendar.YEAR) - 2, calendar.get(Calendar.YEAR)); //年份范围
                // Calendar.MONTH counts from 0, so one is added to give the picker a 1-based
                // month; in January the value 0 becomes 1.
                picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        dateText.setText(year + "-" + month + "-" + day + "  至今");
                        // For picker values Y, M and D the start becomes "Y-M-D 00:00:00", the
                        // first moment of that day.
                        dateStr = year + "-" + month + "-" + day + " " + "00:00:00";
                        final Map mapList = new HashMap();
                        // Key "1" carries the picked start converted by CustomUtils.getStrToTime,
                        // for subscribers of Map events.
                        mapList.put("1", CustomUtils.getStrToTime(dateStr));
                        // Posting from a new thread means EventBus subscribers in the default
                        // POSTING mode run on that worker thread, not the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(mapList);
                            }
                        }).start();

                    }
                });
                picker.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the top-up screen opened with code 11 refreshes anything;
        // a cancelled top-up leaves the screen as it was.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            getAgencyBalanceData();
            final Map mapList = new HashMap();
            // With no date picked, key "1" holds the literal string "null" instead of a time
            // value, so the event is posted either way.
            if (!TextUtils.isEmpty(dateStr)) {
                mapList.put("1", CustomUtils.getStrToTime(dateStr));
            } else {
                mapList.put("1", "null");
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(mapList);
                }
            }).start();
        }
    }

    @Subscribe
    public void onEventMainThread(Map<String, String> map) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so EventBus no longer holds this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it is tied to
     * the main thread's Looper. Its handleMessage can therefore touch views whatever thread the
     * network callback runs on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 21:
                    AgencyBalanceResponse response = (AgencyBalanceResponse) msg.obj;
                    // A code of 1 with non-null data counts as success. Anything else shows the
                    // server's message and leaves the figures as they were.
                    if (response.getCode() == 1 && response.getData() != null) {
                        AgencyBalanceResponse.DataBean dataBean = response.getData();
                        balanceText.setText(dataBean.getBalance());
                        // Total top-up is card recharge plus net recharge, both parsed from
                        // strings: "100.5" and "20" give 120.5, and String.valueOf prints a whole
                        // sum such as 120 as "120.0".
                        float allPay = Float.parseFloat(dataBean.getRecharge()) + Float.parseFloat(dataBean.getNet_recharge());
                        allPayText.setText(String.valueOf(allPay));
                        // Total spending adds card cost and third-party payment the same way. The
                        // detail line below shows the two parts without summing them.
                        float allConsume = Float.parseFloat(dataBean.getCost_amount()) + Float.parseFloat(dataBean.getPayment());
                        allConsumeText.setText(String.valueOf(allConsume));
                        consumeDetailText.setText("(" + dataBean.getCost_amount() + "会员卡+" + dataBean.getPayment() + "第三方)");
                    } else {
                        Toast.makeText(AgencyMemberDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Called from onCreate and after a successful top-up. It needs bean set and takes the agency
     * id from shared preferences; a successful reply reaches handler as message 21.
     */
    private void getAgencyBalanceData() {
        String requestUrl = GlobalSystemUtils.ORGNIZATION_URL + NetTask.BALANCE_AGENCY;
        Map map = new HashMap();
        map.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        map.put("user_id", bean.getUser_id());
        OkHttpRequestManager.getInstance().call(requestUrl, map, AgencyBalanceResponse.class, new IRequestTCallBack<AgencyBalanceResponse>() {
            @Override
            public void onSuccess(AgencyBalanceResponse response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 21;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
                // The failure toast is also posted to handler, so it runs on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AgencyMemberDetailActivity.this, "获取余额失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
