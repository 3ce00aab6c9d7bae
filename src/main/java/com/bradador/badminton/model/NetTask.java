/*
 * Sends JSON requests to the app's server with OkHttp and reports each outcome as a broadcast
 * within the app. It also holds endpoint path and request code constants and two static builders
 * for client and header JSON blocks. Callers take the shared instance from getInstance and call
 * getData with a request id, and they must have a receiver registered for that id when the answer
 * arrives later on the main thread. getData always posts to one fixed address and reads none of
 * the path constants. buildClientInfo and buildHeaderInfo do not touch the instance.
 */
package com.bradador.badminton.model;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bradador.badminton.activity.base.BadmintonApp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.NetWorkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求的接口
 */

public class NetTask {

    /**
     * Created on the first getInstance call and reused afterwards, so every caller of getInstance
     * shares one NetTask and therefore one OkHttpClient.
     */
    private static NetTask instance;

    public static NetTask getInstance() {
        if (instance == null)
            instance = new NetTask();
        return instance;
    }

    /**
     * Each call gets at most 10 seconds to connect and 10 seconds between reads. Exceeding either
     * limit ends the call through onFailure, which sends a "false" broadcast carrying the timeout
     * message.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Posts json (a legacy type-coded request) to INTERFACE_URL + INTERFACE_PATH and answers with
     * a broadcast inside the app whose action is requestId: extra "status" is "true" when the
     * server replied with status 1 (or without a status) and "false" otherwise; extra "content" is
     * the reply's JSON text, or the error message when there was no reply.
     */
    public void getData(Context context, String json, final String requestId) {
        // The application context is kept for the callback because it stays valid for as long as
        // the app runs, even if the passed context, such as a screen, is gone before the reply
        // comes.
        final Context app = context.getApplicationContext();
        // OkHttp runs enqueue callbacks on a background thread, so answer uses this main-thread
        // Handler to send every broadcast from the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        // The caller's json string goes out as the body exactly as given, without parsing or
        // validation.
        Request request = new Request.Builder()
                .url(GlobalSystemUtils.INTERFACE_URL + GlobalSystemUtils.INTERFACE_PATH)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .build();
        // enqueue makes getData return at once. The result reaches the caller only through the
        // broadcast sent by one of the two callbacks below.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and timeouts end here. If the exception has no message,
                // String.valueOf turns the null into the text "null", so content is never null.
                answer(main, app, requestId, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read in full into a String first. A
                // missing body becomes "", and the branches below treat "" the same as a body that
                // is not JSON.
                String body = response.body() == null ? "" : response.body().string();
                // Closing frees the connection. This is fine because the body text is already held
                // in the local variable.
                response.close();
                boolean ok = false;
                // A non-2xx reply leaves ok false, whatever its body says.
                if (response.isSuccessful()) {
                    try {
                        JSONObject reply = new JSONObject(body);
                        // A missing status counts as success. For example, {"status":1} gives
                        // true, {"status":2} gives false and {"data":[]} gives true.
                        ok = !reply.has("status") || reply.optInt("status") == 1;
                    } catch (JSONException e) {
                        // A body that is not a JSON object, such as an HTML error page or the
                        // empty string, makes the constructor throw, and the request is then
                        // reported as failed.
                        ok = false;
                    }
                }
                // Content falls back to the HTTP reason phrase only when the body is empty. For
                // example, a 500 reply with no body sends "false" with a reason such as "Internal
                // Server Error", while a 500 reply with a body sends that body.
                answer(main, app, requestId, ok, body.isEmpty() ? response.message() : body);
            }
        });
    }

    /**
     * Posts the broadcast to the main thread. The request id becomes the intent action, so only
     * receivers filtered on that exact string get the reply.
     */
    private static void answer(Handler main, final Context app, final String requestId,
                               final boolean ok, final String content) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(requestId);
                // Setting the package keeps delivery to receivers inside this app.
                intent.setPackage(app.getPackageName());
                // Status travels as the strings "true" or "false", not as a boolean extra, so
                // receivers must read it with getStringExtra and compare the text.
                intent.putExtra("status", ok ? "true" : "false");
                intent.putExtra("content", content);
                app.sendBroadcast(intent);
            }
        });
    }

    /**
     * The path and code constants below are public, static and not final, so any code can reassign
     * them at run time. Each caller combines them with an address on its own, and getData reads
     * none of them.
     */
    public static String LIVING_URL = "/public/live/getRtmpPublishUrl"; // 获取推流地址
    public static String SEND_CODE = "/public/public/sendcode"; //图形验证码
    public static String VERIFY_CODE = "/public/user/verifycode";//验证图形验证码
    public static String SEND_SMS_CODE = "/public/public/sendsmscode";//发送短信
    /**
     * Holds the same path as SEND_SMS_CODE, so both names reach the same endpoint.
     */
    public static String SEND_SMS_CODES = "/public/public/sendsmscode";//发送短信验证码
    public static String SEND_MAIL_CODE = "/public/public/sendmail";//发送邮件
    public static String CHECK_SMS_CODE = "/public/public/verifysmscode";//验证短信验证码
    public static String RESET_PASSWORD = "/public/public/resetpassword";//忘记密码-重置密码
    public static String USER_TOKEN = "/public/user/verifyToken";//验证userToken和用户
    public static String UPLOAD_TOKEN = "/public/upload/getuploadToken";//获取上传文件的url
    public static String BOUND_EMAIL = "/public/user/bindIdentifier";//修改邮箱/手机：旧
    public static String UPDATE_IDENTIFY = "/public/user/updateIdentify";//修改邮箱/手机：新
    public static String USER_REGISTER = "/public/public/register";//注册
    public static String LOGIN = "/public/public/login";//登入
    public static String USER_GET = "/public/user/get";//获取用户资料
    public static String USER_UPDATE = "/public/user/update";//修改用户资料
    /**
     * SAVE_USER_DATA holds the getstorage path and GET_USER_DATA holds the addstorage path. A
     * request goes to whichever path the constant holds, whatever its name or comment says.
     */
    public static String SAVE_USER_DATA = "/public/storage/getstorage";//保存用户数据到服务器
    public static String GET_USER_DATA = "/public/storage/addstorage";//获取服务器用户数据

    public static String WS_GAME_LIST = "/public/race/getRaceList";//场地列表
    public static String WS_PERSON_LIST = "/public/personnel/getList";//员工列表
    public static String WS_ITEM_LIST = "/public/item/getItemList";//项目列表

    public static String WS_SUBMIT_SCORE = "/public/personnel/scoring";//场地状态确认
    //user  群组相关
   public static String ACCOUNT_GROUP_DATA = "/public/billing/getGroupSummaryData";//获取账户汇总信息
    public static String ACCOUNT_ORDER_LIST = "/public/billing/getGroupList";//机构交易流水
        //订单
    public static String GET_ORDER_INFO = "/public/billing/getOrderInfo";//获取订单信息
    public static String GET_ORDER_PAY_LIST = "/public/billing/getOrderPayList";//获取子付款单
        //资金
    public static String GET_FUND_INFO = "/public/billing/getFundInfo";//获取资金信息
    public static String GET_FUND_LIST = "/public/billing/getFundList";//获取资金记录
    //结算相关
    public static String VERIFY_SETTLEMENT = "/public/agency/verifySettlement";//验证安全码和用户机构是否匹配
    //结算单
    public static String BILL_SETTLEMENT = "/public/billing/settlement";//结算
    public static String GET_SETTLEMENT_LIST = "/public/billing/getSettlementList";//获取结算记录
    public static String GET_AGENCY_INCOME_DAY = "/public/billing/getAgencyIncomeDay";//获取机构日流水
    //充值提现
    public static String RECHARGE_FOR_MEMBER = "/public/billing/recharge";//会员充值
    //获取结算银行
    public static String BALANCE_AGENCY = "/public/billing/getBalanceByAgency";//获取机构余额
    public static String BANK_CARD_LIST = "/public/billing/getBankList";//获取结算银行
    public static String ADD_BANK_CARD = "/public/billing/addBankCard";//记录结算银行
    public static String DELETE_BANK = "/public/billing/delBank";//删除结算银行
    public static String MEMBER_BALANCE_LIST = "/public/billing/getUserBalanceListByAgency";//获取机构用户列表
    public static String VERIFY_BANK_CARD = "/public/billing/getBankcardInfo";//验证结算卡

    //成为代理
    public static String AGENCY_GET = "/public/agency/get";//用户获取机构
    public static String AGENCY_APPLY = "/public/agency/apply";//创建机构
    public static String CHECK_AGENCY_NAME = "/public/agency/checkAgencyName";//检查机构名

    //打印单
    public static String RESET_PWD = "/public/agency/resetpassword";//修改用户打印密码

    //JFP
    public static String JFP_CONTEST_INFO = "/webservice/appReferee/contest.do";
    public static String JFP_USER_INFO = "/webservice/appReferee/playerInfo.do";


    //webservice
    public static String WS_GAME_LIST_NEW = "/webservice/appReferee/races.do";//场地列表
    public static String WS_ITEM_LIST_NEW = "/webservice/appReferee/poolAndLines.do";//项目列表
    public static String WS_PERSON_LIST_NEW = "/webservice/appReferee/lines.do";//员工列表
    public static String WS_SUBMIT_SCORE_NEW = "/webservice/appReferee/submitPoint.do";//记分
    public static String WS_A_GET_DETAIL = "/webservice/appTypeA/pointTick.do";//a项目获取对阵信息
    public static String WS_A_SUBMIT_SCORE = "/webservice/appTypeA/submitPointTick.do";//a项目单局记分
    public static String WS_A_GET_CODE = "/webservice/appTypeA/actionOfTick.do";//菜单操作码
    public static String WS_ABANDON_SUBMIT_SCORE = "/webservice/appTypeA/submitRevertOfTick.do";//放弃某局记分
    public static String WS_REAL_SUBMIT_SCORE = "/webservice/appTypeA/submitStepOfTick.do";//即时记分
    public static String WS_C_SUBMIT_SCORE = "/webservice/appTypeC/submitPointOption.do";//C项目单局记分
    public static String WS_C_GET_CODE = "/webservice/appTypeC/actionOfOption.do";//C项目菜单操作码
    public static String WS_C_STEP_SUBMIT_SCORE = "/webservice/appTypeC/submitStepOfOption.do";//C项目即时记分
    public static String WS_C_STEP_ABAND_SUBMIT_SCORE = "/webservice/appTypeC/submitRevertOfOption.do";//C项目放弃即时记分


    public static String NT_USER_INFO = "user/info";//用户查询用户信息
    public static String NT_USER_MESSAGE = "user/message";//用户查询系统消息列表
    public static String NT_USER_MESSAGE_PROCESS = "user/msgprocess";//用户处理系统消息
    public static String NT_USER_LOGIN = "user/login";//登入
    public static String NT_USER_REG = "user/reg";//注册
    public static String NT_USER_YZ = "122";//用户查询余正信息
    public static String NT_USER_YZ_PUT = "121";//用户上传余正信息
    /**
     * Holds the same code, "122", as NT_USER_YZ, so a request built with either name carries that
     * same code.
     */
    public static String NT_USER_YZ_NO = "122";//用户暂不上传余正信息
    public static String NT_USER_VERIFYCODE = "user/verifycode";//用户验证图形验证码
    public static String NT_USER_RESETPWD = "user/resetpwd";//用户重置登录密码
    public static String NT_USER_CODE = "user/code";//用户发送验证码
    public static String NT_USER_CHANGE = "user/infochange";//用户修改资料
    public static String NT_USER_VERIFY = "user/verify";//用户请求实名认证

    public static String NT_JLB_JLB_LIST = "3001";//记录簿列表
    public static String NT_JLB_HD = "3003";//活动列表
    public static String NT_JLB_MYBS_LIST = "7003";//获取项目列表(我的比赛)
    public static String NT_JLB_HD_LIST_DETAIL = "30031";//活动详情
    public static String NT_JLB_DETAIL = "3005";//比赛记录簿详情
    public static String NT_JLB_HD_DETAIL = "3006";//比赛详情
    public static String NT_JLB_HD_LIST = "30030";//用户所参与的活动列表
    /**
     * Holds the same code, "30031", as NT_JLB_HD_LIST_DETAIL.
     */
    public static String NT_JLB_BS_LIST = "30031";//用户所参与的比赛列表
    public static String NT_JLB_ACTION_DETAIL = "30090";//比赛动态详情
    public static String NT_JLB_HD_MEMBER = "3012";//活动分页列表
    public static String NT_JLB_HD_MEMBER_YZ = "30120";//活动分页列表(学校)
    public static String NT_JLB_ACTION = "3009";//动态列表
    public static String NT_JLB_MEMBER = "3010";//参赛人员列表
    public static String NT_BS_ADDCP = "7011";//领队新增参赛人员
    public static String NT_BS_DELETECP = "7012";//领队删除参赛人员
    public static String NT_BS_CPLIST = "7013";//领队获取参赛人员
    public static String NT_JFP_LIST = "scoreboard/list";//获取对阵列表
    public static String NT_JFP_INFO = "scoreboard/info";//智能记分牌里面的对阵数据
    public static String NT_JFP_SUBMIT = "scoreboard/submitscore";//提交比赛成绩给中央服务器
    public static String NT_JFP_SCORECHANGE = "scoreboard/scorechange";//提交按局记分时的每局的比分
    public static String NT_JFP_SINGLE_SYNC = "136";//单个比赛详情接口，按局记分时才适用
    public static String NT_DCG_LIST = "venue/list";//场馆列表
    public static String NT_DCG_INFO = "2116";//场馆信息
    public static String NT_DCG_ORDER = "2117";//场次信息
    public static String NT_DCG_WEEK = "2119";//周场次信息
    public static String NT_DCG_CITY = "2118";//城市的信息
    public static String NT_DCG_TIME = "2121";//时间信息

    public static String NT_RACE_LIST = "race/list";//赛事列表
    public static String NT_CLUB_RACE_CREATE = "club/race/create";//创建赛事
    public static String NT_CLUB_RACE_LIST = "club/race/list";//俱乐部赛事列表
    public static String NT_CLUB_RACE_INFO = "club/race/info";//赛事信息
    public static String NT_CLUB_RACE_MEMBER_ADD = "club/race/member/add";//赛事添加选手
    public static String NT_CLUB_RACE_MEMBER_LIST = "club/race/member/list";//赛事获取选手
    public static String NT_CLUB_RACE_MEMBER_LISTDETAIL = "club/race/member/listdetail";//赛事获取选手及详情
    public static String NT_CLUB_RACE_MEMBER_SIGNEDLIST = "club/race/member/signedlist";//赛事获取成绩表
    public static String NT_CLUB_RACE_MEMBER_DELETE = "club/race/member/delete";//赛事删除选手
    public static String NT_CLUB_RACE_JUDGE_LIST = "club/race/judge/list";//赛事裁判列表
    public static String NT_CLUB_RACE_JUDGE_ADD = "club/race/judge/add";//赛事添加裁判
    public static String NT_CLUB_RACE_JUDGE_DELETE = "club/race/judge/delete";//赛事删除裁判
    public static String NT_CLUB_RACE_GROUP_LIST = "club/race/group/list";//赛事分组
    public static String NT_CLUB_RACE_GROUP_RANDOM = "club/race/group/random";//赛事随机分组
    public static String NT_CLUB_RACE_PLACE_LIST = "club/race/place/list";//赛事场馆列表
    public static String NT_CLUB_RACE_GROUP_SUBMIT = "club/race/group/submit";//提交赛事分组
    public static String NT_CLUB_RACE_STATUSCHANGE = "club/race/statuschange";//赛事状态改变
    public static String  CLUB_EVENT="/?r=Clubevents";
    /**
     * Computed once during class initialization from the two parts. CLUB_EVENT is declared above
     * it, so its value is already set at that point. Assigning CLUB_EVENT or
     * GlobalSystemUtils.CLUB_EVENT later does not change CLUB_REQUEST_URL.
     */
    public static String  CLUB_REQUEST_URL= GlobalSystemUtils.CLUB_EVENT+CLUB_EVENT;
    public static String  NT_CLUB_RACE_DELETE= "club/race/delete";
    public static String  NT_CLUB_RACE_NEWFIGHT= "club/race/newfight";
    public static String  NT_CLUB_RACE_REPLAY= "club/race/replay";
    public static String  NT_CLUB_RACE_REONCE= "club/race/reonce";
    public static String  NT_CLUB_RACE_LIVE_URL= "club/race/liveurl";



    public static String LANE_CAMCORDER_RACE = "/webservice/appmobile/lanecamcorder/availableRaces.do";//获取可用的赛事列表
    public static String LANE_CAMCORDER = "/webservice/appmobile/lanecamcorder/queryLaneCamcorders.do";//获取场地摄像机信息
    public static String LANE_CAMCORDER_UPLOAD = "/webservice/appmobile/lanecamcorder/uploadLaneCamcorder.do";//场地摄像机信息上传
    public static String LANE_CAMCORDER_SETTING = "/webservice/appmobile/settingcamcorder/query.do";//视频通信配置获取


    /**
     * Builds a JSON block describing the device and app. All the work sits in one try block, so
     * the first exception stops filling and the method returns whatever keys were already put. The
     * cast and the DeviceUuidFactory run before any put, so a failure in either returns an empty
     * object.
     */
    public static JSONObject buildClientInfo(Context context) {
        JSONObject object = new JSONObject();
        try {
            // Throws ClassCastException if the application object is not a BadmintonApp. The catch
            // below absorbs it and leaves the result empty.
            BadmintonApp global = (BadmintonApp) context.getApplicationContext();
            DeviceUuidFactory uuidFactory = new DeviceUuidFactory(context);
            object.put("clientIp", NetWorkUtils.getLocalIpAddress(context));
            object.put("deviceId", uuidFactory.getDeviceUuid());
            object.put("mac", NetWorkUtils.getLocalMacAddress(context));
            object.put("board", Build.BOARD);
            object.put("brand", Build.BRAND);
            object.put("cpu", Build.CPU_ABI);
            object.put("device", Build.DEVICE);
            object.put("display", Build.DISPLAY);
            object.put("fingerprint", Build.FINGERPRINT);
            object.put("model", Build.MODEL);
            object.put("manufacturer", Build.MANUFACTURER);
            object.put("networkType", NetWorkUtils.getNetworkType(context));
            object.put("pushInfo", "");
            object.put("Appname", "chaoyu");
            // The app name and version are fixed literals written into the block, not read from
            // the installed package.
            object.put("Appversion", "3.0.10.688");
            object.put("system", "android");
            // Joins the SDK level and the release name. For example, SDK 30 with release "11"
            // gives "30 (11)".
            object.put("systemversion", Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")");
            // Latitude and longitude are joined with a comma. For example, 31.2 and 121.5 give
            // "31.2,121.5", and fields that were never set give "0.0,0.0".
            object.put("location", String.valueOf(global.m_latitude) + "," + String.valueOf(global.m_longitude));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return object;
    }

    /**
     * Builds the request header block. The keys accountID, digitalSign and reqTime are each added
     * unless a put throws.
     */
    public static JSONObject buildHeaderInfo(Context context) {
        JSONObject object = new JSONObject();
        try {
            String accountID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // Settings.Secure.getString can return null, and a null value would leave the key out
            // of the object, so "" is stored instead to keep accountID present.
            if (accountID == null)
                object.put("accountID", "");
            else
                object.put("accountID", accountID);

            // digitalSign is always sent as an empty string.
            object.put("digitalSign", "");
            // reqTime is the current time in milliseconds since the epoch, stored as a JSON
            // number.
            object.put("reqTime", System.currentTimeMillis());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return object;
    }

}
