package com.bradador.badminton.adapter;

import android.content.Context;

import com.bradador.badminton.model.BookActivityResponse.DataBean.IncomeBean;

import java.util.List;

/**
 * Income side of one event's account book: a group per income item with its total, and under
 * it the entries of that item with their amounts.
 */
public class BookActIncomeAdapter extends BookActAdapter<IncomeBean, IncomeBean.ListBean> {

    public BookActIncomeAdapter(List<IncomeBean> list, Context context) {
        super(list, context, "+");
    }
}
