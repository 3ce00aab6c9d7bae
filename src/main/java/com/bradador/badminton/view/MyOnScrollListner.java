/*
 * Load-more trigger for a list with a footer view. onScroll records where the visible range ends
 * and how many rows exist. When scrolling stops with the final row visible and no load running,
 * the footer is shown and loading is marked. Two seconds later the data list goes to the
 * OnloadDataListener, then the footer hides and the flag clears.
 */
package com.bradador.badminton.view;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

import com.bradador.badminton.model.FundListResp;

import java.util.List;

public class MyOnScrollListner implements AbsListView.OnScrollListener {
    /**
     * One past the last visible position, so it equals totalItemCount exactly when the final row
     * is on screen.
     */
    private int lastItem;
    private View footer;
    private boolean isLoading;
    private OnloadDataListener mOnloadDataListener;
    private List<FundListResp.DataBean> data;
    private int totalItemCount;

    /**
     * footer is the list's load-more view that this shows and hides; listener receives data when
     * more rows are asked for.
     */
    public MyOnScrollListner(View footer, List<FundListResp.DataBean> data, OnloadDataListener listener) {
        this.footer = footer;
        this.data = data;
        this.mOnloadDataListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        //当下滑到最后一个可见子项时，即在滑动时 lastItem 需要等于totalItem
        if (!isLoading && lastItem == totalItemCount && scrollState == SCROLL_STATE_IDLE) {
            footer.setVisibility(View.VISIBLE);
            load_more_data();
            // The Handler binds to the calling thread, the UI thread for scroll callbacks, so the
            // delayed code may touch views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mOnloadDataListener != null) {
                        load_more_data();
                        mOnloadDataListener.onLoadData(data);
                    }
                    // Runs even without a listener so the flag resets and the footer hides.
                    load_completed();
                }
            }, 2000);
        }
    }

    private void load_completed() {
        isLoading = false;
        footer.setVisibility(View.GONE);
    }

    private void load_more_data() {
        isLoading = true;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int VisibleItemCount, int totalItemCount) {

        // Example: first 10 with 5 visible gives 15; if 15 rows exist, the next idle state starts
        // a load.
        lastItem = firstVisibleItem + VisibleItemCount;

        this.totalItemCount = totalItemCount;
    }
}
