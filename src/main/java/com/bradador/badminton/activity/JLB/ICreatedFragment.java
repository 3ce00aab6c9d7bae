/*
 * Shows a paged list of club events and lets the user open or delete them. onResume resets paging
 * to page 1 and calls request_race, which asks for the all-club listing (type 7003) when no clubid
 * argument was given and for that club's listing (8021) otherwise. Load-more from the
 * BGARefreshLayout footer asks for the next page the same way. Network callbacks only post
 * messages to mHandler, which fills mData, advances pageNum and refreshes the adapter on the
 * handler's thread. A long press confirms and deletes an event, then reloads page 1; a tap opens
 * the sign-up, match or score screen according to event type and status.
 */
package com.bradador.badminton.activity.JLB;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.activity.Orgnization.MyBGAAdapter;
import com.bradador.badminton.adapter.EventListAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AllClubRaceResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.ConstantsUtils;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own BGARefreshLayout delegate, but only load-more does any work.
 */
public class ICreatedFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Backing list shared by the adapter, both click listeners and the handler. It is created in
     * initview, so onResume and the handler rely on onCreateView having run first.
     */
    private List<AllClubRaceResp.DataBean> mData;
    private LinearLayout mLl_progressbar;
    private BGARefreshLayout mRefreshLayout;
    private ListView mListview_all_race;
    /**
     * Next page to request, counting from 1. onResume and a successful delete reset it to 1, and
     * only a non-empty page advances it: 10 items on page 1 move it to 2, while an empty page 2
     * leaves it at 2, so the next load-more asks for page 2 again.
     */
    private int pageNum = 1;
    /**
     * Replaced by a new instance each time page 1 arrives; later pages only notify it.
     */
    private EventListAdapter mAdapter;
    /**
     * Read from the fragment arguments. Null selects the all-club listing; any value selects the
     * listing of that club.
     */
    private String mClubid;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment may be detached by the time a reply arrives. Without an activity no
            // toast or adapter can be built, so the message is dropped.
            if (getActivity() == null) return;
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    // A failure hides the progress bar and closes the load-more footer but leaves
                    // pageNum and mData unchanged, so the next attempt asks for the same page.
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    break;
                case 1:
                    AllClubRaceResp obj = (AllClubRaceResp) msg.obj;
                    // Only code 1 counts as success. Any other code shows the server's message and
                    // keeps the current list and page.
                    if (obj.getCode() == 1) {
                        List<AllClubRaceResp.DataBean> data = obj.getData();
                        // An empty first page clears what was shown, which lets the list's empty
                        // view appear.
                        if (pageNum == 1 && (data == null || data.isEmpty())) {
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        if (data != null && data.size() > 0) {
                            // On page 1 the list is cleared and a fresh adapter is set, dropping
                            // rows left from before the reload; pageNum then moves past the page
                            // just stored.
                            if (pageNum == 1) {
                                mData.clear();
                                pageNum++;
                                mData.addAll(data);
                                mAdapter = new EventListAdapter(getActivity(), mData);
                                mListview_all_race.setAdapter(mAdapter);
                            } else {
                                // Later pages are appended, so each load-more grows the list by up
                                // to pagesize (10) items.
                                pageNum++;
                                mData.addAll(data);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), obj.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Runs on success and on a non-1 code alike, closing the footer opened by
                    // onBGARefreshLayoutBeginLoadingMore.
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    break;
                case 12:
                    String obj2 = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(obj2);
                        // Comparing the string form accepts code 1 whether it was sent as a number
                        // or as a string.
                        if (jsonObject.get("code").toString().equals("1")) {
                            // A successful delete restarts paging at page 1 and reloads the same
                            // listing that onResume requests.
                            pageNum = 1;
                            request_race(mClubid == null ? "7003" : "8021", mClubid);
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or that lacks code or message, ends here with
                        // only a stack trace and no toast.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initview needs the inflated view, so it runs before the view is returned and therefore
        // before onResume.
        View view = inflater.inflate(R.layout.fragment_icreated, container, false);
        initview(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts from page 1, so coming back from a detail screen reloads the first
        // page.
        pageNum = 1;
        // For the all-club listing the old rows are cleared at once. For a club they stay until
        // page 1 arrives and the handler replaces them.
        if(mClubid == null) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
            request_race("7003",null);
        }else{
            request_race("8021",mClubid);
        }
    }

    private void initview(View view) {
        // getArguments() must be non-null here; when the clubid key is absent the result is null.
        mClubid = getArguments().getString("clubid");
        mLl_progressbar = (LinearLayout) view.findViewById(R.id.ll_progressbar);
        mRefreshLayout = view.findViewById(R.id.refreshlayout);
        mRefreshLayout.setDelegate(this);
        MyBGAAdapter bgaNormalRefreshViewHolder = new MyBGAAdapter(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(bgaNormalRefreshViewHolder);
        // mData stays the same list instance for the fragment's life; adapters are rebuilt around
        // it.
        mData = new ArrayList<>();
        mListview_all_race = (ListView) view.findViewById(R.id.listview_all_race);
        mAdapter = new EventListAdapter(getActivity(), mData);
        mListview_all_race.setAdapter(mAdapter);
        // Returning true consumes the long press, so the item click listener does not also fire
        // for it.
        mListview_all_race.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("确定删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position is looked up in mData when the user confirms, not when the
                        // dialog opened.
                        getDeleteClubEvents(mData.get(position).getEventsid());
                    }
                });
                // A null listener means the cancel button only dismisses the dialog.
                builder.setNegativeButton("取消",null);
                builder.show();
                return true;
            }
        });
        // Empty-state label: it starts hidden and is added to the ListView's parent, and
        // setEmptyView shows it whenever the adapter has no rows.
        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setText("还没有俱乐部活动哦！");
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);
        ((ViewGroup) mListview_all_race.getParent()).addView(textView);
        mListview_all_race.setEmptyView(textView);
        mListview_all_race.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event id is saved to preferences before any branch, so every tap stores it,
                // including one whose status opens no screen.
                AllClubRaceResp.DataBean dataBean = mData.get(position);
                SharedPreUtils.getInstance().putEventsId(dataBean.getEventsid());
                String events_type = dataBean.getEvents_type();
                Intent intent = new Intent(getActivity(), SignUpActivity.class);
                Log.e("number-----",events_type +"         "+dataBean.getStatus());
                // Event type 0 always opens SignUpActivity, with title and button_status set by
                // status. Status 4 splits on compare_date against the current date: a result of 1
                // gives 待开始 with button 2, anything else 正在进行 with button 5. Status 10 gives 活动结束
                // with button 4, and every other status gives 报名中 with button 1.
                if ("0".equals(events_type)) {
                    Log.e("Event--0000---",dataBean.getMatch_method() +"         "+dataBean.getStatus()+"      "+dataBean.getMatch_project());
                    if ("4".equals(dataBean.getStatus())) {
                        String currentDate = DateUtil.getFallCurrentDate();
                        if (DateUtil.compare_date(dataBean.getStartdate(), currentDate) == 1) {
                            intent.putExtra("title", "待开始");
                            intent.putExtra("button_status", "2");
                            SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                        }else {
                            intent.putExtra("title", "正在进行");
                            intent.putExtra("button_status", "5");
                            intent.putExtra("clubid", dataBean.getClubid());
                        }
                    }else if ("10".equals(dataBean.getStatus())){
                        intent.putExtra("title", "活动结束");
                        intent.putExtra("button_status", "4");
                    }else {
                        intent.putExtra("title", "报名中");
                        intent.putExtra("button_status", "1");
                    }
                    intent.putExtra("race_type", "活动类型：普通活动");
                    // events_type is sent as an int (0 here, 1 for matches), although the bean
                    // holds it as a string.
                    intent.putExtra("events_type",0);
                    intent.putExtra("startdate", dataBean.getStartdate());
                    intent.putExtra("enddate", dataBean.getEnddate());
                    intent.putExtra("address", dataBean.getAddress());
                    intent.putExtra("eventsid",dataBean.getEventsid());
                    SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                    intent.putExtra("clubid",dataBean.getClubid());
                    intent.putExtra("match_method",dataBean.getMatch_method());
                    intent.putExtra("match_project",dataBean.getMatch_project());
                    startActivity(intent);
                } else {
                    // Only an empty string is replaced by a default team name; a null name stays
                    // null.
                    String teamname1 = dataBean.getTeam_name1();
                    String teamname2 = dataBean.getTeam_name2();
                    if ("".equals(teamname1)) teamname1 = "红队";
                    if ("".equals(teamname2)) teamname2 = "蓝队";
                    // Statuses 2 and 3 open sign-up. The team names go into the intent only for
                    // match_method 3 or 4, but the pair joined as "a,b" is saved to preferences
                    // whenever both are non-empty, for example 红队,蓝队 when both came back blank.
                    if ("2".equals(dataBean.getStatus()) || "3".equals(dataBean.getStatus())) {
                        String match_method = dataBean.getMatch_method();
                        intent.putExtra("race_type", "活动类型：" + com.bradador.badminton.utils.StringUtils.get_race_type(dataBean.getMatch_method()));
                        intent.putExtra("events_type", 1);
                        intent.putExtra("match_method", match_method);
                        intent.putExtra("match_project", dataBean.getMatch_project());
                        if ("3".equals(match_method) || "4".equals(match_method)){
                            intent.putExtra("teamname1",teamname1);
                            intent.putExtra("teamname2",teamname2);
                        }
                        if(!TextUtils.isEmpty(teamname1) && !TextUtils.isEmpty(teamname2)){
                            String teamname = teamname1 + ","+ teamname2;
                            SharedPreUtils.getInstance().putTeamName(teamname);
                        }
                        intent.putExtra("startdate", dataBean.getStartdate());
                        intent.putExtra("enddate", dataBean.getEnddate());
                        intent.putExtra("address", dataBean.getAddress());
                        intent.putExtra("eventsid",dataBean.getEventsid());
                        SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                        intent.putExtra("clubid",dataBean.getClubid());
                        intent.putExtra("title", "报名中");
                        intent.putExtra("button_status", "1");
                        startActivity(intent);
                    } else if ("10".equals(dataBean.getStatus())) {
                        Log.e("Status-------10---",dataBean.getMatch_method() + "     "+ dataBean.getMatch_project());
                        intent.putExtra("race_type", "活动类型：" + com.bradador.badminton.utils.StringUtils.get_race_type(dataBean.getMatch_method()));
                        intent.putExtra("events_type", 1);
                        intent.putExtra("match_method", dataBean.getMatch_method());
                        intent.putExtra("match_project", dataBean.getMatch_project());
                        intent.putExtra("clubid", dataBean.getClubid());
                        if(!TextUtils.isEmpty(teamname1) && !TextUtils.isEmpty(teamname2)){
                            String teamname = teamname1 + ","+ teamname2;
                            SharedPreUtils.getInstance().putTeamName(teamname);
                        }
                        intent.putExtra("startdate", dataBean.getStartdate());
                        intent.putExtra("enddate", dataBean.getEnddate());
                        intent.putExtra("address", dataBean.getAddress());
                        intent.putExtra("eventsid",dataBean.getEventsid());
                        SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                        intent.putExtra("title", "查看赛况");
                        intent.putExtra("button_status", "3");
                        startActivity(intent);
                    } else if ("5".equals(dataBean.getStatus())) {
                        // Status 5 goes to MatchActivity. Here race_type carries only the type
                        // name, without the 活动类型： prefix that the other branches add.
                        Intent intent1 = new Intent(getActivity(), MatchActivity.class);
                        intent1.putExtra("eventsid", dataBean.getEventsid());
                        intent1.putExtra("teamname1", teamname1);
                        intent1.putExtra("teamname2", teamname2);
                        intent1.putExtra("match_method",dataBean.getMatch_method());
                        intent1.putExtra("match_project",dataBean.getMatch_project());
                        intent1.putExtra("race_type", com.bradador.badminton.utils.StringUtils.get_race_type(dataBean.getMatch_method()));
                        intent1.putExtra("startdate", dataBean.getStartdate());
                        intent1.putExtra("enddate", dataBean.getEnddate());
                        intent1.putExtra("address", dataBean.getAddress());
                        intent1.putExtra("clubid",dataBean.getClubid());
                        startActivity(intent1);
                    } else if ("4".equals(dataBean.getStatus())) {
                        // Status 4 uses the same test as the row label in getView. match_method 1
                        // or 3 with match_project 2 goes to MatchActivity (shown as 配对中); every
                        // other combination goes to ScoreActivity (计分中) together with both team
                        // ids.
                        if(("1".equals(dataBean.getMatch_method()) && "2".equals(dataBean.getMatch_project())) || ("3".equals(dataBean.getMatch_method()) && "2".equals(dataBean.getMatch_project()))){
                            Intent intent1 = new Intent(getActivity(), MatchActivity.class);
                            intent1.putExtra("match_method", dataBean.getMatch_method());
                            intent1.putExtra("match_project", dataBean.getMatch_project());
                            intent1.putExtra("eventsid", dataBean.getEventsid());
                            intent1.putExtra("teamname1", teamname1);
                            intent1.putExtra("teamname2", teamname2);
                            intent1.putExtra("race_type", "活动类型：" + com.bradador.badminton.utils.StringUtils.get_race_type(dataBean.getMatch_method()));
                            intent1.putExtra("startdate", dataBean.getStartdate());
                            intent1.putExtra("enddate", dataBean.getEnddate());
                            intent1.putExtra("address", dataBean.getAddress());
                            intent1.putExtra("clubid", dataBean.getClubid());
                            startActivity(intent1);
                        }else {
                            Intent intent1 = new Intent(getActivity(), ScoreActivity.class);
                            intent1.putExtra("match_method", dataBean.getMatch_method());
                            intent1.putExtra("match_project", dataBean.getMatch_project());
                            intent1.putExtra("eventsid", dataBean.getEventsid());
                            intent1.putExtra("teamname1", teamname1);
                            intent1.putExtra("teamname2", teamname2);
                            intent1.putExtra("teamid1", dataBean.getTeam_id1());
                            intent1.putExtra("teamid2", dataBean.getTeam_id2());
                            intent1.putExtra("race_type", "活动类型：" + com.bradador.badminton.utils.StringUtils.get_race_type(dataBean.getMatch_method()));
                            intent1.putExtra("startdate", dataBean.getStartdate());
                            intent1.putExtra("enddate", dataBean.getEnddate());
                            intent1.putExtra("address", dataBean.getAddress());
                            intent1.putExtra("clubid", dataBean.getClubid());
                            startActivity(intent1);
                        }
                    } else if ("9".equals(dataBean.getStatus())) {
                        // Status 9 always goes to ScoreActivity. A status matched by none of these
                        // branches, such as 1, opens nothing.
                        Intent intent1 = new Intent(getActivity(), ScoreActivity.class);
                        intent1.putExtra("match_method",dataBean.getMatch_method());
                        intent1.putExtra("match_project",dataBean.getMatch_project());
                        intent1.putExtra("clubid",dataBean.getClubid());
                        intent1.putExtra("teamname1",teamname1);
                        intent1.putExtra("teamname2",teamname2);
                        intent1.putExtra("teamid1",dataBean.getTeam_id1());
                        intent1.putExtra("teamid2",dataBean.getTeam_id2());
                        intent1.putExtra("eventsid",dataBean.getEventsid());
                        intent1.putExtra("race_type", "活动类型：" + com.bradador.badminton.utils.StringUtils.get_race_type(dataBean.getMatch_method()));
                        intent1.putExtra("startdate", dataBean.getStartdate());
                        intent1.putExtra("enddate", dataBean.getEnddate());
                        intent1.putExtra("address", dataBean.getAddress());
                        startActivity(intent1);
                    }
                }
            }
        });
    }

    /**
     * Pull-to-refresh does nothing; the list reloads from page 1 in onResume and after a delete.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Asks for the current pageNum, which the handler advanced after the previous non-empty
        // page.
        if(mClubid == null){
            request_race("7003",null);
        }else{
            request_race("8021",mClubid);
        }

        // Returning true tells BGARefreshLayout that loading is under way. The footer stays until
        // the handler calls endLoadingMore on a reply or on a failure.
        return true;
    }

    /**
     * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class RaceViewHolder {
        TextView club_race_name;
        TextView time;
        TextView date;
        TextView race_type;
        TextView sign_in_state;
        TextView sign_money;
        ImageView club_logo;
        TextView club_name;
    }

    /**
     * Row adapter that inflates with mContext and reads data by position; getCount treats a null
     * data list as having no rows.
     */
    class ClubRaceAdapter extends BaseAdapter {
        List<AllClubRaceResp.DataBean> data;
        Context mContext;

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public AllClubRaceResp.DataBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RaceViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new RaceViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_all_race_item, null);
                viewHolder.club_race_name = (TextView) convertView.findViewById(R.id.club_race_name);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.date = (TextView) convertView.findViewById(R.id.date);
                viewHolder.race_type = (TextView) convertView.findViewById(R.id.race_type);
                viewHolder.sign_in_state = (TextView) convertView.findViewById(R.id.sign_in_state);
                viewHolder.sign_money = (TextView) convertView.findViewById(R.id.sign_money);
                viewHolder.club_logo = (ImageView) convertView.findViewById(R.id.club_logo);
                viewHolder.club_name = (TextView) convertView.findViewById(R.id.club_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RaceViewHolder) convertView.getTag();
            }
            AllClubRaceResp.DataBean dataBean = data.get(position);
            viewHolder.club_race_name.setText(dataBean.getEvents_name());
            String startdate = dataBean.getStartdate();
            // startdate is expected as date and time separated by a space: the first part fills
            // date and the second fills time, and a value without a space has no s[1].
            String[] s = startdate.split(" ");
            viewHolder.date.setText(s[0]);
            viewHolder.time.setText(s[1]);
            String events_type = dataBean.getEvents_type();
            if ("0".equals(events_type)) {
                viewHolder.race_type.setText("活动类型：普通活动");
            } else {
                // For matches the type label is set only when get_race_type returns a non-empty
                // name.
                if (!TextUtils.isEmpty(com.bradador.badminton.utils.StringUtils.get_race_type(dataBean.getMatch_method())))
                    viewHolder.race_type.setText("活动类型：" + com.bradador.badminton.utils.StringUtils.get_race_type(dataBean.getMatch_method()));
            }
            String status = dataBean.getStatus();
            // The status line is written only when status is non-empty. Any status not listed
            // below keeps the default label 报名中.
            if (!TextUtils.isEmpty(status)) {
                String status1 = "报名中";
                if ("4".equals(status)) {
                    if ("0".equals(events_type)) {
                        String currentDate = DateUtil.getFallCurrentDate();
                        if (DateUtil.compare_date(dataBean.getStartdate(), currentDate) == 1) {
                            status1 = "待开始";
                        } else {
                            status1 = "正在进行";
                        }
                    } else {
                        // && binds tighter than ||, so this reads (method 1 and project 2) or
                        // (method 3 and project 2), the same split the click listener uses to
                        // choose MatchActivity.
                        if ("1".equals(dataBean.getMatch_method()) && "2".equals(dataBean.getMatch_project()) || "3".equals(dataBean.getMatch_method()) && "2".equals(dataBean.getMatch_project())) {
                            status1 = "配对中";
                        } else {
                            status1 = "计分中";
                        }
                    }
                } else if ("10".equals(status)) {
                    status1 = "比赛结束";
                } else if ("5".equals(status)) {
                    status1 = "配对中";
                } else if ("9".equals(status)) {
                    status1 = "计分中";
                }
                // Shows the label followed by sign-ups over capacity, e.g. 报名中  3/16 for signnum 3
                // and nums 16.
                viewHolder.sign_in_state.setText(status1 + "  " + dataBean.getSignnum() + "/" + dataBean.getNums());
            }
            String income = String.valueOf(dataBean.getIncome());
            viewHolder.sign_money.setText("￥ " + income);
            viewHolder.club_name.setText(dataBean.getClubname());
            return convertView;
        }
    }

    /**
     * Sends type "7004" to ConstantsUtils.url. A success reaches the handler as message 12 with
     * the raw reply; a failure as message 0.
     */
    private void getDeleteClubEvents(String eventsid){
        Map<String, Object> params = new HashMap<>();
        params.put("type", "7004");
        params.put("eventsid", eventsid);
        OkHttpRequestManager.getInstance().call(ConstantsUtils.url, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Message message = mHandler.obtainMessage();
                message.obj = s;
                message.what = 12;
                message.sendToTarget();
            }

            @Override
            public void onFailure(final Throwable e) {
                // A failed delete reuses message 0, so it shows the network error toast and also
                // ends any load-more in progress.
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Builds the listing request from the current pageNum and never changes it; only the handler
     * advances pageNum.
     */
    private void request_race(String type,String clubid) {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<String, Object>();
        // Ordering and page size are fixed, and the page index is read at call time, so callers
        // set pageNum first.
        params.put("orderby", 2);
        params.put("type", type);
        params.put("page", pageNum);
        params.put("pagesize", 10);
        // The branch follows the field mClubid, while the value sent is the clubid argument; every
        // caller passes either mClubid or null. The all-club listing sends query_type 0 in place
        // of a club id.
        if (mClubid != null) {
            params.put("clubid", clubid);
        } else {
            params.put("query_type", 0);
        }
        OkHttpRequestManager.getInstance().call(url, params, AllClubRaceResp.class, new IRequestTCallBack<AllClubRaceResp>() {
            @Override
            public void onSuccess(AllClubRaceResp allClubRaceResp) {
                // Message 1 carries the parsed response to the handler.
                Message msg = mHandler.obtainMessage(1, allClubRaceResp);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable e) {
                // Any failure becomes message 0 and the handler's network error path.
                mHandler.sendEmptyMessage(0);
            }
        });
    }
}
