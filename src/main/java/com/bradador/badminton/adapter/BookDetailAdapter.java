package com.bradador.badminton.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bradador.badminton.model.BookDetailResponse;
import com.bradador.min.R;

import java.util.List;

/**
 * Club account book by day: a group per date, and under it that day's entries (name and amount;
 * income, account_type "1", in green with "+", expenses in red with "-").
 */
public class BookDetailAdapter extends BaseExpandableListAdapter {

    private static final int INCOME_COLOR = Color.parseColor("#1AAD19");
    private static final int EXPENSE_COLOR = Color.parseColor("#E64340");

    private final List<BookDetailResponse.DataBean.DataListBean> list;
    private final LayoutInflater layoutInflater;

    public BookDetailAdapter(Context context, List<BookDetailResponse.DataBean.DataListBean> list) {
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<BookDetailResponse.DataBean.DataListBean.ListBean> children = list.get(groupPosition).getList();
        return children == null ? 0 : children.size();
    }

    @Override
    public BookDetailResponse.DataBean.DataListBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public BookDetailResponse.DataBean.DataListBean.ListBean getChild(int groupPosition, int childPosition) {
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
        ((TextView) convertView.findViewById(R.id.title_text)).setText(getGroup(groupPosition).getDate());
        ((TextView) convertView.findViewById(R.id.money_text)).setText("");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_book_child, parent, false);
        }
        BookDetailResponse.DataBean.DataListBean.ListBean child = getChild(groupPosition, childPosition);
        boolean income = "1".equals(child.getAccount_type());
        TextView money = (TextView) convertView.findViewById(R.id.money_text);
        ((TextView) convertView.findViewById(R.id.name_text)).setText(child.getName());
        money.setText((income ? "+" : "-") + child.getAmount());
        money.setTextColor(income ? INCOME_COLOR : EXPENSE_COLOR);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children open the entry or the event's book.
        return true;
    }
}
