package com.bradador.badminton.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bradador.badminton.model.BookActivityResponse.DataBean.EntryBean;
import com.bradador.badminton.model.BookActivityResponse.DataBean.ItemBean;

import java.util.List;

/**
 * One side of an event's account book: a group per item with its total, and under it the entries
 * of that item with their amounts, each amount after the side's sign ("+" income, "-" spending).
 *
 * @param <G> the item type of the side
 * @param <C> the entry type of the side
 */
public class BookActAdapter<G extends ItemBean<C>, C extends EntryBean> extends BookGroupAdapter<G, C> {

    private final String sign;

    public BookActAdapter(List<G> list, Context context, String sign) {
        super(list, context);
        this.sign = sign;
    }

    @Override
    protected List<C> childrenOf(G group) {
        return group.getList();
    }

    @Override
    protected void bindGroup(G group, TextView title, TextView money) {
        title.setText(group.getName());
        money.setText(sign + group.getAmount());
    }

    @Override
    protected void bindChild(C child, TextView name, TextView money) {
        name.setText(child.getName());
        money.setText(sign + child.getAmount());
    }
}
