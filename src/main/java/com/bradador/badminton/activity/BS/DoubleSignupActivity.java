/*
 * Registers a pair of players for a race. Each player gets a name, a phone number and an optional
 * face photo, and the pair is submitted to the server. Tapping the left or right slot opens an
 * entry dialog (showAdd). Its photo picker goes through takePhoto or selectImageInAlbum and then
 * DetectionActivity, and onActivityResult stores the detected face, gender and age for that slot.
 * Submitting runs getLiveToken, which fetches an upload token and uploads two JPEG faces one after
 * the other; only then does addMember post the player list. mLeftOrRight and curLogoView tell
 * onActivityResult which slot and which dialog view a detection result belongs to.
 */
package com.bradador.badminton.activity.BS;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.OptionPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.bradador.badminton.faceapi.DetectionActivity;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GenerateServiceID;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToolbarUtils;
import com.bradador.common.util.FileProviderUtils;
import com.bradador.min.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoubleSignupActivity extends AppCompatActivity {
    /**
     * Created by getLiveToken and kept open through the token request, both image uploads and the
     * member post. Each failure branch in getLiveToken and addMember dismisses it, as does the
     * success branch in addMember.
     */
    private MaterialDialog progressDialog;
    /**
     * JSON record for the left player (user2 is the right player). A "username" key marks the slot
     * as filled; the menu item and addMember both test for it. addMember adds teamid, gender, age
     * and facepic keys to this object in place, and put overwrites those keys on a later submit.
     */
    private JSONObject user1 = new JSONObject();
    private JSONObject user2 = new JSONObject();
    /**
     * Set only when the intent carries both teamid1 and teamid2, either from the teamnum extra or
     * from the team picker. Otherwise it stays "" and addMember never sends it.
     */
    private String teamid="";
    /**
     * Content URI of the temp file the camera app writes into. onActivityResult falls back to it
     * when the camera result carries no data URI.
     */
    private Uri mUriPhotoTaken;
    /**
     * 0 means the left slot and 1 the right slot. A slot tap sets it before opening the dialog,
     * and onActivityResult request 2 reads it to choose which face, gender and age fields receive
     * the detection result.
     */
    private int mLeftOrRight = 0;
    /**
     * The most recently inflated entry dialog view. onActivityResult puts the detected face into
     * its img view, and a null value makes it drop the result.
     */
    private View curLogoView = null;
    /**
     * Detected face bitmaps for the left and right slots. null means no face, in which case
     * getLiveToken uploads the default icon in its place.
     */
    private Bitmap iv_face1 = null;
    private Bitmap iv_face2 = null;
    /**
     * Per-slot detection results. An empty gender and an age of 0 mean unknown, and addMember
     * sends neither in that case.
     */
    private String gender1 = "";
    private Double age1 = Double.valueOf(0);
    private String gender2 = "";
    private Double age2 = Double.valueOf(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before initTitle and initView, because both look up views in
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bs_join_double);
        initTitle();
        initView();
        findViewById(R.id.btn_add).requestFocus();
    }

    /**
     * Wires the member pager, the tap and long-press handlers of both slots, the add button and,
     * when two teams are passed in, the team selector.
     */
    private void initView() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.member_viewPager);
        // The pager gets a single fragment from getFragments. addMember rebuilds this adapter
        // after a successful add when the activity stays open.
        BSViewPagerAdapter adapter = new BSViewPagerAdapter(getSupportFragmentManager(), getResources(), getFragments());
        viewPager.setAdapter(adapter);

        findViewById(R.id.fl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot index must be set before showAdd, because the photo flow started from
                // the dialog returns through onActivityResult, which reads mLeftOrRight rather
                // than a parameter.
                mLeftOrRight = 0;
                showAdd(DoubleSignupActivity.this,mLeftOrRight);
            }
        });
        // Returning false leaves the long press unconsumed, so the tap handler can still run on
        // release and open the entry dialog. The name, user1 and this slot's face, gender and age
        // are cleared.
        findViewById(R.id.fl_left).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((TextView)findViewById(R.id.tv_left)).setText("");
                user1 = new JSONObject();
                setSlotFace(0, null, "", Double.valueOf(0));
                return false;
            }
        });
        findViewById(R.id.fl_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeftOrRight = 1;
                showAdd(DoubleSignupActivity.this,mLeftOrRight);
            }
        });
        findViewById(R.id.fl_right).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((TextView)findViewById(R.id.tv_right)).setText("");
                user2 = new JSONObject();
                setSlotFace(1, null, "", Double.valueOf(0));
                return false;
            }
        });
        findViewById(R.id.btn_add).requestFocus();
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so the progress dialog and any snackbar are not
                // covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Submits with Closed=false, so after a successful add the slots are cleared and
                // the activity stays open for another pair. The menu path passes true instead.
                getLiveToken(false);
            }
        });
        // The team row is shown only when both team ids are present. Otherwise the row is hidden
        // and no teamid is attached to the players.
        if(getIntent().hasExtra("teamid1") && getIntent().hasExtra("teamid2")) {
            final TextView tv_team = (TextView) findViewById(R.id.et_team);
            // With teamnum 0 the first team is preselected, and with teamnum 1 the second; for
            // example teamnum=1 shows teamname2 and sets teamid to teamid2. Any other value leaves
            // the field blank and teamid at "".
            if (getIntent().getIntExtra("teamnum", 0) == 0) {
                tv_team.setText(getIntent().getStringExtra("teamname1"));
                teamid = getIntent().getStringExtra("teamid1");
            } else if (getIntent().getIntExtra("teamnum", 0) == 1) {
                tv_team.setText(getIntent().getStringExtra("teamname2"));
                teamid = getIntent().getStringExtra("teamid2");
            }
            findViewById(R.id.et_team).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The picker opens on ACTION_UP only, so one tap opens one picker rather than
                    // one per touch event. Returning false below lets the view still handle the
                    // touch itself.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        OptionPicker picker = new OptionPicker(DoubleSignupActivity.this,
                                new String[]{
                                        getIntent().getStringExtra("teamname1")
                                        , getIntent().getStringExtra("teamname2")
                                });
                        picker.setTopBackgroundColor(0xFFEEEEEE);
                        picker.setTopLineVisible(false);
                        picker.setCancelTextColor(0xFF33B5E5);
                        picker.setSubmitTextColor(0xFF33B5E5);
                        picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                        picker.setLineColor(0xFFEE0000);
                        picker.setOffset(2);
                        picker.setTitleText("选择项目");
                        // The array order is team 1 then team 2, so index teamnum marks the
                        // currently chosen team.
                        picker.setSelectedIndex(getIntent().getIntExtra("teamnum", 0));
                        picker.setTextSize(11);
                        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(String option) {
                                // The pick is matched by name text. If both team names are equal,
                                // the first branch always wins and teamid1 is chosen.
                                if (getIntent().getStringExtra("teamname1").equals(option)) {
                                    teamid = getIntent().getStringExtra("teamid1");
                                    tv_team.setText(getIntent().getStringExtra("teamname1"));
                                } else if (getIntent().getStringExtra("teamname2").equals(option)) {
                                    teamid = getIntent().getStringExtra("teamid2");
                                    tv_team.setText(getIntent().getStringExtra("teamname2"));
                                }
                            }
                        });
                        picker.show();
                    }
                    return false;
                }
            });
        }
        else {
            findViewById(R.id.layout_team).setVisibility(View.GONE);
        }
    }
    /**
     * Sets the toolbar title from the "title" extra or a default, and adds the back navigation and
     * the finish menu item.
     */
    private void initTitle() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        if(getIntent().hasExtra("title")) {
            toolbar.setTitle(getIntent().getStringExtra("title"));
        }
        else{
            toolbar.setTitle("报名(双人)");
        }
        toolbar.setTitleTextColor(0xFFFFFFFF);
        ToolbarUtils.centerToolbarTitle(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow returns RESULT_OK with DATE_RESULT set to "refresh" in a copy of
                // the launching intent's extras. Every exit path in this file returns this same
                // result.
                Bundle bundle = getIntent().getExtras();
                bundle.putString("DATE_RESULT", "refresh");
                getIntent().putExtras(bundle);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
        // A menu item with id 1 is added in code rather than from a menu resource, and is always
        // shown as an action.
        MenuItem item1 = toolbar.getMenu().add(Menu.NONE, 1, Menu.NONE, "报名完成");
        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item1.setVisible(true);
        item1.setEnabled(true);
        item1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                try {
                    String tv_user1 = "";
                    String tv_user2 = "";
                    // Only a slot confirmed with a non-empty name in the entry dialog has a
                    // username.
                    if(user1.has("username")) {
                        tv_user1 = user1.getString("username");
                    }
                    if(user2.has("username")) {
                        tv_user2 = user2.getString("username");
                    }

                    // If neither slot is filled, the activity leaves without asking. Otherwise a
                    // dialog asks whether to save the players first: the positive button submits
                    // with Closed=true, so the activity finishes once the success snackbar goes
                    // away, and the negative button leaves without saving.
                    if(tv_user1.length() <=0 && tv_user2.length() <= 0) {
                        Bundle bundle = getIntent().getExtras();
                        bundle.putString("DATE_RESULT", "refresh");
                        getIntent().putExtras(bundle);
                        setResult(RESULT_OK, getIntent());
                        finish();
                    } else {
                        new MaterialDialog.Builder(DoubleSignupActivity.this)
                                .title("提示")
                                .cancelable(true)
                                .content("是否保存选手信息")
                                .positiveText("确认")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        getLiveToken(true);
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        Bundle bundle = getIntent().getExtras();
                                        bundle.putString("DATE_RESULT", "refresh");
                                        getIntent().putExtras(bundle);
                                        setResult(RESULT_OK, getIntent());
                                        finish();
                                    }
                                }).show();
                    }
                }catch (Exception ex)
                {
                    // Any exception while reading the records still exits with the same refresh
                    // result.
                    Bundle bundle = getIntent().getExtras();
                    bundle.putString("DATE_RESULT", "refresh");
                    getIntent().putExtras(bundle);
                    setResult(RESULT_OK, getIntent());
                    finish();
                    ex.printStackTrace();
                }
                // Returning true marks the click as handled.
                return true;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0: // 0 用手机拍照
            case 1: //1 从手机相册获取照片
                if (resultCode == RESULT_OK) {
                    Uri imageUri = null;
                    // With EXTRA_OUTPUT set, the camera usually returns no data URI, so the photo's
                    // URI saved in takePhoto is used instead. A gallery pick always arrives as
                    // data.getData().
                    if (data != null && data.getData() != null) {
                        imageUri = data.getData();
                    } else {
                        imageUri = mUriPhotoTaken;
                    }

                    // DetectionActivity receives the image as intent data. Its result comes back
                    // under case 2 below.
                    Intent intent = new Intent(this, DetectionActivity.class);
                    intent.setData(imageUri);
                    startActivityForResult(intent, 2);
                }
                break;
            case 2:
                // The entry dialog does not survive a recreated activity, so the result is dropped.
                if (resultCode == RESULT_OK && curLogoView != null) {
                    // The slot fields are written at once, before the dialog's confirm button is
                    // pressed. That is why showAdd snapshots the old values and restores them on
                    // cancel.
                    if(mLeftOrRight == 0) {
                        Bundle bundle = data.getExtras();
                        ImageView iv_logo = (ImageView) curLogoView.findViewById(R.id.img);

                        // The detection extras are read as a JPEG or PNG byte array under
                        // "bitmap", a "gender" string and an "age" double.
                        byte [] temp = bundle.getByteArray("bitmap");
                        Bitmap bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
                        iv_face1 = bitmap;
                        iv_logo.setImageBitmap(bitmap);
                        gender1 = bundle.getString("gender");
                        bundle.getString("glasses");
                        age1 = bundle.getDouble("age");
                    }
                    else if(mLeftOrRight == 1)
                    {
                        Bundle bundle = data.getExtras();
                        ImageView iv_logo = (ImageView) curLogoView.findViewById(R.id.img);
                        byte [] temp = bundle.getByteArray("bitmap");
                        Bitmap bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
                        iv_face2 = bitmap;
                        iv_logo.setImageBitmap(bitmap);
                        gender2 = bundle.getString("gender");
                        bundle.getString("glasses");
                        age2 = bundle.getDouble("age");
                    }
                } else if (resultCode == RESULT_CANCELED && data != null && data.hasExtra("message")) {
                    Snackbar.make(findViewById(android.R.id.content), data.getStringExtra("message"), Snackbar.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the entry dialog for slot LeftOrRight (0 left, 1 right). Confirming copies the name,
     * phone and shown face to the main screen. Cancelling, by the button or by the back key,
     * restores the face, gender and age the slot had when the dialog opened.
     */
    private void showAdd(final Context mContext, final int LeftOrRight)
    {
        try {
            LayoutInflater factory = LayoutInflater.from(mContext);
            final View codeEntryView = factory.inflate(R.layout.dialog_bs_bm, null);
            // The detection result is routed into this view, so only the most recently opened
            // dialog can receive a face.
            curLogoView = codeEntryView;
            // Snapshot of the slot's state, taken before any detection in this dialog changes it.
            final Bitmap oldFace = LeftOrRight == 0 ? iv_face1 : iv_face2;
            final String oldGender = LeftOrRight == 0 ? gender1 : gender2;
            final Double oldAge = LeftOrRight == 0 ? age1 : age2;
            ((ImageView)codeEntryView.findViewById(R.id.img)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OptionPicker picker = new OptionPicker(DoubleSignupActivity.this, new String[]{
                            "拍照"
                            , " 从手机相册选择"
                    });
                    picker.setTopBackgroundColor(0xFFEEEEEE);
                    picker.setTopLineVisible(false);
                    picker.setCancelTextColor(0xFF33B5E5);
                    picker.setSubmitTextColor(0xFF33B5E5);
                    picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                    picker.setLineColor(0xFFEE0000);
                    picker.setOffset(2);
                    picker.setTitleText("");
                    picker.setSelectedIndex(0);
                    picker.setTextSize(11);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(String option) {
                            // The option is matched by its text, so these labels must equal the
                            // array entries exactly, including the leading space of the second
                            // one.
                            switch (option) {
                                case "拍照":
                                    takePhoto();
                                    break;
                                case " 从手机相册选择":
                                    selectImageInAlbum();
                                    break;
                            }
                        }
                    });
                    picker.show();
                }
            });
            codeEntryView.setFocusable(true);
            codeEntryView.setFocusableInTouchMode(true);

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
            builder.setView(codeEntryView);
            builder.setTitle("报名");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        TextView tv_username = ((TextView) codeEntryView.findViewById(R.id.username));
                        TextView tv_phone = ((TextView) codeEntryView.findViewById(R.id.phone));

                            ImageView iv_logo = ((ImageView) codeEntryView.findViewById(R.id.img));
                            // Copies whatever the dialog's img view currently shows, the detected
                            // face or the layout's default, into a new bitmap. createBitmap makes
                            // a copy, so disabling the drawing cache afterwards does not affect
                            // it.
                            iv_logo.setDrawingCacheEnabled(true);
                            Bitmap obmp = Bitmap.createBitmap(iv_logo.getDrawingCache());
                            iv_logo.setDrawingCacheEnabled(false);
                            // With an empty name only a toast appears, and the slot's record and
                            // label stay as they were.
                            if (tv_username.getText().length() > 0) {
                                if(LeftOrRight == 0) {
                                    ((TextView) findViewById(R.id.tv_left)).setText(tv_username.getText().toString());
                                    // The phone is stored as typed and may be empty. put replaces
                                    // earlier values, so reopening a slot overwrites its name and
                                    // phone.
                                    user1.put("username", tv_username.getText().toString());
                                    user1.put("phone", tv_phone.getText().toString());
                                    // The left slot's image view on the main screen has id img and
                                    // the right one has id imgb.
                                    ImageView left_logo = ((ImageView) findViewById(R.id.img));
                                    left_logo.setImageBitmap(obmp);
                                }
                                else if(LeftOrRight == 1) {
                                    ((TextView) findViewById(R.id.tv_right)).setText(tv_username.getText().toString());
                                    user2.put("username", tv_username.getText().toString());
                                    user2.put("phone", tv_phone.getText().toString());
                                    ImageView right_logo = ((ImageView) findViewById(R.id.imgb));
                                    right_logo.setImageBitmap(obmp);
                                }
                            } else {
                                Toast.makeText(mContext, "选手姓名不能为空", Toast.LENGTH_LONG).show();
                            }
                    } catch (Exception e) {
                        // Errors are only logged; the dialog closes either way, since it is a
                        // standard button.
                        e.printStackTrace();
                    }

                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Restoring the snapshot undoes any detection made while this dialog was open.
                    setSlotFace(LeftOrRight, oldFace, oldGender, oldAge);
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    setSlotFace(LeftOrRight, oldFace, oldGender, oldAge);
                }
            });
            AlertDialog ad = builder.create();
            // Touching outside does not close the dialog, so it closes only through its buttons or
            // the back key, which both run a restore or confirm path.
            ad.setCanceledOnTouchOutside(false);
            ad.show();
        }
        catch (Exception ex)
        {
            // An inflation or setup failure is shown as a snackbar and no dialog appears.
            Snackbar.make(findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the submit chain: get an upload token, upload both faces, then addMember. Closed is
     * passed through to addMember and decides whether the activity finishes after success.
     */
    public void getLiveToken(final boolean Closed) {
        try {
            // "等待"进度条显示.
            progressDialog = new MaterialDialog.Builder(this)
                    .title(R.string.msg_loading)
                    .cancelable(false)
                    .content(R.string.msg_waiting)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true).show();
            // The request envelope is {"request": {"header": ..., "body": {"clientInfo",
            // "usertoken"}}}, the same shape addMember uses. It is built with org.json and
            // re-parsed into a Gson JsonObject, because setJsonObjectBody takes the Gson type.
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();

            body.put("clientInfo", NetTask.buildClientInfo(this));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());

            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(this));

            param.put("request", request);

            JsonParser parser = new JsonParser();
            JsonObject paramObject = parser.parse(param.toString()).getAsJsonObject();
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/club/race/gettoken")
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject().setCallback(new FutureCallback<JsonObject>() {// asJsonObject->执行异步操作，并获得模型数据类型
                @Override
                public void onCompleted(Exception error, JsonObject json) {
                    try {
                        if (error != null) {
                            // Rethrowing the network error sends it to the catch below, which
                            // dismisses the progress dialog and shows the message.
                            throw error;
                        }

            // JSON类型数据处理.
            JSONObject result = new JSONObject(json.toString());
            JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
            // Status 0 is success; status 2 is handed to GlobalSystemUtils.UserTokenError; any
            // other status shows the server's message.
            if (res_header.getInt("status") == 0) {
                JSONObject res_body = result.getJSONObject("response").getJSONObject("body");
                final Bitmap obmp1 ;
                // A slot without a detected face uploads the default icon instead. Both images are
                // uploaded whether or not both slots hold a player.
                if(iv_face1 != null) {
                    obmp1 = iv_face1;
                }
                else
                {
                    obmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.default_icon_man);
                }

                final Bitmap obmp2 ;
                if(iv_face2 != null) {
                    obmp2 = iv_face2;
                }
                else
                {
                    obmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.default_icon_man);
                }
                final ByteArrayOutputStream output1 = new ByteArrayOutputStream();
                // Both bitmaps are encoded as JPEG at quality 100 into memory.
                obmp1.compress(Bitmap.CompressFormat.JPEG, 100, output1);

                final ByteArrayOutputStream output2 = new ByteArrayOutputStream();
                obmp2.compress(Bitmap.CompressFormat.JPEG, 100, output2);
                try {
                    // Closing a ByteArrayOutputStream has no effect on its data, so toByteArray
                    // still returns the full bytes below.
                    output1.flush();
                    output1.close();
                    output2.flush();
                    output2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                final UploadManager uploadManager = GlobalSystemUtils.getUploadManager();
                // Each image gets its own unique id, and the upload key is the id plus ".jpg". The
                // same keys are reused below to build the facepic URLs.
                final String uuid1 = GenerateServiceID.getInstance().getUniqIDHashString();
                final String uuid2 = GenerateServiceID.getInstance().getUniqIDHashString();
                // The upload token is the "data" field of the response body.
                final String token = res_body.getString("data");
                // The uploads run one after the other: the second starts only inside the first's
                // completion handler, and only if the first succeeded. addMember runs only after
                // both succeed. Either failure dismisses the progress dialog and shows info.error.
                // The trailing null is the upload options argument.
                uploadManager.put(output1.toByteArray(), uuid1 + ".jpg", token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                if (info.isOK()) {
                                    uploadManager.put(output2.toByteArray(), uuid2 + ".jpg", token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                                    if (info.isOK()) {
                                                        // Each facepic URL is a fixed base address plus the
                                                        // same key used for the upload, so the member record
                                                        // points at the uploaded file.
                                                        addMember("http://images.example/" + uuid1 + ".jpg","http://images.example/" + uuid2 + ".jpg",Closed);
                                                    } else {
                                                        progressDialog.dismiss();
                                                        Snackbar.make(findViewById(android.R.id.content), info.error, Snackbar.LENGTH_LONG).show();
                                                    }
                                                }
                                            }, null);
                                } else {
                                    progressDialog.dismiss();
                                    Snackbar.make(findViewById(android.R.id.content), info.error, Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }, null);
            } else if (res_header.getInt("status") == 2) {
                // 用户令牌错误处理.
                progressDialog.dismiss();
                GlobalSystemUtils.UserTokenError(DoubleSignupActivity.this, res_header.getString("message"));
            } else {
                progressDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_LONG).show();
            }
                    } catch (Exception ex) {
                        progressDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception ex) {
            progressDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the players of the filled slots, with their face URLs and the raceid extra. On success
     * both slots are cleared; the activity then either finishes, when Closed is true, or rebuilds
     * the member pager.
     */
    public void addMember(final String imageurl1,final String imageurl2,final boolean Closed) {
        try {
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();

            body.put("clientInfo", NetTask.buildClientInfo(this));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());

            // teamid is attached to both records only in the two-team case, where teamid may still
            // be "" if teamnum was neither 0 nor 1.
            if(getIntent().hasExtra("teamid1") && getIntent().hasExtra("teamid2")) {
                user1.put("teamid",teamid);
                user2.put("teamid",teamid);
            }

            // Only slots with a username are added. If both slots are empty, an empty users array
            // is sent.
            JSONArray userlist = new JSONArray();
            if(user1.has("username")) {
                if (gender1.length() > 0) {
                    // The gender text "男" is sent as 1 and "女" as 0. Any other non-empty text adds
                    // no gender key.
                    if (gender1.equals("男")) {
                        user1.put("gender", 1);
                    } else if (gender1.equals("女")) {
                        user1.put("gender", 0);
                    }
                }
                // A positive age is truncated to an int, so 27.8 is sent as 27. An age of 0 sends
                // no age key.
                if (age1 > 0) {
                    user1.put("age", age1.intValue());
                }
                // facepic is always set, to the uploaded face or, for a slot without one, to the
                // uploaded default icon.
                user1.put("facepic", imageurl1);
                userlist.put(user1);
            }
            if(user2.has("username")) {
                if (gender2.length() > 0) {
                    if (gender2.equals("男")) {
                        user2.put("gender", 1);
                    } else if (gender2.equals("女")) {
                        user2.put("gender", 0);
                    }
                }
                if (age2 > 0) {
                    user2.put("age", age2.intValue());
                }
                user2.put("facepic", imageurl2);
                userlist.put(user2);
            }
            body.put("users", userlist);
            // raceid comes straight from the launching intent.
            body.put("raceid",getIntent().getStringExtra("raceid"));

            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(this));

            param.put("request", request);

            JsonParser parser = new JsonParser();
            JsonObject paramObject = parser.parse(param.toString()).getAsJsonObject();
            // The endpoint path is the NetTask member-add constant under /api/.
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_MEMBER_ADD)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject().setCallback(new FutureCallback<JsonObject>() {// asJsonObject->执行异步操作，并获得模型数据类型
                @Override
                public void onCompleted(Exception error, JsonObject json) {
                    try {
                        if (error != null) {
                            throw error;
                        }

            // JSON类型数据处理.
            JSONObject result = new JSONObject(json.toString());
            JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
            // On success both slots go back to the empty state so another pair can be entered.
            // gender and age are reset as well.
            if (res_header.getInt("status") == 0) {
                progressDialog.dismiss();
                ImageView iv_logo1 = ((ImageView) findViewById(R.id.fl_left).findViewById(R.id.img));
                ImageView iv_logo2 = ((ImageView) findViewById(R.id.fl_right).findViewById(R.id.imgb));
                ((TextView)findViewById(R.id.tv_left)).setText("");
                ((TextView)findViewById(R.id.tv_right)).setText("");
                // The image views are looked up inside each slot container, so each finds that
                // slot's own img or imgb.
                iv_logo1.setImageResource(R.drawable.default_icon_man);
                iv_logo2.setImageResource(R.drawable.default_icon_man);
                iv_face1 = null;
                iv_face2 = null;
                gender1 = "";
                age1 = Double.valueOf(0);
                gender2 = "";
                age2 = Double.valueOf(0);
                user1 = new JSONObject();
                user2 = new JSONObject();
                // With Closed true the activity finishes only after the snackbar is dismissed by
                // swipe, timeout or a following snackbar. Other dismiss events leave it open.
                Snackbar.make(findViewById(android.R.id.content), "添加成功" , Snackbar.LENGTH_SHORT).setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        if (event == DISMISS_EVENT_SWIPE || event == DISMISS_EVENT_TIMEOUT || event == DISMISS_EVENT_CONSECUTIVE) {
                            if (Closed) {
                                Bundle bundle = getIntent().getExtras();
                                bundle.putString("DATE_RESULT", "refresh");
                                getIntent().putExtras(bundle);
                                setResult(RESULT_OK, getIntent());
                                finish();
                            }
                        }
                    }
                }).show();
                // When the activity stays open, a fresh adapter is set on the pager over the list
                // from getFragments.
                if(!Closed) {
                    ViewPager viewPager = (ViewPager) findViewById(R.id.member_viewPager);
                    BSViewPagerAdapter adapter = new BSViewPagerAdapter(getSupportFragmentManager(), getResources(), getFragments());
                    viewPager.setAdapter(adapter);
                }
            } else if (res_header.getInt("status") == 2) {
                // 用户令牌错误处理.
                progressDialog.dismiss();
                GlobalSystemUtils.UserTokenError(DoubleSignupActivity.this, res_header.getString("message"));
            } else {
                progressDialog.dismiss();
                // Any status other than 0 or 2 leaves the slots and records as they were, so the
                // user can submit again.
                Snackbar.make(findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
            }
                    } catch (Exception ex) {
                        progressDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ex) {
            progressDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the face, gender and age of slot 0 (left) or 1 (right); any other index changes
     * nothing. The slot long-press handlers use it to reset a slot, and the entry dialog uses it
     * to restore its snapshot.
     */
    private void setSlotFace(int leftOrRight, Bitmap face, String gender, Double age) {
        if (leftOrRight == 0) {
            iv_face1 = face;
            gender1 = gender;
            age1 = age;
        } else if (leftOrRight == 1) {
            iv_face2 = face;
            gender2 = gender;
            age2 = age;
        }
    }

    /**
     * Reuses the fragment registered under the tag "tag.SignedListViewFragment" if the fragment
     * manager already holds one, for example after the activity is recreated. Otherwise it creates
     * one with argument 0. The returned list always has exactly one element.
     */
    private List<BsBaseFragment> getFragments() {
        FragmentManager manager = getSupportFragmentManager();

        //设置Fragment.
        List<BsBaseFragment> list = new ArrayList<>();
        SignedFragment signedFragment = (SignedFragment) manager.findFragmentByTag("tag.SignedListViewFragment");
        if (signedFragment == null) {
            signedFragment = SignedFragment.newInstance(0);
        }
        Collections.addAll(list, signedFragment);
        return list;
    }

    /**
     * Launches the camera only if some app can handle ACTION_IMAGE_CAPTURE; otherwise the call
     * does nothing. The photo goes to a temp file in the app's own Pictures directory, exposed
     * through FileProviderUtils as a content URI the camera app can write to.
     */
    public void takePhoto() {
        // 意图包含动作和数据
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否能处理当前Intent，比如是否存在有相机应用
        if (intent.resolveActivity(getPackageManager()) != null) {
            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            try {
                // createTempFile adds a random part between "IMG_" and ".jpg". On IOException the
                // error is shown as a snackbar and the camera is not started.
                File file = File.createTempFile("IMG_", ".jpg", storageDir);
                mUriPhotoTaken = FileProviderUtils.getUriForFile(this, file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriPhotoTaken);
                startActivityForResult(intent, 0);
            } catch (IOException e) {
                Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks for any image type through ACTION_GET_CONTENT under request code 1. If no app can
     * handle the intent, nothing happens.
     */
    public void selectImageInAlbum() {
        // 意图包含动作和数据
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // 判断是否能处理当前Intent，比如是否存在有相册应用
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1);
        }
    }
}
