/*
 * Second step of adding a bank card: the user enters the holder name, card number, bank, branch
 * and phone. Submitting checks the fields locally, then asks the server to verify the card number,
 * and the reply reaches the handler as message 32. With the tag extra "1", the card is added at
 * once through a second request whose reply is message 31, and the screen ends with RESULT_OK. Any
 * other tag hands the entered details and the earlier verification code to the deal-password reset
 * screen as a serializable map.
 */
package com.bradador.badminton.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.bradador.badminton.model.AddBankCardResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.model.VerifyBankCardResponse;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ProgressDialogUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加银行卡信息
 */
public class AddBankSetInfoActivity extends BaseActivity {
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.number_edit)
    EditText numberEdit;
    @BindView(R.id.bank_edit)
    EditText bankEdit;
    @BindView(R.id.branch_edit)
    EditText branchEdit;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.submit_text)
    TextView submitText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("添加银行卡");
    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.submit_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.submit_text:
                submitData();
                break;
        }
    }

    /**
     * Fields are checked in screen order and only the first problem is reported; a blank phone
     * gets the enter-phone message rather than the invalid-phone one, because the emptiness check
     * runs before CustomUtils.isMobile.
     */
    private void submitData() {
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            Toast.makeText(this, "请输入持卡人姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(numberEdit.getText().toString().trim())) {
            Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bankEdit.getText().toString().trim())) {
            Toast.makeText(this, "请输入银行名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(branchEdit.getText().toString().trim())) {
            Toast.makeText(this, "请输入开户行", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!CustomUtils.isMobile(phoneEdit.getText().toString().trim())) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            // Passing every local check only starts card verification; nothing is saved until its
            // reply is handled.
            verifyBankCardData();
        }
    }

    //添加银行卡
    private void addBankData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.ADD_BANK_CARD;
        Map params = new HashMap<>();
        // The agency id comes from shared preferences, and the trade password is the pw extra of
        // the intent that started this screen.
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        params.put("true_name", nameEdit.getText().toString().trim());
        params.put("bank_name", bankEdit.getText().toString().trim());
        // The card number is sent as bank_code and the branch as bank_address.
        params.put("bank_code", numberEdit.getText().toString().trim());
        params.put("bank_address", branchEdit.getText().toString().trim());
        params.put("bank_phone", phoneEdit.getText().toString().trim());
        params.put("trade_pass", getIntent().getStringExtra("pw"));
        // This dialog is closed in the handler's case 31, or when the request fails.
        ProgressDialogUtils.getInstance().createDialog(this);
        OkHttpRequestManager.getInstance().call(url, params, AddBankCardResp.class, new IRequestTCallBack<AddBankCardResp>() {
            @Override
            public void onSuccess(AddBankCardResp o) {
                Message message = handler.obtainMessage();
                message.obj = o;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
                ProgressDialogUtils.getInstance().closeDialog();
                Toast.makeText(AddBankSetInfoActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void verifyBankCardData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.VERIFY_BANK_CARD;
        Map params = new HashMap<>();
        params.put("cardno",numberEdit.getText().toString().trim());
        // This request opens no progress dialog, so a failure only shows the network toast and
        // leaves the form as it was.
        OkHttpRequestManager.getInstance().call(url, params, VerifyBankCardResponse.class, new IRequestTCallBack<VerifyBankCardResponse>() {
            @Override
            public void onSuccess(VerifyBankCardResponse o) {
                Message message = handler.obtainMessage();
                message.obj = o;
                message.what = 32;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
                Toast.makeText(AddBankSetInfoActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Handles the two replies on the handler's thread: 31 for adding the card and 32 for verifying
     * the card number.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 31:
                    // Closed first, so the add dialog goes away as soon as any reply arrives.
                    ProgressDialogUtils.getInstance().closeDialog();
                    AddBankCardResp response = (AddBankCardResp) msg.obj;
                    if (response.getCode() == 1) {
                        Toast.makeText(AddBankSetInfoActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        // RESULT_OK lets a caller that started this screen for a result know that
                        // the card was added.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(AddBankSetInfoActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 32:
                    VerifyBankCardResponse verifyResp = (VerifyBankCardResponse) msg.obj;
                    // Any code other than 1 is reported as a wrong card number rather than with
                    // the server's message.
                    if (verifyResp.getCode() == 1) {
                        // The code-verification screen starts this one with tag "2", so that route
                        // takes the password-reset branch; only a starter passing "1" adds the
                        // card directly.
                        if (getIntent().getStringExtra("tag").equals("1")){//直接添加银行卡
                            addBankData();
                        }else {
                            Intent intent = new Intent(AddBankSetInfoActivity.this, ResetDealPasswordActivity.class);
                            intent.putExtra("intoTag", "addBank");
                            intent.putExtra("addBankIntoTag", getIntent().getStringExtra("addBankIntoTag"));
                            // The entered details and the verification code from the previous
                            // screen travel together as one SerializableMap under bankInfo, and
                            // the entry tag is forwarded unchanged, so the reset screen receives
                            // everything this screen collected.
                            SerializableMap bankInfoMap = new SerializableMap();
                            Map<String, Object> map = new HashMap<>();
                            map.put("name", nameEdit.getText().toString().trim());//持卡人姓名
                            map.put("bankNumber", numberEdit.getText().toString().trim());//银行卡号
                            map.put("bankName", bankEdit.getText().toString().trim());//银行名称
                            map.put("bankAddress", branchEdit.getText().toString().trim());//开户行
                            map.put("phone", phoneEdit.getText().toString().trim());//手机号码
                            map.put("code", getIntent().getStringExtra("code"));//验证码
                            bankInfoMap.setMap(map);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bankInfo", bankInfoMap);
                            intent.putExtras(bundle);
                            // This screen is not finished when moving on, so it stays on the back
                            // stack.
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showToastMsg(AddBankSetInfoActivity.this, "请输入正确的银行卡号");
                    }
                    break;
            }
        }
    };
}
