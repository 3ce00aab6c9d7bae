/*
 * Asks the user to confirm leaving a match that is still being scored, as a non-cancelable dialog.
 * It uses the same show-then-onViewCreated attach flow as the other gate layers, with Cancel
 * closing the dialog and OK closing it and finishing the host activity.
 */
package com.bradador.scoreboardV2.dialoglayer.gate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bradador.min.R;
import com.bradador.scoreboardV2.dialoglayer.GateBaseLayerDialog;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;

/**
 * 退出页面
 */
@SuppressLint("ValidFragment")//允许使用非空参的Fragment构造方法
public class GateExitDialogFloatingLayer extends GateBaseLayerDialog {
    /**
     * Set by show from the activity and used only to obtain the LayoutInflater.
     */
    private Context context;
    private View view;
    private LinearLayout container;
    private LinearLayout.LayoutParams params;
    private int type;

    public GateExitDialogFloatingLayer() {
    }

    public GateExitDialogFloatingLayer(boolean PURE, int type, APIType api) {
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
        inflateExitAction();

    }


    /**
     * 加载退出Action View
     */
    private void inflateExitAction() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Reuses the match-start layout; only its first hint line is replaced with the exit
        // question.
        view = inflater.inflate(R.layout.view_layer_match_start, null, false);
        TextView tv_hint = (TextView) view.findViewById(R.id.hint_1);
        TextView tv_cancel = (TextView) view.findViewById(R.id.cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.ok);
        tv_hint.setText("当前比赛正在记分中，确认退出吗？");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();


            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and then the host activity is finished.
                // getActivity is read after the dismiss call, so the fragment must still be
                // attached at that point.
                dismissAllowingStateLoss();
                getActivity().finish();
            }
        });

    }


}
