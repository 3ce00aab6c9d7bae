/*
 * Shows a paged list of club events and matches from the server, and sends a tapped row to a
 * sign-up, pairing or scoring screen based on its type and status. Loading starts when the
 * fragment becomes visible and again on each load-more gesture. Both paths go through
 * request_race, whose network callbacks post messages to mHandler. The handler appends rows to the
 * shared list, advances pageNum and ends the loading state. initview must run (through
 * onCreateView) before any response arrives, because the handler touches the views it assigns.
 * ClubRaceAdapter and RaceViewHolder form a view-holder adapter over the same row beans.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.activity.Orgnization.MyBGAAdapter;
import com.bradador.badminton.adapter.EventListAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AllClubRaceResp;
import com.bradador.badminton.model.AllClubRaceResp.DataBean;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the refresh layout's delegate, so the layout's load-more gesture calls back
 * into this fragment.
 */
public class IJoinedFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate{


    private BGARefreshLayout mRefreshLayout;
    /**
     * One list shared by EventListAdapter and the item click listener. Rows are only ever appended
     * with addAll, so a clicked position always indexes the same bean the adapter drew.
     */
    private List<AllClubRaceResp.DataBean> mData;
    private EventListAdapter mAdapter;
    private ListView mListview_all_race;
    private LinearLayout mLl_progressbar;
    /**
     * Page number sent with the next request, starting at 1. It advances only when a successful
     * response carries at least one row.
     */
    private int pageNum=1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching (false), because the fragment manager adds the returned view
        // to the container itself.
        View view=inflater.inflate(R.layout.fragment_ijoined,container,false);
        initview(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches every time the page becomes visible, not only the first time, and each result is
        // appended to mData.
        if (isVisibleToUser) {
            request_race("7003",null);
        }
    }


    private void initview(View view){
        mLl_progressbar=view.findViewById(R.id.ll_progressbar);
        mRefreshLayout=view.findViewById(R.id.refreshlayout);
        // The delegate must be set before the layout can report load-more gestures to
        // onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setDelegate(this);
        MyBGAAdapter adapter=new MyBGAAdapter(getActivity(),true);
        mRefreshLayout.setRefreshViewHolder(adapter);
        mData=new ArrayList<>();
        mListview_all_race =  (ListView) view.findViewById(R.id.listview_all_race);
        mAdapter=new EventListAdapter(getActivity(),mData);
        mListview_all_race.setAdapter(mAdapter);
        TextView tv=new TextView(getActivity());
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(params);
        tv.setText("还没有俱乐部活动哦！");
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(View.GONE);
        ((ViewGroup)mListview_all_race.getParent()).addView(tv);
        mListview_all_race.setEmptyView(tv);

        mListview_all_race.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                DataBean bean=mData.get(position);
                // Stores the event id in shared preferences before any branch runs, so every
                // screen opened below can read it even where no eventsid extra is passed.
                SharedPreUtils.getInstance().putEventsId(bean.getEventsid());
                String events_type=bean.getEvents_type();

                Intent intent;
                intent = new Intent(getActivity(), SignUpActivity.class);
                // events_type "0" always opens SignUpActivity. Every other type is a match, routed
                // by its status string below.
                if("0".equals(events_type)){
                    //events_type==0是俱乐部普通活动
                    if("4".equals(bean.getStatus())){
                        // For status "4", the start date is compared with the current date. A
                        // result of 1 gives the "待开始" title with button_status "2"; any other
                        // result gives "正在进行" with button_status "5".
                        String s_cureent=DateUtil.getFallCurrentDate();
                        int flag=DateUtil.compare_date(bean.getStartdate(),s_cureent);
                        if(flag==1){
                            intent.putExtra("title","待开始");
                            intent.putExtra("button_status","2");
                            SharedPreUtils.getInstance().putClubId(bean.getClubid());
                        }else{
                            intent.putExtra("title","正在进行");
                            intent.putExtra("button_status","5");
                            intent.putExtra("clubid",bean.getClubid());
                        }
                    }else if("10".equals(bean.getStatus())){
                        intent.putExtra("title","活动结束");
                        intent.putExtra("button_status","4");
                    }else{
                        intent.putExtra("title","报名中");
                        intent.putExtra("button_status","1");
                    }
                    intent.putExtra("race_type","活动类型：普通活动");
                    intent.putExtra("events_type",0);
                    intent.putExtra("startdate",bean.getStartdate());
                    intent.putExtra("enddate",bean.getEnddate());
                    intent.putExtra("address",bean.getAddress());
                    intent.putExtra("eventsid",bean.getEventsid());
                    SharedPreUtils.getInstance().putClubId(bean.getClubid());
                    intent.putExtra("clubid",bean.getClubid());
                    startActivity(intent);
                }else{
                    //其余为俱乐部赛事，按status分支跳转
                    String teamname1=bean.getTeam_name1();
                    String teamname2=bean.getTeam_name2();
                    // Only an exact empty string gets the default "红队"/"蓝队" names; a null team
                    // name fails equals and stays null.
                    if("".equals(teamname1)){
                        teamname1="红队";
                    }
                    if("".equals(teamname2)){
                        teamname2="蓝队";
                    }
                    // Statuses "2" and "3" reuse the sign-up screen with button_status "1". Team
                    // names go into the intent only for match_method "3" or "4".
                    if("2".equals(bean.getStatus())||"3".equals(bean.getStatus())){
                        String match_method = bean.getMatch_method();
                        intent.putExtra("race_type","活动类型："+StringUtils.get_race_type(bean.getMatch_method()));
                        intent.putExtra("events_type",1);
                        intent.putExtra("match_method",match_method);
                        intent.putExtra("match_project",bean.getMatch_project());
                        if("3".equals(match_method)||"4".equals(match_method)){
                            intent.putExtra("teamname1",teamname1);
                            intent.putExtra("teamname2",teamname2);
                        }
                        // Saves both names joined by a comma, so teams "A" and "B" are stored as
                        // "A,B". It is skipped if either name is null or empty.
                        if(!TextUtils.isEmpty(teamname1)&&!TextUtils.isEmpty(teamname2)){
                            String teamname=teamname1+","+teamname2;
                            SharedPreUtils.getInstance().putTeamName(teamname);
                        }
                        intent.putExtra("startdate",bean.getStartdate());
                        intent.putExtra("enddate",bean.getEnddate());
                        intent.putExtra("address",bean.getAddress());
                        intent.putExtra("eventsid",bean.getEventsid());
                        SharedPreUtils.getInstance().putClubId(bean.getClubid());
                        intent.putExtra("clubid",bean.getClubid());
                        intent.putExtra("title","报名中");
                        intent.putExtra("button_status","1");
                        startActivity(intent);
                    }else if("4".equals(bean.getStatus())){
                        // Under status "4", match_method "1" or "3" with match_project "2" goes to
                        // the pairing screen. Every other method and project combination goes to
                        // scoring.
                        if(("1".equals(bean.getMatch_method())&&"2".equals(bean.getMatch_project()))
                                ||("3".equals(bean.getMatch_method())&&"2".equals(bean.getMatch_project()))
                        ){
                            //配对中，跳转到对阵界面
                            intent = new Intent(getActivity(), MatchActivity.class);
                            intent.putExtra("match_method",bean.getMatch_method());
                            intent.putExtra("match_project",bean.getMatch_project());
                            intent.putExtra("eventsid",bean.getEventsid());
                            intent.putExtra("teamname1",teamname1);
                            intent.putExtra("teamname2",teamname2);
                            intent.putExtra("race_type","活动类型："+StringUtils.get_race_type(bean.getMatch_method()));
                            intent.putExtra("startdate",bean.getStartdate());
                            intent.putExtra("enddate",bean.getEnddate());
                            intent.putExtra("address",bean.getAddress());
                            intent.putExtra("clubid",bean.getClubid());
                            startActivity(intent);
                        }else{
                            //记分中，跳转到记分界面
                            intent = new Intent(getActivity(), ScoreActivity.class);
                            // The ijoin flag, together with the two team ids, is passed only on
                            // the paths that open ScoreActivity.
                            intent.putExtra("ijoin",true);
                            intent.putExtra("match_method",bean.getMatch_method());
                            intent.putExtra("match_project",bean.getMatch_project());
                            intent.putExtra("eventsid",bean.getEventsid());
                            intent.putExtra("teamname1",teamname1);
                            intent.putExtra("teamname2",teamname2);
                            intent.putExtra("teamid1",bean.getTeam_id1());
                            intent.putExtra("teamid2",bean.getTeam_id2());
                            intent.putExtra("race_type","活动类型："+StringUtils.get_race_type(bean.getMatch_method()));
                            intent.putExtra("startdate",bean.getStartdate());
                            intent.putExtra("enddate",bean.getEnddate());
                            intent.putExtra("address",bean.getAddress());
                            intent.putExtra("clubid",bean.getClubid());
                            startActivity(intent);
                        }
                    }else if("9".equals(bean.getStatus())){
                        //记分中
                        intent = new Intent(getActivity(), ScoreActivity.class);
                        intent.putExtra("ijoin",true);
                        intent.putExtra("match_method",bean.getMatch_method());
                        intent.putExtra("match_project",bean.getMatch_project());
                        intent.putExtra("clubid",bean.getClubid());
                        intent.putExtra("teamname1",teamname1);
                        intent.putExtra("teamname2",teamname2);
                        intent.putExtra("teamid1",bean.getTeam_id1());
                        intent.putExtra("teamid2",bean.getTeam_id2());
                        intent.putExtra("eventsid",bean.getEventsid());
                        intent.putExtra("race_type","活动类型："+StringUtils.get_race_type(bean.getMatch_method()));
                        intent.putExtra("startdate",bean.getStartdate());
                        intent.putExtra("enddate",bean.getEnddate());
                        intent.putExtra("address",bean.getAddress());
                        startActivity(intent);
                    }else if("5".equals(bean.getStatus())){
                        //配对中
                        intent = new Intent(getActivity(), MatchActivity.class);
                        intent.putExtra("eventsid",bean.getEventsid());
                        intent.putExtra("teamname1",teamname1);
                        intent.putExtra("teamname2",teamname2);
                        intent.putExtra("match_method",bean.getMatch_method());
                        intent.putExtra("match_project",bean.getMatch_project());
                        // Unlike the other branches, race_type here is the bare text from
                        // StringUtils.get_race_type, without the "活动类型：" prefix.
                        intent.putExtra("race_type",StringUtils.get_race_type(bean.getMatch_method()));
                        intent.putExtra("startdate",bean.getStartdate());
                        intent.putExtra("enddate",bean.getEnddate());
                        intent.putExtra("address",bean.getAddress());
                        intent.putExtra("clubid",bean.getClubid());
                        startActivity(intent);
                    }else if("10".equals(bean.getStatus())){
                        //活动结束
                        intent.putExtra("race_type","活动类型："+StringUtils.get_race_type(bean.getMatch_method()));
                        intent.putExtra("events_type",1);
                        intent.putExtra("match_method",bean.getMatch_method());
                        intent.putExtra("match_project",bean.getMatch_project());
                        intent.putExtra("clubid",bean.getClubid());
                        if(!TextUtils.isEmpty(teamname1)&&!TextUtils.isEmpty(teamname2)){
                            String teamname=teamname1+","+teamname2;
                            SharedPreUtils.getInstance().putTeamName(teamname);
                        }
                        intent.putExtra("startdate",bean.getStartdate());
                        intent.putExtra("enddate",bean.getEnddate());
                        intent.putExtra("address",bean.getAddress());
                        intent.putExtra("eventsid",bean.getEventsid());
                        SharedPreUtils.getInstance().putClubId(bean.getClubid());
                        intent.putExtra("title","查看赛况");
                        intent.putExtra("button_status","3");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * The pull-down refresh callback does nothing, so only the load-more gesture triggers a fetch.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {


    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Requests the page currently in pageNum. Returning true keeps the layout in its
        // loading-more state until mHandler calls endLoadingMore.
        request_race("7003",null);
        return true;
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment. Posting network
     * results here lets view and list updates run on that thread, not on the callback's thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                // Message 0 means the request failed. The toast is skipped once the fragment has
                // no activity, but the spinner is still hidden and load-more still ended.
                case 0:
                    if(getActivity()!=null){
                        Toast.makeText(getActivity(),"网络连接异常",Toast.LENGTH_SHORT).show();
                    }
                    // The spinner and load-more state end on both the failure and success paths,
                    // so the layout never stays stuck loading.
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    break;
                case 1:
                    AllClubRaceResp resp= (AllClubRaceResp) msg.obj;
                    // A response whose code is not 1 adds nothing and leaves pageNum unchanged,
                    // but still ends the loading state.
                    if(resp.getCode()==1){
                        List<AllClubRaceResp.DataBean> data=resp.getData();
                        if(data!=null&&data.size()>0){
                            // Example: pageNum 1 returns 10 rows, so pageNum becomes 2 and the
                            // next load-more asks for page 2. An empty page leaves pageNum at 2,
                            // so the same page is asked for again.
                            pageNum++;
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();

                    break;
            }
        }
    };


    /**
     *
     * @param type 请求类型
     * @param clubid 俱乐部id
     */
    private void request_race(String type,String clubid) {
        // The URL is the club event base address joined with the club event path from NetTask.
        String url=GlobalSystemUtils.CLUB_EVENT+ NetTask.CLUB_EVENT;
        Map<String,Object> map=new HashMap<>();
        map.put("type",type);
        // The request sends the current page with a fixed page size of 10 and query_type 1. The
        // clubid argument is not added to the request map.
        map.put("page",pageNum);
        map.put("pagesize",10);
        map.put("query_type",1);
        OkHttpRequestManager.getInstance().call(url,map,AllClubRaceResp.class,new IRequestTCallBack<AllClubRaceResp>(){

            @Override
            public void onSuccess(AllClubRaceResp allClubRaceResp) {
                // Both callbacks only post to mHandler and never touch views, so all UI work
                // happens on the handler's thread.
                Message message=mHandler.obtainMessage(1,allClubRaceResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });

    }

    /**
     * 适配器
     */
    class ClubRaceAdapter extends BaseAdapter{
        /**
         * Rows this adapter draws. getCount treats null as zero rows, but getItem and getView
         * index the list directly.
         */
        List<DataBean> data;
        Context mContext;

        @Override
        public int getCount() {
            return data==null?0:data.size();
        }

        @Override
        public DataBean getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the row position as its id, so ids are not stable across changes to the list.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            RaceViewHolder holder;
            // A recycled view already holds its child views in the tag. Only a freshly inflated
            // row pays for the findViewById lookups.
            if(view==null){
                holder=new RaceViewHolder();
                view= LayoutInflater.from(mContext).inflate(R.layout.listview_all_race_item,null);
                holder.club_race_name=view.findViewById(R.id.club_race_name);
                holder.time= view.findViewById(R.id.time);
                holder.date= view.findViewById(R.id.date);
                holder.race_type= view.findViewById(R.id.race_type);
                holder.sign_in_state= view.findViewById(R.id.sign_in_state);
                holder.sign_money=view.findViewById(R.id.sign_money);
                holder.club_logo= view.findViewById(R.id.club_logo);
                holder.club_name= view.findViewById(R.id.club_name);
                view.setTag(holder);
            }else{
                holder= (RaceViewHolder) view.getTag();
            }
            DataBean dataBean = data.get(i);
            holder.club_race_name.setText(dataBean.getEvents_name());
            // Needs startdate to contain a date part and a time part separated by a space; the
            // first part fills date and the second fills time.
            String[] dates=dataBean.getStartdate().split(" ");
            holder.date.setText(dates[0]);
            holder.time.setText(dates[1]);
            String events_type=dataBean.getEvents_type();
            if("0".equals(events_type)){
                holder.race_type.setText("活动类型：普通活动");
            }else{
                // For matches, the type line is written only when get_race_type returns non-empty
                // text for the match method.
                if(!TextUtils.isEmpty(StringUtils.get_race_type(dataBean.getMatch_method()))){
                    holder.race_type.setText("活动类型："+StringUtils.get_race_type(dataBean.getMatch_method()));
                }
            }
            String status=dataBean.getStatus();
            if(!TextUtils.isEmpty(status)){
                String status_name="";
                // Labels follow the same status and method rules as the click routing. Status "4"
                // splits into start-date timing for ordinary events, and into pairing or scoring
                // for matches.
                if("4".equals(status)){
                    if("0".equals(events_type)){
                        String s_cureent=DateUtil.getFallCurrentDate();
                        int flag=DateUtil.compare_date(dataBean.getStartdate(),s_cureent);
                        if(flag==1){
                            status_name="待开始";
                        }else {
                            status_name="正在进行";
                        }
                    }else if(("1".equals(dataBean.getMatch_method())&&"2".equals(dataBean.getMatch_project()))
                            ||("3".equals(dataBean.getMatch_method())&&"2".equals(dataBean.getMatch_project()))
                    ){
                        status_name="配对中";
                    } else {
                        status_name="记分中";
                    }
                }else if("10".equals(status)){
                    // The row label for status "10" is "比赛结束", while the click handler titles
                    // ordinary events with the same status "活动结束".
                    status_name="比赛结束";
                }else if("5".equals(status)){
                    status_name="配对中";
                }else if("9".equals(status)){
                    status_name="记分中";
                }else{
                    status_name="报名中";
                }
                // Appends signed-up over capacity after two spaces, for example "报名中  3/10". When
                // the status is null or empty, the line is not written.
                holder.sign_in_state.setText(status_name+"  "+dataBean.getSignnum()+"/"+dataBean.getNums());
            }
            holder.sign_money.setText("￥ "+dataBean.getIncome());
            holder.club_name.setText(dataBean.getClubname());
            return view;
        }
    }

    /**
     * Caches one row's child views so getView can rebind a recycled row without searching its
     * layout again.
     */
    class RaceViewHolder{
        TextView club_race_name;
        TextView time;
        TextView date;
        TextView race_type;
        TextView sign_in_state;
        TextView sign_money;
        ImageView club_logo;
        TextView club_name;
    }
}
