/*
 * Posts a successful response string to the activity's handler as message 23, which goes to
 * function3 when the code is "1". Failures do nothing, and activity must be set first.
 */
package com.bradador.badminton.activity.check;

import android.os.Message;

import com.bradador.badminton.http.IRequestTCallBack;

class FunctionThreeCallback implements IRequestTCallBack<String>{
    CheckActivity activity;
    @Override
    public void onSuccess(String response) {
        Message msg=activity.handler.obtainMessage();
        msg.obj = response;
        msg.what = 23;
        msg.sendToTarget();
    }

    @Override
    public void onFailure(Throwable throwable) {

    }
}
