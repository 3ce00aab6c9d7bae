/*
 * Fetches the venue list for a race over HTTP and passes the parsed response to the caller's
 * Handler. The caller supplies the base URL and a global constant supplies the path.
 */
package com.bradador.badminton.utils.http;

import android.os.Handler;
import android.os.Message;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GamePlaceListResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;

import java.util.HashMap;
import java.util.Map;

public class AppWxLiveUtil {
    public static final String NO_DATA_TOAST_TEXT =
            "该比赛暂未开通直播权限";

    /**
     * On success the GamePlaceListResponse arrives as msg.obj with what set to msgWhat, on the
     * handler's thread. Failures are ignored, so the caller then gets no message at all.
     */
    public static void getPlaceList(String sourceInfoKey,String raceId, final Handler
            handler,final int msgWhat) {
        String URL = sourceInfoKey + GlobalSystemUtils.GAME_PLACE_LIST;
        Map<String, Object> params = new HashMap<>();
        params.put("raceId", raceId);
        OkHttpRequestManager.getInstance().call(URL, params, GamePlaceListResponse.class, new
                IRequestTCallBack<GamePlaceListResponse>() {

                    @Override
                    public void onSuccess(GamePlaceListResponse response) {
                        Message  msg = handler.obtainMessage();
                        msg.obj =response;
                        msg.what=msgWhat;
                        msg.sendToTarget();

                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
    }



}
