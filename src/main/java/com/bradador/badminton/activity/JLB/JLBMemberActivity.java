/*
 * Shows a paged list of members for either a club or an activity, chosen by the "type" intent
 * extra ("club" or "hd"). Each row has a button that sends a request for that member. Requests go
 * out through NetTask.getData, and results come back as broadcasts that mSystemReceiver matches by
 * action; the receiver is registered in onCreate and unregistered in onDestroy. Each successful
 * page appends rows to mList, advances CurrentPage and notifies MyAdapter, which reads mList
 * directly. Pull-to-refresh resets the page and list before fetching again, while load-more just
 * fetches the next page.
 */
package com.bradador.badminton.activity.JLB;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RefreshLayout;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JLBMemberActivity extends AppCompatActivity {

	private ListView listView;
    private RefreshLayout refreshlayout;
  	private MyAdapter listadapter;
	/**
	 * Number of pages already appended to mList; requests ask for CurrentPage + 1, so after two
	 * loaded pages the next request asks for page 3.
	 */
	private int CurrentPage;
 	/**
 	 * Kept as a field so the receiver can rewrite the header title with the total count from each
 	 * response.
 	 */
 	private View headerView;

	/**
	 * Rows as maps keyed "userid", "username", "facetype", "facepic" and, for club responses only,
	 * "active"; MyAdapter reads this list and the receiver writes to it.
	 */
	private List<Map<String, Object>> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jlbmember);

		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(NetTask.NT_JLB_MEMBER);
		mFilter.addAction(NetTask.NT_JLB_HD_MEMBER_YZ);
        mFilter.addAction(NetTask.NT_USER_YZ_PUT);
		// Registering before getAppData runs means the response to the first request finds the
		// receiver in place.
		registerReceiver(mSystemReceiver, mFilter);

        // Starting at 0 makes the first request ask for page 1.
        CurrentPage = 0;
        initTitle();
		// initView must run before getAppData because the receiver uses mList, listadapter,
		// headerView and refreshlayout, which are all created there.
		initView();
		getAppData();
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops broadcasts from reaching a receiver that updates views of a
		// destroyed activity.
		unregisterReceiver(mSystemReceiver);
		super.onDestroy();
	}

	private void initTitle() {
		TextView header_title = (TextView) findViewById(R.id.title_layout)
				.findViewById(R.id.header_title);
		header_title.setText(getResources().getString(R.string.title_activity_jlbmember));

		Button leftbutton = (Button) findViewById(R.id.title_layout)
				.findViewById(R.id.left_button);
		Button rightbutton = (Button) findViewById(R.id.title_layout)
				.findViewById(R.id.right_button);

		leftbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// INVISIBLE hides the right button but keeps its space in the title bar.
		rightbutton.setVisibility(View.INVISIBLE);
	}

	private void initView() {
        TextView tv_cgname = (TextView)findViewById(R.id.tv_cgname);
        tv_cgname.setText(getIntent().getStringExtra("cgname"));

        LayoutInflater lif =  (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        refreshlayout = (RefreshLayout) findViewById(R.id.id_swipe_ly);
        // Load-more keeps CurrentPage and mList as they are, so the request asks for the page
        // after the last one appended.
        refreshlayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                getAppData();
            }
        });

        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page, clearing the list and notifying the adapter before the fetch
                // shows an empty list, and the response then fills it again starting from page 1.
                CurrentPage =0;
                mList.clear();
                listadapter.notifyDataSetChanged();
                getAppData();
            }
        });

        listView = (ListView) findViewById(R.id.mylistview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
 			}
		});

        // Inflating with listView as parent but not attached gives the header proper layout
        // params; addHeaderView then puts it above the adapter rows.
        headerView =  lif.inflate(R.layout.listview_header, listView, false);
        listView.addHeaderView(headerView);
        TextView headtext = (TextView) headerView.findViewById(R.id.tv_title);
        headtext.setText(getResources().getString(R.string.title_activity_jlbmember));

        mList = new ArrayList<Map<String, Object>>();
		listadapter = new MyAdapter(this);
		listView.setAdapter(listadapter);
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
     * getCount follows mList.size(), so every change to mList must be followed by
     * notifyDataSetChanged for the list to redraw.
     */
    public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int pos) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup arg2) {
            final ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag, which avoids repeating the
            // findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = JLBMemberActivity.this.getLayoutInflater().inflate(R.layout.user_list_item, arg2, false);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.username = (TextView) convertView.findViewById(R.id.tv_username);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.viewBtn = (Button) convertView.findViewById(R.id.view_btn);
                convertView.setTag(holder);
            } else {
				holder = (ViewHolder) convertView.getTag();
			}

            holder.viewBtn.setText(R.string.button_jlbmember_yj);
            // The listener is replaced on every bind so that a recycled row's button sends the
            // userid of the position it now shows, not the one it showed before.
            holder.viewBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    putYzData((String) mList.get(position).get("userid"));
                }
            });

			 holder.username.setText((String) mList.get(position).get("username"));
             // Only club rows carry "active" in their map; for the "hd" type the title view is not
             // set.
             if (getIntent().getStringExtra("type").equals("club")) {
                 holder.title.setText((String) mList.get(position).get("active"));
             }
			 // When facetype is "0", facepic is a drawable name resolved through getIdentifier,
			 // which returns 0 if no drawable has that name; otherwise facepic is given to Glide
			 // as a string.
			 if (((String) mList.get(position).get("facetype")).equals("0")) {
			 	int url = 	getResources().getIdentifier((String) mList.get(position).get("facepic"),
			 					"drawable", getPackageName());

				 Glide.with(holder.img.getContext())
						 .load(url)
						 .centerCrop()
						 .crossFade()
						 .diskCacheStrategy(DiskCacheStrategy.RESULT)
						 .placeholder(R.drawable.face_null)
						 .error(R.drawable.dcg_list_default_icon)
						 .into(holder.img);
			 } else {
				 Glide.with(holder.img.getContext())
						 .load((String) mList.get(position).get("facepic"))
						 .centerCrop()
						 .crossFade()
						 .diskCacheStrategy(DiskCacheStrategy.RESULT)
						 .placeholder(R.drawable.face_null)
						 .error(R.drawable.dcg_list_default_icon)
						 .into(holder.img);
			 }
			return convertView;
		}
	}

	public class ViewHolder {
		public ImageView img;
		public TextView username;
        public TextView title;
 		public Button viewBtn;

	}

	/**
	 * Builds the request for the current type, asking for page CurrentPage + 1 with 20 rows. The
	 * page is not advanced here but by the receiver on success. A type other than "hd" or "club"
	 * sends nothing.
	 */
	public void getAppData() {
		try {
            JSONObject param = new JSONObject();
            String type = getIntent().getStringExtra("type");
            if (type.equals("hd")) {
                param.put("type", 3012);
                param.put("activeid", getIntent().getStringExtra("activeid"));
                param.put("page", CurrentPage + 1);
                param.put("pagesize", 20);
                param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                param.put("requestid", NetTask.NT_JLB_HD_MEMBER_YZ);
                param.put("sign", "145285698");

                NetTask.getInstance().getData(this, param.toString(), NetTask.NT_JLB_HD_MEMBER_YZ);
            } else if (type.equals("club")) {
                param.put("type", 3010);
                param.put("clubid",  getIntent().getStringExtra("clubid"));
                param.put("page", CurrentPage + 1);
                param.put("pagesize", 20);
                param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                param.put("requestid", NetTask.NT_JLB_MEMBER);
                param.put("sign", "145285698");

                NetTask.getInstance().getData(this, param.toString(), NetTask.NT_JLB_MEMBER);
            }
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	private BroadcastReceiver mSystemReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			try {
                JSONObject result;
                JSONArray jsonArray;
 				// On success the header reads the title followed by the count, e.g. a "count" of
 				// 35 gives "title(35)".
 				if (intent.getAction().equals(NetTask.NT_JLB_MEMBER)) {
                    if (intent.getStringExtra("status").equals("true")) {
                        result = new JSONObject(intent.getStringExtra("content"));
                        jsonArray = result.getJSONArray("contents");
                        TextView headtext = (TextView) headerView.findViewById(R.id.tv_title);
                        headtext.setText(getResources().getString(R.string.title_activity_jlbmember)
                                + "(" + result.getString("count") + ")");

                        List<Map<String, Object>> pageList = new ArrayList<Map<String, Object>>();
                        for (int i=0; i<jsonArray.length(); i++) {
                            // Each entry in "contents" is cast to JSONObject. A missing field
                            // throws and skips the whole page.
                            JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("userid", jsonObject2.getString("userid"));
                            map.put("username", jsonObject2.getString("username"));
                            map.put("facetype", jsonObject2.getString("facetype"));
                            map.put("facepic", jsonObject2.getString("facepic"));
                            map.put("active", jsonObject2.getString("trends"));

                            pageList.add(map);
                        }
                        mList.addAll(pageList);
                        // The page advances only after a full page is parsed, so a failed page is
                        // requested again on the next load.
                        CurrentPage++;
                        listadapter.notifyDataSetChanged();
                    }
                    // Both indicators are cleared whether or not status was "true", so a failed
                    // request does not leave the spinner running.
                    refreshlayout.setLoading(false);
                    refreshlayout.setRefreshing(false);
                 }  else if (intent.getAction().equals(NetTask.NT_JLB_HD_MEMBER_YZ)) {
                    if (intent.getStringExtra("status").equals("true")) {
                        result = new JSONObject(intent.getStringExtra("content"));
                        jsonArray = result.getJSONArray("contents");
                        TextView headtext = (TextView) headerView.findViewById(R.id.tv_title);
                        headtext.setText(getResources().getString(R.string.title_activity_jlbmember)
                                + "(" + result.getString("count") + ")");

                        List<Map<String, Object>> pageList = new ArrayList<Map<String, Object>>();
                        for (int i=0; i<jsonArray.length(); i++) {
                            JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("userid", jsonObject2.getString("userid"));
                            map.put("username", jsonObject2.getString("username"));
                            map.put("facetype", jsonObject2.getString("facetype"));
                            map.put("facepic", jsonObject2.getString("facepic"));

                            pageList.add(map);
                        }
                        mList.addAll(pageList);
                        CurrentPage++;
                        listadapter.notifyDataSetChanged();
                    }
                    refreshlayout.setLoading(false);
                    refreshlayout.setRefreshing(false);
                } else if (intent.getAction().equals(NetTask.NT_USER_YZ_PUT)) {
                     if (intent.getStringExtra("status").equals("true")) {
                        result = new JSONObject(intent.getStringExtra("content"));
                         finish_dialog(result.getString("msg"));
                    } else {
                        Toast.makeText(JLBMemberActivity.this,
                                intent.getStringExtra("content"), Toast.LENGTH_LONG).show();
                    }
                }
 		} catch (Exception e) {
                // Any parse error or missing field ends up here, and both indicators are stopped
                // so the layout does not stay in a loading state.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                refreshlayout.setLoading(false);
                refreshlayout.setRefreshing(false);
			}
		}
	};

    protected void finish_dialog(String message) {

        // The dialog is informational only: its close button's callback does nothing beyond the
        // dialog's own handling.
        new MaterialDialog.Builder(this)
                .title("提示")
                .cancelable(true)
                .content(message)
                .positiveText("关闭")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * Sends a request for one member's userid; its reply comes back as a broadcast to
     * mSystemReceiver under the same action that is passed as requestid.
     */
    public void putYzData(String userid) {
		try {
            JSONObject param = new JSONObject();
            param.put("type", 121);
            param.put("userid", userid);
            param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            param.put("requestid", NetTask.NT_USER_YZ_PUT);
            param.put("sign", "145285698");

            NetTask.getInstance().getData(this, param.toString(), NetTask.NT_USER_YZ_PUT);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
	}
}
