/*
 * Loads the lane camcorder list for one race and shows it as an expandable list where only one
 * group is open at a time. The race id, title name and video game type come from the starting
 * intent, and the game type picks which base URL is queried. The network callback posts the
 * response or the error text to a main-thread handler. The handler stops the refresh spinner and
 * either shows a toast or installs a new adapter. Pull-to-refresh and any return from a started
 * activity both reload the list through refresh.
 */
package com.bradador.badminton.activity.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.VideoGameListExpandAdapter;
import com.bradador.badminton.constants.BundleKey;
import com.bradador.badminton.constants.VideoGameType;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.olympic.video.LaneCamcordersResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

public class VideoGameListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set to the most recently created instance in onCreate and cleared when that instance is destroyed.
     */
    public static VideoGameListActivity instance = null;

    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    public String intoTag;

    private int raceId;
    private String name;
    private VideoGameType videoGameType;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("handleMessage-msg-", msg.toString());
            // What 31 is a list response; what 100 is a failed request.
            switch (msg.what) {
                case 100:
                    // The pull-to-refresh spinner is stopped in both branches, so it never stays
                    // on once a response or error arrives.
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(VideoGameListActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                case 31:
                    swipeRefreshLayout.setRefreshing(false);
                    LaneCamcordersResp laneCamcordersResp = (LaneCamcordersResp) msg.obj;
                    // A nonzero status or a missing detail counts as a failure, and the server's
                    // message is shown; any adapter already installed stays in place.
                    if (laneCamcordersResp.getStatus() != 0 || laneCamcordersResp.getDetail() == null) {
                        Toast.makeText(VideoGameListActivity.this, laneCamcordersResp.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Each successful load builds a new adapter from the response items and
                        // passes the race id and game type through to it.
                        final VideoGameListExpandAdapter adapter = new VideoGameListExpandAdapter(VideoGameListActivity.this, laneCamcordersResp.getDetail().getItems(), raceId, videoGameType);
                        expandableListView.setAdapter(adapter);
                        // 去掉折叠后的分割线
                        expandableListView.setDivider(null);
                        expandableListView.setDividerHeight(0);
                        // 只保留一个展开的分组
                        expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
                            boolean isExpended = expandableListView.isGroupExpanded(groupPosition);
                            for (int i = 0; i < adapter.getGroupCount(); i++) {
                                expandableListView.collapseGroup(i);
                            }
                            if (!isExpended) {
                                expandableListView.expandGroup(groupPosition);
                            }
                            return true;
                        });
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_game_list);
        ButterKnife.bind(this);
        instance = this;
        // A missing race id becomes 0 and is still sent in the request.
        raceId = getIntent().getIntExtra(BundleKey.RACE_ID.getValue(), 0);
        name = getIntent().getStringExtra(BundleKey.RACE_NAME.getValue());
        videoGameType = (VideoGameType) getIntent().getSerializableExtra(BundleKey.VIDEO_GAME_TYPE.getValue());
        initView();
        getGameListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops any list response or error already queued, so it is not applied after the views
        // are gone. The static instance is cleared only if it still points here, since a newer
        // instance may already have replaced it.
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initView() {
        titleText.setText(name);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads regardless of the request or result code.
        refresh();
    }

    @OnClick(R.id.title_left_layout)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    private void refresh() {
        getGameListData();
    }

    /**
     * ART queries the WS game base URL. Every other type, OLYMPIC included, queries the Olympic
     * base URL, and both use the same path.
     */
    private String getListUrl() {
        String url = "";
        if (videoGameType.equals(VideoGameType.ART)) {
            url = GlobalSystemUtils.WS_GAME_URL + NetTask.LANE_CAMCORDER;
        } else {
            url = GlobalSystemUtils.OLYMPIC_GAME_URL + NetTask.LANE_CAMCORDER;
        }
        return url;
    }

    // 从接口获取赛道摄像机列表
    private void getGameListData() {
        String url = getListUrl();
        Map<String, Object> params = new HashMap<>();
        // Requests a single page of up to 200 rows; rows beyond that are never fetched because no
        // later page is requested.
        params.put("raceId", raceId);
        params.put("page", 1);
        params.put("rows", 200);
        OkHttpRequestManager.getInstance().call(url, params, LaneCamcordersResp.class, new IRequestTCallBack<LaneCamcordersResp>() {
            @Override
            public void onSuccess(LaneCamcordersResp response) {
                Message msg = handler.obtainMessage();
                msg.obj = response;
                msg.what = 31;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(final Throwable error) {
                // String.valueOf turns a null error message into the text "null", so the toast
                // still has something to show.
                handler.obtainMessage(100, String.valueOf(error.getMessage())).sendToTarget();
            }
        });
    }
}
