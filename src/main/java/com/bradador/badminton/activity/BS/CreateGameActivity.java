/*
 * Builds the form for creating a club game or casual activity, or for editing a saved one, and
 * sends it to the club event endpoint. initview sets up the pickers, defaults and buttons. For an
 * edit, or a "new_game" copy, it also requests the saved event (type 7005), whose reply reaches
 * mHandler as message 5 and fills the form. A picture passes through compression (onCompressEnd),
 * an upload token request (message 1) and an upload. The upload's URL is appended to qiniu_url and
 * its bitmap to mList, so both lists share indexes. submit_data checks the form, builds the
 * parameters for type 7001 (create) or 7002 (save) and hands the reply to message 3.
 */
package com.bradador.badminton.activity.BS;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.bradador.badminton.activity.JLB.ClubHomeActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.club.create.ChooseChargeActivity;
import com.bradador.badminton.adapter.ChargeShowAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.CoverImage;
import com.bradador.badminton.model.CreateGameResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.QueryChargeListResponse;
import com.bradador.badminton.model.RaceInfo;
import com.bradador.badminton.model.StoreGameResp;
import com.bradador.badminton.model.UpLoadTokenResp;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.LGImgCompressor;
import com.bradador.badminton.utils.PublicWay;
import com.bradador.badminton.utils.Res;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.view.MyListView;
import com.bradador.common.util.FileProviderUtils;
import com.bradador.min.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the compressor listener so that a compressed picture, whether from the camera or the
 * gallery, leads straight into the upload step in onCompressEnd.
 */
public class CreateGameActivity extends BaseActivity implements LGImgCompressor.CompressListener {

    // 视图
    private View parentView;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.create_add_charge_layout)
    LinearLayout createAddChargeLayout;
    @BindView(R.id.create_add_img)
    ImageView createAddImg;
    private Context context;
    @BindView(R.id.create_event_share_layout)
    RelativeLayout createEventShareLayout;
    @BindView(R.id.custom_charge_listView)
    MyListView customChargeListView;
    @BindView(R.id.et_charge_type)
    TextView etChargeType;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.compound_vip_boy_et)
    EditText compoundVipBoyEt;
    @BindView(R.id.compound_vip_girl_et)
    EditText compoundVipGirlEt;
    @BindView(R.id.compound_boy_et)
    EditText compoundBoyEt;
    @BindView(R.id.compound_girl_et)
    EditText compoundGirlEt;
    @BindView(R.id.create_event_cost_layout)
    RelativeLayout createEventCostLayout;
    @BindView(R.id.crate_event_custom_layout)
    LinearLayout crateEventCustomLayout;
    @BindView(R.id.crate_event_compound_layout)
    LinearLayout crateEventCompoundLayout;
    private String TAG = "CreateGameActiviy";

    //创建比赛分享方式
    private TextView mTv_share_method;
    //是否是新消息跳转活动
    private boolean mNew_game;
    //是否是编辑赛事信息
    private boolean mEdit_race_info;
    /**
     * Recreated by each submit_data and storeCompressImage call. Handler cases dismiss whichever
     * instance is current. Case 4 checks for null because a load failure can arrive before any
     * dialog has been created.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Path of the camera output file. It is set when the camera starts and rebuilt from
     * preferences when the camera result returns.
     */
    private String strPath;

    /**
     * Timestamp prefix of the last camera file name. It is also stored in preferences under
     * "fileName3".
     */
    private String fileName;
    /**
     * Bottom popup offering camera, gallery and cancel. It is built once in initview and shown
     * from the add-picture button.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * The latest compressed picture. onCompressEnd writes it and the upload in message 1 reads it,
     * so it holds only the most recent file.
     */
    private File addPicFile;
    /**
     * Club of the loaded event. It is empty for a fresh activity, filled by message 5, and sent as
     * clubid when saving an edit. The address screen also receives it.
     */
    private String mClubid;
    /**
     * Event id from the intent. It is used only to request the saved event in edit mode.
     */
    private String mEventsid1;
    /**
     * Event id taken from the loaded event data. It is sent back as eventsid when an edit is
     * saved.
     */
    private String mEventsid;
    private GridAdapter adapter;
    /**
     * Game type from the intent. 1 is the casual mode without match rows. In submit_data, 2 to 6
     * become match_method values (2→1, 3→3, 4→2, 5→4, 6→5).
     */
    private int mGame_type;
    private EditText mEt_contact_number;
    private EditText mEt_contact;
    private EditText mEt_game_explain;
    private EditText mEt_fee_1;
    private EditText mEt_fee;
    private EditText mEt_people_num;
    private String mEvents_type;
    private EditText mEt_team_red;
    private EditText mEt_team_blue;
    /**
     * Match method of the loaded event. It stays empty until message 5 arrives. Once set, it
     * rather than mGame_type chooses the charge options and whether the team rows show.
     */
    private String mMatch_method;
    private EditText mEt_start_date;
    private EditText mEt_start_time;
    private EditText mEt_end_date;
    private EditText mEt_end_time;
    private TextView mEt_game_number;
    private TextView mEt_game_type;
    private EditText mEt_name;
    private TextView mEt_address;
    /**
     * Last address returned by the address screen (request 2).
     */
    private String address;
    private TextView mEt_integral;
    /**
     * Points string read by submit_data when the points label is not the default one. It holds six
     * comma-separated values in the order sign-up, win, loss, first, second, third. The result of
     * the points screen (request 3) replaces it.
     */
    private String integral = "1,3,-1,5,3,2";


    /**
     * Picture cells shown in the grid. GridAdapter is given this same list object. Entries are
     * added and removed together with qiniu_url, so position i of the grid pairs with URL i.
     */
    private List<CoverImage> mList = new ArrayList<>();
    /**
     * Uploaded picture URLs, index-paired with mList. submit_data splits them into pic and pics by
     * the grid's cover flag.
     */
    private List<String> qiniu_url = new ArrayList<String>();
    /**
     * Custom charge items. They are filled from a loaded event's fee options or from the
     * ChooseChargeActivity result, and sent as the fee2 options for "自定义收费".
     */
    private List<QueryChargeListResponse.DataBean> queryChargeList = new ArrayList<>();


    /**
     * Static bitmap set to the add-picture icon in onCreate.
     */
    public static Bitmap bimap;

    /**
     * Created on the main thread, so the network callbacks post their results here to touch views.
     * The message codes are: 1 upload token, 2 submit again, 3 create or save reply, 4 any request
     * failure, 5 loaded event, 6 store reply.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Closes the dialog opened by storeCompressImage before the actual upload
                    // starts.
                    progressDialog.dismiss();
                    UpLoadTokenResp resp = (UpLoadTokenResp) msg.obj;
                    int code = resp.getCode();
                    if (code == 1) {
                        String uptoken = resp.getUptoken();
                        // Uploads the compressed file with the returned token. No key is given,
                        // and the completion reads the picture's address from the "url" field of
                        // the JSON reply.
                        GlobalSystemUtils.getUploadManager().put(addPicFile, null, uptoken, new UpCompletionHandler() {

                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                if (info.isOK()) {
                                    try {
                                        String url = (String) res.get("url");
                                        // The URL is appended before the bitmap so the two lists
                                        // grow in the same order.
                                        qiniu_url.add(url);
                                        Log.e("qiniu_url000------", url + "     " + qiniu_url.size() + "      " + String.valueOf(qiniu_url));
                                        try {
                                            // Decodes the uploaded file for display. New uploads
                                            // are added with the cover flag false, so the existing
                                            // cover cell keeps its mark.
                                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(CreateGameActivity.this.getContentResolver(), Uri.fromFile(addPicFile));
                                            CoverImage coverImage = new CoverImage(bitmap, false);
                                            mList.add(coverImage);
                                            // setData hands the adapter the list it already holds.
                                            // Only the notify call is needed to redraw the grid.
                                            adapter.setData(mList);
                                            adapter.notifyDataSetChanged();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(context, info.error, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, null);
                    } else {
                        Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // Resubmits the form. submit_data opens its own new progress dialog, so the
                    // current one is closed first.
                    progressDialog.dismiss();
                    submit_data();
                    break;
                case 3:
                    progressDialog.dismiss();
                    CreateGameResp createGameResp = (CreateGameResp) msg.obj;
                    if (createGameResp.getCode() == 1) {
                        // Saving an edit just closes the screen. A new event opens the success
                        // screen with the share fields from the reply.
                        if (mEdit_race_info) {
                            finish();
                        } else {
                            Intent intent = new Intent(CreateGameActivity.this, GameCreateSuccessActivity.class);
                            String eventsid = createGameResp.getData().getEventsid();
                            // The event id is also stored in preferences below. A later start with
                            // new_game reads it back as preEventsid to prefill the form from this
                            // event.
                            intent.putExtra("eventsid", createGameResp.getData().getEventsid());
                            intent.putExtra("title", createGameResp.getData().getTitle());
                            intent.putExtra("content", createGameResp.getData().getContent());
                            intent.putExtra("pic_url", createGameResp.getData().getPicurl());
                            intent.putExtra("eventsid", createGameResp.getData().getEventsid());
                            intent.putExtra("url", createGameResp.getData().getUrl());
                            //活动id
                            SharedPreUtils.getInstance().putPreEventsid(eventsid);

                            startActivity(intent);
                            finish();

                        }
                    } else {
                        Toast.makeText(context, createGameResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    // Shared failure path for every request on this screen. The dialog is null
                    // when no submit or upload has run yet, for example when the initial event
                    // load fails.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(CreateGameActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    // Fills the form from a loaded event, either for an edit or for a new_game
                    // copy of the last created event.
                    RaceInfo raceInfo = (RaceInfo) msg.obj;
                    if (raceInfo.getCode() == 1) {
                        RaceInfo.DataBean data = raceInfo.getData();
                        if (data == null) {
                            // A reply without a data block leaves the form at its defaults.
                            return;
                        }
                        // Kept for the save request and for the address screen.
                        mClubid = data.getClubid();
                        mEventsid = data.getEventsid();

                        mEt_name.setText(data.getEvents_name());
                        //是否是编辑比赛信息界面
                        if (mEdit_race_info) {
                            // Only an edit keeps the saved schedule, so a copy keeps today's
                            // defaults. The server value must hold the date and the time separated
                            // by a space. The part before the space goes to the date field and the
                            // part after it to the time field.
                            String startdate = data.getStartdate();
                            String[] start = startdate.split(" ");
                            mEt_start_date.setText(start[0]);
                            mEt_start_time.setText(start[1]);
                            String enddate = data.getEnddate();
                            String[] end = enddate.split(" ");
                            mEt_end_date.setText(end[0]);
                            mEt_end_time.setText(end[1]);
                        }
                        mEt_address.setText(data.getAddress());
                        mEvents_type = data.getEvents_type();
                        //0为娱乐打球
                        if ("0".equals(mEvents_type) && !mNew_game) {
                            deleteGroup();
                        }
                        int is_share_to_wechat = data.getIs_share_to_wechat();
                        // Share codes 1 to 3 map to the three labels offered by the share picker.
                        // submit_data turns the label back into the same code, and any other code
                        // leaves the label as it was.
                        if (is_share_to_wechat == 1) {
                            mTv_share_method.setText("公开发布到微信");
                        } else if (is_share_to_wechat == 2) {
                            mTv_share_method.setText("不公开发布");
                        } else if (is_share_to_wechat == 3) {
                            mTv_share_method.setText("公开发布,仅俱乐部会员可报名");
                        }
                        //赛制
                        String match_project = data.getMatch_project();
                        //是否是编辑赛事信息
                        if (mEdit_race_info) {
                            // An edit cannot change project or game count. Both rows are greyed
                            // out, disabled and lose their arrow icons. Project "1" is shown as
                            // "单打" and any other value as "双打".
                            if ("1".equals(match_project)) {
                                mEt_game_type.setText("单打");
                            } else {
                                mEt_game_type.setText("双打");
                            }
                            mEt_game_number.setText(data.getMatch_nums() + "局");
                            mEt_game_type.setTextColor(Color.parseColor("#999999"));
                            mEt_game_number.setTextColor(Color.parseColor("#999999"));
                            mEt_game_type.setEnabled(false);
                            mEt_game_number.setEnabled(false);
                            projectNumImg.setVisibility(View.INVISIBLE);
                            inningNumImg.setVisibility(View.INVISIBLE);
                        } else {
                            // A copied event resets the count to one game.
                            mEt_game_number.setText("1" + "局");
                        }
                        // The fee options list is positional: index 0 fills mEt_fee and index 1
                        // fills mEt_fee_1. Each fee_type calls setChargeMode with the same index
                        // the charge picker uses for that type, so the form looks as if the type
                        // were picked by hand.
                        RaceInfo.DataBean.FeeTypeNameBean fee_type_name = data.getFee_type_name();
                        String feeType = fee_type_name.getFee_type_name();
                        String fee_type = data.getFee_type();
                        // The label comes from the server. It can therefore read "按积分收费", which
                        // the picker never offers but submit_data still accepts.
                        etChargeType.setText(feeType);
                        // fee_type: 1按人 2按性别 3按会员 4主客队 5按积分 6复合型 9自定义
                        if ("1".equals(fee_type)) {
                            setChargeMode(0);
                            mEt_fee.setText(fee_type_name.getFee_type_options().get(0).getFee_price_show());
                        } else if ("2".equals(fee_type)) {
                            setChargeMode(1);
                            mEt_fee.setText(fee_type_name.getFee_type_options().get(0).getFee_price_show());
                            mEt_fee_1.setText(fee_type_name.getFee_type_options().get(1).getFee_price_show());
                        } else if ("3".equals(fee_type)) {
                            setChargeMode(2);
                            mEt_fee.setText(fee_type_name.getFee_type_options().get(0).getFee_price_show());
                            mEt_fee_1.setText(fee_type_name.getFee_type_options().get(1).getFee_price_show());
                        } else if ("4".equals(fee_type)) {
                            setChargeMode(3);
                            mEt_fee.setText(fee_type_name.getFee_type_options().get(0).getFee_price_show());
                            mEt_fee_1.setText(fee_type_name.getFee_type_options().get(1).getFee_price_show());
                        } else if ("5".equals(fee_type)) {
                            setChargeMode(4);
                            mEt_fee.setText(fee_type_name.getFee_type_options().get(0).getFee_price_show());
                        } else if ("6".equals(fee_type)) {
                            //复合型
                            setChargeMode(6);
                            // The four compound prices must come in this order: member male,
                            // member female, non-member male, non-member female. submit_data sends
                            // them in the same order as fee_id 1 to 4.
                            compoundVipBoyEt.setText(fee_type_name.getFee_type_options().get(0).getFee_price_show());
                            compoundVipGirlEt.setText(fee_type_name.getFee_type_options().get(1).getFee_price_show());
                            compoundBoyEt.setText(fee_type_name.getFee_type_options().get(2).getFee_price_show());
                            compoundGirlEt.setText(fee_type_name.getFee_type_options().get(3).getFee_price_show());
                        } else if ("9".equals(fee_type)) {
                            setChargeMode(9);
                            // Each saved option's fee id, shown price and type become a charge
                            // item in queryChargeList. submit_data later sends that list back as
                            // the fee2 options.
                            for (int i = 0; i < fee_type_name.getFee_type_options().size(); i++) {
                                QueryChargeListResponse.DataBean bean = new QueryChargeListResponse.DataBean();
                                bean.setFee_id(fee_type_name.getFee_type_options().get(i).getFee_id());
                                bean.setFee_price(fee_type_name.getFee_type_options().get(i).getFee_price_show());
                                bean.setFee_type(fee_type_name.getFee_type_options().get(i).getFee_type());
                                queryChargeList.add(bean);
                            }
                            // A new adapter is built on the filled list. mListener lets each row
                            // remove its item.
                            ChargeShowAdapter adapter = new ChargeShowAdapter(context, queryChargeList, mListener);
                            customChargeListView.setAdapter(adapter);
                        }
                        mMatch_method = data.getMatch_method();
                        // Methods 3 and 4 are the team formats. show_team writes the default team
                        // names, which is why the saved names are set after it.
                        if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
                            if (!mNew_game) {
                                show_team();
                            }
                            mEt_team_red.setText(data.getTeam_name1());
                            mEt_team_blue.setText(data.getTeam_name2());
                        }
                        // Method 5 has no game count row, the same as game type 6 in initview.
                        if ("5".equals(mMatch_method)) {
                            findViewById(R.id.tabrow_game_count).setVisibility(View.GONE);
                        }


                        mEt_contact.setText(data.getContacter_name());
                        mEt_contact_number.setText(data.getContacter_mobile());
                        mEt_people_num.setText(data.getNums());
                        mEt_game_explain.setText(data.getContent());

                        //是否是编辑赛事信息界面
                        if (mEdit_race_info) {
                            final List<String> events_pic = data.getEvents_pic();
                            final List<String> events_pics = data.getEvents_pics();
                            // The pictures are downloaded on a worker thread because returnBitMap
                            // does blocking network I/O, which the platform refuses on the main
                            // thread. The cover URL is handled first and then the others in server
                            // order. Each URL goes into temp_urls in the same order its image goes
                            // into temp_list, and both are added to qiniu_url and mList on the UI
                            // thread, so the lists line up.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final List<CoverImage> temp_list = new ArrayList<CoverImage>();
                                    final List<String> temp_urls = new ArrayList<String>();
                                    // Only the first entry of events_pic becomes the cover cell.
                                    // An empty URL there adds nothing.
                                    if (events_pic != null && events_pic.size() > 0) {
                                        String qiniu_url_cover = events_pic.get(0);
                                        if (!TextUtils.isEmpty(qiniu_url_cover)) {
                                            // returnBitMap gives null on any failure. Such a cell
                                            // has no bitmap but its URL is still kept, so the
                                            // lists stay paired.
                                            Bitmap bitmap = returnBitMap(qiniu_url_cover);
                                            CoverImage coverImage = new CoverImage(bitmap, true);
                                            temp_list.add(coverImage);
                                            temp_urls.add(qiniu_url_cover);
                                        }
                                    }
                                    if (events_pics != null && events_pics.size() > 0) {
                                        for (int i = 0; i < events_pics.size(); i++) {
                                            String qiniu_url_normal = events_pics.get(i);
                                            Bitmap bitmap = returnBitMap(qiniu_url_normal);
                                            CoverImage coverImage = new CoverImage(bitmap, false);
                                            temp_list.add(coverImage);
                                            temp_urls.add(qiniu_url_normal);
                                        }
                                    }
                                    CreateGameActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            qiniu_url.addAll(temp_urls);
                                            mList.addAll(temp_list);
                                            // The adapter already wraps mList, so notifying it is
                                            // enough.
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }).start();

                        }
                    } else {
                        Toast.makeText(context, raceInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    StoreGameResp storeGameResp = (StoreGameResp) msg.obj;
                    // A successful store reply opens the club home screen and closes this one.
                    // Otherwise the server message is shown.
                    if (storeGameResp.getCode() == 1) {
                        Intent intent = new Intent(CreateGameActivity.this, ClubHomeActivity.class);
                        startActivity(intent);
                        CreateGameActivity.this.finish();
                    } else {
                        Toast.makeText(context, storeGameResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    @BindView(R.id.project_num_img)
    ImageView projectNumImg;
    @BindView(R.id.inning_num_img)
    ImageView inningNumImg;
    private GridView noScrollgridview;

    /**
     * Downloads and decodes one image over a blocking connection, so it must run off the main
     * thread, as the loader thread in message 5 does. A malformed URL or an I/O error is printed
     * and yields null. The decoder also returns null for a body that is not an image.
     */
    public Bitmap returnBitMap(String url) {
        Bitmap bitmap = null;
        try {
            URL myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Res.init receives this activity before any other setup.
        Res.init(this);
        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
        // Registers this screen in PublicWay's shared activity list.
        PublicWay.activityList.add(this);
        // The inflated root is kept in a field because the picture popup is shown anchored to its
        // bottom.
        parentView = getLayoutInflater().inflate(R.layout.activity_create_game1, null);
        setContentView(parentView);
        // Binding must come before initview, which reads the bound fields.
        ButterKnife.bind(this);
        context = this;
        initview();
    }

    /**
     * Wires every field, picker and button and sets the defaults. For an edit or a new_game copy,
     * it starts the load request whose reply arrives as message 5.
     */
    private void initview() {
        // Limits the four compound prices, and below the two plain fees, to price input through
        // CustomUtils.
        CustomUtils.setPricePoint(compoundVipBoyEt);
        CustomUtils.setPricePoint(compoundVipGirlEt);
        CustomUtils.setPricePoint(compoundBoyEt);
        CustomUtils.setPricePoint(compoundGirlEt);
        mEt_name = (EditText) findViewById(R.id.et_name);
        mEt_name.setSelection(mEt_name.getText().toString().length());
        mEt_start_date = (EditText) findViewById(R.id.et_date);
        mEt_start_time = (EditText) findViewById(R.id.et_time);
        mEt_end_date = (EditText) findViewById(R.id.et_end_date);
        mEt_end_time = (EditText) findViewById(R.id.et_end_time);
        mEt_address = (TextView) findViewById(R.id.et_address);
        mEt_game_type = (TextView) findViewById(R.id.et_game_type);
        mEt_game_number = (TextView) findViewById(R.id.et_game_number);
        mEt_fee = (EditText) findViewById(R.id.et_fee);
        mEt_fee_1 = (EditText) findViewById(R.id.et_fee_1);
        CustomUtils.setPricePoint(mEt_fee);
        CustomUtils.setPricePoint(mEt_fee_1);

        mEt_people_num = (EditText) findViewById(R.id.et_people_num);
        mEt_integral = (TextView) findViewById(R.id.et_integral);


        mEt_team_red = (EditText) findViewById(R.id.et_team_red);
        mEt_team_blue = (EditText) findViewById(R.id.et_team_blue);

        mEt_game_explain = (EditText) findViewById(R.id.edit_game_explain);
        mEt_contact_number = (EditText) findViewById(R.id.contact_number);
        mEt_contact = (EditText) findViewById(R.id.contact);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        titleText.setText(title);
        // This local copy decides only the default cover. The same extra is read again into
        // mEdit_race_info near the end of this method.
        boolean edit_race_info = getIntent().getBooleanExtra("edit_race_info", false);
        //是否是编辑赛事信息
        if (!edit_race_info) {
            // A new event starts with a default cover. The preset URL at qiniu_url index 0 pairs
            // with the logo bitmap at mList index 0, which is marked as cover. An edit gets its
            // pictures from the loaded event instead.
            qiniu_url.add("http://cdn.example/FnQqayM1vS1r79Lj5oBO0EBIOchr");
            if (mList.size() == 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_cy);
                CoverImage coverImage = new CoverImage(bitmap, true);
                mList.add(coverImage);
            }
        }
        mGame_type = getIntent().getIntExtra("game_type", 0);
        // Type 1 is the casual mode, so the match rows are hidden from the start.
        if (mGame_type == 1) {
            deleteGroup();
        }


        // Start defaults to today at 30 minutes from now. Minutes are zero-padded but hours are
        // not: at 13:35 the start reads 14:05, and at 8:10 it reads 8:40.
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateformat2 = new SimpleDateFormat("HH:mm");
        final EditText et_start_date = (EditText) findViewById(R.id.et_date);
        et_start_date.setText(dateformat1.format(new java.util.Date()));

        final EditText et_start_time = (EditText) findViewById(R.id.et_time);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MINUTE, 30);
        String s = String.valueOf(date.get(Calendar.MINUTE));
        if (s.length() == 1) {
            et_start_time.setText(date.get(Calendar.HOUR_OF_DAY) + ":" + "0" + date.get(Calendar.MINUTE));
        } else {
            et_start_time.setText(date.get(Calendar.HOUR_OF_DAY) + ":" + date.get(Calendar.MINUTE));
        }

        et_start_date.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Opens only when the finger lifts. Returning false below still lets the field
                    // handle the touch. The picker covers this year to ten years on, starts on
                    // today, and writes the year, month and day strings joined by dashes.
                    DatePicker picker = new DatePicker(CreateGameActivity.this, DatePicker.YEAR_MONTH_DAY);
                    Calendar calendar = Calendar.getInstance();
                    picker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 10);//时间范围为十年
                    picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            EditText et_date = (EditText) findViewById(R.id.et_date);
                            et_date.setText(year + "-" + month + "-" + day);
                        }
                    });

                    picker.show();
                }
                return false;
            }
        });

        et_start_time.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Writes the picked hour and minute joined by a colon. No date check happens
                    // until the create button is pressed.
                    TimePicker picker = new TimePicker(CreateGameActivity.this, 0);
                    picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                        @Override
                        public void onTimePicked(String hour, String minute) {
                            EditText et_time = (EditText) findViewById(R.id.et_time);
                            et_time.setText(hour + ":" + minute);
                        }
                    });
                    picker.show();
                }
                return false;
            }
        });

        SimpleDateFormat dateformat11 = new SimpleDateFormat("yyyy-MM-dd");
        final EditText et_end_time_date = (EditText) findViewById(R.id.et_end_date);
        et_end_time_date.setText(dateformat11.format(new java.util.Date()));


        final EditText et_end_time = (EditText) findViewById(R.id.et_end_time);
        Calendar dated = Calendar.getInstance();
        // End defaults to 90 minutes from now with today's date, one hour after the default start.
        // Near midnight the minutes pass into the next day while the date stays today. At 23:00
        // the start reads 23:30 and the end 0:30, which the create button refuses as an end before
        // the start.
        dated.add(Calendar.MINUTE, 90);
        if (String.valueOf(dated.get(Calendar.MINUTE)).length() == 1) {
            et_end_time.setText(dated.get(Calendar.HOUR_OF_DAY) + ":" + "0" + dated.get(Calendar.MINUTE));
        } else {
            et_end_time.setText(dated.get(Calendar.HOUR_OF_DAY) + ":" + dated.get(Calendar.MINUTE));
        }

        et_end_time_date.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Same picker as the start date, writing to the end date field instead.
                    DatePicker picker = new DatePicker(CreateGameActivity.this, DatePicker.YEAR_MONTH_DAY);
                    Calendar calendar = Calendar.getInstance();
                    picker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 10);//时间范围为十年
                    picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            EditText et_date = (EditText) findViewById(R.id.et_end_date);
                            et_date.setText(year + "-" + month + "-" + day);
                        }
                    });

                    picker.show();
                }
                return false;
            }
        });

        et_end_time.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Same picker as the start time, writing to the end time field instead.
                    TimePicker picker = new TimePicker(CreateGameActivity.this, 0);
                    picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                        @Override
                        public void onTimePicked(String hour, String minute) {
                            EditText et_time = (EditText) findViewById(R.id.et_end_time);
                            et_time.setText(hour + ":" + minute);
                        }
                    });
                    picker.show();
                }
                return false;
            }
        });

        final TextView et_address = (TextView) findViewById(R.id.et_address);
        // Prefills the last saved race address when preferences hold one.
        String raceAddress = SharedPreUtils.getInstance().getRaceAddress();
        if (SharedPreUtils.getInstance().getRaceAddress() != null) {
            et_address.setText(raceAddress);
        }
        et_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateGameActivity.this, SelectAddressActivity.class);
                // A new activity has no loaded event yet: its club is the one chosen, as 7001 sends it.
                intent.putExtra("clubId", TextUtils.isEmpty(mClubid) ? SharedPreUtils.getInstance().getClubId() : mClubid);
                // Request code 2. onActivityResult writes the chosen address back into this field.
                startActivityForResult(intent, 2);
            }
        });

        findViewById(R.id.et_game_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "单打" and "双打" are offered. submit_data sends match_project 1 for "单打" and 2
                // for any other text.
                final String[] array = new String[2];
                array[0] = "双打";
                array[1] = "单打";
                OptionPicker picker = new OptionPicker(CreateGameActivity.this,
                        array);
                picker.setTopBackgroundColor(0xFFEEEEEE);
                picker.setTopLineVisible(false);
                picker.setCancelTextColor(0xFF33B5E5);
                picker.setSubmitTextColor(0xFF33B5E5);
                picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                picker.setLineColor(0xFFEE0000);
                picker.setOffset(2);
                picker.setTitleText("选择赛制");
                picker.setTextSize(11);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String o) {
                        switch (o) {
                            case "单打":
                                TextView et_game_type = (TextView) findViewById(R.id.et_game_type);
                                et_game_type.setText(o);
                                break;
                            case "双打":
                                TextView et_game_type_1 = (TextView) findViewById(R.id.et_game_type);
                                et_game_type_1.setText(o);
                                break;
                        }
                    }
                });
                picker.show();
            }
        });

        TextView et_game_number = (TextView) findViewById(R.id.et_game_number);
        et_game_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submit_data sends match_nums 1 for "1局" and 3 for any other text, including the
                // text set from a loaded event.
                final String[] as = new String[2];
                as[0] = "1局";
                as[1] = "3局";
                OptionPicker picker = new OptionPicker(CreateGameActivity.this,
                        as);
                picker.setTopBackgroundColor(0xFFEEEEEE);
                picker.setTopLineVisible(false);
                picker.setCancelTextColor(0xFF33B5E5);
                picker.setSubmitTextColor(0xFF33B5E5);
                picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                picker.setLineColor(0xFFEE0000);
                picker.setOffset(2);
                picker.setTitleText("选择局数");
                picker.setTextSize(11);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String o) {
                        switch (o) {
                            case "1局":
                                TextView et_game_number = (TextView) findViewById(R.id.et_game_number);
                                et_game_number.setText(o);
                                break;
                            case "3局":
                                TextView et_game_number_1 = (TextView) findViewById(R.id.et_game_number);
                                et_game_number_1.setText(o);
                                break;
                        }
                    }
                });
                picker.show();
            }
        });

        // On submit, types 3 and 5 become match methods 3 and 4, the team formats, so their team
        // rows appear now. Type 6 becomes method 5, which has no game count row.
        if (mGame_type == 3 || mGame_type == 5) {
            show_team();
        }
        if (mGame_type == 6) {
            findViewById(R.id.tabrow_game_count).setVisibility(View.GONE);
        }

        TextView et_integral = (TextView) findViewById(R.id.et_integral);
        // The points label is derived from the points string stored in preferences through
        // SetIntegralActivity.label.
        String score = SharedPreUtils.getInstance().getIntegralScore();
        et_integral.setText(SetIntegralActivity.label(score));
        et_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateGameActivity.this, SetIntegralActivity.class);
                intent.putExtra("game_type", String.valueOf(mGame_type));
                intent.putExtra("score", integral);
                // Request code 3. The points screen receives the game type as text and the current
                // points string, and answers with a new string under "score".
                startActivityForResult(intent, 3);
            }
        });

        pop = new PopupWindow(CreateGameActivity.this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background together with outside touch lets a tap outside the popup close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt_camera = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt_photo = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt_cancel = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // Tapping the popup's backdrop closes it and clears the slide-in animation.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt_camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taking a photo needs both storage and camera access. If either is missing, both
                // are requested under code 5, and onRequestPermissionsResult starts the camera
                // once they are granted.
                if (ContextCompat.checkSelfPermission(CreateGameActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(CreateGameActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CreateGameActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 5);
                } else {
                    takePictureFormCamera();
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Gallery pick, request code 4. The result goes through compression and upload
                // like a photo.
                Intent intent = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 4);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        mTv_share_method = (TextView) findViewById(R.id.tv_share_mehtod);
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this, mList);
        noScrollgridview.setAdapter(adapter);

        // A new_game start copies the event last created here, whose id message 3 stored in
        // preferences. Without a stored id, the charge type defaults to per person.
        mNew_game = getIntent().getBooleanExtra("new_game", false);
        if (mNew_game) {
            String preEventsid = SharedPreUtils.getInstance().getPreEventsid();
            if (!TextUtils.isEmpty(preEventsid)) {
                String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
                Map<String, String> params = new HashMap<>();
                params.put("type", "7005");
                params.put("eventsid", preEventsid);
                // Loads the stored event with type 7005. The reply fills the form through message
                // 5, and a failure shows message 4.
                OkHttpRequestManager.getInstance().call(url, params, RaceInfo.class, new IRequestTCallBack<RaceInfo>() {
                    @Override
                    public void onSuccess(RaceInfo raceInfo) {
                        Message msg = mHandler.obtainMessage(5, raceInfo);
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        mHandler.sendEmptyMessage(4);
                    }
                });
            } else {
                if (!mEdit_race_info) {
                    etChargeType.setText("按人收费");
                }
            }
        }


        Button btnCreate = (Button) findViewById(R.id.btnCreate);
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the fields in a fixed order and shows only the first failing message.
                // submit_data then performs its own charge, team and address checks.
                final EditText et_name = (EditText) findViewById(R.id.et_name);
                final EditText et_date = (EditText) findViewById(R.id.et_date);
                final EditText et_time = (EditText) findViewById(R.id.et_time);

                final EditText et_end_time_date = (EditText) findViewById(R.id.et_end_date);
                final EditText et_end_time = (EditText) findViewById(R.id.et_end_time);

                final TextView et_address = (TextView) findViewById(R.id.et_address);
                final EditText et_fee = (EditText) findViewById(R.id.et_fee);
                CustomUtils.setPricePoint(et_fee);
                final EditText et_people_num = (EditText) findViewById(R.id.et_people_num);

                final EditText et_contact = (EditText) findViewById(R.id.contact);
                final EditText et_contact_number = (EditText) findViewById(R.id.contact_number);

                // Both times are converted by CustomUtils.dateToLong. An end equal to the start
                // passes; only an earlier end is refused.
                String beginTime = et_date.getText().toString() + " " + et_time.getText().toString();
                long begin = CustomUtils.dateToLong(beginTime);

                String endTime = et_end_time_date.getText().toString() + " " + et_end_time.getText().toString();
                long end = CustomUtils.dateToLong(endTime);
                long timeIntervals = end - begin;
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    Toast.makeText(context, "请输入活动名称", Toast.LENGTH_SHORT).show();
                } else if (timeIntervals < 0) {
                    Toast.makeText(context, "结束时间不应该早于开始时间", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_address.getText().toString())) {
                    Toast.makeText(context, "请选择活动地址", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_people_num.getText().toString())) {
                    Toast.makeText(context, "请输入人数上限", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_contact.getText().toString())) {
                    Toast.makeText(context, "请输入联系人", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_contact_number.getText().toString())) {
                    Toast.makeText(context, "请输入联系人电话", Toast.LENGTH_SHORT).show();
                } else {
                    // 复合型和自定义收费不需要填写活动费用
                    if (etChargeType.getText().toString().equals("复合型收费") || etChargeType.getText().toString().equals("自定义收费")) {
                        submit_data();
                    } else if (TextUtils.isEmpty(et_fee.getText().toString())) {
                        Toast.makeText(context, "请输入活动费用", Toast.LENGTH_SHORT).show();
                    } else {
                        submit_data();
                    }
                }
            }
        });

        // 是否是编辑赛事信息界面
        mEdit_race_info = getIntent().getBooleanExtra("edit_race_info", false);
        // mEventsid1 is used only for the load request below. The save sends mEventsid from the
        // loaded data.
        mEventsid1 = getIntent().getStringExtra("eventsid");
        if (mEdit_race_info) {
            // Edit mode relabels the button to save and loads the event. Message 5 fills the form,
            // and message 3 closes the screen after the save.
            btnCreate.setText("保存");
            String url_save_race = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
            Map<String, String> save_race = new HashMap<>();
            save_race.put("type", "7005");
            save_race.put("eventsid", mEventsid1);
            OkHttpRequestManager.getInstance().call(url_save_race, save_race, RaceInfo.class, new IRequestTCallBack<RaceInfo>() {
                @Override
                public void onSuccess(RaceInfo raceInfo) {
                    Message msg = mHandler.obtainMessage(5, raceInfo);
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(Throwable cause) {
                    mHandler.sendEmptyMessage(4);
                }
            });
        }
    }

    /**
     * Switches the fee area to one charge type. Indexes 0 to 4 use the cost block: 0 and 4 show
     * one price, while 1 to 3 show two labelled prices. Index 4 changes the unit to points. Index
     * 6 shows the compound block and 9 the custom list. Any other index changes nothing.
     */
    private void setChargeMode(int index) {
        TextView mTabRow1 = (TextView) findViewById(R.id.tv_tab1);
        View line = findViewById(R.id.view_line_1);

        RelativeLayout tabrow_fee = (RelativeLayout) findViewById(R.id.tabrow_fee);
        TextView team_item = (TextView) findViewById(R.id.tv_fee);
        TextView unit = (TextView) findViewById(R.id.tv_unit_yuan);
        if (index == 0) {
            mTabRow1.setText("费用");
            tabrow_fee.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            unit.setText("元");
            crateEventCustomLayout.setVisibility(View.GONE);
            crateEventCompoundLayout.setVisibility(View.GONE);
            createEventCostLayout.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            mTabRow1.setText("男");
            line.setVisibility(View.VISIBLE);
            tabrow_fee.setVisibility(View.VISIBLE);
            team_item.setText("女");
            unit.setText("元");
            crateEventCustomLayout.setVisibility(View.GONE);
            crateEventCompoundLayout.setVisibility(View.GONE);
            createEventCostLayout.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            mTabRow1.setText("会员");
            line.setVisibility(View.VISIBLE);
            tabrow_fee.setVisibility(View.VISIBLE);
            team_item.setText("非会员");
            unit.setText("元");
            crateEventCustomLayout.setVisibility(View.GONE);
            crateEventCompoundLayout.setVisibility(View.GONE);
            createEventCostLayout.setVisibility(View.VISIBLE);
        } else if (index == 3) {
            mTabRow1.setText("主队");
            line.setVisibility(View.VISIBLE);
            tabrow_fee.setVisibility(View.VISIBLE);
            team_item.setText("客队");
            unit.setText("元");
            crateEventCustomLayout.setVisibility(View.GONE);
            crateEventCompoundLayout.setVisibility(View.GONE);
            createEventCostLayout.setVisibility(View.VISIBLE);
        } else if (index == 4) {
            mTabRow1.setText("积分");
            unit.setText("分");
            tabrow_fee.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            crateEventCustomLayout.setVisibility(View.GONE);
            crateEventCompoundLayout.setVisibility(View.GONE);
            createEventCostLayout.setVisibility(View.VISIBLE);
        } else if (index == 6) {
            // 复合型
            tabrow_fee.setVisibility(View.GONE);
            createEventCostLayout.setVisibility(View.GONE);
            crateEventCustomLayout.setVisibility(View.GONE);
            crateEventCompoundLayout.setVisibility(View.VISIBLE);
        } else if (index == 9) {
            //自由选择
            tabrow_fee.setVisibility(View.GONE);
            createEventCostLayout.setVisibility(View.GONE);
            crateEventCompoundLayout.setVisibility(View.GONE);
            crateEventCustomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ButterKnife routes clicks on the five listed views to this method.
     */
    @OnClick({R.id.title_left_layout, R.id.create_event_share_layout, R.id.create_add_img,
            R.id.create_add_charge_layout, R.id.et_charge_type})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.create_event_share_layout://创建比赛活动分享方式
                final String[] array = new String[3];
                array[0] = "公开发布到微信";
                array[1] = "不公开发布";
                array[2] = "公开发布,仅俱乐部会员可报名";
                OptionPicker picker = new OptionPicker(this,
                        array);
                picker.setTopBackgroundColor(0xFFEEEEEE);
                picker.setTopLineVisible(false);
                picker.setCancelTextColor(0xFF33B5E5);
                picker.setSubmitTextColor(0xFF33B5E5);
                picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                picker.setLineColor(0xFFEE0000);
                picker.setOffset(2);
                picker.setTitleText("选择发布方式");
                picker.setTextSize(11);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        switch (option) {
                            case "公开发布到微信":
                                mTv_share_method.setText(option);
                                break;
                            case "不公开发布":
                                mTv_share_method.setText(option);
                                break;
                            case "公开发布,仅俱乐部会员可报名":
                                mTv_share_method.setText(option);
                                break;
                        }
                    }
                });
                picker.show();
                break;
            case R.id.create_add_img:
                // The limit counts every grid cell, the default cover included, so a new event can
                // add five more pictures.
                if (mList.size() < 6) {
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.activity_translate_in));
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                } else {
                    Toast.makeText(this, "最多只能上传6张图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.create_add_charge_layout://增加自定义收费

                // The current custom items are passed to ChooseChargeActivity. It answers with
                // result code 51 and the full new list, which replaces them.
                Intent intentCharge = new Intent(context, ChooseChargeActivity.class);
                if (queryChargeList != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EXIST_CHARGE_DATA", (Serializable) queryChargeList);
                    intentCharge.putExtras(bundle);
                }
                startActivityForResult(intentCharge, 51);
                break;
            case R.id.et_charge_type://填写收费类型
                final String[] arrays;
                // The host and guest option is offered only for team formats: match method 3 or 4
                // once an event is loaded, otherwise game type 3 or 5. Per-points charging is not
                // offered in either list.
                if (!TextUtils.isEmpty(mMatch_method)) {
                    if (mMatch_method.equals("3") || mMatch_method.equals("4")) {
                        arrays = new String[6];
                        arrays[0] = "按人收费";
                        arrays[1] = "按性别收费";
                        arrays[2] = "按会员收费";
                        arrays[3] = "按主客队收费";
                        arrays[4] = "复合型收费";
                        arrays[5] = "自定义收费";
                    } else {
                        arrays = new String[5];
                        arrays[0] = "按人收费";
                        arrays[1] = "按性别收费";
                        arrays[2] = "按会员收费";
                        arrays[3] = "复合型收费";
                        arrays[4] = "自定义收费";
                    }
                } else {
                    if ((mGame_type == 5) || (mGame_type == 3)) {
                        arrays = new String[6];
                        arrays[0] = "按人收费";
                        arrays[1] = "按性别收费";
                        arrays[2] = "按会员收费";
                        arrays[3] = "按主客队收费";
                        arrays[4] = "复合型收费";
                        arrays[5] = "自定义收费";
                    } else {
                        arrays = new String[5];
                        arrays[0] = "按人收费";
                        arrays[1] = "按性别收费";
                        arrays[2] = "按会员收费";
                        arrays[3] = "复合型收费";
                        arrays[4] = "自定义收费";
                    }
                }
                OptionPicker picker1 = new OptionPicker(this,
                        arrays);
                picker1.setTopBackgroundColor(0xFFEEEEEE);
                picker1.setTopLineVisible(false);
                picker1.setCancelTextColor(0xFF33B5E5);
                picker1.setSubmitTextColor(0xFF33B5E5);
                picker1.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                picker1.setLineColor(0xFFEE0000);
                picker1.setOffset(2);
                picker1.setTitleText("选择收费类型");
                picker1.setTextSize(11);
                // Each label switches the fee area with the same setChargeMode index that message
                // 5 uses for the matching fee_type.
                picker1.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        switch (option) {
                            case "按人收费":
                                etChargeType.setText(option);
                                setChargeMode(0);
                                break;
                            case "按性别收费":
                                etChargeType.setText(option);
                                setChargeMode(1);
                                break;
                            case "按会员收费":
                                etChargeType.setText(option);
                                setChargeMode(2);
                                break;
                            case "按主客队收费":
                                etChargeType.setText(option);
                                setChargeMode(3);
                                break;
                            case "复合型收费":
                                etChargeType.setText(option);
                                setChargeMode(6);
                                break;
                            case "自定义收费":
                                etChargeType.setText(option);
                                setChargeMode(9);
                                break;
                        }
                    }
                });
                picker1.show();
                break;
        }
    }

    //提交数据
    private void submit_data() {
        // The dialog shows before validation, so every rejection below dismisses it before
        // returning.
        progressDialog = new SweetAlertDialog(CreateGameActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getResources().getString(R.string.main_page_loading));
        progressDialog.show();
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<String, Object>();
        String startTime = mEt_start_date.getText().toString()
                + " "
                + mEt_start_time.getText().toString();
        String endTime = mEt_end_date.getText().toString()
                + " "
                + mEt_end_time.getText().toString();
        // Saving an edit uses type 7002 with the loaded event and club ids. Creating uses type
        // 7001 with the club stored in preferences.
        if (mEdit_race_info) {
            params.put("type", "7002");
            params.put("eventsid", mEventsid);
            params.put("clubid", mClubid);
            if ("0".equals(mMatch_method)) {
                params.put("events_type", "0");
            } else {
                // Team formats send both team names, replacing a blank name with the default 红队 or
                // 蓝队. Identical names are refused only when both fields are filled, so two blank
                // fields pass with their distinct defaults.
                if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
                    if (!TextUtils.isEmpty(mEt_team_red.getText().toString().trim())) {
                        params.put("team_name1", mEt_team_red.getText().toString().trim());
                    } else {
                        params.put("team_name1", "红队");
                    }
                    if (!TextUtils.isEmpty(mEt_team_blue.getText().toString().trim())) {
                        params.put("team_name2", mEt_team_blue.getText().toString().trim());
                    } else {
                        params.put("team_name2", "蓝队");
                    }
                    if (!TextUtils.isEmpty(mEt_team_red.getText().toString().trim())
                            && !TextUtils.isEmpty(mEt_team_blue.getText().toString().trim())) {
                        if (mEt_team_red.getText().toString().trim().equals(mEt_team_blue.getText().toString().trim())) {
                            progressDialog.dismiss();
                            Toast.makeText(context, "主客队名称不能相同", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } else {
                    params.put("events_type", "1");
                    params.put("match_method", mMatch_method);
                    // Project and game count come from the picker labels. "单打" gives 1 and
                    // anything else 2; "1局" gives 1 and anything else 3.
                    if ("单打".equals(mEt_game_type.getText().toString())) {
                        params.put("match_project", "1");
                    } else {
                        params.put("match_project", "2");
                    }
                    if ("1局".equals(mEt_game_number.getText().toString())) {
                        params.put("match_nums", "1");
                    } else {
                        params.put("match_nums", "3");
                    }
                }
            }

            params.put("contacter_name", mEt_contact.getText().toString());
            params.put("contacter_mobile", mEt_contact_number.getText().toString());
        } else {
            params.put("type", "7001");
            // Type 1 sends events_type 0 and no match fields.
            if (mGame_type == 1) {
                params.put("events_type", "0");
            } else {
                params.put("events_type", "1");
                if ("单打".equals(mEt_game_type.getText().toString())) {
                    params.put("match_project", "1");
                } else {
                    params.put("match_project", "2");
                }
                String match_nums = mEt_game_number.getText().toString();
                // Type 6 sends no match_nums, in line with its hidden game count row.
                if (mGame_type != 6) {
                    if ("1局".equals(match_nums)) {
                        params.put("match_nums", "1");
                    } else {
                        params.put("match_nums", "3");
                    }
                }

            }

            params.put("clubid", SharedPreUtils.getInstance().getClubId());


            // Maps the game type to match_method: 2→1, 3→3, 4→2, 5→4, 6→5. Type 1 sends none.
            if (mGame_type == 2) {
                params.put("match_method", "1");
            } else if (mGame_type == 3) {
                params.put("match_method", "3");
            } else if (mGame_type == 4) {
                params.put("match_method", "2");
            } else if (mGame_type == 5) {
                params.put("match_method", "4");
            } else if (mGame_type == 6) {
                params.put("match_method", 5);
            }

            if (mGame_type == 3 || mGame_type == 5) {
                if (!TextUtils.isEmpty(mEt_team_red.getText().toString().trim())) {
                    params.put("team_name1", mEt_team_red.getText().toString().trim());
                } else {
                    params.put("team_name1", "红队");
                }
                if (!TextUtils.isEmpty(mEt_team_blue.getText().toString().trim())) {
                    params.put("team_name2", mEt_team_blue.getText().toString().trim());
                } else {
                    params.put("team_name2", "蓝队");
                }
                if (!TextUtils.isEmpty(mEt_team_red.getText().toString().trim())
                        && !TextUtils.isEmpty(mEt_team_blue.getText().toString().trim())) {
                    if (mEt_team_red.getText().toString().trim().equals(mEt_team_blue.getText().toString().trim())) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "主客队名称不能相同", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            params.put("contacter_name", mEt_contact.getText().toString());
            params.put("contacter_mobile", mEt_contact_number.getText().toString());
        }
        params.put("title", mEt_name.getText().toString());
        params.put("startdate", startTime);
        params.put("enddate", endTime);
        // The placeholder text counts as no address.
        if (mEt_address.getText().toString().equals("请选择地址")) {
            progressDialog.dismiss();
            Toast.makeText(context, "请选择地址", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("address", mEt_address.getText().toString());

        //处理复合型收费
        if (!TextUtils.isEmpty(etChargeType.getText().toString().trim())) {

            // Compound charging sends four priced options inside fee2 instead of the flat fee
            // fields. Each price must be filled, and the first blank one stops the submit.
            if (etChargeType.getText().toString().equals("复合型收费")) {
                //复合型的params不一样
                Map<String, Object> children = new HashMap<>();
                List<Map<String, Object>> feeTypeOption = new ArrayList<>();

                //vip会员男
                String compoundVipBoy = compoundVipBoyEt.getText().toString().trim();
                //vip会员女
                String compoundVipGirl = compoundVipGirlEt.getText().toString().trim();
                //非vip会员男
                String compoundBoy = compoundBoyEt.getText().toString().trim();
                //非vip会员女
                String compoundGirl = compoundGirlEt.getText().toString().trim();

                if (compoundVipBoy == null || "".equals(compoundVipBoy)) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Map<String, Object> vipBoy = new HashMap<>();
                    // fee_id 1 to 4 fix the order of the options, the same order message 5 reads
                    // back into the four fields.
                    vipBoy.put("fee_id", 1);
                    vipBoy.put("fee_type", "会员（男）");
                    vipBoy.put("fee_icon", "http://static.example/fee_type/fee_type_2.png");
                    vipBoy.put("fee_price", compoundVipBoy);
                    vipBoy.put("fee_price_show", compoundVipBoy);
                    vipBoy.put("fee_nums", 0);
                    feeTypeOption.add(vipBoy);
                }

                if (compoundVipGirl == null || "".equals(compoundVipGirl)) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Map<String, Object> vipGirl = new HashMap<>();
                    vipGirl.put("fee_id", 2);
                    vipGirl.put("fee_type", "会员（女）");
                    vipGirl.put("fee_icon", "http://static.example/fee_type/fee_type_2.png");
                    vipGirl.put("fee_price", compoundVipGirl);
                    vipGirl.put("fee_price_show", compoundVipGirl);
                    vipGirl.put("fee_nums", 0);
                    feeTypeOption.add(vipGirl);
                }

                if (compoundBoy == null || "".equals(compoundBoy)) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Map<String, Object> boy = new HashMap<>();
                    boy.put("fee_id", 3);
                    boy.put("fee_type", "非会员（男）");
                    boy.put("fee_icon", "http://static.example/fee_type/fee_type_2.png");
                    // The member and non-member prices of one gender must both be "0" or both
                    // differ from "0". Member 0 with non-member 20 is refused, while 0 and 0, or
                    // 15 and 20, pass. The check compares text, so "0.0" counts as non-zero.
                    if (compoundVipBoy.equals("0") && compoundBoy.equals("0")) {
                        boy.put("fee_price", compoundBoy);
                    } else if (compoundVipBoy.equals("0") || compoundBoy.equals("0")) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "会员价和非会员价必须同时为0或者同时不为0", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        boy.put("fee_price", compoundBoy);
                    }
                    boy.put("fee_price_show", compoundBoy);
                    boy.put("fee_nums", 0);
                    feeTypeOption.add(boy);
                }

                if (compoundGirl == null || "".equals(compoundGirl)) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Map<String, Object> girl = new HashMap<>();
                    girl.put("fee_id", 4);
                    girl.put("fee_type", "非会员（女）");
                    girl.put("fee_icon", "http://static.example/fee_type/fee_type_2.png");
                    if (compoundVipGirl.equals("0") && compoundGirl.equals("0")) {
                        girl.put("fee_price", compoundGirl);
                    } else if (compoundVipGirl.equals("0") || compoundGirl.equals("0")) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "会员价和非会员价必须同时为0或者同时不为0", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        girl.put("fee_price", compoundGirl);
                    }
                    girl.put("fee_price_show", compoundGirl);
                    girl.put("fee_nums", 0);
                    feeTypeOption.add(girl);
                }

                children.put("fee_type_options", feeTypeOption);
                children.put("fee_type_name", "复合型收费");
                params.put("fee2", children);

            } else if (etChargeType.getText().toString().equals("自定义收费")) {
                Map<String, Object> children = new HashMap<>();
                List<Map<String, Object>> feeTypeOption = new ArrayList<>();

                // Each custom item becomes one fee2 option. Its fee_id must parse as an int, or
                // parseInt throws here.
                for (int i = 0; i < queryChargeList.size(); i++) {
                    Map<String, Object> vipBoy = new HashMap<>();
                    vipBoy.put("fee_id", Integer.parseInt(queryChargeList.get(i).getFee_id()));
                    vipBoy.put("fee_type", queryChargeList.get(i).getFee_type());
                    vipBoy.put("fee_price", queryChargeList.get(i).getFee_price());
                    vipBoy.put("fee_price_show", queryChargeList.get(i).getFee_price());
                    vipBoy.put("fee_nums", 0);
                    feeTypeOption.add(vipBoy);
                }
                // A custom charge with no items is refused.
                if (feeTypeOption.size() <= 0) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "请选择自定义收费类型", Toast.LENGTH_SHORT).show();
                    return;
                }


                children.put("fee_type_options", feeTypeOption);
                children.put("fee_type_name", "自定义收费");
                params.put("fee2", children);
            }

        }


        // The charge label decides fee_type: 1 to 6, or 9. Compound and custom send fee 0 because
        // their prices travel in fee2.
        String charge_type = etChargeType.getText().toString();

        if ("按人收费".equals(charge_type)) {
            params.put("fee_type", "1");
            params.put("fee", mEt_fee.getText().toString());
        } else if ("按性别收费".equals(charge_type)) {
            params.put("fee_type", "2");
            params.put("fee", mEt_fee.getText().toString());
            if (!TextUtils.isEmpty(mEt_fee_1.getText().toString())) {
                params.put("fee1", mEt_fee_1.getText().toString());
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "请输入活动费用", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if ("按会员收费".equals(charge_type)) {
            // Without a non-member price, only fee is sent. With one, the same rule as the
            // compound prices applies: both "0" or neither "0".
            params.put("fee_type", "3");
            if (!TextUtils.isEmpty(mEt_fee_1.getText().toString())) {
                if (mEt_fee.getText().toString().trim().equals("0") && mEt_fee_1.getText().toString().trim().equals("0")) {
                    params.put("fee", mEt_fee.getText().toString());
                    params.put("fee1", mEt_fee_1.getText().toString());
                } else if (mEt_fee.getText().toString().trim().equals("0") || mEt_fee_1.getText().toString().trim().equals("0")) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "会员价和非会员价必须同时为0或者同时不为0", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    params.put("fee", mEt_fee.getText().toString());
                    params.put("fee1", mEt_fee_1.getText().toString());
                }

            } else {
                params.put("fee", mEt_fee.getText().toString());
            }
        } else if ("按主客队收费".equals(charge_type)) {
            params.put("fee_type", "4");
            params.put("fee", mEt_fee.getText().toString());
            if (!TextUtils.isEmpty(mEt_fee_1.getText().toString())) {
                params.put("fee1", mEt_fee_1.getText().toString());
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "请输入活动费用", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if ("按积分收费".equals(charge_type)) {
            // Reached only when a loaded event's label reads per points, since the picker does not
            // offer it.
            params.put("fee_type", "5");
            params.put("fee", mEt_fee.getText().toString());
        } else if ("复合型收费".equals(charge_type)) {
            params.put("fee_type", "6");
            params.put("fee", "0");
        } else if ("自定义收费".equals(charge_type)) {
            params.put("fee_type", "9");
            params.put("fee", "0");
        } else {
            // An empty or unknown charge label stops the submit.
            progressDialog.dismiss();
            Toast.makeText(context, "请选择收费类型", Toast.LENGTH_SHORT).show();
            return;
        }


        params.put("num", mEt_people_num.getText().toString());

        Map<String, Object> children1 = new HashMap<>();
        Map<String, Object> children2 = new HashMap<>();
        Map<String, Object> children3 = new HashMap<>();
        Map<String, Object> children4 = new HashMap<>();
        Map<String, Object> children5 = new HashMap<>();
        Map<String, Object> children6 = new HashMap<>();
        List<Map<String, Object>> score_list = new ArrayList<>();
        // The "默认值" label sends the fixed defaults 1, 3, -1, 5, 3, 2, the same values as the
        // default string checked in initview. Any other label reads the points string instead.
        if ("默认值".equals(mEt_integral.getText().toString())) {
            children1.put("score_id", "1");
            children1.put("score_name", "报名参与分");
            children1.put("score", "1");
            score_list.add(children1);

            // Type 1 sends only the sign-up score. Every other type sends all six.
            if (mGame_type != 1) {
                children2.put("score_id", "2");
                children2.put("score_name", "胜分");
                children2.put("score", "3");
                children3.put("score_id", "3");
                children3.put("score_name", "负分");
                children3.put("score", "-1");
                children4.put("score_id", "4");
                children4.put("score_name", "第一名分");
                children4.put("score", "5");
                children5.put("score_id", "5");
                children5.put("score_name", "第二名分");
                children5.put("score", "3");
                children6.put("score_id", "6");
                children6.put("score_name", "第三名分");
                children6.put("score", "2");
                score_list.add(children2);
                score_list.add(children3);
                score_list.add(children4);
                score_list.add(children5);
                score_list.add(children6);
            }
            params.put("score_list", score_list);

        } else {
            // The points screen's string is split on commas. Index 0 is the sign-up score; indexes 1
            // to 5 are win, loss, first, second and third place, in that order. For example,
            // "2,4,0,6,4,2" gives sign-up 2, win 4, loss 0, first 6, second 4 and third 2. Every
            // game type except 1 needs all six parts.
            String score = integral;
            String[] split = score.split(",");
            children1.put("score_id", "1");
            children1.put("score_name", "报名参与分");
            children1.put("score", split[0]);
            score_list.add(children1);

            if (mGame_type != 1) {
                children2.put("score_id", "2");
                children2.put("score_name", "胜分");
                children2.put("score", split[1]);
                children3.put("score_id", "3");
                children3.put("score_name", "负分");
                children3.put("score", split[2]);
                children4.put("score_id", "4");
                children4.put("score_name", "第一名分");
                children4.put("score", split[3]);
                children5.put("score_id", "5");
                children5.put("score_name", "第二名分");
                children5.put("score", split[4]);
                children6.put("score_id", "6");
                children6.put("score_name", "第三名分");
                children6.put("score", split[5]);
                score_list.add(children2);
                score_list.add(children3);
                score_list.add(children4);
                score_list.add(children5);
                score_list.add(children6);
            }
            params.put("score_list", score_list);
        }

        // The description is optional and is sent only when it is filled.
        if (!TextUtils.isEmpty(mEt_game_explain.getText().toString())) {
            params.put("content", mEt_game_explain.getText().toString());
        }

        // A single picture is sent as pic only. With more, the cell marked cover goes as pic and
        // the rest, in grid order, as pics. For three pictures with the second as cover, pic is
        // URL 1 and pics holds URLs 0 and 2. This relies on adapter item i pairing with qiniu_url
        // entry i.
        if ((qiniu_url != null) && qiniu_url.size() > 0) {
            if (qiniu_url.size() == 1) {
                params.put("pic", qiniu_url.get(0));
            } else {
                int count = qiniu_url.size();
                boolean[] isCovered = new boolean[count];
                for (int i = 0; i < qiniu_url.size(); i++) {
                    isCovered[i] = adapter.getItem(i).isCoverd();
                }
                Log.e("isCovered------", count + "     " + isCovered);

                boolean hasCoverImage = false;
                for (int i = 0; i < count; i++) {
                    if (isCovered[i]) {
                        hasCoverImage = true;
                        break;
                    }
                }
                if (hasCoverImage) {
                    List<String> extraImage = new ArrayList<>();
                    for (int i = 0; i < qiniu_url.size(); i++) {
                        if (adapter.getItem(i).isCoverd()) {
                            params.put("pic", qiniu_url.get(i));
                        } else {
                            extraImage.add(qiniu_url.get(i));
                        }
                    }
                    params.put("pics", extraImage);
                } else {
                    List<String> extraImage2 = new ArrayList<>();
                    for (int i = 0; i < qiniu_url.size(); i++) {
                        if (i == qiniu_url.size()) {
                            params.put("pic", qiniu_url.get(i));
                        } else {
                            extraImage2.add(qiniu_url.get(i));
                        }
                    }
                    params.put("pics", extraImage2);
                }
            }
        }

        String method = mTv_share_method.getText().toString();

        // Maps the share label to codes 1 to 3. Any other text sends no share field.
        if ("公开发布到微信".equals(method)) {
            params.put("is_share_to_wechat", 1);
        } else if ("不公开发布".equals(method)) {
            params.put("is_share_to_wechat", 2);
        } else if ("公开发布,仅俱乐部会员可报名".equals(method)) {
            params.put("is_share_to_wechat", 3);
        }

        // The reply goes to message 3. A failure shows the create-failed toast and then the shared
        // network message 4.
        OkHttpRequestManager.getInstance().call(url, params, CreateGameResp.class, new IRequestTCallBack<CreateGameResp>() {
            @Override
            public void onSuccess(CreateGameResp createGameResp) {
                Message msg = mHandler.obtainMessage(3, createGameResp);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable cause) {
                String error = "比赛创建失败";
                Toast.makeText(CreateGameActivity.this, error, Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessage(4);
            }
        });
    }


    /**
     * Hides the game count, game type and game info rows with their dividers. Casual events and
     * casual loaded events use it.
     */
    private void deleteGroup() {
        findViewById(R.id.tabrow_game_count).setVisibility(View.GONE);
        findViewById(R.id.tabrow_game_type).setVisibility(View.GONE);
        findViewById(R.id.tabrow_game_info).setVisibility(View.GONE);
        findViewById(R.id.line_2).setVisibility(View.GONE);
        findViewById(R.id.line_3).setVisibility(View.GONE);
    }

    /**
     * Shows the team rows and resets both names to their defaults. Callers that load saved names
     * must set them afterwards.
     */
    private void show_team() {
        findViewById(R.id.tabrow_team).setVisibility(View.VISIBLE);
        findViewById(R.id.tabrow_host_team).setVisibility(View.VISIBLE);
        findViewById(R.id.line_4).setVisibility(View.VISIBLE);
        findViewById(R.id.line_5).setVisibility(View.VISIBLE);
        findViewById(R.id.tabrow_guest_team).setVisibility(View.VISIBLE);
        mEt_team_red.setText("红队");
        mEt_team_blue.setText("蓝队");
    }


    /**
     * First step of each upload: asks the server for an upload token for the fixed bucket. The
     * reply becomes message 1, which uploads addPicFile.
     */
    private void storeCompressImage() {
        progressDialog = new SweetAlertDialog(CreateGameActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getResources().getString(R.string.main_page_loading));
        progressDialog.show();

        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.UPLOAD_TOKEN;
        Map<String, String> params = new HashMap<>();
        params.put("bucket", "chaoyuunion");

        OkHttpRequestManager.getInstance().call(url, params, UpLoadTokenResp.class, new IRequestTCallBack<UpLoadTokenResp>() {
            @Override
            public void onSuccess(UpLoadTokenResp upLoadTokenResp) {
                Message msg = mHandler.obtainMessage(1, upLoadTokenResp);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable cause) {
                mHandler.sendEmptyMessage(4);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Result-----", requestCode + "      " + resultCode);
        // An empty address clears the field, and the create button then refuses the empty field.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            address = data.getStringExtra("address");
            TextView et_address = (TextView) findViewById(R.id.et_address);
            if (!TextUtils.isEmpty(address)) {
                et_address.setText(address);
            } else {
                et_address.setText("");
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The points screen's answer replaces the string submit_data splits into the six
            // scores.
            integral = data.getStringExtra("score");
            // Labelled from the points answered, as in initview: an unchanged save answers type "1".
            ((TextView) findViewById(R.id.et_integral)).setText(SetIntegralActivity.label(integral));
        } else if (requestCode == 4) {
            // The gallery result is handled without checking resultCode. A cancel gives null data
            // and stops here, and so does an empty path from processDataFromAlbum.
            if (data != null) {
                String img_path = CustomUtils.processDataFromAlbum(data, this);
                if (img_path.isEmpty()) {
                    return;
                }

                // Compression reports to onCompressEnd on this activity, which then starts the
                // upload.
                LGImgCompressor.getInstance(this).withListener(this).starCompress(img_path, 640, 640, 300);
            }
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            // Rebuilds the camera path from the name saved in preferences by
            // takePictureFormCamera, rather than relying on the strPath field.
            strPath = CustomUtils.PATH_IMAGE + SharedPreUtils.getInstance().getSharedPreferences(context, "fileName3") + ".jpg";
            LGImgCompressor.getInstance(this).withListener(this).starCompress(strPath, 600, 600, 300);
        }else if(requestCode == 51&&resultCode == 51){

            // ChooseChargeActivity answers with code 51 for both request and result. The returned
            // list replaces the items in place, so queryChargeList stays the same object that
            // submit_data reads.
            if(queryChargeList !=null){
                queryChargeList.clear();
            }
            List<QueryChargeListResponse.DataBean> saveChargeList = (List)data.getSerializableExtra("SAVE_CHARGE_DATA");
            queryChargeList.addAll(saveChargeList);

            ChargeShowAdapter adapter = new ChargeShowAdapter(context, queryChargeList,mListener);
            customChargeListView.setAdapter(adapter);
        }
    }

    @Override
    public void onCompressStart() {
        Log.e(TAG, "onCompressStart: ");
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // Status 1 means the compression failed and is only logged. Any other status uploads the
        // output file through storeCompressImage.
        int status = compressResult.getStatus();
        if (status == 1) {
            Log.e("压缩失败----", "                      ");
        } else {
            String outPath = compressResult.getOutPath();
            addPicFile = new File(outPath);
            storeCompressImage();
        }
    }

    /**
     * 拍照获取图片
     */
    private void takePictureFormCamera() {
        // The timestamp name is saved in preferences under "fileName3", so onActivityResult can
        // rebuild the same path. The camera writes to that file through a FileProvider URI and
        // answers as request 5.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        fileName = formatter.format(new Date()) + "_";
        SharedPreUtils.getInstance().setSharedPreferences(context, "fileName3", fileName);
        Intent intent;
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        strPath = CustomUtils.PATH_IMAGE + fileName + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(this, new File(strPath)));
        startActivityForResult(intent, 5);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 5) {
            // Both permissions are requested together, and both must be granted for the camera
            // to open.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                takePictureFormCamera();
            } else {
                Toast.makeText(this, "需要允许写入权限来存储图片", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Grid adapter over the picture cells. It is given mList itself, so its removals change mList,
     * and it also removes the paired qiniu_url entry to keep indexes aligned.
     */
    public class GridAdapter extends BaseAdapter {
        private List<CoverImage> list;
        private Context mContext;
        private LayoutInflater inflater;

        public GridAdapter(Context mContext, List<CoverImage> list) {
            this.mContext = mContext;
            this.list = list;
            inflater = LayoutInflater.from(mContext);
        }

        /**
         * Replaces the backing list. Message 1 passes mList, the list already held.
         */
        public void setData(List<CoverImage> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CoverImage getItem(int position) {

            return list.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Reuses the row's holder when the grid recycles a view. Otherwise it inflates the row
            // and caches its four child views.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.tv_is_cover = (TextView) convertView.findViewById(R.id.tv_cover);
                holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                holder.tv_covered = (ImageView) convertView.findViewById(R.id.tv_covered);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CoverImage coverImage = list.get(position);

            holder.image.setImageBitmap(coverImage.getBitmap());

            // Only the cell flagged as cover shows the cover mark.
            if (coverImage.isCoverd()) {
                holder.tv_covered.setVisibility(View.VISIBLE);
            } else {
                holder.tv_covered.setVisibility(View.GONE);
            }

            holder.tv_is_cover.setVisibility(View.VISIBLE);
            holder.tv_delete.setVisibility(View.VISIBLE);

            // Marking a cell as cover clears the flag on every other cell, so after a tap exactly
            // that cell is cover.
            holder.tv_is_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < list.size(); i++) {
                        CoverImage listItem = list.get(i);
                        if (i == position) {
                            listItem.setCoverd(true);
                        } else {
                            listItem.setCoverd(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes the cell and the URL at the same index. Deleting the cover makes the
                    // new first cell the cover: with A (cover), B and C, deleting A leaves B as
                    // cover. Deleting the last cell leaves no cover.
                    if (list.get(position).isCoverd()) {
                        list.remove(position);
                        qiniu_url.remove(position);
                        if ((list != null) && (list.size() > 0)) {
                            CoverImage coverImage = list.get(0);
                            coverImage.setCoverd(true);
                        }
                    } else {
                        list.remove(position);
                        qiniu_url.remove(position);
                    }
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        /**
         * Caches the row's picture, cover mark, set-cover button and delete button for reuse.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageView tv_covered;
            public TextView tv_is_cover;
            public TextView tv_delete;
        }
    }

    /**
     * Row delete for the custom charge list. It removes the item from queryChargeList and rebuilds
     * the adapter on the shortened list.
     */
    private ChargeShowAdapter.MyClickListener mListener = new ChargeShowAdapter.MyClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            queryChargeList.remove(queryChargeList.get(position));
            ChargeShowAdapter adapter = new ChargeShowAdapter(context, queryChargeList,mListener);
            customChargeListView.setAdapter(adapter);
        }
    };
}
