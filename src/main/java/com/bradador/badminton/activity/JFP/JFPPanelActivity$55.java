/*
 * Posts a successful ScoreEndResponse to panel.handler as message 21 for processing on the
 * handler's thread. Failures are ignored, and panel must be set first.
 */
package com.bradador.badminton.activity.JFP;

import android.os.Message;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.model.ScoreEndResponse;

class JFPPanelActivity$55 implements IRequestTCallBack<ScoreEndResponse> {
    JFPPanelActivity panel;

    @Override
    public void onSuccess(ScoreEndResponse rsp) {
        Message message = panel.handler.obtainMessage();
        message.obj = rsp;
        message.what = 21;
        message.sendToTarget();
    }

    @Override
    public void onFailure(Throwable e) {
    }
}
