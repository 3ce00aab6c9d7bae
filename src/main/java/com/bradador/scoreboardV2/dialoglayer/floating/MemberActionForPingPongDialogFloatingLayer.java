/*
 * Builds and shows a dialog of referee actions for one player of a match: injury, warning, calling
 * the chief referee, white, yellow and red-yellow cards, and two kinds of give-up. show stores the
 * context and layout params, calls the base show, then inflates and wires the content view, which
 * onViewCreated adds to ll_container. Most actions pass an event code for the player to
 * eventCallback and dismiss the dialog. The two give-up actions instead switch to a confirmation
 * panel; its confirm button marks the player's side as waived and hands the event code kept in its
 * tag to confirmAction. Each card label starts with "取消" when the player already has that card's
 * cut, and the click handlers read that prefix back to choose between adding and cancelling the
 * card.
 */
package com.bradador.scoreboardV2.dialoglayer.floating;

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

@SuppressLint("ValidFragment")
public class MemberActionForPingPongDialogFloatingLayer extends BaseLayerDialog {
    private int type;
    /**
     * Content view built by inflatePingpMemberAction during show and attached in onViewCreated;
     * each show replaces it with a fresh inflation.
     */
    private View view;
    private Context context;
    /**
     * Created on the first show and reused by later ones; it fills ll_container in both
     * directions.
     */
    private LinearLayout.LayoutParams params;

    /**
     * Only stores its arguments; PURE and api are not declared here, so they come from
     * BaseLayerDialog, and show and the action builder read them.
     */
    @SuppressLint("ValidFragment")
    public MemberActionForPingPongDialogFloatingLayer(boolean PURE, int type, APIType api) {
	this.type = type;
	this.PURE = PURE;
	this.api = api;
    }

    /**
     * Adds the content only when show has already set both the view and params; otherwise the
     * container stays empty.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	LinearLayout ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
	if (ll_container != null && this.view != null && params != null) {
	    ll_container.addView(this.view, params);
	}

    }

    /**
     * Runs on every resume, so neither back nor a touch outside closes the dialog; the action
     * handlers dismiss it themselves.
     */
    @Override
    public void onResume() {
	super.onResume();
	getDialog().setCancelable(false);
	getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * The base show receives the PURE flag stored by the constructor, not a parameter of this
     * call.
     */
    @Override
    public void show(AppCompatActivity context, MatchInfo match, PlayerInfo player) {
	super.show(context, PURE, match);
	this.context = context;
	if (params == null) {
	    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		    LinearLayout.LayoutParams.MATCH_PARENT);
	}
	inflatePingpMemberAction(match, player);
    }

    private void inflatePingpMemberAction(MatchInfo match, PlayerInfo player) {
	LayoutInflater inflater = LayoutInflater.from(context);
	// Inflated with a null root, so the root's XML layout params are dropped; onViewCreated
	// supplies params when it adds the view.
	view = inflater.inflate(R.layout.view_layer_pingp_member_action, null, false);
	try {
	    // With no player the method returns right after the toast, leaving the bare inflated
	    // layout as content with no data or listeners bound.
	    if (player == null) {
		ToastUtils.showToast(context, Error._message(Error.MATCH_PLAYER_NOT_FOUND));
		return;
	    }
	    View telClickLayout = view.findViewById(R.id.tel_click_layout);
	    CircularImageView iv_icon = (CircularImageView) view.findViewById(R.id.iv_icon);
	    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
	    TextView tv_idcard = (TextView) view.findViewById(R.id.tv_idcard);
	    TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
	    View ll_action = view.findViewById(R.id.ll_action);
	    View action_injure = view.findViewById(R.id.action_injure);
	    View action_singlegiveup = view.findViewById(R.id.action_singlegiveup);
	    View action_warn = view.findViewById(R.id.action_warn);
	    View action_injuregiveup = view.findViewById(R.id.action_injuregiveup);
	    // 比赛暂停
	    TextView action_pause = (TextView) view.findViewById(R.id.action_pause);
	    // 呼叫总裁判
	    View action_callmaster = view.findViewById(R.id.action_callmaster);
	    // 运动员黄牌
	    TextView action_yellow = (TextView) view.findViewById(R.id.action_yellow);
	    // 运动员红黄牌1分
	    TextView action_redye_1 = (TextView) view.findViewById(R.id.action_redye_1);
	    // 运动员红黄牌2分
	    TextView action_redye_2 = (TextView) view.findViewById(R.id.action_redye_2);

	    View ll_second_confirm = view.findViewById(R.id.ll_second_confirm);
	    TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
	    LinearLayout ll_check = (LinearLayout) view.findViewById(R.id.ll_check);
	    // Both maps are keyed by player id; an id that appears on both sides keeps only the entry
	    // from the second side.
	    Map<Integer, CheckBox> cbMap = new HashMap<>();
	    Map<Integer, TextView> tvMap = new HashMap<>();
	    // One checkbox row per player of side one, tagged with its PlayerInfo; the row of the
	    // player this dialog is about cannot be toggled.
	    for (PlayerInfo player_one : match.getMateOne().getPlayers()) {
		View playerView = inflater.inflate(R.layout.view_dialog_player_check, null, false);
		CheckBox cb_check = (CheckBox) playerView.findViewById(R.id.cb_check);
		TextView player_one_name = (TextView) playerView.findViewById(R.id.tv_name);
		player_one_name.setText(StringUtils.convertEmptyString(player_one.getName()));
		cb_check.setTag(player_one);
		if (player.getPlayerId() == player_one.getPlayerId()) {
		    cb_check.setClickable(false);
		}
		cbMap.put(player_one.getPlayerId(), cb_check);
		tvMap.put(player_one.getPlayerId(), player_one_name);
		ll_check.addView(playerView);
	    }
	    // Same rows for side two, appended after side one's so the list runs side one then side
	    // two.
	    for (PlayerInfo player_one : match.getMateTwo().getPlayers()) {
		View playerView = inflater.inflate(R.layout.view_dialog_player_check, null, false);
		CheckBox cb_check = (CheckBox) playerView.findViewById(R.id.cb_check);
		TextView player_one_name = (TextView) playerView.findViewById(R.id.tv_name);
		player_one_name.setText(StringUtils.convertEmptyString(player_one.getName()));
		cb_check.setTag(player_one);
		if (player.getPlayerId() == player_one.getPlayerId()) {
		    cb_check.setClickable(false);
		}
		cbMap.put(player_one.getPlayerId(), cb_check);
		tvMap.put(player_one.getPlayerId(), player_one_name);
		ll_check.addView(playerView);
	    }

	    TextView cancel = (TextView) view.findViewById(R.id.cancel);
	    TextView confirm = (TextView) view.findViewById(R.id.confirm);

	    // 比较两个队员的id 来判断
	    IMateInfo mateInfo = null;
	    // If the player is on both sides, the second loop wins; if on neither, mateInfo stays
	    // null, no box is checked, no check-in suffix is shown and confirm skips the waived type.
	    for (PlayerInfo aplayer : match.getMateOne().getPlayers()) {
		if (aplayer.getPlayerId() == player.getPlayerId()) {
		    mateInfo = match.getMateOne();
		    cbMap.get(player.getPlayerId()).setChecked(true);
		    break;
		}
	    }
	    for (PlayerInfo aplayer : match.getMateTwo().getPlayers()) {
		if (aplayer.getPlayerId() == player.getPlayerId()) {
		    mateInfo = match.getMateTwo();
		    cbMap.get(player.getPlayerId()).setChecked(true);
		    break;
		}
	    }

	    final IMateInfo finalMate = mateInfo;
	    final PlayerInfo finalPlayer = player;
	    GlideUtils.loadIcon(context, player, iv_icon);
	    tv_name.setText(player.getName());
	    // 1 means the mate has checked in
	    if (mateInfo != null && mateInfo.getIsCheckIn() == 1)
		tv_name.append("(已检录)");
	    tv_idcard.setText(StringUtils.convertEmptyString(player.getIdcard()));
	    // convertEmptyString makes the value safe for isEmpty here; an empty phone hides the whole
	    // call row.
	    String phone = StringUtils.convertEmptyString(player.getPhone());
	    if (phone.isEmpty()) {
		telClickLayout.setVisibility(View.GONE);
	    } else {
		tv_phone.setText(phone);
		telClickLayout.setVisibility(View.VISIBLE);
	    }
	    // Example: yellowCut 2 gives the label "取消黄牌" and a click sends EVENT_CANCEL_BRAND_YELLOW;
	    // yellowCut 0 gives "黄牌" and sends EVENT_BRAND_YELLOW.
	    int whiteCut = player.getWhiteBrandCut();
	    int yellowCut = player.getYellowBrandCut();
	    int redYellowBrand1Cut = player.getRedYellowBrand1Cut();
	    int redYellowBrand2Cut = player.getRedYellowBrand2Cut();
	    action_pause.setText(((whiteCut > 0) ? "取消" : "") + "白牌");
	    action_yellow.setText(((yellowCut > 0) ? "取消" : "") + "黄牌");
	    action_redye_1.setText(((redYellowBrand1Cut > 0) ? "取消" : "") + "红黄牌罚1分");
	    action_redye_2.setText(((redYellowBrand2Cut > 0) ? "取消" : "") + "红黄牌罚2分");
	    // Only for API_RACE are the action views put in the selected state; the white-card view is
	    // selected unless whiteCut is exactly 999.
	    if (api == APIType.API_RACE) {
		action_injure.setSelected(true);
		action_singlegiveup.setSelected(true);
		action_warn.setSelected(true);
		action_injuregiveup.setSelected(true);
		action_callmaster.setSelected(true);
		action_pause.setSelected(whiteCut == 999 ? false : true);
	    }
	    // The click checks the player's raw phone again, not the converted string used for the
	    // row.
	    telClickLayout.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    if (finalPlayer.getPhone().isEmpty()) {
			ToastUtils.showToast(context, "暂未获取到手机号");
			return;
		    }
		    CommonCallUtils.callSomebody(context, finalPlayer.getPhone());
		}
	    });
	    // Without a callback no action, cancel or confirm listener is attached and the panel reset
	    // near the end is skipped, so the dialog only shows the player's details and call row.
	    if (eventCallback == null) {
		return;
	    }
	    action_injure.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    // Every action handler first asks the base interceptClick and does nothing when it
		    // returns true.
		    if (interceptClick()) {
			return;
		    }
		    // 受伤
		    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_INJURE);
		    dismissAllowingStateLoss();

		}
	    });

	    final View finalActionLayout = ll_action;
	    final View finalConfirmLayout = ll_second_confirm;
	    action_singlegiveup.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    if (interceptClick()) {
			return;
		    }
		    // 单场弃权; the waived type is written to the side only when the give-up is confirmed.
		    finalActionLayout.setVisibility(View.GONE);
		    finalConfirmLayout.setVisibility(View.VISIBLE);
		    confirm.setTag(Constants.EVENT_SINGLE_GIVEUP);
		    // In a race group no side needs choosing, so the checkbox list is hidden and only a
		    // plain prompt is shown; otherwise the ticked sides are the ones whose game score is
		    // cleared.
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
		    // 警告
		    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_WARNING);
		    dismissAllowingStateLoss();

		}
	    });

	    action_injuregiveup.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    if (interceptClick()) {
			return;
		    }

		    // 受伤弃权
		    finalActionLayout.setVisibility(View.GONE);
		    finalConfirmLayout.setVisibility(View.VISIBLE);
		    // Injury give-up keeps the game score, so no side is picked and the checkbox list
		    // stays hidden.
		    tv_desc.setText("单场比赛受伤弃权，此操作会将保留单场比分");
		    ll_check.setVisibility(View.GONE);
		    confirm.setTag(Constants.EVENT_INJURE_GIVEUP);
		}
	    });

	    final TextView finalAction_pause = action_pause;
	    action_pause.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    if (interceptClick()) {
			return;
		    }
		    // 白牌
		    int action = Constants.EVENT_BRAND_WHITE;
		    // The label set from whiteCut decides the event: "取消白牌" sends the cancel code, "白牌"
		    // the add code.
		    if (finalAction_pause.getText() != null && finalAction_pause.getText().toString().contains("取消")) {
			action = Constants.EVENT_CANCEL_BRAND_WHITE;
		    }
		    eventCallback.onAddEvent(finalPlayer, action);
		    dismissAllowingStateLoss();

		}
	    });

	    action_callmaster.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    if (interceptClick()) {
			return;
		    }
		    // 总裁判
		    eventCallback.onAddEvent(finalPlayer, Constants.EVENT_CALL_MASTER);
		    dismissAllowingStateLoss();

		}
	    });

	    final TextView finalAction_yellow = action_yellow;
	    action_yellow.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    if (interceptClick()) {
			return;
		    }
		    // 黄牌
		    int action = Constants.EVENT_BRAND_YELLOW;
		    if (finalAction_yellow.getText() != null && finalAction_yellow.getText().toString().contains("取消")) {
			action = Constants.EVENT_CANCEL_BRAND_YELLOW;
		    }
		    eventCallback.onAddEvent(finalPlayer, action);
		    dismissAllowingStateLoss();

		}
	    });

	    final TextView finalAction_redYe1 = action_redye_1;
	    action_redye_1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    if (interceptClick()) {
			return;
		    }
		    // 红黄牌1分
		    int action = Constants.EVENT_BRAND_REDYELLOW1;
		    if (finalAction_redYe1.getText() != null && finalAction_redYe1.getText().toString().contains("取消")) {
			action = Constants.EVENT_CANCEL_BRAND_REDYELLOW1;
		    }
		    eventCallback.onAddEvent(finalPlayer, action);
		    dismissAllowingStateLoss();

		}
	    });

	    final TextView finalAction_redYe2 = action_redye_2;
	    action_redye_2.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    if (interceptClick()) {
			return;
		    }
		    // 红黄牌2分
		    int action = Constants.EVENT_BRAND_REDYELLOW2;
		    if (finalAction_redYe2.getText() != null && finalAction_redYe2.getText().toString().contains("取消")) {
			action = Constants.EVENT_CANCEL_BRAND_REDYELLOW2;
		    }
		    eventCallback.onAddEvent(finalPlayer, action);
		    dismissAllowingStateLoss();

		}
	    });

	    // this.view is the same view inflated above, so these are the action and confirmation
	    // panels already used by the give-up handlers; the dialog opens on the action list.
	    final View ll_confirm_out = this.view.findViewById(R.id.ll_second_confirm);
	    final View ll_action_out = this.view.findViewById(R.id.ll_action);
	    ll_confirm_out.setVisibility(View.GONE);
	    ll_action_out.setVisibility(View.VISIBLE);
	    // Cancel and confirm take the selected state only for API_RACE, like the action views
	    // above.
	    cancel.setSelected(api == APIType.API_RACE);
	    confirm.setSelected(api == APIType.API_RACE);
	    cancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    // Returns to the action list; the confirm tag is left as it was and is overwritten by
		    // the next give-up click.
		    ll_action_out.setVisibility(View.VISIBLE);
		    ll_confirm_out.setVisibility(View.GONE);
		}
	    });

	    confirm.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    // Waived type 1 is written for both give-up kinds, on the player's own side, before
		    // confirmAction runs.
		    if (finalMate != null) {
			finalMate.setWaivedType(1);
		    }
		    // Only the two give-up handlers reveal this panel and both set an Integer tag first;
		    // confirmAction also receives the checkbox list and the id-to-checkbox map built
		    // above.
		    confirmAction((Integer) confirm.getTag(), ll_check, finalPlayer, cbMap);
		}
	    });
	} catch (Exception e) {
	    // Any exception while binding shows a generic error toast; views and listeners already set
	    // before the failure stay as they are.
	    ToastUtils.showToast(context, Error._message(Error.UNKNOW_EXCEPTION));
	}
    }

}
