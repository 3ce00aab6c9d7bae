/*
 * Shows the user's own matches in a paged list that can be pulled down to refresh and scrolled up
 * to load more. It also lets the user open a match's detail page, delete a match after confirming,
 * or start creating one from a link in the empty-state text. Every reload starts with
 * beginRefreshing, from onResume or updateData, which fires the layout delegate; that calls
 * loadNewData or loadMoreData, both of which go through getData. getData posts a JSON request with
 * Ion and hands the response body to refresh_list, which appends one map per match to mList and
 * notifies the adapter. CurrentPage and isLastPage hold the paging state shared between the
 * request and the load-more decision.
 */
package com.bradador.badminton.activity.BS;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.swipe.util.Attributes;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.WebBrowerActivity;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.NetWorkUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyBSFragment extends BsBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * One map per match row, built in refresh_list and passed to BsListAdapter at creation; every
     * change here is followed by adapter.notifyDataSetChanged() so the RecyclerView redraws.
     */
    public List<Map<String, Object>> mList;
    private RecyclerView mRecyclerView;

    private View mView;

    /**
     * Number of the last page requested; 0 means nothing has been requested yet, because getData
     * pre-increments it before sending.
     */
    private int CurrentPage = 0; //当前页
    /**
     * Sent as page_size and also used in the last-page test in getData.
     */
    private int PageSize = 20;
    /**
     * Set from the response header after each successful page; while true, pulling up shows a
     * message instead of requesting more.
     */
    private boolean isLastPage = false;
    private BsListAdapter adapter=null;

    private BGARefreshLayout mRefreshLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup parent,
                             Bundle savedInstanceState) {

        // mView keeps the inflated root because the callbacks and initRefreshLayout look views up
        // through it later.
        View view = inflater.inflate(R.layout.fragment_clubbs_list, parent, false);
        mView = view;
        TextView tv_urlcreate=(TextView)mView.findViewById(R.id.tv_urlcreate);
        SpannableString spStr = new SpannableString("快去创建一场比赛吧！");
        Clickable clickSpan = new Clickable(listener);
        // The span covers the characters at index 2 and 3 (end exclusive), so only "创建" is
        // clickable; tapping it runs listener, which opens the create screen.
        spStr.setSpan(clickSpan, 2, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_urlcreate.setText(spStr);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, and
        // the link would do nothing.
        tv_urlcreate.setMovementMethod(LinkMovementMethod.getInstance());

        mList = new ArrayList<>();

        mRecyclerView = (RecyclerView) findView(view, R.id.mylistview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The third argument 1 is passed through unchanged; its meaning lives in BsListAdapter.
        adapter = new BsListAdapter(this, mList,1);
        // mode
        adapter.setMode(Attributes.Mode.Single);
        mRecyclerView.setAdapter(adapter);

        // 删除事件监听器
        adapter.setOnItemTrashListener(new BsListAdapter.OnRecyclerViewItemTrashListener() {
            @Override
            public void onItemTrash(View view, final int itemid, final Map<String, Object> position) {
                // Deletion is only requested from the dialog's positive button, so cancelling or
                // dismissing the dialog leaves the row and the server untouched.
                new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .cancelable(true)
                        .content("确认删除比赛吗？")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                delData(itemid, position);
                            }
                        }).show();

            }
        });

        adapter.setOnItemClickListener(new BsListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, final Map<String, Object> data) {
                final Intent intent;
                try {
                    // 状态必须是数字，否则提示错误
                    Integer.valueOf((String) data.get("status")).intValue();

                    try {
                        String _raceid = (String) data.get("raceid");
                        intent = new Intent(getActivity(), WebBrowerActivity.class);
                        // The host pair follows the configured interface URL, and the path follows
                        // the app version. For example, version 1.2.0 compared with "1.1.0" gives
                        // a positive result and uses the gameDetails path; 1.1.0 or lower uses the
                        // result path.
                        if (GlobalSystemUtils.INTERFACE_RELEASE_URL.equals(GlobalSystemUtils.INTERFACE_URL)) {
                            if (StringUtils.compareVersion(String.valueOf(GlobalSystemUtils.getVersion(getActivity())), "1.1.0") > 0) {
                                intent.putExtra("url", "http://clubv2.release.example/?r=Clubgame/gameDetails/activeid/" + _raceid + ".shtml");
                            } else {
                                intent.putExtra("url", "http://wx.release.example/Game/result/id/" + _raceid + ".shtml");
                            }
                        } else {
                            if (StringUtils.compareVersion(String.valueOf(GlobalSystemUtils.getVersion(getActivity())), "1.1.0") > 0) {
                                intent.putExtra("url", "http://clubv2.staging.example/?r=Clubgame/gameDetails/activeid/" + _raceid + ".shtml");
                            } else {
                                intent.putExtra("url", "http://wx.staging.example/Game/result/id/" + _raceid + ".shtml");
                            }
                        }
                        intent.putExtra("title", "赛况");
                        intent.putExtra("raceid", _raceid);
                        // The bstype "my" and the raceid travel as extras alongside the URL for
                        // the web screen to read.
                        intent.putExtra("bstype", "my");
                        startActivity(intent);
                        getActivity().overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    } catch (Exception e) {
                        Snackbar.make(getActivity().findViewById(android.R.id.content),
                                e.getMessage(), Snackbar.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Snackbar.make(getActivity().findViewById(android.R.id.content),
                            e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                }

            }
        });
        // 通过delegate设置刷新回调
        initRefreshLayout();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. "goto" keeps the current list, "refresh" reloads page one
        // through updateData, and any other value does nothing.
        if (resultCode == -1) {//创建成功
            try {
                // A missing intent or a missing DATE_RESULT extra throws a NullPointerException,
                // which lands in the catch below and is shown as a Snackbar.
                Bundle b = data.getExtras(); //data为B中回传的Intent
                String m_join = b.getString("DATE_RESULT");
                if (m_join.equals("goto")) {
                    // 不刷新
                } else if (m_join.equals("refresh")) {
                    updateData();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Snackbar.make(getActivity().findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 加载第一页
     */
    public void loadNewData() {
        // CurrentPage is reset before getData so its pre-increment requests page 1. The list is
        // cleared and the adapter notified first so stale rows vanish while the request is in
        // flight.
        isLastPage = false;
        CurrentPage = 0;
        mList.clear();
        adapter.notifyDataSetChanged();
        getData(mView);
    }

    public void loadMoreData() {
        //此方法是加载下一页数据
        getData(mView);
    }

    /**
     * 下拉刷新，此方法是加载第一页数据
     * */
    @Override
    public void updateData() {
        try {
            // beginRefreshing does not load data itself; it triggers
            // onBGARefreshLayoutBeginRefreshing, which does the network check and loadNewData.
            if (mRefreshLayout != null) {
                mRefreshLayout.beginRefreshing();
            }
        }catch (Exception e){
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, page one is reloaded through the refresh layout, which
        // also picks up matches created or deleted elsewhere.
        if (mRefreshLayout != null) {
            mRefreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public CharSequence getTitle(Resources r) {
        return "我创建的";
    }

    @Override
    public String getSelfTag() {
        return "tag.MyListViewFragment";
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports false until onCreateView has created the RecyclerView.
        return mRecyclerView != null && mRecyclerView.canScrollVertically(direction);
    }
    private void initRefreshLayout() {
        // setDelegate(this) routes the refresh and load-more callbacks to the two
        // onBGARefreshLayout methods below. Those callbacks need mView and mRecyclerView, so this
        // must run after they are set in onCreateView.
        CurrentPage = 0;
        mRefreshLayout = (BGARefreshLayout) mView.findViewById(R.id.pull_to_refresh);
        mRefreshLayout.setDelegate(this);
        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(getContext(), true);
        stickinessRefreshViewHolder.setStickinessColor(R.color.colorPrimary);
        stickinessRefreshViewHolder.setRotateImage(R.drawable.bga_refresh_stickiness);
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // With no network the spinner is stopped right away, otherwise the layout would stay in
        // the refreshing state with no request to end it.
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
            loadNewData();
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    "网络不可用", Snackbar.LENGTH_SHORT).show();
            mRefreshLayout.endRefreshing();
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true tells the layout a load has started, and getData's callback must end it.
        // Returning false means nothing loads. On the last page, the "no more" message with a
        // back-to-top action only appears when the list is scrolled away from the first row. With
        // no network and more pages left, a network message is shown instead. On the last page
        // with the first row visible, the method returns false silently.
        mRecyclerView = (RecyclerView) findView(mView, R.id.mylistview);
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext()) && !isLastPage) {
            loadMoreData();
            return true;
        } else if (isLastPage && lm.findFirstVisibleItemPosition() != 0) {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    "已经没有更多了！", Snackbar.LENGTH_SHORT).setAction("回到顶部", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 滚到顶部
                    mRecyclerView.scrollToPosition(0);
                }
            }).show();
            return false;
        } else if (!isLastPage) {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    "网络不可用！", Snackbar.LENGTH_SHORT).show();
        }
        return false;
    }


    /**
     * Adapts a View.OnClickListener to ClickableSpan, so the same listener object can serve both a
     * span and a normal view.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
    }

    /**
     * Starts the create screen for a result with request code 1 through the hosting activity; the
     * outcome is read as DATE_RESULT in onActivityResult.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(MyBSFragment.this.getActivity(), CreatBSActivity.class);
            MyBSFragment.this.getActivity().startActivityForResult(intent, 1);
            MyBSFragment.this.getActivity().overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
    };

    /**
     * The context parameter is not read; rows are appended to mList and never replaced, so paging
     * depends on loadNewData having cleared the list first.
     */
    private void refresh_list(Context context, JSONObject body) {
        try {
            JSONObject jsonObject = null;
            JSONObject result = body;

            try {
                JSONArray jsonArray = result.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Fields read with getString are required, and a missing one throws
                    // JSONException, which stops the loop at that entry. Entries before it stay in
                    // mList, and the error appears in the Snackbar below. item and the team fields
                    // are optional and only stored when present.
                    jsonObject = (JSONObject) jsonArray.opt(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("raceid", jsonObject.getString("raceid"));
                    map.put("title", jsonObject.getString("title"));
                    map.put("address", jsonObject.getString("address"));
                    map.put("startdate", jsonObject.getString("startdate"));
                    map.put("starttime", jsonObject.getString("starttime"));
                    map.put("endtime", jsonObject.getString("endtime"));
                    map.put("usernum", jsonObject.getString("usernum"));
                    map.put("signnum", jsonObject.getString("signnum"));
                    map.put("distance", jsonObject.getString("distance"));
                    map.put("week", jsonObject.getString("week"));
                    //比赛项目
                    if (jsonObject.has("item")) {
                        map.put("item", jsonObject.getString("item"));
                    }
                    map.put("status", jsonObject.getString("status"));
                    map.put("button", jsonObject.getString("button"));
                    //比赛赛制
                    map.put("bssz", jsonObject.getString("fighttype"));
                    if (jsonObject.has("teamid1")) {
                        map.put("teamid1", jsonObject.getString("teamid1"));
                    }
                    if (jsonObject.has("teamid2")) {
                        map.put("teamid2", jsonObject.getString("teamid2"));
                    }
                    if (jsonObject.has("teamname1")) {
                        map.put("teamname1", jsonObject.getString("teamname1"));
                    }
                    if (jsonObject.has("teamname2")) {
                        map.put("teamname2", jsonObject.getString("teamname2"));
                    }
                    mList.add(map);
                }
                adapter.notifyDataSetChanged();
                // This tests the whole list, not the page just received, so an empty later page
                // still leaves earlier rows showing. INVISIBLE hides the no-data layout but keeps
                // its space.
                if (mList.size() > 0) {
                    mView.findViewById(R.id.layout_nodata).setVisibility(View.INVISIBLE);
                } else {
                    display_nodata();
                }
            } catch (Exception e) {
                Snackbar.make(getActivity().findViewById(android.R.id.content),
                        e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
            }
        } finally {
            // 结束加载更多和刷新
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.endRefreshing();
        }
    }


    /**
     * Builds the nested JSON shape {request:{body, header}} with org.json, then reparses it into a
     * Gson JsonObject because Ion's setJsonObjectBody takes Gson types. The view parameter is not
     * read.
     */
    public void getData(View view) {
        try {

            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            final JSONObject body = new JSONObject();

            body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            //设置当前页
            body.put("page_num", ++CurrentPage);
            body.put("page_size", PageSize);

            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(getActivity()));
            param.put("request", request);
            JsonParser parser = new JsonParser();
            JsonObject paramObject = parser.parse(param.toString()).getAsJsonObject();

            Ion.with(this).load(GlobalSystemUtils.INTERFACE_URL + "/api/"+NetTask.NT_CLUB_RACE_LIST).setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject json) {
                    if (e != null) {
                        // The page counter is rolled back on a transport error, so the next
                        // load-more asks for the same page again.
                        CurrentPage--;
                        mRefreshLayout.endLoadingMore();
                        mRefreshLayout.endRefreshing();
                        Snackbar.make(getActivity().findViewById(android.R.id.content),
                                e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                        return;
                    }

                    try {
                        JSONObject result = new JSONObject(json.toString());

                        JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
                        // Status 0 is success, 2 is handed to GlobalSystemUtils.UserTokenError
                        // with the server's message, and any other value shows the no-data layout
                        // and the message. The two non-zero branches roll CurrentPage back.
                        if (res_header.getInt("status") == 0) {
                            JSONObject res_body = result.getJSONObject("response").getJSONObject("body");
                            refresh_list(getActivity(), res_body);

                            //100<10 && 6*10>=50    |   20<10 && 2*10>=20
                            isLastPage = res_header.getInt("total") < PageSize && CurrentPage * PageSize >= res_header.getInt("count");

                        } else if (res_header.getInt("status") == 2) {
                            CurrentPage--;
                            GlobalSystemUtils.UserTokenError(getActivity(), res_header.getString("message"));
                        } else {
                            CurrentPage--;
                            display_nodata();
                            Snackbar.make(getActivity().findViewById(android.R.id.content),
                                    res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
                        }

                    } catch (Exception ee) {
                        ee.printStackTrace();
                        Snackbar.make(getActivity().findViewById(android.R.id.content),
                                ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                    } finally {
                        // Ends both indicators on every non-transport path, including parse
                        // errors, so whichever gesture started the request is finished.
                        mRefreshLayout.endLoadingMore();
                        mRefreshLayout.endRefreshing();
                    }
                }
            });
        } catch (Exception e) {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the row's raceid to the delete endpoint. The item id argument is not used, and the row
     * map itself identifies what to remove locally.
     */
    public void delData(int itemid, final Map<String, Object> position) {
        try {

            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            final JSONObject body = new JSONObject();

            body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            body.put("raceid", (String) position.get("raceid"));

            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(getActivity()));
            param.put("request", request);
            JsonParser parser = new JsonParser();
            JsonObject paramObject = parser.parse(param.toString()).getAsJsonObject();

            // The callback runs when the response arrives, so the row is removed only after the
            // server reports success.
            Ion.with(getActivity())
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_DELETE)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject json) {
                    if (e != null) {
                        Snackbar.make(getActivity().findViewById(android.R.id.content),
                                e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(json.toString());
                        JSONObject res_header = jsonObject.getJSONObject("response")
                                .getJSONObject("header");

                        if (res_header.getInt("status") == 0) {

                            // List.remove(Object) drops the first element equal to this map;
                            // HashMap equality compares contents, so the first row with identical
                            // fields is the one removed.
                            mList.remove(position);
                            adapter.notifyDataSetChanged();

                            Snackbar.make(getActivity().findViewById(android.R.id.content),
                                    "删除成功", Snackbar.LENGTH_SHORT).show();
                        } else if (res_header.getInt("status") == 2) {
                            // Token errors are handed to GlobalSystemUtils, and the list is left
                            // unchanged.
                            GlobalSystemUtils.UserTokenError(getActivity(), res_header.getString("message"));
                        } else {
                            Snackbar.make(getActivity().findViewById(android.R.id.content),
                                    res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception ee) {
                        Snackbar.make(getActivity().findViewById(android.R.id.content),
                                ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    public void display_nodata() {
        // Shown for an empty list or a failed list request; refresh_list hides it again once mList
        // has rows.
        mView.findViewById(R.id.layout_nodata).setVisibility(View.VISIBLE);
    }

}
