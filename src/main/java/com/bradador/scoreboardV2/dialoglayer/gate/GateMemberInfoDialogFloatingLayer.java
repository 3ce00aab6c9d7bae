/*
 * Shows a dialog with one player's details: icon, number and name, ID card and phone. It offers
 * actions to announce the player, call them, or withdraw from a single game. show() runs the base
 * show and inflates the content into the view field, and onViewCreated attaches that view to
 * ll_container once it exists. The withdrawal action swaps the action row for a confirmation panel
 * with one check box per player of both sides. Confirm reads the event type from its own tag and
 * hands it, with the check-box map, to confirmAction, which reports through eventCallback or sends
 * a request for both sides.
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
import com.bradador.scoreboardV2.business.requests.ContestActionBothAddEvent;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonCallUtils;
import com.bradador.scoreboardV2.commons.utils.common.GlideUtils;
import com.bradador.scoreboardV2.dialoglayer.GateBaseLayerDialog;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

import java.util.HashMap;
import java.util.Map;

public class GateMemberInfoDialogFloatingLayer extends GateBaseLayerDialog {
    /**
     * Created once in show and reused on later calls; onViewCreated needs it non-null to attach
     * the content.
     */
    private LinearLayout.LayoutParams params;
    private int type;
    private Context context;
    private LinearLayout container;
    /**
     * Content inflated by show and added to the container in onViewCreated; until then it belongs
     * to no parent.
     */
    private View view;


    /**
     * No-argument form leaves type, PURE and api at their field defaults.
     */
    public GateMemberInfoDialogFloatingLayer() {
    }

    @SuppressLint("ValidFragment")
    public GateMemberInfoDialogFloatingLayer(boolean PURE, int type, APIType api) {
        this.type = type;
        this.PURE = PURE;
        this.api = api;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = (LinearLayout) view.findViewById(R.id.ll_container);
        // If show has not inflated the content yet, or params is still null, the container is left
        // empty rather than failing.
        if (container != null && this.view != null && params != null) {
            container.addView(this.view, params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the back key and outside taps never close the dialog; it closes
        // through dismissAllowingStateLoss in the handlers.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }


    @Override
    public void show(AppCompatActivity activity, final MatchInfo match, final PlayerInfo playerInfo) {
        super.show(activity, PURE, match);
        context = activity;
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        inflateMemberInfo(match, playerInfo);
    }

    /**
     * 填充队员信息及弃权确认视图
     */
    private void inflateMemberInfo(final MatchInfo match, final PlayerInfo player) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so it gets its layout params only when onViewCreated adds it
        // with params.
        view = inflater.inflate(R.layout.view_layer_member_info, null, false);
        try {
            final View actionLayout = view.findViewById(R.id.ll_action);
            final View telClickLayout = view.findViewById(R.id.tel_click_layout);
            final CircularImageView iconView = (CircularImageView) view.findViewById(R.id.iv_icon);
            final TextView card = (TextView) view.findViewById(R.id.tv_idcard);
            final TextView phone = (TextView) view.findViewById(R.id.tv_phone);
            final View confirmLayout = view.findViewById(R.id.ll_second_confirm);
            final TextView desc = (TextView) view.findViewById(R.id.tv_desc);
            final LinearLayout checkLayout = (LinearLayout) view.findViewById(R.id.ll_check);
            final TextView confirm = (TextView) view.findViewById(R.id.confirm);
            // Both maps are keyed by player id. If both sides share an id, the second side's box
            // replaces the first in the maps, while both rows stay in checkLayout.
            final Map<Integer, CheckBox> checkMap = new HashMap<>();
            final Map<Integer, TextView> textViewMap = new HashMap<>();
            // Adds one check row per player of side one, then of side two. Each box's tag holds
            // its PlayerInfo so confirmAction can read the id back.
            for (PlayerInfo p : match.getMateOne().getPlayers()) {
                final View checkView = inflater.inflate(R.layout.view_dialog_player_check, null, false);
                final CheckBox cb_check = (CheckBox) checkView.findViewById(R.id.cb_check);
                TextView tv_name = (TextView) checkView.findViewById(R.id.tv_name);
                tv_name.setText(StringUtils.convertEmptyString(p.getName()));
                cb_check.setTag(p);
                // Matching is by id here, unlike the reference search below. The viewed player's
                // box ignores taps, so once it is pre-checked it stays checked.
                if (player.getPlayerId() == p.getPlayerId()) {
                    cb_check.setClickable(false);
                }
                checkMap.put(p.getPlayerId(), cb_check);
                textViewMap.put(p.getPlayerId(), tv_name);
                checkLayout.addView(checkView);
            }
            for (PlayerInfo p : match.getMateTwo().getPlayers()) {
                final View checkView = inflater.inflate(R.layout.view_dialog_player_check, null, false);
                final CheckBox cb_check = (CheckBox) checkView.findViewById(R.id.cb_check);
                TextView tv_name = (TextView) checkView.findViewById(R.id.tv_name);
                tv_name.setText(StringUtils.convertEmptyString(p.getName()));
                cb_check.setTag(p);
                if (player.getPlayerId() == p.getPlayerId()) {
                    cb_check.setClickable(false);
                }
                checkMap.put(p.getPlayerId(), cb_check);
                textViewMap.put(p.getPlayerId(), tv_name);
                checkLayout.addView(checkView);
            }
            final TextView cancelView = (TextView) view.findViewById(R.id.cancel);
            final TextView nameText = (TextView) view.findViewById(R.id.tv_name);
            final View giveUpView = view.findViewById(R.id.giveup);
            giveUpView.setVisibility(View.GONE);
            final View broadCastView = view.findViewById(R.id.broadcast);
            IMateInfo mateInfo = null;
            // Finds the player's side by reference (==), not by id. If player is not one of the
            // match's own objects, mateInfo stays null, no box is pre-checked and no check-in suffix is
            // shown.
            for (PlayerInfo p : match.getMateOne().getPlayers()) {
                if (p == player) {
                    mateInfo = match.getMateOne();
                    CheckBox cb = checkMap.get(player.getPlayerId());
                    cb.setChecked(true);
                    break;
                }
            }
            for (PlayerInfo p : match.getMateTwo().getPlayers()) {
                if (p == player) {
                    mateInfo = match.getMateTwo();
                    CheckBox cb = checkMap.get(player.getPlayerId());
                    cb.setChecked(true);
                    break;
                }
            }
            if (player == null) {
                ToastUtils.showToast(context, Error._message(Error.MATCH_PLAYER_NOT_FOUND));
                return;
            }
            GlideUtils.loadIcon(context, player, iconView);
            // Uses the backup target when it is not -1, otherwise the player's number. For
            // example, target -1 with number 7 gives "7号", then a tab, then the name; target 3
            // gives "3号".
            nameText.setText((player.getBackUp().getTarget() == -1 ?
                    player.getNumbers() : player.getBackUp().getTarget()) + "号\t" + player.getName());
            // The check-in suffix needs both a found side and a check-in flag of exactly 1.
            if (mateInfo != null && mateInfo.getIsCheckIn() == 1) {
                nameText.append("(已检录)");
            }
            card.setText(StringUtils.convertEmptyString(player.getIdcard()));
            String phoneText = StringUtils.convertEmptyString(player.getPhone());
            // An empty phone hides the call row entirely, so the tap handler below runs only when
            // the row is visible.
            if (phoneText.isEmpty()) {
                telClickLayout.setVisibility(View.GONE);
            } else {
                phone.setText(phoneText);
                telClickLayout.setVisibility(View.VISIBLE);
            }
            // Each action button is selected only when api is API_RACE, which lets state-list
            // styling differ by API.
            giveUpView.setSelected(api == APIType.API_RACE);
            giveUpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) return;
                    actionLayout.setVisibility(View.GONE);
                    confirmLayout.setVisibility(View.VISIBLE);
                    // Confirm sits inside the hidden confirmation panel, so this tag is always set
                    // before confirm can be tapped and its tag cast to Integer.
                    confirm.setTag(Constants.EVENT_SINGLE_GIVEUP);
                    // For race-group configs the boxes are hidden, and confirmAction then reports
                    // the event directly. Otherwise the user must pick one player or all of them.
                    if (match.getConfig().checkIsRaceGroup()) {
                        desc.setText("是否继续？");
                        checkLayout.setVisibility(View.GONE);
                    } else {
                        checkLayout.setVisibility(View.VISIBLE);
                        desc.setText("单场比赛弃权，此操作会将勾选方的单场比分清为0");
                    }
                }
            });
            broadCastView.setSelected(api == APIType.API_RACE);
            broadCastView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) return;
                    // Without a callback, the tap does nothing and the dialog stays open.
                    if (eventCallback != null) {
                        eventCallback.onAddEvent(player, Constants.EVENT_CALL_SOMEBODY);
                        dismissAllowingStateLoss();
                    }
                }
            });
            telClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player.getPhone().isEmpty()) {
                        ToastUtils.showToast(context, "暂未获取到手机号");
                    } else {
                        CommonCallUtils.callSomebody(context, player.getPhone());
                    }
                }
            });
            // Initial state: action row visible, confirmation panel hidden.
            confirmLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            cancelView.setSelected(api == APIType.API_RACE);
            confirm.setSelected(api == APIType.API_RACE);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns to the action row without clearing the checks or confirm's tag, so a
                    // reopened panel keeps the earlier selections.
                    actionLayout.setVisibility(View.VISIBLE);
                    confirmLayout.setVisibility(View.GONE);
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type = (Integer) confirm.getTag();
                    confirmAction(type, checkLayout, player, checkMap);
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(context, Error._message(Error.UNKNOW_EXCEPTION));
        }
    }

    /**
     * Decides how a confirmed withdrawal is sent. With the boxes hidden it reports at once.
     * Otherwise it counts checked boxes and accepts exactly one or all. With four boxes and two
     * checked, it shows the hint and returns. When all are checked, it sends a both-sides request;
     * when one is checked, it reports the viewed player through eventCallback.
     */
    private void confirmAction(int type, LinearLayout checkLayout, PlayerInfo playerInfo,
                               Map<Integer, CheckBox> checkMap) {
        try {
            if (type == Constants.EVENT_SINGLE_GIVEUP) {
                if (checkLayout.getVisibility() == View.GONE) {
                    if (eventCallback != null) {
                        eventCallback.onAddEvent(playerInfo, type);
                        dismissAllowingStateLoss();
                    }
                    return;
                }
                int playerCount = 0;
                boolean isAll = true;
                int tempID = -1;
                // tempID records the last checked box's id and only signals that at least one box
                // was ticked. The reported event always names playerInfo.
                for (int key : checkMap.keySet()) {
                    CheckBox cb = checkMap.get(key);
                    if (cb.isChecked()) {
                        tempID = ((PlayerInfo) cb.getTag()).getPlayerId();
                        playerCount++;
                    } else {
                        isAll = false;
                    }
                }
                // 只允许单选一人或全选
                if ((playerCount != checkMap.size()) && playerCount != 1) {
                    ToastUtils.showToast(getContext(), "请单选或全选");
                    return;
                }
                int gameNumCount = match.getCutGameNum();
                // With everything checked, the two branches split on race status and cut game
                // count. Not going with a count of 1 sends the abstain request, while going, or a
                // count above 1, sends bothAddEvent.
                if (isAll && match.getRace_status() != RaceStatus.GOING && gameNumCount == 1) {
                    ContestActionBothAbstain.abstainData(this, match.getMatchid(), match.getRaceId(),
                            match.getItemInfo().getContestTag());
                    return;
                }
                if (isAll && (match.getRace_status() == RaceStatus.GOING || gameNumCount > 1)) {
                    ContestActionBothAddEvent.bothAddEvent(this, match, playerInfo, type);
                    return;
                }
                if (tempID != -1) {
                    if (eventCallback != null) {
                        eventCallback.onAddEvent(playerInfo, type);
                        dismissAllowingStateLoss();
                    }
                    return;
                }
                // Reached when no branch above applied, for example all checked, not going and a
                // count of 0 with nothing ticked.
                ToastUtils.showToast(getActivity(), Error._message(Error.OPERATION_FAILED));
            } else if (type == Constants.EVENT_INJURE_GIVEUP) {
                // Injury withdrawal skips the check-box rules and reports straight to the
                // callback.
                eventCallback.onAddEvent(playerInfo, type);
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            // Any failure leaves the dialog open with the confirmation panel still showing.
            ToastUtils.showToast(getContext(), Error._message(Error.OPERATION_FAILED));
        }
    }

}
