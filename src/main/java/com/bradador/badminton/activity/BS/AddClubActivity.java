/*
 * Lets the user type a club name and send it to the server as a create request. Tapping the button
 * trims the text, ignores it if empty, starts the request through the shared OkHttpRequestManager
 * and empties the field. The reply callback then shows either the server's message or a fixed
 * failure toast. Every failure path goes through showCreateFailed, which writes the name back into
 * the field so it can be sent again. Views are touched from the callback only inside
 * runOnUiThread.
 */
package com.bradador.badminton.activity.BS;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddClubActivity extends AppCompatActivity {
    /**
     * Kept as a field because both the click handler and showCreateFailed read or write it after
     * initview returns.
     */
    private EditText et_add_club;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_club);
        initview();
    }

    private void initview() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTitleView = (TextView) findViewById((R.id.tv_title));
        mTitleView.setText("添加俱乐部");
        et_add_club = (EditText) findViewById(R.id.et_add_club);
        final Button btn_add_club = (Button) findViewById(R.id.btn_add_club);
        // The button state is updated on each text change. The click handler checks for an empty
        // trimmed name on its own, so a name of only spaces still sends nothing.
        et_add_club.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if((s!=null)){
                    btn_add_club.setEnabled(true);
                }else {
                    btn_add_club.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });
        btn_add_club.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first turns "   " into "", which the isEmpty check below rejects.
                String clubname = et_add_club.getText().toString().trim();
                if (!TextUtils.isEmpty(clubname)){
                    create_club(clubname);
                    // The field is cleared as soon as the request starts, before any reply. If the
                    // create fails, the name is put back.
                    et_add_club.setText("");
                    et_add_club.clearFocus();
                }
            }
        });

    }

    private void create_club(final String clubname) {
        // Flat request body with two entries: the fixed type value "8001" and the trimmed club
        // name.
        Map<String, Object> body = new HashMap<String,Object>();
        body.put("type", "8001");
        body.put("clubname", clubname);
        String url = "http://api.example?r=Clubevents";
        OkHttpRequestManager okHttpRequestManager = OkHttpRequestManager.getInstance();
        okHttpRequestManager.call(url, body, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Log.i("test", response);
                try {
                    // Declared final so that the Runnable posted below can read it on the UI
                    // thread.
                    final JSONObject result = new JSONObject(response);
                    // Code 1 shows the server message. Any other code, or a reply that fails
                    // to parse, shows a fixed failure message.
                    if ((int) result.get("code") == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Toast.makeText(AddClubActivity.this, (String) result.get("message"), Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        showCreateFailed(clubname);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showCreateFailed(clubname);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                showCreateFailed(clubname);
            }
        });

    }

    /**
     * Posts to the UI thread, so it can be called straight from the network callback. It writes
     * back the clubname captured when the request started, which replaces anything typed since
     * then.
     */
    private void showCreateFailed(final String clubname) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_add_club.setText(clubname);
                Toast.makeText(AddClubActivity.this, "创建俱乐部失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
