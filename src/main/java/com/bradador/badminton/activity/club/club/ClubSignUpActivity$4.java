package com.bradador.badminton.activity.club.club;

import android.os.Message;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.model.CustomPlayerResponse;

/**
 * Sends message 55 with the CustomPlayerResponse in obj, so a handler reading 55 must cast it back
 * to that type.
 */
class ClubSignUpActivity$4 implements IRequestTCallBack<CustomPlayerResponse> {
    ClubSignUpActivity activity;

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
    public void onSuccess(CustomPlayerResponse data) {
        Message message = activity.handler.obtainMessage();
        message.obj = data;
        message.what = 55;
        message.sendToTarget();
    }
}
