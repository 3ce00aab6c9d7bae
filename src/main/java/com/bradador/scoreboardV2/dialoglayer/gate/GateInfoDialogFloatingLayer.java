/*
 * Shows a gateball match's per-side score history in a non-cancelable dialog, with one
 * VGridScoreHistory for the left mate and one for the right. Like the other gate layers, show
 * inflates the content and onViewCreated adds it to ll_container. The match's data value picks
 * which grid item is highlighted on opening.
 */
package com.bradador.scoreboardV2.dialoglayer.gate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.widget.VGridScoreHistory;
import com.bradador.scoreboardV2.dialoglayer.GateBaseLayerDialog;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

/**
 * 比赛信息
 */
@SuppressLint("ValidFragment")//允许使用非空参的Fragment构造方法
public class GateInfoDialogFloatingLayer extends GateBaseLayerDialog {
    private Context context;
    private View view;
    private LinearLayout container;
    private LinearLayout.LayoutParams params;
    private int type;

    public GateInfoDialogFloatingLayer() {
    }

    public GateInfoDialogFloatingLayer(boolean PURE, int type, APIType api) {
        this.type = type;
        this.PURE = PURE;
        this.api = api;
    }


    /**
     * 当View被创建时会回调此方法，可以在此方法中操作View
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = (LinearLayout) view.findViewById(R.id.ll_container);
        if (container != null && this.view != null && params != null)
            container.addView(this.view, params);
    }

    /**
     * 弹窗不可取消
     */
    @Override
    public void onResume() {
        super.onResume();
        //禁用外部点击取消弹窗/不可取消
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * 原弹框的显示逻辑
     *
     * @param activity 传入fragmentManager
     */
    public void show(AppCompatActivity activity, MatchInfo matchInfo, PlayerInfo playerInfo) {
        super.show(activity, PURE, matchInfo);
        this.context = activity;
        if (params == null)
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        inflateGateInfo(matchInfo);

    }


    /**
     * 加载 比赛信息记录
     */
    private void inflateGateInfo(MatchInfo match) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.view_layer_gate_match_info, null, false);
        VGridScoreHistory vsh_history_1 = (VGridScoreHistory) view.findViewById(R.id.vsh_history_1);
        // Each grid gets the mate at its place along with the overtime and race status, so both
        // sides are drawn against the same match state.
        vsh_history_1.addData(CommonPlayerPosUtils.getMateByPos(match, PlacePos.LEFT), PlacePos.LEFT, match.getOverTimeInfo().getStatus(), match.getRace_status());
        VGridScoreHistory vsh_history_2 = (VGridScoreHistory) view.findViewById(R.id.vsh_history_2);
        vsh_history_2.addData(CommonPlayerPosUtils.getMateByPos(match, PlacePos.RIGHT), PlacePos.RIGHT, match.getOverTimeInfo().getStatus(), match.getRace_status());
        //偶数选中左侧，奇数选中右侧
        int item = (int) match.getData();
        if (item >= 0) {
            if (item % 2 == 0)
                vsh_history_1.select(item);
            else
                vsh_history_2.select(item);
        }
    }


}
