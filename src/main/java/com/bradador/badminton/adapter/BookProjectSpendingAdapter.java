package com.bradador.badminton.adapter;

import android.content.Context;

import com.bradador.badminton.model.BookProjectListResponse.DataBean.ExpensesBean;

import java.util.List;

/**
 * Grid of the club's expense items (e.g. "场地费", "其他") to pick from when writing a book entry.
 * Each cell is a plain TextView on white; the activity recolors the picked cell.
 */
public class BookProjectSpendingAdapter extends BookProjectAdapter<ExpensesBean> {

    public BookProjectSpendingAdapter(Context context, List<ExpensesBean> list) {
        super(context, list);
    }
}
