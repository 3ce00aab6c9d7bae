/*
 * Sets up the app's process-wide state: attachBaseContext routes the server hosts, syncs the debug
 * flag, installs multidex and, in release builds only, starts ACRA. onCreate then brings up the
 * SDKs, the image folder, video and streaming, push registration, React Native, crash reporting,
 * the image loader, the HTTP client and the update checker, in that order. It also publishes the
 * instance for getInstance. It supplies React Native's host and helpers that test whether the
 * app's task is in front. An optional connectivity receiver shows a translucent floating view
 * while the network is down and removes it once a connected network is reported.
 */
package com.bradador.badminton.activity.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xupdate.XUpdate;
import com.melralio.badminton.sdk.BadmintonSDK;
import com.melralio.badminton.sdk.exception.InitException;
import com.bradador.badminton.libreacthotfix.preloader.ReactPreLoader;
import com.bradador.badminton.libreacthotfix.react.AppReactInstanceManager;
import com.bradador.badminton.utils.AppUtils;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.xupdate.XHttpUpdateHttpServiceImpl;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.UserAgentUtil;

import java.io.File;
import java.util.List;

import org.acra.ACRA;

public class BadmintonApp extends Application implements ReactApplication {
    /**
     * Assigned only in onCreate, so getInstance returns null to anything that runs before that
     * point in startup.
     */
    private static BadmintonApp instance;

    /**
     * Latitude and longitude start at 0.0 and are public fields; no method in this class writes
     * them.
     */
    public double m_latitude = 0.0;
    public double m_longitude = 0.0;
    /**
     * Default starting city returned by getCity; nothing in this class changes it.
     */
    private String m_city = "上海";

    public static BadmintonApp getInstance() {
        return instance;
    }

    /**
     * The city the venue and club searches start from.
     */
    public String getCity() {
        return m_city;
    }

    /**
     * Built lazily by gson() and stays null until the first call.
     */
    private Gson gson;

    /**
     * One shared Gson (the score screens log the match state as JSON with it).
     */
    public synchronized Gson gson() {
        // The method is synchronized, so two threads calling at once still share one Gson
        // instance.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Before anything copies a server host: -Dbradador.server=http://127.0.0.1:8765 points
        // every host at that server (absent: the built-in hosts stay).
        GlobalSystemUtils.useServer(System.getProperty("bradador.server"));
        // The debug flag must be synced here, before isDebug is read below and before
        // initImageLoader picks its log level in onCreate.
        AppUtils.syncIsDebug(base);
        // MultiDex.install has to run in attachBaseContext, before onCreate, so classes from
        // secondary dex files can load during the rest of startup.
        MultiDex.install(this);

        boolean isDebug = AppUtils.isDebug();
        // Crash reports go through ACRA only in release builds; debug builds skip it.
        if(!isDebug) {
            ACRA.init(this);
        }
        // This two-argument init takes the debug flag; onCreate later calls the one-argument
        // overload with the application context.
        GlobalSystemUtils.init(base, isDebug);
    }

    /**
     * Chooses the DCIM folder as the short-video cache path and initialises the recorder library
     * only after the path is set.
     */
    public void initSmallVideo(Context context) {
        File parentFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // On devices DeviceUtils.isZte() flags, a missing DCIM folder is swapped to the external
        // card, so /sdcard/DCIM becomes /sdcard-ext/DCIM before the subfolder is appended. Other
        // devices always use the plain DCIM path.
        if (DeviceUtils.isZte()) {
            if (parentFile.exists()) {
                JianXiCamera.setVideoCachePath(parentFile + "/chaoyu_train/");
            } else {
                JianXiCamera.setVideoCachePath(parentFile.getPath().replace("/sdcard/", "/sdcard-ext/") + "/chaoyu_train/");
            }
        } else {
            JianXiCamera.setVideoCachePath(parentFile + "/chaoyu_train/");
        }
        JianXiCamera.initialize(false,null);
    }
    @Override
    public void onCreate() {
        super.onCreate();

        GlobalSystemUtils.init(getApplicationContext());
        // An InitException from the SDK is only printed, and startup carries on without it.
        try {
            BadmintonSDK.init(getApplicationContext());
        } catch (InitException e) {
            e.printStackTrace();
        }
        // Creates the image folder and any missing parents if it is not there yet; the result of
        // mkdirs is not checked.
        File file = new File(CustomUtils.PATH_IMAGE);
        if(!file.exists()){
            file.mkdirs();
        }
        StreamingEnv.init(getApplicationContext());
        initSmallVideo(getApplicationContext());
        // The instance is published only after the SDK, streaming and video setup, so those steps
        // cannot reach it through getInstance.
        instance = this;
        // Push registration happens only in the main process; see shouldInit.
        initXiaomiPush();
        ReactPreLoader.clear();
        // SoLoader must be initialised before React Native loads its native libraries; false turns
        // off native exopackage loading.
        SoLoader.init(this,false);
        UserAgentUtil.initUserAgent(this);
        // A crash-reporting setup failure is printed and ignored, so it cannot stop startup.
        try {
            initBugly();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initImageLoader(this);

        XHttpSDK.init(this);
        // Every XHttp request made without a full URL is resolved against the push server host.
        XHttpSDK.setBaseUrl(GlobalSystemUtils.HT_PUSH_SERVER);

        // Update checks are manual (auto mode off), run only on Wi-Fi and are sent as GET. They
        // carry a fixed versionCode of 688, the version name and the package name as parameters.
        XUpdate.get()
                .debug(false)
                .isWifiOnly(true)
                .isGet(true)
                .isAutoMode(false)
                .param("versionCode", 688)
                .param("versionName", UserAgentUtil.collectAppAboutVersion())
                .param("appKey", getPackageName())
                .setIUpdateHttpService(new XHttpUpdateHttpServiceImpl())
                .init(this);
    }

    /**
     * Static so it can run without the application instance. It reads AppUtils.isDebug, so the
     * flag must already be synced, as attachBaseContext does.
     */
    public static void initImageLoader(Context context){

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPriority(Thread.NORM_PRIORITY - 2);  //设置线程的优先级
        builder.denyCacheImageMultipleSizesInMemory();//当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());//设置缓存文件的名字
        builder.diskCacheSize(50 * 1024 * 1024); // 50 Mb sd卡(本地)缓存的最大值
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);  //设置图片下载和显示的工作队列管理
        // 仅在debug时打印详细日志
        if(AppUtils.isDebug()){
            builder.writeDebugLogs();
        }
        ImageLoader.getInstance().init(builder.build());
    }

    private void initXiaomiPush() {
        // Processes other than the main one skip registration but still install the logger below.
        boolean shouldInit = shouldInit();
        Log.e("me.ymq.min", "initXiaomiPush shouldInit = " + shouldInit);
        Log.e("me.ymq.min", "initXiaomiPush app_id = " + GlobalSystemUtils.SDK_XIAOMI_APP_ID);
        if (shouldInit) {
            MiPushClient.registerPush(this, GlobalSystemUtils.SDK_XIAOMI_APP_ID, GlobalSystemUtils.SDK_XIAOMI_APP_KEY);
        }

        //打开Log
        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void log(String content, Throwable t) {
                Log.d("me.ymq.min", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("me.ymq.min", content);
            }
        };
        // Routes the push SDK's own log lines to Logcat at debug level under the same tag as the
        // messages above.
        Logger.setLogger(this, newLogger);
    }

    /**
     * 是否运行在主进程中
     */
    private boolean shouldInit() {
        // Looks for this process's pid among the running processes and returns true only when that
        // entry also has the main process name. If the pid is not listed, it returns false.
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化bug统计
     */
    private void initBugly() {
        // Runs only when SDK_INT is above GINGERBREAD. Shared preferences are initialised before
        // the strategy, whose channel and version come from UserAgentUtil.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            Context context = getApplicationContext();

            SharedPreUtils.initSharedPreference(getApplicationContext());
            BuglyStrategy strategy = new CrashReport.UserStrategy(context);

            strategy.setAppChannel(UserAgentUtil.collectAppBuglyChannelAndEnvironment());
            strategy.setAppVersion(UserAgentUtil.collectAppBuglyVersion());

            Bugly.setIsDevelopmentDevice(context, false);// 发布前，关闭debug
            Bugly.init(context, "YOUR_BUGLY_APP_ID", false, strategy);
        }
    }

    /**
     * True while floatView is attached to the window manager; the receiver checks it so the view
     * is added once and removed once.
     */
    private boolean viewAdded = false;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View floatView;
    private Activity TopActivity = null;

    /**
     * Builds the window parameters for the floating network notice and registers
     * mConnectivityChanged for connectivity changes and the push alert action. windowManager and
     * layoutParams are set only here, so this must run before the receiver can add a view.
     */
    public void reg_broadcast() {
        // 获取一个 WindowManager 对象
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 设置 LayoutParams(全局变量）相关参数
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The type, format and flags given to the constructor are replaced by these later
        // assignments, and these are what the window uses.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.alpha = 0.8f;
        // The notice never takes focus, and touches outside it go to the windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(GlobalSystemUtils.PUSH_ALERTDIALOG);

        registerReceiver(mConnectivityChanged, filter);
    }

    private BroadcastReceiver mConnectivityChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    Log.d("mark", "网络状态已经改变");
                    NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    // A missing network info extra counts as disconnected.
                    boolean connected = info != null && info.isConnected();
                    if (connected) {
                        // When connected, the notice is removed only if one is shown, so repeated
                        // connected broadcasts do nothing.
                        if (viewAdded) {
                            windowManager.removeView(floatView);
                            viewAdded = false;
                        }
                    } else {
                        // When disconnected, the notice is added only while the app's task is in
                        // front and none is shown yet. A disconnect seen in the background shows
                        // nothing until a later broadcast arrives.
                        if (isAppOnForeground() && !viewAdded) {
                            LayoutInflater inflater = LayoutInflater.from(context);
                            floatView = inflater.inflate(R.layout.floating, null);
                            windowManager.addView(floatView, layoutParams);
                            viewAdded = true;
                        }
                    }
                } else if (intent.getAction().equals(GlobalSystemUtils.PUSH_ALERTDIALOG)) {
                    if (isAppOnForeground()) {
                        if (isTopActivity(TopActivity)) {
                            final String type = intent.getStringExtra("type");
                            final String fightid = intent.getStringExtra("fightid");
                            final String title = intent.getStringExtra("title");
                            final String content = intent.getStringExtra("content");
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a window manager error while adding or removing the view,
                // is printed and that broadcast is dropped.
                e.printStackTrace();
            }
        }
    };

    /**
     * 检查app是否运行在前台
     */
    public boolean isAppOnForeground() {
        // Asks for the single most recent task and returns true when its base activity belongs to
        // this package. An empty list or any exception gives false.
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (!runningTasks.isEmpty()) {
                String packageName = getPackageName();
                if (runningTasks.get(0).baseActivity.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Compares the front task's top activity class name with the class of topActivity. A null
     * argument throws inside the try, so it returns false like any other exception.
     */
    public boolean isTopActivity(Activity topActivity) {
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (!runningTaskInfos.isEmpty()) {
                ComponentName topActivityName = runningTaskInfos.get(0).topActivity;

                if (topActivityName.getClassName().equals(topActivity.getClass().getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onTerminate() {
        try {
            this.unregisterReceiver(mConnectivityChanged);
        } catch (IllegalArgumentException e) {
            // registered only by reg_broadcast(), which nothing calls
        }
        super.onTerminate();
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // Hands React Native the host that AppReactInstanceManager.getInstance builds for this
        // application.
        return AppReactInstanceManager.getInstance(this);
    }

    /**
     * 获取日志文件地址
     */
    public String getLogPath() {
        // Only forms the path string by joining the external cache directory with the log file
        // name; no file is created here.
        return getExternalCacheDir() + "/chaoyu.log";
    }
}
