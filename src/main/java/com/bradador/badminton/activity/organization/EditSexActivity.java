/*
 * Lets the user choose man or woman and saves the choice to the server as the numeric sex field.
 * Tapping a row sets sexId and toggles the two tick images. Done posts the value through
 * OkHttpRequestManager, whose success callback passes the reply to the handler as what 11. On code
 * "1" the handler returns result 21 and closes the screen; otherwise it shows the server's
 * message.
 */
package com.bradador.badminton.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSexActivity extends BaseActivity {
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.man_image)
    ImageView manImage;
    @BindView(R.id.man_layout)
    LinearLayout manLayout;
    @BindView(R.id.woman_image)
    ImageView womanImage;
    @BindView(R.id.woman_layout)
    LinearLayout womanLayout;
    /**
     * 0 until a row is tapped. Nothing is read from the intent, so done sends nothing until the
     * user has chosen.
     */
    private int sexId = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sex);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Only the title bar is set here. Both tick images keep the visibility they have in the
     * layout, and no current value is preselected.
     */
    private void initView() {
        titleText.setText("设置性别");
        textRight.setVisibility(View.VISIBLE);
        textRight.setText("完成");
    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.title_right_layout, R.id.man_layout, R.id.woman_layout})
    public void onClick(View v) {
        // Man and woman taps only update local state; nothing is sent until the right title area
        // is tapped.
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:
                updateInfo();
                break;
            case R.id.man_layout:
                // These values match the sex codes IdentityInfoActivity displays: 1 as 男 and 2 as
                // 女.
                sexId = 1;
                manImage.setVisibility(View.VISIBLE);
                womanImage.setVisibility(View.GONE);
                break;
            case R.id.woman_layout:
                sexId = 2;
                manImage.setVisibility(View.GONE);
                womanImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    //修改性别
    private void updateInfo() {
        // Stops the request while no row has been chosen.
        if (sexId == 0) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.USER_UPDATE;
        Map<String, Object> map = new HashMap<>();
        // Sent as an Integer, unlike the string value the clothes size screen sends.
        map.put("sex", sexId);
        OkHttpRequestManager.getInstance().call(url, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(final String datas) {
                // obtainMessage targets this handler, so sendToTarget hands the reply to
                // handleMessage.
                Message message = handler.obtainMessage();
                message.obj = datas;
                message.what = 11;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Created with the activity, so handleMessage runs on the main looper, where the Toast and
     * finish calls belong.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    String str = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // The code is compared as text, so a numeric 1 or a string "1" both count
                        // as success.
                        if (jsonObject.get("code").toString().equals("1")) {
                            Toast.makeText(EditSexActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            Intent newIntent = new Intent();
                            // Result 21 tells the caller the sex was saved; the empty intent
                            // carries no value back.
                            setResult(21, newIntent);
                            finish();
                        } else {
                            Toast.makeText(EditSexActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only printed, and the screen stays open.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
