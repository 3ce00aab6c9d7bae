/*
 * Fragment that lists, page by page, the clubs returned for the current user's token, showing each
 * club's name, the title and time of its nested "active" entry, and its picture. getAppData posts
 * a JSON body through Ion, and its callback appends the rows to mList, advances CurrentPage and
 * notifies MyAdapter. Load-more calls getAppData again, while pull-to-refresh only stops the
 * spinner without reloading. Tapping a row opens CGJSActivity with that club's id.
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

public class MyActiveListActivity extends BaseFragment {

	private ListView listView;
	private MyAdapter listadapter;
	private RefreshLayout refreshlayout;
	/**
	 * Pages appended so far; it advances only after a page with status 1 and join "1" has been
	 * fully parsed.
	 */
	private int CurrentPage;
 	/**
 	 * Rows keyed "clubid", "clubname", "pic", "address", "title" and "time".
 	 */
 	private List<Map<String, Object>> mList;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.activity_jlb_detail_list);

		// The page is reset before initView because initView issues the first getAppData.
		CurrentPage = 0;
		initView();
	}

	private void initView() {
		LayoutInflater lif =  (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		refreshlayout = (RefreshLayout) findViewById(R.id.id_swipe_ly);
		refreshlayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				getAppData();
			}
		});

		refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh neither clears mList nor fetches again; it only ends the spinner.
				refreshlayout.setRefreshing(false);
			}
		});

		listView = (ListView) findViewById(R.id.mylistview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
 				Intent intent = new Intent(getActivity(), CGJSActivity.class);
				// Taps on the header are ignored; the Intent is created first but is started only
				// for adapter rows.
				if (position < listView.getHeaderViewsCount()) {
					return;
				}
				// Exactly one header is added, so list position 1 maps to mList index 0.
				intent.putExtra("cgid", (String) mList.get(position - 1).get("clubid"));
				startActivity(intent);
			}
		});

        View headerView = lif.inflate(R.layout.listview_header, listView, false);
        listView.addHeaderView(headerView);

 		mList = new ArrayList<Map<String, Object>>();
		listadapter = new MyAdapter(getActivity());
		listView.setAdapter(listadapter);

        getAppData();
	}

	public void getAppData() {
		try {
            JSONObject param = new JSONObject();
            // A failure while filling param is only logged, and the request still goes out with
            // whatever fields were set.
            try {
                param.put("type", 3003);
                param.put("page", CurrentPage + 1);
                param.put("pagesize", 20);
                param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                param.put("requestid", "145285698");
                param.put("sign", "145285698");
            } catch (Exception e) {
                e.printStackTrace();
            }

            JsonParser jsonParser = new JsonParser();
            // The org.json object is turned back into a Gson JsonObject because Ion's
            // setJsonObjectBody takes the Gson type.
            JsonObject paramObject =  jsonParser.parse(param.toString()).getAsJsonObject();

            Ion.with(getActivity())
                    .load(GlobalSystemUtils.INTERFACE_URL + GlobalSystemUtils.INTERFACE_PATH)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            // The callback can run after the fragment has left its activity;
                            // returning here avoids touching views or a null Toast context.
                            if (getActivity() == null) {
                                return;
                            }
                            if (e != null) {
                                // On a network error only the loading indicator is cleared, and
                                // CurrentPage stays the same, so the next load asks for the same
                                // page again.
                                refreshlayout.setLoading(false);
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    JSONObject result = new JSONObject(json.toString());
                                    // Rows are read only when "status" is 1 and "join" is "1". Any
                                    // other join value leaves mList and CurrentPage unchanged,
                                    // while a non-1 status shows "errmsg".
                                    if (result.getInt("status") == 1) {
                                        if (result.getString("join").equals("1")) {
                                            JSONArray jsonArray = result.getJSONArray("contents");
                                            List<Map<String, Object>> pageList = new ArrayList<Map<String, Object>>();
                                            for (int i=0; i<jsonArray.length(); i++) {
                                                JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                                                Map<String, Object> map = new HashMap<String, Object>();
                                                map.put("clubid", jsonObject2.getString("clubid"));
                                                map.put("clubname", jsonObject2.getString("clubname"));
                                                map.put("pic", jsonObject2.getString("pic"));
                                                map.put("address", jsonObject2.getString("address"));
                                                // title and time come from each entry's nested
                                                // "active" object. A missing one throws and skips
                                                // the whole page.
                                                map.put("title", jsonObject2.getJSONObject("active").getString("title"));
                                                map.put("time", jsonObject2.getJSONObject("active").getString("time"));

                                                pageList.add(map);
                                            }
                                            // Adding only after the loop has finished keeps a
                                            // half-parsed page out of mList.
                                            mList.addAll(pageList);
                                            CurrentPage++;
                                            listadapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), result.getString("errmsg"),Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                    Toast.makeText(getActivity(), ee.getMessage(),Toast.LENGTH_LONG).show();
                                }
                                // Reached after success, a non-1 status or a parse exception, so
                                // loading always stops once a reply arrives.
                                refreshlayout.setLoading(false);
                            }
                        }
            });
		} catch (Exception e) {
			// Catches errors thrown while building the Gson body or starting the Ion request,
			// before any callback.
			e.printStackTrace();
			refreshlayout.setLoading(false);
			Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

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
			if (convertView == null) {
				holder = new ViewHolder();
				// A new row is inflated only when there is no view to recycle; otherwise the
				// ViewHolder stored in the tag is reused.
				convertView = mInflater.inflate(R.layout.list_jlb_item, arg2, false);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.viewBtn = (Button) convertView.findViewById(R.id.view_btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.viewBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			holder.title.setText((String) mList.get(position).get("clubname"));
			holder.content.setText((String) mList.get(position).get("title"));
			holder.time.setText((String) mList.get(position).get("time"));
            // The icon is set on every bind, so recycled rows show it the same way as new ones.
            holder.time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_popo, 0, 0, 0);
			// Glide shows face_null while the picture loads and dcg_list_default_icon if loading
			// fails; RESULT caches the transformed image on disk.
			Glide.with(convertView.getContext())
					.load((String) mList.get(position).get("pic"))
					.centerCrop()
					.crossFade()
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.placeholder(R.drawable.face_null)
					.error(R.drawable.dcg_list_default_icon)
					.into(holder.img);
			// The button is hidden in every row but still takes up its space in the layout.
			holder.viewBtn.setVisibility(View.INVISIBLE);
			return convertView;
		}
	}

	public class ViewHolder {
		public ImageView img;
		public TextView title;
		public TextView content;
		public TextView time;
		public Button viewBtn;
	}

}
