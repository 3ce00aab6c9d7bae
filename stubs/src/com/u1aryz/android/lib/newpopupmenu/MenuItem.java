// Stand-in for the unserved NewQuickAction-style popup menu library (com.u1aryz.android.lib.newpopupmenu): only the
// members this app calls. One entry of a PopupMenu.
package com.u1aryz.android.lib.newpopupmenu;

public class MenuItem {
    private final int itemId;
    private final CharSequence title;

    MenuItem(int itemId, CharSequence title) {
        this.itemId = itemId;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    CharSequence getTitle() {
        return title;
    }
}
