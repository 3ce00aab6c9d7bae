/*
 * Lists the user's clubs from the club-event service in pages of 50, with load-more paging and a
 * button to create a club. initData resets paging and requests page 1. request_club posts each
 * response to mHandler with the requested page in arg1; there, page 1 replaces the list, later
 * pages append, and pageNum records the last page that returned rows.
 * onBGARefreshLayoutBeginLoadingMore asks for pageNum + 1. ClubListAdapter renders the same
 * ArrayList the handler fills, and tapping a row opens that club's detail screen.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bradador.badminton.activity.Orgnization.MyBGAAdapter;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.QueryClubResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClubActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Allocated in initview and handed to ClubListAdapter by reference. The handler only clears
     * and appends to it, so the adapter keeps seeing the same list.
     */
    private ArrayList<QueryClubResp.DataBean> mData;
    private BGARefreshLayout mRefreshLayout;
    private LinearLayout mLl_progressbar;
    private ClubListAdapter mAdapter;
    private ListView mClub_listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_club);
        // initData runs before initview allocates mData. This works because the response is
        // handled through mHandler on the main thread only after onCreate returns.
        initData();
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes back to the front, so a club made in
        // CreateClubActivity appears on return. On first launch this fires a second page-1 request
        // after the one from onCreate; each page-1 response clears before adding, so rows are not
        // doubled.
        initData();
    }

    private void initData() {
        // The reset means a load-more fired before the page-1 reply arrives asks for page 2.
        pageNum = 1;
        request_club(1);
    }

    private void initview() {

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView function = (TextView) findViewById(R.id.tv_function);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("我的俱乐部");
        function.setText("创建");
        function.setVisibility(View.VISIBLE);
        function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyClubActivity.this, CreateClubActivity.class);
                startActivity(intent);
            }
        });
        mLl_progressbar = (LinearLayout) findViewById(R.id.ll_progressbar);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        mRefreshLayout.setDelegate(this);
        MyBGAAdapter adapter = new MyBGAAdapter(this, true);
        mRefreshLayout.setRefreshViewHolder(adapter);

        mData = new ArrayList<QueryClubResp.DataBean>();
        mClub_listview = (ListView) findViewById(R.id.club_listview);
        mAdapter = new ClubListAdapter(this, mData);
        mClub_listview.setAdapter(mAdapter);
        // Placeholder that the ListView shows whenever the adapter reports zero rows. It has to
        // sit in the list's parent to be drawn, hence the addView.
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setText("还没有俱乐部哦！");
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);
        ((ViewGroup) mClub_listview.getParent()).addView(textView);
        mClub_listview.setEmptyView(textView);
        mClub_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the club's id, name, logo, address and description to the detail screen
                // as separate extras.
                QueryClubResp.DataBean item = mAdapter.getItem(position);
                Intent intent = new Intent(MyClubActivity.this, ClubeDetailActivity.class);
                intent.putExtra("clubid", item.getClubid());
                intent.putExtra("clubname", item.getClubname());
                intent.putExtra("club_logo", item.getPic());
                intent.putExtra("club_address", item.getAddress());
                intent.putExtra("club_content", item.getContent());
                startActivity(intent);
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Both outcomes hide the progress bar and call endLoadingMore, so the load-more
                // footer stops after a reply or a failure alike.
                case 0:
                    Toast.makeText(MyClubActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();

                    break;
                case 1:
                    QueryClubResp resp = (QueryClubResp) msg.obj;
                    if (resp.getCode() == 1) {
                        List<QueryClubResp.DataBean> list = resp.getData();
                        // An empty page changes nothing and pageNum stays put, so the next
                        // load-more asks for the same page again. Example: pageNum is 2, load-more
                        // requests page 3, page 3 comes back empty, pageNum stays 2, and the next
                        // swipe requests page 3 again.
                        if (list != null && list.size() > 0) {
                            if (msg.arg1 == 1) {
                                mData.clear();
                            }
                            mData.addAll(list);
                            // pageNum follows the page actually received rather than the one
                            // requested, so the responses decide where paging resumes.
                            pageNum = msg.arg1;
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(MyClubActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    break;
            }
        }
    };

    private int pageNum = 1;

    private void request_club(final int page) {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> map = new HashMap<>();
        map.put("type", "8003");
        map.put("page", page);
        // Page size is fixed at 50 rows per request.
        map.put("pagesize", 50);
        OkHttpRequestManager.getInstance().call(url, map, QueryClubResp.class, new IRequestTCallBack<QueryClubResp>() {
            @Override
            public void onSuccess(QueryClubResp queryClubResp) {
                // arg1 carries the requested page, so the handler knows whether to clear the list
                // (page 1) or append to it.
                Message message = mHandler.obtainMessage(1, page, 0, queryClubResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {

        // Returning true tells the refresh layout a load is under way. The handler's
        // endLoadingMore call closes it.
        request_club(pageNum + 1);

        return true;
    }

    /**
     * Adapter over the activity's club list. It holds the list reference, not a copy.
     */
    class ClubListAdapter extends BaseAdapter {

        Context mContext;
        List<QueryClubResp.DataBean> data;

        public ClubListAdapter(Context context, ArrayList<QueryClubResp.DataBean> list) {
            this.mContext = context;
            data = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, which brings up the empty-view text.
            return data == null ? 0 : data.size();
        }

        @Override
        public QueryClubResp.DataBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyClubViewHolder holder = null;
            // Inflates and caches the row views only for new rows. Recycled rows reuse the holder
            // stored in the view's tag.
            if (convertView == null) {
                holder = new MyClubViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.club_list_item, null);
                holder.club_logo = (ImageView) convertView.findViewById(R.id.club_logo);
                holder.club_name = (TextView) convertView.findViewById(R.id.club_name);
                holder.today_income = (TextView) convertView.findViewById(R.id.today_income);
                holder.total_income = (TextView) convertView.findViewById(R.id.total_income);
                convertView.setTag(holder);
            } else {
                holder = (MyClubViewHolder) convertView.getTag();
            }
            QueryClubResp.DataBean bean = data.get(position);

            // Glide loads the logo from the club's pic value as a bitmap and falls back to the
            // club_logo drawable on error.
            Glide.with(mContext).load(bean.getPic()).asBitmap().error(R.drawable.club_logo).into(holder.club_logo);
            // Example: a club named Alpha with 12 sign-ups shows as "Alpha(12人)".
            holder.club_name.setText(bean.getClubname() + "(" + bean.getSign_nums() + "人)");
            holder.today_income.setText(bean.getCurrent_income());
            holder.total_income.setText(bean.getIncome());

            return convertView;
        }
    }

    /**
     * Caches a row's four views so recycled rows skip repeated findViewById lookups.
     */
    class MyClubViewHolder {
        ImageView club_logo;
        TextView club_name;
        TextView today_income;
        TextView total_income;
    }
}
