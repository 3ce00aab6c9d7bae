/*
 * Lets the user pick two players for a singles match, asks the server to create a fight, and opens
 * the scoreboard with the returned fight id. Tapping the left or right frame records in curItem
 * which side is being filled and opens UserListActivity. Its result, or a scanned code matched
 * against mList, goes to addUser, which stores the chosen user id and user map as tags on tv_main
 * or tv_two. Those tags are the shared state read by check_isstart, the start button and
 * getFightID. curItem is saved across recreation so a result that arrives after the fragment is
 * rebuilt still fills the intended side.
 */
package com.bradador.badminton.activity.JFP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.UserListActivity;
import com.bradador.badminton.model.BaseFragment;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ImageUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.SnackbarUtils;
import com.bradador.min.R;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JFPSingleFragment extends BaseFragment {
    private LayoutInflater myinflater;
    private FrameLayout fl_left, fl_right;
    private RelativeLayout fl_panel;
    private TextView tv_main, tv_two;
    private Button btn_startgame;
    private List<Map<String, Object>> mList;
    /**
     * Side the next result fills; it is null until a frame is tapped. With null, addUser picks no
     * views, and the exception this causes reaches onActivityResult's catch and shows as a toast.
     */
    private UserSelectedItem curItem = null;

    /**
     * ONE is the left frame (tv_main, image view img) and TWO the right frame (tv_two, image view
     * imgb).
     */
    enum UserSelectedItem {
        ONE,
        TWO
    }

    private MaterialDialog progressDialog;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Restores the side chosen before recreation so onActivityResult can still route the
        // returned user.
        if (savedInstanceState != null && savedInstanceState.getSerializable("curItem") != null)
            curItem = (UserSelectedItem) savedInstanceState.getSerializable("curItem");
        setContentView(R.layout.jfpsingle_fragment);
        myinflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        btn_startgame = (Button) findViewById(R.id.startgame_button);
        // Starting needs a non-empty user id on both sides. The button is disabled before the
        // request so another tap cannot send a second request while one runs; getFightID's
        // callback enables it again.
        btn_startgame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String exclude_one = "", exclude_two = "";
                if (tv_main.getTag(R.id.tag_first) != null) {
                    exclude_one = (String)tv_main.getTag(R.id.tag_first);
                }
                if (tv_two.getTag(R.id.tag_first) != null) {
                    exclude_two = (String)tv_two.getTag(R.id.tag_first);
                }
                if(exclude_one.length()>0&&exclude_two.length()>0) {
                    btn_startgame.setEnabled(false);
                    getFightID(false);
                } else {
                    Toast.makeText(
                            getActivity(),
                            getResources().getString(R.string.msg_jfp_starterror), Toast.LENGTH_LONG).show();
                }
            }
        });

        fl_left = (FrameLayout) findViewById(R.id.fl_main);
        fl_right = (FrameLayout) findViewById(R.id.fl_two);
        tv_main = (TextView) findViewById(R.id.tv_main);
        tv_two = (TextView) findViewById(R.id.tv_two);
        // Both frame handlers work the same way and differ only in curItem and the location extra.
        // They pass the current ids of both sides as exclude_1 and exclude_2, empty when a side is
        // unchosen, plus the host activity's raceid and, if present, its item extra.
        fl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    view.setClickable(false);
                    curItem = UserSelectedItem.ONE;
                    Intent openUserListIntent = new Intent(getActivity(), UserListActivity.class);
                    String exclude_one = "", exclude_two = "";
                    if (tv_main.getTag(R.id.tag_first) != null) {
                        exclude_one = (String)tv_main.getTag(R.id.tag_first);
                    }
                    if (tv_two.getTag(R.id.tag_first) != null) {
                        exclude_two = (String)tv_two.getTag(R.id.tag_first);
                    }
                    openUserListIntent.putExtra("raceid",getActivity().getIntent().getStringExtra("raceid"));
                    openUserListIntent.putExtra("type","selectuser");
                    if(getActivity().getIntent().hasExtra("item")) {
                        openUserListIntent.putExtra("item",getActivity().getIntent().getStringExtra("item"));
                    }
                    openUserListIntent.putExtra("location","left");
                    openUserListIntent.putExtra("exclude_1",exclude_one);
                    openUserListIntent.putExtra("exclude_2",exclude_two);

                    // Request code 1 is handled in onActivityResult, which expects a
                    // SerializableMap under userobject.
                    startActivityForResult(openUserListIntent, 1);
                    view.setClickable(true);
                }catch (Exception sx) {
                    sx.printStackTrace();
                }
            }
        });
        fl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setClickable(false);
                curItem = UserSelectedItem.TWO;
                Intent openUserListIntent = new Intent(getActivity(), UserListActivity.class);
                String exclude_one = "", exclude_two = "";
                if (tv_main.getTag(R.id.tag_first) != null) {
                    exclude_one = (String)tv_main.getTag(R.id.tag_first);
                }
                if (tv_two.getTag(R.id.tag_first) != null) {
                    exclude_two = (String)tv_two.getTag(R.id.tag_first);
                }
                openUserListIntent.putExtra("raceid",getActivity().getIntent().getStringExtra("raceid"));
                openUserListIntent.putExtra("type","selectuser");
                if(getActivity().getIntent().hasExtra("item")) {
                    openUserListIntent.putExtra("item",getActivity().getIntent().getStringExtra("item"));
                }
                openUserListIntent.putExtra("location","right");
                openUserListIntent.putExtra("exclude_1",exclude_one);
                openUserListIntent.putExtra("exclude_2",exclude_two);
                startActivityForResult(openUserListIntent, 1);
                view.setClickable(true);
            }
        });
        fl_panel = (RelativeLayout) findViewById(R.id.fl_panel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and any result code other than RESULT_OK are ignored.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    try {
                        switch (requestCode) {
                            // Code 0 carries a Base64 scan result, which is decoded to UTF-8 and
                            // compared with each row's userid in mList. The first match is added
                            // by its index; with no match the scan error toast is shown.
                            case 0:
                                Bundle bundle = data.getExtras();
                                String base64Result = bundle.getString("SCAN_RESULT");
                                String scanResult = new String(
                                        Base64.decode(base64Result, Base64.DEFAULT),
                                        "utf-8");
                                for (Map<String, Object> item : mList) {
                                    String uid = (String) item.get("userid");
                                    if (uid.equals(scanResult)) {
                                        // Returning here keeps the error toast below for the case
                                        // where no row matched.
                                        addUser(mList.indexOf(item));
                                        return;
                                    }
                                }
                                Toast.makeText(
                                        getActivity(),
                                        getResources().getString(R.string.msg_jfp_scanerror), Toast.LENGTH_LONG).show();
                                break;
                            case 1:
                                Bundle bundle1 = data.getExtras();
                                SerializableMap sm_user1 = (SerializableMap) bundle1.get("userobject");
                                addUser(sm_user1.getMap());
                                break;
                        }
                    } catch (Exception e) {
                        // Any failure here, such as missing extras or a null curItem reaching
                        // addUser, is logged and shown as a toast with the exception message.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so the pending side survives the activity being recreated while UserListActivity
        // is in front.
        outState.putSerializable("curItem", curItem);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * closed selects what success does. With true, a saved message is shown and the host activity
     * finishes once the snackbar times out, is replaced by another snackbar or is swiped away.
     * With false, JFPPanelActivity opens with the new fight id. The progress dialog cannot be
     * cancelled, so the screen stays blocked until the callback or the outer catch dismisses it.
     */
    public void getFightID(final boolean closed) {
        try {
            btn_startgame.setEnabled(false);
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.main_page_loading)
                    .cancelable(false)
                    .content(R.string.msg_waiting)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .show();
            // The request is {request:{body:{clientInfo, usertoken, raceid, userid, touserid},
            // header}}, with userid from the left side and touserid from the right; an unchosen
            // side is sent as an empty string.
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            body.put("raceid",getActivity().getIntent().getStringExtra("raceid"));
            String exclude_one = "", exclude_two = "";
            if (tv_main.getTag(R.id.tag_first) != null) {
                exclude_one = (String)tv_main.getTag(R.id.tag_first);
            }
            if (tv_two.getTag(R.id.tag_first) != null) {
                exclude_two = (String)tv_two.getTag(R.id.tag_first);
            }
            body.put("userid",exclude_one);
            body.put("touserid",exclude_two);
            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(getActivity()));
            param.put("request", request);

            // Ion takes a Gson JsonObject as the body, so the org.json tree is written to text and
            // parsed again.
            final JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
            Ion.with(this).load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_NEWFIGHT).setHeader("Content-Type", "application/json").setJsonObjectBody(paramObject).asJsonObject()
            .setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject json) {
                    // A transport error ends here, with the dialog dismissed and the button
                    // enabled again; this branch returns before the try whose finally does the
                    // same cleanup.
                    if(e != null){
                        progressDialog.dismiss();
                        btn_startgame.setEnabled(true);
                        Snackbar.make(getActivity().findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONObject result = new JSONObject(json.toString());
                        JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
                        // status 0 means success. Status 2 goes to
                        // GlobalSystemUtils.UserTokenError with the server message, and any other
                        // status shows that message in a snackbar with white text.
                        if (res_header.getInt("status") == 0) {
                            if (closed) {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), "保存成功", Snackbar.LENGTH_SHORT).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        // The screen closes only on a timeout, a consecutive
                                        // snackbar or a swipe; a dismissal by action or a manual
                                        // dismissal leaves it open.
                                        if(event == DISMISS_EVENT_TIMEOUT || event == DISMISS_EVENT_CONSECUTIVE || event == DISMISS_EVENT_SWIPE) {
                                            if(closed) {
                                                getActivity().finish();
                                            }
                                        }
                                    }
                                }).show();
                            } else {
                                // fightid from the response body becomes jfp_id for the
                                // scoreboard. The players' full maps, taken from the tag_second
                                // values set by addUser, travel in SerializableMap wrappers under
                                // userobject1 and userobject2.
                                JSONObject res_body = result.getJSONObject("response").getJSONObject("body");
                                String exclude_one = "", exclude_two = "";
                                if (tv_main.getTag(R.id.tag_first) != null) {
                                    exclude_one = (String)tv_main.getTag(R.id.tag_first);
                                }
                                if (tv_two.getTag(R.id.tag_first) != null) {
                                    exclude_two = (String)tv_two.getTag(R.id.tag_first);
                                }
                                // startgame
                                Intent intent = new Intent(getActivity(), JFPPanelActivity.class);
                                intent.putExtra("type","yj");
                                intent.putExtra("fighttype","single");
                                intent.putExtra("title","记分牌(单打)");
                                intent.putExtra("userid1",exclude_one);
                                intent.putExtra("userid2",exclude_two);
                                Bundle bundle = new Bundle();
                                SerializableMap tmpmap1 = new SerializableMap();
                                tmpmap1.setMap((Map<String, Object>) tv_main.getTag(R.id.tag_second));
                                bundle.putSerializable("userobject1", tmpmap1);
                                SerializableMap tmpmap2 = new SerializableMap();
                                tmpmap2.setMap((Map<String, Object>) tv_two.getTag(R.id.tag_second));
                                bundle.putSerializable("userobject2", tmpmap2);
                                intent.putExtras(bundle);
                                intent.putExtra("jfp_id",res_body.getString("fightid"));
                                startActivity(intent);
                                // The host activity finishes so that going back from the
                                // scoreboard does not return to this selection screen.
                                getActivity().finish();
                            }
                        } else if (res_header.getInt("status") == 2) {
                            GlobalSystemUtils.UserTokenError(getActivity(), res_header.getString("message"));
                        } else {
                            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT);
                            SnackbarUtils.setSnackbarMessageTextColor(snackbar, Color.parseColor("#FFFFFF"));
                            snackbar.show();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                        Snackbar.make(getActivity().findViewById(android.R.id.content), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                    } finally {
                        // Runs after every parsed response, success included, so the dialog is
                        // dismissed and the button enabled again whichever branch ran.
                        progressDialog.dismiss();
                        btn_startgame.setEnabled(true);
                    }
                };
            });
        } catch (Exception e) {
            // Reached when building or sending the request throws, for example a JSONException
            // from put; it applies the same cleanup as the callback.
            e.printStackTrace();
            progressDialog.dismiss();
            btn_startgame.setEnabled(true);
        }
    }

    /**
     * Index-based variant used by the scan path; it reads the row from mList and fills the side
     * chosen by curItem the same way the map variant does.
     */
    private void addUser(int position) {
        ImageView iv_img = null;
        TextView tv_username = null;
        if (curItem == UserSelectedItem.ONE) {
            iv_img = (ImageView) fl_left.findViewById(R.id.img);
            tv_username = tv_main;
        }
        if (curItem == UserSelectedItem.TWO) {
            iv_img = (ImageView) fl_right.findViewById(R.id.imgb);
            tv_username = tv_two;
        }
        ImageUtils.loadImage(getActivity(),iv_img, (String) mList.get(position).get("facetype"), (String) mList.get(position).get("facepic"));
        tv_username.setText((String) mList.get(position).get("username"));
        // tag_first holds the user id that check_isstart tests and the request sends; tag_second
        // holds the whole map that is forwarded to the scoreboard.
        tv_username.setTag(R.id.tag_first, mList.get(position).get("userid"));
        tv_username.setTag(R.id.tag_second,mList.get(position));
        fl_panel.removeAllViews();
        check_isstart();
    }

    /**
     * Map-based variant used for the UserListActivity result; choosing the same side again
     * replaces both the view content and the tags.
     */
    private void addUser(Map<String, Object> userObject) {
        ImageView iv_img = null;
        TextView tv_username = null;
        if (curItem == UserSelectedItem.ONE) {
            iv_img = (ImageView) fl_left.findViewById(R.id.img);
            tv_username = tv_main;
        }
        if (curItem == UserSelectedItem.TWO) {
            iv_img = (ImageView) fl_right.findViewById(R.id.imgb);
            tv_username = tv_two;
        }
        ImageUtils.loadImage(getActivity(),iv_img, (String) userObject.get("facetype"), (String) userObject.get("facepic"));
        tv_username.setText((String) userObject.get("username"));
        tv_username.setTag(R.id.tag_first, userObject.get("userid"));
        tv_username.setTag(R.id.tag_second, userObject);
        fl_panel.removeAllViews();
        check_isstart();
    }

    /**
     * Enables the start button once both sides hold a non-empty id. It never disables the button,
     * so replacing a player keeps it enabled.
     */
    private void check_isstart() {
        String exclude_one = "", exclude_two = "";
        if (tv_main.getTag(R.id.tag_first) != null) {
            exclude_one = (String) tv_main.getTag(R.id.tag_first);
        }
        if (tv_two.getTag(R.id.tag_first) != null) {
            exclude_two = (String) tv_two.getTag(R.id.tag_first);
        }
        if(exclude_one.length()>0&&exclude_two.length()>0) {
            btn_startgame.setEnabled(true);
        }
    }
}
