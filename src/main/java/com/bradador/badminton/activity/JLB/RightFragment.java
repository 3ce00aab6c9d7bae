package com.bradador.badminton.activity.JLB;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AccountBookEventBean;
import com.bradador.badminton.model.MembersResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows an event's member list. Tapping a member reports the username to the listener and posts a
 * searchName event.
 */
public class RightFragment extends Fragment {

    private String mMatch_project;
    private String mMatch_method;
    private String mEventsid;
    private ListView mListView;
    private MemberAdapter mAdapter;
    /**
     * Created in initview and shared with the adapter; the handler appends into it.
     */
    private List<MembersResp.DataBean.UserListBean> mData;
    OnItemClickListern mListern;
    private String mTeamname1;
    private String mTeamname2;

    /**
     * Request callbacks post here so list updates run on the thread that created the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    MembersResp membersResp = (MembersResp) msg.obj;
                    if (membersResp.getCode() == 1) {
                        // A code-1 reply is expected to carry a data object; only the user list
                        // inside it may be null or empty.
                        List<MembersResp.DataBean.UserListBean> data = membersResp.getData().getUser_list();
                        if (data != null && data.size() > 0) {
                            // Rows are appended, so calling request_member() again adds the same
                            // members a second time unless mData is cleared first.
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_right, container, false);
        // EventBus rejects registering a class with no @Subscribe method; onEventMainThread below
        // satisfies that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initview(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initview(View view) {
        // Arguments must be set with eventsid and match_method; a fragment created without
        // arguments fails here.
        Bundle bundle = getArguments();
        mMatch_method = bundle.getString("match_method");
        mMatch_project = bundle.getString("match_project");
        mEventsid = bundle.getString("eventsid");
        // Team names are read only for methods "3" and "4", the same test request_member() uses to
        // add teamid.
        if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
            mTeamname1 = bundle.getString("teamname1");
            mTeamname2 = bundle.getString("teamname2");
        }
        mListView = (ListView) view.findViewById(R.id.listview);
        mData = new ArrayList<>();
        mAdapter = new MemberAdapter(getActivity(), mData);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps do nothing until setListern has supplied a listener.
                if (mListern != null) {
                    mListern.beClick(mAdapter.getItem(i).getUsername());
                    // The event is posted from a new thread, so subscribers using the default
                    // thread mode receive it on that background thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new AccountBookEventBean("searchName"));
                        }
                    }).start();
                }
            }
        });
    }

    private void initData() {
        request_member();
    }

    public void request_member() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<>();
        params.put("type", "7063");
        params.put("eventsid", mEventsid);
        // For methods "3" and "4" the request is limited to teamid "2".
        if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
            params.put("teamid", "2");
        }

        OkHttpRequestManager.getInstance().call(url, params, MembersResp.class, new IRequestTCallBack<MembersResp>() {
            @Override
            public void onSuccess(MembersResp membersResp) {
                Message m = mHandler.obtainMessage(1, membersResp);
                mHandler.sendMessage(m);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }


    public void setListern(OnItemClickListern listern) {
        mListern = listern;
    }

    interface OnItemClickListern {
        void beClick(String nickname);
    }

    class MemberAdapter extends BaseAdapter {
        Context mContext;
        private final List<MembersResp.DataBean.UserListBean> data;

        public MemberAdapter(Context context, List<MembersResp.DataBean.UserListBean> data) {
            mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // Guards against a null list, though initview always supplies one.
            return data == null ? 0 : data.size();
        }

        @Override
        public MembersResp.DataBean.UserListBean getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View member_view;
            MemberViewHolder mViewHolder;

            if (view == null) {
                mViewHolder = new MemberViewHolder();
                member_view = LayoutInflater.from(mContext).inflate(R.layout.member_listview_item, null);
                mViewHolder.check = (CheckBox) member_view.findViewById(R.id.iv_check);

                mViewHolder.avator = (ImageView) member_view.findViewById(R.id.iv_avator);
                mViewHolder.member_name = (TextView) member_view.findViewById(R.id.member_name);
                member_view.setTag(mViewHolder);

            } else {
                member_view = view;
                mViewHolder = (MemberViewHolder) member_view.getTag();
            }
            // The checkbox is always hidden in this list. INVISIBLE keeps its space, so row layout
            // matches screens that show it.
            mViewHolder.check.setVisibility(View.INVISIBLE);
            MembersResp.DataBean.UserListBean item = data.get(i);

            // A missing or failed avatar falls back to default_icon_man; dontAnimate skips the
            // fade-in on recycled rows.
            Glide.with(mContext).load(item.getPic()).error(R.drawable.default_icon_man).dontAnimate().into(mViewHolder.avator);
            mViewHolder.member_name.setText(item.getUsername());

            return member_view;
        }
    }

    class MemberViewHolder {
        ImageView avator;
        CheckBox check;
        TextView member_name;
    }

    /**
     * This handler is empty. With the default thread mode it runs on the posting thread whatever
     * its name says.
     */
    @Subscribe
    public void onEventMainThread(AccountBookEventBean accountBookEventBean) {
    }

}
