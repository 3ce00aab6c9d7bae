package com.bradador.badminton.activity.club.club;

import android.os.Message;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.model.ReSignUpResp;

class ClubSignUpActivity$6 implements IRequestTCallBack<ReSignUpResp> {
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
    public void onSuccess(ReSignUpResp data) {
        // obtainMessage(1, data) sets what to 1 and obj to data. This uses what 1 as
        // ClubSignUpActivity$7 does, so a handler must check the type of obj to tell the replies
        // apart.
        Message message = activity.handler.obtainMessage(1, data);
        activity.handler.sendMessage(message);
    }
}
