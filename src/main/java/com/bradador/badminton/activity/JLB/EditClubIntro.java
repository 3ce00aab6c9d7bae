/*
 * Lets the user edit a club's introduction, shows a running character count and saves the text to
 * the server. initview takes the club id, club name and current text from the intent and fills the
 * editor. It wires the save action, which sends a request only when the text is non-empty. The
 * request callback posts its result to mHandler. On a code of 1, mHandler returns the edited text
 * in the "club_content" extra with result code 2 and closes the screen. Any other code only shows
 * the server's message, and a failure shows a toast.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

public class EditClubIntro extends BaseActivity {

    /**
     * Tag used by the Log calls in the text watcher below.
     */
    public static final String TAG = "EditClubIntro";
    private EditText mEt_intro;
    private String mClubname,mClubid,mClub_content;
    /**
     * Field-initialised while the activity is built on the UI thread, so the toasts and finish()
     * here run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(EditClubIntro.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    CommomResp commomResp = (CommomResp) msg.obj;
                    // The server message is shown whether the save succeeded or not; only code 1
                    // returns a result and closes the screen.
                    if (commomResp.getCode() == 1) {
                        Toast.makeText(EditClubIntro.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(EditClubIntro.this, ClubInfoActivity.class);
                        // The text is read again when the response arrives, so edits typed while
                        // the request was pending are also returned.
                        intent.putExtra("club_content",mEt_intro.getText().toString() );
                        // Result code 2 with the "club_content" extra; the name editor uses 1, so
                        // a caller can tell the two apart.
                        setResult(2, intent);
                        finish();
                    } else {
                        Toast.makeText(EditClubIntro.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_club_intro);
        initview();
    }

    private void initview() {
        Intent intent = getIntent();
        mClubid = intent.getStringExtra("clubid");
        mClubname = intent.getStringExtra("clubname");
        mClub_content=intent.getStringExtra("club_content");
        ImageView imageView = (ImageView) findViewById(R.id.iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("编辑俱乐部简介");
        TextView tv_function = (TextView) findViewById(R.id.tv_function);
        tv_function.setText("保存");
        tv_function.setVisibility(View.VISIBLE);
        tv_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused; text made of spaces alone passes and is
                // submitted.
                if (!TextUtils.isEmpty(mEt_intro.getText().toString())) {
                    submit_content();
                } else {
                    Toast.makeText(EditClubIntro.this, "请填写内容后保存", Toast.LENGTH_SHORT).show();
                }

            }
        });
        final TextView tv_count = (TextView) findViewById(R.id.tv_character_count);
         mEt_intro = (EditText) findViewById(R.id.et_intro);
        // This is set before the watcher is added, so the counter for the initial content is
        // filled in directly here.
        mEt_intro.setText(mClub_content);
        // For example, initial content "Club A" gives "6/200"; a missing extra makes setText(null)
        // leave the field empty, giving "0/200".
        tv_count.setText(mEt_intro.getText().toString().length() + "/200");
        mEt_intro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i(TAG, "beforeTextChanged: s=" + s.toString() + "  start=" + start + "  count=" + count + "  after = " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "onTextChanged: s=" + s.toString() + "start=" + start + "count=" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "afterTextChanged: " + s.toString());
                // Recomputed from the whole text after each change; length counts UTF-16 chars, so
                // an emoji can add 2.
                tv_count.setText(s.toString().length() + "/200");
            }
        });
    }

    private void submit_content() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, String> map = new HashMap<>();
        // The same type value as the name editor; this request also sends the content.
        map.put("type", "8002");
        map.put("clubid", mClubid);
        // The club name from the intent is sent unchanged together with the new content.
        map.put("clubname", mClubname);
        map.put("content", mEt_intro.getText().toString());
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
