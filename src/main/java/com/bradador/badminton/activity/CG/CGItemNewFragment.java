/*
 * Shows a whole day's booking table for one venue: rows are courts, named in a vertical list;
 * columns are hours, shown in a horizontal header; cells are in a GridView. As in the single-hour
 * screen, a unique request ID serves as both the request tag and the receiver's action. The reply
 * gives the column count and the hour range used to build the header, plus nested court and slot
 * data that parse_data flattens into one cell list. Scrolling the grid moves the name list, and
 * scrolling the horizontal container moves the time header; both lists block their own drags so
 * they only follow. Tapping a bookable cell adds or removes it in CGSelectedManager.
 */
package com.bradador.badminton.activity.CG;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.bradador.badminton.model.BaseFragment;
import com.bradador.badminton.model.CGSelectedManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.NewRoomAdapter;
import com.bradador.badminton.utils.GenerateServiceID;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class CGItemNewFragment extends BaseFragment {

	private GridView gridView;
	private ListView listView_name;
	private HListView listView_time;

	// Header entries with "start" and "end" labels; the receiver fills them and TimeAdapter reads
	// them.
	private List<Map<String, Object>> mTimeList;
	// One "name" map per court, refilled by parse_data in the same order the courts' cells are
	// added to the grid list.
	private List<Map<String, Object>> mNameList;

	private String dcg_order_index = "";
	// Created in getAppDate; closed either in its catch block or in the receiver's finally block.
	private MaterialDialog progressDialog;
	// Cells per grid row, taken from the reply's "cols"; getRow divides by it to turn a cell index
	// into a row index.
	private int gv_cols;
	private HorizontalScrollView scrollView_time;

	public final static String INTENT_INT_INDEX = "intent_int_index";

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.fragment_cgselect_item1);

		gridView = (GridView) findViewById(R.id.gv_cal);
		gv_cols = 0;
		scrollView_time = (HorizontalScrollView) findViewById(R.id.h_scroll);

		TextView tv_date = (TextView) findViewById(R.id.tv_date);
		ImageButton ib_date = (ImageButton) findViewById(R.id.dateSelectBtn);
		// The date label comes from the hosting activity's intent, not from the fragment
		// arguments.
		tv_date.setText(GlobalSystemUtils.getShortDate(getActivity().getIntent().getStringExtra("date")) + " " + GlobalSystemUtils.getWeek(getActivity().getIntent().getStringExtra("date")));
		// 打开日期选择
		ib_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent openDateIntent = new Intent(getActivity(), DateSelectActivity.class);
				startActivityForResult(openDateIntent, 0);
			}
		});

		dcg_order_index = GenerateServiceID.getInstance().getUniqIDHashString();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(dcg_order_index);
		// Registered before getAppDate at the end of this method sends the request, so the reply
		// is not missed.
		getActivity().registerReceiver(mSystemReceiver, mFilter);

		//获取H list view
		listView_time = (HListView) findViewById(R.id.hList_time);
		listView_time.setDivider(getResources().getDrawable(R.drawable.hlist_divider_selector));
		// A 1 dp divider converted to pixels; the scroll maths below adds it to each header item's
		// width.
		listView_time.setDividerWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,getResources().getDisplayMetrics()));
		mTimeList = new ArrayList<Map<String, Object>>();
		TimeAdapter time_adapter = new TimeAdapter(getActivity());
		listView_time.setAdapter(time_adapter);

		// 获取List View
		listView_name = (ListView) findViewById(R.id.list_item);
		mNameList = new ArrayList<Map<String, Object>>();
		NameAdapter name_adapter = new NameAdapter(getActivity());
		listView_name.setAdapter(name_adapter);

		// Keeps the name column lined up with the grid rows as the grid scrolls vertically.
		gridView.setOnScrollListener(new VScrollListener());

		// Moves the time header with the horizontal container: directly while dragging, then by
		// polling every 200 ms after release until a fling stops.
		scrollView_time.setOnTouchListener(new View.OnTouchListener() {
			private int lastX = 0;
			// A message code used only to recognise this listener's polling messages.
			private int touchEventId = -9983761;
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try{
						View scroller = (View) msg.obj;
						if (msg.what == touchEventId) { 
							// If the position has not changed since the last poll, the scroll has
							// ended and a final alignment is done.
							if (lastX == scroller.getScrollX()) { 
								handleStop(scroller); 
							} else {
								// Re-posts before updating lastX, so the next poll compares
								// against this position.
								handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 200);
								lastX = scroller.getScrollX();
								// H List View滚动
								int scrollX = scroller.getScrollX();
								View subView = listView_time.getChildAt(0);
								int itemwidth = subView.getWidth();
								itemwidth += listView_time.getDividerWidth();
								// itemwidth is a child's width plus the divider. For example, with
								// 96 + 2 = 98 and scrollX 250, integer division gives item 2 and
								// scroll = 196 - 250 = -54, so header item 2 is drawn 54 px left
								// of the edge, matching the grid's offset.
								int item = (int) Math.floor(scrollX/itemwidth);
								int scroll = item * itemwidth - scrollX;

								listView_time.setSelectionFromLeft(item, scroll);
							} 
						}
					}catch(Exception e){

					}
					super.handleMessage(msg);
				} 
			}; 

			@Override
			public boolean onTouch(final View v, MotionEvent event) { 
				try{
					// While the finger moves, the header follows the container's current scroll at
					// once.
					if(event.getAction()== MotionEvent.ACTION_MOVE){
						// H List View滚动
						int scrollX = v.getScrollX();
						View subView = listView_time.getChildAt(0);
						int itemwidth = subView.getWidth();
						itemwidth += listView_time.getDividerWidth();
						int item = (int) Math.floor(scrollX/itemwidth);
						int scroll = item * itemwidth - scrollX;

						listView_time.setSelectionFromLeft(item, scroll);
					}
					
					// After release the container may keep flinging, so polling takes over from
					// here.
					if(event.getAction()==MotionEvent.ACTION_UP){
						handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 200);
					}
				}catch(Exception e){
					
				}
				// Returning false lets the HorizontalScrollView still handle the touch and scroll
				// itself.
				return false;
			} 

			// Called once polling finds no movement; it aligns the header to the resting scroll
			// position using the same maths as above.
			private void handleStop(Object view){
				try{
					HorizontalScrollView scroller = (HorizontalScrollView) view;
					int scrollX = scroller.getScrollX();
					View subView = listView_time.getChildAt(0);
					int itemwidth = subView.getWidth();
					itemwidth += listView_time.getDividerWidth();
					int item = (int) Math.floor(scrollX/itemwidth);
					int scroll = item * itemwidth - scrollX;

					listView_time.setSelectionFromLeft(item, scroll);
				}catch(Exception e){
					
				}
			}
		});

		listView_time.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(final View v, MotionEvent event){
				// Consumes only move events, so the header cannot be dragged on its own; other
				// touches pass through.
				return event.getAction() == MotionEvent.ACTION_MOVE;
			}
		});

		listView_name.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(final View v, MotionEvent event){
				// Same as the header: the name list only moves when the grid scrolls.
				return event.getAction() == MotionEvent.ACTION_MOVE;
			}
		});

		getAppDate();
	}

	// Copies the grid's first visible row and that row's top offset to the name list. For example,
	// with gv_cols 8, firstVisibleItem 17 and a top of -20, the name list shows row 2 shifted up
	// 20 px.
	private class VScrollListener implements AbsListView.OnScrollListener{
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			View subView = view.getChildAt(0);
			if(subView!=null){
				final int top = subView.getTop();
				listView_name.setSelectionFromTop(getRow(firstVisibleItem), top);   
			}  
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			//滚动事件停止
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)   
			{   
				View subView = view.getChildAt(0);  
				if(subView!=null){
					final int top = subView.getTop();   
					int position = view.getFirstVisiblePosition();   
					listView_name.setSelectionFromTop(getRow(position), top);   
				}   
			} 

			// Also aligns when a drag starts, not only when scrolling settles.
			if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)  
			{  
				View subView = view.getChildAt(0);  
				if(subView!=null){
					final int top = subView.getTop();  
					int position = view.getFirstVisiblePosition();  
					listView_name.setSelectionFromTop(getRow(position), top);  
				}
			}  
		}
	}

	// Integer division: with 8 columns, cells 0-7 are row 0 and cells 8-15 are row 1.
	private final int getRow(int position){
		return position / gv_cols;
	}

	// Shows the court names from mNameList and reuses row views through NameViewHolder.
	public class NameAdapter extends BaseAdapter { 
		private LayoutInflater mInflater;

		public NameAdapter(Context context){
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mNameList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NameViewHolder holder;
			View view = convertView;
			// A view is inflated only when no recycled view is given; otherwise the holder saved
			// in its tag is reused.
			if (convertView == null) {
				holder = new NameViewHolder();
				view = getActivity().getLayoutInflater().inflate(R.layout.list_room_name_item, parent, false);
				holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
				view.setTag(holder);
			}else {
				holder = (NameViewHolder) view.getTag();
			}
			holder.tv_name.setText((String) mNameList.get(position).get("name"));
			return view;
		}
	}

	// Shows the hour ranges from mTimeList in the horizontal header, using the same recycling
	// pattern as NameAdapter.
	public class TimeAdapter extends BaseAdapter { 
		private LayoutInflater mInflater;

		public TimeAdapter(Context context){
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mTimeList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TimeViewHolder holder;
			View view = convertView;

			if (convertView == null) { 
				holder = new TimeViewHolder();
				view = getActivity().getLayoutInflater().inflate(R.layout.list_room_time_item, parent, false);
				holder.tv_start = (TextView) view.findViewById(R.id.tv_start);
				holder.tv_end = (TextView) view.findViewById(R.id.tv_end);
				view.setTag(holder);
			}else{ 
				holder = (TimeViewHolder) view.getTag();
			}

			holder.tv_start.setText((String) mTimeList.get(position).get("start"));
			holder.tv_end.setText((String) mTimeList.get(position).get("end"));
			return view;
		} 
	}

	public class NameViewHolder{
		public TextView tv_name;
	}

	public class TimeViewHolder{
		public TextView tv_start;
		public TextView tv_end;
	}

	/*
	 * 获取订场数据
	 */
	private void getAppDate() {
		// Request fields come from the fragment arguments "type", "cgid" and "date", tagged with
		// dcg_order_index so that the reply reaches mSystemReceiver.
		try {
			// A modal dialog that cannot be cancelled blocks the screen until the reply is
			// handled.
			progressDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.msg_loading)
                    .cancelable(false)
                    .content(R.string.msg_waiting)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .show();
			JSONObject param = new JSONObject();
			// Only type 0 or 1 sets a request code; any other value sends the request without a
			// "type" field.
			if (getArguments().getInt("type") == 0) 
				param.put("type", 2122); // 指定场馆某天的预定情况
			else if (getArguments().getInt("type") == 1) 
				param.put("type", 2123); // 指定场馆某天某种规格的预定情况
			
			String m_cgid = getArguments().getString("cgid");
			String m_date = getArguments().getString("date");
			
			param.put("id", m_cgid);
			param.put("orderdate", m_date);
			param.put("requestid", dcg_order_index);
			param.put("sign", "145285698");
			NetTask.getInstance().getData(getActivity(), param.toString(),dcg_order_index);
		} catch (Exception e) {
			// On error the dialog is closed here before the toast is shown.
			progressDialog.dismiss();
			SuperActivityToast toast = SuperActivityToast.create(getActivity(), e.getMessage(), 2000);
			toast.setOnDismissWrapper(GlobalSystemUtils.onDismissWrapper);
			toast.show();
		}
	}

	private BroadcastReceiver mSystemReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equals(dcg_order_index)) {
					if (intent.getStringExtra("status").equals("true")) {
						// The reply is parsed twice: here for the top-level "count", "cols",
						// "starttime" and "endtime", and again in parse_data for the cells.
						JSONObject result = new JSONObject(intent.getStringExtra("content"));// 最外层的JSONObject
						TextView tv_date = (TextView) findViewById(R.id.tv_date);
						tv_date.setText(GlobalSystemUtils.getShortDate(getActivity().getIntent()
								.getStringExtra("date")) + " " + GlobalSystemUtils.getWeek(getActivity().getIntent()
										.getStringExtra("date")) + " ("+ result.getString("count") + "可预定)");
						final List<Map<String, Object>> list = parse_data(intent.getStringExtra("content"));
						
						int cols = Integer.valueOf(result.getString("cols"));
						// Stored before the adapter is set, so that getRow has the column count
						// when the grid scrolls.
						gv_cols = cols;
						int starttime = Integer.valueOf(result.getString("starttime"));
						int endtime = Integer.valueOf(result.getString("endtime"));
						Map<String, Object> map = null;
						// Adds one header entry per hour from starttime up to but not including
						// endtime; for example, 8 and 22 give 14 entries, "8:00"-"9:00" through
						// "21:00"-"22:00".
						for(int i=starttime;i<endtime;i++){
							map = new HashMap<String, Object>();
							map.put("start", String.format("%d:00",i));
							map.put("end", String.format("%d:00",i + 1));
							mTimeList.add(map);
						}
						TimeAdapter adapterTime = (TimeAdapter) listView_time.getAdapter();
						adapterTime.notifyDataSetChanged();

						// 设置布局控件大小
						LinearLayout ll_gridetableLayout = (LinearLayout) findViewById(R.id.linearLayout_gridtableLayout);
						// The grid area is cols × 48 dp plus 6 dp wide, converted to pixels; for
						// example, 8 columns give 390 dp. FrameLayout params are used for this
						// layout.
						ll_gridetableLayout.setLayoutParams(new FrameLayout.LayoutParams
								((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,cols*48 + 6,context.getResources().getDisplayMetrics()),FrameLayout.LayoutParams.MATCH_PARENT));

						NewRoomAdapter adapter = new NewRoomAdapter(getActivity(),list,getArguments().getInt("time"));
						// parse_data lists each court's slots in turn, so when each court has cols
						// slots, each grid row is one court and lines up with the name list.
						gridView.setNumColumns(cols);
						gridView.setAdapter(adapter);
						gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View g_view,final int g_position,
									long id) {
								// Cells whose "orderstatus" is "0" ignore taps.
								if(!((String)list.get(g_position).get("orderstatus")).equals("0")){ // 状态为0时不可预定
									Boolean has_index = false;
									String _cgid = getArguments().getString("cgid");
									String _date = getArguments().getString("date");
									String _vid = (String)list.get(g_position).get("venueid");
									String _vname = (String)list.get(g_position).get("venuename");
									String _price = (String)list.get(g_position).get("price");
									// Here the hour comes from the tapped cell's own "time", not
									// from the fragment arguments.
									String _time = (String)list.get(g_position).get("time");
									has_index = CGSelectedManager.getInstance().FindSelectedCG(_date+_time+_cgid+_vid);

									// Only the tapped cell's background changes, so that it shows
									// whether the slot is now selected.
									Button roomitem = (Button) g_view.findViewById(R.id.tb_item);
									if(!has_index){
										CGSelectedManager.getInstance().Add_CG(_date,_time,_cgid,_vid,_vname,_price);
										roomitem.setBackgroundResource(R.drawable.icon_room_checked);
									}else{
										CGSelectedManager.getInstance().Remove_CG(_date,_time,_cgid,_vid);
										roomitem.setBackgroundResource(R.drawable.icon_room_enable);
									}
								}
							}
						});
					} else {
						// On failure the server's text is shown as a toast and the table stays
						// empty.
						Toast.makeText(context, intent.getStringExtra("content"), Toast.LENGTH_LONG).show();
					}
				} 
			} catch (Exception e) {
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			} finally {
				// 关闭从App服务器获取数据dialog
				progressDialog.dismiss();
			}
		}
	};

	// Expects "status" 1 and a "content" array of courts, each with "id", "name" and its own
	// "content" array of slots. Each slot becomes a cell that carries its court's id and name plus
	// the slot's time, status and price; for example, 2 courts with 3 slots each give 6 cells and
	// 2 names. A JSONException returns the cells read so far.
	private List<Map<String, Object>>parse_data(String data){
		List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
		try {
			JSONObject result = new JSONObject(data);// 最外层的JSONObject
			if(result.getInt("status") == 1){
				JSONObject jsonObject = null;
				// Cleared first so that a new reply replaces the names instead of adding to them.
				mNameList.clear();

				JSONArray jsonArray = result.getJSONArray("content");
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = (JSONObject) jsonArray.opt(i);
					Map<String, Object> map_name = new HashMap<String, Object>();
					map_name.put("name", jsonObject.getString("name"));
					mNameList.add(map_name);

					JSONArray cg_array = jsonObject.getJSONArray("content");
					for(int j=0;j<cg_array.length();j++){
						JSONObject jsonObject2 = (JSONObject) cg_array.opt(j);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("venueid", jsonObject.getString("id"));
						map.put("venuename", jsonObject.getString("name"));
						map.put("time", jsonObject2.getString("time"));
						map.put("orderstatus", jsonObject2.getString("orderstatus"));
						map.put("price", jsonObject2.getString("price"));
						mList.add(map);
					}
				}
				// The name list is refreshed here because this method fills mNameList as it goes.
				NameAdapter adapterName = (NameAdapter) listView_name.getAdapter();
				adapterName.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mList;
	}

	public void onDestroyView() {
		try {
			// An IllegalArgumentException from unregistering a receiver that is not registered is
			// ignored, so the view can still be torn down.
			getActivity().unregisterReceiver(mSystemReceiver);
		} catch (IllegalArgumentException e) {
			// 未注册时忽略
		}
		super.onDestroyView();
	}
}
