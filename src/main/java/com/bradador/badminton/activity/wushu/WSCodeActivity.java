/*
 * Shows a searchable list of codes received as the Serializable intent extra "codeMap". initView
 * turns each map entry into a row map keyed by fixed names, sorts the rows by the numeric value of
 * the entry key, and copies them into searchList, which is the list the adapter displays. data
 * keeps the full sorted rows. The search text watcher and the cancel button both rewrite
 * searchList in place from data and then notify the adapter. Each row shows the action number and
 * both descriptions.
 */
package com.bradador.badminton.activity.wushu;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.model.WSCodeResponse;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WSCodeActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_btn)
    TextView textRight;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_cancel)
    TextView searchCancel;

    /**
     * Full sorted row list, built once in initView. Filtering never changes it, so it is always
     * the source to rebuild results from.
     */
    private List<Map<String, Object>> data = new ArrayList<>();
    /**
     * The adapter holds this same list object. It must be changed in place (clear then addAll),
     * because assigning a new list would leave the adapter showing the old rows.
     */
    private List<Map<String, Object>> searchList = new ArrayList<>();
    private CodeAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ws_code);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Needs the "codeMap" extra. If it is absent, map is null and the loop throws
     * NullPointerException.
     */
    private void initView() {
        titleText.setText("编码");
        @SuppressWarnings("unchecked")
        Map<String, WSCodeResponse.DetailBean> map = (Map<String, WSCodeResponse.DetailBean>)getIntent().getSerializableExtra("codeMap");
        for (Map.Entry<String, WSCodeResponse.DetailBean> entry: map.entrySet()) {
            // Every row carries the keys num, firstDesc, lastDesc, actionNum and the two
            // minus-score values. The filter and the adapter read rows by these exact names.
            Map<String, Object> itemMap = new HashMap<>();
            itemMap.put("num", entry.getKey());
            itemMap.put("firstDesc", entry.getValue().getActionFirstDesc());
            itemMap.put("lastDesc", entry.getValue().getActionLastDesc());
            itemMap.put("actionNum", entry.getValue().getActionNum());
            itemMap.put("minusScoreOfGlobal", entry.getValue().getMinusScoreOfGlobal());
            itemMap.put("minusScoreOfMainland", entry.getValue().getMinusScoreOfMainland());
            data.add(itemMap);
        }
        // Orders rows by the key's integer value, not its text. For example "9" comes before "10",
        // whereas string order would put "10" first. A key that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        Collections.sort(data, new Comparator<Map<String, Object>>(){
            @Override
            public int compare(final Map<String, Object> lhs, final Map<String, Object> rhs) {
                if(Integer.valueOf(lhs.get("num").toString()) > Integer.valueOf(rhs.get("num").toString())) {
                    return 1;
                } else if(Integer.valueOf(lhs.get("num").toString()) == Integer.valueOf(rhs.get("num").toString())){
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // The list starts unfiltered: every row is shown until the user types.
        searchList.addAll(data);
        adapter = new CodeAdapter(this, searchList);
        listView.setAdapter(adapter);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                List<Map<String, Object>> list = new ArrayList<>();
                // A row matches when the query is a substring of its code number, first
                // description or last description. String.contains is case-sensitive, so the query
                // "1" matches numbers "12" and "21".
                if (!TextUtils.isEmpty(editable.toString())){
                    list.clear();
                    // Match the query against code number and both descriptions
                    for (int i = 0; i < data.size(); i++){
                        if (data.get(i).get("num").toString().contains(editable.toString()) ||
                                data.get(i).get("firstDesc").toString().contains(editable.toString()) ||
                                data.get(i).get("lastDesc").toString().contains(editable.toString())){
                            list.add(data.get(i));
                        }
                    }
                    searchList.clear();
                    searchList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    searchList.clear();
                    searchList.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * search_cancel acts only when there is text: it hides the soft keyboard, empties the field
     * and shows every row again. The title's left layout closes the screen.
     */
    @Override
    @OnClick({R.id.search_cancel, R.id.title_left_layout})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_cancel:
                if (!TextUtils.isEmpty(searchEt.getText().toString())){
                    InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inm.hideSoftInputFromWindow(searchEt.getWindowToken(),0);
                    searchEt.setText("");
                    searchList.clear();
                    searchList.addAll(data);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.title_left_layout:
                finish();
                break;
        }
    }

    /**
     * Shows whatever list reference it was given. The activity's in-place edits to searchList plus
     * notifyDataSetChanged are what refresh it.
     */
    public class CodeAdapter extends BaseAdapter {
        private List<Map<String, Object>> list;
        private LayoutInflater layoutInflater;
        private Context mContext;

        public CodeAdapter(Context context, List<Map<String, Object>> list) {
            this.list = list;
            mContext = context;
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
            // Row ids are just positions, so an id does not follow a row when filtering changes
            // which rows are shown.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Row views are recycled. A new row inflates item_ws_code and stores its child views
            // in a ViewHolder tag, while a reused row takes the holder back from its tag and skips
            // findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_ws_code,
                        null);
                viewHolder.check = (ImageView) convertView.findViewById(R.id.check);
                viewHolder.number_text = (TextView) convertView.findViewById(R.id.number_text);
                viewHolder.content_text = (TextView) convertView.findViewById(R.id.content_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CodeAdapter.ViewHolder) convertView.getTag();
            }
            // The empty-string concatenation turns any value into text, so a missing actionNum
            // shows as the word null.
            viewHolder.number_text.setText(list.get(position).get("actionNum") + "");
            // Shows the first description followed by the last one in brackets. firstDesc "A" and
            // lastDesc "B" give "A (B )".
            viewHolder.content_text.setText(list.get(position).get("firstDesc").toString() + " (" + list.get(position).get("lastDesc").toString() + " )");
            return convertView;
        }

        class ViewHolder {
            ImageView check;
            TextView number_text;
            TextView content_text;
        }
    }

}
