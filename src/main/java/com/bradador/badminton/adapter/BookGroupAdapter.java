package com.bradador.badminton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bradador.min.R;

import java.util.List;

/**
 * The common body of the account book's expandable lists: a group per row of list, shown with
 * item_book_group (title_text, money_text), and under it the group's entries, shown with
 * item_book_child (name_text, money_text). Subclasses say where a group's entries are and what
 * the texts are.
 *
 * @param <G> the group type
 * @param <C> the entry type
 */
public abstract class BookGroupAdapter<G, C> extends BaseExpandableListAdapter {

    private final List<G> list;
    private final LayoutInflater layoutInflater;

    protected BookGroupAdapter(List<G> list, Context context) {
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /** The entries of one group (may be null). */
    protected abstract List<C> childrenOf(G group);

    protected abstract void bindGroup(G group, TextView title, TextView money);

    protected abstract void bindChild(C child, TextView name, TextView money);

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<C> children = childrenOf(list.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return childrenOf(list.get(groupPosition)).get(childPosition);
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
        bindGroup(getGroup(groupPosition), (TextView) convertView.findViewById(R.id.title_text),
                (TextView) convertView.findViewById(R.id.money_text));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_book_child, parent, false);
        }
        bindChild(getChild(groupPosition, childPosition), (TextView) convertView.findViewById(R.id.name_text),
                (TextView) convertView.findViewById(R.id.money_text));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children open the entry's detail screen (or, in the club book, the event's book).
        return true;
    }
}
