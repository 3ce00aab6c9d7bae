/*
 * Shows the user's profile and app settings. It lets the user edit age, height, weight and
 * address, step the built-in avatar drawable's level, toggle message mode, check for updates, open
 * the about page and sign out. initView fills the profile from a JSON string passed in the
 * "content" extra, then wires the settings rows in a separate try block, so a bad profile does not
 * stop those rows from being set up. Each edit goes through a small AlertDialog that hands the new
 * value to UserInfo.modify_userinfo and writes it straight into the matching label. The
 * message-mode switch reads and writes SharedPreUtils, and signing out stores an empty token
 * before restarting at SplashActivity in a fresh task.
 */
package com.bradador.badminton.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradador.badminton.model.UserInfo;
import com.bradador.badminton.receiver.PushUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.UpdateManager;
import com.bradador.min.R;

import org.json.JSONObject;

public class SetupActivity extends Activity {

    /**
     * Avatar drawable level as read in onCreate, before initView applies the profile's facepic.
     */
    int mCurrentHeadLevel;
    ImageView mHeadImageView;
    ImageView mLeftImageView;
    ImageView mRightImageView;

    Switch sw_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        mHeadImageView = (ImageView) findViewById(R.id.iv_iconback);
        // Read before initView, which may change the level from the profile's facepic.
        mCurrentHeadLevel= mHeadImageView.getDrawable().getLevel();

        mLeftImageView = (ImageView) findViewById(R.id.iv_left) ;
        mRightImageView =  (ImageView) findViewById(R.id.iv_right) ;
        initTitle();
        initView();
    }

    private void initTitle() {
        Button leftbutton = ((Button)findViewById(R.id.title_layout).findViewById(R.id.left_button));
        Button rightbutton = ((Button)findViewById(R.id.title_layout).findViewById(R.id.right_button));
        TextView header_title = ((TextView)findViewById(R.id.title_layout).findViewById(R.id.header_title));

        header_title.setText(getResources().getString(R.string.title_activity_setup));
        leftbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        // INVISIBLE keeps the button's space in the title bar, whereas GONE would remove it from
        // the layout.
        rightbutton.setVisibility(View.INVISIBLE);
    }
    /**
     * Two try blocks with empty catches. The first fills the profile from the content extra. The
     * second wires version, phone, address, the switch, update, about and exit, and a failure in
     * it stops wiring of the rows that follow.
     */
    private void initView(){
        try{
            // A missing "content" extra makes isEmpty throw, and the catch absorbs it just as it
            // does a parse error.
            String _content = getIntent().getStringExtra("content");
            // Profile labels, edit buttons and avatar controls are wired only when content is
            // non-empty. With empty content the layout's values stay and those buttons get no
            // listeners. An exception anywhere in this block reaches the catch right after it,
            // and the later steps of initView still run.
            if(!_content.isEmpty()){
                JSONObject result = new JSONObject(_content);

                TextView tv_age = (TextView)findViewById(R.id.tv_age);
                // getString throws for any missing key, which skips every later step of this
                // block, including the edit-button listeners.
                tv_age.setText(result.getString("age"));
                TextView tv_height = (TextView)findViewById(R.id.tv_height);
                tv_height.setText(result.getString("height"));
                TextView tv_weight = (TextView)findViewById(R.id.tv_weight);
                tv_weight.setText(result.getString("weight"));

                // Each edit button passes its field key to changeinfo_dialog. That key is both
                // sent to UserInfo and used to pick which label to refresh.
                findViewById(R.id.btnAge).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeinfo_dialog("age");
                    }
                });
                findViewById(R.id.btnHeight).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeinfo_dialog("height");
                    }
                });
                findViewById(R.id.btnWeight).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeinfo_dialog("weight");
                    }
                });


                TextView tv_phone = (TextView)findViewById(R.id.item_phone);
                tv_phone.setText(result.getString("phone"));

                TextView tv_address = (TextView)findViewById(R.id.item_address);
                tv_address.setText(result.getString("address"));

                if(result.getString("facetype").equals("0"))// built-in avatar, chosen by drawable level
                {
                    // Only these two facepic names map to levels 0 and 1; any other name keeps the
                    // drawable's current level.
                    if(result.getString("facepic").equals("list_jfp_icon_man")){
                        mHeadImageView.getDrawable().setLevel(0);
                    }else if(result.getString("facepic").equals("list_jfp_icon_woman")){
                        mHeadImageView.getDrawable().setLevel(1);
                    }

                    findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Left lowers and right raises the level, clamped to 0..1. From level
                            // 1, left gives 0, and a second left does nothing. These buttons only
                            // change what is shown; nothing here stores the choice.
                            int i = mHeadImageView.getDrawable().getLevel();
                            if (i>0)
                                mHeadImageView.getDrawable().setLevel(--i);
                        }
                    });
                    findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int i = mHeadImageView.getDrawable().getLevel();
                            if (i<1)
                                mHeadImageView.getDrawable().setLevel(++i);
                        }
                    });
                }
                else
                {
                    // For any other facetype, facepic is treated as an image location and loaded
                    // by Glide. It falls back to the default icon on error and caches the
                    // transformed result on disk.
                    Glide
                            .with(mHeadImageView.getContext())
                            .load(result.getString("facepic"))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .error(R.drawable.dcg_list_default_icon)
                            .into(mHeadImageView);
                }

            }
        }catch (Exception e){

        }
        try{



            TextView tv_currentversion = (TextView)findViewById(R.id.item_currentversion);
            // The version text is filled whether or not the profile loaded.
            tv_currentversion.setText(GlobalSystemUtils.getVersion(this));

            findViewById(R.id.setup_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changecode_dialog();
                }
            });

            findViewById(R.id.setup_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeaddress_dialog();
                }
            });
            sw_mode= (Switch) findViewById(R.id.switch_mode);
            // Any stored mode other than "off" shows the switch as on.
            if(SharedPreUtils.getInstance().getMsgMode().equals("off")){
                sw_mode.setChecked(false);
            }else{
                sw_mode.setChecked(true);
            }
            // Attached after setChecked, so setting the initial state does not write back into
            // preferences. From then on, each toggle stores "on" or "off".
            sw_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        SharedPreUtils.getInstance().putMsgMode("on");;
                    }else{
                        SharedPreUtils.getInstance().putMsgMode("off");;
                    }
                }
            });
            
            findViewById(R.id.setup_appupdate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds its own UpdateManager from the clicked view's context and
                    // starts a check.
                    UpdateManager mUpdateManager = new UpdateManager(view.getContext());
                    mUpdateManager.checkUpdateInfo();
                }
            });
            
            findViewById(R.id.setup_about).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //about
                    Intent intent = new Intent(SetupActivity.this,WebBrowerActivity.class);
                    // The about page is a text file under APP_URL, opened in WebBrowerActivity
                    // with the URL and the title passed as extras.
                    intent.putExtra("url", GlobalSystemUtils.APP_URL+"/change.txt");
                    intent.putExtra("title", "关于...");
                    startActivity(intent);
                }
            });
            findViewById(R.id.exitBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close_dialog();
                }
            });

        }catch (Exception e){

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    protected void changecode_dialog() {
        // Inflated with no parent because the view is handed to the dialog through setView.
        View codeEntryView = LayoutInflater.from(this).inflate(R.layout.change_phone, null);
        EditText et_phone = (EditText)codeEntryView.findViewById(R.id.phone);
        // Puts the phone icon at the left of the entry field; 0 for the other three positions
        // means no drawable there.
        et_phone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reg_phone,0,0,0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(codeEntryView);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
    protected void changeaddress_dialog() {
        View codeEntryView = LayoutInflater.from(this).inflate(R.layout.change_address, null);
        // Declared final so the OK listener can read the entered text after the dialog is shown.
        final EditText et_info = (EditText)codeEntryView.findViewById(R.id.address);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(codeEntryView);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Sends the new address first, then shows the same text in the settings row
                // without waiting for any reply.
                UserInfo.getInstance().modify_userinfo(SetupActivity.this,"address",et_info.getText().toString(),null);
                TextView tv_address = (TextView)findViewById(R.id.item_address);
                tv_address.setText(et_info.getText().toString());
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
    protected void changeinfo_dialog(final String type) {
        View codeEntryView = LayoutInflater.from(this).inflate(R.layout.change_userinfo, null);
        final EditText et_info = (EditText)codeEntryView.findViewById(R.id.info);
        // Only age, height and weight get a hint here; any other key shows the field with no hint.
        if(type.equals("age")){
            et_info.setHint(R.string.title_setup_age);
        }else if(type.equals("height")){
            et_info.setHint(R.string.title_setup_height);
        }else if(type.equals("weight")){
            et_info.setHint(R.string.title_setup_weight);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(codeEntryView);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Passes the text to UserInfo as entered, with no format check, and updates the
                // matching label at once. Any key other than the three leaves every label
                // unchanged.
                UserInfo.getInstance().modify_userinfo(SetupActivity.this,type,et_info.getText().toString(),null);
                if(type.equals("age")){
                    TextView tv_age = (TextView)findViewById(R.id.tv_age);
                    tv_age.setText(et_info.getText().toString());
                }else if(type.equals("height")){
                    TextView tv_height = (TextView)findViewById(R.id.tv_height);
                    tv_height.setText(et_info.getText().toString());
                }else if(type.equals("weight")){
                    TextView tv_weight = (TextView)findViewById(R.id.tv_weight);
                    tv_weight.setText(et_info.getText().toString());
                }
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
    protected void close_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The negative button only closes the dialog, so nothing changes unless the user confirms.
        builder.setMessage("确认结束吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                // Stores empty token values before the restart below.
                SharedPreUtils.getInstance().putUserToken("", "");
                if(PushUtils.hasBind(getApplicationContext())){
                }
                Intent intent = new Intent(SetupActivity.this,SplashActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity of this task, so Back
                // cannot return to the settings or any earlier screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
