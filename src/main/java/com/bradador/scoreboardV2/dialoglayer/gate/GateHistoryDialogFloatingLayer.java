/*
 * Lists a gateball match's recorded actions in a non-cancelable dialog and lets entries be deleted
 * from the list. As in the other gate layers, show inflates the content and onViewCreated adds it
 * to ll_container. Each ActionsInfo is copied into a key-value map for PlayerMsgAdapter. A delete
 * from the adapter removes every action with that message id from the match and rolls back
 * nice-hit or warning counts through GateballPlayerUtils. After such a rollback a sticky
 * update-view message is posted so the scoreboard redraws.
 */
package com.bradador.scoreboardV2.dialoglayer.gate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bradador.badminton.adapter.PlayerMsgAdapter;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonMateUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballPlayerUtils;
import com.bradador.scoreboardV2.dialoglayer.GateBaseLayerDialog;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 得分操作历史记录
 */
@SuppressLint("ValidFragment")//允许使用非空参的Fragment构造方法
public class GateHistoryDialogFloatingLayer extends GateBaseLayerDialog {
    private Context context;
    private View view;
    private LinearLayout container;
    private LinearLayout.LayoutParams params;
    private int type;

    public GateHistoryDialogFloatingLayer() {
    }

    public GateHistoryDialogFloatingLayer(boolean PURE, int type, APIType api) {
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
        inflateActionHistory(matchInfo);

    }


    /**
     * 加载 得分历史记录
     */
    private void inflateActionHistory(final MatchInfo match) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.view_layer_action_history, null, false);


        ListView listView = (ListView) view.findViewById(R.id.listView);
        TextView hint = (TextView) view.findViewById(R.id.hint_text);
        // With no actions, only the empty hint is shown and the list gets no adapter; the inflated
        // view is still attached.
        if (match.getActions() == null || match.getActions().size() <= 0) {
            hint.setVisibility(View.VISIBLE);
            return;
        }
        List<Map<Object, Object>> mData = new ArrayList<>();
        final List<ActionsInfo> actions = match.getActions();
        for (int i = 0; i < actions.size(); i++) {
            // These keys are what PlayerMsgAdapter receives for each row, so renaming one here
            // changes what the adapter can find.
            Map<Object, Object> itemMap = new HashMap<>();
            ActionsInfo action = actions.get(i);
            itemMap.put("msgId", action.getMsgId());
            itemMap.put("msgType", action.getMsgType());
            itemMap.put("msgTimestamp", action.getMsgTimestamp());
            itemMap.put("msgName", action.getPlayerName());
            itemMap.put("playerId", action.getPlayerId());
            itemMap.put("number", action.getNumber());
            mData.add(itemMap);
        }
        // The race status goes to the adapter along with the rows; how it uses the status is
        // decided inside the adapter.
        PlayerMsgAdapter adapter = new PlayerMsgAdapter(context, mData, match.getRace_status());
        adapter.addOnDelListener(new PlayerMsgAdapter.onDelListener() {
            @Override
            public void onDelete(int number, int msgid) {
                try {
                    List<ActionsInfo> deleteActions = new ArrayList<>();
                    // Stays -1 when no action matches, so no redraw is posted. When several
                    // actions share the id, the type of the last match decides the redraw.
                    int msgType = -1;
                    for (ActionsInfo action : actions) {
                        if (action.getMsgId() == msgid) {
                            msgType = action.getMsgType();
                            deleteActions.add(action);
                        }
                    }

                    // Matches are collected first and removed in a second loop. Removing during
                    // the first for-each would throw ConcurrentModificationException.
                    for (ActionsInfo action : deleteActions) {
                        actions.remove(action);
                        // Removal works on the same list that match.getActions() returned, so the
                        // match loses the action itself and not a copy of the list. The rollback
                        // uses the number passed in by the adapter, not the action's own number.
                        IMateInfo mateInfo = CommonMateUtils.getIMateInfo(match, action.getPlayerId());
                        if (action.getMsgType() == Constants.EVENT_GATE_NICE_HIT)
                            GateballPlayerUtils.updateNiceHitCut(mateInfo, number, false);
                        if (action.getMsgType() == Constants.EVENT_WARNING)
                            GateballPlayerUtils.updateWarnCut(mateInfo, CommonPlayerPosUtils.getPlayer(match, action.getPlayerId()), false);
                    }
                    // For example, deleting a warning undoes its warning count and then posts
                    // MSG_UPDATE_VIEW; deleting any other type only removes it.
                    if (msgType == Constants.EVENT_GATE_NICE_HIT || msgType == Constants.EVENT_WARNING)
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_VIEW));
                } catch (Exception e) {
                    // Any failure while deleting is logged and swallowed, so the dialog stays open
                    // and the removals already made remain.
                    Log.e(TAG, "onDelete: " + e.toString(), e);
                }
            }
        });
        listView.setAdapter(adapter);

    }


}
