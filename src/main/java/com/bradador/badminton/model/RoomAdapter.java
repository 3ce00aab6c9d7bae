/*
 * Binds map rows to grid cells, each a Button whose background shows a disabled, enabled or
 * checked state, plus a TextView with the row's venuename. The selection lookup uses the Intent's
 * cgid and date extras, the row's venueid, and the adapter-wide mItemValue as the time. So every
 * cell of one adapter is checked against the same time slot.
 */
package com.bradador.badminton.model;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bradador.min.R;

import java.util.List;
import java.util.Map;

public class RoomAdapter extends BaseAdapter {
	private List<Map<String, Object>> mList;
	/**
	 * Time slot shared by all rows; getView turns it into the time string for the selection
	 * lookup, so 14 becomes "14".
	 */
	public int mItemValue=0;
	private LayoutInflater inflater;
	private Context mContext;

	public RoomAdapter(Context context, List<Map<String, Object>> listarray,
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_room_item, parent,
					false);
			holder.roomitem = (Button) convertView.findViewById(R.id.tb_item);
			holder.cd_name = (TextView) convertView.findViewById(R.id.tv_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// orderstatus must be present, since equals is called on it, and the casts need a context
		// that is an Activity.
		String order = (String) mList.get(position).get("orderstatus");
		String cgid = ((Activity) mContext).getIntent().getStringExtra("cgid");
		String date = ((Activity) mContext).getIntent().getStringExtra("date");
		String venueid = (String) mList.get(position).get("venueid");
		String time = String.valueOf(mItemValue);
		Boolean selected = CGSelectedManager
				.getInstance().FindSelectedCG(date, time, cgid, venueid);
		if (order.equals("1")) {
			if (selected) {
				holder.roomitem.setBackgroundResource(R.drawable.icon_room_checked);
			} else {
				holder.roomitem.setBackgroundResource(R.drawable.icon_room_enable);
			}
		} else {
			holder.roomitem.setBackgroundResource(R.drawable.icon_room_disable);
		} 
		holder.cd_name.setText((String) mList.get(position).get("venuename"));
		return convertView;
	}

	/**
	 * Holds the cached views of one cell, stored as the view's tag so that recycled cells skip
	 * findViewById.
	 */
	private class ViewHolder {
		public Button roomitem;
		public TextView cd_name;
	}
}
