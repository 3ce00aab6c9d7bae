/*
 * Shows the screen after a game is created: it loads the event's details, then offers to start
 * adding participants or to share the event on WeChat. initview reads intent extras, shows a
 * progress dialog and requests the event with type "7005". The callback posts message 1 with the
 * result, or message 0 on failure, and mHandler stores the fields and dismisses the dialog in both
 * cases. The add-person button forwards those stored fields to AddPersonActivity, so they hold
 * real values only after message 1 with code 1 has been handled.
 */
package com.bradador.badminton.activity.BS;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradador.badminton.activity.JLB.ClubHomeActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RaceInfo;
import com.bradador.badminton.model.SignedMemebrResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToolbarUtils;
import com.bradador.badminton.utils.WeChatShareUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCreateSuccessActivity extends BaseActivity {

    /**
     * Runs on the thread that built the activity. Message 0 signals a network failure; message 1
     * carries the RaceInfo response.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    Toast.makeText(GameCreateSuccessActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    mProgressDialog.dismiss();
                    break;
                case 1:
                    RaceInfo raceEventsInfo = (RaceInfo)msg.obj;
                    if(raceEventsInfo.getCode()==1){
                        RaceInfo.DataBean data  = raceEventsInfo.getData();
                        eventType = data.getEvents_type();
                        mMatch_method = data.getMatch_method();
                        mMatch_project = data.getMatch_project();
                        mStartdate = data.getStartdate();
                        mEnddate = data.getEnddate();
                        mClubid = data.getClubid();
                        mAddress = data.getAddress();
                        // Team names are read only for match methods "3" and "4". For any other
                        // method, mTeam_name1 and mTeam_name2 stay null.
                        if("3".equals(data.getMatch_method())||"4".equals(data.getMatch_method())){
                            mTeam_name1 = data.getTeam_name1();
                            mTeam_name2 = data.getTeam_name2();
                        }
                        mRace_type = null;
                        // Example: events_type "1" with match_method "4" yields "活动类型：红蓝对抗". Any
                        // other events_type yields the fixed ordinary-activity label, whatever the
                        // match method.
                        if("1".equals(data.getEvents_type())){
                            mRace_type = "活动类型："+get_race_type(mMatch_method);
                        }else{
                            mRace_type = "活动类型："+"普通活动";
                        }

                    }
                    // The dialog is dismissed whether or not the code was 1. A failed lookup
                    // therefore still clears the dialog but leaves the fields null.
                    mProgressDialog.dismiss();
                    break;
            }
        }
    };
    private SweetAlertDialog mProgressDialog;
    private String mMatch_method;
    private String mMatch_project;
    private String mStartdate;
    private String mEnddate;
    private String mClubid;
    private String mAddress;
    private String eventType;
    private String mRace_type;
    private String mTeam_name1;
    private String mTeam_name2;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_create_success);
        initview();
    }

    private void initview() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String pic_url = intent.getStringExtra("pic_url");
        final String eventsid = intent.getStringExtra("eventsid");
         mUrl = intent.getStringExtra("url");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarUtils.centerToolbarTitle(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameCreateSuccessActivity.this, ClubHomeActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing ClubHomeActivity in the task and
                // removes the activities above it, including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        String url = GlobalSystemUtils.CLUB_EVENT+NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<String, Object>();
        // The dialog is shown before the call so it stays up until mHandler handles message 0 or
        // 1.
        mProgressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mProgressDialog.setTitleText("正在加载....");
        mProgressDialog.show();

        params.put("type", "7005");
        params.put("eventsid",eventsid);
        OkHttpRequestManager.getInstance().call(url,params, RaceInfo.class, new IRequestTCallBack<RaceInfo>() {
            @Override
            public void onSuccess(RaceInfo raceEventsInfo) {
                Message message = mHandler.obtainMessage(1, raceEventsInfo);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable ex) {
                mHandler.sendEmptyMessage(0);
            }
        });
        Button mBtnAddPerson = (Button) findViewById(R.id.btn_add_person);
        mBtnAddPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String concatenation turns a null name into "null". For match methods other than
                // "3" and "4", the stored value is therefore "null,null".
                String team_name = mTeam_name1+","+mTeam_name2;
                SharedPreUtils.getInstance().putTeamName(team_name);
                Intent intent = new Intent(GameCreateSuccessActivity.this, AddPersonActivity.class);
                List<SignedMemebrResp.DataBean.UserListBean> data = GlobalSystemUtils.getInstance().getData();
                List<List<SignedMemebrResp.DataBean.UserListBean>> mdata = GlobalSystemUtils.getInstance().getMdata();
                GlobalSystemUtils.getInstance().getMatchDataB();
                // The shared participant lists held by GlobalSystemUtils are emptied, so
                // AddPersonActivity starts without entries from a previous event.
                if (data!=null){
                    data.clear();
                }
                if(mdata!=null){
                    mdata.clear();
                }
                intent.putExtra("eventType",eventType);
                intent.putExtra("first",true);
                intent.putExtra("clubid",mClubid);
                intent.putExtra("eventsid", eventsid);
                intent.putExtra("match_method", mMatch_method);
                intent.putExtra("match_project", mMatch_project);
                intent.putExtra("startdate", mStartdate);
                intent.putExtra("enddate", mEnddate);
                intent.putExtra("address", mAddress);
                intent.putExtra("race_type",mRace_type);
                intent.putExtra("title","报名中");
                intent.putExtra("button_status", "1");
                // The team names and the INTO_TAG extra are added only for match methods "3" and
                // "4", matching the fields set in mHandler.
                if("3".equals(mMatch_method)||"4".equals(mMatch_method)){
                    intent.putExtra("teamname1",mTeam_name1);
                    intent.putExtra("teamname2",mTeam_name2);
                    intent.putExtra("INTO_TAG","RED");
                }
                startActivity(intent);
                // Finishing here means that going back from AddPersonActivity does not return to
                // this screen.
                finish();
            }
        });
        Button mBtnWechatShare = (Button) findViewById(R.id.btn_wechat_share);
        mBtnWechatShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // title, content and pic_url are captured from the intent when the screen is
                // built, while mUrl is read from the field at click time.
                WeChatShareUtils.wechatShare(GameCreateSuccessActivity.this, title, content, pic_url,mUrl);
            }
        });
    }

    /**
     * Maps a match method code to its label; for example, "2" gives "队内对抗" and "5" gives "自由式双打".
     * Any code outside "1" to "5" returns the empty string. A null argument throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public String get_race_type(String match_method){
        String s="";
        switch (match_method){
            case "1":
                s = "单循环";
                break;
            case "2":
                s = "队内对抗";
                break;
            case "3":
                s = "外循环";
                break;
            case "4":
                s = "红蓝对抗";
                break;
            case "5":
                s = "自由式双打";
                break;
        }
        return s;
    }
}
