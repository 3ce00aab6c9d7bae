/*
 * Shows a detail screen for one competition: a tabbed pager of member-list fragments, a toolbar
 * with a share action, and a horizontal step view of the first six status stages. The launch
 * intent drives it: "title" fills the toolbar and name label, while "tabselect" and "bssz" decide
 * which fragments the pager holds. Sharing reads its title, link, text and image from shareInfo
 * and does nothing while that object is null. Pressing back returns RESULT_OK with DATE_RESULT set
 * to "refresh", and updateMemberCount rewrites the "signed/total" label.
 */
package com.bradador.badminton.activity.BS;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.baoyachi.stepview.HorizontalStepView;
import com.bradador.badminton.activity.BS.timeline.TimeLineModel;
import com.bradador.badminton.utils.ToolbarUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BSDetailActivity extends AppCompatActivity {
    /**
     * Ten ordered status labels indexed 0 to 9; initView shows only indexes 0 to 5 in the step
     * view.
     */
    private String[] statuArray = new String[]{"1.未报名", "2.报名中", "3.报名满", "4.结束", "5.分组", "6.排赛", "7.完成", "8.秩序册", "9.比赛", "10.结束",};
    //启动分享
    private JSONObject shareInfo = null;
    private List<TimeLineModel> mDataList = new ArrayList<>();
    private int teamnum1 = 0;
    private int teamnum2 = 0;
    /**
     * Denominator in the "signed/total" text written by updateMemberCount.
     */
    private int totalcount = 0;
    private int signcount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bs_detail);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_bsdetail_viewPager);
        // getFragments runs before the adapter is built, so the fragment list and its count are
        // fixed when the pager first binds.
        BSViewPagerAdapter adapter = new BSViewPagerAdapter(getSupportFragmentManager(), getResources(), getFragments());
        viewPager.setAdapter(adapter);
        // Tabs are generated from the pager's pages, so each fragment in the list gets one tab.
        tabs.setupWithViewPager(viewPager);
        initTitle();
        initView();
    }
    /**
     * Writes signnum over totalcount, for example signnum 5 and totalcount 20 give "5/20"; pos is
     * not read, and any exception, such as a missing view, is shown in a snackbar instead of being
     * thrown.
     */
    public void updateMemberCount(int signnum,int pos){
        try{
            TextView tv_cg_added = (TextView)findViewById(R.id.tv_cg_added);
            tv_cg_added.setText(signnum+"/"+totalcount);
        }catch (Exception e){
            Snackbar.make(this.findViewById(R.id.cl_layout),e.getMessage(),Snackbar.LENGTH_SHORT).show();;
        }
    }
    private void initTitle(){
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        // With a title extra "A" the toolbar reads "报名中[A]"; without it only "报名中" is shown.
        if(this.getIntent().hasExtra("title")){
            toolbar.setTitle("报名中["+getIntent().getStringExtra("title")+"]");
        }else{
            toolbar.setTitle("报名中");
        }
        toolbar.setTitleTextColor(Color.WHITE);
        ToolbarUtils.centerToolbarTitle(toolbar);
        // The listener below does not check the item id, so any toolbar menu click starts shareBS.
        MenuItem item1 = toolbar.getMenu().add(Menu.NONE, 1, Menu.NONE, "共享");
        item1.setIcon(android.R.drawable.ic_menu_share);
        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                shareBS();
                return true;
            }

        });
        // Copies the launch extras, adds DATE_RESULT as "refresh", and returns them so the caller
        // can reload; this assumes the launch intent carried extras, because getExtras returns
        // null when it has none.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回上一页面
                Bundle bundle = getIntent().getExtras();
                bundle.putString("DATE_RESULT","refresh");
                getIntent().putExtras(bundle);
                setResult(RESULT_OK,getIntent());
                BSDetailActivity.this.finish();
            }
        });

    }
    /**
     * Any JSONException from a missing shareInfo key, or another failure while setting up sharing,
     * is caught and its message is shown in a snackbar.
     */
    private void shareBS(){
        try{
            if(shareInfo!=null){
                String img_url = shareInfo.getString("picurl");
                // The SDK is initialised before OnekeyShare is built and shown.
                ShareSDK.initSDK(this);
                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                // Success, error and cancel callbacks are empty, so the outcome of a share changes
                // nothing here.
                oks.setCallback(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }

                });
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                        // WeChat receives the share as a web page card instead of plain text.
                        if ("Wechat".equals(platform.getName())) {
                            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                            paramsToShare.setExtInfo("俱乐部比赛");
                        }

                        //新浪微博对字数有限制
                        if ("SinaWeibo".equals(platform.getName())) {
                            String text = paramsToShare.getText();
                            // Text longer than 20 characters only triggers a warning snackbar; the
                            // share itself still goes ahead with the full text.
                            if (text.length() > 20) {
                                Snackbar.make(findViewById(R.id.cl_layout),"分享长度不能超过20个字",Snackbar.LENGTH_SHORT).show();
                            }
                        }
                        if (!"QQ".equals(platform.getName())) {
                            // 处理其他平台的分享
                            Log.i("", "点击了QQ以外的平台");
                        }

                    }
                });

                oks.setTitle(shareInfo.getString("title"));

                oks.setTitleUrl(shareInfo.getString("url"));

                oks.setText(shareInfo.getString("content"));

                // The same picurl value serves as both the local image path and the remote image
                // URL.
                oks.setImagePath(img_url);
                oks.setImageUrl(img_url);

                oks.setComment("");

                oks.setUrl(shareInfo.getString("url"));

                // The site name comes from the string resources of the me.maxwin package, not this
                // app's R.
                oks.setSite(getString(me.maxwin.R.string.app_name));
                oks.setSiteUrl("http://app.example");
// 启动分享GUI
                oks.show(this);

            }
        }catch (Exception e){
            Snackbar.make(findViewById(R.id.cl_layout),e.getLocalizedMessage(),Snackbar.LENGTH_SHORT).show();
        }
    }
    private void initView() {
        //setup header stepview
        HorizontalStepView stepview= (HorizontalStepView) findViewById(R.id.step_view);
        List<String> list0= new ArrayList<>();

        // Copies labels 0 to 5, "1.未报名" through "6.排赛", so the later stages never appear in the
        // step view.
        for (int i=0;i<6;i++){
            list0.add(statuArray[i]);
        }

        // Position 0 marks only the first stage as reached.
        stepview.setStepsViewIndicatorComplectingPosition(0)//设置完成的步数
                .setStepViewTexts(list0)//总步骤
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(this, android.R.color.white))//设置StepsViewIndicator完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(this, R.color.uncompleted_text_color))//设置StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(this, android.R.color.white))//设置StepsView text完成线的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(this, R.color.uncompleted_text_color))//设置StepsView text未完成线的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this, R.drawable.complted))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.drawable.default_icon))//设置StepsViewIndicator DefaultIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this, R.drawable.attention));//设置StepsViewIndicator AttentionIcon

        TextView tv_cgname = (TextView)findViewById(R.id.tv_cgname);
        tv_cgname.setText(getIntent().getStringExtra("title"));



    }
    @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a null data, missing extras or missing DATE_RESULT throws
        // inside the try and is reported in a snackbar, and the comparison's boolean is not
        // stored.
        if(resultCode==RESULT_OK){
            //成功
            try{
                data.getExtras().getString("DATE_RESULT").equals("refresh");
            }catch (Exception e){
                e.printStackTrace();
                Snackbar.make(findViewById(R.id.cl_layout),e.getLocalizedMessage(),Snackbar.LENGTH_SHORT).show();

            }

        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Requires the "tabselect" extra; when it is not "1" the list stays empty and the pager has no
     * pages, and when it is "1" the "bssz" extra must also be present.
     */
    private List<BsBaseFragment> getFragments(){
        FragmentManager manager = getSupportFragmentManager();
        List<BsBaseFragment> list = new ArrayList<>();
        if(this.getIntent().getStringExtra("tabselect").equals("1")){
            if(this.getIntent().getStringExtra("bssz").equals("1")||this.getIntent().getStringExtra("bssz").equals("2")){
                // Reuses a fragment the manager already holds under this tag, as after recreation,
                // and otherwise creates one with argument 0, giving a single tab when bssz is "1"
                // or "2".
                MemberFragment memberFragment = (MemberFragment) manager.findFragmentByTag("tag.MemberListViewFragment");
                if (memberFragment == null) {
                    memberFragment = MemberFragment.newInstance(0);
                }
                Collections.addAll(list, new MemberFragment[]{memberFragment});
            }else{
                // Any other bssz value yields two tabs, whose fallback fragments are created with
                // arguments 1 and 2 in that order.
                MemberFragment memberFragment1 = (MemberFragment) manager.findFragmentByTag("tag.MemberListViewFragment");
                if (memberFragment1 == null) {
                    memberFragment1 = MemberFragment.newInstance(1);
                }
                MemberFragment memberFragment2 = (MemberFragment) manager.findFragmentByTag("tag.MemberListViewFragment");
                if (memberFragment2 == null) {
                    memberFragment2 = MemberFragment.newInstance(2);
                }
                Collections.addAll(list, new MemberFragment[]{memberFragment1, memberFragment2});
            }
        }

        return list;
    }
}
