/*
 * Shows one modal overlay for a scoreboard screen, picked by the integer flag given at
 * construction: a timer, the action history, yes/no prompts, player cards, the tie-break chooser,
 * the gate score grids or the player exchange panel. show() calls the base show, stores the
 * activity as context, and builds the chosen layout into the view field; onViewCreated then adds
 * that view to the base layout's container. Button taps report back in one of four ways:
 * timerCallback.onPositive, eventCallback.onAddEvent, sticky EventBus MessageEvents, or HTTP calls
 * through addEvent and abstainData. Callbacks should be registered before show(), because some
 * inflaters attach listeners only when eventCallback is already set.
 */
package com.bradador.scoreboardV2.commons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bbcivil.toss.TossImageView;
import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.bradador.badminton.adapter.PlayerMsgAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ScreenUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.LEDView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Utils;
import com.bradador.scoreboardV2.commons.widget.VGateExchangePlayers;
import com.bradador.scoreboardV2.commons.widget.VGridScoreHistory;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MateInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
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
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every setting comes from the constructor and from show(). Only the hint and timer texts are read
 * from the fragment arguments, under the TAG and DESC keys.
 */
@SuppressLint("ValidFragment")
public class GateFloatingLayerDialog extends GateBaseLayerDialog {
    /**
     * Set in show() to the activity passed in. Every inflate method and several toasts use it, so
     * it is null until the first show().
     */
    private Context context;
    /**
     * Content built by the most recent inflate call. It stays as it was when the flag matches no
     * case or a hint dialog has an empty title, so a first show like that leaves the container
     * empty.
     */
    private View view;
    private LinearLayout container;
    /**
     * Created once, on the first show(), with MATCH_PARENT width and height. Later shows reuse it.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Receives onPositive from the confirm buttons and the tie-break choices. It is replaced by
     * addFloatlayerTimerCallback and is null until that is called.
     */
    private IFloatlayerTimerCallback timerCallback;
    /**
     * Receives (player, event constant) pairs from the action and giveup buttons. It is replaced
     * by addFloatlayerEvenetCallback.
     */
    private IFloatlayerEventCallback eventCallback;
    /**
     * One of the Constants.DIALOG_* values. show() compares it to choose which layout to build.
     */
    private int type;
    /**
     * Argument key for the second line of a DIALOG_HINT prompt. The first line is read under the
     * base class's TAG key.
     */
    public static String DESC = "desc_tag";


    @SuppressLint("ValidFragment")
    public GateFloatingLayerDialog(boolean pure, int flag, APIType api) {
        this.type = flag;
        this.PURE = pure;
        this.api = api;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = (LinearLayout) view.findViewById(R.id.ll_container);

        if (container != null && this.view != null && params != null) {
            container.addView(this.view, params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // These two calls block back-button and outside-touch dismissal, so only the wired
        // buttons, or code that calls dismiss, can close the dialog. They are applied again on
        // every resume.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * The base show is called before this.context is set. Inflation happens after that, so each
     * inflate method reads the new context.
     */
    public void show(AppCompatActivity context, MatchInfo matchInfo, PlayerInfo player) {
        super.show(context, PURE, matchInfo);
        this.context = context;

        if (params == null) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // The flag is checked in a fixed order, and several flags share one builder with different
        // text. MATCH_START and GATE_TIME_BEGAIN use inflateMatchStart; MATCH_END and
        // GATE_TIME_END use inflateMatchEnd.
        if (type == Constants.DIALOG_TIMER) {
            inflateTimer();
        } else if (type == Constants.DIALOG_ACTION_HISTORY) {
            inflateActionHistory(matchInfo);
        } else if (type == Constants.DIALOG_MATCH_START) {
            inflateMatchStart("确认开始该场比赛吗？", "");
        } else if (type == Constants.DIALOG_MATCH_END) {
            inflateMatchEnd("确认结束吗？");
        } else if (type == Constants.DIALOG_MEMBER_INFO) {
            inflateMemberInfo(matchInfo, player);
        } else if (type == Constants.DIALOG_MEMBER_ACTION) {
            inflateMemberAction(matchInfo, player);
        } else if (type == Constants.DIALOG_EXIT_ACTION) {
            inflateExitAction();
        } else if (type == Constants.DIALOG_GATE_INFO) {
            inflateGateInfo(matchInfo);
        } else if (type == Constants.DIALOG_GATE_TIME_BEGAIN) {
            inflateMatchStart("确认开始平分决胜?", "");
        } else if (type == Constants.DIALOG_GATE_TIME_END) {
            inflateMatchEnd("确认结束平分决赛?");
        } else if (type == Constants.DIALOG_HINT) {
            // A hint dialog takes its title from the TAG argument and its detail from DESC, both
            // passed through convertEmptyString. Without arguments, or with an empty title, no
            // content is built.
            if (getArguments() != null) {
                String hint = StringUtils.convertEmptyString(getArguments().getString(TAG));
                String desc = StringUtils.convertEmptyString(getArguments().getString(DESC));

                if (!hint.isEmpty()) {
                    inflateMatchStart(hint, desc);
                }
            }
        } else if (type == Constants.DIALOG_MATCH_END_EQUAL) {
            inflateEqualEnd(matchInfo);
        } else if (type == Constants.DIALOG_MATCH_EXCHANGE) {
            inflateExchangePlayers(matchInfo);
        }
    }

    /**
     * Fills two score-history grids, the left one with the LEFT mate and the right one with the
     * RIGHT mate. Each grid also gets the overtime status and the race status so it can render the
     * current state.
     */
    private void inflateGateInfo(MatchInfo matchInfo) {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_gate_match_info, null, false);
        VGridScoreHistory one = (VGridScoreHistory) view.findViewById(R.id.vsh_history_1);
        VGridScoreHistory two = (VGridScoreHistory) view.findViewById(R.id.vsh_history_2);

        one.addData(Utils.getMateByPos(matchInfo, PlacePos.LEFT), PlacePos.LEFT, matchInfo.getOverTimeInfo().getStatus(), matchInfo.getRace_status());
        two.addData(Utils.getMateByPos(matchInfo, PlacePos.RIGHT), PlacePos.RIGHT, matchInfo.getOverTimeInfo().getStatus(), matchInfo.getRace_status());

        // getData() holds the cell to highlight. A negative value highlights nothing. An even
        // index goes to the left grid and an odd index to the right: 4 calls one.select(4), and 3
        // calls two.select(3).
        int selectr = (int) matchInfo.getData();
        if (selectr >= 0) {
            if (selectr % 2 == 0) {
                one.select(selectr);
            } else {
                two.select(selectr);
            }
        }
    }

    /**
     * Exit confirmation, built on the match-start layout. It uses no callback: cancel only closes,
     * and ok closes the dialog and then finishes the host activity.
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
     * Timer overlay driven by the LEDView. It has an abort button, a start/pause toggle, and a
     * skip/close button that stops the timer and closes.
     */
    private void inflateTimer() {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_timer, null, false);
        final TextView abort = (TextView) view.findViewById(R.id.abort);
        final TextView start = (TextView) view.findViewById(R.id.start);
        final TextView pass = (TextView) view.findViewById(R.id.pass);
        final LEDView led = (LEDView) view.findViewById(R.id.lv_led_time);

        abort.setVisibility(View.VISIBLE);

        TextView hint = (TextView) view.findViewById(R.id.tv_hint);

        // Replaces the layout's default hint only when a non-empty TAG argument is present.
        if (getArguments() != null) {
            String hintSrc = StringUtils.convertEmptyString(getArguments().getString(TAG));
            if (!hintSrc.isEmpty()) {
                hint.setText(hintSrc);
            }
        }
        // Tablets get size 50 and phones 25, with the digits drawn in opaque white.
        led.setTextSize(ScreenUtils.isTablet(context) ? 50 : 25);
        led.setTextColot(0xffffffff);


        // Closes first, then posts MSG_ABORT_MATCH as a sticky event. A sticky event is kept by
        // EventBus, so a subscriber that registers later still receives it.
        abort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_ABORT_MATCH));
            }
        });
        // Toggles on led.isCounting(). When the timer is idle it starts it and relabels the
        // buttons pause/close; when it is running it pauses it and relabels them start/skip.
        // Either way, the constant chosen in that branch is posted as a sticky event.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int evenet = -1;
                if (!led.isCounting()) {
                    evenet = Constants.MSG_LED_PAUSE;
                    led.start();
                    start.setText("暂停");
                    pass.setText("关闭");
                } else {
                    evenet = Constants.MSG_LED_RESUME;
                    led.pause();
                    start.setText("开始");
                    pass.setText("跳过");
                }

                if (evenet != -1) {
                    EventBus.getDefault().postSticky(new MessageEvent(evenet));
                }
            }
        });
        // Stops the timer and restores the start/skip labels. It then closes and posts
        // MSG_LED_RESUME, whichever state the timer was in.
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                led.stop();
                start.setText("开始");
                pass.setText("跳过");

                dismissAllowingStateLoss();
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
            }
        });
    }

    /**
     * Lists the match's recorded actions through PlayerMsgAdapter. When getActions() is null or
     * empty, the list is left without an adapter and the hint text is shown instead.
     */
    private void inflateActionHistory(MatchInfo match) {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_action_history, null, false);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        TextView hint = (TextView) view.findViewById(R.id.hint_text);
        if (match.getActions() != null && match.getActions().size() > 0) {
            // Each action becomes a map keyed msgId, msgType, msgTimestamp, msgName, playerId and
            // number, one map per row in list order.
            List<Map<Object, Object>> msgList = new ArrayList<>();
            final List<ActionsInfo> actions = match.getActions();
            for (int i = 0; i < actions.size(); ++i) {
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
            // The race status is passed to the adapter with the rows. The delete listener below
            // acts on the captured actions list, not on these maps.
            PlayerMsgAdapter playerMsgAdapter = new PlayerMsgAdapter(context, msgList, match.getRace_status());
            playerMsgAdapter.addOnDelListener(new PlayerMsgAdapter.onDelListener() {
                @Override
                public void onDelete(int number, int msgid) {
                    // Runs in two passes: first it collects every action whose msgId matches, then
                    // it removes them. Removing inside the first for-each would throw
                    // ConcurrentModificationException. Any exception is logged and swallowed, so a
                    // failed delete leaves the counts as they were.
                    try {
                        List<ActionsInfo> remove = new ArrayList<>();
                        int oldType = -1;
                        for (ActionsInfo info : actions) {
                            if (info.getMsgId() == msgid) {
                                oldType = info.getMsgType();
                                remove.add(info);
                            }
                        }

                        // For each removed action, the nice-hit count is lowered by the
                        // adapter-supplied number for a nice hit, and the warning count is lowered
                        // for a warning. The false argument to these Utils updates is what makes
                        // them decrease.
                        for (ActionsInfo info : remove) {
                            actions.remove((ActionsInfo) info);
                            IMateInfo mate = Utils.getMateInfo(match, info.getPlayerId());
                            if (info.getMsgType() == Constants.EVENT_GATE_NICE_HIT) {
                                Utils.updateNiceHitCut(mate, number, false);
                            }

                            if (info.getMsgType() == Constants.EVENT_WARNING) {
                                PlayerInfo target = Utils.getPlayer(match, info.getPlayerId());
                                Utils.updateWarnCut(mate, target, false);
                            }
                        }
                        // oldType holds the type of the last matching action, or -1 if none
                        // matched. A refresh is posted only when that type is a nice hit or a
                        // warning, the two cases that changed counts.
                        if (oldType == Constants.EVENT_GATE_NICE_HIT || oldType == Constants.EVENT_WARNING) {
                            EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_VIEW));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onDelete: " + e.toString());
                    }
                }
            });
            listView.setAdapter(playerMsgAdapter);
        } else {
            hint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two-line yes/no prompt shared by match start, overtime start and hint dialogs. Both texts
     * are passed through convertEmptyString before display.
     */
    private void inflateMatchStart(String title, String msg) {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_match_start, null, false);
        TextView hint = (TextView) view.findViewById(R.id.hint_1);
        TextView desc = (TextView) view.findViewById(R.id.hint_2);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ok = (TextView) view.findViewById(R.id.ok);

        hint.setText(StringUtils.convertEmptyString(title));
        desc.setText(StringUtils.convertEmptyString(msg));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // The dialog closes before onPositive runs, and a missing timerCallback just means nothing
        // else happens.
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
     * One-line version of the confirm prompt, used for match end and overtime end. Its message is
     * set as given, without convertEmptyString.
     */
    private void inflateMatchEnd(String msg) {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_match_end, null, false);
        TextView hint = (TextView) view.findViewById(R.id.hint_1);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ok = (TextView) view.findViewById(R.id.ok);

        hint.setText(msg);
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
     * Tie-break panel for a level match. A coin toss animation helps pick sides, left and right
     * declare the winner, an optional button ends the match as a draw, and another starts
     * overtime.
     */
    private void inflateEqualEnd(final MatchInfo matchInfo) {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_match_end_equal, null, false);
        final View tossContainer = view.findViewById(R.id.ll_toss_container);
        final View chooseContainer = view.findViewById(R.id.ll_choose_container);
        final TextView hint = (TextView) view.findViewById(R.id.tv_hint);
        hint.setText("本场比赛平分，双方队伍挑选红蓝边，判出胜负方");
        final TossImageView toss = (TossImageView) view.findViewById(R.id.tiv_toss);
        final TextView left = (TextView) view.findViewById(R.id.tv_left_end);
        final TextView right = (TextView) view.findViewById(R.id.tv_right_end);
        final TextView equal = (TextView) view.findViewById(R.id.tv_equal_end);
        final TextView startOverTime = (TextView) view.findViewById(R.id.tv_start_overtime);
        final TextView tossToWin = (TextView) view.findViewById(R.id.tv_choose_toss);

        OverTimeInfo overTimeInfo = matchInfo.getOverTimeInfo();
        // Once overtime is already GOING, the option to start it is hidden.
        if (overTimeInfo.getStatus() == RaceStatus.GOING) {
            startOverTime.setVisibility(View.GONE);
        }

        // The draw button is shown only when the match config allows ending level.
        equal.setVisibility(matchInfo.getConfig().isCanEqualEnd() ? View.VISIBLE : View.GONE);
        // Runs 500 ms later and returns if the fragment has lost its activity by then, because the
        // drawables are loaded from that activity's resources.
        toss.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                toss.setFrontDrawable(getActivity().getResources().getDrawable(R.drawable.gate_balck));
                toss.setReversetDrawable(getActivity().getResources().getDrawable(R.drawable.gate_red));

                // First automatic toss: one turn over 1000 ms, decelerating about the x axis. The
                // result is 1 when nextInt(2) is 0 and -1 otherwise, so each face has an even
                // chance.
                toss
                        .setInterpolator(new DecelerateInterpolator())
                        .setDuration(1000)
                        .setCircleCount(1)
                        .setXAxisDirection(-1)
                        .setYAxisDirection(0)
                        .setZAxisDirection(0)
                        .setResult(new Random().nextInt(2) == 0 ? 1 : -1)
                        .startToss();

                // Each tap on the coin tosses again with a longer spin: 9 turns over 4000 ms, with
                // a fresh random face.
                toss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toss
                                .setInterpolator(new DecelerateInterpolator())
                                .setDuration(4000)
                                .setCircleCount(9)
                                .setXAxisDirection(-1)
                                .setYAxisDirection(0)
                                .setZAxisDirection(0)
                                .setResult(new Random().nextInt(2) == 0 ? 1 : -1)
                                .startToss();
                    }
                });
            }
        }, 500);


        // Before the draw button is pressed, left has no tag: tapping it passes 0 to
        // decreseWinnerScore and then calls onPositive. After the draw button sets its tag, left
        // acts as cancel and only closes.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (left.getTag() == null) {
                    Utils.decreseWinnerScore(0, matchInfo);
                    timerCallback.onPositive();
                }
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                // Right picks side 1 in the first stage. In the confirm stage it applies the draw,
                // then onPositive runs.
                if (right.getTag() == null) {
                    Utils.decreseWinnerScore(1, matchInfo);
                } else {
                    Utils.decreseWinnerScore(-1, matchInfo);
                }
                timerCallback.onPositive();
            }
        });

        // Asks to confirm the draw; confirm applies it. It turns left and right into cancel and
        // confirm by setting their tags.
        equal.setOnClickListener(new View.OnClickListener() {
            // Switches the panel into its confirm-draw stage without closing it. The toss, the
            // chooser and the draw button are hidden so only cancel and confirm remain.
            @Override
            public void onClick(View v) {
                //弹窗，确认
                int one = Utils.getMateScoreByPos(matchInfo, PlacePos.LEFT).getTotalScore();
                int two = Utils.getMateScoreByPos(matchInfo, PlacePos.RIGHT).getTotalScore();

                // Shows both totals in the prompt. For example, left 15 and right 15 give a second
                // line ending in 15:15.
                hint.setText("确认结束本场比赛吗？" + "\n" + "双方" + one + ":" + two + "平分");
                equal.setVisibility(View.GONE);
                tossContainer.setVisibility(View.GONE);
                left.setText("取消");
                right.setText("确认");

                left.setTag(true);
                right.setTag(true);

                chooseContainer.setVisibility(View.GONE);
            }
        });

        // Does not call timerCallback; overtime is requested only through the sticky
        // MSG_START_OVERTIME event.
        startOverTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();

                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_START_OVERTIME));
            }
        });
        // Only hides the chooser panel; no score or event is changed.
        tossToWin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseContainer.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Player card with photo, shirt number, ID code and phone. It also holds a checkbox row for
     * every player of both mates, used by the giveup confirmation.
     */
    private void inflateMemberInfo(MatchInfo matchInfo, PlayerInfo player) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.view_layer_member_info, null, false);
        PlayerInfo target = player;
        try {
            // A null player shows error 30001 and returns. The bare layout is already stored in
            // view, so the dialog appears with it unfilled.
            if (target == null) {
                ToastUtils.showToast(context, com.bradador.scoreboardV2.commons.utils.Error._message(30001));
                return;
            }
            final View confirmLayout = view.findViewById(R.id.ll_second_confirm);
            final TextView desc = (TextView) view.findViewById(R.id.tv_desc);
            final LinearLayout checkLayout = (LinearLayout) view.findViewById(R.id.ll_check);
            // Both maps are keyed by playerId, so if the two mates share an id, the later row
            // replaces the earlier one in the map. Its view is still added to the layout.
            final Map<Integer, CheckBox> checkBoxes = new HashMap<>();
            final Map<Integer, TextView> names = new HashMap<>();
            List<PlayerInfo> one = matchInfo.getMateOne().getPlayers();
            for (PlayerInfo playerInfo : one) {
                View playerView = inflater.inflate(R.layout.view_dialog_player_check, null, false);
                CheckBox checkBox = (CheckBox) playerView.findViewById(R.id.cb_check);
                TextView name = (TextView) playerView.findViewById(R.id.tv_name);
                name.setText(StringUtils.convertEmptyString(playerInfo.getName()));
                checkBox.setTag(playerInfo);
                // The given player's own box is made non-clickable. Once it is checked below, the
                // user cannot untick it.
                if (target.getPlayerId() == playerInfo.getPlayerId()) {
                    checkBox.setClickable(false);
                }
                checkBoxes.put(playerInfo.getPlayerId(), checkBox);
                names.put(playerInfo.getPlayerId(), name);
                checkLayout.addView(playerView);
            }

            List<PlayerInfo> two = matchInfo.getMateTwo().getPlayers();
            for (PlayerInfo playerInfo : two) {
                View playerView = inflater.inflate(R.layout.view_dialog_player_check, null, false);
                CheckBox checkBox = (CheckBox) playerView.findViewById(R.id.cb_check);
                TextView name = (TextView) playerView.findViewById(R.id.tv_name);
                name.setText(StringUtils.convertEmptyString(playerInfo.getName()));
                checkBox.setTag(playerInfo);
                if (target.getPlayerId() == playerInfo.getPlayerId()) {
                    checkBox.setClickable(false);
                }
                checkBoxes.put(playerInfo.getPlayerId(), checkBox);
                names.put(playerInfo.getPlayerId(), name);
                checkLayout.addView(playerView);
            }


            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            final TextView confirm = (TextView) view.findViewById(R.id.confirm);
            View actionLayout = view.findViewById(R.id.ll_action);
            View click = view.findViewById(R.id.tel_click_layout);
            CircularImageView icon = (CircularImageView) view.findViewById(R.id.iv_icon);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            TextView idcard = (TextView) view.findViewById(R.id.tv_idcard);
            TextView phone = (TextView) view.findViewById(R.id.tv_phone);
            View giveup = view.findViewById(R.id.giveup);
            giveup.setVisibility(View.GONE);

            View broadcast = view.findViewById(R.id.broadcast);
            // The mate is found by reference equality (==), not by id. A PlayerInfo that is an
            // equal copy matches neither mate, which leaves mate null, the box unchecked and the
            // check-in suffix off.
            IMateInfo mate = null;
            for (PlayerInfo e : matchInfo.getMateOne().getPlayers()) {
                if (e == player) {
                    mate = matchInfo.getMateOne();
                    checkBoxes.get(target.getPlayerId()).setChecked(true);
                    break;
                }
            }
            for (PlayerInfo e : matchInfo.getMateTwo().getPlayers()) {
                if (e == player) {
                    mate = matchInfo.getMateTwo();
                    checkBoxes.get(target.getPlayerId()).setChecked(true);
                    break;
                }
            }

            Glide.with(context).load(StringUtils.convertEmptyString(target.getPic())).into(icon);
            int realNum;
            // A backup target of -1 means the player's own number is shown; any other value
            // replaces it. Numbers 7 with target -1 shows 7号, and with target 12 shows 12号.
            if (target.getBackUp().getTarget() == -1) {
                realNum = target.getNumbers();
            } else {
                realNum = target.getBackUp().getTarget();
            }
            name.setText((realNum) + "号\t" + target.getName());
            // The check-in suffix is added only when the owning mate was found and its
            // getIsCheckIn() is 1.
            if (mate != null && mate.getIsCheckIn() == 1) {
                name.append("(已检录)");
            }
            idcard.setText(StringUtils.convertEmptyString(target.getIdCode()));
            String tel = StringUtils.convertEmptyString(target.getPhone());
            // The call row is shown only when a phone number is present.
            if (tel.isEmpty()) {
                click.setVisibility(View.GONE);
            } else {
                phone.setText(tel);
                click.setVisibility(View.VISIBLE);
            }

            // Opens the confirm stage and tags confirm with EVENT_SINGLE_GIVEUP. Item type
            // "104002" or "团体赛" hides the checkbox list, which later sends the event directly; any
            // other type shows the list, and the text warns that the ticked side's game score is
            // cleared to 0.
            giveup.setSelected(api == APIType.API_RACE);
            giveup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) {
                        return;
                    }
                    actionLayout.setVisibility(View.GONE);
                    confirmLayout.setVisibility(View.VISIBLE);

                    confirm.setTag(Constants.EVENT_SINGLE_GIVEUP);
                    if (matchInfo.getConfig().getItemType().equals("104002") || matchInfo.getConfig().getItemType().equals("团体赛")) {
                        desc.setText("是否继续？");
                        checkLayout.setVisibility(View.GONE);
                    } else {
                        checkLayout.setVisibility(View.VISIBLE);
                        desc.setText("单场比赛弃权，此操作会将勾选方的单场比分清为0");
                    }

                }
            });

            // Tapping broadcast sends EVENT_CALL_SOMEBODY for this player. The dialog closes only
            // when an eventCallback is registered; otherwise the tap does nothing.
            boolean isSelect = api == APIType.API_RACE;
            broadcast.setSelected(isSelect);
            broadcast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptClick()) {
                        return;
                    }
                    if (eventCallback != null) {
                        eventCallback.onAddEvent(player, Constants.EVENT_CALL_SOMEBODY);
                        dismissAllowingStateLoss();
                    }
                }
            });

            // Reads the phone from the player again at tap time and dials through
            // Utils.callSomebody. If it is empty, a toast says no number is available yet.
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player.getPhone().isEmpty()) {
                        ToastUtils.showToast(context, "暂未获取到手机号");
                    } else {
                        Utils.callSomebody(context, player.getPhone());
                    }
                }
            });

            // The card opens on the action row; the confirm row appears only after a giveup tap.
            confirmLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);

            cancel.setSelected(api == APIType.API_RACE);
            confirm.setSelected(api == APIType.API_RACE);
            // Cancel only returns to the action row and keeps the dialog open.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionLayout.setVisibility(View.VISIBLE);
                    confirmLayout.setVisibility(View.GONE);
                }
            });
            // Passes the event tag set by the giveup button, together with the checkbox map, to
            // confirmAction.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmAction((Integer) confirm.getTag(), checkLayout, player, checkBoxes);

                }
            });
        } catch (Exception e) {
            // Any exception while building the card shows error 10000, leaving whatever part of
            // the view was already set up.
            ToastUtils.showToast(context, com.bradador.scoreboardV2.commons.utils.Error._message(10000));
        }
    }

    /**
     * Decides how a giveup is sent. With the list hidden, it forwards the event directly.
     * Otherwise the ticked boxes decide between the full-abstain server path and a single event.
     * Exceptions anywhere in here end in error toast 9999.
     */
    private void confirmAction(int tag, LinearLayout checkLayout, PlayerInfo target, Map<Integer, CheckBox> checkBoxes) {
        try {
            if (tag == Constants.EVENT_SINGLE_GIVEUP) {
                if (checkLayout.getVisibility() == View.GONE) {
                    if (eventCallback != null) {
                        eventCallback.onAddEvent(target, tag);
                        dismissAllowingStateLoss();
                    }
                } else {
                    // Counts ticked boxes and keeps the id of the last one met in HashMap order.
                    // allCheck stays true only if no box is unticked, which includes an empty map.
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
                    // Accepts exactly one box or all of them. With 4 boxes, ticking 2 or 3 shows
                    // the "single or all" toast, and ticking none also fails unless the map is
                    // empty.
                    if (num != checkBoxes.size() && num != 1) { // 既不是单选也不是全选时提示
                        ToastUtils.showToast(getContext(), "请单选或全选");
                    } else if (allCheck && match.getRace_status() != RaceStatus.GOING && match.getCutGameNum() == 1) {
                        abstainData(match.getMatchid(), match.getRaceId(), match.getItemInfo().getContestTag());
                    } else if (allCheck && (match.getRace_status() == RaceStatus.GOING || match.getCutGameNum() > 1)) {
                        addEvent(match, target, tag);
                    } else if (playerid != -1) {
                        if (eventCallback != null) {
                            eventCallback.onAddEvent(target, tag);
                            dismissAllowingStateLoss();
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), com.bradador.scoreboardV2.commons.utils.Error._message(9999));
                    }
                }
            } else if (tag == Constants.EVENT_INJURE_GIVEUP) {
                eventCallback.onAddEvent(target, tag);
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            ToastUtils.showToast(getContext(), com.bradador.scoreboardV2.commons.utils.Error._message(9999));
        }
    }

    /**
     * Action sheet for one gate-match player. Each action button turns a tap into a Constants
     * event for that player, passes it to eventCallback and closes the dialog.
     */
    private void inflateMemberAction(final MatchInfo matchInfo, final PlayerInfo player) {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_gate_member_action, null, false);

        try {
            View click = view.findViewById(R.id.tel_click_layout);
            CircularImageView icon = (CircularImageView) view.findViewById(R.id.iv_icon);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            TextView idcard = (TextView) view.findViewById(R.id.tv_idcard);
            TextView phone = (TextView) view.findViewById(R.id.tv_phone);

            View actionLayout = view.findViewById(R.id.ll_action);
            View actionBall = view.findViewById(R.id.action_ball);
            View actionInjure = view.findViewById(R.id.action_injure);
            View actionSingleGiveUo = view.findViewById(R.id.action_singlegiveup);
            View actionLine = view.findViewById(R.id.action_line);
            View actionWarn = view.findViewById(R.id.action_warn);
            View actionInjureGiveUp = view.findViewById(R.id.action_injuregiveup);
            View actionPause = view.findViewById(R.id.action_pause);
            View actionViolation = view.findViewById(R.id.action_violation);
            View actionNiceHit = view.findViewById(R.id.action_callmaster);
            TextView actionOutside = (TextView) view.findViewById(R.id.action_outside);
            View actionAddScore = view.findViewById(R.id.action_addscore);

            final View confirmLayout = view.findViewById(R.id.ll_second_confirm);
            TextView desc = (TextView) view.findViewById(R.id.tv_desc);
            final View checkLayout = view.findViewById(R.id.ll_check);
            final CheckBox checkOne = (CheckBox) view.findViewById(R.id.cb_one);
            TextView one = (TextView) view.findViewById(R.id.tv_one);
            final CheckBox checkTwo = (CheckBox) view.findViewById(R.id.cb_two);
            TextView two = (TextView) view.findViewById(R.id.tv_two);
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            final TextView confirm = (TextView) view.findViewById(R.id.confirm);

            // Pre-ticks the side that holds this exact PlayerInfo instance, again matching by
            // reference. These loops run before the null check, and a null player simply matches
            // nothing.
            for (PlayerInfo e : matchInfo.getMateOne().getPlayers()) {
                if (player == e) {
                    checkOne.setChecked(true);
                    break;
                }
            }

            for (PlayerInfo e : matchInfo.getMateTwo().getPlayers()) {
                if (player == e) {
                    checkTwo.setChecked(true);
                    break;
                }
            }
            if (player == null) {
                ToastUtils.showToast(context, com.bradador.scoreboardV2.commons.utils.Error._message(30001));
                return;
            }
            Glide.with(context).load(StringUtils.convertEmptyString(player.getPic())).into(icon);
            int realNum;

            if (player.getBackUp().getTarget() == -1) {
                realNum = player.getNumbers();
            } else {
                realNum = player.getBackUp().getTarget();
            }
            name.setText((realNum) + "号\t" + player.getName());
            idcard.setText(StringUtils.convertEmptyString(player.getIdCode()));
            String tel = StringUtils.convertEmptyString(player.getPhone());
            if (tel.isEmpty()) {
                click.setVisibility(View.GONE);
            } else {
                phone.setText(tel);
                click.setVisibility(View.VISIBLE);
            }

            // The outside-ball button shows a cancel label when the player already has an outside
            // ball. Both labels send the same EVENT_GATE_OUTSIDE.
            actionOutside.setText(player.getPlayerScore().hasOutSideBall() ? "取消界外球" : "界外球");

            // In race mode all eleven action views are drawn selected. Other modes keep the
            // layout's default state.
            if (api == APIType.API_RACE) {
                actionBall.setSelected(true);
                actionInjure.setSelected(true);
                actionSingleGiveUo.setSelected(true);
                actionLine.setSelected(true);
                actionWarn.setSelected(true);
                actionInjureGiveUp.setSelected(true);
                actionPause.setSelected(true);
                actionViolation.setSelected(true);
                actionNiceHit.setSelected(true);
                actionAddScore.setSelected(true);
                actionOutside.setSelected(true);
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

            // Listeners are attached only if eventCallback is already set at this point. A
            // callback registered after show() leaves every action button inert.
            if (eventCallback != null) {

                // View ids do not match event names: ball sends BEAT_FOUL, injure sends
                // FLASHBEAT_FOUL, singlegiveup sends EXCAHNGE_FOUL, line sends OUTBOUND_FOUL, warn
                // sends DISQUALIFIED_FOUL, injuregiveup sends REBEAT_FOUL, pause sends
                // OUTTIME_FOUL, violation sends EVENT_WARNING, callmaster sends NICE_HIT, addscore
                // sends ADDSCORE and outside sends OUTSIDE.
                actionBall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In club mode interceptClick shows a toast and consumes the tap, so no
                        // event is sent and the dialog stays open. The same guard comes first in
                        // every action below.
                        if (interceptClick()) {
                            return;
                        }
                        eventCallback.onAddEvent(player, Constants.EVENT_GATE_BEAT_FOUL);
                        dismissAllowingStateLoss();
                    }
                });
                actionInjure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interceptClick()) {
                            return;
                        }
                        eventCallback.onAddEvent(player, Constants.EVENT_GATE_FLASHBEAT_FOUL);
                        dismissAllowingStateLoss();
                    }
                });
                actionSingleGiveUo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interceptClick()) {
                            return;
                        }
                        eventCallback.onAddEvent(player, Constants.EVENT_GATE_EXCAHNGE_FOUL);
                        dismissAllowingStateLoss();
                    }
                });
                actionLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interceptClick()) {
                            return;
                        }
                        eventCallback.onAddEvent(player, Constants.EVENT_GATE_OUTBOUND_FOUL);
                        dismissAllowingStateLoss();
                    }
                });
                actionWarn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interceptClick()) {
                            return;
                        }
                        eventCallback.onAddEvent(player, Constants.EVENT_GATE_DISQUALIFIED_FOUL);
                        dismissAllowingStateLoss();
                    }
                });
                actionInjureGiveUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interceptClick()) {
                            return;
                        }
                        eventCallback.onAddEvent(player, Constants.EVENT_GATE_REBEAT_FOUL);
                        dismissAllowingStateLoss();
                    }
                });
                actionPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interceptClick()) {
                            return;
                        }
                        eventCallback.onAddEvent(player, Constants.EVENT_GATE_OUTTIME_FOUL);
                        dismissAllowingStateLoss();
                    }
                });
                actionViolation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interceptClick()) {
                            return;
                        }
                        eventCallback.onAddEvent(player, Constants.EVENT_WARNING);
                        dismissAllowingStateLoss();
                    }
                });
                actionNiceHit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interceptClick()) {
                            return;
                        }
                        eventCallback.onAddEvent(player, Constants.EVENT_GATE_NICE_HIT);
                        dismissAllowingStateLoss();
                    }
                });
                actionAddScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interceptClick()) {
                            return;
                        }
                        eventCallback.onAddEvent(player, Constants.EVENT_GATE_ADDSCORE);
                        dismissAllowingStateLoss();
                    }
                });
                actionOutside.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interceptClick()) {
                            return;
                        }
                        eventCallback.onAddEvent(player, Constants.EVENT_GATE_OUTSIDE);
                        dismissAllowingStateLoss();
                    }
                });

                // Starts on the action row, as on the member info card.
                confirmLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);

                cancel.setSelected(api == APIType.API_RACE);
                confirm.setSelected(api == APIType.API_RACE);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionLayout.setVisibility(View.VISIBLE);
                        confirmLayout.setVisibility(View.GONE);
                    }
                });
                // Two-checkbox version of the giveup rules. Both ticked abstains through the
                // server directly without sending an event first; one ticked forwards the event
                // for this player; none ticked shows error 9999.
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) confirm.getTag();
                        if (tag == Constants.EVENT_SINGLE_GIVEUP) {
                            if (checkLayout.getVisibility() == View.GONE) {
                                if (eventCallback != null) {
                                    eventCallback.onAddEvent(player, tag);
                                    dismissAllowingStateLoss();
                                }
                            } else {
                                if (checkOne.isChecked() && checkTwo.isChecked()) {
                                    abstainData(matchInfo.getMatchid(), matchInfo.getRaceId(), matchInfo.getItemInfo().getContestTag());
                                } else {
                                    // The first player of the ticked mate only serves as a not -1
                                    // marker. If checkTwo is ticked it overrides checkOne, though
                                    // both ticked was already handled above.
                                    int playerid = -1;
                                    if (checkOne.isChecked()) {
                                        playerid = matchInfo.getMateOne().getPlayers().get(0).getPlayerId();
                                    }
                                    if (checkTwo.isChecked()) {
                                        playerid = matchInfo.getMateTwo().getPlayers().get(0).getPlayerId();
                                    }
                                    if (playerid != -1) {
                                        if (eventCallback != null) {
                                            eventCallback.onAddEvent(player, tag);
                                            dismissAllowingStateLoss();
                                        }
                                    } else {
                                        ToastUtils.showToast(getActivity(), com.bradador.scoreboardV2.commons.utils.Error._message(9999));
                                    }
                                }
                            }
                        } else if (tag == Constants.EVENT_INJURE_GIVEUP) {
                            eventCallback.onAddEvent(player, tag);
                            dismissAllowingStateLoss();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions while wiring the sheet show error 10000 and leave the partly filled view
            // in place.
            ToastUtils.showToast(context, com.bradador.scoreboardV2.commons.utils.Error._message(10000));
        }
    }

    //交换运动员上下场
    private void inflateExchangePlayers(final MatchInfo matchInfo) {
        // Player exchange panel. VGateExchangePlayers reports taps through its own callback, and a
        // giveup tap moves the panel into a second confirmation stage.
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_match_exchange, null, false);

        final View secondConfirm = view.findViewById(R.id.ll_confirm_container);
        View cancel = view.findViewById(R.id.cancel);
        final View confirm = view.findViewById(R.id.ok);
        final VGateExchangePlayers players = (VGateExchangePlayers) view.findViewById(R.id.vep_exchange);

        players.addOnClickCallback(new com.bradador.scoreboardV2.dialoglayer.api.IFloatLayerEventCallback() {
            @Override
            public void onAddEvent(PlayerInfo target, int flag) {
                // The tag is cleared on every report so a target from an earlier tap is never
                // confirmed. Only EVENT_SINGLE_GIVEUP stores the new target and shows the confirm
                // row; any other flag just closes.
                confirm.setTag(null);
                if (flag == Constants.EVENT_SINGLE_GIVEUP) {
                    confirm.setTag(target);
                    secondConfirm.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the panel's space, so the confirm row does
                    // not shift the layout.
                    players.setVisibility(View.INVISIBLE);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback or a stored target, confirm clears the waiver flag on both
                // mates. Otherwise it reports a single giveup for the stored player. Neither case
                // closes the dialog.
                if (eventCallback == null || confirm.getTag() == null) {
                    matchInfo.getMateOne().setWaiver(false);
                    matchInfo.getMateTwo().setWaiver(false);
                } else {
                    eventCallback.onAddEvent((PlayerInfo) confirm.getTag(), Constants.EVENT_SINGLE_GIVEUP);
                }
            }
        });

        // Loads players only after the callback is attached, so taps on the freshly drawn rows are
        // already reported.
        players.refreshData(matchInfo);
    }

    // 上报比赛事件
    public boolean addEvent(MatchInfo matchInfo, PlayerInfo player, int eventType) {

        // Reports one event for the match, omitting playerId when player is null. On status 0 a
        // single giveup is followed by abstainData. A network failure shows a toast, a rejection
        // is ignored, and it always returns true without waiting for the response.
        String ul = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ALL_EVENT;
        // Request body: matchId, msgType and raceId, plus playerId when a player is given.
        Map<String, Object> data = new HashMap<>();
        // The ids and contest tag are copied to finals here because the success handler reads them
        // later to call abstainData.
        final int matchid = matchInfo.getMatchid();
        final int raceId = matchInfo.getRaceId();
        final String contestTag = matchInfo.getItemInfo().getContestTag();
        data.put("matchId", matchid);
        if (player != null) {
            data.put("playerId", player.getPlayerId());
        }
        data.put("msgType", eventType);
        data.put("raceId", raceId);
        OkHttpRequestManager.getInstance().call(ul, data, GameAllEventResponse.class, new IRequestTCallBack<GameAllEventResponse>() {
            @Override
            public void onSuccess(GameAllEventResponse response) {
                // 弃权事件上报成功后再提交弃权
                if (response.getStatus() == 0) {
                    if (eventType == Constants.EVENT_SINGLE_GIVEUP) {
                        abstainData(matchid, raceId, contestTag);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Error 10005 is shown when the request itself fails.
                ToastUtils.showToast(context, com.bradador.scoreboardV2.commons.utils.Error._message(10005));
            }
        });
        return true;
    }


    // 弃权接口
    private void abstainData(int matchid, int raceid, String contestTag) {

        // Posts matchId, raceId and contestTag. The response is read as a raw String and parsed by
        // hand.
        String ul = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ASBTAIN;
        Map<String, Object> data = new HashMap<>();
        data.put("matchId", matchid);
        data.put("raceId", raceid);
        data.put("contestTag", contestTag);

        OkHttpRequestManager.getInstance().call(ul, data, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                //{"status":0,"message":"成功","data":{}}
                //{"status":4002,"message":"比赛中，不可操作"}

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // The status is compared through toString(), so a numeric 0 and a string "0"
                    // both count as success.
                    if (jsonObject.get("status").toString().equals("0")) {
                        // On success it closes, then ends the match on the host screen: gate,
                        // badminton and squash are found through their view interfaces, table
                        // tennis by its class. Any other host is simply finished.
                        dismissAllowingStateLoss();
                        if (getActivity() instanceof IVGate) {
                            ((GateScoreActivity) getActivity()).endMatch();
                        } else if (getActivity() instanceof IVBadminton) {
                            ((BadmintonScoreActivity) getActivity()).endMatch(); // 羽毛球结束
                        } else if (getActivity() instanceof IVSquash) {
                            ((SquashScoreActivity) getActivity()).endMatch();
                        } else if (getActivity() instanceof PingpScoreActivity) {
                            ((PingpScoreActivity) getActivity()).endMatch(); //乒乓球
                        } else {
                            getActivity().finish();
                        }
                    } else {
                        // Any other status shows the server's message text, as in the "in
                        // progress" sample response. A missing key or malformed body throws
                        // JSONException, which is only printed.
                        ToastUtils.showToast(context, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A transport failure shows error 10005 and leaves the dialog open.
                ToastUtils.showToast(context, com.bradador.scoreboardV2.commons.utils.Error._message(10005));
            }
        });
    }

    /**
     * Returns true, after a toast, only for club-mode matches; every action that calls it stops at
     * that point.
     */
    private boolean interceptClick() {
        if (api == APIType.API_CLUB) {
            ToastUtils.showToast(getActivity(), "俱乐部比赛暂不提供此操作");
            return true;
        }
        return false;
    }

    /**
     * Replaces any earlier timer callback; only one is kept.
     */
    public void addFloatlayerTimerCallback(IFloatlayerTimerCallback callback) {
        timerCallback = callback;
    }

    /**
     * Replaces any earlier event callback. It must be set before show() for the gate action sheet
     * to get listeners.
     */
    public void addFloatlayerEvenetCallback(IFloatlayerEventCallback callback) {
        eventCallback = callback;
    }
}
