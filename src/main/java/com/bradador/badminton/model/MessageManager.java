/*
 * Sends the user's decisions about messages to the server. message_process wraps the message id
 * and flag in a nested request envelope (NetTask header and client info plus the stored user
 * token), posts it with Ion, and passes the response body to a listener only when the header
 * status is 0. The accept_ and reject_ methods instead build a flat JSON payload with a numeric
 * type and hand its text to NetTask.getData; they read no response themselves. Every method reads
 * the user token from SharedPreUtils at call time.
 */
package com.bradador.badminton.model;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;

import org.json.JSONObject;

public class MessageManager {
    /**
     * Created on the first getInstance call and reused afterwards; the class keeps no other
     * fields.
     */
    private static MessageManager instance = null;
    public static MessageManager getInstance(){
        if(instance==null){
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * messageid and flag go into the body as id and flag. The listener is optional and is called
     * only for status 0, so a caller waiting on it gets no signal for network errors, status 2 or
     * other statuses; those are shown as toasts instead.
     */
    public void message_process(final Context context,String messageid, String flag, final OnMessageManagerListener listener){
        try {
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            // The envelope is {request:{body, header}}; clientInfo and the header both come from
            // NetTask helpers built from the same context.
            body.put("clientInfo",NetTask.buildClientInfo(context));
            body.put("usertoken",SharedPreUtils.getInstance().getUserToken());
            body.put("id",messageid);
            body.put("flag",flag);
            request.put("body",body);
            request.put("header",NetTask.buildHeaderInfo(context));
            param.put("request",request);
            // The org.json envelope is re-parsed into a Gson JsonObject because Ion's
            // setJsonObjectBody takes the Gson type.
            JsonParser parser = new JsonParser();
            JsonObject paramObject = parser.parse(param.toString()).getAsJsonObject();
            // The endpoint is INTERFACE_URL + "/api/" + NT_USER_MESSAGE_PROCESS, so each operation
            // has its own path rather than a type field.
            Ion.with(context)
                    .load(GlobalSystemUtils.INTERFACE_URL+"/api/"+NetTask.NT_USER_MESSAGE_PROCESS)
                    .setHeader("Content-Type","application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            if(e!=null)
                            {
                                Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
                            }else{
                               try {
                                   JSONObject result = new JSONObject(json.toString());
                                   JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
                                   // Status 0 is success here, unlike JLBManager's calls, which
                                   // treat 1 as success. Status 2 is handed to
                                   // GlobalSystemUtils.UserTokenError with the server message.
                                   if(res_header.getInt("status")==0){
                                       JSONObject res_body = result.getJSONObject("response").getJSONObject("body");
                                       if(listener!=null){
                                           listener.onDataResult(context,res_body);
                                       }
                                   }else if(res_header.getInt("status")==2){
                                       GlobalSystemUtils.UserTokenError(context, res_header.getString("message"));
                                   }
                                   else{
                                       Toast.makeText(context,res_header.getString("message"),Toast.LENGTH_LONG).show();
                                   }
                               }catch (Exception e1){
                                   // A reply without response.header, its status, or response.body
                                   // on success lands here and is only shown as a toast.
                                   Toast.makeText(context,e1.getMessage(),Toast.LENGTH_LONG).show();
                               }
                            }
                        }
                    });
        }catch (Exception ee){
            // Catches failures while building the envelope, before anything is sent.
            Toast.makeText(context,ee.getMessage(),Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Sends type 122 with fightid. NT_USER_YZ is used both as requestid in the payload and as the
     * tag passed to getData.
     */
    public void accept_yz(Context context,String fightid){
       try{
           JSONObject param = new JSONObject();
           param.put("type",122);
           param.put("usertoken",SharedPreUtils.getInstance().getUserToken());
           param.put("requestid",NetTask.NT_USER_YZ);
           param.put("fightid",fightid);
           param.put("sign","145285698");
           NetTask.getInstance().getData(context,param.toString(),NetTask.NT_USER_YZ);
       }catch (Exception e){
           Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
       }
    }

    /**
     * Same payload as accept_yz, except that requestid and the getData tag are NT_USER_YZ_NO.
     */
    public void reject_yz(Context context,String fightid){
        try{
            JSONObject param = new JSONObject();
            param.put("type",122);
            param.put("usertoken",SharedPreUtils.getInstance().getUserToken());
            param.put("requestid",NetTask.NT_USER_YZ_NO);
            param.put("fightid",fightid);
            param.put("sign","145285698");
            NetTask.getInstance().getData(context,param.toString(),NetTask.NT_USER_YZ_NO);
        }catch (Exception e){
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends type 134 with recordid, with NT_USER_YZ_NO as both requestid and getData tag.
     */
    public void accept_jf(Context context,String recordid){
        try{
            JSONObject param = new JSONObject();
            param.put("type",134);
            param.put("usertoken",SharedPreUtils.getInstance().getUserToken());
            param.put("requestid",NetTask.NT_USER_YZ_NO);
            param.put("recordid",recordid);
            param.put("sign","145285698");
            NetTask.getInstance().getData(context,param.toString(),NetTask.NT_USER_YZ_NO);
        }catch (Exception e){
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts type 134 with recordid through NetTask.getData under the NT_USER_YZ_NO tag.
     */
    public void reject_jf(Context context,String recordid){
        try{
            JSONObject param = new JSONObject();
            param.put("type",134);
            param.put("usertoken",SharedPreUtils.getInstance().getUserToken());
            param.put("requestid",NetTask.NT_USER_YZ_NO);
            param.put("recordid",recordid);
            param.put("sign","145285698");
            NetTask.getInstance().getData(context,param.toString(),NetTask.NT_USER_YZ_NO);
        }catch (Exception e){
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends type 125 with recordid, with NT_USER_YZ_NO as both requestid and getData tag.
     */
    public void accept_result(Context context,String recordid){
       try{
          JSONObject param = new JSONObject();
           param.put("type",125);
           param.put("usertoken",SharedPreUtils.getInstance().getUserToken());
           param.put("requestid",NetTask.NT_USER_YZ_NO);
           param.put("recordid",recordid);
           param.put("sign","145285698");
           NetTask.getInstance().getData(context,param.toString(),NetTask.NT_USER_YZ_NO);
       }catch (Exception e){
           Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
       }
    }

    /**
     * Posts type 125 with recordid through NetTask.getData under the NT_USER_YZ_NO tag.
     */
    public void reject_result(Context context,String recordid){
        try{
            JSONObject param = new JSONObject();
            param.put("type",125);
            param.put("usertoken",SharedPreUtils.getInstance().getUserToken());
            param.put("requestid",NetTask.NT_USER_YZ_NO);
            param.put("recordid",recordid);
            param.put("sign","145285698");
            NetTask.getInstance().getData(context,param.toString(),NetTask.NT_USER_YZ_NO);
        }catch (Exception e){
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Receives response.body from message_process, and only when the header status is 0.
     */
    public interface OnMessageManagerListener{
        void  onDataResult(Context context, JSONObject body);
    }
}
