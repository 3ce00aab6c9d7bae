/*
 * Shows the user's saved contacts in a swipe-to-reveal list where each row can be ticked, edited
 * or deleted, and reports each tick change to the host activity. Replies from the query and delete
 * requests, and search text arriving over EventBus, are turned into Handler messages, so list
 * changes run on the looper of the thread that created the fragment. Two lists are kept: data
 * holds the last full server result and mData holds the rows the adapter shows, which a search
 * narrows. The tick count is posted over EventBus as a TitleNameBean, and scrolling hides or
 * restores three host views that were visible when the view was built.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bradador.badminton.activity.BS.AddUsualContactActivity;
import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.DeleteContactResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.PersonSearchBean;
import com.bradador.badminton.model.QueryContactResp;
import com.bradador.badminton.model.TitleNameBean;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.badminton.view.SlideListView;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactFragment extends Fragment {
    /**
     * Replaced by each request_contacts call; only handler cases 0 and 1 dismiss it.
     */
    private SweetAlertDialog mProgressDialog;
    private SlideListView mContacts_listview;
    /**
     * The adapter holds this same list object, so it is only changed in place with clear and
     * addAll. Reassigning it would leave the adapter showing the old list.
     */
    private List<QueryContactResp.DataBean> mData;
    /**
     * The full list from the last query reply. Search filters always start from it, so narrowing
     * and widening a search both work, and deletes remove from it as well as from mData.
     */
    private List<QueryContactResp.DataBean> data;
    private ContactAdapter mAdapter;
    /**
     * Message codes: 0 network failure, 1 query reply, 2 delete reply, 25 search text, 21 repost
     * of the title map.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // The reply can arrive after the fragment has left its activity; the toast
                    // needs that activity as its context.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(),"网络连接异常",Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }
                    break;
                case 1:
                    QueryContactResp queryContactResp = (QueryContactResp) msg.obj;
                    if (getActivity() == null) {
                        break;
                    }
                    if (queryContactResp.getCode() == 1){
                        // data is replaced even when the reply holds no rows, so a later search
                        // then works on that empty or null list.
                        data = queryContactResp.getData();
                        if (data != null && data.size() > 0){
                            // Rows are appended, not replaced; a null or empty list leaves the
                            // shown rows as they were but still closes the dialog.
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(getActivity(),queryContactResp.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    mProgressDialog.dismiss();
                    break;
                case 2:
                    DeleteContactResp deleteContactResp = (DeleteContactResp) msg.obj;
                    if (getActivity() == null) {
                        break;
                    }
                    if (deleteContactResp.getCode() == 1){
                        Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getActivity(),deleteContactResp.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 25:
                    //搜索
                    String contactPerson = (String) msg.obj;
                    if (!TextUtils.isEmpty(contactPerson)) {
                        // Matching is a case-sensitive substring test: searching "ab" keeps "abc"
                        // and "cab" but not "AB". A null data list leaves the shown rows
                        // untouched.
                        List<QueryContactResp.DataBean> ltd = new ArrayList<>();
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                if (-1 != data.get(i).getName().indexOf(contactPerson.toString())) {
                                    ltd.add(data.get(i));
                                }
                            }
                            // data and mData share the same bean objects, so ticks survive
                            // narrowing and widening the search.
                            mData.clear();
                            mData.addAll(ltd);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Empty search text restores every row of the last reply.
                        mData.clear();
                        if (data != null) {
                            mData.addAll(data);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    Log.e("contactPerson-------",contactPerson + "       " + mData.size() + "      " + contactPerson);
                    break;
                case 21:
                    // Puts a fixed tag, not the count, under the key that normally carries the
                    // tick count.
                    titleMap.put("titleNum1","TitleNumTag");
                    // Posting from a new thread means subscribers with EventBus's default thread
                    // mode receive the event off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new TitleNameBean(titleMap));
                        }
                    }).start();
                    break;
            }
        }
    };

    /**
     * Set in onAttach by casting the context, so a host that does not implement
     * OnFragmentInteractionListener makes onAttach throw ClassCastException.
     */
    OnFragmentInteractionListener mOnFragmentInteractionListener;
    /**
     * Number of ticked contacts: raised on a tick, lowered but never below zero on an untick or on
     * deleting a ticked row, and reset to 0 in onResume.
     */
    private int number = 0;
    private Map<String,Integer> clickNum = new HashMap<>();
    /**
     * The map wrapped in each posted TitleNameBean; key titleNum1 holds either the count as text
     * or the fixed tag from case 21.
     */
    private Map<String, String> titleMap = new HashMap<>();
    private LinearLayout team_name;
    private LinearLayout match_project;
    private TextView hint_text;
    /**
     * These flags record which of the three host views were visible when the view was built, so
     * scrolling only hides and restores those and leaves views the host had hidden alone.
     */
    private boolean teamFlag = false;
    private boolean projectFlag = false;
    private boolean textFlag = false;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mOnFragmentInteractionListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_contacts,container,false);
        // This pairs with the unregister in onDestroy. EventBus throws if the same subscriber
        // registers twice, so a view recreated before onDestroy does not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A fresh list and adapter are created with every new view.
        mData = new ArrayList<>();
        mContacts_listview = (SlideListView) view.findViewById(R.id.listview_contacts);
        mAdapter = new ContactAdapter(getActivity(),mData);
        mContacts_listview.setAdapter(mAdapter);
        mContacts_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from mData, so a click during a search maps to the filtered row.
                QueryContactResp.DataBean dataBean = mAdapter.getItem(position);
                // Contacts whose id is already in SignUpActivity's generalList or customList are
                // shown as entered, and clicking them changes nothing.
                if (SignUpActivity.instance != null){
                    List<String> generalList = SignUpActivity.instance.generalList;
                    if (generalList != null && generalList.size() > 0){
                        for (int i = 0; i < SignUpActivity.instance.generalList.size(); i++){
                            if (SignUpActivity.instance.generalList.get(i).equals(dataBean.getId())){
                                return;
                            }
                        }
                    }
                    List<String> customList = SignUpActivity.instance.customList;
                    if (customList != null && customList.size() > 0){
                        for (int i = 0; i < SignUpActivity.instance.customList.size(); i++){
                            if (SignUpActivity.instance.customList.get(i).equals(dataBean.getId())){
                                return;
                            }
                        }
                    }
                }
                clickNum.put("position",position);
                // The count moves before the flip: a ticked row lowers it and an unticked row
                // raises it. Ticking two rows posts "2"; clicking one of them again posts "1".
                if (dataBean.getChecked()){
                    if (clickNum.get("position") == position){
                        if (number > 0){
                            number--;
                        }
                    }
                } else {
                    number ++;
                }
                titleMap.put("titleNum1", number + "");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new TitleNameBean(titleMap));
                    }
                }).start();
                // The flip comes after the count update, so the listener receives the bean in its
                // new state.
                dataBean.setChecked(!dataBean.getChecked());
                mAdapter.notifyDataSetChanged();
                onButtonPressed(dataBean);
            }
        });
        // Opens the contact editor with no extras; the edit button in each row passes the
        // contact's fields and edit=true instead.
        view.findViewById(R.id.add_usual_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),AddUsualContactActivity.class);
                startActivity(intent);
            }
        });
        ButterKnife.bind(this,view);
        // These views are looked up in the host activity's layout, not in the fragment's. The host
        // must contain all three ids; a missing one gives null and the visibility checks below
        // throw.
        team_name = getActivity().findViewById(R.id.team_name);
        match_project = getActivity().findViewById(R.id.match_project);
        hint_text = getActivity().findViewById(R.id.hint_text);
        if (team_name.getVisibility() == View.VISIBLE){
            ContactFragment.this.teamFlag = true;
        }
        if (match_project.getVisibility() == View.VISIBLE){
            ContactFragment.this.projectFlag = true;
        }
        if (hint_text.getVisibility() == View.VISIBLE){
            ContactFragment.this.textFlag = true;
        }
        mContacts_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs only when the scroll state changes, since onScroll is empty. Past 30 the
                // recorded host views are hidden; at 30 or less they are shown again.
                if (CustomUtils.getScrollY(mContacts_listview) > 30){
                    if (ContactFragment.this.teamFlag){
                        team_name.setVisibility(View.GONE);
                    }
                    if (ContactFragment.this.projectFlag){
                        match_project.setVisibility(View.GONE);
                    }
                    if (ContactFragment.this.textFlag){
                        hint_text.setVisibility(View.GONE);
                    }
                } else {
                    if (ContactFragment.this.teamFlag){
                        team_name.setVisibility(View.VISIBLE);
                    }
                    if (ContactFragment.this.projectFlag){
                        match_project.setVisibility(View.VISIBLE);
                    }
                    if (ContactFragment.this.textFlag){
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
        // Clearing first is required because the query result is appended. Returning from
        // AddUsualContactActivity therefore reloads the whole list, unticked: the ticks of the
        // previous list leave the count and the host's picked contacts too.
        if (data != null) {
            // Each bean unticked here is passed to the listener with its checked state already
            // false.
            for (QueryContactResp.DataBean bean : data) {
                if (bean.getChecked()) {
                    bean.setChecked(false);
                    onButtonPressed(bean);
                }
            }
        }
        number = 0;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        request_contacts();
        // After the reset the fixed tag is posted rather than a count of 0.
        mHandler.sendEmptyMessage(21);
    }

    @Subscribe
    public void onEventMainThread(PersonSearchBean map){
        if (map.getMap().get("contactPerson") != null){
            Message message = mHandler.obtainMessage();
            message.obj = map.getMap().get("contactPerson");
            message.what = 25;
            message.sendToTarget();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregisters the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    private void request_contacts() {
        // A new non-cancelable dialog is created per request. A query result (message 1) or a
        // failure (message 0) dismisses it, unless the fragment has left its activity by then.
        mProgressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("正在加载....");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        // Query and delete go to the same URL and are told apart only by the type parameter.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String,Object> param = new HashMap<>();
        param.put("type","8014");
        OkHttpRequestManager.getInstance().call(url,param, QueryContactResp.class, new IRequestTCallBack<QueryContactResp>() {
            @Override
            public void onSuccess(QueryContactResp queryResp) {
                // The callback thread is left to OkHttpRequestManager; the handler moves the
                // result back to its own looper.
                Message message = mHandler.obtainMessage(1,queryResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable error) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Sends no dialog; success or a server message is shown by case 2, and a failure by case 0.
     */
    private void delete_contact(String id){
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String,Object> param = new HashMap<>();
        param.put("type","8013");
        param.put("id",id);
        OkHttpRequestManager.getInstance().call(url,param, DeleteContactResp.class, new IRequestTCallBack<DeleteContactResp>() {
            @Override
            public void onSuccess(DeleteContactResp queryResp) {
                Message message = mHandler.obtainMessage(2,queryResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable error) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Cached on each row view through setTag so recycled rows skip the findViewById lookups.
     */
    class ContactViewHolder{
        CircleImageView iv_member;
        TextView user_name;
        ImageView iv_check;
        TextView tv_delete;
        TextView tv_match;
        TextView tv_edit;
    }


    class ContactAdapter extends BaseAdapter{
        private Context context;
        /**
         * The same list object as the fragment's mData, despite its name; the fragment's own data
         * field must be reached as ContactFragment.this.data.
         */
        private List<QueryContactResp.DataBean> data;

        public ContactAdapter(Context context, List<QueryContactResp.DataBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            if (data == null){
                return 0;
            }
            return data.size();
        }

        @Override
        public QueryContactResp.DataBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ContactViewHolder contactViewHolder;
            if (convertView == null){
                contactViewHolder = new ContactViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.sign_in_people,null);
                contactViewHolder.iv_member = (CircleImageView) convertView.findViewById(R.id.iv_member);
                contactViewHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);
                contactViewHolder.iv_check = (ImageView) convertView.findViewById(R.id.iv_checked);
                contactViewHolder.tv_delete = (TextView) convertView.findViewById(R.id.delete);
                contactViewHolder.tv_match = (TextView) convertView.findViewById(R.id.tv_match);
                contactViewHolder.tv_edit = (TextView) convertView.findViewById(R.id.edit);
                convertView.setTag(contactViewHolder);
            } else {
                contactViewHolder = (ContactViewHolder) convertView.getTag();
                // A recycled row may have shown an entered contact before, so it is reset to the
                // default tick view before the id checks below.
                contactViewHolder.tv_match.setVisibility(View.GONE);
                contactViewHolder.iv_check.setVisibility(View.VISIBLE);
            }
            final QueryContactResp.DataBean dataBean = data.get(position);
            if (SignUpActivity.instance != null){
                List<String> generalList = SignUpActivity.instance.generalList;
                if (generalList != null && generalList.size() > 0){
                    // Each bind rewrites SignUpActivity's list in place without duplicates; going
                    // through a HashSet, its order is not kept.
                    HashSet<String> set = new HashSet<>(SignUpActivity.instance.generalList);
                    SignUpActivity.instance.generalList.clear();
                    SignUpActivity.instance.generalList.addAll(set);
                    for (int i = 0; i < SignUpActivity.instance.generalList.size(); i++){
                        if (SignUpActivity.instance.generalList.get(i).equals(dataBean.getId())){
                            // An entered contact shows the tv_match label and hides its tick
                            // image, keeping its space as INVISIBLE.
                            contactViewHolder.tv_match.setVisibility(View.VISIBLE);
                            contactViewHolder.iv_check.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                List<String> customList = SignUpActivity.instance.customList;
                if (customList != null && customList.size() > 0){
                    HashSet<String> set = new HashSet<>(SignUpActivity.instance.customList);
                    SignUpActivity.instance.customList.clear();
                    SignUpActivity.instance.customList.addAll(set);
                    Log.e("contact------" , SignUpActivity.instance.customList.size() + "    " + SignUpActivity.instance.customList);
                    for (int i = 0; i < SignUpActivity.instance.customList.size(); i++){
                        if (SignUpActivity.instance.customList.get(i).equals(dataBean.getId())){
                            contactViewHolder.tv_match.setVisibility(View.VISIBLE);
                            contactViewHolder.iv_check.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
            // Listeners are set on every bind, so each captures the bean and position of the row
            // it currently shows.
            contactViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting a ticked contact lowers the count, never below zero, and takes it
                    // out of the host's picked contacts.
                    if (dataBean.getChecked()){
                        if (number > 0){
                            number--;
                        }
                        onButtonPressed(dataBean);
                    }
                    // position is the one captured when the row was bound. The row is removed
                    // locally, from the shown rows and the full list, before the server replies.
                    data.remove(position);
                    ContactFragment.this.data.remove(dataBean);
                    notifyDataSetChanged();
                    mContacts_listview.turnToNormal();
                    // A failed delete only shows the network toast; the row comes back on the next
                    // reload in onResume if the server kept it.
                    String id = dataBean.getId();
                    delete_contact(id);
                    // Posts the fixed tag after the count has been lowered.
                    mHandler.sendEmptyMessage(21);
                }
            });

            contactViewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AddUsualContactActivity.class);
                    intent.putExtra("id",dataBean.getId());
                    intent.putExtra("name",dataBean.getName());
                    intent.putExtra("pic",dataBean.getPic());
                    intent.putExtra("sex",dataBean.getSex());
                    intent.putExtra("mobile",dataBean.getMobile());
                    intent.putExtra("edit",true);
                    getActivity().startActivity(intent);
                }
            });

            // Without animation, so a recycled row does not fade between images; a failed load
            // shows the default icon.
            Glide.with(context).load(dataBean.getPic()).dontAnimate().error(R.drawable.default_icon_man).into(contactViewHolder.iv_member);
            String sex = dataBean.getSex();
            // Only "1" gives the first label; any other value, null included, gives the second.
            sex = "1".equals(sex) ? "男" : "女";
            contactViewHolder.user_name.setText(dataBean.getName() + "(" + sex + ")");

            // The tick image always follows the bean's checked state, so recycled rows show the
            // right state.
            if(dataBean.getChecked()){
                contactViewHolder.iv_check.setImageResource(R.drawable.checked);
            }else{
                contactViewHolder.iv_check.setImageResource(R.drawable.un_checked);
            }
            return convertView;
        }
    }

    /**
     * Forwards the toggled contact to the host after its checked state has flipped, a ticked
     * contact when it is deleted, and each ticked contact unticked by a reload.
     */
    public void onButtonPressed(QueryContactResp.DataBean dataBean) {
        // Null only before onAttach has run; the call is then skipped.
        if (mOnFragmentInteractionListener != null) {
            mOnFragmentInteractionListener.onFragmentInteraction(dataBean);
        }
    }

    /**
     * The host activity implements this to collect the contacts the user ticks.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(QueryContactResp.DataBean dataBean);
    }
}
