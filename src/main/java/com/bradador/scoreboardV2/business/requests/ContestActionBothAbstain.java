/*
 * Tells the server that a match is abandoned and, once it accepts, closes the scoring screen. The
 * reply is read as raw JSON: status "0" dismisses the dialog and ends the match on the hosting
 * activity, choosing the end routine by the activity's type, or finishes the activity if none
 * matches. Any other status shows the server's message as a toast. Transport failures show the
 * generic request-failure text. No result goes back to the caller; all effects happen on the
 * dialog and its activity.
 */
package com.bradador.scoreboardV2.business.requests;

import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.mvp.view.BadmintonScoreActivity;
import com.bradador.scoreboardV2.mvp.view.GateScoreActivity;
import com.bradador.scoreboardV2.mvp.view.IVBadminton;
import com.bradador.scoreboardV2.mvp.view.IVGate;
import com.bradador.scoreboardV2.mvp.view.IVSquash;
import com.bradador.scoreboardV2.mvp.view.PingPongScoreActivity;
import com.bradador.scoreboardV2.mvp.view.SquashScoreActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContestActionBothAbstain {

    /**
     * 通知服务端弃权
     */
    public static void abstainData(final DialogFragment dialogFragment,final int matchid,int raceid,String contestTag) {

        // Posts to the game base URL with the abstain path.
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ASBTAIN;

        Map<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("matchId", matchid );
        paramsMap.put("raceId", raceid);
        paramsMap.put("contestTag", contestTag);

        OkHttpRequestManager.getInstance().call(url, paramsMap, String.class,
                new IRequestTCallBack<String>() {

                    @Override
                    public void onSuccess(final String resp) {
                        // If the dialog is no longer attached to an activity, the reply is dropped
                        // and nothing is shown.
                        if (dialogFragment.getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(resp);
                            // Compares the string form, so both a numeric 0 and a string "0" in
                            // the JSON count as success.
                            if(jsonObject.get("status").toString().equals("0"))
                            {
                                //弃权关闭页面
                                dialogFragment.dismissAllowingStateLoss();
                               // The checks run in order and the first matching type wins; an
                               // activity matching none of them is just finished.
                               if(dialogFragment.getActivity() instanceof IVGate) {
                                   ((GateScoreActivity)dialogFragment.getActivity()).endMatch();
                               } else if(dialogFragment.getActivity() instanceof IVBadminton) {
                                   ((BadmintonScoreActivity)dialogFragment.getActivity()).endMatch();
                               } else if(dialogFragment.getActivity() instanceof IVSquash) {
                                    ((SquashScoreActivity)dialogFragment.getActivity()).endMatch();
                               } else if(dialogFragment.getActivity() instanceof PingPongScoreActivity) {
                                   ((PingPongScoreActivity)dialogFragment.getActivity()).endMatch();
                               }else {
                                   dialogFragment.getActivity().finish();
                               }
                            }else{
                                // A reply without a message field throws JSONException here, which
                                // is caught below, so no toast appears.
                                ToastUtils.showToast(dialogFragment.getContext(),jsonObject.getString("message"));
                            }
                        }catch (JSONException ex){
                            // Parse errors are only logged; the dialog stays open and the user
                            // sees nothing.
                            Log.e(getClass().getSimpleName(), ex.getMessage(), ex);
                        }
                    }

                    @Override
                    public void onFailure(final Throwable throwable) {
                        ToastUtils.showToast(dialogFragment.getContext(), Error._message(Error.REQUEST_FAILURE));
                    }
                });

    }
}
