/*
 * Lets the user fill four player slots, two per side, and then asks the server for a new match id
 * before opening the scoreboard screen. Tapping a slot records which one is being edited in
 * curItem and opens the user picker. The picked user comes back through onActivityResult, and
 * addUser writes the name, the avatar and two view tags onto that slot's TextView. Those tags are
 * the only record of the selection: tag_first holds the user id string and tag_second the whole
 * user map, and every later step reads them back. Once all four ids are set, the start button
 * calls getFightID, whose callback opens JFPPanelActivity and finishes the host activity on
 * success.
 */
package com.bradador.badminton.activity.JFP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.UserListActivity;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JFPHHFragment extends Fragment {
    /**
     * Created anew on each start attempt in getFightID and dismissed on every callback path.
     */
    private MaterialDialog progressDialog=null;
    /**
     * Besides showing the name, each of the four name views carries its chosen user in tags:
     * tag_first holds the id and tag_second the user map. A missing or empty tag_first means the
     * slot is not filled.
     */
    private TextView tv_left_one=null;//左一名字
    private TextView tv_left_two=null;//左二名字
    private TextView tv_right_one=null;//右一名字
    private TextView tv_right_two=null;//右二名字
    /**
     * Clickable containers for the four slots. Each is tagged with its UserSelectedItem so one
     * shared listener can tell them apart, and each holds the slot's avatar ImageView.
     */
    private LinearLayout fl_left_one=null;
    private LinearLayout fl_left_two=null;
    private LinearLayout fl_right_one=null;
    private LinearLayout fl_right_two=null;
    private RelativeLayout fl_panel=null;
    private Button btn_startgame=null;
    private LayoutInflater myinflater=null;
    private List<Map<String, Object>> mList=null;

    /**
     * Must be set before a picker result arrives, because addUser chooses the target slot from
     * this value alone. It is saved in onSaveInstanceState for the same reason.
     */
    private UserSelectedItem curItem=null;//当前操作项
    /**
     * Names the four slots. Values are stored as view tags on the containers and as a Serializable
     * in the saved-state bundle; enums are Serializable.
     */
    enum UserSelectedItem{
        LEFT_ONE,
        LEFT_TWO,
        RIGHT_ONE,
        RIGHT_TWO
    }

    /**
     * Shared by all four slot containers. It reads the slot from the view's tag into curItem, then
     * opens UserListActivity in select mode.
     */
    private View.OnClickListener btn_listener=new View.OnClickListener(){
        public void onClick(View v) {
            v.setClickable(false);
            curItem=(UserSelectedItem)v.getTag();
            Intent intent = new Intent(getActivity(), UserListActivity.class);
            intent.putExtra("type", "selectuser");
            // The ids already placed in the four slots are sent as the extras exclude_1 to
            // exclude_4, with an empty string for an unfilled slot. The id of the slot being
            // replaced is included as well.
            String exclude_u1="";
            String exclude_u2="";
            String exclude_u3="";
            String exclude_u4="";
            if(tv_left_one.getTag(R.id.tag_first)!=null)
                exclude_u1=(String)tv_left_one.getTag(R.id.tag_first);
            if(tv_left_two.getTag(R.id.tag_first)!=null)
                exclude_u2=(String)tv_left_two.getTag(R.id.tag_first);
            if(tv_right_one.getTag(R.id.tag_first)!=null)
                exclude_u3=(String)tv_right_one.getTag(R.id.tag_first);
            if(tv_right_two.getTag(R.id.tag_first)!=null)
                exclude_u4=(String)tv_right_two.getTag(R.id.tag_first);
            intent.putExtra("exclude_1", exclude_u1);
            intent.putExtra("exclude_2", exclude_u2);
            intent.putExtra("exclude_3", exclude_u3);
            intent.putExtra("exclude_4", exclude_u4);
            // Request code 2 must match the branch in onActivityResult that reads the userobject
            // extra and calls addUser(Map).
            startActivityForResult(intent,2);
            v.setClickable(true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.jfpdouble_fragment, container, false);
        myinflater=inflater;
        btn_startgame=(Button)rootView.findViewById(R.id.startgame_button);
        btn_startgame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reads the four slot ids the same way check_isstart does. If any of them is
                // empty, the start is refused with a toast and no request is made.
                String exclude_u1="";
                String exclude_u2="";
                String exclude_u3="";
                String exclude_u4="";
                if(tv_left_one.getTag(R.id.tag_first)!=null)
                    exclude_u1=(String)tv_left_one.getTag(R.id.tag_first);
                if(tv_left_two.getTag(R.id.tag_first)!=null)
                    exclude_u2=(String)tv_left_two.getTag(R.id.tag_first);
                if(tv_right_one.getTag(R.id.tag_first)!=null)
                    exclude_u3=(String)tv_right_one.getTag(R.id.tag_first);
                if(tv_right_two.getTag(R.id.tag_first)!=null)
                    exclude_u4=(String)tv_right_two.getTag(R.id.tag_first);
                if(exclude_u1.length()<=0||exclude_u2.length()<=0||exclude_u3.length()<=0||exclude_u4.length()<=0){
                    Toast.makeText(rootView.getContext(),getResources().getString(R.string.msg_jfp_starterror), Toast.LENGTH_LONG).show();
                }else{
                    // Disabled before the request so a second tap cannot send a second request.
                    // getFightID turns it back on when the request fails or returns a status other
                    // than 1.
                    btn_startgame.setEnabled(false);
                    getFightID();
                }
            }
        });
        fl_left_one=(LinearLayout)rootView.findViewById(R.id.fl_left_one);
        fl_left_two=(LinearLayout)rootView.findViewById(R.id.fl_left_two);
        fl_right_one=(LinearLayout)rootView.findViewById(R.id.fl_right_one);
        fl_right_two=(LinearLayout)rootView.findViewById(R.id.fl_right_two);
        // The enum tag is what btn_listener reads to set curItem.
        fl_left_one.setTag(UserSelectedItem.LEFT_ONE);
        fl_left_two.setTag(UserSelectedItem.LEFT_TWO);
        fl_right_one.setTag(UserSelectedItem.RIGHT_ONE);
        fl_right_two.setTag(UserSelectedItem.RIGHT_TWO);
        fl_left_one.setOnClickListener(btn_listener);
        fl_left_two.setOnClickListener(btn_listener);
        fl_right_one.setOnClickListener(btn_listener);
        fl_right_two.setOnClickListener(btn_listener);

        //用户名通过tag取用户id
        tv_left_one=(TextView)rootView.findViewById(R.id.tv_left_one);
        tv_left_two=(TextView)rootView.findViewById(R.id.tv_left_two);
        tv_right_one=(TextView)rootView.findViewById(R.id.tv_right_one);
        tv_right_two=(TextView)rootView.findViewById(R.id.tv_right_two);
        fl_panel=(RelativeLayout)rootView.findViewById(R.id.fl_panel);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves every slot as it was.
        if (resultCode == Activity.RESULT_CANCELED){
        }else if (resultCode == Activity.RESULT_OK) {
            //通过二维码扫描获得
            if (requestCode == 0) {
                try {
                    Bundle bundle=data.getExtras();
                    String userid = bundle.getString("SCAN_RESULT");
                    String afterString = "";
                    try {
                        // SCAN_RESULT is Base64 text, which is decoded as UTF-8 and compared with
                        // the userid of each mList entry. The first match goes into the current
                        // slot through addUser(int), and no match ends in the scan-error toast.
                        afterString= new String(Base64.decode(userid, Base64.DEFAULT),"utf-8");
                        for(Map<String, Object> item:mList){
                            String tid=(String)item.get("userid");
                            if(tid.equals(afterString)){
                                addUser(mList.indexOf(item));
                                // Returns at once so the not-found toast below is skipped.
                                return;
                            }
                        }
                        Toast.makeText(getActivity(), getResources().getString(R.string.msg_jfp_scanerror), Toast.LENGTH_LONG).show();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any other failure in this branch, such as a missing extra or invalid Base64,
                    // is shown as a toast with the exception message.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            //通过用户列表选择器
            }else if(requestCode==2){
                try {
                    // The picker returns the chosen user as a SerializableMap under userobject.
                    // addUser reads its userid, username, facetype and facepic keys.
                    SerializableMap sm_user1 = (SerializableMap) data.getExtras().get("userobject");
                    addUser(sm_user1.getMap());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the slot being edited, so a picker result delivered after the fragment is
        // recreated still goes to the right slot. The null checks cover a first creation and a
        // state saved before any slot was tapped.
        if(savedInstanceState!=null&&savedInstanceState.getSerializable("curItem")!=null)
            curItem=(UserSelectedItem)savedInstanceState.getSerializable("curItem");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null; the null check in onActivityCreated handles that case.
        outState.putSerializable("curItem", curItem);
    }

    /**
     * Requests a match id from the server for the four chosen players. On status 1 it hands the
     * ids, the user maps and the returned fightid to JFPPanelActivity and finishes the host. Every
     * other outcome dismisses the dialog and re-enables the start button.
     */
    public void getFightID() {
        try {
            // cancelable(false) keeps the indeterminate dialog up until one of the branches below
            // dismisses it.
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.msg_loading)
                    .cancelable(false)
                    .content(R.string.msg_waiting)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .show();
            JSONObject param = new JSONObject();
            try {
                param.put("type", 135);
                param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                String exclude_u1="";
                String exclude_u2="";
                String exclude_u3="";
                String exclude_u4="";
                if(tv_left_one.getTag(R.id.tag_first)!=null)
                    exclude_u1=(String)tv_left_one.getTag(R.id.tag_first);
                if(tv_left_two.getTag(R.id.tag_first)!=null)
                    exclude_u2=(String)tv_left_two.getTag(R.id.tag_first);
                if(tv_right_one.getTag(R.id.tag_first)!=null)
                    exclude_u3=(String)tv_right_one.getTag(R.id.tag_first);
                if(tv_right_two.getTag(R.id.tag_first)!=null)
                    exclude_u4=(String)tv_right_two.getTag(R.id.tag_first);
                // For example, slots holding ids a, b, c and d send userid "a,b" for the left pair
                // and touserid "c,d" for the right pair.
                param.put("userid", exclude_u1+","+exclude_u2);
                param.put("touserid", exclude_u3+","+exclude_u4);
                param.put("requestid", "145285698");
                param.put("sign", "145285698");
            } catch (Exception e) {
                // A failure while filling the parameters is only logged, so the request still goes
                // out with whatever fields were put before it.
                e.printStackTrace();
            }
            // The body is built with org.json and then reparsed into a Gson JsonObject, because
            // Ion's setJsonObjectBody takes the Gson type.
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
            Ion.with(getContext()).load(GlobalSystemUtils.INTERFACE_URL + GlobalSystemUtils.INTERFACE_PATH)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            // A network or response-parsing error restores the button so the user
                            // can try again.
                            if (e != null) {
                                progressDialog.dismiss();
                                btn_startgame.setEnabled(true);
                            } else {
                                try {
                                    JSONObject result = new JSONObject(json.toString());
                                    // Only status 1 starts a match. Any other status, or a missing
                                    // status or fightid, which throws and is caught below, falls
                                    // through and re-enables the button without a message.
                                    if(result.getInt("status")==1){//开始新的一盘比赛
                                        // The tags are read again when the response arrives rather
                                        // than captured when the request was sent.
                                        String exclude_u1="";
                                        String exclude_u2="";
                                        String exclude_u3="";
                                        String exclude_u4="";
                                        if(tv_left_one.getTag(R.id.tag_first)!=null)
                                            exclude_u1=(String)tv_left_one.getTag(R.id.tag_first);
                                        if(tv_left_two.getTag(R.id.tag_first)!=null)
                                            exclude_u2=(String)tv_left_two.getTag(R.id.tag_first);
                                        if(tv_right_one.getTag(R.id.tag_first)!=null)
                                            exclude_u3=(String)tv_right_one.getTag(R.id.tag_first);
                                        if(tv_right_two.getTag(R.id.tag_first)!=null)
                                            exclude_u4=(String)tv_right_two.getTag(R.id.tag_first);

                                        Intent intent=new Intent(getActivity(), JFPPanelActivity.class);
                                        intent.putExtra("type","yj");
                                        intent.putExtra("title","记分牌(辉煌)");
                                        intent.putExtra("fighttype","hh");
                                        intent.putExtra("userid_left_one",exclude_u1);
                                        intent.putExtra("userid_left_two",exclude_u2);
                                        intent.putExtra("userid_right_one",exclude_u3);
                                        intent.putExtra("userid_right_two",exclude_u4);

                                        // The full user maps from tag_second go into the bundle
                                        // one per slot, each wrapped in a SerializableMap,
                                        // alongside the plain id extras.
                                        Bundle bundle=new Bundle();
                                        SerializableMap tmpmap1=new SerializableMap();
                                        tmpmap1.setMap((Map<String,Object>)tv_left_one.getTag(R.id.tag_second));
                                        bundle.putSerializable("userobject_left_one", tmpmap1);
                                        SerializableMap tmpmap2=new SerializableMap();
                                        tmpmap2.setMap((Map<String,Object>)tv_left_two.getTag(R.id.tag_second));
                                        bundle.putSerializable("userobject_left_two", tmpmap2);
                                        SerializableMap tmpmap3=new SerializableMap();
                                        tmpmap3.setMap((Map<String,Object>)tv_right_one.getTag(R.id.tag_second));
                                        bundle.putSerializable("userobject_right_one", tmpmap3);
                                        SerializableMap tmpmap4=new SerializableMap();
                                        tmpmap4.setMap((Map<String,Object>)tv_right_two.getTag(R.id.tag_second));
                                        bundle.putSerializable("userobject_right_two", tmpmap4);
                                        intent.putExtras(bundle);
                                        // The server's fightid is passed on as jfp_id.
                                        intent.putExtra("jfp_id",result.getString("fightid"));

                                        startActivity(intent);
                                        // Finishing the host activity means that going back from
                                        // the scoreboard does not return to this setup screen.
                                        getActivity().finish();
                                    }
                                }catch(Exception ee){
                                    ee.printStackTrace();
                                }
                                // Also reached after a successful start, so the dialog is always
                                // dismissed before the host activity goes away.
                                progressDialog.dismiss();
                                btn_startgame.setEnabled(true);
                            }
                        }
                    });
        } catch (Exception ee) {
            // Failures while building the dialog or the request restore the button the same way a
            // failed callback does.
            ee.printStackTrace();
            progressDialog.dismiss();
            btn_startgame.setEnabled(true);
        }
    }

    /**
     * Performs the same slot update as addUser(Map), taking the user from mList at the given
     * index. curItem must name a slot.
     */
    private void addUser(int position){
        ImageView iv_img=null;
        TextView tv_username=null;
        // curItem selects both the avatar ImageView inside that slot's container and the slot's
        // name TextView. Only one of the four ifs can match because curItem holds a single value.
        if(curItem==UserSelectedItem.LEFT_ONE) {
            iv_img=(ImageView)fl_left_one.findViewById(R.id.iv_left_one);
            tv_username=tv_left_one;
        }
        if(curItem==UserSelectedItem.LEFT_TWO) {
            iv_img=(ImageView)fl_left_two.findViewById(R.id.iv_left_two);
            tv_username=tv_left_two;
        }
        if(curItem==UserSelectedItem.RIGHT_ONE) {
            iv_img=(ImageView)fl_right_one.findViewById(R.id.iv_right_one);
            tv_username=tv_right_one;
        }
        if(curItem==UserSelectedItem.RIGHT_TWO) {
            iv_img=(ImageView)fl_right_two.findViewById(R.id.iv_right_two);
            tv_username=tv_right_two;
        }
        // When facetype is "0", facepic is treated as the name of a drawable bundled in the app
        // and resolved to a resource id with getIdentifier. Any other value is passed to Glide as
        // a string.
        if(((String)mList.get(position).get("facetype")).equals("0")) {
            int img_id=getResources().getIdentifier((String)mList.get(position).get("facepic"),"drawable", getActivity().getPackageName());
            Glide.with(getActivity()).load(img_id).centerCrop().crossFade().placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(iv_img);
        }else{
            Glide.with(getActivity()).load((String)mList.get(position).get("facepic")).centerCrop().crossFade().placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(iv_img);
        }
        tv_username.setText((String)mList.get(position).get("username"));
        // tag_first receives the id that every exclusion list and start check reads, and
        // tag_second keeps the whole entry for the scoreboard bundle.
        tv_username.setTag(R.id.tag_first,mList.get(position).get("userid"));
        tv_username.setTag(R.id.tag_second,mList.get(position));
        // fl_panel is emptied after each placement.
        fl_panel.removeAllViews();
        // Enables the start button when this placement fills the last open slot.
        check_isstart();
    }

    /**
     * Handles picker results by filling the slot named by curItem from the given user map. The
     * same map object is kept in tag_second and later wrapped for JFPPanelActivity.
     */
    private void addUser(Map<String,Object> userObject){
        ImageView iv_img=null;
        TextView tv_username=null;
        if(curItem==UserSelectedItem.LEFT_ONE) {
            iv_img=(ImageView)fl_left_one.findViewById(R.id.iv_left_one);
            tv_username=tv_left_one;
        }
        if(curItem==UserSelectedItem.LEFT_TWO) {
            iv_img=(ImageView)fl_left_two.findViewById(R.id.iv_left_two);
            tv_username=tv_left_two;
        }
        if(curItem==UserSelectedItem.RIGHT_ONE) {
            iv_img=(ImageView)fl_right_one.findViewById(R.id.iv_right_one);
            tv_username=tv_right_one;
        }
        if(curItem==UserSelectedItem.RIGHT_TWO) {
            iv_img=(ImageView)fl_right_two.findViewById(R.id.iv_right_two);
            tv_username=tv_right_two;
        }
        // Avatars load the same way as in addUser(int): a drawable name when facetype is "0",
        // otherwise a string given to Glide, with face_null as the placeholder and the default
        // icon on error.
        if(((String)userObject.get("facetype")).equals("0")) {
            int img_id=getResources().getIdentifier((String)userObject.get("facepic"),"drawable", getActivity().getPackageName());
            Glide.with(getActivity()).load(img_id).centerCrop().crossFade().placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(iv_img);
        }else{
            Glide.with(getActivity()).load((String)userObject.get("facepic")).centerCrop().crossFade().placeholder(R.drawable.face_null).error(R.drawable.dcg_list_default_icon).into(iv_img);
        }
        // Placing a new user in a slot overwrites its name, id tag and map tag, so the slot's
        // previous occupant is dropped.
        tv_username.setText((String)userObject.get("username"));
        tv_username.setTag(R.id.tag_first,userObject.get("userid"));
        tv_username.setTag(R.id.tag_second,userObject);
        fl_panel.removeAllViews();
        check_isstart();
    }

    /**
     * Enables the start button only when all four slots hold a non-empty id. It never disables the
     * button: with three slots filled the condition is false and the button keeps its current
     * state, which is why the start click checks again.
     */
    private void check_isstart(){
        String exclude_u1="";
        String exclude_u2="";
        String exclude_u3="";
        String exclude_u4="";
        if(tv_left_one.getTag(R.id.tag_first)!=null)
            exclude_u1=(String)tv_left_one.getTag(R.id.tag_first);
        if(tv_left_two.getTag(R.id.tag_first)!=null)
            exclude_u2=(String)tv_left_two.getTag(R.id.tag_first);
        if(tv_right_one.getTag(R.id.tag_first)!=null)
            exclude_u3=(String)tv_right_one.getTag(R.id.tag_first);
        if(tv_right_two.getTag(R.id.tag_first)!=null)
            exclude_u4=(String)tv_right_two.getTag(R.id.tag_first);
        if(exclude_u1.length()>0&&exclude_u2.length()>0&&exclude_u3.length()>0&&exclude_u4.length()>0){
            btn_startgame.setEnabled(true);
        }
    }
}
