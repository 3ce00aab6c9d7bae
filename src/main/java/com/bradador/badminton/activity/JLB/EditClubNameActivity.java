/*
 * Lets the user rename a club and save the new name to the server. initview reads the club id and
 * the current name from the intent and pre-fills the editor. A clear icon empties the editor, and
 * the save action submits only when the editor is not empty. submit_club_name posts its result
 * through mHandler. On a code of 1, mHandler returns the new name in the "clubname" extra with
 * result code 1 and closes the screen. Otherwise it only shows the server's message, or a toast if
 * the request failed.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.CommomResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

public class EditClubNameActivity extends BaseActivity {
    /**
     * mClubname is used only to pre-fill the editor; the request sends the editor's current text
     * instead.
     */
    private String mClubid, mClubname;
    private EditText mEt_name;
    /**
     * Built on the UI thread with the activity, so it turns the request callbacks into main-thread
     * toasts and results.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(EditClubNameActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    CommomResp commomResp = (CommomResp) msg.obj;
                    // Code 1 is treated as success; any other code keeps the screen open so the
                    // name can be edited and saved again.
                    if (commomResp.getCode() == 1) {
                        Toast.makeText(EditClubNameActivity.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(EditClubNameActivity.this, ClubInfoActivity.class);
                        mEt_name.getText().toString();
                        // Read when the response arrives, so the returned name matches the editor
                        // at that moment.
                        intent.putExtra("clubname", mEt_name.getText().toString());
                        // Result code 1 here, while the intro editor returns 2, so a caller can
                        // tell which screen finished.
                        setResult(1, intent);
                        finish();
                    } else {
                        Toast.makeText(EditClubNameActivity.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_club_name);
        initview();
    }

    private void initview() {
        Intent intent = getIntent();
        mClubid = intent.getStringExtra("clubid");
        mClubname = intent.getStringExtra("clubname");
        ImageView imageView = (ImageView) findViewById(R.id.iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("编辑俱乐部名称");
        TextView tv_function = (TextView) findViewById(R.id.tv_function);
        tv_function.setText("保存");
        tv_function.setVisibility(View.VISIBLE);
        mEt_name = (EditText) findViewById(R.id.et_club_name);
        mEt_name.setText(mClubname);
        ImageView iv_clean = (ImageView) findViewById(R.id.iv_clean_edit);
        iv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing makes the next save attempt stop at the empty-text check below.
                mEt_name.setText("");
            }
        });
        tv_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty editor is refused; a name made of spaces alone is still sent.
                if (!TextUtils.isEmpty(mEt_name.getText().toString())) {
                    submit_club_name();
                } else {
                    Toast.makeText(EditClubNameActivity.this, "请填写后保存", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void submit_club_name() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, String> map = new HashMap<>();
        // The same type value as the intro editor, but this request carries clubname without a
        // content entry.
        map.put("type", "8002");
        map.put("clubid", mClubid);
        map.put("clubname", mEt_name.getText().toString());
        OkHttpRequestManager.getInstance().call(url, map, CommomResp.class, new IRequestTCallBack<CommomResp>() {
            @Override
            public void onSuccess(CommomResp commomResp) {
                Message message=mHandler.obtainMessage(1,commomResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable failMsg) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }
}
