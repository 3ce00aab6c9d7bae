/*
 * Passes a successful ApplyMessageResp to the activity's handler as a message with what 13, so it
 * is handled on that handler's thread. Failures are dropped without any message.
 */
package com.bradador.badminton.activity.club.club;

import android.os.Message;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.model.ApplyMessageResp;

class ApplyMessageCallBack implements IRequestTCallBack<ApplyMessageResp> {


    ClubHomeNewActivity activity;

    @Override
    public void onSuccess(ApplyMessageResp applyMessageResp) {
        Message msg = activity.handler.obtainMessage();
        msg.obj = applyMessageResp;
        msg.what = 13;
        msg.sendToTarget();
    }

    @Override
    public void onFailure(Throwable ex) {
    }
}
