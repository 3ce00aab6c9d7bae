/*
 * Runs the umpire's squash scoring screen for one match, whose data arrives as JSON in the
 * launching intent. The flow starts with a coin toss and two rows of player tiles, then a
 * confirmed start request to the server. After that, the add buttons raise each side's score, move
 * the serve marker between four court boxes, and report each change. The end, or a disqualify or
 * abstention event, sends the full score and event history and opens the result screen. Network
 * callbacks post Messages to a Handler so the resp_ methods run on the thread that built it. The
 * inner RecordHelper keeps the undo stack, which stays in step with scoreList, and the live
 * scores.
 */
package com.bradador.badminton.activity.BQ;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bbcivil.toss.TossImageView;
import com.zendarel.dobsliding.DobSlidingMenu;
import com.zendarel.dobsliding.events.OnCollapsedListener;
import com.zendarel.dobsliding.events.OnExpandedListener;
import com.zendarel.dobsliding.models.SlidingItem;
import com.google.android.material.snackbar.Snackbar;
import com.bradador.badminton.activity.BQ.JFCache.StepHolder;
import com.bradador.badminton.activity.JFP.JFPResultActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.PlayerMsgAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.model.GameQueryScoreResponse;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RaceContestResp;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.model.UserInfoRsep;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ImageUtils;
import com.bradador.badminton.utils.RandomUtil;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToolbarUtils;
import com.bradador.badminton.view.LEDView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.MatchConfigUtil;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the toolbar icons, start button, add buttons and the four court
 * boxes, and dispatches on view id in onClick.
 */
public class SquashJFPActivity extends BaseActivity implements View.OnClickListener{

	public String TAG = SquashJFPActivity.class.getSimpleName();

	/**顶部toolbar**/
	private ImageView mToolClear;
	/**
	 * Toolbar icons: mToolClear triggers undo through RecordHelper.rollback, mToolBoard toggles
	 * the score panel and mToolMsg lists reported events.
	 */
	private ImageView mToolRotate;
	private Button mToolSlide;
	private ImageButton mToolBoard;
	private ImageView mToolMsg;

	/**滑动面板**/
	public DobSlidingMenu vSlidingMenu;
	/**
	 * Score-panel views stay null until the first successful resp_query_score looks them up in the
	 * sliding view, which is why notifySlidingBoard returns early while they are null.
	 */
	private TextView top_bf,bottom_bf;
	private TextView top_score,bottom_score;
	private	ImageView top_ball,bottom_ball;

	/**选手基本信息**/
	public View mFirLeft,mFirRight,mSecLeft,mSecRight;
	public Button mFirAdd,mSecAdd,mStart;
	public LinearLayout mFirPlayers,mSecPlayers;
	public TextView mFirRanksName,mFirScore,mSecRanksName,mSecScore;

	/**
	 * Serve marker whose view tags carry state: tag_first holds the PlacePos of its box and
	 * tag_second the Integer id of the serving side's first player. intecept, RecordHelper and
	 * notifySlidingBoard all read these tags.
	 */
	public View mBall;
	public TossImageView mTossImageView;
	private RecordHelper mHelper;
	/**
	 * Created in onCreate, so the Handler is bound to the UI thread and the network callbacks that
	 * post to it reach the resp_ methods there.
	 */
	protected Handler handler ;

	/**比赛数据**/
	private GameScoreListResponse.DetailBean.RowsBean mData;
	private int mRaceid;
	/**
	 * Event code picked in the dialogs. It is 0 for calling the opponent and 1 to 10 for warnings,
	 * violations, abstentions and similar events. net_all_event snapshots it per request, and
	 * net_end and resp_end read it again later.
	 */
	private int msgType;

	/** 上报数据 **/
	private List<Map<Object, Object>> eventList = new ArrayList<>();
	/**
	 * One entry per RecordHelper step, pushed and popped together with the steps stack so that
	 * index i of both lists describes the same snapshot.
	 */
	private List<Map<Object, Object>> scoreList = new ArrayList<>();
	/**
	 * Side that scored last, 1 for the left side and 2 for the right. It is 0 at start and again
	 * once every step has been undone, and is copied into each score entry.
	 */
	private int goal = 0;

	/**
	 * Empty until resp_start stores the tag returned by the server; it is sent with every score
	 * report, the end request and the abstain request.
	 */
	private String contestTag = "";

	/**
	 * Set by every net_all_event call, not only by abstentions, but handed to the result screen
	 * only when msgType is 7.
	 */
	private String abandUserId;//弃权用户id

	/**
	 * Race type from the intent; the disqualify button checks it to choose between a plain
	 * confirmation and the abstain dialog.
	 */
	private String mRaceType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
		setContentView(R.layout.activity_squash_jfp);

		initHandler();
		findviews();
		initTitle();
		initView();
	}

    /**
     * Dispatches each response type to its resp_ method; a message whose what value has no case
     * here is dropped.
     */
    private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case Refresh_QueryScore:
						resp_query_score((GameQueryScoreResponse) msg.obj);
						break;
					case Game_Start:
						resp_start((RaceContestResp) msg.obj);
						break;
					case Game_End:
						resp_end((ScoreEndResponse) msg.obj);
						break;
					case Game_Abstain:
						resp_abstain((String) msg.obj);
						break;
				}
			}
		};
    }

    private void findviews() {
		mToolClear = findViewById(R.id.iv_bar_clear);
		mToolRotate = findViewById(R.id.iv_rotate_land);
		mToolSlide = findViewById(R.id.btn_show_slidingmenu);
		mToolBoard = findViewById(R.id.bf_button);
		mToolMsg = findViewById(R.id.msg_image);

		mBall = findViewById(R.id.iv_ball);
		mStart = findViewById(R.id.start_button);
		mTossImageView =  findViewById(R.id.tiv) ;

		mFirLeft = findViewById(R.id.rl_left_l);
		mFirRight = findViewById(R.id.rl_left_r);
		mFirAdd = findViewById(R.id.btn_left_add);
		mFirPlayers = findViewById(R.id.ll_left_players);
		mFirRanksName = findViewById(R.id.tv_left_ranks);
		mFirScore = findViewById(R.id.tv_left_score);

		mSecLeft = findViewById(R.id.rl_right_l);
		mSecRight = findViewById(R.id.rl_right_r);
		mSecAdd = findViewById(R.id.btn_right_add);
		mSecPlayers = findViewById(R.id.ll_right_players);
		mSecRanksName = findViewById(R.id.tv_right_ranks);
		mSecScore = findViewById(R.id.tv_right_score);
		((LEDView) findViewById(R.id.ledview)).setVisibility(View.GONE);
    }

    /**
     * 设置标题
     */
    private void initTitle() {
		// mData is null when the extra is missing or cannot be parsed; the title falls back to a
		// string resource in that case.
		mData = FastJsonUtil.fromJson(getIntent().getStringExtra(SquashJFPActivity.class.getSimpleName()),GameScoreListResponse.DetailBean.RowsBean.class);

		// Built right after mData because its constructor reads the first player id of each side;
		// if either is missing, both ids stay "-1" and check_data blocks scoring.
		mHelper = new RecordHelper();

		Toolbar toolbar = findViewById(R.id.toolbar);
		if (mData != null) toolbar.setTitle(mData.getFullName());
		else toolbar.setTitle(getResources().getString(R.string.title_activity_jfppanel));
		toolbar.setTitleTextColor(Color.WHITE);
		ToolbarUtils.centerToolbarTitle(toolbar);
		toolbar.setNavigationIcon(R.drawable.back_3);
		// Closing during START or ABORT goes through close_dialog, which also deletes the saved
		// step list; in any other state the screen just finishes.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mHelper._jf_status() == JFStatus.START) {
					close_dialog();
				} else if (mHelper._jf_status() == JFStatus.ABORT) {
					close_dialog();
				} else {
					finish();
				}
			}
		});
	}

    /**
     * Prepares the READY state: game type, toss, sliding panel, player tiles, team names,
     * listeners, and the serve marker's starting box.
     */
    private void initView() {
		mRaceid = mData.getRaceId();
		mRaceType = getIntent().getStringExtra("raceType");
		getGameType();

		// RecordHelper starts with JF_STATUS set to START, so this call is what puts the screen in
		// READY. It shows the start icon, hides the add buttons and shows the toss image.
		mHelper.switchRescordStatus(JFStatus.READY);
		toosImage();
		slidingMenu();
		inflaterMember();

		mFirRanksName.setText(StringUtils.convertEmptyString(mData.getTeamOneName()));
		mSecRanksName.setText(StringUtils.convertEmptyString(mData.getTeamTwoName()));

		setListener();

		try {
			// The marker starts on team one's right box, tagged with team one's first player id.
			// For example, l_id "501" becomes the Integer 501, and "-1" is stored when the roster
			// is missing.
			mBall.setTag(R.id.tag_first, PlacePos.LEFT_RIGHT);
			mBall.setTag(R.id.tag_second, Integer.parseInt(mHelper.l_id));
		} catch (Exception e) { }
	}

    /**
     * Half a second after setup it runs one short toss (1 s, one turn, random result 1 or -1).
     * After that, each tap on the image runs a longer toss of 4 s and nine turns.
     */
    protected void toosImage() {
		mTossImageView.setFrontDrawable(getResources().getDrawable(R.drawable.blue));
		mTossImageView.setReversetDrawable(getResources().getDrawable(R.drawable.red));
		mTossImageView.setVisibility(View.VISIBLE);

		mTossImageView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mTossImageView.setInterpolator(new DecelerateInterpolator()).setDuration(1000).setCircleCount(1).setXAxisDirection(-1).setYAxisDirection(0).setZAxisDirection(0).setResult(RandomUtil.nextInt(2) == 0 ? 1 : -1).startToss();

				mTossImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mTossImageView.setInterpolator(new DecelerateInterpolator()).setDuration(4000).setCircleCount(9).setXAxisDirection(-1).setYAxisDirection(0).setZAxisDirection(0).setResult(RandomUtil.nextInt(2) == 0 ? 1 : -1).startToss();
					}
				});

			}
		}, 500);
	}

    /**
     * Builds the score panel over the main layout; an exception anywhere here is printed and
     * leaves vSlidingMenu as far as it got.
     */
    private void slidingMenu() {
    	 try {
    		View main = findViewById(R.id.ll_main);
    		main.setOnTouchListener(new View.OnTouchListener() {
    	         @Override
    	         public boolean onTouch(View v, MotionEvent event) {
    	             // A touch-down anywhere on the main layout closes an open panel, and
    	             // returning false lets the touch still reach the child views.
    	             if (event.getAction() == MotionEvent.ACTION_DOWN) {
    	                 if (vSlidingMenu.isExpanded()) {
    	                	 vSlidingMenu.collapse();
    	                 }
    	             }
    	             return false;
    	         }
    	     });

    		vSlidingMenu = new DobSlidingMenu(this, mToolSlide, main);
      	   	vSlidingMenu.setSlidingType(SlidingItem.SlidingType.MOVE);
      	   	vSlidingMenu.setSlidingView(R.layout.jfp_bq_sliding_menu);
      	   	vSlidingMenu.setUseHandle(false);
      	   	vSlidingMenu.setMaxDuration(1000);

      	   	vSlidingMenu.setOnCollapsedListener(new OnCollapsedListener() {
      	   		@Override
      	   		public void onCollapsed() {
				  Log.i(TAG, "onCollapsed");
      		   	}
      	   	});

      	   	// Each time the panel opens it asks the server for the game scores so the panel can be
      	   	// refilled in resp_query_score.
      	   	vSlidingMenu.setOnExpandedListener(new OnExpandedListener() {
				@Override
				public void onExpanded() {
					Log.i(TAG, "onExpanded");
					net_query_score();
				}
			});

      	 }
    	 catch(Exception ex) { ex.printStackTrace();}

	}

	private void setListener() {
		mToolMsg.setOnClickListener(this);
		mToolSlide.setOnClickListener(this);
		mToolBoard.setOnClickListener(this);
		mToolClear.setOnClickListener(this);
		mToolRotate.setOnClickListener(this);

		mStart.setOnClickListener(this);
		mFirAdd.setOnClickListener(this);
		mSecAdd.setOnClickListener(this);
		mFirLeft.setOnClickListener(this);
		mFirRight.setOnClickListener(this);
		mSecLeft.setOnClickListener(this);
		mSecRight.setOnClickListener(this);
	}


	/**
	 * Tap on a player tile. With the panel open the tap only closes it. Placeholder tiles are
	 * tagged "0" and only show a toast. In READY the tile opens the info dialog and in START the
	 * event dialog; other states ignore the tap.
	 */
	private View.OnClickListener memberClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			try {
				if(vSlidingMenu != null && vSlidingMenu.isExpanded()){
					vSlidingMenu.collapse();
					return ;
				}

				String uid = (String) v.getTag(R.id.tag_first);
				String uname = (String) v.getTag(R.id.tag_second);
				if(mHelper._jf_status() == JFStatus.READY) {

					if("0".equals(uid)){
						Toast.makeText(SquashJFPActivity.this, "未拉取选手", Toast.LENGTH_SHORT).show();
						return;
					}
					info_dialog(uname,uid);
				}else if(mHelper._jf_status() == JFStatus.START) {
					if("0".equals(uid)){
						Toast.makeText(SquashJFPActivity.this, "未拉取选手", Toast.LENGTH_SHORT).show();
						return;
					}
					warn_dialog(uname,uid);
					// While START, also requests the player's info and posts the result to the
					// Handler under Game_Warn_Info.
					final Map<String, Object> map = new HashMap<>();
					String url = GlobalSystemUtils.MATCH_URL + NetTask.JFP_USER_INFO;
					map.put("id", uid);
					map.put("raceId", mRaceid);

					OkHttpRequestManager.getInstance().call(url, map, UserInfoRsep.class, new IRequestTCallBack<UserInfoRsep>() {
						@Override
						public void onSuccess(UserInfoRsep res) {
							Message msg = handler.obtainMessage();
							msg.obj = res;
							msg.what = Game_Warn_Info;
							msg.sendToTarget();
						}

						@Override
						public void onFailure(Throwable cause) {
						}
					});
				}
			} catch (Exception e) {
				Log.e(TAG, "on member click eoor! " + e.toString(), e);
			}
		}
	};

	/**
	 * Fills each side's tile row. Real players are tagged with id and name, and placeholders are
	 * tagged "0" and "" and show the side's mate name with a fallback avatar.
	 */
	protected void inflaterMember() {
		LayoutInflater flater = LayoutInflater.from(this);

		// Tile count is itemTypePerMate, with 0 treated as 1 and anything above 3 cut to 3. For
		// example, a value of 4 gives three tiles per side, and a missing player slot becomes a
		// placeholder.
		int size = 1 ;
		if(mData.getItemTypePerMate() == 0)
			size = 1;
		else
			size = mData.getItemTypePerMate();
		//暂时只能显示三个选手
		if(size > 3) size =3 ;
		for (int index = 0; index < size; ++index) {
			String name = "BYE";
			String imageurl = "https://wx1.sinaimg.cn/mw690/8d4b7be9gy1fmhfv93tufj205k05k3yg.jpg";
			View member = flater.inflate(R.layout.jf_member, null, false);
			TextView text = member.findViewById(R.id.tv_username);
			ImageView iv_jf_usericon = member.findViewById(R.id.iv_jf_usericon);

			member.setOnClickListener(memberClickListener);
			member.setClickable(true);
			// A player entry exists only when the list is non-null, long enough and holds a
			// non-null item at this index.
			if(mData.getPlayerOnes() != null  && mData.getPlayerOnes().size() > index && mData.getPlayerOnes() .get(index) != null){
				member.setTag(R.id.tag_first,String.valueOf(mData.getPlayerOnes().get(index).getId()));
				member.setTag(R.id.tag_second,String.valueOf(mData.getPlayerOnes().get(index).getName()));
				// Display status "2" marks the side as abandoned, and then the tile keeps the
				// "BYE" name and fallback image while still carrying the real id tag.
				if(TextUtils.isEmpty(mData.getMateOneDisplayStatus()) || !mData.getMateOneDisplayStatus().equals("2")){//不是弃权
					name = mData.getPlayerOnes().get(index).getName();
					imageurl = mData.getPlayerOnes().get(index).getAvatar();
				}
			}else{
				member.setTag(R.id.tag_first, "0");
				member.setTag(R.id.tag_second,"");
				name = mData.getMateOne();
				imageurl ="http://static.scoreboard.example/default_avatar.png";
			}
			text.setText(name);
			ImageUtils.loadImage(this, iv_jf_usericon,"1", imageurl);
			mFirPlayers.addView(member);
		}

		for (int index = 0; index < size; ++index) {
			String name;
			String imageurl;
			View member = flater.inflate(R.layout.jf_member, null, false);
			TextView text =  member.findViewById(R.id.tv_username);
			ImageView iv_jf_usericon = member.findViewById(R.id.iv_jf_usericon);
			member.setOnClickListener(memberClickListener);
			member.setClickable(true);
			if(mData.getPlayerTwos() != null && mData.getPlayerTwos().size() > index && mData.getPlayerTwos().get(index) != null ){
				member.setTag(R.id.tag_first, String.valueOf(mData.getPlayerTwos().get(index).getId()));
				member.setTag(R.id.tag_second, mData.getPlayerTwos().get(index).getName());
				// Same "2" rule as the first row, written the other way round; unlike that row,
				// the name tag here is stored as is, not through String.valueOf.
				if(!TextUtils.isEmpty(mData.getMateTwoDisplayStatus()) && mData.getMateTwoDisplayStatus().equals("2")){//弃权
					name = "BYE";
					imageurl = "https://wx1.sinaimg.cn/mw690/8d4b7be9gy1fmhfv93tufj205k05k3yg.jpg";
				}else{
					name = mData.getPlayerTwos().get(index).getName();
					imageurl =mData.getPlayerTwos().get(index).getAvatar();
				}
			}else {
				member.setTag(R.id.tag_first, "0");
				member.setTag(R.id.tag_second, "");
				name = mData.getMateTwo();
				imageurl ="http://static.scoreboard.example/default_avatar.png";
			}
			text.setText(name);
			ImageUtils.loadImage(this,iv_jf_usericon, "1", imageurl);
			mSecPlayers.addView(member);
		}
	}

	/**
	 * Score-changing buttons act only in START, and the court boxes are gated by intecept so the
	 * serve cannot jump sides after scoring starts.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.msg_image:
                View view = View.inflate(this, R.layout.dialog_player_msg_list, null);
                ListView listview = view.findViewById(R.id.listView);
                TextView hint_text = view.findViewById(R.id.hint_text);
                TextView ok_text = view.findViewById(R.id.ok_text);
                final MaterialDialog dialog = new MaterialDialog.Builder(this).customView(view, false).show();
                // Without any acknowledged events, the dialog shows its hint text and no list
                // adapter.
                if (eventList != null && eventList.size() > 0) {
                	listview.setAdapter(new PlayerMsgAdapter(this, eventList, RaceStatus.GOING));
				} else {
					hint_text.setVisibility(View.VISIBLE);
				}
                ok_text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				break;
			case R.id.bf_button:
				if(vSlidingMenu.isExpanded()) vSlidingMenu.collapse();
				else vSlidingMenu.expand();
				break;
			// The same button starts the match from READY and ends it from START; in other states
			// it does nothing.
			case R.id.start_button:
				if (mHelper._jf_status() == JFStatus.READY) {
					start_dialog();
				} else if (mHelper._jf_status() == JFStatus.START) {
					finish_dialog();
				} else if (mHelper._jf_status() == JFStatus.ABORT) {
				}
				break;
			case R.id.btn_left_add:
				if (mHelper._jf_status() != JFStatus.START) return;
				// record() snapshots the state before the point and increase() then adds it. The
				// stack therefore holds the score as it stood before each point, and undo can step
				// back to it.
				mHelper.record();
				mHelper.increase(mHelper.l_id);
				// The open panel is refreshed from local scores at once, without waiting for
				// another server query.
				if(vSlidingMenu.isExpanded()) {notifySlidingBoard();}
				break;
			case R.id.btn_right_add:
				if (mHelper._jf_status() != JFStatus.START) return;
				mHelper.record();
				mHelper.increase(mHelper.r_id);
				if(vSlidingMenu.isExpanded()) {notifySlidingBoard();}
				break;
			case R.id.iv_bar_clear:
				if (mHelper._jf_status() != JFStatus.START) return;
				mHelper.rollback();
				break;
			case R.id.rl_left_l:
				if(intecept(mHelper.l_id)) return;
				cursorAnimatorTo(PlacePos.LEFT_LEFT);
				break;
			case R.id.rl_left_r:
				if(intecept(mHelper.l_id)) return;
				cursorAnimatorTo(PlacePos.LEFT_RIGHT);
				break;
			case R.id.rl_right_l:
				if(intecept(mHelper.r_id)) return;
				cursorAnimatorTo(PlacePos.RIGHT_LEFT);
				break;
			case R.id.rl_right_r:
				if(intecept(mHelper.r_id)) return;
				cursorAnimatorTo(PlacePos.RIGHT_RIGHT);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Skipping super keeps the hardware back key from closing the screen, so leaving goes
		// through the toolbar arrow.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return false;
		}
		return super.onKeyUp(keyCode,event);
	}

	/**
	 * Returns true to block a marker move. That happens only in START when the tapped side is not
	 * the serving side and either score is above 0. With the ball tagged 501 and a score of 1-0,
	 * tapping a box of side "702" is blocked. At 0-0 any box is allowed.
	 */
	private boolean intecept(String touch_uid) {
		try {
			if (mHelper._jf_status() == JFStatus.START) {
				// The Integer tag and the String id are compared as text, so 501 matches "501".
				if (!(""+mBall.getTag(R.id.tag_second)).equals(StringUtils.convertEmptyString(touch_uid))) {
					return (mHelper.left_score > 0 || mHelper.right_score > 0) ;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "intecept failed! " + e.toString(), e);
		}
		return false;
	}

	/*****************************************************/
	//               dialog show
	/*****************************************************/
	protected void start_dialog() {

		if(mHelper != null) {
			if(mHelper.l_id.equals("-1") || mHelper.r_id.equals("-1")) {
				Toast.makeText(SquashJFPActivity.this, "未提交或未拉取选手名单", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		new MaterialDialog.Builder(this)
		.title("提示")
		.cancelable(true)
		.content("确认开始吗？")
		.positiveText("确认")
		.negativeText("取消")
		.negativeColor(Color.rgb(102,102,102))
		.onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				dialog.dismiss();
				net_start();
			}
		})
		.show();
	}

	/**
	 * Confirming discards the step list saved for this match id and leaves without reporting an
	 * end.
	 */
	protected void close_dialog() {
		new MaterialDialog.Builder(this)
		.title("提示")
		.cancelable(true)
		.content("正在记分,确认关闭吗？")
		.positiveText("确认")
		.negativeText("取消")
		.negativeColor(Color.rgb(102,102,102))
		.onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				SquashJFPManager.getInstance().delete_recordlist(SquashJFPActivity.this, String.valueOf(mData.getMatchId()));
				finish();
			}
		}).show();
	}

	/**
	 * Passes type 1, so the end request carries no msgTypeNo and stands for a normal finish.
	 */
	protected void finish_dialog() {
		new MaterialDialog.Builder(this)
		.title("提示")
		.cancelable(true)
		.content("确认结束吗？")
		.positiveText("确认")
		.negativeText("取消")
		.negativeColor(Color.rgb(102,102,102))
		.onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				dialog.dismiss();
				net_end(1);
			}
		}).show();
	}

	/**
	 * Shows a player's details before the match with a call button; the dialog opens at once and
	 * the name, phone and ID text fill in when the info request answers.
	 */
	protected void info_dialog(final String name, final String uid) {
		try {
			View warn = LayoutInflater.from(this).inflate(R.layout.dialog_jfp_info, null);
			final TextView tv_name = warn.findViewById(R.id.username);
			final TextView tv_phone = warn.findViewById(R.id.textView10);
			final TextView tv_id_card = warn.findViewById(R.id.textView11);
			LinearLayout  tag_layout=warn.findViewById(R.id.layout_tag);
			LinearLayout tag_layout_second=warn.findViewById(R.id.layout_tagtwo);
			Button btn_exchange=warn.findViewById(R.id.btn_JFPPanel_exchange_ball);
			Button btn_call=warn.findViewById(R.id.btn_call);
			tag_layout.setVisibility(View.GONE);
			tag_layout_second.setVisibility(View.GONE);
			btn_exchange.setVisibility(View.GONE);//交换球权按钮不显示
			btn_call.setVisibility(View.VISIBLE);  //呼叫按钮显示
			final AlertDialog.Builder alert_abstain = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
			alert_abstain.setView(warn);
			alert_abstain.setTitle("个人信息");
			alert_abstain.setMessage("");
			alert_abstain.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			final AlertDialog ad = alert_abstain.create();
			ad.setCanceledOnTouchOutside(false);
			ad.show();

			LinearLayout  btnLayout=warn.findViewById(R.id.layout_check);
			btnLayout.setVisibility(View.VISIBLE);

			btnLayout.findViewById(R.id.btn_call).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
						// Code 0 is sent to the server, but net_all_event does not add type 0 to
						// eventList and does not end the match.
						msgType = 0;  //0 呼叫对手
						net_all_event(name, String.valueOf(mData.getMatchId()), uid);
				}
			});

			final Map<String, Object> map = new HashMap<>();
			String url = GlobalSystemUtils.MATCH_URL + NetTask.JFP_USER_INFO;
			map.put("id", uid);
			map.put("raceId", mRaceid);

			OkHttpRequestManager.getInstance().call(url, map, UserInfoRsep.class, new IRequestTCallBack<UserInfoRsep>() {
				@Override
				public void onSuccess(UserInfoRsep res) {
					// Status 0 fills the three fields and shows "无" where phone or ID card is
					// empty; any other status shows the server message.
					if(res.getStatus() == 0){
						String userName = res.getDetail().getName();
						String idcard = res.getDetail().getIdcard();
						String phone = res.getDetail().getPhone() ;
						if(!TextUtils.isEmpty(idcard)){
							tv_id_card.setText("身份证：" + idcard);
						}else{
							tv_id_card.setText("身份证：无");
						}

						if(!TextUtils.isEmpty(phone)){
							tv_phone.setText("手机号：" + phone);
						}else{
							tv_phone.setText("手机号: 无");
						}
						tv_name.setText("姓名：" + userName);
					}else{
						Toast.makeText(SquashJFPActivity.this, res.getMessage(),Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Throwable cause) {

				}
			});

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Event dialog for a player during the match: each button closes the dialog, sets msgType and
	 * reports the event for this player through net_all_event.
	 */
	protected void warn_dialog(final String name, final String uid) {
		try {
			View warn=LayoutInflater.from(this).inflate(R.layout.dialog_jfp_info, null);
			TextView username =warn.findViewById(R.id.username);
			Button btnexchange=warn.findViewById(R.id.btn_JFPPanel_exchange_ball);
			Button btncall=warn.findViewById(R.id.btn_call);
			btnexchange.setVisibility(View.VISIBLE);//警告情况下，交换球权按钮显示
			btncall.setVisibility(View.GONE);  //呼叫的按钮不做显示

			final Button btn_warn = warn.findViewById(R.id.btn_JFPPanel_warn);
			final Button btn_brokenrule = warn.findViewById(R.id.btn_JFPPanel_brokenrule);
			final Button btn_call_judge = warn.findViewById(R.id.btn_JFPPanel_call_judge);
			final Button btn_pause = warn.findViewById(R.id.btn_JFPPanel_pause);
			final Button btn_hurt = warn.findViewById(R.id.btn_JFPPanel_hurt);
			final Button btn_disqualify = warn.findViewById(R.id.btn_JFPPanel_disqualify);
			final Button btn_abstention = warn.findViewById(R.id.btn_JFPPanel_abstention);
			final Button btn_correct_serve = warn.findViewById(R.id.btn_JFPPanel_correct_serve);
			final Button btn_correct_line = warn.findViewById(R.id.btn_JFPPanel_correct_line);
			final Button btn_exchange_ball = warn.findViewById(R.id.btn_JFPPanel_exchange_ball);
			username.setText("姓名:"+name);
			btn_brokenrule.setOnClickListener(this);
			btn_call_judge.setOnClickListener(this);
			btn_pause.setOnClickListener(this);
			btn_hurt.setOnClickListener(this);
			btn_disqualify.setOnClickListener(this);
			btn_abstention.setOnClickListener(this);
			btn_correct_serve.setOnClickListener(this);
			btn_correct_line.setOnClickListener(this);
			btn_exchange_ball.setOnClickListener(this);
			final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
			alert.setView(warn);
			alert.setTitle("个人信息");
			alert.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			final  android.app.AlertDialog ad = alert.create();
			ad.setCanceledOnTouchOutside(false);
			ad.show();

			btn_warn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						ad.dismiss();
						msgType = 1;  //1 犯规警告
						net_all_event(name, String.valueOf(mData.getMatchId()), uid);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			btn_brokenrule.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						ad.dismiss();
						msgType = 2;  ///2 违例
						net_all_event(name, String.valueOf(mData.getMatchId()), uid);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			btn_call_judge.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					try  {
						ad.dismiss();
						msgType = 3;  //3 呼叫裁判
						net_all_event(name, String.valueOf(mData.getMatchId()), uid);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			btn_pause.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						ad.dismiss();
						msgType = 4; //4 中断比赛
						net_all_event(name, String.valueOf(mData.getMatchId()), uid);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			btn_hurt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						ad.dismiss();
						msgType = 5;  //5,6,7 有伤退赛、犯规退赛、弃权
						net_all_event(name, String.valueOf(mData.getMatchId()), uid);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			btn_disqualify.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// For race-group types, disqualification only asks for confirmation and
						// reports code 6; otherwise the abstain dialog lets the umpire choose
						// which side or both.
						if (MatchConfigUtil.checkIsRaceGroup(mRaceType)) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(SquashJFPActivity.this);
							dialog.setTitle("提示");
							dialog.setMessage("是否继续？");
							dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ad.dismiss();
									msgType = 6;
									net_all_event(name, String.valueOf(mData.getMatchId()), uid);
								}
							});
							dialog.setNegativeButton("取消", null);
							dialog.show();
						} else {
							abstain_dialog(uid);
						}
					}
					catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(SquashJFPActivity.this, com.bradador.scoreboardV2.commons.utils.Error._message(9999), Toast.LENGTH_SHORT).show();
					}
				}
			});

			// Abstention is always confirmed first; code 7 later makes resp_end pass the reported
			// player id to the result screen.
			btn_abstention.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
				try{
						AlertDialog.Builder dialog = new AlertDialog.Builder(SquashJFPActivity.this);
						dialog.setTitle("提示");
						dialog.setMessage("是否继续？");
						dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ad.dismiss() ;
								msgType = 7;
								net_all_event(name, String.valueOf(mData.getMatchId()), uid);
							}
						});
						dialog.setNegativeButton("取消", null);
						dialog.show();
				}
					catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(SquashJFPActivity.this, com.bradador.scoreboardV2.commons.utils.Error._message(9999), Toast.LENGTH_SHORT).show();
					}

				}
			});

			btn_correct_serve.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						ad.dismiss();
						msgType = 8; ///8,9 纠正裁判失误、纠正犯规失误
						net_all_event(name, String.valueOf(mData.getMatchId()), uid);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			btn_correct_line.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						ad.dismiss();
						msgType = 9; ///8,9 纠正裁判失误、纠正犯规失误
						net_all_event(name, String.valueOf(mData.getMatchId()), uid);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			});


			btn_exchange_ball.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					try{
						ad.dismiss();
						msgType = 10;//交换球权上报
						net_all_event(name, String.valueOf(mData.getMatchId()), uid);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});



		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Side picker for a code-6 report. Each checkbox is tagged with its side's first player id and
	 * each label with the name; sides without a player keep null tags.
	 */
	private void abstain_dialog(String uid) {
		View v = View.inflate(this, R.layout.dialog_game_abstain_info, null);
        final MaterialDialog dialog = new MaterialDialog.Builder(this).customView(v, false).show();
        final CheckBox left_check = v.findViewById(R.id.left_check);
        final CheckBox right_check = v.findViewById(R.id.right_check);
        final TextView left_text = v.findViewById(R.id.left_text);
        final TextView right_text = v.findViewById(R.id.right_text);
        if (mData.getPlayerOnes() != null && mData.getPlayerOnes().size() > 0 && mData.getPlayerOnes().get(0) != null) {
            left_text.setText(mData.getPlayerOnes().get(0).getName());
            left_text.setTag(mData.getPlayerOnes().get(0).getName());
            left_check.setTag(String.valueOf(mData.getPlayerOnes().get(0).getId()));
        }
        if (mData.getPlayerTwos() != null && mData.getPlayerTwos().size() > 0 && mData.getPlayerTwos().get(0) != null) {
            right_text.setText(mData.getPlayerTwos().get(0).getName());
            right_text.setTag(mData.getPlayerTwos().get(0).getName());
            right_check.setTag(String.valueOf(mData.getPlayerTwos().get(0).getId()));
        }

        // The side whose first player matches uid starts checked. If nothing matches, including
        // when the left tag is null, the right side is checked.
        if (uid.equals((String) left_check.getTag())) {
        	left_check.setChecked(true);
        	right_check.setChecked(false);
        } else {
        	left_check.setChecked(false);
        	right_check.setChecked(true);
        }

        TextView cancel_text = v.findViewById(R.id.cancel_text);
        cancel_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
        TextView ok_text = v.findViewById(R.id.ok_text);
        ok_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Exactly one box checked reports code 6 for that side's first player, and both
				// boxes checked call net_abstain for the whole match instead.
				if (!left_check.isChecked() && !right_check.isChecked()) {
					Toast.makeText(SquashJFPActivity.this, "最少需要选择一方进行弃权", Toast.LENGTH_SHORT).show();
					return;
				}
				dialog.dismiss();
				msgType = 6;
				if (left_check.isChecked() && !right_check.isChecked()) {
					String id = (String) left_check.getTag();
					String name = (String) left_text.getTag();
					net_all_event(name, String.valueOf(mData.getMatchId()), id);
				} else if (!left_check.isChecked() && right_check.isChecked()) {
					String id = (String) right_check.getTag();
					String name = (String) right_text.getTag();
					net_all_event(name, String.valueOf(mData.getMatchId()), id);
				} else {
					net_abstain();
				}
			}
		});
	}

	/*******************************************************/
	private void getGameType() {
		if (mData.getItemTypePerMate() == 1 || mData.getItemTypePerMate() == 0)
			mHelper.setGameType(GameType.SINGLE);
		if (mData.getItemTypePerMate() == 2)
			mHelper.setGameType(GameType.DOUBLE);
		if (mData.getItemTypePerMate() == 3)
			mHelper.setGameType(GameType.THREE);
		if (mData.getItemTypePerMate() > 3)
			mHelper.setGameType(GameType.HH);
	}

	/**
	 * Slides the marker to a box and retags it with the new position and that side's first player
	 * id. The tags change at once, before the 500 ms animation ends.
	 */
	protected void cursorAnimatorTo(PlacePos pos) {
		Animation anim = mBall.getAnimation();
		// This cancels only a view Animation attached to the marker; the ViewPropertyAnimator
		// moves below are started separately.
		if (anim != null) {
			anim.cancel();
		}

		Rect rect = new Rect();
		Rect textRect = new Rect();
		if (pos == PlacePos.LEFT_LEFT) {
			mFirLeft.getGlobalVisibleRect(textRect);
		} else if (pos == PlacePos.RIGHT_LEFT) {
			mSecLeft.getGlobalVisibleRect(textRect);
		} else if (pos == PlacePos.LEFT_RIGHT) {
			mFirRight.getGlobalVisibleRect(textRect);
		} else if (pos == PlacePos.RIGHT_RIGHT) {
			mSecRight.getGlobalVisibleRect(textRect);
		}
		mBall.getGlobalVisibleRect(rect);

		float startX, startY;
		startX = startY = 0;
		// Both screen rects are compared. The *_LEFT boxes align the marker's right edge with the
		// box, the *_RIGHT boxes align the left edges, and tops are always aligned.
		if (pos == PlacePos.LEFT_LEFT) {
			startX = textRect.right - rect.right;
			startY = textRect.top - rect.top;
		} else if (pos == PlacePos.RIGHT_LEFT) {
			startX =textRect.right - rect.right;
			startY =textRect.top - rect.top;
		} else if (pos == PlacePos.LEFT_RIGHT) {
			startX = textRect.left - rect.left;
			startY = textRect.top - rect.top;
		} else if (pos == PlacePos.RIGHT_RIGHT) {
			startX =textRect.left - rect.left;
			startY =textRect.top - rect.top;
		}
		ViewPropertyAnimator propery = mBall.animate();
		// translationXBy adds to the current offset, so the move is relative. With the marker's
		// left edge at 100 and the target's at 300, it moves 200 px right.
		propery.translationXBy(startX);
		propery.translationYBy(startY);
		propery.setDuration(500);
		propery.start();

		// The tag becomes -1 when the side has no player list or an empty one; the exception is
		// only logged.
		int player_id = -1;
		try {
			if (pos == PlacePos.LEFT_LEFT || pos == PlacePos.LEFT_RIGHT)
				player_id = mData.getPlayerOnes().get(0).getId();
			else
				player_id = mData.getPlayerTwos().get(0).getId();
		} catch(NullPointerException ex){
			Log.e(TAG, "ball set player_id tag fail (NullPointerException)!", ex);
		} catch (IndexOutOfBoundsException ex) {
			Log.e(TAG, "ball set player_id tag fail (IndexOutOfBoundsException)!", ex);
		}

		mBall.setTag(R.id.tag_first, pos);
		mBall.setTag(R.id.tag_second, player_id);
	}

	/**********************************************/
	private void notifySlidingBoard () {
		// Does nothing until resp_query_score has looked up the panel views.
		if (top_bf == null || bottom_ball == null) return;
		top_bf.setText(StringUtils.formatNumber(mHelper.left_score));
		bottom_bf.setText(StringUtils.formatNumber(mHelper.right_score));

		StringBuffer top_temp = new StringBuffer();
		StringBuffer bottom_temp = new StringBuffer();
		String top = top_score.getText().toString();
		String bottom = bottom_score.getText().toString();

		// The last two characters of the panel text are taken as the current game and replaced.
		// For example, "1107" with left_score 9 keeps "11" and appends formatNumber(9). Text
		// shorter than two characters is cleared completely.
		top_temp.append(top.substring(0, (top.length()-2)<0? 0 : (top.length()-2)));
		top_temp.append(StringUtils.formatNumber(mHelper.left_score));

		bottom_temp.append(bottom.substring( 0, (bottom.length()-2)<0? 0 : (bottom.length()-2)));
		bottom_temp.append(StringUtils.formatNumber(mHelper.right_score));

		top_score.setText(top_temp.toString());
		bottom_score.setText(bottom_temp.toString());
		top_score.setVisibility(top_temp.toString().isEmpty()? View.GONE : View.VISIBLE);
		bottom_score.setVisibility(bottom_temp.toString().isEmpty()? View.GONE : View.VISIBLE);

		top_ball.setVisibility(View.GONE);
		bottom_ball.setVisibility(View.GONE);

		// The ball icon goes to the top row for team one's boxes and the bottom row for team
		// two's, and stays hidden when the marker has no PlacePos tag.
		if (mBall.getTag(R.id.tag_first) != null && mBall.getTag(R.id.tag_first) instanceof PlacePos) {
			PlacePos _current = (PlacePos )mBall.getTag(R.id.tag_first);
			if(_current == PlacePos.LEFT_LEFT || _current == PlacePos.LEFT_RIGHT) {
				top_ball.setVisibility(View.VISIBLE);
			} else if(_current == PlacePos.RIGHT_LEFT || _current == PlacePos.RIGHT_RIGHT){
				bottom_ball.setVisibility(View.VISIBLE);
			}
		}
	}
	/**********************************************/
	private void net_start() {
		String url = GlobalSystemUtils.MATCH_URL + NetTask.JFP_CONTEST_INFO;
		Map<String, Object> body = new HashMap<>();
		body.put("raceId", StringUtils.convertEmptyString(""+mData.getRaceId()));
		body.put("contestTag", "MATCH_" + StringUtils.convertEmptyString(""+mData.getMatchId()));

		OkHttpRequestManager.getInstance().call(url, body, RaceContestResp.class, new IRequestTCallBack<RaceContestResp>() {
			@Override
			public void onSuccess(RaceContestResp res) {
				Message msg = handler.obtainMessage();
				msg.obj = res;
				msg.what = Game_Start;
				msg.sendToTarget();
			}

			@Override
			public void onFailure(Throwable cause) {
				Snackbar.make(findViewById(android.R.id.content), "网络错误，请重试", Snackbar.LENGTH_SHORT).show();
			}
		});
	}

	private void resp_start(RaceContestResp res) {
		// The match starts only when the status is 0 and a non-empty contest tag came back; the
		// returned tag replaces the one built in net_start.
		if(res.getStatus() == 0 && res.getDetail() != null && res.getDetail().getContestTag() != null && !res.getDetail().getContestTag().isEmpty()) {
			contestTag = res.getDetail().getContestTag();
			mHelper.switchRescordStatus(JFStatus.START);
		} else {
			Snackbar.make(findViewById(android.R.id.content), res.getMessage().isEmpty()? "网络错误，请重试" : res.getMessage(), Snackbar.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reports one score change with the serving player's id; the response and any failure are
	 * ignored.
	 */
	private void net_report(int score1, int score2 , int uid) {
		String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_SCORE_CHANGE;
		Map<String, Object> body = new HashMap<>();
		body.put("contestTag", contestTag);
		body.put("ballPlayerId", uid);
		body.put("scoreOne", score1);
		body.put("scoreTwo", score2);
		body.put("raceId", mRaceid);

		OkHttpRequestManager.getInstance().call(url, body, GameScoreListResponse.class, new IRequestTCallBack<GameScoreListResponse>() {
			@Override
			public void onFailure(final Throwable cause) {
			}
			@Override
			public void onSuccess(GameScoreListResponse res) {
			}
		});
	}

	/**
	 * Reports one event. msgType is copied into type when the request is made, so choosing a
	 * different event before the reply does not change how this reply is handled.
	 */
	private void net_all_event(final String name, String matchid, final String uid) {
		abandUserId = uid;
		final int type = msgType;
		String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ALL_EVENT;
		Map<String, Object> body = new HashMap<>();
		body.put("matchId", matchid);
		body.put("playerId", uid);
		body.put("msgType", msgType);
		body.put("raceId", mRaceid);
		OkHttpRequestManager.getInstance().call(url, body, GameAllEventResponse.class, new IRequestTCallBack<GameAllEventResponse>() {
			@Override
			public void onSuccess(GameAllEventResponse res) {
				if (res.getStatus() == 0 && res.getDetail() != null) {
					// Only events other than 0 are kept. A uid that cannot be parsed is stored as
					// playerId 0, so the entry can still be sent in msgSteps.
					if (type != 0) {
						Map<Object, Object> data = new HashMap<>();
						data.put("msgId",res.getDetail().getMsgId());
						data.put("msgType",type);
						data.put("msgTimestamp", System.currentTimeMillis());
						data.put("msgName", StringUtils.convertEmptyString(name));
						try {
							data.put("playerId", Integer.parseInt(uid));
						} catch (Exception e) {
							data.put("playerId", 0);
						}
						eventList.add(data);
					}

					// Codes 6 and 7 end the match. msgType is reset to this event's code first, so
					// net_end's msgTypeNo and resp_end's code-7 check refer to this event.
					if (type == 6 || type == 7) {
						msgType = type;
						net_end(2);
					} else {
						Toast.makeText(SquashJFPActivity.this, res.getDetail().getMsgText(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(SquashJFPActivity.this, res.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable cause) {
				Toast.makeText(SquashJFPActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * type 2 marks an end caused by an event and adds msgTypeNo; type 1 is a normal finish.
	 */
	private void net_end(int type) {
		// Snapshots the final score into steps and scoreList so the last point is included in
		// scoreSteps; a failed request pops it again through rollback_withoutui.
		mHelper.record();
		String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_NEW_END;
		Map<String, Object> body = new HashMap<>();

		try {
			body.put("contestTag", contestTag);
			body.put("raceId", mRaceid);
			body.put("localTimestamp", System.currentTimeMillis());
			if (type == 2) body.put("msgTypeNo", msgType);
			body.put("scoreOne", mHelper._Left_score());
			body.put("scoreTwo", mHelper._Right_score());

			// msgSteps copies every acknowledged event except its display name.
			if (eventList != null && eventList.size() > 0) {
				List<Map<String, Object>> msg_steps = new ArrayList<>();
				for (int i = 0; i < eventList.size(); i++) {
					Map<String, Object> step = new HashMap<>();
					step.put("msgId", eventList.get(i).get("msgId"));
					step.put("msgType", eventList.get(i).get("msgType"));
					step.put("msgTimestamp", eventList.get(i).get("msgTimestamp"));
					step.put("playerId", eventList.get(i).get("playerId"));
					msg_steps.add(step);
				}
				body.put("msgSteps", msg_steps);
			}

			if (scoreList != null && scoreList.size() > 0) {
				List<Map<String, Object>> score_steps = new ArrayList<>();
				for (int i = 0; i < scoreList.size(); i++) {
					Map<String, Object> score = new HashMap<>();
					score.put("msgTimestamp", scoreList.get(i).get("msgTimestamp"));
					score.put("scoreOne", scoreList.get(i).get("scoreOne"));
					score.put("scoreTwo", scoreList.get(i).get("scoreTwo"));
					score.put("shooterId", scoreList.get(i).get("shooterId"));
					score.put("goal", scoreList.get(i).get("goal"));
					score.put("catcherId", scoreList.get(i).get("catcherId"));
					// A location is kept only when the entry's key is one of the two first-player
					// ids. For example, with l_id "501", the entry {"501": 12} yields {"501": 12}
					// and an entry keyed by another id yields {}.
					Map<Object, Object> location = new HashMap<>();
					Map<Object, Object> steps = scoreList.get(i);
					if (steps.containsKey(String.valueOf(mHelper.l_id)))
						location.put(String.valueOf(mHelper.l_id), (int)steps.get(String.valueOf(mHelper.l_id)));
					if (steps.containsKey(String.valueOf(mHelper.r_id)))
						location.put(String.valueOf(mHelper.r_id), (int)steps.get(String.valueOf(mHelper.r_id)));
					score.put("locationMap", location);
					score_steps.add(score);
				}
				body.put("scoreSteps", score_steps);
			}
		} catch (Exception ex) {
			Log.e(TAG, "net_end: build body error! " + ex.toString(), ex);
		}

		OkHttpRequestManager.getInstance().call(url, body, ScoreEndResponse.class, new IRequestTCallBack<ScoreEndResponse>() {
			@Override
			public void onSuccess(ScoreEndResponse res) {
				Message msg = handler.obtainMessage();
				msg.obj = res;
				msg.what = Game_End;
				msg.sendToTarget();
			}

			@Override
			public void onFailure(Throwable cause) {
				mHelper.rollback_withoutui();
				Toast.makeText(SquashJFPActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Status 0 with a detail finishes the match: FINISH state, saved steps deleted, result screen
	 * opened with the server detail, tags and match JSON, then this screen closed.
	 */
	private void resp_end(ScoreEndResponse res) {
		if (res.getStatus() == 0) {
			if (res.getDetail() != null) {

				mHelper.switchRescordStatus(com.bradador.badminton.activity.BQ.SquashJFPActivity.JFStatus.FINISH);
				SquashJFPManager.getInstance().delete_recordlist(this, String.valueOf(mData.getMatchId()));

				Intent intent = new Intent(this, JFPResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", res.getDetail());
				intent.putExtras(bundle);
				// userIdStr is the player from the last net_all_event call, passed only when the
				// match ended by abstention code 7.
				if (msgType == 7)
					intent.putExtra("userIdStr", StringUtils.convertEmptyString(abandUserId));
				intent.putExtra("contestTag", StringUtils.convertEmptyString(contestTag));
				intent.putExtra("raceid", String.valueOf(mRaceid));
				intent.putExtra("raceType", StringUtils.convertEmptyString(mRaceType));
				intent.putExtra(SquashJFPActivity.class.getSimpleName(), FastJsonUtil.toJson(mData));
				startActivity(intent);

				finish();
			}
		} else {
			// A rejected end pops the snapshot added by net_end so a retry does not leave it
			// duplicated; a status 0 reply without a detail changes nothing.
			mHelper.rollback_withoutui();
			Toast.makeText(this, res.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Abstains the whole match when both sides are picked in abstain_dialog; the raw reply text
	 * goes to resp_abstain through the Handler.
	 */
	private void net_abstain() {
		String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ASBTAIN;
		Map<String, Object> body = new HashMap<>();
		 body.put("matchId", String.valueOf(mData.getMatchId()));
		 body.put("raceId", mRaceid);
		 body.put("contestTag", contestTag);

		OkHttpRequestManager.getInstance().call(url, body, String.class, new IRequestTCallBack<String>() {
			@Override
			public void onSuccess(String res) {
				Message msg = handler.obtainMessage();
				msg.obj = res;
				msg.what = Game_Abstain;
				msg.sendToTarget();
			}

			@Override
			public void onFailure(Throwable cause) {
				Toast.makeText(SquashJFPActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void resp_abstain(String res) {
		try {
			JSONObject json = new JSONObject(res);
			// Status "0" closes the screen without opening the result screen; otherwise the server
			// message is shown, and text that is not JSON is only printed.
			if (json.get("status").toString().equals("0")) {
				finish();
			} else {
				Toast.makeText(this, json.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void net_query_score() {
		String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_QUERY_SCORE;
		Map<String, Object> body = new HashMap<>();
		body.put("matchId", StringUtils.convertEmptyString(String.valueOf(mData.getMatchId())));
		body.put("raceId", StringUtils.convertEmptyString(String.valueOf(mRaceid)));

		OkHttpRequestManager.getInstance().call(url, body, GameQueryScoreResponse.class, new IRequestTCallBack<GameQueryScoreResponse>() {
			@Override
			public void onSuccess(GameQueryScoreResponse res) {
				Message msg = handler.obtainMessage();
				msg.obj = res;
				msg.what = Refresh_QueryScore;
				msg.sendToTarget();
			}

			@Override
			public void onFailure(final Throwable cause) { }
		});
	}

	/**
	 * Fills the panel with court, time, team names, per-game scores and the ball icon; a missing
	 * field such as a null team name or game list ends the update through the NullPointerException
	 * handler.
	 */
	private void resp_query_score( GameQueryScoreResponse res) {
		try {
			if (res.getStatus() == 0) {
				GameQueryScoreResponse.DetailBean response = res.getDetail();

				View sliding = vSlidingMenu.getSlidingView();
				TextView place1_text = sliding.findViewById(R.id.place1_text);
				TextView place2_text = sliding.findViewById(R.id.place2_text);
				place1_text.setText(StringUtils.convertEmptyString(mData.getCourtName()));
				place2_text.setText(StringUtils.convertEmptyString(mData.getTimeName()));
				TextView top_teamname = sliding.findViewById(R.id.top_teamname);
				TextView bottom_teamname = sliding.findViewById(R.id.bottom_teamname);
				top_teamname.setVisibility(response.getMateOneTeamName().isEmpty() ? View.INVISIBLE : View.VISIBLE);
				top_teamname.setText(StringUtils.convertEmptyString(response.getMateOneTeamName()));
				bottom_teamname.setVisibility(response.getMateTwoTeamName().isEmpty() ? View.INVISIBLE : View.VISIBLE);
				bottom_teamname.setText(StringUtils.convertEmptyString(response.getMateTwoTeamName()));

				top_bf = sliding.findViewById(R.id.top_bf);
				bottom_bf = sliding.findViewById(R.id.bottom_bf);
				top_bf.setText(StringUtils.formatNumber(mHelper.left_score));
				bottom_bf.setText(StringUtils.formatNumber(mHelper.right_score));

				top_score = sliding.findViewById(R.id.top_score);
				bottom_score = sliding.findViewById(R.id.bottom_score);
				top_ball = sliding.findViewById(R.id.top_ball);
				bottom_ball = sliding.findViewById(R.id.bottom_ball);

				StringBuffer top_temp = new StringBuffer();
				StringBuffer bottom_temp = new StringBuffer();
				int index = 0;
				// Every server game except the last is written, then the live local score is
				// written in its place. With server games 11-9, 7-11, 3-2 and local 5-2, the top
				// row joins the formatted values of 11, 7 and 5.
				for (index = 0; index < response.getGameScores().size() - 1; index++) {
					GameQueryScoreResponse.DetailBean.GameScoresBean temp = response.getGameScores().get(index);
					top_temp.append(StringUtils.formatNumber(temp.getScoreOne()));
					bottom_temp.append(StringUtils.formatNumber(temp.getScoreTwo()));
				}
				// With an empty game list the loop runs zero times and only the local score is
				// shown.
				top_temp.append(StringUtils.formatNumber(mHelper.left_score));
 				bottom_temp.append(StringUtils.formatNumber(mHelper.right_score));

				top_score.setText(top_temp.toString());
				bottom_score.setText(bottom_temp.toString());
				top_score.setVisibility(top_temp.toString().isEmpty() ? View.GONE : View.VISIBLE);
				bottom_score.setVisibility(bottom_temp.toString().isEmpty() ? View.GONE : View.VISIBLE);

				top_ball.setVisibility(View.GONE);
				bottom_ball.setVisibility(View.GONE);

				if (mBall.getTag(R.id.tag_first) != null && mBall.getTag(R.id.tag_first) instanceof PlacePos) {
					PlacePos _current = (PlacePos) mBall.getTag(R.id.tag_first);
					if (_current == PlacePos.LEFT_LEFT || _current == PlacePos.LEFT_RIGHT) {
						top_ball.setVisibility(View.VISIBLE);
					} else if (_current == PlacePos.RIGHT_LEFT || _current == PlacePos.RIGHT_RIGHT) {
						bottom_ball.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (NullPointerException ex) {
			Log.e(TAG, "Method \"resp_query_score\" response data null!", ex);
		}
	}

	/**
	 * The first word is the side (LEFT is team one, RIGHT team two) and the second is the box on
	 * that side.
	 */
	public enum PlacePos	{
		LEFT_LEFT,
		LEFT_RIGHT,
		RIGHT_LEFT,
		RIGHT_RIGHT
	}

	/**
	 * initView sets READY, resp_start sets START and resp_end sets FINISH.
	 */
	public enum JFStatus {
		READY,  //准备
		START,  //开始
		ABORT,	//废弃
		FINISH  //结束
	}

	public enum GameType {
		SINGLE,
		DOUBLE,
		THREE,
		HH
	}

	private static final int Game_Start = 103;
	private static final int Game_End = 21;
	private static final int Game_Warn_Info = 102;
	private static final int Game_Abstain = 71;
	private static final int Refresh_QueryScore = 61;

	/**
	 * Keeps the undo stack, the live scores and both sides' first player ids. Every change to
	 * scores or steps goes through check_data first.
	 */
	class RecordHelper {
		/**
		 * Snapshots in time order; scoreList gets one entry per push, and each pop removes both
		 * together.
		 */
		private Stack<StepHolder> steps = new Stack<>();

		public int left_score = 0;
		public int right_score = 0;

		/**
		 * First player id of each side as a String; "-1" means the roster could not be read.
		 */
		private String l_id = "-1";
		private String r_id = "-1";

		protected SquashJFPActivity.JFStatus JF_STATUS = SquashJFPActivity.JFStatus.START;
		protected SquashJFPActivity.GameType GAME_TYPE = SquashJFPActivity.GameType.SINGLE;

		public RecordHelper() {
			try {
				l_id = String.valueOf(mData.getPlayerOnes().get(0).getId());
				r_id = String.valueOf(mData.getPlayerTwos().get(0).getId());
			} catch (NullPointerException ex) {
				Log.e(TAG, "RecordHelper get players id fail (NullPointerException)!", ex);
			} catch (IndexOutOfBoundsException ex) {
				Log.e(TAG, "RecordHelper get players id fail (IndexOutOfBoundsException)!", ex);
			}
		}

		private void switchRescordStatus(SquashJFPActivity.JFStatus status) {
			this.JF_STATUS = status;
			boolean start = (status == SquashJFPActivity.JFStatus.START);
			SquashJFPActivity.this.mStart.setBackgroundResource(start ? R.drawable.jf_stop_button : R.drawable.jf_start_button);
			SquashJFPActivity.this.mFirAdd.setVisibility(start ?View.VISIBLE:View.GONE);
			SquashJFPActivity.this.mSecAdd.setVisibility(start ?View.VISIBLE:View.GONE);

			SquashJFPActivity.this.mTossImageView.setVisibility(start ?View.GONE:View.VISIBLE);
		}

		/**
		 * Pushes a snapshot of the marker and the displayed scores, then hands the whole stack to
		 * SquashJFPManager under the match id.
		 */
		private void record() {
			if(check_data()) return;

			try {
				StepHolder current = _current();
				if (!steps.isEmpty()) {
					StepHolder previous = steps.peek();
					// When the snapshot has the same score as the top step, that step and its
					// score entry are replaced, not kept twice. This happens after an undo has
					// restored the display to the top step and a point is added again.
					if (current.r_score == previous.r_score && current.l_score == previous.l_score) {
						try {
							steps.pop();
							scoreList.remove(scoreList.size() - 1);
						} catch(Exception ex) {
							Log.e(TAG, "record step exist! pop stack or remove score failed! " + ex.toString(), ex);
						}
					}
				}
				steps.push(current);
				score(current);
				SquashJFPManager.getInstance().save_recordlist(SquashJFPActivity.this, StringUtils.convertEmptyString(String.valueOf(mData.getMatchId())), steps);
			} catch(Exception ex) {
				Log.e(TAG, "record action error!" + ex.toString(), ex);
			}
		}

		/**
		 * Builds the score entry for a snapshot. With l_id "501", r_id "702" and the marker on
		 * LEFT_RIGHT for 501, it stores "501"→12, shooterId 501 and catcherId "702".
		 */
		private void score(StepHolder current) {
			if(check_data()) return;
			Map<Object, Object> data = new HashMap<>();
			data.put("scoreOne", current.l_score);
			data.put("scoreTwo", current.r_score);
			// goal is still the side of the previous point, because onClick calls record before
			// increase sets it.
			data.put("goal", goal);
			data.put(String.valueOf(current.player_id), getPlayerLocation(current.ball_pos));
			data.put("shooterId", Integer.parseInt(current.player_id));
			data.put("catcherId", current.player_id.equals(String.valueOf(current.l_id)) ? current.r_id : current.l_id);
			data.put("msgTimestamp", System.currentTimeMillis());
			scoreList.add(data);
		}

		/**
		 * Undo in two taps per step. The first tap restores the display to the top step, and the
		 * second tap, finding the display already equal to it, pops that step and shows the one
		 * below.
		 */
		private void rollback() {
			if(check_data()) return;

			if (steps.size() < 1) {
				return;
			}

			StepHolder last = null;
			last = steps.peek();
			if (SquashJFPActivity.this.mBall.getTag(R.id.tag_first) != null && SquashJFPActivity.this.mBall.getTag(R.id.tag_first) instanceof PlacePos) {
				PlacePos _current = (PlacePos) SquashJFPActivity.this.mBall.getTag(R.id.tag_first);

				int current_l = Integer.parseInt(SquashJFPActivity.this.mFirScore.getText().toString().trim());
				int current_r = Integer.parseInt(SquashJFPActivity.this.mSecScore.getText().toString().trim());
				// For example, with steps [0-0, 1-0] and 2-0 shown, the first undo shows 1-0
				// without popping. A second undo pops 1-0 and shows 0-0.
				if (_current == last.ball_pos && current_l == left_score && current_r == right_score) {
					rollback_withoutui();
					SquashJFPManager.getInstance().save_recordlist(SquashJFPActivity.this, StringUtils.convertEmptyString(String.valueOf(mData.getMatchId())), steps);
					// If the pop emptied the stack, last stays the popped step, so the display
					// shows that step's score again.
					if (steps.size() != 0)
						last = steps.peek();
				}
			}

			SquashJFPActivity.this.mFirScore.setText(String.valueOf(left_score = last.l_score));
			SquashJFPActivity.this.mSecScore.setText(String.valueOf(right_score = last.r_score));
			SquashJFPActivity.this.cursorAnimatorTo(last.ball_pos);
			// After cursorAnimatorTo the marker's tag holds the restored side's first player id,
			// and that id is reported with the restored score.
			SquashJFPActivity.this.net_report(left_score, right_score, (Integer) SquashJFPActivity.this.mBall.getTag(R.id.tag_second)); //回退比分上报
		}

		/**
		 * Pops one step and its score entry and restores goal from the new last entry, or 0 when
		 * none are left. The displayed scores and left_score/right_score stay as they are.
		 */
		private void rollback_withoutui() {
			if(check_data()) return;
			try {
				if (steps.size() > 0) {
					steps.pop();
				}
				if (scoreList == null || scoreList.size() == 0) return;
				scoreList.remove(scoreList.size() - 1);
				if (scoreList.isEmpty()) {
					goal = 0;
				} else {
					goal = (int)scoreList.get(scoreList.size() - 1).get("goal");
				}
			} catch(Exception ex) {
				Log.e(TAG, "rollback withoutui failed! " + ex.toString(), ex);
			}
		}

		/**
		 * Callers pass the helper's own l_id or r_id field, which is matched here by reference;
		 * any other string changes no score but is still reported.
		 */
		private void increase(String uid) {
			if(check_data()) return; //判断有无选手名单
			if(uid ==  l_id) {
				goal = 1;
				SquashJFPActivity.this.mFirScore.setText(String.valueOf(++left_score));
				if (SquashJFPActivity.this.mBall.getTag(R.id.tag_first) != null && SquashJFPActivity.this.mBall.getTag(R.id.tag_first) instanceof PlacePos) {
					PlacePos _current = (PlacePos) SquashJFPActivity.this.mBall.getTag(R.id.tag_first);
					// If the serving side wins the point, the marker switches to its other box. If
					// the receiving side wins, the marker goes to that side's right box, for
					// example from RIGHT_LEFT to LEFT_RIGHT when the left side scores.
					if (_current == PlacePos.LEFT_LEFT)
						SquashJFPActivity.this.cursorAnimatorTo(PlacePos.LEFT_RIGHT);
					else if (_current == PlacePos.LEFT_RIGHT)
						SquashJFPActivity.this.cursorAnimatorTo(PlacePos.LEFT_LEFT);
					else
						SquashJFPActivity.this.cursorAnimatorTo(PlacePos.LEFT_RIGHT);
				} else {
					SquashJFPActivity.this.cursorAnimatorTo(PlacePos.LEFT_RIGHT);
				}
			} else if(uid ==  r_id) {
				goal = 2;
				SquashJFPActivity.this.mSecScore.setText(String.valueOf(++right_score));
				if (SquashJFPActivity.this.mBall.getTag(R.id.tag_first) != null && SquashJFPActivity.this.mBall.getTag(R.id.tag_first) instanceof PlacePos) {
					PlacePos _current = (PlacePos) SquashJFPActivity.this.mBall.getTag(R.id.tag_first);
					if (_current == PlacePos.RIGHT_LEFT)
						SquashJFPActivity.this.cursorAnimatorTo(PlacePos.RIGHT_RIGHT);
					else if (_current == PlacePos.RIGHT_RIGHT)
						SquashJFPActivity.this.cursorAnimatorTo(PlacePos.RIGHT_LEFT);
					else
						SquashJFPActivity.this.cursorAnimatorTo(PlacePos.RIGHT_RIGHT);
				} else {
					SquashJFPActivity.this.cursorAnimatorTo(PlacePos.RIGHT_RIGHT);
				}
			}

			// The report carries the scorer's id, parsed from uid.
			SquashJFPActivity.this.net_report(left_score, right_score, Integer.parseInt(uid)); //添加比分上报
		}

		/**
		 * Builds a snapshot from the marker's tags and the parsed score text, and also copies the
		 * displayed left score into left_score.
		 */
		private StepHolder _current() {
			StepHolder step = new StepHolder();
			step.ball_pos = (PlacePos) SquashJFPActivity.this.mBall.getTag(R.id.tag_first);
			step.player_id = String.valueOf((int) SquashJFPActivity.this.mBall.getTag(R.id.tag_second));
			step.l_id = l_id; step.r_id = r_id;

			int l_s = Integer.parseInt(SquashJFPActivity.this.mFirScore.getText().toString().trim());
			int r_s = Integer.parseInt(SquashJFPActivity.this.mSecScore.getText().toString().trim());

			if (l_s != left_score) left_score = l_s;
			if (r_s == right_score) right_score = r_s;

			step.l_score = l_s; step.r_score = r_s;
			return step;
		}

		/**
		 * Box codes: the tens digit is the side (1 team one, 2 team two) and the units digit the
		 * box (1 left, 2 right). A null position gives 0.
		 */
		public int getPlayerLocation(PlacePos pos) {
			if (pos == PlacePos.LEFT_LEFT)
				return 11;
			else if (pos == PlacePos.LEFT_RIGHT)
				return 12;
			else if (pos == PlacePos.RIGHT_LEFT)
				return 21;
			else if (pos == PlacePos.RIGHT_RIGHT)
				return 22;
			return 0;
		}

		public int _Left_score() { return left_score; }
		public int _Right_score() { return right_score; }
		public JFStatus _jf_status() { return JF_STATUS; }
		public void setGameType(GameType type) {GAME_TYPE = type;}

		//判断选手数据是否为-1，如果是先提交选手名单
		private boolean check_data(){
			// True when either side's id is still "-1"; it also shows a toast so every skipped
			// action is visible to the umpire.
			boolean check = (l_id.equals("-1") || r_id.equals("-1"));
			if(check)
				Toast.makeText(SquashJFPActivity.this, "未拉取选手", Toast.LENGTH_SHORT).show();
			return check;
		}
	}

}
