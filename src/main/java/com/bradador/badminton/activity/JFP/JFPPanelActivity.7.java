package com.bradador.badminton.activity.JFP;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.MatchConfigUtil;

/**
 * The info dialog turns button presses into numbered event codes from 1 to 10. Each is sent
 * through allEventData with the intent's "jfp_id" extra. msgType, playerName and playerId keep the
 * values of the last requested event.
 */
public class JFPPanelActivity extends PanelBaseActivity implements View.OnClickListener {

    private int msgType;
    private int playerId;
    private String playerName;
    private TextView startGameCard, startGamePhone;
    /**
     * Shows the info dialog for the tapped player view. That view must carry a SerializableMap
     * under R.id.tag_first with "username" and "userid". Any exception before show() is only
     * printed, so the dialog does not appear.
     */
    protected void warn_dialog(final View userview){
        try {
            View jfpInfoView = LayoutInflater.from(this).inflate(R.layout.dialog_jfp_info, null);
            final TextView username = (TextView) jfpInfoView.findViewById(R.id.username);
            // The view made visible here has id btn_JFPPanel_exchange_ball, the same view as
            // btn_JFPPanel_exchange_ball below, which sends code 10. The view with id
            // btn_JFPPanel_warn is bound to deductPoint and sends code 1.
            Button btn_JFPPanel_warn = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_exchange_ball);
            btn_JFPPanel_warn.setVisibility(View.VISIBLE);
            Button btn_call = (Button) jfpInfoView.findViewById(R.id.btn_call);
            btn_call.setVisibility(View.GONE);

            final Button deductPoint = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_warn);
            final Button brokenrule = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_brokenrule);
            final Button calljudge = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_call_judge);
            final Button pause = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_pause);
            final Button hurt = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_hurt);
            final Button disqualification = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_disqualify);
            final Button abstention = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_abstention);
            final Button serverCorrection = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_correct_serve);
            final Button lineCorrection = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_correct_line);
            final Button btn_JFPPanel_exchange_ball = (Button) jfpInfoView.findViewById(R.id.btn_JFPPanel_exchange_ball);

            startGamePhone = (TextView) jfpInfoView.findViewById(R.id.textView10);
            startGameCard = (TextView) jfpInfoView.findViewById(R.id.textView11);


            SerializableMap tag = (SerializableMap) userview.getTag(R.id.tag_first);
            final String usernamestr = (String) (tag.getMap().get("username"));

            // check stays Integer.MIN_VALUE when the map has neither key, so the name shows
            // without the "(已检录)" suffix. Only a check value of exactly 1 adds that suffix.
            int check = (Integer) Integer.MIN_VALUE;

            // Only one side is consulted: if the map has "left_check", then "right_check" is
            // ignored. The inherited field wins unless it holds -99, in which case the value
            // stored in the tag is used.
            if (tag.getMap().containsKey("left_check")) {
                check = left_check;
                if (left_check == -99) {
                    // This is an unboxing cast. A missing or non-Integer value throws here, the
                    // outer catch prints it, and no dialog is shown.
                    int res = (Integer) tag.getMap().get("left_check");
                    check = res;
                }

            } else if (tag.getMap().containsKey("right_check")) {
                check = right_check;
                if (right_check == -99) {
                    int res = (Integer) tag.getMap().get("right_check");
                    check = res;
                }
            }
            username.setText("姓名:" + usernamestr + (check == 1 ? "(已检录)" : "") );

            // A view holds only one click listener, so the anonymous listeners set further down
            // replace these. The later setOnClickListener calls are the ones that take effect.
            brokenrule.setOnClickListener(this);
            calljudge.setOnClickListener(this);
            pause.setOnClickListener(this);
            hurt.setOnClickListener(this);
            disqualification.setOnClickListener(this);
            abstention.setOnClickListener(this);
            serverCorrection.setOnClickListener(this);
            lineCorrection.setOnClickListener(this);
            
            btn_JFPPanel_exchange_ball.setOnClickListener(this);

            AlertDialog.Builder usernameBuild = new AlertDialog.Builder(this, 3);
            usernameBuild.setView(jfpInfoView);
            usernameBuild.setTitle("个人信息");
            usernameBuild.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            final AlertDialog alertDialog = usernameBuild.create();
                /*点击空白处是否隐藏*/
            boolean cancel = false;

            // With outside touches ignored, the dialog closes only through "关闭", the back key, or
            // an action button that dismisses it.
            alertDialog.setCanceledOnTouchOutside(cancel);
            alertDialog.show();


            deductPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        alertDialog.dismiss();
                        // The tag is read again at click time instead of reusing usernamestr. The
                        // event therefore uses whatever map the player view carries when the
                        // button is pressed.
                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                        String userId = (String) tag2.getMap().get("userid");

                        // Each action writes msgType and playerName before it parses userid. If
                        // userid is null or not a decimal integer, parseInt throws and playerId
                        // keeps its previous value. allEventData is then not called, and the catch
                        // only prints the trace. The info dialog is already dismissed by that
                        // point.
                        msgType = 1;
                        playerName = (String) tag2.getMap().get("username");
                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 1);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            brokenrule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();

                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                        String userId = (String) tag2.getMap().get("userid");


                        msgType = 2;
                        playerName = (String) tag2.getMap().get("username");
                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            calljudge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();

                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                        String userId = (String) tag2.getMap().get("userid");

                        msgType = 3;

                        playerName = (String) tag2.getMap().get("username");
                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();

                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                        String userId = (String) tag2.getMap().get("userid");

                        msgType = 4;

                        playerName = (String) tag2.getMap().get("username");
                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            hurt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();

                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                        String userId = (String) tag2.getMap().get("userid");

                        msgType = 5;

                        playerName = (String) tag2.getMap().get("username");
                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Race groups get a plain confirmation and send code 6 for the tapped player only.
            // Other match types open abstainDialog instead, and the info dialog stays open behind
            // it.
            disqualification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if (MatchConfigUtil.checkIsRaceGroup(getIntent().getStringExtra("raceType"))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(JFPPanelActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("是否继续？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    alertDialog.dismiss();

                                    msgType = 6;

                                    SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                                    String userId = (String) tag2.getMap().get("userid");

                                    Log.e("id------", tag2.getMap().get("username") + "    " + userId);

                                    playerName = (String) tag2.getMap().get("username");
                                    playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                                    // msgType was set to 6 just above, so this sends the same code
                                    // the other paths pass as a literal.
                                    allEventData(getIntent().getStringExtra("jfp_id"), userId, msgType);

                                }
                            });

                            builder.setNegativeButton("取消", null);
                            builder.show();


                        } else {
                            abstainDialog(userview);

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            abstention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getIntent().getStringExtra("intoTag") != null) {
                        try {
                            alertDialog.dismiss();
                            SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                            String userId = (String) tag2.getMap().get("userid");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without the "intoTag" extra, abstention needs confirmation and sends
                        // code 7. The info dialog is dismissed only on "确定", so "取消" leaves it
                        // open.
                        AlertDialog.Builder builder = new AlertDialog.Builder(JFPPanelActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("是否继续？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                alertDialog.dismiss();

                                msgType = 7;

                                SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                                String userId = (String) tag2.getMap().get("userid");

                                Log.e("id------", tag2.getMap().get("username") + "    " + userId);

                                playerName = (String) tag2.getMap().get("username");
                                playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                                allEventData(getIntent().getStringExtra("jfp_id"), userId, 7);
                            }
                        });

                        builder.setNegativeButton("取消", null);
                        builder.show();
                    }
                }
            });

            serverCorrection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();

                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                        String userId = (String) tag2.getMap().get("userid");

                        msgType = 8;

                        playerName = (String) tag2.getMap().get("username");
                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            lineCorrection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        alertDialog.dismiss();

                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
                        String userId = (String) tag2.getMap().get("userid");

                        msgType = 9;
                        playerName = (String) tag2.getMap().get("username");
                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 9);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            btn_JFPPanel_exchange_ball.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 try {

	                        alertDialog.dismiss();

	                        SerializableMap tag2 = (SerializableMap) userview.getTag(R.id.tag_first);
	                        String userId = (String) tag2.getMap().get("userid");

	                        msgType = 10;
	                        playerName = (String) tag2.getMap().get("username");
	                        playerId = Integer.parseInt((String) tag2.getMap().get("userid"));
	                        allEventData(getIntent().getStringExtra("jfp_id"), userId, 10);
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }
					
				}
			});
			
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lets the user choose which side abstains. The tapped view v only decides which box starts
     * checked. Names and ids come from intent extras, laid out by the position of v_member_a. Each
     * checkbox tag holds a userid string and each name label tag holds a single username.
     */
    private void abstainDialog(View v) {
        View view = View.inflate(this, R.layout.dialog_game_abstain_info, null);
        // The dialog is shown before its rows are filled. If an extra is missing below, the
        // exception leaves this dialog showing and reaches the try in the disqualification
        // listener.
        final MaterialDialog dialog = new MaterialDialog.Builder(JFPPanelActivity.this).customView(view, false).show();
        final CheckBox left_check = (CheckBox) view.findViewById(R.id.left_check);
        final CheckBox right_check = (CheckBox) view.findViewById(R.id.right_check);
        TextView left_text = (TextView) view.findViewById(R.id.left_text);
        TextView right_text = (TextView) view.findViewById(R.id.right_text);

        // A tapped view at LEFTTOP, RIGHTTOP or BACKTOP pre-checks the left box. Any other
        // position, including a null tag, pre-checks the right box. The user can still change
        // both.
        if((PlacePos)(v.getTag(R.id.tag_second)) == PlacePos.LEFTTOP
                || (PlacePos)(v.getTag(R.id.tag_second)) == PlacePos.RIGHTTOP
                || (PlacePos)(v.getTag(R.id.tag_second)) == PlacePos.BACKTOP) {
            left_check.setChecked(true);
            right_check.setChecked(false);

        } else {
            left_check.setChecked(false);
            right_check.setChecked(true);

        }


        Bundle b = getIntent().getExtras();
        // A missing "fighttype" extra makes equals throw here. Any value other than "single" or
        // "double" falls to the last branch, which reads three players per side.
        if (getIntent().getStringExtra("fighttype").equals("single")) {

            SerializableMap playerOneInfo = (SerializableMap) b.get("userobject1");

            SerializableMap playerTwoInfo = (SerializableMap) b.get("userobject2");

            PlacePos tablePos = (PlacePos) v_member_a.getTag(R.id.tag_second);
            // When v_member_a sits at a top position, the first player or the left_* team is shown
            // on the left; otherwise the two sides swap. Either way, each checkbox tag matches the
            // names beside it.
            if (tablePos == PlacePos.LEFTTOP || tablePos == PlacePos.RIGHTTOP || tablePos == PlacePos.BACKTOP) {
                left_text.setText(playerOneInfo.getMap().get("username").toString());
                left_text.setTag(playerOneInfo.getMap().get("username").toString());
                left_check.setTag(playerOneInfo.getMap().get("userid").toString());

                right_text.setText(playerTwoInfo.getMap().get("username").toString());
                right_text.setTag(playerTwoInfo.getMap().get("username").toString());
                right_check.setTag(playerTwoInfo.getMap().get("userid").toString());
            } else {
                left_text.setText(playerTwoInfo.getMap().get("username").toString());
                left_text.setTag(playerTwoInfo.getMap().get("username").toString());
                left_check.setTag(playerTwoInfo.getMap().get("userid").toString());

                right_text.setText(playerOneInfo.getMap().get("username").toString());
                right_text.setTag(playerOneInfo.getMap().get("username").toString());
                right_check.setTag(playerOneInfo.getMap().get("userid").toString());
            }

        } else if (getIntent().getStringExtra("fighttype").equals("double")) {
            SerializableMap playerOneInfo = (SerializableMap) b.get("userobject_left_one");
            SerializableMap playerTwoInfo = (SerializableMap) b.get("userobject_left_two");
            SerializableMap playerThreeInfo = (SerializableMap) b.get("userobject_right_one");
            SerializableMap playerFourInfo = (SerializableMap) b.get("userobject_right_two");

            PlacePos tablePos = (PlacePos) v_member_a.getTag(R.id.tag_second);
            if (tablePos == PlacePos.LEFTTOP || tablePos == PlacePos.RIGHTTOP || tablePos == PlacePos.BACKTOP) {
                left_text.setText(playerOneInfo.getMap().get("username").toString() + " , " + playerTwoInfo.getMap().get("username").toString());
                // Doubles and team rows display every name but tag only the first player's name
                // and id. A one-side abstention therefore reports that first player.
                left_text.setTag(playerOneInfo.getMap().get("username").toString());
                left_check.setTag(playerOneInfo.getMap().get("userid").toString());


                right_text.setText(playerThreeInfo.getMap().get("username").toString() + " , " + playerFourInfo.getMap().get("username").toString());
                right_text.setTag(playerThreeInfo.getMap().get("username").toString());
                right_check.setTag(playerThreeInfo.getMap().get("userid").toString());
            } else {
                left_text.setText(playerThreeInfo.getMap().get("username").toString() + " , " + playerFourInfo.getMap().get("username").toString());
                left_text.setTag(playerThreeInfo.getMap().get("username").toString());
                left_check.setTag(playerThreeInfo.getMap().get("userid").toString());


                right_text.setText(playerOneInfo.getMap().get("username").toString() + " , " + playerTwoInfo.getMap().get("username").toString());
                right_text.setTag(playerOneInfo.getMap().get("username").toString());
                right_check.setTag(playerOneInfo.getMap().get("userid").toString());
            }
        } else {


            SerializableMap playerOneInfo = (SerializableMap) b.get("userobject_left_one");
            SerializableMap playerTwoInfo = (SerializableMap) b.get("userobject_left_two");
            SerializableMap playerThreeInfo = (SerializableMap) b.get("userobject_left_three");
            SerializableMap playerFourInfo = (SerializableMap) b.get("userobject_right_one");
            SerializableMap playerFiveInfo = (SerializableMap) b.get("userobject_right_two");
            SerializableMap playerSixInfo = (SerializableMap) b.get("userobject_right_three");



            PlacePos tablePos = (PlacePos) v_member_a.getTag(R.id.tag_second);
            if (tablePos == PlacePos.LEFTTOP || tablePos == PlacePos.RIGHTTOP || tablePos == PlacePos.BACKTOP) {
                left_text.setText(playerOneInfo.getMap().get("username").toString() + " , " + playerTwoInfo.getMap().get("username").toString() + " , " + playerThreeInfo.getMap().get("username").toString());
                left_text.setTag(playerOneInfo.getMap().get("username").toString());
                left_check.setTag(playerOneInfo.getMap().get("userid").toString());


                right_text.setText(playerFourInfo.getMap().get("username").toString() + " , " + playerFiveInfo.getMap().get("username").toString() + " , " + playerSixInfo.getMap().get("username").toString());
                right_text.setTag(playerFourInfo.getMap().get("username").toString());
                right_check.setTag(playerFourInfo.getMap().get("userid").toString());
            } else {
                left_text.setText(playerFourInfo.getMap().get("username").toString() + " , " + playerFiveInfo.getMap().get("username").toString() + " , " + playerSixInfo.getMap().get("username").toString());
                left_text.setTag(playerFourInfo.getMap().get("username").toString());
                left_check.setTag(playerFourInfo.getMap().get("userid").toString());


                right_text.setText(playerOneInfo.getMap().get("username").toString() + " , " + playerTwoInfo.getMap().get("username").toString() + " , " + playerThreeInfo.getMap().get("username").toString());
                right_text.setTag(playerOneInfo.getMap().get("username").toString());
                right_check.setTag(playerOneInfo.getMap().get("userid").toString());
            }


        }


        ((TextView) view.findViewById(R.id.cancel_text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        ((TextView) view.findViewById(R.id.ok_text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // At least one side must be ticked. Otherwise a toast shows and the dialog
                    // stays open.
                    if(!left_check.isChecked()&&!right_check.isChecked()){

                        ToastUtils.showToastMsg(JFPPanelActivity.this, "最少需要选择一方进行弃权");


                    }else{

                        dialog.dismiss();
                        // Code 6 is used for abstention here as well. One ticked side sends that
                        // side's tagged id through allEventData. Both ticked calls abstainData()
                        // instead.
                        msgType = 6;
                        if(left_check.isChecked()&&!right_check.isChecked()){
                            String userId = (String) left_check.getTag();


                            playerName = (String)  left_text.getTag();
                            playerId = Integer.parseInt(userId);
                            allEventData(getIntent().getStringExtra("jfp_id"), userId, msgType);
                        }else if(!left_check.isChecked()&&right_check.isChecked()){
                            String userId = (String) right_check.getTag();


                            playerName = (String)  right_text.getTag();
                            playerId = Integer.parseInt(userId);
                            allEventData(getIntent().getStringExtra("jfp_id"),userId , msgType);
                        }else {
                            abstainData();
                        }
                    }




            }
        });



    }


}
