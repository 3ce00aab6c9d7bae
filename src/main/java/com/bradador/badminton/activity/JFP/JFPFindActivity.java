/*
 * Searches and pages through a server-side list of match scoring records, filtered by the keyword
 * typed in the toolbar search field, and shows them in a RecyclerView. Each text change, or a
 * pull-down, cancels pending requests, clears the list and asks for page 1. A pull-up asks for the
 * page after CurrentPage. getData posts a JSON request through Ion, and on a status-0 reply
 * refresh_list flattens each record into a map appended to mList, which the adapter reads by
 * reference. Row buttons use positions in that same list to open a dialog, a user list or the
 * scoring panel through startRecord.
 */
package com.bradador.badminton.activity.JFP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.UserListActivity;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.NetWorkUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToolbarUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the refresh layout delegate, so the pull-down gesture reaches
 * onBGARefreshLayoutBeginRefreshing and the pull-up gesture reaches
 * onBGARefreshLayoutBeginLoadingMore.
 */
public class JFPFindActivity extends FindBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private BGARefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * The adapter is given this exact list, so every clear or add here must be followed by
     * notifyDataSetChanged. Positions that the row listeners receive index into it, and each map's
     * keys are the response field names copied in refresh_list.
     */
    public List<Map<String, Object>> mList;
    JFPListAdapter adapter = null;
    /**
     * Number of the last page received; 0 means none yet. getData requests the page after it and
     * advances it only when that page arrives, so the first request after a reset asks for page 1.
     */
    int CurrentPage=0;
    /**
     * Sent as page_size and reused in the last-page test, so both must stay in step.
     */
    int PageSize=20;
    /**
     * Set after each successful page and cleared by loadNewData; while it is true, pull-up only
     * shows a message.
     */
    boolean isLastPage=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initTitle and initView look views up by id right after this call, so the layout must
        // already be in place once super.onCreate returns.
        super.onCreate(savedInstanceState);
        initTitle();
        // Must run after initTitle, because it reads menu item 0, which exists only once initTitle
        // has inflated the menu.
        initView();
    }

    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        ToolbarUtils.centerToolbarTitle(toolbar) ;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation hands the incoming extras back with DATE_RESULT set to "refresh"
                // and RESULT_OK. It relies on the activity having been started with extras,
                // because the bundle is used without a null check.
                Bundle bundle = getIntent().getExtras();
                bundle.putString("DATE_RESULT", "refresh");
                getIntent().putExtras(bundle);
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
        });

        Menu menu = toolbar.getMenu();
        // The search item inflated here is index 0 of the toolbar menu; initView, getData and
        // setUser all fetch it with getItem(0).
        getMenuInflater().inflate(R.menu.menu_jfpfind, menu);
    }

    private void initView() {
        mList = new ArrayList<>();
        mRecyclerView = findViewById(R.id.findlistview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives mList itself rather than a copy of its contents, so appends and
        // clears made here show up after a notify.
        adapter = new JFPListAdapter(this, mList,0);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new JFPListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Map<String, Object> data) {

            }
        });
        adapter.setOnItemTrashListener(new JFPListAdapter.OnRecyclerViewItemTrashListener() {
        });
        adapter.setOnItemSGListener(new JFPListAdapter.OnRecyclerViewItemSGListener() {
            @Override
            public void onItemSG(View view, int item) {
                 // item is the row position, so the dialog gets that row's map exactly as
                 // refresh_list built it.
                 SGJFDialog.showSGJF(JFPFindActivity.this,mList.get(item));
            }
        });

        adapter.setOnItemJFListener(new JFPListAdapter.OnRecyclerViewItemJFListener() {
            @Override
            public void onItemJF(View view,int status, int item) {
                if (status==0){
                    startRecord(item);
                }else if (status==1) {
                    Intent intent = new Intent(JFPFindActivity.this, UserListActivity.class);
                    intent.putExtra("type", "yj");
                    intent.putExtra("jfp_id", (String) mList.get(item).get("fightid"));
                    startActivity(intent);
                }
            }
        });
        initRefreshLayout();

        Toolbar toolbar = findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        // The menu item's action view must be an appcompat SearchView, or this cast throws.
        final SearchView searchView = (SearchView) menu.getItem(0).getActionView();
        searchView.setIconified(true);
        searchView.setSubmitButtonEnabled(false);
        searchView.setQueryHint("请输入昵称...");
        searchView.setIconifiedByDefault(true);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false leaves the default close behaviour in place.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Pending Ion requests are cancelled first, so a reply for the previous keyword
                // cannot append its rows to the new result.
                Ion.getDefault(JFPFindActivity.this).cancelAll();
                display_nodata();
                // Typing "a" and then "ab" starts two fresh page-1 loads, and the second cancels
                // the first. Clearing the text to empty just empties the list and sends no
                // request.
                if (newText.length() > 0) {
                    loadNewData();
                } else {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });

        // search_src_text is the id of the SearchView's inner text field; its hint and text are
        // set to white here.
        SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) searchView
                .findViewById(R.id.search_src_text);
        theTextArea.setHintTextColor(Color.WHITE);  // set the hint color
        theTextArea.setTextColor(Color.WHITE);  // set the text color

        // Opens the search field already expanded and focused, so the user can type at once.
        searchView.requestFocus();
        searchView.onActionViewExpanded();
    }
    /**
     * Resets paging before getData, so the request asks for page 1 (CurrentPage 0 + 1) and the
     * reply replaces the list instead of extending it. The list is emptied now, before any reply
     * arrives.
     */
    public void loadNewData() {
        isLastPage=false;
        CurrentPage=0;
        mList.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    /**
     * Keeps CurrentPage, so after pages 1 and 2 have arrived (CurrentPage 2) this requests page 3,
     * and refresh_list appends it.
     */
    public void loadMoreData() {
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRefreshLayout() {
        // Paging starts with no page received.
        CurrentPage=0;
        mRefreshLayout = findViewById(R.id.pull_to_refresh);
        mRefreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(this, true);

        // The second constructor argument above (true) enables pull-up loading, so this holder
        // drives both the pull-down and pull-up gestures.
        stickinessRefreshViewHolder.setStickinessColor(R.color.colorPrimary);
        stickinessRefreshViewHolder.setRotateImage(R.drawable.bga_refresh_stickiness);

        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Offline, no request is sent, so the refresh animation is ended here; otherwise getData's
        // callback ends it.
        if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
            loadNewData();
        } else {
            Snackbar.make(findViewById(android.R.id.content), "网络不可用", Snackbar.LENGTH_SHORT).show();
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The return value tells the layout whether a load is running. It is true only when
        // getData was started, and that call's callback later calls endLoadingMore.
        boolean isloadMoreOk = false;
        if (NetWorkUtils.isNetworkAvailable(getApplicationContext()) && !isLastPage) {
            loadMoreData();
            isloadMoreOk = true;
        } else if (isLastPage) {
            Snackbar.make(findViewById(android.R.id.content), "已经没有更多了！", Snackbar.LENGTH_SHORT).setAction("回到顶部", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The snackbar action jumps back to the first row.
                    mRecyclerView.scrollToPosition(0);
                }
            }).show();
        } else {
            Snackbar.make(findViewById(android.R.id.content), "网络不可用！", Snackbar.LENGTH_SHORT).show();
        }
        return isloadMoreOk;
    }

    /**
     * 刷新page list view
     * @param context
     * @param result
     */
    private void refresh_list(Context context, JSONObject result){
        // Turns each element of result's list array into a flat map, appends it to mList, then
        // notifies the adapter once for the whole batch.
        try {
            // If "list" is missing, this throws before any row is added, and the catch below shows
            // the message.
            JSONArray jsonArray=result.getJSONArray("list");
            for (int i = 0; i< jsonArray.length(); i++){
                // If an element is not an object or lacks a required key, the loop stops there.
                // Rows already appended stay in mList, but the notify below is skipped for this
                // call.
                JSONObject jsonObject= (JSONObject)jsonArray.opt(i);
                Map<String, Object> map=new HashMap<String, Object>();
                map.put("fighttype",jsonObject.getString("fighttype"));
                map.put("fightid",jsonObject.getString("fightid"));
                // Optional fields are copied only when present, so startRecord can use containsKey
                // to tell whether partcount was sent. scorelist keeps its raw JSON value instead
                // of a string.
                if (jsonObject.has("scorelist")){
                    map.put("scorelist",jsonObject.get("scorelist"));
                }
                if (jsonObject.has("partcount")){
                    map.put("partcount", jsonObject.getString("partcount"));
                }
                if (jsonObject.has("serialnumber")){
                    map.put("serialnumber",jsonObject.getString("serialnumber"));
                }
                if (jsonObject.has("race_status")){
                    map.put("race_status",jsonObject.getString("race_status"));
                }
                // These keys are required for every fighttype; getString throws if any is missing.
                map.put("teamname1", jsonObject.getString("teamname1"));
                map.put("teamname2",jsonObject.getString("teamname2"));
                map.put("judge",jsonObject.getString("judge"));
                map.put("mark",jsonObject.getString("mark"));
                map.put("time",jsonObject.getString("time"));
                map.put("userid",jsonObject.getString("userid"));
                map.put("username",jsonObject.getString("username"));
                map.put("touserid",jsonObject.getString("touserid"));
                map.put("tousername",jsonObject.getString("tousername"));
                map.put("userfacetype",jsonObject.getString("userfacetype"));
                map.put("touserfacetype",jsonObject.getString("touserfacetype"));
                map.put("userpic",jsonObject.getString("userpic"));
                map.put("touserpic",jsonObject.getString("touserpic"));

                // fighttype decides which extra keys are required: "2" adds two players per side
                // with suffixes 1 and 2, "3" adds three with suffixes 1 to 3. startRecord reads
                // the same suffixed keys.
                if (jsonObject.getString("fighttype").equals("1")){
                    map.put("userid",jsonObject.getString("userid"));
                    map.put("username",jsonObject.getString("username"));
                    map.put("touserid",jsonObject.getString("touserid"));
                    map.put("tousername",jsonObject.getString("tousername"));
                    map.put("userfacetype",jsonObject.getString("userfacetype"));
                    map.put("touserfacetype",jsonObject.getString("touserfacetype"));
                    map.put("userpic",jsonObject.getString("userpic"));
                    map.put("touserpic",jsonObject.getString("touserpic"));
                }else if (jsonObject.getString("fighttype").equals("2")){
                    map.put("userid1",jsonObject.getString("userid1"));
                    map.put("username1",jsonObject.getString("username1"));
                    map.put("userfacetype1",jsonObject.getString("userfacetype1"));
                    map.put("userpic1",jsonObject.getString("userpic1"));
                    map.put("userid2",jsonObject.getString("userid2"));
                    map.put("username2",jsonObject.getString("username2"));
                    map.put("userfacetype2",jsonObject.getString("userfacetype2"));
                    map.put("userpic2",jsonObject.getString("userpic2"));
                    map.put("touserid1",jsonObject.getString("touserid1"));
                    map.put("tousername1",jsonObject.getString("tousername1"));
                    map.put("touserpic1",jsonObject.getString("touserpic1"));
                    map.put("touserfacetype1",jsonObject.getString("touserfacetype1"));
                    map.put("touserid2",jsonObject.getString("touserid2"));
                    map.put("tousername2",jsonObject.getString("tousername2"));
                    map.put("touserpic2",jsonObject.getString("touserpic2"));
                    map.put("touserfacetype2",jsonObject.getString("touserfacetype2"));
                }else if (jsonObject.getString("fighttype").equals("3")){
                    map.put("userid1",jsonObject.getString("userid1"));
                    map.put("username1",jsonObject.getString("username1"));
                    map.put("userfacetype1",jsonObject.getString("userfacetype1"));
                    map.put("userpic1",jsonObject.getString("userpic1"));
                    map.put("userid2",jsonObject.getString("userid2"));
                    map.put("username2",jsonObject.getString("username2"));
                    map.put("userfacetype2",jsonObject.getString("userfacetype2"));
                    map.put("userpic2",jsonObject.getString("userpic2"));
                    map.put("userid3",jsonObject.getString("userid3"));
                    map.put("username3",jsonObject.getString("username3"));
                    map.put("userfacetype3",jsonObject.getString("userfacetype3"));
                    map.put("userpic3",jsonObject.getString("userpic3"));

                    map.put("touserid1",jsonObject.getString("touserid1"));
                    map.put("tousername1",jsonObject.getString("tousername1"));
                    map.put("touserpic1",jsonObject.getString("touserpic1"));
                    map.put("touserfacetype1",jsonObject.getString("touserfacetype1"));
                    map.put("touserid2",jsonObject.getString("touserid2"));
                    map.put("tousername2",jsonObject.getString("tousername2"));
                    map.put("touserpic2",jsonObject.getString("touserpic2"));
                    map.put("touserfacetype2",jsonObject.getString("touserfacetype2"));
                    map.put("touserid3",jsonObject.getString("touserid3"));
                    map.put("tousername3",jsonObject.getString("tousername3"));
                    map.put("touserpic3",jsonObject.getString("touserpic3"));
                    map.put("touserfacetype3",jsonObject.getString("touserfacetype3"));
                }
                mList.add(map);
            }
            // A single notify after the loop redraws every appended row.
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            // The error text is shown only when the exception message is non-empty.
            if (ex.getMessage().length()>0) {
                Snackbar.make(findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
            }
        }finally {
            // Both animations are ended whichever gesture started the load, on success or failure.
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * 获取数据
     */
    public void getData() {
        // Builds {request:{body, header}} with org.json, then reparses it into a Gson JsonObject,
        // because that is the type Ion's setJsonObjectBody accepts.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            // The keyword is read fresh on every call, so load-more pages use the query text as it
            // is now.
            final SearchView searchView = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().getItem(0));
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("clientInfo", NetTask.buildClientInfo(this));
            // tabselect and raceid are passed on from the starting intent. An absent extra is
            // null, and org.json's put with a null value leaves that key out of the body.
            body.put("tabselect", getIntent().getStringExtra("tabselect"));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            body.put("raceid",  getIntent().getStringExtra("raceid"));
            body.put("keyword", searchView.getQuery());
            // The next page is requested; CurrentPage advances only when the reply succeeds.
            final int requestedPage = CurrentPage + 1;
            body.put("page_num",requestedPage );
            body.put("page_size",PageSize);
            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(this));
            param.put("request", request);
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL+"/api/"+ NetTask.NT_JFP_LIST)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            // A transport error leaves the list and paging state as they were,
                            // ends both animations and shows the error.
                            if (e!=null){
                                mRefreshLayout.endLoadingMore();
                                mRefreshLayout.endRefreshing();
                                Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                            }else{
                                try {
                                    // The Gson reply is converted back to org.json to read the
                                    // response header and body.
                                    final JSONObject result = new JSONObject(json.toString());
                                    final JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
                                    if (res_header.getInt("status") == 0) {
                                        // The list update is posted with runOnUiThread, so mList
                                        // and the adapter change on the main thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // The page counts as received before parsing, so a
                                                    // parse failure inside refresh_list still advances
                                                    // CurrentPage.
                                                    CurrentPage = requestedPage;
                                                    final JSONObject res_body = result.getJSONObject("response").getJSONObject("body");
                                                    refresh_list(JFPFindActivity.this, res_body);
                                                    // Both conditions must hold. On page 3 with total 7
                                                    // and count 47, 7 < 20 and 3*20 = 60 >= 47, so
                                                    // isLastPage becomes true. With total 20 it stays
                                                    // false whatever count is.
                                                    isLastPage = ((res_header.getInt("total") < PageSize) && (CurrentPage*PageSize >= res_header.getInt("count")));
                                                } catch (Exception ex) {
                                                }
                                            }
                                        });
                                    } else if (res_header.getInt("status") == 2) {
                                        // status 2: the user token is no longer valid
                                        GlobalSystemUtils.UserTokenError(JFPFindActivity.this, res_header.getString("message"));
                                    } else {
                                        // Any other status shows the server message and leaves the
                                        // list unchanged.
                                        Snackbar.make(findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                    // A reply without response.header or header.status ends up
                                    // here and is reported in a snackbar.
                                    Snackbar.make(findViewById(android.R.id.content), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                } finally {
                                    // Runs for every reply that reached the parsing step. On
                                    // status 0 it runs right after the list update has been
                                    // posted.
                                    mRefreshLayout.endLoadingMore();
                                    mRefreshLayout.endRefreshing();
                                }
                            }
                        }
                    });
        } catch (Exception ex) {
            Snackbar.make(findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * 开始记分
     * @param pos
     */
    private void startRecord(int pos) {
        // Builds the scoring panel intent from the row at pos. Each player is packed into a
        // SerializableMap with the same four keys (userid, username, facetype, facepic), so the
        // panel reads every player the same way. A fighttype other than "1", "2" or "3" starts
        // nothing.
        Intent intent = new Intent(JFPFindActivity.this, JFPPanelActivity.class);
        // fighttype is stored as a String by refresh_list, so equals compares the string codes.
        if (mList.get(pos).get("fighttype").equals("1")) {
            intent.putExtra("type", "yj");
            intent.putExtra("fighttype", "single");
            intent.putExtra("title", (String) mList.get(pos).get("mark"));
            intent.putExtra("userid1", (String) mList.get(pos).get("userid"));
            intent.putExtra("userid2", (String) mList.get(pos).get("touserid"));
            intent.putExtra("teamname1", (String) mList.get(pos).get("teamname1"));
            intent.putExtra("teamname2", (String) mList.get(pos).get("teamname2"));

            // partcount is passed only for fighttype "1", and only when the server included it.
            if (mList.get(pos).containsKey("partcount")){
                intent.putExtra("partcount", (String) mList.get(pos).get("partcount"));
            }

            Bundle bundle = new Bundle();
            SerializableMap tmpmap = new SerializableMap();
            Map<String, Object> pmap = new HashMap<String, Object>();
            pmap.put("userid", mList.get(pos).get("userid"));
            pmap.put("username", mList.get(pos).get("username"));
            pmap.put("facetype", mList.get(pos).get("userfacetype"));
            pmap.put("facepic", mList.get(pos).get("userpic"));
            tmpmap.setMap(pmap);
            bundle.putSerializable("userobject1", tmpmap);

            SerializableMap tmpmap2 = new SerializableMap();
            Map<String, Object> pmap2 = new HashMap<String, Object>();
            pmap2.put("userid", mList.get(pos).get("touserid"));
            pmap2.put("username", mList.get(pos).get("tousername"));
            pmap2.put("facetype", mList.get(pos).get("touserfacetype"));
            pmap2.put("facepic", mList.get(pos).get("touserpic"));
            tmpmap2.setMap(pmap2);
            bundle.putSerializable("userobject2", tmpmap2);
            intent.putExtras(bundle);
            // fightid goes out as jfp_id, the same extra that the user-list button sends.
            intent.putExtra("jfp_id", (String) mList.get(pos).get("fightid"));
            startActivity(intent);
        } else if (mList.get(pos).get("fighttype").equals("2")) {
            intent.putExtra("type", "yj");
            // For doubles, userid1 and userid2 form the left side and touserid1 and touserid2 the
            // right side. Their maps are stored as userobject_left_one, _left_two, _right_one and
            // _right_two.
            intent.putExtra("fighttype", "double");
            intent.putExtra("title", (String) mList.get(pos).get("mark"));
            intent.putExtra("userid_left_one", (String) mList.get(pos).get("userid1"));
            intent.putExtra("userid_left_two", (String) mList.get(pos).get("userid2"));
            intent.putExtra("userid_right_one", (String) mList.get(pos).get("touserid1"));
            intent.putExtra("userid_right_two", (String) mList.get(pos).get("touserid2"));

            Bundle bundle = new Bundle();
            SerializableMap tmpmap = new SerializableMap();
            Map<String, Object> pmap = new HashMap<String, Object>();
            pmap.put("userid", mList.get(pos).get("userid1"));
            pmap.put("username", mList.get(pos).get("username1"));
            pmap.put("facetype", mList.get(pos).get("userfacetype1"));
            pmap.put("facepic", mList.get(pos).get("userpic1"));
            tmpmap.setMap(pmap);
            bundle.putSerializable("userobject_left_one", tmpmap);

            // A new map and wrapper is created for each player, so every bundle entry refers to
            // its own object rather than one that is later overwritten.
            tmpmap = new SerializableMap();
            pmap = new HashMap<String, Object>();
            pmap.put("userid", mList.get(pos).get("userid2"));
            pmap.put("username", mList.get(pos).get("username2"));
            pmap.put("facetype", mList.get(pos).get("userfacetype2"));
            pmap.put("facepic", mList.get(pos).get("userpic2"));
            tmpmap.setMap(pmap);
            bundle.putSerializable("userobject_left_two", tmpmap);

            tmpmap = new SerializableMap();
            pmap = new HashMap<String, Object>();
            pmap.put("userid", mList.get(pos).get("touserid1"));
            pmap.put("username", mList.get(pos).get("tousername1"));
            pmap.put("facetype", mList.get(pos).get("touserfacetype1"));
            pmap.put("facepic", mList.get(pos).get("touserpic1"));
            tmpmap.setMap(pmap);
            bundle.putSerializable("userobject_right_one", tmpmap);

            tmpmap = new SerializableMap();
            pmap = new HashMap<String, Object>();
            pmap.put("userid", mList.get(pos).get("touserid2"));
            pmap.put("username", mList.get(pos).get("tousername2"));
            pmap.put("facetype", mList.get(pos).get("touserfacetype2"));
            pmap.put("facepic", mList.get(pos).get("touserpic2"));
            tmpmap.setMap(pmap);
            bundle.putSerializable("userobject_right_two", tmpmap);
            intent.putExtras(bundle);

            intent.putExtra("jfp_id", (String) mList.get(pos).get("fightid"));
            startActivity(intent);
        } else if (mList.get(pos).get("fighttype").equals("3")) {
            intent.putExtra("type", "yj");
            // For three-player matches the third player on each side is added under
            // userobject_left_three and userobject_right_three. Their place in the put order does
            // not matter, because bundle entries are looked up by key.
            intent.putExtra("fighttype", "three");
            intent.putExtra("title", (String) mList.get(pos).get("mark"));
            intent.putExtra("userid_left_one", (String) mList.get(pos).get("userid1"));
            intent.putExtra("userid_left_two", (String) mList.get(pos).get("userid2"));
            intent.putExtra("userid_left_three", (String) mList.get(pos).get("userid3"));
            intent.putExtra("userid_right_one", (String) mList.get(pos).get("touserid1"));
            intent.putExtra("userid_right_two", (String) mList.get(pos).get("touserid2"));
            intent.putExtra("userid_right_three", (String) mList.get(pos).get("touserid3"));

            Bundle bundle = new Bundle();
            SerializableMap tmpmap = new SerializableMap();
            Map<String, Object> pmap = new HashMap<String, Object>();
            pmap.put("userid", mList.get(pos).get("userid1"));
            pmap.put("username", mList.get(pos).get("username1"));
            pmap.put("facetype", mList.get(pos).get("userfacetype1"));
            pmap.put("facepic", mList.get(pos).get("userpic1"));
            tmpmap.setMap(pmap);
            bundle.putSerializable("userobject_left_one", tmpmap);

            tmpmap = new SerializableMap();
            pmap = new HashMap<String, Object>();
            pmap.put("userid", mList.get(pos).get("userid2"));
            pmap.put("username", mList.get(pos).get("username2"));
            pmap.put("facetype", mList.get(pos).get("userfacetype2"));
            pmap.put("facepic", mList.get(pos).get("userpic2"));
            tmpmap.setMap(pmap);
            bundle.putSerializable("userobject_left_two", tmpmap);

            tmpmap = new SerializableMap();
            pmap = new HashMap<String, Object>();
            pmap.put("userid", mList.get(pos).get("touserid1"));
            pmap.put("username", mList.get(pos).get("tousername1"));
            pmap.put("facetype", mList.get(pos).get("touserfacetype1"));
            pmap.put("facepic", mList.get(pos).get("touserpic1"));
            tmpmap.setMap(pmap);
            bundle.putSerializable("userobject_right_one", tmpmap);

            tmpmap = new SerializableMap();
            pmap = new HashMap<String, Object>();
            pmap.put("userid", mList.get(pos).get("touserid2"));
            pmap.put("username", mList.get(pos).get("tousername2"));
            pmap.put("facetype", mList.get(pos).get("touserfacetype2"));
            pmap.put("facepic", mList.get(pos).get("touserpic2"));
            tmpmap.setMap(pmap);
            bundle.putSerializable("userobject_right_two", tmpmap);

            tmpmap = new SerializableMap();
            pmap = new HashMap<String, Object>();
            pmap.put("userid", mList.get(pos).get("userid3"));
            pmap.put("username", mList.get(pos).get("username3"));
            pmap.put("facetype", mList.get(pos).get("userfacetype3"));
            pmap.put("facepic", mList.get(pos).get("userpic3"));
            tmpmap.setMap(pmap);
            bundle.putSerializable("userobject_left_three", tmpmap);

            tmpmap = new SerializableMap();
            pmap = new HashMap<String, Object>();
            pmap.put("userid", mList.get(pos).get("touserid3"));
            pmap.put("username", mList.get(pos).get("tousername3"));
            pmap.put("facetype", mList.get(pos).get("touserfacetype3"));
            pmap.put("facepic", mList.get(pos).get("touserpic3"));
            tmpmap.setMap(pmap);
            bundle.putSerializable("userobject_right_three", tmpmap);
            intent.putExtras(bundle);

            intent.putExtra("jfp_id", (String) mList.get(pos).get("fightid"));
            startActivity(intent);
        }
    }

    /**
     * 设置选择选手
     * @param username
     */
    public void setUser(String username){
        Toolbar toolbar = findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        SearchView searchView = (SearchView) menu.getItem(0).getActionView();
        // Setting the query changes the field text, which fires onQueryTextChange and starts a
        // fresh page-1 search for a non-empty username. Passing true for submit also calls
        // onQueryTextSubmit, which returns false.
        searchView.setQuery(username,true);
        hideKeyboard();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was explicitly forced open.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
