package com.bradador.badminton.activity.club.club;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The request plumbing ChangeIntegralActivity and ClubAdminActivity share: a club request
 * (CLUB_EVENT) whose reply goes to a Handler, and the reply of a write request, whose message is
 * shown.
 */
final class ClubRequests {

    private ClubRequests() {
    }

    /**
     * Posts map as a club request; the reply, read as type (String.class: the raw body), comes to
     * handler as message what. Failures are dropped.
     */
    static <T> void call(Map<String, String> map, Class<T> type, final Handler handler, final int what) {
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT, map,
                type, new IRequestTCallBack<T>() {
                    @Override
                    public void onSuccess(T reply) {
                        handler.obtainMessage(what, reply).sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }

    /** Toasts the message of a write request's reply ({"code":..,"message":..}); true when code is "1". */
    static boolean showWriteReply(Context context, String reply) {
        try {
            JSONObject json = new JSONObject(reply);
            Toast.makeText(context, json.optString("message"), Toast.LENGTH_SHORT).show();
            return json.get("code").toString().equals("1");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
