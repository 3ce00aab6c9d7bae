/*
 * Shows a two-tab home screen for a large event, with a top-right menu that leads to QR sign-in or
 * the score board list. initView fills a fragment list and a title array in the same order and
 * hands both to TabLayoutAdapter, so the ViewPager and the TabLayout share tab positions. The
 * sign-in entry starts QRCodeActivity for a result under request code 0. onActivityResult then
 * turns the returned scan text into a CheckActivity launch.
 */
package com.bradador.badminton.activity.wushu;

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
import com.bradador.badminton.fragment.biggame.WSGameFragment;
import com.bradador.badminton.model.ScanResultResp;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.view.CustomViewPager;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.List;

public class BigGameHomeActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.sign_layout)
    LinearLayout signLayout;
    /**
     * Tab titles are index-matched with fragments: the first title labels the first fragment added
     * in initView, so both lists must keep the same length and order.
     */
    private String[] titles = new String[]{"对抗类", "表演类"};
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayoutAdapter tabLayoutAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_game_home);
        // Binding must come after setContentView and before initView, because initView uses the
        // bound viewPager and tabLayout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // The order of adding sets the tab order: position 0 holds the BSListActivity fragment and
        // position 1 holds WSGameFragment.
        fragments.add(new BSListActivity());
        fragments.add(new WSGameFragment());
        tabLayoutAdapter = new TabLayoutAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(tabLayoutAdapter);
        // This runs after the adapter is set, so the tabs are built from the adapter's pages and
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    @OnClick({R.id.back_layout, R.id.sign_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.sign_layout:
                initPopWindow(view);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan flow started by the popup's sign-in entry is handled here, which means
        // request code 0, and only when the scanner reports result code 1.
        if(resultCode==1 && requestCode==0){
            String scanResult = data.getExtras().getString("SCAN_RESULT");
            ScanResultResp signResultResp = FastJsonUtil.fromJson(scanResult,ScanResultResp.class);
            // A scan whose parsed data is null is dropped without any message; otherwise its
            // origin and group ids go to CheckActivity along with signin_type "1".
            if(signResultResp.getData()!=null) {
                Intent intent = new Intent(BigGameHomeActivity.this, CheckActivity.class);
                intent.putExtra("origin_id", signResultResp.getData().getOrigin_id());
                intent.putExtra("group_id", signResultResp.getData().getGroup_id());
                intent.putExtra("signin_type", "1");
                startActivity(intent);
            }
        }
    }

    private void initPopWindow(View view) {
        // Reuses a popup layout with two text views, which are relabelled here as sign-in and
        // electronic score board.
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_book_top, null);
        TextView income = contentView.findViewById(R.id.book_income);
        TextView spending = contentView.findViewById(R.id.book_spending);

        income.setText("签到");
        spending.setText("电子记分牌");

        // 创建PopupWindow对象，宽高包裹内容
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击窗体外部时关闭
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup dismisses it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(view);

        // Each entry dismisses the popup before it navigates; sign-in expects a result back, so it
        // uses request code 0, the code that onActivityResult checks.
        income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent = new Intent(BigGameHomeActivity.this, QRCodeActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        spending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent = new Intent(BigGameHomeActivity.this, ScoreBoardListActivity.class);
                startActivity(intent);
            }
        });
    }
}
