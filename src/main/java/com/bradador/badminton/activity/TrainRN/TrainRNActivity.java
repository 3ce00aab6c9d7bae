/*
 * Hosts the React Native component "badminton", preloading it through ReactPreLoader in lazy and
 * releasing it in onDestroy. onActivityResult turns each child screen's outcome into one path
 * string, empty when nothing usable came back, and puts it into the static single-slot queue
 * mQueue for other code to take. The request code picks where the path is read: 21 from the
 * "camera_url" preference, 100 from "all_result", 200 from "record_result" or the "video_url"
 * preference, and 300 from "video_result". The three path preferences are cleared after every
 * result.
 */
package com.bradador.badminton.activity.TrainRN;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bradador.badminton.libreacthotfix.preloader.ReactPreLoader;
import com.bradador.badminton.libreacthotfix.preloader.SupetReactActivity;
import com.bradador.badminton.utils.SharedPreUtils;

import java.util.concurrent.ArrayBlockingQueue;

public class TrainRNActivity extends SupetReactActivity {

    /**
     * With capacity 1, add throws IllegalStateException when a value is already waiting. The catch
     * below logs it, so a second result arriving before the first is taken is dropped. Being
     * public static, the queue is shared across instances.
     */
    public static ArrayBlockingQueue<String> mQueue =new ArrayBlockingQueue<String>(1);

    /**
     * 初始化时预加载
     */
    @Override
    public void lazy() {
        ReactPreLoader.init(this, getMainComponentName(), getIntent().getExtras());
    }

    /**
     * 退出时清除和销毁
     */
    @Override
    protected void onDestroy() {
        ReactPreLoader.onDestroy(getMainComponentName());
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Rn-----------",requestCode + "    " + resultCode + "   " + RESULT_OK + "      " + mQueue);

        // Recreated if other code has set the public field to null.
        if (mQueue == null) {
            mQueue = new ArrayBlockingQueue<String>(1);
        }

        try{
            switch (requestCode) {
                case 21:
                    // For the camera, the path comes from the preference written before launch,
                    // not from data.
                    if (resultCode == RESULT_OK) {

                        String cameraUrl = SharedPreUtils.getInstance().getSharedPreferences(this, "camera_url");
                            mQueue.add(cameraUrl);
                    }else{
                        mQueue.add("");
                    }
                    SharedPreUtils.getInstance().setSharedPreferences(this, "camera_url", "");

                    break;
                case 100:
                    if (resultCode == RESULT_OK) {

                        String allResult = data.getStringExtra("all_result");

                        if (!TextUtils.isEmpty(allResult)) {
                            mQueue.add(allResult);
                        }else{
                            mQueue.add("");
                        }

                    }else{
                        mQueue.add("");
                    }

                    break;
                case 200:
                    // 99 is the code VideoUploadActivity sets. Any other code falls back to the
                    // "video_url" preference, which is cleared after use so it is not delivered
                    // twice.
                    if (resultCode == 99) {

                        if (data != null) {
                            String vedeoUrl = data.getStringExtra("record_result");
                            if (vedeoUrl != null && !vedeoUrl.equals("")) {
                                mQueue.add(vedeoUrl);
                            }else{
                                mQueue.add("");
                            }
                        }else{
                            mQueue.add("");
                        }

                    }else{
                        if (!TextUtils.isEmpty(SharedPreUtils.getInstance().getSharedPreferences(this, "video_url"))) {
                            mQueue.add(SharedPreUtils.getInstance().getSharedPreferences(this, "video_url"));
                            SharedPreUtils.getInstance().setSharedPreferences(this, "video_url", "");
                        }else{
                            mQueue.add("");
                        }
                    }

                    break;
                case 300:
                    // Only code 98, which RnPhotoActivity sets for a compressed video, queues a
                    // value; any other code leaves the queue untouched.
                    if (resultCode == 98) {

                        if (data != null) {
                            String pressVideo = data.getStringExtra("video_result");
                            if (!TextUtils.isEmpty(pressVideo)) {
                                mQueue.add(pressVideo);
                            }else{
                                mQueue.add("");
                            }
                        }else{
                            mQueue.add("");
                        }

                    }
                    break;
                default:
                    Log.e("other----------rn",requestCode + "    " + resultCode + "   " + (RESULT_OK) + "     " + data);
                    mQueue.add("");
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
            Log.e("RN---------e","" + e);
        }

        // Runs after the switch even when it threw, so paths from this pick cannot carry over into
        // the next one.
        SharedPreUtils.getInstance().setSharedPreferences(this, "camera_url", "");
        SharedPreUtils.getInstance().setSharedPreferences(this, "img_url", "");
        SharedPreUtils.getInstance().setSharedPreferences(this, "video_url", "");
    }

    @Override
    protected String getMainComponentName() {
        return "badminton";
    }
}
