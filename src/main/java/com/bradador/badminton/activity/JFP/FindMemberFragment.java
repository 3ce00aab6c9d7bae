/*
 * Shows a paged, pull-to-refresh list of race entries from the club race member-list API, and
 * deletes an entry through the member-delete API. onResume and updateData start a refresh, and the
 * refresh callback resets paging and calls getData. Pulling up calls getData again to fetch the
 * next page. getData posts a request envelope made of a header and a body with Ion, and hands a
 * successful response body to refresh_list, which appends row maps to mList, the list the adapter
 * was built with. CurrentPage, isLastPage, teamid and status are shared fields that decide whether
 * getData sends a request and what it asks for.
 */
package com.bradador.badminton.activity.JFP;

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
import com.koushikdutta.ion.builder.Builders;
import com.bradador.badminton.activity.BS.BSDetailActivity;
import com.bradador.badminton.activity.BS.BsBaseFragment;
import com.bradador.badminton.activity.BS.MemberListAdapter;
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
 * Works with two kinds of host: under JFPFindActivity a tapped player's name goes to setUser, and
 * any other host is cast to BSDetailActivity so it can receive the sign-up count from each
 * successful response.
 */
public class FindMemberFragment extends BsBaseFragment implements
        BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Returned by getSelfTag.
     */
    public static final String TAG = "tag.FindMemberListViewFragment";

    private View mView;

    private RecyclerView mRecyclerView;

    /**
     * Built in onCreateView on mList; every later change to mList in this class is followed by
     * notifyDataSetChanged on this adapter.
     */
    MemberListAdapter adapter = null;

    /**
     * One map per entry, filled by refresh_list, emptied by loadNewData, and shrunk by delData on
     * a successful delete.
     */
    public List<Map<String, Object>> mList;

    private Bundle bunddata;

    private BGARefreshLayout mRefreshLayout;// 下拉刷新

    /**
     * Holds the number of the last page requested. getData pre-increments it before sending, so
     * the first request after a reset asks for page 1. It is decremented again when the request
     * fails or the server returns an error status, so the next pull asks for the same page.
     */
    int CurrentPage = 0;// 当前页码
    int PageSize = 20;// 每页行数
    /**
     * Set only after a response with status 0; while true, pulling up shows a notice instead of
     * loading more.
     */
    boolean isLastPage = false;// 没有更多数据了

    private int teamnum = 0;// 组别(传0为全部 1组到N组)
    /**
     * For bssz "3" or "4" a value above zero is required and always sent; otherwise it is sent
     * only when above zero.
     */
    private int teamid = 0;// 俱乐部小组名单不传为全部
    /**
     * Copied into every row map that refresh_list builds, so the adapter can read it per row.
     */
    private int status = 0;// 状态，小于等于0时不加载

    /**
     * Appends to mList rather than replacing it, so pages accumulate until loadNewData clears the
     * list. An entry with num 1 copies one player's username, facetype and facepic. An entry with
     * num 2 also copies username2, facetype2 and facepic2 into the keys username1, facetype1 and
     * facepic1. Any other num keeps only status, the two ids and num.
     */
    private void refresh_list(Context ctx, JSONObject body) {
        try {
            JSONArray mArray = body.getJSONArray("list");
            for (int i = 0; i < mArray.length(); i++) {
                // Each element is expected to be a JSON object; a non-object element makes this
                // cast throw, which the catch below reports.
                JSONObject jsonObject2 = (JSONObject) mArray.opt(i);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("status", status);
                map.put("auserid", jsonObject2.getString("auserid"));
                map.put("userid", jsonObject2.getString("userid"));
                map.put("num", jsonObject2.getInt("num"));// 1为单打 2为双打
                // A missing field makes getString or getInt throw and jumps to the catch. Rows
                // appended before that point stay in mList.
                if (jsonObject2.getInt("num") == 1) {
                    map.put("username", jsonObject2.getString("username"));
                    map.put("facetype", jsonObject2.getString("facetype"));
                    map.put("facepic", jsonObject2.getString("facepic"));
                } else if (jsonObject2.getInt("num") == 2) {
                    map.put("username", jsonObject2.getString("username"));
                    map.put("facetype", jsonObject2.getString("facetype"));
                    map.put("facepic", jsonObject2.getString("facepic"));
                    map.put("username1", jsonObject2.getString("username2"));
                    map.put("facetype1", jsonObject2.getString("facetype2"));
                    map.put("facepic1", jsonObject2.getString("facepic2"));
                }
                mList.add(map);
            }
            adapter.notifyDataSetChanged();

            // Toggles the empty-state layout on the total list size, not on this page's size, so
            // an empty later page keeps earlier rows visible.
            if (mList.size() > 0)
                mView.findViewById(R.id.layout_nodata)
                        .setVisibility(View.INVISIBLE);
            else
                display_nodata();
        } catch (Exception ex) {
            Snackbar.make(mView, ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        } finally {
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * Stores the group number in the arguments; onCreateView reads it back, so fragments built
     * without this factory have no "teamnum" argument.
     */
    public static FindMemberFragment newInstance(int teamnumcode) {
        Bundle args = new Bundle();
        args.putInt("teamnum", teamnumcode);

        FindMemberFragment fragment = new FindMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field; nothing else in this class reads it.
        bunddata = savedInstanceState;
        teamnum = getArguments().getInt("teamnum");
        mView = inflater.inflate(R.layout.fragment_bs_member_list, container,
                false);

        // A fresh list is made each time the view is created. The adapter is constructed with this
        // list, and the code that follows changes it in place and then notifies the adapter.
        mList = new ArrayList<Map<String, Object>>();
        mRecyclerView = findView(mView, R.id.mylistview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter's third argument is 0 under JFPFindActivity and 1 under any other host.
        if (getActivity() instanceof JFPFindActivity)
            adapter = new MemberListAdapter(getActivity(), mList, 0);
        else
            adapter = new MemberListAdapter(getActivity(), mList, 1);

        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MemberListAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, Map<String, Object> data, int position) {
                // Clicks do nothing under other hosts. Here the position value picks which player
                // of an entry was tapped.
                if (getActivity() instanceof JFPFindActivity) {
                    JFPFindActivity jp_act = (JFPFindActivity) getActivity();
                    // num is stored as an Integer, so it is turned back into an int through its
                    // string form.
                    if (Integer.valueOf(data.get("num").toString()) == 1) {
                        // A single-player entry reacts only to position 0.
                        if (position == 0)
                            jp_act.setUser(data.get("username").toString());
                    } else if (Integer.valueOf(data.get("num").toString()) == 2) {
                        // In a two-player entry, position 0 sends username and position 1 sends
                        // username1, which refresh_list filled from username2.
                        if (position == 0) // 左边
                        {
                            jp_act.setUser(data.get("username").toString());
                        } else if (position == 1) // 右边
                        {
                            jp_act.setUser(data.get("username1").toString());
                        }
                    }

                }
            }
        });

        adapter.setOnItemTrashListener(new MemberListAdapter.OnRecyclerViewItemTrashListener() {
            @Override
            public void onItemTrash(View view, String userid, String auserid, Map<String, Object> data) {
                // Passes the row map itself, so delData can remove exactly that row after the
                // server confirms.
                delData(userid, auserid, data);
            }
        });

        // Must run after mView is inflated, because it looks up pull_to_refresh inside it.
        initRefreshLayout();
        return mView;
    }

    /**
     * Resets the paging state first, then clears the rows and notifies the adapter so the old rows
     * disappear before the first page is requested.
     */
    public void loadNewData() {
        isLastPage = false;
        CurrentPage = 0;
        mList.clear();
        adapter.notifyDataSetChanged();
        getData(mView);
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        // Keeps CurrentPage and mList, so getData asks for the next page and appends to the rows
        // already shown.
        getData(mView);
    }

    /**
     * 重新开始刷新
     */
    @Override
    public void updateData() {
        // beginRefreshing makes the layout call onBGARefreshLayoutBeginRefreshing, which reloads
        // from page 1. The null check covers calls made before the view exists.
        try {
            if (mRefreshLayout != null) {
                mRefreshLayout.beginRefreshing();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }


    /**
     * 更新组别
     **/
    public void updateMember(int nteamid) {
        // Only stores the value; the next getData sends it. Callers must start a refresh to see
        // the new group.
        this.teamid = nteamid;
    }

    /**
     * 更新状态
     **/
    public void updateStatus(int nstatus) {
        // Only stores the value; a value of zero or below makes getData end the indicators without
        // any request.
        this.status = nstatus;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list from page 1 through the refresh callback.
        if (mRefreshLayout != null)
            mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public String getSelfTag() {
        return TAG;
    }

    @Override
    public CharSequence getTitle(Resources res) {
        return "比赛选手";
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports false while the view has not been created.
        return mRecyclerView != null && mRecyclerView.canScrollVertically(direction);
    }

    private void initRefreshLayout() {
        // Resets paging for a freshly created view.
        CurrentPage = 0;
        mRefreshLayout = (BGARefreshLayout) mView.findViewById(R.id.pull_to_refresh);
        mRefreshLayout.setDelegate(this);

        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(getContext(),
                true);
        stickinessRefreshViewHolder.setStickinessColor(R.color.colorPrimary);
        stickinessRefreshViewHolder.setRotateImage(R.drawable.bga_refresh_stickiness);
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);
    }

    /**
     * 此处为下拉刷新
     *
     * @param refreshLayout 刷新的layout父对象
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without a network the list is left as it is and only the refresh indicator is ended.
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext()))
            loadNewData();
        else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "网络不可用", Snackbar.LENGTH_SHORT).show();
            mRefreshLayout.endRefreshing();// 结束加载，不然会一直再刷新
        }
    }

    /*
     * 此处为上拉加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Checked in order: a network with pages left loads more; isLastPage wins even without a
        // network and offers a back-to-top action; anything else means the network is unavailable.
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext()) && !isLastPage)
            loadMoreData();
        else if (isLastPage) {

            Snackbar.make(getActivity().findViewById(android.R.id.content), "已经没有更多了！", Snackbar.LENGTH_SHORT)
                    .setAction("回到顶部", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    })
                    .show();
            return false;
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "网络不可用", Snackbar.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Takes one of three paths. A status of zero or below sends nothing. A bssz of "3" or "4"
     * needs teamid above zero and always sends it. Any other bssz sends teamid only when it is
     * above zero. Both request paths build the same envelope and use the same response handling.
     */
    public void getData(View view) {
        try {
            // Ends both indicators so a refresh started with no status set does not spin forever.
            if (status <= 0) {
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();
            } else if (getActivity().getIntent().getStringExtra("bssz").equals("4") || getActivity().getIntent().getStringExtra("bssz").equals("3")) {
                // 此类比赛须指定小组才加载
                if (teamid <= 0) {
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                } else {
                    JSONObject param = new JSONObject();
                    JSONObject request = new JSONObject();
                    JSONObject body = new JSONObject();

                    body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
                    body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                    // Pre-increment: after loadNewData sets CurrentPage to 0, this sends page_num
                    // 1.
                    body.put("page_num", ++CurrentPage);// 当前位于哪一页
                    body.put("page_size", PageSize);// 每页显示多少条
                    body.put("raceid", getActivity().getIntent().getStringExtra("raceid"));
                    // Sent as a string and only for a specific group; with 0 the key is left out.
                    if (teamnum > 0)
                        body.put("teamnum", String.valueOf(teamnum));
                    body.put("teamid", String.valueOf(teamid));

                    request.put("body", body);
                    request.put("header", NetTask.buildHeaderInfo(getActivity()));
                    param.put("request", request);

                    // The envelope is built with org.json and reparsed into a Gson JsonObject, the
                    // body type Ion's setJsonObjectBody takes.
                    JsonObject json = new JsonParser().parse(param.toString())
                            .getAsJsonObject();
                    // Ion.with(this) binds the request to this fragment.
                    Ion.with(this)
                            .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_MEMBER_LISTDETAIL)
                            .setHeader("Content-Type", "application/json")
                            .setJsonObjectBody(json)
                            .asJsonObject()
                            .setCallback(new FutureCallback<JsonObject>() {
                                @Override
                                public void onCompleted(Exception e,
                                                        JsonObject jsonobj) {
                                    if (e != null) {
                                        // exception!
                                        CurrentPage--;
                                        mRefreshLayout.endLoadingMore();
                                        mRefreshLayout.endRefreshing();
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                    } else {
                                        try {
                                            JSONObject jsonObject = new JSONObject(
                                                    jsonobj.toString());
                                            JSONObject res_header = jsonObject
                                                    .getJSONObject("response")
                                                    .getJSONObject("header");
                                            // Status 0 is success, status 2 sends the user to the
                                            // token-error handler, and any other status shows the
                                            // server's message.
                                            if (res_header.getInt("status") == 0) {
                                                JSONObject res_body = jsonObject
                                                        .getJSONObject("response")
                                                        .getJSONObject("body");
                                                // Rows are appended before isLastPage is worked out.
                                                // Both conditions must hold: total < PageSize and
                                                // CurrentPage*PageSize >= count. Example with
                                                // PageSize 20 and count 45: page 3 with total 5
                                                // gives 5 < 20 and 60 >= 45, so isLastPage becomes
                                                // true. Page 2 with total 20 fails the first test,
                                                // so it stays false.
                                                refresh_list(getActivity(),
                                                        res_body);

                                                // 判断是否已是最后一页
                                                isLastPage = res_header
                                                        .getInt("total") < PageSize
                                                        && (((CurrentPage)
                                                        * PageSize) >= res_header
                                                        .getInt("count"));
                                                // The host's sign-up count is refreshed from signnum
                                                // for the current teamnum on every successful page.
                                                if (!(getActivity() instanceof JFPFindActivity))
                                                    ((BSDetailActivity) getActivity())
                                                            .updateMemberCount(
                                                                    res_header.getInt("signnum")
                                                                    , teamnum);

                                            } else if (res_header
                                                    .getInt("status") == 2)// 重新登录
                                            {
                                                // The status 2 path hands the server's message to
                                                // UserTokenError; the page counter is left as it is
                                                // here.
                                                GlobalSystemUtils
                                                        .UserTokenError(
                                                                getActivity(),
                                                                res_header
                                                                        .getString("message"));
                                            } else {
                                                // Shows the empty-state layout and rolls back the
                                                // page, then shows the server message in white text.
                                                display_nodata();
                                                CurrentPage--;

                                                Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content)
                                                        , res_header.getString("message")
                                                        , Snackbar.LENGTH_SHORT);
                                                SnackbarUtils.setSnackbarMessageTextColor(snackbar, Color.parseColor("#FFFFFF"));
                                                snackbar.show();
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            Snackbar.make(getActivity().findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                        } finally {
                                            // Ends the indicators for every parsed response,
                                            // including the token-error path, which does not end
                                            // them itself.
                                            mRefreshLayout.endLoadingMore();
                                            mRefreshLayout.endRefreshing();
                                        }
                                    }
                                }

                            });
                }
            } else {
                // Same request as the grouped branch, except teamid is optional here.
                JSONObject param = new JSONObject();
                JSONObject request = new JSONObject();
                JSONObject body = new JSONObject();

                body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
                body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                body.put("page_num", ++CurrentPage);// 当前位于哪一页
                body.put("page_size", PageSize);// 每页显示多少条
                body.put("raceid", getActivity().getIntent().getStringExtra("raceid"));
                if (teamnum > 0)
                    body.put("teamnum", String.valueOf(teamnum));
                // Leaving out teamid when it is 0 or below asks the server for the unfiltered
                // list.
                if (teamid > 0)
                    body.put("teamid", String.valueOf(teamid));

                request.put("body", body);
                request.put("header", NetTask.buildHeaderInfo(getActivity()));
                param.put("request", request);

                JsonObject json = new JsonParser().parse(param.toString())
                        .getAsJsonObject();
                Ion.with(this)
                        .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_MEMBER_LISTDETAIL)
                        .setHeader("Content-Type", "application/json")
                        .setJsonObjectBody(json)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e,
                                                    JsonObject jsonobj) {
                                if (e != null) {
                                    // exception!
                                    CurrentPage--;
                                    mRefreshLayout.endLoadingMore();
                                    mRefreshLayout.endRefreshing();
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(
                                                jsonobj.toString());
                                        JSONObject res_header = jsonObject
                                                .getJSONObject("response")
                                                .getJSONObject("header");
                                        if (res_header.getInt("status") == 0) {
                                            JSONObject res_body = jsonObject
                                                    .getJSONObject("response")
                                                    .getJSONObject("body");
                                            refresh_list(getActivity(),
                                                    res_body);

                                            // 判断是否已是最后一页
                                            isLastPage = res_header
                                                    .getInt("total") < PageSize
                                                    && (((CurrentPage)
                                                    * PageSize) >= res_header
                                                    .getInt("count"));
                                            if (!(getActivity() instanceof JFPFindActivity))
                                                ((BSDetailActivity) getActivity())
                                                        .updateMemberCount(
                                                                res_header.getInt("signnum")
                                                                , teamnum);

                                        } else if (res_header.getInt("status") == 2)// 重新登录
                                        {
                                            GlobalSystemUtils
                                                    .UserTokenError(
                                                            getActivity(),
                                                            res_header
                                                                    .getString("message"));
                                        } else {
                                            display_nodata();
                                            // An error status also rolls the page back, so a later
                                            // pull asks for the same page number.
                                            CurrentPage--;

                                            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content)
                                                    , res_header.getString("message")
                                                    , Snackbar.LENGTH_SHORT);
                                            SnackbarUtils.setSnackbarMessageTextColor(snackbar, Color.parseColor("#FFFFFF"));
                                            snackbar.show();
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                    } finally {
                                        mRefreshLayout.endLoadingMore();
                                        mRefreshLayout.endRefreshing();
                                    }
                                }
                            }

                        });
            }
        } catch (Exception ex) {
            // Catches failures while building the request, such as a missing "bssz" extra or a
            // JSON error; no request is sent.
            Snackbar.make(getActivity().findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * "data" is the row map itself. The request sends userid as "id"
     * together with auserid.
     */
    public void delData(String userid, String auserid, final Map<String, Object> data) {
        // Sends one request per tap and keeps the current page. On success only the local row is
        // removed, with no reload.
        try {
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();

            body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            // The race id comes from the host activity's intent, the same extra used for listing.
            body.put("raceid", getActivity().getIntent().getStringExtra("raceid"));
            body.put("auserid", auserid);
            body.put("id", userid);

            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(getActivity()));
            param.put("request", request);

            JsonObject json = new JsonParser().parse(param.toString()).getAsJsonObject();
            // 异步获取删除结果
            Ion.with(getActivity())
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_MEMBER_DELETE)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(json)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            // On a transport error the list stays unchanged and only the message
                            // is shown.
                            if (e != null) {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(result.toString());
                                JSONObject res_header = jsonObject.getJSONObject("response").getJSONObject("header");
                                if (res_header.getInt("status") == 0) {
                                    // Removes the map the adapter passed to the trash listener,
                                    // refreshes the adapter, and then takes the new sign-up count
                                    // from signnum.
                                    mList.remove(data);
                                    adapter.notifyDataSetChanged();
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), "删除成功", Snackbar.LENGTH_SHORT).show();

                                    if (!(getActivity() instanceof JFPFindActivity))
                                        ((BSDetailActivity) getActivity())
                                                .updateMemberCount(
                                                        res_header.getInt("signnum")
                                                        , teamnum);
                                } else if (res_header.getInt("status") == 2)
                                    GlobalSystemUtils.UserTokenError(getActivity()
                                            , res_header.getString("message"));
                                else
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
                            } catch (Exception ex) {
                                // A response that is not in the expected envelope shape lands
                                // here, and the row stays in the list.
                                Snackbar.make(getActivity().findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });

        } catch (Exception ex) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Only makes the empty-state layout visible; refresh_list hides it again once mList holds at
     * least one row.
     */
    public void display_nodata()//如果暂时没有数据
    {
        mView.findViewById(R.id.layout_nodata).setVisibility(View.VISIBLE);
    }

}
