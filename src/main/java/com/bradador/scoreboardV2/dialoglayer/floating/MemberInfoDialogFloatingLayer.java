/*
 * Shows a floating, non-cancellable dialog with one player's details and the actions available for
 * that player in the match. show passes the match to the base dialog, then inflates and fills the
 * member view. onViewCreated later adds that view into the base layout's container. The forfeit
 * button swaps the action row for a confirmation panel whose confirm button hands its tag and the
 * check boxes to the inherited confirmAction; the call and arrival buttons report an event through
 * the inherited event callback instead.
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
 * desc 成员信息弹窗(悬浮的)
 */
@SuppressLint("ValidFragment")
public class MemberInfoDialogFloatingLayer extends BaseLayerDialog {

    /**
     * Full-size layout params used when the inflated member view is added to the base container;
     * created once in show and reused on later shows.
     */
    private LinearLayout.LayoutParams params;
    private int type;
    /**
     * Member view built by inflateMemberInfo; it stays null until show has run.
     */
    private View view;
    /**
     * Activity passed to show; used for inflation, image loading, toasts and phone calls.
     */
    private Context context;

    @SuppressLint("ValidFragment")
    public MemberInfoDialogFloatingLayer(boolean PURE, int type, APIType api) {
        this.type = type;
        this.PURE = PURE;
        this.api = api;
    }

    /**
     * Attaches the member view only when show has already set both it and params; otherwise the
     * base layout stays empty.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout container = view.findViewById(R.id.ll_container);
        if (container != null && this.view != null && params != null) {
            container.addView(this.view, params);
        }
    }

    /**
     * Blocks both back-press and outside-touch dismissal, so the dialog closes only through its
     * own buttons.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * The player argument drives every field and action; the context must be set before
     * inflateMemberInfo because inflation depends on it.
     */
    @Override
    public void show(AppCompatActivity activity, MatchInfo matchInfo, PlayerInfo playerInfo) {
        super.show(activity, PURE, matchInfo);
        context = activity;
        if (params == null)//不定义大小(用满窗口大小的Dialog)
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //定义成员信息(弹窗)
        inflateMemberInfo(matchInfo, playerInfo);
    }

    /**
     * 定义成员信息
     */
    private void inflateMemberInfo(final MatchInfo match, final PlayerInfo finalPlayer) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.view_layer_member_info, null, false);
        try {
            // A null player still leaves the freshly inflated, unfilled view in place, so an empty
            // panel is attached.
            if (finalPlayer == null) {
                ToastUtils.showToast(context, Error._message(Error.MATCH_PLAYER_NOT_FOUND));
                return;
            }
            //初始化UI
            final View confirmLayout = view.findViewById(R.id.ll_second_confirm);
            final TextView desc = view.findViewById(R.id.tv_desc);//弃权提示描述
            final LinearLayout checkLayout = view.findViewById(R.id.ll_check);
            // Both maps are keyed by player id. A duplicate id across the two sides overwrites the
            // earlier entry, although both rows stay in the layout.
            final Map<Integer, CheckBox> checkBoxMap = new HashMap<>();
            final Map<Integer, TextView> textViewMap = new HashMap<>();
            for (PlayerInfo info : match.getMateOne().getPlayers()) {//加载弃权勾选的人名
                View checkBoxLayout = inflater.inflate(R.layout.view_dialog_player_check, null, false);
                CheckBox checkBox = checkBoxLayout.findViewById(R.id.cb_check);
                TextView playerName = checkBoxLayout.findViewById(R.id.tv_name);
                playerName.setText(StringUtils.convertEmptyString(info.getName()));
                checkBox.setTag(info);
                // The selected player's row is locked here and checked below, so that player is
                // always among those marked as forfeiting.
                if (finalPlayer.getPlayerId() == info.getPlayerId()) {//选中的人是弃权方，则不允许点击
                    checkBox.setClickable(false);
                }
                checkBoxMap.put(info.getPlayerId(), checkBox);
                textViewMap.put(info.getPlayerId(), playerName);
                checkLayout.addView(checkBoxLayout);
            }
            for (PlayerInfo info : match.getMateTwo().getPlayers()) {//加载弃权勾选的人名
                View checkBoxLayout = inflater.inflate(R.layout.view_dialog_player_check, null, false);
                CheckBox checkBox = checkBoxLayout.findViewById(R.id.cb_check);
                TextView playerName = checkBoxLayout.findViewById(R.id.tv_name);
                playerName.setText(StringUtils.convertEmptyString(info.getName()));
                checkBox.setTag(info);
                if (finalPlayer.getPlayerId() == info.getPlayerId()) {//选中的人是弃权方，则不允许点击
                    checkBox.setClickable(false);
                }
                checkBoxMap.put(info.getPlayerId(), checkBox);
                textViewMap.put(info.getPlayerId(), playerName);
                checkLayout.addView(checkBoxLayout);
            }
            final TextView cancelButton = view.findViewById(R.id.cancel);//取消
            final TextView confirm = view.findViewById(R.id.confirm);//确定
            final View actionLayout = view.findViewById(R.id.ll_action);
            final View telClickLayout = view.findViewById(R.id.tel_click_layout);
            CircularImageView iconBg = view.findViewById(R.id.iv_icon);
            final TextView name = view.findViewById(R.id.tv_name);
            TextView idCard = view.findViewById(R.id.tv_idcard);
            TextView phone = view.findViewById(R.id.tv_phone);
            //事件回调
            View giveup = view.findViewById(R.id.giveup);
            View callSomeBody = view.findViewById(R.id.broadcast);
            View arrived = view.findViewById(R.id.player_arrived);
            //数据回显
            IMateInfo iMateInfo = null;
            for (PlayerInfo info : match.getMateOne().getPlayers()) {
                if (info.getPlayerId() == finalPlayer.getPlayerId()) {//一方人员信息
                    iMateInfo = match.getMateOne();
                    checkBoxMap.get(finalPlayer.getPlayerId()).setChecked(true);
                    break;
                }
            }
            for (PlayerInfo info : match.getMateTwo().getPlayers()) {
                if (info.getPlayerId() == finalPlayer.getPlayerId()) {//一方人员信息
                    iMateInfo = match.getMateTwo();
                    checkBoxMap.get(finalPlayer.getPlayerId()).setChecked(true);
                    break;
                }
            }
            // 加载图片
            GlideUtils.loadIcon(context, finalPlayer, iconBg);
            //加载文本
            name.setText(finalPlayer.getName());
            // The check-in suffix reflects the whole side's check-in flag, and only the value 1
            // adds it.
            if (iMateInfo != null && iMateInfo.getIsCheckIn() == 1) {
                name.append("(已检录)");
            }
            idCard.setText(StringUtils.convertEmptyString(finalPlayer.getIdcard()));
            // The call row shows only when the converted phone string is non-empty, so a missing
            // number hides the call option entirely.
            String phoneStr = StringUtils.convertEmptyString(finalPlayer.getPhone());
            if (!phoneStr.isEmpty()) {
                phone.setText(phoneStr);
                telClickLayout.setVisibility(View.VISIBLE);
            } else {
                telClickLayout.setVisibility(View.GONE);
            }
            // Each button's selected state follows whether the API type is API_RACE; the layout
            // resources decide how that looks.
            giveup.setSelected(api == APIType.API_RACE);
            giveup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) return;
                    actionLayout.setVisibility(View.GONE);
                    confirmLayout.setVisibility(View.VISIBLE);
                    // The tag tells confirmAction which event the confirmation panel is
                    // confirming.
                    confirm.setTag(Constants.EVENT_SINGLE_GIVEUP);
                    // For race groups the player check list is hidden and only a plain prompt
                    // remains; otherwise the user picks which side's single-match score is cleared
                    // to 0.
                    if (match.getConfig().checkIsRaceGroup()) {
                        desc.setText("是否继续？");
                        checkLayout.setVisibility(View.GONE);
                    } else {
                        checkLayout.setVisibility(View.VISIBLE);
                        desc.setText("单场比赛弃权，此操作会将勾选方的单场比分清为0");
                    }
                }
            });
            callSomeBody.setSelected(api == APIType.API_RACE);
            callSomeBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) return;
                    // Without a callback the click does nothing and the dialog stays open.
                    if (eventCallback != null) {
                        eventCallback.onAddEvent(finalPlayer, Constants.EVENT_CALL_SOMEBODY);
                        dismissAllowingStateLoss();
                    }
                }
            });
            arrived.setSelected(api == APIType.API_RACE);
            arrived.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) return;
                    if (eventCallback != null) {
                        eventCallback.onAddEvent(finalPlayer, Constants.EVENT_PLAYER_ARRIVED);
                        dismissAllowingStateLoss();
                    }
                }
            });

            // This handler checks the raw phone value rather than the converted string used for
            // visibility.
            telClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalPlayer.getPhone().isEmpty()) {
                        ToastUtils.showToast(context, "暂未获取到手机号");
                    } else {
                        CommonCallUtils.callSomebody(context, finalPlayer.getPhone());
                    }
                }
            });

            // The dialog always opens on the action row, with the confirmation panel hidden.
            confirmLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            //二次确认布局事件处理
            cancelButton.setSelected(api == APIType.API_RACE);
            confirm.setSelected(api == APIType.API_RACE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only returns to the action row and keeps any check-box changes.
                    actionLayout.setVisibility(View.VISIBLE);
                    confirmLayout.setVisibility(View.GONE);
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmAction((Integer) confirm.getTag(), checkLayout, finalPlayer, checkBoxMap);
                }
            });
        } catch (Exception e) {
            // Any runtime failure while filling the view, for example a missing view id, ends in a
            // generic error toast and leaves a partly filled view.
            ToastUtils.showToast(context, Error._message(Error.UNKNOW_EXCEPTION));
        }
    }
}
