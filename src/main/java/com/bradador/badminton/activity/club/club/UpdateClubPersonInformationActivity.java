/*
 * Edits one field of a club member's profile. The caller passes the field label as "title", its
 * current value as "content", and the club and user ids. The label selects both the input limits
 * set in initView and the request key that onClick puts into the shared body map;
 * getEditorClubPersonData then adds the type, club and user keys and posts the map. The reply
 * comes back through the handler as what 61: code "1" returns RESULT_OK to the caller and closes
 * the screen, any other code shows the server message.
 */
package com.bradador.badminton.activity.club.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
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
import com.bradador.badminton.view.ClearEditText;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：修改俱乐部人员信息
 */

public class UpdateClubPersonInformationActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.info_edit)
    ClearEditText infoEdit;
    @BindView(R.id.finish_layout)
    LinearLayout finishLayout;
    private String title;
    private String content;
    private Context context;
    private String clubId;
    private String userId;
    /**
     * Kept across clicks, so keys added by an earlier tap on the finish button stay in the map for
     * later requests.
     */
    private Map<String, Object> body = new HashMap<>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 61:
                    String string = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        // Converting the code to a string accepts both a numeric 1 and a string
                        // "1" in the JSON.
                        if (jsonObject.get("code").toString().equals("1")){
                            // The result Intent carries no extras; the caller learns only that the
                            // edit succeeded and must reload the data itself.
                            Intent intent=new Intent(context, ClubPersonDetailActivity.class);
                            setResult(RESULT_OK,intent);
                            finish();
                        }else {
                            Toast.makeText(context,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_information);
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    private void initView() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        clubId = getIntent().getStringExtra("clubId");
        userId = getIntent().getStringExtra("userId");
        titleText.setText(title);
        infoEdit.setText(content);
        // title is dereferenced directly, so the "title" extra must be present or a
        // NullPointerException is thrown here.
        if (title.equals("手机号")) {
            infoEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        if (title.equals("身份证")) {
            // ID-card input is capped at 18 characters by a length filter.
            infoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        }
        // Puts the cursor after the prefilled text; content must be non-null, since
        // "".equals(null) is false and content.length() would then throw.
        if (!"".equals(content)) {
            infoEdit.setSelection(content.length());
        }
    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.finish_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:

                finish();
                break;
            case R.id.finish_layout:
                // Trimming makes input made only of whitespace count as empty, so it is rejected
                // with the "请输入内容" toast.
                String text = infoEdit.getText().toString().trim();
                if (text != null && !"".equals(text)) {
                    // Only these four labels add a field key; any other title still sends the
                    // request, but with no field value in the body.
                    if (title.equals("姓名")) {
                        body.put("user_name", text);
                    } else if (title.equals("手机号")) {
                        body.put("user_mobile", text);
                    } else if (title.equals("身份证")) {
                        body.put("user_id_card", text);
                    } else if (title.equals("所在系/院")) {
                        body.put("faculty", text);
                    }
                    getEditorClubPersonData();
                } else {
                    Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * 俱乐部编辑人员信息
     */
    private void getEditorClubPersonData() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        // These keys are added on every call, after the field key that onClick has already put
        // into the same map.
        body.put("type", "5003");
        body.put("clubid", clubId);
        body.put("query_userid", userId);
        OkHttpRequestManager.getInstance().call(url, body, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Message msg = handler.obtainMessage();
                msg.obj = s;
                msg.what = 61;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
