/*
 * Lets the user pair up team one's players for an event, loading pairs and unpaired players from
 * the server and submitting the result. onCreate reads the event arguments and calls initData
 * (request type 7006). The reply goes through mHandler into mDatas, the unpaired players shown in
 * a horizontal RecyclerView, and mMatchData, the two-slot pairs shown in a GridView padded with
 * empty pairs. A player moves into a pair by long-pressing the gallery avatar and dropping it on
 * an empty grid half, and long-pressing a filled grid slot sends that player back. Clear (7017)
 * and random (7016) requests reload everything through initData, and Next submits (7021) and opens
 * ScoreActivity.
 */
package com.bradador.badminton.activity.JLB;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.bradador.badminton.model.SubmitMatchDataResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamOneFragment extends Fragment
{
    /**
     * Copied from the fragment arguments in onCreate and passed unchanged as extras to
     * ScoreActivity once the submit succeeds.
     */
    private String mEventsid, mMatch_method, mMatch_project, mRace_type, mStartdate,
            mEnddate, mAddress, mTeamname1, mTeamname2;

    private TextView mTv_play_num, mTv_clear, mTv_random_match;
    private RecyclerView mRecyclerView;
    private GalleryAdapter mAdapter;
    private GridView mGridview;
    private GridViewAdapter mMatchAdapter;

    /**
     * Unpaired players. GalleryAdapter holds this same list instance, so a change here followed by
     * notifyDataSetChanged redraws the gallery.
     */
    private ArrayList<MatchResp.UserListBean> mDatas = new ArrayList<>();
    private SweetAlertDialog mProgressDialog;

    /**
     * The arguments bundle must be present, because bundle.getString on a null bundle throws a
     * NullPointerException. The loading request starts here, before onCreateView has built the
     * views that the handler's case 1 later updates.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        mEventsid = bundle.getString("eventsid");
        mMatch_method = bundle.getString("match_method");
        mMatch_project = bundle.getString("match_project");
        mRace_type = bundle.getString("race_type");
        mStartdate = bundle.getString("startdate");
        mEnddate = bundle.getString("enddate");
        mAddress = bundle.getString("address");
        mTeamname1 = bundle.getString("teamname1");
        mTeamname2 = bundle.getString("teamname2");

        initData();
    }

    /**
     * Builds both lists and the buttons, and publishes the two shared lists to GlobalSystemUtils.
     */
    private void initview(View view)
    {
        mTv_play_num = (TextView) view.findViewById(R.id.tv_play_num);
        mTv_clear = (TextView) view.findViewById(R.id.tv_clear);
        mTv_random_match = view.findViewById(R.id.tv_random_match);

        //RecyclerView
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        //设置布局管理器
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置适配器
        mAdapter = new GalleryAdapter(getActivity(), mDatas);
        // A long-press stores the gallery index in pos and starts a drag, and the grid's drop
        // handler later reads pos to know which player to move.
        mAdapter.setOnItemLongClickLitener(new OnItemLongClickLitener()
        {
            @Override
            public void onItemLongClick(View view, int position)
            {
                //定义一个影子
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                pos = position;

                // No ClipData or local state is attached, so the drag carries nothing and the drop
                // relies only on the pos field.
                view.startDrag(null, shadowBuilder, null, 0);
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        //GridVIew
        mGridview = (GridView) view.findViewById(R.id.gridView);
        // The adapter keeps a reference to mMatchData itself, so changes to a pair's slot list
        // show after notifyDataSetChanged.
        mMatchAdapter = new GridViewAdapter(getActivity(), mMatchData, mDatas);
        // The listener sits on the whole GridView, so drag coordinates are in the grid's space,
        // the same space as the child bounds initRect reads.
        mGridview.setOnDragListener(mOnDragListener);
        mGridview.setAdapter(mMatchAdapter);

        //清除配对
        mTv_clear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // clearMatch runs only on the positive button. Cancelling leaves the pairs
                // untouched.
                new MaterialDialog.Builder(getActivity()).content("是否确定清空所有配对").positiveText("确定").positiveColor(Color.rgb(0, 102, 255)).negativeText("取消").negativeColor(Color.rgb(255, 0, 0)).onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        clearMatch();
                    }
                }).show();
            }
        });

        //随机配对
        mTv_random_match.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                randomMatch();
            }
        });

        Button btn_next = (Button) view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // If players are still unpaired, the user must confirm first. For example, with 3
                // left the dialog says 3 players have no partner. With none left the submit runs
                // at once.
                if (mDatas.size() > 0)
                {
                    new MaterialDialog.Builder(getActivity()).content("还有" + mDatas.size() + "位选手没有搭档，是否继续？").positiveText("确定").positiveColor(Color.rgb(255, 0, 0)).negativeText("取消").negativeColor(Color.rgb(0, 102, 255)).onPositive(new MaterialDialog.SingleButtonCallback()
                    {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                        {
                            submit_match_data();
                        }
                    }).show();
                } else
                {
                    submit_match_data();
                }
            }
        });

        // The singleton gets these exact list instances. The handler later refills them with clear
        // and addAll instead of replacing them, so it keeps seeing current data.
        GlobalSystemUtils.getInstance().setMatchDataA(mMatchData);
        GlobalSystemUtils.getInstance().setmDatasA(mDatas);
    }

    /**
     * 提交配对数据
     */
    private void submit_match_data()
    {
        // Builds a type 7021 submit with teamid sent as the integer 0. The initData request, by
        // contrast, sends teamid as a string.
        String CLUB_EVENT = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<>();

        params.put("type", "7021");
        params.put("eventsid", mEventsid);
        params.put("teamid", 0);

        List<List<Object>> list = new ArrayList<>();
        // Each pair becomes a list holding the ids of its non-null slots. For example,
        // [[A,null],[null,null]] becomes [[idA],[]], so empty pairs are sent as empty lists.
        for (int i = 0; i < mMatchData.size(); i++)
        {
            List<Object> ids = new ArrayList<>();
            List<MatchResp.UserListBean> userListBeans = mMatchData.get(i);
            for (int j = 0; j < userListBeans.size(); j++)
            {
                MatchResp.UserListBean userListBean = userListBeans.get(j);
                if (userListBean != null)
                {
                    Object id = userListBean.getId();
                    ids.add(id);
                }
            }
            list.add(ids);
        }
        params.put("group_user_list", list);

        List<Object> ids = new ArrayList<>();
        // The ids of every player still in the gallery are sent as nogroup_user_list.
        for (int i = 0; i < mDatas.size(); i++)
        {
            ids.add(mDatas.get(i).getId());
        }
        params.put("nogroup_user_list", ids);

        // Success goes to handler code 4, which moves on to the score screen. Failure goes to code
        // 0, which shows a network error.
        OkHttpRequestManager.getInstance().call(CLUB_EVENT, params, SubmitMatchDataResp.class, new IRequestTCallBack<SubmitMatchDataResp>()
        {
            @Override
            public void onSuccess(SubmitMatchDataResp result)
            {
                Message message = mHandler.obtainMessage(4, result);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable ex)
            {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 清空配对
     */
    public void clearMatch()
    {
        // Asks the server to clear all pairs for this event. On code 1, handler case 3 reloads
        // through initData instead of clearing the local lists.
        String CLUB_EVENT = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<>();

        params.put("type", "7017");
        params.put("eventsid", mEventsid);

        OkHttpRequestManager.getInstance().call(CLUB_EVENT, params, ClearMatchResp.class, new IRequestTCallBack<ClearMatchResp>()
        {
            @Override
            public void onSuccess(ClearMatchResp result)
            {
                Message message = mHandler.obtainMessage(3, result);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable ex)
            {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 随机配对
     */
    public void randomMatch()
    {
        // Asks the server to pair players at random. The reply is parsed as ClearMatchResp and
        // takes the same case 3 path, so the new pairs come from the reload through initData.
        String CLUB_EVENT = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<>();

        params.put("type", "7016");
        params.put("eventsid", mEventsid);

        OkHttpRequestManager.getInstance().call(CLUB_EVENT, params, ClearMatchResp.class, new IRequestTCallBack<ClearMatchResp>()
        {
            @Override
            public void onSuccess(ClearMatchResp result)
            {
                Message message = mHandler.obtainMessage(3, result);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable ex)
            {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Cached views of one grid cell. It is stored under tag_first so that tag_second can hold the
     * cell's position.
     */
    class ViewHolder
    {
        ImageView player_1, player_2;
        TextView player_1_name, player_2_name, tv_count;
    }

    /**
     * Grid adapter with one cell per pair, where each pair is a list whose index 0 and 1 are the
     * two slots and null means empty.
     */
    class GridViewAdapter extends BaseAdapter
    {
        private Activity mContext;
        private List<List<MatchResp.UserListBean>> data;

        public GridViewAdapter(Activity mContext, List<List<MatchResp.UserListBean>> matchData, ArrayList<MatchResp.UserListBean> mDatas)
        {
            super();
            this.mContext = mContext;
            data = matchData;
        }

        public int getCount()
        {
            return data == null ? 0 : data.size();
        }

        public List<MatchResp.UserListBean> getItem(int position)
        {
            return data == null ? null : data.get(position);
        }

        public long getItemId(int position)
        {
            // Every item reports id 0. Nothing here looks items up by id.
            return 0;
        }

        /**
         * Binds one pair cell, attaches the long-press handlers that send a player back, and
         * records the cell's position for drag hit-testing.
         */
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if (convertView == null)
            {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(mContext).inflate(R.layout.match_palyer, null);
                holder.player_1 = (ImageView) convertView.findViewById(R.id.player_1);
                holder.player_2 = (ImageView) convertView.findViewById(R.id.player_2);
                holder.player_1_name = (TextView) convertView.findViewById(R.id.player_1_name);
                holder.player_2_name = (TextView) convertView.findViewById(R.id.player_2_name);
                holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);

                convertView.setTag(R.id.tag_first, holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag(R.id.tag_first);
            }

            // Reset on every bind, including recycled views, so initRect can map a visible child
            // back to its current data position.
            convertView.setTag(R.id.tag_second, position);

            List<MatchResp.UserListBean> userListBeans = data.get(position);
            // The pair number is shown 1-based, so position 0 shows "1".
            holder.tv_count.setText((position + 1) + "");

            // Long-press on slot 0 sends its player back to the gallery. The code removes the bean
            // by object, inserts null at index 0 to keep two slots, and appends the player to
            // mDatas. It then refreshes the count and gallery and fully rebuilds the grid adapter.
            holder.player_1.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    List<MatchResp.UserListBean> userListBeans = data.get(position);
                    MatchResp.UserListBean bean = userListBeans.get(0);
                    // An empty slot does nothing, but the long-press is still consumed by
                    // returning true.
                    if (bean != null)
                    {
                        userListBeans.remove(bean);
                        userListBeans.add(0, null);
                        mDatas.add(bean);
                        setMemberNum(mTv_play_num, mDatas.size());
                        mAdapter.notifyDataSetChanged();
                        mMatchAdapter = new GridViewAdapter(getActivity(), mMatchData, mDatas);
                        mGridview.setAdapter(mMatchAdapter);
                    }
                    return true;
                }
            });

            // Same as slot 0, applied to slot 1. The player re-enters the gallery at the end, so
            // gallery indices of the others do not shift.
            holder.player_2.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    List<MatchResp.UserListBean> userListBeans = data.get(position);
                    MatchResp.UserListBean bean = userListBeans.get(1);
                    if (bean != null)
                    {
                        userListBeans.remove(bean);
                        userListBeans.add(1, null);
                        mDatas.add(bean);
                        setMemberNum(mTv_play_num, mDatas.size());
                        mAdapter.notifyDataSetChanged();
                        mMatchAdapter = new GridViewAdapter(getActivity(), mMatchData, mDatas);
                        mGridview.setAdapter(mMatchAdapter);
                    }
                    return true;
                }
            });

            // Index 1 is read as well, so every non-empty pair list must hold at least two
            // entries.
            if (userListBeans.size() > 0)
            {
                MatchResp.UserListBean userListBean1 = userListBeans.get(0);
                if (userListBean1 != null)
                {
                    String url1 = userListBean1.getFacepic();
                    Log.i(TAG, "getView: url1 = " + url1);
                    // Loads the avatar URL with Glide and falls back to default_icon_man if
                    // loading fails.
                    Glide.with(mContext).load(url1).error(R.drawable.default_icon_man).dontAnimate().into(holder.player_1);
                    holder.player_1_name.setText(userListBean1.getUsername());
                } else
                {
                    // An empty slot shows the add placeholder and the "请选择" prompt, marking it as
                    // a drop target.
                    holder.player_1.setImageResource(R.drawable.circle_add);
                    holder.player_1_name.setText("请选择");
                }

                MatchResp.UserListBean userListBean2 = userListBeans.get(1);
                if (userListBean2 != null)
                {
                    String url2 = userListBean2.getFacepic();
                    Log.i(TAG, "getView: url2 = " + url2);
                    Glide.with(mContext).load(url2).error(R.drawable.default_icon_man).dontAnimate().into(holder.player_2);
                    holder.player_2_name.setText(userListBean2.getUsername());
                } else
                {
                    holder.player_2.setImageResource(R.drawable.circle_add);
                    holder.player_2_name.setText("请选择");
                }
            }
            return convertView;
        }
    }


    /**
     * Turns a drag from the gallery into placing a player in an empty grid slot, using rects
     * captured at drag start.
     */
    private GridView.OnDragListener mOnDragListener = new View.OnDragListener()
    {
        // The last hit found during ACTION_DRAG_LOCATION, in "position-slot" form, or null when
        // the pointer was over no cell half.
        String index = null;

        @Override
        public boolean onDrag(View v, DragEvent event)
        {
            int action = event.getAction();

            switch (action)
            {
                // Child bounds are captured at the start of every drag, so hit rects match the
                // grid's current scroll and layout.
                case DragEvent.ACTION_DRAG_STARTED:

                    initRect();
                    break;

                case DragEvent.ACTION_DRAG_LOCATION:

                    // Updated on every move, so the drop uses whichever half the pointer was last
                    // over.
                    index = findIndex(event.getX(), event.getY());
                    break;

                case DragEvent.ACTION_DROP:

                    // index "2-1" means data position 2 (the third pair), slot 1. The drop does
                    // nothing if the pointer's last location hit no half.
                    if (!TextUtils.isEmpty(index))
                    {
                        String[] split = index.split("-");
                        int position = Integer.parseInt(split[0]);
                        List<MatchResp.UserListBean> userListBeans = mMatchAdapter.getItem(position);

                        MatchResp.UserListBean userListBean = userListBeans.get(Integer.parseInt(split[1]));
                        // Only an empty slot accepts the player. The null is replaced by
                        // mDatas.get(pos) and that player is removed from the gallery. An occupied
                        // slot just logs and keeps its player.
                        if (userListBean == null)
                        {
                            userListBeans.remove(Integer.parseInt(split[1]));
                            userListBeans.add(Integer.parseInt(split[1]), mDatas.get(pos));
                            mDatas.remove(pos);
                            setMemberNum(mTv_play_num, mDatas.size());

                            // The visible cell's icon is set directly first. The
                            // notifyDataSetChanged calls that follow then rebind it with the real
                            // avatar.
                            change_avator(index);
                            mAdapter.notifyDataSetChanged();
                            mMatchAdapter.notifyDataSetChanged();
                        } else
                        {
                            Log.e(TAG, "onDrag: userListBean == null");
                        }
                    }
            }
            // Returning true for every event, including ACTION_DRAG_STARTED, keeps the grid
            // receiving the later location and drop events of this drag.
            return true;
        }
    };

    private static final String TAG = "TeamOneFragment";

    /**
     * Turns a data position into a visible child index. For example, position 5 with first visible
     * position 3 gives child 2. Slot "0" then updates player_1, and any other value updates
     * player_2.
     */
    private void change_avator(String index)
    {
        String[] split = index.split("-");

        int position = Integer.parseInt(split[0]);
        int i = position - mGridview.getFirstVisiblePosition();
        View view = mGridview.getChildAt(i);
        if ("0".equals(split[1]))
        {
            ImageView player_1 = (ImageView) view.findViewById(R.id.player_1);
            player_1.setImageResource(R.drawable.default_icon_man);
        } else
        {
            ImageView player_2 = (ImageView) view.findViewById(R.id.player_2);
            player_2.setImageResource(R.drawable.default_icon_man);
        }
    }

    /**
     * Checks each captured child's left half, then its right half, and returns "<data
     * position>-<half>" for the first one containing the point, such as "4-0". Coordinates are
     * truncated to int first.
     */
    private String findIndex(float x, float y)
    {
        for (int i = 0; i < mList_rects.size(); i++)
        {
            Rect[] rects = (Rect[]) mList_rects.get(i).get("drop_key_rect");
            for (int j = 0; j < rects.length; j++)
            {
                if (rects[j].contains((int) x, (int) y))
                {
                    return mList_rects.get(i).get("drop_key_position") + "-" + j;
                }
            }
        }
        return null;
    }

    /**
     * One map per visible grid child: drop_key_position holds its data position and drop_key_rect
     * holds its two halves.
     */
    private List<HashMap<String, Object>> mList_rects;

    private void initRect()
    {
        mList_rects = new ArrayList<HashMap<String, Object>>();

        for (int i = 0; i < mGridview.getChildCount(); i++)
        {
            Rect[] rects = new Rect[2];
            HashMap<String, Object> map = new HashMap<String, Object>();

            View childAt = mGridview.getChildAt(i);
            // The child is split vertically into halves. A child at left 0 with width 200 gives
            // [0,100) and [100,200), and since Rect.contains excludes the right edge, x=100 falls
            // in the right half.
            Rect rect1 = new Rect(childAt.getLeft(), childAt.getTop(), childAt.getRight() - childAt.getWidth() / 2, childAt.getBottom());
            Rect rect2 = new Rect(childAt.getLeft() + childAt.getWidth() / 2, childAt.getTop(), childAt.getRight(), childAt.getBottom());

            rects[0] = rect1;
            rects[1] = rect2;

            // The data position comes from the tag_second value written in getView, not from the
            // child index, so it stays correct after scrolling.
            map.put("drop_key_position", (int) childAt.getTag(R.id.tag_second));
            map.put("drop_key_rect", rects);

            mList_rects.add(map);
        }
    }

    /**
     * Shows a loading dialog and requests the current pairs and unpaired players (type 7006).
     * teamid is "0" when match_method is "1" and "1" otherwise.
     */
    private void initData()
    {
        mProgressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        mProgressDialog.setTitleText("正在加载....");
        mProgressDialog.show();

        String CLUB_EVENT = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<>();

        params.put("type", "7006");
        params.put("eventsid", mEventsid);

        if ("1".equals(mMatch_method))
        {
            params.put("teamid", "0");
        } else
        {
            params.put("teamid", "1");
        }

        OkHttpRequestManager.getInstance().call(CLUB_EVENT, params, MatchResp.class, new IRequestTCallBack<MatchResp>()
        {
            @Override
            public void onSuccess(MatchResp result)
            {
                Message message = mHandler.obtainMessage(1, result);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable ex)
            {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Every network callback reports here by message code: 0 failure, 1 loaded data, 2 and 3
     * reload after success, 4 submit result. The no-argument Handler uses the creating thread's
     * Looper, so these UI updates run on that thread.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Drops the message if the fragment is no longer attached, since the cases below need
            // getActivity().
            if (getActivity() == null)
            {
                return;
            }

            switch (msg.what)
            {
                case 0:

                    // The loading dialog may not be showing, for example after a clear, random or
                    // submit failure, so it is dismissed only when visible.
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                    {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;

                case 1:

                    MatchResp result = (MatchResp) msg.obj;
                    // Lists are refilled only on code 1. On any other code they are republished
                    // unchanged and the dialog is still dismissed.
                    if (result.getCode() == 1)
                    {
                        MatchResp.DataBean resp = result.getData();
                        List<List<MatchResp.UserListBean>> group_user_list = resp.getGroup_user_list();
                        List<MatchResp.UserListBean> nogroup_user_list = resp.getNogroup_user_list();

                        mDatas.clear();
                        mDatas.addAll(nogroup_user_list);
                        setMemberNum(mTv_play_num, mDatas.size());
                        mAdapter.notifyDataSetChanged();

                        // Appends enough empty pairs to seat every unpaired player, which is
                        // ceil(n/2). For example, 4 unpaired players add 2 empty pairs and 5 add
                        // 3, after the server's existing pairs.
                        if (nogroup_user_list.size() % 2 == 0)
                        {
                            for (int i = 0; i < nogroup_user_list.size() / 2; i++)
                            {
                                List<MatchResp.UserListBean> userListBeans = new ArrayList<>();
                                userListBeans.add(null);
                                userListBeans.add(null);
                                group_user_list.add(userListBeans);
                            }
                        } else
                        {
                            for (int i = 0; i < nogroup_user_list.size() / 2 + 1; i++)
                            {
                                List<MatchResp.UserListBean> userListBeans = new ArrayList<>();
                                userListBeans.add(null);
                                userListBeans.add(null);
                                group_user_list.add(userListBeans);
                            }
                        }

                        // Refilled in place so the references held by GlobalSystemUtils and
                        // GalleryAdapter stay valid, then shown through a new grid adapter.
                        mMatchData.clear();
                        mMatchData.addAll(group_user_list);
                        mMatchAdapter = new GridViewAdapter(getActivity(), mMatchData, mDatas);
                        mGridview.setAdapter(mMatchAdapter);
                    }
                    GlobalSystemUtils.getInstance().setMatchDataA(mMatchData);
                    GlobalSystemUtils.getInstance().setmDatasA(mDatas);
                    mProgressDialog.dismiss();
                    break;

                case 2:
                    CommomResp resp2 = (CommomResp) msg.obj;
                    // A CommomResp with code 1 reloads all data through initData. Any other code
                    // is ignored silently.
                    if (resp2.getCode() == 1)
                    {
                        initData();
                    }
                    break;

                case 3:
                    ClearMatchResp result3 = (ClearMatchResp) msg.obj;
                    // Clear and random replies trigger a full reload on code 1. Any other code is
                    // ignored without a message.
                    if (result3.getCode() == 1)
                    {
                        initData();
                    }
                    break;

                case 4:
                    SubmitMatchDataResp result4 = (SubmitMatchDataResp) msg.obj;
                    // Either of these two codes moves on to the score screen. Any other code shows
                    // the server's message and stays on this screen.
                    if (result4.getCode() == 1 || result4.getCode() == -101000121)
                    {
                        Intent intent = new Intent(getActivity(), ScoreActivity.class);
                        intent.putExtra("match_method", mMatch_method);
                        intent.putExtra("match_project", mMatch_project);
                        intent.putExtra("eventsid", mEventsid);
                        intent.putExtra("race_type", mRace_type);
                        intent.putExtra("startdate", mStartdate);
                        intent.putExtra("enddate", mEnddate);
                        intent.putExtra("address", mAddress);
                        intent.putExtra("teamname1", mTeamname1);
                        intent.putExtra("teamname2", mTeamname2);
                        startActivity(intent);
                        // Finishing the host activity removes this pairing screen from the back
                        // stack.
                        getActivity().finish();
                    } else
                    {
                        Toast.makeText(getActivity(), result4.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Inflates the layout and wires all views through initview before returning it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_team_one, container, false);

        initview(view);

        return view;
    }


    /**
     * Sets the remaining count as "余 n 位" and renames the host's first tab to "teamname1(n)". The
     * host activity must contain a TabLayout with id tablayout and at least one tab.
     */
    public void setMemberNum(TextView textView, int size)
    {
        textView.setText("余 " + size + " 位");

        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tablayout);
        tabLayout.getTabAt(0).setText(mTeamname1 + "(" + size + ")");
    }

    /**
     * Horizontal gallery of unpaired players. Its mDatas field shadows the outer one but is given
     * the same list.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>
    {

        private LayoutInflater mInflater;
        private List<MatchResp.UserListBean> mDatas;

        public GalleryAdapter(Context context, List<MatchResp.UserListBean> datats)
        {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }


        @Override
        public int getItemCount()
        {
            return mDatas == null ? 0 : mDatas.size();
        }

        //创建ViewHolder
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            View view = mInflater.inflate(R.layout.gallery_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);

            viewHolder.mImg = (ImageView) view.findViewById(R.id.iv_avator);
            viewHolder.username = (TextView) view.findViewById(R.id.tv_username);
            return viewHolder;
        }

        //设置值
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i)
        {
            // Loads each player's avatar with the default_icon_man fallback and shows the
            // username.
            Glide.with(getActivity()).load(mDatas.get(i).getFacepic()).error(R.drawable.default_icon_man).dontAnimate().into(viewHolder.mImg);
            viewHolder.username.setText(mDatas.get(i).getUsername());

            //如果设置了回调，则设置长按事件
            if (mOnItemLongClickLitener != null)
            {
                // The listener is attached only if a callback was set before binding. The position
                // i is captured at bind time and passed on as the drag's source index.
                viewHolder.mImg.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        mOnItemLongClickLitener.onItemLongClick(viewHolder.mImg, i);
                        return true;
                    }
                });
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {

            TextView username;
            ImageView mImg;

            public ViewHolder(View view)
            {
                super(view);
            }
        }

        /**
         * Set once from initview, before the adapter is attached to the RecyclerView.
         */
        private OnItemLongClickLitener mOnItemLongClickLitener;

        public void setOnItemLongClickLitener(OnItemLongClickLitener mOnItemLongClickLitener)
        {
            this.mOnItemLongClickLitener = mOnItemLongClickLitener;
        }

    }

    /**
     * Callback for a long-press on a gallery avatar, giving the pressed view and its adapter
     * position.
     */
    public interface OnItemLongClickLitener
    {
        void onItemLongClick(View view, int position);
    }

    /**
     * Gallery index of the player being dragged, set on long-press and read at drop. It stays
     * valid only while mDatas is unchanged in between.
     */
    private int pos;
    /**
     * Pairs of players. Each inner list has two slots, and null marks an empty slot.
     */
    private List<List<MatchResp.UserListBean>> mMatchData = new ArrayList<>();

}
