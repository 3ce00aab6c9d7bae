/*
 * Shows a paged, searchable and sortable list of venues fetched from the server, shown in a
 * RecyclerView inside a pull-to-refresh layout. Setup in onCreateView runs initTitle and then
 * initView, which wire the search box, location picker, sort menu and refresh layout. Every
 * refresh path (search submit, sort choice, location change) calls updateData, which starts the
 * layout's refresh; the layout then calls back into onBGARefreshLayoutBeginRefreshing, which
 * clears the list and calls getData. Pulling up for more calls getData directly. getData posts the
 * search state plus page number, appends rows through refresh_list, and shares CurrentPage,
 * isLastPage and mList with the adapter.
 */
package com.bradador.badminton.activity.CG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.u1aryz.android.lib.newpopupmenu.MenuItem;
import com.u1aryz.android.lib.newpopupmenu.PopupMenu;
import com.bradador.badminton.activity.LocationActivity;
import com.bradador.badminton.activity.base.BadmintonApp;
import com.bradador.badminton.model.BaseFragment;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.NetWorkUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own touch listener, used to dismiss the keyboard, and as the refresh layout's
 * delegate, so the layout's pull gestures land in the two onBGARefreshLayout callbacks below.
 */
public class DCGListActivity extends BaseFragment implements View.OnTouchListener,BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Backing rows for the adapter; the same list instance is handed to DCGListAdapter, so rows
     * are added or cleared here and then announced with notifyDataSetChanged.
     */
    public List<Map<String, Object>> mList;
    DCGListAdapter adapter = null;
    private RecyclerView mRecyclerView;
    private BGARefreshLayout mRefreshLayout;
    private SearchView mSearchView;
    private String mOrder;
    private String mKeyword;
    private String mLocation;
    /**
     * Number of the last page requested; getData pre-increments it, so the first request sends
     * page 1 and failed requests roll it back.
     */
    int CurrentPage = 0;
    int PageSize = 20;
    /**
     * Set from the response of each successful page; once true, loading more is refused until
     * loadNewData resets it.
     */
    boolean isLastPage = false;

    /**
     * Appends each entry of body's "list" array to mList as a map of eight string fields, keeping
     * existing rows so pages accumulate. getString throws if a field is absent, which stops the
     * loop and shows the message as a toast; the finally block stops both the refresh and
     * load-more indicators whether or not parsing succeeds.
     */
    private void refresh_list(Context context,JSONObject body){
        try{
            JSONArray list=body.getJSONArray("list");
            for (int i=0; i <list.length(); i++) {
                JSONObject tmp=(JSONObject)list.opt(i);
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("id",tmp.getString("id"));
                item.put("title",tmp.getString("title"));
                item.put("pic",tmp.getString("pic"));
                item.put("star",tmp.getString("star"));
                item.put("distance",tmp.getString("distance"));
                item.put("location",tmp.getString("location"));
                item.put("address",tmp.getString("address"));
                item.put("minprice",tmp.getString("minprice"));
                mList.add(item);
            }
            adapter.notifyDataSetChanged();
        } catch(Exception ee){
            if (ee.getMessage().length()>0){
                Toast.makeText(context, ee.getMessage(), Toast.LENGTH_LONG).show();
            }
        }finally{
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.endRefreshing();
        }
    }
    public String getLocation() {
        return mLocation;
    }

    /**
     * Stores the area sent as "area" in getData and mirrors it in the title bar's location text.
     */
    public void setLocation(String mLocation) {
        this.mLocation = mLocation;
        TextView lefttext=(TextView) findViewById(R.id.title_layout).findViewById(R.id.tv_location);
        lefttext.setText(mLocation);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.activity_dcglist);
        // Resets paging and search state so a recreated view starts from page one with no keyword,
        // sort order or area. initTitle runs before initView, and updateData tolerates a missing
        // refresh layout.
        CurrentPage = 0;
        mOrder = "";
        mKeyword = "";
        mLocation = "";
        initTitle();
        initView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null){
            imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
        }
        mSearchView.clearFocus();

        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Starts over from page one: the list is emptied and the adapter told before the request, so
     * stale rows vanish even if the request fails.
     */
    public void loadNewData() {
        isLastPage = false;
        CurrentPage = 0;
        mList.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    /**
     * Relies on CurrentPage still holding the last loaded page, since getData advances it by one.
     */
    public void loadMoreData() {
        getData();
    }

    // 异步刷新列表数据
    @Override
    public void updateData() {
        // Does not load directly: beginRefreshing makes the layout call
        // onBGARefreshLayoutBeginRefreshing through the delegate set in initRefreshLayout, which
        // checks the network before reloading.
        try {
            if (mRefreshLayout != null) {
                mRefreshLayout.beginRefreshing();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 标题栏设置
     */
    private void initTitle() {

        // The location text is hidden here, yet setLocation still fills it and its click handler
        // is attached.
        TextView lefttext=(TextView) findViewById(R.id.title_layout).findViewById(R.id.tv_location);
        lefttext.setVisibility(View.INVISIBLE);
        Button rightbutton=(Button) findViewById(R.id.title_layout).findViewById(R.id.right_button);

        BadmintonApp appState = BadmintonApp.getInstance();
        // Seeds the area from the app-wide city so the first request is scoped to it.
        setLocation(appState.getCity());
        lefttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the location picker with the current area and a source tag; its answer
                // comes back in onActivityResult.
                Intent openLocationFindIntent =
                        new Intent(getActivity(), LocationActivity.class);
                openLocationFindIntent.putExtra("current", getLocation());
                openLocationFindIntent.putExtra("source", "dcg");
                startActivityForResult(openLocationFindIntent, 1 );
            }
        });
        // The right button is hidden and its click handler does nothing.
        rightbutton.setVisibility(View.INVISIBLE);
        rightbutton.setBackgroundResource(R.drawable.head_new_selector);
        rightbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mSearchView = (SearchView) findViewById(R.id.title_layout).findViewById(R.id.search_view);
        // The SearchView's inner text, icon and button views are found by their platform resource
        // names, so their colour and icons can be replaced.
        int id = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) mSearchView.findViewById(id);
        textView.setTextColor(Color.WHITE);
        mSearchView.setIconifiedByDefault(true);
        // Expands the search box at once and then clears focus, so the field shows without the
        // keyboard popping up.
        mSearchView.onActionViewExpanded();
        mSearchView.setSubmitButtonEnabled(true);

        int searchImgId = getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView searchMagIcon = (ImageView) mSearchView.findViewById(searchImgId);
        searchMagIcon.setImageResource(R.drawable.ic_search);

        int searchCloseImgId = getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView searchCloseIcon = (ImageView) mSearchView.findViewById(searchCloseImgId);
        searchCloseIcon.setImageResource(R.drawable.ic_clear);

        int searchGoImgId = getResources().getIdentifier("android:id/search_go_btn", null, null);
        ImageView searchGoIcon = (ImageView) mSearchView.findViewById(searchGoImgId);
        searchGoIcon.setImageResource(R.drawable.ic_search);
        mSearchView.setFocusable(false);
        mSearchView.clearFocus();

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search clears the keyword but does not reload; returning false keeps
                // the default close behaviour.
                mKeyword="";
                return false;
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke only records the keyword; no request is sent until the query is
                // submitted.
                mKeyword=newText;
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (mSearchView != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null){
                        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                    }
                    mSearchView.clearFocus();
                }
                // Submitting reloads from page one with the keyword captured by onQueryTextChange.
                updateData();
                return true;
            }
        });
    }

    /**
     * 特例视图层次设置
     */
    private void initView() {
        // Created before the adapter because the adapter keeps this same list instance.
        mList = new ArrayList<Map<String, Object>>();
        mRecyclerView = (RecyclerView) findViewById(R.id.mylistview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DCGListAdapter(getActivity(), mList);
        //设置每行布局样式
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DCGListAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, Map<String, Object> data) {
                try {
                    // Opening a venue passes its id and today's date as yyyy-MM-dd, for example
                    // 2024-03-05 style text from the device clock.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date curDate = new Date (System.currentTimeMillis());
                    Intent intent = new Intent(getActivity(), CGSelectNewActivity.class);
                    intent.putExtra("cgid", (String) data.get("id"));
                    intent.putExtra("date", formatter.format(curDate));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        initRefreshLayout();

        findViewById(R.id.header)
                .findViewById(R.id.btn_choose)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupMenu menu = new PopupMenu(v.getContext());
                        menu.setHeaderTitle("排序");
                        menu.setOnItemSelectedListener(new PopupMenu.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(MenuItem item) {
                                // Menu items 0, 1 and 2 map to sort codes "1", "2" and "3"; any
                                // other id leaves mOrder unchanged, but the list is reloaded
                                // either way.
                                switch (item.getItemId()) {
                                    case 0:
                                        mOrder="1";
                                        break;
                                    case 1:
                                        mOrder="2";
                                        break;
                                    case 2:
                                        mOrder="3";
                                        break;
                                }
                                updateData();
                            }
                        });
                        menu.add(0, R.string.title_order_one);
                        menu.add(1, R.string.title_order_two);
                        menu.add(2, R.string.title_order_three);
                        menu.show(v);
                    }
                });
    }

    /**
     * @describe 初始化下拉刷新
     */
    private void initRefreshLayout() {
        // Registers this class as delegate and installs the stickiness header, whose true argument
        // allows loading more. The colour and rotating image are taken from app resources.
        CurrentPage = 0;
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.pull_to_refresh);
        mRefreshLayout.setDelegate(this);
        // 为BGARefreshLayout 设置自定义的下拉刷新和上拉加载更多的 Holder
        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(getContext(), true);
        stickinessRefreshViewHolder.setStickinessColor(R.color.colorPrimary);
        stickinessRefreshViewHolder.setRotateImage(R.drawable.bga_refresh_stickiness);
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without a network the refresh indicator is stopped at once, since no request would end
        // it otherwise.
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
            loadNewData();
        } else {
            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean flag;
        // Returning true tells the layout a load has started and getData will end it; false when
        // offline or on the last page keeps the load-more indicator from staying up.
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext()) && !isLastPage) {
            loadMoreData();
            flag=true;
        } else {
            if (isLastPage) {
                Toast.makeText(getActivity(), "已经没有更多了！", Toast.LENGTH_SHORT).show();
                flag =false;
            } else {
                Toast.makeText(getActivity(), "网络不可用！", Toast.LENGTH_SHORT).show();
                flag =false;
            }
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only a non-empty LOCATION_RESULT changes the area and
        // reloads. A null result intent or extras throws into the catch and shows the message.
        if (resultCode == Activity.RESULT_OK) {
            try {
                String m_location = data.getExtras().getString("LOCATION_RESULT");
                if (!m_location.isEmpty()) {
                    setLocation(m_location);
                    updateData();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return super.onOptionsItemSelected(item);
    }



    /**
     * Ion 获取数据
     *
     */
    public void getData() {
        // Builds the request as nested JSON: top-level search fields (latitude, longitude, area,
        // keyword, order) plus "request", holding a "header" and a "body" with client info, user
        // token, page number and page size. It is built with org.json, then reparsed into a Gson
        // JsonObject because Ion's JSON body takes the Gson type.
        try {
            BadmintonApp appState = BadmintonApp.getInstance();
            JSONObject param=new JSONObject();
            JSONObject request=new JSONObject();
            JSONObject body=new JSONObject();
            body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            param.put("latitude", String.valueOf(appState.m_latitude));
            param.put("longitude",String.valueOf(appState.m_longitude));
            param.put("area",this.getLocation());
            param.put("keyword",this.mKeyword);
            param.put("order",this.mOrder);
            // Advances the page before sending; every failure branch in the callback undoes this
            // so a retry asks for the same page.
            body.put("page_num",++CurrentPage);
            body.put("page_size",PageSize);
            request.put("body", body);
            request.put("header",NetTask.buildHeaderInfo(getActivity()));
            param.put("request",request);
            JsonObject paramObject =
                    new  JsonParser().parse(param.toString()).getAsJsonObject();
            //call api
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_DCG_LIST)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            // On a network error the page is rolled back and both indicators
                            // stopped here, since the finally block below covers only the parsed
                            // branch.
                            if(e!=null){
                                CurrentPage--;
                                mRefreshLayout.endLoadingMore();
                                mRefreshLayout.endRefreshing();
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }else {
                                try {
                                    JSONObject result = new JSONObject(json.toString());
                                    JSONObject res_header =
                                            result.getJSONObject("response").getJSONObject("header");
                                    if (res_header.getInt("status") == 0) {
                                        JSONObject res_body = result
                                                .getJSONObject("response")
                                                .getJSONObject("body");
                                        refresh_list(getActivity(), res_body);
                                        // Last page when this response held fewer rows than a page
                                        // and the pages so far cover the total count. Example:
                                        // page 3, total 5, count 45 gives 5 < 20 and 60 >= 45, so
                                        // true.
                                        isLastPage = res_header.getInt("total")<PageSize && CurrentPage*PageSize>=res_header.getInt("count");
                                    } else if(res_header.getInt("status")==2) {
                                        CurrentPage--;
                                        GlobalSystemUtils.UserTokenError(getActivity(), res_header.getString("message"));
                                    } else{
                                        CurrentPage--;
                                        Toast.makeText(getActivity(), res_header.getString("message"), Toast.LENGTH_LONG).show();
                                    }

                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                    Toast.makeText(getActivity(), ee.getMessage(), Toast.LENGTH_LONG).show();
                                }finally{
                                    mRefreshLayout.endLoadingMore();
                                    mRefreshLayout.endRefreshing();
                                }
                            }
                        }
                    });
        }catch(Exception e){
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
