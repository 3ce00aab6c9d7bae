/*
 * Shows one player slot on a scoreboard: either an "add" placeholder or the player's avatar (or
 * jersey number for volleyball), name, check marker and card icons. Setters store state in the
 * arg_* and count fields, and setPlayer/clearPlayer then post a message to uiHandler, whose
 * handleMessage redraws every sub-view from those fields. The current player lives in the view
 * tag: a PlayerInfo while filled, a side PlacePos after clearPlayer, which is why getPlayer checks
 * the tag's type. The create* factories fix the race type after the constructor has already
 * inflated the layout.
 */
package com.bradador.scoreboardV2.commons.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.bradador.badminton.utils.ScreenUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonResUtils;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceType;

/**
 * 成员信息【加号 + 头像】
 */
public class VMember extends LinearLayout {
    /**
     * Log tag shared by the handler, constructors and inflate.
     */
    private static final String TAG = VMember.class.getSimpleName();
    private View root;
    private FrameLayout head;
    private View clear;
    private CircularImageView avatar;
    private TextView name;
    private TextView ball;
    private TextView check;
    // 白牌
    private ImageView mBrandWhite;
    // 黄牌
    private ImageView mBrandYellow;
    // 红黄牌
    private ImageView mBrandRedYellow;
    private View add;
    private TextView number;
    private Context context;
    /**
     * When true, setPlayer never makes a volleyball free-role player thin.
     */
    private boolean isOuter = false;

    /**
     * Only odd values show the check marker, e.g. 3 shows it, 4 or -1 hide it.
     */
    private int arg_check;
    private boolean arg_checkdone;
    private int arg_sex;
    private PlacePos arg_pos;
    private String arg_name, arg_avatar;
    private int white_num;
    private int yellow_num;
    private int redye_num;
    /**
     * -1 means no remembered player and is what clearLastPlayerId restores.
     */
    private int lastPlayerId = -1;

    /**
     * Decides which of the add placeholder or the player root the handler shows.
     */
    private boolean arg_isfilled = false;
    // 定义的类型
    private RaceType arg_type;

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the view, so
     * redraws run there after the setter returns.
     */
    private Handler uiHandler = new Handler() {
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            try {
                // Empty slot: only the add placeholder stays visible, and the return skips all
                // player fields.
                if (!arg_isfilled) {
                    add.setVisibility(VISIBLE);
                    root.setVisibility(GONE);
                    clear.setVisibility(GONE);
                    return;
                } else {
                    add.setVisibility(GONE);
                    root.setVisibility(VISIBLE);
                }
                PlayerInfo playerInfo = getPlayer();
                // Volleyball with a tagged player shows the jersey number in place of the avatar;
                // every other case loads arg_avatar through Glide, falling back to the man icon on
                // error.
                if (playerInfo != null && arg_type == RaceType.VOLLEY) {
                    //排球且为球员，显示球员号数
                    avatar.setVisibility(View.INVISIBLE);
                    number.setText(String.valueOf(playerInfo.getNumbers()));
                    number.setVisibility(View.VISIBLE);
                } else {
                    // 头像信息
                    Glide.with(context)
                            .load(StringUtils.convertEmptyString(arg_avatar))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)//缓存重新整理过后尺寸的图片
                            .error(R.drawable.list_jfp_icon_man)
                            .into(avatar);
                }
                // checking
                root.setBackground(arg_checkdone ? null : context.getResources().getDrawable(R.drawable.corners_bg));
                // Redraws state that setCheck and the brand setters may have set before the player
                // was filled.
                check.setVisibility(arg_check % 2 == 1 ? VISIBLE : GONE);
                // 名字
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 当name字数发生修改时, 调整字体大小做相应调整
                    name.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                }
                name.setText(StringUtils.convertEmptyString(arg_name));
                //品牌方
                mBrandWhite.setVisibility(white_num > 0 ? View.VISIBLE : View.GONE);
                mBrandYellow.setVisibility(yellow_num > 0 ? View.VISIBLE : View.GONE);
                mBrandRedYellow.setVisibility(redye_num > 0 ? View.VISIBLE : View.GONE);

            } catch (Exception e) {
                // Any failure is logged so a bad field cannot break the refresh call.
                Log.e(TAG, "handleMessage: " + e.toString(), e);
            }
        }
    };

    //将点击事件的处理权转交
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is wrapped in ClickProxy before it reaches the base view.
        super.setOnClickListener(new ClickProxy(l));
    }

    public VMember(Context context) {
        super(context);
        this.context = context;
        inflate();
    }

    public VMember(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate();
    }

    /**
     * Visibility is applied here at once, with no handler round trip, so the slot shows the right
     * state before any setPlayer call.
     */
    public VMember(Context context, boolean isfilled) {
        super(context);
        try {
            this.context = context;
            arg_isfilled = isfilled;
            inflate();
            add.setVisibility(isfilled ? GONE : VISIBLE);
            root.setVisibility(!isfilled ? GONE : VISIBLE);
        } catch (Exception e) {
            Log.e(TAG, "VMember: " + e.toString(), e);
        }
    }

    private static VMember createCommon(Context context) {
        return new VMember(context);
    }

    public static VMember createForBadminton(Context context) {
        // Badminton is also the default that inflate picks, so the avatar is not reset here.
        VMember vMember = createCommon(context);
        vMember.arg_type = RaceType.BADMINTON;
        return vMember;
    }

    public static VMember createForPingPong(Context context) {
        VMember vMember = createCommon(context);
        vMember.arg_type = RaceType.PINGPONG;
        // The avatar is set again because inflate ran while arg_type was still null and chose the
        // badminton default.
        vMember.avatar.setImageResource(CommonResUtils.getDefaultAvatar(vMember.arg_type));
        return vMember;
    }

    public static VMember createForTennis(Context context) {
        VMember vMember = createCommon(context);
        vMember.arg_type = RaceType.TENNIS;
        vMember.avatar.setImageResource(CommonResUtils.getDefaultAvatar(vMember.arg_type));
        return vMember;
    }

    public static VMember createForSquash(Context context) {
        VMember vMember = createCommon(context);
        vMember.arg_type = RaceType.SQUASH;
        vMember.avatar.setImageResource(CommonResUtils.getDefaultAvatar(vMember.arg_type));
        return vMember;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * With a null context nothing is inflated and all view fields stay null, so any later setter
     * would fail.
     */
    private void inflate() {
        if (context == null) {
            Log.e(TAG, "inflate error --> null context! ");
            return;
        }
        View vroot = LayoutInflater.from(context).inflate(R.layout.view_member, null, false);
        add = vroot.findViewById(R.id.add_layout);
        root = vroot.findViewById(R.id.root_layout);
        head = vroot.findViewById(R.id.head_container);
        clear = vroot.findViewById(R.id.iv_clear);
        avatar = vroot.findViewById(R.id.iv_jf_usericon);
        number = vroot.findViewById(R.id.tv_number);
        check = vroot.findViewById(R.id.tv_check);
        name = vroot.findViewById(R.id.tv_username);
        ball = vroot.findViewById(R.id.tv_ball_num);
        mBrandWhite = vroot.findViewById(R.id.iv_brand_white);
        mBrandYellow = vroot.findViewById(R.id.iv_brand_yellow);
        mBrandRedYellow = vroot.findViewById(R.id.iv_brand_redye);
        // The clear icon reports the tagged player's id to the single registered listener; if the
        // tag is not a PlayerInfo, for example after clearPlayer, the tap does nothing.
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && getPlayer() != null) {
                    listener.onClearPlayer(getPlayer().getPlayerId());
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // inflate runs inside the constructor, before the create* factories assign arg_type. So
        // the default avatar chosen here is the badminton one; the factories set it again for
        // their own type.
        if (arg_type == null) {
            arg_type = RaceType.BADMINTON;
        }
        avatar.setImageResource(CommonResUtils.getDefaultAvatar(arg_type));
        addView(vroot, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 设置比赛类型 【如: 羽毛球，乒乓球】
     */
    public void setRaceType(RaceType raceType) {
        // Only volleyball changes views here: avatar hidden, number shown and the head 70dp tall.
        // Other types are only stored and read by the next handler refresh.
        this.arg_type = raceType;
        if (arg_type == RaceType.VOLLEY) {
            // 排球的话，隐藏掉头像
            avatar.setVisibility(View.INVISIBLE);
            number.setVisibility(View.VISIBLE);
            head.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(getContext(), 70)));
        }
    }

    /**
     * 设置选手信息
     */
    public void setPlayer(PlayerInfo player) {
        // Reads the player's name first, so player must not be null.
        Log.e(TAG, "setPlayer: " + player.getName());
        // The tag is the source getPlayer and the clear icon read from.
        setTag(player);
        arg_isfilled = true;
        arg_avatar = player.getPic();
        arg_name = player.getName();
        white_num = player.getWhiteBrandCut();
        yellow_num = player.getYellowBrandCut();
        // Both red-yellow counts add up, so 1 + 0 is enough to show the icon.
        redye_num = player.getRedYellowBrand1Cut() + player.getRedYellowBrand2Cut();
        // The first known position is kept; later players do not overwrite a position already set.
        if(arg_pos == null){
            arg_pos = player.getPosition();
        }
        if(arg_type == RaceType.VOLLEY){
            /**
             * 球员为细瘦状态
             */
            if(!isOuter()&&player.getRole() == Constants.VOLLEY_PLAYER_FREE){
                changeToThin();
            }
        }
        // Pending refreshes are dropped so one message redraws from the latest fields.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.sendEmptyMessage(0);
    }

    /**
     * 设置性别
     */
    public void setSex(int sex) {
        this.arg_sex = sex;
    }

    public void setCheck(int check) {
        this.arg_check = check;
        // Unlike setPlayer, the marker is updated at once without the handler.
        this.check.setVisibility(arg_check % 2 == 1 ? VISIBLE : GONE);
    }

    public void setWhiteBrand(int num) {
        this.white_num=num;
        this.mBrandWhite.setVisibility(white_num > 0 ? View.VISIBLE : View.GONE);
    }

    public void setYellowBrand(int num) {
        this.yellow_num=num;
        this.mBrandYellow.setVisibility(yellow_num > 0 ? View.VISIBLE : View.GONE);
    }

    public void setRedYellowBrand(int num) {
        this.redye_num=num;
        this.mBrandRedYellow.setVisibility(redye_num > 0 ? View.VISIBLE : View.GONE);
    }

    public void setBallCount(int count) {
        this.ball.setText(String.valueOf(count));
        // Zero or negative counts hide the ball count.
        ball.setVisibility(count <= 0 ? GONE : VISIBLE);
    }

    public void setCheckDone(boolean done) {
        this.arg_checkdone = done;
        // A finished check removes the rounded background; an unfinished one restores corners_bg.
        root.setBackground((arg_checkdone = done) ? null : context.getResources().getDrawable(R.drawable.corners_bg));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    /**
     * 展示/隐藏 右上角关闭图标
     *
     * @param show
     */
    public void setClearStatus(boolean show) {
        clear.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOuter(boolean isOuter) {
        this.isOuter = isOuter;
    }

    public void setPlacepos(PlacePos placepos) {
        this.arg_pos = placepos;
    }

    public PlacePos getPlacepos() {
        return arg_pos;
    }

    @Nullable
    public PlayerInfo getPlayer() {
        // Returns null both when there is no tag and when clearPlayer left a PlacePos there.
        if ((getTag() != null) && (getTag() instanceof PlayerInfo)) {
            return (PlayerInfo) getTag();
        }
        return null;
    }

    public int getLastPlayerId() {
        return this.lastPlayerId;
    }

    public void setLastPlayerId(int playerId) {
        this.lastPlayerId = playerId;
    }

    public void clearLastPlayerId() {
        this.lastPlayerId = -1;
    }

    /**
     * 改变样式 细瘦化
     */
    public void changeToThin() {
        // Narrows the root to 45dp and shrinks the name to 12sp; a number of 10 or more also drops
        // to 25sp so two digits fit.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(getContext(), 45),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        root.setLayoutParams(params);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if(getPlayer()!=null&&getPlayer().getNumbers() >= 10) {
            number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        }
    }

    public void clearPlayer() {
        arg_isfilled = false;
        // Collapses any left-side position to LEFT, e.g. LEFT_FRONT_TWO becomes LEFT; other
        // values, null included, pass through unchanged.
        PlacePos pos_bf = arg_pos == PlacePos.LEFT ||
                arg_pos == PlacePos.LEFT_FRONT_ONE ||
                arg_pos == PlacePos.LEFT_FRONT_TWO ||
                arg_pos == PlacePos.LEFT_FRONT_THREE ||
                arg_pos == PlacePos.LEFT_MIDDLE_ONE ||
                arg_pos == PlacePos.LEFT_MIDDLE_TWO ||
                arg_pos == PlacePos.LEFT_MIDDLE_THREE ||
                arg_pos == PlacePos.LEFT_BEHIND_ONE ||
                arg_pos == PlacePos.LEFT_BEHIND_TWO ||
                arg_pos == PlacePos.LEFT_BEHIND_THREE ||
                arg_pos == PlacePos.LEFT_FREE_ONE ||
                arg_pos == PlacePos.LEFT_FREE_TWO ||
                arg_pos == PlacePos.LEFT_FREE_THREE ? PlacePos.LEFT : arg_pos;
        // 清空后标签只保留所在的一侧（LEFT/RIGHT）
        setTag(arg_pos == PlacePos.RIGHT ||
                arg_pos == PlacePos.RIGHT_FRONT_ONE ||
                arg_pos == PlacePos.RIGHT_FRONT_TWO ||
                arg_pos == PlacePos.RIGHT_FRONT_THREE ||
                arg_pos == PlacePos.RIGHT_MIDDLE_ONE ||
                arg_pos == PlacePos.RIGHT_MIDDLE_TWO ||
                arg_pos == PlacePos.RIGHT_MIDDLE_THREE ||
                arg_pos == PlacePos.RIGHT_BEHIND_ONE ||
                arg_pos == PlacePos.RIGHT_BEHIND_TWO ||
                arg_pos == PlacePos.RIGHT_BEHIND_THREE ||
                arg_pos == PlacePos.RIGHT_FREE_ONE ||
                arg_pos == PlacePos.RIGHT_FREE_TWO ||
                arg_pos == PlacePos.RIGHT_FREE_THREE ? PlacePos.RIGHT : pos_bf);
        // arg_pos itself is left as it was; the redraw sees arg_isfilled false and shows the add
        // placeholder.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.sendEmptyMessage(0);
    }

    public boolean isOuter() {
        return isOuter;
    }

    /**
     * Holds one listener; addOnClearListener replaces rather than adds.
     */
    private OnClearListener listener;

    public interface OnClearListener {
        void onClearPlayer(int playerId);
    }

    public void addOnClearListener(OnClearListener listener) {
        this.listener = listener;
    }
}
