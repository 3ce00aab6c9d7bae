/*
 * Runs the second step of creating a club event. It copies the first step's values from the
 * "eventInfoMap" extra, shows the match, fee and score controls that suit createEventType, and
 * builds one request from them. Option pickers write their choice straight into TextViews, and
 * submitData later reads that text back, so the text on screen is the state that drives the
 * request. Two child screens answer through onActivityResult: request 11 refills the custom charge
 * list and request 12 replaces the score string. submitData checks the input, posts map2, and
 * handler closes the dialog and then either returns to the club home or shows the server message.
 */
package com.bradador.badminton.activity.club.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bradador.badminton.activity.BS.SetIntegralActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.club.create.ChooseChargeActivity;
import com.bradador.badminton.adapter.ChargeShowAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.CreateGameResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.QueryChargeListResponse;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.ProgressDialogUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One screen whose inputs are bound by ButterKnife in onCreate. Every field below is read only
 * after bind has run.
 */
public class CreateEventSettingActivity extends BaseActivity {

    @BindView(R.id.inning_text)
    TextView inningText;
    @BindView(R.id.inning_layout)
    LinearLayout inningLayout;
    @BindView(R.id.type_text)
    TextView typeText;
    @BindView(R.id.type_layout)
    LinearLayout typeLayout;
    @BindView(R.id.team1_edit)
    EditText team1Edit;
    @BindView(R.id.team1_layout)
    LinearLayout team1Layout;
    @BindView(R.id.team2_edit)
    EditText team2Edit;
    @BindView(R.id.team2_layout)
    LinearLayout team2Layout;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.number_edit)
    EditText numberEdit;
    @BindView(R.id.number_text)
    TextView numberText;
    @BindView(R.id.issue_text)
    TextView issueText;
    @BindView(R.id.charge_text)
    TextView chargeText;
    @BindView(R.id.sign_text)
    TextView signText;
    @BindView(R.id.sign_layout)
    LinearLayout signLayout;
    @BindView(R.id.cost_edit)
    EditText costEdit;
    @BindView(R.id.cost_layout)
    LinearLayout costLayout;
    @BindView(R.id.title_type1_text)
    TextView titleType1Text;
    @BindView(R.id.title_type2_text)
    TextView titleType2Text;
    @BindView(R.id.type1_edit)
    EditText type1Edit;
    @BindView(R.id.type2_edit)
    EditText type2Edit;
    @BindView(R.id.title_type_layout)
    LinearLayout titleTypeLayout;
    @BindView(R.id.member1_edit)
    EditText member1Edit;
    @BindView(R.id.member2_edit)
    EditText member2Edit;
    @BindView(R.id.member3_edit)
    EditText member3Edit;
    @BindView(R.id.member4_edit)
    EditText member4Edit;
    @BindView(R.id.member_layout)
    LinearLayout memberLayout;
    @BindView(R.id.custom_charge_list_view)
    MyListView customChargeListView;
    @BindView(R.id.create_add_charge_layout)
    LinearLayout createAddChargeLayout;
    @BindView(R.id.crate_event_custom_layout)
    LinearLayout crateEventCustomLayout;
    @BindView(R.id.integral_text)
    TextView integralText;
    /**
     * Set to this activity in onCreate. The pickers, listeners and handler use it as the Context
     * for dialogs, toasts and intents.
     */
    private Context context;
    /**
     * Holds the previous step's values. submitData reads the keys clubId, name, startTime,
     * endTime, address, contact, phone, content and url from it, and after a successful create the
     * whole map is saved as JSON.
     */
    private Map<Object, Object> map = new HashMap<>();
    /**
     * Takes the values "1" to "6". "1" is a plain event (events_type 0) and the others are
     * matches. Types 3 and 5 add home and away team names, and type 6 has no inning count.
     */
    private String createEventType;
    /**
     * Comma-separated scores in the order participation, win, loss, first, second, third. The
     * current value is handed to SetIntegralActivity as "score" and replaced by its answer.
     */
    private String integral = "1,3,0,5,3,2";
    /**
     * Custom charges chosen in ChooseChargeActivity. This list is refilled on request 11, shrunk
     * by mListener, and turned into fee_type 9 options by submitData.
     */
    private List<QueryChargeListResponse.DataBean> queryChargeList = new ArrayList<>();

    /**
     * The caller must supply eventInfoMap with a createEventType entry. Without it, putAll or
     * toString fails before the view is set up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event_setting);
        ButterKnife.bind(this);
        context = this;

        Map<Object, Object> eventInfoMap = (Map<Object, Object>) getIntent().getSerializableExtra("eventInfoMap");
        map.putAll(eventInfoMap);
        Log.e("map-------",map.size()+"   "+map);
        // Read once here. initView, the charge picker and submitData all branch on this value
        // afterwards.
        createEventType = map.get("createEventType").toString();
        initView();
    }

    /**
     * Sets the title bar and, by event type, which match inputs are visible. Type 1 shows none,
     * types 2 and 4 show type and inning, types 3 and 5 also show the two team fields, and type 6
     * shows only the type field. The four compound-fee inputs get their price filter later, in
     * customView.
     */
    private void initView() {
        titleText.setText("活动设置");
        leftText.setText("上一步");
        textRight.setText("完成");
        leftText.setVisibility(View.VISIBLE);
        textRight.setVisibility(View.VISIBLE);
        // The price filter is applied to the three fee inputs that every fee type may use.
        CustomUtils.setPricePoint(costEdit);
        CustomUtils.setPricePoint(type1Edit);
        CustomUtils.setPricePoint(type2Edit);
        if (createEventType.equals("1")) {
            // 普通活动无需显示比赛设置
        } else if (createEventType.equals("2")) {
            typeLayout.setVisibility(View.VISIBLE);
            inningLayout.setVisibility(View.VISIBLE);
        } else if (createEventType.equals("3")) {
            typeLayout.setVisibility(View.VISIBLE);
            inningLayout.setVisibility(View.VISIBLE);
            team1Layout.setVisibility(View.VISIBLE);
            team2Layout.setVisibility(View.VISIBLE);
        } else if (createEventType.equals("4")) {
            typeLayout.setVisibility(View.VISIBLE);
            inningLayout.setVisibility(View.VISIBLE);
        } else if (createEventType.equals("5")) {
            typeLayout.setVisibility(View.VISIBLE);
            inningLayout.setVisibility(View.VISIBLE);
            team1Layout.setVisibility(View.VISIBLE);
            team2Layout.setVisibility(View.VISIBLE);
        } else if (createEventType.equals("6")) {
            typeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler for all bound clickable views. Pickers only change text here, and nothing is
     * checked until submitData.
     */
    @Override
    @OnClick({R.id.inning_text, R.id.type_text, R.id.issue_text, R.id.sign_text, R.id.charge_text,
            R.id.title_left_layout, R.id.title_right_layout, R.id.create_add_charge_layout,R.id.integral_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.integral_text:
                // Passes the current score string so the score screen starts from it. The answer
                // returns with request code 12.
                Intent intent = new Intent(context, SetIntegralActivity.class);
                intent.putExtra("game_type", createEventType);
                intent.putExtra("score", integral);
                startActivityForResult(intent, 12);
                break;
            case R.id.inning_text:
                // submitData sends match_nums 1 only when this text is exactly "1". Any other
                // text, including an untouched default, becomes 3.
                String[] options1 = {"1", "3"};
                OptionPicker picker1 = new OptionPicker(this, options1);
                picker1.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        inningText.setText(option);
                    }
                });
                picker1.show();
                break;
            case R.id.type_text:
                // submitData maps "单打" to match_project 1 and any other text, including an
                // untouched default, to 2.
                String[] options2 = {"单打", "双打"};
                OptionPicker picker2 = new OptionPicker(this, options2);
                picker2.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        typeText.setText(option);
                    }
                });
                picker2.show();
                break;
            case R.id.issue_text:
                // Choosing "是" reveals the sign-up row. submitData turns "是" into 1, "否" into 2
                // and anything else into 3.
                String[] options3 = {"是", "否"};
                OptionPicker picker3 = new OptionPicker(this, options3);
                picker3.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        issueText.setText(option);
                        if (option.equals("是")) {
                            signLayout.setVisibility(View.VISIBLE);
                        } else {
                            signLayout.setVisibility(View.GONE);
                        }
                    }
                });
                picker3.show();
                break;
            case R.id.sign_text:
                String[] options5 = {"可报名", "不可报名"};
                OptionPicker picker5 = new OptionPicker(this, options5);
                picker5.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        signText.setText(option);
                    }
                });
                picker5.show();
                break;
            case R.id.charge_text:
                String[] options6;
                // The home/away team fee appears only for types 3 and 5, the only types that
                // collect team names.
                if (createEventType.equals("3") || createEventType.equals("5")) {
                    options6 = new String[]{"按人收费", "按性别收费", "按会员收费", "按主客队收费", "复合型收费", "自定义收费"};
                } else {
                    options6 = new String[]{"按人收费", "按性别收费", "按会员收费", "复合型收费", "自定义收费"};
                }
                OptionPicker picker6 = new OptionPicker(this, options6);
                picker6.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        // The chosen text is both the label and the key submitData matches exactly
                        // to pick a fee branch. customView then shows the matching input section.
                        chargeText.setText(option);
                        customView(option);
                    }
                });
                picker6.show();
                break;
            case R.id.title_left_layout:
                // Closes the screen without sending anything.
                finish();
                break;
            case R.id.title_right_layout:
                submitData();
                break;
            //自定义收费
            case R.id.create_add_charge_layout:
                // The current custom list goes along as EXIST_CHARGE_DATA so the chooser can start
                // from it. Its answer comes back with request code 11.
                Intent intent1 = new Intent(context, ChooseChargeActivity.class);
                if (queryChargeList != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EXIST_CHARGE_DATA", (Serializable) queryChargeList);
                    intent1.putExtras(bundle);
                }
                startActivityForResult(intent1, 11);
                break;
        }
    }

    /**
     * Handles the two child screens. Other request codes fall through with no effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case 11:
                // Only result code 51 counts. The list is replaced as a whole rather than merged,
                // so entries removed in the chooser also disappear here.
                if (resultCode == 51){
                    if (queryChargeList != null) {
                        queryChargeList.clear();
                    }
                    List<QueryChargeListResponse.DataBean> list = (List<QueryChargeListResponse.DataBean>) data.getSerializableExtra("SAVE_CHARGE_DATA");

                    queryChargeList.addAll(list);

                    // A new adapter is built over the same list with mListener, so its delete
                    // clicks edit queryChargeList directly.
                    ChargeShowAdapter chargeShowAdapter = new ChargeShowAdapter(context, queryChargeList, mListener);
                    customChargeListView.setAdapter(chargeShowAdapter);
                }
                break;
            case 12://积分设置返回
                if (resultCode == RESULT_OK) {
                    // With no data, integral and its label keep their previous values.
                    if (data == null) {
                        return;
                    }
                    // The label follows the points answered (empty or 1,3,-1,5,3,2 is "默认值"); type
                    // "1" only means unchanged. The label is what submitData checks to choose the
                    // built-in scores over the integral string.
                    integral = data.getStringExtra("score");
                    integralText.setText(SetIntegralActivity.label(integral));
                }
                break;
        }


    }

    /**
     * Deletes the tapped custom charge from queryChargeList and rebinds a fresh adapter, so the
     * list on screen and the list submitData reads stay the same.
     */
    private ChargeShowAdapter.MyClickListener mListener = new ChargeShowAdapter.MyClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            queryChargeList.remove(queryChargeList.get(position));
            ChargeShowAdapter chargeShowAdapter = new ChargeShowAdapter(context, queryChargeList, mListener);
            customChargeListView.setAdapter(chargeShowAdapter);
        }
    };

    /**
     * Builds map2 in a fixed order: match fields, team names, copied first-step fields, head
     * count, content, sharing flag, fee, scores and pictures. Each failed check shows a Toast and
     * returns before the request, so nothing is sent. Because of this order, a missing team name
     * is reported before a missing head count.
     */
    private void submitData() {
        Map<Object, Object> map2 = new HashMap<>();
        map2.put("type", "7001");
        map2.put("clubid", map.get("clubId").toString());
        // match_project and match_nums are sent only for match types. Type 6 skips match_nums
        // because its inning row is never shown.
        if (createEventType.equals("1")) {
            map2.put("events_type", "0");
        } else {
            map2.put("events_type", "1");
            if ("单打".equals(typeText.getText().toString())) {
                map2.put("match_project", "1");
            } else {
                map2.put("match_project", "2");
            }
            if (!createEventType.equals("6")) {
                if ("1".equals(inningText.getText().toString())) {
                    map2.put("match_nums", "1");
                } else {
                    map2.put("match_nums", "3");
                }
            }
        }

        // The mapping is not in order: type 2 sends 1, 4 sends 2, 3 sends 3, 5 sends 4 and 6 sends
        // 5. Type 1 sends no match_method.
        if (createEventType.equals("2")) {
            map2.put("match_method", "1");
        } else if (createEventType.equals("3")) {
            map2.put("match_method", "3");
        } else if (createEventType.equals("4")) {
            map2.put("match_method", "2");
        } else if (createEventType.equals("5")) {
            map2.put("match_method", "4");
        } else if (createEventType.equals("6")) {
            map2.put("match_method", "5");
        }
        // Both names are trimmed before the checks, so "A" and " A " count as the same name and
        // are rejected.
        if (createEventType.equals("3") || createEventType.equals("5")) {
            String team1 = team1Edit.getText().toString().trim();
            String team2 = team2Edit.getText().toString().trim();
            if (TextUtils.isEmpty(team1) || TextUtils.isEmpty(team2)) {
                Toast.makeText(context, "主客队名称不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (team1.equals(team2)) {
                Toast.makeText(context, "主客队名称不能相同", Toast.LENGTH_SHORT).show();
                return;
            }
            map2.put("team_name1", team1);
            map2.put("team_name2", team2);
        }
        // Copies the first step's values under the request's own key names, for example startTime
        // becomes startdate and contact becomes contacter_name.
        map2.put("title", map.get("name").toString());
        map2.put("startdate", map.get("startTime").toString());
        map2.put("enddate", map.get("endTime").toString());
        map2.put("address", map.get("address").toString());
        map2.put("contacter_name", map.get("contact").toString());
        map2.put("contacter_mobile", map.get("phone").toString());

        // Only emptiness is checked here, so the text is sent as typed.
        String number = numberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(context, "请输入报名人数", Toast.LENGTH_SHORT).show();
            return;
        }
        map2.put("num", number);
        // content is left out of the request when the first step supplied an empty string.
        if (!TextUtils.isEmpty(map.get("content").toString())) {
            map2.put("content", map.get("content").toString());
        }
        //是否发布微信群
        String shareToWechat = issueText.getText().toString();
        if ("是".equals(shareToWechat)) {
            map2.put("is_share_to_wechat", 1);
        } else if ("否".equals(shareToWechat)) {
            map2.put("is_share_to_wechat", 2);
        } else {
            map2.put("is_share_to_wechat", 3);
        }
        //费用类型
        String charge = chargeText.getText().toString().trim();
        String charge1 = type1Edit.getText().toString().trim();
        String charge2 = type2Edit.getText().toString().trim();

        // Per-person fee uses only costEdit and sends a single fee.
        if (charge.equals("按人收费")) {
            String charge0 = costEdit.getText().toString().trim();
            if (TextUtils.isEmpty(charge0)) {
                Toast.makeText(context, "请输入活动费用", Toast.LENGTH_SHORT).show();
                return;
            }
            map2.put("fee_type", "1");
            map2.put("fee", charge0);

        } else if (charge.equals("按性别收费")) {
            if (TextUtils.isEmpty(charge1) || TextUtils.isEmpty(charge2)) {
                Toast.makeText(context, "请输入活动费用", Toast.LENGTH_SHORT).show();
                return;
            }
            map2.put("fee_type", "2");
            map2.put("fee", charge1);
            map2.put("fee1", charge2);
        } else if (charge.equals("按会员收费")) {
            if (TextUtils.isEmpty(charge1) || TextUtils.isEmpty(charge2)) {
                Toast.makeText(context, "请输入活动费用", Toast.LENGTH_SHORT).show();
                return;
            }
            map2.put("fee_type", "3");
            //会员价和非会员价必须同时为0或者同时不为0
            if (charge1.equals("0") && charge2.equals("0")) {
                map2.put("fee", charge1);
                map2.put("fee1", charge2);
            } else if (charge1.equals("0") || charge2.equals("0")) {
                Toast.makeText(context, "会员价和非会员价必须同时为0或者同时不为0", Toast.LENGTH_SHORT).show();
                return;
            } else {
                map2.put("fee", charge1);
                map2.put("fee1", charge2);
            }
        } else if (charge.equals("按主客队收费")) {
            if (TextUtils.isEmpty(charge1) || TextUtils.isEmpty(charge2)) {
                Toast.makeText(context, "请输入活动费用", Toast.LENGTH_SHORT).show();
                return;
            }
            map2.put("fee_type", "4");
            map2.put("fee", charge1);
            map2.put("fee1", charge2);
        } else if (charge.equals("复合型收费")) {
            map2.put("fee_type", "6");
            map2.put("fee", "0");
            Map<Object,Object> map3 = new HashMap<>();
            List<Object> list = new ArrayList<>();
            String man = member1Edit.getText().toString().trim();
            String woman = member2Edit.getText().toString().trim();
            String man2 = member3Edit.getText().toString().trim();
            String woman2 = member4Edit.getText().toString().trim();

            if(man==null||"".equals(man)){
                Toast.makeText(context,"请输入金额",Toast.LENGTH_SHORT).show();
                return;
            }
            Map<Object,Object> memberMap = new HashMap<>();
            memberMap.put("fee_id",1);
            memberMap.put("fee_type","会员（男）");
            memberMap.put("fee_icon","http://static.example/fee_type/fee_type_2.png");
            memberMap.put("fee_price",man);
            memberMap.put("fee_price_show",man);
            memberMap.put("fee_nums",0);
            list.add(memberMap);

            if(woman==null||"".equals(woman)){
                Toast.makeText(context,"请输入金额",Toast.LENGTH_SHORT).show();
                return;
            }
            Map<Object,Object> memberMap2 = new HashMap<>();
            memberMap2.put("fee_id",2);
            memberMap2.put("fee_type","会员（女）");
            memberMap2.put("fee_icon","http://static.example/fee_type/fee_type_2.png");
            memberMap2.put("fee_price",woman);
            memberMap2.put("fee_price_show",woman);
            memberMap2.put("fee_nums",0);
            list.add(memberMap2);
            if(man2==null||"".equals(man2)){
                Toast.makeText(context,"请输入金额",Toast.LENGTH_SHORT).show();
                return;
            }
            Map<Object,Object> memberMap3 = new HashMap<>();
            memberMap3.put("fee_id",3);
            memberMap3.put("fee_type","非会员（男）");
            memberMap3.put("fee_icon","http://static.example/fee_type/fee_type_2.png");
            //会员价和非会员价必须同时为0或者同时不为0
            if(man.equals("0")&&man2.equals("0")){
                memberMap3.put("fee_price",man2);
            }else if(man.equals("0")||man2.equals("0")){
                Toast.makeText(context,"会员价和非会员价必须同时为0或者同时不为0",Toast.LENGTH_SHORT).show();
                return;
            }else {
                memberMap3.put("fee_price",man2);
            }

            memberMap3.put("fee_price_show",man2);
            memberMap3.put("fee_nums",0);
            list.add(memberMap3);
            if(woman2==null||"".equals(woman2)){
                Toast.makeText(context,"请输入金额",Toast.LENGTH_SHORT).show();
                return;
            }
            Map<Object,Object> memberMap4 = new HashMap<>();
            memberMap4.put("fee_id",4);
            memberMap4.put("fee_type","非会员（女）");
            memberMap4.put("fee_icon","http://static.example/fee_type/fee_type_2.png");
            // Same zero rule for the female pair, member2 with member4.
            if(woman.equals("0")&&woman2.equals("0")){
                memberMap4.put("fee_price",woman2);
            }else if(woman.equals("0")||woman2.equals("0")){
                Toast.makeText(context,"会员价和非会员价必须同时为0或者同时不为0",Toast.LENGTH_SHORT).show();
                return;
            }else {
                memberMap4.put("fee_price",woman2);
            }
            memberMap4.put("fee_price_show",woman2);
            memberMap4.put("fee_nums",0);
            list.add(memberMap4);
            map3.put("fee_type_options", list);
            map3.put("fee_type_name", "复合型收费");
            map2.put("fee2", map3);

        }else if (charge.equals("自定义收费")) {
            // Custom fees also send fee "0" and carry the real prices in fee2.options. Each price
            // is sent as both fee_price and fee_price_show, and fee_nums always starts at 0.
            map2.put("fee_type", "9");
            map2.put("fee", "0");
            Map<Object,Object> map3 = new HashMap<>();
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < queryChargeList.size(); i++) {
                Map memberMap = new HashMap<>();
                // fee_id is held as text in the bean and sent as an int, so it must parse as a
                // whole number or parseInt throws.
                memberMap.put("fee_id",Integer.parseInt(queryChargeList.get(i).getFee_id()));
                memberMap.put("fee_type",queryChargeList.get(i).getFee_type());
                memberMap.put("fee_price",queryChargeList.get(i).getFee_price());
                memberMap.put("fee_price_show",queryChargeList.get(i).getFee_price());
                memberMap.put("fee_nums",0);
                list.add(memberMap);
            }
            // The empty check runs after the loop, so an empty custom list stops the submit here.
            if(list.size()<=0){
                Toast.makeText(context,"请选择自定义收费类型",Toast.LENGTH_SHORT).show();
                return;
            }
            map3.put("fee_type_options", list);
            map3.put("fee_type_name", "自定义收费");
            map2.put("fee2", map3);
        }
        //积分
        Map<Object,Object> scoreMap1 = new HashMap<>();
        Map<Object,Object> scoreMap2 = new HashMap<>();
        Map<Object,Object> scoreMap3 = new HashMap<>();
        Map<Object,Object> scoreMap4 = new HashMap<>();
        Map<Object,Object> scoreMap5 = new HashMap<>();
        Map<Object,Object> scoreMap6 = new HashMap<>();
        List<Object> scoreList = new ArrayList<>();
        // The participation score is always sent. The other five scores are sent for every type but
        // "1".
        if("默认值".equals(integralText.getText().toString())){
            // The fixed values are 1, 3, -1, 5, 3 and 2, sent in id order 1 to 6.
            scoreMap1.put("score_id","1");
            scoreMap1.put("score_name","报名参与分");
            scoreMap1.put("score","1");
            scoreList.add(scoreMap1);
            if(!createEventType.equals("1")) {
                scoreMap2.put("score_id", "2");
                scoreMap2.put("score_name", "胜分");
                scoreMap2.put("score", "3");
                scoreMap3.put("score_id", "3");
                scoreMap3.put("score_name", "负分");
                scoreMap3.put("score", "-1");
                scoreMap4.put("score_id", "4");
                scoreMap4.put("score_name", "第一名分");
                scoreMap4.put("score", "5");
                scoreMap5.put("score_id", "5");
                scoreMap5.put("score_name", "第二名分");
                scoreMap5.put("score", "3");
                scoreMap6.put("score_id", "6");
                scoreMap6.put("score_name", "第三名分");
                scoreMap6.put("score", "2");
                scoreList.add(scoreMap2);
                scoreList.add(scoreMap3);
                scoreList.add(scoreMap4);
                scoreList.add(scoreMap5);
                scoreList.add(scoreMap6);
            }
            map2.put("score_list",scoreList);
        }else {
            // For every type but "1" the string must have six parts. With the initial "1,3,0,5,3,2",
            // participation is 1, win 3, loss 0, first 5, second 3 and third 2. Type "1" reads
            // only split[0].
            String[] split = integral.split(",");
            scoreMap1.put("score_id","1");
            scoreMap1.put("score_name","报名参与分");
            scoreMap1.put("score",split[0]);
            scoreList.add(scoreMap1);
            if(!createEventType.equals("1")) {
                scoreMap2.put("score_id", "2");
                scoreMap2.put("score_name", "胜分");
                scoreMap2.put("score", split[1]);
                scoreMap3.put("score_id", "3");
                scoreMap3.put("score_name", "负分");
                scoreMap3.put("score", split[2]);
                scoreMap4.put("score_id", "4");
                scoreMap4.put("score_name", "第一名分");
                scoreMap4.put("score", split[3]);
                scoreMap5.put("score_id", "5");
                scoreMap5.put("score_name", "第二名分");
                scoreMap5.put("score", split[4]);
                scoreMap6.put("score_id", "6");
                scoreMap6.put("score_name", "第三名分");
                scoreMap6.put("score", split[5]);
                scoreList.add(scoreMap2);
                scoreList.add(scoreMap3);
                scoreList.add(scoreMap4);
                scoreList.add(scoreMap5);
                scoreList.add(scoreMap6);
            }
            map2.put("score_list",scoreList);
        }

        // The first picture goes to pic and the rest to pics. For example, [a, b, c] gives pic a
        // and pics [b, c]. A null or empty list sends no pic and an empty pics.
        List<String> mpics = (List<String>) map.get("url");
        List<String> pics = new ArrayList<>();
        if(mpics!=null&&mpics.size()>0){
            for (int i = 0; i < mpics.size(); i++) {
                if(i==0){
                    map2.put("pic",mpics.get(i));
                }else {
                    pics.add(mpics.get(i));
                }

            }
        }
        map2.put("pics",pics);
        // The dialog opens before the call. Both handler branches close it, and the validation
        // returns above happen before it opens.
        ProgressDialogUtils.getInstance().createDialog(context);
        // The callbacks only post messages. All view work and dialog closing happen in handler.
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, map2, CreateGameResp.class, new IRequestTCallBack<CreateGameResp>() {
            @Override
            public void onSuccess(CreateGameResp createGameResp) {
                // what 11 carries the parsed reply, and what 100 marks a failed call.
                Message msg = handler.obtainMessage();
                msg.obj = createGameResp;
                msg.what = 11;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                handler.sendEmptyMessage(100);
            }
        });
    }

    /**
     * Created while the activity is constructed, so the no-argument Handler binds to that thread's
     * Looper and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    ProgressDialogUtils.getInstance().closeDialog();
                    CreateGameResp createGameResp = (CreateGameResp) msg.obj;
                    // Code 1 means created. The first-step map, not map2, is saved under
                    // "eventInfo", and CLEAR_TOP returns to ClubHomeNewActivity before this screen
                    // finishes.
                    if (createGameResp.getCode() == 1) {
                        SharedPreUtils.getInstance().setSharedPreferences(context,"eventInfo",FastJsonUtil.toJson(map));

                        Intent intent = new Intent(context, ClubHomeNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other code shows the server's message and keeps the form so the user
                        // can edit and submit again.
                        ToastUtils.showToastMsg(context, createGameResp.getMessage());
                    }
                    break;
                case 100:
                    ProgressDialogUtils.getInstance().closeDialog();
                    // A failed call keeps all input, so pressing 完成 again resends the same form.
                    Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 自定义收费类型
     */
    private void customView(String type) {
        // Each branch hides the other input sections and shows one. The two-field row is shared by
        // the gender, member and team fees and only its labels change. Text matching no branch
        // leaves visibility unchanged.
        if (type.equals("按人收费")) {
            titleTypeLayout.setVisibility(View.GONE);
            memberLayout.setVisibility(View.GONE);
            crateEventCustomLayout.setVisibility(View.GONE);
            costLayout.setVisibility(View.VISIBLE);
        } else if (type.equals("按性别收费")) {
            costLayout.setVisibility(View.GONE);
            memberLayout.setVisibility(View.GONE);
            crateEventCustomLayout.setVisibility(View.GONE);
            titleTypeLayout.setVisibility(View.VISIBLE);
            titleType1Text.setText("男");
            titleType2Text.setText("女");
        } else if (type.equals("按会员收费")) {
            costLayout.setVisibility(View.GONE);
            memberLayout.setVisibility(View.GONE);
            crateEventCustomLayout.setVisibility(View.GONE);
            titleTypeLayout.setVisibility(View.VISIBLE);
            titleType1Text.setText("会员");
            titleType2Text.setText("非会员");
        } else if (type.equals("按主客队收费")) {
            costLayout.setVisibility(View.GONE);
            memberLayout.setVisibility(View.GONE);
            crateEventCustomLayout.setVisibility(View.GONE);
            titleTypeLayout.setVisibility(View.VISIBLE);
            titleType1Text.setText("主队");
            titleType2Text.setText("客队");
        } else if (type.equals("复合型收费")) {
            // The compound branch hides the other three sections and re-applies the price filter
            // to the four member inputs each time it is picked.
            costLayout.setVisibility(View.GONE);
            titleTypeLayout.setVisibility(View.GONE);
            crateEventCustomLayout.setVisibility(View.GONE);
            memberLayout.setVisibility(View.VISIBLE);
            CustomUtils.setPricePoint(member1Edit);
            CustomUtils.setPricePoint(member2Edit);
            CustomUtils.setPricePoint(member3Edit);
            CustomUtils.setPricePoint(member4Edit);
        }else if (type.equals("自定义收费")) {
            // Shows the custom list section, whose rows come from queryChargeList through the
            // adapter set in onActivityResult.
            titleTypeLayout.setVisibility(View.GONE);
            memberLayout.setVisibility(View.GONE);
            costLayout.setVisibility(View.GONE);
            crateEventCustomLayout.setVisibility(View.VISIBLE);
        }
    }

}
