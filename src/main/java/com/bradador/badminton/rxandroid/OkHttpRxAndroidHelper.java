/*
 * Adapts the callback-based OkHttpRequestManager to RxJava 3. call returns an
 * ObservableOnSubscribe that starts a request each time it is subscribed to. A successful callback
 * becomes onNext followed by onComplete, and a failure becomes onError. Nothing runs before
 * subscription, and each new subscriber triggers its own request.
 */
package com.bradador.badminton.rxandroid;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

public class OkHttpRxAndroidHelper {
    public static <T> ObservableOnSubscribe<T> call(String url, Object body, Class<T> clazz) {
        return new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NotNull final ObservableEmitter<T> emitter) throws Exception {
                // The request starts only when someone subscribes. No cancellation is registered
                // on the emitter, so disposing the subscription does not stop the request from
                // here.
                OkHttpRequestManager.getInstance().call(url, body, clazz, new IRequestTCallBack<T>() {
                    @Override
                    public void onSuccess(T response) {
                        // Calling onNext and then onComplete makes each subscription a single-item
                        // stream.
                        emitter.onNext(response);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(final Throwable e) {
                        emitter.onError(e);
                    }
                });
            }
        };
    }
}
