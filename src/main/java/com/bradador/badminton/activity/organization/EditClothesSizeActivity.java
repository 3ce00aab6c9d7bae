/*
 * Lets the user pick one clothes size from a fixed list and saves it to the server as the
 * clothes_size field. onCreate takes the current size from the "size" intent extra, initView fills
 * the list and wires row taps, and the adapter reads the shared size field to show a tick on the
 * matching row. The done button posts the choice through OkHttpRequestManager. Its callback hands
 * the response to the handler as a Message with what 11 (success) or 99 (failure). The handler
 * closes the progress dialog and, when the server answers code "1", returns result 31 and closes
 * the screen.
 */
package com.bradador.badminton.activity.organization;

import android.content.Context;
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ProgressDialogUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditClothesSizeActivity extends BaseActivity {
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * The current selection, shared by the tap listener, updateInfo and the adapter. It starts as
     * the "size" extra, which may be null, and each tap replaces it with the full list string.
     * Rows are matched by exact string equality, so a passed-in value only gets a tick if it
     * equals one of the list strings character for character.
     */
    private String size;
    /**
     * Index order must match ListView position, because onItemClick reads the tapped string with
     * listSize.get(position).
     */
    private List<String> listSize = new ArrayList<String>();
    private ClothesSizeAdapter sizeAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_size);
        ButterKnife.bind(this);
        // A missing extra gives null here: no row is ticked and done shows the prompt until a row
        // is tapped.
        size = getIntent().getStringExtra("size");
        initView();
    }

    private void initView() {
        titleText.setText("设置衣服尺码");
        textRight.setVisibility(View.VISIBLE);
        textRight.setText("完成");
        // The whole string, including height/chest and the letter size, is what gets sent. For
        // example, tapping position 4 sends "170/88A 男(M)".
        listSize.add("150/72A 男(3XS)");
        listSize.add("155/76A 男(2XS)");
        listSize.add("160/80A 男(XS)");
        listSize.add("165/84A 男(S)");
        listSize.add("170/88A 男(M)");
        listSize.add("175/92A 男(L)");
        listSize.add("180/96A 男(XL)");
        listSize.add("185/100A 男(2XL)");
        listSize.add("190/104A 男(3XL)");
        listSize.add("150/76A 女(XS)");
        listSize.add("155/80A 女(S)");
        listSize.add("160/84A 女(M)");
        listSize.add("165/88A 女(L)");
        listSize.add("170/92A 女(XL)");
        listSize.add("175/96A 女(2XL)");
        listSize.add("180/100A 女(3XL)");
        // The adapter keeps a reference to this same list, so positions in the adapter and in
        // listSize always agree.
        sizeAdapter = new ClothesSizeAdapter(this, listSize);
        listView.setAdapter(sizeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // notifyDataSetChanged makes getView run again for the visible rows; without it
                // the tick would stay on the previously chosen row.
                size = listSize.get(position);
                sizeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.title_right_layout})
    public void onClick(View v) {
        // Both title bar areas route here: left closes without saving, right submits.
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:
                updateInfo();
                break;
        }
    }

    //修改尺码
    private void updateInfo() {
        // Null or empty both block the request, so nothing is sent before a size exists.
        if (TextUtils.isEmpty(size)) {
            Toast.makeText(this, "请选择衣服尺码", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.USER_UPDATE;
        Map<String, Object> map = new HashMap<>();
        map.put("clothes_size", size);
        // The dialog is opened before the call, and both handler branches close it.
        ProgressDialogUtils.getInstance().createDialog(this);
        OkHttpRequestManager.getInstance().call(url, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(final String datas) {
                // obtainMessage sets this handler as the target, so sendToTarget delivers the
                // message to handleMessage below.
                Message message = handler.obtainMessage();
                message.obj = datas;
                message.what = 11;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                Message message = handler.obtainMessage();
                message.what = 99;
                message.sendToTarget();
            }
        });
    }

    /**
     * Created when the activity is constructed, so it uses the main looper, and the Toasts and
     * finish in handleMessage run on the UI thread. what 99 only closes the dialog; what 11 parses
     * the server reply.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 99:
                    ProgressDialogUtils.getInstance().closeDialog();
                    break;
                case 11:
                    ProgressDialogUtils.getInstance().closeDialog();
                    String str = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // The code is compared as text through toString, so both a numeric 1 and a
                        // string "1" count as success. A reply with no "code" key throws
                        // JSONException.
                        if (jsonObject.get("code").toString().equals("1")) {
                            Toast.makeText(EditClothesSizeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            Intent newIntent = new Intent();
                            // Result code 31 tells the caller the save worked. The intent carries
                            // no extras, so the caller does not receive the new size from it.
                            setResult(31, newIntent);
                            finish();
                        } else {
                            Toast.makeText(EditClothesSizeActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON, or a missing "code" or "message", is only printed: the
                        // dialog is already closed and the screen stays open.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * An inner class rather than a static one, so getView can read the activity's size field
     * directly.
     */
    public class ClothesSizeAdapter extends BaseAdapter {
        private List<String> list;
        private Context mContext;
        private LayoutInflater layoutInflater;


        public ClothesSizeAdapter(Context mContext, List<String> list) {
            this.list = list;
            this.mContext = mContext;
            layoutInflater = LayoutInflater.from(mContext);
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_clothes_size_layout, null);
                viewHolder.size_text = (TextView) convertView.findViewById(R.id.size_text);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.size_text.setText(list.get(position));
            // With null or empty size, every row hides its tick.
            if (!TextUtils.isEmpty(size)) {
                if (size.equals(list.get(position))) {
                    viewHolder.image.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.image.setVisibility(View.GONE);
                }
            } else {
                viewHolder.image.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView size_text;
            ImageView image;
        }
    }
}
