// Stand-in for the unserved XUpdate library (com.github.xuexiangjys:XUpdate, JitPack): only the members this app uses.
// The app supplies the network side (utils.xupdate.XHttpUpdateHttpServiceImpl); the update check is a GET.
package com.xuexiang.xupdate.proxy;

import java.util.Map;

public interface IUpdateHttpService {

    /** GETs url (absolute) with params as the query; reports the response body or the failure, on any thread. */
    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }
}
