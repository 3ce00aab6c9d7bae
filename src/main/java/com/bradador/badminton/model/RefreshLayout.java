/*
 * Adds a pull-up load-more gesture to the pull-to-refresh container for the ListView it holds.
 * dispatchTouchEvent records where a touch starts and where it ends. On release, canLoad compares
 * the upward distance with the touch slop and checks that the list shows its last row. startLoad
 * then sets the loading flag, adds a spinner footer and calls the listener. The flag blocks
 * further loads until setLoading(false), which also removes the footer and clears the recorded
 * positions.
 */
package com.bradador.badminton.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout that also loads more: pulling down refreshes (OnRefreshListener), and
 * pulling up when the list inside is already at its last row calls OnLoadListener.onLoad() once
 * and shows a progress footer until the caller ends it with setLoading(false). The list is the
 * first ListView found inside this layout.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    /** Called when the user pulls up at the end of the list. */
    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * System drag threshold in pixels, scaled for the screen. Used as the minimum upward pull that
     * can start a load.
     */
    private final int touchSlop;
    /**
     * Cache for the child search. It stays null, and the search runs again on the next call, until
     * a ListView is found.
     */
    private ListView listView;
    private View footerView;
    private OnLoadListener onLoadListener;
    private boolean loading;
    /**
     * Tracks whether the footer is attached, so repeated setLoading calls add it or remove it only
     * once.
     */
    private boolean footerAdded;
    /**
     * Raw screen Y of the last ACTION_DOWN. lastY holds the latest move or release, and downY
     * minus lastY is the upward pull.
     */
    private float downY;
    private float lastY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Shows (true) or removes (false) the footer. Callers set false when the page has arrived or
     * failed, so the next pull can load again.
     */
    public void setLoading(boolean loading) {
        // The flag is stored even when no ListView exists, so canLoad stays blocked until false is
        // set again.
        this.loading = loading;
        ListView list = findListView();
        if (list == null) {
            return;
        }
        if (loading) {
            if (footerView == null) {
                footerView = createFooter();
            }
            if (!footerAdded) {
                // Null data and isSelectable false keep the footer row from being clicked or
                // selected as an item.
                list.addFooterView(footerView, null, false);
                footerAdded = true;
            }
            // Jumps to the last position, which is the footer once it is added, so the spinner
            // comes into view.
            list.setSelection(list.getCount() - 1);
        } else {
            if (footerAdded) {
                list.removeFooterView(footerView);
                footerAdded = false;
            }
            // Clearing both positions makes their difference 0, so an old gesture cannot pass the
            // distance check.
            downY = 0;
            lastY = 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Overriding dispatch, rather than onTouchEvent, lets this see events that the ListView
        // consumes itself.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                lastY = event.getRawY();
                if (canLoad()) {
                    startLoad();
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so refreshing and scrolling work unchanged.
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        // Example: down at Y 900 and release at Y 840 gives 60, which passes a 24 px slop. A
        // downward pull gives a negative value and fails. While refreshing, no load starts.
        return onLoadListener != null && !loading && !isRefreshing()
                && downY - lastY >= touchSlop && isAtBottom();
    }

    private boolean isAtBottom() {
        ListView list = findListView();
        if (list == null || list.getAdapter() == null || list.getCount() == 0) {
            return false;
        }
        // The last position must be on screen and the list unable to scroll further down. This
        // excludes a last row that is only partly shown.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && !list.canScrollVertically(1);
    }

    private void startLoad() {
        // Flag and footer are set before the listener runs, so a listener that calls
        // setLoading(false) right away is not overridden afterwards.
        setLoading(true);
        onLoadListener.onLoad();
    }

    private ListView findListView() {
        if (listView == null) {
            listView = findListView(this);
        }
        return listView;
    }

    private static ListView findListView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            // Searches depth first in child order. It descends only into plain ViewGroups, not
            // into other AbsListView types.
            if (child instanceof ViewGroup && !(child instanceof AbsListView)) {
                ListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View createFooter() {
        LinearLayout footer = new LinearLayout(getContext());
        footer.setGravity(Gravity.CENTER);
        // 12 dp in pixels: at density 2.0 this is 24 px. The cast drops any fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(getContext());
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        footer.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        return footer;
    }
}
