package com.bradador.badminton.activity.club.club;

import android.os.Message;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.model.SignedMemebrResp;

/**
 * Passes the signed-member reply to the activity's handler as message 12. Failures are ignored.
 */
class ClubSignUpActivity$3 implements IRequestTCallBack<SignedMemebrResp> {
    ClubSignUpActivity activity;

    @Override
    public void onFailure(Throwable error) {
    }

    @Override
    public void onSuccess(final SignedMemebrResp data) {
        Message message = activity.handler.obtainMessage();
        message.obj = data;
        message.what = 12;
        message.sendToTarget();
    }
}
