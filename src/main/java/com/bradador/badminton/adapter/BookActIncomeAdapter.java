package com.bradador.badminton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bradador.badminton.model.BookActivityResponse;
import com.bradador.min.R;

import java.util.List;

/**
 * Income side of one event's account book: a group per income item with its total, and under
 * it the entries of that item with their amounts.
 */
public class BookActIncomeAdapter extends BaseExpandableListAdapter {

    private final List<BookActivityResponse.DataBean.IncomeBean> list;
    private final LayoutInflater layoutInflater;

    public BookActIncomeAdapter(List<BookActivityResponse.DataBean.IncomeBean> list, Context context) {
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<BookActivityResponse.DataBean.IncomeBean.ListBean> children = list.get(groupPosition).getList();
        return children == null ? 0 : children.size();
    }

    @Override
    public BookActivityResponse.DataBean.IncomeBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public BookActivityResponse.DataBean.IncomeBean.ListBean getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_book_group, parent, false);
        }
        BookActivityResponse.DataBean.IncomeBean group = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.title_text)).setText(group.getName());
        ((TextView) convertView.findViewById(R.id.money_text)).setText("+" + group.getAmount());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_book_child, parent, false);
        }
        BookActivityResponse.DataBean.IncomeBean.ListBean child = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.name_text)).setText(child.getName());
        ((TextView) convertView.findViewById(R.id.money_text)).setText("+" + child.getAmount());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children open the entry's detail screen.
        return true;
    }
}
