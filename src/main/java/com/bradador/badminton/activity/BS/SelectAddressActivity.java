/*
 * Lists a club's game addresses fetched from the server and returns the tapped one to the caller.
 * A long press offers edit, which opens EditAddressActivity with request code 21, or delete, which
 * sends request type 8010. When the editor returns OK, or a delete succeeds, the list is reloaded
 * with request type 8009. Network callbacks hand their results to a Handler as message codes 11
 * and 12, so the shared data list and the adapter are changed only in handleMessage. The row whose
 * address matches the address passed in the launching Intent is marked as selected.
 */
package com.bradador.badminton.activity.BS;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ClubGameAddressResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddressActivity extends BaseActivity {
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.add_text)
    TextView addText;
    @BindView(R.id.listView)
    ListView listView;


    /**
     * Shared with the adapter by reference: handleMessage clears and refills this same list, and
     * notifyDataSetChanged then makes the adapter show it. Assigning a new list here would leave
     * the adapter showing the old one.
     */
    private List<ClubGameAddressResp.DataBean> data = new ArrayList<>();
    private AddressAdapter addressAdapter;

    /**
     * Club id from the launching Intent. It is sent with every list and delete request and passed
     * on to the editor, and it is null if the caller did not supply it.
     */
    private String clubId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);

        ButterKnife.bind(this);

        clubId = getIntent().getStringExtra("clubId");

        initView();


        // The first load runs after initView, so the adapter already exists when handleMessage
        // calls notifyDataSetChanged.
        getAddressListData();

    }

    private void initView() {
        titleText.setText("选择地址");
        leftText.setText("返回");
        leftText.setVisibility(View.VISIBLE);

        addressAdapter = new AddressAdapter(this, data);
        listView.setAdapter(addressAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Returns the chosen address text to the caller with RESULT_OK; position indexes
                // the same list the adapter shows.
                intent.putExtra("address", data.get(position).getAddress());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Index 0 is edit and index 1 is delete, matching the which values checked in the
                // click handler.
                String[] items = new String[]{"编辑", "删除"};

                AlertDialog.Builder builder = new AlertDialog.Builder(SelectAddressActivity.this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {

                            // Editing passes the row's id and current address; request code 21
                            // makes onActivityResult reload the list when the editor returns
                            // RESULT_OK.
                            Intent intent = new Intent(SelectAddressActivity.this, EditAddressActivity.class);
                            intent.putExtra("clubId", clubId);
                            intent.putExtra("id", data.get(position).getId());
                            intent.putExtra("address", data.get(position).getAddress());
                            startActivityForResult(intent, 21);

                        } else if (which == 1) {
                            // Deletion sends only the row id; the list is reloaded in
                            // handleMessage case 12 once the server answers with code 1.
                            deleteAddressData(data.get(position).getId());
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire and finish the activity with a result.
                return true;
            }
        });
    }

    @OnClick({R.id.title_left_layout, R.id.add_text})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.add_text:

                // Adding opens the same editor without an id or address; it shares request code
                // 21, so a save also reloads the list.
                Intent intent = new Intent(this, EditAddressActivity.class);
                intent.putExtra("clubId", clubId);
                startActivityForResult(intent, 21);

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit both come back through request code 21; any other request code, and any
        // result other than RESULT_OK, is ignored.
        if (requestCode == 21 && resultCode == RESULT_OK) {
            getAddressListData();
        }
    }

    /**
     * This Handler is bound to the Looper of the thread that constructs the activity. Network
     * callbacks post their results here, so the list and the adapter are updated on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 11 carries a parsed list response. On code 1 the list is replaced as a
                // whole, so stale rows disappear even when the new list is empty, and in that case
                // a toast says there is no data. Any other code shows the server's message and
                // keeps the old rows.
                case 11:
                    ClubGameAddressResp resp = (ClubGameAddressResp) msg.obj;
                    if (resp.getCode() == 1) {
                        data.clear();
                        if (resp.getData() != null && resp.getData().size() > 0) {
                            data.addAll(resp.getData());
                        } else {
                            ToastUtils.showToastMsg(SelectAddressActivity.this, "暂无地址数据");
                        }
                        addressAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(SelectAddressActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Message 12 carries the raw delete response. The code is compared as text, so
                // both a numeric 1 and the string "1" count as success and trigger a new list
                // request; otherwise the server's message field is shown.
                case 12:
                    String value = (String) msg.obj;
                    try {
                        JSONObject jobj = new JSONObject(value);
                        if (jobj.get("code").toString().equals("1")) {
                            getAddressListData();
                        } else {
                            Toast.makeText(SelectAddressActivity.this, jobj.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private void getAddressListData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Request type 8009 asks for this club's addresses, and the request manager parses the
        // reply into ClubGameAddressResp.
        params.put("type", "8009");
        params.put("clubid", clubId);
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, params,
                ClubGameAddressResp.class, new IRequestTCallBack<ClubGameAddressResp>() {
                    @Override
                    public void onSuccess(ClubGameAddressResp response) {
                        // obtainMessage targets handler, so sendToTarget passes the response on to
                        // handleMessage instead of touching views in this callback.
                        Message msg = handler.obtainMessage();
                        msg.obj = response;
                        msg.what = 11;
                        msg.sendToTarget();
                    }

                    // On failure no message is sent, so the list silently keeps its previous rows.
                    @Override
                    public void onFailure(final Throwable cause) {

                    }
                });
    }

    private void deleteAddressData(String id) {
        Map<String, Object> params = new HashMap<>();
        // Type 8010 deletes the address with this id within the club; the reply is kept as a raw
        // String and parsed in case 12.
        params.put("type", "8010");
        params.put("clubid", clubId);
        params.put("id", id);
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, params,
                String.class, new IRequestTCallBack<String>() {


                    @Override
                    public void onSuccess(String response) {
                        Message msg = handler.obtainMessage();
                        msg.obj = response;
                        msg.what = 12;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable cause) {

                    }
                });
    }


    // 地址列表
    public class AddressAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private Context mContext;
        /**
         * This is the same list object as the activity's data field, so refills made there show up
         * here without any copying.
         */
        private List<ClubGameAddressResp.DataBean> list;

        public AddressAdapter(Context context, List<ClubGameAddressResp.DataBean> data) {
            this.list = data;
            this.mContext = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position; the address's own id is read from the bean when it
            // is needed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A row is inflated only when there is no recycled view, and its child views are
            // cached in a ViewHolder stored as the tag; recycled rows reuse that tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(
                        R.layout.select_address_item, null);
                viewHolder.name_text = (TextView) convertView
                        .findViewById(R.id.name_text);
                viewHolder.select_image = (ImageView) convertView
                        .findViewById(R.id.select_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final ClubGameAddressResp.DataBean bean = list.get(position);
            viewHolder.name_text.setText(bean.getAddress());
            // A row gets the check image when its address equals the address extra from the
            // launching Intent. Without that extra the visibility is not set, so a row keeps
            // whatever the layout or an earlier use of the recycled view left.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("address"))) {
                if (getIntent().getStringExtra("address").equals(bean.getAddress())) {
                    viewHolder.select_image.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.select_image.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView name_text;
            ImageView select_image;
        }
    }


}
