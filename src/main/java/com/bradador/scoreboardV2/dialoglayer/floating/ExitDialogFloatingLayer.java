/*
 * Asks the user to confirm leaving a match that is still being scored, using the match-start
 * layout with its first hint replaced by that question. show inflates the content and wires both
 * buttons, and onViewCreated places the content in the dialog container. Cancel only dismisses the
 * layer, while OK dismisses it and finishes the host activity.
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
import com.bradador.scoreboardV2.dialoglayer.BaseLayerDialog;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;

@SuppressLint("ValidFragment")
public class ExitDialogFloatingLayer extends BaseLayerDialog {

    private View view;
    private Context context;
    private LinearLayout.LayoutParams params;
    private int type;

    @SuppressLint("ValidFragment")
    public ExitDialogFloatingLayer(boolean isPure, int type, APIType api) {
        this.type = type;
        PURE = isPure;
        this.api = api;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        LinearLayout container = v.findViewById(R.id.ll_container);
        // The content is built in show, and without it the container stays empty.
        if (container != null && view != null && params != null) {
            container.addView(view, params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back presses and outside taps are ignored, so the layer closes only through its two
        // buttons.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void show(AppCompatActivity context, MatchInfo matchInfo, PlayerInfo player) {
        super.show(context, PURE, matchInfo);
        this.context = context;
        // params is created once and reused by later shows, while the content is inflated again
        // each time.
        if (params == null)
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        inflateExitAction();
    }

    private void inflateExitAction() {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_match_start, null, false);
        TextView hint_1 = view.findViewById(R.id.hint_1);
        TextView no = view.findViewById(R.id.cancel);
        TextView yes = view.findViewById(R.id.ok);
        // Only the first hint is set here, and the other texts come from the shared layout.
        hint_1.setText("当前比赛正在记分中，确认退出吗？");

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExitDialogFloatingLayer.this.dismissAllowingStateLoss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ExitDialogFloatingLayer.this.dismissAllowingStateLoss();
                // Finishing the host activity leaves the scoring screen, and no callback or
                // EventBus message is sent, so registered callbacks are not told of the exit.
                getActivity().finish();
            }
        });
    }
}
