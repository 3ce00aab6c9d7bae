/*
 * Shows the players of one team for a badminton event and lets the user pair them by dragging
 * avatars into two-slot boxes in a grid. initData posts a request to the club-event endpoint, and
 * every network callback sends a message to mHandler, which fills mDatas (unpaired players, shown
 * in the horizontal RecyclerView) and mMatchData (one two-entry list per pair, shown in the
 * GridView). A long press on an unpaired avatar starts a drag, initRect measures every slot when
 * the drag starts, findIndex tracks the slot under the finger, and the drop moves the player into
 * an empty slot. Long-pressing a filled slot moves that player back. Clearing and random pairing
 * are server calls that reload everything through initData.
 */
package com.bradador.badminton.activity.JLB;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ClearMatchResp;
import com.bradador.badminton.model.CommomResp;
import com.bradador.badminton.model.MatchResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamTwoFragment extends Fragment {

    private TextView mTv_play_num;
    private TextView mTv_clear;
    private TextView mTv_random_match;
    private RecyclerView mRecyclerView;
    /**
     * Unpaired players. The RecyclerView adapter and GlobalSystemUtils hold this same list, so it
     * is only ever cleared, added to or removed from, never reassigned.
     */
    private ArrayList<MatchResp.UserListBean> mDatas = new ArrayList<>();
    private GalleryAdapter mAdapter;
    private SweetAlertDialog mProgressDialog;
    /**
     * Event id sent with every request made by this fragment.
     */
    private String mEventsid;
    private String mMethod_project;
    /**
     * Decides which team id initData requests: "1" asks for team "0", anything else asks for team
     * "2".
     */
    private String mMatch_method;
    private GridView mGridview;
    private GridViewAdapter mMatchAdapter;
    /**
     * Team name shown on the second tab next to the count of unpaired players.
     */
    private String mTeamname2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is not null-checked, so the fragment must be created with an arguments
        // bundle holding these keys.
        Bundle arguments = getArguments();
        mEventsid = arguments.getString("eventsid");
        mMatch_method = arguments.getString("match_method");
        mMethod_project = arguments.getString("method_project");
        mTeamname2 = arguments.getString("teamname2");
        // Starts loading in onCreate, before any view exists. The reply comes back through
        // mHandler, whose case 1 uses the views that initview creates.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the same layout as the first team's fragment, so both tabs share view ids.
        View view = inflater.inflate(R.layout.fragment_team_one, container, false);
        initview(view);
        return view;
    }

    private void initview(View view) {
        mTv_play_num = view.findViewById(R.id.tv_play_num);
        mTv_clear = view.findViewById(R.id.tv_clear);
        mTv_random_match = view.findViewById(R.id.tv_random_match);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter keeps the fragment's mDatas list itself, so changes to mDatas show after
        // notifyDataSetChanged.
        mAdapter = new GalleryAdapter(getActivity(), mDatas);
        /**
         * 设置Item 长按监听
         */
        mAdapter.setOnItemLongClickLitener(new OnItemLongClickLitener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Records which unpaired player is being dragged. The drop handler later reads
                // mDatas.get(pos), so this must be set before startDrag.
                View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
                pos = position;
                // No ClipData or local state is passed. The dragged player is known only through
                // pos, and the target slot only through the drag listener's coordinates.
                view.startDrag(null, dragShadowBuilder, null, 0);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mGridview = (GridView) view.findViewById(R.id.gridView);
        // The third argument is ignored by GridViewAdapter, which reads the fragment's mDatas
        // directly as an inner class.
        mMatchAdapter = new GridViewAdapter(getActivity(), mMatchData, mDatas);

        // Drop events land on the GridView itself, not on the pair cells. This is why slot hits
        // are worked out from measured rectangles.
        mGridview.setOnDragListener(mOnDragListener);
        mGridview.setAdapter(mMatchAdapter);

        mTv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only the positive button calls clearMatch, which
                // wipes the pairs on the server and then reloads.
                new MaterialDialog.Builder(getActivity())
                        .content("是否确定清空所有配对")
                        .positiveText("确定")
                        .positiveColor(Color.rgb(255, 0, 0))
                        .negativeText("取消")
                        .negativeColor(Color.rgb(0, 102, 255))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                clearMatch();
                            }
                        })
                        .show();
            }
        });

        mTv_random_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                randomMatch();
            }
        });

        Button mBtn_next = view.findViewById(R.id.btn_next);
        mBtn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog appears only while unpaired players remain. With an empty list the
                // button does nothing, and confirming only shows a toast.
                if (mDatas.size() > 0) {
                    new MaterialDialog.Builder(getActivity())
                            .content("还有" + mDatas.size() + "位选手没有搭档，是否继续？")
                            .positiveText("确定")
                            .positiveColor(Color.rgb(255, 0, 0))
                            .negativeText("取消")
                            .negativeColor(Color.rgb(0, 102, 255))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Toast.makeText(getActivity(), "继续", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .show();
                }
            }
        });
        // Hands the list references to a shared singleton. Because both lists are only mutated in
        // place, the singleton sees every later change.
        GlobalSystemUtils.getInstance().setMatchDataB(mMatchData);
        GlobalSystemUtils.getInstance();
        GlobalSystemUtils.setmDatasB(mDatas);
    }


    //接口-------------------------------------------------

    //清空所有配对
    public void clearMatch() {
        // Request type "7017" with the event id. A success reply with code 1 reloads both lists
        // through initData.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map map = new HashMap<>();
        map.put("type", "7017");
        map.put("eventsid", mEventsid);

        // The callbacks may run off the UI thread, so they only post messages. mHandler does the
        // view work.
        OkHttpRequestManager.getInstance().call(url, map, ClearMatchResp.class,
                new IRequestTCallBack<ClearMatchResp>() {
                    @Override
                    public void onSuccess(ClearMatchResp clearMatchResp) {
                        // Shares message 3 with randomMatch, because both replies are
                        // ClearMatchResp and both end in a reload.
                        Message message = mHandler.obtainMessage(3, clearMatchResp);
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Message 0 shows a network-error toast and dismisses the current progress
                        // dialog.
                        mHandler.sendEmptyMessage(0);
                    }
                });
    }

    //随机配对
    public void randomMatch() {

        // Request type "7016" asks the server to pair players at random. The new pairing is then
        // fetched again by initData.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map map = new HashMap<>();
        map.put("type", "7016");
        map.put("eventsid", mEventsid);

        OkHttpRequestManager.getInstance().call(url, map, ClearMatchResp.class,
                new IRequestTCallBack<ClearMatchResp>() {
                    @Override
                    public void onSuccess(ClearMatchResp commomResp) {
                        // Same handling as clearMatch: code 1 triggers initData, and any other
                        // code is ignored without a message.
                        Message message = mHandler.obtainMessage(3, commomResp);
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mHandler.sendEmptyMessage(0);
                    }
                });
    }

    //替换选手头像
    private void change_avator(String index) {
        // index has the form "position-slot" from findIndex. For example, "3-1" means the second
        // slot of grid item 3.
        String[] arr_index = index.split("-");
        int firstVisiblePosition = mGridview.getFirstVisiblePosition();
        // getChildAt works on visible children only, so the first visible position is subtracted.
        // With firstVisiblePosition 2, item 3 is child 1.
        View view = mGridview.getChildAt(Integer.parseInt(arr_index[0]) - firstVisiblePosition);
        // Slot "0" is player_1 and any other slot is player_2. The placeholder icon is set right
        // away, before notifyDataSetChanged rebinds the cell through getView.
        if ("0".equals(arr_index[1])) {
            ImageView player_1 = view.findViewById(R.id.player_1);
            player_1.setImageResource(R.drawable.default_icon_man);
        } else {
            ImageView player_2 = view.findViewById(R.id.player_2);
            player_2.setImageResource(R.drawable.default_icon_man);
        }
    }

    //查找索引
    private String findIndex(float x, float y) {

        int firstVisiblePosition = mGridview.getFirstVisiblePosition();

        // Scans the rectangles built by initRect in grid order. Thanks to the hidden-row
        // placeholders, the outer index i equals the adapter position.
        for (int i = 0; i < mList_rects.size(); i++) {
            Rect[] childrenRect = mList_rects.get(i);
            for (int j = 0; j < childrenRect.length; j++) {
                if (childrenRect[j].contains((int) x, (int) y)) {
                    // For example, a touch inside the second slot of the fifth visible child, with
                    // three hidden items above it, gives i = 3 + 4 = 7 and returns "7-1".
                    return i + "-" + j;
                }
            }
        }
        // Null means the pointer is over no slot. The drop handler then does nothing, because it
        // checks index with TextUtils.isEmpty.
        return null;
    }

    /**
     * GridView的拖拽监听
     */
    private int pos;
    /**
     * Listens on the GridView for the whole drag: rectangles are rebuilt at start, the slot is
     * tracked on each move, and the player is placed on drop.
     */
    private View.OnDragListener mOnDragListener = new View.OnDragListener() {
        // Keeps the last slot seen during ACTION_DRAG_LOCATION. The value stays from one drag to
        // the next until a new location event overwrites it.
        String index = null;

        @Override
        public boolean onDrag(View v, DragEvent event) {

            switch (event.getAction()) {
                // Measures the slots once per drag, so the rectangles match the grid's scroll
                // position at the moment dragging begins.
                case DragEvent.ACTION_DRAG_STARTED:
                    initRect();
                    break;
                case DragEvent.ACTION_DROP:
                    //放下时把选手填入空位
                    isnull:
                    if (!TextUtils.isEmpty(index)) {
                        // Only dropping onto an empty slot does anything. An occupied slot makes
                        // the labelled break skip the rest, so nobody is overwritten.
                        String[] arr_index = index.split("-");
                        int index_first = Integer.parseInt(arr_index[0]);
                        List<MatchResp.UserListBean> userListBeans = mMatchAdapter.getItem(index_first);
                        MatchResp.UserListBean userListBean = userListBeans.get(Integer.parseInt(arr_index[1]));
                        if (userListBean != null) {

                            break isnull;
                        }

                        // Replaces the null placeholder in place, so the pair list stays exactly
                        // two entries long with the player in the chosen slot.
                        userListBeans.remove(Integer.parseInt(arr_index[1]));
                        userListBeans.add(Integer.parseInt(arr_index[1]), mDatas.get(pos));
                        // The player moves out of the unpaired list. With 5 unpaired, one drop
                        // leaves 4, and the label and tab count are updated to match.
                        mDatas.remove(pos);
                        setMemberNum(mTv_play_num, mDatas.size());
                        // Shows the placeholder icon at once. Both notify calls then redraw the
                        // strip and the grid from the updated lists.
                        change_avator(index);
                        mAdapter.notifyDataSetChanged();
                        mMatchAdapter.notifyDataSetChanged();
                    }
                    break;
                // Every move over the GridView updates the target slot. The coordinates are
                // relative to the GridView, the same space initRect uses.
                case DragEvent.ACTION_DRAG_LOCATION:
                    index = findIndex(event.getX(), event.getY());
                    break;
                default:
                    break;
            }
            // Returning true for every event, ACTION_DRAG_STARTED included, keeps this view
            // receiving the rest of the drag's events.
            return true;
        }
    };

    //记录坐标
    private List<Rect[]> mList_rects;

    private void initRect() {
        // A new list on each drag, so rectangles from an earlier scroll position are never mixed
        // in.
        mList_rects = new ArrayList<>();
        int childCount = mGridview.getChildCount();
        int firstVisiblePosition = mGridview.getFirstVisiblePosition();
        // The GridView only has children for visible items, so hidden items before them get one
        // entry each. This keeps list index equal to adapter position.
        if (firstVisiblePosition > 0) {
            for (int i = 0; i < firstVisiblePosition; i++) {
                Rect childrenRect[] = new Rect[2];
                // These rectangles have zero width and height. Rect.contains needs left < right
                // and top < bottom, so they never match a touch.
                Rect first_rect = new Rect(1, 1, 1, 1);//不可见项的占位区域
                Rect second_rect = new Rect(2, 2, 2, 2);
                childrenRect[0] = first_rect;
                childrenRect[1] = second_rect;
                mList_rects.add(childrenRect);
            }
        }
        for (int i = 0; i < childCount; i++) {
            Rect[] childrenRect = new Rect[2];
            View childAt = mGridview.getChildAt(i);
            View viewById_first = childAt.findViewById(R.id.player_1);
            View viewById_second = childAt.findViewById(R.id.player_2);
            // The adapter position of this child decides its column, since getChildAt counts from
            // the first visible item.
            int position = i + firstVisiblePosition;
            // The math assumes two columns. Even positions sit in the left column and odd ones are
            // shifted right by one cell width. Each slot moves down by its cell's top in the grid,
            // which follows the scroll as the drag coordinates do. For example, position 5 is
            // column 1: its top is the player top plus the cell's top, and its left is the player
            // left plus one cell width.
            if (position % 2 == 0) {//表示列数
                int left_first = viewById_first.getLeft();
                int top_first = viewById_first.getTop() + childAt.getTop();
                int right_first = viewById_first.getRight();
                int bottom_first = viewById_first.getBottom() + childAt.getTop();
                Rect first_rect = new Rect(left_first, top_first, right_first, bottom_first);
                childrenRect[0] = first_rect;

                int left_second = viewById_second.getLeft();
                int top_second = viewById_second.getTop() + childAt.getTop();
                int right_second = viewById_second.getRight();
                int bottom_second = viewById_second.getBottom() + childAt.getTop();
                Rect second_rect = new Rect(left_second, top_second, right_second, bottom_second);
                childrenRect[1] = second_rect;

            }
            if (position % 2 == 1) {//表示列数
                int left_first = viewById_first.getLeft() + childAt.getWidth();
                int top_first = viewById_first.getTop() + childAt.getTop();
                int right_first = viewById_first.getRight() + childAt.getWidth();
                int bottom_first = viewById_first.getBottom() + childAt.getTop();
                Rect first_rect = new Rect(left_first, top_first, right_first, bottom_first);
                childrenRect[0] = first_rect;

                int left_second = viewById_second.getLeft() + childAt.getWidth();
                int top_second = viewById_second.getTop() + childAt.getTop();
                int right_second = viewById_second.getRight() + childAt.getWidth();
                int bottom_second = viewById_second.getBottom() + childAt.getTop();
                Rect second_rect = new Rect(left_second, top_second, right_second, bottom_second);
                childrenRect[1] = second_rect;
            }
            mList_rects.add(childrenRect);
        }

    }

    /**
     * 获取数据
     */
    private void initData() {
        // A new progress dialog each call. Whichever handler case ends the load dismisses the
        // latest one.
        mProgressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("正在加载....");
        mProgressDialog.show();


        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map map = new HashMap<>();
        map.put("type", "7006");
        map.put("eventsid", mEventsid);
        // Chooses the team from the pairing method given in the arguments: "1" sends teamid "0",
        // every other value sends "2".
        if ("1".equals(mMatch_method)) {
            map.put("teamid", "0");
        } else {
            map.put("teamid", "2");
        }

        // Request type "7006" returns the existing pairs and the unpaired players. Success goes to
        // case 1, and failure to case 0.
        OkHttpRequestManager.getInstance().call(url, map, MatchResp.class, new IRequestTCallBack<MatchResp>() {
            @Override
            public void onSuccess(MatchResp matchResp) {
                Message message = mHandler.obtainMessage(1, matchResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable e) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so the
     * views are touched only on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can arrive after the fragment is detached. Without an activity the toasts,
            // dialogs and tab update would fail, so such messages are dropped.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    mProgressDialog.dismiss();
                    break;
                case 1://获取数据
                    MatchResp resp = (MatchResp) msg.obj;
                    if (1 == resp.getCode()) {
                        MatchResp.DataBean data = resp.getData();
                        List<List<MatchResp.UserListBean>> group_user_list = data.getGroup_user_list();
                        List<MatchResp.UserListBean> nogroup_user_list = data.getNogroup_user_list();

                        //未配对选手框
                        mDatas.clear();
                        // Replaces the unpaired list's contents in place, keeping the shared
                        // reference valid.
                        mDatas.addAll(nogroup_user_list);
                        setMemberNum(mTv_play_num, mDatas.size());

                        mAdapter.notifyDataSetChanged();
                        //配对框
                        if (nogroup_user_list.size() % 2 == 0) {
                            // Adds one empty pair for every two unpaired players. For example, 4
                            // unpaired players give 2 empty boxes.
                            for (int i = 0; i < nogroup_user_list.size() / 2; i++) {
                                List<MatchResp.UserListBean> list = new ArrayList<>();
                                list.add(null);
                                list.add(null);
                                group_user_list.add(list);
                            }
                        } else {
                            // With an odd count one more box is added, so every player has a slot.
                            // For example, 5 players give 5/2 + 1 = 3 boxes.
                            for (int i = 0; i < nogroup_user_list.size() / 2 + 1; i++) {
                                List<MatchResp.UserListBean> list = new ArrayList<>();
                                list.add(null);
                                list.add(null);
                                group_user_list.add(list);
                            }
                        }
                        // The server's existing pairs come first and the empty boxes follow them,
                        // copied into the shared mMatchData list.
                        mMatchData.clear();
                        mMatchData.addAll(group_user_list);

                        //适配器
                        mMatchAdapter = new GridViewAdapter(getActivity(), mMatchData, mDatas);
                        // A fresh adapter is set rather than notifying the old one, so the grid
                        // rebuilds every cell from mMatchData.
                        mGridview.setAdapter(mMatchAdapter);
                    }
                    // Dismissed whether or not the code was 1. A non-1 reply leaves the lists as
                    // they were, without any message.
                    mProgressDialog.dismiss();
                    break;
                case 2:
                    // A CommomResp with code 1 reloads through initData. No request in this class
                    // sends message 2.
                    CommomResp commomResp = (CommomResp) msg.obj;
                    if (1 == commomResp.getCode()) {
                        //重新加载数据
                        initData();
                    }
                    break;
                case 3:
                    // The reply from clearMatch or randomMatch. Only code 1 reloads, and this case
                    // does not touch the progress dialog.
                    ClearMatchResp clearMatchResp = (ClearMatchResp) msg.obj;
                    if (1 == clearMatchResp.getCode()) {
                        initData();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    //----------------------------适配器--------------------------------
    /**
     * 适配器
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        /**
         * Same list object as the fragment's mDatas, passed in by initview.
         */
        private List<MatchResp.UserListBean> mDatas;
        private OnItemLongClickLitener mOnItemLongClickLitener;

        public GalleryAdapter(Context context, List<MatchResp.UserListBean> datas) {
            mInflater = LayoutInflater.from(context);
            this.mDatas = datas;
        }

        public void setOnItemLongClickLitener(OnItemLongClickLitener mOnItemLongClickLitener) {
            this.mOnItemLongClickLitener = mOnItemLongClickLitener;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of failing.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = mInflater.inflate(R.layout.gallery_item, parent, false);

            ViewHolder viewHolder = new ViewHolder(view);

            viewHolder.mImg = (ImageView) view.findViewById(R.id.iv_avator);
            viewHolder.username = (TextView) view.findViewById(R.id.tv_username);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
            // Glide falls back to the default man icon when the avatar URL fails to load.
            Glide.with(getActivity()).load(mDatas.get(i).getFacepic()).error(R.drawable.default_icon_man).dontAnimate().into(viewHolder.mImg);
            viewHolder.username.setText(mDatas.get(i).getUsername());
            if (mOnItemLongClickLitener != null) {
                // The listener is attached to the avatar image only, not the whole item, so only a
                // long press on the picture starts a drag.
                viewHolder.mImg.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Passes the position captured at bind time. Every change to mDatas is
                        // followed by notifyDataSetChanged, which rebinds with current positions.
                        mOnItemLongClickLitener.onItemLongClick(viewHolder.mImg, i);
                        return true;
                    }
                });
            }
        }


        /**
         * Its fields are filled in onCreateViewHolder after construction, not in this constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImg;
            TextView username;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * * 配对适配器
     */
    class GridViewAdapter extends BaseAdapter {

        /**
         * The fragment's mMatchData list. Each entry is a two-element list in which null marks an
         * empty slot.
         */
        private List<List<MatchResp.UserListBean>> data;
        private Activity mContext;

        /**
         * Only the activity and the pair list are stored, and the third parameter is unused.
         */
        public GridViewAdapter(Activity context, List<List<MatchResp.UserListBean>> data, ArrayList<MatchResp.UserListBean> mDatas) {
            this.mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public List<MatchResp.UserListBean> getItem(int position) {
            // Returns the live pair list, so the drop handler's edits change mMatchData directly.
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so nothing here depends on stable ids.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard view recycling: views are inflated once, then their holder is taken back
            // from the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.match_palyer, null);
                holder.player_1 = (ImageView) convertView.findViewById(R.id.player_1);
                holder.player_2 = (ImageView) convertView.findViewById(R.id.player_2);
                holder.player_1_name = (TextView) convertView.findViewById(R.id.player_1_name);
                holder.player_2_name = (TextView) convertView.findViewById(R.id.player_2_name);
                holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            List<MatchResp.UserListBean> pBean = data.get(position);

            // Pairs are numbered from 1 for display, so position 0 shows "1".
            holder.tv_count.setText("" + (position + 1));

            // A long press on a filled first slot sends that player back to the unpaired list and
            // empties the slot.
            holder.player_1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Reads from data at click time, not from pBean, though both point to the same
                    // pair list.
                    List<MatchResp.UserListBean> user = data.get(position);
                    MatchResp.UserListBean userListBean = user.get(0);
                    if (userListBean != null) {
                        // remove(Object) takes out the first matching entry and add(0, null) puts
                        // a placeholder back, so the pair stays two long.
                        user.remove(userListBean);
                        user.add(0, null);

                        // This is the fragment's mDatas, since this inner class has no field of
                        // that name. The returned player joins the end of the strip.
                        mDatas.add(userListBean);
                        setMemberNum(mTv_play_num, mDatas.size());

                        mAdapter.notifyDataSetChanged();

                        //适配器
                        mMatchAdapter = new GridViewAdapter(getActivity(), mMatchData, mDatas);
                        // The grid is rebuilt with a new adapter instead of notifyDataSetChanged,
                        // so every cell redraws from mMatchData.
                        mGridview.setAdapter(mMatchAdapter);
                    }
                    return true;
                }
            });

            holder.player_2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Same as the first slot, but for the second slot, so index 1 is restored with
                    // a null placeholder.
                    List<MatchResp.UserListBean> user = data.get(position);
                    MatchResp.UserListBean userListBean = user.get(1);
                    if (userListBean != null) {
                        user.remove(userListBean);
                        user.add(1, null);

                        mDatas.add(userListBean);
                        setMemberNum(mTv_play_num, mDatas.size());

                        mAdapter.notifyDataSetChanged();

                        //适配器
                        mMatchAdapter = new GridViewAdapter(getActivity(), mMatchData, mDatas);
                        mGridview.setAdapter(mMatchAdapter);
                    }
                    return true;
                }
            });

            // Empty pair lists are skipped, but any non-empty one must have two entries, because
            // index 1 is read without checking.
            if (pBean.size() > 0) {
                MatchResp.UserListBean userListBean = pBean.get(0);
                if (userListBean != null) {
                    Log.i("TeamOneFragment", "getView: url1 = " + userListBean.getFacepic());
                    Glide.with(mContext)
                            .load(userListBean.getFacepic())
                            .error(R.drawable.default_icon_man)
                            .dontAnimate()
                            .into(holder.player_1);
                    holder.player_1_name.setText(userListBean.getUsername());
                } else {
                    holder.player_1.setImageResource(R.drawable.circle_add);
                    holder.player_1_name.setText("请选择");
                }
                // A null entry shows the add icon and the prompt "请选择" so the slot reads as an
                // empty drop target.
                userListBean = pBean.get(1);
                if (userListBean != null) {
                    Log.i("TeamOneFragment", "getView: url2 = " + userListBean.getFacepic());
                    Glide.with(mContext).load(userListBean.getFacepic())
                            .error(R.drawable.default_icon_man)
                            .dontAnimate()
                            .into(holder.player_2);
                    holder.player_2_name.setText(userListBean.getUsername());
                } else {
                    holder.player_2.setImageResource(R.drawable.circle_add);
                    holder.player_2_name.setText("请选择");
                }
            }

            return convertView;
        }

        class ViewHolder {
            ImageView player_1;
            ImageView player_2;
            TextView player_1_name;
            TextView player_2_name;
            TextView tv_count;
        }
    }


    /**
     * Updates both the in-page remainder label and the second tab's title. For example, num 3
     * gives "余 3 位" and "<teamname2>(3)".
     */
    public void setMemberNum(TextView textView, int num) {
        textView.setText("余 " + num + " 位");

        // Assumes the host activity has a TabLayout with id tablayout and at least two tabs.
        // Otherwise the tab lookups return null.
        TabLayout tabLayout = getActivity().findViewById(R.id.tablayout);
        TabLayout.Tab tabAt = tabLayout.getTabAt(1);
        tabAt.setText(mTeamname2 + "(" + num + ")");

    }

    //长按接口
    public interface OnItemLongClickLitener {
        /**
         * Called with the long-pressed avatar view and its position in mDatas. initview uses it to
         * start a drag.
         */
        void onItemLongClick(View view, int position);
    }

    //----------------------------匹配数据----------------------------
    private List<List<MatchResp.UserListBean>> mMatchData = new ArrayList<>();


}
