/*
 * Runs the withdrawal screen: it loads the organization's balance and its bank cards, lets the
 * user pick a card and type an amount, and hands the checked request to ResetDealPasswordActivity.
 * Each of the three network calls posts its response to mHandler with a message code: 51 for
 * account info, 21 for the bank list and 41 for user info. The handler writes the fields
 * allBalance, isTradePass, bankName, bankId and bankCard, which the click handler and text watcher
 * read later. Until those responses arrive the fields are null or 0, so the amount checks test
 * allBalance for empty first. Results from the picker, real-name, password and withdrawal screens
 * come back through onActivityResult.
 */
package com.bradador.badminton.activity.Orgnization;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.RealNameActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.organization.AddBankGetCodeActivity;
import com.bradador.badminton.activity.organization.ResetDealPasswordActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AgencyInfo;
import com.bradador.badminton.model.BankListResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.UserInfoResp;
import com.bradador.badminton.utils.AgencyUtils;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */
public class ObtainCashActivity extends BaseActivity {
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.bank_layout)
    LinearLayout bankLayout;
    @BindView(R.id.add_bank_layout)
    LinearLayout addBankLayout;
    @BindView(R.id.money_edit)
    EditText moneyEdit;
    @BindView(R.id.all_text)
    TextView allText;
    @BindView(R.id.surplus_text)
    TextView surplusText;
    @BindView(R.id.submit_text)
    TextView submitText;
    @BindView(R.id.bank_image)
    ImageView bankImage;
    @BindView(R.id.hint_text)
    TextView hintText;

    /**
     * Receives every network response on the thread that built the activity, so views can be
     * updated here. msg.what tells which request the object in msg.obj came from and therefore
     * which cast applies.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 21:
                    BankListResp bankListResp = (BankListResp) msg.obj;
                    // A code of 1 marks success. Only the first card in the list is shown, and it
                    // becomes the selected card.
                    if (bankListResp != null && bankListResp.getCode() == 1) {
                        if (bankListResp.getData() != null && bankListResp.getData().size() > 0) {
                            addBankLayout.setVisibility(View.GONE);
                            bankLayout.setVisibility(View.VISIBLE);
                            String bankNumber = bankListResp.getData().get(0).getBank_code();
                            bankName = bankListResp.getData().get(0).getBank_name();
                            String url = AgencyUtils.getBankListInfo(ObtainCashActivity.this, bankName).getIcon();
                            CustomUtils.getGlide(ObtainCashActivity.this, url, bankImage, R.drawable.icon_bank_card, R.drawable.icon_bank_card);
                            // A length over 3 guarantees at least four characters for substring.
                            // For example, bank code 6222021234567890 gives the label name(尾号7890)
                            // and sets bankCard to 7890. Shorter codes are shown whole.
                            if (!TextUtils.isEmpty(bankNumber) && bankNumber.length() > 3) {
                                nameText.setText(bankListResp.getData().get(0).getBank_name() + "(尾号" + bankNumber.substring(bankNumber.length() - 4, bankNumber.length()) + ")");
                                bankCard = bankNumber.substring(bankNumber.length() - 4, bankNumber.length());
                            } else {
                                nameText.setText(bankListResp.getData().get(0).getBank_name() + "(尾号" + bankNumber + ")");
                                bankCard = bankNumber;
                            }
                            // bankId is sent as bank_id on submit and is passed to the card picker
                            // to mark the current card.
                            bankId = String.valueOf(bankListResp.getData().get(0).getBank_id());
                        } else {
                            // An empty list swaps in the add-card row, whose click starts the
                            // user-info check.
                            bankLayout.setVisibility(View.GONE);
                            addBankLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(ObtainCashActivity.this, bankListResp.getMessage(), Toast.LENGTH_SHORT).show();
                        bankLayout.setVisibility(View.GONE);
                        addBankLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 41:
                    // User info is fetched only from the add-card click, so this branch decides
                    // where adding a card begins.
                    UserInfoResp infoResp = (UserInfoResp) msg.obj;
                    if (infoResp.getCode() == 1 && infoResp.getUserinfo() != null) {
                        // An id_type of 0 blocks adding a card until real-name verification, which
                        // is offered through request 31.
                        if (infoResp.getUserinfo().getId_type() == 0) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ObtainCashActivity.this);
                            alertDialog.setTitle("实名认证后，方可添加银行卡。");
                            alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(ObtainCashActivity.this, RealNameActivity.class);
                                    startActivityForResult(intent, 31);
                                }
                            });
                            alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.create().show();
                        } else {

                            // isTradePass comes from the account info response and stays 0 if that
                            // response has not arrived, which sends the user straight to
                            // AddBankGetCodeActivity. With value 1 the password screen opens first
                            // in pwBank mode. Its result code 23 under request 32 reloads the bank
                            // list.
                            if (isTradePass == 1) {
                                Intent intent = new Intent(ObtainCashActivity.this, ResetDealPasswordActivity.class);
                                intent.putExtra("intoTag", "pwBank");
                                startActivityForResult(intent,32);
                            } else {
                                Intent intent = new Intent(ObtainCashActivity.this, AddBankGetCodeActivity.class);
                                intent.putExtra("addBankIntoTag", "2");
                                startActivity(intent);
                            }
                        }

                    } else {
                        Toast.makeText(ObtainCashActivity.this, infoResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 51:
                    AgencyInfo info = (AgencyInfo) msg.obj;
                    if (info.getCode() == 1 && info.getData() != null) {
                        // The balance is kept as the server's string; the text watcher, the all
                        // button and submit each parse it to a double when they need it.
                        allBalance = info.getData().getBalance();   //可用余额
                        isTradePass = info.getData().getIs_trade_pass();
                        surplusText.setText("有" + allBalance + "元可提现");
                    } else {
                        Toast.makeText(ObtainCashActivity.this, info.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Last four digits of the card code taken from the bank list response, or the whole code when
     * it is shorter.
     */
    private String bankCard;
    /**
     * Id of the selected card as a string. It is null until the bank list or the card picker
     * supplies one.
     */
    private String bankId;
    private String allBalance;
    private String bankName;
    private int isTradePass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obtain_cash);
        // Binding must come before initView, because the @BindView fields are null until then.
        ButterKnife.bind(this);

        initView();

        // Both requests run at once and may answer in either order; each response only touches its
        // own fields and views.
        getAgencyInfoData();
        getBankListData();
    }

    private void initView() {
        // The back arrow is replaced by the text 取消, and tapping the left title area finishes the
        // screen.
        titleBack.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("取消");
        titleText.setText("提现");

        textRight.setVisibility(View.VISIBLE);
        textRight.setText("提现记录");

        CustomUtils.setPricePoint(moneyEdit);

        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Before the balance has loaded, no comparison is made. A lone "." is not a
                    // number; setPricePoint has already turned the field into "0.".
                    if (!TextUtils.isEmpty(allBalance) && !".".equals(s.toString())) {
                        // Typing only warns. For example, 120 against a balance of 100.50 shows a
                        // toast but keeps the text; submit is where an over-balance amount is
                        // refused.
                        if (Double.parseDouble(s.toString()) > Double.parseDouble(allBalance)) {
                            ToastUtils.showToastMsg(ObtainCashActivity.this, "提现金额已经超过可用余额");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.bank_layout, R.id.add_bank_layout, R.id.all_text, R.id.submit_text, R.id.title_right_layout, R.id.title_left_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bank_layout:
                // The picker is told the current bankId, or "0" when none is known. It returns the
                // chosen card with result code 21 under request 11.
                Intent intent1 = new Intent(ObtainCashActivity.this, BankCardsActivity.class);
                if (!TextUtils.isEmpty(bankId)) {
                    intent1.putExtra("bankId", bankId);
                } else {
                    intent1.putExtra("bankId", "0");
                }
                startActivityForResult(intent1, 11);
                break;
            case R.id.add_bank_layout:
                getUserInfoData();
                break;
            case R.id.all_text:

                // Does nothing until the balance has loaded.
                if (TextUtils.isEmpty(allBalance)) {
                    return;
                }

                if (Double.parseDouble(allBalance) > 0) {
                    // Puts the full balance in the field and moves the cursor after it. The text
                    // watcher then compares the value with itself and stays silent.
                    moneyEdit.setText(allBalance);
                    moneyEdit.setSelection(allBalance.length());
                } else {
                    Toast.makeText(ObtainCashActivity.this, "金额需大于0.01", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.submit_text:
                // Checks run in this order: card chosen, amount not empty, amount above zero,
                // amount within balance. The first failure shows a toast and stops. For example, 0
                // fails the third check, and 200 against a balance of 150 fails the fourth.
                if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankId)) {
                    Toast.makeText(ObtainCashActivity.this, "请选择银行卡", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(moneyEdit.getText().toString().trim())) {
                    Toast.makeText(ObtainCashActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Double.parseDouble(moneyEdit.getText().toString().trim()) <= 0) {
                    Toast.makeText(ObtainCashActivity.this, "金额需大于0.01", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A balance that has not loaded counts as over the limit, so nothing is submitted
                // before the account info arrives.
                if (TextUtils.isEmpty(allBalance) || Double.parseDouble(moneyEdit.getText().toString().trim()) > Double.parseDouble(allBalance)) {
                    Toast.makeText(ObtainCashActivity.this, "提现金额超限", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The password screen receives the amount, bank_id and the card label; its
                // RESULT_OK under request 21 ends this screen.
                Intent intent = new Intent(ObtainCashActivity.this, ResetDealPasswordActivity.class);
                intent.putExtra("intoTag", "withdraw");
                intent.putExtra("amount", moneyEdit.getText().toString().trim());
                intent.putExtra("bank_id", bankId);
                intent.putExtra("bankInfo",nameText.getText().toString());
                startActivityForResult(intent, 21);
                break;
            case R.id.title_right_layout:
                Intent intent2 = new Intent(ObtainCashActivity.this, CashRecordeActivity.class);
                startActivity(intent2);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                if (resultCode == 21) {
                    if (data == null) {
                        return;
                    }
                    // The picker returns the whole card as a Serializable BankListResp.DataBean
                    // under the key bankInfo. Its label is built the same way as in the handler,
                    // with only the last four digits when the code has at least four.
                    BankListResp.DataBean dataBean = (BankListResp.DataBean) data.getSerializableExtra("bankInfo");
                    String url = AgencyUtils.getBankListInfo(ObtainCashActivity.this, dataBean.getBank_name()).getIcon();
                    CustomUtils.getGlide(ObtainCashActivity.this, url, bankImage, R.drawable.icon_bank_card, R.drawable.icon_bank_card);
                    String bankNumber = dataBean.getBank_code();
                    if (!TextUtils.isEmpty(bankNumber) && bankNumber.length() > 3) {
                        nameText.setText(dataBean.getBank_name() + "(尾号" + bankNumber.substring(bankNumber.length() - 4, bankNumber.length()) + ")");
                    } else {
                        nameText.setText(dataBean.getBank_name() + "(尾号" + bankNumber + ")");
                    }
                    bankId = String.valueOf(dataBean.getBank_id());
                }
                break;
            case 21:
                // A finished withdrawal closes this screen and passes RESULT_OK to its caller.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 31:
                // Result code 16 from RealNameActivity only shows a toast; the user taps add card
                // again to continue.
                if (resultCode == 16) {
                    ToastUtils.showToastMsg(ObtainCashActivity.this,"实名认证成功，请继续添加");
                }
                break;
            case 32:
                // Reloading the bank list after result 23 lets a newly added card show up on this
                // screen.
                if (resultCode == 23) {
                    getBankListData();
                }
                break;

        }
    }

    /**
     * Fetches the current user by the stored user id and posts the response with code 41. A failed
     * request posts nothing, so the add-card click then has no visible effect.
     */
    private void getUserInfoData() {
        Map<String, String> params = new HashMap<>();
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.USER_GET;
        params.put("user_id", SharedPreUtils.getInstance().getUserId());

        OkHttpRequestManager.getInstance().call(url, params, UserInfoResp.class, new IRequestTCallBack<UserInfoResp>() {
            @Override
            public void onSuccess(UserInfoResp userInfoResp) {
                Message message = mHandler.obtainMessage();
                message.obj = userInfoResp;
                message.what = 41;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 获取银行列表
     */
    private void getBankListData() {
        // Lists the cards for the stored agency id and posts the response with code 21 for the
        // handler to show. It is called at startup and again after request 32 returns 23.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.BANK_CARD_LIST;
        Map<String, String> params = new HashMap<>();
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());

        OkHttpRequestManager.getInstance().call(url, params, BankListResp.class, new IRequestTCallBack<BankListResp>() {
            @Override
            public void onSuccess(BankListResp bankListResp) {
                Message message = mHandler.obtainMessage();
                message.obj = bankListResp;
                message.what = 21;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 获取机构信息
     */
    private void getAgencyInfoData() {
        // Sends no parameters. The response, posted with code 51, fills allBalance, isTradePass
        // and the balance line.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.AGENCY_GET;
        Map<String, String> params = new HashMap<>();

        OkHttpRequestManager.getInstance().call(url, params, AgencyInfo.class, new IRequestTCallBack<AgencyInfo>() {
            @Override
            public void onSuccess(AgencyInfo agencyInfo) {
                Message message = mHandler.obtainMessage();
                message.obj = agencyInfo;
                message.what = 51;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

}
