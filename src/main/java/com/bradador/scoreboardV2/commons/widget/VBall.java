/*
 * Draws a ball icon picked from the race type: one icon for badminton, another for squash, and a
 * default for every other type. It also shows an oval background until it is marked as done. The
 * ball's data is carried in the view tag. The icon is applied again on every layout pass, so a
 * race type set later shows up at the next layout or setBallInfo call.
 */
package com.bradador.scoreboardV2.commons.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bradador.min.R;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.enums.RaceType;

@SuppressLint("AppCompatCustomView")
public class VBall extends ImageView {

    private RaceType raceType;
    private boolean check_done = false;
    private Context context;

    public VBall(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        setScaleType(ImageView.ScaleType.FIT_XY);
        setBallIcon();
    }

    public void setBallInfo(IBallInfo ballInfo) {
        // The tag is the only store for the ball info; getBallInfo reads it back.
        setTag(ballInfo);
        setCheckDone();
        setBallIcon();
    }

    public void setRaceType(RaceType raceType) {
        this.raceType = raceType;
    }

    public void setCheckDone(boolean checkDone) {
        check_done = checkDone;
        setCheckDone();
    }

    public IBallInfo getBallInfo() {
        // Returns null when the tag is empty or holds anything other than an IBallInfo.
        if (getTag() != null && getTag() instanceof IBallInfo) {
            return (IBallInfo) getTag();
        }
        return null;
    }

    private void setCheckDone() {
        // While check_done is false, which is the starting state, the oval drawable is the
        // background; marking it done removes the background.
        setBackground(check_done ? null : context.getResources().getDrawable(R.drawable.oval_bg));
    }

    private void setBallIcon() {
        Drawable drawable;
        int icon;
        if (raceType == RaceType.BADMINTON) {
            icon = R.drawable.ico_select;
        } else if (raceType == RaceType.SQUASH) {
            icon = R.drawable.ic_squash_ball;
        } else {
            icon = R.drawable.ic_ball;
        }

        drawable = context.getResources().getDrawable(icon);
        setImageDrawable(drawable);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
