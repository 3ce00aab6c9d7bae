/*
 * Shows a list of game entries in a ListView, filled by one network request. onCreateView starts
 * the WebSocketUtil singleton, reads the score flag from the host activity's intent, builds the
 * adapter over the list field and then fetches. setUserVisibleHint fetches again each time the
 * fragment becomes visible. Each fetch refills the same list object the adapter holds and then
 * notifies the adapter. Requests are kept in a CompositeDisposable that is cleared when the view
 * is destroyed.
 */
package com.bradador.badminton.fragment.biggame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradador.badminton.adapter.WSGameAdapter;
import com.bradador.badminton.constants.BundleKey;
import com.bradador.badminton.fragment.BaseFragment;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.WSGameListResponse;
import com.bradador.badminton.rxandroid.OkHttpRxAndroidHelper;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.WebSocketUtil;
import com.bradador.min.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 比赛界面 -- 武术
 */
public class WSGameFragment extends BaseFragment {

    private View view;
    private WSGameAdapter wsGameAdapter;
    /**
     * The adapter is given this exact list instance, so it has to be cleared and refilled in
     * place, never reassigned.
     */
    private List<WSGameListResponse.DetailBean> list = new ArrayList<>();

    /**
     * Stays true when the intent has no extras or no ENABLE_SCORE entry.
     */
    private boolean enableScore = true;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @BindView(R.id.listView)
    ListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wushu, container, false);
        ButterKnife.bind(this, view);

        WebSocketUtil.getInstance().Start();

        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            // Read before initView because WSGameAdapter takes the flag in its constructor.
            enableScore = extras.getBoolean(BundleKey.ENABLE_SCORE.getValue(), true);
        }
        initView();

        getListData();

        return view;
    }

    @Override
    public void onDestroyView() {
        // clear() disposes pending requests but keeps the container usable, so a later
        // onCreateView on the same fragment can add new ones.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    private void initView() {
        wsGameAdapter = new WSGameAdapter(getActivity(), list, enableScore);
        listView.setAdapter(wsGameAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getListData();
        }
    }

    private void getListData() {
        String detailUrl = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_GAME_LIST_NEW;
        Map<String, String> map = new HashMap<>();

        compositeDisposable.add(Observable.create(OkHttpRxAndroidHelper
                .call(detailUrl, map, WSGameListResponse.class))
                .doOnNext(wsGameListResponse -> {
                    // Status 0 is the success case; any other status, or a null response, goes to
                    // the else branch.
                    if (wsGameListResponse != null && wsGameListResponse.getStatus() == 0) {
                        list.clear();
                        // A null or empty detail leaves the list cleared, so no stale entries stay
                        // on screen.
                        if (wsGameListResponse.getDetail() != null && wsGameListResponse.getDetail().size() > 0) {
                            list.addAll(wsGameListResponse.getDetail());
                        }
                        wsGameAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            // With a null response getMessage throws NullPointerException, which
                            // the catch below absorbs and prints.
                            Toast.makeText(getContext(), wsGameListResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> { }, Throwable::printStackTrace));
    }
}
