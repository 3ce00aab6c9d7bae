/*
 * Shows the judges of the race named by the "raceid" intent extra, in a swipeable list with
 * pull-to-refresh and paged loading, and lets the user add a judge by phone number or remove one.
 * Each resume starts a refresh through BGARefreshLayout, whose delegate callbacks call loadNewData
 * (clear rows, back to page 0) or loadMoreData, and both end in getData. getData posts a
 * request/header/body JSON envelope with Ion and appends the parsed rows through refresh_list.
 * mList is the same list object the adapter draws from, so each change to it is followed by
 * notifyDataSetChanged. Adding a judge re-triggers a full refresh, deleting removes the row
 * locally, and a header status of 2 in any response goes to GlobalSystemUtils.UserTokenError.
 */
package com.bradador.badminton.activity.BS;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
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
import com.bradador.badminton.utils.ToolbarUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JudgeListActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Rows shared with the adapter. initView must create it before the adapter, and every change
     * must be followed by notifyDataSetChanged.
     */
    private List<Map<String, Object>> mList;
    private RecyclerView mRecyclerView;
    private JudgeListAdapter adapter = null;

    private BGARefreshLayout mRefreshLayout;

    /**
     * Last page requested. getData pre-increments it before sending, so 0 means nothing has been
     * requested and the first request asks for page 1. Failure paths decrement it so the same page
     * is asked for again.
     */
    private int CurrentPage = 0;
    /**
     * Rows asked for per request; the last-page test in getData's callback also uses it.
     */
    private int PageSize = 20;
    /**
     * Recomputed after each successful page. While true, load-more requests are refused until
     * loadNewData clears it.
     */
    private boolean isLastPage = false;

    /**
     * Appends rather than replaces, so pages pile up in mList; loadNewData is what clears them.
     * Each entry becomes a map with the keys the adapter reads, and the server's "place" is stored
     * as "venue". A missing key throws and is caught below, which stops the loop part-way; rows
     * added before the failure stay in mList.
     */
    private void refresh_list(Context context, JSONObject body) {
        try {

            JSONArray jsonArray = body.getJSONArray("list");

            for(int i=0; i<jsonArray.length(); i++) {

                JSONObject jsonObject2 =(JSONObject) jsonArray.opt(i);

                Map<String, Object> map = new HashMap<>();
                map.put("id", jsonObject2.getString("id"));
                map.put("username", jsonObject2.getString("username"));
                map.put("facetype", jsonObject2.getString("facetype"));
                map.put("facepic", jsonObject2.getString("facepic"));
                map.put("userid", jsonObject2.getString("userid"));
                map.put("venue", jsonObject2.getString("place"));
                mList.add(map);
            }

            adapter.notifyDataSetChanged();

            // Reached only when every entry parsed, e.g. an empty first page.
            if (mList.size() <= 0)
                display_nodata();
        }
        catch (Exception e)
        {
            Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
        finally {
            // The finally block ends both spinners on success and on parse failure, so neither
            // indicator is left running.
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.endRefreshing();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judgelist);

        // The order matters: initView builds mList and the adapter, then calls initRefreshLayout,
        // and onResume needs mRefreshLayout to be set.
        CurrentPage = 0;
        initTitle();
        initView();
    }

    private void initView()
    {
        mList = new ArrayList<>();
        mRecyclerView= (RecyclerView) findViewById(R.id.mylistview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(JudgeListActivity.this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives this same list instance, not a copy.
        adapter=new JudgeListAdapter(JudgeListActivity.this, mList);
        mRecyclerView.setAdapter(adapter);

        //点击监听事件
        adapter.setOnItemClickListener(new JudgeListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Map<String, Object> data) {
            }
        });

        // The adapter passes the row's "id" value and its map. delData removes that map only after
        // the server confirms.
        adapter.setOnItemTrashListener(new JudgeListAdapter.OnRecyclerViewItemTrashListener() {
            @Override
            public void onItemTrash(View view, String userid, Map<String, Object> position) {
                delData(userid, position);
            }
        });

        initRefreshLayout();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Also performs the first load after onCreate. The delegate turns this into loadNewData,
        // so each return to the screen reloads from page 1.
        mRefreshLayout.beginRefreshing();//结束进入即空的情况
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //加载最新的
    public void loadNewData()
    {
        // Clears paging state and rows before fetching so the response lands on an empty list.
        // Notifying right after the clear keeps the RecyclerView from holding positions that no
        // longer exist.
        isLastPage = false;
        CurrentPage = 0;
        mList.clear();
        adapter.notifyDataSetChanged();

        getData();
    }

    //加载更多
    public void loadMoreData()
    {
        // No reset here: getData's pre-increment moves on to the next page.
        getData();
    }

    //刷新数据
    public void updateData()
    {
        try {

            // Called after a successful add. It fires onBGARefreshLayoutBeginRefreshing and thus
            // loadNewData, and any exception is swallowed.
            if (mRefreshLayout != null)
                mRefreshLayout.beginRefreshing();    //在手动调用时可以这样 开始只需代码调用 beginRefreshing();唯一时注意要在setDelegate后调用
        } catch (Exception ee) {
        }
    }



    // 标题栏
    private void initTitle()
    {
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("裁判管理");
        toolbar.setTitleTextColor(Color.WHITE);
        ToolbarUtils.centerToolbarTitle(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The menu item is added in code with id 1. Tapping it opens the phone-number dialog.
        MenuItem m_btn_add = toolbar.getMenu().add(Menu.NONE, 1, Menu.NONE, "添加裁判");
        m_btn_add.setIcon(android.R.drawable.ic_menu_add);
        m_btn_add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        m_btn_add.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showAdd(JudgeListActivity.this);
                return true;
            }
        });
    }

    // 刷新组件
    private void initRefreshLayout()
    {
        // setDelegate must run before any beginRefreshing call, including the one in onResume.
        CurrentPage = 0;
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.pull_to_refresh);
        mRefreshLayout.setDelegate(this);

        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(this, true);

        // 设置头部粘性效果的颜色，更多设置在BGARefreshViewHolder中
        stickinessRefreshViewHolder.setStickinessColor(R.color.colorPrimary);
        // 设置下拉刷新的图片，更多设置在BGARefreshViewHolder中
        stickinessRefreshViewHolder.setRotateImage(R.drawable.bga_refresh_stickiness);
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // With no network no request is sent, so the spinner is ended here because no callback
        // would end it.
        if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
            loadNewData();
        } else {
            Snackbar.make(findViewById(android.R.id.content), "网络不可用", Snackbar.LENGTH_SHORT).show();
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // true is returned only when getData is actually called. At the last page the "no more"
        // message shows even when offline, because isLastPage is checked before the network
        // branch.
        if (NetWorkUtils.isNetworkAvailable(getApplicationContext()) && !isLastPage) {
            loadMoreData();
            return true;
        } else if (isLastPage) {
            Snackbar.make(findViewById(android.R.id.content), "已经没有更多了！", Snackbar.LENGTH_SHORT)
                    .setAction("回到顶部", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    })
                    .show();
            return false;
        } else {
            Snackbar.make(findViewById(android.R.id.content), "网络不可用！", Snackbar.LENGTH_SHORT).show();
            return false;
        }
    }

    // 加载裁判数据
    public void getData()
    {
        try {

            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();

            body.put("clientInfo", NetTask.buildClientInfo(this));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            body.put("raceid", getIntent().getStringExtra("raceid"));
            // Pre-increment: after loadNewData the first call sends 1 and the next load-more sends
            // 2.
            body.put("page_num", (++CurrentPage));
            body.put("page_size", PageSize);

            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(this));

            param.put("request", request);

            // The org.json tree is reparsed into a Gson JsonObject because Ion's setJsonObjectBody
            // takes the Gson type.
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();

            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_JUDGE_LIST)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()

                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            // On a transport failure the page increment is undone and both
                            // spinners are ended here, since the try/finally below is not reached.
                            if (e != null) {
                                CurrentPage--;
                                mRefreshLayout.endLoadingMore();
                                mRefreshLayout.endRefreshing();
                                Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                return;
                            }

                            try {
                                // The Gson result is converted back to org.json so the same
                                // getJSONObject/getInt calls used elsewhere can read it.
                                JSONObject result = new JSONObject(json.toString());
                                JSONObject res_header = result.getJSONObject("response").getJSONObject("header");

                                if (res_header.getInt("status") == 0)  //成功
                                {
                                    JSONObject res_body = result.getJSONObject("response").getJSONObject("body");
                                    refresh_list(JudgeListActivity.this, res_body);

                                    // Both conditions must hold. Example with PageSize 20 on page
                                    // 3: total 15 and count 55 give 15 < 20 and 3*20 = 60 ≥ 55, so
                                    // this is the last page. With total 20 the page is never
                                    // treated as last.
                                    isLastPage = (res_header.getInt("total") < PageSize && (CurrentPage * PageSize) >= res_header.getInt("count"));  //是否最后一页
                                }
                                else if (res_header.getInt("status") == 2)  //用户信息过期
                                {
                                    // Undoing the increment means a later load asks for the same
                                    // page again.
                                    CurrentPage--;
                                    GlobalSystemUtils.UserTokenError(JudgeListActivity.this, res_header.getString("message"));
                                }
                                else
                                {
                                    CurrentPage--;
                                    // The server's message is shown with its text forced to white.
                                    display_nodata(); // 加载失败
                                    Snackbar snakebar = Snackbar.make(findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT);
                                    SnackbarUtils.setSnackbarMessageTextColor(snakebar, Color.parseColor("#FFFFFF"));
                                    snakebar.show();
                                }

                            } catch (Exception ee) {
                                // Covers malformed responses. The finally block ends the spinners
                                // on this path and on the successful one.
                                ee.printStackTrace();
                                Snackbar.make(findViewById(android.R.id.content), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                            } finally {
                                mRefreshLayout.endLoadingMore();
                                mRefreshLayout.endRefreshing();
                            }
                        }
                    });

        }
        catch (Exception e)
        {
            // Covers errors while building the request, before any network call.
            Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    // 删除
    public void delData(String userid, Map<String, Object> position)
    {
        // Asks the server to drop the judge whose row "id" arrives here as userid and is sent as
        // "cpid". On success the row map is removed locally with no reload, and the page counter
        // is not touched.
        try {

            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();

            body.put("clientInfo", NetTask.buildClientInfo(this));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            body.put("raceid", getIntent().getStringExtra("raceid"));
            body.put("cpid", userid);

            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(this));

            param.put("request", request);

            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();

            // The callback runs only after the server answers or the request fails.
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_JUDGE_DELETE)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            try {
                                // Rethrowing sends transport errors to the same catch as parse
                                // errors, so both end in one snackbar.
                                if (e != null)
                                    throw e;

                                JSONObject result = new JSONObject(json.toString());
                                JSONObject res_header = result.getJSONObject("response").getJSONObject("header");

                                if (res_header.getInt("status") == 0)  //成功
                                {
                                    // Removes by object equality, not by index, so it still finds
                                    // the row if positions shifted since the tap. HashMap equality
                                    // compares contents, so with two identical rows the first one
                                    // goes.
                                    mList.remove(position);
                                    adapter.notifyDataSetChanged();

                                    Snackbar.make(findViewById(android.R.id.content), "删除成功", Snackbar.LENGTH_SHORT).show();
                                } else if (res_header.getInt("status") == 2)  //用户信息过期
                                {
                                    GlobalSystemUtils.UserTokenError(JudgeListActivity.this, res_header.getString("message"));
                                } else
                                    Snackbar.make(findViewById(android.R.id.content), res_header.getString("message"),  Snackbar.LENGTH_SHORT).show();
                            } catch (Exception ee) {
                                Snackbar.make(findViewById(android.R.id.content), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });

        }
        catch (Exception e)
        {
            Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * The body is empty, so the calls from refresh_list and from getData's error branch have no
     * visible effect.
     */
    public void display_nodata()
    {

    }

    /**
     * The phone field is read only when "确认" is pressed, and its text goes to addJudge unchecked;
     * an empty string is sent as is. The cancel button does nothing beyond closing the dialog.
     */
    private void showAdd(Context mContext) {
        try {

            final View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_judge_add, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);

            builder.setView(view);
            builder.setTitle("输入手机号");
            builder
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                TextView tv_phone = (TextView) view.findViewById(R.id.phone);
                                addJudge(tv_phone.getText().toString());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            builder
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            final AlertDialog ad = builder.create();
            // Touching outside does not close the dialog; only its buttons or back do.
            ad.setCanceledOnTouchOutside(false);
            ad.show();

        } catch (Exception e) {
            Toast.makeText(mContext, e.getLocalizedMessage(),  Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Sends the phone and raceid. The response is not read for a new row, so on success updateData
     * reloads the whole list from page 1.
     */
    public void addJudge(String phone)
    {
        try {

            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();

            body.put("clientInfo", NetTask.buildClientInfo(this));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            body.put("phone", phone);
            body.put("raceid", getIntent().getStringExtra("raceid"));

            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(this));

            param.put("request", request);

            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();

            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_JUDGE_ADD)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            try {
                                if (e != null)
                                    throw e;

                                JSONObject result = new JSONObject(json.toString());
                                JSONObject res_header = result.getJSONObject("response").getJSONObject("header");

                                if (res_header.getInt("status") == 0)  //成功
                                {
                                    updateData();

                                    Snackbar.make(findViewById(android.R.id.content), "添加成功",  Snackbar.LENGTH_SHORT).show();
                                } else if (res_header.getInt("status") == 2)  //用户信息过期
                                {
                                    GlobalSystemUtils.UserTokenError(JudgeListActivity.this, res_header.getString("message"));
                                } else
                                    Snackbar.make(findViewById(android.R.id.content), res_header.getString("message"),  Snackbar.LENGTH_SHORT).show();
                            } catch (Exception ee) {
                                Snackbar.make(findViewById(android.R.id.content), ee.getLocalizedMessage(),  Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });

        }
        catch (Exception e)
        {
            Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(),  Snackbar.LENGTH_SHORT).show();
        }
    }
}
