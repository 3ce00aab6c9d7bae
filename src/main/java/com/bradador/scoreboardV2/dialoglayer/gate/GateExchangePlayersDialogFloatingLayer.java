/*
 * Shows a non-cancelable dialog for substituting players or recording a forfeit in a gateball
 * match. It uses the same show-then-onViewCreated flow as the other gate layers: show inflates the
 * content and onViewCreated adds it to ll_container. A VGateExchangePlayers widget reports each
 * event. A substitution closes the dialog at once, while a forfeit is parked on the confirm
 * button's tag and needs a second tap, which forwards it to the base class's eventCallback.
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
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.widget.VGateExchangePlayers;
import com.bradador.scoreboardV2.dialoglayer.GateBaseLayerDialog;
import com.bradador.scoreboardV2.dialoglayer.api.IFloatLayerEventCallback;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;

/**
 * 换人，弃权 的支持
 */
@SuppressLint("ValidFragment")//允许使用非空参的Fragment构造方法
public class GateExchangePlayersDialogFloatingLayer extends GateBaseLayerDialog {
    private Context context;
    private View view;
    private LinearLayout container;
    private LinearLayout.LayoutParams params;
    private int type;

    public GateExchangePlayersDialogFloatingLayer() {
    }

    public GateExchangePlayersDialogFloatingLayer(boolean PURE, int type, APIType api) {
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
        inflateExchangePlayers(matchInfo);

    }


    /**
     * 加载 换人，弃权 View
     */
    private void inflateExchangePlayers(final MatchInfo matchInfo) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The content is inflated with no parent; the MATCH_PARENT params created in show size it
        // when onViewCreated adds it.
        view = inflater.inflate(R.layout.view_layer_match_exchange, null, false);
        final View ll_confirm_container = view.findViewById(R.id.ll_confirm_container);
        View tv_cancel = view.findViewById(R.id.cancel);
        final View tv_confir = view.findViewById(R.id.ok);
        final VGateExchangePlayers vep_exchange = (VGateExchangePlayers) view.findViewById(R.id.vep_exchange);
        vep_exchange.addOnClickCallback(new IFloatLayerEventCallback() {
            @Override
            public void onAddEvent(PlayerInfo playerInfo, int eventType) {
                // Clearing the tag first ensures a forfeit that was chosen earlier cannot be
                // confirmed after a later non-forfeit event.
                tv_confir.setTag(null);
                if (eventType == Constants.EVENT_SINGLE_GIVEUP) {
                    //弃权需二次确认
                    tv_confir.setTag(playerInfo);
                    ll_confirm_container.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE hides the picker while it keeps its space, so the
                    // confirm panel shows without the layout shifting.
                    vep_exchange.setVisibility(View.INVISIBLE);
                } else {
                    dismissAllowingStateLoss();

                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        tv_confir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forfeit is forwarded only when both the event callback and the parked player
                // exist. The cast is sound because only onAddEvent sets the tag, and always to a
                // PlayerInfo.
                if (eventCallback != null && tv_confir.getTag() != null) {
                    PlayerInfo playerInfo = (PlayerInfo) tv_confir.getTag();
                    eventCallback.onAddEvent(playerInfo, Constants.EVENT_SINGLE_GIVEUP);
                } else {
                    // Without a parked forfeit, the waiver flags of both mates are cleared
                    // instead.
                    matchInfo.getMateOne().setWaiver(false);
                    matchInfo.getMateTwo().setWaiver(false);
                }
            }
        });
        // The widget is filled only after its callback is registered, so no event from it is
        // missed.
        vep_exchange.refreshData(matchInfo);

    }


}
