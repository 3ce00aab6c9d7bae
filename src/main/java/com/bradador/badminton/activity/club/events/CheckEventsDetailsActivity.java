/*
 * Shows one event's details, fetched from the club event endpoint with type "7005" and the
 * "eventsid" extra. onCreate starts the request, then initView gives the participant list a
 * horizontal layout manager. The callback posts the reply to the handler with what = 51. The
 * handler fills the text and image views, caches the club and phone fields, and attaches the
 * participant adapter. Those cached fields feed onClick, which opens the club details screen or
 * the dialer. The "type" extra supplies the label text shown next to the event.
 */
package com.bradador.badminton.activity.club.events;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.JLB.ClubeDetailActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.HorizontalPersonAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RaceInfo;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckEventsDetailsActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.check_event_name)
    TextView checkEventName;
    @BindView(R.id.check_event_type)
    TextView checkEventType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.check_event_content)
    TextView checkEventContent;
    @BindView(R.id.check_event_img)
    ImageView checkEventImg;
    @BindView(R.id.check_club_name)
    TextView checkClubName;
    @BindView(R.id.check_club_layout)
    LinearLayout checkClubLayout;
    @BindView(R.id.check_event_time)
    TextView checkEventTime;
    @BindView(R.id.check_event_money)
    TextView checkEventMoney;
    @BindView(R.id.check_event_address)
    TextView checkEventAddress;
    @BindView(R.id.check_event_phone)
    TextView checkEventPhone;
    @BindView(R.id.check_phone_layout)
    LinearLayout checkPhoneLayout;
    @BindView(R.id.check_bottom_type)
    TextView checkBottomType;
    @BindView(R.id.check_event_num)
    TextView checkEventNum;

    private Context context;
    /**
     * Replaced with a new adapter each time a successful reply arrives.
     */
    private HorizontalPersonAdapter horizontalPersonAdapter;
    /**
     * clubId through clubContent are cached from the last successful reply for the club-area tap.
     * Before such a reply arrives they are null, so that tap passes null extras.
     */
    private String clubId;
    private String clubName;
    private String clubPic;
    private String clubAddress;
    private String clubContent;
    /**
     * Holds the reply's mobile number for the dial action; it is displayed with the contact name
     * as well.
     */
    private String phoneStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_details);
        ButterKnife.bind(this);
        context = this;
        // The request runs asynchronously and its reply is handled on a later main-thread message,
        // so initView's layout manager is in place before the handler sets the adapter.
        getEventsInfoData();
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Participants are laid out in one horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @OnClick({R.id.title_left_layout, R.id.check_club_layout, R.id.check_phone_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.check_club_layout:
                // Each extra comes from the cached reply fields above.
                Intent intent = new Intent(context, ClubeDetailActivity.class);
                intent.putExtra("clubid", clubId);
                intent.putExtra("clubname", clubName);
                intent.putExtra("club_logo", clubPic);
                intent.putExtra("club_address", clubAddress);
                intent.putExtra("club_content", clubContent);
                startActivity(intent);
                break;
            case R.id.check_phone_layout:
                // ACTION_DIAL opens the dialer with the number filled in and needs no permission.
                // phoneStr stays null until a details reply fills it, so there is nothing to dial before.
                if (!TextUtils.isEmpty(phoneStr)) {
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr));
                    startActivity(intentPhone);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The request manager parses the reply into RaceInfo before the callback runs. A failed
     * request is dropped, so the views keep their layout defaults and the cached fields stay null.
     */
    private void getEventsInfoData() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, String> map = new HashMap<>();
        map.put("type", "7005");
        map.put("eventsid", getIntent().getStringExtra("eventsid"));
        OkHttpRequestManager.getInstance().call(url,
                map,
                RaceInfo.class,
                new IRequestTCallBack<RaceInfo>() {
                    @Override
                    public void onSuccess(RaceInfo raceInfo) {
                        Message message = handler.obtainMessage();
                        message.obj = raceInfo;
                        message.what = 51;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * Bound to the main thread's looper because it is created during activity construction, so it
     * can touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 51:
                    RaceInfo raceInfo = (RaceInfo) msg.obj;
                    // Needs both a data object and code 1. Otherwise the reply's message is
                    // toasted and none of the fields are cached.
                    if (raceInfo.getData() != null && raceInfo.getCode() == 1) {
                        clubId = raceInfo.getData().getClubid();
                        clubName = raceInfo.getData().getClubname();
                        clubPic = raceInfo.getData().getClubpic();
                        clubAddress = raceInfo.getData().getAddress();
                        clubContent = raceInfo.getData().getContent();
                        phoneStr = raceInfo.getData().getMobile();
                        // The same "type" extra appears twice: with ": " appended as a label, and
                        // bare in the bottom area.
                        checkEventType.setText(getIntent().getStringExtra("type") + ": ");
                        checkBottomType.setText(getIntent().getStringExtra("type"));
                        checkEventName.setText(raceInfo.getData().getEvents_name());
                        titleText.setText(raceInfo.getData().getEvents_name());
                        checkEventContent.setText(raceInfo.getData().getContent());
                        checkClubName.setText(raceInfo.getData().getClubname());
                        // Only the first picture of the list is loaded. A null or empty list
                        // leaves the image view as the layout set it.
                        if (raceInfo.getData().getEvents_pic() != null && raceInfo.getData().getEvents_pic().size()>0) {
                            CustomUtils.getGlide(context,
                                    raceInfo.getData().getEvents_pic().get(0),
                                    checkEventImg,
                                    R.drawable.club_logo,
                                    R.drawable.club_logo
                                    );
                        }

                        checkEventAddress.setText(raceInfo.getData().getAddress());
                        // Contact shown as "name | mobile".
                        checkEventPhone.setText(raceInfo.getData().getContacter_name() + " | " + raceInfo.getData().getMobile());

                        String stringStartDate;
                        String stingEndDate;
                        // Values longer than 16 characters are cut to their first 16; a
                        // 19-character value keeps characters 0 through 15. Shorter or empty
                        // values are shown unchanged.
                        if (!TextUtils.isEmpty(raceInfo.getData().getStartdate()) && raceInfo.getData().getStartdate().length() > 16) {
                            stringStartDate = raceInfo.getData().getStartdate().substring(0, 16);
                        } else {
                            stringStartDate = raceInfo.getData().getStartdate();
                        }
                        if (!TextUtils.isEmpty(raceInfo.getData().getEnddate()) && raceInfo.getData().getEnddate().length() > 16) {
                            stingEndDate = raceInfo.getData().getEnddate().substring(0, 16);
                        } else {
                            stingEndDate = raceInfo.getData().getEnddate();
                        }
                        // Start and end are joined by "至" ("to").
                        checkEventTime.setText(stringStartDate + "至" + stingEndDate);
                        checkEventMoney.setText(raceInfo.getData().getPrice());
                        // Two counts joined by a slash; for example, 3 and 10 show as "3/10".
                        checkEventNum.setText(raceInfo.getData().getSignnum() + "/" + raceInfo.getData().getNums());
                        List<RaceInfo.DataBean.UserListBean> userListBeans = raceInfo.getData().getUser_list();
                        horizontalPersonAdapter = new HorizontalPersonAdapter(context, userListBeans);
                        recyclerView.setAdapter(horizontalPersonAdapter);
                    } else {
                        Toast.makeText(context, raceInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
