/*
 * Shows a full-screen dialog in which one party of a match either draws a signature or views one
 * already saved. The party is the winner, loser, referee, second referee or recorder, chosen by
 * the type code. When a path is given, the stored image is shown read-only. Otherwise the pad is
 * shown, and Save writes the bitmap to a file, keeps its path, encodes it as Base64 PNG and posts
 * it with the race id to the signature endpoint. A failed upload resets the path to empty, and the
 * dismiss listener only reports a type and path while the path is non-empty. The title and name
 * label depend on race type, walkovers, scores and the gateball equal-win rule.
 */
package com.bradador.scoreboardV2.dialoglayer;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.utils.FileUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ScreenUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballOverTimeUtils;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名弹窗
 */
@SuppressLint("ValidFragment")
public class SignDialog extends DialogFragment {
    /**
     * 胜方签名框
     */
    public static final int WIN_SIGN = 0;
    /**
     * 负方签名框
     */
    public static final int FAILED_SIGN = 1;
    /**
     * 裁判签名框
     */
    public static final int REFEREE_SIGN = 2;

    /**
     * Second-referee signature box; its upload goes under the secondRefereeSign key.
     */
    public static final int COPY_REFEREE_SIGN = 3;

    /**
     * Recorder signature box; its upload goes under the markerSign key.
     */
    public static final int RECORD_REFEREE_SIGN = 4;
    @BindView(R.id.iv_sign)
    ImageView mSrc;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.signature_pad)
    SignaturePad mSign;
    @BindView(R.id.tv_clear)
    TextView mClear;
    @BindView(R.id.tv_save)
    TextView mSave;
    @BindView(R.id.tv_back)
    TextView mBack;
    @BindView(R.id.tv_players)
    TextView mPlayers;
    private Unbinder unbinder;

    private MatchInfo match;
    private onDismissListener listener;
    /**
     * -1 means no type was given; the dismiss callback is skipped while it stays -1.
     */
    private int type = -1;
    /**
     * Empty means drawing mode; non-empty means view mode showing the image file at this path.
     * After a save it holds the new file's path, and it is set back to empty if the upload does
     * not succeed.
     */
    private String path = "";

    /**
     * Leaves path empty, so the dialog opens in drawing mode.
     */
    @SuppressLint("ValidFragment")
    public SignDialog(MatchInfo match, int type) {
        this.match = match;
        this.type = type;
    }

    /**
     * A non-empty path opens the dialog in view mode with that image; null or empty behaves like
     * the two-argument constructor.
     */
    public SignDialog(MatchInfo match, int type, String path) {
        this.match = match;
        this.type = type;
        this.path = path;
    }

    /**
     * Save disables the buttons before doing any work so it cannot start twice while an upload is
     * pending. They are enabled again when the request finishes or when no bitmap is available.
     * Back dismisses without saving.
     */
    @OnClick({R.id.tv_clear, R.id.tv_save, R.id.tv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                mSign.clear();
                break;
            case R.id.tv_save:
                setEnable(false);
                // Passing true asks the pad to trim the blank space around the drawn strokes.
                Bitmap signatureBitmap = mSign.getTransparentSignatureBitmap(true);
                if (signatureBitmap != null) {
                    // The file is written before the upload starts, so path already names it when
                    // the server answers and the dismiss listener can report it.
                    saveBitmapToSD(signatureBitmap);
                    getSignatureData(Bitmap2StrByBase64(signatureBitmap));
                } else {
                    setEnable(true);
                    ToastUtils.showToast(getActivity(), Error._message(Error.NO_SIGN_DATA));
                }
                break;
            case R.id.tv_back:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Chaoyu_Theme_FullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sign, container, false);
        // The returned unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For any other type code the views are left unconfigured and only an incomplete-data
        // toast is shown.
        if (type == WIN_SIGN
                || type == FAILED_SIGN
                || type == REFEREE_SIGN
                || type == COPY_REFEREE_SIGN
                || type == RECORD_REFEREE_SIGN) {
            String title = "";
            if (type == WIN_SIGN) {
                // Under the gateball equal-win rule, the winner and loser boxes become the
                // first-attack and second-attack sides, which setName maps to the left and right
                // positions.
                title = isGateEqualEnd() ? "先攻方签名" : "胜方签名";
            }
            if (type == FAILED_SIGN) {
                title = isGateEqualEnd() ? "后攻方签名" : "负方签名";
            }
            if (type == REFEREE_SIGN) {
                title = match.getConfig().getRaceType() == RaceType.GATE ? "主裁签名" : "裁判签名";
            }
            if (type == RECORD_REFEREE_SIGN) {
                title = "记录员签名";
            }
            if (type == COPY_REFEREE_SIGN) {
                title = "副裁签名";
            }
            setEnable(true);
            mTitle.setText(title);
            if (match != null) {
                setName();
            }
            // Buttons are disabled while a stroke is being drawn and enabled again when it ends or
            // the pad is cleared, so Save cannot act on an unfinished stroke.
            mSign.setOnSignedListener(new SignaturePad.OnSignedListener() {
                @Override
                public void onStartSigning() {
                    setEnable(false);
                }

                @Override
                public void onSigned() {
                    setEnable(true);
                }

                @Override
                public void onClear() {
                    setEnable(true);
                }
            });

            if (path == null || path.isEmpty()) {
                mSign.setVisibility(View.VISIBLE);
                mClear.setVisibility(View.VISIBLE);
                mSave.setVisibility(View.VISIBLE);
                mSrc.setVisibility(View.GONE);
                mBack.setText("返回");
            } else {
                mSign.setVisibility(View.INVISIBLE);
                mClear.setVisibility(View.GONE);
                mSave.setVisibility(View.GONE);
                mSrc.setVisibility(View.VISIBLE);
                mBack.setText("关闭");
                File file = new File(path);
                if (file.exists()) {
                    // Clearing first cancels any earlier Glide request on this ImageView. If the
                    // file is missing, the image view stays empty.
                    Glide.clear(mSrc);
                    Glide.with(getActivity()).load(file).into(mSrc);
                }
            }

        } else {
            ToastUtils.showToast(getActivity(), Error._message(Error.DATA_NOT_COMPELTE));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back key and outside touches cannot close the dialog, so it only closes through the
        // dismiss calls in this class.
        getDialog().getWindow().setWindowAnimations(R.style.Chaoyu_Theme_FullScreenDialog_Animation);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // In view mode this reports the path passed in. In drawing mode it reports the
                // saved file only after a successful upload, because every failure path clears
                // path first.
                if (listener != null && path != null && !path.isEmpty() && type != -1) {
                    listener.onDismiss(type, path);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // The window is the screen size minus 50 in each direction, and the height also loses
            // the status bar. For example, a 1920 by 1080 screen with a 60 status bar gives 1870
            // wide and 970 high, in the units ScreenUtils returns.
            params.width = ScreenUtils.getScreenWidth(getActivity()) - 50;
            params.height = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity()) - 50;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings and click listeners made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Clear, save and back all switch clickability and selected state together.
     */
    private void setEnable(boolean isEnable) {
        mClear.setClickable(isEnable);
        mClear.setSelected(isEnable);
        mSave.setClickable(isEnable);
        mSave.setSelected(isEnable);
        mBack.setClickable(isEnable);
        mBack.setSelected(isEnable);
    }

    /**
     * Builds a display name for each side, decides which is winner and loser, then shows the one
     * matching type. Referee, second referee and recorder get fixed role labels instead.
     */
    private void setName() {
        String referee = match.getConfig().getRaceType() == RaceType.GATE ? "主裁判" : "裁判";
        String teamNameOne = "";
        String teamNameTwo = "";
        // Outside gateball and volleyball, a side's name is its players joined by "/". For
        // example, players A and B give "A/B", and a single player gives just "A".
        if (match.getConfig().getRaceType() != RaceType.GATE && match.getConfig().getRaceType() != RaceType.VOLLEY) {
            for (int i = 0; i < match.getMateOne().getPlayers().size(); i++) {
                teamNameOne += match.getMateOne().getPlayers().get(i).getName();
                if ((i + 1) < match.getMateOne().getPlayers().size()) {
                    teamNameOne += "/";
                }
            }
            for (int i = 0; i < match.getMateTwo().getPlayers().size(); i++) {
                teamNameTwo += match.getMateTwo().getPlayers().get(i).getName();
                if ((i + 1) < match.getMateTwo().getPlayers().size()) {
                    teamNameTwo += "/";
                }
            }
        } else {
            teamNameOne = match.getMateOne().getTeamName();
            teamNameTwo = match.getMateTwo().getTeamName();
        }

        String winName = "";
        String failName = "";
        // A positive waived type marks a side that forfeited. If side one forfeited, side two is
        // shown as winner whatever the score. If only side two forfeited, side one wins.
        if (match.getMateOne().getWaivedType() <= 0) {
            if (match.getMateTwo().getWaivedType() > 0) {
                failName = teamNameTwo;
                winName = teamNameOne;
            } else {
                // With no forfeit, the higher match score decides. For example, 2 to 1 makes side
                // one the winner.
                if (match.getMateScoreOne().getMatchScore() > match.getMateScoreTwo().getMatchScore()) {
                    failName = teamNameTwo;
                    winName = teamNameOne;
                } else if (match.getMateScoreOne().getMatchScore() < match.getMateScoreTwo().getMatchScore()) {
                    failName = teamNameOne;
                    winName = teamNameTwo;
                } else {
                    // On equal match scores both names stay empty. The exception is when total
                    // scores also match and the gateball equal-win rule applies: then the left
                    // side is shown in the winner box and the right side in the loser box.
                    if (match.getMateScoreOne().getTotalScore() != match.getMateScoreTwo().getTotalScore() || !isGateEqualEnd()) {
                        failName = "";
                    } else {
                        // 门球平局：左侧为先攻方，右侧为后攻方
                        winName = CommonPlayerPosUtils.getMateByPos(match, PlacePos.LEFT).getTeamName();
                        failName = CommonPlayerPosUtils.getMateByPos(match, PlacePos.RIGHT).getTeamName();
                    }
                }
            }
        } else {
            failName = teamNameOne;
            winName = teamNameTwo;
        }

        // For gateball, a winning position from the overtime utility overrides every choice made
        // above.
        if (match.getConfig().getRaceType() == RaceType.GATE) {
            PlacePos gateWinPos = GateballOverTimeUtils.getGateWinPlacePos(match);
            if (gateWinPos != null) {
                if (gateWinPos == PlacePos.RIGHT) {
                    failName = CommonPlayerPosUtils.getMateByPos(match, PlacePos.LEFT).getTeamName();
                    winName = CommonPlayerPosUtils.getMateByPos(match, PlacePos.RIGHT).getTeamName();
                } else if (gateWinPos == PlacePos.LEFT) {
                    failName = CommonPlayerPosUtils.getMateByPos(match, PlacePos.RIGHT).getTeamName();
                    winName = CommonPlayerPosUtils.getMateByPos(match, PlacePos.LEFT).getTeamName();
                }
            }
        }

        if (type == WIN_SIGN) {
            mPlayers.setText(winName);
        } else if (type == FAILED_SIGN) {
            mPlayers.setText(failName);
        } else if (type == REFEREE_SIGN) {
            mPlayers.setText(referee);
        } else if (type == COPY_REFEREE_SIGN) {
            mPlayers.setText("副裁判");
        } else if (type == RECORD_REFEREE_SIGN) {
            mPlayers.setText("记录员");
        }
    }

    /**
     * PNG is lossless, so the quality value of 60 does not change the output. Base64.DEFAULT
     * inserts line breaks into the encoded text.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG, 60, bos);
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Returns true only for gateball when the overtime win judge equals JUDGE_EQUAL_WIN. Any
     * exception while reading the config or overtime info is logged and treated as false.
     */
    private boolean isGateEqualEnd() {
        try {
            if ((match.getConfig().getRaceType() == RaceType.GATE) && match.getOverTimeInfo().getWinJudge() == Constants.JUDGE_EQUAL_WIN) {
                return true;
            }
        } catch (Exception e) {
            Log.e(SignDialog.class.getSimpleName(), "isGateEqualEnd: " + e.toString(), e);
        }
        return false;
    }

    // 保存到SD卡
    private void saveBitmapToSD(Bitmap bitmap) {
        String picName = "";
        if (type == WIN_SIGN) {
            picName = Constants.BITMAP_WIN_SIGN_NAME;
        }
        if (type == FAILED_SIGN) {
            picName = Constants.BITMAP_FAIL_SIGN_NAME;
        }
        if (type == REFEREE_SIGN) {
            picName = Constants.BITMAP_REFEREE_SIGN_NAME;
        }
        if (type == COPY_REFEREE_SIGN) {
            picName = Constants.BITMAP_COPYREFEREE_SIGN_NAME;
        }
        if (type == RECORD_REFEREE_SIGN) {
            picName = Constants.BITMAP_RECORDREFEREE_SIGN_NAME;
        }
        if (picName.isEmpty()) {
            return;
        }
        String name = picName + "_" + System.currentTimeMillis();
        path = FileUtils.saveBitmap(bitmap, name);
    }

    private void getSignatureData(String base64Str) {

        // The upload needs one of the five known types and a non-null match; otherwise path is
        // cleared and a toast is shown.
        if ((type == WIN_SIGN || type == FAILED_SIGN || type == REFEREE_SIGN || type == COPY_REFEREE_SIGN || type == RECORD_REFEREE_SIGN) && match != null) {
            String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_SIGNATURE;
            Map<String, String> params = new HashMap<>();
            params.put("raceId", String.valueOf(match.getRaceId()));
            params.put("contestTag", StringUtils.convertEmptyString(match.getItemInfo().getContestTag()));
            // Under the equal-win rule, the signature key follows which mate holds the position:
            // right for the loser box, left for the winner box. For example, if mate two is on the
            // right, a FAILED_SIGN upload goes under mateTwoSign.
            if (isGateEqualEnd()) {
                if (type == FAILED_SIGN) {
                    IMateInfo mateInfo = CommonPlayerPosUtils.getMateByPos(match, PlacePos.RIGHT);
                    if (mateInfo.getMateOneOrTwo() == 1) {
                        params.put("mateOneSign", "data:image/png;base64," + base64Str);
                    }
                    if (mateInfo.getMateOneOrTwo() == 2) {
                        params.put("mateTwoSign", "data:image/png;base64," + base64Str);
                    }
                }
                if (type == WIN_SIGN) {
                    IMateInfo mateInfo = CommonPlayerPosUtils.getMateByPos(match, PlacePos.LEFT);
                    if (mateInfo.getMateOneOrTwo() == 1) {
                        params.put("mateOneSign", "data:image/png;base64," + base64Str);
                    }
                    if (mateInfo.getMateOneOrTwo() == 2) {
                        params.put("mateTwoSign", "data:image/png;base64," + base64Str);
                    }
                }

            } else {
                if (type == FAILED_SIGN) {
                    // Outside the equal-win case, winner and loser signatures use their own keys
                    // regardless of side number.
                    params.put("loserSign", "data:image/png;base64," + base64Str);
                }
                if (type == WIN_SIGN) {
                    params.put("winnerSign", "data:image/png;base64," + base64Str);
                }
            }

            if (type == REFEREE_SIGN) {
                params.put("refereeSign", "data:image/png;base64," + base64Str);
            }
            if (type == COPY_REFEREE_SIGN) {
                params.put("secondRefereeSign", "data:image/png;base64," + base64Str);
            }
            if (type == RECORD_REFEREE_SIGN) {
                params.put("markerSign", "data:image/png;base64," + base64Str);
            }

            // A status of "0" in the JSON response means success, and the dialog dismisses, so the
            // listener sees the saved path. Any other status, a parse error or a request failure
            // clears path and enables the buttons so the user can retry.
            OkHttpRequestManager.getInstance().call(url, params, String.class, new IRequestTCallBack<String>() {

                @Override
                public void onSuccess(String data) {
                    String msg;
                    try {
                        JSONObject json = new JSONObject(data);
                        String status = json.get("status").toString();
                        if (status.equals("0")) {
                            msg = "签名成功";
                            dismissAllowingStateLoss();
                        } else {
                            path = "";
                            msg = Error._message(Error.SERVICE_NO_RESPONSE);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        path = "";
                        msg = Error._message(Error.JSON_PARSER_EXCEPTION);
                    }
                    ToastUtils.showToast(getActivity(), msg);
                    setEnable(true);
                }

                @Override
                public void onFailure(Throwable error) {
                    path = "";
                    setEnable(true);
                    ToastUtils.showToast(getActivity(), Error._message(Error.REQUEST_FAILURE));
                }
            });
        } else {
            path = "";
            ToastUtils.showToast(getActivity(), Error._message(Error.DATA_NOT_COMPELTE));
        }
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public void addOnDismissListener(onDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the signature type and the saved or viewed image path when the dialog closes with a
     * path set.
     */
    public interface onDismissListener {
        void onDismiss(int type, String path);
    }
}
