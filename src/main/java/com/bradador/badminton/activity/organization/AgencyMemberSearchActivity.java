/*
 * Lets an agency user search members by keyword and opens the detail screen for a tapped member.
 * Tapping the search layout requests the first page, and its answer replaces the list. Scrolling
 * to the bottom and stopping requests further pages, and their answers are appended. Both requests
 * go through OkHttpRequestManager and come back as messages to handler on the main thread.
 * searchSeq numbers each search so page replies and page failures from an older search are
 * ignored, and pageNum tracks the last page asked for.
 */
package com.bradador.badminton.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.AgencyMemberAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.MemberListResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.ClearEditText;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgencyMemberSearchActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.search_edit)
    ClearEditText searchEdit;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;

    /**
     * Trimmed keyword of the last search. While it is empty, paging is blocked; an empty search
     * also leaves it empty, because the value is set before the search returns.
     */
    private String userKey;
    /**
     * Last page requested for the current search. Each search resets it to 1, each page request
     * raises it first, and a failed page lowers it again.
     */
    private int pageNum;
    /**
     * Raised by every search that sends a request. Page requests copy it, and their replies are
     * dropped if it has changed since.
     */
    private int searchSeq;
    /**
     * Rows per page, sent with every request.
     */
    private int pageSize = 99;
    /**
     * Backing list shared with the adapter. It changes only on the main thread in handler, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<MemberListResp.DataBean> data = new ArrayList<>();
    private AgencyMemberAdapter agencyMemberAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_member_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
        agencyMemberAdapter = new AgencyMemberAdapter(AgencyMemberSearchActivity.this, data);
        listView.setAdapter(agencyMemberAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AgencyMemberSearchActivity.this, AgencyMemberDetailActivity.class);
                Bundle bundle = new Bundle();
                // The member is passed under "member_item", the key AgencyMemberDetailActivity
                // reads in onCreate.
                bundle.putSerializable("member_item", data.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    @OnClick({R.id.back_layout, R.id.search_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            //头部返回
            case R.id.back_layout:
                finish();
                break;
            //搜索
            case R.id.search_layout:
                // Each tap starts a new search from page 1, even while an earlier one is still
                // pending.
                getAgencyMemberData();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh only hides the spinner; it sends no request.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // An idle scroll state at the bottom of the list, after a search, requests the next
            // page, which arrives as message 22 and is appended. pageNum is raised first, so the
            // first such idle after a search asks for page 2.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Paging needs a non-empty search and the last row in view. With 99 rows, last
                // visible position 98 passes, since 98 is not below 99 - 1.
                if (TextUtils.isEmpty(userKey) || view.getLastVisiblePosition() < view.getCount() - 1) break;
                pageNum++;
                // The sequence is copied now so the reply can be checked against the search that
                // was current when it was sent.
                final int seq = searchSeq;
                String requestUrl = GlobalSystemUtils.ORGNIZATION_URL + NetTask.MEMBER_BALANCE_LIST;
                Map map = new HashMap();
                map.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
                map.put("user_key", userKey);
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                OkHttpRequestManager.getInstance().call(requestUrl, map, MemberListResp.class, new IRequestTCallBack<MemberListResp>() {
                    @Override
                    public void onSuccess(MemberListResp response) {
                        Message message = handler.obtainMessage();
                        message.obj = response;
                        message.what = 22;
                        message.arg1 = seq;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // arg1 carries the sequence and arg2 = 1 marks a page failure, so case 100
                        // can undo the pageNum increment.
                        handler.obtainMessage(100, seq, 1).sendToTarget();
                    }
                });
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Built while the activity is constructed, so it is bound to the main thread's Looper and may
     * update the list and show toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 21:
                    MemberListResp resp = (MemberListResp) msg.obj;
                    // On code 1 the list is cleared even when no rows came back, so an empty
                    // result empties the screen and shows a notice. Other codes keep the old rows
                    // and show the server message.
                    if (resp.getCode() == 1) {
                        data.clear();
                        if (resp.getData() != null && resp.getData().size() > 0) {
                            data.addAll(resp.getData());
                        } else {
                            ToastUtils.showToastMsg(
                                    AgencyMemberSearchActivity.this,
                                    "暂无搜索数据");
                        }
                        agencyMemberAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(AgencyMemberSearchActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 22:
                    // A page from an earlier search is discarded here, before it can be appended
                    // to the new search's rows.
                    if (msg.arg1 != searchSeq) break;
                    resp = (MemberListResp) msg.obj;
                    if (resp.getCode() == 1) {
                        // An empty page leaves the rows as they are and shows an end-of-list
                        // notice.
                        if (resp.getData() != null && resp.getData().size() > 0) {
                            data.addAll(resp.getData());
                            agencyMemberAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToastMsg(
                                    AgencyMemberSearchActivity.this,
                                    "没有更多了");
                        }
                    } else {
                        Toast.makeText(AgencyMemberSearchActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Message 100 is sent on any request failure, from either the search or the paging
                // call. A failed page of the current search steps the page counter back.
                case 100:
                    // A search failure arrives with both args at 0, so it never changes pageNum.
                    if (msg.arg2 == 1 && msg.arg1 == searchSeq) pageNum--;
                    Toast.makeText(AgencyMemberSearchActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void getAgencyMemberData() {
        // Read and trimmed on each tap. An empty keyword returns before pageNum or searchSeq
        // change and sends no request.
        userKey = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userKey)) return;
        pageNum = 1;
        // Raising the sequence here means page replies still pending for the previous keyword will
        // be dropped.
        searchSeq++;
        String requestUrl = GlobalSystemUtils.ORGNIZATION_URL + NetTask.MEMBER_BALANCE_LIST;
        Map map = new HashMap();
        map.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        map.put("user_key", userKey);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        OkHttpRequestManager.getInstance().call(requestUrl, map, MemberListResp.class, new IRequestTCallBack<MemberListResp>() {
            @Override
            public void onSuccess(MemberListResp response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                // Message 21 marks a first-page reply, which handler uses to replace the list
                // instead of appending.
                message.what = 21;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
                // Sent with arg1 and arg2 left at 0, which case 100 reads as a search failure.
                handler.sendEmptyMessage(100);
            }
        });
    }
}
