/*
 * Shows a paged, pull-to-refresh list of races in a RecyclerView backed by mList. A refresh (from
 * onResume, updateData or a pull) calls loadNewData, which resets paging and calls getData.
 * Pulling up calls loadMoreData, which calls getData for the next page. getData posts a JSON
 * envelope with Ion, and on success refresh_list appends the rows and ends the refresh animations.
 * CurrentPage and isLastPage carry the paging state between these calls. Tapping a finished race
 * fetches its share link in getUrl and opens it in WebBrowerActivity. onActivityResult either
 * opens BSDetailActivity or triggers a refresh.
 */
package com.bradador.badminton.activity.BS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.WebBrowerActivity;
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
import org.json.JSONException;
import org.json.JSONObject;

public class AllBSFragment extends BsBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    private View mView;

    /**
     * Created in onCreateView over the same mList instance, so code that adds to or clears mList
     * must call notifyDataSetChanged for the view to follow.
     */
    BsListAdapter adapter = null;
    public List<Map<String, Object>> mList;
    /**
     * Number of the last page asked for. getData increments it before sending and the failure
     * paths decrement it, so a retry asks for the same page again.
     */
    int CurrentPage = 0;
    int PageSize = 20;
    /**
     * Set after each successful page reply. While true, pulling up only shows a message and does
     * not load.
     */
    boolean isLastPage = false;

    /**
     * Created fresh on each getUrl call. It is not cancelable, so it stays up until the callback
     * dismisses it.
     */
    MaterialDialog progressDialog;

    private RecyclerView mRecyclerView;

    private BGARefreshLayout mRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bs_list, container, false);
        mView = view;
        mList = new ArrayList<Map<String, Object>>();
        mRecyclerView = (RecyclerView) findView(mView, R.id.mylistview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BsListAdapter(this, mList, 0);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BsListAdapter.OnRecyclerViewItemClickListener(){
            // Only statuses 9 and 10 do anything; other statuses are ignored. A status that is not
            // a number throws NumberFormatException, which the catch turns into a Snackbar.
            public void onItemClick(View view, Map<String,Object> data) {
                try {
                    int status = Integer.valueOf((String) data.get("status"));
                    switch(status) {
                        case 9 :
                        case 10 :
                            String _raceid = (String) data.get("raceid");
                            getUrl(_raceid);
                            break;
                    }
                } catch (Exception e) {
                    Snackbar.make(getActivity().findViewById(R.id.scrollable_layout), e.getMessage(), Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        initRefreshLayout();
        return view;
    }

    /**
     * Shows a blocking progress dialog, asks the race-info API for the race's share data, and on
     * success opens the share URL in WebBrowerActivity. The return value is always null; the
     * result reaches the user only through the callback.
     */
    private String getUrl(final String raceid) {
        try {
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.msg_loading)
                    .cancelable(false)
                    .content(R.string.msg_waiting)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .show();
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            // Same request envelope as getData, {"request":{"body":…,"header":…}}, but the body
            // carries a raceid instead of paging fields.
            body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            body.put("raceid", raceid);
            body.put("tabselect", "0");
            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(getActivity()));
            param.put("request", request);
            // The envelope is built with org.json and then reparsed into a Gson JsonObject,
            // because setJsonObjectBody takes the Gson type.
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_INFO)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            if (e != null) {
                                progressDialog.dismiss();
                                Snackbar.make(getActivity().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_SHORT).show();
                            } else {
                                JSONObject shareInfo = null;
                                String url = "";
                                try {
                                    JSONObject result = new JSONObject(json.toString());
                                    JSONObject header = result.getJSONObject("response").getJSONObject("header");
                                    // A non-zero header status returns here with no message. The
                                    // finally block below still runs, so the dialog is dismissed.
                                    if (header.getInt("status") != 0) {
                                        return;
                                    }
                                    // getJSONObject throws if "share" is missing, so that case
                                    // ends in the catch with a Snackbar rather than in the null
                                    // check.
                                    shareInfo = result.getJSONObject("response").getJSONObject("body").getJSONObject("share");
                                    if (shareInfo != null) {
                                        url = shareInfo.getString("url");
                                        Intent intent = new Intent(getActivity(), WebBrowerActivity.class);
                                        if (GlobalSystemUtils.INTERFACE_RELEASE_URL.equals(GlobalSystemUtils.INTERFACE_URL)) {
                                            intent.putExtra("url", url);
                                        } else {
                                            intent.putExtra("url", url);
                                        }
                                        intent.putExtra("title", "赛况");
                                        intent.putExtra("raceid", raceid);
                                        intent.putExtra("bstype", "all");
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    }
                                } catch (JSONException e1) {
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), e1.getMessage(), Snackbar.LENGTH_SHORT).show();
                                } finally {
                                    // Covers the success, early-return and parse-error paths. The
                                    // transport-error branch above dismisses the dialog on its
                                    // own.
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is handled; a cancel or any other code is ignored. A null data or
        // missing DATE_RESULT throws inside the try and is shown as a Snackbar.
        if (resultCode != Activity.RESULT_CANCELED) { // 如果结果不是取消
            if (resultCode == Activity.RESULT_OK) { // 如果正常返回
                try {
                    Bundle bundle = data.getExtras();
                    String m_join = bundle.getString("DATE_RESULT");
                    if (m_join.equals("goto")) {
                        try {
                            // "goto" forwards to BSDetailActivity. Optional keys are copied only
                            // when present, and putExtras then adds the whole returned bundle, so
                            // every extra it carries reaches the next screen.
                            final Intent intent = new Intent(getActivity(), BSDetailActivity.class);
                            intent.putExtra("title", bundle.getString("title"));
                            intent.putExtra("raceid", bundle.getString("raceid"));
                            intent.putExtra("bssz", bundle.getString("bssz"));
                            intent.putExtra("tabselect", bundle.getString("tabselect"));
                            if (bundle.containsKey("item")) {
                                intent.putExtra("item", bundle.getString("item"));
                            }
                            if (bundle.containsKey("teamid1")) {
                                intent.putExtra("teamid1", bundle.getString("teamid1"));
                            }
                            if (bundle.containsKey("teamid2")) {
                                intent.putExtra("teamid2", bundle.getString("teamid2"));
                            }
                            if (bundle.containsKey("teamname1")) {
                                intent.putExtra("teamname1", bundle.getString("teamname1"));
                            }
                            if (bundle.containsKey("teamname2")) {
                                intent.putExtra("teamname2", "teamname2");
                            }
                            intent.putExtras(bundle);
                            // Request code 1, so that screen's result comes back through this same
                            // method.
                            startActivityForResult(intent, 1);
                            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        } catch (Exception e) {
                            Snackbar.make(getActivity().findViewById(R.id.scrollable_layout), e.getMessage(), Snackbar.LENGTH_SHORT).show();
                        }
                    } else if (m_join.equals("refresh")) {
                        // "refresh" goes through updateData, which starts the refresh animation;
                        // the layout's delegate then reloads page 1.
                        updateData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Snackbar.make(getActivity().findViewById(R.id.scrollable_layout), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Resets paging and empties the list before asking for page 1. The adapter is notified of the
     * emptied list at once, and again when the reply reaches refresh_list.
     */
    public void loadNewData() {
        isLastPage = false;
        CurrentPage = 0;
        mList.clear();
        adapter.notifyDataSetChanged();
        getData(mView);
    }

    /**
     * Does not touch CurrentPage; getData's pre-increment picks the next page.
     */
    public void loadMoreData() {
        getData(mView);
    }

    @Override
    public void updateData() {
        try {
            if (mRefreshLayout!=null) {
                mRefreshLayout.beginRefreshing();
            }
        } catch (Exception e) {
            Snackbar.make(getActivity().findViewById(R.id.scrollable_layout), e.getMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, including on return from
        // WebBrowerActivity or BSDetailActivity. The null check covers a resume before
        // onCreateView has run.
        if (mRefreshLayout != null) mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public CharSequence getTitle(Resources r) {
        return "我参与的";
    }

    @Override
    public String getSelfTag() {
        return "tag.AllListViewFragment";
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Tells the enclosing scrollable layout whether the list can still scroll. It returns
        // false before the view exists.
        return mRecyclerView != null && mRecyclerView.canScrollVertically(direction);
    }

    private void initRefreshLayout() {
        // Starting at 0 means the first getData call sends page_num 1.
        CurrentPage = 0;
        mRefreshLayout = (BGARefreshLayout) mView.findViewById(R.id.pull_to_refresh);
        mRefreshLayout.setDelegate(this);
        // Sets up the sticky pull-down header. This fragment is the delegate for both the refresh
        // and load-more callbacks.
        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(getContext(), true);
        stickinessRefreshViewHolder.setStickinessColor(R.color.colorPrimary);
        stickinessRefreshViewHolder.setRotateImage(R.drawable.bga_refresh_stickiness);
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // With no network the animation is ended here, since no request will arrive to end it.
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
            loadNewData();
        } else {
            Snackbar.make(getActivity().findViewById(R.id.scrollable_layout), "网络不可用", Snackbar.LENGTH_SHORT).show();
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The return value reports whether a load was started. It is true only when the network is
        // available and isLastPage is false.
        boolean isbool=false;
        mRecyclerView = (RecyclerView) findView(mView, R.id.mylistview);
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // The network is checked first, so the end-of-list message is shown even when offline.
        if(NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext())&&!isLastPage) {
            loadMoreData();
            isbool = true;
        }
        else if(isLastPage){
            Snackbar.make(getActivity().findViewById(R.id.scrollable_layout), "已经没有更多了！", Snackbar.LENGTH_SHORT)
                    .setAction("回到顶部", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Jumps to the first row without animation.
                            mRecyclerView.scrollToPosition(0);
                        }
                    })
                    .show();
        }
        else {
            Snackbar.make(getActivity().findViewById(R.id.scrollable_layout), "网络不可用", Snackbar.LENGTH_SHORT).show();
        }
        return isbool;
    }

    /**
     * Appends one map per element of body.list to mList and notifies the adapter. Each element
     * must have every listed key, or getString throws and the Snackbar shows the error, keeping
     * any rows already added before it. The layout's refresh and load-more animations are ended in
     * finally whatever happens.
     */
    private void refresh_list(Context context, JSONObject body) {
        try {
            JSONObject jsonObject = body;
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("raceid", jsonObject2.getString("raceid"));
                    map.put("title", jsonObject2.getString("title"));
                    map.put("address", jsonObject2.getString("address"));
                    map.put("startdate", jsonObject2.getString("startdate"));
                    map.put("starttime", jsonObject2.getString("starttime"));
                    map.put("endtime", jsonObject2.getString("endtime"));
                    map.put("usernum", jsonObject2.getString("usernum"));
                    map.put("signnum", jsonObject2.getString("signnum"));
                    map.put("distance", jsonObject2.getString("distance"));
                    map.put("week", jsonObject2.getString("week"));
                    map.put("status", jsonObject2.getString("status"));
                    map.put("button", jsonObject2.getString("button"));
                    // Rows are appended, not replaced. loadNewData clears the list first, so a
                    // refresh does not repeat rows.
                    mList.add(map);
                }
                adapter.notifyDataSetChanged();
                // The no-data panel is checked against the whole list, not this page. A later
                // empty page therefore keeps the panel hidden while earlier rows remain.
                if (mList.size() > 0) {
                    mView.findViewById(R.id.layout_nodata).setVisibility(View.INVISIBLE);
                } else {
                    display_nodata();
                }
            } catch (Exception e) {
                Snackbar.make(getActivity().findViewById(R.id.scrollable_layout), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
            }
        } finally {
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.endRefreshing();
        }
    }

    public void getData(final View view) {
        try {
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            // Pre-increment: after a refresh CurrentPage is 0, so this sends page_num 1 and leaves
            // CurrentPage at 1.
            body.put("page_num", ++CurrentPage);
            body.put("tabselect", "0");
            body.put("page_size", PageSize);
            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(getActivity()));
            param.put("request", request);
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_RACE_LIST)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            if (e != null) {
                                // Rolls back the increment so the next load-more asks for the same
                                // page again.
                                CurrentPage--;
                                mRefreshLayout.endLoadingMore();
                                mRefreshLayout.endRefreshing();
                                Snackbar.make(getActivity().findViewById(R.id.scrollable_layout), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                            } else {
                                try {
                                    JSONObject result = new JSONObject(json.toString());
                                    JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
                                    // Header status 0 is success, 2 is handled as a user-token
                                    // error, and any other status shows the server message along
                                    // with the no-data panel.
                                    if (res_header.getInt("status") == 0) {
                                        JSONObject res_body = result.getJSONObject("response").getJSONObject("body");
                                        refresh_list(getActivity(), res_body);
                                        // The last page is reached when this reply held fewer than
                                        // PageSize rows and the pages so far cover the reported
                                        // count. For example, with PageSize 20, page 3, total 5
                                        // and count 45: 5<20 and 60>=45, so it is true. At page 2
                                        // with total 20: 20<20 is false, so loading more stays
                                        // allowed.
                                        isLastPage = ((res_header.getInt("total")<PageSize) &&
                                                (CurrentPage*PageSize>=res_header.getInt("count")));
                                    } else if(res_header.getInt("status") == 2) {
                                        CurrentPage--;
                                        // The page is rolled back before the token error is handed
                                        // to the shared handler, so a later load asks for the same
                                        // page.
                                        GlobalSystemUtils.UserTokenError(getActivity(), res_header.getString("message"));
                                    } else {
                                        CurrentPage--;
                                        display_nodata();
                                        Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.scrollable_layout), res_header.getString("message"), Snackbar.LENGTH_SHORT);
                                        SnackbarUtils.setSnackbarMessageTextColor(snackbar, Color.parseColor("#FFFFFF"));
                                        snackbar.show();
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    Snackbar.make(getActivity().findViewById(R.id.scrollable_layout), e1.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                } finally {
                                    // Also runs after refresh_list has ended the animations.
                                    // Ending them twice still leaves the layout stopped, and every
                                    // other path needs these calls.
                                    mRefreshLayout.endLoadingMore();
                                    mRefreshLayout.endRefreshing();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches errors while building the request, such as a failing JSON put. No request is
            // sent then, but CurrentPage has already been incremented if the failure came after
            // that line.
            Snackbar.make(getActivity().findViewById(R.id.scrollable_layout), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Only shows the panel. refresh_list hides it again once mList has any rows.
     */
    public void display_nodata() {
        mView.findViewById(R.id.layout_nodata).setVisibility(View.VISIBLE);
    }
}
