/*
 * Shows a paged, pull-to-refresh list of a race's players and lets rows be deleted. Every reload
 * (a pull, updateData or onResume) goes through the BGARefreshLayout delegate to loadNewData,
 * which clears mList and calls getData, while loading more calls getData again for the next page.
 * getData posts a JSON request with Ion, and on a success header refresh_list turns the body's
 * list into maps in mList, which the adapter shares and displays. CurrentPage and isLastPage carry
 * paging state between calls, and delData removes a row locally only after the server confirms the
 * delete. Outside JFPFindActivity the host is cast to BSDetailActivity to report the sign-up
 * count.
 */
package com.bradador.badminton.activity.BS;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.JFP.JFPFindActivity;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.NetWorkUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.SnackbarUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取比赛选手列表
 */
public class MemberFragment extends BsBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Returned by getSelfTag to identify this fragment.
     */
    public static final String TAG = "tag.MemberListViewFragment";
    private RecyclerView mRecyclerView;
    private BGARefreshLayout mRefreshLayout;
    MemberListAdapter adapter = null;

    /**
     * Number of pages loaded successfully; getData asks for page CurrentPage + 1, so server pages
     * are 1-based, and the callback increments it only on a success status.
     */
    int CurrentPage = 0;
    int PageSize = 20;
    /**
     * Recomputed after each loaded page; while true, load-more shows a message instead of sending
     * a request.
     */
    boolean isLastPage = false;

    /**
     * The adapter is given this same list, so every change to it must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    public List<Map<String, Object>> mList;

    private Bundle bunddata;

    /**
     * Root view from onCreateView; initRefreshLayout, refresh_list and display_nodata look up
     * their views in it, so it must be set before any of them run.
     */
    private View mView;

    /**
     * Read from the fragment arguments and sent as "teamnum" only when positive.
     */
    private int teamnum = 0; // 查询参数
    private int teamid = 0; // 查询参数

    /**
     * Copied into every row map; getData sends no request while it is zero or below.
     */
    private int status = 0;

    /**
     * Appends one map per element of the body's "list" array. Rows with num 1 get one player's
     * name and face fields; num 2 adds the second player, read from "username2", "facetype2" and
     * "facepic2" but stored under "username1", "facetype1" and "facepic1"; other num values keep
     * only the ids and num. A JSON error is shown in a Snackbar, and the finally block stops both
     * indicators in every case.
     */
    private void refresh_list(Context ctx, JSONObject data) {
        try {
            JSONArray jsonArray = data.getJSONArray("list");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);

                Map<String, Object> item = new HashMap<>();
                item.put("status", status);

                item.put("auserid",jsonObject.getString("auserid"));
                item.put("userid",jsonObject.getString("userid"));
                item.put("num",jsonObject.getInt("num"));
                if (jsonObject.getInt("num") == 1) {
                    item.put("username",jsonObject.getString("username"));
                    item.put("facetype",jsonObject.getString("facetype"));
                    item.put("facepic",jsonObject.getString("facepic"));
                } else if (jsonObject.getInt("num") == 2) {
                    item.put("username",jsonObject.getString("username"));
                    item.put("facetype",jsonObject.getString("facetype"));
                    item.put("facepic",jsonObject.getString("facepic"));
                    item.put("username1",jsonObject.getString("username2"));
                    item.put("facetype1",jsonObject.getString("facetype2"));
                    item.put("facepic1",jsonObject.getString("facepic2"));
                }
                mList.add(item);
            }
            adapter.notifyDataSetChanged();

            // Checked after appending, so an empty first page shows the placeholder while any rows
            // hide it.
            if(mList.size()>0){
                mView.findViewById(R.id.layout_nodata).setVisibility(View.INVISIBLE);
            }else{
                display_nodata();
            }
        } catch (Exception ee) {
            Snackbar.make(mView, ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        } finally {
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * Stores teamnum in the arguments Bundle; onCreateView reads it back through getArguments(),
     * so the fragment must be created with this factory.
     */
    public static MemberFragment newInstance(int teamnum) {
        Bundle args = new Bundle();
        args.putInt("teamnum", teamnum);
        MemberFragment fragment = new MemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bunddata = savedInstanceState;
        teamnum = getArguments().getInt("teamnum");
        final View view = inflater.inflate(R.layout.fragment_bs_member_list, container, false);
        mView = view;

        mList = new ArrayList<>();

        mRecyclerView = (RecyclerView) findView(view, R.id.mylistview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Adapter mode 0 inside JFPFindActivity, 1 otherwise; the same host test decides what a
        // row click does below.
        if (getActivity() instanceof JFPFindActivity) {
            adapter = new MemberListAdapter(getActivity(), mList,0);
        }else{
            adapter = new MemberListAdapter(getActivity(), mList,1);
        }

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MemberListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Map<String, Object> item, int type) {
                // Only a JFPFindActivity host reacts: it receives the row's username. In other
                // hosts a click does nothing here.
                if (getActivity() instanceof JFPFindActivity) {
                    JFPFindActivity activity = (JFPFindActivity) getActivity();
                    activity.setUser(item.get("username").toString());
                }
            }
        });
        adapter.setOnItemTrashListener(new MemberListAdapter.OnRecyclerViewItemTrashListener() {
            @Override
            public void onItemTrash(View view, String userid,String auserid, Map<String, Object> item) {
                // The row is removed only after delData gets a success status back.
                delData(userid,auserid,item);
            }
        });
        // Must follow the assignment of mView, because initRefreshLayout finds the layout inside
        // it.
        initRefreshLayout();


        return view;
    }

    /**
     * Paging is reset and the rows cleared before fetching, so a full reload asks for page 1 and
     * replaces the list instead of appending to it.
     */
    public void loadNewData() {
        isLastPage = false;
        CurrentPage=0;
        mList.clear();
        adapter.notifyDataSetChanged();
        getData(mView);
    }

    /**
     * CurrentPage is left as is, so getData requests the page after the last one loaded.
     */
    public void loadMoreData() {
        getData(mView);
    }


    @Override
    public void updateData() {
        try {
            // beginRefreshing makes the layout call onBGARefreshLayoutBeginRefreshing, which does
            // the actual reload; the layout is null until onCreateView has run.
            if (mRefreshLayout != null) {
                mRefreshLayout.beginRefreshing();
            }
        } catch (Exception ex) {
            Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads the list from page 1.
        if (mRefreshLayout != null) {
            mRefreshLayout.beginRefreshing();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return "比赛选手";
    }

    @Override
    public String getSelfTag() {
        return TAG;

    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports false until the view exists.
        if (mRecyclerView != null) {
            return mRecyclerView.canScrollVertically(direction);
        }
        return false;
    }

    /**
     * Connects this fragment as the refresh delegate and installs the stickiness-style header
     * coloured with colorPrimary.
     */
    private void initRefreshLayout() {
        CurrentPage = 0;
        mRefreshLayout = (BGARefreshLayout) mView.findViewById(R.id.pull_to_refresh);
        mRefreshLayout.setDelegate(this);

        // 为BGARefreshLayout设置自定义的下拉刷新和上拉加载更多的Refresh
        BGAStickinessRefreshViewHolder ad = new BGAStickinessRefreshViewHolder(this.getContext(), true);
        ad.setStickinessColor(R.color.colorPrimary);
        ad.setRotateImage(R.drawable.bga_refresh_stickiness);
        mRefreshLayout.setRefreshViewHolder(ad);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext()) == true) {
            loadNewData();
        } else {
            Snackbar.make(getActivity().findViewById(R.id.cl_layout), "网络不可用", Snackbar.LENGTH_SHORT).show();
            // With no network, getData is never called, so its callback cannot stop the spinner
            // and it is ended here.
            mRefreshLayout.endRefreshing();
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean ret = false;
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext()) == true && isLastPage == false) {
            loadMoreData();
            ret = true;
        } else if (isLastPage) {
            Snackbar.make(getActivity().findViewById(R.id.cl_layout), "已经没有更多了！", Snackbar.LENGTH_SHORT)
                    .setAction("回到顶部", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }).show();
        } else {
            Snackbar.make(getActivity().findViewById(R.id.cl_layout), "网络不可用", Snackbar.LENGTH_SHORT).show();
        }
        return ret;

    }


    /**
     * Builds {"request":{"body":...,"header":...}}, posts it, and on success appends the page. The
     * two guard branches stop both indicators without a request: when status is zero or below, or
     * when the "bssz" extra is "3" or "4" and teamid is not positive.
     */
    public void getData(final View container) {
        try {
            if (status <= 0) {
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();
            }else if ((getActivity().getIntent().getStringExtra("bssz").equals("4") || getActivity().getIntent().getStringExtra("bssz").equals("3")) && teamid <= 0) {
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();
            }else {
            /* 建立请求 */
                JSONObject jsonParam = new JSONObject();
                JSONObject requestObj = new JSONObject();

                JSONObject header = null;

                JSONObject jsonVal = new JSONObject();


                jsonVal.put("clientInfo", NetTask.buildClientInfo(this.getActivity()));
                jsonVal.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                // 1-based page number: CurrentPage 0 gives 1, and after two loaded pages it gives
                // 3.
                jsonVal.put("page_num", CurrentPage + 1);
                jsonVal.put("page_size", PageSize);
                jsonVal.put("raceid", getActivity().getIntent().getStringExtra("raceid"));
                if(teamnum>0){
                    jsonVal.put("teamnum", String.valueOf(teamnum));
                }
                if(teamid>0){
                    jsonVal.put("teamid", String.valueOf(teamid));
                }

                requestObj.put("body", jsonVal);
                header = NetTask.buildHeaderInfo(getActivity());


                requestObj.put("header", header);
                jsonParam.put("request", requestObj);


                // Ion's setJsonObjectBody takes a Gson JsonObject, so the org.json tree is
                // serialized and parsed again.
                JsonObject json = new JsonParser().parse(jsonParam.toString()).getAsJsonObject();
                Ion.with(MemberFragment.this)
                        .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_MEMBER_LISTDETAIL)
                        .setHeader("Content-Type", "application/json")
                        .setJsonObjectBody(json)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                // Transport failures arrive here with no result to parse, so the
                                // indicators are stopped before the message.
                                if (e != null) {
                                    mRefreshLayout.endLoadingMore();
                                    mRefreshLayout.endRefreshing();
                                    Snackbar.make(getActivity().findViewById(R.id.cl_layout), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        JSONObject data = new JSONObject(result.toString()); //将JsonObject对象转成json字符串,再转成JsonObject
                                        JSONObject responseobj = data.getJSONObject("response");
                                        JSONObject headerobj = responseobj.getJSONObject("header");
                                        // Header status 0 is success, 2 is handed to
                                        // GlobalSystemUtils.UserTokenError, and any other value
                                        // shows the server message and the empty placeholder.
                                        if (headerobj.getInt("status") == 0) {
                                            JSONObject bodyobj = responseobj.getJSONObject("body");
                                            // Incremented before isLastPage is computed, so that
                                            // test uses the count of pages loaded including this
                                            // one.
                                            CurrentPage++;
                                            refresh_list(getActivity(), bodyobj);
                                            // Example with PageSize 20 and count 35: page 1
                                            // returns total 20, 20 < 20 fails, so more remain;
                                            // page 2 returns total 15, CurrentPage is 2, 15 < 20
                                            // and 40 >= 35, so isLastPage becomes true.
                                            isLastPage = (headerobj.getInt("total") < PageSize && CurrentPage * PageSize >= headerobj.getInt("count"));
                                            // Any host other than JFPFindActivity is cast to
                                            // BSDetailActivity and given the server's "signnum"
                                            // with this fragment's teamnum.
                                            if(! (getActivity() instanceof  JFPFindActivity)) {
                                                ((BSDetailActivity)getActivity()).updateMemberCount(headerobj.getInt("signnum"),teamnum); //返回刷新数据
                                            }
                                        } else if (headerobj.getInt("status") == 2) {
                                            GlobalSystemUtils.UserTokenError(getActivity(), headerobj.getString("message"));
                                        } else {
                                            display_nodata();
                                            Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.cl_layout), headerobj.getString("message"), Snackbar.LENGTH_SHORT);
                                            SnackbarUtils.setSnackbarMessageTextColor(snackbar, Color.parseColor("#FFFFFF"));
                                            snackbar.show();
                                        }

                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                        Snackbar.make(getActivity().findViewById(R.id.cl_layout), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                    } finally {
                                        // Runs for every parsed outcome, including the token-error
                                        // and message branches, so the indicators always stop once
                                        // a response arrives.
                                        mRefreshLayout.endLoadingMore();
                                        mRefreshLayout.endRefreshing();
                                    }
                                }


                            }
                        });

            }
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are shown in a Snackbar.
            Snackbar.make(getActivity().findViewById(R.id.cl_layout), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server to delete one player, sending auserid and userid (as "id") with the race id
     * taken from the host intent. Nothing changes locally until the response reports status 0.
     */
    public void delData(final String userid,final String auserid, final Map<String, Object> item) {
        try {
            // 建立请求
            JSONObject jsonParam = new JSONObject();

            JSONObject requestObj = new JSONObject();

            JSONObject header = null;

            JSONObject jsonVal = new JSONObject();

            jsonVal.put("clientInfo", NetTask.buildClientInfo(this.getActivity()));
            jsonVal.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            jsonVal.put("raceid", getActivity().getIntent().getStringExtra("raceid"));
            jsonVal.put("auserid", auserid);
            jsonVal.put("id", userid);

            requestObj.put("body", jsonVal);
            header = NetTask.buildHeaderInfo(getActivity());


            requestObj.put("header", header);
            jsonParam.put("request", requestObj);


            JsonObject json = new JsonParser().parse(jsonParam.toString()).getAsJsonObject();
            Future<JsonObject> future = Ion.with(getActivity())
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_MEMBER_DELETE)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(json)
                    .asJsonObject();

            // The delete response is handled in the callback. A network failure arrives as e,
            // and a parse failure is caught inside the callback.
            future.setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject result) {
                    if (e != null) {
                        Snackbar.make(getActivity().findViewById(R.id.cl_layout), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONObject data = new JSONObject(result.toString()); //将JsonObject对象转成json字符串,再转成JsonObject
                        JSONObject responseobj = data.getJSONObject("response");
                        JSONObject headerobj = responseobj.getJSONObject("header");
                        if (headerobj.getInt("status") == 0) {
                            // List.remove(Object) compares with equals, and HashMap equality
                            // compares entries, so the first row with the same contents as item is
                            // removed.
                            mList.remove(item);
                            adapter.notifyDataSetChanged();
                            Snackbar.make(getActivity().findViewById(R.id.cl_layout), "删除成功", Snackbar.LENGTH_SHORT).show();
                            // Same host rule as in getData: the new "signnum" goes to
                            // BSDetailActivity unless the host is JFPFindActivity.
                            if(! (getActivity() instanceof  JFPFindActivity)) {
                                ((BSDetailActivity)getActivity()).updateMemberCount(headerobj.getInt("signnum"),teamnum); //返回刷新数据
                            }
                        }else if (headerobj.getInt("status") == 2) {
                            GlobalSystemUtils.UserTokenError(getActivity(), headerobj.getString("message"));
                        } else {
                            Snackbar.make(getActivity().findViewById(R.id.cl_layout), headerobj.getString("message"), Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception ee) {
                        Snackbar.make(getActivity().findViewById(R.id.cl_layout), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                    }
                }
            });


        } catch (Exception e) {
            Snackbar.make(getActivity().findViewById(R.id.cl_layout), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the empty-list placeholder; refresh_list hides it with INVISIBLE, so it keeps its
     * layout space.
     */
    public void display_nodata(){
        mView.findViewById(R.id.layout_nodata).setVisibility(View.VISIBLE);

    }
}
