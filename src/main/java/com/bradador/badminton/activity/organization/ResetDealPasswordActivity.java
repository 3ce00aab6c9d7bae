/*
 * Collects a six-digit trade password and uses it in one of five flows chosen by the "intoTag"
 * extra: recharge, withdraw, addBank, pwBank or deleteBank. onCreate reads the tag before
 * initView. initView sets the title and hint, then adds a watcher that starts the flow as soon as
 * the trimmed input is six characters long. Recharge, withdraw and deleteBank send form requests
 * whose callbacks pass the raw JSON reply to the handler, as what 31 for recharge and withdraw or
 * what 32 for deleteBank. addBank and pwBank send nothing and hand the password on to the next
 * screen.
 */
package com.bradador.badminton.activity.organization;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.Orgnization.ObtainCashResultActivity;
import com.bradador.badminton.activity.Orgnization.ResetPwdActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.view.PasswordInputEdit;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetDealPasswordActivity extends BaseActivity {

    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.pw_edit)
    PasswordInputEdit pwEdit;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.hint_text)
    TextView hintText;
    /**
     * Flow selector taken from the "intoTag" extra. initView, the text watcher and the handler all
     * call equals on it, so it must be set before initView runs.
     */
    private String tag;

    /**
     * Created with the no-argument constructor while the activity is built, so the handler belongs
     * to the main thread's looper. Replies therefore reach it on the UI thread, where toasts,
     * dialogs and navigation are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 31:
                    String s = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The code is compared as text, so a JSON number 1 and a string "1" both
                        // count as success.
                        if(jsonObject.get("code").toString().equals("1")){
                            // A successful recharge returns RESULT_OK to the caller and closes. A
                            // successful withdrawal opens ObtainCashResultActivity with the amount
                            // and bankInfo extras passed through, and does not finish this screen.
                            if(tag.equals("recharge")){
                                Toast.makeText(ResetDealPasswordActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                                finish();
                            } else if(tag.equals("withdraw")){
                                Intent intent = new Intent(ResetDealPasswordActivity.this, ObtainCashResultActivity.class);
                                intent.putExtra("amount", getIntent().getStringExtra("amount"));
                                intent.putExtra("bankInfo", getIntent().getStringExtra("bankInfo"));
                                startActivity(intent);
                            }
                        } else {
                            // Code 301 opens a wrong-password dialog that offers a reset path. Any
                            // other code that is not "1" shows the server's own message.
                            if(Integer.parseInt(jsonObject.get("code").toString()) == 301){
                                AlertDialog.Builder builder = new AlertDialog.Builder(ResetDealPasswordActivity.this);
                                builder.setTitle("密码不正确");
                                builder.setPositiveButton("忘记密码", new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Clearing the field means a return from the reset screen
                                        // starts with empty input. The watcher sees the empty text
                                        // and does nothing.
                                        pwEdit.setText("");
                                        Intent intent = new Intent(ResetDealPasswordActivity.this, ResetPwdActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            } else {
                                Toast.makeText(ResetDealPasswordActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        // If the reply is not JSON, or lacks "code" or "message", the exception is
                        // only logged and the user sees nothing.
                        e.printStackTrace();
                    }
                    break;
                case 32:
                    String str = (String) msg.obj;
                    try {
                        JSONObject jsonObject1 = new JSONObject(str);
                        if(jsonObject1.get("code").toString().equals("1")){
                            Toast.makeText(ResetDealPasswordActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                            // After a successful unbind, the bank list is opened with CLEAR_TOP,
                            // so an existing instance in the task is reused and the screens above
                            // it are closed. This screen then finishes.
                            Intent intent = new Intent(ResetDealPasswordActivity.this, BankListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(ResetDealPasswordActivity.this, jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_deal_pw);
        ButterKnife.bind(this);

        // Must come before initView, because every branch there calls equals on tag.
        tag = getIntent().getStringExtra("intoTag");
        initView();
    }

    private void initView() {
        // Replaces the back arrow with a text label. Taps are handled by title_left_layout, which
        // finishes the screen.
        titleBack.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("取消");

        // Default title. A tag that matches no branch below keeps this title and leaves the hint
        // text unchanged.
        titleText.setText("设置交易密码");
        if(tag.equals("recharge")){
            titleText.setText("线下充值");
            hintText.setText("请输入交易密码，以验明身份。");
        } else if(tag.equals("withdraw")){
            titleText.setText("提现");
            hintText.setText("请输入交易密码，以验明身份。");
        } else if(tag.equals("addBank")){
            titleText.setText("设置交易密码");
            hintText.setText("请设置交易密码");
        } else if(tag.equals("pwBank")){
            titleText.setText("添加银行卡");
            hintText.setText("请输入交易密码，以验明身份。");
        } else if(tag.equals("deleteBank")){
            titleText.setText("解绑");
            hintText.setText("请输入交易密码，以验明身份。");
        }

        pwEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the trimmed text is checked, and the flow starts only at exactly six
                // characters. With five digits nothing happens; the sixth digit submits.
                String password = s.toString().trim();
                if(!TextUtils.isEmpty(password)){
                    if(password.length() == 6){
                        if (tag.equals("recharge")){
                            rechargeData(password);
                        } else if(tag.equals("withdraw")){
                            withdrawData(password);
                        } else if(tag.equals("addBank")){
                            // addBank makes no request. It forwards addBankIntoTag, and if a
                            // bankInfo map was passed in, it puts the password into that map under
                            // "pw" and attaches the map again to the new intent.
                            Intent intent = new Intent(ResetDealPasswordActivity.this, AgainPasswordActivity.class);
                            intent.putExtra("addBankIntoTag", getIntent().getStringExtra("addBankIntoTag"));
                            SerializableMap bankInfo = (SerializableMap) getIntent().getExtras().get("bankInfo");
                            if(bankInfo != null){
                                Map<String, Object> stringObjectMap = bankInfo.getMap();
                                stringObjectMap.put("pw", password);
                                bankInfo.setMap(stringObjectMap);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bankInfo",bankInfo);
                                intent.putExtras(bundle);
                            }

                            startActivity(intent);
                        } else if(tag.equals("pwBank")){
                            // pwBank clears the field before leaving. It then opens
                            // AddBankSetInfoActivity with tag "1" and the password, and waits on
                            // request code 11 for the result.
                            pwEdit.setText("");
                            Intent intent = new Intent(ResetDealPasswordActivity.this, AddBankSetInfoActivity.class);
                            intent.putExtra("tag", "1");
                            intent.putExtra("pw", password);
                            startActivityForResult(intent, 11);
                        } else if(tag.equals("deleteBank")){
                            deleteBankData(password);
                        }
                    }
                }
            }
        });
    }

    /**
     * Linked to title_left_layout by the binding class. Any other id falls through and does
     * nothing.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 11, the pwBank flow, is handled, and only with RESULT_OK: this screen
        // reports result code 23 to its own caller and closes. If the user cancels there, this
        // screen stays open with an empty field.
        if(requestCode == 11){
            if(resultCode == RESULT_OK){
                setResult(23);
                finish();
            }
        }
    }

    //解绑银行卡
    private void deleteBankData(String tradePass) {
        // Sends the agency id from shared preferences, the "bankId" extra and the password. The
        // reply is handled as what 32.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.DELETE_BANK;
        Map<String, String> map = new HashMap<>();
        map.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        map.put("bank_id", getIntent().getStringExtra("bankId"));
        map.put("trade_pass", tradePass);

        // A failed request shows a message and leaves the screen as it is, and the digits stay in
        // the field.
        OkHttpRequestManager.getInstance().call(url, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Message message = handler.obtainMessage();
                message.obj = s;
                message.what = 32;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
                Toast.makeText(ResetDealPasswordActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //俱乐部线下充值
    private void rechargeData(String tradePass) {
        // Sends the "userId" and "realAmount" extras with the password. The reply is handled as
        // what 31, and the handler checks tag to tell a recharge from a withdrawal.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.RECHARGE_FOR_MEMBER;
        Map<String, String> map = new HashMap<>();
        map.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        map.put("user_id", getIntent().getStringExtra("userId"));
        map.put("real_amount", getIntent().getStringExtra("realAmount"));
        map.put("trade_pass", tradePass);

        OkHttpRequestManager.getInstance().call(url, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Message message = handler.obtainMessage();
                message.obj = s;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
                // Only a toast is shown. The six digits stay in the field, so the user has to edit
                // them before the watcher sends another request.
                Toast.makeText(ResetDealPasswordActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //提现申请
    private void withdrawData(String tradePass){
        // Reads the "bank_id" and "amount" extras. The handler reads "amount" again to pass it on
        // to the result screen.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.BILL_SETTLEMENT;
        Map<String, String> map = new HashMap<>();
        map.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        map.put("bank_id", getIntent().getStringExtra("bank_id"));
        map.put("amount", getIntent().getStringExtra("amount"));
        map.put("trade_pass", tradePass);

        OkHttpRequestManager.getInstance().call(url, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Message message = handler.obtainMessage();
                message.obj = s;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
                Toast.makeText(ResetDealPasswordActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
