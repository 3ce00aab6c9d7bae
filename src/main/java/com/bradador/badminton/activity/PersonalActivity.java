/*
 * Shows the signed-in user's profile page as a fragment inside a navigation-drawer layout.
 * onCreateView sets the layout, initView binds views, restores the message and Wi-Fi download
 * toggles from SharedPreUtils and builds the badges, then initTitle wires the toolbar and drawer
 * menu. Profile data arrives through updateData, which calls getAppData to post a JSON request
 * with Ion, and a status-0 response body is handed to refresh_ui, which fills the fields and
 * attaches the edit handlers. The edit dialogs write changes through UserInfo.modify_userinfo and
 * update the matching TextView locally, while the cache-clear item shares progressDialog with
 * mHandler so that a worker thread can end the dialog on the main thread. A one-time tour guide
 * runs on the first visible resume, and the toolbar's sign-in action starts QRCodeActivity, whose
 * scan result opens CheckActivity.
 */
package com.bradador.badminton.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import com.google.android.material.navigation.NavigationView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.JFP.NewJFPActivity;
import com.bradador.badminton.activity.check.CheckActivity;
import com.bradador.badminton.model.BadgeManager;
import com.bradador.badminton.model.BaseFragment;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.ScanResultResp;
import com.bradador.badminton.model.UserInfo;
import com.bradador.badminton.utils.FileSizeUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.UpdateManager;
import com.bradador.badminton.viewbadger.BadgeView;
import com.bradador.min.R;

import java.io.File;

import org.json.JSONObject;

import tourguide.tourguide.ChainTourGuide;
import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.Sequence;
import tourguide.tourguide.ToolTip;

/**
 * Relies on BaseFragment's onCreateView(Bundle), setContentView and findViewById. Every view
 * lookup in this class therefore only works after onCreateView has set the layout.
 */
public class PersonalActivity extends BaseFragment  {

	private String user_content;
	private ImageView mHeadImageView;
	private ImageView mLeftImageView;
	private ImageView mRightImageView;
	private DrawerLayout mDrawerLayout;
	private NavigationView mNavigationView;
	private BadgeView badge_list_1;
	private BadgeView badge_list_2;
	private BadgeView badge_list_3;
	private int mCurrentHeadLevel;
	/**
	 * A new dialog is created by each cache-clear menu selection and dismissed by mHandler. The
	 * field is null until the first clear, so message 0 must only be sent after it has been
	 * assigned.
	 */
	private SweetAlertDialog progressDialog;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);

		// The layout must be set before initView and initTitle, because both look up views by id.
		// initTitle also uses mNavigationView and mDrawerLayout, which initView assigns, so the
		// two calls must stay in this order.
		setContentView(R.layout.activity_new_personal);
		user_content = "";

		initView();

		initTitle();
	}

	/**
	 * Created with no Looper argument, so it binds to the thread that constructs the fragment. The
	 * cache-clearing worker thread posts message 0 here so that the dialog is touched only on that
	 * thread; other message codes are ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			 
			case 0:
				progressDialog.dismissWithAnimation();
				break;
			}
		}
	};

	/**
	 * Fills the profile screen from the body of a successful NT_USER_INFO response. Every value is
	 * read with getString, so a missing key throws JSONException. The outer catch then shows the
	 * message in a toast and returns, and every field and listener after the failing line is left
	 * as it was.
	 */
	private void refresh_ui(Context context,JSONObject result) {
		try {
			//设置菜单信息
			File cachedir = Glide.getPhotoCacheDir(getActivity());
			// Recomputed on each refresh, so the drawer's clear-cache title shows the disk cache
			// size as of the latest profile load.
			String cachesize = FileSizeUtil.getAutoFileOrFilesSize(cachedir.getPath());
			mNavigationView.getMenu().findItem(R.id.navigation_clear).setTitle("清除缓存("+cachesize+")");

			TextView tv_age = (TextView) findViewById(R.id.tv_age);
			tv_age.setText(result.getString("age"));

			TextView tv_height = (TextView) findViewById(R.id.tv_height);
			tv_height.setText(result.getString("height"));

			TextView tv_weight = (TextView) findViewById(R.id.tv_weight);
			tv_weight.setText(result.getString("weight"));

			// Listeners are re-attached every time data arrives. setOnClickListener replaces the
			// previous listener, so repeated refreshes do not stack handlers.
			findViewById(R.id.btnAge).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							changeinfo_dialog("age");

						}
					});

			findViewById(R.id.btnHeight).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							changeinfo_dialog("height");

						}
					});

			findViewById(R.id.btnWeight).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							changeinfo_dialog("weight");

						}
					});

			TextView tv_phone = (TextView) findViewById(R.id.item_phone);
			tv_phone.setText(result.getString("phone"));

			TextView tv_address = (TextView) findViewById(R.id.item_address);
			tv_address.setText(result.getString("address"));

			//设置头像
			if (result.getString("facetype").equals("0")){
				//平台素材
				if (result.getString("facepic").equals("list_jfp_icon_man")){
					// facetype "0" means a built-in avatar: the head drawable's level selects the
					// icon, with level 0 for list_jfp_icon_man and level 1 for
					// list_jfp_icon_woman. Any other facepic value leaves the current level
					// unchanged.
					mHeadImageView.getDrawable().setLevel(0);
				} else if (result.getString("facepic").equals("list_jfp_icon_woman")){
					mHeadImageView.getDrawable().setLevel(1);
				}
				// The left and right arrows step the level within 0..1 and save the resulting icon
				// name with mode "0" through modify_userinfo. At a boundary the level stays put,
				// but the current choice is still sent; for example, pressing left at level 0
				// sends list_jfp_icon_man again.
				findViewById(R.id.leftBtn).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								int i = mHeadImageView.getDrawable().getLevel();
								if (i > 0){
									mHeadImageView.getDrawable().setLevel(--i);
								}
								i = mHeadImageView.getDrawable().getLevel();
								if (i==0)
								{
									UserInfo.getInstance().modify_userinfo(getActivity(),"pic","list_jfp_icon_man","0");
								}
								else if (i==1)
								{
									UserInfo.getInstance().modify_userinfo(getActivity(),"pic","list_jfp_icon_woman","0");
								}
							}
						});
				// Mirrors the left button: level 0 moves to 1, and level 1 stays at 1. In either
				// case the name matching the resulting level is saved.
				findViewById(R.id.rightBtn).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								int i = mHeadImageView.getDrawable().getLevel();
								if (i < 1){
									mHeadImageView.getDrawable().setLevel(++i);
								}
								i = mHeadImageView.getDrawable().getLevel();
								if (i==0)
								{
									UserInfo.getInstance().modify_userinfo(getActivity(),"pic","list_jfp_icon_man","0");
								}
								else if (i==1)
								{
									UserInfo.getInstance().modify_userinfo(getActivity(),"pic","list_jfp_icon_woman","0");
								}
							}
						});
			}
			else {
				// Any other facetype treats facepic as an image URL. Glide caches the transformed
				// result on disk and shows dcg_list_default_icon if loading fails. The arrow
				// buttons keep whatever listeners they already had.
				Glide.with(getActivity())
						.load(result.getString("facepic"))
						.centerCrop()
						.crossFade()
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.error(R.drawable.dcg_list_default_icon)
						.into(mHeadImageView);
			}

			// Opens the same OtpActivity as the toolbar's OTP action. A failure to start it is
			// only logged.
			findViewById(R.id.btn_setup).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								Intent intent = new Intent(getActivity(), OtpActivity.class);
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

			findViewById(R.id.setup_message).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								// The badge is hidden before the activity starts, so it is cleared
								// even if starting MessageActivity throws.
								BadgeManager.getInstance().PersonalMessage_Badge_Hide(getActivity());
								Intent intent = new Intent(getActivity(),MessageActivity.class);
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	};

    /**
     * Shows or hides one of the three badges built in initView: index 1 is the message item, 2 the
     * version-update item and 3 the about item. Any other index does nothing. show is unboxed by
     * the comparison, so passing null throws NullPointerException, and the badges are null until
     * initView has run.
     */
    public  void toggle_badge(int index,Boolean show){
    	
    	switch(index){
    	case 1:
    		if (show == true)
    		{
    			badge_list_1.show();
    		}
    		else
    		{
       			badge_list_1.hide();
    		}
    		break;
    	case 2:
    		if (show == true)
    		{
    			badge_list_2.show();
    		}
    		else
    		{
       			badge_list_2.hide();
    		}
    		break;
    	case 3:
    		if (show == true)
    		{
    			badge_list_3.show();
    		}
    		else
    		{
       			badge_list_3.hide();
    		}
    		break;
    	}
    }
	
	/**
	 * Configures the toolbar's drawer toggle, the drawer menu actions and two toolbar actions. It
	 * reads mDrawerLayout and mNavigationView, so initView must run first.
	 */
	private void initTitle() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar); //在布局中的id
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// isDrawerVisible is also true while the drawer is sliding or only partly open, so
				// a tap during the slide closes it.
				if (mDrawerLayout.isDrawerVisible(Gravity.START)) {
					mDrawerLayout.closeDrawer(Gravity.START);
				} else {
					mDrawerLayout.openDrawer(Gravity.START);
				}

			}
		});

//		导航配置
		mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(final MenuItem menuItem) {
				// Returning false for an unhandled id tells NavigationView not to treat that item
				// as selected.
				boolean flag = true;
				if (menuItem.getItemId() == R.id.navigation_alarm) {
					// The stored mode decides the new state. The item flips the stored value and
					// redraws its icon, title and check state, with "on" paired with the alarm-off
					// icon, the 勿扰模式 title and a checked item. equals is called on the stored
					// string, so the getter must not return null.
					if (SharedPreUtils.getInstance().getMsgMode().equals("off")){
						SharedPreUtils.getInstance().putMsgMode("on");
						menuItem.setIcon(R.drawable.ic_alarm_off_black_24dp);
						menuItem.setTitle("勿扰模式");
						menuItem.setChecked(true);
					}
					else
					{
						SharedPreUtils.getInstance().putMsgMode("off");
						menuItem.setIcon(R.drawable.ic_alarm_on_black_24dp);
						menuItem.setTitle("提醒模式");
						menuItem.setChecked(false);
					}
				} else if (menuItem.getItemId() == R.id.navigation_wifi) {
					// Uses the same toggle pattern for downloading images off Wi-Fi. "on" means
					// images load without Wi-Fi, and it shows the blue visibility icon and a
					// checked item.
					if (SharedPreUtils.getInstance().getWifiDownloadMode().equals("off")){
						SharedPreUtils.getInstance().putWifiDownloadMode("on");
						menuItem.setIcon(R.drawable.ic_visibility_light_blue_a700_24dp);
						menuItem.setTitle("非WIFI模式下载图片");
						menuItem.setChecked(true);
					}
					else
					{
						SharedPreUtils.getInstance().putWifiDownloadMode("off");
						menuItem.setIcon(R.drawable.ic_visibility_off_black_24dp);
						menuItem.setTitle("非WIFI模式禁止下载图片");
						menuItem.setChecked(false);
					}
				} else if (menuItem.getItemId() == R.id.navigation_verion) {
					//版本更新
					mDrawerLayout.closeDrawers();
					// Hides the update badge before UpdateManager checks for a newer version, so
					// the badge goes away whatever the check finds.
					BadgeManager.getInstance().AppUpdate_Badge_Hide(getActivity());
					UpdateManager mUpdateManager = new UpdateManager(getActivity());
					mUpdateManager.checkUpdateInfo();
				} else if (menuItem.getItemId() == R.id.navigation_clear) {

					//清理缓存
					mDrawerLayout.closeDrawers();
					// The progress dialog cannot be cancelled, so it blocks interaction until
					// mHandler receives message 0. Glide's memory cache is cleared here on the
					// main thread. clearDiskCache runs on a new thread because Glide requires disk
					// clearing off the main thread.
					progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
							.setTitleText("正在清理");
					progressDialog.setCancelable(false);
					progressDialog.show();

					Glide.get(getActivity()).clearMemory();

					new Thread(new Runnable() {
						public void run() {
							Glide.get(getActivity()).clearDiskCache();
							// Signals completion, and the handler dismisses the dialog on its own
							// thread. The drawer's cache-size title is not recomputed until the
							// next refresh_ui.
							mHandler.obtainMessage(0, null).sendToTarget();
						}
					}).start();


				} else if (menuItem.getItemId() == R.id.navigation_about) {
					mDrawerLayout.closeDrawers();
					Intent intent = new Intent(getActivity(), WebBrowerActivity.class);
					// Loads about.html from the app's base URL in the in-app browser, with 关于...
					// as the page title.
					intent.putExtra("url", GlobalSystemUtils.APP_URL+"/about.html");
					intent.putExtra("title", "关于...");
					startActivity(intent);
				}  else if (menuItem.getItemId() == R.id.navigation_exit) {
					mDrawerLayout.closeDrawers();
					// Makes the same UserTokenError call that exitBtn makes, with an empty
					// message. getAppData makes this call too, with the server's message, when the
					// response status is 2.
					GlobalSystemUtils.UserTokenError(getActivity(),"");
				} else {
					flag = false;
				}
				return flag;
			}
		});

        Menu menu = toolbar.getMenu();
        // Item id 0 pairs with request code 0 in startActivityForResult. onActivityResult treats
        // request code 0 as a QR scan and reads SCAN_RESULT from it.
        MenuItem item0 = menu.add(Menu.NONE,0,Menu.NONE,"签到");
		item0.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item0.setVisible(true);
		item0.setEnabled(true);
        item0.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                try {
                    Intent openCameraIntent = new Intent(getActivity(), QRCodeActivity.class);
                    startActivityForResult(openCameraIntent, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // Item id 1 only tells this item apart from the sign-in action. It starts OtpActivity
        // directly and expects no result.
        MenuItem item1 = menu.add(Menu.NONE,1,Menu.NONE,"OTP");
		item1.setIcon(R.drawable.ic_lock_open_white_24dp);
		item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item1.setVisible(true);
		item1.setEnabled(true);
        item1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                try {
                    Intent intent = new Intent(getActivity(), OtpActivity.class);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
	}

	@Override
	public void onResume() {
		super.onResume();
		// The getUserVisibleHint check keeps the guide from starting while the page is resumed but
		// not visible. setUserVisibleHint calls onResume again once the page becomes visible, so
		// the check runs at that point.
		if (getUserVisibleHint()) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			boolean firstTime = prefs.getBoolean("person_first_time", true);
			if (firstTime) {
				// The flag is committed synchronously before the guide is scheduled. The guide
				// therefore starts at most once for this preference store, even if the user leaves
				// during the 1000 ms delay.
				SharedPreferences.Editor pEdit = prefs.edit();
				pEdit.putBoolean("person_first_time", false);
				pEdit.commit();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						runOverlayListener_Guide();
					}
				}, 1000);
			}
		}
	}
	
	 @Override  
	  public void setUserVisibleHint(boolean isVisibleToUser) {  
	   super.setUserVisibleHint(isVisibleToUser);  
	   // Calls onResume directly when the page becomes visible while already resumed. This repeats
	   // the visibility and first-time check, and it also calls super.onResume again.
	   if (isVisibleToUser && isResumed()) {  
	    onResume();  
	   }
	 }  
	   
	 @Override  
	 public void onDetach() {  
	  super.onDetach();  
	 }  	

	 @Override
	public void updateData() {
		// Starts the asynchronous profile request before delegating to the base implementation.
		// The screen fills in later, when the Ion callback reaches refresh_ui.
		getAppData();
		super.updateData();
	}

	 
	/**
	 * Binds views, restores the toggle states and creates the badges. It runs once from
	 * onCreateView, and refresh_ui, initTitle and toggle_badge later reuse the fields assigned
	 * here.
	 */
	private void initView() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.dl_left);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		mNavigationView = (NavigationView) findViewById(R.id.navigation);
		mNavigationView.setItemIconTintList(null);
		mNavigationView.setCheckedItem(R.id.navigation_alarm);
		mHeadImageView = (ImageView) findViewById(R.id.iv_iconback);
		// The layout must give the head image a drawable, because getLevel is called on it here
		// and again by the arrow buttons in refresh_ui.
		mCurrentHeadLevel = mHeadImageView.getDrawable().getLevel();

		mHeadImageView.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String[] items = {"拍照", "从手机相册选择" };
					Dialog alertDialog = new AlertDialog.Builder(getActivity()).
							setTitle("更改头像").
							setIcon(android.R.drawable.ic_menu_upload).
							setItems(items, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}

							}).
							setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create();
					alertDialog.show();
				}
			}
		);
		mLeftImageView = (ImageView) findViewById(R.id.iv_left);
		mRightImageView = (ImageView) findViewById(R.id.iv_right);
		// runOverlayListener_Guide uses btn_menu as its third tour target, so the view must stay
		// in the layout even while it is invisible.
		findViewById(R.id.btn_menu).setVisibility(View.INVISIBLE);
		findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		TextView tv_version = (TextView) findViewById(R.id.item_currentversion);
		tv_version.setText(GlobalSystemUtils.getVersion(getActivity()));

		findViewById(R.id.setup_score).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The token is read at click time, so the score page always gets the
						// current session token appended to APP_SCORE_URL.
						String _token = SharedPreUtils.getInstance().getUserToken();
						Intent intent = new Intent(getActivity(), WebBrowerActivity.class);
						intent.putExtra("url", GlobalSystemUtils.APP_SCORE_URL+_token);
						intent.putExtra("title", "个人战绩");
						startActivity(intent);
					}
				});

		findViewById(R.id.setup_jf).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Uses MainActivity.instance as the intent's context, and passes
							// activeid as the string "0".
							Intent intent = new Intent(MainActivity.instance, NewJFPActivity.class);
							intent.putExtra("activeid", "0");
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		findViewById(R.id.setup_phone).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

		findViewById(R.id.setup_address).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						changeaddress_dialog();
					}
				});

		//消息设置
		String _mode = SharedPreUtils.getInstance().getMsgMode();
		// Normalizes the stored message mode: any value other than "off" is written back as "on".
		// Later toggles in initTitle therefore only ever see the two values.
		MenuItem mMsgItem = mNavigationView.getMenu().findItem(R.id.navigation_alarm);
		if (_mode.equals("off")){
			SharedPreUtils.getInstance().putMsgMode("off");
			mMsgItem.setIcon(R.drawable.ic_alarm_on_black_24dp);
			mMsgItem.setTitle("提醒模式");
			mMsgItem.setChecked(false);
		}
		else
		{
			SharedPreUtils.getInstance().putMsgMode("on");
			mMsgItem.setIcon(R.drawable.ic_alarm_off_black_24dp);
			mMsgItem.setTitle("勿扰模式");
			mMsgItem.setChecked(true);
		}

		//下载设置
		String _wifimode = SharedPreUtils.getInstance().getWifiDownloadMode();
		// Normalizes the download mode the same way: anything except "off" is stored back as "on"
		// and shown with the checked blue icon.
		MenuItem mWifiItem = mNavigationView.getMenu().findItem(R.id.navigation_wifi);
		if (_wifimode.equals("off")){
			SharedPreUtils.getInstance().putWifiDownloadMode("off");
			mWifiItem.setIcon(R.drawable.ic_visibility_off_black_24dp);
			mWifiItem.setTitle("非WIFI模式禁止下载图片");
			mWifiItem.setChecked(false);
		}
		else
		{
			SharedPreUtils.getInstance().putWifiDownloadMode("on");
			mWifiItem.setIcon(R.drawable.ic_visibility_light_blue_a700_24dp);
			mWifiItem.setTitle("非WIFI模式下载图片");
			mWifiItem.setChecked(true);
		}

		//版本升级目录
		MenuItem mItem_update = mNavigationView.getMenu().findItem(R.id.navigation_verion);
		// The same version string appears in both this drawer title and item_currentversion.
		mItem_update.setTitle("版本更新("+GlobalSystemUtils.getVersion(getActivity())+")");

		findViewById(R.id.exitBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						GlobalSystemUtils.UserTokenError(getActivity(),"");
					}
				});

		//消息个数提醒
		badge_list_1 = new BadgeView(getActivity(),
				findViewById(R.id.item_message));
		// toggle_badge refers to these three badges as indexes 1, 2 and 3. The message badge and
		// the about badge are small red markers with empty text.
		badge_list_1.setText("");
		badge_list_1.setBackgroundResource(R.drawable.badge_red);
		badge_list_1.setTextSize(6);

		//版本更新提醒
		badge_list_2 = new BadgeView(getActivity(),
				findViewById(R.id.item_version_badge));
		// The update badge shows red "new!" text on a background whose alpha byte is zero, so only
		// the text is visible.
		badge_list_2.setText("new!");
		badge_list_2.setTextColor(0xffff0000);
		badge_list_2.setBadgeBackgroundColor(0x00000000);
		badge_list_2.setTextSize(12);

		badge_list_3 = new BadgeView(getActivity(),
				findViewById(R.id.item_about));
		badge_list_3.setText("");
		badge_list_3.setBackgroundResource(R.drawable.badge_red);
		badge_list_3.setTextSize(6);
	}
	
	/**
	 * Builds the payload as request {header, body {clientInfo, usertoken}} and converts the
	 * org.json tree to a Gson JsonObject through its string form, because Ion's setJsonObjectBody
	 * takes a Gson object. It then posts the payload to INTERFACE_URL + "/api/" + NT_USER_INFO.
	 */
	public void getAppData() {
		try {
			JSONObject param = new JSONObject();
			JSONObject request = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
			body.put("usertoken", SharedPreUtils.getInstance().getUserToken());

			request.put("body", body);
			request.put("header", NetTask.buildHeaderInfo(getActivity()));
			param.put("request", request);
			JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
			Ion.with(getContext())
					.load(GlobalSystemUtils.INTERFACE_URL+"/api/"+NetTask.NT_USER_INFO)
					.setHeader("Content-Type", "application/json")
					.setJsonObjectBody(paramObject)
					.asJsonObject()
					.setCallback(new FutureCallback<JsonObject>() {
						@Override
						public void onCompleted(Exception e,
												JsonObject json) {
							// A transport failure (non-null e) only shows a toast, and the screen
							// keeps its previous values.
							if (e != null) {
								Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
								return;
							} else {
								JSONObject result;
								try {
									// The Gson reply is parsed again into org.json so that
									// refresh_ui can read it with getString. A reply without
									// response.header throws and ends in the toast below.
									result = new JSONObject(json.toString());
									JSONObject res_header = result
											.getJSONObject("response").getJSONObject("header");
									// Status 0 passes response.body to refresh_ui. Status 2 means
									// the token was rejected and goes to UserTokenError with the
									// server's message. Any other status shows that message in a
									// toast.
									if (res_header.getInt("status") == 0)
									{
										// 获取数据
										JSONObject res_body = result
												.getJSONObject("response").getJSONObject("body");

										//刷新界面
										refresh_ui(getContext(),res_body);
									} else if (res_header.getInt("status") == 2) {
										//token过期
										GlobalSystemUtils.UserTokenError(getActivity(),res_header.getString("message"));
									} else {
										Toast.makeText(getActivity(), res_header.getString("message"), Toast.LENGTH_LONG).show();

									}
								} catch (Exception ee) {
									ee.printStackTrace();
									Toast.makeText(getActivity(), ee.getMessage(), Toast.LENGTH_LONG).show();
								}
							}
						}
					});
		} catch (Exception e) {
			// getActivity() returns null once the fragment is detached, and the toast is skipped
			// in that case.
			Context con = getActivity();
			if(con!=null)
			{
				Toast.makeText(con, e.getMessage(), Toast.LENGTH_LONG).show();
			}
	}
	}

	/**
	 * Prompts for a new address. On confirm it sends the text with a null fourth argument and
	 * writes the same text into item_address at once, without waiting for the server. Empty input
	 * is sent as it is.
	 */
	protected void changeaddress_dialog(){

		View codeEntryView = LayoutInflater.from(getActivity()).inflate(
				R.layout.change_address, null);
		final EditText et_info = (EditText) codeEntryView.findViewById(R.id.address);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),	R.style.MyAlertDialogTheme);
		builder.setView(codeEntryView);
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UserInfo.getInstance().modify_userinfo(getActivity(),"address",et_info.getText().toString(),null);
						TextView tv_address = (TextView) findViewById(R.id.item_address);
						tv_address.setText(et_info.getText().toString());
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog ad = builder.create();
		ad.show();

		Context context = ad.getContext();
		// Looks up the framework's title divider id by name. Where no such id exists,
		// getIdentifier returns 0, findViewById returns null and the recolor is skipped.
		int divierId = context.getResources().getIdentifier(
				"android:id/titleDivider", null, null);
		View divider = ad.findViewById(divierId);
		if (divider != null) divider.setBackgroundColor(Color.rgb(232, 232, 232));
		// Set after show(), and it only stops taps outside the dialog from closing it. The back
		// key can still cancel the dialog.
		ad.setCanceledOnTouchOutside(false);
	}

	/**
	 * Serves as the shared editor for age, height and weight: type selects the hint, the field
	 * name sent to modify_userinfo and the TextView that is updated. An unrecognized type still
	 * sends the value but sets no hint and changes no view.
	 */
	protected void changeinfo_dialog(final String type){

		View codeEntryView = LayoutInflater.from(getActivity()).inflate(
				R.layout.change_userinfo, null);
        final EditText et_info = (EditText) codeEntryView.findViewById(R.id.info);

        if (type.equals("age")) {
            et_info.setHint(R.string.title_setup_age);
        }
        else if (type.equals("height"))
        {
            et_info.setHint(R.string.title_setup_height);
        }
        else if (type.equals("weight"))
        {
            et_info.setHint(R.string.title_setup_weight);
        }

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),	R.style.MyAlertDialogTheme);
		builder.setView(codeEntryView);
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The raw text is sent without validation. For example, typing 175 for
						// height sends "175" and shows 175 in tv_height before any server reply.
						UserInfo.getInstance().modify_userinfo(getActivity(),type,et_info.getText().toString(),null);
						if (type.equals("age")) {
							TextView tv_age = (TextView) findViewById(R.id.tv_age);
							tv_age.setText(et_info.getText().toString());
						}
						else if (type.equals("height"))
						{
							TextView tv_height = (TextView) findViewById(R.id.tv_height);
							tv_height.setText(et_info.getText().toString());
						}
						else if (type.equals("weight"))
						{
							TextView tv_weight = (TextView) findViewById(R.id.tv_weight);
							tv_weight.setText(et_info.getText().toString());
						}
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog ad = builder.create();
		ad.show();

		Context context = ad.getContext();
		int divierId = context.getResources().getIdentifier(
				"android:id/titleDivider", null, null);
		View divider = ad.findViewById(divierId);
		if (divider != null) divider.setBackgroundColor(Color.rgb(232, 232, 232));
		ad.setCanceledOnTouchOutside(false);
	}

	
	/**
	 * Builds a three-step tour over btn_setup, setup_message and btn_menu and plays the steps as
	 * one sequence. Each step waits for a tap on the overlay, which advances mTourGuideHandler.
	 */
	private void runOverlayListener_Guide(){
		
		ChainTourGuide tourGuide1 = ChainTourGuide.init(getActivity())
                .setPointer(new Pointer())
                .setToolTip(new ToolTip()
                        .setTitle("帐户安全")
                .setDescription("点击这里获取场馆管理员登录的安全码."))
                .setOverlay(new Overlay()
                        .setStyle(Overlay.Style.Circle)
                        .setBackgroundColor(Color.parseColor("#EE2c3e50")))
                .playLater(findViewById(R.id.btn_setup));

		ChainTourGuide tourGuide2 = ChainTourGuide.init(getActivity())
                .setToolTip(new ToolTip()
                        .setTitle("提示")
                        .setDescription("个人信息在这里操作.")
                        .setGravity(Gravity.BOTTOM))
                .setOverlay(new Overlay()
                        .setStyle(Overlay.Style.Rectangle)
                                .setBackgroundColor(Color.parseColor("#EE2c3e50")))
                .playLater(findViewById(R.id.setup_message));

		ChainTourGuide tourGuide3 = ChainTourGuide.init(getActivity())
                .setToolTip(new ToolTip()
                        .setTitle("提示")
                        .setBackgroundColor(Color.parseColor("#c0392b"))
                        .setDescription("点击这里显示更多操作.")
                        .setGravity(Gravity.BOTTOM | Gravity.RIGHT))
                .setOverlay(new Overlay()
                        .setStyle(Overlay.Style.Rectangle)
                                .setBackgroundColor(Color.parseColor("#EE2c3e50")))
                .playLater(findViewById(R.id.btn_menu));

        // The default overlay's listener calls mTourGuideHandler.next(). The field is assigned
        // just below, before any tap can arrive, so the listener finds it set.
        Sequence sequence = new Sequence.SequenceBuilder()
                .add(tourGuide1, tourGuide2, tourGuide3)
                .setDefaultOverlay(new Overlay()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTourGuideHandler.next();
                            }
                        }))
                .setDefaultPointer(null)
                .setContinueMethod(Sequence.ContinueMethod.OverlayListener)
                .build();

        mTourGuideHandler = ChainTourGuide.init(getActivity()).playInSequence(sequence);
	}

    /**
     * Holds the running sequence so that the overlay click listener can advance it. It stays null
     * until the guide first runs.
     */
    public  ChainTourGuide mTourGuideHandler;
    
    @Override
    public void  onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled scan does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 二维码/条码
                case 0:
                    try {
                        // SCAN_RESULT is expected to be JSON that matches ScanResultResp. When its
                        // data part is present, CheckActivity is started with origin_id, group_id
                        // and signin_type "1". Text that fromJson cannot parse, or a missing
                        // extra, throws, and the catch below shows the message in a toast.
                        String scanResult = data.getExtras().getString("SCAN_RESULT");
                        Gson gson = new Gson();
                        ScanResultResp scan_reslut = gson.fromJson(scanResult, ScanResultResp.class);
                        if (scan_reslut.getData() != null) {
                            //签到处理
                            Intent checkIntent = new Intent(getActivity(), CheckActivity.class);
                            checkIntent.putExtra("origin_id", scan_reslut.getData().getOrigin_id());
                            checkIntent.putExtra("group_id", scan_reslut.getData().getGroup_id());
                            checkIntent.putExtra("signin_type","1");
                            startActivity(checkIntent);
                        }
                        Log.i("test", "scanResult = " + scanResult);
                        String[] scanValues = scanResult.split(",");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }
                    break;

                // 场馆
                case 1:
                    try {
                        String scanResult = data.getExtras().getString("LOCATION_RESULT");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
