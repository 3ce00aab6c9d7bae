/*
 * Shows the members signed up for an event, in one of two row shapes picked by matchProject. When
 * it is "2", each row is a pair of members taken from doubleList. Any other value shows one member
 * per row from singleList. Tapping an avatar calls getUserInfoData, which posts the member id to
 * the club-event endpoint. The success callback hands the response to handler, which either opens
 * the detail dialog built by userInfoDialog or toasts the server message. Each constructor fills
 * only one of the two lists, so every list access is guarded by the same matchProject test.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.PersonInfoResponse;
import com.bradador.badminton.model.SignedMemebrResp;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.PhoneUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
当前类的功能：已报名人员的适配器
 */
public class SignUpPersonAdapter extends BaseAdapter {

    /**
     * Pair-mode rows. getView reads index 0 and index 1 of each inner list, and a null at index 1
     * means the row has only one member.
     */
    private List<List<SignedMemebrResp.DataBean.UserListBean>> doubleList;

    /**
     * Rows for every mode other than "2". The pair constructor leaves it null.
     */
    private List<SignedMemebrResp.DataBean.UserListBean> singleList;

    /**
     * Compared with "2" in getCount, getItem and getView. It must agree with the constructor used,
     * or those methods reach the list that is still null.
     */
    private String matchProject;

    /**
     * Read only in single mode, where "0" makes the label show male and female counts instead of
     * one member's sex.
     */
    private String eventType;

    private Context context;

    /**
     * Single-mode constructor; doubleList stays null.
     */
    public SignUpPersonAdapter(Context context,String match_project,List<SignedMemebrResp.DataBean.UserListBean> data,String eventType){
        this.context=context;
        this.singleList=data;
        this.matchProject=match_project;
        this.eventType = eventType;
    }

    /**
     * Pair-mode constructor. The list comes before match_project here, the reverse of the other
     * constructor, and singleList stays null.
     */
    public SignUpPersonAdapter(Context context,List<List<SignedMemebrResp.DataBean.UserListBean>> mMdata,String match_project,String eventType){
        this.context=context;
        this.doubleList=mMdata;
        this.matchProject=match_project;
        this.eventType = eventType;

    }

    @Override
    public int getCount() {
        if ("2".equals(matchProject)){
            return doubleList.size();
        }else{
            return singleList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if ("2".equals(matchProject)){
            return doubleList.get(position);
        }else{
            return singleList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * matchProject never changes after construction, so a recycled convertView always has the
     * layout and holder fields that this mode needs.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            // Only the pair layout fills the _b holder fields; in single mode they stay null and
            // are never touched.
            if ("2".equals(matchProject)){
                convertView=View.inflate(context, R.layout.double_signup_list_item,null);
                holder.circularImageView_a =convertView.findViewById(R.id.imga);
                holder.tv_name_a = convertView.findViewById(R.id.tv_name_a);
                holder.circularImageView_b = convertView.findViewById(R.id.imgb);
                holder.tv_name_b = convertView.findViewById(R.id.tv_name_b);
                holder.tv_delete = convertView.findViewById(R.id.delete);
            }else{
                convertView=View.inflate(context, R.layout.single_signup_list_item,null);
                holder.circularImageView_a =convertView.findViewById(R.id.img);
                holder.tv_name_a = convertView.findViewById(R.id.tv_name);
                holder.tv_delete = convertView.findViewById(R.id.delete);
            }
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        if ("2".equals(matchProject)){

            List<SignedMemebrResp.DataBean.UserListBean> list = doubleList.get(position);
            // Index 0 is always shown; its tap loads that member's details.
            final SignedMemebrResp.DataBean.UserListBean userListBean_a = list.get(0);
            Glide.with(context).load(userListBean_a.getFacepic()).dontAnimate().into(holder.circularImageView_a);
            holder.circularImageView_a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getUserInfoData(userListBean_a.getId());
                }
            });
            // "1" gives the male label, and any other value, null included, gives the female one.
            // For example, getSex() returning "0" yields "Name(女)".
            String sex_a="男";
            if ("1".equals(userListBean_a.getSex())){
                sex_a="男";
            }else{
                sex_a="女";
            }
            holder.tv_name_a.setText(userListBean_a.getUsername()+"("+sex_a+")");

            final SignedMemebrResp.DataBean.UserListBean userListBean_b = list.get(1);
            // A null second member hides the _b views. Because the visibility is set on every
            // bind, a recycled row cannot keep showing the previous pair's partner.
            if (userListBean_b!=null){
                Glide.with(context).load(userListBean_b.getFacepic()).dontAnimate().into(holder.circularImageView_b);
                String sex_b="男";
                if ("1".equals(userListBean_b.getSex())){
                    sex_b="男";
                }else{
                    sex_b="女";
                }
                holder.tv_name_b.setText(userListBean_b.getUsername()+"("+sex_b+")");

                holder.circularImageView_b.setVisibility(View.VISIBLE);
                holder.tv_name_b.setVisibility(View.VISIBLE);
                holder.circularImageView_b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getUserInfoData(userListBean_b.getId());
                    }
                });
            }else{
                holder.circularImageView_b.setVisibility(View.GONE);
                holder.tv_name_b.setVisibility(View.GONE);

            }
        }else{
            final SignedMemebrResp.DataBean.UserListBean userListBean = singleList.get(position);
            // A non-empty pic is preferred over facepic for the avatar.
            if (!TextUtils.isEmpty(userListBean.getPic())){
                Glide.with(context).load(userListBean.getPic()).dontAnimate().into(holder.circularImageView_a);
            }else{
                Glide.with(context).load(userListBean.getFacepic()).dontAnimate().into(holder.circularImageView_a);
            }
            holder.circularImageView_a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getUserInfoData(userListBean.getId());
                }
            });
            // Team-style label built from the two counts, e.g. getSexi1() 3 and getSexi0() 2 give
            // "Name(男 3人，女 2人)".
            if ("0".equals(eventType)){
                holder.tv_name_a.setText(userListBean.getUsername()+"(男 "+userListBean.getSexi1()+"人，女 "+userListBean.getSexi0()+"人)");
            }else{
                String sex_a="男";
                if ("1".equals(userListBean.getSex())){
                    sex_a="男";
                }else{
                    sex_a="女";
                }
                holder.tv_name_a.setText(userListBean.getUsername()+"("+sex_a+")");
            }
        }
        return convertView;
    }

    class ViewHolder{
        private CircleImageView circularImageView_a;

        private TextView tv_name_a;

        private CircleImageView circularImageView_b;

        private TextView tv_name_b;

        private TextView tv_delete;
    }

    /**
     * The dialog is shown before its fields are filled, and the local dialog reference lets the OK
     * text dismiss it.
     */
    private void userInfoDialog(Context context, PersonInfoResponse.DataBean dataBean){
        View view = View.inflate(context, R.layout.club_person_dialog,null);
        CircleImageView user_img = view.findViewById(R.id.user_img);
        TextView name_text = view.findViewById(R.id.name_text);
        TextView phone_text = view.findViewById(R.id.phone_text);
        TextView money_text = view.findViewById(R.id.money_text);
        TextView type_text = view.findViewById(R.id.type_text);
        TextView ok_text = view.findViewById(R.id.ok_text);

        MaterialDialog dialog = new MaterialDialog.Builder(context).customView(view,false).show();

        CustomUtils.getGlide(context,dataBean.getAvtar(),user_img,R.drawable.default_icon_man,R.drawable.default_icon_man);
        String sex="男";
        if ("1".equals(dataBean.getSex())){
            sex = "男";
        }else{
            sex="女";
        }
        name_text.setText(dataBean.getName()+" ("+sex+")");
        phone_text.setText(PhoneUtils.deal_phone(dataBean.getMobile()));
        money_text.setText(""+dataBean.getPay_amount());
        if(Integer.valueOf(dataBean.getPay_type())!=null){
            type_text.setText(CustomUtils.getPaymentType(dataBean.getPay_type()));
        }else{
            type_text.setText("");
        }

        ok_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });

    }

    /**
     * The events id is added only when a SignUpActivity instance currently exists; otherwise the
     * request carries just type and userid. The callback does not touch views. It forwards the
     * response through handler, so the dialog is built in handleMessage.
     */
    private void getUserInfoData(String id){

        Map<String ,String> map = new HashMap<>();
        map.put("type","7008");
        if (SignUpActivity.instance!=null){
            map.put("eventsid",SignUpActivity.instance.mEventsid);
        }
        map.put("userid",id);
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.CLUB_EVENT+NetTask.CLUB_EVENT, map, PersonInfoResponse.class, new IRequestTCallBack<PersonInfoResponse>() {
            @Override
            public void onSuccess(PersonInfoResponse personInfoResponse) {

                Message message = handler.obtainMessage();
                message.obj = personInfoResponse;
                message.what= 81;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the adapter, and
     * messages are processed on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 81 is the what value set in getUserInfoData's success callback.
            if (msg.what==81){
                PersonInfoResponse personInfoResponse = (PersonInfoResponse) msg.obj;
                // The dialog opens only for code 1 with non-null data; every other response shows
                // its message as a toast.
                if(personInfoResponse.getCode()==1&&personInfoResponse.getData()!=null){
                    userInfoDialog(context,personInfoResponse.getData());
                }else{
                    Toast.makeText(context,personInfoResponse.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }
        }
    };


}
