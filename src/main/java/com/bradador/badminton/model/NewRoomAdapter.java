/*
 * Binds a list of map rows to grid cells, one Button per row whose background shows a disabled,
 * enabled or checked state. getView reads the row's orderstatus, venueid and time, adds the date
 * and id extras from the hosting Activity's Intent, and asks CGSelectedManager whether that
 * combination is selected.
 */
package com.bradador.badminton.model;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.bradador.min.R;

import java.util.List;
import java.util.Map;

public class NewRoomAdapter extends BaseAdapter {
	private List<Map<String, Object>> mList;
	public int mItemValue=0;
	private LayoutInflater inflater;
	private Context mContext;

	public NewRoomAdapter(Context context, List<Map<String, Object>> listarray,
			int value) {
		super();
		this.mContext = context;
		this.mItemValue = value;
		this.inflater = LayoutInflater.from(context);
		this.mList = listarray;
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
	 * Recycled views reuse the Button cached in their ViewHolder tag, so findViewById runs only on
	 * a fresh inflation. The context must be an Activity, or the casts below throw
	 * ClassCastException.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_room_item_new, parent,
					false);
			holder.roomitem = (Button) convertView.findViewById(R.id.tb_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String order = (String) mList.get(position).get("orderstatus");
		String date = ((Activity) mContext).getIntent().getStringExtra("date");
		String cgid = ((Activity) mContext).getIntent().getStringExtra("id");
		String venueid = (String) mList.get(position).get("venueid");
		String time = (String) mList.get(position).get("time");
		Boolean selected = CGSelectedManager
				.getInstance().FindSelectedCG(date, time, cgid, venueid);
		// Only orderstatus "1" gives a usable cell, shown checked when selected and enabled
		// otherwise; any other value shows the disabled icon, and a missing orderstatus throws
		// NullPointerException on equals.
		if (order.equals("1")) {
			if (selected) {
				holder.roomitem.setBackgroundResource(R.drawable.icon_room_checked);
			} else {
				holder.roomitem.setBackgroundResource(R.drawable.icon_room_enable);
			}
		} else {
			holder.roomitem.setBackgroundResource(R.drawable.icon_room_disable);
		} 
		
		return convertView;
	}

	private class ViewHolder {
		public Button roomitem;
	}
}
