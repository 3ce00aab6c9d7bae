/*
 * Shows the players of an event as an expandable list: each group is one fee type, and each child
 * row is one entry that holds a list of users. When matchProject is "2", a two-player row is used;
 * any other value gives a one-player row. Tapping an avatar calls getUserInfoData. That request
 * runs with type 7008, the user id and, when a SignUpActivity instance exists, its event id. Its
 * success callback posts the response to the handler as message 81. The handler then shows the
 * user dialog, or a toast with the server message.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.CustomPlayerResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.PersonInfoResponse;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.PhoneUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义选手
 */

public class CustomPlayerAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Checked against "2" both when a row is inflated and when it is bound; since it is fixed for
     * the adapter's life, a recycled row always has the layout the current mode expects.
     */
    private String matchProject;
    /**
     * Each element is one group (a fee type); each entry of its getUsers() is itself a list of
     * users and becomes one child row.
     */
    private List<CustomPlayerResponse.DataBean.UserListBean> list;
    private LayoutInflater layoutInflater;

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The caller's list is kept by reference, not copied, so later changes to it show up in the
     * counts once the list view is refreshed.
     */
    public CustomPlayerAdapter( List<CustomPlayerResponse.DataBean.UserListBean> list,  Context mContext, String matchProject) {
        this.list = list;
        this.mContext = mContext;
        this.matchProject = matchProject;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts entries, not single users: in double mode an entry holding two users is still one
        // child.
        return list.get(groupPosition).getUsers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getUsers().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only childPosition is returned, so child ids repeat from one group to the next.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is stored as the view's tag so findViewById runs only once per inflated row;
        // a recycled row reuses it.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.custom_player_group_item, null);
            viewHolder.player_group_title = convertView.findViewById(R.id.player_group_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CustomPlayerResponse.DataBean.UserListBean user = list.get(groupPosition);
        // For example, fee type "A" with fee_nums 3 gives "A (3人)".
        viewHolder.player_group_title.setText(user.getFee_type() + " (" + user.getFee_nums() + "人)");
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The double layout has left and right avatar/name pairs, and the single layout has
            // one pair; only the fields of the chosen layout are set in the holder.
            if (matchProject.equals("2")){
                convertView = layoutInflater.inflate(R.layout.custom_player_child_double_item, null);
                viewHolder.player_child_left_img =  convertView.findViewById(R.id.player_child_left_img);
                viewHolder.player_child_right_img =  convertView.findViewById(R.id.player_child_right_img);
                viewHolder.player_child_left_name = convertView.findViewById(R.id.player_child_left_name);
                viewHolder.player_child_right_name =  convertView.findViewById(R.id.player_child_right_name);
            }else {
                convertView = layoutInflater.inflate(R.layout.custom_player_child_item, null);
                viewHolder.player_child_img = convertView.findViewById(R.id.player_child_img);
                viewHolder.player_child_name = convertView.findViewById(R.id.player_child_name);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (matchProject.equals("2")){
            // The first user of the entry always fills the left side, so in double mode every
            // entry must hold at least one user or get(0) throws.
            final CustomPlayerResponse.DataBean.UserListBean.UsersBean usersBean =  list.get(groupPosition).getUsers().get(childPosition).get(0);
            CustomUtils.getGlide(mContext, usersBean.getFacepic(), viewHolder.player_child_left_img, R.drawable.default_icon_man, R.drawable.default_icon_man);
            String sex;
            // Only "1" maps to 男; any other value, including null, maps to 女.
            if ("1".equals(usersBean.getSex())){
                sex = "男";
            }else {
                sex = "女";
            }
            // The listener is replaced on every bind. It captures this user in a final local, so a
            // recycled row opens the user it now shows, not an earlier one.
            viewHolder.player_child_left_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getUserInfoData(usersBean.getId());
                }
            });
            viewHolder.player_child_left_name.setText(usersBean.getUsername()+"("+sex+")");

            // Visibility is set in both branches because rows are recycled: a row that last showed
            // a pair must hide its right side for a single-user entry, and the reverse.
            if (list.get(groupPosition).getUsers().get(childPosition).size()>1){
                viewHolder.player_child_right_img.setVisibility(View.VISIBLE);
                viewHolder.player_child_right_name.setVisibility(View.VISIBLE);
                final CustomPlayerResponse.DataBean.UserListBean.UsersBean usersBean1 =  list.get(groupPosition).getUsers().get(childPosition).get(1);
                // The right avatar falls back to getPic() when facepic is empty; the left avatar
                // uses facepic only.
                if (!TextUtils.isEmpty(usersBean1.getFacepic())){
                    CustomUtils.getGlide(mContext, usersBean1.getFacepic(), viewHolder.player_child_right_img, R.drawable.default_icon_man, R.drawable.default_icon_man);
                }else {
                    CustomUtils.getGlide(mContext, usersBean1.getPic(), viewHolder.player_child_right_img, R.drawable.default_icon_man, R.drawable.default_icon_man);
                }
                viewHolder.player_child_right_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getUserInfoData(usersBean1.getId());
                    }
                });
                String sex1;
                if ("1".equals(usersBean1.getSex())){
                    sex1 = "男";
                }else {
                    sex1 = "女";
                }
                viewHolder.player_child_right_name.setText(usersBean1.getUsername()+"("+sex1+")");
            }else {
                viewHolder.player_child_right_img.setVisibility(View.GONE);
                viewHolder.player_child_right_name.setVisibility(View.GONE);
            }
        }else {
            // In single mode the child's whole user list is walked, though the row has only one
            // image and one name view.
            List<CustomPlayerResponse.DataBean.UserListBean.UsersBean> users =  list.get(groupPosition).getUsers().get(childPosition);
            if (users.size() > 0) {
                // Every pass rebinds the same image, listener and name views, so the last user of
                // users is what stays on screen. An empty list leaves the recycled row's previous
                // content in place.
                for (int i = 0; i < users.size(); i++) {
                    if (!TextUtils.isEmpty(users.get(i).getFacepic())) {
                        CustomUtils.getGlide(mContext, users.get(i).getFacepic(), viewHolder.player_child_img, R.drawable.default_icon_man, R.drawable.default_icon_man);
                    } else {
                        CustomUtils.getGlide(mContext, users.get(i).getPic(), viewHolder.player_child_img, R.drawable.default_icon_man, R.drawable.default_icon_man);
                    }
                    // Copied to a final local per pass so the click handler keeps the id of the
                    // user bound in that pass.
                    final String id = users.get(i).getId();
                    viewHolder.player_child_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getUserInfoData(id);
                        }
                    });
                    String sex;
                    if ("1".equals(users.get(i).getSex())){
                        sex = "男";
                    }else {
                        sex = "女";
                    }
                    viewHolder.player_child_name.setText(users.get(i).getUsername()+"("+sex+")");
                }
            }
        }
        return convertView;
    }


    /**
     * Only the fields for the layout that was inflated are filled; the rest stay null, and the
     * group row fills only player_group_title.
     */
    class ViewHolder {
        CircleImageView player_child_img;
        CircleImageView player_child_left_img;
        CircleImageView player_child_right_img;
        TextView player_child_name;
        TextView player_child_left_name;
        TextView player_child_right_name;
        TextView player_group_title;
    }

    /**
     * Fills the club_person_dialog layout from one user's data and shows it in a MaterialDialog.
     * The views are filled after show(), which still updates the visible dialog. getSex() must not
     * be null here, since equals is called on it.
     */
    private void userInfoDialog(Context activity, PersonInfoResponse.DataBean reponse) {
        View view = View.inflate(activity, R.layout.club_person_dialog, null);
        CircleImageView user_img = view.findViewById(R.id.user_img);
        TextView name_text = view.findViewById(R.id.name_text);
        TextView phone_text = view.findViewById(R.id.phone_text);
        TextView money_text = view.findViewById(R.id.money_text);
        TextView type_text = view.findViewById(R.id.type_text);
        TextView ok_text = view.findViewById(R.id.ok_text);

        final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .customView(view, false)
                .show();

        CustomUtils.getGlide(activity, reponse.getAvtar(), user_img, R.drawable.default_icon_man, R.drawable.default_icon_man);
        String sex;
        if (reponse.getSex().equals("1")) {
            sex = "男";
        } else {
            sex = "女";
        }
        name_text.setText(reponse.getName() + " (" + sex + ")");
        phone_text.setText(PhoneUtils.deal_phone(reponse.getMobile()));
        // Appending "" makes the value a string, so the CharSequence overload of setText is used
        // whatever type the getter returns.
        money_text.setText(reponse.getPay_amount() + "");
        if (Integer.valueOf(reponse.getPay_type()) != null) {
            type_text.setText(CustomUtils.getPaymentType(reponse.getPay_type()));
        } else {
            type_text.setText("");
        }

        // The ok text is the only control wired here; it just closes the dialog.
        ok_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The network result passes through this handler, so the dialog and toast run on the thread
     * whose looper the handler was created on, not on the request callback's thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 81 is the what value set in getUserInfoData's success callback.
                case 81:
                    PersonInfoResponse reponse = (PersonInfoResponse) msg.obj;
                    // A dialog opens only when code is 1 and data is present; any other reply
                    // shows its message as a toast.
                    if (reponse.getCode() == 1 && reponse.getData() != null) {
                        userInfoDialog(mContext, reponse.getData());
                    } else {
                        Toast.makeText(mContext, reponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Builds the form fields for one user lookup and sends them to the club event address formed
     * from GlobalSystemUtils.CLUB_EVENT plus NetTask.CLUB_EVENT.
     */
    private void getUserInfoData(String userid) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "7008");
        // The event id is sent only while a SignUpActivity instance is set; otherwise the request
        // carries just type and userid.
        if (SignUpActivity.instance != null) {
            map.put("eventsid", SignUpActivity.instance.mEventsid);
        }
        map.put("userid", userid);
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT,
                map, PersonInfoResponse.class, new IRequestTCallBack<PersonInfoResponse>() {
                    @Override
                    public void onSuccess(PersonInfoResponse baseBean) {
                        // obtainMessage ties the message to this handler, so sendToTarget delivers
                        // it to handleMessage above.
                        Message message = handler.obtainMessage();
                        message.obj = baseBean;
                        message.what = 81;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                });
    }
}
