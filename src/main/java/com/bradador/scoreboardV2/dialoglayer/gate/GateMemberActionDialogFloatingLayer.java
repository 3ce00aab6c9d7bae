/*
 * Shows the action panel for one player: the player's number, name, id card and phone, plus
 * buttons that each report one gate event for that player. show calls the base show, then
 * inflateMemberAction builds and wires the content view into a field, and onViewCreated later adds
 * it into the base layout's ll_container. Each event button passes the base interceptClick check,
 * hands the player and an event constant to the base eventCallback, and closes the dialog. A
 * second confirm panel handles give-up events, where two check boxes mark the affected side, and
 * it either reports the event or starts a both-sides abstain request.
 */
package com.bradador.scoreboardV2.dialoglayer.gate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.business.requests.ContestActionBothAbstain;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonCallUtils;
import com.bradador.scoreboardV2.commons.utils.common.GlideUtils;
import com.bradador.scoreboardV2.dialoglayer.GateBaseLayerDialog;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;

/**
 * 悬浮弹窗_ROOT展开运动员 添加事件成员布局弹窗
 */
public class GateMemberActionDialogFloatingLayer extends GateBaseLayerDialog {

    private Context context;
    private LinearLayout container;
    /**
     * Set by inflateMemberAction during show; until then onViewCreated adds nothing to the
     * container.
     */
    private View view;
    private int type;
    private LinearLayout.LayoutParams params;

    public GateMemberActionDialogFloatingLayer() {
    }

    @SuppressLint("ValidFragment")
    public GateMemberActionDialogFloatingLayer(boolean PURE, int type, APIType api) {
        this.type = type;
        this.PURE = PURE;
        this.api = api;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = view.findViewById(R.id.ll_container);
        if (container != null && this.view != null && params != null)
            container.addView(this.view, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume so the dialog cannot be dismissed by back press or outside taps,
        // only by its own actions.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void show(AppCompatActivity activity, MatchInfo matchInfo, PlayerInfo playerInfo) {
        super.show(activity, PURE, matchInfo);
        this.context = activity;

        if (params == null) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
        }

        // Runs even when playerInfo is null; the layout is then inflated but left without player
        // data or listeners.
        inflateMemberAction(matchInfo, playerInfo);
    }

    /**
     * 在对应父容器中添加弹窗布局
     *
     * @param matchInfo
     * @param playerInfo
     */
    private void inflateMemberAction(final MatchInfo matchInfo, final PlayerInfo playerInfo) {
        // Assigned before the try block, so the view stays set and is still added by onViewCreated
        // even if filling it fails.
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_gate_member_action, null, false);

        // Any exception while filling or wiring the panel, such as a missing mate or player list,
        // is caught below and turned into a generic toast.
        try {
            final View tel_click_layout = view.findViewById(R.id.tel_click_layout);
            final PlayerInfo finalPlayer = playerInfo;
            final CircularImageView iv_icon = view.findViewById(R.id.iv_icon);
            final TextView tv_name = view.findViewById(R.id.tv_name);
            final TextView tv_idcard = view.findViewById(R.id.tv_idcard);
            final TextView tv_phone = view.findViewById(R.id.tv_phone);
            final View ll_action = view.findViewById(R.id.ll_action);
            final View action_ball = view.findViewById(R.id.action_ball);
            final View action_injure = view.findViewById(R.id.action_injure);
            final View action_singlegiveup = view.findViewById(R.id.action_singlegiveup);
            final View action_line = view.findViewById(R.id.action_line);
            final View action_warn = view.findViewById(R.id.action_warn);
            final View action_injuregiveup = view.findViewById(R.id.action_injuregiveup);
            final View action_pause = view.findViewById(R.id.action_pause);
            final View action_violation = view.findViewById(R.id.action_violation);
            final View action_callmaster = view.findViewById(R.id.action_callmaster);
            final TextView action_outside = view.findViewById(R.id.action_outside);
            final View action_addscore = view.findViewById(R.id.action_addscore);

            final View ll_check = view.findViewById(R.id.ll_check);
            final CheckBox cb_one = view.findViewById(R.id.cb_one);
            final TextView tv_one = view.findViewById(R.id.tv_one);
            final CheckBox cb_two = view.findViewById(R.id.cb_two);
            final TextView tv_two = view.findViewById(R.id.tv_two);

            final View ll_second_confirm = view.findViewById(R.id.ll_second_confirm);
            final TextView tv_desc = view.findViewById(R.id.tv_desc);
            final TextView cancel = view.findViewById(R.id.cancel);
            final TextView confirm = view.findViewById(R.id.confirm);

            // Matching is by reference, so the box is ticked only when playerInfo is the very
            // object held in mate one's list, not an equal copy; a null playerInfo matches nothing
            // here.
            for (PlayerInfo info : matchInfo.getMateOne().getPlayers()) {
                if (playerInfo == info) {
                    cb_one.setChecked(true);
                    break;
                }
            }
            // Both loops always run, so a player object listed on both sides ticks both boxes.
            for (PlayerInfo info : matchInfo.getMateTwo().getPlayers()) {
                if (playerInfo == info) {
                    cb_two.setChecked(true);
                    break;
                }
            }

            // Checked after the loops, so a missing player gets a toast rather than a crash; the
            // panel stays inflated but empty and no click handlers are set.
            if (finalPlayer == null) {
                ToastUtils.showToast(context, Error._message(Error.MATCH_PLAYER_NOT_FOUND));
                return;
            }

            GlideUtils.loadIcon(context, finalPlayer, iv_icon);
            // A backup target of -1 means the player's own number is shown; any other target
            // replaces it. Example: target -1 and number 7 give 7号, target 12 gives 12号.
            String no = (finalPlayer.getBackUp().getTarget() == -1 ? finalPlayer.getNumbers() : finalPlayer.getBackUp().getTarget()) + "号";
            tv_name.setText(no + "\t" + finalPlayer.getName());
            tv_idcard.setText(StringUtils.convertEmptyString(finalPlayer.getIdcard()));
            String phone = StringUtils.convertEmptyString(finalPlayer.getPhone());
            // An empty phone hides the whole call row; otherwise the number is shown and the row
            // made visible.
            if (phone.isEmpty()) {
                tel_click_layout.setVisibility(View.GONE);
            } else {
                tv_phone.setText(phone);
                tel_click_layout.setVisibility(View.VISIBLE);
            }

            // The same button adds or cancels the outside-ball mark; its label reflects the
            // player's current score state.
            action_outside.setText(finalPlayer.getPlayerScore().hasOutSideBall() == true ? "取消界外球" : "界外球");

            // For race matches every action button is put in the selected state, which switches
            // their selected-state drawables; click handling is the same for both API types.
            if (api == APIType.API_RACE) {
                action_ball.setSelected(true);
                action_injure.setSelected(true);
                action_singlegiveup.setSelected(true);
                action_line.setSelected(true);
                action_warn.setSelected(true);
                action_injuregiveup.setSelected(true);
                action_pause.setSelected(true);
                action_violation.setSelected(true);
                action_callmaster.setSelected(true);
                action_addscore.setSelected(true);
                action_outside.setSelected(true);
            }

            /**拨打电话*/
            tel_click_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone is checked again at tap time before dialling through
                    // CommonCallUtils.
                    if (finalPlayer.getPhone().isEmpty()) {
                        ToastUtils.showToast(context, "暂未获取到手机号");
                        return;
                    }

                    CommonCallUtils.callSomebody(context, finalPlayer.getPhone());
                }
            });

            // Without an event callback the action buttons and the confirm panel are left unwired
            // and their visibility untouched, so taps on them do nothing; the call row still
            // works.
            if (eventCallback == null) return;

            /**打中犯规*/
            action_ball.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // interceptClick from the base class can veto the tap, in which case no event
                    // is sent and the dialog stays open.
                    if (interceptClick()) return;
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_GATE_BEAT_FOUL);
                    dismissAllowingStateLoss();
                }
            });
            /**闪打犯规*/
            action_injure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) return;
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_GATE_FLASHBEAT_FOUL);
                    dismissAllowingStateLoss();
                }
            });
            // The view id and the event constant use different wording here; the event actually
            // sent is EVENT_GATE_EXCAHNGE_FOUL.
            action_singlegiveup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) return;
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_GATE_EXCAHNGE_FOUL);
                    dismissAllowingStateLoss();
                }
            });
            /**出界犯规*/
            action_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) return;
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_GATE_OUTBOUND_FOUL);
                    dismissAllowingStateLoss();
                }
            });
            /**取消资格*/
            action_warn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) return;
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_GATE_DISQUALIFIED_FOUL);
                    dismissAllowingStateLoss();
                }
            });
            // The event actually sent for this view is EVENT_GATE_REBEAT_FOUL, whatever the view
            // id suggests.
            action_injuregiveup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) return;
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_GATE_REBEAT_FOUL);
                    dismissAllowingStateLoss();
                }
            });
            /**超时犯规*/
            action_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) return;
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_GATE_OUTTIME_FOUL);
                    dismissAllowingStateLoss();
                }
            });
            /**违规违例*/
            action_violation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) return;
                    // Sends the general EVENT_WARNING constant rather than a gate-specific one.
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_WARNING);
                    dismissAllowingStateLoss();
                }
            });
            /**漂亮一击*/
            action_callmaster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) return;
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_GATE_NICE_HIT);
                    dismissAllowingStateLoss();
                }
            });


            /**附加得分*/
            action_addscore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) return;
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_GATE_ADDSCORE);
                    dismissAllowingStateLoss();
                }
            });

            /**界外球*/
            action_outside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) return;
                    // One event type serves both adding and cancelling the mark; the label set
                    // earlier shows which applies.
                    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_GATE_OUTSIDE);
                    dismissAllowingStateLoss();
                }
            });

            // The panel opens on the action list with the confirm panel hidden.
            ll_second_confirm.setVisibility(View.GONE);
            ll_action.setVisibility(View.VISIBLE);

            // The confirm panel buttons use their selected drawables for race matches, like the
            // action buttons.
            cancel.setSelected(api == APIType.API_RACE);
            confirm.setSelected(api == APIType.API_RACE);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only returns from the confirm panel to the action list; the dialog
                    // stays open.
                    ll_action.setVisibility(View.VISIBLE);
                    ll_second_confirm.setVisibility(View.GONE);
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event type is read from the confirm button's tag as an int. Only
                    // EVENT_SINGLE_GIVEUP and EVENT_INJURE_GIVEUP are handled; any other value
                    // leaves the dialog open.
                    final int eventType = (int) confirm.getTag();
                    if (eventType == Constants.EVENT_SINGLE_GIVEUP) {
                        // With the side check boxes hidden, no side choice is needed, so the event
                        // is reported at once.
                        if (ll_check.getVisibility() == View.GONE) {
                            if (eventCallback != null) {
                                eventCallback.onAddEvent(finalPlayer, eventType);
                                dismissAllowingStateLoss();
                            }
                            return;
                        }
                        // With both sides ticked, a both-sides abstain request is started through
                        // ContestActionBothAbstain with this dialog, the match id, the race id and
                        // the contest tag; the dialog is not closed here.
                        if (cb_one.isChecked() && cb_two.isChecked()) {
                            ContestActionBothAbstain.abstainData(GateMemberActionDialogFloatingLayer.this, matchInfo.getMatchid(), matchInfo.getRaceId(), matchInfo.getItemInfo().getContestTag());
                        } else {
                            // The ids only check that at least one side is ticked: mate two's
                            // first player wins if ticked, else mate one's, else -1. Example: only
                            // cb_one ticked and mate one's first id 12 gives 12, so the event is
                            // reported for finalPlayer; neither ticked gives -1 and the failure
                            // toast.
                            final int mateOnePlayerId = cb_one.isChecked() ? matchInfo.getMateOne().getPlayers().get(0).getPlayerId() : -1;
                            final int playerId = cb_two.isChecked() ? matchInfo.getMateTwo().getPlayers().get(0).getPlayerId() : mateOnePlayerId;
                            if (playerId != -1) {
                                if (eventCallback != null) {
                                    eventCallback.onAddEvent(finalPlayer, eventType);
                                    dismissAllowingStateLoss();
                                }
                            } else {
                                ToastUtils.showToast(getActivity(), Error._message(Error.OPERATION_FAILED));
                            }
                        }
                    } else if (eventType == Constants.EVENT_INJURE_GIVEUP) {
                        // Injury give-up needs no side choice and is reported directly.
                        eventCallback.onAddEvent(finalPlayer, eventType);
                        dismissAllowingStateLoss();
                    }
                }
            });
        } catch (Exception e) {
            // Shows a generic failure message; whatever was filled in before the exception stays
            // in the view.
            ToastUtils.showToast(context, Error._message(Error.UNKNOW_EXCEPTION));
        }
    }

}
