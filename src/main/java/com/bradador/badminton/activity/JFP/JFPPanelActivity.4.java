package com.bradador.badminton.activity.JFP;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import com.zendarel.dobsliding.DobSlidingMenu;
import com.zendarel.dobsliding.controllers.VSlidingMenuController;
import com.zendarel.dobsliding.events.OnCollapsedListener;
import com.zendarel.dobsliding.events.OnExpandedListener;
import com.zendarel.dobsliding.models.SlidingItem;
import com.google.android.material.snackbar.Snackbar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.bradador.badminton.utils.ToolbarUtils;
import com.bradador.min.R;

public class JFPPanelActivity extends PanelBaseActivity implements View.OnClickListener {

    /**
     * Only RESULT_OK is handled. Any exception while reading the result is shown to the user as a
     * short snackbar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) return;

        if (resultCode == RESULT_OK) {
            try {
                if (data.hasExtra("userid")){

                    // The green border is applied only when this screen was opened with checkface
                    // set to true and the returned uid matches a member view.
                    if (getIntent().hasExtra("checkface") && getIntent().getBooleanExtra("checkface",false)) {
                        String uid = data.getStringExtra("userid");
                        View vm = getViewByUid(uid);
                        if (vm != null) {
                            CircularImageView iv_jf_usericon = (CircularImageView) vm.findViewById(R.id.iv_jf_usericon);
                            iv_jf_usericon.setBorderColor(Color.GREEN);
                        }
                    }
                }
            } catch (Exception e) {
                Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView iv_clear = findViewById(R.id.iv_bar_clear);
        ImageView iv_croissant = findViewById(R.id.iv_rotate_land);
        Button btn_show_slidingmenu = findViewById(R.id.btn_show_slidingmenu);
        ImageView msg_image = findViewById(R.id.msg_image);
        msg_image.setOnClickListener(this);
        btn_show_slidingmenu.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        iv_croissant.setOnClickListener(this);

        if (getIntent().hasExtra("title"))
            toolbar.setTitle(getIntent().getStringExtra("title"));
        else
            toolbar.setTitle(getResources().getString(R.string.title_activity_jfppanel));
        toolbar.setTitleTextColor(Color.WHITE);

        ToolbarUtils.centerToolbarTitle(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_3);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With intoTag present, back always goes to scoreBroadState, whatever the match
                // status.
                if (getIntent().getStringExtra("intoTag") != null) {
                    scoreBroadState();
                } else {
                    // Back is ignored while any animation in ani_list is still pending.
                    if (ani_list.size() > 0) return;
                    if (recordscore.getJfstatus() == JFStatus.START)
                        close_dialog();
                    else if (recordscore.getJfstatus() == JFStatus.ABORT) {
                        close_dialog();
                    } else finish();
                }
            }
        });

        //在toolbar上添加按钮
        Menu menu = toolbar.getMenu();
        // partcount arrives as a numeric string. The extra item that opens the sliding menu is
        // added only when it parses to more than 1.
        if (getIntent().hasExtra("partcount") && Integer.valueOf(getIntent().getStringExtra("partcount"))>1){
            MenuItem item = menu.add(Menu.NONE, 0, 0, "清除");
            item.setIcon(android.R.drawable.ic_menu_info_details);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setVisible(true);
            item.setEnabled(true);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    try {
                        vSlidingMenu.expand();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    // Returning false leaves the click unconsumed, so normal menu dispatch still
                    // runs after the menu expands.
                    return false;
                }
            });
        }
        // Items 2 and 1 start hidden and disabled, so they have no effect until made visible and
        // enabled.
        MenuItem item = menu.add(Menu.NONE, 2, 0, "清除");
        item.setIcon(R.drawable.head_clear_selector);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setVisible(false);
        item.setEnabled(false);
        item = menu.add(Menu.NONE, 1, 0, "换场");
        item.setIcon(R.drawable.head_rotate_selector);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setVisible(false);
        item.setEnabled(false);

        String type = getIntent().getStringExtra("type");
        // fighttype is read only for type "yj". Otherwise it stays empty, so only type decides the
        // check below.
        String fighttype = "";
        if(type.equals("yj")) {
            fighttype = getIntent().getStringExtra("fighttype");
        }


        // When type or fighttype is "hh", no sliding menu is built here, and vSlidingMenu is not
        // assigned by this method.
        if(!type.equals("hh") && !fighttype.equals("hh")){
            try {
                findViewById(R.id.title_bar);

                View main_layout = findViewById(R.id.main_layout);
                main_layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action)
                        {
                            // Any touch-down on the main layout collapses an expanded menu.
                            // Returning false lets the layout still handle the touch itself.
                            case MotionEvent.ACTION_DOWN:
                                Log.d("slidingmenu","slidingmenu status:"+vSlidingMenu.getSlidingStatus());
                                if (vSlidingMenu.getSlidingStatus()== VSlidingMenuController.SlidingStatus.EXPANDED)
                                    vSlidingMenu.collapse();
                                break;
                        }
                        return false;
                    }
                });
                vSlidingMenu = new DobSlidingMenu(this, btn_show_slidingmenu, main_layout);
                vSlidingMenu.setSlidingType(SlidingItem.SlidingType.MOVE);
                vSlidingMenu.setSlidingView(R.layout.jfp_sliding_menu);
                vSlidingMenu.setUseHandle(false);
                vSlidingMenu.setMaxDuration(1000);
                vSlidingMenu.getSlidingView();
                vSlidingMenu.setOnCollapsedListener(new OnCollapsedListener() {
                    @Override
                    public void onCollapsed() {
                        Log.i(TAG, "onCollapsed");
                    }
                });
                vSlidingMenu.setOnExpandedListener(new OnExpandedListener() {
                    @Override
                    public void onExpanded() {
                        Log.i(TAG, "onExpanded");
                        // Score data is queried again on every expansion.
                        getQueryScoreData();
                    }

                });
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    // 计算移动后的位置
    final PlacePos ExchangeMember(View vm) {
        PlacePos secondPos = (PlacePos) vm.getTag(R.id.tag_second);
        switch (secondPos) {
            case LEFTTOP:
                PlacePos toPos = PlacePos.RIGHTBOTTOM;
                memberAnimatorTo(vm, toPos);
                return toPos;

            case RIGHTTOP:
                toPos = PlacePos.LEFTBOTTOM;
                memberAnimatorTo(vm, toPos);
                return toPos;

            case LEFTBOTTOM:
                toPos = PlacePos.RIGHTTOP;
                memberAnimatorTo(vm, toPos);
                return toPos;

            case RIGHTBOTTOM:
                toPos = PlacePos.LEFTTOP;
                memberAnimatorTo(vm, toPos);
                return toPos;

            case BACKTOP:
                toPos = PlacePos.BACKBOTTOM;
                memberAnimatorTo(vm, toPos);
                return toPos;

            case BACKBOTTOM:
                toPos = PlacePos.BACKTOP;
                memberAnimatorTo(vm, toPos);
                return toPos;
        }
        return null;
    }

    // 计算发球位置
    final PlacePos ExchangeBall(View vb) {
        PlacePos firstPos = (PlacePos) vb.getTag();
        if (firstPos == null) return null;
        switch (firstPos) {
            case LEFTTOP:
                PlacePos toPos = PlacePos.RIGHTBOTTOM;
                cursorAnimatorTo(vb, toPos);
                return toPos;

            case RIGHTTOP:
                toPos = PlacePos.LEFTBOTTOM;
                cursorAnimatorTo(vb, toPos);
                return toPos;

            case LEFTBOTTOM:
                toPos = PlacePos.RIGHTTOP;
                cursorAnimatorTo(vb, toPos);
                return toPos;

            case RIGHTBOTTOM:
                toPos = PlacePos.LEFTTOP;
                cursorAnimatorTo(vb, toPos);
                return toPos;
        }
        return null;
    }

}
