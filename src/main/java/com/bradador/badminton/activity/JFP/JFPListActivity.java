/*
 * Shows the scoring list for one race as two pager fragments plus a third, count-only tab, and
 * lets the operator change the race's status from the same screen. onCreate builds the toolbar
 * menu, then the pager and bottom buttons, then asks the server for race parameters. The reply
 * reaches the main thread through the handler and sets isSignature and isBoard, which later decide
 * what the top-right popup offers. onResume refreshes every fragment through updateData, and the
 * fragments report their totals back through setCount. ReOnce and ChangeStatus post a JSON request
 * envelope with Ion and, when the reply header has status 0, either refresh the list or close the
 * screen.
 */
package com.bradador.badminton.activity.JFP;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.BS.BSDetailActivity;
import com.bradador.badminton.activity.BS.JudgeListActivity;
import com.bradador.badminton.activity.QRCodeActivity;
import com.bradador.badminton.activity.WebBrowerActivity;
import com.bradador.badminton.activity.check.CheckActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.JFPManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RaceParamsResponse;
import com.bradador.badminton.model.ScanResultResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.TabLayoutUtils;
import com.bradador.badminton.utils.ToolbarUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 计分牌列表页
 */
public class JFPListActivity extends AppCompatActivity implements MenuBuilder.Callback {

    /**
     * Read from the "raceid" extra in initView; getData sends it, so initView must run before
     * getData, which onCreate ensures. The other request methods read the extra from the intent
     * directly instead of this field.
     */
    private String mRaceid;
    /**
     * Created anew by each ChangeStatus call and dismissed on every path of that call's callback;
     * a second call replaces the reference held here.
     */
    private MaterialDialog progressDialog;
    /**
     * Latest totals reported through setCount for pager positions 0 and 1; the count tab shows
     * their sum.
     */
    private int num0 = 0;
    private int num1 = 0;
    private ImageView right_img;
    /**
     * Stays false until the race-parameter reply arrives, so a tap on the top-right icon before
     * then opens no popup unless isBoard is already set.
     */
    private boolean isSignature;
    /**
     * Static, so the value is shared by every instance of this screen in the process and keeps the
     * last reply's setting until a new reply overwrites it.
     */
    public static boolean isBoard;
    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so
     * messages posted from the network callback are handled on the UI thread, where the Toast may
     * be shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only messages tagged 31, posted by getData, are handled; any other tag is ignored.
            switch (msg.what) {
                case 31://赛事状态
                    RaceParamsResponse raceParamsResponse = (RaceParamsResponse) msg.obj;

                    // Both flags change only when the status is 0 and a detail object is present;
                    // a status-0 reply without detail falls into the else branch and shows its
                    // message instead.
                    if (raceParamsResponse.getStatus() == 0 && raceParamsResponse.getDetail() != null) {
                        isSignature = raceParamsResponse.getDetail().isAPP_REFEREE_NEED_SIGN();
                        isBoard = raceParamsResponse.getDetail().isAPP_REFEREE_ENABLE_E_SCORE_BOARD();
                    } else {
                        Toast.makeText(JFPListActivity.this, raceParamsResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jfplist);

        initTitle();
        initView();

        //获取赛事状态
        getData();
    }

    /**
     * 获取赛事状态
     */
    private void getData() {
        // The endpoint is the match-game base URL joined with the game-list path constant.
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_LIST_PARAMS;

        Map<String, Object> body = new HashMap<>();
        body.put("raceId", mRaceid);

        // The call is asynchronous; onSuccess wraps the parsed reply in a message tagged 31 so the
        // flags are set on the UI thread. onFailure posts nothing, so the flags keep their current
        // values.
        OkHttpRequestManager.getInstance().call(url, body, RaceParamsResponse.class, new IRequestTCallBack<RaceParamsResponse>() {
            @Override
            public void onSuccess(RaceParamsResponse response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode first, so only a result code of 1 is acted on, and only for
        // request code 0, the QR scan started from the popup.
        switch (resultCode) {
            case 1://扫描签到成功
                if (requestCode == 0) {
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("SCAN_RESULT");
                    Gson gson = new Gson();
                    // The scan text is parsed as JSON into ScanResultResp; when it carries no data
                    // object, no sign-in screen is opened.
                    ScanResultResp scan_reslut = gson.fromJson(scanResult, ScanResultResp.class);
                    if (scan_reslut.getData() != null) {
                        Intent intent = new Intent(this, CheckActivity.class);
                        intent.putExtra("origin_id", scan_reslut.getData().getOrigin_id());
                        intent.putExtra("group_id", scan_reslut.getData().getGroup_id());
                        // The sign-in screen always receives signin_type "1" from this path,
                        // together with the origin and group ids taken from the scan.
                        intent.putExtra("signin_type", "1");
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * 右上角图标弹框
     */
    private void initPopWindow(View view) {

        // With both flags false the method returns without creating a popup, so the icon does
        // nothing until the race parameters enable at least one entry.
        if (isSignature || isBoard) {
            View popupWindow_layout = LayoutInflater.from(this).inflate(
                    R.layout.window_book_top, null);

            final TextView book_income = (TextView) popupWindow_layout
                    .findViewById(R.id.book_income);

            final TextView book_spending = (TextView) popupWindow_layout
                    .findViewById(R.id.book_spending);

            // Each flag controls one entry: isSignature shows the sign-in row and isBoard shows
            // the electronic scoreboard row, and a hidden row takes no space.
            if (isSignature) {
                book_income.setVisibility(View.VISIBLE);
                book_income.setText("签到");
            } else {
                book_income.setVisibility(View.GONE);
            }

            if (isBoard) {
                book_spending.setVisibility(View.VISIBLE);
                book_spending.setText("电子记分牌");
            } else {
                book_spending.setVisibility(View.GONE);
            }

            // A new popup is inflated on every tap; it is not kept in a field, so each listener
            // below dismisses its own instance.
            final PopupWindow mPopupWindow = new PopupWindow(popupWindow_layout,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set together with outside-touchable so that touching
            // outside the popup dismisses it.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The popup drops down beneath the view that was tapped, which is the top-right image.
            mPopupWindow.showAsDropDown(view);

            book_income.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    Intent openCameraIntent = new Intent(JFPListActivity.this, QRCodeActivity.class);
                    // Request code 0 is the one onActivityResult checks before reading
                    // SCAN_RESULT.
                    startActivityForResult(openCameraIntent, 0);
                }
            });
            book_spending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    Intent intent = new Intent(JFPListActivity.this, ScoreBoardListActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    private void initView() {
        // The race id must be read before getData runs, since onCreate calls initView first.
        mRaceid=getIntent().getStringExtra("raceid");
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_jfp_viewPager);
        //设置ViewPager的适配器 tab
        JFPListViewPagerAdapter adapter = new JFPListViewPagerAdapter(getSupportFragmentManager(), getResources(), getFragments());
        viewPager.setAdapter(adapter);
        // setupWithViewPager clears the tab strip and rebuilds it from the adapter, so the custom
        // tab below has to be added afterwards or it would be removed.
        tabs.setupWithViewPager(viewPager);

        right_img = (ImageView) findViewById(R.id.right_img);
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPopWindow(view);
            }
        });

        // This third tab sits at index 2, after the two pager tabs; setCount writes the match
        // total into its custom view, and it is added unselected so the pager stays on its first
        // page.
        TabLayout.Tab tab1 = tabs.newTab().setCustomView(R.layout.jfp_tab_num);
        tabs.addTab(tab1, false);

        // The bottom action buttons stay visible only when the caller passed tabselect "1"; the
        // same condition enables the toolbar items in initTitle.
        if (!getIntent().getStringExtra("tabselect").equals("1")) {
            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        }

        findViewById(R.id.btn_rebm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button changes the status from 9 to 2 at once, with none of the
                // confirmation dialog that menu item 4 shows for the same change.
                ChangeStatus(9, 2);
            }
        });

        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Ending the match goes through a confirmation dialog, and only its positive
                    // button calls ChangeStatus with 9 and 10; an exception while building the
                    // dialog is swallowed.
                    new MaterialDialog.Builder(JFPListActivity.this)
                            .title("确定结束比赛?")
                            .cancelable(true)
                            .content("结束比赛后，无法再修改分数")
                            .positiveText("确认")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    ChangeStatus(9, 10);
                                }
                            })
                            .show();
                } catch (Exception e) {

                }
            }
        });

        // The view of the count tab at index 2 is disabled, since it only displays the total and
        // has no page of its own.
        View view1 = TabLayoutUtils.getTabView(tabs, 2);
        view1.setEnabled(false);

        final View infoview = findViewById(R.id.jf_undone_info);
        // Three seconds after setup, if JFPManager reports an existing list, the banner appears.
        // It grows in height from its bottom edge while fading in for 500 ms, stays visible for
        // 3000 ms, then fades out for 500 ms and is set GONE. The whole sequence takes about 7
        // seconds from initView.
        infoview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (JFPManager.getInstance().existlist(JFPListActivity.this)) {
                    AnimationSet animationSet = new AnimationSet(true);
                    // Scale X stays 1.0 and scale Y goes from 0.0 to 1.0 with the pivot at 1.0 of
                    // the view's own size on both axes, so the banner unfolds upward from its
                    // bottom-right corner.
                    ScaleAnimation mShowAction = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                    mShowAction.setDuration(500L);
                    AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    mAlphaAnimation.setDuration(500L);
                    animationSet.addAnimation(mShowAction);
                    animationSet.addAnimation(mAlphaAnimation);
                    animationSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The fade-out is scheduled only after the show animation ends, so the
                            // 3000 ms delay counts from the moment the banner is fully shown.
                            infoview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlphaAnimation mHiddenAction = new AlphaAnimation(1.0f, 0.0f);
                                    mHiddenAction.setDuration(500);

                                    infoview.startAnimation(mHiddenAction);

                                    mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // The view is set GONE when the fade ends; without
                                            // this it would come back at full opacity once the
                                            // alpha animation finished.
                                            infoview.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });

                                }
                            }, 3000);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    infoview.startAnimation(animationSet);
                    infoview.setVisibility(View.VISIBLE);
                    // The empty click listener makes the banner clickable, so taps on it are
                    // consumed instead of reaching the views beneath it.
                    infoview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

                    ((TextView) infoview.findViewById(R.id.tv_undone)).setText("有未完成的比赛计分!");
                }
            }
        }, 3000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads both fragments, including returns from the sign-in,
        // search and judge screens.
        updateData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Walks every page of the pager adapter and calls updateData on each fragment. It is used by
     * onResume and after a successful ReOnce, and any exception on the way is shown as a Snackbar
     * instead of propagating.
     */
    public void updateData() {
        try {
            ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_jfp_viewPager);
            JFPListViewPagerAdapter adapter = (JFPListViewPagerAdapter) viewPager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                adapter.getItem(i).updateData();
            }
        } catch (Exception e) {
            Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(),
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化顶部标题栏
     */
    private void initTitle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The caller may pass a title; without one the default in-progress title is used.
        if (getIntent().hasExtra("title")) {
            toolbar.setTitle(getIntent().getStringExtra("title"));
        } else {
            toolbar.setTitle("记分中");
        }

        toolbar.setTitleTextColor(Color.WHITE);
        ToolbarUtils.centerToolbarTitle(toolbar);

        //返回
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back returns RESULT_OK with the original extras plus DATE_RESULT set to
                // "refresh", so the calling screen can tell it should reload.
                Bundle bundle = getIntent().getExtras();
                bundle.putString("DATE_RESULT", "refresh");
                getIntent().putExtras(bundle);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });

        //menu
        Menu menu = toolbar.getMenu();
        // Item id 0 is search and id 1 opens the more-actions menu; both start hidden and disabled
        // and are turned on only for tabselect "1".
        MenuItem item = menu.add(Menu.NONE, 0, Menu.NONE, "查找");
        item.setIcon(android.R.drawable.ic_menu_search);//设置一个Icon图标
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setVisible(false);
        item.setEnabled(false);

        //共享
        MenuItem item11 = menu.add(Menu.NONE, 1, Menu.NONE, "共享");
        item11.setIcon(android.R.drawable.ic_menu_more);//设置一个Icon图标
        item11.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item11.setVisible(false);
        item11.setEnabled(false);
        if (getIntent().getStringExtra("tabselect").equals("1")) {
            item.setVisible(true);
            item.setEnabled(true);
            item11.setVisible(true);
            item11.setEnabled(true);
        }
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The item ids tested here are the ones assigned to the two items added above.
                if (item.getItemId() == 0) {//查找
                    try {
                        Intent intent = new Intent(JFPListActivity.this, JFPFindActivity.class);
                        // The search screen receives the same raceid, tabselect and bssz extras
                        // this screen was opened with.
                        intent.putExtra("raceid", JFPListActivity.this.getIntent().getStringExtra("raceid"));
                        intent.putExtra("tabselect", JFPListActivity.this.getIntent().getStringExtra("tabselect"));
                        intent.putExtra("bssz", JFPListActivity.this.getIntent().getStringExtra("bssz"));
                        JFPListActivity.this.startActivity(intent);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                } else if (item.getItemId() == 1) {//更多操作
                    // A fresh MenuBuilder with ids 1 to 4 is built on each tap; setCallback sends
                    // the choice to this activity's onMenuItemSelected.
                    MenuBuilder mMenu = new MenuBuilder(JFPListActivity.this);
                    mMenu.add(0, 1, 0, "新增一轮");
                    mMenu.add(0, 2, 0, "添加裁判");
                    mMenu.add(0, 3, 0, "查看赛况");
                    mMenu.add(0, 4, 0, "重新报名");

                    mMenu.setCallback(JFPListActivity.this);
                    View view = findViewById(R.id.menu_bj);
                    // The popup is anchored to the menu_bj view and aligned to the bottom-right.
                    MenuPopupHelper popmenu = new MenuPopupHelper(JFPListActivity.this, mMenu, view);
                    popmenu.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    popmenu.show();
                }
                // Returning true marks the click as handled for both items, and for any other id
                // as well.
                return true;
            }
        });
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Re-registration asks for confirmation first, then sends the same 9 to 2 status change as
        // the bottom re-register button.
        if (item.getItemId() == 4) { //重新报名
            try {
                new MaterialDialog.Builder(this)
                        .title("确定重新报名?")
                        .cancelable(true)
                        .content("返回报名后，分数将全部丢失")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                ChangeStatus(9, 2);
                            }
                        })
                        .show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == 1) { //新增一轮
            try {
                new MaterialDialog.Builder(this)
                        .title("确定新增一轮?")
                        .cancelable(true)
                        .content("新增一轮的成绩将记入本次比赛总成绩")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                ReOnce();
                            }
                        })
                        .show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == 2) { //Judge
            try {
                // The judge list only needs the race id taken from this screen's intent.
                Intent intent = new Intent(this, JudgeListActivity.class);
                intent.putExtra("raceid", getIntent().getStringExtra("raceid"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == 3) { //查看赛况
            try {
                String _raceid = getIntent().getStringExtra("raceid");
                Intent intent = new Intent(this, WebBrowerActivity.class);
                // The page URL is chosen from four options. The environment is picked by whether
                // the current interface URL equals the release one, and the page format by whether
                // the app version is strictly greater than "1.1.0". For example, version 1.2.0
                // against the release interface gets the first URL, while exactly 1.1.0 gets the
                // older format.
                if (GlobalSystemUtils.INTERFACE_RELEASE_URL.equals(GlobalSystemUtils.INTERFACE_URL)) {
                    if (StringUtils.compareVersion(String.valueOf(GlobalSystemUtils.getVersion(this)), "1.1.0") > 0) {
                        intent.putExtra("url", "http://clubv2.release.example/?r=Clubgame/gameDetails/activeid/" + _raceid + ".shtml");
                    } else {
                        intent.putExtra("url", "http://wx.release.example/Game/result/id/" + _raceid + ".shtml");
                    }
                } else {
                    if (StringUtils.compareVersion(String.valueOf(GlobalSystemUtils.getVersion(this)), "1.1.0") > 0) {
                        intent.putExtra("url", "http://clubv2.staging.example/?r=Clubgame/gameDetails/activeid/" + _raceid + ".shtml");
                    } else {
                        intent.putExtra("url", "http://wx.staging.example/Game/result/id/" + _raceid + ".shtml");
                    }
                }
                // The browser screen also receives the title, the race id and a fixed bstype of
                // "my", and opens with a fade transition.
                intent.putExtra("title", "赛况");
                intent.putExtra("raceid", _raceid);
                intent.putExtra("bstype", "my");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } catch (Exception e) {
                Snackbar.make(findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        }
        // Returns false for every item, after the chosen action has already started.
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {

    }

    /**
     * 获取Fragment列表
     */
    private List<JFPBaseFragment> getFragments() {
        // Fragments already held by the FragmentManager under these tags, such as after the
        // activity is recreated, are reused; only missing ones are created anew.
        FragmentManager manager = getSupportFragmentManager();
        List<JFPBaseFragment> list = new ArrayList<>();

        JFPGoingFragment goingFragment = (JFPGoingFragment) manager.findFragmentByTag("tag.JFPGoingFragment");
        if (goingFragment == null) {
            goingFragment = JFPGoingFragment.newInstance();
        }

        JFPFinishedFragment finishFragment = (JFPFinishedFragment) manager.findFragmentByTag("tag.JFPFinishedFragment");
        if (finishFragment == null) {
            finishFragment = JFPFinishedFragment.newInstance();
        }

        // The in-progress fragment comes first and the finished fragment second, which fixes their
        // pager positions 0 and 1.
        Collections.addAll(list, goingFragment, finishFragment);
        return list;
    }

    /**
     * Stores the total for position 0 or 1; any other position stores nothing but still redraws
     * the label. With num0 = 3 and num1 = 5 the label reads "(共8场)". The custom view of tab 2 is
     * cast to TextView, so the jfp_tab_num layout must have a TextView as its root.
     */
    public void setCount(int num, int pos) //当统计数字出来的以后调用此方法
    {
        if (pos == 0) {
            num0 = num;
        } else if (pos == 1) {
            num1 = num;
        }
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        TabLayout.Tab tab2 = tabs.getTabAt(2);
        TextView mTxtNum = (TextView) tab2.getCustomView();

        mTxtNum.setText("(共" + String.valueOf(num0 + num1) + "场)");
    }

    /**
     * 新增1轮
     */
    public void ReOnce() {
        try {

            // The body is wrapped as {"request": {"header": ..., "body": {clientInfo, usertoken,
            // raceid}}}, the same envelope ChangeStatus uses.
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();

            body.put("clientInfo", NetTask.buildClientInfo(this));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            body.put("raceid", this.getIntent().getStringExtra("raceid"));
            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(this));
            param.put("request", request);

            // The org.json tree is turned into text and parsed again into a Gson JsonObject,
            // because Ion's setJsonObjectBody takes the Gson type.
            JsonParser parser = new JsonParser();
            JsonObject paramObject = parser.parse(param.toString()).getAsJsonObject();

            // The request runs asynchronously. The result is handled in the callback below.
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_REONCE)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, com.google.gson.JsonObject json) {
                    try {
                        // A transport error is rethrown so that it ends in the same catch as parse
                        // errors and is shown as a Snackbar.
                        if (e != null) {
                            throw e;
                        }

                        org.json.JSONObject result = new org.json.JSONObject(json.toString());
                        org.json.JSONObject res_header = result.getJSONObject("response").getJSONObject("header");

                        // Header status 0 reports success and reloads the fragments, status 2 is
                        // passed to the user-token error handler, and any other status shows the
                        // server's message. No progress dialog is shown on this path.
                        if (res_header.getInt("status") == 0) {
                            Snackbar.make(JFPListActivity.this.findViewById(android.R.id.content), "操作成功", Snackbar.LENGTH_SHORT).show();

                            updateData();
                        } else if (res_header.getInt("status") == 2) {
                            GlobalSystemUtils.UserTokenError(JFPListActivity.this, res_header.getString("message"));
                        } else {
                            Snackbar.make(JFPListActivity.this.findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        Snackbar.make(JFPListActivity.this.findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ee) {
            // This catch only covers errors while building the request; errors from the reply are
            // handled inside the callback.
            Snackbar.make(this.findViewById(android.R.id.content), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * 记分中状态转换
     */
    public void ChangeStatus(int from, int to) {
        try {

            // A non-cancelable, indeterminate progress dialog blocks the screen until the request
            // finishes; every branch of the callback dismisses it.
            progressDialog = new MaterialDialog.Builder(this)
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
            body.put("raceid", this.getIntent().getStringExtra("raceid"));
            // from and to are sent as given; ChangeStatus is called with 9 to 2 for
            // re-registration and 9 to 10 for ending the match.
            body.put("from", from);
            body.put("to", to);
            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(this));
            param.put("request", request);


            JsonParser parser = new JsonParser();
            JsonObject paramObject = parser.parse(param.toString()).getAsJsonObject();

            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_STATUSCHANGE)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, com.google.gson.JsonObject json) {
                    // A transport error dismisses the dialog and shows the exception message; json
                    // is not read on this path.
                    if (e != null) {
                        progressDialog.dismiss();

                        Snackbar.make(JFPListActivity.this.findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_SHORT).show();
                    } else {
                        try {
                            final JSONObject result = new JSONObject(json.toString());
                            JSONObject res_header = result.getJSONObject("response").getJSONObject("header");

                            // On success the next step waits until the Snackbar closes. It
                            // continues only when the Snackbar timed out, was swiped away or was
                            // replaced by another one, so any other way of closing it leaves the
                            // screen open.
                            if (res_header.getInt("status") == 0) {
                                progressDialog.dismiss();
                                final JSONObject res_body = result.getJSONObject("response").getJSONObject("body");
                                Snackbar.make(JFPListActivity.this.findViewById(android.R.id.content), "操作成功", Snackbar.LENGTH_SHORT).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        try {
                                            if (event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT || event == Snackbar.Callback.DISMISS_EVENT_SWIPE || event == Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE) {
                                                // If the reply body has "to" equal to 2, the detail
                                                // screen opens with this screen's title, raceid and
                                                // bssz, tabselect "1", and whichever item and team
                                                // extras were passed in. Any other "to" value sets
                                                // RESULT_OK with DATE_RESULT "refresh" for the
                                                // caller.
                                                if (res_body.has("to")) {
                                                    if (res_body.getInt("to") == 2) {
                                                        Intent intent = new Intent(JFPListActivity.this, BSDetailActivity.class);
                                                        intent.putExtra("title", JFPListActivity.this.getIntent().getStringExtra("title"));
                                                        intent.putExtra("raceid", JFPListActivity.this.getIntent().getStringExtra("raceid"));
                                                        intent.putExtra("bssz", JFPListActivity.this.getIntent().getStringExtra("bssz"));
                                                        intent.putExtra("tabselect", "1");
                                                        if (JFPListActivity.this.getIntent().hasExtra("item")) {
                                                            intent.putExtra("item", JFPListActivity.this.getIntent().getStringExtra("item"));
                                                        }
                                                        if (JFPListActivity.this.getIntent().hasExtra("teamid1")) {
                                                            intent.putExtra("teamid1", JFPListActivity.this.getIntent().getStringExtra("teamid1"));
                                                        }
                                                        if (JFPListActivity.this.getIntent().hasExtra("teamid2")) {
                                                            intent.putExtra("teamid2", JFPListActivity.this.getIntent().getStringExtra("teamid2"));
                                                        }

                                                        if (JFPListActivity.this.getIntent().hasExtra("teamname1")) {
                                                            intent.putExtra("teamname1", JFPListActivity.this.getIntent().getStringExtra("teamname1"));
                                                        }

                                                        if (JFPListActivity.this.getIntent().hasExtra("teamname2")) {
                                                            intent.putExtra("teamname2", JFPListActivity.this.getIntent().getStringExtra("teamname2"));
                                                        }

                                                        // Request code 1 is used here, but this activity
                                                        // finishes right after, so the detail screen's
                                                        // result never reaches it.
                                                        JFPListActivity.this.startActivityForResult(intent, 1);
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    } else {
                                                        Bundle bundle = getIntent().getExtras();
                                                        bundle.putString("DATE_RESULT", "refresh");
                                                        getIntent().putExtras(bundle);
                                                        setResult(RESULT_OK, getIntent());
                                                    }
                                                }
                                                // finish runs for every accepted dismissal, even
                                                // when the body has no "to" key; in that case no
                                                // result is set before closing.
                                                finish();
                                            }
                                        } catch (Exception ee) {
                                        }
                                    }
                                }).show();
                            } else if (res_header.getInt("status") == 2) {
                                // Status 2 goes to the token error handler, while any other
                                // non-zero status shows the server's message; the finally block
                                // closes the dialog in both cases.
                                GlobalSystemUtils.UserTokenError(JFPListActivity.this, res_header.getString("message"));
                            } else {
                                Snackbar.make(JFPListActivity.this.findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            Snackbar.make(JFPListActivity.this.findViewById(android.R.id.content), ee.getMessage(), Snackbar.LENGTH_SHORT).show();
                        } finally {
                            // The finally block dismisses the dialog on every parsed reply,
                            // including the success branch that has already dismissed it.
                            progressDialog.dismiss();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached only when building the request throws; the message is shown and the dialog
            // created at the start of this call is dismissed.
            Snackbar.make(this.findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

}
