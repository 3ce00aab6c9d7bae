/*
 * Lists Bluetooth devices by name and address and marks as connected the one whose address equals
 * that of the static device held by ScoreBoardListActivity. Taps on a row's hint image go to the
 * single MyClickListener passed in. It reads the row position back from the view tag and hands it
 * to myOnClick.
 */
package com.bradador.badminton.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradador.badminton.activity.JFP.ScoreBoardListActivity;
import com.bradador.min.R;

import java.util.List;

/**
 * 蓝牙设备信息列表adapter
 */

public class ScoreBoardListAdapter extends BaseAdapter {

    private List<BluetoothDevice> list;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private MyClickListener mListener;

    public ScoreBoardListAdapter(List<BluetoothDevice> list, Context mContext, MyClickListener mListener) {
        this.list = list;
        this.mContext = mContext;
        this.mListener = mListener;
        layoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.bluetooth_list_item, null);
            holder.name_text = convertView.findViewById(R.id.name_text);
            holder.address_text = convertView.findViewById(R.id.address_text);
            holder.state_text = convertView.findViewById(R.id.state_text);
            holder.hint_img = convertView.findViewById(R.id.hint_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BluetoothDevice device = list.get(position);
        holder.name_text.setText(device.getName());
        holder.address_text.setText(device.getAddress());

        // With no device stored in the activity, every row shows as not connected.
        if (null != ScoreBoardListActivity.bluetoothDevice) {

            // Devices are matched by address string rather than object identity, so a different
            // BluetoothDevice instance for the same hardware still matches.
            if (ScoreBoardListActivity.bluetoothDevice.getAddress().equals(device.getAddress())) {
                holder.hint_img.setVisibility(View.VISIBLE);
                holder.state_text.setText("已连接");
                holder.state_text.setTextColor(ContextCompat.getColor(mContext, R.color.black_99));
            } else {
                // INVISIBLE rather than GONE keeps the image's space, so connected and unconnected
                // rows share one layout.
                holder.hint_img.setVisibility(View.INVISIBLE);
                holder.state_text.setText("未连接");
                holder.state_text.setTextColor(ContextCompat.getColor(mContext, R.color.black_33));
            }

        } else {
            holder.hint_img.setVisibility(View.INVISIBLE);
            holder.state_text.setText("未连接");
            holder.state_text.setTextColor(ContextCompat.getColor(mContext, R.color.black_33));
        }
        holder.hint_img.setOnClickListener(mListener);
        // The tag is reset on every bind so a recycled view reports its current position, not the
        // one it was first inflated for.
        holder.hint_img.setTag(position);
        return convertView;
    }

    public static abstract class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tag must be the Integer set in getView; the cast fails on any view not tagged
            // there.
            myOnClick((Integer) view.getTag(), view);
        }

        /**
         * Receives the tapped row's position and the clicked view.
         */
        public abstract void myOnClick(int position, View view);
    }

    class ViewHolder {
        TextView name_text, address_text, state_text;
        View hint_img;
    }

}
