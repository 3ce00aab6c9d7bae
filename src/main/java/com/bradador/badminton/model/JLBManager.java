/*
 * Shows a confirm-then-submit dialog for three membership actions: joining a club, registering for
 * an activity and checking in to an activity. It updates the tapped button when the server
 * accepts. Each public method first shows a warning prompt, and only its confirm button sends
 * anything. Pressing it turns the same dialog into a progress spinner, posts a JSON body to the
 * shared interface endpoint through Ion, then reuses that dialog to show the server's msg or
 * errmsg. On success the button passed as view is relabelled and the optional IFinishBack receives
 * a status string, so callers can refresh their own state.
 */
package com.bradador.badminton.model;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import org.json.JSONException;
import org.json.JSONObject;

public class JLBManager {
    /**
     * Created on the first getInstance call and handed back on every later call; the class has no
     * other fields, so every caller gets identical behaviour.
     */
    private static JLBManager instance = null;
    public static JLBManager getInstance(){
        if(instance==null){
            instance = new JLBManager();
        }
        return instance;
    }

    /**
     * Asks whether to join clubname and, on confirm, sends type 3004 with clubid. view must be a
     * Button: on a status 1 reply it is cast, disabled and relabelled with the joined string, then
     * iBack, if given, receives "0". Declining the prompt sends nothing and never calls iBack.
     */
    public void join(final View view,final String clubid,final String clubname,final IFinishBack iBack){
        try {
            // clubname is concatenated into the prompt between quotes as is; a null name therefore
            // shows the text null rather than failing.
            SweetAlertDialog dialog = new SweetAlertDialog(view.getContext(),
                    SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("提示")
                    .setContentText("您要加入'"+clubname+"'吗?")
                    .setCancelText("暂不加入")
                    .setConfirmText("加入")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Closing from the cancel button ends the flow before any request is
                            // built, so a declined join leaves the button and the listener
                            // untouched.
                            sDialog.dismissWithAnimation();

                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            // The same dialog object becomes the progress indicator and later the
                            // result screen, which is why sDialog is final and captured by the Ion
                            // callback below.
                            sDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                            sDialog.setTitleText("报名中.....");
                            // The body is built only when confirm is pressed, so usertoken is read
                            // from SharedPreUtils at that moment; a token stored after the prompt
                            // opened is still the one sent.
                            JSONObject param = new JSONObject();
                            try {
                                param.put("type", 3004);
                                param.put("clubid", clubid);
                                param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                                param.put("requestid", "145285698");
                                param.put("sign", "145285698");
                            } catch (JSONException e) {
                                // A failed put is only logged; the request still goes out with
                                // whichever fields were added before the failure.
                                e.printStackTrace();
                            }
                            // Ion's setJsonObjectBody takes a Gson JsonObject, so the org.json
                            // object is serialised to text and re-parsed into Gson form; the two
                            // libraries' objects are not interchangeable.
                            JsonParser parser = new JsonParser();
                            JsonObject paramObject = parser.parse(param.toString()).getAsJsonObject();
                            // Posts to INTERFACE_URL + INTERFACE_PATH, the same endpoint hd_join
                            // and hd_sign use; only the type value and the id key differ between
                            // the three. The callback runs asynchronously after onClick has
                            // returned, with the spinner showing meanwhile.
                            Ion.with(view.getContext())
                                    .load(GlobalSystemUtils.INTERFACE_URL + GlobalSystemUtils.INTERFACE_PATH)
                                    .setHeader("Content-Type", "application/json")
                                    .setJsonObjectBody(paramObject)
                                    .asJsonObject()
                                    .setCallback(new FutureCallback<JsonObject>() {
                                        @Override
                                        public void onCompleted(Exception e, JsonObject json) {
                                            // A transport or response-parsing failure reported by
                                            // Ion closes the dialog outright instead of turning it
                                            // into an error screen, shows the exception text as a
                                            // toast and does not call iBack.
                                            if (e != null) {
                                                sDialog.dismiss();
                                                Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                            } else {
                                                try {
                                                    // The Gson reply is turned back into org.json for
                                                    // getInt and getString. A missing status, msg or
                                                    // errmsg key throws JSONException, which the catch
                                                    // below turns into a dismissed dialog plus toast.
                                                    JSONObject result = new JSONObject(json.toString());
                                                    // Only status 1 counts as success. Any other value,
                                                    // 0 included, takes the error branch and shows
                                                    // errmsg.
                                                    if (result.getInt("status") == 1) {
                                                        ((Button) view).setEnabled(false);
                                                        ((Button) view).setText(view.getContext().getResources().getString(R.string.button_jlb_item_joined));
                                                        // The button is disabled and relabelled before the
                                                        // listener fires, so iBack already sees the joined
                                                        // state. If view is not a Button, the cast above
                                                        // throws first and iBack is never reached.
                                                        if (iBack != null) {
                                                            iBack.onFinish("0");
                                                        }
                                                        // Both listeners are cleared so that pressing Close
                                                        // cannot rerun the confirm handler above and submit
                                                        // a second join. changeAlertType comes last, after
                                                        // the texts it should display are set.
                                                        sDialog.setTitleText("成功!")
                                                                .setContentText(result.getString("msg"))
                                                                .setConfirmText("关闭")
                                                                .showCancelButton(false)
                                                                .setCancelClickListener(null)
                                                                .setConfirmClickListener(null)
                                                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                                    } else {
                                                        // The error path keeps the dialog open with an empty
                                                        // title and the server's errmsg. The button and
                                                        // iBack are left as they were, so the join can be
                                                        // attempted again.
                                                        sDialog.setTitleText("")
                                                                .setContentText(result.getString("errmsg"))
                                                                .setConfirmText("关闭")
                                                                .showCancelButton(false)
                                                                .setCancelClickListener(null)
                                                                .setConfirmClickListener(null)
                                                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                                    }
                                                } catch (Exception ee) {
                                                    // Reached when the reply lacks an expected key or
                                                    // when view is not a Button. The dialog is dismissed
                                                    // and the exception message is shown as a toast.
                                                    ee.printStackTrace();
                                                    sDialog.dismiss();
                                                    Toast.makeText(view.getContext(), ee.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                    });
                        }
                    });
            // show only displays the prompt; nothing is sent until the confirm button is pressed.
            dialog.show();

        } catch (Exception e) {
            // Covers failures while building or showing the dialog. Errors from the network call
            // arrive later in the callback and are handled there.
            e.printStackTrace();
            Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same confirm-and-post flow as join, but for an activity: it sends type 3007 with activeid,
     * and hdname fills the prompt. context is used only for the Ion request, while the dialog and
     * toasts use view.getContext(). On success the button stays enabled, is relabelled, gets tag
     * 2, and iBack receives "2".
     */
    public void hd_join(final Context context,final View view, final String activeid, final String hdname, final IFinishBack iBack){
        try {
            SweetAlertDialog dialog = new SweetAlertDialog(view.getContext(),
                    SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("提示")
                    .setContentText("您要报名活动'"+hdname+"'吗?")
                    .setCancelText("暂不报名")
                    .setConfirmText("报名")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();

                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                            sDialog.setTitleText("报名中.....");
                            JSONObject param = new JSONObject();
                            try {
                                // type 3007 with the activeid key is what separates this request
                                // from join's 3004 with clubid; the rest of the body is identical.
                                param.put("type", 3007);
                                param.put("activeid", activeid);
                                param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                                param.put("requestid", "145285698");
                                param.put("sign", "145285698");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JsonParser parser = new JsonParser();
                            JsonObject paramObject = parser.parse(param.toString()).getAsJsonObject();
                            // Unlike join and hd_sign, the request is bound to the supplied
                            // context rather than to the view's context.
                            Ion.with(context)
                                    .load(GlobalSystemUtils.INTERFACE_URL + GlobalSystemUtils.INTERFACE_PATH)
                                    .setHeader("Content-Type", "application/json")
                                    .setJsonObjectBody(paramObject)
                                    .asJsonObject()
                                    .setCallback(new FutureCallback<JsonObject>() {
                                        @Override
                                        public void onCompleted(Exception e, JsonObject json) {
                                            if (e != null) {
                                                sDialog.dismiss();
                                                Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                            } else {
                                                try {
                                                    JSONObject result = new JSONObject(json.toString());
                                                    if (result.getInt("status") == 1) {
                                                        ((Button) view).setText(view.getContext().getResources().getString(R.string.title_hd_status_check));
                                                        ((Button) view).setTag(2);
                                                        // The Integer tag 2 set just above and the string
                                                        // "2" passed here carry the same value, so code
                                                        // reading the button tag and code reacting to the
                                                        // callback agree on the new state.
                                                        if (iBack != null) {
                                                            iBack.onFinish("2");
                                                        }
                                                        sDialog.setTitleText("成功!")
                                                                .setContentText(result.getString("msg"))
                                                                .setConfirmText("关闭")
                                                                .showCancelButton(false)
                                                                .setCancelClickListener(null)
                                                                .setConfirmClickListener(null)
                                                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                                    } else {
                                                        // On rejection the button keeps its earlier label
                                                        // and tag, so the user can press it to register
                                                        // again.
                                                        sDialog.setTitleText("")
                                                                .setContentText(result.getString("errmsg"))
                                                                .setConfirmText("关闭")
                                                                .showCancelButton(false)
                                                                .setCancelClickListener(null)
                                                                .setConfirmClickListener(null)
                                                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                                    }
                                                } catch (Exception ee) {
                                                    // Covers a malformed reply or a view that is not a
                                                    // Button. In both cases neither the button tag nor
                                                    // iBack is updated.
                                                    ee.printStackTrace();
                                                    sDialog.dismiss();
                                                    Toast.makeText(view.getContext(), ee.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                    });
                        }
                    });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Check-in variant of the same flow: it sends type 3008 with activeid. On a status 1 reply the
     * button is made visible, tagged 3, disabled and relabelled, and iBack receives "3".
     */
    public void hd_sign(final View view,final String activeid, final String jlbname,final IFinishBack iBack){
        try {
            String _Content;
            // A null jlbname switches to a generic check-in question. With a name, the prompt asks
            // whether the user has arrived at that named place.
            if(jlbname==null){
                _Content ="确定要执行'签到'吗？";
            }else{
                _Content ="您到达'"+jlbname+"'了吗?";
            }
            SweetAlertDialog dialog = new SweetAlertDialog(view.getContext(),
                    SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("提示")
                    .setContentText(_Content)
                    .setCancelText("暂不签到")
                    .setConfirmText("签到")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();

                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                            sDialog.setTitleText("签到中.....");
                            JSONObject param = new JSONObject();
                            try {
                                // type 3008 with activeid is the only difference from hd_join's
                                // body, which uses 3007 with the same key.
                                param.put("type", 3008);
                                param.put("activeid", activeid);
                                param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                                param.put("requestid", "145285698");
                                param.put("sign", "145285698");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JsonParser parser = new JsonParser();
                            JsonObject paramObject = parser.parse(param.toString()).getAsJsonObject();
                            Ion.with(view.getContext())
                                    .load(GlobalSystemUtils.INTERFACE_URL + GlobalSystemUtils.INTERFACE_PATH)
                                    .setHeader("Content-Type", "application/json")
                                    .setJsonObjectBody(paramObject)
                                    .asJsonObject()
                                    .setCallback(new FutureCallback<JsonObject>() {
                                        @Override
                                        public void onCompleted(Exception e, JsonObject json) {
                                            if (e != null) {
                                                sDialog.dismiss();
                                                Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                            } else {
                                                try {
                                                    JSONObject result = new JSONObject(json.toString());
                                                    // setVisibility(VISIBLE) means a button the caller
                                                    // had hidden becomes shown after a successful
                                                    // check-in, alongside the disabled state and tag 3.
                                                    if (result.getInt("status") == 1) {
                                                        ((Button) view).setVisibility(View.VISIBLE);
                                                        ((Button) view).setTag(3);
                                                        ((Button) view).setEnabled(false);
                                                        ((Button) view).setText(view.getContext().getResources().getString(R.string.title_hd_status_checked));
                                                        // The string "3" mirrors the Integer tag 3 set on
                                                        // the button above.
                                                        if (iBack != null) {
                                                            iBack.onFinish("3");
                                                        }
                                                        sDialog.setTitleText("成功!")
                                                                .setContentText(result.getString("msg"))
                                                                .setConfirmText("关闭")
                                                                .showCancelButton(false)
                                                                .setCancelClickListener(null)
                                                                .setConfirmClickListener(null)
                                                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                                    } else {
                                                        // Failure leaves the button's visibility, tag and
                                                        // enabled state unchanged.
                                                        sDialog.setTitleText("")
                                                                .setContentText(result.getString("errmsg"))
                                                                .setConfirmText("关闭")
                                                                .showCancelButton(false)
                                                                .setCancelClickListener(null)
                                                                .setConfirmClickListener(null)
                                                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                                    }
                                                } catch (Exception ee) {
                                                    ee.printStackTrace();
                                                    sDialog.dismiss();
                                                    Toast.makeText(view.getContext(), ee.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                    });
                        }
                    });
            // As with the other actions, only the prompt is shown here; the check-in request is
            // sent from the confirm handler.
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }



    /**
     * Completion hook for the three actions. status is "0" after join, "2" after hd_join and "3"
     * after hd_sign, and it is called only on a status 1 reply once the button has been updated.
     */
    public interface IFinishBack{
        void onFinish(String status);
    }
}
