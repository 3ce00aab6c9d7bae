/*
 * Lets the user write a club announcement and publish it. The right title button sends the trimmed
 * text with the club id from the launching intent, and a success reply closes the screen with
 * RESULT_OK. The network reply is handed to a Handler as message 11, so the toast and finish run
 * on the handler's looper instead of the callback's thread.
 */
package com.bradador.badminton.activity.JLB;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @name com.bradador.badminton.activity.JLB<br/>
 * @description : 创建俱乐部公告
 */
public class CreateClubAnnounceActivity extends BaseActivity {

    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.content_edit)
    EditText contentEdit;

    /**
     * Handles only message 11, the publish reply; both branches show the server's message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    CommomResp commomResp = (CommomResp) msg.obj;
                    if (commomResp.getCode() == 1) {
                        Toast.makeText(CreateClubAnnounceActivity.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                        // The result is set before finish so the launching activity receives
                        // RESULT_OK in onActivityResult.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(CreateClubAnnounceActivity.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_club_announce);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("创建俱乐部公告");
        textRight.setVisibility(View.VISIBLE);
        textRight.setText("发布");
    }

    /**
     * ButterKnife routes clicks on both title layouts here; the left one closes the screen, the
     * right one publishes.
     */
    @OnClick({R.id.title_left_layout, R.id.title_right_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:
                createNoticeData();
                break;
            default:
                break;
        }
    }

    private void createNoticeData() {
        // Text is trimmed first, so whitespace-only input such as "   " is rejected like an empty
        // field and no request is sent.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtils.showToastMsg(this, "请输入内容");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("type", "8016");
        params.put("notice", contentEdit.getText().toString().trim());
        // Read from the launching intent under "clubId"; a launcher that omits it sends null.
        params.put("clubid", getIntent().getStringExtra("clubId"));
        // Unlike ContactFragment, this request uses NetTask.CLUB_REQUEST_URL and a String-valued
        // parameter map.
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, params, CommomResp.class, new IRequestTCallBack<CommomResp>() {
            @Override
            public void onSuccess(CommomResp commomResp) {
                Message message = handler.obtainMessage();
                message.obj = commomResp;
                message.what = 11;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

}
