/*
 * Second step of setting a six-digit trade password when adding a bank card: the user re-enters
 * the password and it is checked against the value carried in from the previous screen. On a match
 * it first sends the password and verification code to the reset-password endpoint, and only if
 * that reply has code 1 does it submit the card details with the same password. Network replies
 * are posted to a Handler, which shows errors or, after a successful add, opens the screen chosen
 * by the incoming addBankIntoTag extra and finishes.
 */
package com.bradador.badminton.activity.organization;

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

import com.bradador.badminton.activity.Orgnization.BankCardsActivity;
import com.bradador.badminton.activity.Orgnization.ObtainCashActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AddBankCardResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.ResetPWPResp;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.PasswordInputEdit;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

//机构再次输入密码
public class AgainPasswordActivity extends BaseActivity{
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.hint_text)
    TextView hintText;
    @BindView(R.id.pw_edit)
    PasswordInputEdit pwEdit;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    /**
     * String map passed in as the "bankInfo" extra; supplies pw, code, name, bankName, bankNumber,
     * bankAddress and phone for both requests.
     */
    private SerializableMap serializableMap;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_again_pw);
        ButterKnife.bind(this);
        // The map must be read before initView, because the text watcher added there compares
        // against it.
        serializableMap = (SerializableMap) getIntent().getExtras().get("bankInfo");
        initView();
    }
    private void initView(){
        titleBack.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("取消");
        titleText.setText("设置交易密码");
        // From here on every edit of the password box is checked by editwatcher.
        pwEdit.addTextChangedListener(editwatcher);

    }
    @Override
    @OnClick({R.id.title_left_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout: //返回
                finish();
                break;
        }
    }
    /**
     * Fires a check after every change, so editing back to six characters repeats the comparison
     * and, on a match, the request.
     */
    private TextWatcher editwatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Acts only on exactly six characters after trimming: "12345" does nothing, "123456"
            // is compared, and a longer value is ignored.
            String str = s.toString().trim();
            if(!TextUtils.isEmpty(str) && str.length() == 6){
                // With pw "123456", typing "123456" starts the reset request, while "654321" only
                // shows the mismatch toast.
                if (str.equals(serializableMap.getMap().get("pw"))){
                    resetDealPwData();
                }else{
                    ToastUtils.showToastMsg(AgainPasswordActivity.this,"两次输入密码不一致");
                }
            }
        }
    };
    /**
     * Created with the no-argument constructor while the activity is built, so messages are
     * handled on that thread's looper and the UI can be changed here.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Reply to adding the card; code 1 means success and anything else shows the
                // server's message.
                case 31: //添加银行卡结果
                    AddBankCardResp resp = (AddBankCardResp)msg.obj;
                    if(resp.getCode() == 1){
                        Toast.makeText(AgainPasswordActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // Tag "1" opens BankListActivity, "2" ObtainCashActivity, "3"
                        // BankCardsActivity; any other value leaves the intent with no target
                        // class.
                        if(getIntent().getStringExtra("addBankIntoTag").equals("1")){
                            intent.setClass(AgainPasswordActivity.this,BankListActivity.class);
                        }else if(getIntent().getStringExtra("addBankIntoTag").equals("2")){
                            intent.setClass(AgainPasswordActivity.this,ObtainCashActivity.class);
                        }else if(getIntent().getStringExtra("addBankIntoTag").equals("3")){
                            intent.setClass(AgainPasswordActivity.this,BankCardsActivity.class);
                        }
                        // CLEAR_TOP removes screens stacked above an existing instance of the
                        // target, so the card-entry screens are dropped.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(AgainPasswordActivity.this,resp.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The password reply arrives first; only code 1 moves on to adding the card, so a
                // card is never submitted after a failed password step.
                case 30: //设置交易密码结果
                    ResetPWPResp pwpResp = (ResetPWPResp) msg.obj;
                    if(pwpResp.getCode() == 1){
                        addBankData();
                    }else{
                        ToastUtils.showToastMsg(AgainPasswordActivity.this,pwpResp.getMessage());
                    }
                    break;
            }
        }
    };
    /**
     * Posts the card details with the agency id from shared preferences and the password just set;
     * the reply returns through handler as message 31.
     */
    private void addBankData(){
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.ADD_BANK_CARD;
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        dataMap.put("true_name",serializableMap.getMap().get("name"));
        dataMap.put("bank_name",serializableMap.getMap().get("bankName"));
        dataMap.put("bank_code",serializableMap.getMap().get("bankNumber"));
        dataMap.put("bank_address",serializableMap.getMap().get("bankAddress"));
        dataMap.put("bank_phone",serializableMap.getMap().get("phone"));
        dataMap.put("trade_pass",serializableMap.getMap().get("pw"));
        OkHttpRequestManager.getInstance().call(url, dataMap, AddBankCardResp.class, new IRequestTCallBack<AddBankCardResp>() {
            @Override
            public void onSuccess(AddBankCardResp paramT) {
                // The callback posts to handler rather than touching views itself, leaving UI work
                // to handleMessage.
                Message message = handler.obtainMessage();
                message.obj = paramT;
                message.what = 31;
                message.sendToTarget();
            }
            @Override
            public void onFailure(Throwable tr) {
                Toast.makeText(AgainPasswordActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Sends the agency id, the confirmed password and the verification code from the map; the
     * reply returns through handler as message 30.
     */
    private void resetDealPwData(){
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.RESET_PWD;
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        dataMap.put("trade_pass",serializableMap.getMap().get("pw"));
        dataMap.put("code",serializableMap.getMap().get("code"));
        OkHttpRequestManager.getInstance().call(url, dataMap, ResetPWPResp.class, new IRequestTCallBack<ResetPWPResp>() {
            @Override
            public void onSuccess(ResetPWPResp paramT) {
                Message message = handler.obtainMessage();
                message.obj = paramT;
                message.what = 30;
                message.sendToTarget();
            }
            @Override
            public void onFailure(Throwable tr) {
                Toast.makeText(AgainPasswordActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
