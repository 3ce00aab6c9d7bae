/*
 * Shows a paged list of clubs, with a header row, that grows each time the refresh layout asks for
 * more. getAppData posts a type 3001 request for page CurrentPage+1 of 20 rows. It turns the
 * returned contents into maps, appends them to mList and advances CurrentPage, so mList and
 * CurrentPage are the state shared by the loader, the adapter and the click listener. MyAdapter
 * renders rows straight from mList, and a row tap opens CGJSActivity with that row's clubid. The
 * pull-down gesture only hides its spinner, so new rows come only from the first load and from
 * later load-more events.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.CG.CGJSActivity;
import com.bradador.badminton.model.BaseFragment;
import com.bradador.badminton.model.RefreshLayout;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyJLBListActivity extends BaseFragment {
    private RefreshLayout refreshlayout;
    /**
     * Count of pages already appended to mList. It starts at 0 and grows only after a response
     * with status 1 and join "1", so a failed load asks for the same page again.
     */
    private int CurrentPage;
    private ListView listView;
    private MyAdapter listadapter;
    /**
     * One map per club row, with keys clubid, clubname, pic, address, title and time. Because of
     * the header, the index here is the ListView position minus one.
     */
    private List<Map<String, Object>> mList;



    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.activity_jlb_detail_list);

        // Reset before initView so the first request asks for page 1.
        CurrentPage = 0;

        initView();
    }

    private void initView() {

        LayoutInflater lif =  (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        refreshlayout = (RefreshLayout) findViewById(R.id.id_swipe_ly);
        // Each load-more event fetches the next page, and the response callback calls
        // setLoading(false) to end it.
        refreshlayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                getAppData();

            }
        });

        // Pull-down neither clears nor reloads mList; it only stops the spinner, so pages already
        // loaded stay on screen.
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshlayout.setRefreshing(false);
            }
        });

        // 获取列表视图
        listView = (ListView) findViewById(R.id.mylistview);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 点击列表头时不跳转
                if (position < 1) {
                    return;
                }

                Intent intent = new Intent(getActivity(), CGJSActivity.class);
                intent.putExtra("cgid", (String) mList.get(position - 1).get("clubid"));
                startActivity(intent);


            }
        });

        // The header is added before setAdapter, an order that older ListView versions require.
        View headerView = lif.inflate(R.layout.listview_header, listView, false );
        listView.addHeaderView(headerView);


        // mList must exist before the adapter is set and the first load starts, because getCount
        // reads it.
        mList = new ArrayList<Map<String, Object>>();
        listadapter = new MyAdapter(getActivity());
        listView.setAdapter(listadapter);

        getAppData();

    }


    /**
     * Requests the next page and appends it asynchronously, returning before the response arrives.
     * CurrentPage changes only in the callback, so two calls made before a response both ask for
     * the same page.
     */
    public void getAppData() {

        try {
            JSONObject param = new JSONObject();
            // A failed put is only logged, and the request is still sent with the fields added so
            // far.
            try {

                param.put("type", 3001);
                // Pages are 1-based in the request: with two pages loaded, CurrentPage is 2 and
                // this sends page 3.
                param.put("page", CurrentPage+1);
                param.put("pagesize", 20);

                param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                param.put("requestid", "145285698");
                param.put("sign", "145285698");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Ion takes a Gson JsonObject body, so the org.json object is serialized and parsed
            // again.
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();

            Ion.with(getActivity())
                    .load(GlobalSystemUtils.INTERFACE_URL + GlobalSystemUtils.INTERFACE_PATH)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            // The fragment may have been detached by the time the response
                            // arrives; in that case nothing is touched, including the loading
                            // state.
                            if (getActivity() == null) {
                                return;
                            }
                            // On a network error CurrentPage is unchanged, so the next load-more
                            // retries the same page.
                            if(e != null){
                                refreshlayout.setLoading(false);
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    JSONObject result = new JSONObject(json.toString());
                                    // Any status other than 1 shows errmsg. A status of 1 with
                                    // join other than "1" adds nothing and shows nothing.
                                    if (result.getInt("status") == 1){

                                        if ( result.getString("join").equals("1")) {
                                            JSONArray jsonArray = result.getJSONArray("contents");
                                            List<Map<String, Object>> pageList = new ArrayList<Map<String, Object>>();

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                // A missing field, including the nested active
                                                // object, throws into the catch below and skips the
                                                // whole page.
                                                JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                                                Map<String, Object> map = new HashMap<String, Object>();
                                                map.put("clubid", jsonObject2.getString("clubid"));
                                                map.put("clubname", jsonObject2.getString("clubname"));
                                                map.put("pic", jsonObject2.getString("pic"));
                                                map.put("address", jsonObject2.getString("address"));

                                                map.put("title", jsonObject2.getJSONObject("active").getString("title"));
                                                map.put("time", jsonObject2.getJSONObject("active").getString("time"));

                                                pageList.add(map);
                                            }
                                            // Rows are appended only after the whole page has
                                            // parsed, so a parse error leaves mList as it was.
                                            mList.addAll(pageList);
                                            // An empty contents array still advances the page
                                            // counter.
                                            CurrentPage++;
                                            listadapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        Toast.makeText(getActivity(), result.getString("errmsg"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                    Toast.makeText(getActivity(), ee.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                // Reached after success, after a status other than 1 and after a
                                // parse error, so loading ends in each of these cases.
                                refreshlayout.setLoading(false);

                            }
                        }
                    });


        } catch (Exception e) {
            // Catches exceptions raised while building or sending the request, before any callback
            // runs.
            e.printStackTrace();
            refreshlayout.setLoading(false);
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Rows come straight from mList by position. getItem returns null, so the tap handler reads
     * mList itself.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return mList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled: a new row is inflated, and its views are cached in a ViewHolder tag,
         * only when convertView is null.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_jlb_item,
                        parent, false);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.viewBtn = (Button)convertView.findViewById(R.id.view_btn);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            holder.viewBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });

            // The ListView wraps this adapter behind the header, so position here already indexes
            // mList directly, unlike the position in the click listener.
            holder.title.setText((String) mList.get(position).get("clubname"));
            holder.content.setText((String) mList.get(position).get("title"));
            holder.time.setText((String) mList.get(position).get("time"));
            holder.time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_popo, 0, 0, 0);

            // Glide shows face_null while loading and dcg_list_default_icon if the pic URL fails,
            // and it caches the cropped result on disk.
            Glide
                    .with(convertView.getContext())
                    .load((String) mList.get(position).get("pic"))
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.face_null)
                    .error(R.drawable.dcg_list_default_icon)
                    .into(holder.img);

            holder.viewBtn.setVisibility(View.INVISIBLE);

            return convertView;
        }

    }
    //定义框体存放控件的类
    public class ViewHolder {
        /**
         * Filled once per inflated row and kept as the view's tag, so recycled rows skip
         * findViewById.
         */
        public ImageView img;
        public TextView title;
        public TextView content;
        public TextView time;
        public Button viewBtn;
    }

}
