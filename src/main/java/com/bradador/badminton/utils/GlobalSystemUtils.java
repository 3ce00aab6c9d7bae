/*
 * Process-wide configuration and helpers: server hosts and endpoint paths sit in mutable static
 * strings, and useServer() can rewrite the hosts, so each caller must read them after that
 * rewrite. A singleton created by init() carries match and member lists handed between screens,
 * plus screen size and OS values. The upload manager is built either by useServer() or lazily by
 * getUploadManager(), whichever runs first. Static helpers handle a rejected login token, the
 * version name, date text and dialogs for pushed messages.
 */
package com.bradador.badminton.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnDismissWrapper;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.bradador.badminton.activity.LoginActivity;
import com.bradador.badminton.model.GoingMatchResp;
import com.bradador.badminton.model.MatchResp;
import com.bradador.badminton.model.MessageManager;
import com.bradador.badminton.model.SignedMemebrResp;
import com.bradador.min.BuildConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GlobalSystemUtils {
	private Activity TopActivity = null;
	//保存动态数据
	private static GlobalSystemUtils instance;
	/**
	 * Shared SuperToast dismiss wrapper registered under a fixed id; on dismiss it only writes a
	 * debug log line.
	 */
	public static OnDismissWrapper onDismissWrapper = new OnDismissWrapper("id_ondismisswrapper",
			new SuperToast.OnDismissListener() {
				@Override
				public void onDismiss(View view) {
					Log.d("SuperActivityToast", "On Dismiss");
				}
			});
	/**
	 * useServer() replaces this with the bare host of the base, so after that call the value has
	 * no leading dot.
	 */
	public static String DOMAIN = ".scoreapp.example";//API地址

	public static String APP_URL = "http://app.scoreapp.example";
	public static String ORGNIZATION_URL = "http://user.scoreapp.example";
	public static String MATCH_URL = "http://race.scoreapp.example";//发布赛事
	public static String SHARE_URL = "http://wechat.scoreapp.example";//分享赛事教练
	public static String WS_GAME_URL = "http://art.scoreapp.example";//武术
	public static String MATCH_GAME = "http://race.scoreapp.example";//比赛
	public static String CLUB_EVENT = "http://club.scoreapp.example";
	public static String TRAIN_URL = "http://venue.scoreapp.example";
	public static String OLYMPIC_GAME_URL = "http://olympic.scoreapp.example";//展览比赛
	/**
	 * useServer() rewrites INTERFACE_URL only; INTERFACE_RELEASE_URL and INTERFACE_PATH keep these
	 * initial values.
	 */
	public static String INTERFACE_URL = "http://api.scoreapp.example";//旧版接口(/api/..., INTERFACE_PATH)
	public static String INTERFACE_RELEASE_URL = "http://api.scoreapp.example";//旧版接口的正式环境地址
	public static String INTERFACE_PATH = "/index.php";//旧版按type分发的接口
	/**
	 * Built once from APP_URL when the class loads, so reassigning APP_URL alone leaves it stale;
	 * this is why useServer() rebuilds both of these after changing APP_URL.
	 */
	public static String APP_SCORE_URL = APP_URL + "/score.html?usertoken=";//个人战绩, 后接token
	public static String APP_HD_SCORE_URL = APP_URL + "/schedule.html?activeid=";//活动赛程, 后接活动id
	public static String APP_WEBSOCKET_URL = "/push/getPushService";
	public static String GET_MATCH_RULE = "/webservice/appWxRace/allScoreSeries.do";
	public static String GET_QUERY_SCORE = "/webservice/appWxMatch/match.do";
	public static String POST_SEARCH_MATCHES = "/webservice/appWxMerged/searchMatches.do";


	// htWS
	public static String WEBSOCKET_URL = "";
	/**
	 * From here on the endpoint constants are relative paths with a leading slash and no host;
	 * they only work once joined to one of the host fields above.
	 */
	public static String GAME_LIST = "/webservice/appReferee/races.do";// 比赛列表
	public static String GAME_LIST_PARAMS = "/webservice/appReferee/raceParams.do";// 获取比赛相关参数
	public static String GAME_PLACE_LIST = "/webservice/appRefereeLive/courtsAvailable.do";// 比赛场地列表
	public static String SCORE_BOARD_LIST = "/webservice/appReferee/contests.do";
	public static String GAME_SIGNATURE = "/webservice/appReferee/endGameSubmitSign.do";// 提交赛后签字
	public static String GAME_INNING = "/webservice/appReferee/preContest.do";//场次开始
	public static String SCORE_END = "/webservice/appReferee/endGameContest.do"; //比赛结束
	public static String GAME_SCORE_CHANGE = "/webservice/appReferee/scoreContest.do"; //更新比分
	public static String SUBMIT_SCORE = "/webservice/game/updateScores.do";
	public static String GAME_ASBTAIN = "/webservice/appReferee/mateBothGiveUpOneMatch.do"; //弃权
	public static String GAME_ALL_EVENT = "/webservice/appRefereePro/callUpContest.do"; // 点击比赛开始开始所有的项目
	public static String GAME_NEW_END = "/webservice/appRefereePro/endGameContest.do"; // 新的比赛结束
	public static String GAME_SINGLE_GIVEUP_BEFORE_MATCH = "/webservice/appRefereePro/preWaived.do"; // 比赛之前单独弃权操作
	public static String GAME_ABSTENTION = "/webservice/appReferee/playerWaivedContest.do"; // 比赛过程中进行弃权操作
	/**
	 * Read by ENVIRONMENT(), which recognises only three labels.
	 */
	public static String TEXT_TAG = ""; //环境切换
	public static String HT_PUSH_SERVER = "http://htpush.scoreapp.example";
	public static String HT_PUSH_XIAOMI_DEVICE_LOGIN = "/webservice/push/xiaomi/deviceLogin.do";
	public static String HT_PUSH_APP_UPDATE_CHECK_VERSION = "/webservice/app/update/checkVersion.do";
	// xiaomi
	public static String SDK_XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
	public static String SDK_XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

	public static String GAME_GATE_ALL_EVENT = "/webservice/app/sport/gateball/callUpGateball.do"; //同时开始所有门球项目
	public static String GAME_GATE_PRE = "/webservice/app/sport/gateball/preStartGateball.do"; //预备开始门球项目
	public static String GAME_GATE_START = "/webservice/app/sport/gateball/contestGateball.do"; //开始门球项目
	public static String GAME_GATE_PAUSE = "/webservice/app/sport/gateball/pauseGateball.do"; //暂停门球项目
	public static String GAME_GATE_RESTORE = "/webservice/app/sport/gateball/restoreGateball.do"; //恢复门球项目
	public static String GAME_GATE_SCORE_CHANGE = "/webservice/app/sport/gateball/scoreGateball.do"; //更新门球比分
	public static String GAME_GATE_END = "/webservice/app/sport/gateball/endGateball.do"; //结束门球比赛
	public static String GAME_GATE_COUNTINGDOWN_START = "/webservice/app/sport/common/clockCountDownStart.do"; //开始倒计时
	public static String GAME_GATE_COUNTINGDOWN_CANCEL = "/webservice/app/sport/common/clockCountDownCancel.do"; //取消倒计时
	public static String GAME_GATE_SCORE_PAUSE = "/webservice/app/sport/common/globalTimerPause.do"; //暂停全局比分计时
	public static String GAME_GATE_SCORE_RESUME = "/webservice/app/sport/common/globalTimerContinue.do"; //继续全局比分计时
	public static String MATCH_TOSS = "/webservice/app/sport/common/matchToss.do"; //抽签
	public static String MATCH_SIGN_CLOSED = "/webservice/app/sport/common/matchSignClosed.do"; //获取所有项目的的签到人选等
	public static String GAME_SIGN_RECORD = "/public/signin/signinRecord"; //获取单项签到记录
	public static String GAME_SIGN_RECORD_GROUP = "/public/signin/signinRecordByGroup"; //按组别获取签到记录
	public static String GAME_SIGN_GROUP = "/public/signin/getSigninByGroup"; //按组获取签到选手信息

	public static String GAME_WARM_START = "/webservice/app/sport/common/warmUpStart.do";//开始热身
	public static String GAME_WARM_END = "/webservice/app/sport/common/warmUpEnd.do";//热身结束

	//排球
	public static String GAME_VOLLEY_BEGIN_MATCH = "/webservice/app/sport/volleyball/contestVolleyball.do"; //排球开始比赛
	public static String GAME_VOLLEY_PREPARE_MATCH = "/webservice/app/sport/volleyball/preStartVolleyball.do";//排球预备开始比赛
	public static String GAME_VOLLEY_SCORE_CHANGE = "/webservice/app/sport/volleyball/scoreVolleyball.do";//更新排球比分
	public static String GAME_VOLLEY_END_MATCH = "/webservice/app/sport/volleyball/endVolleyball.do";//结束排球比赛
	public static String GAME_QUERY_SCORE = "/webservice/appReferee/matchScores.do";//获取比赛比分
	//网球
	public static String GAME_TENNIS_BEGIN_RACKET = "/webservice/app/sport/tennis/nextRacket.do";//开始网球局
	public static String GAME_TENNIS_RACKET_SCORECHANGE = "/webservice/app/sport/tennis/scoreRacket.do";//网球更新比分
	public static String GAME_TENNIS_END_RACKET = "/webservice/app/sport/tennis/endRacket.do";//网球结束局
	public static String GAME_TENNIS_END_MATCH = "/webservice/app/sport/tennis/endGameContest.do";//网球赛事正式结束
	//培训
	public static String TRAIN_COACH_SIGN = "/Api/apiCoachSign.shtml";//教练签到
	public static String TRAIN_COURSE_INFO_URL = "/Api/apiCourseInfo.shtml";//课程信息
	public static String TRAIN_COURSE_LIST = "/Api/apiTrainList.shtml";//课程列表
	public static String TRAIN_GET_STUDENT_LIST = "/Api/apiGetStudentList.shtml";//学员列表
	public static String TRAIN_STUDENT_SIGN_IN = "/Api/apiStudentSign.shtml";//学员签到
	//qiniu
	public static UploadManager uploadManager;
	public static String cache_image_path;
	public static String photo_path;
	public static File cacheImageDir;
	public static File photoDir;
	/**
	 * Key used to route a pushed message to show_dialog().
	 */
	public static String PUSH_ALERTDIALOG = "PUSH_ALERTDIALOG";
	/**
	 * Screen-to-screen list buffers held on the singleton; each setter stores the caller's list
	 * reference as it is.
	 */
	private ArrayList<GoingMatchResp.DataBean.DataBean1> mFinishData;
	private List<GoingMatchResp.DataBean.DataBean1> mGoingData;
	public static String DATABASE_NAME = "date_cache";
	private List<List<MatchResp.UserListBean>> mMatchDataA;
	private List<List<MatchResp.UserListBean>> mMatchDataB;
	/**
	 * Static rather than per-instance, so these two lists can be read and written before init()
	 * has created the singleton.
	 */
	private static ArrayList<MatchResp.UserListBean> mDatasA;
	private static ArrayList<MatchResp.UserListBean> mDatasB;

	public List<GoingMatchResp.DataBean.DataBean1> getGoingData() {
		return mGoingData;
	}

	public void setGoingData(List<GoingMatchResp.DataBean.DataBean1> goingData) {
		mGoingData = goingData;
	}

	public ArrayList<GoingMatchResp.DataBean.DataBean1> getFinishData() {
		return mFinishData;
	}

	public void setFinishData(ArrayList<GoingMatchResp.DataBean.DataBean1> finishData) {
		mFinishData = finishData;
	}

	public List<SignedMemebrResp.DataBean.UserListBean> getData() {
		return mData;
	}

	public void setData(List<SignedMemebrResp.DataBean.UserListBean> data) {
		mData = data;
	}

	public List<List<SignedMemebrResp.DataBean.UserListBean>> getMdata() {
		return mMdata;
	}

	public void setMdata(List<List<SignedMemebrResp.DataBean.UserListBean>> mdata) {
		mMdata = mdata;
	}

	private List<SignedMemebrResp.DataBean.UserListBean> mData;
	private List<List<SignedMemebrResp.DataBean.UserListBean>> mMdata;

    public static ArrayList<MatchResp.UserListBean> getmDatasA() {
        return mDatasA;
    }

    public static ArrayList<MatchResp.UserListBean> getmDatasB() {
        return mDatasB;
    }

    public List<List<MatchResp.UserListBean>> getMatchDataA() {
        return mMatchDataA;
    }

    public List<List<MatchResp.UserListBean>> getMatchDataB() {
        return mMatchDataB;
    }

    public static void setmDatasA(ArrayList<MatchResp.UserListBean> mDatasA) {
        GlobalSystemUtils.mDatasA = mDatasA;
    }

    public static void setmDatasB(ArrayList<MatchResp.UserListBean> mDatasB) {
        GlobalSystemUtils.mDatasB = mDatasB;
    }

    public void setMatchDataA(List<List<MatchResp.UserListBean>> matchDataA) {
        mMatchDataA = matchDataA;
    }

    public void setMatchDataB(List<List<MatchResp.UserListBean>> matchDataB) {
        mMatchDataB = matchDataB;
    }

	/**
	 * Points every server host at one base URL, e.g. "http://127.0.0.1:8765" (the system property
	 * bradador.server, read in BadmintonApp.attachBaseContext), with one path prefix per host.
	 * It must run before anything copies a host (NetTask.CLUB_REQUEST_URL, ConstantsUtils,
	 * XHttpSDK.setBaseUrl). The cookie DOMAIN becomes the base's host. The push socket's address
	 * (WEBSOCKET_URL) is then asked from HT_PUSH_SERVER + APP_WEBSOCKET_URL by
	 * AppUtils.getWebSocketUrl(). A null or empty base changes nothing.
	 */
	public static void useServer(String base) {
		// A blank or whitespace-only base returns here, before any field is touched.
		if (base == null || base.trim().isEmpty()) {
			return;
		}
		base = base.trim();
		// Removes every trailing slash so that, for example, a base ending in "//" still yields
		// base + "/user" and not a double slash.
		while (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		ORGNIZATION_URL = base + "/user";
		MATCH_URL = base + "/race";
		MATCH_GAME = base + "/race";
		WS_GAME_URL = base + "/art";
		OLYMPIC_GAME_URL = base + "/olympic";
		CLUB_EVENT = base + "/club";
		TRAIN_URL = base + "/venue";
		HT_PUSH_SERVER = base + "/htpush";
		INTERFACE_URL = base + "/legacy";
		APP_URL = base + "/app";
		APP_SCORE_URL = APP_URL + "/score.html?usertoken=";
		APP_HD_SCORE_URL = APP_URL + "/schedule.html?activeid=";
		SHARE_URL = base + "/wechat";
		uploadManager = new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{base.replaceFirst("^https?://", "") + "/user/qiniu/upload"})).build());
		// Uri.getHost() drops the scheme and the port; a base without a scheme gives no host, and
		// DOMAIN then keeps its previous value.
		String host = android.net.Uri.parse(base).getHost();
		if (host != null) {
			DOMAIN = host;
		}
	}

    public static void setWebsocketUrl(String websocketUrl) {
		WEBSOCKET_URL = websocketUrl;
	}

	/**
	 * Used only by getUploadManager() when useServer() has not built a manager first: 256 KB
	 * chunks, 10 s connect timeout, 60 s response timeout, no resume recorder and the fixed
	 * default zone.
	 */
	static Configuration config = new Configuration.Builder()
			.chunkSize(256 * 1024)  //分片上传时，每片的大小
			.connectTimeout(10) //链接超时，秒
			.responseTimeout(60) //服务器响应超时，秒
			.recorder(null)  //recorder分片上传时，已上传的进度记录
			.zone(FixedZone.zone0) //设置空间的区域
			.build();

	/**
	 * Maps the three TEXT_TAG labels to the names dev, release and alpha; any other value, the
	 * initial one included, gives an empty result.
	 */
	public static String ENVIRONMENT() {
		if (TEXT_TAG.equals("测试")) {
			return "dev";
		} else if (TEXT_TAG.equals("正式")) {
			return "release";
		} else if (TEXT_TAG.equals("预发")) {
			return "alpha";
		} else {
			return "";
		}
	}

	public enum AppType {
		ALL, JLB, CP
	}

	/**
	 * 初始化
	 */
	public static boolean init(Context paramContext) {
		// Same as init(context, false).
		return init(paramContext, false);
	}

	/**
	 * Returns null until init() has run, so instance getters and setters called earlier throw.
	 */
	public static GlobalSystemUtils getInstance() {
		return instance;
	}

	/**
	 * Only the first call creates the singleton and returns true; later calls return false and
	 * keep the existing instance with its data.
	 */
	public static boolean init(Context paramContext, boolean isDebug) {
		if (instance != null) {
			return false;
		}
		instance = new GlobalSystemUtils();
		return true;
	}

	private String _Os;

	public static AppType APP_TYPE = AppType.CP;

	public static String APP_CLUBID = "1";
	private static String app_current_clubid = "1";

	public void SetOS(String v) {
		_Os = v;
	}

	private int _ScreenWidth;
	private int _ScreenHeight;

	public void SetScreenWidth(int v) {
		_ScreenWidth = v;
	}

	public void SetScreenHeight(int v) {
		_ScreenHeight = v;
	}

	public int GetScreenWidth() {
		return _ScreenWidth;
	}

	/**
	 * Lazy creation with config; when useServer() has already run, its server-specific manager is
	 * returned instead.
	 */
	public static UploadManager getUploadManager() {
		if (uploadManager == null) {
			uploadManager = new UploadManager(config);
		}
		return uploadManager;
	}

	Map<String, String> pathConfigMap = new HashMap<String, String>();

	/**
	 * The server refused the login token (legacy status 2): shows msg, clears the stored token
	 * and opens LoginActivity as a new task.
	 */
	public static void UserTokenError(Context context, String msg) {
		// A null context returns before the stored token is cleared.
		if (context == null) {
			return;
		}
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
		// When SharedPreUtils has no instance the token is left as it is, but the login screen
		// still opens.
		SharedPreUtils prefs = SharedPreUtils.getInstance();
		if (prefs != null) {
			prefs.putUserToken("", "");
		}
		Intent intent = new Intent(context, LoginActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen, and
		// FLAG_ACTIVITY_CLEAR_TASK removes the existing back stack so Back cannot return to
		// logged-in screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * The app's version name, e.g. "3.0.10".
	 */
	public static String getVersion(Context context) {
		// Any lookup failure or empty name falls through to the build-time
		// BuildConfig.VERSION_NAME.
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			if (!TextUtils.isEmpty(name)) {
				return name;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return BuildConfig.VERSION_NAME;
	}

	/**
	 * "yyyy-MM-dd" as "MM月dd日"; other text is returned as it is.
	 */
	public static String getShortDate(String date) {
		try {
			// DateFormat.parse(String) reads from the start and ignores trailing text, so a date
			// followed by a time still converts; null input throws, and the catch turns it into
			// "".
			Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
			return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(d);
		} catch (Exception e) {
			return date == null ? "" : date;
		}
	}

	/**
	 * The weekday of a "yyyy-MM-dd" date as "周一" … "周日"; "" when it can't be read.
	 */
	public static String getWeek(String date) {
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
			// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
			// indexes this array, which starts at Sunday; the Calendar uses the device's default
			// time zone.
			return weeks[c.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * A pushed message (PUSH_ALERTDIALOG) as a dialog on the receiving screen. The types are
	 * those of the message list: 2 a match invitation (fightid), 3 a points confirmation and 4 a
	 * result confirmation (fightid holds the record id); they are answered through
	 * MessageManager. Other types only show the text.
	 */
	public void show_dialog(final Context context, String type, final String fightid, String title, String content) {
		// AlertDialog needs a window token, so context must be an Activity that is still showing.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(TextUtils.isEmpty(title) ? "提示" : title);
		builder.setMessage(content == null ? "" : content);
		// Not cancelable: Back or a tap outside cannot close it, so the user must press a button.
		builder.setCancelable(false);
		// A null type becomes empty so the equals checks below cannot throw; it then takes the
		// text-only branch.
		final String kind = type == null ? "" : type;
		if ("2".equals(kind) || "3".equals(kind) || "4".equals(kind)) {
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if ("2".equals(kind)) {
						MessageManager.getInstance().accept_yz(context, fightid);
					} else if ("3".equals(kind)) {
						MessageManager.getInstance().accept_jf(context, fightid);
					} else {
						MessageManager.getInstance().accept_result(context, fightid);
					}
				}
			});
			builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if ("2".equals(kind)) {
						MessageManager.getInstance().reject_yz(context, fightid);
					} else if ("3".equals(kind)) {
						MessageManager.getInstance().reject_jf(context, fightid);
					} else {
						MessageManager.getInstance().reject_result(context, fightid);
					}
				}
			});
		} else {
			// Text-only messages get a single button that just closes the dialog.
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		builder.show();
	}

}
