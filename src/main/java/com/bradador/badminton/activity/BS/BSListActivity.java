package com.bradador.badminton.activity.BS;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.bradador.badminton.adapter.GameListAdapter;
import com.bradador.badminton.constants.BundleKey;
import com.bradador.badminton.model.BaseFragment;
import com.bradador.badminton.model.GameListResponse;
import com.bradador.badminton.rxandroid.OkHttpRxAndroidHelper;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 比赛界面 -- 对抗类 (ball sports): the race list the events and video hubs show first. Rows come
 * from MATCH_GAME + GAME_LIST through GameListAdapter, whose score button opens the race's
 * matches (GameScoreBoardListActivity). Despite the name it is a page (a fragment).
 */
public class BSListActivity extends BaseFragment {

    private ListView listView;
    private GameListAdapter adapter;
    /** The adapter holds this list, so reloads refill it in place. */
    private final List<GameListResponse.DetailBean> list = new ArrayList<>();
    private boolean enableScore = true;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wushu);
        listView = findViewById(R.id.listView);
        // The flag comes from the host activity's intent (the video hub turns scoring off).
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            enableScore = extras.getBoolean(BundleKey.ENABLE_SCORE.getValue(), true);
        }
        adapter = new GameListAdapter(getActivity(), list, enableScore);
        listView.setAdapter(adapter);
        updateData();
    }

    /** Reloads the race list. */
    @Override
    public void updateData() {
        if (adapter == null) {
            return;
        }
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_LIST;
        Map<String, String> map = new HashMap<>();
        Observable.create(OkHttpRxAndroidHelper.call(url, map, GameListResponse.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.getStatus() == 0) {
                        list.clear();
                        if (response.getDetail() != null) {
                            list.addAll(response.getDetail());
                        }
                        adapter.notifyDataSetChanged();
                    } else if (response != null && getContext() != null) {
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, Throwable::printStackTrace);
    }
}
