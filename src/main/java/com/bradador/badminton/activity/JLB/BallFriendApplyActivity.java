/*
 * Shows the details of one join request passed in from the request list and lets the user approve
 * or refuse it. initView reads the request from the "applyDateBean" extra and fills the header. It
 * hides every optional row whose value is empty, and it chooses between the action buttons and a
 * status hint according to the request status. Approving sends a network request whose reply is
 * routed through mHandler and closes the screen on success. Refusing hands off to RefuseActivity
 * and closes this screen at once.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ApplyMessageResp;
import com.bradador.badminton.model.CommomResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

public class BallFriendApplyActivity extends BaseActivity {
    /**
     * These nine views are bound by ButterKnife.bind in onCreate; the remaining views are looked
     * up with findViewById inside initView.
     */
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.club_name_text)
    TextView clubNameText;
    @BindView(R.id.club_name_layout)
    LinearLayout clubNameLayout;
    @BindView(R.id.birth_layout)
    LinearLayout birthLayout;
    @BindView(R.id.mail_layout)
    LinearLayout mailLayout;
    @BindView(R.id.card_layout)
    LinearLayout cardLayout;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.size_layout)
    LinearLayout sizeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_friend_apply);
        // Must run after setContentView, because the bindings look up views in the layout just
        // set, and before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("球友申请");
        Intent intent = getIntent();
        // The activity must be started with this extra holding a DataBean, since every field shown
        // below is read from it.
        final ApplyMessageResp.DataBean dataBean = (ApplyMessageResp.DataBean) intent.getSerializableExtra("applyDateBean");
        ImageView ivAvator = (ImageView) findViewById(R.id.iv_avator);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvSex = (TextView) findViewById(R.id.tv_sex);
        TextView tvBirth = (TextView) findViewById(R.id.tv_birth);
        TextView tvEmail = (TextView) findViewById(R.id.tv_email);
        TextView tvIdCard = (TextView) findViewById(R.id.tv_id_card);
        TextView tvMobileNum = (TextView) findViewById(R.id.tv_mobile_num);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        Button btnRefuse = (Button) findViewById(R.id.btn_refuse);
        Button btnAgree = (Button) findViewById(R.id.btn_agree);
        TextView tvHint = (TextView) findViewById(R.id.tv_hint);

        CustomUtils.getGlide(this,dataBean.getPic(),ivAvator,R.drawable.default_icon_man,R.drawable.default_icon_man);
        // Only the value "1" selects the first label; any other value, including null, shows the
        // second.
        if ("1".equals(dataBean.getSex())){
            tvSex.setText("男");
        }else {
            tvSex.setText("女");
        }
        tvName.setText(dataBean.getName());
        if (TextUtils.isEmpty(dataBean.getClubname())){
            clubNameLayout.setVisibility(View.GONE);
        }else {
            clubNameText.setText(dataBean.getClubname());
        }
        //生日只显示前10个字符的日期部分
        if (TextUtils.isEmpty(dataBean.getBirthday())){
            birthLayout.setVisibility(View.GONE);
        }else {
            // A length above 9 means at least 10 characters, so substring(0,10) cannot run past
            // the end. A 19-character value becomes its first 10, and an 8-character one is shown
            // whole.
            if (!TextUtils.isEmpty(dataBean.getBirthday()) && dataBean.getBirthday().length()>9){
                tvBirth.setText(dataBean.getBirthday().substring(0,10));
            }else {
                tvBirth.setText(dataBean.getBirthday());
            }
        }
        // Each optional field follows the same rule: an empty or null value hides its whole row
        // instead of showing a blank.
        if (TextUtils.isEmpty(dataBean.getMail())){
            mailLayout.setVisibility(View.GONE);
        }else {
            tvEmail.setText(dataBean.getMail());
        }
        if (TextUtils.isEmpty(dataBean.getId_card())){
            cardLayout.setVisibility(View.GONE);
        }else {
            tvIdCard.setText(dataBean.getId_card());
        }
        if (TextUtils.isEmpty(dataBean.getMobile())){
            phoneLayout.setVisibility(View.GONE);
        }else {
            tvMobileNum.setText(dataBean.getMobile());
        }
        if (TextUtils.isEmpty(dataBean.getContent())){
            contentLayout.setVisibility(View.GONE);
        }else {
            tvContent.setText(dataBean.getContent());
        }
        if (TextUtils.isEmpty(dataBean.getSize())){
            sizeLayout.setVisibility(View.GONE);
        }else {
            tvSize.setText(dataBean.getSize());
        }
        // Status "0" shows both buttons and "1" shows the approved hint. Every other value,
        // including null, is shown as refused.
        if ("0".equals(dataBean.getStatus())){
            btnRefuse.setVisibility(View.VISIBLE);
            btnAgree.setVisibility(View.VISIBLE);
            btnRefuse.setText("拒绝");
            btnAgree.setText("同意");
        }else if ("1".equals(dataBean.getStatus())){
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("该申请已通过");
        }else {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("该申请已拒绝");
        }
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the applicant's name and request id; this screen then finishes, so it is
                // not left in the back stack behind the refusal screen.
                Intent intent = new Intent(BallFriendApplyActivity.this, RefuseActivity.class);
                intent.putExtra("name",dataBean.getName());
                intent.putExtra("id",dataBean.getId());
                startActivity(intent);
                finish();
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome arrives in mHandler as message 1 for a reply or message 0 for a
                // failure.
                request_agree(dataBean.getId());
            }
        });
    }
    /**
     * Unlike the list screen, message 1 here is the approval reply. Success closes the screen, so
     * the list reloads in its onResume; a failed code only shows the server's message.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    Toast.makeText(BallFriendApplyActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    CommomResp commomResp = (CommomResp) msg.obj;
                    if (commomResp.getCode()==1){
                        Toast.makeText(BallFriendApplyActivity.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(BallFriendApplyActivity.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    };
    /**
     * Same call as the list screen's approval: type 6006, the request id and status 1. The reply
     * is posted as message 1 and failures as message 0.
     */
    private void request_agree(String id){
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map params = new HashMap();
        params.put("type", "6006");
        params.put("id",id);
        params.put("status","1");
        OkHttpRequestManager.getInstance().call(url, params, CommomResp.class,new IRequestTCallBack<CommomResp>() {
            @Override
            public void onSuccess(CommomResp commomResp) {
                Message message = mHandler.obtainMessage(1, commomResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }
}
