/*
 * Loads one member's name and points when opened, lets the user edit the points, and after a
 * successful save returns RESULT_OK to the caller and closes. Both requests go out through
 * ClubRequests and their replies come back on the handler, keyed by MSG_DETAIL or MSG_SAVE, so
 * every view update happens in handleMessage on the main thread.
 */
package com.bradador.badminton.activity.club.club;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.model.ClubPersonDetailResponse;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改积分: shows one member's club points ("5004") and saves a new value ("5003" with "score").
 * Extras "clubId", "userId". The value must be a whole number from 0 to 99999.
 */
public class ChangeIntegralActivity extends BaseActivity {

    /**
     * Message codes that tell the handler which of the two requests a reply belongs to.
     */
    private static final int MSG_DETAIL = 1, MSG_SAVE = 2;

    private String clubId;
    private String userId;
    private TextView nameText;
    private TextView scoreText;
    private EditText scoreEdit;

    /**
     * Created while the activity is constructed on the main thread, so replies posted by
     * ClubRequests.call are handled there and may touch the views.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DETAIL:
                    ClubPersonDetailResponse resp = (ClubPersonDetailResponse) msg.obj;
                    if (resp.getCode() == 1 && resp.getData() != null) {
                        nameText.setText(resp.getData().getUsername());
                        // A missing or empty score shows as "0"; a score of "120" appears as
                        // "120积分" in the label and as 120 in the editor.
                        String score = TextUtils.isEmpty(resp.getData().getScore()) ? "0" : resp.getData().getScore();
                        scoreText.setText(score + "积分");
                        scoreEdit.setText(score);
                        // Puts the cursor after the last digit, so typing extends the number
                        // instead of writing before it.
                        scoreEdit.setSelection(scoreEdit.getText().length());
                    } else {
                        Toast.makeText(ChangeIntegralActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_SAVE:
                    // showWriteReply has already toasted the server's message; only code "1" sets
                    // RESULT_OK and closes, otherwise the screen stays open for another try.
                    if (ClubRequests.showWriteReply(ChangeIntegralActivity.this, (String) msg.obj)) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_integral);
        clubId = getIntent().getStringExtra("clubId");
        userId = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.title_text)).setText("修改积分");
        findViewById(R.id.title_left_layout).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.name_text);
        scoreText = (TextView) findViewById(R.id.score_text);
        scoreEdit = (EditText) findViewById(R.id.score_edit);
        getDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.save_btn:
                String score = scoreEdit.getText().toString().trim();
                if (!isValidScore(score)) {
                    Toast.makeText(this, "请输入0-99999的整数积分", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The round trip through parseInt drops leading zeros, so "00042" is sent as "42";
                // it cannot overflow because at most five digits get past isValidScore.
                save(String.valueOf(Integer.parseInt(score)));
                break;
        }
    }

    /** A whole number from 0 to 99999 (leading zeros allowed). */
    public static boolean isValidScore(String score) {
        // matches needs the whole string to fit, so "", "-1", "1.5" and "123456" all fail; in Java
        // \d here means only the ASCII digits 0-9.
        return score != null && score.matches("\\d{1,5}");
    }

    private void getDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "5004");
        map.put("clubid", clubId);
        map.put("query_userid", userId);
        // The reply is parsed as ClubPersonDetailResponse; a failed request sends no message, so
        // the name and score stay blank.
        ClubRequests.call(map, ClubPersonDetailResponse.class, handler, MSG_DETAIL);
    }

    private void save(String score) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "5003");
        map.put("clubid", clubId);
        map.put("query_userid", userId);
        map.put("score", score);
        // String.class keeps the raw body, so showWriteReply can read code and message itself.
        ClubRequests.call(map, String.class, handler, MSG_SAVE);
    }
}
