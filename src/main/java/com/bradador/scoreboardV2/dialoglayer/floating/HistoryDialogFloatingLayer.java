/*
 * Lists a match's recorded actions and lets entries be deleted. show inflates the history layout,
 * and onViewCreated adds it to the dialog container. Each ActionsInfo returned by
 * matchInfo.getActions is copied into a map row for PlayerMsgAdapter. When the adapter reports a
 * deletion, actions with that message id are removed from the same list, and each removed
 * ball-exchange action lowers the match's exchange count and posts an update event.
 */
package com.bradador.scoreboardV2.dialoglayer.floating;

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
import com.bradador.scoreboardV2.dialoglayer.BaseLayerDialog;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class HistoryDialogFloatingLayer extends BaseLayerDialog {

    private View view;
    private Context context;
    private LinearLayout.LayoutParams params;
    private int type;

    @SuppressLint("ValidFragment")
    public HistoryDialogFloatingLayer(boolean isPure, int type, APIType api) {
        this.type = type;
        PURE = isPure;
        this.api = api;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        LinearLayout container = v.findViewById(R.id.ll_container);
        if (container != null && view != null && params != null) {
            container.addView(view, params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void show(AppCompatActivity context, MatchInfo matchInfo, PlayerInfo player) {
        super.show(context, PURE, matchInfo);
        this.context = context;
        if (params == null)
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        inflateActionHistory(matchInfo);
    }

    private void inflateActionHistory(final MatchInfo matchInfo) {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_action_history, null, false);
        ListView listView = view.findViewById(R.id.listView);
        final TextView hintText = view.findViewById(R.id.hint_text);
        // The delete listener below edits this list directly, and it may be null or empty.
        final List<ActionsInfo> actionHistory = matchInfo.getActions();

        // Rows start empty: the adapter gets this list first and is told to refresh once it has
        // been filled below.
        List<Map<Object, Object>> datas = new ArrayList<>();

        adapter = new PlayerMsgAdapter(context, datas, matchInfo.getRace_status());
        adapter.addOnDelListener(new PlayerMsgAdapter.onDelListener() {
            @Override
            public void onDelete(int playerNumber, int msgId) {
                try {
                    // Matches are gathered first and removed in a second loop, because removing
                    // from a list during its own for-each loop throws
                    // ConcurrentModificationException.
                    List<ActionsInfo> removeList = new ArrayList<>();
                    for (ActionsInfo actionsInfo : actionHistory) {
                        if (actionsInfo.getMsgId() == msgId) {
                            removeList.add(actionsInfo);
                        }
                    }

                    for (ActionsInfo actionsInfo : removeList) {
                        if (actionsInfo.getMsgType() == Constants.EVENT_EXCHANGE_BALL) {
                            IBallInfo ballInfo = matchInfo.getBallInfo();
                            // The count drops by one for each removed exchange action and is
                            // clamped at zero: 3 becomes 2, and 0 becomes -1 and is raised back to
                            // 0.
                            int newNum = ballInfo.getExchangeNum() - 1;
                            newNum = (newNum < 0) ? 0 : newNum;
                            ballInfo.setExchangeNum(newNum);

                            // The shown ball count and a sticky MSG_UPDATE_BALL_NUM event are
                            // refreshed once per removed exchange action.
                            mBallNum.setText(String.valueOf(ballInfo.getExchangeNum()));
                            EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_BALL_NUM));
                        }
                        actionHistory.remove(actionsInfo);
                    }
                } catch (Exception e) {
                    // Any failure, including a null action list, is logged and stops the deletion
                    // partway, and actions already removed stay removed.
                    Log.e(TAG, "onDelete: " + e.toString(), e);
                }

            }
        });
        listView.setAdapter(adapter);
        // With no actions the list stays empty and the hint text is shown instead.
        if(actionHistory !=null && actionHistory.size() >0){

            for (int i = 0; i < actionHistory.size(); i++) {
                Map<Object, Object> map = new HashMap<>();
                ActionsInfo actionsInfo = actionHistory.get(i);
                // Each row keeps its action's msgId, the id that onDelete matches against.
                map.put("msgId", actionsInfo.getMsgId());
                map.put("msgType", actionsInfo.getMsgType());
                map.put("msgTimestamp", actionsInfo.getMsgTimestamp());
                map.put("msgName", actionsInfo.getPlayerName());
                map.put("playerId", actionsInfo.getPlayerId());
                map.put("number", actionsInfo.getNumber());
                datas.add(map);
            }
            adapter.notifyDataChange(datas);
        } else {
            hintText.setVisibility(View.VISIBLE);
        }
    }
}
