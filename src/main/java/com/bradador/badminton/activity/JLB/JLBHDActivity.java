/*
 * Shows a club's activities as a paged list, using the clubid and cgname extras of the launching
 * Intent. getAppData sends a request for page CurrentPage + 1 through NetTask. The answer arrives
 * as an NT_JLB_HD broadcast, and mSystemReceiver parses it, appends its rows to mList, advances
 * CurrentPage and refreshes MyAdapter. A pull-up load on the RefreshLayout asks for the next page.
 * Tapping a row opens the detail screen, while a row's button calls JLBManager to join or sign in
 * and writes the returned status back into that row's map.
 */
package com.bradador.badminton.activity.JLB;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.badminton.model.JLBManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RefreshLayout;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JLBHDActivity extends Activity {

    private ListView listView;
    /**
     * Counts the pages already appended. onCreate sets it to 0, so the first request asks for page
     * 1, and it only grows when a page parses fully.
     */
    private int CurrentPage;
    /**
     * Added to the ListView as a header, so it takes adapter position 0 and shifts every data row
     * down by one. Its tv_title later shows the total count.
     */
    private View headerView;

    private RefreshLayout refreshlayout;
    private MyAdapter listadapter;
    /**
     * One map per activity, with every value stored as a String from the JSON. The receiver
     * appends to it, MyAdapter reads it by position and the button callbacks overwrite the
     * "status" entry.
     */
    public List<Map<String, Object>> mList;

    private BroadcastReceiver mSystemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing action or status extra throws inside the try. The catch then toasts
                // the message and still clears both progress indicators.
                if (intent.getAction().equals(NetTask.NT_JLB_HD)) {
                    String status = intent.getStringExtra("status");
                    // Any status other than "true" skips the append and leaves CurrentPage
                    // unchanged, so the next load asks for the same page again.
                    if (status.equals("true")) {
                        JSONObject result = new JSONObject(intent.getStringExtra("content"));
                        JSONArray jsonArray = result.getJSONArray("contents");
                        TextView headtext = (TextView) headerView.findViewById(R.id.tv_title);
                        // With a count of 45 the header reads the list-header string followed by
                        // "(45)".
                        headtext.setText(getResources().getString(R.string.title_jlb_hd_listheader) + "(" + result.getString("count") + ")");
                        List<Map<String, Object>> pageList = new ArrayList<Map<String, Object>>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getString throws if an item lacks any key. Because rows are
                            // collected in pageList and only added after the loop, one bad item
                            // discards the whole page rather than leaving half of it in mList.
                            JSONObject item = (JSONObject) jsonArray.opt(i);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("activeid", item.getString("activeid"));
                            map.put("title", item.getString("title"));
                            map.put("address", item.getString("address"));
                            map.put("startdate", item.getString("startdate"));
                            map.put("starttime", item.getString("starttime"));
                            map.put("endtime", item.getString("endtime"));
                            map.put("usernum", item.getString("usernum"));
                            map.put("signnum", item.getString("signnum"));
                            map.put("distance", item.getString("distance"));
                            map.put("week", item.getString("week"));
                            map.put("status", item.getString("status"));
                            map.put("button", item.getString("button"));
                            pageList.add(map);
                        }
                        // Append first, then advance. After two successful pages CurrentPage is 2,
                        // so the next getAppData requests page 3.
                        mList.addAll(pageList);
                        CurrentPage++;
                        listadapter.notifyDataSetChanged();
                    }
                    // Both flags are cleared whether or not the status was "true", so the load
                    // spinner never stays on after a reply.
                    refreshlayout.setLoading(false);
                    refreshlayout.setRefreshing(false);
                }
            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                refreshlayout.setLoading(false);
                refreshlayout.setRefreshing(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jlbhd);
        CurrentPage = 0;

        // 注册广播接受者java代码
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(NetTask.NT_JLB_HD);
        // Registered before getAppData so the first reply cannot be missed. onDestroy unregisters
        // it.
        registerReceiver(mSystemReceiver, mFilter);

        initTitle();
        initView();
        // Must run after initView, because the receiver touches headerView, mList, listadapter and
        // refreshlayout, which initView creates.
        getAppData();
    }

    @Override
    protected void onDestroy() {
        // 注销广播
        unregisterReceiver(mSystemReceiver);
        super.onDestroy();
    }

    private void initTitle() {
        View title_layout = findViewById(R.id.title_layout);
        // 设置Title文字
        TextView header_title = (TextView) title_layout.findViewById(R.id.header_title);
        header_title.setText(getResources().getString(R.string.title_activity_jlbhd));
        // 设置Title左侧按钮
        Button leftbutton = (Button) findViewById(R.id.title_layout).findViewById(R.id.left_button);
        Button rightbutton = (Button) findViewById(R.id.title_layout).findViewById(R.id.right_button);
        leftbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭本Activity
                finish();
            }
        });
        // INVISIBLE keeps the button's space in the title bar, so the title stays where it would
        // be with a visible button.
        rightbutton.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        TextView tv_cgname = (TextView) findViewById(R.id.tv_cgname);
        // The same cgname extra is passed later to hd_sign when a row's sign-in button is pressed.
        tv_cgname.setText(getIntent().getStringExtra("cgname"));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        refreshlayout = (RefreshLayout) findViewById(R.id.id_swipe_ly);
        refreshlayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Each pull-up load requests the page after the last one appended.
                getAppData();
            }
        });
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down only stops the spinner. No request is sent, so mList and CurrentPage
                // keep their contents.
                refreshlayout.setRefreshing(false);
            }
        });

        listView = (ListView) findViewById(R.id.mylistview);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                try {
                    Intent intent = new Intent(JLBHDActivity.this, JLBHDDetailActivity.class);
                    // The header sits at position 0, so data row n arrives as pos n + 1. A tap on
                    // the header gives pos 0, and get(-1) throws into the catch, which shows a
                    // toast instead of opening anything.
                    intent.putExtra("activeid", (String) mList.get(pos - 1).get("activeid"));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(JLBHDActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Inflating with listView as parent but attachToRoot false gives the header the ListView's
        // layout params without adding it yet. addHeaderView then places it, before the adapter is
        // set.
        headerView = inflater.inflate(R.layout.listview_header, listView, false);
        listView.addHeaderView(headerView);
        TextView headtext = (TextView) headerView.findViewById(R.id.tv_title);
        headtext.setText(getResources().getString(R.string.title_jlb_hd_listheader));
        // Created before the adapter, since getCount reads mList.size() as soon as the list is
        // laid out.
        mList = new ArrayList<Map<String, Object>>();
        listadapter = new MyAdapter(this);
        listView.setAdapter(listadapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends one page request and returns at once; the rows come back later through
     * mSystemReceiver. The page is CurrentPage + 1 with 20 rows per page. Two calls made before a
     * reply both ask for the same page, and both replies get appended.
     */
    public void getAppData() {
        try {
            JSONObject param = new JSONObject();
            param.put("type", 3003);
            param.put("clubid", getIntent().getStringExtra("clubid"));
            param.put("page", CurrentPage + 1);
            param.put("pagesize", 20);
            param.put("usertoken",SharedPreUtils.getInstance().getUserToken());
            param.put("requestid", NetTask.NT_JLB_HD);
            param.put("sign", "YOUR_SIGN");
            NetTask.getInstance().getData(this, param.toString(), NetTask.NT_JLB_HD);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds each row straight from mList by position. getItemId returns the position itself.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder;
                // Views are recycled. A new row inflates list_active_item2 and caches its children
                // in a ViewHolder kept as the tag, and a reused row takes the holder back from the
                // tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = getLayoutInflater().inflate(R.layout.list_active_item2, parent, false);
                    holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                    holder.address = (TextView) convertView.findViewById(R.id.tv_address);
                    holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
                    holder.viewBtn = (Button) convertView.findViewById(R.id.view_btn);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.title.setText((String) mList.get(pos).get("title"));
                // For example, a starttime of "19:00:00" and an endtime of "21:30:00" become
                // "19:00~21:30". Before them come the startdate reformatted from yyyy-MM-dd to
                // MM/dd and the week text. After them come two spaces, signnum and the
                // msg_hd_signnum text. A parse failure jumps to the catch and leaves the rest of
                // the row unbound.
                SimpleDateFormat formatter_date = new SimpleDateFormat("MM/dd");
                SimpleDateFormat formatter_time = new SimpleDateFormat("HH:mm");
                holder.time.setText(formatter_date.format(new SimpleDateFormat("yyyy-MM-dd").parse((String) mList.get(pos).get("startdate"))) + " " + mList.get(pos).get("week") + " " + formatter_time.format(new SimpleDateFormat("HH:mm:ss").parse((String) mList.get(pos).get("starttime"))) + "~" + formatter_time.format(new SimpleDateFormat("HH:mm:ss").parse((String) mList.get(pos).get("endtime"))) + "  " + (String) mList.get(pos).get("signnum") + getResources().getString(R.string.msg_hd_signnum));
                holder.address.setText((String) mList.get(pos).get("address"));
                // The distance value "暂无" is shown as "0m"; any other value is shown as sent.
                if (((String) mList.get(pos).get("distance")).equals("暂无")) {
                    holder.distance.setText("0m");
                } else {
                    holder.distance.setText((String) mList.get(pos).get("distance"));
                }
                // 是否已满员或已结束
                int btntype = Integer.valueOf((String) mList.get(pos).get("button"));
                if (btntype == 1) {
                    holder.time.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (btntype == 2) {
                    holder.time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_full, 0);
                } else if (btntype == 3) {
                    holder.time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_finish, 0);
                }
                // 设置按钮状态
                int status = Integer.valueOf((String) mList.get(pos).get("status"));
                if (status == 0) {
                    holder.viewBtn.setVisibility(View.GONE);
                } else if (status == 1) {
                    //未报名
                    holder.viewBtn.setVisibility(View.VISIBLE);
                    holder.viewBtn.setEnabled(true);
                    holder.viewBtn.setText(getResources().getString(R.string.title_hd_status_join));
                } else if (status == 2) {
                    //已报名未签到
                    holder.viewBtn.setVisibility(View.VISIBLE);
                    holder.viewBtn.setEnabled(true);
                    holder.viewBtn.setText(getResources().getString(R.string.title_hd_status_check));
                } else if (status == 3) {
                    //已签到
                    holder.viewBtn.setVisibility(View.VISIBLE);
                    holder.viewBtn.setEnabled(false);
                    holder.viewBtn.setText(getResources().getString(R.string.title_hd_status_checked));
                }
                // The status read at bind time is stored in the tag as an Integer, and the click
                // handler unboxes it. A press therefore acts on the status shown when the row was
                // bound.
                holder.viewBtn.setTag(status);
                holder.viewBtn.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int status = (int) v.getTag();
                        if (status == 1) {
                            //报名
                            JLBManager.getInstance().hd_join(JLBHDActivity.this, v, (String) mList.get(pos).get("activeid"), (String) mList.get(pos).get("title"), new JLBManager.IFinishBack() {
                                @Override
                                public void onFinish(String newstatus) {
                                    mList.get(pos).put("status", newstatus);
                                }
                            });
                        } else if (status == 2) {
                            //签到
                            JLBManager.getInstance().hd_sign(v, (String) mList.get(pos).get("activeid"), getIntent().getStringExtra("cgname"), new JLBManager.IFinishBack() {
                                @Override
                                public void onFinish(String newstatus) {
                                    mList.get(pos).put("status", newstatus);
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                // Any binding failure is printed, and the partly filled convertView is still
                // returned so the list keeps a row for that position.
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Caches the child views of one row so getView does not call findViewById again when a view is
     * recycled.
     */
    public class ViewHolder {
        public TextView title;
        public TextView warn;
        public TextView time;
        public TextView address;
        public TextView distance;
        public Button viewBtn;
    }

}
