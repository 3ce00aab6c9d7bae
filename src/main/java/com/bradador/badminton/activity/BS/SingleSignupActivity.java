/*
 * Registers one player for a race. The user picks a face photo from the camera or the album, and a
 * face-detection screen returns a cropped bitmap plus gender and age; the user then enters a name
 * and phone number. Submitting takes two network steps: getLiveToken fetches an upload token and
 * uploads the JPEG face (or a default icon) under a generated key, and on success addMember posts
 * the player record with the resulting picture URL. The fields teamid, iv_face, gender and age are
 * filled by the intent, the team picker and onActivityResult, read by addMember, and reset after a
 * successful add. progressDialog is opened by getLiveToken and dismissed on each completion or
 * failure path of that chain.
 */
package com.bradador.badminton.activity.BS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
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

public class SingleSignupActivity extends AppCompatActivity {

    /**
     * Selected team id; stays empty unless teamnum or the team picker sets it, and is sent only
     * when both team id extras exist.
     */
    private String teamid="";
    /**
     * Face bitmap returned by detection; null means the default icon resource is uploaded instead.
     */
    private Bitmap iv_face = null;
    /**
     * Gender string from detection; only the two values checked in addMember map to 1 or 0, and
     * any other value, including empty, leaves the key out of the request.
     */
    private String gender = "";
    /**
     * Age from detection, sent truncated to an int only when above zero, e.g. 27.8 is sent as 27;
     * 0.0 means no age is known.
     */
    private Double age = 0.0;
    /**
     * Content URI of the temp file handed to the camera, used when the camera result carries no
     * data URI.
     */
    private Uri mUriPhotoTaken;

    /**
     * Created anew by each getLiveToken call and shared with the async callbacks; it is
     * non-cancelable, so the user waits until a result path dismisses it.
     */
    private MaterialDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bs_join_single);

        // The pager holds the single list from getFragments; addMember rebuilds this adapter after
        // a successful add when the screen stays open.
        ViewPager viewPager = (ViewPager) findViewById(R.id.member_viewPager);
        BSViewPagerAdapter adapter = new BSViewPagerAdapter(getSupportFragmentManager(),
                getResources(),getFragments());
        viewPager.setAdapter(adapter);

        this.initTitle();


        // Tapping the face image opens a two-option picker for the photo source.
        findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPicker picker = new OptionPicker(SingleSignupActivity.this, new String[]{
                        "拍照", " 从手机相册选择"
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
                        // Options are matched by exact string, so the case labels must equal the
                        // array entries, including the leading space in the second; any other
                        // string does nothing.
                        switch (option){
                            case "拍照":
                                takePhoto();
                                break;
                            case " 从手机相册选择":
                                selectImageInAlbum();
                                break;
                            default:
                                break;
                        }
                    }
                });
                picker.show();
            }
        });

        // Gives initial focus to the add button rather than to a text field.
        findViewById(R.id.btn_add).requestFocus();

        // Signs up with Closed false, so after success the form is cleared and the screen stays
        // open for the next player.
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the keyboard before the signup starts.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                TextView tv_username = (TextView) findViewById(R.id.username);
                TextView tv_phone = (TextView) findViewById(R.id.phone);

                // Name and phone are passed as typed; the empty-name check happens only later, in
                // addMember.
                getLiveToken(tv_username.getText().toString(),tv_phone.getText().toString(),false);
            }
        });

        // The team row appears only when both team ids are supplied; teamnum 0 selects the first
        // team and 1 the second, while any other value leaves teamid empty and the text unchanged.
        if (getIntent().hasExtra("teamid1") && getIntent().hasExtra("teamid2")) {
            final TextView tv_team = (TextView) findViewById(R.id.et_team);

            if (getIntent().getIntExtra("teamnum", 0) == 0) {
                tv_team.setText(getIntent().getStringExtra("teamname1"));
                teamid=getIntent().getStringExtra("teamid1");
            }else if (getIntent().getIntExtra("teamnum", 0) == 1){
                tv_team.setText(getIntent().getStringExtra("teamname2"));
                teamid=getIntent().getStringExtra("teamid2");
            }

            // Opens the team picker on finger-up. Returning false lets the touch continue to the
            // view's own handling.
            findViewById(R.id.et_team).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        OptionPicker picker = new OptionPicker(SingleSignupActivity.this, new String[]{
                                getIntent().getStringExtra("teamname1"), getIntent().getStringExtra("teamname2")
                        });
                        picker.setTopBackgroundColor(0xFFEEEEEE);
                        picker.setTopLineVisible(false);
                        picker.setCancelTextColor(0xFF33B5E5);
                        picker.setSubmitTextColor(0xFF33B5E5);

                        picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                        picker.setLineColor(0xFFEE0000);
                        picker.setOffset(2);
                        picker.setTitleText("选择项目");
                        // Preselects the entry matching teamnum, falling back to index 0 when the
                        // extra is missing.
                        picker.setSelectedIndex(getIntent().getIntExtra("teamnum", 0));
                        picker.setTextSize(11);
                        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(String option) {
                                // The picked option is matched by team name, so if both names are
                                // equal the first team always wins.
                                if (getIntent().getStringExtra("teamname1").equals(option)) {
                                    teamid=getIntent().getStringExtra("teamid1");
                                    tv_team.setText(getIntent().getStringExtra("teamname1"));
                                }else if (getIntent().getStringExtra("teamname2").equals(option)) {
                                    teamid=getIntent().getStringExtra("teamid2");
                                    tv_team.setText(getIntent().getStringExtra("teamname2"));
                                }

                            }
                        });
                        picker.show();
                    }
                    return false;
                }
            });
        }else {
            findViewById(R.id.layout_team).setVisibility(View.GONE);
        }

    }



    /**
     * Sets the toolbar title from the "title" extra or a default, then wires the back navigation
     * and a single always-shown menu action. Both return RESULT_OK with DATE_RESULT set to
     * "refresh" in the extras.
     */
    private void initTitle() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (getIntent().hasExtra("title")) {
            toolbar.setTitle(getIntent().getStringExtra("title"));
        } else {
            toolbar.setTitle("报名(单人)");
        }
        toolbar.setTitleTextColor(Color.WHITE);
        ToolbarUtils.centerToolbarTitle(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the refresh flag to the launching intent's extras and returns that same
                // intent as the result.
                Bundle bundle = getIntent().getExtras();
                bundle.putString("DATE_RESULT", "refresh");
                getIntent().putExtras(bundle);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });

        // Menu action that ends the signup. With a name entered, it asks for confirmation and then
        // signs up with Closed true; with an empty name, it finishes at once.
        MenuItem item1 = toolbar.getMenu()
                .add(Menu.NONE, Menu.FIRST, 0, "报名完成");

        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item1.setVisible(true);
        item1.setEnabled(true);
        item1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                final TextView tv_username = (TextView) findViewById(R.id.username);
                final TextView tv_phone = (TextView) findViewById(R.id.phone);

                if (tv_username.length()>0){
                    new MaterialDialog.Builder(SingleSignupActivity.this)
                            .title("提示")
                            .cancelable(true)
                            .content("是否保存选手信息")
                            .positiveText("确认")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Closed true makes addMember finish the activity once the
                                    // success snackbar is dismissed.
                                    getLiveToken(tv_username.getText().toString(),tv_phone.getText().toString(),true);
                                }
                            })
                            .show();

                }else {
                    Bundle bundle = getIntent().getExtras();
                    bundle.putString("DATE_RESULT", "refresh");
                    getIntent().putExtras(bundle);
                    setResult(RESULT_OK, getIntent());
                    finish();
                }

                return true;
            }
        });

    }

    /**
     * Drives the photo flow. Codes 0 and 1 forward the chosen image to DetectionActivity, and code
     * 2 receives its output.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
            // Request codes 0 (camera) and 1 (album) both lead into face detection under code 2. A
            // camera app given EXTRA_OUTPUT usually returns no data URI, so the photo's URI saved in
            // takePhoto is used instead.
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri imageUri;
                    if (data != null && data.getData() != null) {
                        imageUri = data.getData();
                    } else {
                        imageUri = mUriPhotoTaken;
                    }
                    Intent intent = new Intent(this, DetectionActivity.class);
                    intent.setData(imageUri);
                    startActivityForResult(intent, 2);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The detection result carries the face as encoded bytes under "bitmap"; they
                    // are decoded, shown and kept in iv_face for the upload.
                    Bundle bundle = data.getExtras();
                    ImageView iv_logo = (ImageView) findViewById(R.id.img);
                    byte[] temp = bundle.getByteArray("bitmap");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
                    iv_face=bitmap;
                    iv_logo.setImageBitmap(bitmap);

                    gender = bundle.getString("gender");
                    bundle.getString("glasses");
                    // getDouble yields 0.0 when the key is absent, which addMember treats as no
                    // age.
                    age = bundle.getDouble("age");


                } else if (resultCode == RESULT_CANCELED) {
                    // On cancel, the detection screen's message is shown only if it supplied one.
                    if (data != null && data.hasExtra("message")) {
                        Snackbar.make(findViewById(android.R.id.content), data.getStringExtra("message"), Snackbar.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Starts a submission. It shows the blocking dialog, builds the envelope
     * {request:{body:{clientInfo, usertoken}, header}} and posts it to the token endpoint. Closed
     * is only passed through to addMember.
     */
    public void getLiveToken(String username, String phone, boolean Closed) {
        try {
            progressDialog = new MaterialDialog.Builder(this)
                    .title(R.string.msg_loading)
                    .cancelable(false)
                    .content(R.string.msg_waiting)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .show();

            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("clientInfo", NetTask.buildClientInfo(this));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(this));
            param.put("request", request);
            // The org.json tree is serialized and reparsed because Ion's body setter takes a Gson
            // JsonObject.
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();

            // The callback runs only once the token call has finished.
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL+"/api/" + "club/race/gettoken")
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception err, JsonObject json) {
                            try {
                                // A transport error is rethrown so the single catch below
                                // dismisses the dialog and shows its message.
                                if (err != null) {
                                    throw err;
                                }
                                JSONObject result = new JSONObject(json.toString());
                                JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
                                // Header status 0 means success, 2 goes to the user-token error
                                // handler, and any other status shows the server's message.
                                if (res_header.getInt("status") == 0) {
                                    JSONObject res_body = result.getJSONObject("response").getJSONObject("body");

                                    // Uses the detected face if one exists, otherwise the default
                                    // icon, so a picture is always uploaded.
                                    Bitmap obmp=null;
                                    if (iv_face!=null){
                                        obmp=iv_face;
                                    }else {
                                        obmp=BitmapFactory.decodeResource(SingleSignupActivity.this.getResources(), R.drawable.default_icon_man);
                                    }

                                    final ByteArrayOutputStream output = new ByteArrayOutputStream();
                                    // JPEG at quality 100; closing a ByteArrayOutputStream has no
                                    // effect, so toByteArray below still returns the bytes.
                                    obmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
                                    try {
                                        output.flush();
                                        output.close();
                                    } catch (IOException e) {

                                        e.printStackTrace();
                                    }
                                    // Upload the face picture with the returned token, then register the member
                                    UploadManager uploadManager = GlobalSystemUtils.getUploadManager();
                                    // One generated ID serves as both the upload key and the
                                    // picture URL passed to addMember, so the two always match.
                                    final String uuid= GenerateServiceID.getInstance().getUniqIDHashString();
                                    // The token string is the "data" field of the response body.
                                    String token=res_body.getString("data");

                                    // The final null passes no extra upload options.
                                    uploadManager.put(output.toByteArray(),uuid+".jpg", token,
                                            new UpCompletionHandler() {

                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                                    // Only a successful upload continues to addMember;
                                                    // on failure the dialog is dismissed and an
                                                    // upload-failed message is shown.
                                                    if (info.isOK()) {
                                                        addMember("http://media.example/" + uuid + ".jpg",username,phone,Closed);
                                                    } else {
                                                        progressDialog.dismiss();
                                                        Snackbar.make(SingleSignupActivity.this.findViewById(android.R.id.content), "图片上传失败", Snackbar.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }, null);
                                } else if (res_header.getInt("status") == 2) {
                                    progressDialog.dismiss();
                                    GlobalSystemUtils.UserTokenError(SingleSignupActivity.this, res_header.getString("message"));
                                } else {
                                    progressDialog.dismiss();
                                    Snackbar.make(SingleSignupActivity.this.findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                progressDialog.dismiss();
                                Snackbar.make(SingleSignupActivity.this.findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });

        } catch (Exception e) {
            progressDialog.dismiss();
            Snackbar.make(this.findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }



    /**
     * Registers the player with the uploaded picture URL. It sends a users array with exactly one
     * entry plus the race id from the "raceid" extra, using the same envelope and status handling
     * as getLiveToken.
     */
    public void addMember(String imageurl,String username,String phone,boolean Closed) {
        try {
            // An empty name ends the chain here with a toast, and the dialog is dismissed.
            if (username.length()>0) {
                JSONObject param = new JSONObject();
                JSONObject request = new JSONObject();
                JSONObject body = new JSONObject();
                body.put("clientInfo", NetTask.buildClientInfo(this));
                body.put("usertoken", SharedPreUtils.getInstance().getUserToken());

                JSONArray userlist = new JSONArray();
                JSONObject user = new JSONObject();

                // The team id goes into the request only when the team extras exist, matching when
                // the team row is shown.
                if (getIntent().hasExtra("teamid1") && getIntent().hasExtra("teamid2")) {
                    user.put("teamid",teamid);
                }

                // Maps the detected gender to 1 or 0; an unrecognized value omits the field rather
                // than sending a guess.
                if (gender.length()>0) {
                    if (gender.equals("男")) {
                        user.put("gender",1);
                    } else if (gender.equals("女")) {
                        user.put("gender",0);
                    }
                }
                if (age>0){
                    user.put("age",age.intValue());
                }

                user.put("facepic", imageurl);
                user.put("username", username);
                user.put("phone", phone);

                userlist.put(user);

                body.put("users", userlist);
                body.put("raceid", getIntent().getStringExtra("raceid"));
                request.put("body", body);
                request.put("header", NetTask.buildHeaderInfo(this));
                param.put("request", request);
                JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();

                Ion.with(this)
                        .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_MEMBER_ADD)
                        .setHeader("Content-Type", "application/json")
                        .setJsonObjectBody(paramObject)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception err, JsonObject json) {
                                try {
                                    if (err != null) {
                                        throw err;
                                    }
                                    JSONObject result = new JSONObject(json.toString());
                                    JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
                                    // On success the face, gender, age and text fields are reset,
                                    // so state from this player cannot leak into the next signup.
                                    if (res_header.getInt("status") == 0) {
                                        progressDialog.dismiss();

                                        ImageView iv_logo = (ImageView) findViewById(R.id.img);
                                        iv_logo.setImageResource(R.drawable.default_icon_man);
                                        iv_face=null;
                                        gender = "";
                                        age = 0.0;
                                        TextView tv_username = (TextView) findViewById(R.id.username);
                                        TextView tv_phone = (TextView) findViewById(R.id.phone);
                                        tv_username.setText("");
                                        tv_phone.setText("");


                                        // Finishes only when Closed is set and the snackbar goes
                                        // away by swipe, timeout or a following snackbar; other
                                        // dismiss events leave the screen open.
                                        Snackbar.make(SingleSignupActivity.this.findViewById(android.R.id.content), "添加成功", Snackbar.LENGTH_SHORT).setCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar snackbar, int event) {
                                                super.onDismissed(snackbar, event);
                                                if(event == Snackbar.Callback.DISMISS_EVENT_SWIPE ||
                                                        event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT ||
                                                        event == Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE) {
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

                                        // When staying open, the adapter is rebuilt from
                                        // getFragments.
                                        if (!Closed){
                                            ViewPager viewPager = (ViewPager) findViewById(R.id.member_viewPager);
                                            BSViewPagerAdapter adapter = new BSViewPagerAdapter(getSupportFragmentManager(),
                                                    getResources(),getFragments());
                                            viewPager.setAdapter(adapter);
                                        }

                                    } else if (res_header.getInt("status") == 2) {
                                        progressDialog.dismiss();
                                        GlobalSystemUtils.UserTokenError(SingleSignupActivity.this, res_header.getString("message"));
                                    } else {
                                        progressDialog.dismiss();
                                        Snackbar.make(SingleSignupActivity.this.findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    progressDialog.dismiss();
                                    Snackbar.make(SingleSignupActivity.this.findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        });
            }else {
                progressDialog.dismiss();
                Toast.makeText(this,"选手姓名不能为空",Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            progressDialog.dismiss();
            Snackbar.make(this.findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns a one-element list. It reuses the fragment already registered under the signed-list
     * tag if the manager has one, otherwise it creates a new instance with argument 0.
     */
    private List<BsBaseFragment> getFragments() {

        FragmentManager manager = getSupportFragmentManager();
        List<BsBaseFragment> list = new ArrayList<>();

        SignedFragment signedFragment = (SignedFragment) manager
                .findFragmentByTag("tag.SignedListViewFragment");
        if (signedFragment == null) {
            signedFragment = SignedFragment.newInstance(0);
        }

        Collections.addAll(list, signedFragment);

        return list;
    }

    /**
     * Runs only when some app can handle image capture. The photo goes to a temp file in the
     * app-specific pictures directory, shared through a FileProvider URI, and returns under
     * request code 0.
     */
    public void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            try {
                File outfile = File.createTempFile("IMG_", ".jpg", storageDir);
                mUriPhotoTaken = FileProviderUtils.getUriForFile(this, outfile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUriPhotoTaken);
                startActivityForResult(takePictureIntent, 0);
            } catch (IOException e) {
                // If the temp file cannot be created, the error is shown and no camera is
                // launched.
                Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Lets the user pick any image type; the result returns under request code 1, and nothing
     * happens if no app can handle the request.
     */
    public void selectImageInAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1);
        }
    }
}
