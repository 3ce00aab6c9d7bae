/*
 * Shows the in-progress matches for the race named in the host activity's intent as a paged,
 * searchable list, and lets the user start scoring a match or enter its final score.
 * Pull-to-refresh and load-more callbacks from BGARefreshLayout call getData, which posts a JSON
 * request through Ion and hands each successful page to refresh_list; refresh_list appends one map
 * per match to mList, the list JFPListAdapter renders. Row callbacks either open a scoring
 * activity (startRecord) or UserListActivity, or open a score dialog that a score query fills in
 * and that a score submit sends back. Both score calls report through one Handler, keyed by
 * message codes 21 and 22. CurrentPage, isLastPage and mList are the shared paging state:
 * loadNewData resets them before a first-page fetch, and a successful score submit repeats the
 * same reset.
 */
package com.bradador.badminton.activity.JFP;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.UserListActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.QueryScoreResponse;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.NetWorkUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment shown in one tab of JFPListActivity. It is also the BGARefreshLayout delegate, so the
 * layout's pull-to-refresh and load-more gestures reach this class's two onBGARefreshLayout
 * callbacks.
 */
public class JFPGoingFragment extends JFPBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Adapter built in onCreateView over the same mList instance. Clearing or appending to mList
     * and then calling notifyDataSetChanged is therefore enough to redraw the rows.
     */
    JFPListAdapter adapter = null;
    /**
     * One map per match row, filled by refresh_list from the server's list array. Row positions
     * reported by the adapter callbacks index straight into this list, so it must not be reordered
     * between a fetch and a row tap.
     */
    public List<Map<String,Object>> mList;
    /**
     * Root view inflated in onCreateView. getData, refresh_list and display_nodata all look their
     * widgets up from it, so those methods need onCreateView to have run first.
     */
    private View mView=null;
    private RecyclerView mRecyclerView;
    private BGARefreshLayout mRefreshLayout;
    //分页
    int CurrentPage=0;
    /**
     * Rows per page, sent as page_size and reused in the last-page test in getData. CurrentPage
     * above is the number of the last page requested: 0 means nothing has been requested yet, and
     * getData pre-increments it before each request.
     */
    int PageSize=20;
    /**
     * Set by getData from the response header. While true, onBGARefreshLayoutBeginLoadingMore
     * refuses to fetch and offers a scroll-to-top action instead.
     */
    boolean isLastPage=false;

    private LinearLayout single_player_layout,double_player_layout,single_score_layout,double_score_layout;
    private CircleImageView single_left_img,single_right_img,double_left_img1,double_left_img2,double_right_img1,double_right_img2;
    private TextView single_left_text,single_right_text,double_left_text1,double_left_text2,double_right_text1,double_right_text2;
    private EditText single_left_et,single_right_et,double_left_et1,double_right_et1,double_left_et2,double_right_et2,double_left_et3,double_right_et3;
    private Button agree_btn,cancel_btn;
    private MaterialDialog scoreDialog;

    /**
     * Filled only by the score-query reply (handler case 21) and read when the score dialog is
     * submitted. A submit therefore uses the ids and game format from the most recent query reply.
     * Before any reply arrives, scoreSeriesWinsGoal is 0 and the confirm button does nothing.
     */
    private int matchId,raceId,scoreSeriesWinsGoal;

    /**
     * Plain factory with no arguments. Everything the fragment needs is read later from the host
     * activity's intent.
     */
    public static JFPGoingFragment newInstance() {
        return new JFPGoingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The new-game button is made visible first, and the intent checks below may hide it
        // again. The flow is: tabselect other than "1" means hidden; tabselect "1" with bssz "2"
        // or "4" means visible and wired to NewJFPActivity; tabselect "1" with any other bssz
        // means hidden with different empty-state text.
        View view = inflater.inflate(R.layout.fragment_jfp_list_going, container, false);
        ButterKnife.bind(this, view);
        mView=view;
        mView.findViewById(R.id.btn_newgame).setVisibility(View.VISIBLE);
        if (getActivity().getIntent().getStringExtra("tabselect").equals("1")) {
            if (getActivity().getIntent().getStringExtra("bssz").equals("2") || getActivity().getIntent().getStringExtra("bssz").equals("4")) {
                mView.findViewById(R.id.btn_newgame).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Forwards raceid and tabselect from this activity's intent, and item
                            // only when present, then adds club "true". The whole launch is
                            // wrapped so that an exception while building or starting the intent
                            // is printed instead of propagated.
                            Intent in=new Intent(getActivity(),NewJFPActivity.class);
                            in.putExtra("raceid",getActivity().getIntent().getStringExtra("raceid"));
                            if (getActivity().getIntent().hasExtra("item"))
                                in.putExtra("item",getActivity().getIntent().getStringExtra("item"));
                            in.putExtra("tabselect",getActivity().getIntent().getStringExtra("tabselect"));
                            in.putExtra("club","true");
                            startActivity(in);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                ((TextView)(mView.findViewById(R.id.textView1))).setText("没有进行中的比赛...");
                ((TextView)(mView.findViewById(R.id.textView2))).setText("点击新建一局");
            } else {
                ((TextView) (mView.findViewById(R.id.textView1))).setText("所有比赛已完成!");
                ((TextView) (mView.findViewById(R.id.textView2))).setText("请新增一轮比赛或结束比赛!");
                // For this bssz, the empty-state text tells the user all matches are done, and the
                // button is removed because no new match can be created from here.
                mView.findViewById(R.id.btn_newgame).setVisibility(View.GONE);
            }
        }else {
            mView.findViewById(R.id.btn_newgame).setVisibility(View.GONE);
        }
        // A fresh list and adapter are created on every onCreateView. Any rows from an earlier
        // view are dropped, and onResume's refresh loads them again.
        mList =new ArrayList<>();
        mRecyclerView=(RecyclerView)findView(view, R.id.mylistview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 添加动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter =new JFPListAdapter(getActivity(), mList, 0);
        mRecyclerView.setAdapter(adapter);
        // 添加点击事件
        adapter.setOnItemClickListener(new JFPListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Map<String, Object> object) {
            }
        });
        adapter.setOnItemTrashListener(new JFPListAdapter.OnRecyclerViewItemTrashListener() {});
        // Opens the score dialog first and only then queries the match. The query reply in handler
        // case 21 writes into the dialog widgets bound by getScoreDialog, so reversing these two
        // calls would let the reply touch widgets from an older dialog or none at all.
        adapter.setOnItemSGListener(new JFPListAdapter.OnRecyclerViewItemSGListener() {
            @Override
            public void onItemSG(View view, int position) {
                getScoreDialog();
                getScorecardQuery(mList.get(position).get("fightid")+"");

            }
        });
        // state 0 starts live scoring for the row, and state 1 opens UserListActivity with type
        // "yj" and the row's fightid as jfp_id. Any other state value is ignored.
        adapter.setOnItemJFListener(new JFPListAdapter.OnRecyclerViewItemJFListener() {
            @Override
            public void onItemJF(View view, int state,int position) {
                if (state==0){
                    startRecord(position);
                }else if (state==1){
                    Intent intent=new Intent(getActivity(), UserListActivity.class);
                    intent.putExtra("type","yj");
                    intent.putExtra("jfp_id",(String) mList.get(position).get("fightid"));
                    intent.putExtra("tabselect",getActivity().getIntent().getStringExtra("tabselect"));
                    startActivity(intent);
                }
            }
        });
        // Must run before onResume. onResume calls mRefreshLayout.beginRefreshing()
        // unconditionally, and this method is where mRefreshLayout is assigned.
        initRefreshLayout();

        //搜索框
        LayoutInflater inflateL = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The search field is expanded at start, and its text is read again by getData as the
        // keyword and by display_nodata. Clearing or submitting text triggers a full reload from
        // page 1.
        final SearchView srView =(SearchView) mView.findViewById(R.id.searchView);
        srView.setIconified(false);
        srView.setSubmitButtonEnabled(true); //显示提交按钮
        srView.setQueryHint("请输入昵称或队号..."); //默认提示
        srView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });


        srView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                srView.clearFocus();
                // An empty submit returns false and does not reload. A non-empty one restarts
                // paging so the keyword applies from page 1.
                if (s.length()>0) {
                    loadNewData();
                    return true;
                }else
                    return false;


            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing does not reload anything. Only when the text becomes empty, for example
                // after the user clears it, does the unfiltered list load again from page 1.
                if (s.length()<=0){
                    srView.clearFocus();
                    loadNewData();
                    return true;
                }else
                    return false;

            }
        });
        // Focus is moved from the search field to the new-game button so the expanded search view
        // does not start out holding focus.
        srView.clearFocus();
        mView.findViewById(R.id.btn_newgame).requestFocus();
        return view;
    }

    /**
     * Resets the paging state before fetching, so getData's pre-increment sends page_num 1. The
     * adapter is notified before the request so old rows disappear at once rather than when the
     * reply arrives.
     */
    public void loadNewData(){
        isLastPage=false;
        CurrentPage=0;
        mList.clear();
        adapter.notifyDataSetChanged();
        getData(mView);
    }
    /**
     * No reset here. getData's pre-increment asks for the page after CurrentPage, so after pages 1
     * and 2 this requests page 3.
     */
    public void loadMoreData(){
        getData(mView);
    }

     /**
      * Lets the host refresh this tab from outside. mRefreshLayout is null until onCreateView has
      * run initRefreshLayout, so the call is skipped in that case.
      */
     @Override
     public void updateData() {
        try {

            if (mRefreshLayout != null)
                mRefreshLayout.beginRefreshing();
        } catch (Exception e) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_SHORT).show();
        }
     }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including return from the scoring or user-list activities.
        // The layout then calls back into onBGARefreshLayoutBeginRefreshing, which reloads page 1.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public CharSequence getTitle(Resources r) {
        return "进行中";
    }


    @Override
    public String getSelfTag() {
        return "tag.JFPGoingFragment";
    }


    /**
     * Registers this fragment as the layout's delegate and installs the stickiness header. The
     * true argument to the view holder is what enables the load-more gesture that reaches
     * onBGARefreshLayoutBeginLoadingMore.
     */
    private void initRefreshLayout() {
        CurrentPage=0;
        mRefreshLayout =(BGARefreshLayout) (mView.findViewById(R.id.pull_to_refresh));
        mRefreshLayout.setDelegate(this);

        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(getContext(), true);
        // 设置下拉刷新时的背景颜色
        stickinessRefreshViewHolder.setStickinessColor(R.color.colorPrimary);
        // 设置胶性控件上的箭头图片
        stickinessRefreshViewHolder.setRotateImage(R.drawable.bga_refresh_stickiness);
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);
    }

    /**
     * Without network, the refresh indicator has to be ended here. No request is started, so
     * getData's callbacks would never end it.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
            loadNewData();
        }else{
            Snackbar.make(getActivity().findViewById(android.R.id.content),"网络不可用", Snackbar.LENGTH_SHORT).show();
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * Returns whether a fetch was started. A fetch starts only with network available and
     * isLastPage false; on the last page a Snackbar offers to scroll back to row 0, and with no
     * network a different Snackbar is shown.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean started=false;
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext()) && !isLastPage) {
            loadMoreData();
            started=true;
        }else if (isLastPage){
            Snackbar.make(getActivity().findViewById(android.R.id.content),"已经没有更多了！", Snackbar.LENGTH_SHORT)
                    .setAction("回到顶部", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }).show();
            started=false;
        }else{
            Snackbar.make(getActivity().findViewById(android.R.id.content),"网络不可用！", Snackbar.LENGTH_SHORT).show();
            started=false;
        }

        return started;
    }


    /*比分录入*/
    private void getScoreDialog() {
        // Inflates a new dialog view on every call and rebinds all the score and player widget
        // fields to it. The handler's reply and the confirm button therefore always work on the
        // most recently opened dialog.
        View view = View.inflate(getActivity(), R.layout.query_score_dialog, null);

        scoreDialog = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .show();
        single_player_layout = (LinearLayout) view.findViewById(R.id.single_player_layout);
        double_player_layout = (LinearLayout) view.findViewById(R.id.double_player_layout);
        single_score_layout = (LinearLayout) view.findViewById(R.id.single_score_layout);
        double_score_layout = (LinearLayout) view.findViewById(R.id.double_score_layout);
        single_left_img = (CircleImageView) view.findViewById(R.id.single_left_img);
        single_right_img = (CircleImageView) view.findViewById(R.id.single_right_img);
        double_left_img1 = (CircleImageView) view.findViewById(R.id.double_left_img1);
        double_left_img2 = (CircleImageView) view.findViewById(R.id.double_left_img2);
        double_right_img1 = (CircleImageView) view.findViewById(R.id.double_right_img1);
        double_right_img2 = (CircleImageView) view.findViewById(R.id.double_right_img2);
        single_left_text = (TextView) view.findViewById(R.id.single_left_text);
        single_right_text = (TextView) view.findViewById(R.id.single_right_text);
        double_left_text1 = (TextView) view.findViewById(R.id.double_left_text1);
        double_left_text2 = (TextView) view.findViewById(R.id.double_left_text2);
        double_right_text1 = (TextView) view.findViewById(R.id.double_right_text1);
        double_right_text2 = (TextView) view.findViewById(R.id.double_right_text2);
        single_left_et = (EditText) view.findViewById(R.id.single_left_et);
        single_right_et = (EditText) view.findViewById(R.id.single_right_et);
        double_left_et1 = (EditText) view.findViewById(R.id.double_left_et1);
        double_right_et1 = (EditText) view.findViewById(R.id.double_right_et1);
        double_left_et2 = (EditText) view.findViewById(R.id.double_left_et2);
        double_right_et2 = (EditText) view.findViewById(R.id.double_right_et2);
        double_left_et3 = (EditText) view.findViewById(R.id.double_left_et3);
        double_right_et3 = (EditText) view.findViewById(R.id.double_right_et3);
        cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        agree_btn = (Button) view.findViewById(R.id.agree_btn);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scoreDialog.dismiss();
            }
        });
        // Reads all eight score boxes as trimmed text. Which boxes count depends on
        // scoreSeriesWinsGoal from the last query reply: 1 uses only the single pair, 3 uses up to
        // three double pairs, and any other value makes the click a no-op.
        agree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String single_left_et1 = single_left_et.getText().toString().trim();
                String single_right_et1 = single_right_et.getText().toString().trim();
                String double_left_et11 = double_left_et1.getText().toString().trim();
                String double_left_et21 = double_left_et2.getText().toString().trim();
                String double_left_et31 = double_left_et3.getText().toString().trim();
                String double_right_et11 = double_right_et1.getText().toString().trim();
                String double_right_et21 = double_right_et2.getText().toString().trim();
                String double_right_et31 = double_right_et3.getText().toString().trim();
                final List<Map<String,Object>> scoreList = new ArrayList<>();
                // Games must be filled in order, with both sides of a game either filled or empty.
                // Example: game 1 21/15, game 2 18/21, game 3 both empty gives two entries and a
                // submit. Game 2 with only the left box filled gives a toast and no submit. Game 1
                // is always required.
                if (scoreSeriesWinsGoal == 3) {
                    if (!TextUtils.isEmpty(double_left_et11) && !TextUtils.isEmpty(double_right_et11)) {
                        Map<String,Object> scorebean1 = new HashMap<>();
                        scorebean1.put("scoreOne",double_left_et11);
                        scorebean1.put("scoreTwo",double_right_et11);
                        scoreList.add(scorebean1);
                        if (!TextUtils.isEmpty(double_left_et21) && !TextUtils.isEmpty(double_right_et21)) {
                            Map<String,Object> scorebean2 = new HashMap<>();
                            scorebean2.put("scoreOne",double_left_et21);
                            scorebean2.put("scoreTwo",double_right_et21);
                            scoreList.add(scorebean2);
                            if (!TextUtils.isEmpty(double_left_et31) && !TextUtils.isEmpty(double_right_et31)) {
                                Map<String,Object> scorebean3 = new HashMap<>();
                                scorebean3.put("scoreOne",double_left_et31);
                                scorebean3.put("scoreTwo",double_right_et31);
                                scoreList.add(scorebean3);
                                getSubmitScore(scoreList);
                                scoreDialog.dismiss();
                            } else {
                                // Game 3 is partly filled, so the submit is refused. Game 3
                                // completely empty submits games 1 and 2 only.
                                if (TextUtils.isEmpty(double_left_et31) && TextUtils.isEmpty(double_right_et31)) {
                                    getSubmitScore(scoreList);
                                    scoreDialog.dismiss();
                                }else
                                    Toast.makeText(getActivity(), "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Game 2 is empty, so game 3 must also be empty, and then only game 1
                            // is submitted. A game 3 entered while game 2 is blank is refused.
                            if (TextUtils.isEmpty(double_left_et21) && TextUtils.isEmpty(double_right_et21)) {
                                if (TextUtils.isEmpty(double_left_et31) && TextUtils.isEmpty(double_right_et31)) {
                                    getSubmitScore(scoreList);
                                    scoreDialog.dismiss();
                                }else
                                    Toast.makeText(getActivity(), "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                            }else
                                Toast.makeText(getActivity(), "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                        }
                    } else
                        Toast.makeText(getActivity(), "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                } else if (scoreSeriesWinsGoal == 1) {

                    // A single game requires both boxes filled. Values are sent as the raw text
                    // entered, with no numeric parsing or range check.
                    if (!TextUtils.isEmpty(single_left_et1) && !TextUtils.isEmpty(single_right_et1)) {
                        Map<String,Object> scorebean = new HashMap<>();
                        scorebean.put("scoreOne",single_left_et1);
                        scorebean.put("scoreTwo",single_right_et1);
                        scoreList.add(scorebean);
                        getSubmitScore(scoreList);
                        scoreDialog.dismiss();
                    } else
                        Toast.makeText(getActivity(), "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /*查询比分信息*/
    private void getScorecardQuery(String fightid) {

        // Asks the server for the match's score record by fightid. On success the reply is passed
        // to handler as message 21; on failure nothing happens, and the dialog keeps its inflated
        // defaults.
        Map<String, Object> params=new HashMap<String,Object>();
        params.put("id", fightid);
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GET_QUERY_SCORE, params, QueryScoreResponse.class, new IRequestTCallBack<QueryScoreResponse>() {
            @Override
            public void onSuccess(QueryScoreResponse response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 21;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });

    }

    /*录入比分信息*/
    private void getSubmitScore(List<Map<String,Object>> scoreList) {
        // Sends raceId and matchId saved from the last query reply together with the games
        // collected by the confirm button.
        Map<String, Object> params=new HashMap<String,Object>();
        params.put("raceId",raceId);
        params.put("matchId",matchId);
        // The games go as the list's toString text, e.g. [{scoreOne=21, scoreTwo=15}], with key
        // order inside each map following HashMap iteration.
        params.put("updated",scoreList.toString());
        // The reply is passed to handler as message 22. On failure a toast is shown only if the
        // fragment still has an activity.
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.SUBMIT_SCORE, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 22;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Created with the no-argument Handler constructor, so messages run on the Looper of the
     * thread that constructed the fragment. The network callbacks above post here instead of
     * touching views themselves. Code 21 carries a score-query reply, and code 22 carries a submit
     * reply as a raw JSON string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the list has been left has no screen to show it on.
            if (getActivity() == null)
                return;
            switch (msg.what) {
                // A status of 0 with a detail saves the match ids and game format for the next
                // submit, then shows and pre-fills the parts of the dialog that match the format.
                // A non-zero status shows the server's message, and a null detail does nothing.
                case 21:
                    QueryScoreResponse scoreResponse= (QueryScoreResponse) msg.obj;
                    if (scoreResponse.getStatus()==0){
                        if (scoreResponse.getDetail()!=null){
                            raceId = scoreResponse.getDetail().getRaceId();
                            matchId = scoreResponse.getDetail().getId();
                            scoreSeriesWinsGoal = scoreResponse.getDetail().getScoreSeriesWinsGoal();
                            int itemTypePerMate = scoreResponse.getDetail().getItemTypePerMate();
                            List<QueryScoreResponse.DetailBean.GameScoresBean> gameScoresBeen = scoreResponse.getDetail().getGameScores();
                            List<QueryScoreResponse.DetailBean.PlayerOnesBean> playerOnesBeen = scoreResponse.getDetail().getPlayerOnes();
                            List<QueryScoreResponse.DetailBean.PlayerTwosBean> playerTwosBeen = scoreResponse.getDetail().getPlayerTwos();
                            try {
                                // The score layout shown follows scoreSeriesWinsGoal: 1 shows the
                                // single pair and pre-fills game 1. A value of 3 shows the
                                // three-pair layout; other values show no score layout at all.
                                if (scoreSeriesWinsGoal == 1) {
                                    single_score_layout.setVisibility(View.VISIBLE);
                                    if (gameScoresBeen != null && gameScoresBeen.size() > 0) {

                                        single_left_et.setText(gameScoresBeen.get(0).getScoreOne() + "");
                                        single_right_et.setText(gameScoresBeen.get(0).getScoreTwo() + "");
                                    }

                                } else if (scoreSeriesWinsGoal == 3) {
                                    double_score_layout.setVisibility(View.VISIBLE);
                                    if (gameScoresBeen != null && gameScoresBeen.size() > 0) {
                                        // Prefills as many games as the record holds, capped at
                                        // three. Example: two stored games fill boxes 1 and 2 and
                                        // leave box 3 empty, so a confirm with no edits submits
                                        // two games.
                                        if (gameScoresBeen.size() == 1) {
                                            double_left_et1.setText(gameScoresBeen.get(0).getScoreOne() + "");
                                            double_right_et1.setText(gameScoresBeen.get(0).getScoreTwo() + "");
                                        } else if (gameScoresBeen.size() == 2) {
                                            double_left_et1.setText(gameScoresBeen.get(0).getScoreOne() + "");
                                            double_right_et1.setText(gameScoresBeen.get(0).getScoreTwo() + "");

                                            double_left_et2.setText(gameScoresBeen.get(1).getScoreOne() + "");
                                            double_right_et2.setText(gameScoresBeen.get(1).getScoreTwo() + "");
                                        } else if (gameScoresBeen.size() > 2) {
                                            double_left_et1.setText(gameScoresBeen.get(0).getScoreOne() + "");
                                            double_right_et1.setText(gameScoresBeen.get(0).getScoreTwo() + "");

                                            double_left_et2.setText(gameScoresBeen.get(1).getScoreOne() + "");
                                            double_right_et2.setText(gameScoresBeen.get(1).getScoreTwo() + "");

                                            double_left_et3.setText(gameScoresBeen.get(2).getScoreOne() + "");
                                            double_right_et3.setText(gameScoresBeen.get(2).getScoreTwo() + "");
                                        }
                                    }
                                }
                                // itemTypePerMate picks the player layout. 1 shows the first
                                // player of each side; 2 shows up to two per side. Avatars load
                                // through CustomUtils.getGlide with default_icon_man passed for
                                // both fallback drawables.
                                if (itemTypePerMate == 1) {
                                    single_player_layout.setVisibility(View.VISIBLE);
                                    if (playerOnesBeen != null && playerOnesBeen.size() > 0) {
                                        CustomUtils.getGlide(getActivity(), playerOnesBeen.get(0).getAvatar(), single_left_img, R.drawable.default_icon_man, R.drawable.default_icon_man);
                                        single_left_text.setText(playerOnesBeen.get(0).getName());
                                    }
                                    if (playerTwosBeen != null && playerTwosBeen.size() > 0) {
                                        CustomUtils.getGlide(getActivity(), playerTwosBeen.get(0).getAvatar(), single_right_img, R.drawable.default_icon_man, R.drawable.default_icon_man);
                                        single_right_text.setText(playerTwosBeen.get(0).getName());
                                    }
                                } else if (itemTypePerMate == 2) {
                                    double_player_layout.setVisibility(View.VISIBLE);
                                    if (playerOnesBeen != null && playerOnesBeen.size() > 0) {
                                        CustomUtils.getGlide(getActivity(), playerOnesBeen.get(0).getAvatar(), double_left_img1, R.drawable.default_icon_man, R.drawable.default_icon_man);
                                        double_left_text1.setText(playerOnesBeen.get(0).getName());
                                        if (playerOnesBeen.size() > 1) {
                                            CustomUtils.getGlide(getActivity(), playerOnesBeen.get(1).getAvatar(), double_left_img2, R.drawable.default_icon_man, R.drawable.default_icon_man);
                                            double_left_text2.setText(playerOnesBeen.get(1).getName());
                                        }
                                    }
                                    if (playerTwosBeen != null && playerTwosBeen.size() > 0) {
                                        CustomUtils.getGlide(getActivity(), playerTwosBeen.get(0).getAvatar(), double_right_img1, R.drawable.default_icon_man, R.drawable.default_icon_man);
                                        double_right_text1.setText(playerTwosBeen.get(0).getName());
                                        if (playerTwosBeen.size() > 1) {
                                            CustomUtils.getGlide(getActivity(), playerTwosBeen.get(1).getAvatar(), double_right_img2, R.drawable.default_icon_man, R.drawable.default_icon_man);
                                            double_right_text2.setText(playerTwosBeen.get(1).getName());
                                        }
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else {
                        Toast.makeText(getActivity(), scoreResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // After a successful submit the list is reset and page 1 fetched again, exactly as
                // loadNewData does. Otherwise the server's message is shown. Unparseable JSON is
                // only printed.
                case 22:
                    String response = (String) msg.obj;
                    try {
                        JSONObject object = new JSONObject(response);
                        // getString returns a numeric status as text, so both 0 and "0" in the
                        // reply match here.
                        if (object.getString("status").equals("0")) {
                            Toast.makeText(getActivity(), "提交比分成功", Toast.LENGTH_SHORT).show();
                            isLastPage=false;
                            CurrentPage=0;
                            mList.clear();
                            adapter.notifyDataSetChanged();
                            getData(mView);
                        }else
                            Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };

    /**
     * Appends the rows of root.list to mList and updates the empty-state view. The finally block
     * ends both refresh and load-more indicators whether the parse succeeds or fails.
     */
    private void refresh_list(Context context, JSONObject root) {
        try {
            JSONArray list = root.getJSONArray("list");
            // Any getString on an absent key throws JSONException, which leaves the loop for the
            // catch. Rows added before that stay in mList, but the notify below is not reached for
            // them.
            for (int i = 0; i < list.length(); i++) {
                JSONObject m =(JSONObject) list.opt(i);

                Map<String, Object> map = new HashMap<>();
                map.put("fighttype",m.getString("fighttype"));
                map.put("fightid",m.getString("fightid"));
                // These four keys are optional. checkface and scorelist keep the raw JSON value,
                // so a JSON true/false arrives as a Boolean, which startRecord later casts.
                // partcount and serialnumber are stored as strings.
                if (m.has("checkface"))
                    map.put("checkface", m.get("checkface"));
                if (m.has("scorelist"))
                    map.put("scorelist", m.get("scorelist"));
                if (m.has("partcount"))
                    map.put("partcount", m.getString("partcount"));
                if (m.has("serialnumber"))
                    map.put("serialnumber", m.getString("serialnumber"));

                // Fields every row must carry regardless of fighttype, including the first player
                // of each side under userid and touserid.
                map.put("teamname1" , m.getString("teamname1"));
                map.put("teamname2", m.getString("teamname2"));
                map.put("judge", m.getString("judge"));
                map.put("mark", m.getString("mark"));
                map.put("time", m.getString("time"));

                map.put("userid", m.getString("userid"));
                map.put("username", m.getString("username"));
                map.put("touserid", m.getString("touserid"));
                map.put("tousername", m.getString("tousername"));
                map.put("userfacetype", m.getString("userfacetype"));
                map.put("touserfacetype", m.getString("touserfacetype"));
                map.put("userpic", m.getString("userpic"));
                map.put("touserpic", m.getString("touserpic"));

                // fighttype 1 rewrites the same single-player keys already stored above. Types 2
                // and 3 add numbered keys, 1 and 2 or 1 to 3 per side, which startRecord reads for
                // team matches. Other types keep only the common fields.
                if (m.getString("fighttype").equals("1")) {
                    map.put("userid", m.getString("userid"));
                    map.put("username", m.getString("username"));
                    map.put("touserid", m.getString("touserid"));
                    map.put("tousername", m.getString("tousername"));
                    map.put("userfacetype", m.getString("userfacetype"));
                    map.put("touserfacetype", m.getString("touserfacetype"));
                    map.put("userpic", m.getString("userpic"));
                    map.put("touserpic", m.getString("touserpic"));
                } else if (m.getString("fighttype").equals("2")) {
                    map.put("userid1", m.getString("userid1"));
                    map.put("username1", m.getString("username1"));
                    map.put("userfacetype1", m.getString("userfacetype1"));
                    map.put("userpic1", m.getString("userpic1"));
                    map.put("userid2", m.getString("userid2"));
                    map.put("username2", m.getString("username2"));
                    map.put("userfacetype2", m.getString("userfacetype2"));
                    map.put("userpic2", m.getString("userpic2"));

                    map.put("touserid1", m.getString("touserid1"));
                    map.put("tousername1", m.getString("tousername1"));
                    map.put("touserpic1", m.getString("touserpic1"));
                    map.put("touserfacetype1", m.getString("touserfacetype1"));
                    map.put("touserid2", m.getString("touserid2"));
                    map.put("tousername2", m.getString("tousername2"));
                    map.put("touserpic2", m.getString("touserpic2"));
                    map.put("touserfacetype2", m.getString("touserfacetype2"));
                } else if (m.getString("fighttype").equals("3")) {
                    map.put("userid1", m.getString("userid1"));
                    map.put("username1", m.getString("username1"));
                    map.put("userfacetype1", m.getString("userfacetype1"));
                    map.put("userpic1", m.getString("userpic1"));
                    map.put("userid2", m.getString("userid2"));
                    map.put("username2", m.getString("username2"));
                    map.put("userfacetype2", m.getString("userfacetype2"));
                    map.put("userpic2", m.getString("userpic2"));
                    map.put("userid3", m.getString("userid3"));
                    map.put("username3", m.getString("username3"));
                    map.put("userfacetype3", m.getString("userfacetype3"));
                    map.put("userpic3", m.getString("userpic3"));


                    map.put("touserid1", m.getString("touserid1"));
                    map.put("tousername1", m.getString("tousername1"));
                    map.put("touserpic1", m.getString("touserpic1"));
                    map.put("touserfacetype1", m.getString("touserfacetype1"));
                    map.put("touserid2", m.getString("touserid2"));
                    map.put("tousername2", m.getString("tousername2"));
                    map.put("touserpic2", m.getString("touserpic2"));
                    map.put("touserfacetype2", m.getString("touserfacetype2"));
                    map.put("touserid3", m.getString("touserid3"));
                    map.put("tousername3", m.getString("tousername3"));
                    map.put("touserpic3", m.getString("touserpic3"));
                    map.put("touserfacetype3", m.getString("touserfacetype3"));
                }
                // The adapter is notified once after the whole batch instead of once per row.
                mList.add(map);
            }
            adapter.notifyDataSetChanged();
            // The no-data panel is hidden when rows exist. Otherwise display_nodata decides,
            // taking the search text into account.
            if (mList.size()>0)
                mView.findViewById(R.id.layout_nodata).setVisibility(View.INVISIBLE);
            else
                display_nodata();
        }catch(Exception e){
            // Shows the exception message only when it is non-empty.
            if (e.getMessage().length()>0)
                Snackbar.make(getActivity().findViewById(android.R.id.content),e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }finally {
            // Ends both indicators because this runs after either a refresh or a load-more, and
            // refresh_list cannot tell which.
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * Requests page CurrentPage+1 of in-progress races (race_status "1") for the intent's raceid
     * and tabselect, filtered by the current search text. The request is JSON shaped as
     * request.body plus request.header. On success refresh_list appends the rows and the tab title
     * shows the server's count. On a transport error or an error status, CurrentPage is stepped
     * back so a retry asks for the same page.
     */
    public void getData(View view){
        try {
            // The view parameter is not read. All lookups go through mView.
            final SearchView srView =(SearchView) mView.findViewById(R.id.searchView);

            JSONObject root = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject param_body = new JSONObject();
            param_body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
            param_body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            param_body.put("tabselect", getActivity().getIntent().getStringExtra("tabselect"));
            param_body.put("raceid", getActivity().getIntent().getStringExtra("raceid"));
            param_body.put("race_status", "1");
            param_body.put("keyword", srView.getQuery());
            // Pre-increment: after a reset CurrentPage goes 0 to 1, so page_num is 1, and each
            // load-more sends the next number.
            param_body.put("page_num", ++CurrentPage);
            param_body.put("page_size", PageSize);
            request.put("body", param_body);
            request.put("header", NetTask.buildHeaderInfo(getActivity()));
            root.put("request", request);
            // The body is built with org.json and reparsed into a Gson JsonObject because that is
            // the type Ion's setJsonObjectBody accepts.
            JsonObject json = new JsonParser().parse(root.toString()).getAsJsonObject();
            // Ion.with(this) ties the request to this fragment, and the reply reaches onCompleted
            // below.
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_JFP_LIST)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(json)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject jsonObject) {
                            // Transport failure: the page number is undone so the next load-more
                            // repeats this page, and both indicators are stopped.
                            if (e != null) {
                                CurrentPage--;
                                mRefreshLayout.endLoadingMore();
                                mRefreshLayout.endRefreshing();
                                Snackbar.make(getActivity().findViewById(android.R.id.content),e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                            }else{
                                try {
                                    JSONObject result = new JSONObject(jsonObject.toString()).getJSONObject("response");
                                    JSONObject res_header = result.getJSONObject("header");
                                    // Header status 0 means success. Status 2 is passed to
                                    // GlobalSystemUtils.UserTokenError with the server message.
                                    // Any other status shows the message, updates the empty state
                                    // and undoes the page number.
                                    if (res_header.getInt("status") == 0) {
                                        JSONObject res_body = result.getJSONObject("body");
                                        // After the rows are added, the host activity (cast to
                                        // JFPListActivity) gets the header count, and tab 0 is
                                        // titled with it. Example: count "7" gives the getTitle
                                        // text followed by "(7)".
                                        refresh_list(getActivity(), res_body);
                                        ((JFPListActivity)getActivity()).setCount(res_header.getInt("count"),0);
                                        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabs);
                                        tabLayout.getTabAt(0).setText(getTitle(getContext().getResources()) + "(" + res_header.getString("count") + ")");
                                        // Last page needs both a short page and all rows covered.
                                        // Example: count 45 and the third page returns total 5: 5
                                        // < 20 and 3*20 = 60 >= 45, so isLastPage becomes true. A
                                        // full second page with total 20 fails 20 < 20 and stays
                                        // false.
                                        if (res_header.getInt("total")<PageSize && CurrentPage*PageSize>=res_header.getInt("count")) {
                                            isLastPage =true;
                                        }else
                                            isLastPage =false;
                                    } else if (res_header.getInt("status") == 2) {
                                        GlobalSystemUtils.UserTokenError(getActivity(), res_header.getString("message"));
                                    } else {
                                        display_nodata();
                                        CurrentPage--;
                                        Snackbar.make(getActivity().findViewById(android.R.id.content),res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
                                    }
                                }catch (Exception ee){
                                    ee.printStackTrace();
                                    Snackbar.make(getActivity().findViewById(android.R.id.content),ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                }finally {
                                    mRefreshLayout.endLoadingMore();
                                    mRefreshLayout.endRefreshing();
                                }
                            }
                        }
                    });
        }catch (Exception e){
            Snackbar.make(getActivity().findViewById(android.R.id.content),e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }


    /**
     * With search text present, the no-data panel stays hidden even when nothing matched. It only
     * appears when the unfiltered list is empty.
     */
    public void display_nodata(){
        final SearchView srView =(SearchView) mView.findViewById(R.id.searchView);
        if (srView.getQuery().length() > 0) {
            mView.findViewById(R.id.layout_nodata).setVisibility(View.INVISIBLE);
        }else
            mView.findViewById(R.id.layout_nodata).setVisibility(View.VISIBLE);
    }

    //启动计分
    private void startRecord(int position) {

        // Opens JFPPanelActivity for the tapped row with raceid, type "yj", tabselect, title from
        // mark, jfp_id from fightid, and checkface when the row has it. Each player goes in the
        // bundle as a SerializableMap holding userid, username, facetype and facepic, with keys
        // that depend on fighttype. A fighttype other than 1, 2 or 3 starts nothing.
        Intent intent = new Intent(getActivity(), JFPPanelActivity.class);
        intent.putExtra("raceid",getActivity().getIntent().getStringExtra("raceid"));

            // fighttype "1" sends fighttype "single" with userid1/userid2 taken from the row's
            // userid/touserid, plus teamname1/teamname2. partcount is added only when the row has
            // it. Players go under userobject1 and userobject2.
            if (mList.get(position).get("fighttype").equals("1")) {
                intent.putExtra("type", "yj");
                intent.putExtra("tabselect",getActivity().getIntent().getStringExtra("tabselect"));
                intent.putExtra("fighttype", "single");
                intent.putExtra("title", (String)mList.get(position).get("mark"));
                intent.putExtra("userid1", (String)mList.get(position).get("userid"));
                intent.putExtra("userid2", (String)mList.get(position).get("touserid"));
                intent.putExtra("teamname1", (String)mList.get(position).get("teamname1"));
                intent.putExtra("teamname2", (String)mList.get(position).get("teamname2"));
                if (mList.get(position).containsKey("partcount")==true)
                    intent.putExtra("partcount", (String)mList.get(position).get("partcount"));
                intent.putExtra("teamname1",(String)mList.get(position).get("teamname1"));
                intent.putExtra("teamname2",(String)mList.get(position).get("teamname2"));

                // Each player's fields are copied into a new HashMap wrapped in SerializableMap,
                // because a bundle's putSerializable needs a Serializable value.
                Bundle bundle=new Bundle();

                SerializableMap tmpmap1=new SerializableMap();
                Map<String, Object> obj1 =new HashMap<>();
                obj1.put("userid", mList.get(position).get("userid"));
                obj1.put("username", mList.get(position).get("username"));
                obj1.put("facetype", mList.get(position).get("userfacetype"));
                obj1.put("facepic", mList.get(position).get("userpic"));
                tmpmap1.setMap(obj1);//将map数据添加到封装的myMap中

                bundle.putSerializable("userobject1", tmpmap1);
                SerializableMap tmpmap2=new SerializableMap();
                Map<String, Object> obj2 =new HashMap<>();
                obj2.put("userid", mList.get(position).get("touserid"));
                obj2.put("username", mList.get(position).get("tousername"));
                obj2.put("facetype", mList.get(position).get("touserfacetype"));
                obj2.put("facepic", mList.get(position).get("touserpic"));
                tmpmap2.setMap(obj2);
                bundle.putSerializable("userobject2", tmpmap2);
                intent.putExtras(bundle);
                intent.putExtra("jfp_id",(String) mList.get(position).get("fightid"));
                // The cast needs the stored value to be a Boolean. That holds when the server's
                // checkface is a JSON true/false, since refresh_list stores it through
                // JSONObject.get.
                if (mList.get(position).containsKey("checkface"))
                    intent.putExtra("checkface", (Boolean) mList.get(position).get("checkface"));
                startActivity(intent);
            } else if (mList.get(position).get("fighttype").equals("2")) {
                intent.putExtra("type", "yj");
                intent.putExtra("tabselect",getActivity().getIntent().getStringExtra("tabselect"));
                intent.putExtra("fighttype", "double");
                intent.putExtra("title", (String)mList.get(position).get("mark"));
                intent.putExtra("userid_left_one",  (String)mList.get(position).get("userid1"));
                intent.putExtra("userid_left_two",  (String)mList.get(position).get("userid2"));
                intent.putExtra("userid_right_one",  (String)mList.get(position).get("touserid1"));
                intent.putExtra("userid_right_two",  (String)mList.get(position).get("touserid2"));
                intent.putExtra("teamname1", (String)mList.get(position).get("teamname1"));
                intent.putExtra("teamname2", (String)mList.get(position).get("teamname2"));
                Bundle bundle=new Bundle();

                SerializableMap tmpmap1=new SerializableMap();
                Map<String, Object> obj1 =new HashMap<>();
                obj1.put("userid", mList.get(position).get("userid1"));
                obj1.put("username", mList.get(position).get("username1"));
                obj1.put("facetype", mList.get(position).get("userfacetype1"));
                obj1.put("facepic", mList.get(position).get("userpic1"));
                tmpmap1.setMap(obj1);//将map数据添加到封装的myMap中

                bundle.putSerializable("userobject_left_one", tmpmap1);
                SerializableMap tmpmap2=new SerializableMap();
                Map<String, Object> obj2 =new HashMap<>();
                obj2.put("userid", mList.get(position).get("userid2"));
                obj2.put("username", mList.get(position).get("username2"));
                obj2.put("facetype", mList.get(position).get("userfacetype2"));
                obj2.put("facepic", mList.get(position).get("userpic2"));
                tmpmap2.setMap(obj2);
                bundle.putSerializable("userobject_left_two", tmpmap2);

                SerializableMap tmpmap3=new SerializableMap();
                Map<String, Object> obj3 =new HashMap<>();
                obj3.put("userid", mList.get(position).get("touserid1"));
                obj3.put("username", mList.get(position).get("tousername1"));
                obj3.put("facetype", mList.get(position).get("touserfacetype1"));
                obj3.put("facepic", mList.get(position).get("touserpic1"));
                tmpmap3.setMap(obj3);//将map数据添加到封装的myMap中

                bundle.putSerializable("userobject_right_one", tmpmap3);
                SerializableMap tmpmap4=new SerializableMap();
                Map<String, Object> obj4 =new HashMap<>();
                obj4.put("userid", mList.get(position).get("touserid2"));
                obj4.put("username", mList.get(position).get("tousername2"));
                obj4.put("facetype", mList.get(position).get("touserfacetype2"));
                obj4.put("facepic", mList.get(position).get("touserpic2"));
                tmpmap4.setMap(obj4);
                bundle.putSerializable("userobject_right_two", tmpmap4);
                intent.putExtras(bundle);
                intent.putExtra("jfp_id",(String) mList.get(position).get("fightid"));
                if (mList.get(position).containsKey("checkface"))
                    intent.putExtra("checkface", (Boolean) mList.get(position).get("checkface"));
                startActivity(intent);
            } else if (mList.get(position).get("fighttype").equals("3")) {
                intent.putExtra("type", "yj");
                intent.putExtra("tabselect",getActivity().getIntent().getStringExtra("tabselect"));
                intent.putExtra("fighttype", "three");
                intent.putExtra("title", (String)mList.get(position).get("mark"));
                intent.putExtra("userid_left_one", (String)mList.get(position).get("userid1"));
                intent.putExtra("userid_left_two", (String)mList.get(position).get("userid2"));
                intent.putExtra("userid_left_three", (String)mList.get(position).get("userid3"));
                intent.putExtra("userid_right_one", (String)mList.get(position).get("touserid1"));
                intent.putExtra("userid_right_two", (String)mList.get(position).get("touserid2"));
                intent.putExtra("userid_right_three", (String)mList.get(position).get("touserid3"));
                Bundle bundle=new Bundle();

                SerializableMap tmpmap1=new SerializableMap();
                Map<String, Object> obj1 =new HashMap<>();
                obj1.put("userid", mList.get(position).get("userid1"));
                obj1.put("username", mList.get(position).get("username1"));
                obj1.put("facetype", mList.get(position).get("userfacetype1"));
                obj1.put("facepic", mList.get(position).get("userpic1"));
                tmpmap1.setMap(obj1);//将map数据添加到封装的myMap中

                bundle.putSerializable("userobject_left_one", tmpmap1);
                SerializableMap tmpmap2=new SerializableMap();
                Map<String, Object> obj2 =new HashMap<>();
                obj2.put("userid", mList.get(position).get("userid2"));
                obj2.put("username", mList.get(position).get("username2"));
                obj2.put("facetype", mList.get(position).get("userfacetype2"));
                obj2.put("facepic", mList.get(position).get("userpic2"));
                tmpmap2.setMap(obj2);
                bundle.putSerializable("userobject_left_two", tmpmap2);

                SerializableMap tmpmap3=new SerializableMap();
                Map<String, Object> obj3 =new HashMap<>();
                obj3.put("userid", mList.get(position).get("touserid1"));
                obj3.put("username", mList.get(position).get("tousername1"));
                obj3.put("facetype", mList.get(position).get("touserfacetype1"));
                obj3.put("facepic", mList.get(position).get("touserpic1"));
                tmpmap3.setMap(obj3);//将map数据添加到封装的myMap中

                bundle.putSerializable("userobject_right_one", tmpmap3);
                SerializableMap tmpmap4=new SerializableMap();
                Map<String, Object> obj4 =new HashMap<>();
                obj4.put("userid", mList.get(position).get("touserid2"));
                obj4.put("username", mList.get(position).get("tousername2"));
                obj4.put("facetype", mList.get(position).get("touserfacetype2"));
                obj4.put("facepic", mList.get(position).get("touserpic2"));
                tmpmap4.setMap(obj4);
                bundle.putSerializable("userobject_right_two", tmpmap4);

                // The third player of each side is added after the first two, under
                // userobject_left_three and userobject_right_three.
                SerializableMap tmpmap5=new SerializableMap();
                Map<String, Object> obj5 =new HashMap<>();
                obj5.put("userid", mList.get(position).get("userid3"));
                obj5.put("username", mList.get(position).get("username3"));
                obj5.put("facetype", mList.get(position).get("userfacetype3"));
                obj5.put("facepic", mList.get(position).get("userpic3"));
                tmpmap5.setMap(obj5);
                bundle.putSerializable("userobject_left_three", tmpmap5);

                SerializableMap tmpmap6=new SerializableMap();
                Map<String, Object> obj6 =new HashMap<>();
                obj6.put("userid", mList.get(position).get("touserid3"));
                obj6.put("username", mList.get(position).get("tousername3"));
                obj6.put("facetype", mList.get(position).get("touserfacetype3"));
                obj6.put("facepic", mList.get(position).get("touserpic3"));
                tmpmap6.setMap(obj6);
                bundle.putSerializable("userobject_right_three", tmpmap6);
                intent.putExtras(bundle);
                intent.putExtra("jfp_id",(String) mList.get(position).get("fightid"));
                if (mList.get(position).containsKey("checkface"))
                    intent.putExtra("checkface", (Boolean) mList.get(position).get("checkface"));
                startActivity(intent);
            }
        }
}
