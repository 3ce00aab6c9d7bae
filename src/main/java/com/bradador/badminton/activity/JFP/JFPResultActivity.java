/*
 * Shows the outcome of a finished game, with player avatars, names, the current score and a
 * per-game score list, and lets the user replay, add a referee signature, or share the result.
 * initView picks one of two data sources by whether the "INTO_TAG" extra is present: in that mode,
 * plain extras plus a serialized "club_data" list; otherwise, a serialized
 * ScoreEndResponse.DetailBean under "data". The signature path runs from the pad dialog, through
 * PNG and Base64 encoding, to getSignatureData's upload, and back through handler, which shows a
 * toast based on the server's "status". Both modes set showText, which shareResult later sends
 * through ShareSDK's OnekeyShare.
 */
package com.bradador.badminton.activity.JFP;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.activity.BQ.SquashJFPActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.ScoreNumberAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ClubSubmitScoreResponse;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ToolbarUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JFPResultActivity extends BaseActivity {

    /**
     * In the code below, slots 1, 2 and 5 take the first side's players and slots 3, 4 and 6 the
     * second side's. The Two and Three layouts are hidden when a side has too few players to fill
     * them.
     */
    @BindView(R.id.scoreImg1)
    CircleImageView scoreImg1;
    @BindView(R.id.scoreImg2)
    CircleImageView scoreImg2;
    @BindView(R.id.scoreText1)
    TextView scoreText1;
    @BindView(R.id.scoreText2)
    TextView scoreText2;
    @BindView(R.id.leftTwoLayout)
    LinearLayout leftTwoLayout;
    @BindView(R.id.scoreImg3)
    CircleImageView scoreImg3;
    @BindView(R.id.scoreImg4)
    CircleImageView scoreImg4;
    @BindView(R.id.scoreText3)
    TextView scoreText3;
    @BindView(R.id.scoreText4)
    TextView scoreText4;
    @BindView(R.id.rightTwoLayout)
    LinearLayout rightTwoLayout;
    @BindView(R.id.scoreNowText)
    TextView scoreNowText;
    @BindView(R.id.signature_button)
    Button signatureButton;
    @BindView(R.id.scoreList)
    MyListView scoreList;
    /**
     * Each typeImg is shown only beside the slots of a side whose id list contains the logged-in
     * user's id. None is touched in INTO_TAG mode.
     */
    @BindView(R.id.typeImg1)
    ImageView typeImg1;
    @BindView(R.id.typeImg2)
    ImageView typeImg2;
    @BindView(R.id.typeImg3)
    ImageView typeImg3;
    @BindView(R.id.typeImg4)
    ImageView typeImg4;
    @BindView(R.id.leftThreeLayout)
    LinearLayout leftThreeLayout;
    @BindView(R.id.scoreImg5)
    CircleImageView scoreImg5;
    @BindView(R.id.scoreText5)
    TextView scoreText5;
    @BindView(R.id.typeImg5)
    ImageView typeImg5;
    @BindView(R.id.rightThreeLayout)
    LinearLayout rightThreeLayout;
    @BindView(R.id.scoreImg6)
    CircleImageView scoreImg6;
    @BindView(R.id.scoreText6)
    TextView scoreText6;
    @BindView(R.id.typeImg6)
    ImageView typeImg6;


    private ImageView iv_img;
    /**
     * These are looked up with findViewById in initView rather than bound by ButterKnife, so they
     * are null until initView runs.
     */
    private Button btn_close, btn_replay;
    private TextView tv_msg;

    /**
     * Set only when the "userIdStr" extra is non-empty; otherwise it stays null and the
     * logged-in-player highlight checks are skipped.
     */
    private String userIdStr;
    /**
     * The two modes build this with different argument orders: ("1", club list) in INTO_TAG mode
     * and (game scores, "2") otherwise.
     */
    private ScoreNumberAdapter scoreNumberAdapter;
    /**
     * Filled only outside INTO_TAG mode and stays null in that mode.
     */
    private ScoreEndResponse.DetailBean detailBean;
    // The text shareResult shares: detailBean's showText, or in club mode the names and score of the last game.
    private String showText;

    public final String PATH_PROJECT = Environment.getExternalStorageDirectory().getPath() + "/chaoyu_game";
    public final String PATH_PROJECT_IMAGE = PATH_PROJECT + "/images/";

    /**
     * Created during activity construction on the main thread, so handleMessage runs there, and
     * the toasts it shows run on the UI thread whatever thread the HTTP callback used.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 51 is the only code handled; getSignatureData's onSuccess is the only sender in this
            // class.
            if (msg.what == 51) {
                String respose = (String) msg.obj;
                try {
                    JSONObject resultJson = new JSONObject(respose);
                    // "status" is compared as text, so either a JSON number 0 or the string "0"
                    // counts as success. A missing "status" or "message" key throws JSONException,
                    // which is only printed, so no toast appears.
                    if (resultJson.get("status").toString().equals("0")) {
                        Toast.makeText(JFPResultActivity.this, "签名成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(JFPResultActivity.this, resultJson.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * ButterKnife.bind must run before initView, because initView writes to the bound fields;
     * initTitle adds the share item that depends on showText, which initView fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jfpresult);
        ButterKnife.bind(this);

        //初始化标题栏
        initTitle();
        initView();
    }


    @Override
    protected void onDestroy() {
        // Pairs with ShareSDK.initSDK, which shareResult calls each time the share item is tapped.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    /**
     * 视图初始化
     */
    private void initView() {
        // The extra is read twice: once to test it and once to store it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("userIdStr"))) {
            userIdStr = getIntent().getStringExtra("userIdStr");
            Log.e("userIdStr-------", userIdStr);
        }

        iv_img = (ImageView) findViewById(R.id.img);
        btn_close = (Button) findViewById(R.id.close_button);
        btn_replay = (Button) findViewById(R.id.replay_button);
        tv_msg = (TextView) findViewById(R.id.tv_msg);


        //事件
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JFPResultActivity.this.finish();
            }
        });

        // Replay has two routes. If the intent carries an extra keyed by SquashJFPActivity's
        // simple name, that activity is restarted with "raceType" and that extra. Otherwise
        // JFPPanelActivity gets every current extra, and in INTO_TAG mode "roundId" is set to
        // "gameNumber" + 1 (for example, "2" gives "3"). Integer.parseInt throws
        // NumberFormatException if "gameNumber" is missing or not numeric.
        btn_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = SquashJFPActivity.class.getSimpleName();
                if (getIntent().hasExtra(name)) {
                    Intent intent = new Intent(JFPResultActivity.this, SquashJFPActivity.class);
                    intent.putExtra("raceType", getIntent().getStringExtra("raceType"));
                    intent.putExtra(name, getIntent().getStringExtra(name));
                    JFPResultActivity.this.startActivity(intent);
                    // finish() after starting the next screen keeps this result screen out of the
                    // back stack.
                    JFPResultActivity.this.finish();
                } else {
                    Intent intent = new Intent(JFPResultActivity.this, JFPPanelActivity.class);
                    intent.putExtras(getIntent().getExtras());
                    if (getIntent().getStringExtra("INTO_TAG") != null) {
                        int round = Integer.parseInt(getIntent().getStringExtra("gameNumber"));
                        intent.putExtra("roundId", String.valueOf(round + 1));
                    }
                    JFPResultActivity.this.startActivity(intent);
                    JFPResultActivity.this.finish();
                }
            }
        });
        // INTO_TAG mode never offers a signature. Everything shown comes from intent extras, and
        // detailBean stays null.
        if (getIntent().getStringExtra("INTO_TAG") != null) {
            signatureButton.setVisibility(View.GONE);
            List<ClubSubmitScoreResponse.DataBean> clubData = (List<ClubSubmitScoreResponse.DataBean>) getIntent().getSerializableExtra("club_data");
            // "single" shows one player per side, in slot 1 (pic1/name1) and slot 3 (pic2/name2).
            // Any other fightType fills slots 1 to 4 from pic1 to pic4 and name1 to name4, and
            // hides only the third-player rows.
            if (getIntent().getStringExtra("fightType").equals("single")) {
                leftTwoLayout.setVisibility(View.GONE);
                rightTwoLayout.setVisibility(View.GONE);
                leftThreeLayout.setVisibility(View.GONE);
                rightThreeLayout.setVisibility(View.GONE);
                CustomUtils.getGlide(this, getIntent().getStringExtra("pic1"), scoreImg1, R.drawable.default_icon_man, R.drawable.default_icon_man);
                CustomUtils.getGlide(this, getIntent().getStringExtra("pic2"), scoreImg3, R.drawable.default_icon_man, R.drawable.default_icon_man);
                scoreText1.setText(getIntent().getStringExtra("name1"));
                scoreText3.setText(getIntent().getStringExtra("name2"));
            } else {
                CustomUtils.getGlide(this, getIntent().getStringExtra("pic1"), scoreImg1, R.drawable.default_icon_man, R.drawable.default_icon_man);
                CustomUtils.getGlide(this, getIntent().getStringExtra("pic2"), scoreImg2, R.drawable.default_icon_man, R.drawable.default_icon_man);
                CustomUtils.getGlide(this, getIntent().getStringExtra("pic3"), scoreImg3, R.drawable.default_icon_man, R.drawable.default_icon_man);
                CustomUtils.getGlide(this, getIntent().getStringExtra("pic4"), scoreImg4, R.drawable.default_icon_man, R.drawable.default_icon_man);
                scoreText1.setText(getIntent().getStringExtra("name1"));
                scoreText2.setText(getIntent().getStringExtra("name2"));
                scoreText3.setText(getIntent().getStringExtra("name3"));
                scoreText4.setText(getIntent().getStringExtra("name4"));
                rightThreeLayout.setVisibility(View.GONE);
                leftThreeLayout.setVisibility(View.GONE);
            }

            // Replay is hidden when "match_num" is "1" or equals the number of games in club_data.
            // It is also hidden when exactly two games were won by the same side: [21:15, 21:18]
            // hides it, [21:15, 18:21] shows it for a decider, and a tied game such as 20:20
            // matches neither test, so replay stays visible.
            if (getIntent().getStringExtra("match_num").equals("1")) {
                btn_replay.setVisibility(View.INVISIBLE);
            } else if (getIntent().getStringExtra("match_num").equals(String.valueOf(clubData.size()))) {
                btn_replay.setVisibility(View.INVISIBLE);
            } else if (clubData.size() == 2 && clubData.get(0) != null && clubData.get(1) != null) {
                // Scores arrive as strings and are parsed here; a non-numeric score throws
                // NumberFormatException.
                if (((Integer.parseInt(clubData.get(0).getScore1()) > Integer.parseInt(clubData.get(0).getScore2())) && (Integer.parseInt(clubData.get(1).getScore1()) > Integer.parseInt(clubData.get(1).getScore2()))) || ((Integer.parseInt(clubData.get(0).getScore1()) < Integer.parseInt(clubData.get(0).getScore2())) && (Integer.parseInt(clubData.get(1).getScore1()) < Integer.parseInt(clubData.get(1).getScore2())))) {
                    btn_replay.setVisibility(View.INVISIBLE);
                } else {
                    btn_replay.setVisibility(View.VISIBLE);
                }
            } else {
                btn_replay.setVisibility(View.VISIBLE);
            }

            // The last entry in club_data is the score shown. For example, score1 "21" and score2
            // "19" give "21:19", and in singles showText becomes name1 + "21:19" + name2. An empty
            // or absent list shows only the upload-confirmation sentence, and showText stays null.
            if (clubData != null && clubData.size() > 0) {
                String score = clubData.get(clubData.size() - 1).getScore1() + ":" + clubData.get(clubData.size() - 1).getScore2();
                scoreNowText.setText(score);
                if (getIntent().getStringExtra("fightType").equals("single")) {
                    String msg = getIntent().getStringExtra("name1") + score + getIntent().getStringExtra("name2");
                    showText = msg;
                    tv_msg.setText(msg + "，比分已成功上传，请与选手确认成绩。");
                } else {
                    String msg = getIntent().getStringExtra("name1") + "," + getIntent().getStringExtra("name2") + score + getIntent().getStringExtra("name3") + "," + getIntent().getStringExtra("name4");
                    showText = msg;
                    tv_msg.setText(msg + "，比分已成功上传，请与选手确认成绩。");
                }

            } else {
                tv_msg.setText("比分已成功上传，请与选手确认成绩。");
            }
            // The adapter receives the whole club_data list, including when it is null or empty.
            scoreNumberAdapter = new ScoreNumberAdapter(JFPResultActivity.this, "1", clubData);
            scoreList.setAdapter(scoreNumberAdapter);
        } else {
            // Outside INTO_TAG mode the "data" extra must be present; detailBean is dereferenced
            // right away with no null check.
            detailBean = (ScoreEndResponse.DetailBean) getIntent().getSerializableExtra("data");
            showText = detailBean.getShowText();
            Log.e(JFPResultActivity.class.getSimpleName(), "ScoreEndResponse.DetailBean: " + detailBean.toString());
            // next "1" means more play follows, so replay is shown and signature hidden. Any other
            // non-null value hides replay and shows signature only if the referee must sign. A
            // null next leaves both buttons at their layout defaults.
            if (detailBean.getNext() != null) {
                if (detailBean.getNext().equals("1")) {
                    btn_replay.setVisibility(View.VISIBLE);
                    signatureButton.setVisibility(View.GONE);
                } else {
                    btn_replay.setVisibility(View.INVISIBLE);
                    //需要裁判签名时显示签名按钮
                    if (detailBean.isRefereeNeedSign()) {
                        signatureButton.setVisibility(View.VISIBLE);
                    } else {
                        signatureButton.setVisibility(View.GONE);
                    }
                }
            }

            // Side one is handled first, then side two. Both can hide btn_replay after the next
            // check above, so a logged-in participant never sees replay here, even when next is
            // "1".
            if (detailBean.getPlayerMateOne() != null) {
                if (Integer.valueOf(detailBean.getPlayerMateOne().getItemPlayerNum()) != null) {
                    //判断是否是当前登录选手
                    if (!TextUtils.isEmpty(userIdStr) && !TextUtils.isEmpty(detailBean.getPlayerMateOne().getPlayerIdList()) && detailBean.getPlayerMateOne().getPlayerIdList().contains(userIdStr)) {
                        if (detailBean.getPlayerMateOne().getItemPlayerNum() == 1) {
                            typeImg1.setVisibility(View.VISIBLE);
                        } else if (detailBean.getPlayerMateOne().getItemPlayerNum() == 2) {
                            typeImg1.setVisibility(View.VISIBLE);
                            typeImg2.setVisibility(View.VISIBLE);
                        } else if (detailBean.getPlayerMateOne().getItemPlayerNum() == 3) {
                            typeImg1.setVisibility(View.VISIBLE);
                            typeImg2.setVisibility(View.VISIBLE);
                            typeImg5.setVisibility(View.VISIBLE);
                        }
                        btn_replay.setVisibility(View.INVISIBLE);
                    }

                    //1个人
                    if (detailBean.getPlayerMateOne().getItemPlayerNum() == 1) {
                        String pic = detailBean.getPlayerMateOne().getPlayerAvatars();
                        String nameStr = detailBean.getPlayerMateOne().getPlayerNames();
                        leftTwoLayout.setVisibility(View.GONE);
                        leftThreeLayout.setVisibility(View.GONE);
                        rightTwoLayout.setVisibility(View.GONE);
                        rightThreeLayout.setVisibility(View.GONE);
                        CustomUtils.getGlide(this, pic, scoreImg1, R.drawable.default_icon_man, R.drawable.default_icon_man);
                        scoreText1.setText(nameStr);
                    }
                    //2个人
                    if (detailBean.getPlayerMateOne().getItemPlayerNum() == 2) {
                        leftThreeLayout.setVisibility(View.GONE);
                        rightThreeLayout.setVisibility(View.GONE);
                        String pic = detailBean.getPlayerMateOne().getPlayerAvatars();
                        String nameStr = detailBean.getPlayerMateOne().getPlayerNames();
                        if (pic.contains(",")) {
                            String[] picStr = pic.split(",", -1);
                            CustomUtils.getGlide(this, picStr[0], scoreImg1, R.drawable.default_icon_man, R.drawable.default_icon_man);
                            if (picStr[1] != null)
                                CustomUtils.getGlide(this, picStr[1], scoreImg2, R.drawable.default_icon_man, R.drawable.default_icon_man);
                        }
                        if (nameStr.contains(",")) {
                            String[] name = nameStr.split(",");
                            scoreText1.setText(name[0]);
                            if (name[1] != null)
                                scoreText2.setText(name[1]);
                        } else if (nameStr.contains("/")) {
                            String[] name = nameStr.split("/");
                            scoreText1.setText(name[0]);
                            if (name[1] != null)
                                scoreText2.setText(name[1]);
                        }
                    }

                    //3个人
                    if (detailBean.getPlayerMateOne().getItemPlayerNum() == 3) {
                        String pic = detailBean.getPlayerMateOne().getPlayerAvatars();
                        String nameStr = detailBean.getPlayerMateOne().getPlayerNames();
                        if (pic.contains(",")) {
                            String[] picStr = pic.split(",", -1);
                            CustomUtils.getGlide(this, picStr[0], scoreImg1, R.drawable.default_icon_man, R.drawable.default_icon_man);
                            if (picStr[1] != null)
                                CustomUtils.getGlide(this, picStr[1], scoreImg2, R.drawable.default_icon_man, R.drawable.default_icon_man);
                            if (picStr.length > 2)
                                CustomUtils.getGlide(this, picStr[2], scoreImg5, R.drawable.default_icon_man, R.drawable.default_icon_man);

                        }
                        if (nameStr.contains(",")) {
                            String[] name = nameStr.split(",");
                            scoreText1.setText(name[0]);
                            if (name[1] != null)
                                scoreText2.setText(name[1]);
                            if (name[2] != null)
                                scoreText5.setText(name[2]);
                        } else if (nameStr.contains("/")) {
                            String[] name = nameStr.split("/");
                            scoreText1.setText(name[0]);
                            if (name[1] != null)
                                scoreText2.setText(name[1]);
                            if (name[2] != null)
                                scoreText5.setText(name[2]);
                        }
                    }
                }
            }


            // Side two mirrors side one, using slots 3, 4 and 6 and typeImg3, typeImg4 and
            // typeImg6. It never changes layout visibility, so it relies on what side one's branch
            // set.
            if (detailBean.getPlayerMateTwo() != null) {
                if (Integer.valueOf(detailBean.getPlayerMateTwo().getItemPlayerNum()) != null) {
                    //判断是否是当前登录选手

                    if (!TextUtils.isEmpty(userIdStr) && !TextUtils.isEmpty(detailBean.getPlayerMateTwo().getPlayerIdList()) && detailBean.getPlayerMateTwo().getPlayerIdList().contains(userIdStr)) {
                        if (detailBean.getPlayerMateTwo().getItemPlayerNum() == 1) {
                            typeImg3.setVisibility(View.VISIBLE);
                        } else if (detailBean.getPlayerMateTwo().getItemPlayerNum() == 2) {
                            typeImg3.setVisibility(View.VISIBLE);
                            typeImg4.setVisibility(View.VISIBLE);
                        } else if (detailBean.getPlayerMateTwo().getItemPlayerNum() == 3) {
                            typeImg3.setVisibility(View.VISIBLE);
                            typeImg4.setVisibility(View.VISIBLE);
                            typeImg6.setVisibility(View.VISIBLE);
                        }
                        btn_replay.setVisibility(View.INVISIBLE);
                    }

                    //1个人
                    if (detailBean.getPlayerMateTwo().getItemPlayerNum() == 1) {
                        String pic = detailBean.getPlayerMateTwo().getPlayerAvatars();
                        String nameStr = detailBean.getPlayerMateTwo().getPlayerNames();
                        CustomUtils.getGlide(this, pic, scoreImg3, R.drawable.default_icon_man, R.drawable.default_icon_man);
                        scoreText3.setText(nameStr);
                    }
                    //2个人
                    if (detailBean.getPlayerMateTwo().getItemPlayerNum() == 2) {
                        String pic = detailBean.getPlayerMateTwo().getPlayerAvatars();
                        String nameStr = detailBean.getPlayerMateTwo().getPlayerNames();
                        if (pic.contains(",")) {
                            String[] picStr = pic.split(",", -1);
                            CustomUtils.getGlide(this, picStr[0], scoreImg3, R.drawable.default_icon_man, R.drawable.default_icon_man);
                            if (picStr[1] != null)
                                CustomUtils.getGlide(this, picStr[1], scoreImg4, R.drawable.default_icon_man, R.drawable.default_icon_man);
                        }
                        if (nameStr.contains(",")) {
                            String[] name = nameStr.split(",");
                            scoreText3.setText(name[0]);
                            if (name[1] != null)
                                scoreText4.setText(name[1]);
                        } else if (nameStr.contains("/")) {
                            String[] name = nameStr.split("/");
                            scoreText3.setText(name[0]);
                            if (name[1] != null)
                                scoreText4.setText(name[1]);
                        }
                    }

                    //3个人
                    if (detailBean.getPlayerMateTwo().getItemPlayerNum() == 3) {
                        String pic = detailBean.getPlayerMateTwo().getPlayerAvatars();
                        String nameStr = detailBean.getPlayerMateTwo().getPlayerNames();
                        if (pic.contains(",")) {
                            String[] picStr = pic.split(",", -1);
                            CustomUtils.getGlide(this, picStr[0], scoreImg3, R.drawable.default_icon_man, R.drawable.default_icon_man);
                            if (picStr[1] != null)
                                CustomUtils.getGlide(this, picStr[1], scoreImg4, R.drawable.default_icon_man, R.drawable.default_icon_man);
                            if (picStr.length > 2)
                                CustomUtils.getGlide(this, picStr[2], scoreImg6, R.drawable.default_icon_man, R.drawable.default_icon_man);
                        }
                        if (nameStr.contains(",")) {
                            String[] name = nameStr.split(",");
                            scoreText3.setText(name[0]);
                            if (name[1] != null)
                                scoreText4.setText(name[1]);
                            if (name[2] != null)
                                scoreText6.setText(name[2]);
                        } else if (nameStr.contains("/")) {
                            String[] name = nameStr.split("/");
                            scoreText3.setText(name[0]);
                            if (name[1] != null)
                                scoreText4.setText(name[1]);
                            if (name[2] != null)
                                scoreText6.setText(name[2]);
                        }
                    }


                }
            }


            // 得分
            String score = detailBean.getScoreOne() + ":" + detailBean.getScoreTwo();
            // The overall score is shown as scoreOne:scoreTwo; for example, 2 and 1 give "2:1".
            scoreNowText.setText(score);

            // The per-game list is attached only when it has at least one entry; otherwise
            // scoreList keeps no adapter.
            if (detailBean.getGameScores() != null && detailBean.getGameScores().size() > 0) {
                String s1 = detailBean.getGameScores().get(detailBean.getGameScores().size() - 1).getScoreOne() + "";
                String s2 = detailBean.getGameScores().get(detailBean.getGameScores().size() - 1).getScoreTwo() + "";

                scoreNumberAdapter = new ScoreNumberAdapter(JFPResultActivity.this, detailBean.getGameScores(), "2");
                scoreList.setAdapter(scoreNumberAdapter);
            }

            // An empty showText shows only the sentence saying the score was uploaded and should
            // be confirmed with the players.
            if (detailBean.getShowText().length() > 0) {
                tv_msg.setText(detailBean.getShowText() + "，比分已成功上传，请与选手确认成绩。");
            } else {
                tv_msg.setText("比分已成功上传，请与选手确认成绩。");
            }

        }
    }

    /**
     * ButterKnife routes only the signature button here; the other buttons use the listeners set
     * in initView.
     */
    @Override
    @OnClick(R.id.signature_button)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signature_button:
                signatureDialog(JFPResultActivity.this);
                break;
        }
    }


    /**
     * The pad view is used as the dialog's custom view without a scroll wrapper (the false
     * argument). Save and clear are enabled by onSigned after a stroke and disabled by onClear, so
     * their starting state comes from the layout.
     */
    private void signatureDialog(Context mcontext) {

        View v = View.inflate(mcontext, R.layout.dialog_signature_layout, null);
        final com.github.gcacace.signaturepad.views.SignaturePad signature = (com.github.gcacace.signaturepad.views.SignaturePad) v.findViewById(R.id.signature_pad);
        final Button clear_button = (Button) v.findViewById(R.id.clear_button);
        final Button save_button = (Button) v.findViewById(R.id.save_button);
        Button cancel_button = (Button) v.findViewById(R.id.cancel_button);

        final MaterialDialog dialog = new MaterialDialog.Builder(mcontext).customView(v, false).show();
        signature.setOnSignedListener(new com.github.gcacace.signaturepad.views.SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                save_button.setEnabled(true);
                clear_button.setEnabled(true);
            }

            @Override
            public void onClear() {
                save_button.setEnabled(false);
                clear_button.setEnabled(false);
            }
        });

        // 白板清除事件
        clear_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                signature.clear();
            }
        });

        // 记录事件
        save_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The true argument asks the pad to trim blank space around the strokes. The
                // dialog is closed before the upload starts, and the request result is reported
                // only by toast.
                Bitmap sp = signature.getTransparentSignatureBitmap(true);
                dialog.dismiss();
                if (sp != null) {
                    getSignatureData(Bitmap2StrByBase64(sp));
                }
            }
        });

        // 取消事件
        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * PNG is lossless, so Android ignores the quality value 60. Base64.DEFAULT wraps the output
     * with line breaks, and that text is sent as is.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG, 60, bos);
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }


    /**
     * The endpoint is the two GlobalSystemUtils parts joined. The race id comes from the "raceid"
     * extra but is sent under the key "raceId", and the image is prefixed to form a PNG data URL.
     */
    private void getSignatureData(String image) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_SIGNATURE;
        Map<String, Object> map = new HashMap<>();
        map.put("raceId", getIntent().getStringExtra("raceid"));
        map.put("contestTag", getIntent().getStringExtra("contestTag"));
        map.put("refereeSign", "data:image/png;base64," + image);

        OkHttpRequestManager.getInstance().call(url, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // The response reaches the UI only through this handler message. A failure is
                // told in onFailure below.
                Message msg = handler.obtainMessage();
                msg.obj = response;
                msg.what = 51;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Unlike success, failure shows its toast directly from the callback instead of
                // going through handler.
                Toast.makeText(JFPResultActivity.this, "签名失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 导航条初始化
     */

    private void initTitle() {
        // The navigation icon finishes the activity, just like the close button.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_activity_jfpresult));
        toolbar.setTitleTextColor(Color.WHITE);
        ToolbarUtils.centerToolbarTitle(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JFPResultActivity.this.finish();
            }
        });

        //添加分享菜单
        MenuItem item = toolbar.getMenu().add(Menu.NONE, 1, 0, "共享");
        // The item is added with id 1 directly to the toolbar's menu and handled by its own click
        // listener, so onOptionsItemSelected is not involved.
        item.setIcon(android.R.drawable.ic_menu_share); //设置icon为分享样式
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS); //始终显示在导航条上

        //响应事件
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                shareResult();
                return true;
            }
        });
    }

    private void shareResult() {
        String photoUrl = "drawable://"
                + getResources().getIdentifier("ic_launcher", "drawable",
                getPackageName());
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        //自定义的回调
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform,
                                Platform.ShareParams paramsToShare) {
                // Per-platform tweaks happen just before sending: WeChat shares as a webpage with
                // extra info. For Sina Weibo, text longer than 20 characters only triggers a
                // toast; paramsToShare is left unchanged, so the share is not cancelled.
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setExtInfo("比赛");
                }

                if ("SinaWeibo".equals(platform.getName())) {

                    if (paramsToShare.getText().length() > 20) {
                        Toast.makeText(JFPResultActivity.this, "分享长度不能超过20个字", Toast.LENGTH_SHORT).show();

                    }
                }
                // QQ has no tweak; every other platform only writes a log line.
                if ("QQ".equals(platform.getName())) {

                } else {
                    Log.i("", "点击了QQ以外的平台");
                }

            }
        });


        oks.setTitle(getString(R.string.share));
        // titleUrl QQ和QQ空间跳转的链接
        oks.setTitleUrl("http://share.example");

        // Text and comment are both showText, which club mode sets too.
        oks.setText(showText);

        // photoUrl is set as the share's image path.
        oks.setImagePath(photoUrl);


        oks.setUrl("http://share.example");
        // comment是对分享的文本的评论
        oks.setComment(showText);
        // The site name comes from the app name resource.
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://share.example");
        oks.show(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only delegates; the share item bypasses this through its own listener.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the activity's own options menu stays empty.
        return true;
    }
}
