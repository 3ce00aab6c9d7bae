package com.bradador.badminton.activity.JFP;

import android.view.View;
import android.widget.TextView;
import com.afollestad.materialdialogs.MaterialDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JFPPanelActivity extends PanelBaseActivity implements View.OnClickListener{

    private TextView tv_name,tv_id_card,tv_phone;
    private String userIdStr;
    private MaterialDialog endMatchDialog;

    private TextView startGamePhone,startGameCard;
    private String inforIdCard;
    private String inforPhone;
    private String inforName;
    private String playerName;
    private int playerId;
    /**
     * Holds 0 until assigned, as an int field.
     */
    private int msgType ;

    /**
     * Starts as an empty list rather than null, so it can be added to before any data arrives.
     */
    private List<Map<Object,Object>> eventList=new ArrayList<>();

}
