/*
 * Logs a successful user-search response string under the SearchActivity tag; onFailure takes no
 * action.
 */
package com.bradador.badminton.activity.JLB;

import android.util.Log;

import com.bradador.badminton.http.IRequestTCallBack;

class SearchUserCallback implements IRequestTCallBack<String> {
    @Override
    public void onSuccess(String response) {
        Log.i("SearchActivity", "search_user = " + response);
    }

    @Override
    public void onFailure(Throwable e) {

    }
}
