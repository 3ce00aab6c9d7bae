package com.bradador.badminton.adapter;

import android.content.Context;

import com.bradador.badminton.model.BookProjectListResponse.DataBean.IncomeBean;

import java.util.List;

/**
 * Grid of the club's income items (e.g. "场地费", "其他") to pick from when writing a book entry.
 * Each cell is a plain TextView on white; the activity recolors the picked cell.
 */
public class BookProjectIncomeAdapter extends BookProjectAdapter<IncomeBean> {

    public BookProjectIncomeAdapter(Context context, List<IncomeBean> list) {
        super(context, list);
    }
}
