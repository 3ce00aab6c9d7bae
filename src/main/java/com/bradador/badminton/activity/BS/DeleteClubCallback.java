/*
 * Parses a delete response as JSON and, when its code field is 1, posts a success toast to the
 * activity's UI thread; parse errors are only printed and failures are ignored.
 */
package com.bradador.badminton.activity.BS;

import com.bradador.badminton.http.IRequestTCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteClubCallback implements IRequestTCallBack<String> {

    /**
     * Must be set before onSuccess runs, since it supplies both the UI thread and the toast's
     * context.
     */
    SelectClubActivity activity;

    @Override
    public void onSuccess(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            int code = (Integer) jsonObject.get("code");
            if (code == 1){
                activity.runOnUiThread(new DeleteSuccessToast(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onFailure(Throwable cause) {

    }

}
