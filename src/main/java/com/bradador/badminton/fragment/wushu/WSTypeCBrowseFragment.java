/*
 * Shows a wushu type C project's scores grouped into numbered boards. The fragment's arguments
 * supply line and race ids, which are sent as the request parameters. The response is handed to
 * the handler as a message. The handler groups the markers by plate into mData, and only then is
 * the RecyclerView wired to an adapter. Each adapter row reads one group from mData and renders it
 * as a score board.
 */
package com.bradador.badminton.fragment.wushu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradador.badminton.fragment.BaseFragment;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.WSTypeCDetailResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.view.WSTypeCScoreBoard;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WSTypeCBrowseFragment extends BaseFragment {
    /**
     * The one fragment returned by getInstance, created on its first call and reused afterwards.
     */
    private static WSTypeCBrowseFragment instance;
    private Unbinder unbinder;

    @BindView(R.id.list)
    RecyclerView mList;
    /**
     * Each element is a list of markers that share one opPlate, in the order the plates first
     * appear; the adapter's positions index straight into it.
     */
    private List mData;

    public static WSTypeCBrowseFragment getInstance() {
        if (instance == null) {
            instance = new WSTypeCBrowseFragment();
        }

        return instance;
    }

    /**
     * Reset to empty by init, filled from the arguments by getData, and sent as request parameters
     * by getProjectDetail.
     */
    private String lineId;
    private String raceId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_wushu_type_c_browse, container, false);
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must come first because it resets both ids to empty; getProjectDetail must come
        // last because it reads the ids that getData sets.
        init();
        getData();
        getProjectDetail();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields no longer point at live views, which is why the
        // handler checks mList before using it for a late response.
        unbinder.unbind();
    }


    private void init() {
        mData = new ArrayList();
        lineId = "";
        raceId = "";
    }
    private void getData() {
        Bundle data = getArguments();
        if (data == null) {
            return;
        }

        // A missing key yields an empty string, and getString's default also covers a key stored
        // with a null value.
        lineId = data.containsKey("line_id_key") ? data.getString("line_id_key", "") : "";
        raceId = data.containsKey("race_id_key") ? data.getString("race_id_key", "") : "";
        Log.d(WSTypeCRecordFragment.class.getSimpleName(), "getBundleData: line id = " + lineId + "/" + "race id = " + raceId);
    }

    /**
     * Runs on every handled response and installs a fresh adapter, so the list always reflects the
     * current contents of mData.
     */
    private void setUI() {
        mList.setHasFixedSize(true);
        mList.setItemAnimator(new DefaultItemAnimator());
        mList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mList.setAdapter(new BrowseAdapter());
    }

    class BrowseAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BrowseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_board_with_tittle, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof BrowseHolder) {
                ((BrowseHolder)holder).onBind(position);
            }
        }

        @Override
        public int getItemCount() {
            // One row per plate group, so the count is zero until a response has been grouped.
            return mData.size();
        }
    }

    class BrowseHolder extends RecyclerView.ViewHolder {
        private View root;
        private TextView tittle;
        private LinearLayout board;

        public BrowseHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            tittle = itemView.findViewById(R.id.tv_tittle);
            board = itemView.findViewById(R.id.ll_container);
        }

        void onBind(int position) {
            // Groups are numbered from one, so position 0 is titled "第1组".
            tittle.setText("第" + (position + 1) + "组");
            // Each mData element is a marker list built by the handler, so this cast matches what
            // was stored.
            WSTypeCScoreBoard board = new WSTypeCScoreBoard(getContext(), (List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean>) mData.get(position), false, WSTypeCScoreBoard.BROWSE_MODE);
            // Recycled holders still carry the previous group's board
            this.board.removeAllViews();
            this.board.addView(board);
        }
    }

    private void getProjectDetail() {
        // The endpoint is the game base URL joined with the type C detail path.
        String url = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_C_GET_CODE;
        final Map<String, String> params = new HashMap();
        params.put("lineId", StringUtils.convertEmptyString(lineId));
        params.put("raceId", StringUtils.convertEmptyString(raceId));
        Log.d(WSTypeCRecordFragment.class.getSimpleName(), "body: " + params.toString());
        OkHttpRequestManager.getInstance().call(url, params, WSTypeCDetailResp.class, new IRequestTCallBack<WSTypeCDetailResp>() {
            @Override
            public void onSuccess(WSTypeCDetailResp object) {
                // The response goes to the handler rather than touching views here, so the
                // grouping and list setup run on the handler's thread.
                Message message = handler.obtainMessage();
                message.obj = object;
                message.what = 11;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // 11 is the only code handled, matching the code set in onSuccess.
            if (msg.what == 11) {
                // Drops a response that arrives after the view was unbound or the fragment lost
                // its context.
                if (mList == null || getContext() == null) {
                    return;
                }
                try {
                    WSTypeCDetailResp resp = (WSTypeCDetailResp) msg.obj;
                    List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean> originData = resp.detail.projectDetailBean.markers;
                    // Group markers by plate, keeping the order in which plates first appear
                    LinkedHashMap<Object, List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean>> data = new LinkedHashMap<>(originData.size());
                    for (WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean markers : originData) {
                        Log.e(WSTypeCBrowseFragment.class.getSimpleName(), "handleMessage: " + markers.opNum);
                        if (data.containsKey(markers.opPlate)) {
                            (data.get(markers.opPlate)).add(markers);
                        } else {
                            List markerList = new ArrayList();
                            markerList.add(markers);
                            data.put(markers.opPlate, markerList);
                        }
                    }

                    Iterator it = data.keySet().iterator();
                    // Clearing first stops a repeated response from appending duplicate groups.
                    mData.clear();
                    while (it.hasNext()) {
                        mData.add(data.get(it.next()));
                    }

                    setUI();
                } catch (NullPointerException e) {
                    Toast.makeText(getContext(), "空数据异常", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
