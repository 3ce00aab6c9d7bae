package com.bradador.scoreboardV2.business.api;

/**
 * 统一定义网络请求回调接口
 * 针对新的请求，屏蔽IRequestTCallBack
 *
 * @param <T> 请求成功时回传的结果类型
 */
public interface IApiListener<T> {

    /**
     * 请求成功，按照实际意义来返回
     * @param pack
     */
    void onComplete(T pack);

    /** 请求失败
     *
     * @param code
     * @param msg
     */
    void onFailure(int code, String msg);
}
