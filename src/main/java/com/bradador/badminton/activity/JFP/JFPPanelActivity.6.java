package com.bradador.badminton.activity.JFP;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.min.R;

/**
 * Referee panel for one match. It places the players on court from intent extras and opens a
 * per-player dialog that calls allEventData for that player.
 */
public class JFPPanelActivity extends PanelBaseActivity implements View.OnClickListener {
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_id_card;
    private String playerName;
    private int playerId, msgType;

    /**
     * Lays out the court for the match mode given by the "type" extra, or by "fighttype" when type
     * is "yj". It then clears the score and labels both teams.
     */
    private void initPosition() {
        // Every move in this method runs after the same 1000 ms delay, so the ball and all players
        // start moving together. The weight changes below are made before any of them run.
        v_ball.postDelayed(new Runnable() {
            @Override
            public void run() {
                cursorAnimatorTo(v_ball, PlacePos.RIGHTBOTTOM);
            }
        }, 1000);
        // Starts empty, not null, so the fighttype comparisons below are simply false unless type
        // is "yj".
        String fighttype = "";
        String type = getIntent().getStringExtra("type");
        // The "type" extra must always be present, because it is dereferenced without a null
        // check. When it is "yj", the "fighttype" extra must be present too, since it is compared
        // below.
        if (type.equals("yj")) {
            fighttype = getIntent().getStringExtra("fighttype");
        }
        // This test sits outside the else-if chain below. Since type and fighttype cannot both be
        // set to mode names, at most one mode block still runs.
        if (type.equals("hh") || fighttype.equals("hh")) {
            LinearLayout layout_left = (LinearLayout) findViewById(R.id.layout_left);
            LinearLayout.LayoutParams layout_left_lp = (LinearLayout.LayoutParams) layout_left.getLayoutParams();
            // hh, single and double set the side panels to weight 0. Only three gives both panels
            // weight 1.
            layout_left_lp.weight = 0;
            layout_left.setLayoutParams(layout_left_lp);
            LinearLayout layout_right = (LinearLayout) findViewById(R.id.layout_right);
            LinearLayout.LayoutParams layout_right_lp = (LinearLayout.LayoutParams) layout_right.getLayoutParams();
            layout_right_lp.weight = 0;
            layout_right.setLayoutParams(layout_right_lp);
            v_member_a.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_a, PlacePos.LEFTTOP);

                }
            }, 1000);
            v_member_b.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memberAnimatorTo(v_member_b, PlacePos.RIGHTBOTTOM);
                }
            }, 1000);
        }
        if (type.equals("single") || fighttype.equals("single")) {
            LinearLayout layout_left = (LinearLayout) findViewById(R.id.layout_left);
            LinearLayout.LayoutParams layout_left_lp = (LinearLayout.LayoutParams) layout_left.getLayoutParams();
            layout_left_lp.weight = 0;
            layout_left.setLayoutParams(layout_left_lp);
            LinearLayout layout_right = (LinearLayout) findViewById(R.id.layout_right);
            LinearLayout.LayoutParams layout_right_lp = (LinearLayout.LayoutParams) layout_right.getLayoutParams();
            layout_right_lp.weight = 0;
            layout_right.setLayoutParams(layout_right_lp);
            v_member_a.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The hasExtra check is needed because getBooleanExtra defaults to true here.
                    // Without it, an intent with no "keep_pos" would count as keeping positions.
                    // Both conditions together mean the default never takes effect.
                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        // "keep_pos_a" must hold a PlacePos or this cast throws. If the extra is
                        // absent, null is passed to memberAnimatorTo.
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_a");
                        memberAnimatorTo(v_member_a, place);
                    } else {
                        memberAnimatorTo(v_member_a, PlacePos.LEFTTOP);
                    }
                }
            }, 1000);
            v_member_b.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_b");
                        memberAnimatorTo(v_member_b, place);
                    } else {
                        memberAnimatorTo(v_member_b, PlacePos.RIGHTBOTTOM);
                    }
                }
            }, 1000);
        } else if (type.equals("double") || fighttype.equals("double")) {
            LinearLayout layout_left = (LinearLayout) findViewById(R.id.layout_left);
            LinearLayout.LayoutParams layout_left_lp = (LinearLayout.LayoutParams) layout_left.getLayoutParams();
            layout_left_lp.weight = 0;
            layout_left.setLayoutParams(layout_left_lp);
            LinearLayout layout_right = (LinearLayout) findViewById(R.id.layout_right);
            LinearLayout.LayoutParams layout_right_lp = (LinearLayout.LayoutParams) layout_right.getLayoutParams();
            layout_right_lp.weight = 0;
            layout_right.setLayoutParams(layout_right_lp);
            v_member_a.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_a");
                        memberAnimatorTo(v_member_a, place);
                    } else {
                        memberAnimatorTo(v_member_a, PlacePos.LEFTTOP);
                    }
                }
            }, 1000);
            v_member_b.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_b");
                        memberAnimatorTo(v_member_b, place);
                    } else {
                        // In doubles, b defaults to RIGHTTOP, where singles puts b at RIGHTBOTTOM.
                        // c and d take the bottom corners.
                        memberAnimatorTo(v_member_b, PlacePos.RIGHTTOP);
                    }
                }
            }, 1000);
            v_member_c.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_c");
                        memberAnimatorTo(v_member_c, place);
                    } else {
                        memberAnimatorTo(v_member_c, PlacePos.LEFTBOTTOM);
                    }

                }
            }, 1000);
            v_member_d.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_d");
                        memberAnimatorTo(v_member_d, place);
                    } else {
                        memberAnimatorTo(v_member_d, PlacePos.RIGHTBOTTOM);
                    }
                }
            }, 1000);
        } else if (type.equals("three") || fighttype.equals("three")) {
            LinearLayout layout_left = (LinearLayout) findViewById(R.id.layout_left);
            LinearLayout.LayoutParams layout_left_lp = (LinearLayout.LayoutParams) layout_left.getLayoutParams();
            layout_left_lp.weight = 1.0f;
            layout_left.setLayoutParams(layout_left_lp);
            LinearLayout layout_right = (LinearLayout) findViewById(R.id.layout_right);
            LinearLayout.LayoutParams layout_right_lp = (LinearLayout.LayoutParams) layout_right.getLayoutParams();
            layout_right_lp.weight = 1.0f;
            layout_right.setLayoutParams(layout_right_lp);
            v_member_a.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_a");
                        memberAnimatorTo(v_member_a, place);
                    } else {
                        memberAnimatorTo(v_member_a, PlacePos.LEFTTOP);

                    }

                }
            }, 1000);
            v_member_b.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_b");
                        memberAnimatorTo(v_member_b, place);
                    } else {
                        memberAnimatorTo(v_member_b, PlacePos.RIGHTTOP);
                    }

                }
            }, 1000);
            v_member_c.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_c");
                        memberAnimatorTo(v_member_c, place);
                    } else {
                        memberAnimatorTo(v_member_c, PlacePos.LEFTBOTTOM);
                    }

                }
            }, 1000);
            v_member_d.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_d");
                        memberAnimatorTo(v_member_d, place);
                    } else {
                        memberAnimatorTo(v_member_d, PlacePos.RIGHTBOTTOM);

                    }

                }
            }, 1000);
            v_member_e.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_e");
                        memberAnimatorTo(v_member_e, place);
                    } else {
                        // Only three uses the back places, with e at BACKTOP and f at BACKBOTTOM.
                        memberAnimatorTo(v_member_e, PlacePos.BACKTOP);
                    }

                }
            }, 1000);
            v_member_f.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
                        PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_f");
                        memberAnimatorTo(v_member_f, place);
                    } else {
                        memberAnimatorTo(v_member_f, PlacePos.BACKBOTTOM);
                    }
                }
            }, 1000);
        }

        // Every entry into the panel starts the score at 0 to 0. The null check allows recordscore
        // to be unset.
        if (recordscore != null) {
            recordscore.setScore_top(0);
            recordscore.setScore_bottom(0);
        }
        TextView tv_left = (TextView) findViewById(R.id.tv_leftteam);
        TextView tv_right = (TextView) findViewById(R.id.tv_rightteam);
        if (getIntent().hasExtra("keep_pos") && getIntent().getBooleanExtra("keep_pos", true)) {
            PlacePos place = (PlacePos) getIntent().getSerializableExtra("keep_pos_a");

            // Player a's kept place decides which team is shown on the left. Any place other than
            // the three top ones, including null when "keep_pos_a" is absent, swaps teamname1 and
            // teamname2.
            if (!(place == PlacePos.LEFTTOP || place == PlacePos.RIGHTTOP || place == PlacePos.BACKTOP)) {
                tv_left.setText(getIntent().getStringExtra("teamname2"));
                tv_right.setText(getIntent().getStringExtra("teamname1"));
            } else {
                tv_left.setText(getIntent().getStringExtra("teamname1"));
                tv_right.setText(getIntent().getStringExtra("teamname2"));
            }
        } else {
            tv_left.setText(getIntent().getStringExtra("teamname1"));
            tv_right.setText(getIntent().getStringExtra("teamname2"));
        }
    }


    //个人信息弹窗
    protected void info_dialog(final View userview) {
        // Any failure while building the dialog, such as a missing tag_first on the view, is
        // logged and the dialog is just not shown.
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.dialog_jfp_info, null);
            tv_name = (TextView) layout.findViewById(R.id.username);
            tv_phone = (TextView) layout.findViewById(R.id.textView10);
            tv_id_card = (TextView) layout.findViewById(R.id.textView11);
            LinearLayout ll_tag = (LinearLayout) layout.findViewById(R.id.layout_tag);
            LinearLayout ll_tag2 = (LinearLayout) layout.findViewById(R.id.layout_tagtwo);

            //隐藏换球按钮
            Button btn_change_ball = (Button) layout.findViewById(R.id.btn_JFPPanel_exchange_ball);

            // Both tag rows and the ball-change button are hidden, leaving the call button as the
            // dialog's only action.
            ll_tag.setVisibility(View.GONE);
            ll_tag2.setVisibility(View.GONE);
            btn_change_ball.setVisibility(View.GONE);
            Button btn_call = (Button) layout.findViewById(R.id.btn_call);
            btn_call.setVisibility(View.VISIBLE);

            //读取选手位置
            final SerializableMap sm_user = (SerializableMap) userview.getTag(R.id.tag_first);
            // Stays -1 when the map holds neither key. left_check wins when both are present.
            int position = -1;
            if (sm_user.getMap().containsKey("left_check")) {
                // The stored value must be an Integer. Anything else throws here, the outer catch
                // swallows it, and no dialog is shown.
                position = (int) sm_user.getMap().get("left_check");
            } else if (sm_user.getMap().containsKey("right_check")) {
                position = (int) sm_user.getMap().get("right_check");
            }
            // The resolved position rides on the name view's tag, so it can be read back from the
            // dialog later.
            tv_name.setTag(position);

            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setView(layout);
            builder.setTitle("个人信息");
            builder.setMessage("");
            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }

            });

            final AlertDialog ad = builder.create();
            // Touches outside the dialog do not close it. The close button or back still do.
            ad.setCanceledOnTouchOutside(false);
            // The call button is wired after show(). The lookup still works because it searches
            // the same inflated layout that the dialog holds.
            ad.show();

            //叫分
            LinearLayout ll_check = (LinearLayout) layout.findViewById(R.id.layout_check);
            ll_check.setVisibility(View.VISIBLE);

            ll_check.findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The dialog is closed first, so it is gone even if parsing fails. If
                        // userid is not numeric, msgType and playerName are already set, playerId
                        // keeps its old value, and allEventData is not called.
                        ad.dismiss();
                        final String id = (String) sm_user.getMap().get("userid");
                        // Message type 0 and the 0 passed to allEventData go together for a call
                        // made from this dialog.
                        msgType = 0;
                        playerName = (String) sm_user.getMap().get("username");
                        playerId = Integer.parseInt((String) sm_user.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), id, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
