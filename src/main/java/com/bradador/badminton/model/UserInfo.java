/*
 * Sends profile edits for the logged-in user to the server. modify_userinfo puts one profile
 * field, or two for a picture, into the body of a request envelope built with NetTask helpers. It
 * posts the envelope with Ion and reports the outcome through an optional listener and toasts. The
 * overload without a listener passes null, so its callers see only the failure toasts.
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

public class UserInfo {
    /**
     * Created on the first getInstance call and reused afterwards; the class holds no other
     * fields.
     */
    private static UserInfo instance = null;
    public static UserInfo getInstance(){
        if(instance==null){
            instance = new UserInfo();
        }
        return instance;
    }


    public void add(Context mContext,String mLoginname,String mUsername, String mPhone,String mAddress,String mPictype,
                    String mPic, String mAge,String mHeight,String mWeight){

    }

    public Boolean find(Context mContext,String mLoginname){
      return false;
    }

    /**
     * Delegates with a null listener, so success gives no signal and failures appear only as
     * toasts.
     */
    public void modify_userinfo(final Context mContext,String mType, final String mContent,String mParam){
        modify_userinfo(mContext,mType,mContent,mParam,null);
    }
    /**
     * mType picks the body key: username, address, height, age or weight put mContent under that
     * same key, and pic sends mParam as facetype and mContent as facepic. mParam is ignored for
     * every other type. An unrecognised mType still sends a request carrying only clientInfo and
     * usertoken.
     */
    public void modify_userinfo(final Context mContext,String mType, final String mContent,String mParam, final OnUserInfoManagerListener listener){
        try {
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("clientInfo",NetTask.buildClientInfo(mContext));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            if(mType.equals("username")){
                body.put("username",mContent);
            }else if(mType.equals("address")){
                body.put("address",mContent);
            }else if(mType.equals("height")){
                body.put("height",mContent);
            }else if(mType.equals("age")){
                body.put("age",mContent);
            }else if(mType.equals("weight")){
                body.put("weight",mContent);
            }else if(mType.equals("pic")){
                body.put("facetype",mParam);
                body.put("facepic",mContent);
            }
            request.put("body",body);
            request.put("header",NetTask.buildHeaderInfo(mContext));
            param.put("request", request);
            JsonParser parser = new JsonParser();
            JsonObject paramObject = parser.parse(param.toString()).getAsJsonObject();
            // Posts to INTERFACE_URL + "/api/" + NT_USER_CHANGE; the reply is read as
            // {response:{header}}.
            Ion.with(mContext)
                    .load(GlobalSystemUtils.INTERFACE_URL+"/api/"+NetTask.NT_USER_CHANGE)
                    .setHeader("Content-Type","application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            // A network error calls the listener with false and the exception
                            // text, then also shows that text as a toast.
                            if(e!=null)
                            {
                                if(listener!=null){
                                    listener.onDataResult(mContext,false,e.getMessage());
                                }
                                Toast.makeText(mContext,e.getMessage(),Toast.LENGTH_LONG).show();
                            }else{
                                try {
                                    JSONObject result = new JSONObject(json.toString());
                                    JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
                                    // Status 0 reports true with an empty message. Status 2 goes
                                    // to UserTokenError and does not call the listener, so a
                                    // caller waiting for a result gets none in that case.
                                    if(res_header.getInt("status")==0){
                                        if(listener!=null){
                                            listener.onDataResult(mContext,true,"");
                                        }
                                    }else if(res_header.getInt("status")==2){
                                        GlobalSystemUtils.UserTokenError(mContext, res_header.getString("message"));
                                    }else{
                                        // Any other status reports false with the server message
                                        // and also shows it as a toast.
                                        if(listener!=null){
                                            listener.onDataResult(mContext,false,res_header.getString("message"));
                                        }
                                        Toast.makeText(mContext,res_header.getString("message"),Toast.LENGTH_LONG).show();
                                    }
                                }catch (Exception e1){
                                    // A malformed reply is only shown as a toast; the listener is
                                    // not called.
                                    Toast.makeText(mContext,e1.getMessage(),Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });

        }catch (Exception ee){
            // Also reached when mType is null, because mType.equals throws before any request is
            // sent; the listener is not called.
            Toast.makeText(mContext,ee.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * flag is true only for header status 0, and str then is empty. When flag is false, str
     * carries the server message or the exception text.
     */
    public interface OnUserInfoManagerListener{
        void onDataResult(Context mContext,Boolean flag,String str);
    }
}
