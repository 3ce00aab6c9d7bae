/*
 * Lists races for video on demand and opens the game list of the race the user taps. The
 * fragment's game type, kept in its arguments, picks which server base URL the race list comes
 * from and is passed on to the next screen. onCreateView reads the type back, starts the
 * WebSocketUtil singleton, builds the adapter over the list field and fetches; setUserVisibleHint
 * fetches again when the fragment becomes visible. The request callback does not change the list
 * itself but posts the response to the handler as message 21, and the handler refills the list and
 * refreshes the adapter.
 */
package com.bradador.badminton.fragment.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradador.badminton.activity.video.VideoGameListActivity;
import com.bradador.badminton.adapter.VideoFragmentItemAdapter;
import com.bradador.badminton.constants.BundleKey;
import com.bradador.badminton.constants.VideoGameType;
import com.bradador.badminton.fragment.BaseFragment;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.olympic.video.Race;
import com.bradador.badminton.model.olympic.video.RaceResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.WebSocketUtil;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频点播上的通用Fragment
 */
public class VideoCommonFragment extends BaseFragment {

    private View view;
    private VideoFragmentItemAdapter videoFragmentItemAdapter;
    private List<Race> list = new ArrayList<>();

    /**
     * Only the one-argument constructor sets this, and it also keeps the type in the arguments,
     * from which onCreateView reads it back, so a fragment the system recreates with the
     * no-argument constructor keeps its type. getListUrl dereferences it.
     */
    private VideoGameType videoGameType;

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Message 21 carries a RaceResponse in obj; any other what value matches no case and is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 21:  //获取赛事的列表数据
                    RaceResponse raceResponse = (RaceResponse) msg.obj;
                    // Status 0 refills the list; any other status shows the server's message as a
                    // short toast.
                    if (raceResponse.getStatus() == 0) {
                        list.clear();
                        // A null or empty detail leaves the list empty after the clear, so old
                        // races do not stay on screen.
                        if (raceResponse.getDetail() != null && raceResponse.getDetail().size() > 0) {
                            list.addAll(raceResponse.getDetail());
                        }
                        videoFragmentItemAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            // A NullPointerException here is caught and printed, so it does not
                            // escape handleMessage.
                            Toast.makeText(getContext(), raceResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    public VideoCommonFragment() {
    }

    @SuppressLint("ValidFragment")
    public VideoCommonFragment(VideoGameType videoGameType) {
        this.videoGameType = videoGameType;
        Bundle bundle = new Bundle();
        bundle.putSerializable(BundleKey.VIDEO_GAME_TYPE.getValue(), videoGameType);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wushu, container, false);
        ButterKnife.bind(this, view);
        // Runs before initView and getListData, which both read videoGameType.
        videoGameType = (VideoGameType) getArguments().getSerializable(BundleKey.VIDEO_GAME_TYPE.getValue());

        WebSocketUtil.getInstance().Start();

        initView();

        getListData();

        return view;
    }

    private void initView() {
        videoFragmentItemAdapter = new VideoFragmentItemAdapter(getActivity(), list);
        listView.setAdapter(videoFragmentItemAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VideoGameListActivity.class);
                // position indexes the same list the adapter shows, so the tapped row's race id
                // and name are passed to VideoGameListActivity along with the type.
                intent.putExtra(BundleKey.RACE_ID.getValue(), list.get(position).getId());
                intent.putExtra(BundleKey.RACE_NAME.getValue(), list.get(position).getRaceName());
                intent.putExtra(BundleKey.VIDEO_GAME_TYPE.getValue(), videoGameType);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getListData();
        }
    }

    /**
     * 根据类型返回获取赛事摄像机的url
     */
    protected String getListUrl() {
        // ART uses the WS game base URL and every other type uses the Olympic one; both add the
        // same LANE_CAMCORDER_RACE path. equals is called on the field, so it has to be set first.
        if (videoGameType.equals(VideoGameType.ART)) {
            return GlobalSystemUtils.WS_GAME_URL + NetTask.LANE_CAMCORDER_RACE;
        } else {
            return GlobalSystemUtils.OLYMPIC_GAME_URL + NetTask.LANE_CAMCORDER_RACE;
        }
    }

    private void getListData() {
        String detailUrl = getListUrl();
        Map<String, String> map = new HashMap<>();

        // An empty parameter map is sent. The success callback passes the response to the handler
        // instead of touching list or adapter directly; onFailure does nothing, so after an error
        // the list keeps its previous contents.
        OkHttpRequestManager.getInstance().call(detailUrl, map, RaceResponse.class, new IRequestTCallBack<RaceResponse>() {
            @Override
            public void onSuccess(RaceResponse response) {
                // obtainMessage ties the message to this handler, so sendToTarget delivers it to
                // handleMessage with what 21 and the response in obj.
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 21;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }
}
