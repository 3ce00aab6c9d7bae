/*
 * Shows the clubs returned by the server (request type 8003, page 1, up to 50 per page) in a
 * pull-to-refresh list and lets the user pick one. Picking a row stores its club id and name in
 * SharedPreUtils, redraws the check marks and, shortly afterwards, finishes the screen with result
 * code 2. The network callback posts message 1 with the response, or message 0 on failure, to
 * mhandler. mhandler updates the shared mData list and ends the refresh in both cases. The checked
 * row is the one matching the club_id extra if it is given, otherwise the stored club id.
 */
package com.bradador.badminton.activity.BS;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bradador.badminton.activity.JLB.CreateClubActivity;
import com.bradador.badminton.activity.Orgnization.MyBGAAdapter;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.http.RequestFactory;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.QueryClubResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectClubActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout mRefreshLayout;
    private LinearLayout mLl_progressbar;
    private ListView mListView_club;
    private ClubAdapter mAdapter;
    /**
     * A single list shared with ClubAdapter; handleMessage refills it in place.
     */
    private List<QueryClubResp.DataBean> mData;
    /**
     * Nothing here changes this value, so every request asks for page 1.
     */
    private int pageNum = 1;
    /**
     * Club id from the launching Intent; when set, it takes the place of the stored club id in
     * deciding which row is checked.
     */
    private String club_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_club);
        // initview must run first, because initdata calls beginRefreshing on the refresh layout
        // that initview looks up.
        initview();
        initdata();
    }

    private void initdata() {
        String clubId = SharedPreUtils.getInstance().getClubId();
        // Puts the layout into its refreshing state, which lasts until mhandler calls
        // endRefreshing.
        mRefreshLayout.beginRefreshing();

        // A missing or empty extra leaves club_id null, so the adapter falls back to the club id
        // stored in SharedPreUtils.
        if (getIntent().getStringExtra("club_id") != null &&
                !"".equals(getIntent().getStringExtra("club_id"))) {
            club_id = getIntent().getStringExtra("club_id");
        }
    }

    private void initview() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectClubActivity.this.finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("请选择俱乐部");

        findViewById(R.id.btn_add_club).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The club is created in another screen; when the user returns here, onResume
                // requests the list again, so the new club can appear.
                Intent intent = new Intent(SelectClubActivity.this, CreateClubActivity.class);
                startActivity(intent);
            }
        });

        mLl_progressbar = (LinearLayout) findViewById(R.id.ll_progressbar);
        mListView_club = (ListView) findViewById(R.id.listview_club);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refreshlayout);
        mRefreshLayout.setDelegate(this);
        MyBGAAdapter mybgaAdapter = new MyBGAAdapter(this, true);
        mRefreshLayout.setRefreshViewHolder(mybgaAdapter);
        mData = new ArrayList<>();
        mAdapter = new ClubAdapter(this, mData);
        mListView_club.setAdapter(mAdapter);
        // This placeholder text is added to the list's parent and set as its empty view, so it is
        // shown in place of the list whenever the adapter reports zero rows.
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setText("还没有数据哦！");
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);
        ((ViewGroup) mListView_club.getParent()).addView(textView);
        mListView_club.setEmptyView(textView);

        mListView_club.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the picked club as the current one. notifyDataSetChanged then moves the
                // check mark, because getView reads the stored id, except when club_id came with
                // the Intent; in that case the mark stays on that club.
                QueryClubResp.DataBean item = mAdapter.getItem(position);
                SharedPreUtils.getInstance().putClubId(item.getClubid());
                SharedPreUtils.getInstance().putClubName(item.getClubname());
                mAdapter.notifyDataSetChanged();
                // Finishing waits 10 ms on mhandler, after the redraw has been requested. Result
                // code 2 comes with an empty Intent, so the choice itself is passed only through
                // SharedPreUtils.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        SelectClubActivity.this.setResult(2, intent);
                        SelectClubActivity.this.finish();
                    }
                }, 10);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list on every resume, including the first one after onCreate and the return
        // from creating a club.
        requestClub();
    }

    private void requestClub() {
        // The URL joins the club event base with its path; type 8003 asks for clubs, on page
        // pageNum with up to 50 per page.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "8003");
        params.put("page", pageNum);
        params.put("pagesize", 50);
        ((OkHttpRequestManager) RequestFactory.getRequestManager()).call(url, params,
                QueryClubResp.class, new IRequestTCallBack<QueryClubResp>() {
                    @Override
                    public void onSuccess(QueryClubResp response) {
                        // The response is passed to mhandler as message 1, so the list is updated
                        // on that handler's thread.
                        Message msg = mhandler.obtainMessage(1, response);
                        mhandler.sendMessage(msg);
                        int code = response.getCode();
                    }


                    @Override
                    public void onFailure(final Throwable cause) {
                        // Any failure becomes message 0, which shows a network error and stops the
                        // refresh.
                        mhandler.sendEmptyMessage(0);

                    }
                });
    }

    /**
     * This Handler is bound to the Looper of the thread that constructs the activity. Both message
     * kinds hide the progress bar and end the refresh, so the spinner stops whether the request
     * succeeded or failed.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    QueryClubResp obj = (QueryClubResp) msg.obj;
                    // With code 1 and at least one row, mData is replaced. A null or empty list
                    // leaves the old rows in place, and any other code shows the server's message
                    // and also keeps the old rows.
                    if (obj.getCode() == 1) {
                        List<QueryClubResp.DataBean> data = obj.getData();
                        if (data != null && data.size() > 0) {
                            mData.clear();
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(SelectClubActivity.this, obj.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endRefreshing();
                    break;
                case 0:
                    Toast.makeText(SelectClubActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endRefreshing();
                    break;
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestClub();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false turns down load-more, so no page after pageNum is ever requested.
        return false;
    }

    class ClubAdapter extends BaseAdapter {

        private List<QueryClubResp.DataBean> data;
        private Context context;

        public ClubAdapter(Context context, List<QueryClubResp.DataBean> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Returns 0 when the list is null.
            return data == null ? 0 : data.size();
        }

        @Override
        public QueryClubResp.DataBean getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, not the club id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // A row is inflated only when there is no recycled view, and its views are cached
                // in the ViewHolder tag for reuse.
                convertView = View.inflate(parent.getContext(), R.layout.select_address_listview_item, null);
                viewHolder.club_name = (TextView) convertView.findViewById(R.id.club_name);
                viewHolder.iv_check = (ImageView) convertView.findViewById(R.id.iv_checed);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            QueryClubResp.DataBean dataBean = data.get(position);
            String clubId = "";
            // The club_id extra takes priority over the stored id. For example, with club_id "7"
            // and stored id "3", only the row whose club id is "7" gets the checked image.
            if (club_id != null && !"".equals(club_id)) {
                clubId = club_id;
            } else {
                clubId = SharedPreUtils.getInstance().getClubId();
            }
            // Each row sets one image or the other, so a recycled row never keeps an old check
            // mark.
            if (dataBean.getClubid().equals(clubId)) {
                viewHolder.iv_check.setImageResource(R.drawable.checked);
            } else {
                viewHolder.iv_check.setImageResource(R.drawable.un_checked);
            }
            String clubname = dataBean.getClubname();
            // An empty name skips setText, so the view keeps the text it had before.
            if (!TextUtils.isEmpty(clubname)) {
                viewHolder.club_name.setText(clubname);
            }
            return convertView;
        }


    }


    /**
     * Holds one row's views; the adapter stores an instance as each row's tag.
     */
    class ViewHolder {
        TextView club_name;
        ImageView iv_check;

    }

}
