package com.bradador.badminton.activity.club.club;

import android.os.Message;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.model.EndRaceResp;

class ClubSignUpActivity$7 implements IRequestTCallBack<EndRaceResp> {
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
    public void onSuccess(EndRaceResp data) {
        // Sends what 1 as ClubSignUpActivity$6 does, so only the class of obj, EndRaceResp here,
        // tells the two replies apart.
        Message message = activity.handler.obtainMessage(1, data);
        activity.handler.sendMessage(message);
    }
}
