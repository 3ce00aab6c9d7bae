/*
 * Shows a non-cancellable floating dialog for one player in a match. It holds a header with the
 * player's photo, name, ID card and phone, a panel of event buttons, and a second-confirm panel
 * listing every player of both sides with checkboxes. show() opens the base dialog and builds the
 * content into the view field, and onViewCreated adds that view to the dialog's container; if the
 * view is still null then, nothing is added. Most buttons report one event constant through
 * eventCallback and close the dialog. The two give-up buttons switch to the confirm panel and
 * store their event on the confirm button's tag, which confirm passes to confirmAction.
 */
package com.bradador.scoreboardV2.dialoglayer.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonCallUtils;
import com.bradador.scoreboardV2.commons.utils.common.GlideUtils;
import com.bradador.scoreboardV2.dialoglayer.BaseLayerDialog;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:
 * 运动员的打分板V2浮层处理
 */

@SuppressLint("ValidFragment")
public class MemberActionCommonDialogFloatingLayer extends BaseLayerDialog {

    /**
     * Activity given to show(); used for inflating, toasts, image loading and starting a call.
     */
    private Context context;

    /**
     * Content built by inflateMemberAction on every show() and attached later in onViewCreated.
     */
    private View view;

    /**
     * Created on the first show() only; makes the content fill the container in both directions.
     */
    private LinearLayout.LayoutParams params;
    private int type;

    /**
     * PURE and api go into inherited fields; PURE is passed back to the base show() and api
     * switches the selected styling of the buttons.
     */
    @SuppressLint("ValidFragment")
    public MemberActionCommonDialogFloatingLayer(boolean PURE, int type, APIType api) {
        this.type = type;
        this.PURE = PURE;
        this.api = api;
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        // Attachment needs the container, the built view and the params; if any is missing the
        // dialog stays empty instead of failing.
        LinearLayout container = contentView.findViewById(R.id.ll_container);
        if (container == null || view == null || params == null) {
            return;
        }

        container.addView(view, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so that back presses and taps outside do not close the layer.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void show(AppCompatActivity context, MatchInfo match, PlayerInfo player) {
        // The base dialog is shown first, and the content view is built after it and picked up in
        // onViewCreated.
        super.show(context, PURE, match);

        this.context = context;
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        inflateMemberAction(match, player);
    }

    /*
     * 构建运动员操作浮层：个人信息、事件按钮及二次确认
     * */
    private void inflateMemberAction(MatchInfo match, final PlayerInfo finalPlayer) {

        // Inflated without a parent; the layout params come from params when the view is added to
        // the container.
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.view_layer_member_action, null, false);
        try {
            // The view field is already assigned at this point, so an unknown player still leaves
            // a built but empty view behind.
            if (finalPlayer == null) {
                ToastUtils.showToast(context, Error._message(Error.MATCH_PLAYER_NOT_FOUND));
                dismissAllowingStateLoss();
                return;
            }
            View tel_click_layout = view.findViewById(R.id.tel_click_layout);

            CircularImageView iv_icon = view.findViewById(R.id.iv_icon);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_idcard = view.findViewById(R.id.tv_idcard);
            TextView tv_phone = view.findViewById(R.id.tv_phone);


            View ll_action = view.findViewById(R.id.ll_action);
            View ll_second_confirm = view.findViewById(R.id.ll_second_confirm);

            View action_injure = view.findViewById(R.id.action_injure);
            View action_singlegiveup = view.findViewById(R.id.action_singlegiveup);
            View action_warn = view.findViewById(R.id.action_warn);
            View action_injuregiveup = view.findViewById(R.id.action_injuregiveup);
            View action_pause = view.findViewById(R.id.action_pause);
            View action_callmaster = view.findViewById(R.id.action_callmaster);

            View action_ball = view.findViewById(R.id.action_ball);
            View action_line = view.findViewById(R.id.action_line);
            View action_violation = view.findViewById(R.id.action_violation);

            final TextView tv_desc = view.findViewById(R.id.tv_desc);
            final LinearLayout ll_check = view.findViewById(R.id.ll_check);

            final Map<Integer, CheckBox> checkBoxMap = new HashMap<Integer, CheckBox>();
            Map<Integer, TextView> textViewMap = new HashMap<Integer, TextView>();

            // One checkbox row per player of side one, then side two (below), each tagged with its
            // PlayerInfo so the rows can be read back per player.
            for (PlayerInfo playerInfo : match.getMateOne().getPlayers()) {
                View dialog_player_check = inflater.inflate(R.layout.view_dialog_player_check, null, false);
                CheckBox checkBox = dialog_player_check.findViewById(R.id.cb_check);
                TextView tv_name1 = dialog_player_check.findViewById(R.id.tv_name);
                tv_name1.setText(StringUtils.convertEmptyString(playerInfo.getName()));
                checkBox.setTag(playerInfo);
                // The acting player's own box cannot be toggled; it is checked further down once
                // the player's side is found.
                if (finalPlayer.getPlayerId() == playerInfo.getPlayerId()) {
                    checkBox.setClickable(false);
                }
                // Keyed by playerId, so if two players share an id the later one replaces the
                // earlier in the map while both rows stay in the list.
                checkBoxMap.put(playerInfo.getPlayerId(), checkBox);
                textViewMap.put(playerInfo.getPlayerId(), tv_name1);
                ll_check.addView(dialog_player_check);
            }

            for (PlayerInfo playerInfo : match.getMateTwo().getPlayers()) {
                View dialog_player_check = inflater.inflate(R.layout.view_dialog_player_check, null, false);
                CheckBox checkBox = dialog_player_check.findViewById(R.id.cb_check);
                TextView tv_name1 = dialog_player_check.findViewById(R.id.tv_name);
                tv_name1.setText(StringUtils.convertEmptyString(playerInfo.getName()));
                checkBox.setTag(playerInfo);
                if (finalPlayer.getPlayerId() == playerInfo.getPlayerId()) {
                    checkBox.setClickable(false);
                }
                checkBoxMap.put(playerInfo.getPlayerId(), checkBox);
                textViewMap.put(playerInfo.getPlayerId(), tv_name1);
                ll_check.addView(dialog_player_check);
            }


            final TextView cancel = view.findViewById(R.id.cancel);
            final TextView confirm = view.findViewById(R.id.confirm);

            // Finds the acting player's side. If the id appears on both sides, side two wins
            // because its loop runs last. If it appears on neither, finalMate stays null: no box
            // is checked, no check-in suffix is shown, and confirm skips setWaivedType.
            IMateInfo finalMateTmp = null;
            for (PlayerInfo playerInfo : match.getMateOne().getPlayers()) {
                if (playerInfo.getPlayerId() == finalPlayer.getPlayerId()) {
                    finalMateTmp = match.getMateOne();
                    CheckBox cb = checkBoxMap.get(finalPlayer.getPlayerId());
                    cb.setChecked(true);
                    break;
                }
            }

            for (PlayerInfo playerInfo : match.getMateTwo().getPlayers()) {
                if (playerInfo.getPlayerId() == finalPlayer.getPlayerId()) {
                    finalMateTmp = match.getMateTwo();
                    CheckBox cb = checkBoxMap.get(finalPlayer.getPlayerId());
                    cb.setChecked(true);
                    break;
                }
            }

            final IMateInfo finalMate = finalMateTmp;

            GlideUtils.loadIcon(context, finalPlayer, iv_icon);
            tv_name.setText(finalPlayer.getName());
            // A check-in value of 1 on the player's side appends "(checked in)" to the name.
            if (finalMate != null && finalMate.getIsCheckIn() == 1) {
                tv_name.append("(已检录)");
            }
            tv_idcard.setText(StringUtils.convertEmptyString(finalPlayer.getIdcard()));
            // An empty phone hides the whole phone row, so there is nothing to tap to call.
            String phoneTmp = StringUtils.convertEmptyString(finalPlayer.getPhone());
            if (phoneTmp.isEmpty()) {
                tel_click_layout.setVisibility(View.GONE);
            } else {
                tv_phone.setText(phoneTmp);
                tel_click_layout.setVisibility(View.VISIBLE);
            }
            // Under the race API all nine action buttons are set selected; otherwise their
            // selected state stays as inflated.
            if (api == APIType.API_RACE) {
                action_injure.setSelected(true);
                action_singlegiveup.setSelected(true);
                action_warn.setSelected(true);
                action_injuregiveup.setSelected(true);
                action_pause.setSelected(true);
                action_callmaster.setSelected(true);

                action_ball.setSelected(true);
                action_line.setSelected(true);
                action_violation.setSelected(true);
            }
            // Tapping the phone row dials the player's number, or shows "phone number not
            // available yet" when it is empty.
            tel_click_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalPlayer.getPhone().isEmpty()) {
                        ToastUtils.showToast(context, "暂未获取到手机号");
                    } else {
                        CommonCallUtils.callSomebody(context, finalPlayer.getPhone());
                    }
                }
            });

            // Without a callback only the header is filled: no action, cancel or confirm listener
            // is attached, and the panel reset further down is skipped.
            if (eventCallback == null) {
                return;
            }

            // Pattern for immediate events: interceptClick() is asked first and, if it returns
            // true, the click is ignored and the layer stays open; otherwise the event is reported
            // for this player and the layer closes.
            action_injure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) {
                        return;
                    }
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_INJURE);
                    dismissAllowingStateLoss();
                }
            });
            // Single-match give-up is not reported at once; it swaps the action panel for the
            // confirm panel.
            action_singlegiveup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) {
                        return;
                    }
                    // The waived type is written to the side only when the give-up is confirmed.
                    ll_action.setVisibility(View.GONE);
                    ll_second_confirm.setVisibility(View.VISIBLE);
                    // The tag tells the confirm listener which give-up is being confirmed.
                    confirm.setTag(Constants.EVENT_SINGLE_GIVEUP);

                    // In a race-group configuration the operator only answers "Continue?".
                    // Otherwise the player checklist is shown, and the text warns that the checked
                    // side's single-match score will be cleared to 0.
                    if (match.getConfig().checkIsRaceGroup()) {
                        tv_desc.setText("是否继续？");
                        ll_check.setVisibility(View.GONE);
                    } else {
                        ll_check.setVisibility(View.VISIBLE);
                        tv_desc.setText("单场比赛弃权，此操作会将勾选方的单场比分清为0");
                    }
                }
            });
            action_warn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) {
                        return;
                    }
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_WARNING);
                    dismissAllowingStateLoss();
                }
            });
            // Injury give-up also goes through the confirm panel, but its text says the
            // single-match score is kept, so the checklist is hidden.
            action_injuregiveup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) {
                        return;
                    }

                    ll_action.setVisibility(View.GONE);
                    ll_second_confirm.setVisibility(View.VISIBLE);
                    tv_desc.setText("单场比赛受伤弃权，此操作会将保留单场比分");
                    ll_check.setVisibility(View.GONE);
                    confirm.setTag(Constants.EVENT_INJURE_GIVEUP);

                }
            });

            // The remaining five buttons follow the immediate-event pattern, each with its own
            // event constant.
            action_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) {
                        return;
                    }
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_MATCH_PAUSE);
                    dismissAllowingStateLoss();
                }
            });

            action_callmaster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) {
                        return;
                    }
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_CALL_MASTER);
                    dismissAllowingStateLoss();
                }
            });

            action_ball.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) {
                        return;
                    }
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_CORRECT_BALL);
                    dismissAllowingStateLoss();
                }
            });

            action_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) {
                        return;
                    }
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_CORRECT_LINE);
                    dismissAllowingStateLoss();
                }
            });

            action_violation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) {
                        return;
                    }
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_VIOLATION);
                    dismissAllowingStateLoss();
                }
            });

            // Each newly built view starts on the action panel with the confirm panel hidden.
            ll_second_confirm.setVisibility(View.GONE);
            ll_action.setVisibility(View.VISIBLE);
            // Cancel and confirm follow the same race-API selected styling as the action buttons.
            cancel.setSelected(api == APIType.API_RACE);
            confirm.setSelected(api == APIType.API_RACE);
            // Cancel only returns to the action panel; the confirm tag is kept and is overwritten
            // by the next give-up click.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_action.setVisibility(View.VISIBLE);
                    ll_second_confirm.setVisibility(View.GONE);
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For either give-up kind the player's side gets waived type 1 before
                    // confirmAction runs; when no side was found, only confirmAction runs.
                    if (finalMate != null) {
                        finalMate.setWaivedType(1);
                    }
                    // Passes the stored give-up event, the checklist container and the
                    // playerId-to-checkbox map, so the checked state per player can be read.
                    // Unlike the immediate events, this listener does not dismiss the layer
                    // itself.
                    confirmAction((Integer) confirm.getTag(), ll_check, finalPlayer, checkBoxMap);
                }
            });
        } catch (Exception e) {
            // Any exception while building the layer is reduced to one generic toast, and the
            // layer is closed.
            ToastUtils.showToast(context, Error._message(Error.UNKNOW_EXCEPTION));
            dismissAllowingStateLoss();
        }
    }

}
