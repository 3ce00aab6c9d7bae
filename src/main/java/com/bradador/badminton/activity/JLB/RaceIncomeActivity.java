package com.bradador.badminton.activity.JLB;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RaceIncomeResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists a club's activity income, ten rows per page. Pull-to-refresh reloads page 1, and the
 * list's scroll coming to rest on its last row appends the next page.
 */
public class RaceIncomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {


    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private IncomeAdapter mAdapter;
    /**
     * This is the page last requested. requst_race_income() resets it to 1, and each scroll-idle
     * load increments it.
     */
    private int pageNum;
    /**
     * Counts calls to requst_race_income, so a later-page reply sent before the last refresh can be
     * ignored.
     */
    private int refreshCount = 0;
    /** True while a refresh or a later page is pending; scroll stops ask for no page meanwhile. */
    private boolean mLoading;
    private ListView mListView;
    private List<RaceIncomeResp.DataBean> mData = new ArrayList<>();
    private String mClubid;
    /**
     * Network callbacks post here so list and UI changes run on the thread that created this
     * Handler, which is the one that constructed the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 0 means any request failed. It stops the refresh spinner and shows a
                // network error toast.
                case 0:
                    if (msg.arg1 == 1 && msg.arg2 == refreshCount) {
                        pageNum--;
                    }
                    if (msg.arg1 == 0 || msg.arg2 == refreshCount) {
                        mLoading = false;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(RaceIncomeActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                // what 30 is the first page. It replaces the rows, so an empty or null page
                // clears the old rows.
                case 30:
                    mLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    RaceIncomeResp raceIncomeResp = (RaceIncomeResp) msg.obj;
                    // Code 1 marks success; any other code shows the server's message instead.
                    if (raceIncomeResp.getCode() == 1) {
                        mData.clear();
                        if (raceIncomeResp.getData() != null && raceIncomeResp.getData().size() > 0) {
                            mData.addAll(raceIncomeResp.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(RaceIncomeActivity.this, raceIncomeResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // what 31 is a later page, and its rows are appended after the existing ones.
                // Unlike 30, it leaves the refresh spinner untouched.
                case 31:
                    if (msg.arg2 != refreshCount) {
                        break;
                    }
                    mLoading = false;
                    RaceIncomeResp raceIncomeResp2 = (RaceIncomeResp) msg.obj;
                    if (raceIncomeResp2.getCode() == 1) {
                        if (raceIncomeResp2.getData() != null && raceIncomeResp2.getData().size() > 0) {
                            mData.addAll(raceIncomeResp2.getData());
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(RaceIncomeActivity.this, raceIncomeResp2.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_income);
        ButterKnife.bind(this);
        initView();
        requst_race_income();
    }

    @Override
    public void onRefresh() {
        requst_race_income();

    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listview_income);
        mAdapter = new IncomeAdapter(RaceIncomeActivity.this, mData);
        mListView.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
        // clubid comes from the launching Intent. It is read here, before onCreate sends the first
        // request, which depends on it.
        mClubid = getIntent().getStringExtra("clubid");
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("活动收入");
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(RaceIncomeActivity.this, IncomeDetailActivity.class);
                // Position i indexes mData directly, because the adapter wraps that same list.
                intent.putExtra("eventsid", mAdapter.getItem(i).getEventsid());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This fires on every stop, but asks for a page only when the list rests on its last row
        // and no request is pending. pageNum is incremented before the call, so after a refresh
        // the first such stop asks for page 2.
        if (SCROLL_STATE_IDLE == scrollState && !mLoading && view.getLastVisiblePosition() == view.getCount() - 1) {
            mLoading = true;
            pageNum++;
            final int requestRefresh = refreshCount;
            String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
            Map<String, Object> params = new HashMap<>();
            params.put("clubid", mClubid);
            params.put("type", "8026");
            params.put("pagesize", 10);
            params.put("page", pageNum);
            OkHttpRequestManager.getInstance().call(url, params, RaceIncomeResp.class, new IRequestTCallBack<RaceIncomeResp>() {
                @Override
                public void onSuccess(RaceIncomeResp raceIncomeResp) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = raceIncomeResp;
                    msg.what = 31;
                    msg.arg2 = requestRefresh;
                    msg.sendToTarget();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    mHandler.obtainMessage(0, 1, requestRefresh).sendToTarget();
                }
            });
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private void requst_race_income() {
        // Resetting here means the next scroll-idle request asks for page 2.
        pageNum = 1;
        refreshCount++;
        mLoading = true;
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<>();
        params.put("clubid", mClubid);
        params.put("type", "8026");
        params.put("pagesize", 10);
        params.put("page", pageNum);
        OkHttpRequestManager.getInstance().call(url, params, RaceIncomeResp.class, new IRequestTCallBack<RaceIncomeResp>() {
            @Override
            public void onSuccess(RaceIncomeResp raceIncomeResp) {
                Message msg = mHandler.obtainMessage();
                msg.obj = raceIncomeResp;
                msg.what = 30;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Holds the activity's mData list itself, so mutating mData and then calling
     * notifyDataSetChanged is enough to update rows.
     */
    class IncomeAdapter extends BaseAdapter {
        Context mContext;
        List<RaceIncomeResp.DataBean> data;

        public IncomeAdapter(Context context, List<RaceIncomeResp.DataBean> data) {
            mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public RaceIncomeResp.DataBean getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, so ids do not stay with an item across refreshes.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View income_view;
            IncomeViewHolder mViewHolder;

            // Rows are inflated once and then reused; the holder cached in the tag avoids
            // repeating findViewById.
            if (view == null) {
                mViewHolder = new IncomeViewHolder();
                income_view = LayoutInflater.from(mContext).inflate(R.layout.race_income_listview_item, null);
                mViewHolder.iv_logo = (ImageView) income_view.findViewById(R.id.iv_logo);
                mViewHolder.tv_race__name = (TextView) income_view.findViewById(R.id.tv_race_name);
                mViewHolder.tv_race__time = (TextView) income_view.findViewById(R.id.tv_race_time);
                mViewHolder.tv_race_count = (TextView) income_view.findViewById(R.id.tv_count);
                income_view.setTag(mViewHolder);

            } else {
                income_view = view;
                mViewHolder = (IncomeViewHolder) income_view.getTag();
            }
            RaceIncomeResp.DataBean item = data.get(i);

            mViewHolder.tv_race__name.setText(item.getEvents_name());
            mViewHolder.tv_race__time.setText(item.getCreate_time());
            // Income is shown with a yuan suffix, e.g. an income of 25 displays as "25元".
            mViewHolder.tv_race_count.setText(item.getIncome() + "元");

            return income_view;
        }
    }

    class IncomeViewHolder {
        ImageView iv_logo;
        TextView tv_race__name;
        TextView tv_race__time;
        TextView tv_race_count;
    }
}
