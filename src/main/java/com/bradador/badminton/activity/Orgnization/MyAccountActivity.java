/*
 * Shows an organization's account screen with its balance, total and daily income, and a list of
 * per-service incomes. On create it shows a blocking progress dialog, fills the balance from the
 * launching intent, and requests daily income for the agency id kept in SharedPreUtils. Every
 * resume also requests the balance. Both network callbacks only post messages to mHandler (what 0
 * = failure, 1 = balance, 2 = income), and the handler updates the views. Click listeners open the
 * withdrawal or settlement form, the detail and report screens, and a per-service screen that
 * reads the services list stored by the income response.
 */
package com.bradador.badminton.activity.Orgnization;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.AccountAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AgencyIncomeDayResp;
import com.bradador.badminton.model.AgencyInfo;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAccountActivity extends BaseActivity {

    private TextView mTv_title;
    private RelativeLayout mMy_account;
    private View mPopView;
    private PopupWindow mPopupWindow;
    private TextView mTv_account_balance;
    private TextView mTv_total_income;
    private TextView mTv_today_income;
    private SweetAlertDialog mProgressDialog;
    private AccountAdapter accountAdapter;
    private List<AgencyIncomeDayResp.DataBean.ServicesBean> services;

    @BindView(R.id.item_listView)
    MyListView itemListView;
    /**
     * Every view update from the network callbacks goes through this handler. What 0 comes from
     * either request failing or from an income reply whose code is not 1. It dismisses the
     * progress dialog, which exists by then because initData creates it before any request is
     * sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(MyAccountActivity.this, "请求数据失败", Toast.LENGTH_SHORT).show();
                    mProgressDialog.dismiss();
                    return;
                case 1:
                    // 获取机构账户余额之后的处理
                    AgencyInfo agencyInfo = (AgencyInfo) msg.obj;
                    // Only a code of 1 updates the balance. Any other code leaves the value from
                    // the intent or from an earlier refresh, and shows no toast.
                    if (agencyInfo.getCode() == 1) {
                        mTv_account_balance.setText(agencyInfo.getData().getBalance());
                    }
                    return;
                case 2:
                    // Dismissed before the null check, so a reply without data still releases the
                    // non-cancelable dialog, though the views and services keep their previous
                    // contents.
                    mProgressDialog.dismiss();
                    AgencyIncomeDayResp resp = (AgencyIncomeDayResp) msg.obj;
                    if (resp.getData() != null) {
                        mTv_total_income.setText(resp.getData().getIncome_total());
                        // Appending "" turns the value into a String, so setText shows it as text
                        // whatever type the getter returns.
                        mTv_today_income.setText(resp.getData().getIncome_day() + "");
                        // Kept in a field because the list's item click listener indexes this same
                        // list by row position.
                        services = resp.getData().getServices();
                        accountAdapter = new AccountAdapter(MyAccountActivity.this, services);
                        itemListView.setAdapter(accountAdapter);
                    }

                    return;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initview, which sets a listener on the bound
        // itemListView. initview must run before initData, which writes to mTv_account_balance.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        initview();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so the balance is fetched on first display and again whenever
        // the user returns, for example from the withdrawal screen.
        get_balance();
    }

    private void initData() {
        mProgressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mProgressDialog.setTitleText("正在加载....");
        // Not cancelable, so the screen stays blocked until the income reply or a failure message
        // dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        // Shown at once from the launching intent, then replaced when get_balance returns with
        // code 1.
        String balance = getIntent().getStringExtra("balance");
        mTv_account_balance.setText(balance);
        quest_account_info(SharedPreUtils.getInstance().getAgencyId());
    }

    private void initview() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTv_title = findViewById(R.id.tv_title);
        mTv_title.setText("我的账户");
        mMy_account = findViewById(R.id.my_account);
        mPopView = LayoutInflater.from(this).inflate(R.layout.popup_drop_down, null);
        ImageView ivHint = findViewById(R.id.iv_hint);
        ivHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_dialog();
            }
        });
        Button mBtn_certain = mPopView.findViewById(R.id.btn_certain);
        mBtn_certain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        mTv_account_balance = findViewById(R.id.tv_account_balance);
        mTv_total_income = findViewById(R.id.tv_total_income);
        mTv_today_income = findViewById(R.id.tv_today_income);
        LinearLayout mObtain_cash = findViewById(R.id.obtain_cash);
        mObtain_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A settlement-verify value of 0 sends the user to FillFormActivity with the
                // founder name and phone forwarded from this screen's intent. Any other value
                // opens ObtainCashActivity.
                if (SharedPreUtils.getInstance().getSettlementVerify() == 0) {
                    Intent intent = new Intent(MyAccountActivity.this, FillFormActivity.class);
                    intent.putExtra("founder_name", getIntent().getStringExtra("founder_name"));
                    intent.putExtra("founder_phone", getIntent().getStringExtra("founder_phone"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyAccountActivity.this, ObtainCashActivity.class);
                    // Passes the balance currently shown, which get_balance may have refreshed
                    // since this screen was opened.
                    intent.putExtra("allBalance", mTv_account_balance.getText().toString());
                    startActivity(intent);
                }
            }
        });
        LinearLayout account_detail = findViewById(R.id.account_detail);
        account_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAccountActivity.this, AccountDetailActivity.class);
                startActivity(intent);
            }
        });
        LinearLayout dayReport = findViewById(R.id.day_report);
        dayReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAccountActivity.this, DayReportActivity.class);
                startActivity(intent);
            }
        });
        LinearLayout member_account_detail = findViewById(R.id.member_account_detail);
        member_account_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAccountActivity.this, MemberAccountActivity.class);
                startActivity(intent);
            }
        });
        // Row i maps to services.get(i), since the adapter is built from that same list in the
        // handler's case 2.
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyAccountActivity.this, ClubAccountTypeActivity.class);
                intent.putExtra("name", services.get(i).getName());
                intent.putExtra("serviceId", services.get(i).getServiceId());
                startActivity(intent);
            }
        });
    }

    /**
     * Inflates a fresh layout on each call, so each dialog's button is wired to that dialog alone
     * and not to the shared mPopView.
     */
    private void show_dialog() {
        final View view = View.inflate(MyAccountActivity.this, R.layout.popup_drop_down, null);
        Button mBtn_certain = view.findViewById(R.id.btn_certain);
        final AlertDialog dialog = new AlertDialog.Builder(MyAccountActivity.this).setView(view).create();
        mBtn_certain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 获取机构每日收入
     *
     * @param id
     */
    private void quest_account_info(String id) {
        // Sends agency_id and forwards the parsed reply as message 2 only when its code is 1. A
        // different code or a transport failure both become message 0.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_AGENCY_INCOME_DAY;
        OkHttpRequestManager service = OkHttpRequestManager.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("agency_id", id);
        service.call(url, params, AgencyIncomeDayResp.class, new IRequestTCallBack<AgencyIncomeDayResp>() {
            @Override
            public void onSuccess(AgencyIncomeDayResp agencyIncomeDayResp) {
                if (agencyIncomeDayResp.getCode() == 1) {
                    Message msg = mHandler.obtainMessage(2, agencyIncomeDayResp);
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 获取当前机构账户金额
     */
    private void get_balance() {
        // Sends an empty parameter map. Any parsed reply is posted as message 1, whatever its
        // code, and the handler checks the code.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.AGENCY_GET;
        OkHttpRequestManager service = OkHttpRequestManager.getInstance();
        Map<String, String> params = new HashMap<>();
        OkHttpRequestManager.getInstance().call(url, params, AgencyInfo.class, new IRequestTCallBack<AgencyInfo>() {
            @Override
            public void onSuccess(AgencyInfo agencyInfo) {
                Message msg = mHandler.obtainMessage(1, agencyInfo);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable error) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }
}
