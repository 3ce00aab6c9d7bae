/*
 * Shows three tabbed pages of games in a view pager, plus a popup with two actions: scanning a QR
 * code to sign in, or opening the score board list. The popup's sign-in entry starts
 * QRCodeActivity for a result with request code 0. onActivityResult then parses the returned scan
 * text and, when it carries data, opens CheckActivity with the origin and group ids. The score
 * board entry simply starts ScoreBoardListActivity.
 */
package com.bradador.badminton.activity.video;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.activity.BS.BSListActivity;
import com.bradador.badminton.activity.JFP.ScoreBoardListActivity;
import com.bradador.badminton.activity.QRCodeActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.check.CheckActivity;
import com.bradador.badminton.adapter.TabLayoutAdapter;
import com.bradador.badminton.constants.VideoGameType;
import com.bradador.badminton.fragment.video.VideoCommonFragment;
import com.bradador.badminton.model.ScanResultResp;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.view.CustomViewPager;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.List;

public class VideoBigGameActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.sign_layout)
    LinearLayout signLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    private TabLayoutAdapter tabLayoutAdapter;
    /**
     * Tab titles pair with the fragments list by index, so the two must keep the same length and
     * order.
     */
    private String[] titles = {"对抗类", "表演类", "综合类"};
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_game_home);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The order here fixes the tab order: index 0 is the BSListActivity page, and 1 and 2 are
        // the common video page for the ART and OLYMPIC game types.
        fragments.add(new BSListActivity());
        fragments.add(new VideoCommonFragment(VideoGameType.ART));
        fragments.add(new VideoCommonFragment(VideoGameType.OLYMPIC));

        tabLayoutAdapter = new TabLayoutAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(tabLayoutAdapter);
        // Linking the tab strip to the pager builds its tabs from the pager's adapter and keeps
        // tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.back_layout, R.id.sign_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.sign_layout:
                initPopWindow(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in result code is handled, and within it only request code 0, which is the
        // code the popup uses when it starts the scanner; any other result is ignored.
        switch (resultCode) {
            case QRCodeActivity.RESULT_SIGN_IN:
                switch (requestCode) {
                    case 0:
                        // The scanner returns its text under SCAN_RESULT, and that text is parsed
                        // as JSON into a ScanResultResp.
                        ScanResultResp resultResp = FastJsonUtil.fromJson(data.getExtras().getString("SCAN_RESULT"), ScanResultResp.class);
                        if (resultResp.getData() != null) {
                            Intent signInIntent = new Intent(VideoBigGameActivity.this, CheckActivity.class);
                            signInIntent.putExtra("origin_id", resultResp.getData().getOrigin_id());
                            signInIntent.putExtra("group_id", resultResp.getData().getGroup_id());
                            // The sign-in type is passed as the string "1", not as a number.
                            signInIntent.putExtra("signin_type", "1");
                            startActivity(signInIntent);
                        }
                        break;
                }
        }
    }

    /**
     * Builds a fresh popup on each click, anchored below the clicked view and sized to its
     * content, and relabels the two text views of the reused layout for these actions. Dismissal
     * on outside touches relies on a background being set, hence the empty BitmapDrawable. Each
     * entry dismisses the popup before starting its activity.
     */
    private void initPopWindow(View v) {
        View contentView = LayoutInflater.from(VideoBigGameActivity.this).inflate(R.layout.window_book_top, null);
        final TextView textIncome = (TextView) contentView.findViewById(R.id.book_income);
        final TextView textExpend = (TextView) contentView.findViewById(R.id.book_spending);
        textIncome.setText("签到");
        textExpend.setText("电子记分牌");
        //初始化一个PopupWindow
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置位置
        mPopupWindow.showAsDropDown(v);
        textIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent = new Intent(VideoBigGameActivity.this, QRCodeActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        textExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent = new Intent(VideoBigGameActivity.this, ScoreBoardListActivity.class);
                startActivity(intent);
            }
        });
    }
}
