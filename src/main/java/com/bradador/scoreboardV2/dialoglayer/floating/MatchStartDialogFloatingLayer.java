/*
 * Shows a floating dialog that cannot be cancelled and asks the user to confirm the start of the
 * current game. The question is built from the MatchInfo passed to show(). The panel is inflated
 * into the view field and attached to ll_container by onViewCreated. OK reports -1 through the
 * inherited timerCallback and dismisses the dialog, while cancel dismisses without a callback.
 */
package com.bradador.scoreboardV2.dialoglayer.floating;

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
import com.bradador.scoreboardV2.commons.utils.tennis.TennisTextUtils;
import com.bradador.scoreboardV2.dialoglayer.BaseLayerDialog;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceType;

@SuppressLint("ValidFragment")
public class MatchStartDialogFloatingLayer extends BaseLayerDialog {

    private LinearLayout.LayoutParams params;
    private View view;

    private Context context;

    private int type;

    @SuppressLint("ValidFragment")
    public MatchStartDialogFloatingLayer(boolean pure, int type, APIType api) {
        this.type = type;
        this.PURE = pure;
        this.api = api;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout layout = view.findViewById(R.id.ll_container);
        // The panel is added only when show() has already inflated it and created params.
        if (layout != null) {
            if (this.view != null && params != null) {
                layout.addView(this.view, params);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // These are set again on each resume, so neither the back key nor a tap outside the dialog
        // closes it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void show(AppCompatActivity context, MatchInfo match, PlayerInfo player) {
        super.show(context, PURE, match);

        this.context = context;
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        inflateMatchStart(match);
    }

    /**
     * match and its config are dereferenced without checks, so both must be non-null.
     */
    private void inflateMatchStart(MatchInfo match) {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_match_start, null, false);
        TextView hint1 = view.findViewById(R.id.hint_1);

        TextView cancel = view.findViewById(R.id.cancel);
        TextView ok = view.findViewById(R.id.ok);

        // 内容
        if (match.getConfig().getRaceType() == RaceType.TENNIS) {
            String msg = "确认开始" + TennisTextUtils.showGameAndRacketNum(match.getCutGameNum(), match.getCutRacketNum(), match.getTennisType())+"吗？";
            hint1.setText(msg);
        } else {
            String msg = "确认开始第" + match.getCutGameNum() + "局比赛吗？";
            hint1.setText(msg);
        }

        // 设置监听
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs on the click thread, before the dialog is dismissed.
                if (timerCallback != null) {
                    timerCallback.onPositive(-1L);
                }
                dismissAllowingStateLoss();
            }
        });
    }

}
