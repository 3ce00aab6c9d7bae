package com.bradador.badminton.activity.JLB;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.club.club.JoinClubApplyActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.CommomResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen for rejecting a join application. It shows the applicant's name and sends an optional
 * note with the rejection.
 */
public class RefuseActivity extends BaseActivity {


    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 11 carries the server's reply to the rejection request.
            if(msg.what==11){
                CommomResp commomResp= (CommomResp) msg.obj;
                // On code 1 it returns to JoinClubApplyActivity. CLEAR_TOP with SINGLE_TOP reuses
                // an existing instance in the task and drops the activities above it, rather than
                // stacking a new one.
                if(commomResp.getCode()==1){
                    Toast.makeText(RefuseActivity.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(RefuseActivity.this, JoinClubApplyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);

                    finish();
                }else{
                    Toast.makeText(RefuseActivity.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuse);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("附言");
        textRight.setVisibility(View.VISIBLE);
        textRight.setText("完成");

        // The name extra is concatenated as is, so a missing extra shows as "null".
        title.setText("您拒绝"+getIntent().getStringExtra("name")+"的申请");

    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.title_right_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:

                applyData();
                break;
        }
    }

    private void applyData() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "6006");
        // Every submission from this screen sends status "2" together with the id passed in by the
        // caller.
        params.put("status", "2");
        params.put("id", getIntent().getStringExtra("id"));
        // The note is trimmed and sent only when non-blank; an empty box omits review_opinion
        // entirely.
        if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            params.put("review_opinion", contentEdit.getText().toString().trim());
        }

        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL,
                params, CommomResp.class, new IRequestTCallBack<CommomResp>() {
                    @Override
                    public void onSuccess(CommomResp commomResp) {
                        Message message = mHandler.obtainMessage();
                        message.obj = commomResp;
                        message.what = 11;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }
}
