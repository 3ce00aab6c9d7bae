package com.bradador.badminton.activity.JFP;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scoring panel whose Handler turns server responses into score, player and event updates, or
 * moves on to the result screen.
 */
public class JFPPanelActivity extends PanelBaseActivity implements View.OnClickListener {

    /**
     * 保存事件信息的链表
     */
    private List<Map<Object,Object>> eventList = new ArrayList<>();

    private TextView startGameCard;
    private TextView startGamePhone;



    /**
     * 详细信息界面
     */
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_id_card;


    /**
     * playerId, playerName and msgType are read in case 51 when the server acknowledges an event.
     * They must still hold the values of the event that was sent.
     */
    private int playerId;//选手ID
    private String playerName;//选手姓名
    private int msgType;//事件类型
    /**
     * Filled by case 101 from the user detail response.
     */
    private String inforName;
    private String inforIdCard;
    private String inforPhone;

    /**
     * userIdStr is forwarded to the result screen only when msgType is 7.
     */
    private String userIdStr;

    /**
     * 事件回调函数
     */
    Handler handler = new Handler() {
        // Each case casts msg.obj to the type its sender posts for that msg.what code, so a new
        // code and its object type must be kept in step. All of this runs on the thread that owns
        // this Handler.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // This response is a raw JSON string. Only code "1" closes the panel, and any
                // other code shows the server message. Malformed JSON or a missing "code" key is
                // only logged, and the panel stays open.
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
                    if (userInfoRsep.getStatus() == 0) {
                        inforName=userInfoRsep.getDetail().getName();
                        inforIdCard=userInfoRsep.getDetail().getIdcard();
                        inforPhone=userInfoRsep.getDetail().getPhone();
                        // An empty or null ID card or phone is shown as "无".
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
                        // The name is written once without a tag. The tag must be an Integer
                        // because of the cast below, and the value 1 appends the "(已检录)" suffix.
                        if (tv_name.getTag()!=null){
                            int type= (int) tv_name.getTag();
                            tv_name.setText("姓名：" + inforName+(type==1?"(已检录)":""));
                        }
                    }else {
                        Toast.makeText(JFPPanelActivity.this,
                                userInfoRsep.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 102:
                    UserInfoRsep userCheckInfoRsep = (UserInfoRsep) msg.obj;
                    if (userCheckInfoRsep.getStatus() == 0) {
                        String IdCard=userCheckInfoRsep.getDetail().getIdcard();
                        // This local inforPhone shadows the field, so case 102 never changes the
                        // phone stored by case 101.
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
                    RaceContestResp raceContestResp = (RaceContestResp) msg.obj;
                    // The start is accepted only with status 0 and a non-empty contest tag. The
                    // tag is kept for the end-of-game request in case 21.
                    if (raceContestResp.getStatus()==0&&raceContestResp.getDetail()!=null&&
                            raceContestResp.getDetail().getContestTag()!=null
                            && !raceContestResp.getDetail().getContestTag().isEmpty()){
                        contestTag=raceContestResp.getDetail().getContestTag();
                        View v_start = findViewById(R.id.start_button);
                        v_start.setBackgroundResource(R.drawable.jf_stop_button);
                        // The three-player start position is set before the status becomes START
                        // and step_next runs, so that first step starts from it.
                        if(recordscore.getGametype() ==  GameType.THREE) three_start_position();
                        recordscore.setJfstatus(JFStatus.START);
                        recordscore.step_next();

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
                        // Any position that yields no view is skipped. Every player shown gets the
                        // same grey border once the contest starts.
                        for (View v : array) {
                            if( v != null) {
                                CircularImageView circularImageView = v.findViewById(R.id.iv_jf_usericon);
                                circularImageView.setBorderColor(Color.parseColor("#FFAAAAAA"));
                            }
                        }

                        LEDView mLedView = findViewById(R.id.ledview);
                        mLedView.setVisibility(View.VISIBLE);
                        mLedView.start();
                    }else {
                        // An empty server message falls back to a generic network error text.
                        String errorInfo = raceContestResp.getMessage().isEmpty() ? "网络错误，请重试" : raceContestResp.getMessage();
                        Snackbar.make(findViewById(android.R.id.content), errorInfo, Snackbar.LENGTH_SHORT).show();
                    }
                    break;
                case 71:
                    String signinRsp = (String) msg.obj;
                    try {
                        JSONObject job = new JSONObject(signinRsp);
                        // Here success is status "0", not code "1" as in case 55. Malformed JSON
                        // is only logged.
                        if (job.get("status").toString().equals("0")) {
                            finish();

                        } else {

                            Toast.makeText(JFPPanelActivity.this,job.getString("message"),Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 61:
                    GameQueryScoreResponse queryResponse = (GameQueryScoreResponse) msg.obj;
                    // On success the sliding menu is rebuilt from the response, the local score
                    // and the launching intent. On failure only the server message is shown.
                    if (queryResponse.getStatus()==0){
                        View menuView = vSlidingMenu.getSlidingView();
                        TextView tv1 = (TextView) menuView.findViewById(R.id.place1_text);
                        TextView tv2 = (TextView) menuView.findViewById(R.id.place2_text);
                        // The court names come from the launching intent, not from the response.
                        tv1.setText(getIntent().getStringExtra("placeOne"));
                        tv2.setText(getIntent().getStringExtra("placeTwo"));
                        // 移除队伍分组
                        ((TextView) menuView.findViewById(R.id.top_teambf)).setVisibility(View.GONE);
                        ((TextView) menuView.findViewById(R.id.bottom_teambf)).setVisibility(View.GONE);

                        // 显示队伍名
                        TextView top_team_name= (TextView) menuView.findViewById(R.id.top_teamname);
                        // Team names are hidden when empty, so the name rows collapse for games
                        // without teams.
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
                        // The last entry of gameScores is the game in progress, and the earlier
                        // entries are finished games. For example, with [21-15, 18-21, 5-3],
                        // top_bf and bottom_bf show 5 and 3.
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
                        layout_bf_bottom.removeAllViews();
                        if (queryResponse.getDetail().getGameScores() != null && queryResponse.getDetail().getGameScores().size() > 1) {
                            // This loop covers every entry except the last. For the example above
                            // it adds 21 and 18 to the top row and 15 and 21 to the bottom row. A
                            // single entry adds no history.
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
                        line1.setId(R.id.tag_first);
                        line1.setTextColor(Color.WHITE);
                        line1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        TextView line2 = new TextView(JFPPanelActivity.this);
                        line2.setId(R.id.tag_second);
                        line2.setTextColor(Color.WHITE);
                        line2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                        // Both current score views share one LayoutParams, so any change to it
                        // affects both.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(4, 0, 4, 0);
                        line1.setLayoutParams(layoutParams);
                        line1.setText(strfull(String.valueOf(recordscore.getScore_top())));
                        line2.setLayoutParams(layoutParams);
                        line2.setText(strfull(String.valueOf(recordscore.getScore_bottom())));

                        // The current score comes from local recordscore, not from the server
                        // response. line1 carries the top score and line2 the bottom score. When
                        // member A is on the left, line1 goes in the top row; otherwise the two
                        // swap, so each row follows A's side rather than the court position.
                        if ( MemberIsLeft(v_member_a) ) {
                            layout_bf_top.addView(line1);
                            layout_bf_bottom.addView(line2);
                        } else {
                            layout_bf_top.addView(line2);
                            layout_bf_bottom.addView(line1);
                        }

                        // The serve marker uses the PlacePos stored as v_ball's tag. A top
                        // position marks A's row when A is on the left and the other row
                        // otherwise, and bottom positions do the reverse. For example, a ball at
                        // RIGHTBOTTOM with A on the left marks the bottom row. BACKTOP, BACKBOTTOM
                        // or any other tag adds no marker.
                        PlacePos ballPlacePos = (PlacePos)v_ball.getTag();
                        ImageView imageView = new ImageView(JFPPanelActivity.this);
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ico_select));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(30, 30);
                        lp.setMargins(6, 0, 6, 0);
                        imageView.setLayoutParams(lp);
                        // The marker is 30×30 px with 6 px side margins, placed after the current
                        // score in its row.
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
                        // fighttype is only read when type is "yj". For any other type, fightType
                        // stays "", so only game_type decides which bundle keys are read.
                        String game_type = getIntent().getStringExtra("type");
                        String fightType = "";
                        if (game_type.equals("yj")) {
                            fightType =  getIntent().getStringExtra("fighttype");
                        }
                        // Singles reads the keys userobject1 and userobject2. Doubles and
                        // three-player games read the left and right keys and join the names with
                        // "/".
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
                case 31:

                    ClubSubmitScoreResponse clubSubmitScoreResponse =
                            (ClubSubmitScoreResponse) msg.obj;
                    // Club submissions count as successful on code 1, not on status 0 like the
                    // other responses. The local record for jfp_id is deleted before the result
                    // screen opens and this panel finishes.
                    if (clubSubmitScoreResponse.getCode() == 1) {
                        JFPManager.getInstance().
                                delete_recordlist(
                                        JFPPanelActivity.this,
                                        getIntent().getStringExtra("jfp_id"));

                        Intent intent = new Intent(JFPPanelActivity.this, JFPResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("club_data",
                                (Serializable) clubSubmitScoreResponse.getData());
                        // All incoming extras are copied first. club_data and the putExtra calls
                        // below are added afterwards, so they replace any incoming key with the
                        // same name.
                        intent.putExtras(getIntent().getExtras());
                        intent.putExtras(bundle);
                        intent.putExtra("INTO_TAG", "CLUB_TAG");
                        intent.putExtra("match_num", getIntent().getStringExtra("matchNum"));
                        intent.putExtra("fightType", getIntent().getStringExtra("fighttype"));

                        // Singles passes two name and picture pairs. Every other fighttype passes
                        // four.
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
                        // gameNumber is "1" when currentroundid is "0" or empty. Otherwise roundId
                        // is used when present, with currentroundid as the fallback.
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
                    if (endResponse.getStatus() == 0) {
                        // With status 0 and a null detail, this case does nothing: there is no
                        // message and the panel stays open.
                        if (endResponse.getDetail() != null) {
                            JFPManager.getInstance().
                                    delete_recordlist(JFPPanelActivity.this,getIntent().getStringExtra("jfp_id"));
                            Intent intent = new Intent(JFPPanelActivity.this, JFPResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", endResponse.getDetail());
                            intent.putExtras(getIntent().getExtras());
                            intent.putExtras(bundle);
                            if (msgType==7){
                                intent.putExtra("userIdStr", userIdStr);
                            }
                            // contestTag is the value stored by case 103 when the contest started.
                            intent.putExtra("contestTag", contestTag);
                            startActivity(intent);
                            finish();
                        }
                    }else {
                        Toast.makeText(JFPPanelActivity.this, endResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 41:
                    ScoreEndResponse scoreEndResponse = (ScoreEndResponse) msg.obj;
                    if (scoreEndResponse.getStatus() == 0) {
                        // Unlike case 21, a null detail here shows the server message.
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
                    if (gameAllEventResponse.getStatus()==0&&gameAllEventResponse.getDetail()!=null){
                        // An event is recorded only when msgType is not 0. msgId comes from the
                        // server and msgTimestamp is the local time when the acknowledgement
                        // arrives.
                        if (msgType!=0){
                            Map<Object,Object> map = new HashMap<>();
                            map.put("msgId",gameAllEventResponse.getDetail().getMsgId());
                            map.put("msgType",msgType);
                            map.put("msgTimestamp",System.currentTimeMillis());
                            map.put("msgName",playerName);
                            map.put("playerId",playerId);
                            eventList.add(map);
                        }
                        // Event types 6 and 7 end the game through endGameData(2) instead of
                        // showing the server text.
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
}
