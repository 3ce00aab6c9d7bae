/*
 * Adapts a ScoreEndResponse request callback to an IApiListener. Status 0 goes to onComplete with
 * the response, and any other status goes to onFailure with SERVICE_NO_RESPONSE and the server
 * message. Transport errors map to REQUEST_FAILURE with an empty message.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;

class ContestActionVolleyballSingleGiveUpCallback implements IRequestTCallBack<ScoreEndResponse> {
    /**
     * This package-private field is never assigned by the class itself, so it must be set before
     * either callback method runs.
     */
    IApiListener callback;
    @Override
    public void onSuccess(ScoreEndResponse response) {
        if (response.getStatus() == 0) {
            callback.onComplete(response);
        } else {
            callback.onFailure(Error.SERVICE_NO_RESPONSE, response.getMessage());
        }
    }

    @Override
    public void onFailure(Throwable ex) {
        callback.onFailure(Error.REQUEST_FAILURE, "");
    }
}
