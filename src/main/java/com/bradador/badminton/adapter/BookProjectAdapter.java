package com.bradador.badminton.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradador.badminton.model.BookProjectListResponse.DataBean.ItemBean;

import java.util.List;

/**
 * Grid of the club's income or expense items (e.g. "场地费", "其他") to pick from when writing a book
 * entry. Each cell is a plain TextView on white; the activity recolors the picked cell.
 *
 * @param <T> the item type of the side
 */
public class BookProjectAdapter<T extends ItemBean> extends BaseAdapter {

    private final Context mContext;
    private final List<T> list;

    public BookProjectAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell;
        if (convertView instanceof TextView) {
            cell = (TextView) convertView;
        } else {
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    mContext.getResources().getDisplayMetrics());
            cell = new TextView(mContext);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            cell.setTextColor(Color.parseColor("#333333"));
            cell.setBackgroundColor(Color.WHITE);
            cell.setSingleLine(true);
        }
        cell.setText(list.get(position).getName());
        return cell;
    }
}
