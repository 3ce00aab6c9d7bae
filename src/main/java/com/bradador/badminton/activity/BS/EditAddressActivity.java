/*
 * Lets the user add or edit one club address and sends it to the club service. onCreate reads id,
 * clubId and address from the launching intent. A non-empty id means edit mode: the text box is
 * prefilled and the request is sent as type "8008" with the id, while an empty id sends type
 * "8007". The network callback hands the response to handler as message 11. On code 1, handler
 * shows the server message, returns RESULT_OK to the caller and closes the screen; on any other
 * code it only shows the message.
 */
package com.bradador.badminton.activity.BS;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.CommomResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.ClearEditText;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.name_edit)
    ClearEditText nameEdit;
    private String id;
    private String clubId;
    private String address;
    /**
     * Created as a field initializer on the thread that builds the activity, so it posts back to
     * that thread. The network callback sends through it so the toast, setResult and finish run
     * there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {
                CommomResp commomResp = (CommomResp) msg.obj;
                // Only code 1 counts as saved. Any other code leaves the screen open so the user
                // can try again.
                if (commomResp.getCode() == 1) {
                    Toast.makeText(EditAddressActivity.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToastMsg(EditAddressActivity.this, commomResp.getMessage());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        // Binding must follow setContentView so the ids resolve, and must come before initView,
        // which uses the bound fields.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        clubId = getIntent().getStringExtra("clubId");
        address = getIntent().getStringExtra("address");
        initView();
    }

    private void initView() {
        titleText.setText("编辑地址");
        leftText.setText("返回");
        textRight.setText("保存");
        leftText.setVisibility(View.VISIBLE);
        textRight.setVisibility(View.VISIBLE);
        // The passed address is shown only in edit mode. With no id the box starts empty, even if
        // an address extra was sent.
        if (!TextUtils.isEmpty(id)) {
            nameEdit.setText(address);
        }
    }

    @OnClick({R.id.title_left_layout, R.id.title_right_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:
                editAddressData();
                break;
        }
    }

    private void editAddressData() {
        // Input is trimmed before the empty check and again when sent. A value of only spaces is
        // rejected, and surrounding spaces never reach the server.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtils.showToastMsg(EditAddressActivity.this, "请填写地址");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("clubid", clubId);
        paramsMap.put("address", nameEdit.getText().toString().trim());
        // Example: launched with id "12", the request carries type "8008", id "12", clubid and
        // address. Launched without an id, it carries type "8007" with only clubid and address.
        if (!TextUtils.isEmpty(id)) {
            paramsMap.put("type", "8008");
            paramsMap.put("id", id);
        } else {
            paramsMap.put("type", "8007");
        }
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, paramsMap, CommomResp.class, new IRequestTCallBack<CommomResp>() {
            @Override
            public void onSuccess(CommomResp commomResp) {
                Message message = handler.obtainMessage();
                message.obj = commomResp;
                message.what = 11;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable ex) {
                // On failure no message is posted to handler, so the activity stays open.
                ToastUtils.showToastMsg(EditAddressActivity.this, "保存失败");
            }
        });
    }
}
