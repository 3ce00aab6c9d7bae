/*
 * Shows two swipeable lists inside a fragment, clubs and activities, each filled from a network
 * request whose answer comes back as a broadcast. onCreateView registers mSystemReceiver for both
 * request ids and builds the pager. The pager adapter inflates each page once, keeps its root in
 * JlbView or HdView and sends the matching request. The receiver parses the JSON reply into
 * mJlbList or mHdList, then sets a fresh jlbAdapter or hdAdapter that reads those shared lists
 * directly. Row buttons pass join and sign actions to JLBManager, and onDetach removes the
 * receiver.
 */
package com.bradador.badminton.activity.JLB;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;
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
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.bradador.badminton.model.BaseFragment;
import com.bradador.badminton.activity.club.club.ClubDetailActivity;
import com.bradador.badminton.model.JLBManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 俱乐部列表
 */
public class JLBListActivity extends BaseFragment {

    /**
     * Looked up again inside JlbView on every club reply rather than in the fragment's own layout;
     * hd_listView below is found the same way inside HdView.
     */
    private ListView jlb_listView;
    private ListView hd_listView;
    private Button jlb_find;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    /**
     * Row data for the club page, one map per club with clubid, clubname, pic, address, title and
     * time keys. It is replaced on every successful reply and read directly by jlbAdapter and the
     * click handler, so an adapter must only be set after this list is assigned.
     */
    public List<Map<String, Object>> mJlbList;
    /**
     * Row data for the activity page: one map per activity holding the reply's string fields,
     * including a status that the row button callbacks overwrite.
     */
    public List<Map<String, Object>> mHdList;
    /**
     * Page roots saved when the pager first builds each page. The receiver and updateData look
     * views up inside them, so a reply that arrives before its page exists hits a null root, and
     * the receiver's catch turns that into a toast.
     */
    private View JlbView;
    private View HdView;
    /**
     * True when the last club reply had join equal to "1". It hides every club row's join button
     * and picks the second tab's icon.
     */
    private boolean mJoin;

    /**
     * Two fixed tabs and pages. Page 0 is the activity list and page 1 is the club list.
     */
    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        @Override
        public int getCount() {
            // Both the tab builder and the page builder below handle only positions 0 and 1, so
            // this count must stay 2.
            return 2;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Tab height is 52 divided by the screen density, then rounded. On a density of 2.0
            // this gives (int)(26 + 0.5) = 26 pixels.
            float d = getActivity().getResources().getDisplayMetrics().density;
            if (position == 0) {
                if (convertView == null) {
                    convertView = inflate.inflate(R.layout.tab_top, container, false);
                }
                TextView textView = (TextView) convertView;
                textView.setHeight((int) (52 / d + 0.5f));
                // The first tab carries its icon on the right and the second on the left. The text
                // is cleared so only the drawables show.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jlb_tab_1_selector, 0);
                textView.setText("");
            } else if (position == 1) {
                if (convertView == null) {
                    convertView = inflate.inflate(R.layout.tab_top, container, false);
                }
                TextView textView = (TextView) convertView;
                textView.setHeight((int) (52 / d + 0.5f));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jlb_tab_2_selector, 0, 0, 0);
                textView.setText("");
            }

            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // A page is inflated and its request sent only when the pager passes no recycled view,
            // so each page fetches once when first built. Later refreshes go through updateData,
            // which relies on the roots saved here.
            if (position == 1) {
                if (convertView == null) {
                    convertView = inflate.inflate(R.layout.fragment_jlb_item1, container, false);
                    JlbView = convertView;
                    getJlbData(convertView);
                }
            } else if (position == 0) {
                if (convertView == null) {
                    convertView = inflate.inflate(R.layout.fragment_jlb_item2, container, false);
                    HdView = convertView;
                    getHdData(convertView);
                }
            }
            return convertView;
        }
    };


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.activity_jlblist);

        // Cleared so no join state carries over until the first club reply sets it.
        mJoin=false;
        //注册广播
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(NetTask.NT_JLB_JLB_LIST);
        mFilter.addAction(NetTask.NT_JLB_HD_LIST);

        // Registered on the host activity, so it stays active until onDetach unregisters it. The
        // two actions added above are the request ids the fetch methods send, which the receiver
        // dispatches on.
        getActivity().registerReceiver(mSystemReceiver, mFilter);

        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment the user can see runs the first-launch check. setUserVisibleHint
        // re-enters here when the fragment becomes visible after it was already resumed.
        if (getUserVisibleHint()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // The flag is set to false and committed before the help screen starts, so the help
            // screen opens only on the first check that finds the flag missing or true.
            boolean firstTime = prefs.getBoolean("jlb_first_time", true);
            if (firstTime) {
                SharedPreferences.Editor pEdit = prefs.edit();
                pEdit.putBoolean("jlb_first_time", false);
                pEdit.commit();
                Intent intent = new Intent(getActivity(), JLBHelpActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onDetach() {
        // Pairs with the registration in onCreateView so the receiver does not outlive the
        // fragment's attachment to the activity.
        getActivity().unregisterReceiver(mSystemReceiver);
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed keeps this from running the resume logic when the hint is set before the
        // fragment has resumed, for example while an outer pager is being set up.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void updateData() {
        try {
            getJlbData(JlbView);
            getHdData(HdView);
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void initView() {

        Resources res = getResources();
        jlb_find = (Button) findViewById(R.id.btn_find);
        jlb_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openJlbFindIntent = new Intent(getActivity(), JLBFindActivity.class);
                // Request code 1 routes the find screen's answer back to onActivityResult.
                startActivityForResult(openJlbFindIntent, 1);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_tabjlb_viewPager);
        FixedIndicatorView indicator = (FixedIndicatorView) findViewById(R.id.fragment_tabjlb_indicator);

        float unSelectSize = 16;
        float selectSize = unSelectSize * 1.2f;

        int selectColor = res.getColor(R.color.tab_top_text_2);
        int unSelectColor = res.getColor(R.color.tab_top_text_1);

        // With only two pages, a limit of 2 keeps both alive. Both page views are therefore
        // created, and both fetches start, as soon as the pager is set up.
        viewPager.setOffscreenPageLimit(2);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // Set before the adapter is attached, because the adapter's tab and page builders read
        // this field.
        inflate = LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(adapter);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the OK result is handled below.
        if (resultCode != Activity.RESULT_CANCELED) //有返回值才处理
        {
            // A null Intent or a missing DATE_RESULT extra throws inside the try and ends in a
            // toast instead of a crash. When the extra is "true", the pager adapter is told its
            // data changed.
            if (resultCode == Activity.RESULT_OK)
            {
                try {
                    if (data.getExtras().getString("DATE_RESULT").equals("true")) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }


            }
        }
    }

    public void getJlbData(View view) {
        try {
            JSONObject param = new JSONObject();
            // The request body is a JSON string with type 3001, the stored user token, this
            // request id and a fixed sign field. The same id later comes back as the broadcast
            // action the receiver matches.
            param.put("type", 3001);
            param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            param.put("requestid", NetTask.NT_JLB_JLB_LIST);
            param.put("sign", "145285698");

            NetTask.getInstance().getData(getActivity(), param.toString(), NetTask.NT_JLB_JLB_LIST);
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void getHdData(View view) {
        try {
            JSONObject param = new JSONObject();
            // Same shape as getJlbData but with type 3003 and the activity-list id, so its reply
            // lands in the receiver's second branch.
            param.put("type", 3003);
            param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            param.put("requestid", NetTask.NT_JLB_HD_LIST);
            param.put("sign", "145285698");

            NetTask.getInstance().getData(getActivity(), param.toString(), NetTask.NT_JLB_HD_LIST);


        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //消息广播接收器
    private BroadcastReceiver mSystemReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Each branch matches the action against a request id and acts only when the
                // status extra is the string "true". A missing status extra throws and ends in the
                // catch below.
                if (intent.getAction().equals(NetTask.NT_JLB_JLB_LIST)) {
                    //数据获取结果
                    if (intent.getStringExtra("status").equals("true")) {
                        //正常
                        JSONObject result = new JSONObject(intent.getStringExtra("content"));
                        // Any join value other than "1", including a number-like "0", counts as
                        // not joined.
                        if (result.getString("join").equals("1")) {
                            mJoin = true;
                        } else {
                            mJoin = false;
                        }
                        tabChange(mJoin);
                        // mJlbList is replaced before parsing. If any item lacks a key, getString
                        // throws and the loop stops. The catch then shows a toast, leaving a
                        // partly filled list and the previous adapter on screen.
                        JSONArray jsonArray = result.getJSONArray("contents");
                        mJlbList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = (JSONObject) jsonArray.opt(i);
                            Map<String, Object> map = new HashMap<>();
                            map.put("clubid", jsonObject1.getString("clubid")); //ID
                            map.put("clubname", jsonObject1.getString("clubname")); // Club名
                            map.put("pic", jsonObject1.getString("pic")); // Pic Url
                            map.put("address", jsonObject1.getString("address"));
                            //active
                            map.put("title", jsonObject1.getJSONObject("active").getString("title")); //活动名
                            map.put("time", jsonObject1.getJSONObject("active").getString("time")); //活动时间
                            mJlbList.add(map);

                        }
                        //adapter设置
                        jlbAdapter adapter = new jlbAdapter(getActivity());

                        // A new adapter and click listener are set on every reply, so both always
                        // work on the list just built.
                        jlb_listView = (ListView) JlbView.findViewById(R.id.mylistview);
                        jlb_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                                try {
                                    Intent intent = new Intent(getActivity(), ClubDetailActivity.class);
                                    // position indexes mJlbList directly, which matches because
                                    // the adapter shows that list in order.
                                    intent.putExtra("clubId", (String) mJlbList.get(position).get("clubid"));

                                    startActivity(intent);
                                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                } catch (Exception e) {
                                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        jlb_listView.setAdapter(adapter);
                    }
                } else if (intent.getAction().equals(NetTask.NT_JLB_HD_LIST)) {
                    //数据获取结果
                    if (intent.getStringExtra("status").equals("true")) {
                        //正常
                        JSONObject result = new JSONObject(intent.getStringExtra("content"));
                        JSONArray jsonArray = result.getJSONArray("contents");
                        // Replaced before parsing, with the same partial-list behaviour as the
                        // club branch if an item lacks one of these twelve keys.
                        mHdList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = (JSONObject) jsonArray.opt(i);
                            Map<String, Object> map = new HashMap<>();

                            map.put("activeid", jsonObject1.getString("activeid"));
                            map.put("title", jsonObject1.getString("title"));
                            map.put("address", jsonObject1.getString("address"));
                            map.put("startdate", jsonObject1.getString("startdate"));
                            map.put("starttime", jsonObject1.getString("starttime"));
                            map.put("endtime", jsonObject1.getString("endtime"));
                            map.put("usernum", jsonObject1.getString("usernum"));
                            map.put("signnum", jsonObject1.getString("signnum"));
                            map.put("distance", jsonObject1.getString("distance"));
                            map.put("week", jsonObject1.getString("week"));
                            map.put("status", jsonObject1.getString("status"));
                            map.put("button", jsonObject1.getString("button"));
                            mHdList.add(map);

                        }
                        //adapter设置
                        hdAdapter adapter = new hdAdapter(getActivity());

                        hd_listView = (ListView) HdView.findViewById(R.id.mylistview);
                        hd_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                                try {
                                    Intent intent = new Intent(getActivity(), JLBHDDetailActivity.class);
                                    intent.putExtra("activeid", (String) mHdList.get(position).get("activeid"));

                                    startActivity(intent);
                                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                } catch (Exception e) {
                                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        hd_listView.setAdapter(adapter);

                        //没有找到find
                        if (mHdList.size() > 0) {
                            HdView.findViewById(R.id.layout_nodata).setVisibility(View.INVISIBLE);


                        } else {
                            HdView.findViewById(R.id.layout_nodata).setVisibility(View.VISIBLE);
                            // Opens the same find screen as the top button, also with request code
                            // 1.
                            HdView.findViewById(R.id.find_button).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent openJlbFindIntent = new Intent(getActivity(), JLBFindActivity.class);
                                        startActivityForResult(openJlbFindIntent, 1);
                                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        //异常
                        HdView.findViewById(R.id.layout_nodata).setVisibility(View.VISIBLE);
                        // A failed activity reply leaves mHdList and the current adapter unchanged
                        // and only offers the find screen. The club branch does nothing on a
                        // failed status.
                        HdView.findViewById(R.id.find_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent openJlbFindIntent = new Intent(getActivity(), JLBFindActivity.class);
                                    startActivityForResult(openJlbFindIntent, 1);
                                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                }
            } catch (Exception e) {
                // Any parse or lookup failure in either branch ends here as a toast, using the
                // receiver's context.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    };

    /**
     * Reads mJlbList each time it is called rather than keeping a copy, so its count follows
     * whatever list the field holds.
     */
    public class jlbAdapter extends BaseAdapter {
        public jlbAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        private LayoutInflater mInflater;

        @Override
        public int getCount() {
            return mJlbList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // getItem gives null and getItemId gives the position. Callers index mJlbList by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * get view
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JlbViewHolder holder;
            final int pos = position;
            if (convertView == null) {
                holder = new JlbViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.list_jlb_item, parent, false);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.viewBtn = (Button) convertView.findViewById(R.id.view_btn);

                //tag holder object
                convertView.setTag(holder);
            } else {
                //get holder back...much faster than inflate
                holder = (JlbViewHolder) convertView.getTag();
            }
            // The listener is set on every bind, not only when the row is inflated, because a
            // recycled row must act on its new position.
            holder.viewBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JLBManager.getInstance().join(v, (String) mJlbList.get(pos).get("clubid"), (String) mJlbList.get(pos).get("clubname"), new JLBManager.IFinishBack() {
                        @Override
                        public void onFinish(String status) {
                            // Stores the status returned by JLBManager in the row's map. Nothing
                            // here redraws the row afterwards.
                            mJlbList.get(pos).put("status", status);
                        }
                    });
                }
            });
            //set data
            holder.title.setText((String) mJlbList.get(position).get("clubname"));
            holder.content.setText((String) mJlbList.get(position).get("title"));
            holder.time.setText((String) mJlbList.get(position).get("time"));
            holder.time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_popo, 0, 0, 0);

            // Glide shows face_null while loading and dcg_list_default_icon if the load fails.
            // DiskCacheStrategy.RESULT keeps the cropped image in the disk cache.
            Glide.with(getContext())
                    .load((String) mJlbList.get(position).get("pic"))
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.face_null)
                    .error(R.drawable.dcg_list_default_icon)
                    .into(holder.img);

            // When the user has joined, every club row's join button is removed from the layout.
            // Otherwise it is enabled and given the join label.
            if (mJoin) {
                holder.viewBtn.setVisibility(View.GONE);
            } else {
                holder.viewBtn.setEnabled(true);
                holder.viewBtn.setText(getResources().getString(R.string.button_jlb_item_join));
            }
            return convertView;
        }


    }

    /**
     * Holds a club row's child views so a recycled row skips the findViewById lookups.
     */
    public class JlbViewHolder {
        public ImageView img;
        public TextView title;
        public TextView content;
        public Button viewBtn;
        public TextView time;
    }

    /**
     * Swaps the icon of the tab at index 1 between two selectors, depending on join. Any exception
     * is printed and ignored so a club reply still fills its list.
     */
    protected void tabChange(Boolean join) {
        try {
            TextView textView = (TextView) indicatorViewPager.getIndicatorView().getItemView(1);

            if (join) {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jlb_tab_2_selector, 0, 0, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jlb_tab_12_selector, 0, 0, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Holds an activity row's child views, reused the same way as JlbViewHolder.
     */
    public class HdViewHolder {
        public TextView title;
        public TextView address;
        public TextView distance;
        public TextView time;
        public Button viewBtn;
    }

    /**
     * Like jlbAdapter, it reads mHdList at call time, so it must be set after the receiver assigns
     * that list.
     */
    public class hdAdapter extends BaseAdapter {
        public hdAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        private LayoutInflater mInflater;

        @Override
        public int getCount() {
            return mHdList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * get view
         */
        @Override
        public View getView(final int position,  View convertView, ViewGroup parent) {
            HdViewHolder holder;
            // The whole bind is wrapped, so a bad value such as a non-numeric button or status
            // stops binding partway but still returns the row.
            try {
                final int pos = position;
                if (convertView == null) {
                    holder = new HdViewHolder();
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.list_active_item, parent, false);
                    holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                    holder.address = (TextView) convertView.findViewById(R.id.tv_address);
                    holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
                    holder.viewBtn = (Button) convertView.findViewById(R.id.view_btn);

                    //tag holder object
                    convertView.setTag(holder);
                } else {
                    //get holder back...much faster than inflate
                    holder = (HdViewHolder) convertView.getTag();
                }


                //set data
                holder.title.setText((String) mHdList.get(position).get("title"));

                // Server values are reformatted for display. startdate in yyyy-MM-dd form becomes
                // MM/dd, and times in HH:mm:ss lose their seconds, so "19:30:00" becomes "19:30".
                // A failed parse leaves its part as an empty string.
                SimpleDateFormat formatter_date = new SimpleDateFormat("MM/dd");
                SimpleDateFormat formatter_time = new SimpleDateFormat("HH:mm");
                String sdate = "";
                String stime = "";
                String etime = "";
                try {
                    sdate = formatter_date.format(new SimpleDateFormat("yyyy-MM-dd").parse((String) mHdList.get(position).get("startdate")));
                } catch (Exception e) {
                }
                try {
                    stime = formatter_time.format(new SimpleDateFormat("HH:mm:ss").parse((String) mHdList.get(position).get("starttime")));
                } catch (Exception e) {
                }
                try {
                    etime = formatter_time.format(new SimpleDateFormat("HH:mm:ss").parse((String) mHdList.get(position).get("endtime")));
                } catch (Exception e) {
                }
                // The line reads date, week, start~end, then signnum followed by a resource
                // suffix. Starts "19:30:00" and ends "21:00:00" with signnum "12" give "...
                // 19:30~21:00 12" plus the suffix.
                holder.time.setText(sdate + " " + (String) mHdList.get(position).get("week") + " " + stime + "~" + etime + " " +
                        (String) mHdList.get(position).get("signnum") + getResources().getString(R.string.msg_hd_signnum));

                holder.address.setText((String) mHdList.get(position).get("address"));
                // The exact value "暂无" is shown as "0m", and any other distance is shown as sent.
                // A missing distance makes the cast value null, so equals throws and binding stops
                // here.
                if (((String) mHdList.get(position).get("distance")).equals("暂无")) {
                    holder.distance.setText("0m");

                } else {
                    holder.distance.setText((String) mHdList.get(position).get("distance"));
                }
                // button picks the drawable at the right of the time text: 1 shows none, 2 shows
                // icon_full and 3 shows icon_finish.
                int type = Integer.valueOf(((String) mHdList.get(position).get("button")));
                if (type == 1) {
                    //option
                    holder.time.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (type == 2) {
                    //full
                    holder.time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_full, 0);
                } else if (type == 3) {
                    //finish
                    holder.time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_finish, 0);
                }
                // status drives the row button. 0 hides it, 1 and 2 show an enabled button with
                // the join or check label, and 3 shows a disabled button with the checked label.
                int status = Integer.valueOf(((String) mHdList.get(position).get("status")));
                if (status == 0) {
                    // No
                    holder.viewBtn.setVisibility(View.GONE);
                } else if (status == 1) {
                    holder.viewBtn.setVisibility(View.VISIBLE);
                    holder.viewBtn.setEnabled(true);
                    holder.viewBtn.setText(getResources().getString(R.string.title_hd_status_join));

                } else if (status == 2) {
                    holder.viewBtn.setVisibility(View.VISIBLE);
                    holder.viewBtn.setEnabled(true);
                    holder.viewBtn.setText(getResources().getString(R.string.title_hd_status_check));
                } else if (status == 3) {
                    holder.viewBtn.setVisibility(View.VISIBLE);
                    holder.viewBtn.setEnabled(false);
                    holder.viewBtn.setText(getResources().getString(R.string.title_hd_status_checked));
                }
                // Stored as the button's tag so the click handler acts on the status this row was
                // bound with, even after the view is recycled.
                holder.viewBtn.setTag(status);
                holder.viewBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only 1 (join) and 2 (sign) lead to a JLBManager call. pos is the final
                        // copy of the position that the callback writes back to.
                        int status=(int) v.getTag();
                        if (status == 1) {
                            JLBManager.getInstance().hd_join(getActivity(), v, (String) mHdList.get(pos).get("activeid"),
                                    (String) mHdList.get(pos).get("title"), new JLBManager.IFinishBack() {
                                        @Override
                                        public void onFinish(String status) {
                                            // The new status only changes the map. The button
                                            // shows it the next time getView binds this row.
                                            mHdList.get(pos).put("status", status);
                                        }
                                    });
                        } else if (status == 2) {
                            JLBManager.getInstance().hd_sign(v, (String) mHdList.get(pos).get("activeid"), (String) mHdList.get(pos).get("title"),new JLBManager.IFinishBack() {
                                @Override
                                public void onFinish(String status) {
                                    mHdList.get(pos).put("status", status);
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // convertView is returned even when binding stopped partway in the catch above.
            return convertView;
        }


    }
}
