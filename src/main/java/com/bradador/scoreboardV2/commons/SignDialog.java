/*
 * Full-screen dialog that captures a handwritten signature for one match role (winning side,
 * losing side, referee, second referee or recorder), or displays an already saved signature image
 * when a path is supplied. The role code given at construction picks the title, the name label,
 * the saved file name and the request field the signature is posted under. On save, the pad's
 * bitmap is written to a file (updating path), encoded as Base64 PNG and sent to the server, and a
 * response status of "0" closes the dialog. On dismissal the registered listener receives the role
 * code and path, provided a path exists.
 */
package com.bradador.scoreboardV2.commons;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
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
import com.bradador.scoreboardV2.commons.utils.Utils;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MateInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名框
 */
@SuppressLint("ValidFragment")
public class SignDialog extends DialogFragment {

    /**
     * Role codes passed as type, numbered 0 to 4; any other value makes onViewCreated show an
     * incomplete-data toast and skip all view setup.
     */
    public static final int WIN_SIGN = 0;
    public static final int FAILED_SIGN = 1;
    public static final int REFEREE_SIGN = 2;
    public static final int COPY_REFEREE_SIGN = 3;
    public static final int RECORD_REFEREE_SIGN = 4;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_clear)
    TextView mClear;
    @BindView(R.id.tv_save)
    TextView mSave;
    @BindView(R.id.tv_back)
    TextView mBack;
    @BindView(R.id.tv_sign_players)
    TextView mPlayers;
    @BindView(R.id.sp_sign)
    SignaturePad mSign;
    @BindView(R.id.iv_src)
    ImageView mSrc;

    private Unbinder unbinder;

    private MatchInfo match;

    /**
     * -1 means no role; the dismiss callback in onStart is suppressed while it holds this value.
     */
    private int type = -1; //0 胜方签名 1负方签名 2主裁签名
    /**
     * Empty means capture mode and non-empty at creation means view mode; saveBitmapToSD later
     * replaces it with the saved file's path, which is what the dismiss listener reports.
     */
    private String path = "";

    private onDismissListener listener;

    @SuppressLint("ValidFragment")
    public SignDialog(MatchInfo match, int type) {
        this.match = match;
        this.type = type;
    }

    /**
     * A non-empty path opens the dialog in view mode showing that image instead of the signature
     * pad.
     */
    public SignDialog(MatchInfo match, int type, String path) {
        this.match = match;
        this.type = type;
        this.path = path;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen theme; onResume then shrinks the window to leave a margin around it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Chaoyu_Theme_FullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sign, container, false);

        // Views must be bound here, before onViewCreated uses them; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With an unknown role nothing below runs, so no title, sign listener or mode visibility
        // is applied and the views keep their layout defaults.
        if (type != WIN_SIGN && type != FAILED_SIGN && type != REFEREE_SIGN
                && type != COPY_REFEREE_SIGN && type != RECORD_REFEREE_SIGN) {
            ToastUtils.showToast(getActivity(), Error._message(Error.DATA_NOT_COMPELTE));
        } else {

            String title = "";
            // When a GATE match ended under the JUDGE_EQUAL_WIN judgement, the two sides are
            // titled by attack order rather than by win or loss.
            if (type == WIN_SIGN) {
                if (isGateEqualEnd())
                    title = "先攻方签名";
                else
                    title = "胜方签名";
            }
            if (type == FAILED_SIGN) {
                if (isGateEqualEnd())
                    title = "后攻方签名";
                else
                    title = "败方签名";
            }
            if (type == REFEREE_SIGN) {
                // The referee title depends on race type, distinguishing the chief referee in GATE
                // matches.
                if (match.getConfig().getRaceType() == RaceType.GATE)
                    title = "主裁签名";
                else
                    title = "裁判签名";
            }
            if (type == COPY_REFEREE_SIGN)
                title = "副裁签名";
            if (type == RECORD_REFEREE_SIGN)
                title = "记录员签名";

            setEnable(true);
            mTitle.setText(title);
            if (match != null)
                setName();

            // All three buttons are disabled while the pen is down so clear, save or back cannot
            // fire mid-stroke, and re-enabled when a stroke ends or the pad is cleared.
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

            // View mode hides the pad with INVISIBLE, so it still occupies layout space, removes
            // clear and save, shows the image view, and relabels back as close.
            if (path != null && !path.isEmpty()) {
                mSign.setVisibility(View.INVISIBLE);
                mClear.setVisibility(View.GONE);
                mSave.setVisibility(View.GONE);
                mSrc.setVisibility(View.VISIBLE);

                mBack.setText("关闭");

                File f = new File(path);
                // The image is loaded only if the file exists; Glide.clear drops any earlier load
                // targeting the same ImageView.
                if (f.exists()) {
                    Glide.clear(mSrc);
                    Glide.with(getActivity()).load(f).into(mSrc);
                }

            } else {
                mSign.setVisibility(View.VISIBLE);
                mClear.setVisibility(View.VISIBLE);
                mSave.setVisibility(View.VISIBLE);
                mSrc.setVisibility(View.GONE);

                mBack.setText("返回");
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog cannot be cancelled by the back key or outside touches, so from inside it the
        // user leaves through the back button or a successful upload.
        getDialog().getWindow().setWindowAnimations(
                R.style.Chaoyu_Theme_FullScreenDialog_Animation);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // In capture mode path is non-empty once saveBitmapToSD has written a file, so the
                // listener fires even if the upload then failed and the user pressed back; in view
                // mode it reports the path passed in.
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
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Size comes from the screen minus margins, e.g. a 1080x1920 screen with a 60 px
            // status bar gives a 1030 x 1810 window.
            lp.width = ScreenUtils.getScreenWidth(getActivity()) - 50;
            lp.height = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity()) - 50;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_clear, R.id.tv_save, R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                mSign.clear();
                break;
            case R.id.tv_save:
                // Buttons are disabled first to block a second submission while the request is
                // pending; the true argument asks the pad to trim the blank space around the
                // strokes.
                setEnable(false);
                Bitmap b = mSign.getTransparentSignatureBitmap(true);
                if (b != null) {
                    // The file is written before the upload so path is set even when the request
                    // fails.
                    saveBitmapToSD(b);
                    getSignatureData(Bitmap2StrByBase64(b));
                } else {
                    setEnable(true);
                    // A null bitmap means nothing was signed, so buttons are re-enabled and the
                    // user is told there is no signature.
                    ToastUtils.showToast(getActivity(), Error._message(Error.NO_SIGN_DATA));
                }
                break;
            case R.id.tv_back:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Clickable and selected states of the three buttons always change together.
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
     * Builds the label under the title. Outside GATE matches each side is its players' names
     * joined by "/", e.g. players A and B give "A/B"; in GATE matches the team names are used.
     */
    private void setName() {
        String win = "";
        String fail = "";
        String one = "";
        String two = "";
        String referee;
        if (match.getConfig().getRaceType() == RaceType.GATE)
            referee = "主裁判";
        else
            referee = "裁判";
        if (match.getConfig().getRaceType() != RaceType.GATE) {
            for (int i = 0; i < match.getMateOne().getPlayers().size(); i++) {
                PlayerInfo info = match.getMateOne().getPlayers().get(i);
                one += info.getName();
                if (i + 1 < match.getMateOne().getPlayers().size())
                    one += "/";
            }
            for (int i = 0; i < match.getMateTwo().getPlayers().size(); i++) {
                PlayerInfo info = match.getMateTwo().getPlayers().get(i);
                two += info.getName();
                if (i + 1 < match.getMateTwo().getPlayers().size())
                    two += "/";
            }
        } else {
            one = match.getMateOne().getTeamName();
            two = match.getMateTwo().getTeamName();
        }

        // The side with the higher match score is the winner, e.g. 2 against 1 makes mate one the
        // winner; on a tie the labels stay empty unless the next branch applies.
        if (match.getMateScoreOne().getMatchScore() > match.getMateScoreTwo().getMatchScore()) {
            win = one;
            fail = two;
        } else if (match.getMateScoreOne().getMatchScore() < match.getMateScoreTwo().getMatchScore()) {
            win = two;
            fail = one;
        } else if (match.getMateScoreOne().getTotalScore() == match.getMateScoreTwo().getTotalScore() && isGateEqualEnd()) {
            win = Utils.getMateByPos(match, PlacePos.LEFT).getTeamName();
            fail = Utils.getMateByPos(match, PlacePos.RIGHT).getTeamName();
        }

        // For GATE matches a non-null winning position from Utils.getGateWinPlacePos overrides any
        // result computed from scores above.
        if (match.getConfig().getRaceType() == RaceType.GATE) {
            PlacePos pos = Utils.getGateWinPlacePos(match);
            if (pos != null) {
                if (pos == PlacePos.RIGHT) {
                    win = Utils.getMateByPos(match, PlacePos.RIGHT).getTeamName();
                    fail = Utils.getMateByPos(match, PlacePos.LEFT).getTeamName();
                } else if (pos == PlacePos.LEFT) {
                    win = Utils.getMateByPos(match, PlacePos.LEFT).getTeamName();
                    fail = Utils.getMateByPos(match, PlacePos.RIGHT).getTeamName();
                }
            }
        }

        // Referee roles ignore the computed sides and show a fixed role label.
        if (type == WIN_SIGN)
            mPlayers.setText(win);
        else if (type == FAILED_SIGN)
            mPlayers.setText(fail);
        else if (type == REFEREE_SIGN)
            mPlayers.setText(referee);
        else if (type == COPY_REFEREE_SIGN)
            mPlayers.setText("副裁判");
        else if (type == RECORD_REFEREE_SIGN)
            mPlayers.setText("记录员");
    }

    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so Android's compress ignores the quality value of 60.
        bit.compress(Bitmap.CompressFormat.PNG, 60, bos);//参数100表示不压缩
        byte[] bytes = bos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the output, and these are sent as part of the
        // data URI.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * True only for a GATE match whose overtime win judgement equals JUDGE_EQUAL_WIN; any
     * exception, such as missing config or overtime info, is logged and yields false.
     */
    private boolean isGateEqualEnd() {
        boolean isEqual = false;
        try {
            if (match.getConfig().getRaceType() == RaceType.GATE && match.getOverTimeInfo().getWinJudge() == Constants.JUDGE_EQUAL_WIN) {
                isEqual = true;
            }
        } catch (Exception e) {
            Log.e(SignDialog.class.getSimpleName(), "isGateEqualEnd: " + e.toString());
        }
        return isEqual;
    }

    /**
     * The role selects the base file name and a millisecond timestamp keeps each save distinct; an
     * unknown role leaves path unchanged.
     */
    private void saveBitmapToSD(Bitmap b) {
        String name = "";
        // path becomes whatever FileUtils.saveBitmap returns for the bitmap and name.
        if (type == WIN_SIGN)
            name = Constants.BITMAP_WIN_SIGN_NAME;
        if (type == FAILED_SIGN)
            name = Constants.BITMAP_FAIL_SIGN_NAME;
        if (type == REFEREE_SIGN)
            name = Constants.BITMAP_REFEREE_SIGN_NAME;
        if (type == COPY_REFEREE_SIGN)
            name = Constants.BITMAP_COPYREFEREE_SIGN_NAME;
        if (type == RECORD_REFEREE_SIGN)
            name = Constants.BITMAP_RECORDREFEREE_SIGN_NAME;
        if (!name.isEmpty())
            path = FileUtils.saveBitmap(b, name + "_" + System.currentTimeMillis());
    }

    /**
     * Posts the Base64 signature for the current role along with the race id and contest tag; an
     * unknown role or null match only shows a toast.
     */
    private void getSignatureData(String sign) {
        if ((type == WIN_SIGN || type == FAILED_SIGN || type == REFEREE_SIGN
                || type == COPY_REFEREE_SIGN || type == RECORD_REFEREE_SIGN) && match != null) {
            String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_SIGNATURE;

            Map<String, Object> body = new HashMap<>();
            body.put("raceId", String.valueOf(match.getRaceId()));
            body.put("contestTag", StringUtils.convertEmptyString(match.getItemInfo().getContestTag()));
            // In a judged-equal GATE finish the sides are posted by mate id instead of winner or
            // loser: WIN_SIGN takes the left mate and FAILED_SIGN the right, id 1 fills
            // mateOneSign and id 2 fills mateTwoSign, and other ids add no signature field.
            if (isGateEqualEnd()) {
                if (type == FAILED_SIGN) {
                    IMateInfo mate = Utils.getMateByPos(match, PlacePos.RIGHT);
                    if (mate.getMateId() == 1)
                        body.put("mateOneSign", "data:image/png;base64," + sign);
                    if (mate.getMateId() == 2)
                        body.put("mateTwoSign", "data:image/png;base64," + sign);
                }
                if (type == WIN_SIGN) {
                    IMateInfo mate = Utils.getMateByPos(match, PlacePos.LEFT);
                    if (mate.getMateId() == 1)
                        body.put("mateOneSign", "data:image/png;base64," + sign);
                    if (mate.getMateId() == 2)
                        body.put("mateTwoSign", "data:image/png;base64," + sign);
                }

            } else {
                // Otherwise the winning and losing sides use the winnerSign and loserSign fields;
                // every signature value is a PNG data URI.
                if (type == FAILED_SIGN)
                    body.put("loserSign", "data:image/png;base64," + sign);
                if (type == WIN_SIGN)
                    body.put("winnerSign", "data:image/png;base64," + sign);
            }
            if (type == REFEREE_SIGN)
                body.put("refereeSign", "data:image/png;base64," + sign);
            if (type == COPY_REFEREE_SIGN)
                body.put("secondRefereeSign", "data:image/png;base64," + sign);
            if (type == RECORD_REFEREE_SIGN)
                body.put("markerSign", "data:image/png;base64," + sign);

            // Status "0" in the JSON reply shows success and closes the dialog; any other status
            // shows a no-response message and a parse failure shows a parser error. In all three
            // cases the toast appears and buttons are re-enabled afterwards.
            OkHttpRequestManager.getInstance().call(url, body, String.class, new IRequestTCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    String msg;
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.get("status").toString().equals("0")) {
                            msg = "签名成功";
                            dismissAllowingStateLoss();
                        } else {
                            msg = Error._message(Error.SERVICE_NO_RESPONSE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        msg = Error._message(Error.JSON_PARSER_EXCEPTION);
                    }
                    ToastUtils.showToast(getActivity(), msg);
                    setEnable(true);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // A failed request re-enables the buttons so the user can retry; the file
                    // saved earlier stays recorded in path.
                    setEnable(true);
                    ToastUtils.showToast(getActivity(), Error._message(Error.REQUEST_FAILURE));
                }
            });
        } else {
            ToastUtils.showToast(getActivity(), Error._message(Error.DATA_NOT_COMPELTE));
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void addOnDismissListener(SignDialog.onDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the role code and the saved or displayed image path when the dialog is dismissed.
     */
    public interface onDismissListener {
        void onDismiss(int type, String path);
    }
}
