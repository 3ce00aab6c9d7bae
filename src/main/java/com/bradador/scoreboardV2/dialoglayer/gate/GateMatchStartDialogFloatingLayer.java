/*
 * Shows a yes/no dialog before a match or tie-break starts, or a general hint whose title and text
 * come from the fragment arguments. show calls the base show, then builds the content view into a
 * field, and onViewCreated later adds that view into the ll_container of the base layout. The
 * title and the text share one layout. Confirming reports -1 to the base timer callback and closes
 * the dialog; cancelling only closes it.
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

import com.bradador.badminton.utils.StringUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.dialoglayer.GateBaseLayerDialog;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;

/**
 * 悬浮弹窗_ROOT展开开始比赛确认弹窗
 */
public class GateMatchStartDialogFloatingLayer extends GateBaseLayerDialog {

    private Context context;
    private LinearLayout container;
    private View view;
    /**
     * Selects what show builds: DIALOG_MATCH_START and DIALOG_MATCH_END give fixed titles with
     * empty text, DIALOG_HINT reads the arguments, and any other value builds nothing.
     */
    private int type;
    private LinearLayout.LayoutParams params;

    public GateMatchStartDialogFloatingLayer() {
    }

    @SuppressLint("ValidFragment")
    public GateMatchStartDialogFloatingLayer(boolean PURE, int type, APIType api) {
        this.type = type;
        this.PURE = PURE;
        this.api = api;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = view.findViewById(R.id.ll_container);
        // The stored view is added only when show has already built it and a container with id
        // ll_container exists in the base layout.
        if (container != null && this.view != null && params != null)
            container.addView(this.view, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Disabled on every resume so only the cancel and ok buttons can close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void show(AppCompatActivity activity, MatchInfo matchInfo, PlayerInfo playerInfo) {
        super.show(activity, PURE, matchInfo);
        context = activity;

        // Created once per instance and reused, so the content always fills the container in both
        // directions.
        if (params == null) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
        }

        if (type == Constants.DIALOG_MATCH_START) {
            inflateMatchStart("确认开始该场比赛吗？", "");

        } else if (type == Constants.DIALOG_MATCH_END) {
            inflateMatchStart("确认开始平分决胜?", "");

        } else if (type == Constants.DIALOG_HINT && getArguments() != null) {
            String title = StringUtils.convertEmptyString(getArguments().getString(GateBaseLayerDialog.TAG));
            // The description is read under the literal key desc_tag, while the title uses the
            // base class TAG constant as its key.
            String desc = StringUtils.convertEmptyString(getArguments().getString("desc_tag"));
            if (!title.isEmpty()) inflateMatchStart(title, desc);
        }
    }

    /**
     * 在对应父容器中添加弹窗布局
     *
     * @param title 标题
     * @param msg   文案
     */
    private void inflateMatchStart(String title, String msg) {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_match_start, null, false);

        TextView hint_1 = view.findViewById(R.id.hint_1);
        TextView hint_2 = view.findViewById(R.id.hint_2);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView ok = view.findViewById(R.id.ok);

        // Both texts go through convertEmptyString again, so this method can be called with the
        // fixed titles and empty descriptions alike.
        hint_1.setText(StringUtils.convertEmptyString(title));
        hint_2.setText(StringUtils.convertEmptyString(msg));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is the value passed to the callback; a missing callback is skipped and the
                // dialog still closes.
                if (timerCallback != null) timerCallback.onPositive(-1);
                dismissAllowingStateLoss();
            }
        });
    }
}
