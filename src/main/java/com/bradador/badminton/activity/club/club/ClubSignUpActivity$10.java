package com.bradador.badminton.activity.club.club;

import android.os.Message;

import com.bradador.badminton.http.IRequestTCallBack;

/**
 * Forwards a successful String reply to the activity's handler as message 31. activity must be set
 * before the reply arrives.
 */
class ClubSignUpActivity$10 implements IRequestTCallBack<String> {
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
    public void onSuccess(String data) {
        Message message = activity.handler.obtainMessage();
        message.obj = data;
        message.what = 31;
        message.sendToTarget();
    }
}
