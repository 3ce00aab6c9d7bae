/*
 * Shows one account-book record. The id string from the Intent is sent as a type 6012 request, and
 * the reply, posted to the handler as what 1, fills the date, weekday, item, amount, note, icon
 * and payment method from its first data entry. That entry is kept in dataBean, which the item
 * click reads to open RememberOneActivity in edit mode with the record's fields. The record is
 * requested again in onResume, so edits made there show on return.
 */
package com.bradador.badminton.activity.club.accountbook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.fragment.accountbook.BookDetailFragment;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.BookActDetailResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情
 */

public class BookDetailActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.book_detail_date_text)
    TextView bookDetailDateText;
    @BindView(R.id.book_detail_week_text)
    TextView bookDetailWeekText;
    @BindView(R.id.book_detail_head_img)
    CircleImageView bookDetailHeadImg;
    @BindView(R.id.book_detail_name_text)
    TextView bookDetailNameText;
    @BindView(R.id.book_detail_money_text)
    TextView bookDetailMoneyText;
    @BindView(R.id.book_detail_item)
    LinearLayout bookDetailItem;
    @BindView(R.id.book_detail_type_text)
    TextView bookDetailTypeText;
    @BindView(R.id.book_detail_note_text)
    TextView bookDetailNoteText;

    /**
     * First entry of the latest reply; null until a reply with data arrives, and the edit click
     * checks for that.
     */
    private BookActDetailResponse.DataBean dataBean;


    /**
     * Record id as received; getBillDetailsData parses it with Integer.parseInt, so it must be a
     * numeric string.
     */
    private String idStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);

        ButterKnife.bind(this);
        idStr = getIntent().getStringExtra("id");
        initView();
        getBillDetailsData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate; reloads the record after returning from the edit screen.
        getBillDetailsData();
    }

    private void initView() {
        titleText.setText("详情");
    }

    @Override
    @OnClick({R.id.title_left_layout,R.id.book_detail_item})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.book_detail_item:
                // The record opens for editing only when dataBean has loaded and BookDetailFragment's
                // isInto is non-null and not "0". Otherwise the tap does nothing. dataBean is null
                // until the first reply.
                if (BookDetailFragment.getInstance().isInto != null && dataBean != null){
                    if (!BookDetailFragment.getInstance().isInto.equals("0")){
                        Intent intent = new Intent(BookDetailActivity.this,RememberOneActivity.class);
                        // ACTION_INTENT_EDITE selects edit mode in the form; the record's fields
                        // are passed so the form opens filled in, with payType sent as a string.
                        intent.putExtra("ACTION_BOOK","ACTION_INTENT_EDITE");
                        intent.putExtra("id",idStr);
                        intent.putExtra("accountData",dataBean.getAccount_date());
                        intent.putExtra("clubName",dataBean.getClubname());
                        intent.putExtra("accountItem",dataBean.getAccount_item());
                        intent.putExtra("clubId",dataBean.getClubid());
                        intent.putExtra("amount",dataBean.getAmount());
                        intent.putExtra("content",dataBean.getRemark());
                        intent.putExtra("payType",""+dataBean.getPay_type());
                        intent.putExtra("accountItemId",dataBean.getAccount_item_id());
                        intent.putExtra("accountType",dataBean.getAccount_type());
                        startActivity(intent);
                    }
                }

                break;
        }
    }


    private void getBillDetailsData() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> map = new HashMap<>();
        map.put("type","6012");
        // parseInt throws NumberFormatException if the id extra is null or not a number.
        map.put("id",Integer.parseInt(idStr));
        OkHttpRequestManager.getInstance().call(url,map,BookActDetailResponse.class,new IRequestTCallBack<BookActDetailResponse>(){
            @Override
            public void onSuccess(BookActDetailResponse res) {
                // Hands the parsed reply to handler, whose handleMessage updates the views on the
                // thread that created the activity.
                Message msg = handler.obtainMessage();
                msg.obj = res;
                msg.what = 1;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    BookActDetailResponse res = (BookActDetailResponse) msg.obj;
                    // A null or empty data list leaves the screen and dataBean as they were.
                    if (res.getData() != null && !res.getData().isEmpty()){
                        dataBean = res.getData().get(0);
                        bookDetailDateText.setText(dataBean.getAccount_date());
                        bookDetailNameText.setText(dataBean.getAccount_item());
                        // Amount followed by the yuan unit, for example 25 shows as "25元".
                        bookDetailMoneyText.setText(dataBean.getAmount()+"元");
                        bookDetailNoteText.setText(dataBean.getRemark());
                        CustomUtils.getGlide(BookDetailActivity.this,dataBean.getAccount_icon(),bookDetailHeadImg,R.drawable.ic_launcher,R.drawable.ic_launcher);
                        // The weekday of the record's own date (yyyy-MM-dd, read from the start of that day).
                        String weekS = CustomUtils.DateToWeek(CustomUtils.getStrToDate(dataBean.getAccount_date() + " 00:00:00"));
                        bookDetailWeekText.setText(weekS);
                        // Concatenating with "" turns the pay type into text such as "3". Codes 1
                        // to 4 select the labels for Alipay, WeChat, member card and cash, so "3"
                        // shows 会员卡; any other text, including an empty one, shows 其他 (other).
                        String pay_type=dataBean.getPay_type()+"";

                        if (pay_type!=null&&!pay_type.equals("")){
                            if (pay_type.equals("1")){
                                bookDetailTypeText.setText("支付宝");
                            } else if (pay_type.equals("2")){
                                bookDetailTypeText.setText("微信");
                            }else if (pay_type.equals("3")){
                                bookDetailTypeText.setText("会员卡");
                            } else if (pay_type.equals("4")){
                                bookDetailTypeText.setText("现金");
                            }else {
                                bookDetailTypeText.setText("其他");
                            }
                        }else {
                            bookDetailTypeText.setText("其他");
                        }



                    }


                    break;
            }

        }
    };
}
