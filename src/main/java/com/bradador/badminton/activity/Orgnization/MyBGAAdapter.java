package com.bradador.badminton.activity.Orgnization;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

/**
 * The app's pull-to-refresh header/footer for BGARefreshLayout: the library's normal arrow header
 * with the app's own (Chinese) texts. Second argument: whether the list also loads more on
 * pulling up (shows the "加载中..." footer).
 */
public class MyBGAAdapter extends BGANormalRefreshViewHolder {

    public MyBGAAdapter(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
        setPullDownRefreshText("下拉刷新");
        setReleaseRefreshText("释放更新");
        setRefreshingText("正在刷新...");
        setLoadingMoreText("加载中...");
    }
}
