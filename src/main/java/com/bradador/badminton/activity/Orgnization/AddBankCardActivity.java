/*
 * Lets the user add a bank card for the current agency. On start it fetches the user's info to
 * prefill the holder name and to keep the user's phone number. The code button asks the server to
 * send a verification code; a successful reply starts a 60-second countdown that blocks further
 * taps. Submit checks the six fields in order and posts them with the agency id; a successful
 * reply sets result 22 and closes the screen. Successful network callbacks post to mHandler as 41
 * (user info), 21 (code) or 31 (add card), while failures show a toast straight from the callback.
 */
package com.bradador.badminton.activity.Orgnization;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AddBankCardResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.SMSResp;
import com.bradador.badminton.model.UserInfoResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

public class AddBankCardActivity extends BaseActivity {

    // 标题 LinearLayout
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    // 标题 左侧 TextView
    @BindView(R.id.left_text)
    TextView leftText;
    // 标题 中间 TextView
    @BindView(R.id.title_text)
    TextView titleText;
    // 姓名 EditText
    @BindView(R.id.name_edit)
    EditText nameEdit;
    // 卡号 EditText
    @BindView(R.id.number_edit)
    EditText numberEdit;
    // 银行名称 EditText
    @BindView(R.id.bank_edit)
    EditText bankEdit;
    // 开户行 EditText
    @BindView(R.id.branch_edit)
    EditText branchEdit;
    // 手机号 EditText
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    // 验证码 EditText
    @BindView(R.id.code_edit)
    EditText codeEdit;
    // 验证码 Button
    @BindView(R.id.code_btn)
    Button codeBtn;
    // 提交 Button
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * The code request sends this value, not the phone field's text; it stays null until the
     * user-info reply sets it.
     */
    private String userPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        initView();
        getUserInfoData();
    }

    private void initView(){
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("添加银行卡");
    }

    /**
     * Cleared on every timer tick and set again when the countdown ends; while it is false, taps
     * on the code button do nothing.
     */
    private boolean isClickCode = true;

    /**
     * Only checks that the phone field is not empty; the number actually sent is userPhone.
     */
    private void sendCodeData(){
        if(TextUtils.isEmpty(phoneEdit.getText().toString())){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.SEND_CODE;
        Map<String, Object> params = new HashMap<>();
        params.put("identifier", userPhone);
        params.put("business_id", 8);
        OkHttpRequestManager.getInstance().call(url, params, SMSResp.class, new IRequestTCallBack<SMSResp>() {
            @Override
            public void onSuccess(SMSResp data) {
                Message message = mHandler.obtainMessage();
                message.obj = data;
                message.what = 21;
                message.sendToTarget();
            }

            // A failed request shows a message and does not start the timer, so the button can be
            // tapped again at once.
            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(AddBankCardActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs 60 000 ms with a tick every 1000 ms. The label shows whole seconds by integer division,
     * so 45 300 ms left shows 45. isClickCode is cleared in the first tick, which CountDownTimer
     * fires as soon as it starts.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000,1000){

        @Override
        public void onTick(long millisUntilFinished) {
            isClickCode = false;
            codeBtn.setText(millisUntilFinished/1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            isClickCode = true;
            codeBtn.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled first so no tick writes to codeBtn after the screen is gone.
        mTimer.cancel();
        super.onDestroy();
    }

    private void getUserInfoData(){
        Map<String, Object> params = new HashMap<>();
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.USER_GET;
        params.put("user_id", SharedPreUtils.getInstance().getUserId());
        // Its reply, handled as message 41, supplies the prefilled name and userPhone.
        OkHttpRequestManager.getInstance().call(url, params, UserInfoResp.class, new IRequestTCallBack<UserInfoResp>() {
            @Override
            public void onSuccess(UserInfoResp data) {
                Message message = mHandler.obtainMessage();
                message.obj = data;
                message.what = 41;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(AddBankCardActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stops at the first empty field, so only one toast is shown per tap; all values are trimmed
     * before they are sent.
     */
    private void submitData(){
        if(TextUtils.isEmpty(nameEdit.getText().toString().trim())){
            Toast.makeText(this, "请输入持卡人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(numberEdit.getText().toString().trim())){
            Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(bankEdit.getText().toString().trim())){
            Toast.makeText(this, "请输入银行名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(branchEdit.getText().toString().trim())){
            Toast.makeText(this, "请输入开户行", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(phoneEdit.getText().toString().trim())){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(codeEdit.getText().toString().trim())){
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.ADD_BANK_CARD;
        Map<String, Object> params = new HashMap<>();
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        params.put("true_name", nameEdit.getText().toString().trim());
        params.put("bank_name", bankEdit.getText().toString().trim());
        // The card number field goes out as bank_code and the branch field as bank_address.
        params.put("bank_code", numberEdit.getText().toString().trim());
        params.put("bank_address", branchEdit.getText().toString().trim());
        params.put("bank_phone", phoneEdit.getText().toString().trim());
        params.put("code", codeEdit.getText().toString().trim());
        OkHttpRequestManager.getInstance().call(url, params, AddBankCardResp.class, new IRequestTCallBack<AddBankCardResp>() {
            @Override
            public void onSuccess(AddBankCardResp data) {
                Message message = mHandler.obtainMessage();
                message.obj = data;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(AddBankCardActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Its no-argument constructor ties it to the thread that builds the activity, so the cases can
     * touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 21:
                    SMSResp smsResp = (SMSResp) msg.obj;
                    if(smsResp.getCode() == 1){
                        Toast.makeText(AddBankCardActivity.this, "请求验证码成功", Toast.LENGTH_SHORT).show();
                        // The countdown starts only on a success code; an error code leaves the
                        // button usable at once.
                        mTimer.start();
                    } else {
                        Toast.makeText(AddBankCardActivity.this, smsResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 31:
                    AddBankCardResp data = (AddBankCardResp) msg.obj;
                    if(data.getCode() == 1){
                        Toast.makeText(AddBankCardActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        // Result code 22 is what the calling screen receives when a card was
                        // added.
                        setResult(22);
                        finish();
                    } else {
                        Toast.makeText(AddBankCardActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 41:
                    UserInfoResp userInfoResp = (UserInfoResp) msg.obj;
                    if(userInfoResp.getCode() == 1){
                        if(userInfoResp.getUserinfo() != null){
                            nameEdit.setText(userInfoResp.getUserinfo().getRealname());
                            // Moves the cursor to the end of the prefilled name so typing appends
                            // to it.
                            nameEdit.setSelection(nameEdit.getText().length());
                            userPhone = userInfoResp.getUserinfo().getPhone();
                        }
                    } else {
                        Toast.makeText(AddBankCardActivity.this, userInfoResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Any other message code falls through the switch and is ignored.
                    break;
            }

        }
    };

    /**
     * Butter Knife routes taps on the three ids here; the code button is ignored while the
     * countdown runs.
     */
    @Override
    @OnClick({R.id.title_left_layout,R.id.code_btn,R.id.submit_btn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.code_btn:
                if(isClickCode){
                    sendCodeData();
                }
                break;
            case R.id.submit_btn:
                submitData();
                break;
        }
    }
}
