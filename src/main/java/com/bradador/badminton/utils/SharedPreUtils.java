/*
 * Wraps Android SharedPreferences for login data and app settings. initSharedPreference creates
 * one shared instance and ignores later calls; getInstance returns null until it has run. Most
 * methods read or write the single "SharedPreUtils" file opened by the constructor, and each
 * putter commits one or two keys synchronously. setSharedPreferences and getSharedPreferences
 * instead use a separate file named by the caller.
 */
package com.bradador.badminton.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtils {

    private static SharedPreUtils s_SharedPreUtil;
    private final Context context;
    private SharedPreferences msp;
    public static final String KEY_NAME = "KEY_NAME";
    public static final String KEY_LEVEL = "KEY_LEVEL";
    public static final String KEY_SCORE_BOARD_ROTATION = "KEY_SCORE_BOARD_ROTATION";
    public static final int MaxUserCount = 5;


    public static synchronized void initSharedPreference(Context context) {
        if (s_SharedPreUtil == null) {
            s_SharedPreUtil = new SharedPreUtils(context);
        }
    }

    public static synchronized SharedPreUtils getInstance() {
        return s_SharedPreUtil;
    }

    /**
     * The constructor is public, so extra instances can be built outside the singleton; they open
     * the same file name and so see the same entries.
     */
    public SharedPreUtils(Context context) {
        this.context = context;
        msp = context.getSharedPreferences("SharedPreUtils", Context.MODE_APPEND);
    }

    public Context getContext() {
        return context;
    }

    //直接保存字符串
    public void setSharedPreferences(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The entry key is fileName and the stored value is the key argument; getSharedPreferences
        // reads back this same entry.
        editor.putString(fileName, key);
        editor.commit();
    }

    //获取字符
    public String getSharedPreferences(Context context, String fileName) {
        // Returns "" for a null context or a missing entry, never null.
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return "";
        }
        return sharedPreferences.getString(fileName, "");
    }


    public synchronized void putUserToken(String name, String token) {
        // Both entries go out in one commit, so getUserName and getUserToken change together.
        SharedPreferences.Editor ed = msp.edit();
        ed.putString("current_name", name);
        ed.putString("current_token", token);
        ed.commit();
    }

    public synchronized String getServerTime(){
        // No method here writes "servertime", "phone" or "otp", so these three getters return ""
        // unless the entries are set by other means.
        return msp.getString("servertime","");
    }

    public synchronized String getPhone(){
        return msp.getString("phone","");
    }

    public synchronized String getOtpID(){
        return msp.getString("otp","");
    }

    //获取token
    public synchronized String getUserToken() {
        return msp.getString("current_token", "");
    }

    //获取登录用户名
    public synchronized String getUserName() {
        return msp.getString("current_name", "");
    }

    //保存用户所在的体育馆名称/体育局名/单位名
    public void putClubName(String clubName) {
        SharedPreferences.Editor ed = msp.edit();
        ed.putString("clubname", clubName);
        ed.commit();
    }

    //获取所在的体育馆名称/体育局名
    public synchronized String getClubName() {
        // This and the later getters with a null default return null, not "", when nothing was
        // stored, so callers must check for null.
        return msp.getString("clubname", null);
    }

    //保存所在的体育馆ID
    public void putClubId(String clubId) {
        SharedPreferences.Editor ed = msp.edit();
        ed.putString("clubid", clubId);
        ed.commit();
    }

    //获取所在的体育馆ID
    public synchronized String getClubId() {
        return msp.getString("clubid", null);
    }

    //服务器和标注的终端时间差ServerTimeChange
    public void putServeTimeChange(String time) {
        SharedPreferences.Editor ed = msp.edit();
        ed.putString("ServeTimeChange", time);
        ed.commit();
    }

    //获取服务器和标注的终端时间差
    public synchronized String getServeTimeChange() {
        // The difference is kept as a string; callers must parse it themselves.
        return  msp.getString("ServeTimeChange", null);
    }

    //获取裁判个人的综合评分
    public synchronized String getIntegralScore() {
        // No method in this class writes "integralScore".
        return msp.getString("integralScore", null);
    }

    //保存登录的用户ID
    public void putUserId(String userid) {
        SharedPreferences.Editor ed = msp.edit();
        ed.putString("userid", userid);
        ed.commit();
    }

    //获取登录的用户ID
    public synchronized String getUserId() {
        return msp.getString("userid", null);

    }

    //保存标注机经营单位ID
    public void putAgencyId(String id) {
        SharedPreferences.Editor ed = msp.edit();
        ed.putString("agency_id", id);
        ed.commit();
    }

    //获取标注机经营单位ID
    public synchronized String getAgencyId() {
        return msp.getString("agency_id", null);
    }

    //保存是否首次的标志
    public void putFlagFirst(boolean booflag) {
        SharedPreferences.Editor ed = msp.edit();
        // No getter here reads "isFirst"; putFirstObtainCash writes the same key.
        ed.putBoolean("isFirst", booflag);
        ed.commit();
    }

    //保存标注机结算方式
    public void putSettlement_verify(int verify) {
        SharedPreferences.Editor ed = msp.edit();
        ed.putInt("settlement_verify", verify);
        ed.commit();
    }

    //获取标注机结算方式
    public synchronized int getSettlementVerify() {
        // Returns 0 when putSettlement_verify has never run.
        return msp.getInt("settlement_verify", 0);
    }

    //将首次标志置为true
    public void putFirstObtainCash(boolean booflag) {
        SharedPreferences.Editor ed = msp.edit();
        // Writes true whatever booflag holds.
        ed.putBoolean("isFirst", true);
        ed.commit();
    }

    //获取赛事地址
    public String getRaceAddress() {
        return msp.getString("race_address", null);
    }

    //保存赛事id
    public void putEventsId(String eventsId) {
        SharedPreferences.Editor ed = msp.edit();
        // Stored under "eventsid", a separate key from putPreEventsid's "preeventsid"; no getter
        // here reads "eventsid".
        ed.putString("eventsid", eventsId);
        ed.commit();
    }

    //保存队伍名称
    public void putTeamName(String teamName) {
        SharedPreferences.Editor ed = msp.edit();
        ed.putString("team_name", teamName);
        ed.commit();
    }

    //获取队伍名称
    public String getTeamName() {
        return msp.getString("team_name", null);
    }

    //保存赛事id
    public void putPreEventsid(String eventsId) {
        SharedPreferences.Editor ed = msp.edit();
        ed.putString("preeventsid", eventsId);
        ed.commit();
    }

    //获取赛事id
    public String getPreEventsid() {
        return msp.getString("preeventsid", null);
    }

    //保存审核人信息
    public void putCheckInfo(String json_review){
        SharedPreferences.Editor ed = msp.edit();
        ed.putString("check_info",json_review);
        ed.commit();
    }
    //获取审核人信息
    public String getCheckInfo(){
        return msp.getString("check_info", null);
    }

    public int getScoreBoardRotation()
    {
        // Defaults to 0 and is keyed by the public KEY_SCORE_BOARD_ROTATION constant, so other
        // code can read the same entry directly.
        return msp.getInt(KEY_SCORE_BOARD_ROTATION, 0);
    }

    public void putScoreBoardRotation(int value)
    {
        SharedPreferences.Editor ed = msp.edit();
        ed.putInt(KEY_SCORE_BOARD_ROTATION,value);
        ed.commit();
    }

    //消息提醒模式 "on"(勿扰)/"off"(提醒)
    public synchronized String getMsgMode() {
        // Defaults to "off" when never set.
        return msp.getString("msg_mode", "off");
    }

    public void putMsgMode(String mode) {
        SharedPreferences.Editor ed = msp.edit();
        ed.putString("msg_mode", mode);
        ed.commit();
    }

    //非WIFI下是否下载图片 "on"/"off"
    public synchronized String getWifiDownloadMode() {
        // Defaults to "on" when never set.
        return msp.getString("wifi_download_mode", "on");
    }

    public void putWifiDownloadMode(String mode) {
        SharedPreferences.Editor ed = msp.edit();
        ed.putString("wifi_download_mode", mode);
        ed.commit();
    }

    //保存选中的球友(json)
    public void putFriendStr(String friends) {
        // Neither "friend_str" nor "user_menu" has a getter in this class.
        SharedPreferences.Editor ed = msp.edit();
        ed.putString("friend_str", friends);
        ed.commit();
    }

    //保存用户菜单(json)
    public void putUserMenu(String menuJson) {
        SharedPreferences.Editor ed = msp.edit();
        ed.putString("user_menu", menuJson);
        ed.commit();
    }
}
