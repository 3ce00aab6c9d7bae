/*
 * Collects the settings for a club race on one form (name, head count, date, time, format, singles
 * or doubles, game count, address, price and notes), validates them and posts them as JSON to the
 * race-create endpoint through Ion. The fields bssz, bsproject and bsroundnumber hold the picked
 * choices, and the pickers and loaded data write them only through their setters, because each
 * setter also updates the visible field text and, for the format, shows or hides the two team
 * rows. When the activity is launched with a raceid extra, getBSData first fetches that race and
 * refresh_ui copies it into the form. After a successful create, a dialog offers three choices:
 * share, open the detail screen, or close. Sharing also ends in gotoDetail, so every choice
 * finishes the activity with RESULT_OK and a DATE_RESULT extra that tells the caller what to do
 * next.
 */
package com.bradador.badminton.activity.BS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.TimePicker;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dd.processbutton.ProcessButton;
import com.dd.processbutton.iml.ActionProcessButton;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.bradador.badminton.activity.WebBrowerActivity;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ProgressGenerator;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToolbarUtils;
import com.bradador.min.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CreatBSActivity extends AppCompatActivity {

    /**
     * Holds the most recent blocking progress dialog. create_bs and getBSData each replace it, and
     * each of their completion and error paths dismisses it.
     */
    private MaterialDialog progressDialog;
    /**
     * Current format choice. It is null until initView calls setBssz, and it is written only
     * through setBssz so the form text and the team rows stay in step with it.
     */
    private BSsz bssz;
    private BSproject bsproject;
    /**
     * Game count that create_bs sends as partcount; initView starts it at 1.
     */
    private int bsroundnumber;
    final ProgressGenerator progressGenerator = new ProgressGenerator();

    /**
     * Trims a decimal string for the money field. Only when a dot appears after the first
     * character are all trailing zeros removed, and then a trailing dot. So "12.50" becomes "12.5"
     * and "12.00" becomes "12", while "100" has no dot and is returned unchanged; that is why the
     * dot check guards the zero stripping.
     */
    public static String subZeroAndDot(String s){
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
    /**
     * Format choices. The declaration order must match the option array in the format picker,
     * because that picker preselects its row by ordinal().
     */
    public enum BSsz {
        SIN,
        PK_ONE,
        PK_TWO,
        OUT
    }
    /**
     * Event choices. The order must match the project picker's two options, for the same ordinal()
     * reason.
     */
    public enum BSproject {
        SINGLE,
        DOUBLE
    }
    public BSsz getBssz() {
        return bssz;
    }
    /**
     * Writes the format label and description into the form and toggles the team rows. The checks
     * below read the previous value in this.bssz, so the assignment at the end must stay last.
     */
    public void setBssz(BSsz bssz){
        if (bssz == BSsz.SIN){
            EditText et_bssz = (EditText)findViewById(R.id.et_bssz);
            et_bssz.setText("单循环");
            TextView tv_des = (TextView)findViewById(R.id.tv_szdes);
            tv_des.setText("一个俱乐部内，按报名人（对）数采用循环赛制自动排赛");
            // Leaving a two-club format (PK_TWO or OUT) hides the team rows. Moving between SIN
            // and PK_ONE, or setting the same value again, leaves the layout alone.
            if(this.bssz == BSsz.PK_TWO || this.bssz == BSsz.OUT)
                this.removeGroup();
        }else if(bssz == BSsz.PK_ONE){
            EditText et_bssz = (EditText)findViewById(R.id.et_bssz);
            et_bssz.setText("队内对抗");
            TextView tv_des = (TextView)findViewById(R.id.tv_szdes);
            tv_des.setText("一个俱乐部内部，从报名人员中可现场搭档并选择对手进行比赛");
            if(this.bssz == BSsz.PK_TWO || this.bssz == BSsz.OUT)
                this.removeGroup();
        }else if(bssz == BSsz.PK_TWO){
            EditText et_bssz = (EditText)findViewById(R.id.et_bssz);
            et_bssz.setText("红蓝对抗");
            TextView tv_des = (TextView)findViewById(R.id.tv_szdes);
            tv_des.setText("二个俱乐部PK, 各队报名人员均可现场搭档并选择对方俱乐部选手进行比赛");
            // Coming from a one-club format shows the team rows. From null, as on the first call
            // in initView, neither branch runs, which is why initView hides the rows itself
            // beforehand.
            if(this.bssz == BSsz.SIN || this.bssz == BSsz.PK_ONE)
                this.insertGroup();
        }else if(bssz == BSsz.OUT){
            EditText et_bssz = (EditText)findViewById(R.id.et_bssz);
            et_bssz.setText("外循环");
            TextView tv_des = (TextView)findViewById(R.id.tv_szdes);
            tv_des.setText("二个俱乐部PK, 按报名人（对）数采用外循环制自动排赛");
            if(this.bssz == BSsz.SIN || this.bssz == BSsz.PK_ONE)
                this.insertGroup();
        }
        this.bssz = bssz;
    }

    public BSproject getBsproject() {
        return bsproject;
    }
    /**
     * Shows the event text for the choice, then stores it; create_bs maps SINGLE to item 1 and
     * DOUBLE to item 2.
     */
    public void setBsproject(BSproject bsproject) {
        if(bsproject == BSproject.SINGLE){
            EditText et_project = (EditText)findViewById(R.id.et_project);
            et_project.setText("单打");
        }else if(bsproject == BSproject.DOUBLE){
            EditText et_project = (EditText)findViewById(R.id.et_project);
            et_project.setText("双打");
        }
        this.bsproject = bsproject;
    }
    public int getBsroundnumber() {
        return bsroundnumber;
    }
    /**
     * Renders the count with the game-unit suffix, so 3 shows as "3局", and stores the plain int
     * for partcount.
     */
    public void setBsroundnumber(int bsroundnumber) {
        EditText et_roundnumber = (EditText)findViewById(R.id.et_roundnumber);
        et_roundnumber.setText(String.valueOf(bsroundnumber) + "局");
        this.bsroundnumber = bsroundnumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initTitle and initView, which look up its views by id.
        setContentView(R.layout.activity_bs_creat);
        this.initTitle();
        this.initView();
    }

    @Override
    protected void onDestroy() {
        // Releases the share SDK that shareBS initialises each time it runs.
        ShareSDK.stopSDK(this); //关闭分享sdk
        super.onDestroy();
    }

    /**
     * Sets a centred white title, makes the navigation icon close the screen without setting a
     * result, and adds an always-visible publish action.
     */
    private void initTitle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("创建比赛");
        toolbar.setTitleTextColor(Color.WHITE);
        ToolbarUtils.centerToolbarTitle(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adds the action with id 1. The title given here is replaced on the next line; only the
        // id matters to the click handler.
        MenuItem item1 = toolbar.getMenu().add(Menu.NONE, 1, Menu.NONE, "共享");
        item1.setTitle("发布");
        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Id Menu.NONE (0) does nothing. Id 1 runs the same validate, disable and submit
                // sequence as the create button.
                if(item.getItemId() == Menu.NONE){
                }else if(item.getItemId() == 1){
                    ActionProcessButton btnCreate = (ActionProcessButton)findViewById(R.id.btnCreate);
                    if(true == checkTable()){
                        // Disabling the button before the request blocks a second submit while one
                        // is in flight. create_bs re-enables it on every failure path and after
                        // any response.
                        btnCreate.setEnabled(false);
                        create_bs(btnCreate);
                    }
                }
                return true;
            }
        });
    }
    /**
     * Sets the defaults (SIN, SINGLE, 1 game, the current date and time, price 0) and wires each
     * form field to its picker or watcher. It then loads an existing race if one was passed in.
     */
    private void initView(){
        // Hides the team rows up front, because setBssz toggles them only on a change from a known
        // previous value, and bssz is still null here.
        this.removeGroup();
        this.setBssz(BSsz.SIN);
        this.setBsproject(BSproject.SINGLE);
        this.setBsroundnumber(1);

        // Defaults the date and time to now, in the same year-month-day and hour:minute layout
        // that the pickers write and create_bs sends as fightdate and fighttime.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm");
        EditText et_date = (EditText)findViewById(R.id.et_date);
        et_date.setText(sdf.format(new Date()));
        EditText et_time = (EditText)findViewById(R.id.et_time);
        et_time.setText(sdf_time.format(new Date()));

        // Opens the format help page in the in-app browser, passing the page URL and a title as
        // extras.
        this.findViewById(R.id.BtnSZhelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreatBSActivity.this, WebBrowerActivity.class);
                intent.putExtra("url", GlobalSystemUtils.INTERFACE_URL + "/sz_description.html");
                intent.putExtra("title", "关于...");
                startActivity(intent);
            }
        });

        // Opens the picker only when the finger lifts, so one tap shows one dialog. Returning
        // false leaves the touch to the EditText's own handling.
        this.findViewById(R.id.et_date).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int actoion = event.getAction();
                if(actoion == MotionEvent.ACTION_UP) {
                    DatePicker picker = new DatePicker(CreatBSActivity.this, DatePicker.YEAR_MONTH_DAY);
                    Calendar c = Calendar.getInstance();
                    // Allows the current year through ten years ahead and preselects today. The
                    // month gets 1 added because Calendar months count from 0.
                    picker.setRange(c.get(Calendar.YEAR), c.get(Calendar.YEAR) + 10);//年份范围
                    picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            EditText et_date = (EditText)findViewById(R.id.et_date);
                            // The parts are joined with dashes to match the default date format
                            // set above.
                            et_date.setText(year + "-" + month + "-" + day);
                        }
                    });
                    picker.show();
                }
                return false;
            }
        });
        this.findViewById(R.id.et_time).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int actoion = event.getAction();
                if(actoion == MotionEvent.ACTION_UP) {
                    // Same touch pattern as the date field; the picked hour and minute are joined
                    // with a colon, matching the HH:mm default.
                    TimePicker picker = new TimePicker(CreatBSActivity.this, 0);
                    picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                        @Override
                        public void onTimePicked(String hour, String minute) {
                            EditText et_time = (EditText)findViewById(R.id.et_time);
                            et_time.setText(hour + ":" + minute);
                        }
                    });
                    picker.show();
                }
                return false;
            }
        });
        // The price defaults to "0", so the field passes the number pattern in checkTable unless
        // the user edits it.
        final EditText et_price = (EditText)findViewById(R.id.et_price);
        et_price.setText("0");
        et_price.addTextChangedListener(new TextWatcher() {

            // Guards against re-entry. The setText at the end of afterTextChanged fires this
            // watcher again, and the flag makes that nested call do nothing.
            private boolean isChanged = false;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(isChanged==false) {
                    String str = s.toString();
                    isChanged = true;
                    String cuttedStr = str;
                    int dotcount = 0;
                    // Counts every dot. With more than one, a dot at the end is dropped, so typing
                    // "1.2." yields "1.2".
                    for(int i = str.length() - 1; i >= 0; i--) {
                        char c = str.charAt(i);
                        if('.' == c) {
                            dotcount++;
                        }
                    }
                    if(dotcount > 1) {
                        cuttedStr = str.replaceAll("[.]$","");
                    }
                    // Looks for the first non-zero character among all but the last two
                    // characters, stopping at position NUM-3 at the latest, and cuts everything
                    // before it. For example, "000.5" has NUM 5, the loop reaches i = 2, and the
                    // text becomes "0.5". Text of two characters or fewer is left as it is.
                    int NUM = cuttedStr.length();
                    int index = -1;
                    for(int i = 0;i<NUM-2;i++)
                    {
                        if(cuttedStr.charAt(i) != '0') {
                            index=i;
                            break;
                        }else if(i == NUM -3) {
                            index = i;
                            break;
                        }
                    }
                    if(index != -1) {
                        cuttedStr = cuttedStr.substring(index);
                    }
                    // With a dot present and more than two digits after it, the text is
                    // reformatted to two decimals, rounded toward negative infinity and without
                    // grouping separators, so "5.123" becomes "5.12".
                    if(dotcount > 0) {
                        index = cuttedStr.lastIndexOf(".");
                        if(index > -1) {
                            if(cuttedStr.substring(index+1).length() > 2)
                            {
                                DecimalFormat formater = new DecimalFormat();
                                formater.setMaximumFractionDigits(2);
                                formater.setGroupingSize(0);
                                formater.setRoundingMode(RoundingMode.FLOOR);
                                cuttedStr = formater.format(Double.valueOf(cuttedStr));
                            }
                        }
                    }
                    // Writing the text back moves the cursor, so it is put back at the end after
                    // each rewrite.
                    et_price.setText(cuttedStr);
                    et_price.setSelection(et_price.length());
                    // Cleared only after the nested callback from setText has returned, so later
                    // user edits are processed again.
                    isChanged = false;
                }
            }
        });
        // The options are listed in BSsz declaration order, so the index taken from
        // getBssz().ordinal() preselects the current format.
        this.findViewById(R.id.et_bssz).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int actoion = event.getAction();
                if(actoion == MotionEvent.ACTION_UP) {
                    OptionPicker picker = new OptionPicker(CreatBSActivity.this, new String[]{
                            "单循环",
                            "队内对抗",
                            "红蓝对抗",
                            "外循环",
                    });
                    picker.setTopBackgroundColor(0xFFEEEEEE);
                    picker.setTopLineVisible(false);
                    picker.setCancelTextColor(0xFF33B5E5);
                    picker.setSubmitTextColor(0xFF33B5E5);
                    picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                    picker.setLineColor(0xFFEE0000);
                    picker.setOffset(2);
                    picker.setTitleText("选择赛制");
                    picker.setSelectedIndex(getBssz().ordinal());
                    picker.setTextSize(11);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(String option) {
                            // Matches on the option label, so these case strings must equal the
                            // entries in the array above. Any other string leaves the format
                            // unchanged.
                            switch (option) {
                                case "单循环":
                                    setBssz(BSsz.SIN);
                                    break;
                                case "队内对抗":
                                    setBssz(BSsz.PK_ONE);
                                    break;
                                case "红蓝对抗":
                                    setBssz(BSsz.PK_TWO);
                                    break;
                                case "外循环":
                                    setBssz(BSsz.OUT);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    picker.show();
                }
                return false;
            }
        });
        // Same pattern for the event: the two options follow BSproject order, and the pick goes
        // through setBsproject so the field text updates too.
        this.findViewById(R.id.et_project).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int actoion = event.getAction();
                if(actoion == MotionEvent.ACTION_UP) {
                    OptionPicker picker = new OptionPicker(CreatBSActivity.this, new String[]{
                        "单打",
                            "双打",
                    });
                    picker.setTopBackgroundColor(0xFFEEEEEE);
                    picker.setTopLineVisible(false);
                    picker.setCancelTextColor(0xFF33B5E5);
                    picker.setSubmitTextColor(0xFF33B5E5);
                    picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                    picker.setLineColor(0xFFEE0000);
                    picker.setOffset(2);
                    picker.setTitleText("选择项目");
                    // ordinal() of the current choice selects SINGLE at index 0 and DOUBLE at
                    // index 1.
                    picker.setSelectedIndex(getBsproject().ordinal());
                    picker.setTextSize(11);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(String option) {
                            switch (option) {
                                case "单打":
                                    setBsproject(BSproject.SINGLE);
                                    break;
                                case "双打":
                                    setBsproject(BSproject.DOUBLE);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    picker.show();
                }
                return false;
            }
        });
        // Round-count picker. Unlike the other pickers it does not preselect the stored value,
        // only the fixed item 1.
        this.findViewById(R.id.et_roundnumber).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int actoion = event.getAction();
                if(actoion == MotionEvent.ACTION_UP) {
                    NumberPicker picker = new NumberPicker(CreatBSActivity.this);
                    picker.setTopBackgroundColor(0xFFEEEEEE);
                    picker.setTopLineVisible(false);
                    picker.setCancelTextColor(0xFF33B5E5);
                    picker.setSubmitTextColor(0xFF33B5E5);
                    picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                    picker.setLineColor(0xFFEE0000);
                    picker.setOffset(2);
                    picker.setTitleText("选择局数");
                    picker.setRange(1, 3, 2);
                    picker.setSelectedItem(1);
                    picker.setLabel("局");
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(String option) {
                            // The picked string is parsed to an int and routed through
                            // setBsroundnumber, so the field text and the stored count change
                            // together.
                            setBsroundnumber(Integer.valueOf(option));
                        }
                    });
                    picker.show();
                }
                return false;
            }
        });
        // The create button runs the same path as the toolbar action: validate, disable, then
        // submit.
        final ActionProcessButton btnCreate = (ActionProcessButton)findViewById(R.id.btnCreate);
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(true == checkTable()){
                    btnCreate.setEnabled(false);
                    create_bs(btnCreate);
                }
            }
        });

        // Only an incoming raceid extra loads an existing race into the form; without it the
        // defaults above stay.
        if(getIntent().hasExtra("raceid")){
            this.getBSData();
        }

        //设置焦点
        btnCreate.requestFocus();
        // Focus was moved to the button on the previous line so no text field holds it, and the
        // soft keyboard is then hidden for the focused view.
        this.hideKeyboard(); //隐藏键盘
    }
    /**
     * Hides both separator views and both team rows together. insertGroup is its exact inverse,
     * and setBssz calls one or the other.
     */
    private void removeGroup(){
        View group_split1 = this.findViewById(R.id.group_split1);
        View group_split2 = this.findViewById(R.id.group_split2);
        group_split1.setVisibility(View.GONE);
        group_split2.setVisibility(View.GONE);

        View group_one = this.findViewById(R.id.tr_group_one);
        View group_two = this.findViewById(R.id.tr_group_two);
        group_one.setVisibility(View.GONE);
        group_two.setVisibility(View.GONE);
    }
    private void insertGroup(){
        View group_split1 = this.findViewById(R.id.group_split1);
        View group_split2 = this.findViewById(R.id.group_split2);
        group_split1.setVisibility(View.VISIBLE);
        group_split2.setVisibility(View.VISIBLE);

        View group_one = this.findViewById(R.id.tr_group_one);
        View group_two = this.findViewById(R.id.tr_group_two);
        group_one.setVisibility(View.VISIBLE);
        group_two.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no view has focus. Otherwise it asks the input method manager to hide the
     * soft keyboard for that view's window.
     */
    private void hideKeyboard(){
        // 隐藏键盘
        View currentFocusView = null;
        currentFocusView = getCurrentFocus();
        if (currentFocusView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Validates in a fixed order: name, head count, the head-count minimum for the event, then
     * price. The first failure shows a snackbar, moves focus to that field and returns false; true
     * is returned only when every check passes.
     */
    public Boolean checkTable(){
        if (getBssz() == BSsz.OUT || getBssz() == BSsz.PK_TWO) {
            EditText et_group_one = (EditText) findViewById(R.id.et_group_one);
            if (et_group_one.getText().length() <= 0) {
            }

            EditText et_group_two = (EditText) findViewById(R.id.et_group_two);
            if (et_group_two.getText().length() <= 0) {
            }
        }
        EditText et_name = (EditText)findViewById(R.id.et_name);
        if(et_name.getText().length() <= 0) {
            Snackbar.make(findViewById(R.id.scrollView), "输入比赛名称!", Snackbar.LENGTH_SHORT).show();
            et_name.requestFocus();
            return false;
        }
        EditText et_num = (EditText)findViewById(R.id.et_bs_num);
        if(et_num.getText().length() <= 0) {
            Snackbar.make(findViewById(R.id.scrollView), "输入报名人数!", Snackbar.LENGTH_SHORT).show();
            et_num.requestFocus();
            return false;
        }

        // The head count is parsed as an integer. Singles need at least 2 entrants and doubles at
        // least 4, so a count of 3 passes for singles and fails for doubles.
        int user_num = Integer.valueOf(et_num.getText().toString());
        if (getBsproject().equals(BSproject.SINGLE)) {
            if (user_num < 2) {
                Snackbar.make(findViewById(R.id.scrollView), "单打报名人数不能少于2!", Snackbar.LENGTH_SHORT).show();
                et_num.requestFocus();
                return false;
            }
        }
        if (getBsproject().equals(BSproject.DOUBLE)) {
            if (user_num < 4) {
                Snackbar.make(findViewById(R.id.scrollView), "双打报名人数不能少于4!", Snackbar.LENGTH_SHORT).show();
                et_num.requestFocus();
                return false;
            }
        }

        EditText et_price = (EditText)findViewById(R.id.et_price);
        // Requires an optional sign and at least one digit, optionally followed by one more
        // character and more digits. An empty field fails, so clearing the price blocks
        // submission.
        Pattern pattern = Pattern.compile("^[-+]?[0-9]+(.[0-9]+)?$");
        if(pattern.matcher(et_price.getText().toString()).matches() != true) {
            Snackbar.make(findViewById(R.id.scrollView), "警告:含非法字符，请输入纯数字!", Snackbar.LENGTH_SHORT).show();
            et_price.requestFocus();
            return false;
        }
        return true;
    }
    /**
     * Shows a non-cancelable progress dialog, builds {request: {body, header}} from the form and
     * the current choices, converts it to a Gson object and posts it with Ion to the race-create
     * endpoint. The caller has already disabled the button, and every outcome dismisses the dialog
     * and re-enables the button.
     */
    public void create_bs(final ProcessButton button){
        progressDialog = new MaterialDialog.Builder(this)
                .title(R.string.msg_loading)
                .cancelable(false)
                .content(R.string.msg_waiting)
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .show();
        try {
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();

            EditText et_name = (EditText)findViewById(R.id.et_name);
            EditText et_num = (EditText)findViewById(R.id.et_bs_num);
            EditText et_date = (EditText)findViewById(R.id.et_date);
            EditText et_time = (EditText)findViewById(R.id.et_time);
            EditText et_group_one = (EditText)findViewById(R.id.et_group_one);
            EditText et_group_two = (EditText)findViewById(R.id.et_group_two);
            EditText et_address = (EditText)findViewById(R.id.et_address);
            EditText et_price = (EditText)findViewById(R.id.et_price);
            EditText et_desc = (EditText)findViewById(R.id.et_desc);
            // Any failure while filling the body ends in this catch before a request is sent. It
            // undoes the dialog and the disabled button and shows the message.
            try {
                body.put("clientInfo", NetTask.buildClientInfo(this));
                body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                body.put("name", et_name.getText().toString());
                body.put("num", et_num.getText().toString());
                body.put("vnum", "1");
                body.put("fightdate", et_date.getText().toString());
                body.put("fighttime", et_time.getText().toString());
                // Format codes sent as fighttype: SIN is 1, PK_ONE is 2 with a fixed team1 label,
                // OUT is 3 and PK_TWO is 4, both with the two typed team names. gotoDetail uses
                // the same mapping for bssz.
                if (getBssz() == BSsz.SIN) {
                    body.put("fighttype", "1");
                } else if (getBssz() == BSsz.PK_ONE) {
                    body.put("fighttype", "2");
                    body.put("team1", "PK队");
                } else if (getBssz() == BSsz.PK_TWO) {
                    body.put("fighttype", "4");
                    body.put("team1", et_group_one.getText().toString());
                    body.put("team2", et_group_two.getText().toString());
                } else if (getBssz() == BSsz.OUT) {
                    body.put("fighttype", "3");
                    body.put("team1", et_group_one.getText().toString());
                    body.put("team2", et_group_two.getText().toString());
                }
                if (getBsproject() == BSproject.SINGLE) {
                    body.put("item", "1");
                } else if (getBsproject() == BSproject.DOUBLE) {
                    body.put("item", "2");
                }
                // partcount is the picked game count; the points per game are fixed at 21.
                body.put("partcount", getBsroundnumber());
                body.put("partscore", "21");
                body.put("address", (et_address.length() > 0) ? et_address.getText() : "");
                // An empty price is sent as "0.00". Otherwise trailing zeros are trimmed, so
                // "12.50" goes out as "12.5" and "12.00" as "12".
                body.put("money", et_price.length() > 0 ? subZeroAndDot(et_price.getText().toString()) : "0.00");
                body.put("additional", et_desc.getText().toString());
                request.put("body", body);
                request.put("header", NetTask.buildHeaderInfo(this));
                param.put("request", request);
            } catch (Exception e) {
                progressDialog.dismiss();

                button.setEnabled(true);
                Toast.makeText(CreatBSActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                return;
            }

            // Ion takes a Gson JsonObject, so the org.json tree is serialised to text and parsed
            // again.
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
            Ion.with(CreatBSActivity.this)
                .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_CREATE)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(paramObject)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject json) {
                        // A transport or parse error from Ion closes the dialog, re-enables the
                        // button and shows the error message.
                        if(e != null){
                            progressDialog.dismiss();

                            button.setEnabled(true);
                            Toast.makeText(CreatBSActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }else{
                            progressDialog.dismiss();
                            try {
                                JSONObject result = new JSONObject(json.toString());
                                JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
                                // Status 0 means success. The body's title, time and info fill the
                                // success view, and res_body is kept final so the dialog buttons
                                // can pass it on.
                                if(res_header.getInt("status") == 0){
                                    final JSONObject res_body = result.getJSONObject("response").getJSONObject("body");
                                    View success_view = LayoutInflater.from(CreatBSActivity.this).inflate(R.layout.dialog_createbs_success, null);
                                    TextView tv_title = (TextView)success_view.findViewById(R.id.tv_title);
                                    tv_title.setText(res_body.getString("title"));
                                    TextView tv_time = (TextView)success_view.findViewById(R.id.tv_time);
                                    tv_time.setText(res_body.getString("time"));
                                    TextView tv_info = (TextView)success_view.findViewById(R.id.tv_info);
                                    tv_info.setText(res_body.getString("info"));
                                    // The dialog is non-cancelable, so the user must choose: share
                                    // and then go to the detail screen, go to the detail screen
                                    // directly, or close and ask the caller to refresh its list.
                                    new MaterialDialog.Builder(CreatBSActivity.this)
                                            .title("比赛创建成功！")
                                            .cancelable(false)
                                            .customView(success_view, true)
                                            .positiveColor(Color.parseColor("#FF39A526"))
                                            .positiveText("分享")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    shareBS(res_body);
                                                }
                                            })
                                            .negativeColor(Color.parseColor("#FFEFAA4E"))
                                            .negativeText("报名")
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    gotoDetail(res_body);
                                                }
                                            })
                                            .negativeColor(Color.parseColor("#FFEFAA4E"))
                                            .neutralText("关闭")
                                            .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    refreshBSList();
                                                }
                                            })
                                            .show();
                                }else{
                                    // Any non-zero status shows the server's message and keeps the
                                    // form open for another try.
                                    Snackbar.make(
                                            findViewById(R.id.scrollView),
                                            res_header.getString("message"),
                                            Snackbar.LENGTH_SHORT).show();
                                }
                            } catch (Exception e1) {
                                // Reached when the response lacks an expected key such as
                                // response, header, title, time or info.
                                Snackbar.make(
                                        findViewById(R.id.scrollView),
                                        e1.getLocalizedMessage(),
                                        Snackbar.LENGTH_SHORT).show();
                            }finally {
                                // Re-enabled whatever the response held, so the user can submit
                                // again if the activity stays open.
                                button.setEnabled(true);
                            }
                        }
                    }
                });
        } catch (Exception e) {
            // Catches failures that happen before the request is queued, such as in the JSON
            // conversion.
            progressDialog.dismiss();
            button.setEnabled(true);
            Snackbar.make(findViewById(R.id.scrollView), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * 跳转到详情界面
     * @param result
     */
    public void gotoDetail(JSONObject result){
        // Returns the new race to the caller through the activity's own intent, with DATE_RESULT
        // "goto". raceid and title are required; team ids and names are copied only when present,
        // and item falls back to the local event choice when the response lacks it. A missing
        // required key lands in the catch, which shows a snackbar and leaves the activity open.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("DATE_RESULT", "goto");
            bundle.putString("raceid", result.getString("raceid"));
            bundle.putString("title", result.getString("title"));
            if(result.has("teamid1"))
                bundle.putString("teamid1", result.getString("teamid1"));
            if(result.has("teamid2"))
                bundle.putString("teamid2", result.getString("teamid2"));
            if(result.has("teamname1"))
                bundle.putString("teamname1", result.getString("teamname1"));
            if(result.has("teamname2"))
                bundle.putString("teamname2", result.getString("teamname2"));
            if (result.has("item")) {
                bundle.putString("item", result.getString("item"));
            } else {
                if (getBsproject() == BSproject.SINGLE) {
                    bundle.putString("item", "1");
                } else if (getBsproject() == BSproject.DOUBLE) {
                    bundle.putString("item", "2");
                }
            }
            // Tells the caller which tab to open on the detail screen; it is always "1" here.
            bundle.putString("tabselect", "1");
            // bssz uses the same codes as fighttype in create_bs: SIN 1, PK_ONE 2, OUT 3, PK_TWO
            // 4.
            if (getBssz() == BSsz.SIN) {
                bundle.putString("bssz", "1");
            } else if (getBssz() == BSsz.PK_ONE) {
                bundle.putString("bssz", "2");
            } else if (getBssz() == BSsz.PK_TWO) {
                bundle.putString("bssz", "4");
            } else if (getBssz() == BSsz.OUT) {
                bundle.putString("bssz", "3");
            }
            // The extras are merged into the launch intent, which is handed back as the RESULT_OK
            // data just before finishing.
            getIntent().putExtras(bundle);
            setResult(RESULT_OK, getIntent());
            finish();
        } catch (Exception e) {
            Snackbar.make(findViewById(R.id.scrollView), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * 刷新比赛列表
     */
    public void refreshBSList(){
        // Returns RESULT_OK with DATE_RESULT "refresh" and no race details, so the caller learns
        // only that it should reload its list.
        Bundle bundle = new Bundle();
        bundle.putString("DATE_RESULT", "refresh");
        getIntent().putExtras(bundle);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * 分享赛事
     * @param result
     */
    public void shareBS(final JSONObject result){
        String imagePath = "drawable://" + getResources().getIdentifier("ic_launcher", "drawable", getPackageName());
        // Initialised on every share; onDestroy stops it.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // All three outcomes (error, completion or cancel) continue to gotoDetail, so the activity
        // ends with the detail result whatever happens to the share.
        oks.setCallback(new PlatformActionListener()
        {

            @Override
            public void onError(Platform platform, int action, Throwable throwable)
            {
                gotoDetail(result);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res)
            {
                gotoDetail(result);
            }

            @Override
            public void onCancel(Platform platform, int action)
            {
                gotoDetail(result);
            }
        });
        // Adjusts the share parameters for each target platform, just before the share is sent.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 微信以网页形式分享
                if ("Wechat".equals(platform.getName())) {
                    // For this platform the content is sent as a web page rather than plain text,
                    // with an extra info label.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setExtInfo("俱乐部比赛");
                }
                // 新浪微博分享文字过长时提示
                if ("SinaWeibo".equals(platform.getName())) {
                    // Over 20 characters of text only triggers a warning snackbar; the share
                    // itself is not stopped here.
                    if(paramsToShare.getText().length() > 20){
                        Snackbar.make(findViewById(R.id.scrollView), "分享长度不能超过20个字", Snackbar.LENGTH_SHORT).show();
                    }
                }
                if (!"QQ".equals(platform.getName())) {
                    Log.i("", "点击了QQ以外的平台");
                }
            }
        });
        // The share content comes from the create response. getString throws on the first missing
        // key, which skips the remaining setters, and the share UI is still shown with whatever
        // was already set.
        try {
            oks.setTitle(result.getString("title"));
            oks.setTitleUrl(result.getString("url"));
            oks.setText(result.getString("title"));
            oks.setImagePath(result.getString("picurl"));
            oks.setImageUrl(result.getString("picurl"));
            oks.setUrl(result.getString("url"));
            oks.setComment("");
            oks.setSite(getString(me.maxwin.R.string.app_name));
            oks.setSiteUrl("http://app.club-race.example");
        } catch (Exception e2) {
        }

        // 启动分享GUI
        oks.show(CreatBSActivity.this);
    }

    /**
     * Copies a fetched race into the form. The response's fighttype uses words (sin, one, two,
     * out) rather than the numeric codes create_bs sends. setBssz runs before the team names are
     * filled, so the team rows are already visible for the two-club formats. A missing key stops
     * the copy at that point, leaving the later fields as they were, and the stack trace is only
     * printed.
     */
    private void refresh_ui(Context context, JSONObject body){
        try {
            JSONObject result = body;
            EditText et_name = (EditText)findViewById(R.id.et_name);
            et_name.setText(result.getString("title"));
            EditText et_address = (EditText)findViewById(R.id.et_address);
            et_address.setText(result.getString("address"));
            EditText et_group_one = (EditText)findViewById(R.id.et_group_one);
            EditText et_group_two = (EditText)findViewById(R.id.et_group_two);
            /*
                fighttype-> sin:单循环 one:队内对抗 two:红蓝对抗 out:外循环
                team1、team2->两个俱乐部名称
                item->竞赛项目（1:单打 2:双打）
             */
            if (result.getString("fighttype").equals("sin")) {
                setBssz(BSsz.SIN);
            } else if (result.getString("fighttype").equals("one")) {
                setBssz(BSsz.PK_ONE);
            } else if (result.getString("fighttype").equals("two")) {
                setBssz(BSsz.PK_TWO);
                et_group_one.setText(result.getString("team1"));
                et_group_two.setText(result.getString("team2"));
            } else if (result.getString("fighttype").equals("out")) {
                setBssz(BSsz.OUT);
                et_group_one.setText(result.getString("team1"));
                et_group_two.setText(result.getString("team2"));
            }
            // Only "1" or "2" changes the event; any other value keeps the current choice.
            if (result.getString("item").equals("1")) {
                setBsproject(BSproject.SINGLE);
            }
            if (result.getString("item").equals("2")) {
                setBsproject(BSproject.DOUBLE);
            }
            // partcount is optional. When present, its string is parsed to an int and shown
            // through setBsroundnumber.
            if (result.has("partcount")) {
                setBsroundnumber(Integer.valueOf((result.getString("partcount"))));
            }
            //usernum->总共的报名人数
            EditText et_num = (EditText)findViewById(R.id.et_bs_num);
            // usernum fills the head-count field that create_bs later sends as num.
            et_num.setText(result.getString("usernum"));
            EditText et_price = (EditText)findViewById(R.id.et_price);
            et_price.setText(result.getString("money"));
            EditText et_desc = (EditText)findViewById(R.id.et_desc);
            et_desc.setText(result.getString("additional"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取比赛数据
     */
    public void getBSData(){
        // Posts the incoming raceid, with client info and the user token, to the race-fetch
        // endpoint, then fills the form from the response body. initView calls it only when the
        // launch intent carries raceid.
        try {
            progressDialog = new MaterialDialog.Builder(CreatBSActivity.this)
                    .title(R.string.msg_loading)
                    .cancelable(false)
                    .content(R.string.msg_waiting)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .show();
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("clientInfo", NetTask.buildClientInfo(this));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            body.put("raceid", getIntent().getStringExtra("raceid"));
            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(this));
            param.put("request", request);

            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
            Ion.with(CreatBSActivity.this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_REPLAY)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            if(e != null){
                                progressDialog.dismiss();
                                Snackbar.make(findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_SHORT).show();
                            }else{
                                try {
                                    JSONObject result = new JSONObject(json.toString());
                                    JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
                                    // Status 0 fills the form. Status 2 passes the server message
                                    // to GlobalSystemUtils.UserTokenError. Any other status shows
                                    // the message in a snackbar.
                                    if(res_header.getInt("status") == 0){
                                        JSONObject res_body = result.getJSONObject("response").getJSONObject("body");
                                        refresh_ui(CreatBSActivity.this, res_body);
                                    } else if(res_header.getInt("status") == 2){
                                        GlobalSystemUtils.UserTokenError(CreatBSActivity.this, res_header.getString("message"));
                                    } else{
                                        Snackbar.make(findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                    Snackbar.make(findViewById(android.R.id.content), ee.getMessage(), Snackbar.LENGTH_SHORT).show();
                                } finally {
                                    // Dismisses the dialog whether parsing succeeded or not.
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached if building the request or queueing it fails; the form keeps its defaults.
            Snackbar.make(findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }
}
