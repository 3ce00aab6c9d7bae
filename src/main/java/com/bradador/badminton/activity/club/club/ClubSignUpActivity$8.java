package com.bradador.badminton.activity.club.club;

import android.os.Message;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.model.SignedMemebrResp;

/**
 * teamId must be set before the reply arrives, because it picks the message code.
 */
class ClubSignUpActivity$8 implements IRequestTCallBack<SignedMemebrResp> {
    ClubSignUpActivity activity;
    String teamId;
    /**
     * 访问客户端异常后回调函数
     *
     * @param error 异常对象
     */
    @Override
    public void onFailure(Throwable error) {
    }

    /**
     * 客户端访问成功
     *
     * @param data 返回数据对象
     */
    @Override
    public void onSuccess(SignedMemebrResp data) {
        Message message = activity.handler.obtainMessage();
        message.obj = data;
        // teamId "1" sends message 52. Every other value, including "2", sends 53.
        if (teamId.equals("1")) {
            message.what = 52;
        } else {
            message.what = 53;
        }
        message.sendToTarget();
    }
}
