/*
 * Shows a club's members as a tickable list inside a host activity that must implement
 * OnFragmentMmeberInteractionListener, so the user can pick members to sign up.
 * request_clun_member fetches the members, and mHandler copies them into mData, the list the
 * adapter shows. Search text arrives over EventBus and filters that list on the handler's thread.
 * Each tap flips a member's tick, keeps a running count that is posted to the title as a
 * TitleNameBean, and passes the member to the host. Members already in the sign-up activity's
 * generalList or customList are shown as taken and cannot be tapped.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ClubMemberResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.PersonSearchBean;
import com.bradador.badminton.model.TitleNameBean;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClubMemberFragment extends Fragment {


    private ListView mClub_member_listiew;
    private ClubMemberAdapter mClubMemberAdapter;
    /**
     * Holds the full list from the last good response and is the source for search filtering. It
     * is null until the first load.
     */
    private List<ClubMemberResp.DataBean> data;
    /**
     * Holds the rows the adapter shows. The adapter keeps this same list instance, so the fragment
     * changes it in place and then calls notifyDataSetChanged.
     */
    private ArrayList<ClubMemberResp.DataBean> mData;
    private String clubId;
    private LinearLayout team_name, match_project;
    private TextView hint_text;
    /**
     * Runs all list changes on one thread. what 0 is a network failure, 1 is a server response,
     * and 28 is a search string.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A failed request can finish after the fragment is detached, and then there
                    // is no context for the Toast.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    ClubMemberResp obj = (ClubMemberResp) msg.obj;
                    // Any code other than 1 is ignored, so the list stays as it was.
                    if (obj.getCode() == 1) {
                        data = obj.getData();
                        if (data != null && data.size() > 0) {
                            // Appends rather than replaces, which is why onResume clears mData
                            // before it reloads.
                            mData.addAll(data);
                        }
                        mClubMemberAdapter.notifyDataSetChanged();
                    }
                    break;
                case 28:
                    String str = (String) msg.obj;
                    if (!TextUtils.isEmpty(str)) {
                        List<ClubMemberResp.DataBean> tempList = new ArrayList<>();
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                // Keeps members whose username contains the search text. For
                                // example, "li" keeps "Lily" and "Oliver". The search always
                                // filters the full list, not the last filtered one.
                                if (data.get(i).getUsername().indexOf(str.toString()) != -1) {
                                    tempList.add(data.get(i));
                                }
                            }
                            // When nothing has loaded yet (data is null), a non-empty search
                            // leaves the rows unchanged.
                            mData.clear();
                            mData.addAll(tempList);
                            mClubMemberAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Empty search text restores every loaded member.
                        mData.clear();
                        if (data != null) {
                            mData.addAll(data);
                        }
                        mClubMemberAdapter.notifyDataSetChanged();
                    }
                    Log.e("clubPerson-------", str + "       " + mData.size() + "      " + str);
                    break;
            }

        }
    };

    public ClubMemberFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or this cast throws ClassCastException.
        mOnFragmentInteractionListener = (OnFragmentMmeberInteractionListener) context;
    }

    private OnFragmentMmeberInteractionListener mOnFragmentInteractionListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_member, container, false);
        // The guard prevents a double registration when the view is rebuilt on the same instance,
        // since unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The "clubId" argument is required, because getArguments() must be non-null here.
        clubId = getArguments().getString("clubId");
        mData = new ArrayList<ClubMemberResp.DataBean>();
        mClub_member_listiew = view.findViewById(R.id.listview_club_member);
        mClubMemberAdapter = new ClubMemberAdapter(mData, getActivity());
        mClub_member_listiew.setAdapter(mClubMemberAdapter);
        mClub_member_listiew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClubMemberResp.DataBean item = mClubMemberAdapter.getItem(position);
                // When a sign-up screen is open, a tap on a member already in either of its lists
                // is ignored, so the tick, the count and the host all stay unchanged.
                if (SignUpActivity.instance != null) {
                    if (SignUpActivity.instance.generalList != null && SignUpActivity.instance.generalList.size() > 0)
                        for (int i = 0; i < SignUpActivity.instance.generalList.size(); i++) {
                            if (SignUpActivity.instance.generalList.get(i).equals(item.getUserid()))
                                return;
                        }
                    if (SignUpActivity.instance.customList != null && SignUpActivity.instance.customList.size() > 0) {
                        for (int i = 0; i < SignUpActivity.instance.customList.size(); i++) {
                            if (SignUpActivity.instance.customList.get(i).equals(item.getUserid()))
                                return;
                        }
                    }
                }
                // This single key is rewritten on every tap, so it only ever holds the latest
                // position.
                clickNum.put("position", position);
                if (item.getIsChecked()) {
                    // When a tick is removed, the count drops only while it is above zero, so it
                    // cannot go negative.
                    if (clickNum.get("position") == position && number > 0) {
                        number--;
                    }
                } else {
                    number++;
                }
                // The count reaches the title as the string value of the "titleNum2" key, for
                // example "3" after three members are ticked.
                titleMap.put("titleNum2", number + "");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new TitleNameBean(titleMap));
                    }
                }).start();
                // The tick is flipped after the count is adjusted, because the branch above reads
                // the old state.
                item.setIsChecked(!item.getIsChecked());
                mClubMemberAdapter.notifyDataSetChanged();
                // The host receives the bean after its flag has flipped, so getIsChecked() tells
                // it whether the member was added or removed.
                onPressButton(item);
            }
        });
        // These header views belong to the host activity's layout, so the host must contain
        // team_name, match_project and hint_text.
        team_name = getActivity().findViewById(R.id.team_name);
        match_project = getActivity().findViewById(R.id.match_project);
        hint_text = getActivity().findViewById(R.id.hint_text);
        // Records which headers were visible when the view was built. Scrolling only ever toggles
        // those, so a header that started hidden stays hidden.
        if(team_name.getVisibility()==View.VISIBLE){
            teamFlag = true;
        }
        if(match_project.getVisibility()==View.VISIBLE){
            projectFlag = true;
        }
        if(hint_text.getVisibility()==View.VISIBLE){
            textFlag = true;
        }
        mClub_member_listiew.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Once the list has scrolled more than 30 (as measured by CustomUtils.getScrollY),
                // the remembered headers hide. Back at 30 or less they show again. The check runs
                // only when the scroll state changes.
                if (CustomUtils.getScrollY(mClub_member_listiew) > 30) {
                    if(teamFlag){
                        team_name.setVisibility(View.GONE);
                    }
                    if (projectFlag) {
                        match_project.setVisibility(View.GONE);
                    }
                    if(textFlag){
                        hint_text.setVisibility(View.GONE);
                    }
                } else {
                    if(teamFlag){
                        team_name.setVisibility(View.VISIBLE);
                    }
                    if (projectFlag) {
                        match_project.setVisibility(View.VISIBLE);
                    }
                    if(textFlag){
                        hint_text.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment always reloads the members from the server, unticked. The
        // ticks of the previous list leave the count and the host's picked members too.
        if (data != null) {
            for (ClubMemberResp.DataBean bean : data) {
                if (bean.getIsChecked()) {
                    bean.setIsChecked(false);
                    // The host is called after unticking, so it receives the bean with its flag
                    // already false.
                    onPressButton(bean);
                }
            }
        }
        number = 0;
        mData.clear();
        mClubMemberAdapter.notifyDataSetChanged();
        // The new response is appended to the mData that was just emptied.
        request_clun_member();
    }

    /**
     * Runs on whatever thread posted the event. Sending it through mHandler moves the filtering
     * onto the handler's thread.
     */
    @Subscribe
    public void onEventMainThread(PersonSearchBean map) {
        // Only events that carry a "clubPerson" key are handled. Other PersonSearchBean events are
        // skipped.
        if (map.getMap().get("clubPerson") != null) {
            Message message = mHandler.obtainMessage();
            message.obj = map.getMap().get("clubPerson");
            message.what = 28;
            message.sendToTarget();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Renders one row per member: an avatar, the name with a sex label, and either a tick image or
     * a "taken" marker.
     */
    class ClubMemberAdapter extends BaseAdapter {
        private Context context;
        private List<ClubMemberResp.DataBean> data;


        public ClubMemberAdapter(List<ClubMemberResp.DataBean> data, Context context) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public ClubMemberResp.DataBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MemberViewHolder holder = null;
            if (convertView == null) {
                holder = new MemberViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.sign_in_people, null);

                holder.iv_member = convertView.findViewById(R.id.iv_member);
                holder.user_name = convertView.findViewById(R.id.user_name);
                holder.iv_check = convertView.findViewById(R.id.iv_checked);
                holder.tv_match = convertView.findViewById(R.id.tv_match);
                convertView.setTag(holder);
            } else {
                holder = (MemberViewHolder) convertView.getTag();
                // A recycled row may still show the taken marker from its previous member, so it
                // is reset to the checkbox state before this member's state is applied.
                holder.tv_match.setVisibility(View.GONE);
                holder.iv_check.setVisibility(View.VISIBLE);
            }
            ClubMemberResp.DataBean dataBean = data.get(position);
            if (SignUpActivity.instance != null) {
                if (SignUpActivity.instance.generalList != null && SignUpActivity.instance.generalList.size() > 0) {
                    //去除集合中重复的元素
                    List<String> list = SignUpActivity.instance.generalList;
                    Set set = new HashSet(list);
                    SignUpActivity.instance.generalList.clear();
                    SignUpActivity.instance.generalList.addAll(set);
                    for (int i = 0; i < SignUpActivity.instance.generalList.size(); i++) {
                        if (SignUpActivity.instance.generalList.get(i).equals(dataBean.getUserid())) {
                            holder.tv_match.setVisibility(View.VISIBLE);
                            // INVISIBLE hides the tick but keeps its space, so the row layout does
                            // not shift.
                            holder.iv_check.setVisibility(View.INVISIBLE);
                        }

                    }
                }
                if (SignUpActivity.instance.customList != null && SignUpActivity.instance.customList.size() > 0) {
                    List<String> list2 = SignUpActivity.instance.customList;
                    Set set2 = new HashSet(list2);
                    SignUpActivity.instance.customList.clear();
                    SignUpActivity.instance.customList.addAll(set2);
                    for (int i = 0; i < SignUpActivity.instance.customList.size(); i++) {
                        if (SignUpActivity.instance.customList.get(i).equals(dataBean.getUserid())) {
                            holder.tv_match.setVisibility(View.VISIBLE);
                            holder.iv_check.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
            dataBean.getPic();
            Glide.with(context).load(dataBean.getPic())
                    .dontAnimate()
                    .error(R.drawable.default_icon_man)
                    .into(holder.iv_member);
            // A sex value of "1" gives 男. Any other value, including null, gives 女.
            String sex = "男";
            if ("1".equals(dataBean.getSex())) {
                sex = "男";
            } else {
                sex = "女";
            }
            holder.user_name.setText(dataBean.getUsername() + "(" + sex + ")");
            // The image reflects the bean's flag, which the item click toggles.
            if (dataBean.getIsChecked()) {
                holder.iv_check.setImageResource(R.drawable.checked);
            } else {
                holder.iv_check.setImageResource(R.drawable.un_checked);
            }
            return convertView;
        }
    }

    class MemberViewHolder {
        ImageView iv_check;
        CircleImageView iv_member;
        TextView user_name, tv_match;
    }

    /**
     * 俱乐部成员
     */
    private void request_clun_member() {
        // Requests type 8006 for this clubId. The parsed ClubMemberResp goes to the handler as
        // what 1, and a failure goes as what 0.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<>();
        params.put("type", "8006");
        params.put("clubid", clubId);
        OkHttpRequestManager.getInstance().call(url, params, ClubMemberResp.class, new IRequestTCallBack<ClubMemberResp>() {
            @Override
            public void onSuccess(ClubMemberResp clubMemberResp) {
                Message message = mHandler.obtainMessage(1, clubMemberResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);

            }
        });
    }


    /**
     * The number of members ticked since the last onResume, sent to the title as "titleNum2".
     */
    private int number = 0;
    private Map<String, Integer> clickNum = new HashMap<>();
    /**
     * This one map is reused for every title event. It is handed to a TitleNameBean on a
     * background thread and then changed on the next tap.
     */
    private Map<String, String> titleMap = new HashMap<>();
    private boolean teamFlag = false ;
    private boolean projectFlag = false ;
    private boolean textFlag =false ;
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentMmeberInteractionListener {
        /**
         * Called with each member whose tick has been flipped, and again for each member unticked
         * when the fragment resumes.
         */
        void onFragmentMemberInteraction(ClubMemberResp.DataBean dataBean);
    }

    public void onPressButton(ClubMemberResp.DataBean dataBean) {
        // Guards the callback for the case where the listener has not been set.
        if (null != mOnFragmentInteractionListener) {
            //响应事件,并在这里回调函数
            mOnFragmentInteractionListener.onFragmentMemberInteraction(dataBean);
        }
    }

}
