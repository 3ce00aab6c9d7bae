/*
 * Lets the user edit six point values (joining, win, loss, and first, second and third place) and
 * returns them to the caller as one comma-joined string. Values passed in through the "score"
 * extra, in the same order, fill the fields first. When game_type is "1", the win/loss and ranking
 * rows are hidden. Saving without changes returns type "1" with the original string; changed
 * values must all be non-empty and return type "2". label turns such a string into the summary
 * text used in forms.
 */
package com.bradador.badminton.activity.BS;

import android.content.Intent;
import android.os.Bundle;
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
import com.bradador.min.R;

public class SetIntegralActivity extends BaseActivity {
    private EditText et_join_score;
    private EditText et_win_score;
    private EditText et_lose_score;
    private EditText et_first_score;
    private EditText et_second_score;
    private EditText et_third_score;
    private String score_before;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    /**
     * The score string from the launching Intent, kept so that saving can tell whether anything
     * changed; it may be null.
     */
    private String integral;

    /** The forms' label for answered points: empty or the default 1,3,-1,5,3,2 is "默认值", any other "已设置". */
    public static String label(String score) {
        // For example, "1,3,0,5,3,2" does not match the default text exactly, so it reads as 已设置.
        return TextUtils.isEmpty(score) || "1,3,-1,5,3,2".equals(score) ? "默认值" : "已设置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_integral);
        ButterKnife.bind(this);
        initview();
    }

    private void initview() {

        titleText.setText("积分设置");
        textRight.setVisibility(View.VISIBLE);
        textRight.setText("保存");

        // The game_type extra must be present, because equals is called directly on the value it
        // returns.
        if (getIntent().getStringExtra("game_type").equals("1")) {
            hideGroup();
        }
        score_before = 1 + "" + 3 + "" + 0 + "" + 5 + "" + 3 + "" + 2;

        et_join_score = (EditText) findViewById(R.id.et_join_score);
        et_win_score = (EditText) findViewById(R.id.et_win_score);
        et_lose_score = (EditText) findViewById(R.id.et_lose_score);
        et_first_score = (EditText) findViewById(R.id.et_first_score);
        et_second_score = (EditText) findViewById(R.id.et_second_score);
        et_third_score = (EditText) findViewById(R.id.et_third_score);

        integral = getIntent().getStringExtra("score");
        if (!TextUtils.isEmpty(integral)) {
            // The string is split on commas and must have at least six parts, in join, win, lose,
            // first, second, third order; for example, "1,3,-1,5,3,2" puts 1 in the join field and
            // 2 in the third-place field.
            String[] score = integral.split(",");
            et_join_score.setText(score[0]);
            et_win_score.setText(score[1]);
            et_lose_score.setText(score[2]);
            et_first_score.setText(score[3]);
            et_second_score.setText(score[4]);
            et_third_score.setText(score[5]);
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
                String join_score = et_join_score.getText().toString().trim();
                String win_score = et_win_score.getText().toString().trim();
                String lose_score = et_lose_score.getText().toString().trim();
                String first_score = et_first_score.getText().toString().trim();
                String seccond_score = et_second_score.getText().toString().trim();
                String third_score = et_third_score.getText().toString().trim();
                // The string is rebuilt in the same order and comma format as the incoming extra,
                // so an untouched form compares equal. For example, fields 1,3,-1,5,3,2 with that
                // same extra take the unchanged branch, which skips the empty check.
                String before_sore = join_score + "," + win_score + "," + lose_score + "," + first_score + "," + seccond_score + "," + third_score;
                if (before_sore.equals(integral)) {
                    Intent intent = new Intent();
                    intent.putExtra("score", integral);
                    intent.putExtra("type", "1");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    StringBuilder score = new StringBuilder();
                    // If any field is blank, the save stops with a toast and the screen stays
                    // open.
                    if (TextUtils.isEmpty(join_score)
                            || TextUtils.isEmpty(win_score)
                            || TextUtils.isEmpty(lose_score)
                            || TextUtils.isEmpty(first_score)
                            || TextUtils.isEmpty(seccond_score)
                            || TextUtils.isEmpty(third_score)) {
                        Toast.makeText(this, "积分不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    score.append(join_score)
                            .append(win_score)
                            .append(lose_score)
                            .append(first_score)
                            .append(seccond_score)
                            .append(third_score);
                    // Changed values go back comma-joined with type "2", exactly as typed apart
                    // from trimming.
                    String s = join_score + "," + win_score + "," + lose_score + "," + first_score + "," + seccond_score + "," + third_score;
                    Intent intent = new Intent();
                    intent.putExtra("score", s);
                    intent.putExtra("type", "2");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Hides the win/loss and ranking rows together with their separator lines.
     */
    private void hideGroup() {
        findViewById(R.id.tv_win_or_lose).setVisibility(View.GONE);
        findViewById(R.id.win_a_game).setVisibility(View.GONE);
        findViewById(R.id.line_2).setVisibility(View.GONE);
        findViewById(R.id.lost_a_game).setVisibility(View.GONE);
        findViewById(R.id.tv_rank_score).setVisibility(View.GONE);
        findViewById(R.id.rank_one).setVisibility(View.GONE);
        findViewById(R.id.line_5).setVisibility(View.GONE);
        findViewById(R.id.rank_two).setVisibility(View.GONE);
        findViewById(R.id.line_6).setVisibility(View.GONE);
        findViewById(R.id.rank_three).setVisibility(View.GONE);
    }
}
