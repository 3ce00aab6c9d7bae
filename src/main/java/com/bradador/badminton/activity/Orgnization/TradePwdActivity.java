/*
 * Collects the trade password and submits a withdrawal settlement for the amount and bank passed
 * in by the starting Intent. initview reads amount, bank name and card number from the Intent,
 * links to ResetPwdActivity, and hands a non-empty password to submit_data. submit_data shows a
 * blocking progress dialog and posts agency id, bank_id, amount and password; the callback
 * forwards the result to mHandler. On success the handler sets a flag in shared preferences and
 * opens ObtainCashResultActivity with the same amount, bank name and card number.
 */
package com.bradador.badminton.activity.Orgnization;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.SettlementResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 结算,提交密码
 */

public class TradePwdActivity extends BaseActivity {

    private EditText mTrade_pwd;
    private SweetAlertDialog mProgressDialog;
    /**
     * Code 0 is a failure and code 1 carries a SettlementResp. The dialog is always set here,
     * because submit_data creates it before it starts the request.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(TradePwdActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
                    mProgressDialog.dismiss();
                    break;
                case 1:
                    SettlementResp settlementResp = (SettlementResp) msg.obj;
                    if (settlementResp.getCode() == 1) {
                        mProgressDialog.dismiss();
                        // Records a true flag through putFirstObtainCash before leaving this
                        // screen.
                        SharedPreUtils.getInstance().putFirstObtainCash(true);
                        Intent intent = new Intent(TradePwdActivity.this, ObtainCashResultActivity.class);
                        intent.putExtra("amount", mAmount);
                        intent.putExtra("bank_name", mBank_name);
                        intent.putExtra("card_num", mCard_num);
                        startActivity(intent);
                        // Finishing removes the password screen, so going back from the result
                        // screen does not return here.
                        finish();
                    } else {
                        Toast.makeText(TradePwdActivity.this, settlementResp.getMessage(), Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Display values copied from the launching Intent in initview and forwarded unchanged to the
     * result screen.
     */
    private String mBank_name;
    private String mCard_num;
    private String mAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_pwd);
        initview();
    }

    private void initview() {
        final Intent intent = getIntent();
        mAmount = intent.getStringExtra("amount");
        mBank_name = intent.getStringExtra("bank_name");
        mCard_num = intent.getStringExtra("card_num");
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();  //返回
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("输入交易密码");
        LinearLayout set_trade_pwd = (LinearLayout) findViewById(R.id.set_trade_pwd);
        set_trade_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置交易密码页面
                Intent intent = new Intent(TradePwdActivity.this, ResetPwdActivity.class);
                // The reset screen opens on top; this screen stays alive underneath with its input
                // intact.
                startActivity(intent);
            }
        });
        mTrade_pwd = (EditText) findViewById(R.id.trade_pwd);
        Button submit = (Button) findViewById(R.id.submit_apply);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = mTrade_pwd.getText().toString();
                // Only emptiness is checked here. A wrong password comes back from the server as a
                // code other than 1, and its message is shown.
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(TradePwdActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //点击提交
                submit_data(pwd);
            }
        });
    }

    /**
     * 点击提现提交
     *
     * @param pwd 交易密码
     */
    private void submit_data(String pwd) {
        mProgressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("正在提交....");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.BILL_SETTLEMENT;
        Map<String, Object> params = new HashMap<>();
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        // bank_id and amount are read from the Intent again at submit time; the amount is the same
        // extra already held in mAmount.
        params.put("bank_id", getIntent().getStringExtra("bank_id"));
        params.put("amount", getIntent().getStringExtra("amount"));
        params.put("trade_pass", pwd);
        OkHttpRequestManager.getInstance().call(url, params, SettlementResp.class, new IRequestTCallBack<SettlementResp>() {

            @Override
            public void onSuccess(SettlementResp settlementResp) {
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = settlementResp;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable e) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }
}
