/*
 * Shows the end-of-match screen for a gateball game that ended level, as a non-cancelable dialog.
 * show runs super.show, stores the activity as context, creates full-size layout params and
 * inflates the content into the view field; onViewCreated then adds that view to ll_container. The
 * screen first offers an animated black/red toss coin, left-wins and right-wins buttons, and,
 * depending on the match config and overtime status, a draw button and a start-overtime button.
 * Pressing draw switches the two side buttons into a cancel/confirm pair, with the view tags as
 * the mode flag, before the draw is recorded through GateballScoreUtils.
 */
package com.bradador.scoreboardV2.dialoglayer.gate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bbcivil.toss.TossImageView;
import com.bradador.badminton.utils.RandomUtil;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballScoreUtils;
import com.bradador.scoreboardV2.dialoglayer.GateBaseLayerDialog;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * 平分结束
 */
@SuppressLint("ValidFragment")//允许使用非空参的Fragment构造方法
public class GateEqualEndDialogFloatingLayer extends GateBaseLayerDialog {
    private Context context;
    /**
     * Inflated by show and added to the container only in onViewCreated, which checks it for null;
     * if onViewCreated runs before show has inflated it, the dialog shows no content.
     */
    private View view;
    private LinearLayout container;
    private LinearLayout.LayoutParams params;
    private int type;

    public GateEqualEndDialogFloatingLayer() {
    }

    /**
     * PURE and api are the base-class fields; PURE is later handed back to super.show.
     */
    public GateEqualEndDialogFloatingLayer(boolean PURE, int type, APIType api) {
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
        // Both this.view and params come from show, so the content is attached only when show has
        // already run.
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
        // super.show runs before context is set and the view is inflated, so inflateEqualEnd
        // relies on onViewCreated coming later to attach the result.
        super.show(activity, PURE, matchInfo);
        this.context = activity;
        if (params == null)
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        inflateEqualEnd(matchInfo);

    }


    /**
     * 加载 平分界面
     */
    private void inflateEqualEnd(final MatchInfo matchInfo) {
        // Inflated with no parent, so the layout's root params are dropped and the MATCH_PARENT
        // params from show size it when it is added.
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_match_end_equal, null, false);

        View ll_toss_container = view.findViewById(R.id.ll_toss_container);
        View ll_choose_team = view.findViewById(R.id.ll_choose_container);
        final TextView hint = (TextView) view.findViewById(R.id.tv_hint);
        hint.setText("本场比赛平分，双方队伍挑选红蓝边，判出胜负方");


        final TossImageView tiv_toss = (TossImageView) view.findViewById(R.id.tiv_toss);
        //左选手/结束/胜利
        final TextView tv_player_1 = (TextView) view.findViewById(R.id.tv_left_end);
        //右选手/结束/胜利
        final TextView tv_player_2 = (TextView) view.findViewById(R.id.tv_right_end);
        //平局/结束/胜利
        final TextView tv_equal = (TextView) view.findViewById(R.id.tv_equal_end);
        //开始加赛
        final TextView tv_overtime = (TextView) view.findViewById(R.id.tv_start_overtime);
        //加赛选边
        final TextView tv_con = (TextView) view.findViewById(R.id.tv_choose_toss);

        // When the overtime status is already GOING, the start-overtime button is hidden, so it
        // can only be started from a level result before overtime.
        if (matchInfo.getOverTimeInfo().getStatus() == RaceStatus.GOING)
            tv_overtime.setVisibility(View.GONE);

        // The draw button appears only when the match config allows ending level.
        if (!matchInfo.getConfig().isCanEqualEnd())
            tv_equal.setVisibility(View.GONE);
        else
            tv_equal.setVisibility(View.VISIBLE);


        //延迟后默认翻转一圈，点击后重新抛掷
        tiv_toss.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 500 ms after inflation through the fragment's activity. It does
                // nothing if the fragment has been detached by then.
                if (getActivity() == null)
                    return;
                tiv_toss.setFrontDrawable(getActivity().getResources().getDrawable(R.drawable.gate_balck));
                tiv_toss.setReversetDrawable(getActivity().getResources().getDrawable(R.drawable.gate_red));
                // The first toss is one turn about the X axis over 1000 ms, landing at random on 1
                // or -1. The result stays on the coin view and is not written into matchInfo here.
                tiv_toss.setInterpolator(new DecelerateInterpolator()).setDuration(1000).setCircleCount(1).setXAxisDirection(-1).setYAxisDirection(0).setZAxisDirection(0).setResult(RandomUtil.nextInt(2) == 0 ? 1 : -1).startToss();
                tiv_toss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap re-tosses with nine turns over 4000 ms and a fresh random side.
                        tiv_toss.setInterpolator(new DecelerateInterpolator()).setDuration(4000).setCircleCount(9).setXAxisDirection(-1).setYAxisDirection(0).setZAxisDirection(0).setResult(RandomUtil.nextInt(2) == 0 ? 1 : -1).startToss();
                    }
                });
            }
        }, 500);

        //左方胜利，平局确认时为取消
        tv_player_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag means the normal left-wins mode, where side 0 is credited and the
                // timer callback gets -1. Once the draw button has set the tag, this button is
                // Cancel and only closes the dialog.
                if (tv_player_1.getTag() == null) {
                    GateballScoreUtils.increaseWinnerScore(0, matchInfo);
                    if (timerCallback != null)
                        timerCallback.onPositive(-1);
                }
                dismissAllowingStateLoss();
            }
        });

        //右方胜利，平局确认时为确认
        tv_player_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In right-wins mode, side 1 gets the win. In confirm mode the draw is recorded
                // here. The timer callback fires in both modes.
                if (tv_player_2.getTag() == null)
                    GateballScoreUtils.increaseWinnerScore(1, matchInfo);
                else
                    GateballScoreUtils.increaseWinnerScore(-1, matchInfo);
                if (timerCallback != null)
                    timerCallback.onPositive(-1);
                dismissAllowingStateLoss();
            }
        });

        //整个比赛平分，平局
        tv_equal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The draw is recorded only when it is confirmed. The hint shows the current left
                // and right scores.
                int score_1 = CommonPlayerPosUtils.getIMateScoreByPos(matchInfo, PlacePos.LEFT).getTotalScore();
                int score_2 = CommonPlayerPosUtils.getIMateScoreByPos(matchInfo, PlacePos.RIGHT).getTotalScore();
                // With left total 5 and right total 5, the hint asks for confirmation of a 5:5
                // draw.
                hint.setText("确认结束本场比赛吗？\n双方" + score_1 + ":" + score_2 + "平分");
                tv_equal.setVisibility(View.GONE);
                ll_toss_container.setVisibility(View.GONE);
                tv_player_1.setText("取消");
                tv_player_2.setText("确认");
                // The tags are the mode flag read by both side buttons. Nothing in this view
                // clears them, so confirm mode lasts until the dialog closes.
                tv_player_1.setTag(true);
                tv_player_2.setTag(true);
                ll_choose_team.setVisibility(View.GONE);
            }
        });

        //加赛开始
        tv_overtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                // Posted sticky, so a subscriber that registers after this dialog has closed still
                // receives the start-overtime message.
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_START_OVERTIME));
            }
        });

        //选边确定按钮
        tv_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the side-choice panel; nothing about the choice is stored.
                ll_choose_team.setVisibility(View.GONE);
            }
        });


    }


}
