/*
 * Displays one to three round player avatars, choosing which image views are visible from the
 * player count and loading each avatar URL into them with a default image for the race type. set()
 * is the only place that maps PLAYER_NUM to the visible views and rebuilds the images list. Each
 * public setter changes PLAYER_NUM or the avatars list first and then calls it. Avatars are paired
 * with images by index, so a shorter avatars list only logs an error for the slots it is missing.
 */
package com.bradador.badminton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.common.CommonResUtils;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.ArrayList;
import java.util.List;

public class YMQMultiPlayerView extends RelativeLayout {
    private View root;

    private CircleImageView member1;
    private CircleImageView member2;
    private CircleImageView member3;
    /**
     * Image views currently in use, in display order; rebuilt by set().
     */
    private List<ImageView> images;
    /**
     * Avatar URLs matched to images by index.
     */
    private List<String> avatars;
    private int PLAYER_NUM = 0;
    private View container;

    public YMQMultiPlayerView(Context context) {
        super(context);
        inflate();
    }

    public YMQMultiPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public YMQMultiPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        // Inflated with attachToRoot false and then added explicitly so it fills this layout.
        root = LayoutInflater.from(getContext()).inflate(R.layout.view_ymq_multi_player, this, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(root, layoutParams);
        init();
    }

    private void init() {
        if (root == null) return;
        member1 = root.findViewById(R.id.iv_member1);
        container = root.findViewById(R.id.ll_container);
        member2 = root.findViewById(R.id.iv_member2);
        member3 = root.findViewById(R.id.iv_member3);
        images = new ArrayList<>();
        avatars = new ArrayList<>();
        set();
    }

    private void set() {
        images.clear();
        member1.setVisibility(VISIBLE);
        container.setVisibility(VISIBLE);
        // A count of 0 or less shows nothing; 1 shows only member1 with the container hidden; 2
        // hides member1 and uses member2 and member3; 3 or more uses all three, so a fourth avatar
        // is never displayed.
        if (PLAYER_NUM <= 0) {
            member1.setVisibility(GONE);
            container.setVisibility(GONE);
            images.clear();
        }
        if (this.PLAYER_NUM == 1) {
            container.setVisibility(GONE);
            images.add(member1);
        }
        if (this.PLAYER_NUM == 2) {
            member1.setVisibility(GONE);
            images.add(member2);
            images.add(member3);
        }
        if (this.PLAYER_NUM >= 3) {
            images.add(member1);
            images.add(member2);
            images.add(member3);
        }
    }

    /**
     * addPlayer
     *
     * @param raceType 场次类型
     * @param avatar   图片链接
     * @param clear    是否清空数据重新添加
     */
    public void addPlayer(RaceType raceType, String avatar, boolean clear) {
        // With clear false the new avatar is appended; for example, two calls give PLAYER_NUM 2,
        // so the two avatars go to member2 and member3.
        if (clear) {
            this.PLAYER_NUM = 0;
            this.avatars.clear();
        }
        this.PLAYER_NUM++;
        this.avatars.add(StringUtils.convertEmptyString(avatar));
        set();
        // Every visible slot is reloaded, not just the one for the new avatar.
        for (int i = 0; i < this.images.size(); i++) {
            try {
                CustomUtils.getGlide(getContext(), this.avatars.get(i), this.images.get(i), CommonResUtils.getDefaultAvatar(raceType), CommonResUtils.getDefaultAvatar(raceType));
            } catch (IndexOutOfBoundsException e) {
                Log.e(YMQMultiPlayerView.class.getSimpleName(), "set player's avatar error --->> current \"avatars\"  size isn't equal \"images\" size!please check the parameter");
            }
        }
    }

    /**
     * setPlayers
     *
     * @param playerNum 几个球员
     */
    public void setPlayers(int playerNum) {
        // Only sets the layout and loads no avatars; a count of 0 or less still shows one slot.
        this.PLAYER_NUM = playerNum;
        if (playerNum <= 0) this.PLAYER_NUM = 1;
        set();
    }

    /**
     * setPlayers 1-3个
     *
     * @param raceType 场次类型
     * @param avatars  图片链接
     */
    public void setPlayers(RaceType raceType, String... avatars) {
        // An empty array hides everything and loads nothing; entries beyond the visible slots are
        // neither stored nor shown.
        this.PLAYER_NUM = avatars.length;
        this.avatars.clear();
        set();
        for (int i = 0; i < this.images.size(); i++) {
            try {
                this.avatars.add(avatars[i]);
                CustomUtils.getGlide(getContext(), this.avatars.get(i), this.images.get(i), CommonResUtils.getDefaultAvatar(raceType), CommonResUtils.getDefaultAvatar(raceType));
            } catch (IndexOutOfBoundsException e) {
                Log.e(YMQMultiPlayerView.class.getSimpleName(), "set player's avatar error --->> current \"avatars\"  size isn't equal \"images\" size!please check the parameter");
            }
        }

    }

    /**
     * setPlayers 1-3个
     *
     * @param raceType 场次类型
     * @param avatars  图片链接
     */
    public void setPlayers(RaceType raceType, List<String> avatars) {
        // Works like the array version; avatars keeps only as many URLs as there are visible
        // slots.
        this.PLAYER_NUM = avatars.size();
        this.avatars.clear();
        set();
        for (int i = 0; i < this.images.size(); i++) {
            try {
                this.avatars.add(avatars.get(i));
                CustomUtils.getGlide(getContext(), this.avatars.get(i), this.images.get(i), CommonResUtils.getDefaultAvatar(raceType), CommonResUtils.getDefaultAvatar(raceType));
            } catch (IndexOutOfBoundsException e) {
                Log.e(YMQMultiPlayerView.class.getSimpleName(), "set player's avatar error --->> current \"avatars\"  size isn't equal \"images\" size!please check the parameter");
            }
        }

    }


    /**
     * Resets the visible images to the default avatar without changing PLAYER_NUM or the avatars
     * list.
     */
    public void releaseData(RaceType raceType) {
        for (ImageView img : images) {
            img.setImageResource(CommonResUtils.getDefaultAvatar(raceType));
        }
    }


}
