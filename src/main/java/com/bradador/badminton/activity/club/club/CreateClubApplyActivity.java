/*
 * Shows a two-option picker for how members join a club, marks the preselected option from the
 * launching intent, and returns the chosen option's label to the caller. onCreate binds the views,
 * reads the "tag" extra and then calls initView to set up the title bar and the check mark.
 * onClick handles the back button and the two option rows.
 */
package com.bradador.badminton.activity.club.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

public class CreateClubApplyActivity extends BaseActivity {

    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.title_text)
    TextView titleText;
    private String tag;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_club_apply);
        ButterKnife.bind(this);
        // This must be read before initView runs, because initView branches on it to decide which
        // check mark starts visible.
        tag=getIntent().getStringExtra("tag");
        initView();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("选择加入方式");
        // Only the exact string "2" preselects the second option. Any other value marks the first
        // one.
        if(tag.equals("2")){
            image2.setVisibility(View.VISIBLE);
        }else{
            image1.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.title_left_layout, R.id.layout1, R.id.layout2})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            // Both option rows return result code 11 with a "text" extra holding the row's label
            // ("无需审核" for the first row, "需审核" for the second). The caller can therefore tell the
            // choice apart only by that string, not by the code.
            case R.id.layout1:
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.GONE);
                Intent intent1=new Intent();
                intent1.putExtra("text","无需审核");
                setResult(11,intent1);
                finish();
                break;
            case R.id.layout2:
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.VISIBLE);
                Intent intent=new Intent();
                intent.putExtra("text","需审核");
                setResult(11,intent);
                finish();
                break;
        }
    }
}
