/*
 * Builds a four-tab pager of training days, from today to three days ahead. initView creates the
 * fragment and title lists, fills them, hands both to TrainTabAdapter with the child fragment
 * manager, and links the TabLayout to the ViewPager so the tabs take their titles from the
 * adapter. Both lists are filled in the same order, so index i of mTitles labels the fragment at
 * index i of mList_fragment.
 */
package com.bradador.badminton.fragment.venues;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.activity.Training.FirstDayFragment;
import com.bradador.badminton.activity.Training.FourthFragment;
import com.bradador.badminton.activity.Training.SecondDayFragment;
import com.bradador.badminton.activity.Training.ThirdDayFragment;
import com.bradador.badminton.activity.Training.TrainTabAdapter;
import com.bradador.badminton.fragment.BaseFragment;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训课
 */
public class TrainingClassFragment extends BaseFragment {

    private View view;

    @BindView(R.id.fragment_traning_tablayout)
    TabLayout fragmentTraningTablayout;

    @BindView(R.id.fragment_training_viewpager)
    ViewPager fragmentTrainingViewpager;

    private List<Fragment> mList_fragment;//存放的是fragment的集合
    private List<String> mTitles; //选项卡的文字

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_train_class, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mTitles = new ArrayList<>();
        mList_fragment = new ArrayList<>();

        initFragment(); //初始化存放是fragment的集合
        initTitles(); //初始化存放Tab上文字的集合

        // getChildFragmentManager makes the day fragments belong to this fragment rather than to
        // the activity.
        TrainTabAdapter trainTabAdapter = new TrainTabAdapter(getChildFragmentManager(), mTitles, mList_fragment);
        fragmentTrainingViewpager.setAdapter(trainTabAdapter);

        // Runs after setAdapter so the tabs are built from the adapter's pages and titles.
        fragmentTraningTablayout.setupWithViewPager(fragmentTrainingViewpager);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // The order must match initTitles: FirstDayFragment sits under the "今天" title and
        // FourthFragment under "三天后".
        mList_fragment.add(new FirstDayFragment());
        mList_fragment.add(new SecondDayFragment());
        mList_fragment.add(new ThirdDayFragment());
        mList_fragment.add(new FourthFragment());
    }

    /**
     * 初始化显示的文字
     */
    private void initTitles() {
        // The argument counts days ahead of today, 0 to 3, matching the labels paired with each
        // result below.
        String todayStr = DateUtil.getCurrentDate(0);
        String dayFirstStr = DateUtil.getCurrentDate(1);
        String daySecondStr = DateUtil.getCurrentDate(2);
        String dayThirdStr = DateUtil.getCurrentDate(3);

        // Each title puts the date on the first line and a relative day label on the second.
        String todayTitle = todayStr + "\n" + "今天";
        String tomorrowTitle = dayFirstStr + "\n" + "明天";
        String dayAfterTomorrowTitle = daySecondStr + "\n" + "后天";
        String threeDaysLaterTitle = dayThirdStr + "\n" + "三天后";

        mTitles.add(todayTitle);
        mTitles.add(tomorrowTitle);
        mTitles.add(dayAfterTomorrowTitle);
        mTitles.add(threeDaysLaterTitle);
    }
}
