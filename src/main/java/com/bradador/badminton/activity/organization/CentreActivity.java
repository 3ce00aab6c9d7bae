/*
 * Shows the signed-in user's profile summary and the state of their organization, and sends taps
 * on its rows to the profile, settings and organization screens. onCreate fetches the organization
 * record once, and onResume fetches the user profile each time the screen comes back; when the
 * organization is approved, the organization callback chains a third request for bank cards. All
 * three requests run on the io scheduler, deliver on the main thread and update views inside
 * doOnNext. onClick reads the agencyInfo field that the organization request leaves behind. One
 * CompositeDisposable holds every request so onDestroy can cancel them together.
 */
package com.bradador.badminton.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.Orgnization.OrgnizationInfoActivity;
import com.bradador.badminton.activity.PersonInfoActivity;
import com.bradador.badminton.activity.SettingCenterActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.model.AgencyInfo;
import com.bradador.badminton.model.BankListResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.UserInfoResp;
import com.bradador.badminton.rxandroid.OkHttpRxAndroidHelper;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.PhoneUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CentreActivity extends BaseActivity {

    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.setting_layout)
    LinearLayout settingLayout;
    @BindView(R.id.head_image)
    CircleImageView headImage;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.number_text)
    TextView numberText;
    @BindView(R.id.agency_info_text)
    TextView agencyInfoText;
    @BindView(R.id.agency_info_layout)
    LinearLayout agencyInfoLayout;
    @BindView(R.id.agency_account_text)
    TextView agencyAccountText;
    @BindView(R.id.agency_account_layout)
    LinearLayout agencyAccountLayout;
    @BindView(R.id.agency_vip_text)
    TextView agencyVipText;
    @BindView(R.id.agency_vip_layout)
    LinearLayout agencyVipLayout;
    @BindView(R.id.bank_text)
    TextView bankText;
    @BindView(R.id.bank_layout)
    LinearLayout bankLayout;

    /**
     * Holds the last non-null organization response, including ones whose code is not 1. It stays
     * null until getAgencyInfoData delivers, so a tap before then takes the "no organization"
     * branches in onClick.
     */
    private AgencyInfo agencyInfo;

    /**
     * Collects every request subscription of this screen; it is final so onDestroy clears the same
     * container the fetch methods add to.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centre);
        ButterKnife.bind(this);
        // Views must be bound before initView and the fetch callbacks touch them.
        initView();
        // Organization data is loaded only here and when onActivityResult sees request code 21
        // with RESULT_OK, not on every resume.
        getAgencyInfoData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The profile is fetched again on every resume, so the name, avatar and account line
        // reflect changes made while another screen was on top.
        getUserInfoData();

    }

    @Override
    protected void onDestroy() {
        // Clearing before super disposes pending requests, so a late response cannot reach
        // doOnNext and write to the views of a destroyed activity.
        compositeDisposable.clear();
        super.onDestroy();
    }

    private void initView() {
        titleText.setText("我的");
        // The left title area acts as the back control: tapping it finishes this screen (see
        // onClick).
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("首页");

    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.info_layout, R.id.setting_layout, R.id.agency_info_layout, R.id.agency_account_layout, R.id.agency_vip_layout, R.id.bank_layout})
    public void onClick(View view) {
        // Each organization row checks agencyInfo the same way. A null record or null data shows a
        // toast, status 0 or 1 shows a toast, and status 2 opens the row's screen. Any other
        // status does nothing.
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.info_layout://个人信息
                startActivity(new Intent(this, PersonInfoActivity.class));
                break;
            case R.id.setting_layout:
                startActivity(new Intent(this, SettingCenterActivity.class));
                break;
            case R.id.agency_info_layout://机构资料
                if (agencyInfo != null && agencyInfo.getData() != null) {
                    if (agencyInfo.getData().getStatus() == 0) {
                        Toast.makeText(this, "机构审核中", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (agencyInfo.getData().getStatus() == 1) {//审核失败
                        ToastUtils.showToast(this, "操作失败");
                        return;
                    } else if (agencyInfo.getData().getStatus() == 2) {
                        Intent intent = new Intent(this, OrgnizationInfoActivity.class);
                        Bundle mBundle = new Bundle();
                        // The data object travels as a Serializable extra under the key
                        // "agencyInfo", so OrgnizationInfoActivity must read that key and the
                        // model class must stay Serializable.
                        mBundle.putSerializable("agencyInfo", agencyInfo.getData());
                        intent.putExtras(mBundle);//传递数据
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showToast(this, "操作失败");
                }
                break;
            case R.id.agency_account_layout://机构账户
                if (agencyInfo != null && agencyInfo.getData() != null) {
                    if (agencyInfo.getData().getStatus() == 0) {
                        Toast.makeText(this, "机构审核中", Toast.LENGTH_SHORT).show();
                    } else if (agencyInfo.getData().getStatus() == 1) {
                        Toast.makeText(this, "暂无机构账户", Toast.LENGTH_SHORT).show();
                    } else if (agencyInfo.getData().getStatus() == 2) {
                        Intent intent = new Intent(this, AgencyAccountActivity.class);
                        // Founder name and phone are sent only when the phone is non-empty;
                        // otherwise both extras are empty strings, so a name without a phone is
                        // dropped. Both keys are present whenever status is 2.
                        if (!TextUtils.isEmpty(agencyInfo.getData().getFounder_phone())) {
                            intent.putExtra("founder_name", agencyInfo.getData().getFounder_name());
                            intent.putExtra("founder_phone", agencyInfo.getData().getFounder_phone());
                        } else {
                            intent.putExtra("founder_name", "");
                            intent.putExtra("founder_phone", "");
                        }
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(this, "暂无机构", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.agency_vip_layout://机构会员
                if (agencyInfo != null && agencyInfo.getData() != null) {
                    if (agencyInfo.getData().getStatus() == 0) {
                        Toast.makeText(this, "机构审核中", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (agencyInfo.getData().getStatus() == 1) {
                        Toast.makeText(this, "机构审核失败", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (agencyInfo.getData().getStatus() == 2) {
                        // No extras are passed; the member screen gets nothing from this record.
                        startActivity(new Intent(this, AgencyMemberActivity.class));
                    }
                } else {
                    Toast.makeText(this, "暂无机构，请先创建机构", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bank_layout://开户银行
                if (agencyInfo != null && agencyInfo.getData() != null) {
                    if (agencyInfo.getData().getStatus() == 0) {
                        Toast.makeText(this, "机构审核中", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (agencyInfo.getData().getStatus() == 1) {
                        Toast.makeText(this, "机构审核失败", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (agencyInfo.getData().getStatus() == 2) {
                        startActivity(new Intent(this, BankListActivity.class));
                    }
                } else {
                    Toast.makeText(this, "暂无机构，请先创建机构", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 21 with RESULT_OK reloads the organization record; any other code, or
        // a cancelled result, leaves the cached agencyInfo unchanged.
        if (requestCode == 21 && resultCode == RESULT_OK) {
            getAgencyInfoData();
        }
    }

    //获取个人的资料
    private void getUserInfoData() {
        Map<String, String> paramsMap = new HashMap<>();
        // The user id comes from saved preferences, not from any response on this screen.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.USER_GET;
        paramsMap.put("user_id", SharedPreUtils.getInstance().getUserId());

        // Observable.create wraps the helper's call. subscribeOn moves the network work to io, and
        // observeOn brings the result to the main thread so doOnNext may touch views.
        compositeDisposable.add(Observable.create(OkHttpRxAndroidHelper.call(url, paramsMap, UserInfoResp.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(resp -> {
                    // Views change only when code is 1 and userinfo is present; any other response
                    // shows the server message and keeps the previous name, avatar and account
                    // text.
                    if (resp.getCode() == 1 && resp.getUserinfo() != null) {
                        // The avatar goes through CustomUtils.getGlide, with default_icon_man
                        // given for both drawable arguments.
                        CustomUtils.getGlide(this, resp.getUserinfo().getAvatar(), headImage, R.drawable.default_icon_man, R.drawable.default_icon_man);
                        //如果有昵称，就显示昵称
                        if (!TextUtils.isEmpty(resp.getUserinfo().getNickname())) {
                            nameText.setText(resp.getUserinfo().getNickname());
                        } else {
                            nameText.setText(resp.getUserinfo().getRealname());
                        }
                        if (!TextUtils.isEmpty(resp.getUserinfo().getPhone())) {
                            // The phone passes through PhoneUtils.deal_phone before being appended
                            // to the account label; an empty phone leaves the label with nothing
                            // after it.
                            numberText.setText("登录账号：" + PhoneUtils.deal_phone(resp.getUserinfo().getPhone()));

                        } else {
                            numberText.setText("登录账号：");
                        }
                    } else {
                        Toast.makeText(this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
                .subscribe(resp -> { }, e -> ToastUtils.showToast(this, e.getMessage())));
    }

    //查询机构信息
    private void getAgencyInfoData() {
        // The organization request sends an empty parameter map; the server decides which
        // organization is returned.
        Map<String, String> paramsMap = new HashMap<>();
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.AGENCY_GET;
        compositeDisposable.add(Observable.create(OkHttpRxAndroidHelper.call(url, paramsMap, AgencyInfo.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(agencyInfo -> {
                    // A null response keeps the previous record, so the branches below then act on
                    // the earlier data.
                    if (agencyInfo != null) {
                        this.agencyInfo = agencyInfo;
                    }
                    // Code 1 with null data means the user has no organization: the four rows get
                    // placeholder text in black_cc, and the return skips the bank-card request.
                    if (this.agencyInfo != null && this.agencyInfo.getCode() == 1) {
                        if (this.agencyInfo.getData() == null) {
                            agencyInfoText.setText("免费入驻");//没有机构
                            agencyAccountText.setText("未开通");
                            bankText.setText("暂无机构");
                            agencyVipText.setText("0人");
                            bankText.setTextColor(ContextCompat.getColor(CentreActivity.this, R.color.black_cc));
                            agencyInfoText.setTextColor(ContextCompat.getColor(CentreActivity.this, R.color.black_cc));
                            agencyAccountText.setTextColor(ContextCompat.getColor(CentreActivity.this, R.color.black_cc));
                            agencyVipText.setTextColor(ContextCompat.getColor(CentreActivity.this, R.color.black_cc));
                            return;
                        } else if (this.agencyInfo != null) {
                            if (this.agencyInfo.getData().getStatus() == 0) {//正在审核
                                agencyInfoText.setText("机构审核中");
                                agencyAccountText.setText("未开通");
                                bankText.setText("机构审核中");
                                agencyVipText.setText("0人");
                                bankText.setTextColor(ContextCompat.getColor(CentreActivity.this, R.color.black_cc));
                                agencyInfoText.setTextColor(ContextCompat.getColor(CentreActivity.this, R.color.black_cc));
                                agencyAccountText.setTextColor(ContextCompat.getColor(CentreActivity.this, R.color.black_cc));
                                agencyVipText.setTextColor(ContextCompat.getColor(CentreActivity.this, R.color.black_cc));
                                return;
                            } else if (this.agencyInfo.getData().getStatus() == 1) {//审核失败
                                agencyInfoText.setText("免费入驻");
                                agencyAccountText.setText("未开通");
                                bankText.setText("暂无机构");
                                agencyVipText.setText("0人");
                                bankText.setTextColor(ContextCompat.getColor(CentreActivity.this, R.color.black_cc));
                                agencyInfoText.setTextColor(ContextCompat.getColor(CentreActivity.this, R.color.black_cc));
                                agencyAccountText.setTextColor(ContextCompat.getColor(CentreActivity.this, R.color.black_cc));
                                agencyVipText.setTextColor(ContextCompat.getColor(CentreActivity.this, R.color.black_cc));
                                return;
                            } else if (this.agencyInfo.getData().getStatus() == 2) {//审核通过
                                // Status 2 is the only case that shows real values. For example, a
                                // member_num of 12 shows "12人". Text colors are not changed here,
                                // and bankText keeps its current text until getBankCardsData
                                // answers.
                                agencyInfoText.setText(this.agencyInfo.getData().getName());//机构名称
                                agencyAccountText.setText(this.agencyInfo.getData().getBalance());//机构资金
                                agencyVipText.setText(this.agencyInfo.getData().getMember_num() + "人");//机构会员
                                // This request is chained from inside the callback, so it starts
                                // only after status 2 has been seen. A status other than 0, 1 or 2
                                // updates no row.
                                getBankCardsData();
                            }
                        }
                    } else {
                        Toast.makeText(this, this.agencyInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                })
                .subscribe(resp -> { }, e -> ToastUtils.showToast(this, e.getMessage())));
    }

    /**
     * 获取绑定的银行卡信息
     */
    private void getBankCardsData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.BANK_CARD_LIST;
        Map<String, String> paramsMap = new HashMap<>();
        // The agency id comes from saved preferences, not from the agencyInfo just received.
        paramsMap.put("agency_id", SharedPreUtils.getInstance().getAgencyId());

        compositeDisposable.add(Observable.create(OkHttpRxAndroidHelper.call(url, paramsMap, BankListResp.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(resp -> {
                    // Code 1 with a non-empty list shows the card count, for example 3 cards gives
                    // "3张". A null or empty list shows "未绑定" in black_cc.
                    if (resp != null && resp.getCode() == 1) {
                        //绑定了银行的卡
                        if (resp.getData() != null && resp.getData().size() > 0) {
                            bankText.setText(resp.getData().size() + "张");
                        } else {
                            bankText.setText("未绑定");
                            bankText.setTextColor(ContextCompat.getColor(CentreActivity.this, R.color.black_cc));
                        }
                    } else {
                        // Any other code shows the server message and also marks the row as
                        // unbound in black_cc.
                        Toast.makeText(this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                        bankText.setText("未绑定");
                        bankText.setTextColor(ContextCompat.getColor(CentreActivity.this, R.color.black_cc));
                        return;
                    }

                })
                .subscribe(resp -> { }, e -> ToastUtils.showToast(this, e.getMessage())));
    }
}
