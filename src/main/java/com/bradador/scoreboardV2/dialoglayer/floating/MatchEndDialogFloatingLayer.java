/*
 * Shows a floating dialog that cannot be cancelled and asks the user to confirm the end of a
 * match. It fills two hint lines from the MatchInfo passed to show(). show() inflates the panel
 * into the view field, and onViewCreated adds it to ll_container with full-size params. Cancel
 * only dismisses the dialog. OK reports -1 through the inherited timerCallback and then dismisses.
 */
package com.bradador.scoreboardV2.dialoglayer.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bradador.badminton.utils.StringUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.common.CommonTextUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisTextUtils;
import com.bradador.scoreboardV2.dialoglayer.BaseLayerDialog;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

@SuppressLint("ValidFragment")
public class MatchEndDialogFloatingLayer extends BaseLayerDialog {

    private LinearLayout.LayoutParams params;
    private View view;

    private Context context;

    private int type;

    @SuppressLint("ValidFragment")
    public MatchEndDialogFloatingLayer(boolean pure, int type, APIType api) {
        this.type = type;
        this.PURE = pure;
        this.api = api;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout layout = view.findViewById(R.id.ll_container);
        if (layout != null) {
            // Nothing is attached if show() has not inflated the panel and created params before
            // the dialog's view is built.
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
        inflateMatchEnd(match);
    }

    /**
     * match and its config are dereferenced without checks, so both must be non-null.
     */
    private void inflateMatchEnd(MatchInfo match) {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_match_end, null, false);
        TextView hint1 = view.findViewById(R.id.hint_1);
        TextView hint2 = view.findViewById(R.id.hint_2);

        TextView cancel = view.findViewById(R.id.cancel);
        TextView ok = view.findViewById(R.id.ok);

        // 设置内容
        String hintOne = CommonTextUtils.getEndHint(match);
        hint1.setText(hintOne);
        // For tennis the second hint is always overwritten, even with an empty string. For
        // volleyball the layout's default text is kept. For other sports the hint is set only when
        // the description is non-empty, with a request to confirm the score with the players
        // added.
        if (match.getConfig().getRaceType() == RaceType.TENNIS) {
            String hintTwo = StringUtils.convertEmptyString(TennisTextUtils.getTennisEndDescHint(match));
            hint2.setText(hintTwo);
        } else if (match.getConfig().getRaceType() != RaceType.VOLLEY) {
            String hintTwo = StringUtils.convertEmptyString(CommonTextUtils.getEndDescHint(match));
            if (!hintTwo.isEmpty()) {
                hint2.setText(hintTwo + ",请与选手确认成绩");
            }
        }

        // 监听
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way calls no callback, so the listener is not told about a cancel.
                dismissAllowingStateLoss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback and dismissal run in the subscribe body, which
                // subscribeOn(Schedulers.io()) schedules on an RxJava io thread rather than the
                // click thread. The Observable emits nothing, so observeOn(mainThread) has no
                // items to deliver.
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        if (timerCallback != null) {
                            timerCallback.onPositive(-1L);
                        }
                        dismissAllowingStateLoss();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
            }
        });
    }

}
