package com.bradador.badminton.adapter;

import android.content.Context;

import com.bradador.badminton.model.BookActivityResponse.DataBean.ExpensesBean;

import java.util.List;

/**
 * Expense side of one event's account book: a group per expense item with its total, and under
 * it the entries of that item with their amounts.
 */
public class BookActSpendingAdapter extends BookActAdapter<ExpensesBean, ExpensesBean.ListBean> {

    public BookActSpendingAdapter(List<ExpensesBean> list, Context context) {
        super(list, context, "-");
    }
}
