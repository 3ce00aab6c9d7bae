/*
 * Shows a screen titled with a coding label whose layout holds a list and a search field, but only
 * the title and the back area are wired up. ButterKnife binds the views in onCreate before
 * initView sets the title text. The only click handled is on the left title area, and it closes
 * the screen.
 */
package com.bradador.badminton.activity.wushu;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

public class FindCodingActivity extends BaseActivity {

    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_cancel)
    TextView searchCancel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coding);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        titleText.setText("编码");
    }

    @Override
    @OnClick(R.id.title_left_layout)
    public void onClick(View view) {
        // Other bound views, such as the search cancel text, are not listed in @OnClick, so their
        // clicks never reach this switch.
        switch (view.getId()){
            case R.id.title_left_layout:
                finish();
                break;
        }
    }
}
