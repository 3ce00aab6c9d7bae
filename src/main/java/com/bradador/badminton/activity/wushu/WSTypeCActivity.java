/*
 * Hosts the group C scoring screen: a record fragment and a browse fragment share one container,
 * and a switch icon toggles which one is visible. init reads the intent extras (keys below) once
 * into string fields and hands the same bundle to both fragments as arguments. These fields then
 * feed the title bar, the abandon request and the revise screen launch. Leaving through the back
 * key or the title's left layout asks for confirmation when the record fragment holds recorded
 * scores; confirming posts an abandon request and closes only on a non-positive status. A
 * successful result from the revise screen is passed back to the caller with the pool and line
 * ids.
 */
package com.bradador.badminton.activity.wushu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.fragment.wushu.WSTypeCBrowseFragment;
import com.bradador.badminton.fragment.wushu.WSTypeCRecordFragment;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.AppUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WSTypeCActivity extends BaseActivity {
    @BindView(R.id.iv_switch)
    View mSwitchBrowse;
    @BindView(R.id.left_text)
    TextView mBackText;
    @BindView(R.id.title_score)
    TextView mScore;
    @BindView(R.id.title_text)
    TextView mTitle;
    @BindView(R.id.name_text)
    TextView mProjectName;
    @BindView(R.id.type_text)
    TextView mProjectDetail;
    @BindView(R.id.fl_fra_container)
    FrameLayout mContainer;

    /**
     * Extra keys shared by callers, both fragments (through their arguments) and
     * launchReviseActivity. DISPLAY_KEY is only written here, never read.
     */
    public static final String TITTLE_KEY = "tittle_key";
    public static final String NUMBER_KEY = "number_key";
    public static final String NAME_KEY = "name_key";
    public static final String RACEID_KEY = "race_id_key";
    public static final String POOL_KEY = "pool_key";
    public static final String LINEID_KEY = "line_id_key";
    public static final String WUSHU_KEY = "wushu_key";
    public static final String SCORESTATUS_KEY = "scorestatus_key";
    public static final String DISPLAY_KEY = "display_key";

    private FragmentManager manager;
    private WSTypeCRecordFragment mRecordFragment;
    private WSTypeCBrowseFragment mBrowseFragment;
    private String mTitleText;
    private String mNumberText;
    private String mNameText;
    private String mRaceId;
    private String mLineId;
    private String mPoolId;
    private String mWuShu;
    private String mScoreStatus;

    /**
     * init must come first, because it creates the fragment manager and the default fragment
     * instances that restoreFragments and setUI rely on. Fragments are added only on a fresh
     * start: after recreation the manager has already restored them, and adding again would put
     * duplicates in the container.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wushu_type_c_record);
        ButterKnife.bind(this);

        init();
        if (savedInstanceState != null) {
            restoreFragments();
        }
        setUI();
        if (savedInstanceState == null) {
            setData();
        }
    }

    /**
     * Replaces the instances made in init with the ones the manager restored, so later show, hide
     * and remove act on fragments that are actually attached. If a tag is not found, the instance
     * from init is kept.
     */
    private void restoreFragments() {
        WSTypeCRecordFragment record = (WSTypeCRecordFragment) manager.findFragmentByTag(WSTypeCRecordFragment.class.getSimpleName());
        WSTypeCBrowseFragment browse = (WSTypeCBrowseFragment) manager.findFragmentByTag(WSTypeCBrowseFragment.class.getSimpleName());
        if (record != null) {
            mRecordFragment = record;
        }
        if (browse != null) {
            mBrowseFragment = browse;
        }
    }

    /**
     * Every field starts as "", so titles, the detail line and request parameters never contain
     * null, even when there are no extras and the method returns early. The fragment instances are
     * also obtained before that early return.
     */
    private void init() {
        mTitleText = "";
        mNumberText = "";
        mNameText = "";
        mRaceId = "";
        mLineId = "";
        mPoolId = "";
        mWuShu = "";
        mScoreStatus = "";
        mRecordFragment = WSTypeCRecordFragment.getInstance();
        mBrowseFragment = WSTypeCBrowseFragment.getInstance();
        manager = getSupportFragmentManager();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        mTitleText = bundle.containsKey(TITTLE_KEY) ? bundle.getString(TITTLE_KEY, "") : "";
        mNumberText = bundle.containsKey(NUMBER_KEY) ? bundle.getString(NUMBER_KEY, "") : "";
        mNameText = bundle.containsKey(NAME_KEY) ? bundle.getString(NAME_KEY, "") : "";
        mRaceId = bundle.containsKey(RACEID_KEY) ? bundle.getString(RACEID_KEY, "") : "";
        mPoolId = bundle.containsKey(POOL_KEY) ? bundle.getString(POOL_KEY, "") : "";
        mLineId = bundle.containsKey(LINEID_KEY) ? bundle.getString(LINEID_KEY, "") : "";
        mWuShu = bundle.containsKey(WUSHU_KEY) ? bundle.getString(WUSHU_KEY, "") : "";
        mScoreStatus = bundle.containsKey(SCORESTATUS_KEY) ? bundle.getString(SCORESTATUS_KEY, "") : "";
        // Both fragments receive the full extras bundle, so they see the same race, line and pool
        // values as this activity.
        mRecordFragment.setArguments(bundle);
        mBrowseFragment.setArguments(bundle);
    }

    /**
     * The switch starts selected to match the record fragment being the visible one. A title "X"
     * is shown as "X(C组)", and the detail line joins number, title and wushu text with tabs.
     */
    private void setUI() {
        mSwitchBrowse.setSelected(true);
        mBackText.setVisibility(View.VISIBLE);
        mBackText.setText("返回");
        mTitle.setText(mTitleText + "(C组)");
        mProjectName.setText(mNameText);
        mProjectDetail.setText(mNumberText + "\t" + mTitleText + "\t" + mWuShu);
    }

    /**
     * Both fragments are added to the same container under their simple class names, which
     * restoreFragments later looks up. Record is shown and browse hidden. commitAllowingStateLoss
     * lets the commit go through even after state has been saved, at the risk of losing the
     * transaction.
     */
    private void setData() {
        manager.beginTransaction()
                .add(R.id.fl_fra_container, mRecordFragment, WSTypeCRecordFragment.class.getSimpleName())
                .show(mRecordFragment)
                .commitAllowingStateLoss();
        manager.beginTransaction()
                .add(R.id.fl_fra_container, mBrowseFragment, WSTypeCBrowseFragment.class.getSimpleName())
                .hide(mBrowseFragment)
                .commitAllowingStateLoss();
    }


    /**
     * Toggles visibility based only on whether the record fragment is hidden, and commits the
     * fresh transaction the caller passed in.
     */
    private void switchFragment(FragmentTransaction ft) {
        if (mRecordFragment.isHidden()) {
            ft.show(mRecordFragment)
                    .hide(mBrowseFragment)
                    .commitAllowingStateLoss();
        } else {
            ft.show(mBrowseFragment)
                    .hide(mRecordFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    @OnClick({R.id.iv_switch, R.id.title_left_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_switch:
                // The switch's selected state is flipped apart from fragment visibility. The two
                // stay in step only because every click flips both.
                mSwitchBrowse.setSelected(!mSwitchBrowse.isSelected());
                switchFragment(manager.beginTransaction());
                break;
            case R.id.title_left_layout:
                abandonDialog();
                break;
        }
    }


    /**
     * Ends browsing for good: the browse fragment is removed and the switch hidden, so
     * switchFragment can no longer be reached. The record fragment's total is then shown with the
     * 分 suffix, for example 9 becomes "9分".
     */
    public void done() {
        manager.beginTransaction()
                .remove(mBrowseFragment)
                .commitAllowingStateLoss();
        mSwitchBrowse.setVisibility(View.GONE);
        mScore.setVisibility(View.VISIBLE);
        if (mRecordFragment != null) {
            mScore.setText(mRecordFragment.getTotalScore() + "分");
        }
    }

    /**
     * Asks for confirmation only when the record fragment reports it is recorded and has a
     * non-empty score list; otherwise the screen closes at once. Confirming does not close the
     * screen itself, because finish waits for the abandon request's response.
     */
    private void abandonDialog() {
        if (mRecordFragment != null &&
                mRecordFragment.isRecorded() &&
                mRecordFragment.getScoreData() != null &&
                mRecordFragment.getScoreData().size() != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("尚未完成评分，是否放弃");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                    getAbandonSubmitData();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface p0, int p1) {
                    p0.dismiss();
                }

            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            finish();
        }
    }

    /**
     * Rebuilds an argument bundle from the stored fields with DISPLAY_KEY set to false and opens
     * the revise screen. Its result comes back through onActivityResult.
     */
    public void launchReviseActivity() {
        Bundle bundle = new Bundle();
        bundle.putString(TITTLE_KEY, StringUtils.convertEmptyString(mTitleText));
        bundle.putString(NUMBER_KEY, StringUtils.convertEmptyString(mNumberText));
        bundle.putString(NAME_KEY, StringUtils.convertEmptyString(mNameText));
        bundle.putString(RACEID_KEY, StringUtils.convertEmptyString(mRaceId));
        bundle.putString(LINEID_KEY, StringUtils.convertEmptyString(mLineId));
        bundle.putString(WUSHU_KEY, StringUtils.convertEmptyString(mWuShu));
        bundle.putString(POOL_KEY, StringUtils.convertEmptyString(mPoolId));
        bundle.putBoolean(DISPLAY_KEY, false);
        WSTypeCReviseActivity.launch(this, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21: result of the revise screen
        if (requestCode == 21 && resultCode == RESULT_OK) {
            // On an OK result, data must be non-null, or getStringExtra throws. The revised score
            // is passed back to this screen's caller, and then this screen closes.
            setResult(data.getStringExtra("score"));
            finish();
        }
    }

    /**
     * The result carries poolId and lineId with the score, so the caller can tell which entry was
     * scored.
     */
    private void setResult(String score) {
        Intent result = new Intent();
        result.putExtra("poolId", mPoolId);
        result.putExtra("lineId", mLineId);
        result.putExtra("score", score);
        setResult(RESULT_OK, result);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is routed to abandonDialog and consumed.
        // Repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            abandonDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sent only after the user confirms abandoning. It posts the line and race ids, a client
     * timestamp, the record fragment's old score and score list, and the score status to the
     * C-step abandon endpoint.
     */
    private void getAbandonSubmitData() {
        String url = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_C_STEP_ABAND_SUBMIT_SCORE;
        Map<String, Object> params = new HashMap<>();
        params.put("lineId", StringUtils.convertEmptyString(mLineId));
        params.put("raceId", StringUtils.convertEmptyString(mRaceId));
        params.put("clientTimestamp", AppUtils.getClientTimeStamp());
        params.put("score", mRecordFragment.getOldScore());
        params.put("oneOptions", mRecordFragment.getScoreData());
        params.put("scoreStatus", mScoreStatus);
        OkHttpRequestManager.getInstance().call(url, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int status = jsonObject.getInt("status");
                    // A positive status is treated as a refusal: the server's message is shown and
                    // the screen stays open. A status of 0 or less closes it, so status 1 gives a
                    // toast and status 0 finishes.
                    if (status > 0) {
                        Toast.makeText(WSTypeCActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A network failure is only logged. The user stays on the screen and can try
                // leaving again.
                Log.d(WSTypeCRecordFragment.class.getSimpleName(), "response failure：" + throwable.getMessage());
            }
        });
    }
}
