/*
 * Shows the screen that follows a successful club creation and fetches that club's details so the
 * share button has content. onCreate calls initview first, which reads the club id from the
 * intent, and then get_club_detail, which sends that id in a request. The network callback posts
 * the parsed response to mHandler. mHandler copies the share title, text, picture and link into
 * fields only when the response code is 1 and a share block is present. The share button reads
 * those fields when it is tapped, so they are null until such a response arrives. create_race
 * moves on to the game type screen.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.badminton.activity.BS.GameTypeActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ClubDetailRep;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.WeChatShareUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

public class CreateClubOKActivity extends BaseActivity {
    /**
     * Share fields are filled by mHandler; mClubid is read from the launching intent in initview.
     */
    private String mUrl,mContent,mTitle,mPic_url,mClubid;
    /**
     * Created while the activity is built on the UI thread, so handleMessage runs there even if
     * the request callback does not.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A failure posts what 0, which matches no branch, so the share fields keep their
            // current values.
            if (msg.what==1){
                ClubDetailRep clubDetailRep= (ClubDetailRep) msg.obj;
                // With any code other than 1, or without a share block, nothing is copied and
                // sharing sends whatever values are already stored.
                if (clubDetailRep.getCode()==1){
                    ClubDetailRep.DataBean.ShareBean shareBean=clubDetailRep.getData().getShare();
                    if (shareBean!=null){
                        mContent=shareBean.getContent();
                        mUrl=shareBean.getUrl();
                        mTitle=shareBean.getTitle();
                        mPic_url=shareBean.getPicurl();
                    }
                }

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_club_ok);
        initview();
        // This must stay after initview, because mClubid is still null before initview reads it
        // from the intent.
        get_club_detail();
    }

    private void get_club_detail() {
        String url=GlobalSystemUtils.CLUB_EVENT+ NetTask.CLUB_EVENT;
        Map<String,String> map=new HashMap<>();
        map.put("type","8019");
        map.put("clubid",mClubid);
        OkHttpRequestManager.getInstance().call(url, map, ClubDetailRep.class, new IRequestTCallBack<ClubDetailRep>() {
            @Override
            public void onSuccess(ClubDetailRep clubDetailRep) {
                // The response travels as msg.obj under what 1, which is the only case
                // handleMessage reads.
                Message message=mHandler.obtainMessage(1,clubDetailRep);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable failMsg) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    private void initview() {
        ImageView imageView= (ImageView) findViewById(R.id.iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView=(TextView)findViewById(R.id.tv_title);
        textView.setText("提交");
        mClubid=getIntent().getStringExtra("clubid");
        Button btn_share= (Button) findViewById(R.id.btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at tap time, so a tap before the detail response arrives
                // passes nulls.
                WeChatShareUtils.wechatShare(CreateClubOKActivity.this, mTitle, mContent, mPic_url, mUrl);
            }
        });

    }

    /**
     * The View argument is not used; finishing after startActivity removes this screen from the
     * back stack.
     */
    public void create_race(View view) {
        Intent intent= new Intent(this, GameTypeActivity.class);
        startActivity(intent);
        finish();
    }
}
