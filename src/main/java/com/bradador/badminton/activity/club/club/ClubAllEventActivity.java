/*
 * Shows all events of one club in a list and opens a sign-up, match or score screen for a tapped
 * event, chosen by its type and status. getEventListData posts request type 8021 for the club id
 * in the launching intent's "clubId" extra. Its success callback passes the reply to the handler
 * as message 11, which refills eventList, the same list the adapter shows. A long press asks for
 * confirmation and then calls deleteClubEventData, whose reply comes back as message 14 and
 * reloads the list when the code is "1". Tap handling also writes the event id, club id and team
 * names to SharedPreUtils for the screens it opens.
 */
package com.bradador.badminton.activity.club.club;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.activity.JLB.MatchActivity;
import com.bradador.badminton.activity.JLB.ScoreActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.EventListAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AllClubRaceResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubAllEventActivity extends BaseActivity{
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.event_list_view)
    ListView eventListView;
    private EventListAdapter eventListAdapter;
    /**
     * The same list instance is handed to eventListAdapter, so it is changed in place with clear
     * and addAll, never replaced, and the adapter keeps showing it.
     */
    private List<AllClubRaceResp.DataBean> eventList = new ArrayList<>();
    private Context context;
    /**
     * Built on the main thread; the network callbacks post here so list and toast updates run on
     * the UI thread. what 11 carries an AllClubRaceResp and what 14 the raw delete reply string.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    AllClubRaceResp allClubRaceResp = (AllClubRaceResp) msg.obj;
                    // Only code 1 with non-null data replaces the rows, and an empty data list
                    // still clears them. Any other code keeps the old rows and shows the server
                    // message.
                    if (allClubRaceResp.getCode() == 1 && allClubRaceResp.getData() != null) {
                        eventList.clear();
                        if (allClubRaceResp.getData().size() > 0){
                            eventList.addAll(allClubRaceResp.getData());
                        }
                        eventListAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToastMsg(context,allClubRaceResp.getMessage());
                    }
                    break;
                case 14:
                    String jsonDel = (String) msg.obj;
                    try {
                        JSONObject jsonObjectDel = new JSONObject(jsonDel);
                        // code is compared through toString, so both a numeric 1 and the string
                        // "1" count as success. A missing code or message key throws
                        // JSONException, which is only logged.
                        if (jsonObjectDel.get("code").toString().equals("1")) {
                            //刷新赛事活动
                            getEventListData();
                        } else {
                            Toast.makeText(context, jsonObjectDel.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_all_event);
        ButterKnife.bind(this);
        // Must be set before initView, because the adapter, dialogs and intents built there use
        // context.
        context = this;
        initView();
        // First load; after this the list is reloaded only when a delete succeeds.
        getEventListData();
    }

    private void initView() {
       leftText.setVisibility(View.VISIBLE);
       leftText.setText("返回");
       titleText.setText("全部活动");
       eventListAdapter = new EventListAdapter(context,eventList);
       eventListView.setAdapter(eventListAdapter);

       eventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // position indexes eventList directly, which matches the rows because the adapter
               // was built on this same list.
               AllClubRaceResp.DataBean dataBean = eventList.get(position);
               // Written before any branch so every screen opened from here can read the current
               // event id from shared preferences.
               SharedPreUtils.getInstance().putEventsId(dataBean.getEventsid());

               String events_type = dataBean.getEvents_type();
               Intent intent = new Intent(context,SignUpActivity.class);

               // 普通活动
               if ("0".equals(events_type)) {
                   // Status 4 opens as pending or running depending on the start date, status 10
                   // as ended, and any other status as open for sign-up. button_status 2, 5, 4 or
                   // 1 tells SignUpActivity which state to show.
                   if ("4".equals(dataBean.getStatus())) {
                       //进行中
                       String currentDate = DateUtil.getFallCurrentDate();
                       // The start date is compared with the current date; a result of 1 is
                       // handled as not yet started, and any other result as running.
                       int compare = DateUtil.compare_date(dataBean.getStartdate(),currentDate);
                       if (compare == 1) {//待开始
                           intent.putExtra("title","待开始");
                           intent.putExtra("button_status","2");
                           SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                       } else {//正在进行
                           intent.putExtra("title","正在进行");
                           intent.putExtra("button_status","5");
                       }
                       intent.putExtra("clubid",dataBean.getClubid());
                   } else if ("10".equals(dataBean.getStatus())) {
                       intent.putExtra("title","活动结束");
                       intent.putExtra("button_status","4");
                   } else {//将报名中当做默认
                       intent.putExtra("title","报名中");
                       intent.putExtra("button_status","1");
                   }
                   intent.putExtra("race_type","活动类型：普通活动");
                   // Sent as an int 0 here (and 1 in the match branches), although the bean holds
                   // events_type as a string.
                   intent.putExtra("events_type",0);
                   intent.putExtra("startdate",dataBean.getStartdate());
                   intent.putExtra("enddate",dataBean.getEnddate());
                   intent.putExtra("address",dataBean.getAddress());
                   intent.putExtra("eventsid",dataBean.getEventsid());
                   SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                   intent.putExtra("clubid",dataBean.getClubid());
                   intent.putExtra("match_method",dataBean.getMatch_method());
                   intent.putExtra("match_project",dataBean.getMatch_project());
                   startActivity(intent);
               } else {//比赛
                   String team_name1 = dataBean.getTeam_name1();
                   String team_name2 = dataBean.getTeam_name2();
                   // Empty names fall back to 红队 and 蓝队; a null name is kept as null and then
                   // skips the team-name save below.
                   if ("".equals(team_name1))team_name1="红队";
                   if ("".equals(team_name2))team_name2="蓝队";
                   // Statuses 2 and 3 both open sign-up with button_status 1. Statuses 4, 9, 5 and
                   // 10 go elsewhere, and any other status opens nothing.
                   if ("2".equals(dataBean.getStatus()) || "3".equals(dataBean.getStatus())) {
                       String match_method = dataBean.getMatch_method();
                       intent.putExtra("race_type","活动类型：" + StringUtils.get_race_type(dataBean.getMatch_method()));
                       intent.putExtra("events_type",1);
                       intent.putExtra("match_method",match_method);
                       intent.putExtra("match_project",dataBean.getMatch_project());
                       intent.putExtra("clubid",dataBean.getClubid());
                       // The team names are put in the intent only for match methods 3 and 4.
                       if ("3".equals(match_method) || "4".equals(match_method)) {
                           intent.putExtra("teamname1",team_name1);
                           intent.putExtra("teamname2",team_name2);
                       }
                       // Both names are saved as one comma-joined string; when both were empty
                       // this becomes 红队,蓝队.
                       if (!TextUtils.isEmpty(team_name1) && !TextUtils.isEmpty(team_name2)) {
                           String names = team_name1 + "," + team_name2;
                           SharedPreUtils.getInstance().putTeamName(names);
                       }
                       intent.putExtra("startdate",dataBean.getStartdate());
                       intent.putExtra("enddate",dataBean.getEnddate());
                       intent.putExtra("address",dataBean.getAddress());
                       intent.putExtra("eventsid",dataBean.getEventsid());
                       intent.putExtra("clubid",dataBean.getClubid());
                       SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                       intent.putExtra("title","报名中");
                       intent.putExtra("button_status","1");
                       startActivity(intent);
                   } else if ("4".equals(dataBean.getStatus())) {//进行中
                       // While in progress, match method 1 or 3 with match project 2 opens
                       // MatchActivity. For example, method 3 with project 2 goes there, while
                       // method 2 with project 2 goes to ScoreActivity, which also gets both team
                       // ids.
                       if (("1".equals(dataBean.getMatch_method())&&"2".equals(dataBean.getMatch_project())) || ("3".equals(dataBean.getMatch_method())&&"2".equals(dataBean.getMatch_project())))  {
                           Intent mIntent = new Intent(context,MatchActivity.class);
                           mIntent.putExtra("match_method",dataBean.getMatch_method());
                           mIntent.putExtra("match_project",dataBean.getMatch_project());
                           mIntent.putExtra("eventsid",dataBean.getEventsid());
                           mIntent.putExtra("clubid",dataBean.getClubid());
                           mIntent.putExtra("teamname1",team_name1);
                           mIntent.putExtra("teamname2",team_name2);
                           mIntent.putExtra("race_type","活动类型：" + StringUtils.get_race_type(dataBean.getMatch_method()));
                           mIntent.putExtra("startdate",dataBean.getStartdate());
                           mIntent.putExtra("enddate",dataBean.getEnddate());
                           mIntent.putExtra("address",dataBean.getAddress());
                           startActivity(mIntent);
                       } else {
                           Intent mIntent = new Intent(context,ScoreActivity.class);
                           mIntent.putExtra("match_method",dataBean.getMatch_method());
                           mIntent.putExtra("match_project",dataBean.getMatch_project());
                           mIntent.putExtra("eventsid",dataBean.getEventsid());
                           intent.putExtra("clubid",dataBean.getClubid());
                           mIntent.putExtra("teamname1",team_name1);
                           mIntent.putExtra("teamname2",team_name2);
                           mIntent.putExtra("teamid1",dataBean.getTeam_id1());
                           mIntent.putExtra("teamid2",dataBean.getTeam_id2());
                           mIntent.putExtra("race_type","活动类型：" + StringUtils.get_race_type(dataBean.getMatch_method()));
                           mIntent.putExtra("startdate",dataBean.getStartdate());
                           mIntent.putExtra("enddate",dataBean.getEnddate());
                           mIntent.putExtra("address",dataBean.getAddress());
                           mIntent.putExtra("clubid",dataBean.getClubid());
                           startActivity(mIntent);
                       }
                   } else if ("9".equals(dataBean.getStatus())) {
                       Intent mIntent = new Intent(context,ScoreActivity.class);
                       mIntent.putExtra("match_method",dataBean.getMatch_method());
                       mIntent.putExtra("match_project",dataBean.getMatch_project());
                       intent.putExtra("clubid",dataBean.getClubid());
                       mIntent.putExtra("teamname1",team_name1);
                       mIntent.putExtra("teamname2",team_name2);
                       mIntent.putExtra("teamid1",dataBean.getTeam_id1());
                       mIntent.putExtra("teamid2",dataBean.getTeam_id2());
                       mIntent.putExtra("eventsid",dataBean.getEventsid());
                       mIntent.putExtra("race_type","活动类型：" + StringUtils.get_race_type(dataBean.getMatch_method()));
                       mIntent.putExtra("startdate",dataBean.getStartdate());
                       mIntent.putExtra("enddate",dataBean.getEnddate());
                       mIntent.putExtra("address",dataBean.getAddress());
                       mIntent.putExtra("clubid",dataBean.getClubid());
                       startActivity(mIntent);
                   } else if ("5".equals(dataBean.getStatus())) {
                       Intent mIntent = new Intent(context,MatchActivity.class);
                       mIntent.putExtra("eventsid",dataBean.getEventsid());
                       mIntent.putExtra("teamname1",team_name1);
                       mIntent.putExtra("teamname2",team_name2);
                       mIntent.putExtra("match_method",dataBean.getMatch_method());
                       mIntent.putExtra("match_project",dataBean.getMatch_project());
                       // In this branch race_type is the plain get_race_type result, without the
                       // 活动类型： prefix the other branches add.
                       mIntent.putExtra("race_type", StringUtils.get_race_type(dataBean.getMatch_method()));
                       mIntent.putExtra("startdate",dataBean.getStartdate());
                       mIntent.putExtra("enddate",dataBean.getEnddate());
                       mIntent.putExtra("address",dataBean.getAddress());
                       mIntent.putExtra("clubid",dataBean.getClubid());
                       startActivity(mIntent);
                   } else if ("10".equals(dataBean.getStatus())) {//查看赛况
                       intent.putExtra("race_type","活动类型：" + StringUtils.get_race_type(dataBean.getMatch_method()));
                       intent.putExtra("events_type",1);
                       intent.putExtra("match_method",dataBean.getMatch_method());
                       intent.putExtra("match_project",dataBean.getMatch_project());
                       if (!TextUtils.isEmpty(team_name1) && !TextUtils.isEmpty(team_name2)) {
                           String team_names = team_name1 + "," + team_name2;
                           SharedPreUtils.getInstance().putTeamName(team_names);
                       }
                       intent.putExtra("startdate",dataBean.getStartdate());
                       intent.putExtra("enddate",dataBean.getEnddate());
                       intent.putExtra("address",dataBean.getAddress());
                       intent.putExtra("eventsid",dataBean.getEventsid());
                       SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                       intent.putExtra("title","查看赛况");
                       intent.putExtra("button_status","3");
                       intent.putExtra("clubid",dataBean.getClubid());
                       startActivity(intent);
                   }
               }
           }
       });

       //长按赛事活动列表
       eventListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
           @Override
           public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
               AlertDialog.Builder builder = new AlertDialog.Builder(context);
               builder.setMessage("确定删除吗？");
               builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       AllClubRaceResp.DataBean dataBean = eventList.get(position);
                       deleteClubEventData(dataBean.getEventsid());
                   }
               });
               builder.setNegativeButton("取消", null);
               builder.show();
               // Returning true consumes the long press, so the normal item click does not also
               // fire.
               return true;
           }
       });
    }


    @Override
    @OnClick({R.id.title_left_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
        }
    }

    /**
     * 获取该俱乐部下所有赛事活动列表
     */
    private void getEventListData() {
        Map<Object,Object> map = new HashMap<>();
        map.put("type", "8021");
        // The extra key is "clubId", while the request field is "clubid".
        map.put("clubid", getIntent().getStringExtra("clubId"));
        // Page 1 with a page size of 999 fetches the list in a single call; no further pages are
        // requested.
        map.put("pagesize",999);
        map.put("page",1);
        map.put("orderby",2);
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL,
                map, AllClubRaceResp.class, new IRequestTCallBack<AllClubRaceResp>() {
                    @Override
                    public void onSuccess(AllClubRaceResp allClubRaceResp) {
                        // obtainMessage binds the message to handler, so sendToTarget delivers it
                        // on the main thread whatever thread runs this callback.
                        Message msg = handler.obtainMessage();
                        msg.obj = allClubRaceResp;
                        msg.what = 11;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * 删除俱乐部赛事活动
     */
    private void deleteClubEventData(String eventsid) {
        Map<Object,Object> map = new HashMap<>();
        // Request type 7004 carries only the event id.
        map.put("type","7004");
        map.put("eventsid", eventsid);

        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL,
                map, String.class, new IRequestTCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Message msg = handler.obtainMessage();
                        msg.obj = response;
                        msg.what = 14;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }




}
