/*
 * Lets the user pick charge items from the server's list, add new ones through
 * EditorChargeActivity, delete them, and return the picks to the caller. Selection is kept in two
 * places that must stay in step: CustomChargeAdapter's static isSelected map keyed by row
 * position, and one DataBean list, which is existList when the caller passed earlier picks in the
 * "EXIST_CHARGE_DATA" extra and saveDataBean otherwise. Each reload by getQueryData rebuilds the
 * adapter and marks rows again from the active list. Deletes go through getDeleteData and the
 * handler's what 3 branch, which prunes both lists before reloading. The done button returns the
 * active list under "SAVE_CHARGE_DATA" with result code 51.
 */
package com.bradador.badminton.activity.club.create;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.CustomChargeAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.QueryChargeListResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：选择收费项目
 */

public class ChooseChargeActivity extends BaseActivity {
    @BindView(R.id.add_charge_layout)
    RelativeLayout addChargeLayout;
    @BindView(R.id.charge_listView)
    ListView chargeListView;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;

    private Context context;
    private CustomChargeAdapter customChargeAdapter;
    /**
     * Replaced on every successful load; the click and long-press listeners index it by row
     * position, so it must match the rows the adapter shows.
     */
    private List<QueryChargeListResponse.DataBean> dataBeanList;//返回的数据集合
    /**
     * Collects picks when no "EXIST_CHARGE_DATA" extra was passed; it starts empty and is rebuilt
     * on each reload.
     */
    private List<QueryChargeListResponse.DataBean> saveDataBean = new ArrayList<>();
    /**
     * Set from the Intent extra on each successful load when that extra is present; used in place
     * of saveDataBean in that case.
     */
    private List<QueryChargeListResponse.DataBean> existList;
    /**
     * feeId1 and feeId2 only hold the current id inside the matching loops in the handler.
     */
    private String feeId1;
    private String feeId2;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    QueryChargeListResponse chargeListResponse = (QueryChargeListResponse) msg.obj;
                    if (chargeListResponse.getCode() == 1) {
                        if (chargeListResponse.getData() != null) {
                            dataBeanList = chargeListResponse.getData();
                            // A new adapter is created on every load, so rows must be marked
                            // selected again below through the static isSelected map.
                            customChargeAdapter = new CustomChargeAdapter(context, dataBeanList);
                            chargeListView.setAdapter(customChargeAdapter);


                            // The extra is read again from the Intent on every load, so existList
                            // is reset from it before the rows are marked.
                            if (getIntent().getSerializableExtra("EXIST_CHARGE_DATA") != null) {
                                existList = (List<QueryChargeListResponse.DataBean>) getIntent().getSerializableExtra("EXIST_CHARGE_DATA");

                                List<String> list_fee_id1 = new ArrayList<>();
                                for (int i = 0; i < existList.size(); i++) {
                                    feeId1 = existList.get(i).getFee_id();
                                    list_fee_id1.add(feeId1);
                                }

                                // Ids in display order, so index i here equals row position i in
                                // the adapter.
                                List<String> list_fee_id2 = new ArrayList<>();
                                for (int i = 0; i < dataBeanList.size(); i++) {
                                    feeId2 = dataBeanList.get(i).getFee_id();
                                    list_fee_id2.add(feeId2);
                                }

                                // 已存在的收费项目在列表中设为选中状态
                                for (int i = 0; i < list_fee_id2.size(); i++) {
                                    if (list_fee_id1.contains(list_fee_id2.get(i))) {
                                        CustomChargeAdapter.getIsSelected().put(i, true);
                                    }
                                }
                                customChargeAdapter.notifyDataSetChanged();
                            } else {
                                // The saved ids are copied before clearing, then saveDataBean is
                                // rebuilt from this load's objects, the same instances item clicks
                                // later add and remove. Ids no longer returned drop out: saved [x,
                                // y] with server [y, z] leaves [y] and marks position 0.
                                List<String> savedIds = new ArrayList<>();
                                for (int i = 0; i < saveDataBean.size(); i++) {
                                    savedIds.add(saveDataBean.get(i).getFee_id());
                                }
                                saveDataBean.clear();
                                for (int i = 0; i < dataBeanList.size(); i++) {
                                    if (savedIds.contains(dataBeanList.get(i).getFee_id())) {
                                        saveDataBean.add(dataBeanList.get(i));
                                        CustomChargeAdapter.getIsSelected().put(i, true);
                                    }
                                }
                                customChargeAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(context, chargeListResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    break;
                case 3:
                    String string = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        // Converting the code to a string accepts both a numeric 1 and a string
                        // "1" in the reply.
                        if (jsonObject.get("code").toString().equals("1")) {
                            // The deleted id travels in the Message's Bundle because msg.obj
                            // already holds the response text.
                            String deletedId = msg.getData().getString("fee_id");
                            // Both lists are pruned; removeByFeeId ignores a null list, so it is
                            // harmless when existList was never set.
                            removeByFeeId(existList, deletedId);
                            removeByFeeId(saveDataBean, deletedId);
                            // Reloading rebuilds the adapter so the deleted row disappears and the
                            // remaining picks are marked again.
                            getQueryData();
                        } else {
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_charge);
        ButterKnife.bind(this);
        // context is kept for the handler and the listeners, which need the activity rather than
        // their own anonymous class.
        context = this;
        // initView only registers listeners; the adapter is created later, when the first what 1
        // message arrives.
        initView();
        getQueryData();
    }

    private void initView() {
        titleText.setText("选择收费项目");
        textRight.setVisibility(View.VISIBLE);
        textRight.setText("完成");

        chargeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QueryChargeListResponse.DataBean dataBean = dataBeanList.get(position);
                // The adapter stores a ViewHolder as each row's tag; the listener toggles its
                // CheckBox directly instead of rebinding the row.
                CustomChargeAdapter.ViewHolder viewHolder = (CustomChargeAdapter.ViewHolder) view.getTag();
                // 改变CheckBox的状态
                viewHolder.charge_check.toggle();
                // 将CheckBox的选中状况记录下来
                CustomChargeAdapter.getIsSelected().put(position, viewHolder.charge_check.isChecked());
                if (viewHolder.charge_check.isChecked()) {
                    // The extra's presence decides which list receives the pick, the same rule the
                    // handler and the done button use.
                    if (getIntent().getSerializableExtra("EXIST_CHARGE_DATA") != null) {
                        existList.add(dataBean);
                    } else {
                        saveDataBean.add(dataBean);
                    }
                } else {
                    if (getIntent().getSerializableExtra("EXIST_CHARGE_DATA") != null) {
                        existList.remove(dataBean);
                    } else {
                        saveDataBean.remove(dataBean);
                    }

                }


            }
        });
        chargeListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("确定删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The fee id is read from the current dataBeanList when the confirm button
                        // is pressed, not when the row was long-pressed.
                        String fee_id = dataBeanList.get(position).getFee_id();
                        getDeleteData(fee_id);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                // Returning true consumes the long press, so the row's check state is not toggled
                // as well.
                return true;
            }
        });
    }

    @Override
    @OnClick({R.id.add_charge_layout, R.id.title_left_layout, R.id.title_right_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_charge_layout:
                Intent intent = new Intent(context, EditorChargeActivity.class);
                // The "CHARGE_ADD" tag is passed to EditorChargeActivity; request code 101 makes
                // onActivityResult reload the list when it returns.
                intent.putExtra("CHARGE_INTO_TAG", "CHARGE_ADD");
                startActivityForResult(intent, 101);
                break;

            case R.id.title_left_layout:

                finish();
                break;
            case R.id.title_right_layout:
                if (saveDataBean != null || existList != null) {
                    Intent intent1 = new Intent();
                    Bundle bundle = new Bundle();
                    // The returned list follows the same rule as item clicks: existList when the
                    // caller passed earlier picks, otherwise saveDataBean.
                    if (getIntent().getSerializableExtra("EXIST_CHARGE_DATA") != null) {
                        bundle.putSerializable("SAVE_CHARGE_DATA", (Serializable) existList);
                    } else {
                        bundle.putSerializable("SAVE_CHARGE_DATA", (Serializable) saveDataBean);
                    }

                    intent1.putExtras(bundle);
                    // Result code 51 is used here instead of RESULT_OK, so callers have to check
                    // for 51.
                    setResult(51, intent1);
                    finish();
                } else {
                    setResult(51, new Intent());
                    finish();
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("Result----", requestCode + "     " + resultCode);
        // Codes 101 and 102 both reload the list whatever the result code, so a cancelled edit
        // still refreshes the rows.
        switch (requestCode) {
            case 101:

                getQueryData();
                break;
            case 102:
                getQueryData();
                break;
            default:
                break;
        }
    }

    // 访问接口8033
    private void getQueryData() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map map = new HashMap();
        // The request carries only the type key; the response's data list becomes dataBeanList in
        // the what 1 branch.
        map.put("type", "8033");
        OkHttpRequestManager.getInstance().call(url, map, QueryChargeListResponse.class, new IRequestTCallBack<QueryChargeListResponse>() {
            @Override
            public void onSuccess(QueryChargeListResponse chargeListResponse) {
                Message msg = handler.obtainMessage();
                msg.obj = chargeListResponse;
                msg.what = 1;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Removes every entry whose fee id equals feeId; a null list or a null id returns without
     * changes.
     */
    private void removeByFeeId(List<QueryChargeListResponse.DataBean> list, String feeId) {
        if (list == null || feeId == null) {
            return;
        }
        // Walking backward keeps removals from shifting entries not yet checked: [a, b, a] with
        // feeId a becomes [b].
        for (int i = list.size() - 1; i >= 0; i--) {
            if (feeId.equals(list.get(i).getFee_id())) {
                list.remove(i);
            }
        }
    }

    // 删除收费项目
    private void getDeleteData(final String fee_id) {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map map = new HashMap();
        map.put("type", "8034");
        map.put("id", fee_id);
        OkHttpRequestManager.getInstance().call(url, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Message msg = handler.obtainMessage();
                msg.obj = s;
                msg.getData().putString("fee_id", fee_id);
                msg.what = 3;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
