/*
 * ListView with a pull-down refresh header and a load-more footer, each hidden by a top padding
 * equal to minus its measured height. Finger moves shift the header padding and switch state
 * between 1 (pull to refresh) and 2 (release to refresh). Lifting in state 2 opens the full
 * header, enters state 3 (refreshing) and calls refresh. Reaching the last row while idle reveals
 * the footer and calls loadMore. The caller must then call setRefreshFinish or setLoadMoreFinish,
 * since only these return the view to its idle state.
 */
package com.bradador.badminton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.min.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Holds the Y of the previous touch event, not of the first press, because each move
     * overwrites it; moveY is therefore a per-event delta.
     */
    private int downY;
    private View header;
    /**
     * Measured once; the header's top padding runs from minus this value (hidden) upward as the
     * user drags.
     */
    private int headerHeight;
    private int state = 1;// 记录下拉刷新头当前的状态,初始状态下拉刷新
    private TextView tvHeader;
    private ImageView ivArrow;
    private RotateAnimation upAnim;
    private RotateAnimation downAnim;
    private TextView tvTime;
    private ImageView ivLeft;
    private RotateAnimation loadingAnim;
    private View footer;
    private int footerHeight;
    private boolean isLoading = false;// 记录加载状态，默认不是正在加载

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addHeader();
        addFooter();
    }

    // 添加底布局
    private void addFooter() {
        footer = View.inflate(getContext(), R.layout.footer, null);
        // measure(0, 0) passes UNSPECIFIED specs, so the footer reports its natural content height
        // before any layout pass.
        footer.measure(0, 0);
        footerHeight = footer.getMeasuredHeight();

        // 放底布局隐藏起来,设置成自己的高度的负数
        footer.setPadding(0, -footerHeight, 0, 0);
        // 给listView设置底布局
        addFooterView(footer);

        // The view is its own scroll listener; a caller's later setOnScrollListener would replace
        // it and stop load-more.
        setOnScrollListener(this);
    }

    private void addHeader() {
        header = View.inflate(getContext(), R.layout.header, null);
        // 手动测量，需要测量高和宽
        header.measure(0, 0);// 按内容测量宽高
        headerHeight = header.getMeasuredHeight();
        // 放头布局隐藏起来,设置成自己的高度的负数
        header.setPadding(0, -headerHeight, 0, 0);
        // 给listView设置头布局
        addHeaderView(header);

        // 下拉刷新头布局的内部控件从xml文件中找出来，为了方便操作
        ivArrow = (ImageView) header.findViewById(R.id.iv_arrow);
        tvHeader = (TextView) header.findViewById(R.id.tv_header);
        tvTime = (TextView) header.findViewById(R.id.tv_time);
        ivLeft = (ImageView) header.findViewById(R.id.iv_left);

        // 初始化动画,向上旋转180
        upAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        upAnim.setDuration(100);
        // setFillAfter keeps the end angle, so the arrow stays flipped between separate moves.
        upAnim.setFillAfter(true);
        downAnim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        downAnim.setDuration(100);
        downAnim.setFillAfter(true);
        // 加载中动画
        loadingAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置无限循环
        loadingAnim.setRepeatCount(RotateAnimation.INFINITE);
        // 设置动画重复时的模式，是重新从0开始还是倒着执行，最后一个参数是指重复模式
        loadingAnim.setRepeatMode(RotateAnimation.RESTART);
        // 设置动画为匀速运动
        loadingAnim.setInterpolator(new LinearInterpolator());
        // One full turn every 300 ms, repeating until setRefreshFinish clears it.
        loadingAnim.setDuration(300);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下记录起始点
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) ev.getY();
                int moveY = currentY - downY;// 位移，计算手指自己的移动距离
                downY = currentY;// 记录当前位置

                // 获取顶布局当前和上面设置的距离
                int currentPadding = header.getPaddingTop();

                // 当加载数据时，不可拖拽
                if (state != 3&&getFirstVisiblePosition() == 0) {// 当前是在第一个子视图位置
                    // Example: header 100 px, padding -100; a 30 px drag down gives -70 and state
                    // 1; once the sum reaches 0 the state becomes 2. Upward moves are followed
                    // only while part of the header still shows.
                    if (moveY > 0 || currentPadding > -headerHeight) {
                        // 向下拖动或头布局尚未完全隐藏时，跟随手指移动头布局
                        header.setPadding(0, moveY + currentPadding, 0, 0);

                        // 头布局已完全露出时切换为释放刷新，否则为下拉刷新
                        if (moveY + currentPadding >= 0)
                            setState(2);// 释放刷新
                        else
                            setState(1);// 下拉刷新

                        // Consuming the move keeps the list from scrolling while the header is
                        // dragged; other moves fall through to normal scrolling.
                        return true;// 在move中拦截事件
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // 松手根据当前状态进行更新下拉刷新控件状态
                resetHeader();
                break;
            default:
                break;
        }
        // Presses, lifts and moves not consumed above still reach ListView, so clicks and
        // scrolling keep working.
        return super.onTouchEvent(ev);
    }

    /**
     * Text and animation change only on a real state change. State 3 also stamps the current time
     * and swaps the arrow for the spinning icon.
     */
    private void setState(int tag) {
        if (state != tag) {// 状态未变化时无需重复更新
            if (tag == 2) {// 释放刷新
                tvHeader.setText("释放刷新");
                ivArrow.startAnimation(upAnim);
            } else if (tag == 1) {// 下拉刷新
                tvHeader.setText("下拉刷新");
                ivArrow.startAnimation(downAnim);
            } else if (tag == 3) {// 正在刷新
                tvHeader.setText("正在刷新");
                // 设置更新的时间
                String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
                tvTime.setText("最后刷新时间：" + time);
                ivArrow.clearAnimation();// 提前清除上一次的动画
                ivArrow.setVisibility(View.GONE);
                ivLeft.setVisibility(View.VISIBLE);
                ivLeft.startAnimation(loadingAnim);
            }
            state = tag;// 刷新最新状态
        }
    }

    /**
     * Leaves state 3: the spinner stops and hides, state 1 returns, which plays the down animation
     * on the arrow, and the header hides again.
     */
    public void setRefreshFinish() {// 当数据刷新完成时使用
        ivLeft.clearAnimation();// 清除动画
        ivLeft.setVisibility(View.GONE);
        setState(1);
        ivArrow.setVisibility(View.VISIBLE);
        header.setPadding(0, -headerHeight, 0, 0);
    }

    /**
     * Called on every finger lift; in state 3 neither branch applies, so the header stays open
     * until setRefreshFinish.
     */
    private void resetHeader() {
        if (state == 1)// 如果是下拉还未拖动完成，松开时再隐藏起来
            header.setPadding(0, -headerHeight, 0, 0);
        else if (state == 2) { // 如果释放刷新，再松手展示到完整的下拉刷新的界面
            header.setPadding(0, 0, 0, 0);
            // Entering state 3 before refresh() also blocks header dragging in onTouchEvent while
            // refreshing runs.
            setState(3);

            if (onPullToRefreshListener != null) {
                onPullToRefreshListener.refresh();
            }
        }
    }

    private OnPullToRefreshListener onPullToRefreshListener;

    public void setOnPullToRefreshListener(OnPullToRefreshListener onPullToRefreshListener) {
        this.onPullToRefreshListener = onPullToRefreshListener;
    }

    public interface OnPullToRefreshListener {
        void refresh();
        void loadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        /*
         * 总共一页的数量
         * 最后一条可见位置在真的最后
         * 当前不在加载数据
         * 松手时判断是否要刷新
         */
        int count = view.getAdapter().getCount();
        // The adapter from the view wraps the header and footer, so count - 1 is the footer's
        // position; reaching it while idle and not loading starts one load.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == (count - 1) && !isLoading) {
            footer.setPadding(0, 0, 0, 0);
            isLoading = true;//当前正处于加载数据
            // Keeps the newly shown footer in view.
            setSelection(count - 1);//让界面停留在最后一个
            if (onPullToRefreshListener != null)
                onPullToRefreshListener.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        Log.i("TAG", "onScroll");
    }

    /**
     * Hides the footer and re-arms onScrollStateChanged for the next load.
     */
    public void setLoadMoreFinish() {
        footer.setPadding(0, -footerHeight, 0, 0);
        isLoading = false;//加载完成
    }
}
