/*
 * Lets the user enter a fee name and an amount, then posts them to the club event endpoint, either
 * as a new fee or as an update to an existing one, as chosen by the CHARGE_INTO_TAG extra.
 * onCreate reads that tag before initView, which prefills both fields only when the tag is
 * CHARGE_EDITOR. Tapping the right title area checks the trimmed text and fires one of two
 * requests. Their success callbacks pass the raw reply to the shared handler. The handler closes
 * the screen with result 101 after an add or 102 after an edit when the reply's code is "1", and
 * otherwise toasts the reply's message.
 */
package com.bradador.badminton.activity.club.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorChargeActivity extends BaseActivity {

    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.editor_name_et)
    EditText editorNameEt;
    @BindView(R.id.editor_money_et)
    EditText editorMoneyEt;

    /**
     * Mode selector from the launching intent; only the exact string "CHARGE_EDITOR" selects edit
     * mode, and any other string selects add mode, both here and in onClick.
     */
    private String intoTag;
    private Context context;
    /**
     * chargeName and chargeMoney hold the trimmed field text captured on the last tap of the right
     * title area; both request methods read these fields, so onClick must set them before calling
     * either.
     */
    private String chargeName;
    private String chargeMoney;
    /**
     * Set only in edit mode, from the "chargeId" extra, and sent as "id" with the update request.
     */
    private String chargeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_charge);
        ButterKnife.bind(this);
        context = this;
        // Read before initView because initView branches on it.
        intoTag = getIntent().getStringExtra("CHARGE_INTO_TAG");
        initView();
    }

    private void initView() {
        // In edit mode both fields are prefilled from extras, and setSelection(length) puts each
        // cursor after the last character.
        if (intoTag.equals("CHARGE_EDITOR")) {
            String editorName = getIntent().getStringExtra("chargeName");
            String editorMoney = getIntent().getStringExtra("chargeMoney");
            chargeId = getIntent().getStringExtra("chargeId");
            editorNameEt.setText(editorName);
            editorMoneyEt.setText(editorMoney);
            editorNameEt.setSelection(editorName.length());
            editorMoneyEt.setSelection(editorMoney.length());
        }
        // Both modes use the same title, "Edit charge item", and the right-hand "Done" text is
        // made visible to act as the submit control.
        titleText.setText("编辑收费项目");
        textRight.setVisibility(View.VISIBLE);
        textRight.setText("完成");
        CustomUtils.setPricePoint(editorMoneyEt);
    }

    @OnClick({R.id.title_left_layout, R.id.title_right_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:
                // Trimming means a name of only spaces counts as empty. The name is checked before
                // the amount, so when both are empty only the name prompt appears.
                chargeName = editorNameEt.getText().toString().trim();
                chargeMoney = editorMoneyEt.getText().toString().trim();
                if (chargeName != null && !"".equals(chargeName)) {
                    if (chargeMoney != null && !"".equals(chargeMoney)) {
                        // The same tag test as initView picks the update request, which also sends
                        // chargeId, or the create request.
                        if (intoTag.equals("CHARGE_EDITOR")) {
                            getEditorChargeData();
                        } else {
                            getAddChargeData();
                        }
                    } else {
                        Toast.makeText(context, "请输入金额", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "请输入收费项目名称", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a create request with type "8031" plus the name and price. On success the raw reply is
     * posted to the handler with what = 1, so parsing and UI work run on the handler's thread; a
     * failed request leaves the screen open with no message.
     */
    private void getAddChargeData() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, String> map = new HashMap<>();
        map.put("type", "8031");
        map.put("fee_type", chargeName);
        map.put("fee_price", chargeMoney);
        OkHttpRequestManager.getInstance().call(url,
                map,
                String.class,
                new IRequestTCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Message message = handler.obtainMessage();
                        message.obj = s;
                        message.what = 1;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }
    /**
     * Same as the add request, except for type "8032" and an added "id" key carrying chargeId.
     * Success replies are posted with what = 3 so the handler can set a different result code.
     */
    private void getEditorChargeData() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, String> map = new HashMap<>();
        map.put("type", "8032");
        map.put("fee_type", chargeName);
        map.put("fee_price", chargeMoney);
        map.put("id", chargeId);
        OkHttpRequestManager.getInstance().call(url,
                map,
                String.class,
                new IRequestTCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Message message = handler.obtainMessage();
                        message.obj = s;
                        message.what = 3;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity, the main thread. That is what lets its cases call setResult, finish and Toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        // The code is compared in string form, so a numeric 1 and a string "1"
                        // both pass: {"code":1} finishes the screen, while
                        // {"code":0,"message":"x"} toasts "x".
                        if (jsonObject.get("code").toString().equals("1")) {
                            Intent intent = new Intent();
                            // Result 101 with an empty intent marks a successful add.
                            setResult(101, intent);
                            finish();
                        } else {
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    String resultData = (String) msg.obj;
                    JSONObject result = null;
                    try {
                        result = new JSONObject(resultData);
                        if (result.get("code").toString().equals("1")) {
                            Intent intent = new Intent();
                            // Result 102 marks a successful edit, so the caller can tell it apart
                            // from an add (101).
                            setResult(102, intent);
                            finish();
                        } else {
                            Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
