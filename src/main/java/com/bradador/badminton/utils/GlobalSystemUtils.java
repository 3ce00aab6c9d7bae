package com.bradador.badminton.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnDismissWrapper;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.bradador.badminton.model.GoingMatchResp;
import com.bradador.badminton.model.MatchResp;
import com.bradador.badminton.model.SignedMemebrResp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide state. Static fields hold server hosts and endpoint paths. The single instance made
 * by init holds cached match and member lists and screen size.
 */
public class GlobalSystemUtils {
	private Activity TopActivity = null;
	//保存动态数据
	private static GlobalSystemUtils instance;
	/**
	 * One shared dismiss wrapper for SuperToast, keyed by the id string. Its listener only writes
	 * a debug log.
	 */
	public static OnDismissWrapper onDismissWrapper = new OnDismissWrapper("id_ondismisswrapper",
			new SuperToast.OnDismissListener() {
				@Override
				public void onDismiss(View view) {
					Log.d("SuperActivityToast", "On Dismiss");
				}
			});
	public static String DOMAIN = ".scoreapp.example";//API地址

	/**
	 * The path constants further down start with "/" and carry no host, so they have to be joined
	 * to one of these base hosts.
	 */
	public static String APP_URL = "http://app.scoreapp.example";
	public static String ORGNIZATION_URL = "http://user.scoreapp.example";
	public static String MATCH_URL = "http://race.scoreapp.example";//发布赛事
	public static String SHARE_URL = "http://wechat.scoreapp.example";//分享赛事教练
	public static String WS_GAME_URL = "http://art.scoreapp.example";//武术
	public static String MATCH_GAME = "http://race.scoreapp.example";//比赛
	public static String CLUB_EVENT = "http://club.scoreapp.example";
	public static String TRAIN_URL = "http://venue.scoreapp.example";
	public static String OLYMPIC_GAME_URL = "http://olympic.scoreapp.example";//展览比赛
	public static String APP_WEBSOCKET_URL = "/push/getPushService";
	public static String GET_MATCH_RULE = "/webservice/appWxRace/allScoreSeries.do";
	public static String GET_QUERY_SCORE = "/webservice/appWxMatch/match.do";
	public static String POST_SEARCH_MATCHES = "/webservice/appWxMerged/searchMatches.do";


	// htWS
	public static String WEBSOCKET_URL = "";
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
	 * Stays empty until it is set to one of the labels that ENVIRONMENT() checks. Until then
	 * ENVIRONMENT() returns "".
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
	public static String PUSH_ALERTDIALOG = "PUSH_ALERTDIALOG";
	private ArrayList<GoingMatchResp.DataBean.DataBean1> mFinishData;
	private List<GoingMatchResp.DataBean.DataBean1> mGoingData;
	public static String DATABASE_NAME = "date_cache";
	private List<List<MatchResp.UserListBean>> mMatchDataA;
	private List<List<MatchResp.UserListBean>> mMatchDataB;
	/**
	 * Unlike mMatchDataA/B these two lists are static, so their accessors work before init and
	 * without getInstance().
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

	/**
	 * These stay null until setData/setMdata are called, so the getters can return null.
	 */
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
     * WEBSOCKET_URL starts as "" and only gets a value through this setter.
     */
    public static void setWebsocketUrl(String websocketUrl) {
		WEBSOCKET_URL = websocketUrl;
	}

	/**
	 * Upload settings used by getUploadManager. Each chunk is 256 * 1024 = 262144 bytes. Timeouts
	 * are in seconds. With no recorder, chunk progress is not saved. The region is always zone0,
	 * whatever the bucket.
	 */
	static Configuration config = new Configuration.Builder()
			.chunkSize(256 * 1024)  //分片上传时，每片的大小
			.connectTimeout(10) //链接超时，秒
			.responseTimeout(60) //服务器响应超时，秒
			.recorder(null)  //recorder分片上传时，已上传的进度记录
			.zone(FixedZone.zone0) //设置空间的区域
			.build();

	/**
	 * Exact match on the three labels only. Any other value, including the default empty TEXT_TAG,
	 * gives "".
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
		// Passes false, but the two-argument init does not read isDebug.
		return init(paramContext, false);
	}

	/**
	 * Returns null until init has run once.
	 */
	public static GlobalSystemUtils getInstance() {
		return instance;
	}

	/**
	 * Only the first call creates the instance and returns true. Later calls return false and keep
	 * the existing instance, so data already stored on it stays.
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
	 * Built from config on first call. The public uploadManager field is null before that, so read
	 * it through this method.
	 */
	public static UploadManager getUploadManager() {
		if (uploadManager == null) {
			uploadManager = new UploadManager(config);
		}
		return uploadManager;
	}

	Map<String, String> pathConfigMap = new HashMap<String, String>();

}
