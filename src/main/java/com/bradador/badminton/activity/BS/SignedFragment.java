/*
 * Shows a paged list of players signed up for the race whose id comes from the host activity's
 * intent, loaded from a JSON web API into a pull-to-refresh RecyclerView. A pull gesture, onResume
 * or updateData starts a refresh, and the layout then calls onBGARefreshLayoutBeginRefreshing.
 * That call runs loadNewData, which resets paging and clears mList before getData posts a request
 * for the next page. On a successful reply, getData advances CurrentPage, refresh_list appends
 * rows to mList, which the adapter also holds, and isLastPage is recomputed. Scrolling to the
 * bottom runs the load-more path, which calls getData again until isLastPage is set. onCreateView
 * must run first, since it creates mView, mList, the adapter and the refresh layout that every
 * other method uses.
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
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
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
 * The fragment is its own refresh delegate, so the layout's pull and load-more gestures call back
 * into the two onBGARefreshLayout methods below.
 */
public class SignedFragment extends BsBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    /**
     * One map per row, shared by reference with the adapter; rows are changed in place, then the
     * adapter is notified.
     */
    public List<Map<String,Object>> mList;

    private RecyclerView mRecyclerView;
    private BGARefreshLayout mRefreshLayout;

    SignedListAdapter adapter = null;
    private View mView ;
    /**
     * Counts the pages loaded successfully; 0 means none, so the next request asks for CurrentPage
     * + 1.
     */
    int CurrentPage = 0;
    int PageSize = 20;
    /**
     * Set from each successful reply; while true, load-more requests are refused.
     */
    boolean isLastPage = false;

    private Bundle bunddata;

    /**
     * Only ever 0 here; it is copied into every row under the key "status".
     */
    private int status = 0;

    /**
     * Appends one row per entry of the reply's "list" array. Pages build up across calls until
     * loadNewData clears them. Any exception shows a snackbar, and the finally block stops both
     * indicators whatever the outcome.
     */
    private void refresh_list(Context context, JSONObject body){

        try {
            JSONArray jArray = body.getJSONArray("list");
            for (int i = 0; i < jArray.length(); i++) {

                // A null or non-object entry throws, which ends the loop; rows already added stay
                // in mList.
                JSONObject json_data = (JSONObject)jArray.opt(i);

                Map<String,Object> map = new HashMap<String,Object>();
                map.put("status",status);
                map.put("auserid", json_data.getString("auserid"));
                map.put("userid", json_data.getString("userid"));
                map.put("num", json_data.getInt("num"));
                // Rows with num 1 get one player's name and face fields; rows with num 2 get a
                // second set; other values keep only ids and num.
                if(json_data.getInt("num") == 1){
                    map.put("username",json_data.getString("username"));
                    map.put("facetype",json_data.getString("facetype"));
                    map.put("facepic", json_data.getString("facepic"));
                }else if(json_data.getInt("num") == 2){
                    map.put("username",json_data.getString("username"));
                    map.put("facetype",json_data.getString("facetype"));
                    map.put("facepic", json_data.getString("facepic"));

                    // The second player's fields are read from keys ending in 2 but stored with
                    // suffix 1.
                    map.put("username1", json_data.getString("username2"));
                    map.put("facetype1",json_data.getString("facetype2"));
                    map.put("facepic1", json_data.getString("facepic2"));
                }

                mList.add(map);
            }
            adapter.notifyDataSetChanged();

            // Because mList holds every page loaded so far, the no-data view is hidden as soon as
            // any row exists.
            if(mList.size() > 0){
                mView.findViewById(R.id.layout_nodata).setVisibility(View.INVISIBLE);
            }else{
                display_nodata();
            }
        } catch (Exception e) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        } finally {
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.endRefreshing();
        }
    }

    public SignedFragment() {
    }
    /**
     * Stores the given value in the arguments bundle under "teamnum".
     */
    public static SignedFragment newInstance(int isstart) {
        Bundle args = new Bundle();
        args.putInt("teamnum",isstart);
        SignedFragment fragment = new SignedFragment();
        fragment.setArguments(args);

        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        bunddata = savedInstanceState;

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bs_member_list, container, false);
        mView = view;

        // The no-data view shows until a successful page holds at least one row.
        display_nodata();

        //List
        mList = new ArrayList<Map<String, Object>>();

        mRecyclerView = (RecyclerView) findView(view, R.id.mylistview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets this same mList instance, so later appends show up after
        // notifyDataSetChanged.
        adapter =  new SignedListAdapter(getActivity(),mList,1);
        mRecyclerView.setAdapter(adapter);

        //单击事件
        adapter.setOnItemClickListener(new SignedListAdapter.OnRecyclerViewItemClickListener(){
            @Override
            public void onItemClick(View view, Map<String,Object> data) {

            }
        });

        adapter.setOnItemTrashListener(new SignedListAdapter.OnRecyclerViewItemTrashListener() {
        });

        // Must come after mView is set, since it looks up the refresh layout inside mView.
        initRefreshLayout();


        return view;
    }

    /**
     * Resets paging so the request asks for page 1. Clearing and notifying first empties the list
     * on screen while the request is pending.
     */
    public void loadNewData() {
        isLastPage = false;
        CurrentPage = 0;
        mList.clear();
        adapter.notifyDataSetChanged();
        getData(mView);
    }

    /**
     * Leaves the counter alone; getData asks for the page after the last one loaded.
     */
    public void loadMoreData(){
        getData(mView);
    }


    /**
     * beginRefreshing makes the layout call onBGARefreshLayoutBeginRefreshing, which reloads from
     * page 1; the null check covers calls made before onCreateView.
     */
    @Override
    public void updateData(){
        try {
            if (mRefreshLayout != null) {
                mRefreshLayout.beginRefreshing();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(),e.getMessage() , Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        // Each resume reloads from the first page, dropping any extra pages loaded before.
        super.onResume();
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
        return "tag.SignedListViewFragment";
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Before the view exists this reports false, so the container treats the list as
        // unscrollable.
        if (mRecyclerView != null)
            return mRecyclerView.canScrollVertically(direction);
        else
            return false;
    }

    private void initRefreshLayout() {
        CurrentPage = 0;
        mRefreshLayout = (BGARefreshLayout)mView.findViewById(R.id.pull_to_refresh);
        // Without the delegate, pull and scroll-to-bottom gestures would never reach the callbacks
        // below.
        mRefreshLayout.setDelegate(this);

        //自定义rotateView ,tips:rotateView要符合人的直觉
        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(getContext(), true);


        //自定义indicatorColorResId
        stickinessRefreshViewHolder.setStickinessColor(R.color.colorPrimary);
        stickinessRefreshViewHolder.setRotateImage(R.drawable.bga_refresh_stickiness);

        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);



    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // With no network, the list and page counter stay as they were; the indicator is stopped
        // here because no request will stop it.
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
            loadNewData();
        }else{
            Snackbar.make(getActivity().findViewById(android.R.id.content), "网络不可用", Snackbar.LENGTH_SHORT).show();
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // The return value tells the layout whether a load started. It is true only with a network
        // and more pages. For example, if isLastPage is true it returns false and offers a
        // scroll-to-top action.
        boolean isLoadMore = false;

        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext()) && !isLastPage) {
            loadMoreData();
            isLoadMore = true;
        } else if(isLastPage) {
            isLoadMore = false;
            Snackbar.make(getActivity().findViewById(android.R.id.content), "已经没有更多了！", Snackbar.LENGTH_SHORT)
                    .setAction("回到顶部", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    })
                    .show();

        }else{
            isLoadMore = false;
            Snackbar.make(getActivity().findViewById(android.R.id.content), "网络不可用", Snackbar.LENGTH_SHORT).show();
        }

        return isLoadMore;

    }

    /**
     * Builds {"request":{"header":…,"body":{…}}} with the token, paging and race id. It posts this
     * as JSON and handles the reply on Ion's callback. Status 0 appends a page, status 2 passes
     * the token error on, and any other status shows the server's message.
     */
    public void getData(final View mainView) {

        try
        {

            JSONObject postData = new JSONObject();
            JSONObject header = new JSONObject();
            JSONObject body = new JSONObject();

            body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            // The page counter advances only when a reply succeeds. Because
            // loadNewData resets it to 0, the first request after a refresh asks for page 1.
            body.put("page_num", CurrentPage + 1);
            body.put("page_size", PageSize);
            body.put("raceid", getActivity().getIntent().getStringExtra("raceid"));
            header.put("body", body);
            header.put("header", NetTask.buildHeaderInfo(getActivity()));
            postData.put("request", header);

            // The request is built with org.json and re-parsed into a Gson tree because Ion's JSON
            // body takes a Gson JsonObject.
            JsonObject json = new JsonParser().parse(postData.toString()).getAsJsonObject();

            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_MEMBER_SIGNEDLIST)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(json)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject ret) {
                            // e为异常信息对象或null
                            // ret为服务器返回结果数据
                            if (e != null) {
                                // A transport failure skips the try/finally below, so the
                                // indicators are stopped here.
                                mRefreshLayout.endLoadingMore();
                                mRefreshLayout.endRefreshing();
                                Snackbar.make(getActivity().findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                            } else {
                                try {
                                    JSONObject message = new JSONObject(ret.toString());
                                    JSONObject res_header = message.getJSONObject("response").getJSONObject("header");
                                    if (res_header.getInt("status") == 0) {
                                        JSONObject res_body = message.getJSONObject("response").getJSONObject("body");
                                        // Advanced before refresh_list and the last-page test, so
                                        // that test counts the page just received.
                                        CurrentPage++;
                                        refresh_list(getActivity(), res_body);
                                        // Both conditions must hold. With PageSize 20 and count
                                        // 45, the third page gives total 5: 5 < 20 and 3*20 = 60
                                        // >= 45, so this is the last page. On the second page,
                                        // total 20 fails the first test.
                                        isLastPage = res_header.getInt("total") < PageSize && CurrentPage * PageSize >= res_header.getInt("count");
                                    }else if(res_header.getInt("status") == 2){//token 失效
                                        GlobalSystemUtils.UserTokenError(getActivity(),res_header.getString("message"));
                                    }else{
                                        // A non-zero, non-2 status shows the no-data view but
                                        // keeps the rows already in mList.
                                        display_nodata();
                                        Snackbar snackbar;
                                        snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                                                res_header.getString("message"),
                                                Snackbar.LENGTH_SHORT);
                                        SnackbarUtils.setSnackbarMessageTextColor(snackbar, Color.parseColor("#FFFFFF"));
                                        snackbar.show();
                                    }
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                } finally {
                                    // Runs after success, server error or parse failure, so the
                                    // indicators never stay spinning on a reply.
                                    mRefreshLayout.endLoadingMore();
                                    mRefreshLayout.endRefreshing();
                                }
                            }
                        }
                    });
        }
        catch (Exception e)
        {
            // Failures while building the request land here, and no network call is made.
            Snackbar.make(getActivity().findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();

        }

    }

    /**
     * Only shows the view; hiding it happens in refresh_list once rows exist.
     */
    public void display_nodata(){
        mView.findViewById(R.id.layout_nodata).setVisibility(View.VISIBLE);
    }
}
