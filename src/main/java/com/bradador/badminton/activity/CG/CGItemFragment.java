/*
 * Shows which rooms of one venue are free at one hour of one day, and lets the user pick rooms
 * from a grid. onCreateView creates a unique request ID, registers mSystemReceiver for a broadcast
 * action equal to that ID, and only then sends the request, so the reply cannot arrive before
 * anyone is listening. The receiver parses the reply into a list of maps, shows it through
 * RoomAdapter, and adds a click listener that adds or removes each room in the CGSelectedManager
 * selection. onDestroyView unregisters the receiver.
 */
package com.bradador.badminton.activity.CG;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.bradador.badminton.model.BaseFragment;
import com.bradador.badminton.model.CGSelectedManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RoomAdapter;
import com.bradador.badminton.utils.GenerateServiceID;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CGItemFragment extends BaseFragment {

	private ProgressBar progressBar;
	private GridView gridView;
	private TextView textView;
	private int tabIndex;
	/**
	 * Regenerated on each onCreateView; it is used as both the broadcast action and the request's
	 * "requestid", so that replies meant for other fragments are not seen here.
	 */
	private String dcg_order_index = "";

	public static final String INTENT_INT_INDEX = "intent_int_index";

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.hour_view);

		// 获得当前fragment的位置
		tabIndex = getArguments().getInt(INTENT_INT_INDEX);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		gridView = (GridView) findViewById(R.id.gv_cal);
		textView = (TextView) findViewById(R.id.tv_content);

		// The spinner stays visible until the receiver's finally block hides it; nothing else
		// hides it.
		progressBar.setVisibility(View.VISIBLE);
		
		dcg_order_index = GenerateServiceID.getInstance().getUniqIDHashString();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(dcg_order_index);
		// Registration must come before getAppDate below, or a fast reply would be missed.
		getActivity().registerReceiver(mSystemReceiver, mFilter);

		getAppDate();
	}

	/**
	 * Reads "cgid", "date" and "time" from the fragment arguments and sends them as one JSON
	 * request tagged with dcg_order_index. Any exception while doing so, such as a JSONException,
	 * is shown as a toast for 2000 ms.
	 */
	private void getAppDate(){
		try{
			JSONObject param = new JSONObject();
			param.put("type", 2117);  // 指定单个场馆某天预定情况			
			String m_cgid = getArguments().getString("cgid");
			String m_date = getArguments().getString("date");
			param.put("id", m_cgid);
			param.put("orderdate", m_date);
			param.put("ordertime", getArguments().getInt("time"));
			param.put("requestid", dcg_order_index);
			param.put("sign", "145285698");
			NetTask.getInstance().getData(getActivity(), param.toString(), dcg_order_index);
		}catch(Exception e){
			SuperActivityToast toast = SuperActivityToast.create(getActivity(), e.getMessage(), 2000);
			toast.setOnDismissWrapper(GlobalSystemUtils.onDismissWrapper);
			toast.show();
		}
	}

	/**
	 * Returns an empty list when "status" is not 1. A JSONException stops parsing and returns the
	 * rows read so far. Rows come from contents[0].value, and each row keeps four string fields;
	 * for example, a value of [{venueid:"3",venuename:"A",orderstatus:"1",price:"40"}] gives one
	 * map.
	 */
	private List<Map<String, Object>>parse_data(String data){
		List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
		try {
			JSONObject result = new JSONObject(data);// 最外层的JSONObject
			if(result.getInt("status") == 1){
				JSONObject jsonObject = null;
				JSONArray jsonArray = result.getJSONArray("contents").getJSONObject(0).getJSONArray("value");
				for (int i = 0; i < jsonArray.length(); i++) {
					// A non-object element causes a ClassCastException, which this method does not
					// catch; the receiver's catch block handles it.
					jsonObject = (JSONObject) jsonArray.opt(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("venueid", jsonObject.getString("venueid"));
					map.put("venuename", jsonObject.getString("venuename"));
					map.put("orderstatus", jsonObject.getString("orderstatus"));
					map.put("price", jsonObject.getString("price"));
					mList.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mList;
	}

	private BroadcastReceiver mSystemReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equals(dcg_order_index)) {
					// A missing "status" extra throws a NullPointerException, which ends up as a
					// toast in the catch block below.
					if (intent.getStringExtra("status").equals("true")) {
						// Declared final so the click listener can index into the same rows the
						// adapter shows.
						final List<Map<String, Object>> list = parse_data(intent.getStringExtra("content"));
						RoomAdapter adapter = new RoomAdapter(getActivity(), list, getArguments().getInt("time"));
						gridView.setAdapter(adapter);

						gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View g_view,
									int g_position, long id) {
								Boolean has_index = false;
								String _cgid = getArguments().getString("cgid");
								String _date = getArguments().getString("date");
								String _vid = (String)list.get(g_position).get("venueid");
								String _vname = (String)list.get(g_position).get("venuename");
								String _price = (String)list.get(g_position).get("price");
								String _time = String.valueOf(getArguments().getInt("time"));
								// The key is the plain concatenation of date, hour, venue and
								// room; for example, date "D", time "9", cgid "12" and vid "3"
								// give "D9123".
								has_index = CGSelectedManager.getInstance().FindSelectedCG(_date+_time+_cgid+_vid);

								// Only the tapped cell's background changes, so that it shows
								// whether the room is now selected.
								Button roomitem = (Button) g_view.findViewById(R.id.tb_item);
								if(!has_index){
									CGSelectedManager.getInstance().Add_CG(_date,_time,_cgid,_vid,_vname,_price);
									roomitem.setBackgroundResource(R.drawable.icon_room_checked);
								}else{
									CGSelectedManager.getInstance().Remove_CG(_date,_time,_cgid,_vid);
									roomitem.setBackgroundResource(R.drawable.icon_room_enable);
								}
							}
						});
						textView.setVisibility(View.GONE);
					} else {
						// On failure the grid is hidden and the server's text is shown in its
						// place.
						gridView.setVisibility(View.GONE);
						textView.setText(intent.getStringExtra("content"));
					}
				} 
			} catch (Exception e) {
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			} finally {
				// Runs on success, failure or exception, so the spinner is always replaced by the
				// content layout.
				progressBar.setVisibility(View.GONE);
				findViewById(R.id.layout_content).setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Pairs with the registration in onCreateView; the receiver must not outlive the view it
	 * updates.
	 */
	public void onDestroyView() {
		getActivity().unregisterReceiver(mSystemReceiver);
		super.onDestroyView();
	}
}
