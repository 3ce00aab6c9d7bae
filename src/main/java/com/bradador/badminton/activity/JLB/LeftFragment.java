/*
 * Lists an event's members, fetched when the view is created, and passes a tapped member's
 * username to the listener set by setListern. The fragment's arguments supply the event id and
 * match settings; when match_method is "3" or "4", the team names are read and the request also
 * sends teamid "1". The reply goes through mHandler, which appends the returned users to mData,
 * the list the adapter shows. The fragment registers with the default EventBus in onCreateView and
 * unregisters in onDestroy, and each tap also posts an AccountBookEventBean from a new thread.
 */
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

public class LeftFragment extends Fragment {
    private ListView mListView;
    private MemberAdapter mAdapter;
    private List<MembersResp.DataBean.UserListBean> mData;
    /**
     * Set through setListern. While it is null, taps do nothing, not even the EventBus post.
     */
    OnItemClickListern mListern;
    private String mMatch_method,mMatch_project;
    private String mEventsid;
    /**
     * Read only when match_method is "3" or "4"; otherwise both stay null.
     */
    private String mTeamname1,mTeamname2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_left, container, false);
        // The check stops a recreated view from registering the fragment a second time, which
        // EventBus rejects with an exception.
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
        // Unregistering here, not in onDestroyView, keeps the fragment subscribed while its view
        // is gone.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        request_member();
    }

    private void initview(View view) {
        // Expects arguments to be set before the view is created; any key missing from the bundle
        // leaves its field null.
        Bundle bundle=getArguments();
        mMatch_method=bundle.getString("match_method");
        mMatch_project=bundle.getString("match_project");
        mEventsid = bundle.getString("eventsid");
        if("3".equals(mMatch_method)||"4".equals(mMatch_method)){
            mTeamname1 = bundle.getString("teamname1");
            mTeamname2 = bundle.getString("teamname2");
        }

        mListView = (ListView) view.findViewById(R.id.listview);
        // Each new view gets a fresh empty list, so rows from an earlier view are not carried
        // over; request_member then fills it.
        mData = new ArrayList<>();
        mAdapter = new MemberAdapter(getActivity(), mData);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListern != null) {
                    // The name reaches the listener first, and only then is the event posted.
                    mListern.beClick(mAdapter.getItem(position).getUsername());
                    // Posting from a fresh thread means subscribers with the default thread mode
                    // run on that thread, not the main one.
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

    @Subscribe
    public void onEventMainThread(AccountBookEventBean event) {

    }

    public void request_member() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", "7063");
        paramsMap.put("eventsid", mEventsid);
        // Only match_method "3" or "4" adds teamid, always "1".
        if("3".equals(mMatch_method)||"4".equals(mMatch_method))
            paramsMap.put("teamid", "1");

        OkHttpRequestManager.getInstance().call(url, paramsMap, MembersResp.class, new IRequestTCallBack<MembersResp>() {
            @Override
            public void onSuccess(MembersResp membersResp) {
                Message message = mHandler.obtainMessage(1, membersResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Bound to the thread that constructs the fragment, so list and toast updates run there
     * whatever thread the callbacks use.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // getActivity returns null once the fragment is detached, and the toast is
                    // skipped then.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    MembersResp membersResp= (MembersResp) msg.obj;
                    if(membersResp.getCode()==1){
                        // Rows are appended without clearing, so each successful call of
                        // request_member adds its users after those already shown. A code other
                        // than 1, or a null or empty list, changes nothing.
                        List<MembersResp.DataBean.UserListBean> list = membersResp.getData().getUser_list();
                        if (list != null && list.size() > 0) {
                            mData.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    public void setListern(OnItemClickListern listern) {
        this.mListern = listern;
    }

    /**
     * Receives the username of the tapped row.
     */
    interface OnItemClickListern {
        void beClick(String name);
    }

    class MemberAdapter extends BaseAdapter{
        Context mContext;
        List<MembersResp.DataBean.UserListBean> data;

        public MemberAdapter(Context mContext, List<MembersResp.DataBean.UserListBean> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public MembersResp.DataBean.UserListBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the click handler uses the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MemberViewHolder mHolder = null;
            if (convertView == null) {
                mHolder = new MemberViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.member_listview_item, null);
                mHolder.iv_avator = (ImageView) convertView.findViewById(R.id.iv_avator);
                mHolder.iv_check = (CheckBox)convertView.findViewById(R.id.iv_check);
                mHolder.username = (TextView) convertView.findViewById(R.id.member_name);
                convertView.setTag(mHolder);
            } else {
                mHolder = (MemberViewHolder) convertView.getTag();
            }
            // The checkbox is hidden on every row, recycled ones included, so this list never
            // shows a selection.
            mHolder.iv_check.setVisibility(View.INVISIBLE);
            MembersResp.DataBean.UserListBean listBean = data.get(position);
            // The default icon replaces an avatar that fails to load, and dontAnimate shows the
            // image without a transition.
            Glide.with(mContext).load(listBean.getPic())
                    .error(R.drawable.default_icon_man)
                    .dontAnimate()
                    .into(mHolder.iv_avator);
            mHolder.username.setText(listBean.getUsername());

            return convertView;
        }

        class MemberViewHolder{
            ImageView iv_avator;
            CheckBox iv_check;
            TextView username;
        }
    }
}
