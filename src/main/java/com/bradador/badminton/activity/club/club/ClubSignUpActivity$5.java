package com.bradador.badminton.activity.club.club;

import android.os.Message;

import com.bradador.badminton.http.IRequestTCallBack;

/**
 * Sends message 51 carrying the raw String reply in obj. A failure sends nothing.
 */
class ClubSignUpActivity$5 implements IRequestTCallBack<String> {
    ClubSignUpActivity activity;

    @Override
    public void onFailure(Throwable error) {
    }

    @Override
    public void onSuccess(String data) {
        Message message = activity.handler.obtainMessage();
        message.obj = data;
        message.what = 51;
        message.sendToTarget();
    }
}
