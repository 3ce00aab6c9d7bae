/*
 * Hosts four day pages in a ViewPager with a TabLayout above them, each tab titled with a date and
 * a day label. initview wires the back button and the title text, then fills the fragment list and
 * the title list. It gives both to TrainTabAdapter and links the tabs with setupWithViewPager.
 * initFragment and initTitles must add entries in the same order, because index i of each list
 * pairs a tab title with its page.
 */
package com.bradador.badminton.activity.Training;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.List;

public class TrainActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewpager;
    private List<Fragment> mList_fragment;
    private List<String> mTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train);
        initview();
    }

    private void initview() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("培训");
        mTitles = new ArrayList<>();
        mList_fragment = new ArrayList<>();
        // Both lists are filled before TrainTabAdapter is built, so the adapter sees all four
        // pages when the ViewPager first asks for them.
        initFragment();
        initTitles();
        mTabLayout = findViewById(R.id.fragment_traning_tablayout);
        mViewpager = findViewById(R.id.fragment_training_viewpager);
        TrainTabAdapter adapter = new TrainTabAdapter(getSupportFragmentManager(), mTitles, mList_fragment);
        mViewpager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page and takes the tab text from the
        // adapter's page titles.
        mTabLayout.setupWithViewPager(mViewpager);

    }

    /**
     * The order here is the page order: today first, then offsets 1, 2 and 3, which match the
     * dates the second and third pages request.
     */
    private void initFragment() {
        mList_fragment.add(new FirstDayFragment());
        mList_fragment.add(new SecondDayFragment());
        mList_fragment.add(new ThirdDayFragment());
        mList_fragment.add(new FourthFragment());
    }

    private void initTitles() {
        // Offsets 0 to 3 give the four tab dates. Each title appends a newline and a day label, so
        // every tab shows two lines.
        String today = DateUtil.getCurrentDate(0);
        String date_2 = DateUtil.getCurrentDate(1);
        String date_3 = DateUtil.getCurrentDate(2);
        String date_4 = DateUtil.getCurrentDate(3);
        String date_1_text = today + "\n今天";
        String date_2_text = date_2 + "\n明天";
        String date_3_text = date_3 + "\n后天";
        String date_4_text = date_4 + "\n三天后";
        mTitles.add(date_1_text);
        mTitles.add(date_2_text);
        mTitles.add(date_3_text);
        mTitles.add(date_4_text);
    }
}
