/*
 * Shows one modal overlay panel over a scoring screen, picked by the type given to the
 * constructor: a stopwatch, a countdown, the action history, a start, end or exit confirmation, or
 * a player info or action panel. show() inflates the panel into the view field, and onViewCreated
 * adds it to the container. Timer panels post sticky MSG_LED_PAUSE and MSG_LED_RESUME events on
 * EventBus, confirmations call the timer callback, and player actions go to the event callback. A
 * single give-up for everyone may go straight to the server through addEvent and abstainData,
 * which on success update the match and end it on the host activity.
 */
package com.bradador.scoreboardV2.commons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.bradador.badminton.adapter.PlayerMsgAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.LEDView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.Utils;
import com.bradador.scoreboardV2.commons.widget.VCountingDownTimer;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.BallInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MateInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;
import com.bradador.scoreboardV2.mvp.view.BadmintonScoreActivity;
import com.bradador.scoreboardV2.mvp.view.GateScoreActivity;
import com.bradador.scoreboardV2.mvp.view.IVBadminton;
import com.bradador.scoreboardV2.mvp.view.IVGate;
import com.bradador.scoreboardV2.mvp.view.IVSquash;
import com.bradador.scoreboardV2.mvp.view.PingpScoreActivity;
import com.bradador.scoreboardV2.mvp.view.SquashScoreActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ValidFragment lint check is suppressed because the class has a non-default constructor. The
 * panel type, the API kind and the pure flag are kept only in fields, not in the fragment
 * arguments.
 */
@SuppressLint("ValidFragment")
public class FloatingLayerDialog extends BaseLayerDialog {
    /**
     * Set from the activity in show() before any inflate method runs. Every panel builder inflates
     * and resolves resources through it.
     */
    private Context context;
    /**
     * Panel content built by show() and held until onViewCreated attaches it. Inside the member
     * panels, a loop-local variable with the same name shadows it for each player row.
     */
    private View view;
    /**
     * Created on the first show() only, as match-parent in both directions, and reused by later
     * calls.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Receives onPositive when the match start or match end confirmation is accepted. When it is
     * unset, OK only dismisses.
     */
    private IFloatlayerTimerCallback timerCallback;
    /**
     * Receives player events from the member panels. The member action and ping-pong panels bind
     * their buttons only when this is set at show() time. The member info panel checks it on each
     * click instead.
     */
    private IFloatlayerEventCallback eventCallback;
    /**
     * One of the Constants.DIALOG_* values. show() compares against it to choose which panel to
     * build.
     */
    private int type;

    /**
     * Stores the panel type, the pure flag that show() passes to the base show(), and the API kind
     * that interceptClick and the selected states read.
     */
    @SuppressLint("ValidFragment")
    public FloatingLayerDialog(boolean pure, int type, APIType api) {
        this.type = type;
        PURE = pure;
        this.api = api;
    }

    /**
     * Adds the content built by show() to ll_container. If view or params is still null when this
     * runs, or the layout has no such container, the dialog shows no content.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_container);
        if (layout != null && this.view != null && params != null) {
            layout.addView(this.view, params);
        }
    }

    /**
     * Makes the dialog non-cancelable again on every resume, so back presses and outside taps
     * never close it. Only the panels' own buttons dismiss it.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }


    /**
     * Calls the base show() first, then builds the panel for the stored type into the view field.
     * The panel is attached in onViewCreated, which reads view at that moment; if that callback
     * ran before this method finished, nothing would be added. The player argument is used only by
     * the member panels.
     */
    public void show(AppCompatActivity activity, MatchInfo match, PlayerInfo player) {
        super.show(activity, PURE, match);
        this.context = activity;
        if (params == null) {
            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (type == Constants.DIALOG_TIMER) {
            inflateTimer();
        } else if (type == Constants.DIALOG_COUNTING_DOWN_TIMER) {
            inflateCountingDown();
        } else if (type == Constants.DIALOG_ACTION_HISTORY) {
            inflateActionHistory(match);
        } else if (type == Constants.DIALOG_MATCH_START) {
            inflateMatchStart(match);
        } else if (type == Constants.DIALOG_MATCH_END) {
            inflateMatchEnd(match);
        } else if (type == Constants.DIALOG_MEMBER_INFO) {
            inflateMemberInfo(match, player);
        } else if (type == Constants.DIALOG_MEMBER_ACTION) {
            // Ping-pong gets its own action panel, with timeout and card toggles. Every other race
            // type shares the generic action panel.
            if (match.getConfig().getRaceType() == RaceType.PINGPONG) {
                inflatePingpMemberAction(match, player);
            } else {
                inflateMemberAction(match, player);
            }
        } else if (type == Constants.DIALOG_EXIT_ACTION) {
            inflateExitAction();
        } else if (type == Constants.DIALOG_GATE_INFO) {

        }
    }


    /**
     * Reuses the match-start layout as an exit confirmation. Cancel only dismisses, while OK
     * dismisses and then finishes the hosting activity.
     */
    private void inflateExitAction() {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_match_start, null, false);
        TextView hint = (TextView) view.findViewById(R.id.hint_1);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ok = (TextView) view.findViewById(R.id.ok);

        hint.setText("当前比赛正在计分中，确认退出吗？");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                getActivity().finish();
            }
        });
    }

    /**
     * Stopwatch panel around an LEDView. Each tap on start toggles the LED and posts a sticky
     * event: MSG_LED_PAUSE when the stopwatch starts, and MSG_LED_RESUME when it pauses or is
     * skipped.
     */
    private void inflateTimer() {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_timer, null, false);
        final TextView start = (TextView) view.findViewById(R.id.start);
        final TextView pass = (TextView) view.findViewById(R.id.pass);
        final LEDView led = (LEDView) view.findViewById(R.id.lv_led_time);
        TextView hint = (TextView) view.findViewById(R.id.tv_hint);

        // The optional hint comes from the fragment arguments under TAG. An empty converted string
        // leaves the text already in the layout.
        if (getArguments() != null) {
            String hintSrc = StringUtils.convertEmptyString(getArguments().getString(TAG));
            if (!hintSrc.isEmpty()) {
                hint.setText(hintSrc);
            }
        }
        led.setTextSize(60);
        led.setTextColot(Color.WHITE);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running state is read from led.isCounting() on every click rather than
                // stored here. While the LED runs, the buttons read 暂停 and 关闭; while it is
                // stopped, they read 开始 and 跳过.
                if (!led.isCounting()) {
                    EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_PAUSE));
                    led.start();
                    start.setText("暂停");
                    pass.setText("关闭");
                } else {
                    EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
                    led.pause();
                    start.setText("开始");
                    pass.setText("跳过");
                }
            }
        });

        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip stops the LED, restores the idle labels, dismisses, and posts
                // MSG_LED_RESUME whether or not the LED was running.
                led.stop();
                start.setText("开始");
                pass.setText("跳过");
                dismissAllowingStateLoss();
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
            }
        });
    }


    /**
     * Countdown panel. The user picks one of four durations, which hides the choice row, shows the
     * confirm row and starts the VCountingDownTimer. A preset in the arguments can make that
     * choice up front.
     */
    private void inflateCountingDown() {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_counting_down, null, false);
        TextView hint = (TextView) view.findViewById(R.id.tv_hint);
        final View timeItemContainer = view.findViewById(R.id.ll_choose_container);
        final View confirmContainer = view.findViewById(R.id.ll_confirm_container);
        final View timeItem1 = view.findViewById(R.id.action_1_min);
        final View timeItem2 = view.findViewById(R.id.action_2_min);
        final View timeItem5 = view.findViewById(R.id.action_3_min);
        final View timeItem10 = view.findViewById(R.id.action_4_min);
        final TextView confirm = (TextView) view.findViewById(R.id.confirm);
        final TextView close = (TextView) view.findViewById(R.id.close);
        final VCountingDownTimer timer = (VCountingDownTimer) view.findViewById(R.id.timer);
        final View pass = view.findViewById(R.id.pass);

        // All four duration items start in the selected state, whatever the API type.
        timer.setTextSize(80);
        timeItem1.setSelected(true);
        timeItem2.setSelected(true);
        timeItem5.setSelected(true);
        timeItem10.setSelected(true);

        // Preset duration from the arguments key minutes, where -1 means none. Any value other
        // than 1, 2, 5, 10 or 90 leaves the choice row for the user.
        int min = -1;

        if (getArguments() != null) {
            String hintSrc = StringUtils.convertEmptyString(getArguments().getString(TAG));
            if (!hintSrc.isEmpty()) {
                hint.setText(hintSrc);
            }
            if (getArguments().containsKey("minutes")) {
                min = getArguments().getInt("minutes");
            }
        }

        // When the countdown ends, the confirm label becomes 关闭. This matches the confirm handler,
        // which closes the dialog once getLeftTime() is zero or less.
        timer.addCountingDownListener(new VCountingDownTimer.CountingDownListener() {
            @Override
            public void done() {
                confirm.setText("关闭");
            }
        });

        // One listener serves all four items and tells them apart by view identity. In order, the
        // items reset the timer to 1, 2, 5 and 10. Every start hides the choice row and the skip
        // button, then posts MSG_LED_PAUSE.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeItemContainer.setVisibility(View.GONE);
                confirmContainer.setVisibility(View.VISIBLE);
                pass.setVisibility(View.GONE);
                if (v == timeItem1) {
                    timer.reset(1);
                }
                if (v == timeItem2) {
                    timer.reset(2);
                }
                if (v == timeItem5) {
                    timer.reset(5);
                }
                if (v == timeItem10) {
                    timer.reset(10);
                }
                timer.start();
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_PAUSE));
            }
        };

        timeItem1.setOnClickListener(listener);
        timeItem2.setOnClickListener(listener);
        timeItem5.setOnClickListener(listener);
        timeItem10.setOnClickListener(listener);


        // Skip closes without starting a countdown, but it still posts MSG_LED_RESUME.
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
            }
        });

        // Confirm has two roles. With no time left, it closes and posts MSG_LED_RESUME. Otherwise
        // it toggles the countdown, posting MSG_LED_RESUME on pause and MSG_LED_PAUSE on start,
        // then reads isCountingDown() again for its label: 暂停 while running, 开始 while paused.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer.getLeftTime() <= 0) {
                    dismissAllowingStateLoss();
                    EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
                } else {
                    if (timer.isCountingDown()) {
                        timer.pause();
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
                    } else {
                        timer.start();
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_PAUSE));
                    }
                    confirm.setText(timer.isCountingDown() ? "暂停" : "开始");
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
            }
        });

        // performClick runs the shared listener, so a preset behaves exactly like a tap on that
        // item. For example, minutes = 5 clicks timeItem5, which resets the timer to 5, starts it
        // and posts MSG_LED_PAUSE.
        if (min == 1) {
            timeItem1.performClick();
        } else if (min == 2) {
            timeItem2.performClick();
        } else if (min == 5) {
            timeItem5.performClick();
        } else if (min == 10) {
            timeItem10.performClick();
        } else if (min == 90) {
            // The 90 preset has no item of its own. It repeats the listener's steps here and uses
            // the long overload of reset with 90000L.
            timeItemContainer.setVisibility(View.GONE);
            confirmContainer.setVisibility(View.VISIBLE);
            pass.setVisibility(View.GONE);
            timer.reset(90000L);
            timer.start();
            EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_PAUSE));
        }
    }

    /**
     * Lists the match's recorded actions through PlayerMsgAdapter, one map per action, keyed by
     * the names the adapter reads. A null or empty list shows hint_text instead. Deleting a row
     * removes the matching actions from the list that getActions() returned.
     */
    private void inflateActionHistory(MatchInfo match) {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_action_history, null, false);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        TextView hint_text = (TextView) view.findViewById(R.id.hint_text);

        final List<ActionsInfo> actions = match.getActions();
        final List<Map<Object, Object>> msgList = new ArrayList<>();
        adapter = new PlayerMsgAdapter(context, msgList, match.getRace_status());
        // Registered before the list is filled. The adapter passes the message id of the deleted
        // row.
        adapter.addOnDelListener(new PlayerMsgAdapter.onDelListener() {
            @Override
            public void onDelete(int number, int msgid) {
                try {
                    // Matches are collected first and removed afterwards, because removing from
                    // actions during the for-each loop would throw
                    // ConcurrentModificationException. Every action that shares the msgId is
                    // removed, not only the first.
                    List<ActionsInfo> remove = new ArrayList<>();
                    for (ActionsInfo action : actions) {
                        if (action.getMsgId() == msgid) {
                            remove.add(action);
                        }
                    }
                    for (ActionsInfo info : remove) {
                        if (info.getMsgType() == 10) {//撤销类型10的事件时，球数减1
                            IBallInfo ballInfo = match.getBallInfo();
                            // The count is clamped at zero: a count of 0 would become -1 and is
                            // stored as 0. Both the label and the sticky MSG_UPDATE_BALL_NUM event
                            // use the stored value.
                            int num = ballInfo.getExcahngeNum() - 1;
                            if (num < 0) {
                                num = 0;
                            }
                            ballInfo.setExcahngeNum(num);
                            mBallNum.setText(String.valueOf(ballInfo.getExcahngeNum()));
                            EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_BALL_NUM));
                        }
                        actions.remove(info);
                    }
                } catch (Exception e) {
                    // Any failure here, such as a null action list, is only logged, and the dialog
                    // stays as it is.
                    Log.e(TAG, "onDelete: " + e.toString());
                }

            }
        });
        listView.setAdapter(adapter);

        if (actions != null && actions.size() > 0) {
            for (int i = 0; i < actions.size(); i++) {
                Map<Object, Object> msgMap = new HashMap<>();
                ActionsInfo info = actions.get(i);
                msgMap.put("msgId", info.getMsgId());
                msgMap.put("msgType", info.getMsgType());
                msgMap.put("msgTimestamp", info.getMsgTimestamp());
                msgMap.put("msgName", info.getPlayerName());
                msgMap.put("playerId", info.getPlayerId());
                msgMap.put("number", info.getNumber());
                msgList.add(msgMap);
            }
            // msgList is the same list already given to the adapter's constructor. It is passed to
            // notifyDataChange again once it is filled.
            adapter.notifyDataChange(msgList);
        } else {
            hint_text.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Start confirmation. Tennis names both the set (getCutGameNum) and the game
     * (getCutRacketNum), or asks about the tie-break while the overtime info is GOING. Other
     * sports name only the game number.
     */
    private void inflateMatchStart(MatchInfo match) {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_match_start, null, false);
        TextView hint = (TextView) view.findViewById(R.id.hint_1);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ok = (TextView) view.findViewById(R.id.ok);

        if (match.getConfig().getRaceType() == RaceType.TENNIS) {
            String text = "确认开始第" + match.getCutGameNum() + "盘第" + match.getCutRacketNum() + "局比赛吗？";
            if (match.getOverTimeInfo() != null && match.getOverTimeInfo().getStatus() == RaceStatus.GOING) {
                text = "确认开始平局决胜？";
            }
            hint.setText(text);
        } else {
            hint.setText("确认开始第" + match.getCutGameNum() + "局比赛吗？");
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so onPositive runs while the
                // dialog is already closing.
                dismissAllowingStateLoss();
                if (timerCallback != null) {
                    timerCallback.onPositive();
                }
            }
        });
    }

    /**
     * End confirmation with its headline from Utils.getEndHint. Tennis shows its description as
     * returned. Other sports append a request to confirm the score with the players, and only when
     * the description is non-empty.
     */
    private void inflateMatchEnd(MatchInfo match) {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_match_end, null, false);
        TextView hint = (TextView) view.findViewById(R.id.hint_1);
        TextView hint_desc = (TextView) view.findViewById(R.id.hint_2);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ok = (TextView) view.findViewById(R.id.ok);

        hint.setText(Utils.getEndHint(match));
        if (match.getConfig().getRaceType() == RaceType.TENNIS) {
            String hintDesc = Utils.getTennisEndDescHint(match);
            hint_desc.setText(StringUtils.convertEmptyString(hintDesc));
        } else {
            String hintDesc = StringUtils.convertEmptyString(Utils.getEndDescHint(match));
            if (!hintDesc.isEmpty()) {
                hint_desc.setText(hintDesc + ",请与选手确认成绩");
            }
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (timerCallback != null) {
                    timerCallback.onPositive();
                }
            }
        });
    }

    /**
     * Player info panel with give-up, broadcast and call actions. It builds a checkbox row for
     * every player on both sides, checks the acting player's box, finds that player's side for the
     * check-in mark, and fills in the photo, name, ID code and phone. Give-up opens a second
     * confirmation that confirmAction resolves.
     */
    private void inflateMemberInfo(MatchInfo match, PlayerInfo player) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.view_layer_member_info, null, false);
        try {
            final View confirmLayout = view.findViewById(R.id.ll_second_confirm);
            final TextView desc = (TextView) view.findViewById(R.id.tv_desc);
            final LinearLayout checkLayout = (LinearLayout) view.findViewById(R.id.ll_check);
            final Map<Integer, CheckBox> checkBoxes = new HashMap<>();
            final Map<Integer, TextView> names = new HashMap<>();
            // Rows are keyed by player id. If the same id appeared on both sides, the map entry
            // would be overwritten while both rows stayed on screen.
            for (final PlayerInfo playerInfo : match.getMateOne().getPlayers()) {
                View view = inflater.inflate(R.layout.view_dialog_player_check, null, false);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_check);
                TextView playerName = (TextView) view.findViewById(R.id.tv_name);
                playerName.setText(StringUtils.convertEmptyString(playerInfo.getName()));
                checkBox.setTag(playerInfo);
                //动作的人不能对自己进行处理
                if (player.getPlayerId() == playerInfo.getPlayerId()) {
                    checkBox.setClickable(false);
                }
                checkBoxes.put(playerInfo.getPlayerId(), checkBox);
                names.put(playerInfo.getPlayerId(), playerName);
                checkLayout.addView(view);
            }

            for (final PlayerInfo playerInfo : match.getMateTwo().getPlayers()) {
                View view = inflater.inflate(R.layout.view_dialog_player_check, null, false);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_check);
                TextView playerName = (TextView) view.findViewById(R.id.tv_name);
                playerName.setText(StringUtils.convertEmptyString(playerInfo.getName()));
                checkBox.setTag(playerInfo);
                if (player.getPlayerId() == playerInfo.getPlayerId()) {
                    checkBox.setClickable(false);
                }
                checkBoxes.put(playerInfo.getPlayerId(), checkBox);
                names.put(playerInfo.getPlayerId(), playerName);
                checkLayout.addView(view);
            }

            // From here, view is the field again, because the loop-local variable is out of scope.
            // These lookups therefore search the panel, not a player row.
            final TextView cancel = (TextView) view.findViewById(R.id.cancel);
            final TextView confirm = (TextView) view.findViewById(R.id.confirm);
            final View actionLayout = view.findViewById(R.id.ll_action);
            final View click = view.findViewById(R.id.tel_click_layout);
            final CircularImageView icon = (CircularImageView) view.findViewById(R.id.iv_icon);
            final TextView name = (TextView) view.findViewById(R.id.tv_name);
            final TextView idcard = (TextView) view.findViewById(R.id.tv_idcard);
            final TextView phone = (TextView) view.findViewById(R.id.tv_phone);

            final View giveup = view.findViewById(R.id.giveup);
            final View broadcast = view.findViewById(R.id.broadcast);

            // Both sides are scanned with no exit between the two loops, so a player found on both
            // sides ends with mateTwo. The box looked up on each hit exists, because checkBoxes
            // was built from these same lists.
            IMateInfo mate = null;
            for (PlayerInfo info : match.getMateOne().getPlayers()) {
                if (info.getPlayerId() == player.getPlayerId()) {
                    mate = match.getMateOne();
                    checkBoxes.get(player.getPlayerId()).setChecked(true);
                    break;
                }
            }
            for (PlayerInfo info : match.getMateTwo().getPlayers()) {
                if (info.getPlayerId() == player.getPlayerId()) {
                    mate = match.getMateTwo();
                    checkBoxes.get(player.getPlayerId()).setChecked(true);
                    break;
                }
            }

            if (player == null) {
                ToastUtils.showToast(context, Error._message(30001));
                return;
            }

            Glide.with(context).load(StringUtils.convertEmptyString(player.getPic())).into(icon);
            name.setText(player.getName());
            // The 已检录 mark is appended only when the found side reports getIsCheckIn() equal to 1.
            if (mate != null && mate.getIsCheckIn() == 1) {
                name.append("(已检录)");
            }

            idcard.setText(StringUtils.convertEmptyString(player.getIdCode()));

            // The call row is shown only when the converted phone string is non-empty.
            String phoneStr = StringUtils.convertEmptyString(player.getPhone());
            if (phoneStr.isEmpty()) {
                click.setVisibility(View.GONE);
            } else {
                phone.setText(phoneStr);
                click.setVisibility(View.VISIBLE);
            }

            // Give-up and broadcast are selected only under the race API. Under the club API,
            // interceptClick stops their clicks with a toast.
            giveup.setSelected(api == APIType.API_RACE ? true : false);
            giveup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (interceptClick()) {
                        return;
                    }

                    actionLayout.setVisibility(View.GONE);
                    confirmLayout.setVisibility(View.VISIBLE);
                    // confirm's tag carries the event type, and the confirm handler unboxes it.
                    // For the two item types named here, the checkbox list is hidden, so
                    // confirmAction sends the event directly. Otherwise the list lets the user
                    // choose one player or everyone.
                    confirm.setTag(Constants.EVENT_SINGLE_GIVEUP);
                    if (!match.getConfig().getItemType().equals("104002") &&
                            !match.getConfig().getItemType().equals("团体赛")) {
                        checkLayout.setVisibility(View.VISIBLE);
                        desc.setText("单场比赛弃权，此操作会将勾选方的单场比分清为0");
                    } else {
                        desc.setText("是否继续？");
                        checkLayout.setVisibility(View.GONE);
                    }
                }
            });

            broadcast.setSelected(api == APIType.API_RACE ? true : false);
            broadcast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (interceptClick()) {
                        return;
                    }

                    // If no event callback is set, broadcast does nothing and the dialog stays
                    // open.
                    if (eventCallback != null) {
                        eventCallback.onAddEvent(player, Constants.EVENT_CALL_SOMEBODY);
                        dismissAllowingStateLoss();
                    }

                }
            });

            final PlayerInfo finalPlayer = player;
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalPlayer.getPhone().isEmpty()) {
                        ToastUtils.showToast(context, "暂未获取到手机号");
                    } else {
                        Utils.callSomebody(context, finalPlayer.getPhone());
                    }
                }
            });


            // The panel opens on the action step. Cancel in the second step returns to it without
            // resetting the checkboxes.
            confirmLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            cancel.setSelected(api == APIType.API_RACE ? true : false);
            confirm.setSelected(api == APIType.API_RACE ? true : false);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionLayout.setVisibility(View.VISIBLE);
                    confirmLayout.setVisibility(View.GONE);
                }
            });

            // The tag was set by the action that opened the second step. confirmAction decides
            // between a callback event and a direct server call.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmAction((Integer) confirm.getTag(), checkLayout, player, checkBoxes);
                }
            });

        } catch (Exception e) {
            // Any exception while building leaves a partly filled panel and shows a generic error
            // toast.
            ToastUtils.showToast(context, Error._message(10000));
        }
    }

    /**
     * Generic player action panel for races other than ping-pong. It has the same header and
     * checkbox rows as the info panel plus nine actions. Most actions send one event to
     * eventCallback and dismiss; single give-up and injury give-up pass through the second
     * confirmation first.
     */
    private void inflateMemberAction(MatchInfo match, PlayerInfo player) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.view_layer_member_action, null, false);
        try {
            final View click = view.findViewById(R.id.tel_click_layout);
            final CircularImageView icon = (CircularImageView) view.findViewById(R.id.iv_icon);
            final TextView name = (TextView) view.findViewById(R.id.tv_name);
            final TextView idcard = (TextView) view.findViewById(R.id.tv_idcard);
            final TextView phone = (TextView) view.findViewById(R.id.tv_phone);

            final View actionLayout = view.findViewById(R.id.ll_action);
            View actionInjure = view.findViewById(R.id.action_injure);
            View actionSingleGiveUo = view.findViewById(R.id.action_singlegiveup);
            View actionWarn = view.findViewById(R.id.action_warn);
            View actionInjureGiveUp = view.findViewById(R.id.action_injuregiveup);
            View actionPause = view.findViewById(R.id.action_pause);
            View actionCall = view.findViewById(R.id.action_callmaster);
            View actionBall = view.findViewById(R.id.action_ball);
            View actionLine = view.findViewById(R.id.action_line);
            View actionViolation = view.findViewById(R.id.action_violation);

            final View confirmLayout = view.findViewById(R.id.ll_second_confirm);
            final TextView desc = (TextView) view.findViewById(R.id.tv_desc);
            final LinearLayout checkLayout = (LinearLayout) view.findViewById(R.id.ll_check);
            final Map<Integer, CheckBox> checkBoxes = new HashMap<>();
            final Map<Integer, TextView> names = new HashMap<>();
            for (final PlayerInfo playerInfo : match.getMateOne().getPlayers()) {
                View view = inflater.inflate(R.layout.view_dialog_player_check, null, false);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_check);
                TextView playerName = (TextView) view.findViewById(R.id.tv_name);
                playerName.setText(StringUtils.convertEmptyString(playerInfo.getName()));
                checkBox.setTag(playerInfo);
                //动作的人不能对自己进行处理
                if (player.getPlayerId() == playerInfo.getPlayerId()) {
                    checkBox.setClickable(false);
                }
                checkBoxes.put(playerInfo.getPlayerId(), checkBox);
                names.put(playerInfo.getPlayerId(), playerName);
                checkLayout.addView(view);
            }

            for (final PlayerInfo playerInfo : match.getMateTwo().getPlayers()) {
                View view = inflater.inflate(R.layout.view_dialog_player_check, null, false);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_check);
                TextView playerName = (TextView) view.findViewById(R.id.tv_name);
                playerName.setText(StringUtils.convertEmptyString(playerInfo.getName()));
                checkBox.setTag(playerInfo);
                if (player.getPlayerId() == playerInfo.getPlayerId()) {
                    checkBox.setClickable(false);
                }
                checkBoxes.put(playerInfo.getPlayerId(), checkBox);
                names.put(playerInfo.getPlayerId(), playerName);
                checkLayout.addView(view);
            }

            final TextView cancel = (TextView) view.findViewById(R.id.cancel);
            final TextView confirm = (TextView) view.findViewById(R.id.confirm);

            IMateInfo mate = null;
            for (PlayerInfo info : match.getMateOne().getPlayers()) {
                if (info.getPlayerId() == player.getPlayerId()) {
                    mate = match.getMateOne();
                    checkBoxes.get(player.getPlayerId()).setChecked(true);
                    break;
                }
            }
            for (PlayerInfo info : match.getMateTwo().getPlayers()) {
                if (info.getPlayerId() == player.getPlayerId()) {
                    mate = match.getMateTwo();
                    checkBoxes.get(player.getPlayerId()).setChecked(true);
                    break;
                }
            }

            if (player == null) {
                ToastUtils.showToast(context, Error._message(30001));
                return;
            }

            Glide.with(context).load(StringUtils.convertEmptyString(player.getPic())).into(icon);
            name.setText(player.getName());
            if (mate != null && mate.getIsCheckIn() == 1) {
                name.append("(已检录)");
            }

            idcard.setText(StringUtils.convertEmptyString(player.getIdCode()));
            String phoneStr = StringUtils.convertEmptyString(player.getPhone());
            if (phoneStr.isEmpty()) {
                click.setVisibility(View.GONE);
            } else {
                phone.setText(phoneStr);
                click.setVisibility(View.VISIBLE);
            }

            // Only the race API selects the action buttons. The club API leaves them unselected,
            // and interceptClick blocks their clicks.
            if (api == APIType.API_RACE) {
                actionInjure.setSelected(true);
                actionSingleGiveUo.setSelected(true);
                actionWarn.setSelected(true);
                actionInjureGiveUp.setSelected(true);
                actionPause.setSelected(true);
                actionCall.setSelected(true);
                actionBall.setSelected(true);
                actionLine.setSelected(true);
                actionViolation.setSelected(true);
            }

            final PlayerInfo finalPlayer = player;
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalPlayer.getPhone().isEmpty()) {
                        ToastUtils.showToast(context, "暂未获取到手机号");
                    } else {
                        Utils.callSomebody(context, finalPlayer.getPhone());
                    }
                }
            });
            // Every action listener, the initial step visibility and the confirm handlers are
            // bound only inside this check. addFloatlayerEvenetCallback must therefore be called
            // before show(), or the buttons do nothing.
            if (eventCallback != null) {
                actionInjure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        eventCallback.onAddEvent(player, Constants.EVENT_INJURE);
                        dismissAllowingStateLoss();
                    }
                });
                actionSingleGiveUo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        // The same item-type split as in the info panel decides whether
                        // confirmAction shows the checkbox choice.
                        actionLayout.setVisibility(View.GONE);
                        confirmLayout.setVisibility(View.VISIBLE);
                        confirm.setTag(Constants.EVENT_SINGLE_GIVEUP);
                        if (!match.getConfig().getItemType().equals("104002") &&
                                !match.getConfig().getItemType().equals("团体赛")) {
                            checkLayout.setVisibility(View.VISIBLE);
                            desc.setText("单场比赛弃权，此操作会将勾选方的单场比分清为0");
                        } else {
                            desc.setText("是否继续？");
                            checkLayout.setVisibility(View.GONE);
                        }

                    }
                });
                actionWarn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        eventCallback.onAddEvent(player, Constants.EVENT_WARNING);
                        dismissAllowingStateLoss();
                    }
                });
                actionInjureGiveUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        // Injury give-up never shows the checkbox list. On confirm, confirmAction
                        // sends EVENT_INJURE_GIVEUP for the acting player.
                        actionLayout.setVisibility(View.GONE);
                        confirmLayout.setVisibility(View.VISIBLE);
                        desc.setText("单场比赛受伤弃权，此操作会将保留单场比分");
                        confirm.setTag(Constants.EVENT_INJURE_GIVEUP);
                        checkLayout.setVisibility(View.GONE);
                    }
                });

                actionPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        eventCallback.onAddEvent(player, Constants.EVENT_MATCH_PAUSE);
                        dismissAllowingStateLoss();
                    }
                });
                actionCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        eventCallback.onAddEvent(player, Constants.EVENT_CALL_MASTER);
                        dismissAllowingStateLoss();
                    }
                });
                actionBall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        eventCallback.onAddEvent(player, Constants.EVENT_CORRECT_BALL);
                        dismissAllowingStateLoss();
                    }
                });
                actionLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        eventCallback.onAddEvent(player, Constants.EVENT_CORRECT_LINE);
                        dismissAllowingStateLoss();
                    }
                });
                actionViolation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        eventCallback.onAddEvent(player, Constants.EVENT_VIOLATION);
                        dismissAllowingStateLoss();
                    }
                });


                confirmLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                cancel.setSelected(api == APIType.API_RACE ? true : false);
                confirm.setSelected(api == APIType.API_RACE ? true : false);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionLayout.setVisibility(View.VISIBLE);
                        confirmLayout.setVisibility(View.GONE);
                    }
                });

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmAction((Integer) confirm.getTag(), checkLayout, player, checkBoxes);
                    }
                });


            }
        } catch (Exception e) {
            ToastUtils.showToast(context, Error._message(10000));
        }
    }

    /**
     * Ping-pong variant of the action panel. Pause and the three card buttons are toggles: a label
     * gets the 取消 prefix when the player's matching count is above zero, and the click handler
     * picks the cancel event when it finds 取消 in the current label.
     */
    private void inflatePingpMemberAction(MatchInfo match, PlayerInfo player) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.view_layer_pingp_member_action, null, false);
        try {
            final View click = view.findViewById(R.id.tel_click_layout);
            final CircularImageView icon = (CircularImageView) view.findViewById(R.id.iv_icon);
            final TextView name = (TextView) view.findViewById(R.id.tv_name);
            final TextView idcard = (TextView) view.findViewById(R.id.tv_idcard);
            final TextView phone = (TextView) view.findViewById(R.id.tv_phone);

            final View actionLayout = view.findViewById(R.id.ll_action);
            View actionInjure = view.findViewById(R.id.action_injure);
            View actionSingleGiveUo = view.findViewById(R.id.action_singlegiveup);
            View actionWarn = view.findViewById(R.id.action_warn);
            View actionInjureGiveUp = view.findViewById(R.id.action_injuregiveup);
            TextView actionPause = (TextView) view.findViewById(R.id.action_pause);
            View actionCall = view.findViewById(R.id.action_callmaster);
            TextView actionYellow = (TextView) view.findViewById(R.id.action_yellow);
            TextView actionRedYe1 = (TextView) view.findViewById(R.id.action_redye_1);
            TextView actionRedYe2 = (TextView) view.findViewById(R.id.action_redye_2);

            final View confirmLayout = view.findViewById(R.id.ll_second_confirm);
            final TextView desc = (TextView) view.findViewById(R.id.tv_desc);
            final LinearLayout checkLayout = (LinearLayout) view.findViewById(R.id.ll_check);
            final Map<Integer, CheckBox> checkBoxes = new HashMap<>();
            final Map<Integer, TextView> names = new HashMap<>();
            for (final PlayerInfo playerInfo : match.getMateOne().getPlayers()) {
                View view = inflater.inflate(R.layout.view_dialog_player_check, null, false);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_check);
                TextView playerName = (TextView) view.findViewById(R.id.tv_name);
                playerName.setText(StringUtils.convertEmptyString(playerInfo.getName()));
                checkBox.setTag(playerInfo);
                //动作的人不能对自己进行处理
                if (player.getPlayerId() == playerInfo.getPlayerId()) {
                    checkBox.setClickable(false);
                }
                checkBoxes.put(playerInfo.getPlayerId(), checkBox);
                names.put(playerInfo.getPlayerId(), playerName);
                checkLayout.addView(view);
            }

            for (final PlayerInfo playerInfo : match.getMateTwo().getPlayers()) {
                View view = inflater.inflate(R.layout.view_dialog_player_check, null, false);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_check);
                TextView playerName = (TextView) view.findViewById(R.id.tv_name);
                playerName.setText(StringUtils.convertEmptyString(playerInfo.getName()));
                checkBox.setTag(playerInfo);
                if (player.getPlayerId() == playerInfo.getPlayerId()) {
                    checkBox.setClickable(false);
                }
                checkBoxes.put(playerInfo.getPlayerId(), checkBox);
                names.put(playerInfo.getPlayerId(), playerName);
                checkLayout.addView(view);
            }

            final TextView cancel = (TextView) view.findViewById(R.id.cancel);
            final TextView confirm = (TextView) view.findViewById(R.id.confirm);

            IMateInfo mate = null;
            for (PlayerInfo info : match.getMateOne().getPlayers()) {
                if (info.getPlayerId() == player.getPlayerId()) {
                    mate = match.getMateOne();
                    checkBoxes.get(player.getPlayerId()).setChecked(true);
                    break;
                }
            }
            for (PlayerInfo info : match.getMateTwo().getPlayers()) {
                if (info.getPlayerId() == player.getPlayerId()) {
                    mate = match.getMateTwo();
                    checkBoxes.get(player.getPlayerId()).setChecked(true);
                    break;
                }
            }

            if (player == null) {
                ToastUtils.showToast(context, Error._message(30001));
                return;
            }

            Glide.with(context).load(StringUtils.convertEmptyString(player.getPic())).into(icon);
            name.setText(player.getName());
            if (mate != null && mate.getIsCheckIn() == 1) {
                name.append("(已检录)");
            }

            idcard.setText(StringUtils.convertEmptyString(player.getIdCode()));
            String phoneStr = StringUtils.convertEmptyString(player.getPhone());
            if (phoneStr.isEmpty()) {
                click.setVisibility(View.GONE);
            } else {
                phone.setText(phoneStr);
                click.setVisibility(View.VISIBLE);
            }

            // Any count above zero, including 999, produces the prefix. For example,
            // yellowBrandCut = 0 gives 黄牌 and a click sends EVENT_BRAND_YELLOW, while 1 gives 取消黄牌
            // and a click sends EVENT_CANCEL_BRAND_YELLOW.
            int whiteBrandCut = player.getWhiteBrandCut();
            int yellowBrandCut = player.getYellowBrandCut();
            int redYellowBrand1Cut = player.getRedYellowBrand1Cut();
            int redYellowBrand2Cut = player.getRedYellowBrand2Cut();
            actionPause.setText(new StringBuilder()
                    .append(whiteBrandCut > 0 ? "取消" : "")
                    .append("暂停")
                    .toString());
            actionYellow.setText(new StringBuilder()
                    .append(yellowBrandCut > 0 ? "取消" : "")
                    .append("黄牌")
                    .toString());
            actionRedYe1.setText(new StringBuilder()
                    .append(redYellowBrand1Cut > 0 ? "取消" : "")
                    .append("红黄牌罚1分")
                    .toString());
            actionRedYe2.setText(new StringBuilder()
                    .append(redYellowBrand2Cut > 0 ? "取消" : "")
                    .append("红黄牌罚2分")
                    .toString());


            // Under the race API, a count equal to 999 leaves its button unselected and disabled,
            // and any other count selects it. Under the club API, these four buttons keep their
            // layout state and interceptClick blocks their clicks.
            if (api == APIType.API_RACE) {
                actionInjure.setSelected(true);
                actionSingleGiveUo.setSelected(true);
                actionWarn.setSelected(true);
                actionInjureGiveUp.setSelected(true);
                actionCall.setSelected(true);
                actionPause.setSelected(whiteBrandCut != 999);
                if (whiteBrandCut == 999) {
                    actionPause.setEnabled(false);
                }
                actionYellow.setSelected(yellowBrandCut != 999);
                if (yellowBrandCut == 999) {
                    actionYellow.setEnabled(false);
                }
                actionRedYe1.setSelected(redYellowBrand1Cut != 999);
                if (redYellowBrand1Cut == 999) {
                    actionRedYe1.setEnabled(false);
                }
                actionRedYe2.setSelected(redYellowBrand2Cut != 999);
                if (redYellowBrand2Cut == 999) {
                    actionRedYe2.setEnabled(false);
                }

            }

            final PlayerInfo finalPlayer = player;
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalPlayer.getPhone().isEmpty()) {
                        ToastUtils.showToast(context, "暂未获取到手机号");
                    } else {
                        Utils.callSomebody(context, finalPlayer.getPhone());
                    }
                }
            });

            // As in the generic panel, listeners are bound only when eventCallback was set before
            // show().
            if (eventCallback != null) {
                actionInjure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        eventCallback.onAddEvent(player, Constants.EVENT_INJURE);
                        dismissAllowingStateLoss();
                    }
                });

                actionSingleGiveUo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        actionLayout.setVisibility(View.GONE);
                        confirmLayout.setVisibility(View.VISIBLE);
                        confirm.setTag(Constants.EVENT_SINGLE_GIVEUP);
                        if (!match.getConfig().getItemType().equals("104002") &&
                                !match.getConfig().getItemType().equals("团体赛")) {
                            checkLayout.setVisibility(View.VISIBLE);
                            desc.setText("单场比赛弃权，此操作会将勾选方的单场比分清为0");
                        } else {
                            desc.setText("是否继续？");
                            checkLayout.setVisibility(View.GONE);
                        }

                    }
                });
                actionWarn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        eventCallback.onAddEvent(player, Constants.EVENT_WARNING);
                        dismissAllowingStateLoss();
                    }
                });
                actionInjureGiveUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        actionLayout.setVisibility(View.GONE);
                        confirmLayout.setVisibility(View.VISIBLE);
                        desc.setText("单场比赛受伤弃权，此操作会将保留单场比分");
                        checkLayout.setVisibility(View.GONE);
                        confirm.setTag(Constants.EVENT_INJURE_GIVEUP);
                    }
                });


                actionPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        // The event is chosen from the label text set above, so changing those
                        // strings changes which event is sent.
                        int eventType = Constants.EVENT_BRAND_WHITE;
                        if (actionPause.getText() != null && actionPause.getText().toString().contains("取消")) {
                            eventType = Constants.EVENT_CANCEL_BRAND_WHITE;
                        }
                        eventCallback.onAddEvent(player, eventType);
                        dismissAllowingStateLoss();
                    }
                });
                actionCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        eventCallback.onAddEvent(player, Constants.EVENT_CALL_MASTER);
                        dismissAllowingStateLoss();
                    }
                });

                actionYellow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        // The yellow card uses the same label test with its own pair of events.
                        int eventType = Constants.EVENT_BRAND_YELLOW;
                        if (actionYellow.getText() != null && actionYellow.getText().toString().contains("取消")) {
                            eventType = Constants.EVENT_CANCEL_BRAND_YELLOW;
                        }
                        eventCallback.onAddEvent(player, eventType);
                        dismissAllowingStateLoss();
                    }
                });
                actionRedYe1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        // Both red-yellow buttons follow the same rule, each with its own pair of
                        // events.
                        int eventType = Constants.EVENT_BRAND_REDYELLOW1;
                        if (actionRedYe1.getText() != null && actionRedYe1.getText().toString().contains("取消")) {
                            eventType = Constants.EVENT_CANCEL_BRAND_REDYELLOW1;
                        }
                        eventCallback.onAddEvent(player, eventType);
                        dismissAllowingStateLoss();
                    }
                });

                actionRedYe2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (interceptClick()) {
                            return;
                        }

                        int eventType = Constants.EVENT_BRAND_REDYELLOW2;
                        if (actionRedYe2.getText() != null && actionRedYe2.getText().toString().contains("取消")) {
                            eventType = Constants.EVENT_CANCEL_BRAND_REDYELLOW2;
                        }
                        eventCallback.onAddEvent(player, eventType);
                        dismissAllowingStateLoss();
                    }
                });


                // The initial visibility of the two steps is set only here, inside the callback
                // check.
                confirmLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                cancel.setSelected(api == APIType.API_RACE ? true : false);
                confirm.setSelected(api == APIType.API_RACE ? true : false);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionLayout.setVisibility(View.VISIBLE);
                        confirmLayout.setVisibility(View.GONE);
                    }
                });

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmAction((Integer) confirm.getTag(), checkLayout, player, checkBoxes);
                    }
                });
            }
        } catch (Exception e) {
            ToastUtils.showToast(context, Error._message(10000));
        }
    }

    /**
     * Resolves the second confirmation step. For a single give-up with the checkbox list hidden,
     * the event goes to eventCallback. With the list shown, it counts the checked boxes and
     * accepts only all or exactly one; any other count shows a toast asking for one or all. Injury
     * give-up goes to eventCallback, and other types do nothing.
     */
    private void confirmAction(int type, LinearLayout checkLayout, PlayerInfo playerInfo,
                               Map<Integer, CheckBox> checkBoxes) {
        try {
            if (type == Constants.EVENT_SINGLE_GIVEUP) {
                if (checkLayout.getVisibility() == View.GONE) {
                    if (eventCallback != null) {
                        eventCallback.onAddEvent(playerInfo, type);
                        dismissAllowingStateLoss();
                    }
                } else {
                    // allCheck stays true only if no box is unchecked. playerid keeps the player
                    // of the last checked box found.
                    boolean allCheck = true;
                    int playerid = -1;
                    int num = 0;
                    for (Integer key : checkBoxes.keySet()) {
                        CheckBox checkBox = checkBoxes.get(key);
                        if (checkBox.isChecked()) {
                            playerid = ((PlayerInfo) checkBox.getTag()).getPlayerId();
                            ++num;
                        } else {
                            allCheck = false;
                        }
                    }
                    // Worked example with two players per side, so four boxes. Only the acting
                    // player's box checked gives num 1, which sends the event through the
                    // callback. Two boxes checked gives num 2, which is neither 4 nor 1, so the
                    // toast appears. All four checked sets allCheck.
                    if (num == checkBoxes.size() || num == 1) {

                        //全选,不在比赛中且为第一局
                        if (allCheck && match.getRace_status() != RaceStatus.GOING &&
                                match.getCutGameNum() == 1) {
                            // When everyone is selected and play has not started in the first
                            // game, the abstain request goes straight to the server. During play
                            // or after the first game, addEvent records the give-up first. With
                            // everyone selected, the race not GOING and getCutGameNum() below 1,
                            // neither branch matches and the event falls through to the callback
                            // branch.
                            abstainData(match.getMatchid(), match.getRaceId(), match.getItemInfo().getContestTag());
                            //全选,在比赛中或已过第一局
                        } else if (allCheck && (match.getRace_status() == RaceStatus.GOING ||
                                match.getCutGameNum() > 1)) {
                            addEvent(match, playerInfo, type);
                        } else if (playerid != -1) {//不全选
                            // The acting player's box starts checked and cannot be clicked, so a
                            // single checked box is normally that player's. The event carries
                            // playerInfo.
                            if (eventCallback != null) {
                                eventCallback.onAddEvent(playerInfo, type);
                                dismissAllowingStateLoss();
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), Error._message(9999));
                        }

                    } else {
                        ToastUtils.showToast(getContext(), "请单选或全选");
                    }
                }
            } else if (type == Constants.EVENT_INJURE_GIVEUP) {
                // Reached only from buttons that were bound while eventCallback was set.
                eventCallback.onAddEvent(playerInfo, type);
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            // Any exception in this step ends in a generic error toast and leaves the dialog open.
            ToastUtils.showToast(getContext(), Error._message(9999));
        }
    }

    /**
     * Posts one event to the game event endpoint with matchId, msgType, raceId and, when a player
     * is given, playerId. It returns true as soon as the request is started, not when it succeeds.
     * The ids are read before the call, so the response handler uses the values from the time of
     * sending.
     */
    public boolean addEvent(final MatchInfo match, PlayerInfo player, final int eventType) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ALL_EVENT;
        Map<String, Object> body = new HashMap<>();
        final int matchid = match.getMatchid();
        final int raceId = match.getRaceId();
        final String contestTag = match.getItemInfo().getContestTag();
        body.put("matchId", matchid);
        if (player != null) {
            body.put("playerId", player.getPlayerId());
        }
        body.put("msgType", eventType);
        body.put("raceId", raceId);
        OkHttpRequestManager.getInstance().call(url,
                body,
                GameAllEventResponse.class,
                new IRequestTCallBack<GameAllEventResponse>() {
                    @Override
                    public void onSuccess(GameAllEventResponse response) {
                        if (response.getStatus() == 0) {
                            // Only a single give-up with status 0 chains into abstainData. Any
                            // other status has no effect here; a network failure shows a toast.
                            if (eventType == Constants.EVENT_SINGLE_GIVEUP) {
                                abstainData(matchid, raceId, contestTag);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ToastUtils.showToast(context, com.bradador.scoreboardV2.commons.utils.Error._message(10005));
                    }
                });
        return true;
    }

    /**
     * Asks the server to record that both sides abstain, for this match, race and contest tag. On
     * success, it marks the in-memory match with Utils.abstainBoth, dismisses, and ends the match
     * on the hosting activity.
     */
    private void abstainData(int matchid, int raceid, String contestTag) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ASBTAIN;
        Map<String, Object> body = new HashMap<>();
        body.put("matchId", matchid);
        body.put("raceId", raceid);
        body.put("contestTag", contestTag);
        OkHttpRequestManager.getInstance().call(url, body, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // status is compared as text, so both 0 and "0" count as success.
                    // abstainBoth updates the local match only when the server reports success.
                    if (jsonObject.get("status").toString().equals("0")) {
                        Utils.abstainBoth(match);
                        dismissAllowingStateLoss();
                        // The host is checked against the gate, badminton and squash view
                        // interfaces, then against the ping-pong activity class, in that order,
                        // and the first match wins. Any other host is finished instead.
                        if(getActivity() instanceof IVGate) {
                            ((GateScoreActivity)getActivity()).endMatch();
                        } else if(getActivity() instanceof IVBadminton){
                            ((BadmintonScoreActivity)getActivity()).endMatch();
                        } else if(getActivity() instanceof  IVSquash) {
                            ((SquashScoreActivity)getActivity()).endMatch();
                        } else if(getActivity() instanceof PingpScoreActivity) {
                            ((PingpScoreActivity) getActivity()).endMatch();
                        } else {
                            getActivity().finish();
                        }

                    } else {
                        // A non-zero status shows the server's message text. A response that is
                        // not JSON or lacks the status or message field is only printed.
                        ToastUtils.showToast(context, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable throwable) {
                // A network failure leaves the match unchanged and the dialog open.
                ToastUtils.showToast(context, Error._message(10005));
            }
        });
    }


    /**
     * Gate for actions that reach the server or the callbacks. Under the club API, it shows a
     * toast saying club matches do not offer this action and returns true so the caller stops.
     * Every other API returns false.
     */
    private boolean interceptClick() {
        if (api == APIType.API_CLUB) {
            ToastUtils.showToast(getActivity(), "俱乐部比赛暂不提供此操作");
            return true;
        }
        return false;
    }


    /**
     * Replaces any earlier timer callback, since only one is kept.
     */
    public void addFloatlayerTimerCallback(IFloatlayerTimerCallback callback) {
        timerCallback = callback;
    }

    /**
     * Replaces any earlier event callback. Call it before show() for the two action panels, which
     * bind their buttons only when it is set.
     */
    public void addFloatlayerEvenetCallback(IFloatlayerEventCallback callback) {
        eventCallback = callback;
    }

}
