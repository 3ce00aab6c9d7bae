/*
 * Lets the user search badminton clubs by keyword within an area and browse the results as a paged
 * list; tapping a row opens that club's details, and each row's button joins the club. A submitted
 * query, a pull-to-refresh, a bottom load-more and a returned location pick all lead to
 * getAppData. getAppData posts one JSON request for the next page and appends the parsed rows to
 * mList, which MyAdapter renders. CurrentPage, mKeyword and the isLoading/isRefreshing flags are
 * shared by these paths, so each path that starts over resets CurrentPage and clears mList before
 * fetching. The keyboard is dismissed whenever the list is touched.
 */
package com.bradador.badminton.activity.JLB;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.LocationActivity;
import com.bradador.badminton.activity.QRCodeActivity;
import com.bradador.badminton.activity.base.BadmintonApp;
import com.bradador.badminton.activity.club.club.ClubDetailActivity;
import com.bradador.badminton.model.JLBManager;
import com.bradador.badminton.model.RefreshLayout;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the list's touch listener so any touch on the results hides the soft
 * keyboard left open by the search box.
 */
public class JLBFindActivity extends Activity implements View.OnTouchListener {
    private RefreshLayout refreshlayout;
    private ListView listView;
    private SearchView mSearchView;
    private View headerView;
    private ProgressDialog progressDialog;
    /**
     * Set by the pull gestures before a fetch and cleared on every completion path of getAppData.
     * While either is true, a new load-more or refresh is refused. The submit and location paths
     * start a fetch without checking these flags.
     */
    private Boolean isLoading = false;
    private Boolean isRefreshing = false;
    /**
     * Each row holds String values under "clubid", "clubname", "pic", "usernum" and "activenum".
     * It is created in initView and must exist before the adapter is attached, because getCount
     * reads its size.
     */
    private List<Map<String, Object>> mList;
    private MyAdapter listadapter;
    /**
     * Only when true does the back button hand RESULT_OK back to the caller.
     */
    private Boolean mJoin;
    /**
     * The number of pages already loaded. The request asks for CurrentPage+1, and it is
     * incremented only after a page parses fully.
     */
    private int CurrentPage;
    private String mLocation;
    /**
     * Follows the search box text as it is typed, so a later load-more or refresh sends whatever
     * text is currently in the box.
     */
    private String mKeyword;

    public String getLocation() { return mLocation; }
    /**
     * Updates the stored area and the title label together. It looks the label up each time, so it
     * can only run after setContentView.
     */
    public void setLocation(String mLoc){
        mLocation=mLoc;
        //设置左菜单位置
        TextView lefttext = (TextView)findViewById(R.id.title_layout).findViewById(R.id.tv_location);
        lefttext.setText(mLoc);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jlbfind);

        //扫描
        Button bt_scan = (Button) findViewById(R.id.scan_button);
        // Request code 0 marks the scanner's result in onActivityResult.
        bt_scan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent openCameraIntent = new Intent(JLBFindActivity.this, QRCodeActivity.class);
                startActivityForResult(openCameraIntent, 0);
            }
        });

        // Fields are set before initTitle because initTitle calls setLocation. initView runs next
        // and creates mList and the adapter that every fetch depends on.
        mJoin = false;
        CurrentPage=0;
        mLocation="";
        mKeyword="";
        initTitle();
        initView();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    /**
     * Returns false so the list still receives the touch and can scroll and handle clicks after
     * the keyboard is hidden.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InputMethodManager imm = (InputMethodManager)JLBFindActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
        }
        mSearchView.clearFocus();
        return false;
    }

    /**
     * Wires the title bar: the back button, the area label that opens the location picker, and the
     * search box with its icons and listeners.
     */
    private void initTitle() {
        //设置左菜单
        Button leftbutton = (Button)findViewById(R.id.title_layout).findViewById(R.id.left_button);
        leftbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When mJoin is false, finish() runs with no result set, so the caller gets
                // RESULT_CANCELED.
                if(mJoin){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("DATE_RESULT", "true");
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        //设置左菜单位置
        TextView lefttext = (TextView)findViewById(R.id.title_layout).findViewById(R.id.tv_location);
        // The label is hidden, yet setLocation still fills it, and its text is what gets passed to
        // the picker as "current".
        lefttext.setVisibility(View.INVISIBLE);
        BadmintonApp appState=(BadmintonApp)getApplicationContext();
        // The starting area comes from the application's stored city. No fetch happens here; the
        // list stays empty until a query is submitted or a location is picked.
        setLocation(appState.getCity());
        lefttext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent openLocationFindIntent = new Intent(JLBFindActivity.this, LocationActivity.class);
                openLocationFindIntent.putExtra("current",getLocation());
                openLocationFindIntent.putExtra("source","jlb");
                // Request code 1 marks a location result; the "source" extra tells the picker
                // which screen asked.
                startActivityForResult(openLocationFindIntent, 1);
            }
        });

        //设置右菜单
        mSearchView = (SearchView)findViewById(R.id.title_layout).findViewById(R.id.search_view);
        //搜索框文字颜色
        int id = this.mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) this.mSearchView.findViewById(id);
        textView.setTextColor(Color.WHITE);
        mSearchView.setIconifiedByDefault(true);
        // Expands the view right away, so the text field shows even though iconified-by-default is
        // set.
        mSearchView.onActionViewExpanded();
        mSearchView.setSubmitButtonEnabled(true);

        //替换默认图标
        //searchView没有提供修改内部图标的api，所以通过findViewById找到对应的view来替换图标
        ImageView image = (ImageView)this.mSearchView.findViewById(
                this.getResources().getIdentifier("android:id/search_mag_icon", null, null));
        image.setImageResource(R.drawable.ic_search);
        image = (ImageView)this.mSearchView.findViewById(this.getResources().getIdentifier("android:id/search_close_btn", null, null));
        image.setImageResource(R.drawable.ic_clear);
        image = (ImageView)this.mSearchView.findViewById(this.getResources().getIdentifier("android:id/search_go_btn", null, null));//搜索框右侧的提交按钮
        image.setImageResource(R.drawable.ic_search);

        mSearchView.setFocusable(false);
        //关闭事件
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener(){
            @Override
            public boolean onClose() {
                // Returns false so the widget's default close handling still runs after the
                // keyword is cleared.
                mKeyword="";
                return false;
            }
        });
        //输入法搜索
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            //提交
            public boolean onQueryTextSubmit(String query) {
                //输入法
                if(mSearchView != null){
                    InputMethodManager imm = (InputMethodManager)JLBFindActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm != null){
                        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                    }
                    mSearchView.clearFocus();
                }
                // An empty submit only hides the keyboard. A non-empty one starts a new search:
                // page reset to 0, rows cleared and the adapter notified before the fetch, so old
                // results vanish at once.
                if(query.length()>0){
                    CurrentPage=0;
                    mKeyword=query;
                    mList.clear();
                    listadapter.notifyDataSetChanged();
                    getAppData();
                }
                return true;
            }
            //改变
            public boolean onQueryTextChange(String s) {
                // Returns true so the widget does nothing more per keystroke. No fetch happens
                // until submit.
                mKeyword=s;
                return true;
            }
        });
    }

    /**
     * Builds the refresh layout's two gesture handlers and the list with its header row, then
     * attaches the adapter over mList.
     */
    private void initView(){
        LayoutInflater lif = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        refreshlayout = (RefreshLayout)findViewById(R.id.id_swipe_ly);
        //底部加载更多
        refreshlayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more runs only when no fetch is in flight and a keyword exists. Otherwise
                // the footer spinner is stopped at once, so it does not spin with no request
                // behind it.
                if(!isLoading&&!isRefreshing&&mKeyword.length()>0){
                    isLoading=true;
                    getAppData();
                }else{
                    refreshlayout.setLoading(false);
                }
            }
        });
        //顶部刷新监听
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page, like a new submit. When refused, the top
                // spinner is stopped immediately.
                if(!isLoading&&!isRefreshing&&mKeyword.length()>0){
                    isRefreshing=true;
                    CurrentPage=0;
                    mList.clear();
                    listadapter.notifyDataSetChanged();
                    getAppData();
                }else{
                    refreshlayout.setRefreshing(false);
                }
            }
        });

        listView = (ListView)findViewById(R.id.mylistview);
        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 is the header row, so data rows sit one higher than in mList. For
                // example, tapping position 3 opens mList index 2.
                if(position!=0) {
                    try{
                        Intent intent = new Intent(JLBFindActivity.this, ClubDetailActivity.class);
                        intent.putExtra("clubId", (String)mList.get(position-1).get("clubid"));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(JLBFindActivity.this,e.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        //区头
        headerView = lif.inflate(R.layout.listview_header,listView,false);
        // The header shows the plain title at first. getAppData rewrites it with the server's
        // total count after each successful page.
        TextView headtext = (TextView)headerView.findViewById(R.id.tv_title);
        headtext.setText(getResources().getString(R.string.title_jlbfind_listheader));
        listView.addHeaderView(headerView);
        // Created before setAdapter because the adapter reads mList's size as soon as it is
        // attached.
        mList = new ArrayList<Map<String,Object>>();
        listadapter = new MyAdapter(this);
        listView.setAdapter(listadapter);
    }

    //扫描返回
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing is read from data for RESULT_CANCELED.
        if (resultCode == Activity.RESULT_CANCELED){
            return;
        }
        // Anything other than OK or CANCELED falls through with no action.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == 0){//扫描完成
                try{
                    // A missing extras bundle throws here and is shown as a toast rather than
                    // crashing.
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("SCAN_RESULT");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, e.getLocalizedMessage(),Toast.LENGTH_LONG).show();
                }
            }else if (requestCode == 1){//位置返回

                try{
                    Bundle bundle = data.getExtras();
                    String m_location = bundle.getString("LOCATION_RESULT");
                    // Only a non-empty area triggers a fresh first-page fetch. This path does not
                    // require a keyword, so the request may carry an empty one.
                    if(!m_location.isEmpty()){
                        setLocation(m_location);
                        CurrentPage=0;
                        mList.clear();
                        listadapter.notifyDataSetChanged();
                        getAppData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, e.getLocalizedMessage(),Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a blocking dialog, posts the page request and, in the callback, parses rows into
     * mList. Every completion path dismisses the dialog and clears both spinners and both flags,
     * so the gesture guards can allow the next fetch.
     */
    public void getAppData() {
        try {
            // Indeterminate and not cancelable, so the user waits until the callback dismisses it.
            progressDialog = ProgressDialog.show(this, // 当前Activity的上下文
                    getResources().getString(R.string.main_page_loading),   // 标题
                    getResources().getString(R.string.main_page_wait),   // 正文
                    true,   // 是否显示进度条
                    false);  // 是否可以按下退回键取消
            progressDialog.setProgressStyle(android.R.style.Theme_Holo_Dialog);
            JSONObject param   = new JSONObject();
            try {
                param.put("type",  3002);
                param.put("area",  getLocation());
                param.put("keyword",  mKeyword);
                // The server counts pages from 1 while CurrentPage counts pages loaded. With
                // CurrentPage 0 it sends page 1; after that page succeeds, CurrentPage is 1 and
                // the next load-more sends page 2, 20 rows each.
                param.put("page", CurrentPage+1);
                param.put("pagesize", 20);
                param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                param.put("requestid", "145285698");
                param.put("sign", "145285698");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request is built with org.json but Ion's body takes a Gson JsonObject, so it is
            // serialized and reparsed.
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + GlobalSystemUtils.INTERFACE_PATH)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                                     @Override
                                     public void onCompleted(Exception e, JsonObject json) {

                                         // A network or parse failure from Ion lands here with
                                         // json unusable, so only the cleanup and the error toast
                                         // run.
                                         if (e != null) {
                                             progressDialog.dismiss();
                                             refreshlayout.setLoading(false); //加载完毕
                                             isLoading=false;
                                             refreshlayout.setRefreshing(false);
                                             isRefreshing=false;
                                             //链接服务器错误
                                             Toast.makeText(JLBFindActivity.this, e.getMessage(),Toast.LENGTH_LONG).show();
                                         } else {
                                             try {
                                                 JSONObject result = new JSONObject(json.toString());
                                                 int status = result.getInt("status");
                                                 // Any status other than 1 is a server-side refusal;
                                                 // its "errmsg" is shown and the list is left as is.
                                                 if (status == 1){
                                                     JSONArray jsonArray = result.getJSONArray("contents");
                                                     TextView headtext = (TextView)headerView.findViewById(R.id.tv_title);
                                                     // The header title gets the total result count, for
                                                     // example the title followed by "(45)" when "count"
                                                     // is 45.
                                                     headtext.setText(getResources().getString(R.string.title_jlbfind_listheader)+"("+result.getString("count")+")");
                                                     List<Map<String, Object>> pageList = new ArrayList<Map<String, Object>>();
                                                     for (int i=0;i<jsonArray.length();i++) {
                                                         // If any field is missing, getString throws and
                                                         // the whole batch is skipped, so CurrentPage does
                                                         // not advance and no row is added twice.
                                                         JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                                                         Map<String, Object> map = new HashMap<String, Object>();
                                                         map.put("clubid", jsonObject2.getString("clubid"));
                                                         map.put("clubname", jsonObject2.getString("clubname"));
                                                         map.put("pic", jsonObject2.getString("pic"));
                                                         map.put("usernum", jsonObject2.getString("usernum"));
                                                         map.put("activenum", jsonObject2.getString("activenum"));
                                                         pageList.add(map);
                                                     }
                                                     // Rows are collected in pageList first and appended
                                                     // only once the whole array has parsed. A partial
                                                     // page is never shown.
                                                     mList.addAll(pageList);
                                                     CurrentPage++;
                                                     listadapter.notifyDataSetChanged();
                                                 } else {
                                                     Toast.makeText(JLBFindActivity.this, result.getString("errmsg"),Toast.LENGTH_LONG).show();
                                                 }
                                             } catch (JSONException ee) {
                                                 ee.printStackTrace();
                                                 Toast.makeText(JLBFindActivity.this, ee.getMessage(), Toast.LENGTH_LONG).show();
                                             }
                                             // The same cleanup as the error branch. It runs after
                                             // both success and JSON failure, so the spinners
                                             // never stay on.
                                             progressDialog.dismiss();
                                             refreshlayout.setLoading(false); //加载完毕
                                             isLoading=false;
                                             refreshlayout.setRefreshing(false);
                                             isRefreshing=false;
                                         }
                                     }

                                 }

                    );

        } catch (Exception ee) {
            // Covers failures while building or sending the request. The cleanup matches the
            // callback's, so a thrown setup error does not leave a gesture permanently refused.
            ee.printStackTrace();
            progressDialog.dismiss();
            refreshlayout.setLoading(false); //加载完毕
            isLoading=false;
            refreshlayout.setRefreshing(false);
            isRefreshing=false;
            Toast.makeText(this, ee.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Caches one row's child views in the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHolder { //自定义控件集合
        public ImageView img;
        public TextView title;
        public TextView num;
        public TextView distance;
        public TextView count;
        public Button viewBtn;
    }

    /**
     * Renders mList rows. The ListView adds the header on its own, so positions here index mList
     * directly, with no minus-one offset as in the click handler.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        public MyAdapter(Context context) {
            //根据context上下文加载布局
            this.mInflater = LayoutInflater.from(context);
        }
        /**
         * Counts only data rows; the header is not included.
         */
        public int getCount() {
            //How many items are in the data set represented by this Adapter.
            //在此适配器中所代表的数据集中的条目数
            return JLBFindActivity.this.mList.size();
        }
        public Object getItem(int position) {
            // Get the data item associated with the specified position in the data set.
            //获取数据集中与制定索引对应的数据项
            return null;
        }
        /**
         * Row ids are just positions, so they change when the list is cleared and refilled.
         */
        public long getItemId(int position) {
            //Get the row id associated with the specified position in the list.
            //获取在列表中与特定位置对应的行id
            return position;
        }
        //Get a View that displays the data at the specified position in the data set.
        //获取一个在数据集中指定索引的视图来显示数据
        public View getView(final int position, View convertView, ViewGroup parent) {
            //如果缓存convertView为空，则需要创建View,否则复用缓存视图

            final int pos=position;
            ViewHolder holder;
            // A new row inflates its layout and stores the holder. A recycled row reuses the
            // holder, and all its text, image and listener are rebound below.
            if (convertView == null) {
                //根据自定义的item布局加载布局
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.list_jlb_find_item, parent, false);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.num = (TextView) convertView.findViewById(R.id.tv_num);
                holder.count = (TextView) convertView.findViewById(R.id.tv_count);
                holder.viewBtn = (Button) convertView.findViewById(R.id.view_btn);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // The listener is replaced on every bind because recycled rows move between positions.
            // The captured pos makes the join target the club shown in this row.
            holder.viewBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    JLBManager.getInstance().join(v,(String)mList.get(pos).get("clubid"),(String)mList.get(pos).get("clubname"),null);
                }
            });
            // Glide then loads the row's "pic" URL with a placeholder while it loads and a
            // fallback icon if it fails. It caches the resized result on disk.
            holder.title.setText((String)mList.get(position).get("clubname"));
            holder.num.setText((String)mList.get(position).get("usernum"));
            holder.count.setText((String)mList.get(position).get("activenum"));
            //显示图片, 为ImageView设置图片
            Glide.with(convertView.getContext())
                    .load((String)mList.get(position).get("pic"))
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.face_null)
                    .error(R.drawable.dcg_list_default_icon)
                    .into(holder.img);

            // The same view object is returned whether new or recycled, now bound to this
            // position.
            return convertView;
        }
    }
}
