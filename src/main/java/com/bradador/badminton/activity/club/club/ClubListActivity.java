/*
 * Shows clubs in pages of ten, using one list that the activity fills and the adapter reads. Page
 * 1 is loaded when the screen is created, on pull-to-refresh and when a started activity returns
 * RESULT_OK. The next page is asked for whenever scrolling stops on the last row. Every reply is
 * posted to the handler, which either replaces the rows (11) or appends to them (12) and then
 * notifies the adapter. Each request captures refreshCount when it is sent, so the handler and the
 * failure callbacks can drop work that a later page-1 load has overtaken.
 */
package com.bradador.badminton.activity.club.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.ClubListAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.QueryClubResp;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The adapter holds this same list object, so the handler changes it in place with clear and
     * addAll instead of replacing it.
     */
    private List<QueryClubResp.DataBean> data = new ArrayList<>();

    private ClubListAdapter clubListAdapter;

    /**
     * Last page requested, not last page received. It is set to 1 by each page-1 load, goes up by
     * one per scroll request and goes back down when that request fails.
     */
    private int pageNum;

    /**
     * Sent as the "pagesize" parameter of every request.
     */
    private int pageSize = 10;

    /** True while a request is pending, so a scroll stop asks for no page meanwhile. */
    private boolean loading;

    /** Counts the loads of page 1, so that a reply to a request sent before the last one is dropped. */
    private int refreshCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_list);
        ButterKnife.bind(this);

        initView();
        getClubListData();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("俱乐部列表");

        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(this);

        // Built over the shared list, so notifyDataSetChanged in the handler is enough to show new
        // rows.
        clubListAdapter = new ClubListAdapter(this, data);
        listView.setAdapter(clubListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClubListActivity.this, ClubDetailActivity.class);
                // The tapped position indexes the shared list directly, and that row's club id
                // goes to the detail screen under the key "clubId".
                intent.putExtra("clubId",data.get(position).getClubid());
                startActivity(intent);
            }
        });
    }

    /**
     * ButterKnife wires this to the title's left layout, which closes the screen.
     */
    @OnClick({R.id.title_left_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Page-1 load. Incrementing refreshCount makes every reply still in flight stale, including
     * next-page replies. For example, with refreshCount at 3 and a page-4 request pending
     * (generation 3), a refresh raises it to 4. The page-4 reply then arrives with arg1 3 and is
     * ignored.
     */
    private void getClubListData() {
        pageNum = 1;
        loading = true;
        final int generation = ++refreshCount;
        Map<String, Object> searchMap = new HashMap<>();
        searchMap.put("type", "8003");
        searchMap.put("page", pageNum);
        searchMap.put("pagesize", pageSize);
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL,
                searchMap, QueryClubResp.class, new IRequestTCallBack<QueryClubResp>() {
                    @Override
                    public void onSuccess(QueryClubResp response) {
                        Message message = handler.obtainMessage();
                        message.obj = response;
                        message.what = 11;
                        message.arg1 = generation;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // If a newer page-1 load is already pending, its own reply clears loading.
                        // pageNum is already 1 here, so there is nothing to undo.
                        if (generation == refreshCount) {
                            loading = false;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, so any started activity returning RESULT_OK reloads page 1.
        if (RESULT_OK == resultCode) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The pull spinner is hidden at once rather than kept until the reply, and the handler
        // hides it again when the reply arrives.
        swipeRefreshLayout.setRefreshing(false);
        getClubListData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !loading && view.getLastVisiblePosition() == view.getCount() - 1) {
            // Each time scrolling comes to rest on the last row with no request pending, the page
            // counter moves forward one and that page is fetched. After a refresh sets it to 1, the
            // first such stop asks for page 2 with 10 rows.
            pageNum = pageNum + 1;
            loading = true;
            // The current generation is captured without incrementing it. The appended page stays
            // valid until the next page-1 load, and a refresh sent meanwhile discards it.
            final int generation = refreshCount;
            Map<String, Object> searchMap = new HashMap<>();
            searchMap.put("type", "8003");
            searchMap.put("page", pageNum);
            searchMap.put("pagesize", pageSize);
            OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL,
                    searchMap, QueryClubResp.class, new IRequestTCallBack<QueryClubResp>() {
                        @Override
                        public void onSuccess(QueryClubResp response) {
                            Message message = handler.obtainMessage();
                            message.obj = response;
                            message.what = 12;
                            message.arg1 = generation;
                            message.sendToTarget();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // The failed page is asked again at the next stop on the last row.
                            if (generation == refreshCount) {
                                // pageNum is rolled back only while the generation is current,
                                // because a newer refresh has already reset it to 1.
                                pageNum--;
                                loading = false;
                            }
                        }
                    });
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    // 11: first page (refresh), 12: next page appended; a reply from before the last refresh is dropped
    private Handler handler = new Handler() {
        // Runs on the thread whose looper the Handler was built with, which is the thread that
        // created the activity. The shared list and the adapter are therefore only changed there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    if (msg.arg1 != refreshCount) {
                        break;
                    }
                    loading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    QueryClubResp response = (QueryClubResp) msg.obj;
                    // A reply counts as success only with code 1 and non-null data. An empty data
                    // list clears the rows that were shown. Any other reply keeps the current rows
                    // and shows the server's message.
                    if (response.getCode() == 1 && response.getData() != null) {
                        data.clear();
                        if (response.getData().size() > 0) {
                            data.addAll(response.getData());
                        }
                        clubListAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToastMsg(ClubListActivity.this, response.getMessage());
                    }
                    break;
                case 12:
                    if (msg.arg1 != refreshCount) {
                        break;
                    }
                    loading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    QueryClubResp nextPage = (QueryClubResp) msg.obj;
                    // An empty page shows a notice but leaves pageNum advanced. If page 3 comes
                    // back empty, the next stop on the last row asks for page 4. A reply with
                    // another code or null data changes nothing and does not roll pageNum back.
                    if (nextPage.getCode() == 1 && nextPage.getData() != null) {
                        if (nextPage.getData().size() > 0) {
                            data.addAll(nextPage.getData());
                        } else {
                            ToastUtils.showToastMsg(ClubListActivity.this, "没有更多了");
                        }
                        clubListAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
}
