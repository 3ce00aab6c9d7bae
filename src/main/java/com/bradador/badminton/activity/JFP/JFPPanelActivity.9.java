package com.bradador.badminton.activity.JFP;

import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.adapter.PlayerMsgAdapter;
import com.bradador.min.R;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JFPPanelActivity extends PanelBaseActivity implements View.OnClickListener{

    private List<Map<Object, Object>> eventList = new ArrayList<>();

    /**
     * Lays out and seats the six players for the three-a-side game. It widens both side columns,
     * gives the outermost slots weight 1.8, and then animates each member view to its slot after
     * one second.
     */
    final void three_start_position()
    {
        LinearLayout container = (LinearLayout) findViewById(R.id.layout_main_left);
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        containerParams.leftMargin = 0;
        // getDimension returns pixels, and each term is truncated separately. For example, 100.7
        // px plus dp2px(20) of 40.0 px at density 2 gives a width of 140.
        containerParams.width = (int) getResources().getDimension(R.dimen.jfp_place_margin) + (int)dp2px(20);
        container.setLayoutParams(containerParams);

        LinearLayout container_r = (LinearLayout) findViewById(R.id.layout_main_right);
        RelativeLayout.LayoutParams containerParams_r = (RelativeLayout.LayoutParams) container_r.getLayoutParams();
        containerParams_r.rightMargin = 0;
        containerParams_r.width = (int) getResources().getDimension(R.dimen.jfp_place_margin) + (int)dp2px(20);
        container_r.setLayoutParams(containerParams_r);


        LinearLayout place_l_l = (LinearLayout) findViewById(R.id.layout_main_left_left);
        LinearLayout.LayoutParams containerParams_ll = (LinearLayout.LayoutParams) place_l_l.getLayoutParams();
        // The outer slot gets weight 1.8, so it takes a larger share of the column than its
        // sibling slots.
        containerParams_ll.weight = 1.8f;
        place_l_l.setLayoutParams(containerParams_ll);

        LinearLayout place_r_r = (LinearLayout) findViewById(R.id.layout_main_right_right);
        LinearLayout.LayoutParams containerParams_r_r = (LinearLayout.LayoutParams) place_r_r.getLayoutParams();
        containerParams_r_r.weight = 1.8f;
        place_r_r.setLayoutParams(containerParams_r_r);

        View pos_lt = getPosView(PlacePos.LEFTTOP);
        View pos_rt = getPosView(PlacePos.RIGHTTOP);
        View pos_bt = getPosView(PlacePos.BACKTOP);

        View pos_lb = getPosView(PlacePos.LEFTBOTTOM);
        View pos_rb = getPosView(PlacePos.RIGHTBOTTOM);
        View pos_bb = getPosView(PlacePos.BACKBOTTOM);

        // This must be checked before the v_member_* fields are reassigned below, because the
        // branch depends on the view v_member_a held on entry.
        if(MemberIsLeft(v_member_a))
        {
            v_member_a = pos_lt;
            v_member_b = pos_rt;
            v_member_e = pos_bt;
            v_member_c = pos_lb;
            v_member_d = pos_rb;
            v_member_f = pos_bb;

            // Each Runnable reads the v_member_* field when it runs, not when it is posted. If a
            // field is reassigned within the 1000 ms delay, the newer view is animated.
            pos_lt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_a, PlacePos.LEFTTOP);
                }
            }, 1000);

            v_member_b.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_b, PlacePos.RIGHTTOP);
                }
            }, 1000);

            v_member_c.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_c, PlacePos.LEFTBOTTOM);
                }
            }, 1000);

            v_member_d.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_d, PlacePos.RIGHTBOTTOM);
                }
            }, 1000);

            v_member_e.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_e, PlacePos.BACKTOP);
                }
            }, 1000);

            v_member_f.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_f, PlacePos.BACKBOTTOM);
                }
            }, 1000);
        }
        else
        {
            // This mirrors the first branch, so member a starts at RIGHTBOTTOM instead of LEFTTOP
            // and every other member takes the opposite slot.
            v_member_a = pos_rb;
            v_member_b = pos_lb;
            v_member_e = pos_bb;
            v_member_c = pos_rt;
            v_member_d = pos_lt;
            v_member_f = pos_bt;

            pos_rb.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_a, PlacePos.RIGHTBOTTOM);
                }
            }, 1000);

            v_member_b.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_b, PlacePos.LEFTBOTTOM);
                }
            }, 1000);

            v_member_c.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_c, PlacePos.RIGHTTOP);
                }
            }, 1000);

            v_member_d.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_d, PlacePos.LEFTTOP);
                }
            }, 1000);

            v_member_e.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_e, PlacePos.BACKBOTTOM);
                }
            }, 1000);

            v_member_f.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_f, PlacePos.BACKTOP);
                }
            }, 1000);
        }
    }


    @Override
    public void onClick(View v){

        switch (v.getId()) {

            case R.id.iv_bar_clear:
                // Undo is ignored while any animation in ani_list is still running.
                if(ani_list.size() > 0)
                    return;
                recordscore.score_rollback();
                break;

            case R.id.iv_rotate_land:

                //动画进行中，不响应点击事件
                if(ani_list.size() > 0)
                    return;

                // Before the game starts, the sides are swapped without recording a step. The
                // values returned by ExchangeMember and ExchangeBall are discarded here.
                if (recordscore.getJfstatus() == JFStatus.READY)
                {
                    recordscore.mexchange = !recordscore.mexchange;

                    // The number of members exchanged follows the game type: two for singles, four
                    // for doubles and six for three-a-side.
                    if(recordscore.getGametype() == GameType.SINGLE)
                    {
                        ExchangeMember(v_member_a);
                        ExchangeMember(v_member_b);
                    }
                    else if(recordscore.getGametype() == GameType.DOUBLE)
                    {
                        ExchangeMember(v_member_a);
                        ExchangeMember(v_member_b);
                        ExchangeMember(v_member_c);
                        ExchangeMember(v_member_d);
                    }
                    else if(recordscore.getGametype() == GameType.THREE)
                    {
                        ExchangeMember(v_member_a);
                        ExchangeMember(v_member_b);
                        ExchangeMember(v_member_c);
                        ExchangeMember(v_member_d);
                        ExchangeMember(v_member_e);
                        ExchangeMember(v_member_f);
                    }

                    ExchangeBall(v_ball);

                    //交换分数比
                    int score_top = recordscore.getScore_top();
                    int score_bottom = recordscore.getScore_bottom();
                    recordscore.setScore_top(score_bottom);
                    recordscore.setScore_bottom(score_top);

                    //交换队名
                    TextView leftteam = (TextView) findViewById(R.id.tv_leftteam);
                    TextView rightteam = (TextView) findViewById(R.id.tv_rightteam);

                    // Team names follow member a's slot after the exchange. If a is in any top
                    // slot, teamname2 goes on the left, and otherwise teamname1 does.
                    PlacePos ret = (PlacePos)v_member_a.getTag(R.id.tag_second);

                    if(ret == PlacePos.LEFTTOP || ret == PlacePos.RIGHTTOP || ret == PlacePos.BACKTOP)
                    {
                        leftteam.setText(getIntent().getStringExtra("teamname2"));
                        rightteam.setText(getIntent().getStringExtra("teamname1"));
                    }
                    else
                    {
                        leftteam.setText(getIntent().getStringExtra("teamname1"));
                        rightteam.setText(getIntent().getStringExtra("teamname2"));
                    }
                }
                else if (recordscore.getJfstatus() == JFStatus.START) {
                    // During play, the new positions are written into the last step holder, and
                    // that same holder is passed to step_next, so the swap can be stepped back
                    // later.
                    StepHolder stp = recordscore.get_last();
                    recordscore.mexchange = !recordscore.mexchange;

                    if(recordscore.getGametype() == GameType.SINGLE)
                    {
                        stp.a_pos = ExchangeMember(v_member_a);
                        stp.b_pos = ExchangeMember(v_member_b);
                    }
                    else if(recordscore.getGametype() == GameType.DOUBLE)
                    {
                        stp.a_pos = ExchangeMember(v_member_a);
                        stp.b_pos = ExchangeMember(v_member_b);
                        stp.c_pos = ExchangeMember(v_member_c);
                        stp.d_pos = ExchangeMember(v_member_d);
                    }
                    else if(recordscore.getGametype() == GameType.THREE)
                    {
                        stp.a_pos = ExchangeMember(v_member_a);
                        stp.b_pos = ExchangeMember(v_member_b);
                        stp.c_pos = ExchangeMember(v_member_c);
                        stp.d_pos = ExchangeMember(v_member_d);
                        stp.e_pos = ExchangeMember(v_member_e);
                        stp.f_pos = ExchangeMember(v_member_f);
                    }

                    stp.ball_pos = ExchangeBall(v_ball);

                    //交换分数比
                    int score_top = recordscore.getScore_top();
                    int score_bottom = recordscore.getScore_bottom();

                    //交换队名
                    TextView leftteam = (TextView) findViewById(R.id.tv_leftteam);
                    TextView rightteam = (TextView) findViewById(R.id.tv_rightteam);

                    PlacePos ret = (PlacePos)v_member_a.getTag(R.id.tag_second);

                    if(ret == PlacePos.LEFTTOP || ret == PlacePos.RIGHTTOP || ret == PlacePos.BACKTOP)
                    {
                        leftteam.setText(getIntent().getStringExtra("teamname2"));
                        rightteam.setText(getIntent().getStringExtra("teamname1"));
                        // The displayed side scores swap with the teams. While member a is on top,
                        // the left side shows rightInningScore.
                        leftScore = rightInningScore;
                        rightScore = leftInningScore;
                    }
                    else
                    {
                        leftteam.setText(getIntent().getStringExtra("teamname1"));
                        rightteam.setText(getIntent().getStringExtra("teamname2"));
                        leftScore = leftInningScore;
                        rightScore = rightInningScore;
                    }

                    isChange = true;
                    isRecord = true;
                    isBoradChange = true;
                    // step_next runs before top_score and bottom_score are written to stp, so at
                    // that call the holder still carries the scores it had when fetched.
                    recordscore.step_next(stp);
                    recordscore.setScore_top(score_bottom, false);
                    recordscore.setScore_bottom(score_top, true);
                    // The holder records the scores as they stand after the swap.
                    stp.top_score = recordscore.getScore_top();
                    stp.bottom_score = recordscore.getScore_bottom();
                }

                break;

            case R.id.btn_show_slidingmenu:

                if (vSlidingMenu != null && !vSlidingMenu.isExpanded())
                    vSlidingMenu.expand();

                break;

            case R.id.msg_image:

                View playerMsgListView = View.inflate(this, R.layout.dialog_player_msg_list, null);
                ListView listview = ((ListView) playerMsgListView.findViewById(R.id.listView));
                TextView  hintText = (TextView) playerMsgListView.findViewById(R.id.hint_text);
                TextView buttonNotice = (TextView) playerMsgListView.findViewById(R.id.ok_text);

                MaterialDialog dialog = new MaterialDialog.Builder(this).customView(playerMsgListView,false).show();


                // When the list is null or empty, no adapter is set and the hint text is shown in
                // its place.
                if (eventList != null && eventList.size() > 0){
                    listview.setAdapter(new PlayerMsgAdapter(this,eventList, RaceStatus.GOING));
                }else {
                    hintText.setVisibility(View.VISIBLE);
                }

                buttonNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                break;

            default:
                break;
        }
    }

    private void three_orientation()
    {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
