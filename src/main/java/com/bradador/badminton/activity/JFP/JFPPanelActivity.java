/*
 * Runs one match on the scoring panel, from setup to submission. onCreate builds the toolbar, the
 * player and ball views and the coin toss, then wraps the two score containers in a RecordScore.
 * That object's status (READY, START, ABORT, FINISH and others) gates the touch listeners and the
 * score buttons. Starting asks the server for a contest tag, or starts locally when the intent
 * carries intoTag. Player events go out through allEventData and come back as eventList entries.
 * Ending posts the scores, eventList and the scoreList field, then opens JFPResultActivity; every
 * successful network reply reaches the views by a message code sent to handler.
 */
package com.bradador.badminton.activity.JFP;

import android.view.View;
import android.widget.TextView;
import com.afollestad.materialdialogs.MaterialDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.google.android.material.snackbar.Snackbar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.bradador.badminton.model.ClubSubmitScoreResponse;
import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.model.GameQueryScoreResponse;
import com.bradador.badminton.model.JFPManager;
import com.bradador.badminton.model.RaceContestResp;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.model.UserInfoRsep;
import com.bradador.badminton.view.LEDView;
import com.bradador.min.R;
import java.io.Serializable;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.zendarel.dobsliding.controllers.VSlidingMenuController;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import androidx.appcompat.widget.Toolbar;
import com.zendarel.dobsliding.DobSlidingMenu;
import com.zendarel.dobsliding.events.OnCollapsedListener;
import com.zendarel.dobsliding.events.OnExpandedListener;
import com.zendarel.dobsliding.models.SlidingItem;
import com.bradador.badminton.utils.ToolbarUtils;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import com.bbcivil.toss.TossImageView;
import com.bradador.badminton.model.BothwayLoopLinked;
import com.bradador.badminton.utils.AppUtils;
import com.bradador.badminton.utils.ImageUtils;
import com.bradador.badminton.utils.RandomUtil;
import com.bradador.badminton.utils.StringUtils;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.commons.utils.MatchConfigUtil;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import com.afollestad.materialdialogs.DialogAction;
import com.bradador.badminton.utils.ConstantsUtils;
import android.widget.ListView;
import com.bradador.badminton.adapter.PlayerMsgAdapter;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

/**
 * Scoring panel whose Handler turns server responses into score, player and event updates, or
 * moves on to the result screen.
 * It lays out player views for the match type passed in the intent, runs a coin
 * toss, and drives the score buttons from recordscore's status.
 * It places the players on court from intent extras and opens a
 * per-player dialog that calls allEventData for that player.
 * The info dialog turns button presses into numbered event codes from 1 to 10. Each is sent
 * through allEventData with the intent's "jfp_id" extra. msgType, playerName and playerId keep the
 * values of the last requested event.
 */
public class JFPPanelActivity extends PanelBaseActivity implements View.OnClickListener{

    /**
     * 保存事件信息的链表
     * Starts as an empty list rather than null, so it can be added to before any data arrives.
     */
    private List<Map<Object,Object>> eventList = new ArrayList<>();

    /**
     * Both views are bound in warn_dialog to its textView11 and textView10 rows, and case 102
     * fills them. They stay null until warn_dialog first runs. A 102 reply can only follow
     * warn_dialog, because memberClickListener opens that dialog before it sends the request.
     */
    private TextView startGameCard;
    private TextView startGamePhone;

    /**
     * Held so that finish_dialog can return early while an earlier end-of-match confirmation is
     * still showing. Repeated presses of the stop button therefore open one dialog rather than a
     * stack of them.
     */
    private MaterialDialog endMatchDialog;

    /**
     * 详细信息界面
     */
    private TextView tv_name;
    /**
     * Rebound to the newest info_dialog layout each time that dialog opens, so case 101 writes
     * into the info dialog opened most recently. They are null until info_dialog runs for the
     * first time.
     */
    private TextView tv_phone;
    private TextView tv_id_card;


    /**
     * playerId, playerName and msgType are read in case 51 when the server acknowledges an event.
     * They must still hold the values of the event that was sent. msgType holds 0 until assigned.
     */
    private int playerId;//选手ID
    private String playerName;//选手姓名
    private int msgType;//事件类型
    /**
     * Copies of the last successful profile lookup, taken from the reply detail in case 101. Case
     * 101 assigns them before it writes them into the dialog rows.
     */
    private String inforName;
    private String inforIdCard;
    private String inforPhone;

    /**
     * Player id given to the most recent allEventData call. Case 21 passes it to the result screen
     * only when the last event code was 7.
     */
    private String userIdStr;



    /**
     * 事件回调函数
     */
    Handler handler = new Handler() {
        // Created during field initialisation with the no-argument Handler constructor, so it uses
        // the Looper of the thread that built the activity. Network callbacks hand their results
        // here through obtainMessage and sendToTarget, and each case casts msg.obj to the type its
        // sender stored.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Senders of each code: 55 scoreBroadState, 101 and 102 memberClickListener, 103
            // start_dialog, 71 abstainData, 61 getQueryScoreData, 31 getClubScoreData, 21
            // endGameData, 51 allEventData. A code with no case here falls through the switch and
            // does nothing.
            switch (msg.what) {
                // The reply is raw JSON text. A code field of 1 closes the panel, and any other
                // value shows the message field. A body without a code or message field throws
                // JSONException, which is only logged, so the panel stays open with no message
                // shown.
                case 55:
                    String codeRsp = (String) msg.obj;
                    try {
                        JSONObject codeJob = new JSONObject(codeRsp);
                        if (codeJob.get("code").toString().equals("1")) {
                            finish();
                        } else {
                            Toast.makeText(JFPPanelActivity.this,codeJob.getString("message"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 101:
                    UserInfoRsep userInfoRsep = (UserInfoRsep) msg.obj;
                    // Status 0 means the lookup succeeded. The three detail values go into the
                    // infor fields and then into the info_dialog rows, and an empty ID card or
                    // phone is written as the no-value text instead.
                    if (userInfoRsep.getStatus() == 0) {
                        inforName=userInfoRsep.getDetail().getName();
                        inforIdCard=userInfoRsep.getDetail().getIdcard();
                        inforPhone=userInfoRsep.getDetail().getPhone();
                        if (!TextUtils.isEmpty(inforIdCard)) {
                            tv_id_card.setText("身份证：" + inforIdCard);
                        } else {
                            tv_id_card.setText("身份证：" + "无");
                        }
                        if (!TextUtils.isEmpty(inforPhone)) {
                            tv_phone.setText("手机号：" + inforPhone);
                        } else {
                            tv_phone.setText("手机号: " + "无");
                        }
                        tv_name.setText("姓名：" + inforName);
                        // tv_name's tag is the check value that info_dialog stored: -1, or the
                        // player's left_check or right_check. A tag of 1 rewrites the name line
                        // with the checked-in suffix appended, while 0 or -1 leaves the plain name
                        // set just above.
                        if (tv_name.getTag()!=null){
                            int type= (int) tv_name.getTag();
                            tv_name.setText("姓名：" + inforName+(type==1?"(已检录)":""));
                        }
                    }else {
                        Toast.makeText(JFPPanelActivity.this,
                                userInfoRsep.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Same shape as case 101, but for warn_dialog, which opens during START. The ID
                // card and phone are only displayed and are not kept in fields.
                case 102:
                    UserInfoRsep userCheckInfoRsep = (UserInfoRsep) msg.obj;
                    if (userCheckInfoRsep.getStatus() == 0) {
                        String IdCard=userCheckInfoRsep.getDetail().getIdcard();
                        String inforPhone=userCheckInfoRsep.getDetail().getPhone();
                        if (!TextUtils.isEmpty(IdCard)) {
                            startGamePhone.setText("身份证：" + IdCard);
                        } else {
                            startGamePhone.setText("身份证：" + "无");
                        }
                        if (!TextUtils.isEmpty(inforPhone)) {
                            startGameCard.setText("手机号：" + inforPhone);
                        } else {
                            startGameCard.setText("手机号: " + "无");
                        }
                    }else {
                        Toast.makeText(JFPPanelActivity.this,
                                userCheckInfoRsep.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 103:
                    // The start counts as accepted only with status 0, a non-null detail and a
                    // non-empty contest tag. contestTag is then reused by abstainData and
                    // endGameData, so a start that fails here leaves both without it.
                    RaceContestResp raceContestResp = (RaceContestResp) msg.obj;
                    if (raceContestResp.getStatus()==0&&raceContestResp.getDetail()!=null&&
                            raceContestResp.getDetail().getContestTag()!=null
                            && !raceContestResp.getDetail().getContestTag().isEmpty()){
                        contestTag=raceContestResp.getDetail().getContestTag();
                        View v_start = findViewById(R.id.start_button);
                        v_start.setBackgroundResource(R.drawable.jf_stop_button);
                        // three_start_position runs first because it re-points v_member_a to
                        // v_member_f at the views found at each place. setJfstatus(START) then
                        // turns off player dragging in memberEventListener and ball dragging in
                        // movingEventListener. step_next is called only after the layout has been
                        // adjusted.
                        if(recordscore.getGametype() ==  GameType.THREE) three_start_position();
                        recordscore.setJfstatus(JFStatus.START);
                        recordscore.step_next();

                        // The six places are collected so that every occupied one can have its
                        // border reset.
                        View v_1= getPosView(PlacePos.LEFTTOP);
                        View v_2= getPosView(PlacePos.RIGHTTOP);
                        View v_3 = getPosView(PlacePos.BACKTOP);
                        View v_4 = getPosView(PlacePos.LEFTBOTTOM);
                        View v_5 = getPosView(PlacePos.RIGHTBOTTOM);
                        View v_6 = getPosView(PlacePos.BACKBOTTOM);

                        List<View> array = new ArrayList<View>();
                        array.add( v_1 );
                        array.add( v_2 );
                        array.add( v_3 );
                        array.add( v_4 );
                        array.add( v_5 );
                        array.add( v_6 );
                        // The null check covers places without a player view, such as the BACK
                        // places outside three-player games. Each occupied place gets a grey
                        // border, which replaces the red border from initView or the green one
                        // from onActivityResult.
                        for (View v : array) {
                            if( v != null) {
                                CircularImageView circularImageView = v.findViewById(R.id.iv_jf_usericon);
                                circularImageView.setBorderColor(Color.parseColor("#FFAAAAAA"));
                            }
                        }

                        // initView hides the LED view. It is shown and started only once the match
                        // is running here, and onDestroy stops it.
                        LEDView mLedView = findViewById(R.id.ledview);
                        mLedView.setVisibility(View.VISIBLE);
                        mLedView.start();
                    }else {
                        // An empty server message is replaced with the generic network-error text
                        // so the snackbar has something to show.
                        String errorInfo = raceContestResp.getMessage().isEmpty() ? "网络错误，请重试" : raceContestResp.getMessage();
                        Snackbar.make(findViewById(android.R.id.content), errorInfo, Snackbar.LENGTH_SHORT).show();
                    }
                    break;
                // Reply from abstainData, sent when both sides were chosen in abstainDialog.
                // Status "0" closes the panel without opening the result screen; any other status
                // shows the message field. A JSON error is only logged.
                case 71:
                    String signinRsp = (String) msg.obj;
                    try {
                        JSONObject job = new JSONObject(signinRsp);
                        if (job.get("status").toString().equals("0")) {
                            finish();

                        } else {

                            Toast.makeText(JFPPanelActivity.this,job.getString("message"),Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to getQueryScoreData, which runs on every expansion of the sliding menu.
                // The menu labels, team names and score rows are rebuilt from this reply and from
                // recordscore each time.
                case 61:
                    GameQueryScoreResponse queryResponse = (GameQueryScoreResponse) msg.obj;
                    if (queryResponse.getStatus()==0){
                        // All the views below live inside the sliding menu's own layout, not in
                        // the activity content view.
                        View menuView = vSlidingMenu.getSlidingView();
                        TextView tv1 = (TextView) menuView.findViewById(R.id.place1_text);
                        TextView tv2 = (TextView) menuView.findViewById(R.id.place2_text);
                        // The two place labels come straight from the placeOne and placeTwo intent
                        // extras, not from the server.
                        tv1.setText(getIntent().getStringExtra("placeOne"));
                        tv2.setText(getIntent().getStringExtra("placeTwo"));
                        // 移除队伍分组
                        ((TextView) menuView.findViewById(R.id.top_teambf)).setVisibility(View.GONE);
                        ((TextView) menuView.findViewById(R.id.bottom_teambf)).setVisibility(View.GONE);

                        // 显示队伍名
                        TextView top_team_name= (TextView) menuView.findViewById(R.id.top_teamname);
                        // A team name row is shown only when the server sends a non-empty name,
                        // and is hidden otherwise, so an earlier expansion's name does not linger.
                        if (!TextUtils.isEmpty(queryResponse.getDetail().getMateOneTeamName())){
                            top_team_name.setVisibility(View.VISIBLE);
                            top_team_name.setText(queryResponse.getDetail().getMateOneTeamName()) ;
                        }else {
                            top_team_name.setVisibility(View.GONE);
                        }
                        TextView bottom_team_name= (TextView) menuView.findViewById(R.id.bottom_teamname);
                        if (!TextUtils.isEmpty(queryResponse.getDetail().getMateTwoTeamName())){
                            bottom_team_name.setVisibility(View.VISIBLE);
                            bottom_team_name.setText(queryResponse.getDetail().getMateTwoTeamName());
                        }
                        else {
                            bottom_team_name.setVisibility(View.GONE);
                        }
                        // The last entry of getGameScores is the current game, and its scores fill
                        // top_bf and bottom_bf through strfull. With three games, for example, the
                        // index read is size-1 = 2.
                        if (queryResponse.getDetail().getGameScores()!=null&&queryResponse.getDetail().getGameScores().size()>0){
                            TextView topScore= (TextView) menuView.findViewById(R.id.top_bf);
                                    TextView bottomScore= (TextView) menuView.findViewById(R.id.bottom_bf);
                            int topScore_int=queryResponse.getDetail().getGameScores().get(queryResponse.getDetail().getGameScores().size()-1).getScoreOne();
                            int bottomoScore_int=queryResponse.getDetail().getGameScores().get(queryResponse.getDetail().getGameScores().size()-1).getScoreTwo();
                            topScore.setText(strfull(String.valueOf(topScore_int)));
                            bottomScore.setText(strfull(String.valueOf(bottomoScore_int)));
                        }

                        LinearLayout layout_bf_top = (LinearLayout) menuView.findViewById(R.id.layout_bf_top);
                        LinearLayout layout_bf_bottom = (LinearLayout) menuView.findViewById(R.id.layout_bf_bottom);

                        // 移除已有的比分
                        layout_bf_top.removeAllViews();
                        // Both rows are cleared first. This case runs on every expansion and would
                        // otherwise keep adding columns to the ones left from before.
                        layout_bf_bottom.removeAllViews();
                        // Each earlier game becomes one column. The loop stops before size-1 so
                        // the current game shown above is not repeated: 3 games give columns for
                        // indexes 0 and 1, and a single game gives none.
                        if (queryResponse.getDetail().getGameScores() != null && queryResponse.getDetail().getGameScores().size() > 1) {
                            for (int i = 0; i < queryResponse.getDetail().getGameScores().size()-1; i ++) {
                                //上方分数
                                TextView line1 = new TextView(JFPPanelActivity.this);
                                line1.setTextColor(Color.WHITE);
                                line1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(4, 0, 4, 0);
                                line1.setLayoutParams(layoutParams);
                                line1.setText(strfull(String.valueOf(queryResponse.getDetail()
                                        .getGameScores().get(i).getScoreOne())));
                                layout_bf_top.addView(line1);

                                //下方分数
                                TextView line2 = new TextView(JFPPanelActivity.this);
                                line2.setTextColor(Color.WHITE);
                                line2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams2.setMargins(4, 0, 4, 0);
                                line2.setLayoutParams(layoutParams2);
                                line2.setText(strfull(String.valueOf(queryResponse.getDetail()
                                        .getGameScores().get(i).getScoreTwo())));
                                layout_bf_bottom.addView(line2);
                            }
                        }

                        // 当前比分，按A方所在一侧放置

                        TextView line1 = new TextView(JFPPanelActivity.this);
                        // The live score comes from recordscore, not from the server reply. line1
                        // carries the top container's score and goes on the top row only when
                        // member a is on the left. Otherwise the two are placed the other way
                        // round, so each row stays with one team after a change of ends.
                        line1.setId(R.id.tag_first);
                        line1.setTextColor(Color.WHITE);
                        line1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        TextView line2 = new TextView(JFPPanelActivity.this);
                        line2.setId(R.id.tag_second);
                        line2.setTextColor(Color.WHITE);
                        line2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(4, 0, 4, 0);
                        line1.setLayoutParams(layoutParams);
                        line1.setText(strfull(String.valueOf(recordscore.getScore_top())));
                        // Both views share one LayoutParams instance, so both get the same 4-pixel
                        // side margins.
                        line2.setLayoutParams(layoutParams);
                        line2.setText(strfull(String.valueOf(recordscore.getScore_bottom())));

                        if ( MemberIsLeft(v_member_a) ) {
                            layout_bf_top.addView(line1);
                            layout_bf_bottom.addView(line2);
                        } else {
                            layout_bf_top.addView(line2);
                            layout_bf_bottom.addView(line1);
                        }

                        // The ball view's plain tag holds its PlacePos. The serve marker is placed
                        // on the row of the serving side, mirrored in the same way as the live
                        // score. A ball tagged with a BACK place, or with no tag, adds no marker.
                        PlacePos ballPlacePos = (PlacePos)v_ball.getTag();
                        ImageView imageView = new ImageView(JFPPanelActivity.this);
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ico_select));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(30, 30);
                        lp.setMargins(6, 0, 6, 0);
                        imageView.setLayoutParams(lp);
                        if ( ballPlacePos == PlacePos.LEFTTOP || ballPlacePos == PlacePos.RIGHTTOP ) {
                            if ( MemberIsLeft(v_member_a) ) {
                                layout_bf_top.addView(imageView);
                            } else {
                                layout_bf_bottom.addView(imageView);
                            }
                        } else if ( ballPlacePos == PlacePos.LEFTBOTTOM || ballPlacePos == PlacePos.RIGHTBOTTOM ){
                            if ( MemberIsLeft(v_member_a) ) {
                                layout_bf_bottom.addView(imageView);
                            } else {
                                layout_bf_top.addView(imageView);
                            }
                        }
                        TextView menu_top_tv = (TextView) menuView.findViewById(R.id.top_name);
                        TextView menu_bottom_tv = (TextView) menuView.findViewById(R.id.bottom_name);
                        Bundle bundle = getIntent().getExtras();
                        // For type "yj" the real game type comes from fighttype. Other types keep
                        // fighttype as an empty string, so the equals calls below never run on a
                        // null receiver.
                        String game_type = getIntent().getStringExtra("type");
                        String fightType = "";
                        if (game_type.equals("yj")) {
                            fightType =  getIntent().getStringExtra("fighttype");
                        }
                        // Player names come from the intent's player maps and are joined with "/"
                        // per side: the top label lists the left players and the bottom label the
                        // right players. A type matching none of the three branches leaves both
                        // labels as they were.
                        if ( game_type.equals("single") || fightType.equals("single")) {
                            //单打
                            SerializableMap userobjectleft1 = (SerializableMap) bundle.get("userobject1");
                            SerializableMap userobjectleft2 = (SerializableMap) bundle.get("userobject2");
                            String name1 = (String) userobjectleft1.getMap().get("username");
                            String name2 = (String) userobjectleft2.getMap().get("username");
                            menu_top_tv.setText(name1);
                            menu_bottom_tv.setText(name2);
                        } else if (game_type.equals("double") || fightType.equals("double") ) {
                            //双打
                            SerializableMap userobjectleft1 = (SerializableMap) bundle.get("userobject_left_one");
                            SerializableMap userobjectleft2 = (SerializableMap) bundle.get("userobject_left_two");
                            SerializableMap userobjectright1 = (SerializableMap) bundle.get("userobject_right_one");
                            SerializableMap userobjectright2 = (SerializableMap) bundle
                                    .get("userobject_right_two");
                            String left_name1 = (String) userobjectleft1.getMap().get("username");
                            String left_name2 = (String) userobjectleft2.getMap().get("username");
                            String right_name1 = (String) userobjectright1.getMap().get("username");
                            String right_name2 = (String) userobjectright2.getMap().get("username");
                            menu_top_tv.setText(left_name1 + "/" + left_name2);
                            menu_bottom_tv.setText(right_name1 + "/" + right_name2);
                        } else if (game_type.equals("three") || fightType.equals("three") ) {
                            //三打
                            SerializableMap userobjectleft1 = (SerializableMap) bundle.get("userobject_left_one");
                            SerializableMap userobjectleft2 = (SerializableMap) bundle.get("userobject_left_two");
                            SerializableMap userobjectleft3 = (SerializableMap) bundle.get("userobject_left_three");
                            SerializableMap userobjectright1 = (SerializableMap) bundle.get("userobject_right_one");
                            SerializableMap userobjectright2 = (SerializableMap) bundle.get("userobject_right_two");
                            SerializableMap userobjectright3 = (SerializableMap) bundle.get("userobject_right_three");
                            String left_name1 = (String) userobjectleft1.getMap().get("username");
                            String left_name2 = (String) userobjectleft2.getMap().get("username");
                            String left_name3 = (String) userobjectleft3.getMap().get("username");
                            String right_name1 = (String) userobjectright1.getMap().get("username");
                            String right_name2 = (String) userobjectright2.getMap().get("username");
                            String right_name3 = (String) userobjectright3.getMap().get("username");
                            menu_top_tv.setText(left_name1 + "/" + left_name2 + "/" + left_name3);
                            menu_bottom_tv.setText(right_name1 + "/" + right_name2 + "/" + right_name3);
                        }

                    }else {
                        Toast.makeText(JFPPanelActivity.this,queryResponse.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    break;
                // Reply to getClubScoreData. Code 1 means the score was stored, so the local
                // record for this jfp_id is deleted and the result screen opens with INTO_TAG set
                // to CLUB_TAG and the reply data under club_data. Any other code shows the message
                // in a snackbar, and the panel stays open.
                case 31:

                    ClubSubmitScoreResponse clubSubmitScoreResponse =
                            (ClubSubmitScoreResponse) msg.obj;
                    if (clubSubmitScoreResponse.getCode() == 1) {
                        JFPManager.getInstance().
                                delete_recordlist(
                                        JFPPanelActivity.this,
                                        getIntent().getStringExtra("jfp_id"));

                        Intent intent = new Intent(JFPPanelActivity.this, JFPResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("club_data",
                                (Serializable) clubSubmitScoreResponse.getData());
                        // The incoming extras are copied first and the new bundle second, so the
                        // keys added after them are laid over the copied ones.
                        intent.putExtras(getIntent().getExtras());
                        intent.putExtras(bundle);
                        intent.putExtra("INTO_TAG", "CLUB_TAG");
                        intent.putExtra("match_num", getIntent().getStringExtra("matchNum"));
                        intent.putExtra("fightType", getIntent().getStringExtra("fighttype"));

                        // A single match forwards two names and two pictures, and every other
                        // fighttype forwards four. The values come from the caller's userNames and
                        // userPics extras.
                        if (getIntent().getStringExtra("fighttype").equals("single")) {
                            intent.putExtra("name1", getIntent().
                                    getStringExtra("userNames1"));
                            intent.putExtra("name2", getIntent().
                                    getStringExtra("userNames2"));
                            intent.putExtra("pic1", getIntent().
                                    getStringExtra("userPics1"));
                            intent.putExtra("pic2", getIntent().
                                    getStringExtra("userPics2"));
                        } else {
                            intent.putExtra("name1", getIntent().
                                    getStringExtra("userNames1"));
                            intent.putExtra("name2", getIntent().
                                    getStringExtra("userNames2"));
                            intent.putExtra("name3", getIntent().
                                    getStringExtra("userNames3"));
                            intent.putExtra("name4", getIntent().
                                    getStringExtra("userNames4"));
                            intent.putExtra("pic1", getIntent().
                                    getStringExtra("userPics1"));
                            intent.putExtra("pic2", getIntent().
                                    getStringExtra("userPics2"));
                            intent.putExtra("pic3", getIntent().
                                    getStringExtra("userPics3"));
                            intent.putExtra("pic4", getIntent().
                                    getStringExtra("userPics4"));
                        }
                        // gameNumber rule: a currentroundid of "0" or "" gives "1". Otherwise
                        // roundId wins when present, and currentroundid is used when it is absent.
                        // For example, currentroundid "3" with no roundId gives "3", and with
                        // roundId "5" gives "5". getClubScoreData applies the same rule to
                        // roundid.
                        if (getIntent().getStringExtra("currentroundid").equals("0")
                                || "".equals(getIntent().getStringExtra("currentroundid"))) {
                            intent.putExtra("gameNumber", "1");
                        } else {
                            if(getIntent().getStringExtra("roundId")!=null){
                                intent.putExtra("gameNumber", getIntent().
                                        getStringExtra("roundId"));
                            }else{
                                intent.putExtra("gameNumber", getIntent().
                                        getStringExtra("currentroundid"));
                            }
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        String message = clubSubmitScoreResponse.getMessage();
                        Snackbar.make(findViewById(android.R.id.content),
                                message, Snackbar.LENGTH_SHORT).show();
                    }
                    break;
                case 21:
                    ScoreEndResponse endResponse = (ScoreEndResponse) msg.obj;
                    // Reply to endGameData. Status 0 with a detail deletes the local record and
                    // opens the result screen with the detail, the incoming extras and contestTag.
                    // Status 0 with no detail does nothing, so the panel stays open with no
                    // message.
                    if (endResponse.getStatus() == 0) {
                        if (endResponse.getDetail() != null) {
                            JFPManager.getInstance().
                                    delete_recordlist(JFPPanelActivity.this,getIntent().getStringExtra("jfp_id"));
                            Intent intent = new Intent(JFPPanelActivity.this, JFPResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", endResponse.getDetail());
                            intent.putExtras(getIntent().getExtras());
                            intent.putExtras(bundle);
                            // Code 7 comes from the abstention button in warn_dialog. The id of
                            // that player, left in userIdStr by allEventData, is forwarded only in
                            // this case.
                            if (msgType==7){
                                intent.putExtra("userIdStr", userIdStr);
                            }
                            intent.putExtra("contestTag", contestTag);
                            startActivity(intent);
                            finish();
                        }
                    }else {
                        Toast.makeText(JFPPanelActivity.this, endResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The same flow as case 21, but without contestTag or userIdStr. A missing detail
                // shows the reply message instead of doing nothing.
                case 41:
                    ScoreEndResponse scoreEndResponse = (ScoreEndResponse) msg.obj;
                    if (scoreEndResponse.getStatus() == 0) {
                        if (scoreEndResponse.getDetail() != null) {
                            JFPManager.getInstance().
                                    delete_recordlist(JFPPanelActivity.this,getIntent().getStringExtra("jfp_id"));
                            Intent intent = new Intent(JFPPanelActivity.this, JFPResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", scoreEndResponse.getDetail());
                            intent.putExtras(getIntent().getExtras());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(JFPPanelActivity.this, scoreEndResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(JFPPanelActivity.this, scoreEndResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 51:
                    GameAllEventResponse gameAllEventResponse = (GameAllEventResponse) msg.obj;
                    // An event reply is accepted only with status 0 and a detail. msgType,
                    // playerName and playerId still hold what the button set just before
                    // allEventData, because that call is the last step of each button handler.
                    if (gameAllEventResponse.getStatus()==0&&gameAllEventResponse.getDetail()!=null){
                        // Code 0 comes from the call button in info_dialog. Its reply is shown as
                        // a toast but is kept out of eventList, so it never reaches msgSteps in
                        // endGameData or the message list opened from msg_image.
                        if (msgType!=0){
                            // Each entry stores the server's msgId, the event code, the local time
                            // the reply arrived (not the time of the tap), and the player name and
                            // id. endGameData copies all of these except msgName into msgSteps.
                            Map<Object,Object> map = new HashMap<>();
                            map.put("msgId",gameAllEventResponse.getDetail().getMsgId());
                            map.put("msgType",msgType);
                            map.put("msgTimestamp",System.currentTimeMillis());
                            map.put("msgName",playerName);
                            map.put("playerId",playerId);
                            eventList.add(map);
                        }
                        // Codes 6 and 7 end the match at once. endGameData(2) adds msgType as
                        // msgTypeNo, and its reply in case 21 opens the result screen. Every other
                        // code only shows the server's message text.
                        if (msgType==6||msgType==7){
                            endGameData(2);
                        }else {
                            Toast.makeText(JFPPanelActivity.this,
                                    gameAllEventResponse.getDetail().getMsgText(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(JFPPanelActivity.this,gameAllEventResponse.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


	/**
	 * The order of steps matters. ani_list must exist before initTitle wires the back arrow, which
	 * reads it. RecordScore is built after initView because it needs container_top and
	 * container_bottom, which initView assigns. initPosition runs while recordscore is still null,
	 * so its score reset is skipped here and takes effect only on later calls from
	 * onConfigurationChanged.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ani_list = new ArrayList<>();
		JFPManager.getInstance().count_reinit();
		
		initTitle();
		initView();
		initPosition();
		recordscore = new RecordScore(container_top, container_bottom);
		
		// Maps the type extra, or fighttype when type is "yj", to a GameType. A value matching
		// none of single, double, three or hh leaves setGametype uncalled. A missing type extra
		// makes the equals call throw.
		String type = getIntent().getStringExtra("type");
		
		String fighttype = "";
		if(type.equals("yj")) {
			fighttype = getIntent().getStringExtra("fighttype");
		}
		
		if(type.equals("single") || fighttype.equals("single")) {
			recordscore.setGametype(GameType.SINGLE);
		} else if(type.equals("double") || fighttype.equals("double")) {
			recordscore.setGametype(GameType.DOUBLE);
		} else if(type.equals("three") || fighttype.equals("three") ) {
			recordscore.setGametype(GameType.THREE);
		} else if(type.equals("hh") || fighttype.equals("hh") ) {
			recordscore.setGametype(GameType.HH);
		}
		
	}


	@Override
	protected void onPause() {
		super.onPause();
	}


	/**
	 * Stops the LED animation started in case 103 or in start_dialog before the activity is torn
	 * down. ledview is looked up again because onConfigurationChanged can replace the content
	 * view.
	 */
	@Override
	protected void onDestroy() {
		LEDView ledView = (LEDView) findViewById(R.id.ledview);
		ledView.stop();
		
		super.onDestroy();
	}


	/**
	 * Returning false without calling super skips Activity's own back-key handling in onKeyUp.
	 * Leaving goes through the toolbar navigation arrow instead, which asks for confirmation while
	 * scoring.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
        return super.onKeyUp(keyCode, event);
	}

	
	/**
	 * Only a change to landscape reloads the layout. The new views need fresh bindings from
	 * initTitle and initView, which also inflate and add new player views, rebuild the sliding
	 * menu and restart the coin toss. Any other orientation keeps the current views.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_jfppanel);
            initTitle();
            initView();
            
            // In READY the ball and players go back to their starting places, and the score is
            // reset because recordscore now exists. In START the running layout is restored
            // through score_relayout, and the start button shows the stop image again. Other
            // statuses get only the fresh views.
            if(recordscore.getJfstatus() == JFStatus.READY) {
            	initPosition();
            } else if(recordscore.getJfstatus() == JFStatus.START) {
            	if(recordscore.getGametype() == GameType.THREE) {
            		three_orientation();
            	}
            	recordscore.setJfstatus(recordscore.getJfstatus());
                recordscore.score_relayout();
                
    	    	View viewById = findViewById(R.id.start_button);	    	
    	    	viewById.setBackgroundResource(R.drawable.jf_stop_button);
            }
		}
	}

	
	
	/**
	 * An expanded sliding menu takes priority: a tap only collapses it. Otherwise the status picks
	 * the dialog. READY opens info_dialog and fetches the profile for case 101; START opens
	 * warn_dialog and fetches it for case 102. Other statuses ignore the tap.
	 */
	private View.OnClickListener memberClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			if(vSlidingMenu!=null && vSlidingMenu.getSlidingStatus() == VSlidingMenuController.SlidingStatus.EXPANDED) {
				vSlidingMenu.collapse();
			} else {
				if(recordscore.getJfstatus() == JFStatus.READY) {
					// tag_first holds the player map set in initView. A userid of "0" marks a slot
					// with no player pulled, so a toast appears and neither a dialog nor a lookup
					// follows.
					SerializableMap serializableMap = (SerializableMap)v.getTag(R.id.tag_first);
					String userId = (String)serializableMap.getMap().get("userid");
					if("0".equals(userId)) {
						Toast.makeText(JFPPanelActivity.this, "未拉取选手", Toast.LENGTH_SHORT).show();
						return;
					}
					info_dialog(v);
					
					// A failed lookup is dropped, so the dialog keeps the layout's default text in
					// its profile rows.
					String url = GlobalSystemUtils.MATCH_URL+NetTask.JFP_USER_INFO;
					Map<String,String> paramsMap = new HashMap<String,String>();
					paramsMap.put("id", userId);
					paramsMap.put("raceId", mRaceid);
					OkHttpRequestManager.getInstance().call(url, paramsMap, UserInfoRsep.class, new IRequestTCallBack<UserInfoRsep>() {
						
						@Override
						public void onSuccess(UserInfoRsep userInfoRsep) {
							Message msg = handler.obtainMessage();
							msg.obj =  userInfoRsep;//收到的消息
							msg.what = 101;
							msg.sendToTarget();
						}
						
						@Override
						public void onFailure(Throwable throwable) {
							
						}
					});
				} else if(recordscore.getJfstatus() == JFStatus.START) {
					// Here warn_dialog opens before the "0" check, so for an empty slot the event
					// dialog still appears and only the profile lookup is skipped.
					warn_dialog(v);
					SerializableMap serializableMap = (SerializableMap)v.getTag(R.id.tag_first);
					String userId = (String)serializableMap.getMap().get("userid");
					if("0".equals(userId)) {
						Toast.makeText(JFPPanelActivity.this, "未拉取选手", Toast.LENGTH_SHORT).show();
						return;
					}
					
					String url = GlobalSystemUtils.MATCH_URL+NetTask.JFP_USER_INFO;
					Map<String,String> paramsMap = new HashMap<String,String>();
					paramsMap.put("id", userId);
					paramsMap.put("raceId", mRaceid);
					OkHttpRequestManager.getInstance().call(url, paramsMap, UserInfoRsep.class, new IRequestTCallBack<UserInfoRsep>() {
						
						@Override
						public void onSuccess(UserInfoRsep userInfoRsep) {
							Message msg = handler.obtainMessage();
							msg.obj =  userInfoRsep;//收到的消息
							msg.what = 102;
							msg.sendToTarget();
						}
						
						@Override
						public void onFailure(Throwable throwable) {
							
						}
					});
				}
			}
		}
	};

	
	/**
	 * One instance serves every player view, so lastX, lastY, oldX, oldY and isMove are shared
	 * between them. All of them are reset at ACTION_DOWN, so each gesture starts from fresh
	 * values.
	 */
	private View.OnTouchListener memberEventListener = new View.OnTouchListener() 
    {
		int lastX, lastY, oldX, oldY;
		Boolean isMove = false;
		
        @Override
        public boolean onTouch(View v, MotionEvent event) {
        	// FINISH consumes touches and nothing moves. SINGLE or START returns false, so the
        	// view's own click listener handles taps and dragging is off. Reordering players by
        	// drag is therefore possible only in non-single games before the start.
        	if(recordscore.getJfstatus() == JFStatus.FINISH) {
        		return true;
        	}
        	
        	if(recordscore.getGametype() == GameType.SINGLE || recordscore.getJfstatus() == JFStatus.START) {
        		return false;
        	}
			
            // ACTION_DOWN reaches the final return true, so the view's own onTouchEvent never sees
            // the press and its click listener does not fire from this path. Taps are turned into
            // clicks by the direct call in ACTION_UP.
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                {
                    lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    oldX = (int) event.getRawX();
                    oldY = (int) event.getRawY();
                    isMove = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    
                    int dx = Math.abs(x - oldX);
                    int dy = Math.abs(y - oldY);
	                // Movement starts only after the finger has travelled more than 10 px from the
	                // down point on either axis, so a 6 px wobble still counts as a tap. From then
	                // on, each move shifts the view by the distance since the previous event.
	                if (dx > 10 || dy > 10) {
		                   isMove = true;
		                   v.cancelLongPress();
		                               
		                   int offsetX = x - lastX;
		                   int offsetY = y - lastY;
		                   
		                   float newx = v.getX() + offsetX;
		                   float newy = v.getY() + offsetY;
		                   // The new position is clamped inside layout_main so the view stays
		                   // fully on screen: x runs from 0 to layout width minus view width, and
		                   // y likewise with heights.
		                   if(newx < 0) {
		                	   newx = 0;
		                   } else if(newx > layout_main.getWidth()-v.getWidth()) {
		                	   newx = layout_main.getWidth()-v.getWidth();
		                   }
		                   if(newy < 0) {
		                	   newy = 0;
		                   } else  if(newy > layout_main.getHeight()-v.getHeight()) {
		                	   newy = layout_main.getHeight()-v.getHeight();
		                   }
		                   
		                   v.setX(newx);
		                   v.setY(newy);
		               
		                   lastX = (int) event.getRawX();
		                   lastY = (int) event.getRawY();
	                }
	                break;
                }
                case MotionEvent.ACTION_UP:
                {
                	int x = (int) event.getRawX();
	                int y = (int) event.getRawY();
	                
	                Boolean hit = false;
	                
	                // tag_second holds the player's place. The raw screen point where the finger
	                // lifts is tested against the global rectangles of the other places on the
	                // same side, and a hit swaps the two players. For example, LEFTTOP dropped on
	                // view_righttop moves v to RIGHTTOP and whoever was there to LEFTTOP. BACK
	                // places are targets only in THREE games.
	                PlacePos tagPlace =(PlacePos)v.getTag(R.id.tag_second);
	                if(tagPlace==PlacePos.LEFTTOP) {
	                	Rect tar_rect = new Rect();
	                	view_righttop.getGlobalVisibleRect(tar_rect);
	                	if(tar_rect.contains(x, y)) {
	                		hit = true;
	                		View target = getPosView(PlacePos.RIGHTTOP);
	                		memberAnimatorTo(v, PlacePos.RIGHTTOP);
	                		// target can be null when nobody occupies the destination, and then
	                		// only v moves.
	                		if(target!=null)
	                			memberAnimatorTo(target, PlacePos.LEFTTOP);
	                	} else if(recordscore.getGametype() == GameType.THREE) {
	                		tar_rect = new Rect();
		                	view_backtop.getGlobalVisibleRect(tar_rect);
		                	if(tar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.BACKTOP);
		                		memberAnimatorTo(v, PlacePos.BACKTOP);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.LEFTTOP);
		                	} 
	                	}
	                } else if(tagPlace==PlacePos.RIGHTTOP) {
	                	Rect tar_rect = new Rect();
		                view_lefttop.getGlobalVisibleRect(tar_rect);
	                	if(tar_rect.contains(x, y)) {
	                		hit = true;
	                		View target = getPosView(PlacePos.LEFTTOP);
	                		memberAnimatorTo(v, PlacePos.LEFTTOP);
	                		if(target!=null)
	                			memberAnimatorTo(target, PlacePos.RIGHTTOP);
	                	} else if(recordscore.getGametype() == GameType.THREE) {
	                		tar_rect = new Rect();
	    	                view_backtop.getGlobalVisibleRect(tar_rect);
		                	if(tar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.BACKTOP);
		                		memberAnimatorTo(v, PlacePos.BACKTOP);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.RIGHTTOP);
		                	} 
	                	} 
	                } else if(tagPlace==PlacePos.LEFTBOTTOM) {	
	                	Rect tar_rect = new Rect();
	                	view_rightbottom.getGlobalVisibleRect(tar_rect);
	                	if(tar_rect.contains(x, y)) {
	                		hit = true;
	                		View target = getPosView(PlacePos.RIGHTBOTTOM);
	                		memberAnimatorTo(v, PlacePos.RIGHTBOTTOM);
	                		if(target!=null)
	                			memberAnimatorTo(target, PlacePos.LEFTBOTTOM);
	                	} else if(recordscore.getGametype() == GameType.THREE) {
	                		tar_rect = new Rect();
		                	view_backbottom.getGlobalVisibleRect(tar_rect);
		                	if(tar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.BACKBOTTOM);
		                		memberAnimatorTo(v, PlacePos.BACKBOTTOM);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.LEFTBOTTOM);
		                	} 
	                	} 
	                } else if(tagPlace==PlacePos.RIGHTBOTTOM) {	
	                	Rect tar_rect = new Rect();
		                view_leftbottom.getGlobalVisibleRect(tar_rect);
	                	if(tar_rect.contains(x, y)) {
	                		hit = true;
	                		View target = getPosView(PlacePos.LEFTBOTTOM);
	                		memberAnimatorTo(v, PlacePos.LEFTBOTTOM);
	                		if(target!=null)
	                			memberAnimatorTo(target, PlacePos.RIGHTBOTTOM);
	                	} else if(recordscore.getGametype() == GameType.THREE) {
	                		tar_rect = new Rect();
	    	                view_backbottom.getGlobalVisibleRect(tar_rect);
		                	if(tar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.BACKBOTTOM);
		                		memberAnimatorTo(v, PlacePos.BACKBOTTOM);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.RIGHTBOTTOM);
		                	} 
	                	} 
	                } else if(tagPlace==PlacePos.BACKTOP) {	
	                	// A BACK player can swap with either front place on its side. Outside
	                	// THREE this block is skipped, hit stays false and the player returns to
	                	// its place.
	                	if(recordscore.getGametype() == GameType.THREE) {
	                		
		                	Rect lefttar_rect = new Rect(), righttar_rect = new Rect();
			                view_lefttop.getGlobalVisibleRect(lefttar_rect);
			                view_righttop.getGlobalVisibleRect(righttar_rect);
			                
			                if(lefttar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.LEFTTOP);
		                		memberAnimatorTo(v, PlacePos.LEFTTOP);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.BACKTOP);
		                	} else if(righttar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.RIGHTTOP);
		                		memberAnimatorTo(v, PlacePos.RIGHTTOP);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.BACKTOP);
		                	}  
	                	} 
	                } else if(tagPlace==PlacePos.BACKBOTTOM) {	
	                	if(recordscore.getGametype() == GameType.THREE) {
	                		
	                		Rect lefttar_rect = new Rect(), righttar_rect = new Rect();
			                view_leftbottom.getGlobalVisibleRect(lefttar_rect);
			                view_rightbottom.getGlobalVisibleRect(righttar_rect);
			                
			                if(lefttar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.LEFTBOTTOM);
		                		memberAnimatorTo(v, PlacePos.LEFTBOTTOM);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.BACKBOTTOM);
		                	} else if(righttar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.RIGHTBOTTOM);
		                		memberAnimatorTo(v, PlacePos.RIGHTBOTTOM);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.BACKBOTTOM);
		                	}   
	                	} 
	                } 
	                
	                // A drop on no target animates the view back to the place stored in
	                // tag_second, which undoes the drag.
	                if(hit==false) {
	                	memberAnimatorTo(v, (PlacePos)v.getTag(R.id.tag_second));
	                }
                	
                }
                
	          	// Still part of the ACTION_UP case. A gesture that never crossed the 10 px
	          	// threshold is treated as a tap: the snap-back above leaves the view at its own
	          	// place, and the click listener is called directly. Returning false here is the
	          	// result for that tap.
	          	if(isMove == false) {	           		
	           		memberClickListener.onClick(v);
	           		return false;
	           	}
            }
			return true;
        }
    };

    

	/**
	 * Drags the serve marker. In START and FINISH touches are consumed without moving it, so the
	 * ball can be repositioned only in the other statuses, such as READY.
	 */
	private View.OnTouchListener movingEventListener = new View.OnTouchListener() 
    {
		int lastX, lastY, oldX, oldY;
		
        @Override
        public boolean onTouch(View v, MotionEvent event) {
        	if(recordscore.getJfstatus() == JFStatus.START || recordscore.getJfstatus() == JFStatus.FINISH) {
        		return true;
        	}
			
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                {
                    lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    oldX = (int) event.getRawX();
                    oldY = (int) event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {                   
	                // No tap threshold here: every move shifts the ball by the change since the
	                // last event, clamped to layout_main in the same way as the players.
	                int offsetX = (int) event.getRawX() - lastX;
	                int offsetY = (int) event.getRawY() - lastY;
	                   
	                float newx = v.getX() + offsetX;
	                float newy = v.getY() + offsetY;
	                if(newx < 0) {
	                	newx = 0;
	                } else if(newx > layout_main.getWidth()-v.getWidth()) {
	                	newx = layout_main.getWidth()-v.getWidth();
	                }
	                if(newy < 0) {
	                	newy = 0;
	                } else  if(newy > layout_main.getHeight()-v.getHeight()) {
	                	newy = layout_main.getHeight()-v.getHeight();
	                }
	                   
	                v.setX(newx);
	                v.setY(newy);
	               
	                lastX = (int) event.getRawX();
	                lastY = (int) event.getRawY();
	                
	                break;
                }
                case MotionEvent.ACTION_UP:
                {
                	int x = (int) event.getRawX();
	                int y = (int) event.getRawY();
	                
	                Rect lefttar_rect = new Rect();
	                Rect right_rect = new Rect();
	                Rect leftbottar_rect = new Rect();
	                Rect rightbottomtar_rect = new Rect();
	                view_lefttop.getGlobalVisibleRect(lefttar_rect);
	                view_righttop.getGlobalVisibleRect(right_rect);
	                view_leftbottom.getGlobalVisibleRect(leftbottar_rect);
	                view_rightbottom.getGlobalVisibleRect(rightbottomtar_rect);
	                
	                // On release a corner is accepted only if it matches the parity of the top
	                // score. An even score allows LEFTTOP and RIGHTBOTTOM, and an odd one allows
	                // RIGHTTOP and LEFTBOTTOM. With score_top 3, a drop on RIGHTTOP sticks but a
	                // drop on LEFTTOP sends the ball back. With score_top 0, only LEFTTOP and
	                // RIGHTBOTTOM are accepted.
	                if(lefttar_rect.contains(x, y) && recordscore.getScore_top()%2 == 0) {
	                	cursorAnimatorTo(v, PlacePos.LEFTTOP);
	                } else if(right_rect.contains(x, y) && recordscore.getScore_top()%2 == 1) {
	                	cursorAnimatorTo(v, PlacePos.RIGHTTOP);
	                } else if(leftbottar_rect.contains(x, y) && recordscore.getScore_top()%2 == 1) {
	                	cursorAnimatorTo(v, PlacePos.LEFTBOTTOM);
	                } else if(rightbottomtar_rect.contains(x, y) && recordscore.getScore_top()%2 == 0) {
	                	cursorAnimatorTo(v, PlacePos.RIGHTBOTTOM);
	                } else {
	                	// Any other drop returns the ball to the place held in its plain tag.
	                	cursorAnimatorTo(v, (PlacePos)v.getTag());
	                }
                }     
            }
			return true;
        }
    };


    /**
     * Only RESULT_OK with a userid extra does anything, and only when the panel was opened with
     * checkface true. Then the view that getViewByUid finds for that id has its border turned
     * green, replacing the red set in initView. Any exception, including one from a null data
     * intent, is shown in a snackbar instead of ending the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) return;

        if (resultCode == RESULT_OK) {
            try {
                if (data.hasExtra("userid")){

                    if (getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface",false)) {
                        String uid = data.getStringExtra("userid");
                        View vm = getViewByUid(uid);
                        if (vm != null) {
                            CircularImageView iv_jf_usericon = (CircularImageView) vm.findViewById(R.id.iv_jf_usericon);
                            iv_jf_usericon.setBorderColor(Color.GREEN);
                        }
                    }
                }
            } catch (Exception e) {
                Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * The clear, rotate, sliding-menu and message views in the toolbar all route to this
     * activity's onClick.
     */
    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView iv_clear = findViewById(R.id.iv_bar_clear);
        ImageView iv_rotate_land = findViewById(R.id.iv_rotate_land);
        Button btn_show_slidingmenu = findViewById(R.id.btn_show_slidingmenu);
        ImageView msg_image = findViewById(R.id.msg_image);
        msg_image.setOnClickListener(this);
        btn_show_slidingmenu.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        iv_rotate_land.setOnClickListener(this);

        // The title comes from the title extra when present, and from the default string resource
        // otherwise.
        if (getIntent().hasExtra("title"))
            toolbar.setTitle(getIntent().getStringExtra("title"));
        else
            toolbar.setTitle(getResources().getString(R.string.title_activity_jfppanel));
        toolbar.setTitleTextColor(Color.WHITE);

        ToolbarUtils.centerToolbarTitle(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_3);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With intoTag set, the back arrow asks the server through scoreBroadState, and
                // the panel closes only when case 55 sees code 1. Otherwise taps are ignored while
                // animations run. START and ABORT ask for confirmation through close_dialog, and
                // any other status closes the panel at once.
                if (getIntent().getStringExtra("intoTag") != null) {
                    scoreBroadState();
                } else {
                    if (ani_list.size() > 0) return;
                    if (recordscore.getJfstatus() == JFStatus.START)
                        close_dialog();
                    else if (recordscore.getJfstatus() == JFStatus.ABORT) {
                        close_dialog();
                    } else finish();
                }
            }
        });

        //在toolbar上添加按钮
        Menu menu = toolbar.getMenu();
        // The extra item appears only when partcount parses to more than 1, for example "2". Its
        // tap expands the sliding menu, and any exception from that is only logged.
        if (getIntent().hasExtra("partcount") && Integer.valueOf(getIntent().getStringExtra("partcount"))>1){
            MenuItem item = menu.add(Menu.NONE, 0, 0, "清除");
            item.setIcon(android.R.drawable.ic_menu_info_details);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setVisible(true);
            item.setEnabled(true);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    try {
                        vSlidingMenu.expand();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    return false;
                }
            });
        }
        // Items with ids 2 and 1 are added hidden and disabled. Clearing and changing ends are
        // instead reached through the iv_bar_clear and iv_rotate_land views bound above.
        MenuItem item = menu.add(Menu.NONE, 2, 0, "清除");
        item.setIcon(R.drawable.head_clear_selector);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setVisible(false);
        item.setEnabled(false);
        item = menu.add(Menu.NONE, 1, 0, "换场");
        item.setIcon(R.drawable.head_rotate_selector);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setVisible(false);
        item.setEnabled(false);

        String type = getIntent().getStringExtra("type");
        String fighttype = "";
        if(type.equals("yj")) {
            fighttype = getIntent().getStringExtra("fighttype");
        }


        // The sliding score menu is built for every type except hh. An exception while building it
        // is only logged, and the rest of the toolbar set up above still works.
        if(!type.equals("hh") && !fighttype.equals("hh")){
            try {
                findViewById(R.id.title_bar);

                View main_layout = findViewById(R.id.main_layout);
                // A touch that reaches main_layout collapses an expanded menu. Returning false
                // leaves the event unconsumed.
                main_layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action)
                        {
                            case MotionEvent.ACTION_DOWN:
                                Log.d("slidingmenu","slidingmenu status:"+vSlidingMenu.getSlidingStatus());
                                if (vSlidingMenu.getSlidingStatus()== VSlidingMenuController.SlidingStatus.EXPANDED)
                                    vSlidingMenu.collapse();
                                break;
                        }
                        return false;
                    }
                });
                // The menu is attached to btn_show_slidingmenu over main_layout. Each expansion
                // calls getQueryScoreData, whose reply in case 61 rebuilds the menu contents.
                vSlidingMenu = new DobSlidingMenu(this, btn_show_slidingmenu, main_layout);
                vSlidingMenu.setSlidingType(SlidingItem.SlidingType.MOVE);
                vSlidingMenu.setSlidingView(R.layout.jfp_sliding_menu);
                vSlidingMenu.setUseHandle(false);
                vSlidingMenu.setMaxDuration(1000);
                vSlidingMenu.getSlidingView();
                vSlidingMenu.setOnCollapsedListener(new OnCollapsedListener() {
                    @Override
                    public void onCollapsed() {
                        Log.i(TAG, "onCollapsed");
                    }
                });
                vSlidingMenu.setOnExpandedListener(new OnExpandedListener() {
                    @Override
                    public void onExpanded() {
                        Log.i(TAG, "onExpanded");
                        getQueryScoreData();
                    }

                });
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }


    // 计算移动后的位置
    final PlacePos ExchangeMember(View vm) {
        // Moves a player to the diagonally opposite place when the teams change ends: LEFTTOP and
        // RIGHTBOTTOM swap, RIGHTTOP and LEFTBOTTOM swap, and BACKTOP and BACKBOTTOM swap. The
        // view is animated there, and the new place is returned so onClick can store it in the
        // current step. A tag value outside these six returns null.
        PlacePos secondPos = (PlacePos) vm.getTag(R.id.tag_second);
        switch (secondPos) {
            case LEFTTOP:
                PlacePos toPos = PlacePos.RIGHTBOTTOM;
                memberAnimatorTo(vm, toPos);
                return toPos;

            case RIGHTTOP:
                toPos = PlacePos.LEFTBOTTOM;
                memberAnimatorTo(vm, toPos);
                return toPos;

            case LEFTBOTTOM:
                toPos = PlacePos.RIGHTTOP;
                memberAnimatorTo(vm, toPos);
                return toPos;

            case RIGHTBOTTOM:
                toPos = PlacePos.LEFTTOP;
                memberAnimatorTo(vm, toPos);
                return toPos;

            case BACKTOP:
                toPos = PlacePos.BACKBOTTOM;
                memberAnimatorTo(vm, toPos);
                return toPos;

            case BACKBOTTOM:
                toPos = PlacePos.BACKTOP;
                memberAnimatorTo(vm, toPos);
                return toPos;
        }
        return null;
    }


    // 计算发球位置
    final PlacePos ExchangeBall(View vb) {
        // Moves the serve marker with the same diagonal mapping, but over the four corners only. A
        // missing tag or a BACK place returns null and the ball is not moved.
        PlacePos firstPos = (PlacePos) vb.getTag();
        if (firstPos == null) return null;
        switch (firstPos) {
            case LEFTTOP:
                PlacePos toPos = PlacePos.RIGHTBOTTOM;
                cursorAnimatorTo(vb, toPos);
                return toPos;

            case RIGHTTOP:
                toPos = PlacePos.LEFTBOTTOM;
                cursorAnimatorTo(vb, toPos);
                return toPos;

            case LEFTBOTTOM:
                toPos = PlacePos.RIGHTTOP;
                cursorAnimatorTo(vb, toPos);
                return toPos;

            case RIGHTBOTTOM:
                toPos = PlacePos.LEFTTOP;
                cursorAnimatorTo(vb, toPos);
                return toPos;
        }
        return null;
    }


	private void initView() {
		// mRaceid is read first because memberClickListener, allEventData, abstainData and
		// endGameData all send it as raceId.
		mRaceid = getIntent().getStringExtra("raceid");
		Bundle extras=getIntent().getExtras();

		//toss coin effect
		mTossImageView = (TossImageView) findViewById(R.id.tiv);
		// The two faces of the coin: the blue drawable in front and the red one on the reverse.
		mTossImageView.setFrontDrawable(getResources().getDrawable(R.drawable.blue));
		mTossImageView.setReversetDrawable(getResources().getDrawable(R.drawable.red));

		mTossImageView.setVisibility(View.VISIBLE);
		// The first toss starts 500 ms after setup: one turn over 1000 ms, with result -1 when
		// RandomUtil.nextInt(2) is non-zero and 1 otherwise. The click listener is attached only
		// inside this runnable, and each later tap re-tosses with nine turns over 4000 ms.
		mTossImageView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mTossImageView.setInterpolator(new DecelerateInterpolator())
						.setDuration(1000)
						.setCircleCount(1)
						.setXAxisDirection(-1)
						.setYAxisDirection(0)
						.setZAxisDirection(0)
						.setResult(RandomUtil.nextInt(2) != 0 ? -1 : 1).startToss();
				mTossImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mTossImageView.setInterpolator(new DecelerateInterpolator())
								.setDuration(4000)
								.setCircleCount(9)
								.setXAxisDirection(-1)
								.setYAxisDirection(0)
								.setZAxisDirection(0)
								.setResult(RandomUtil.nextInt(2) == 0 ? 1 : -1).startToss();
					}
				});
			}
		}, 500);

		((LEDView) findViewById(R.id.ledview)).setVisibility(View.GONE);

		// The six place anchors serve as drop targets in the touch listeners. Their backgrounds
		// are cleared so that only the player views show on them.
		layout_main=(RelativeLayout)findViewById(R.id.main_layout);
		view_lefttop=findViewById(R.id.view_lefttop);
		view_righttop=findViewById(R.id.view_righttop);
		view_leftbottom=findViewById(R.id.view_leftbottom);
		view_rightbottom=findViewById(R.id.view_rightbottom);
		view_backtop=findViewById(R.id.view_backtop);
		view_backbottom=findViewById(R.id.view_backbottom);
		view_lefttop.setBackgroundDrawable(null);
		view_righttop.setBackgroundDrawable(null);
		view_leftbottom.setBackgroundDrawable(null);
		view_rightbottom.setBackgroundDrawable(null);
		view_backtop.setBackgroundDrawable(null);
		view_backbottom.setBackgroundDrawable(null);

		View pos_lefttop=findViewById(R.id.pos_lefttop);
		View pos_righttop=findViewById(R.id.pos_righttop);
		View pos_leftbottom=findViewById(R.id.pos_leftbottom);
		View pos_rightbottom=findViewById(R.id.pos_rightbottom);
		View pos_backtop=findViewById(R.id.pos_backtop);
		View pos_backbottom=findViewById(R.id.pos_backbottom);
		pos_lefttop.setBackgroundDrawable(null);
		pos_righttop.setBackgroundDrawable(null);
		pos_leftbottom.setBackgroundDrawable(null);
		pos_rightbottom.setBackgroundDrawable(null);
		pos_backtop.setBackgroundDrawable(null);
		pos_backbottom.setBackgroundDrawable(null);
		
		layout_top=(RelativeLayout)findViewById(R.id.layout_top);
		layout_bottom=(RelativeLayout)findViewById(R.id.layout_bottom);
		
		container_top=(RelativeLayout)findViewById(R.id.layout_top_container);
		container_bottom=(RelativeLayout)findViewById(R.id.layout_bottom_container);
		
		// Both score containers are emptied here, and onCreate hands them to RecordScore right
		// after initView returns.
		container_top.removeAllViews();
		container_bottom.removeAllViews();
		
		
		//decide bd show
		v_ball=(ImageView)findViewById(R.id.iv_ball);
		// The ball is dragged through movingEventListener, which restricts where it may be
		// dropped.
		v_ball.setOnTouchListener(movingEventListener);

		//choose who to come out
		String type=getIntent().getStringExtra("type");
		String fighttype="";
		if(type.equals("yj")) fighttype=getIntent().getStringExtra("fighttype");

		// left_status and right_status start from the left_check and right_check extras. The
		// left_check and right_check fields override them whenever they differ from -99. An
		// exception while reading the extras resets only right_status.
		int left_status=0;
		int right_status=0;

		try{
			if(getIntent().hasExtra("left_check")){
				left_status=getIntent().getIntExtra("left_check", 0);
			}
			if(getIntent().hasExtra("right_check")){
				right_status=getIntent().getIntExtra("right_check", 0);
			}
		}catch(Exception e){
			right_status=0;
		}
		if(left_check!=-99)left_status=left_check;
		if(right_check!=-99)right_status=right_check;

		//show team color
		try{
			// The team colour strips appear only when both colour extras are present and
			// non-empty. Any exception here is ignored, and the strips keep the visibility set in
			// the layout.
			if(getIntent().hasExtra("left_color") && getIntent().hasExtra("right_color")){
				String left_color=getIntent().getStringExtra("left_color");
				String right_color=getIntent().getStringExtra("right_color");
				if(!left_color.isEmpty() && !right_color.isEmpty()){
					v_left_color.setBackgroundColor(AppUtils.getTeamColor(StringUtils.convertEmptyString(left_color)));
					v_right_color.setBackgroundColor(AppUtils.getTeamColor(StringUtils.convertEmptyString(right_color)));

					v_left_color.setVisibility(View.VISIBLE);
					v_right_color.setVisibility(View.VISIBLE);
				}
			}
		}catch(Exception e){

		}
		
		// Single: two views. Member a holds userobject1 at LEFTTOP and member b holds userobject2
		// at RIGHTBOTTOM. tag_first carries the player map and tag_second the place, and the
		// dialogs, the drag handling and ExchangeMember all read these two tags.
		if((type.equals("single")) || (fighttype.equals("single"))){
			LayoutInflater lf=LayoutInflater.from(this);
			v_member_a=lf.inflate(R.layout.jf_member, null);
			v_member_b=lf.inflate(R.layout.jf_member, null);

			setMemberCheckStatus(v_member_a,left_status);
			v_member_a.setOnTouchListener(memberEventListener);
			v_member_a.setClickable(true);
			v_member_a.setOnClickListener(memberClickListener);
			SerializableMap userobject1=(SerializableMap)extras.get("userobject1");
			// The check status is written into the player map itself, so that info_dialog and
			// warn_dialog can read it back from the view's tag_first.
			userobject1.getMap().put("left_check", left_status);
			((TextView)v_member_a.findViewById(R.id.tv_username)).setText((String)userobject1.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_a.findViewById(R.id.iv_jf_usericon), (String)userobject1.getMap().get("facetype"), (String)userobject1.getMap().get("facepic"));
			// With checkface on, each player starts with a red border. onActivityResult turns it
			// green once that player is confirmed, and case 103 or start_dialog makes it grey when
			// play starts.
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_a.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			setMemberCheckStatus(v_member_b,right_status);
			v_member_b.setOnTouchListener(memberEventListener);
			v_member_b.setClickable(true);
			v_member_b.setOnClickListener(memberClickListener);
			SerializableMap userobject2=(SerializableMap)extras.get("userobject2");
			userobject2.getMap().put("right_check", right_status);
			((TextView)v_member_b.findViewById(R.id.tv_username)).setText((String)userobject2.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_b.findViewById(R.id.iv_jf_usericon), (String)userobject2.getMap().get("facetype"), (String)userobject2.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_b.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			v_member_a.setTag(R.id.tag_first, userobject1);
			v_member_a.setTag(R.id.tag_second, PlacePos.LEFTTOP);
			v_member_b.setTag(R.id.tag_first, userobject2);
			v_member_b.setTag(R.id.tag_second, PlacePos.RIGHTBOTTOM);

			layout_main.addView(v_member_a);
			layout_main.addView(v_member_b);
		}else if((type.equals("hh")) || (fighttype.equals("hh"))){
			// hh: four players are read, but only two are shown, taken from the heads of two
			// BothwayLoopLinked chains chosen by jfp_id. Tracing the heads: 0 shows userobject1
			// against userobject3, 1 shows userobject3 against userobject4, and 2 shows
			// userobject4 against userobject2.
			SerializableMap userobject1=(SerializableMap)extras.get("userobject_left_one");
			SerializableMap userobject2=(SerializableMap)extras.get("userobject_left_two");
			SerializableMap userobject3=(SerializableMap)extras.get("userobject_right_one");
			SerializableMap userobject4=(SerializableMap)extras.get("userobject_right_two");
			userobject1.getMap().put("left_check", left_status);
			userobject2.getMap().put("left_check", left_status);
			userobject3.getMap().put("right_check", right_status);
			userobject4.getMap().put("right_check", right_status);

			//for hh begin(left_one is first, right_one is first)
			int jfp_id=Integer.valueOf(getIntent().getStringExtra("jfp_id"));
			// jfp_id must be a decimal integer string, or Integer.valueOf throws. Any id other
			// than 0, 1 or 2 leaves hh_left and hh_right as they were before this call.
			if(jfp_id==0){
				BothwayLoopLinked left_one=new BothwayLoopLinked();
				left_one.setData(userobject1);
				BothwayLoopLinked left_two=new BothwayLoopLinked();
				left_two.setData(userobject2);
				BothwayLoopLinked right_one=new BothwayLoopLinked();
				right_one.setData(userobject3);
				BothwayLoopLinked right_two=new BothwayLoopLinked();
				right_two.setData(userobject4);

				left_one.insertAfter(left_two);
				right_one.insertAfter(right_two);

				hh_left=left_one;
				hh_right=right_one;
			}else if(jfp_id==1){
				BothwayLoopLinked left_one=new BothwayLoopLinked();
				left_one.setData(userobject1);
				BothwayLoopLinked left_two=new BothwayLoopLinked();
				left_two.setData(userobject2);
				BothwayLoopLinked right_one=new BothwayLoopLinked();
				right_one.setData(userobject3);
				BothwayLoopLinked right_two=new BothwayLoopLinked();
				right_two.setData(userobject4);

				right_one.insertAfter(left_one);
				right_two.insertAfter(left_two);

				hh_left=right_one;
				hh_right=right_two;
			}else if(jfp_id==2){
				BothwayLoopLinked left_one=new BothwayLoopLinked();
				left_one.setData(userobject1);
				BothwayLoopLinked left_two=new BothwayLoopLinked();
				left_two.setData(userobject2);
				BothwayLoopLinked right_one=new BothwayLoopLinked();
				right_one.setData(userobject3);
				BothwayLoopLinked right_two=new BothwayLoopLinked();
				right_two.setData(userobject4);

				right_two.insertAfter(left_one);
				left_two.insertAfter(right_one);

				hh_left=right_two;
				hh_right=left_two;
			}

			// Member a shows hh_left's data at LEFTTOP and member b shows hh_right's at
			// RIGHTBOTTOM. Unlike the other branches, this one sets no checkface border.
			LayoutInflater lf=LayoutInflater.from(this);

			v_member_a=lf.inflate(R.layout.jf_member, null);
			setMemberCheckStatus(v_member_a,left_status);
			v_member_a.setOnTouchListener(memberEventListener);
			v_member_a.setClickable(true);
			v_member_a.setOnClickListener(memberClickListener);
			userobject1=(SerializableMap)hh_left.getData();
			((TextView)v_member_a.findViewById(R.id.tv_username)).setText((String)userobject1.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_a.findViewById(R.id.iv_jf_usericon), (String)userobject1.getMap().get("facetype"), (String)userobject1.getMap().get("facepic"));

			v_member_b=lf.inflate(R.layout.jf_member, null);
			setMemberCheckStatus(v_member_b,right_status);
			v_member_b.setOnTouchListener(memberEventListener);
			v_member_b.setClickable(true);
			v_member_b.setOnClickListener(memberClickListener);
			userobject3=(SerializableMap)hh_right.getData();
			((TextView)v_member_b.findViewById(R.id.tv_username)).setText((String)userobject3.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_b.findViewById(R.id.iv_jf_usericon), (String)userobject3.getMap().get("facetype"), (String)userobject3.getMap().get("facepic"));

			v_member_a.setTag(R.id.tag_first, userobject1);
			v_member_a.setTag(R.id.tag_second, PlacePos.LEFTTOP);
			v_member_b.setTag(R.id.tag_first, userobject3);
			v_member_b.setTag(R.id.tag_second, PlacePos.RIGHTBOTTOM);

			layout_main.addView(v_member_a);
			layout_main.addView(v_member_b);

		}else if((type.equals("double")) || (fighttype.equals("double"))){
			// Double: four views, with a and b holding the left pair and c and d the right pair.
			// All four share the same touch and click listeners, and initPosition animates each to
			// its starting place, or its keep_pos place, a second later.
			SerializableMap userobject1=(SerializableMap)extras.get("userobject_left_one");
			SerializableMap userobject2=(SerializableMap)extras.get("userobject_left_two");
			SerializableMap userobject3=(SerializableMap)extras.get("userobject_right_one");
			SerializableMap userobject4=(SerializableMap)extras.get("userobject_right_two");

			LayoutInflater lf=LayoutInflater.from(this);
			v_member_a=lf.inflate(R.layout.jf_member, null);
			v_member_b=lf.inflate(R.layout.jf_member, null);
			v_member_c=lf.inflate(R.layout.jf_member, null);
			v_member_d=lf.inflate(R.layout.jf_member, null);
			
			v_member_a.setOnTouchListener(memberEventListener);
			v_member_b.setOnTouchListener(memberEventListener);
			v_member_c.setOnTouchListener(memberEventListener);
			v_member_d.setOnTouchListener(memberEventListener);
			v_member_a.setClickable(true);
			v_member_b.setClickable(true);
			v_member_c.setClickable(true);
			v_member_d.setClickable(true);
			v_member_a.setOnClickListener(memberClickListener);
			v_member_b.setOnClickListener(memberClickListener);
			v_member_c.setOnClickListener(memberClickListener);
			v_member_d.setOnClickListener(memberClickListener);
			
			setMemberCheckStatus(v_member_a,left_status);
			userobject1.getMap().put("left_check", left_status);
			((TextView)v_member_a.findViewById(R.id.tv_username)).setText((String)userobject1.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_a.findViewById(R.id.iv_jf_usericon), (String)userobject1.getMap().get("facetype"), (String)userobject1.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_a.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			setMemberCheckStatus(v_member_b,left_status);
			userobject2.getMap().put("left_check", left_status);
			((TextView)v_member_b.findViewById(R.id.tv_username)).setText((String)userobject2.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_b.findViewById(R.id.iv_jf_usericon), (String)userobject2.getMap().get("facetype"), (String)userobject2.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_b.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			setMemberCheckStatus(v_member_c,right_status);
			userobject3.getMap().put("right_check", right_status);
			((TextView)v_member_c.findViewById(R.id.tv_username)).setText((String)userobject3.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_c.findViewById(R.id.iv_jf_usericon), (String)userobject3.getMap().get("facetype"), (String)userobject3.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_c.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			setMemberCheckStatus(v_member_d,right_status);
			userobject4.getMap().put("right_check", right_status);
			((TextView)v_member_d.findViewById(R.id.tv_username)).setText((String)userobject4.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_d.findViewById(R.id.iv_jf_usericon), (String)userobject4.getMap().get("facetype"), (String)userobject4.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_d.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}
			
			v_member_a.setTag(R.id.tag_first, userobject1);
			v_member_a.setTag(R.id.tag_second, PlacePos.LEFTTOP);
			v_member_b.setTag(R.id.tag_first, userobject2);
			v_member_b.setTag(R.id.tag_second, PlacePos.RIGHTTOP);
			v_member_c.setTag(R.id.tag_first, userobject3);
			v_member_c.setTag(R.id.tag_second, PlacePos.RIGHTTOP);
			v_member_d.setTag(R.id.tag_first, userobject4);
			v_member_d.setTag(R.id.tag_second, PlacePos.RIGHTBOTTOM);

			layout_main.addView(v_member_a);
			layout_main.addView(v_member_b);
			layout_main.addView(v_member_c);
			layout_main.addView(v_member_d);
		}else if(type.equals("three") || fighttype.equals("three")){
			// Three: the letters are not in team order. a, b and e hold left players one to three
			// and are tagged LEFTTOP, RIGHTTOP and BACKTOP. c, d and f hold right players one to
			// three at LEFTBOTTOM, RIGHTBOTTOM and BACKBOTTOM.
			SerializableMap userobject1=(SerializableMap)extras.get("userobject_left_one");
			SerializableMap userobject2=(SerializableMap)extras.get("userobject_left_two");
			SerializableMap userobject3=(SerializableMap)extras.get("userobject_left_three");
			SerializableMap userobject4=(SerializableMap)extras.get("userobject_right_one");
			SerializableMap userobject5=(SerializableMap)extras.get("userobject_right_two");
			SerializableMap userobject6=(SerializableMap)extras.get("userobject_right_three");
			
			LayoutInflater lf=LayoutInflater.from(this);
			v_member_a=lf.inflate(R.layout.jf_member, null);
			v_member_b=lf.inflate(R.layout.jf_member, null);
			v_member_c=lf.inflate(R.layout.jf_member, null);
			v_member_d=lf.inflate(R.layout.jf_member, null);
			v_member_e=lf.inflate(R.layout.jf_member, null);
			v_member_f=lf.inflate(R.layout.jf_member, null);
			
			v_member_a.setOnTouchListener(memberEventListener);
			v_member_b.setOnTouchListener(memberEventListener);
			v_member_c.setOnTouchListener(memberEventListener);
			v_member_d.setOnTouchListener(memberEventListener);
			v_member_e.setOnTouchListener(memberEventListener);
			v_member_f.setOnTouchListener(memberEventListener);
			v_member_a.setClickable(true);
			v_member_b.setClickable(true);
			v_member_c.setClickable(true);
			v_member_d.setClickable(true);
			v_member_e.setClickable(true);
			v_member_f.setClickable(true);
			v_member_a.setOnClickListener(memberClickListener);
			v_member_b.setOnClickListener(memberClickListener);
			v_member_c.setOnClickListener(memberClickListener);
			v_member_d.setOnClickListener(memberClickListener);
			v_member_e.setOnClickListener(memberClickListener);
			v_member_f.setOnClickListener(memberClickListener);
			
			setMemberCheckStatus(v_member_a,left_status);
			userobject1.getMap().put("left_check", left_status);
			((TextView)v_member_a.findViewById(R.id.tv_username)).setText((String)userobject1.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_a.findViewById(R.id.iv_jf_usericon), (String)userobject1.getMap().get("facetype"), (String)userobject1.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_a.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			setMemberCheckStatus(v_member_b,left_status);
			userobject2.getMap().put("left_check", left_status);
			((TextView)v_member_b.findViewById(R.id.tv_username)).setText((String)userobject2.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_b.findViewById(R.id.iv_jf_usericon), (String)userobject2.getMap().get("facetype"), (String)userobject2.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_b.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			setMemberCheckStatus(v_member_e,left_status);
			userobject3.getMap().put("left_check", left_status);
			((TextView)v_member_e.findViewById(R.id.tv_username)).setText((String)userobject3.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_e.findViewById(R.id.iv_jf_usericon), (String)userobject3.getMap().get("facetype"), (String)userobject3.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_e.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}

			setMemberCheckStatus(v_member_c,right_status);
			userobject4.getMap().put("right_check", right_status);
			((TextView)v_member_c.findViewById(R.id.tv_username)).setText((String)userobject4.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_c.findViewById(R.id.iv_jf_usericon), (String)userobject4.getMap().get("facetype"), (String)userobject4.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_c.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}
			
			setMemberCheckStatus(v_member_d,right_status);
			userobject5.getMap().put("right_check", right_status);
			((TextView)v_member_d.findViewById(R.id.tv_username)).setText((String)userobject5.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_d.findViewById(R.id.iv_jf_usericon), (String)userobject5.getMap().get("facetype"), (String)userobject5.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_d.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}
			
			setMemberCheckStatus(v_member_f,right_status);
			userobject6.getMap().put("right_check", right_status);
			((TextView)v_member_f.findViewById(R.id.tv_username)).setText((String)userobject6.getMap().get("username"));
			ImageUtils.loadImage(this, (ImageView)v_member_f.findViewById(R.id.iv_jf_usericon), (String)userobject6.getMap().get("facetype"), (String)userobject6.getMap().get("facepic"));
			if(getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface", false)){
				CircularImageView civ= (CircularImageView)v_member_f.findViewById(R.id.iv_jf_usericon);
				civ.setBorderColor(Color.RED);
			}
			
			v_member_a.setTag(R.id.tag_first, userobject1);
			v_member_a.setTag(R.id.tag_second, PlacePos.LEFTTOP);
			v_member_b.setTag(R.id.tag_first, userobject2);
			v_member_b.setTag(R.id.tag_second, PlacePos.RIGHTTOP);
			v_member_c.setTag(R.id.tag_first, userobject4);
			v_member_c.setTag(R.id.tag_second, PlacePos.LEFTBOTTOM);
			v_member_d.setTag(R.id.tag_first, userobject5);
			v_member_d.setTag(R.id.tag_second, PlacePos.RIGHTBOTTOM);
			v_member_e.setTag(R.id.tag_first, userobject3);
			v_member_e.setTag(R.id.tag_second, PlacePos.BACKTOP);
			v_member_f.setTag(R.id.tag_first, userobject6);
			v_member_f.setTag(R.id.tag_second, PlacePos.BACKBOTTOM);
			
			layout_main.addView(v_member_a);
			layout_main.addView(v_member_b);
			layout_main.addView(v_member_c);
			layout_main.addView(v_member_d);
			layout_main.addView(v_member_e);
			layout_main.addView(v_member_f);
		}

		// The add and less buttons are hidden. Their listeners score only in START or ABORT,
		// ignore taps while ani_list holds running animations, and show the not-started snackbar
		// in any other status.
		findViewById(R.id.top_add_button).setVisibility(View.INVISIBLE);

		findViewById(R.id.top_add_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(ani_list.size()>0)return;

				if(recordscore.getJfstatus()==JFStatus.START || recordscore.getJfstatus()==JFStatus.ABORT){
					recordscore.top_add();
				}else{
					Snackbar.make(findViewById(android.R.id.content), "还未开始!", Snackbar.LENGTH_SHORT).show();
				}
			}
		});

		findViewById(R.id.top_less_button).setVisibility(View.INVISIBLE);

		findViewById(R.id.bottom_add_button).setVisibility(View.INVISIBLE);

		findViewById(R.id.bottom_add_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(ani_list.size()>0)return;
				if(recordscore.getJfstatus()==JFStatus.START || recordscore.getJfstatus()==JFStatus.ABORT){
					recordscore.bottom_add();
				}else{
					Snackbar.make(findViewById(android.R.id.content), "还未开始!", Snackbar.LENGTH_SHORT).show();
				}
			}
		});

		findViewById(R.id.bottom_less_button).setVisibility(View.INVISIBLE);

		// The start button gets its listener 2000 ms after setup, later than the 1000 ms entry
		// animations posted by initPosition, so earlier taps do nothing.
		findViewById(R.id.start_button).postDelayed(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.start_button).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(ani_list.size()>0)return;

						// READY asks to start. START ends the match: through finish_check, which
						// can refuse, when checkForceScoreRule is true, and straight to
						// finish_dialog otherwise. END and ABORT do nothing.
						if(recordscore.getJfstatus()==JFStatus.READY){
							start_dialog();
						}else if(recordscore.getJfstatus()==JFStatus.START){
							if(checkForceScoreRule()){
								finish_check();
							}else{
								finish_dialog(false);
							}
						}else if(recordscore.getJfstatus()==JFStatus.END || recordscore.getJfstatus()==JFStatus.ABORT){
						}
					}
				});
			}
		}, 2000);
	}


    private void initPosition() {
        // The ball and every player animate into their starting places 1000 ms after the call. The
        // ball always starts at RIGHTBOTTOM, whatever keep_pos says.
        v_ball.postDelayed(new Runnable() {
            @Override
            public void run() {
                cursorAnimatorTo(v_ball, PlacePos.RIGHTBOTTOM);
            }
        }, 1000);
        String fighttype = "";
        String type = getIntent().getStringExtra("type");
        if (type.equals("yj")) {
            fighttype = getIntent().getStringExtra("fighttype");
        }
        // For hh, single and double, the outer side columns get weight 0. Only three-player games
        // give them weight 1.0, since those games use the BACK places.
        if (type.equals("hh") || fighttype.equals("hh")) {
            LinearLayout layout_left = (LinearLayout) findViewById(R.id.layout_left);
            LinearLayout.LayoutParams layout_left_lp = (LinearLayout.LayoutParams) layout_left.getLayoutParams();
            layout_left_lp.weight = 0;
            layout_left.setLayoutParams(layout_left_lp);
            LinearLayout layout_right = (LinearLayout) findViewById(R.id.layout_right);
            LinearLayout.LayoutParams layout_right_lp = (LinearLayout.LayoutParams) layout_right.getLayoutParams();
            layout_right_lp.weight = 0;
            layout_right.setLayoutParams(layout_right_lp);
            v_member_a.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_a, PlacePos.LEFTTOP);

                }
            }, 1000);
            v_member_b.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_b, PlacePos.RIGHTBOTTOM);
                }
            }, 1000);
        }
        if (type.equals("single") || fighttype.equals("single")) {
            LinearLayout layout_left = (LinearLayout) findViewById(R.id.layout_left);
            LinearLayout.LayoutParams layout_left_lp = (LinearLayout.LayoutParams) layout_left.getLayoutParams();
            layout_left_lp.weight = 0;
            layout_left.setLayoutParams(layout_left_lp);
            LinearLayout layout_right = (LinearLayout) findViewById(R.id.layout_right);
            LinearLayout.LayoutParams layout_right_lp = (LinearLayout.LayoutParams) layout_right.getLayoutParams();
            layout_right_lp.weight = 0;
            layout_right.setLayoutParams(layout_right_lp);
            v_member_a.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // With keep_pos true, each player's place is read from keep_pos_a to
                    // keep_pos_f instead of the default. getBooleanExtra's default of true applies
                    // only after hasExtra has already confirmed the key exists.
                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_a");
                        memberAnimatorTo(v_member_a, place);
                    } else {
                        memberAnimatorTo(v_member_a, PlacePos.LEFTTOP);
                    }
                }
            }, 1000);
            v_member_b.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_b");
                        memberAnimatorTo(v_member_b, place);
                    } else {
                        memberAnimatorTo(v_member_b, PlacePos.RIGHTBOTTOM);
                    }
                }
            }, 1000);
        } else if (type.equals("double") || fighttype.equals("double")) {
            LinearLayout layout_left = (LinearLayout) findViewById(R.id.layout_left);
            LinearLayout.LayoutParams layout_left_lp = (LinearLayout.LayoutParams) layout_left.getLayoutParams();
            layout_left_lp.weight = 0;
            layout_left.setLayoutParams(layout_left_lp);
            LinearLayout layout_right = (LinearLayout) findViewById(R.id.layout_right);
            LinearLayout.LayoutParams layout_right_lp = (LinearLayout.LayoutParams) layout_right.getLayoutParams();
            layout_right_lp.weight = 0;
            layout_right.setLayoutParams(layout_right_lp);
            v_member_a.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_a");
                        memberAnimatorTo(v_member_a, place);
                    } else {
                        memberAnimatorTo(v_member_a, PlacePos.LEFTTOP);
                    }
                }
            }, 1000);
            v_member_b.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_b");
                        memberAnimatorTo(v_member_b, place);
                    } else {
                        memberAnimatorTo(v_member_b, PlacePos.RIGHTTOP);
                    }
                }
            }, 1000);
            v_member_c.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_c");
                        memberAnimatorTo(v_member_c, place);
                    } else {
                        memberAnimatorTo(v_member_c, PlacePos.LEFTBOTTOM);
                    }

                }
            }, 1000);
            v_member_d.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_d");
                        memberAnimatorTo(v_member_d, place);
                    } else {
                        memberAnimatorTo(v_member_d, PlacePos.RIGHTBOTTOM);
                    }
                }
            }, 1000);
        } else if (type.equals("three") || fighttype.equals("three")) {
            LinearLayout layout_left = (LinearLayout) findViewById(R.id.layout_left);
            LinearLayout.LayoutParams layout_left_lp = (LinearLayout.LayoutParams) layout_left.getLayoutParams();
            layout_left_lp.weight = 1.0f;
            layout_left.setLayoutParams(layout_left_lp);
            LinearLayout layout_right = (LinearLayout) findViewById(R.id.layout_right);
            LinearLayout.LayoutParams layout_right_lp = (LinearLayout.LayoutParams) layout_right.getLayoutParams();
            layout_right_lp.weight = 1.0f;
            layout_right.setLayoutParams(layout_right_lp);
            v_member_a.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_a");
                        memberAnimatorTo(v_member_a, place);
                    } else {
                        memberAnimatorTo(v_member_a, PlacePos.LEFTTOP);

                    }

                }
            }, 1000);
            v_member_b.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_b");
                        memberAnimatorTo(v_member_b, place);
                    } else {
                        memberAnimatorTo(v_member_b, PlacePos.RIGHTTOP);
                    }

                }
            }, 1000);
            v_member_c.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_c");
                        memberAnimatorTo(v_member_c, place);
                    } else {
                        memberAnimatorTo(v_member_c, PlacePos.LEFTBOTTOM);
                    }

                }
            }, 1000);
            v_member_d.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_d");
                        memberAnimatorTo(v_member_d, place);
                    } else {
                        memberAnimatorTo(v_member_d, PlacePos.RIGHTBOTTOM);

                    }

                }
            }, 1000);
            v_member_e.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_e");
                        memberAnimatorTo(v_member_e, place);
                    } else {
                        memberAnimatorTo(v_member_e, PlacePos.BACKTOP);
                    }

                }
            }, 1000);
            v_member_f.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_f");
                        memberAnimatorTo(v_member_f, place);
                    } else {
                        memberAnimatorTo(v_member_f, PlacePos.BACKBOTTOM);
                    }
                }
            }, 1000);
        }

        // Scores are zeroed only when recordscore already exists, which is on a landscape reload
        // in READY. On first creation, onCreate builds recordscore only after this call.
        if (recordscore != null) {
            recordscore.setScore_top(0);
            recordscore.setScore_bottom(0);
        }
        TextView tv_left = (TextView) findViewById(R.id.tv_leftteam);
        TextView tv_right = (TextView) findViewById(R.id.tv_rightteam);
        // Team labels follow member a. If keep_pos_a is not a top place (LEFTTOP, RIGHTTOP or
        // BACKTOP), the names are swapped, so keep_pos_a RIGHTBOTTOM puts teamname2 on the left.
        if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
            PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_a");

            if (!(place == PlacePos.LEFTTOP || place == PlacePos.RIGHTTOP || place == PlacePos.BACKTOP)) {
                tv_left.setText(getIntent().getStringExtra("teamname2"));
                tv_right.setText(getIntent().getStringExtra("teamname1"));
            } else {
                tv_left.setText(getIntent().getStringExtra("teamname1"));
                tv_right.setText(getIntent().getStringExtra("teamname2"));
            }
        } else {
            tv_left.setText(getIntent().getStringExtra("teamname1"));
            tv_right.setText(getIntent().getStringExtra("teamname2"));
        }
    }



    //个人信息弹窗
    protected void info_dialog(final View userview) {
        // Opened from memberClickListener in READY. The tv fields are rebound to this dialog so
        // that case 101 fills it. The event rows and the exchange-ball button are hidden, and only
        // the call button is offered.
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.dialog_jfp_info, null);
            tv_name = (TextView) layout.findViewById(R.id.username);
            tv_phone = (TextView) layout.findViewById(R.id.textView10);
            tv_id_card = (TextView) layout.findViewById(R.id.textView11);
            LinearLayout ll_tag = (LinearLayout) layout.findViewById(R.id.layout_tag);
            LinearLayout ll_tag2 = (LinearLayout) layout.findViewById(R.id.layout_tagtwo);

            //隐藏换球按钮
            Button btn_change_ball = (Button) layout.findViewById(R.id.btn_JFPPanel_exchange_ball);

            ll_tag.setVisibility(View.GONE);
            ll_tag2.setVisibility(View.GONE);
            btn_change_ball.setVisibility(View.GONE);
            Button btn_call = (Button) layout.findViewById(R.id.btn_call);
            btn_call.setVisibility(View.VISIBLE);

            //读取选手位置
            final SerializableMap sm_user = (SerializableMap) userview.getTag(R.id.tag_first);
            // left_check is looked up before right_check, and a map with neither key gives -1.
            // Case 101 adds no checked-in suffix for -1.
            int check = -1;
            if (sm_user.getMap().containsKey("left_check")) {
                check = (int) sm_user.getMap().get("left_check");
            } else if (sm_user.getMap().containsKey("right_check")) {
                check = (int) sm_user.getMap().get("right_check");
            }
            // The check status rides on the name view's tag, so it can be read back from the
            // dialog later.
            tv_name.setTag(check);

            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setView(layout);
            builder.setTitle("个人信息");
            builder.setMessage("");
            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }

            });

            // Tapping outside does not close the dialog; only the close button or the call button
            // dismisses it.
            final AlertDialog ad = builder.create();
            ad.setCanceledOnTouchOutside(false);
            ad.show();

            //叫分
            LinearLayout ll_check = (LinearLayout) layout.findViewById(R.id.layout_check);
            ll_check.setVisibility(View.VISIBLE);

            // The call button sends code 0 through allEventData. msgType, playerName and playerId
            // are set first so that case 51 sees this call. A non-numeric userid makes parseInt
            // throw; that is logged and nothing is sent.
            ll_check.findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        ad.dismiss();
                        final String id = (String) sm_user.getMap().get("userid");
                        msgType = 0;
                        playerName = (String) sm_user.getMap().get("username");
                        playerId = Integer.parseInt((String) sm_user.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), id, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void warn_dialog(final View userview){
        // Opened from memberClickListener in START. It shows the event buttons and the
        // exchange-ball button and hides the call button. Each event button dismisses the dialog,
        // sets msgType, playerName and playerId, and then calls allEventData, so case 51 records
        // the right player.
        try {
            View jfpInfoView = LayoutInflater.from(this).inflate(R.layout.dialog_jfp_info, null);
            final TextView username = (TextView) jfpInfoView.findViewById(R.id.username);
            Button btn_change_ball = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_exchange_ball);
            btn_change_ball.setVisibility(View.VISIBLE);
            Button btn_call = (Button) jfpInfoView.findViewById(R.id.btn_call);
            btn_call.setVisibility(View.GONE);

            final Button deductPoint = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_warn);
            final Button brokenrule = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_brokenrule);
            final Button calljudge = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_call_judge);
            final Button pause = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_pause);
            final Button hurt = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_hurt);
            final Button disqualification = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_disqualify);
            final Button abstention = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_abstention);
            final Button serverCorrection = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_correct_serve);
            final Button lineCorrection = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_correct_line);
            final Button btn_JFPPanel_exchange_ball = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_exchange_ball);

            // These rows are the ones case 102 fills with the ID card and phone text.
            startGamePhone = (TextView) jfpInfoView.findViewById(R.id.textView10);
            startGameCard = (TextView) jfpInfoView.findViewById(R.id.textView11);


            SerializableMap tag = (SerializableMap) userview.getTag(R.id.tag_first);
            final String usernamestr = (String) (tag.getMap().get("username"));

            // The check status prefers the left_check or right_check field. The map value is used
            // only when that field is -99. If the map has neither key, Integer.MIN_VALUE remains
            // and no suffix is added.
            int check = Integer.MIN_VALUE;

            if (tag.getMap().containsKey("left_check")) {
                check = left_check;
                if (left_check == -99) {
                    check = (Integer) tag.getMap().get("left_check");
                }

            } else if (tag.getMap().containsKey("right_check")) {
                check = right_check;
                if (right_check == -99) {
                    check = (Integer) tag.getMap().get("right_check");
                }
            }
            username.setText("姓名:" + usernamestr + (check == 1 ? "(已检录)" : "") );

            // These first bindings to the activity are replaced further down, where each button
            // gets its own listener; a view keeps only the listener set last.
            brokenrule.setOnClickListener(this);
            calljudge.setOnClickListener(this);
            pause.setOnClickListener(this);
            hurt.setOnClickListener(this);
            disqualification.setOnClickListener(this);
            abstention.setOnClickListener(this);
            serverCorrection.setOnClickListener(this);
            lineCorrection.setOnClickListener(this);
            
            btn_JFPPanel_exchange_ball.setOnClickListener(this);

            AlertDialog.Builder usernameBuild = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            usernameBuild.setView(jfpInfoView);
            usernameBuild.setTitle("个人信息");
            usernameBuild.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            final AlertDialog alertDialog = usernameBuild.create();
                /*点击空白处是否隐藏*/
            boolean cancel = false;

            // With cancel false, taps outside the dialog leave it open.
            alertDialog.setCanceledOnTouchOutside(cancel);
            alertDialog.show();


            // Codes sent by the buttons: this one 1, brokenrule 2, calljudge 3, pause 4, hurt 5,
            // disqualification 6, abstention 7, serverCorrection 8, lineCorrection 9, exchange
            // ball 10.
            deductPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        alertDialog.dismiss();
                        // The player map is read again from the view's tag_first when the button
                        // is pressed. parseInt on a non-numeric userid throws, and the catch only
                        // logs it, so nothing is sent.
                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                        String userId = (String) tag2.getMap().get("userid");

                        msgType = 1;
                        playerName = (String) tag2.getMap().get("username");
                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 1);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            brokenrule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();

                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                        String userId = (String) tag2.getMap().get("userid");


                        msgType = 2;
                        playerName = (String) tag2.getMap().get("username");
                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            calljudge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();

                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                        String userId = (String) tag2.getMap().get("userid");

                        msgType = 3;

                        playerName = (String) tag2.getMap().get("username");
                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();

                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                        String userId = (String) tag2.getMap().get("userid");

                        msgType = 4;

                        playerName = (String) tag2.getMap().get("username");
                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            hurt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();

                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                        String userId = (String) tag2.getMap().get("userid");

                        msgType = 5;

                        playerName = (String) tag2.getMap().get("username");
                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            disqualification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // In race-group matches, disqualification asks for confirmation and then
                        // sends code 6 for this player. Otherwise abstainDialog lets the scorer
                        // pick one side or both. Once case 51 accepts a code 6, the match ends.
                        if (MatchConfigUtil.checkIsRaceGroup(getIntent().getStringExtra("raceType"))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(JFPPanelActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("是否继续？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The event dialog is dismissed explicitly here, while the
                                    // confirmation dialog closes through its own button.
                                    alertDialog.dismiss();

                                    msgType = 6;

                                    SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                                    String userId = (String) tag2.getMap().get("userid");

                                    Log.e("id------", tag2.getMap().get("username") + "    " + userId);

                                    playerName = (String) tag2.getMap().get("username");
                                    playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                                    allEventData(getIntent().getStringExtra("jfp_id"), userId, msgType);

                                }
                            });

                            builder.setNegativeButton("取消", null);
                            builder.show();


                        } else {
                            abstainDialog(userview);

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            abstention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getIntent().getStringExtra("intoTag") != null) {
                        try {
                            alertDialog.dismiss();
                            SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                            String userId = (String) tag2.getMap().get("userid");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without intoTag, abstention asks for confirmation and then sends code 7.
                        // Case 51 then ends the match, and case 21 forwards userIdStr to the
                        // result screen.
                        AlertDialog.Builder builder = new AlertDialog.Builder(JFPPanelActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("是否继续？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                alertDialog.dismiss();

                                msgType = 7;

                                SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                                String userId = (String) tag2.getMap().get("userid");

                                Log.e("id------", tag2.getMap().get("username") + "    " + userId);

                                playerName = (String) tag2.getMap().get("username");
                                playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                                allEventData(getIntent().getStringExtra("jfp_id"), userId, 7);
                            }
                        });

                        builder.setNegativeButton("取消", null);
                        builder.show();
                    }
                }
            });

            serverCorrection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();

                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                        String userId = (String) tag2.getMap().get("userid");

                        msgType = 8;

                        playerName = (String) tag2.getMap().get("username");
                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            lineCorrection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        alertDialog.dismiss();

                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                        String userId = (String) tag2.getMap().get("userid");

                        msgType = 9;
                        playerName = (String) tag2.getMap().get("username");
                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 9);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Exchange ball sends code 10 like the other events. It does not move the ball view;
            // only dragging or a change of ends does that.
            btn_JFPPanel_exchange_ball.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 try {

	                        alertDialog.dismiss();

	                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
	                        String userId = (String) tag2.getMap().get("userid");

	                        msgType = 10;
	                        playerName = (String) tag2.getMap().get("username");
	                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
	                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 10);
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }
					
				}
			});
			
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void abstainDialog(View v) {
        // Lets the scorer choose which side abstains. The box for the tapped player's side starts
        // checked, with top places counting as left. Each side's text lists all its players, but
        // the box and text tags hold only that side's first player's id and name, and those are
        // what get sent.
        View view = View.inflate(this, R.layout.dialog_game_abstain_info, null);
        final MaterialDialog dialog = new MaterialDialog.Builder(JFPPanelActivity.this).customView(view, false).show();
        final CheckBox left_check = (CheckBox) view.findViewById(R.id.left_check);
        final CheckBox right_check = (CheckBox) view.findViewById(R.id.right_check);
        TextView left_text = (TextView) view.findViewById(R.id.left_text);
        TextView right_text = (TextView) view.findViewById(R.id.right_text);

        if((PlacePos)(v.getTag(R.id.tag_second)) == PlacePos.LEFTTOP
                || (PlacePos)(v.getTag(R.id.tag_second)) == PlacePos.RIGHTTOP
                || (PlacePos)(v.getTag(R.id.tag_second)) == PlacePos.BACKTOP) {
            left_check.setChecked(true);
            right_check.setChecked(false);

        } else {
            left_check.setChecked(false);
            right_check.setChecked(true);

        }


        // Which team appears on the left depends on member a's place. If a is on a top place, the
        // left-one players (or userobject1 in singles) are listed on the left; otherwise the right
        // team comes first.
        Bundle b = getIntent().getExtras();
        // Any fighttype other than single or double is treated as three players with six entries.
        // fighttype must be present, since equals is called on it directly.
        if (getIntent().getStringExtra("fighttype").equals("single")) {

            SerializableMap playerOneInfo = (SerializableMap) b.get("userobject1");

            SerializableMap playerTwoInfo = (SerializableMap) b.get("userobject2");

            PlacePos tablePos = (PlacePos) v_member_a.getTag(R.id.tag_second);
            if (tablePos == PlacePos.LEFTTOP || tablePos == PlacePos.RIGHTTOP || tablePos == PlacePos.BACKTOP) {
                left_text.setText(playerOneInfo.getMap().get("username").toString());
                left_text.setTag(playerOneInfo.getMap().get("username").toString());
                left_check.setTag(playerOneInfo.getMap().get("userid").toString());

                right_text.setText(playerTwoInfo.getMap().get("username").toString());
                right_text.setTag(playerTwoInfo.getMap().get("username").toString());
                right_check.setTag(playerTwoInfo.getMap().get("userid").toString());
            } else {
                left_text.setText(playerTwoInfo.getMap().get("username").toString());
                left_text.setTag(playerTwoInfo.getMap().get("username").toString());
                left_check.setTag(playerTwoInfo.getMap().get("userid").toString());

                right_text.setText(playerOneInfo.getMap().get("username").toString());
                right_text.setTag(playerOneInfo.getMap().get("username").toString());
                right_check.setTag(playerOneInfo.getMap().get("userid").toString());
            }

        } else if (getIntent().getStringExtra("fighttype").equals("double")) {
            SerializableMap playerOneInfo = (SerializableMap) b.get("userobject_left_one");
            SerializableMap playerTwoInfo = (SerializableMap) b.get("userobject_left_two");
            SerializableMap playerThreeInfo = (SerializableMap) b.get("userobject_right_one");
            SerializableMap playerFourInfo = (SerializableMap) b.get("userobject_right_two");

            PlacePos tablePos = (PlacePos) v_member_a.getTag(R.id.tag_second);
            if (tablePos == PlacePos.LEFTTOP || tablePos == PlacePos.RIGHTTOP || tablePos == PlacePos.BACKTOP) {
                left_text.setText(playerOneInfo.getMap().get("username").toString() + " , " + playerTwoInfo.getMap().get("username").toString());
                left_text.setTag(playerOneInfo.getMap().get("username").toString());
                left_check.setTag(playerOneInfo.getMap().get("userid").toString());


                right_text.setText(playerThreeInfo.getMap().get("username").toString() + " , " + playerFourInfo.getMap().get("username").toString());
                right_text.setTag(playerThreeInfo.getMap().get("username").toString());
                right_check.setTag(playerThreeInfo.getMap().get("userid").toString());
            } else {
                left_text.setText(playerThreeInfo.getMap().get("username").toString() + " , " + playerFourInfo.getMap().get("username").toString());
                left_text.setTag(playerThreeInfo.getMap().get("username").toString());
                left_check.setTag(playerThreeInfo.getMap().get("userid").toString());


                right_text.setText(playerOneInfo.getMap().get("username").toString() + " , " + playerTwoInfo.getMap().get("username").toString());
                right_text.setTag(playerOneInfo.getMap().get("username").toString());
                right_check.setTag(playerOneInfo.getMap().get("userid").toString());
            }
        } else {


            SerializableMap playerOneInfo = (SerializableMap) b.get("userobject_left_one");
            SerializableMap playerTwoInfo = (SerializableMap) b.get("userobject_left_two");
            SerializableMap playerThreeInfo = (SerializableMap) b.get("userobject_left_three");
            SerializableMap playerFourInfo = (SerializableMap) b.get("userobject_right_one");
            SerializableMap playerFiveInfo = (SerializableMap) b.get("userobject_right_two");
            SerializableMap playerSixInfo = (SerializableMap) b.get("userobject_right_three");



            PlacePos tablePos = (PlacePos) v_member_a.getTag(R.id.tag_second);
            if (tablePos == PlacePos.LEFTTOP || tablePos == PlacePos.RIGHTTOP || tablePos == PlacePos.BACKTOP) {
                left_text.setText(playerOneInfo.getMap().get("username").toString() + " , " + playerTwoInfo.getMap().get("username").toString() + " , " + playerThreeInfo.getMap().get("username").toString());
                left_text.setTag(playerOneInfo.getMap().get("username").toString());
                left_check.setTag(playerOneInfo.getMap().get("userid").toString());


                right_text.setText(playerFourInfo.getMap().get("username").toString() + " , " + playerFiveInfo.getMap().get("username").toString() + " , " + playerSixInfo.getMap().get("username").toString());
                right_text.setTag(playerFourInfo.getMap().get("username").toString());
                right_check.setTag(playerFourInfo.getMap().get("userid").toString());
            } else {
                left_text.setText(playerFourInfo.getMap().get("username").toString() + " , " + playerFiveInfo.getMap().get("username").toString() + " , " + playerSixInfo.getMap().get("username").toString());
                left_text.setTag(playerFourInfo.getMap().get("username").toString());
                left_check.setTag(playerFourInfo.getMap().get("userid").toString());


                right_text.setText(playerOneInfo.getMap().get("username").toString() + " , " + playerTwoInfo.getMap().get("username").toString() + " , " + playerThreeInfo.getMap().get("username").toString());
                right_text.setTag(playerOneInfo.getMap().get("username").toString());
                right_check.setTag(playerOneInfo.getMap().get("userid").toString());
            }


        }


        ((TextView) view.findViewById(R.id.cancel_text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        ((TextView) view.findViewById(R.id.ok_text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // With neither box checked, a toast asks for a choice and the dialog stays
                    // open.
                    if(!left_check.isChecked()&&!right_check.isChecked()){

                        ToastUtils.showToastMsg(JFPPanelActivity.this, "最少需要选择一方进行弃权");


                    }else{

                        dialog.dismiss();
                        // One checked box sends code 6 for that side's first player through
                        // allEventData. Two checked boxes call abstainData instead, and its reply
                        // in case 71 closes the panel without the result screen.
                        msgType = 6;
                        if(left_check.isChecked()&&!right_check.isChecked()){
                            String userId = (String) left_check.getTag();


                            playerName = (String)  left_text.getTag();
                            playerId = Integer.parseInt(userId);
                            allEventData(getIntent().getStringExtra("jfp_id"), userId, msgType);
                        }else if(!left_check.isChecked()&&right_check.isChecked()){
                            String userId = (String) right_check.getTag();


                            playerName = (String)  right_text.getTag();
                            playerId = Integer.parseInt(userId);
                            allEventData(getIntent().getStringExtra("jfp_id"),userId , msgType);
                        }else {
                            abstainData();
                        }
                    }




            }
        });



    }


        /**
     * 全部记录 网络请求
     * */
    private void allEventData(String fightid, String userid, final int type) {
        // userid is stored in userIdStr before the request so that case 21 can forward it. The
        // reply goes to case 51. A failure is dropped, so no eventList entry is made, and codes 6
        // and 7 then do not end the match.
        userIdStr = userid;
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ALL_EVENT;
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("matchId", fightid);
        tempMap.put("playerId", userid);// 玩家id
        tempMap.put("msgType", type); // 事件代码
        tempMap.put("raceId", mRaceid);
        OkHttpRequestManager.getInstance().call(url, tempMap, GameAllEventResponse.class, new IRequestTCallBack<GameAllEventResponse>() {

            @Override
            public void onSuccess(GameAllEventResponse raceInfo) {
                Message message = handler.obtainMessage();
                message.obj = raceInfo;
                message.what = 51;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }

        });
    }


    /**
     * 弃权网络请求
     * */
    private void abstainData() {
        // Sends the match id, the race id and the contestTag set by case 103. The text reply goes
        // to case 71, and failures are dropped silently.
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ASBTAIN;
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("matchId", getIntent().getStringExtra("jfp_id"));
        tempMap.put("raceId", mRaceid);
        tempMap.put("contestTag", contestTag);
        OkHttpRequestManager.getInstance().call(url, tempMap, String.class, new IRequestTCallBack<String>() {

            @Override
            public void onSuccess(String raceInfo) {
                Message message = handler.obtainMessage();
                message.obj = raceInfo;
                message.what = 71;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }

        });
    }


    /**
     * 记分员结束比赛网络请求
     * type 为 2 时附带 msgTypeNo
     * */
    private void endGameData (int type) {
        // Builds the final upload: contestTag, race id, local time, both scores, msgSteps from
        // eventList and scoreSteps from the scoreList field. The reply goes to case 21. Failures
        // are dropped, and the panel stays in its current state.
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_NEW_END;
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("contestTag", contestTag);
        tempMap.put("raceId", mRaceid);
        tempMap.put("localTimestamp", System.currentTimeMillis());
        // Called with 2 from case 51 after code 6 or 7, and with 1 from finish_dialog. Only type 2
        // adds msgTypeNo, carrying the event code that ended the match.
        if (type == 2) {
            tempMap.put("msgTypeNo", msgType);
        }
        // scoreOne belongs to member a's team. It is the top score when MemberIsLeft(v_member_a)
        // holds and the bottom score otherwise. For example, a not on the left with top 15 and
        // bottom 21 sends scoreOne 21 and scoreTwo 15.
        if(MemberIsLeft(v_member_a)){
            tempMap.put("scoreOne", recordscore.getScore_top());
            tempMap.put("scoreTwo", recordscore.getScore_bottom());
        } else {
            tempMap.put("scoreOne", recordscore.getScore_bottom());
            tempMap.put("scoreTwo", recordscore.getScore_top());
        }
        // msgSteps copies msgId, msgType, msgTimestamp and playerId from each eventList entry, in
        // list order. An empty list sends no msgSteps key at all.
        if (eventList != null && eventList.size() > 0) {
            List<Object> stepList = new ArrayList<>();
            for (int i = 0; i < eventList.size(); i++) {
                Map<String, Object> msgMap = new HashMap<>();
                msgMap.put("msgId", eventList.get(i).get("msgId"));
                msgMap.put("msgType", eventList.get(i).get("msgType"));
                msgMap.put("msgTimestamp", eventList.get(i).get("msgTimestamp"));
                msgMap.put("playerId", eventList.get(i).get("playerId"));
                stepList.add(msgMap);
            }
            tempMap.put("msgSteps", stepList);
        }
        // Each scoreList step keeps its score fields. gameType 1, 2 or 3 adds a locationMap from
        // 2, 4 or 6 userIdN keys to their playerLocN values; any other gameType sends the step
        // without one. gameType must parse as an integer, or parseInt throws.
        if (scoreList != null && scoreList.size() > 0) {
            List<Object> scoreStepList = new ArrayList<>();
            for (int i = 0; i < scoreList.size(); i++) {
                Map<String, Object> scoreMap = new HashMap<>();
                scoreMap.put("msgTimestamp", scoreList.get(i).get("msgTimestamp"));
                scoreMap.put("scoreOne", scoreList.get(i).get("scoreOne"));
                scoreMap.put("scoreTwo", scoreList.get(i).get("scoreTwo"));
                scoreMap.put("shooterId", scoreList.get(i).get("shooterId"));
                scoreMap.put("goal", scoreList.get(i).get("goal"));
                scoreMap.put("catcherId", scoreList.get(i).get("catcherId"));
                if (Integer.parseInt(scoreList.get(i).get("gameType").toString()) == 1) {
                    Map<Object, Object> locationMap = new HashMap<>();
                    locationMap.put(scoreList.get(i).get("userId1"), scoreList.get(i).get("playerLoc1"));
                    locationMap.put(scoreList.get(i).get("userId2"), scoreList.get(i).get("playerLoc2"));
                    scoreMap.put("locationMap", locationMap);
                } else if (Integer.parseInt(scoreList.get(i).get("gameType").toString()) == 2) {
                    Map<Object, Object> locationMap = new HashMap<>();
                    locationMap.put(scoreList.get(i).get("userId1"), scoreList.get(i).get("playerLoc1"));
                    locationMap.put(scoreList.get(i).get("userId2"), scoreList.get(i).get("playerLoc2"));
                    locationMap.put(scoreList.get(i).get("userId3"), scoreList.get(i).get("playerLoc3"));
                    locationMap.put(scoreList.get(i).get("userId4"), scoreList.get(i).get("playerLoc4"));
                    scoreMap.put("locationMap", locationMap);
                } else if (Integer.parseInt(scoreList.get(i).get("gameType").toString()) == 3) {
                    Map<Object, Object> locationMap = new HashMap<>();
                    locationMap.put(scoreList.get(i).get("userId1"), scoreList.get(i).get("playerLoc1"));
                    locationMap.put(scoreList.get(i).get("userId2"), scoreList.get(i).get("playerLoc2"));
                    locationMap.put(scoreList.get(i).get("userId3"), scoreList.get(i).get("playerLoc3"));
                    locationMap.put(scoreList.get(i).get("userId4"), scoreList.get(i).get("playerLoc4"));
                    locationMap.put(scoreList.get(i).get("userId5"), scoreList.get(i).get("playerLoc5"));
                    locationMap.put(scoreList.get(i).get("userId6"), scoreList.get(i).get("playerLoc6"));
                    scoreMap.put("locationMap", locationMap);
                }
                scoreStepList.add(scoreMap);
            }
            tempMap.put("scoreSteps", scoreStepList);
        }
        OkHttpRequestManager.getInstance().call(url, tempMap, ScoreEndResponse.class, new IRequestTCallBack<ScoreEndResponse>() {

            @Override
            public void onSuccess(ScoreEndResponse endResponse) {
                Message message = handler.obtainMessage();
                message.obj = endResponse;
                message.what = 21;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }

        });
    }


    /**
     * 开始按钮弹框
     * */
    protected void start_dialog() {

        // 选手名单未提交或未拉取，不允许开始比赛。
        if (getIntent().getBooleanExtra("un_complete_player", false)) {
            ToastUtils.showToast(this, "未提交或未拉取选手名单");
            return;
         }

        // The confirmation cannot be cancelled by back or by outside taps, only by its two
        // buttons.
        new MaterialDialog.Builder(this).title("提示")
                .cancelable(false)
                .content("确认开始吗？")
                .positiveText("确认")
                .negativeText("取消")
                .negativeColor(Color.rgb(102, 102, 102))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // With intoTag set, the match starts locally and no contest tag is
                        // fetched, so contestTag is not set from a reply on this path. Here
                        // step_next runs before setJfstatus, the reverse of the order in case 103.
                        if (getIntent().getStringExtra("intoTag") != null) {
                            findViewById(R.id.start_button).setBackgroundResource(R.drawable.jf_stop_button);
                            if (recordscore.getGametype() == GameType.THREE) {
                                three_start_position();
                            }
                            recordscore.step_next();
                            recordscore.setJfstatus(JFStatus.START);
                            View view_lt = getPosView(PlacePos.LEFTTOP);
                            View view_rt = getPosView(PlacePos.RIGHTTOP);
                            View view_bt = getPosView(PlacePos.BACKTOP);
                            View view_lb = getPosView(PlacePos.LEFTBOTTOM);
                            View view_rb = getPosView(PlacePos.RIGHTBOTTOM);
                            View view_bb = getPosView(PlacePos.BACKBOTTOM);
                            List<View> viewList = new ArrayList<>();
                            viewList.add(view_lt);
                            viewList.add(view_rt);
                            viewList.add(view_bt);
                            viewList.add(view_lb);
                            viewList.add(view_rb);
                            viewList.add(view_bb);
                            for (View view : viewList) {
                                if (view != null) {
                                    CircularImageView iv_jf_usericon = view
                                            .findViewById(R.id.iv_jf_usericon);
                                    iv_jf_usericon.setBorderColor(Color
                                            .parseColor("#FFAAAAAA"));
                                }
                            }
                            LEDView ledView = findViewById(R.id.ledview);
                            ledView.setVisibility(View.VISIBLE);
                            ledView.start();
                        } else {
                            // Otherwise the contest is requested with the tag "MATCH_" followed by
                            // jfp_id, so jfp_id 12 gives "MATCH_12". Case 103 applies the start
                            // only if the server returns a tag. A failed call shows the
                            // network-error snackbar, and the panel stays in READY.
                            String url = GlobalSystemUtils.MATCH_URL + NetTask.JFP_CONTEST_INFO;
                            Map<String, Object> tempMap = new HashMap<>();
                            tempMap.put("raceId", getIntent()
                                    .getStringExtra("raceid"));
                            tempMap.put("contestTag", "MATCH_" + getIntent().getStringExtra("jfp_id"));
                            OkHttpRequestManager.getInstance().call(url, tempMap, RaceContestResp.class, new IRequestTCallBack<RaceContestResp>() {

                                @Override
                                public void onSuccess(RaceContestResp raceInfo) {
                                    Message message = handler.obtainMessage();
                                    message.obj = raceInfo;
                                    message.what = 103;
                                    message.sendToTarget();
                                }

                                @Override
                                public void onFailure(Throwable error) {
                                    Snackbar.make(findViewById(android.R.id.content),
                                            "网络错误，请重试", Snackbar.LENGTH_SHORT).show();
                                }

                            });

                        }
                    }
                }).show();
    }


    protected void close_dialog() {
        // Confirming deletes the locally kept record for this jfp_id through JFPManager and closes
        // the panel. Unlike the start and end confirmations, this dialog can be cancelled.
        new MaterialDialog.Builder(this).title("提示")
                .cancelable(true)
                .content("正在记分,确认关闭吗？")
                .positiveText("确认")
                .negativeText("取消")
                .negativeColor(Color.rgb(102, 102,102))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        JFPManager.getInstance().delete_recordlist(JFPPanelActivity.this, getIntent().getStringExtra("jfp_id"));
                        JFPPanelActivity.this.finish();
                    }
                }).show();
    }


    protected void finish_check() {
        // When interceptEndAction returns true, ending is refused: a toast shows the end hint
        // followed by the cannot-end text, and no dialog opens. Otherwise the normal confirmation
        // follows.
        if(recordscore.interceptEndAction()){
            ToastUtils.showToast(this, StringUtils.convertEmptyString(recordscore.getEndHint()+",不能结束比赛！"));
        }else{
            finish_dialog(false);
        }
    }


    protected void finish_dialog(boolean reset) {
        // With reset false, a newline and recordscore's end hint are appended and colored red from
        // the end of the first line. The prompt has 6 characters plus the newline, so the span
        // runs from index 7 to the end. With reset true, only the prompt is shown.
        SpannableStringBuilder dialogContent = new SpannableStringBuilder();
        String firstHint = ("确认结束吗？") + (reset ? "" : "\n");
        dialogContent.append(firstHint);
        if(recordscore != null && !reset){
            dialogContent.append(recordscore.getEndHint());
            dialogContent.setSpan(new ForegroundColorSpan(Color.RED), firstHint.length(), dialogContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A dialog that is already showing is left alone, so repeated taps on the stop button do
        // not stack confirmations. The content above is still built before this check.
        if (null != endMatchDialog && endMatchDialog.isShowing()) {
            return;
        } else {
            endMatchDialog = new MaterialDialog.Builder(this).title("提示")
                    .cancelable(false)
                    .content(dialogContent)
                    .positiveText("确认")
                    .negativeText("取消")
                    .negativeColor(Color.rgb(102, 102,102))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Confirming submits the match: through getClubScoreData, answered in
                            // case 31, when intoTag is set, and through endGameData(1), answered
                            // in case 21, otherwise.
                            if (getIntent().getStringExtra("intoTag") != null) {
                                getClubScoreData();
                            } else {
                                endGameData (1);
                            }
                        }
                    }).show();
        }
    }


    public void getClubScoreData() {
        // Club submission sends type "136", the race id as gameid, and each side's user ids. For
        // non-single games the ids are joined with a comma, so userid_left_one "7" and
        // userid_left_two "9" give "7,9".
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("type", "136");
        tempMap.put("gameid", getIntent().getStringExtra("raceid"));// 比赛的标识
        if (getIntent().getStringExtra("fighttype").equals("single")) {
            tempMap.put("userids", getIntent().getStringExtra("userid1"));// 左边的user
            tempMap.put("userids2", getIntent().getStringExtra("userid2"));// 右边的user
        } else {
            tempMap.put("userids",
                    getIntent().getStringExtra("userid_left_one") + ","
                            + getIntent().getStringExtra("userid_left_two"));// 左边的user
            tempMap.put("userids2",
                    getIntent().getStringExtra("userid_right_one") + ","
                            + getIntent().getStringExtra("userid_right_two"));// 右边的user
        }
        tempMap.put("is_finished", 1);// 分数是否是最终分数
        // This local scoreList is separate from the field that endGameData reads. It holds exactly
        // one entry, with the final score and round.
        List<Object> scoreList = new ArrayList<>();
        Map<String, Object> scoreMap = new HashMap<>();
        // The score is written with member a's side first, so a not on the left with top 10 and
        // bottom 21 gives "21:10".
        if(MemberIsLeft(v_member_a)){
            scoreMap.put("score", recordscore.getScore_top()+":"+recordscore.getScore_bottom());// 比分
        }else{
            scoreMap.put("score", recordscore.getScore_bottom()+":"+recordscore.getScore_top());// 比分
        }
        // roundid follows the same rule as gameNumber in case 31, but as an integer. It is 1 for
        // currentroundid "0" or "", and otherwise roundId, or currentroundid when roundId is
        // absent, parsed with parseInt.
        if (!getIntent().getStringExtra("currentroundid").equals("0")
                && !"".equals(getIntent().getStringExtra("currentroundid"))) {
            if (getIntent().getStringExtra("roundId") != null) {
                scoreMap.put("roundid",
                        Integer.parseInt(getIntent().getStringExtra("roundId")));// 当前轮次id
            } else {
                scoreMap.put(
                        "roundid",
                        Integer.parseInt(getIntent().getStringExtra(
                                "currentroundid")));// 当前轮次id
            }
        } else {
            scoreMap.put("roundid", 1);// 当前轮次id
        }
        scoreList.add(scoreMap);
        tempMap.put("score_list", scoreList);
        OkHttpRequestManager.getInstance().call(ConstantsUtils.url, tempMap, ClubSubmitScoreResponse.class, new IRequestTCallBack<ClubSubmitScoreResponse>() {

            @Override
            public void onSuccess(ClubSubmitScoreResponse response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }

        });
    }


    private void getQueryScoreData() {
        // Fetches the server's record for this match and race. Called from the sliding menu's
        // expand callback and answered in case 61; failures are dropped, and the menu keeps its
        // last contents.
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_QUERY_SCORE;
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("matchId", getIntent()
                .getStringExtra("jfp_id"));
        tempMap.put("raceId", getIntent().getStringExtra("raceid"));// 比赛的标识
        OkHttpRequestManager.getInstance().call(url, tempMap, GameQueryScoreResponse.class, new IRequestTCallBack<GameQueryScoreResponse>() {
            @Override
            public void onSuccess(GameQueryScoreResponse response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 61;
                message.sendToTarget();
            }

            @Override
            public void onFailure(final Throwable error) {

            }

        });
    }


    private void scoreBroadState() {
        // Used by the back arrow when intoTag is set. It sends type "1242" with the race id, and
        // case 55 closes the panel on code 1. A failed call is dropped and the panel stays open.
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("type", "1242");
        tempMap.put("gameid",
                getIntent().getStringExtra("raceid"));// 比赛的标识
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT, tempMap, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String raceInfo) {
                Message message = handler.obtainMessage();
                message.obj = raceInfo;
                message.what = 55;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }

        });
    }


    final void three_start_position()
    {
        // Prepares the three-player layout at the start. Both side columns drop their outer margin
        // and become jfp_place_margin plus 20 dp wide, and the outermost slots get weight 1.8. The
        // member letters are then re-pointed at the views standing at each place, and each view
        // animates onto its place a second later to follow the new geometry.
        LinearLayout container = (LinearLayout) findViewById(R.id.layout_main_left);
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        containerParams.leftMargin = 0;
        containerParams.width = (int) getResources().getDimension(R.dimen.jfp_place_margin) + (int)dp2px(20);
        container.setLayoutParams(containerParams);

        LinearLayout container_r = (LinearLayout) findViewById(R.id.layout_main_right);
        RelativeLayout.LayoutParams containerParams_r = (RelativeLayout.LayoutParams) container_r.getLayoutParams();
        containerParams_r.rightMargin = 0;
        containerParams_r.width = (int) getResources().getDimension(R.dimen.jfp_place_margin) + (int)dp2px(20);
        container_r.setLayoutParams(containerParams_r);


        LinearLayout place_l_l = (LinearLayout) findViewById(R.id.layout_main_left_left);
        LinearLayout.LayoutParams containerParams_ll = (LinearLayout.LayoutParams) place_l_l.getLayoutParams();
        containerParams_ll.weight = 1.8f;
        place_l_l.setLayoutParams(containerParams_ll);

        LinearLayout place_r_r = (LinearLayout) findViewById(R.id.layout_main_right_right);
        LinearLayout.LayoutParams containerParams_r_r = (LinearLayout.LayoutParams) place_r_r.getLayoutParams();
        containerParams_r_r.weight = 1.8f;
        place_r_r.setLayoutParams(containerParams_r_r);

        View pos_lt = getPosView(PlacePos.LEFTTOP);
        View pos_rt = getPosView(PlacePos.RIGHTTOP);
        View pos_bt = getPosView(PlacePos.BACKTOP);

        View pos_lb = getPosView(PlacePos.LEFTBOTTOM);
        View pos_rb = getPosView(PlacePos.RIGHTBOTTOM);
        View pos_bb = getPosView(PlacePos.BACKBOTTOM);

        // The letters are mirrored when member a is not on the left: then v_member_a becomes the
        // RIGHTBOTTOM occupant and v_member_d the LEFTTOP one. The runnables read the fields when
        // they run, which is after this reassignment.
        if(MemberIsLeft(v_member_a))
        {
            v_member_a = pos_lt;
            v_member_b = pos_rt;
            v_member_e = pos_bt;
            v_member_c = pos_lb;
            v_member_d = pos_rb;
            v_member_f = pos_bb;

            pos_lt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_a, PlacePos.LEFTTOP);
                }
            }, 1000);

            v_member_b.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_b, PlacePos.RIGHTTOP);
                }
            }, 1000);

            v_member_c.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_c, PlacePos.LEFTBOTTOM);
                }
            }, 1000);

            v_member_d.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_d, PlacePos.RIGHTBOTTOM);
                }
            }, 1000);

            v_member_e.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_e, PlacePos.BACKTOP);
                }
            }, 1000);

            v_member_f.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_f, PlacePos.BACKBOTTOM);
                }
            }, 1000);
        }
        else
        {
            v_member_a = pos_rb;
            v_member_b = pos_lb;
            v_member_e = pos_bb;
            v_member_c = pos_rt;
            v_member_d = pos_lt;
            v_member_f = pos_bt;

            pos_rb.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_a, PlacePos.RIGHTBOTTOM);
                }
            }, 1000);

            v_member_b.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_b, PlacePos.LEFTBOTTOM);
                }
            }, 1000);

            v_member_c.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_c, PlacePos.RIGHTTOP);
                }
            }, 1000);

            v_member_d.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_d, PlacePos.LEFTTOP);
                }
            }, 1000);

            v_member_e.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_e, PlacePos.BACKBOTTOM);
                }
            }, 1000);

            v_member_f.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_f, PlacePos.BACKTOP);
                }
            }, 1000);
        }
    }



    @Override
    public void onClick(View v){

        // Each case below is one toolbar view bound in initTitle. Any other id falls to the
        // default branch and does nothing.
        switch (v.getId()) {

            case R.id.iv_bar_clear:
                // Undoes the last scoring step through score_rollback, unless an animation is
                // running.
                if(ani_list.size() > 0)
                    return;
                recordscore.score_rollback();
                break;

            case R.id.iv_rotate_land:

                //动画进行中，不响应点击事件
                if(ani_list.size() > 0)
                    return;

                // A change of ends in READY just moves things: every player and the ball move
                // diagonally, the two scores swap, and the team labels follow member a. Nothing is
                // recorded in a step.
                if (recordscore.getJfstatus() == JFStatus.READY)
                {
                    // mexchange is toggled in both READY and START, so two changes of ends return
                    // it to its earlier value.
                    recordscore.mexchange = !recordscore.mexchange;

                    if(recordscore.getGametype() == GameType.SINGLE)
                    {
                        ExchangeMember(v_member_a);
                        ExchangeMember(v_member_b);
                    }
                    else if(recordscore.getGametype() == GameType.DOUBLE)
                    {
                        ExchangeMember(v_member_a);
                        ExchangeMember(v_member_b);
                        ExchangeMember(v_member_c);
                        ExchangeMember(v_member_d);
                    }
                    else if(recordscore.getGametype() == GameType.THREE)
                    {
                        ExchangeMember(v_member_a);
                        ExchangeMember(v_member_b);
                        ExchangeMember(v_member_c);
                        ExchangeMember(v_member_d);
                        ExchangeMember(v_member_e);
                        ExchangeMember(v_member_f);
                    }

                    // The ball follows the players to the opposite corner. In READY the returned
                    // place is not stored anywhere.
                    ExchangeBall(v_ball);

                    //交换分数比
                    int score_top = recordscore.getScore_top();
                    int score_bottom = recordscore.getScore_bottom();
                    recordscore.setScore_top(score_bottom);
                    recordscore.setScore_bottom(score_top);

                    //交换队名
                    TextView leftteam = (TextView) findViewById(R.id.tv_leftteam);
                    TextView rightteam = (TextView) findViewById(R.id.tv_rightteam);

                    // After the move, member a on a top place puts teamname2 on the left. For
                    // example, a moved from RIGHTBOTTOM to LEFTTOP gives teamname2 on the left and
                    // teamname1 on the right.
                    PlacePos ret = (PlacePos)v_member_a.getTag(R.id.tag_second);

                    if(ret == PlacePos.LEFTTOP || ret == PlacePos.RIGHTTOP || ret == PlacePos.BACKTOP)
                    {
                        leftteam.setText(getIntent().getStringExtra("teamname2"));
                        rightteam.setText(getIntent().getStringExtra("teamname1"));
                    }
                    else
                    {
                        leftteam.setText(getIntent().getStringExtra("teamname1"));
                        rightteam.setText(getIntent().getStringExtra("teamname2"));
                    }
                }
                else if (recordscore.getJfstatus() == JFStatus.START) {
                    // In START the change of ends is recorded. The new places returned by
                    // ExchangeMember and ExchangeBall are written into the last step. leftScore
                    // and rightScore are reassigned from the inning scores in the same way as the
                    // labels, and the three flags are set before step_next(stp) runs.
                    StepHolder stp = recordscore.get_last();
                    recordscore.mexchange = !recordscore.mexchange;

                    if(recordscore.getGametype() == GameType.SINGLE)
                    {
                        stp.a_pos = ExchangeMember(v_member_a);
                        stp.b_pos = ExchangeMember(v_member_b);
                    }
                    else if(recordscore.getGametype() == GameType.DOUBLE)
                    {
                        stp.a_pos = ExchangeMember(v_member_a);
                        stp.b_pos = ExchangeMember(v_member_b);
                        stp.c_pos = ExchangeMember(v_member_c);
                        stp.d_pos = ExchangeMember(v_member_d);
                    }
                    else if(recordscore.getGametype() == GameType.THREE)
                    {
                        stp.a_pos = ExchangeMember(v_member_a);
                        stp.b_pos = ExchangeMember(v_member_b);
                        stp.c_pos = ExchangeMember(v_member_c);
                        stp.d_pos = ExchangeMember(v_member_d);
                        stp.e_pos = ExchangeMember(v_member_e);
                        stp.f_pos = ExchangeMember(v_member_f);
                    }

                    stp.ball_pos = ExchangeBall(v_ball);

                    //交换分数比
                    int score_top = recordscore.getScore_top();
                    int score_bottom = recordscore.getScore_bottom();

                    //交换队名
                    TextView leftteam = (TextView) findViewById(R.id.tv_leftteam);
                    TextView rightteam = (TextView) findViewById(R.id.tv_rightteam);

                    PlacePos ret = (PlacePos)v_member_a.getTag(R.id.tag_second);

                    if(ret == PlacePos.LEFTTOP || ret == PlacePos.RIGHTTOP || ret == PlacePos.BACKTOP)
                    {
                        leftteam.setText(getIntent().getStringExtra("teamname2"));
                        rightteam.setText(getIntent().getStringExtra("teamname1"));
                        leftScore = rightInningScore;
                        rightScore = leftInningScore;
                    }
                    else
                    {
                        leftteam.setText(getIntent().getStringExtra("teamname1"));
                        rightteam.setText(getIntent().getStringExtra("teamname2"));
                        leftScore = leftInningScore;
                        rightScore = rightInningScore;
                    }

                    isChange = true;
                    isRecord = true;
                    isBoradChange = true;
                    recordscore.step_next(stp);
                    // The scores are swapped only after step_next, then written back into stp so
                    // the step holds the swapped values. For example, top 8 and bottom 11 become
                    // top 11 and bottom 8 in both recordscore and stp.
                    recordscore.setScore_top(score_bottom, false);
                    recordscore.setScore_bottom(score_top, true);
                    stp.top_score = recordscore.getScore_top();
                    stp.bottom_score = recordscore.getScore_bottom();
                }

                break;

            case R.id.btn_show_slidingmenu:

                // Expands the menu only when it exists and is collapsed. The expansion then
                // triggers getQueryScoreData.
                if (vSlidingMenu != null && !vSlidingMenu.isExpanded())
                    vSlidingMenu.expand();

                break;

            case R.id.msg_image:

                // Lists every event the server accepted with a non-zero code, as stored in
                // eventList by case 51. When there are none, the hint text is shown instead. The
                // button inside closes the dialog.
                View playerMsgListView = View.inflate(this, R.layout.dialog_player_msg_list, null);
                ListView listview = ((ListView) playerMsgListView.findViewById(R.id.listView));
                TextView  hintText = (TextView) playerMsgListView.findViewById(R.id.hint_text);
                TextView buttonNotice = (TextView) playerMsgListView.findViewById(R.id.ok_text);

                MaterialDialog dialog = new MaterialDialog.Builder(this).customView(playerMsgListView,false).show();


                if (eventList != null && eventList.size() > 0){
                    listview.setAdapter(new PlayerMsgAdapter(this,eventList, RaceStatus.GOING));
                }else {
                    hintText.setVisibility(View.VISIBLE);
                }

                buttonNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                break;

            default:
                break;
        }
    }


    private void three_orientation()
    {
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything here. The toolbar items come from initTitle,
        // which adds them to the toolbar's own menu.
        return true;
    }
}
