package com.bradador.badminton.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.bradador.badminton.model.BookDetailResponse.DataBean.DataListBean;

import java.util.List;

/**
 * Club account book by day: a group per date, and under it that day's entries (name and amount;
 * income, account_type "1", in green with "+", expenses in red with "-").
 */
public class BookDetailAdapter extends BookGroupAdapter<DataListBean, DataListBean.ListBean> {

    private static final int INCOME_COLOR = Color.parseColor("#1AAD19");
    private static final int EXPENSE_COLOR = Color.parseColor("#E64340");

    public BookDetailAdapter(Context context, List<DataListBean> list) {
        super(list, context);
    }

    @Override
    protected List<DataListBean.ListBean> childrenOf(DataListBean group) {
        return group.getList();
    }

    @Override
    protected void bindGroup(DataListBean group, TextView title, TextView money) {
        title.setText(group.getDate());
        money.setText("");
    }

    @Override
    protected void bindChild(DataListBean.ListBean child, TextView name, TextView money) {
        boolean income = "1".equals(child.getAccount_type());
        name.setText(child.getName());
        money.setText((income ? "+" : "-") + child.getAmount());
        money.setTextColor(income ? INCOME_COLOR : EXPENSE_COLOR);
    }
}
