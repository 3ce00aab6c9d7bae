// Stand-in for the unserved popup menu library (com.u1aryz.android.lib.newpopupmenu): only the members this app calls.
// Shown with android.widget.PopupMenu anchored to a view; the header title is a disabled first row, and a tap on an
// entry reports its MenuItem to the OnItemSelectedListener.
package com.u1aryz.android.lib.newpopupmenu;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu {
    private final Context context;
    private final List<MenuItem> items = new ArrayList<MenuItem>();
    private CharSequence headerTitle;
    private OnItemSelectedListener onItemSelectedListener;

    public PopupMenu(Context context) {
        this.context = context;
    }

    public void setHeaderTitle(String title) {
        headerTitle = title;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Adds an entry with the given id and a title string resource. */
    public MenuItem add(int itemId, int titleRes) {
        MenuItem item = new MenuItem(itemId, context.getString(titleRes));
        items.add(item);
        return item;
    }

    public void show(View anchor) {
        android.widget.PopupMenu popup = new android.widget.PopupMenu(context, anchor);
        Menu menu = popup.getMenu();
        if (headerTitle != null && headerTitle.length() > 0) {
            menu.add(Menu.NONE, Menu.NONE, 0, headerTitle).setEnabled(false);
        }
        for (int i = 0; i < items.size(); i++) {
            // The platform item id is the entry's index, so any id (0 included) maps back to its MenuItem.
            menu.add(Menu.NONE, i + 1, i + 1, items.get(i).getTitle());
        }
        popup.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(android.view.MenuItem platformItem) {
                int index = platformItem.getItemId() - 1;
                if (index < 0 || index >= items.size()) {
                    return false;
                }
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(items.get(index));
                }
                return true;
            }
        });
        popup.show();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(MenuItem item);
    }
}
