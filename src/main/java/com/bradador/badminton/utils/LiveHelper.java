/*
 * Singleton that keeps a bound streaming screen polling its match information. bindView() stores
 * the activity, starts a Timer whose task calls checkMatchInfo() at once and then every 10
 * seconds, and lets a long press on the log view offer to clear it. onDestroy() cancels the timer
 * and drops the activity and view references. The activity field is shared between the caller's
 * thread and the Timer's background thread; the task reads it on each run, so clearing it stops
 * further checks.
 */
package com.bradador.badminton.utils;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradador.badminton.mediastreaming.StreamingBaseActivity;
import com.bradador.min.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: Util
 */
public class LiveHelper {

    private StreamingBaseActivity activity ;
    private static final String TAG = "LiveHelper";
    /**
     * Period in milliseconds: 10000 ms gives one check every 10 seconds.
     */
    public static final int HEART_BEEP_TIMES = 10000; //10秒钟
    private Timer life_timer = new Timer();
    private TimerTask life_heart;
    private TextView log ;



    private LiveHelper(){
    }
    public static LiveHelper getInstance(){
        // The nested Holder class loads on the first call, which is when the single instance is
        // created.
        return Holder.helper;
    }

    public void bindView(final StreamingBaseActivity activity){
        this.activity = activity;
        // A null activity is stored before returning, so a task that is already scheduled sees
        // null and stops calling checkMatchInfo().
        if (activity == null)
            return;
        //打开心跳
        addTimerHeart();
        //网络变化广播
        addBroadCast();
        try {
            // A layout without tv_log gives null here; the resulting exception is caught and
            // logged, and the heartbeat started above keeps running.
            log = activity.findViewById(R.id.tv_log);
            log.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(activity).setMessage("清空当前log？").setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            log.setText("");
                        }
                    }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                    return  true;
                }
            });
        }catch (Exception e){
            Log.e(TAG,"find view error --> "+e.toString(),e);
        }

    }


    private void addBroadCast(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
    }

    private void addTimerHeart() {
        // A cancelled Timer cannot schedule again, and removeTimerHeart() sets it to null, so a
        // bindView() after onDestroy() needs a new one.
        if (life_timer == null) {
            life_timer = new Timer();
        }
        // Cancels any earlier task so that calling bindView() again does not stack a second
        // heartbeat.
        if (life_heart != null) {
            life_heart.cancel();
            life_heart = null;
        }
        //开启新的计时器
        life_heart = new TimerTask() {
            public void run() {
                // Runs on the Timer's own thread, not the main thread, so checkMatchInfo() is
                // called off the UI thread.
                if (activity == null)
                    return;
                activity.checkMatchInfo();
            }
        };
        // A delay of 0 makes the first check run immediately; later checks follow at fixed 10 s
        // intervals.
        life_timer.schedule(life_heart, 0, HEART_BEEP_TIMES);
    }

    private void removeTimerHeart() {
        if (life_timer != null) {
            // Cancelling the Timer discards every task still scheduled on it.
            life_timer.cancel();
            life_timer = null;
        }
        if (life_heart != null) {
            life_heart.cancel();
            life_heart = null;
        }
    }


    public void onDestroy() {
        removeTimerHeart();
        activity = null;
        log = null;
    }
    public static class Holder{
        private static LiveHelper helper = new LiveHelper();
    }

}
