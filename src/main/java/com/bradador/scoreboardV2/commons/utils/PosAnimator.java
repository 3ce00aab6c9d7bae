/*
 * Records the on-screen rectangles of placeholder views in a sport's court layout, keyed by
 * PlacePos, then slides ball and player widgets onto them or tests touch points against them. A
 * static factory per sport creates an instance and runs the matching initializers. Each
 * initializer looks up placeholder views and posts one Runnable per view, so the three maps fill
 * only when those Runnables run on the UI thread after layout. moveTo reads ballRects or
 * playerRects to get the target for animtorTo, and the two isContains methods query playerRects or
 * mattsRects. Until the posted work has run, lookups find no entry, so moves log an error and hit
 * tests return false.
 */
package com.bradador.scoreboardV2.commons.utils;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;

import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.common.CommonLogUtils;
import com.bradador.scoreboardV2.commons.widget.VBall;
import com.bradador.scoreboardV2.commons.widget.VMember;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.HashMap;

public class PosAnimator {

    /**
     * Court area cut into four quadrants for hit testing. Only the badminton, ping-pong and tennis
     * factories fill it, so for squash and volleyball instances isContainsMattsRect always returns
     * false.
     */
    private HashMap<PlacePos, Rect> mattsRects = new HashMap();

    /**
     * Player target rectangles, read by moveTo(VMember) and isContainsMemberRect. The squash
     * factory adds no entries here.
     */
    private HashMap<PlacePos, Rect> playerRects = new HashMap();
    /**
     * Ball target rectangles, read by moveTo(VBall). Which keys exist depends on the sport;
     * volleyball, for example, stores only two.
     */
    private HashMap<PlacePos, Rect> ballRects = new HashMap();

    /**
     * 羽毛球
     *
     * @param rootView
     */
    public static PosAnimator createPosAnimatorOfBadmintion(View rootView) {
        // Both initializers only queue work on the views, so the returned instance has empty maps
        // until the UI thread runs that work.
        PosAnimator newInstance = new PosAnimator();
        newInstance.initMattsRect(rootView);
        newInstance.initBadmintonRects(rootView);
        return newInstance;
    }

    public static PosAnimator createPosAnimatorOfSquash(View rootView) {
        // Squash registers only ball rectangles, so moveTo(VMember) and both hit tests find no
        // entry on instances made here.
        PosAnimator newInstance = new PosAnimator();
        newInstance.initSquashRects(rootView);
        return newInstance;
    }

    /**
     * 乒乓球
     *
     * @param rootView
     * @return
     */
    public static PosAnimator createPosAnimatorOfPingPong(View rootView) {
        PosAnimator newInstance = new PosAnimator();
        // Fills the quadrants plus four ball and four player positions, without the back positions
        // that badminton adds.
        newInstance.initMattsRect(rootView);
        newInstance.initPingpRects(rootView);
        return newInstance;
    }

    /**
     * 网球
     *
     * @param rootView
     * @return
     */
    public static PosAnimator createPosAnimatorOfTennis(View rootView) {
        PosAnimator newInstance = new PosAnimator();
        newInstance.initMattsRect(rootView);
        newInstance.initTennisRects(rootView);
        return newInstance;
    }

    /**
     * 排球
     *
     * @param rootView
     * @return
     */
    public static PosAnimator createPosAnimatorOfVolleyball(View rootView) {
        PosAnimator newInstance = new PosAnimator();
        // No court quadrants are set up for volleyball, only ball and player spots.
        newInstance.initVolleyRects(rootView);
        return newInstance;
    }

    /**
     * 场地占位，准备发球
     *
     * @param rootView
     */
    private void initMattsRect(View rootView) {
        try {
            // findViewById returns null when the layout has no matts_rect view. The post call then
            // throws and the catch logs it, leaving mattsRects empty.
            View matts = rootView.findViewById(R.id.matts_rect);
            getGlobalVisibleRectForMattsRect(mattsRects, matts);
        } catch (Exception e) {
            Log.e(PosAnimator.class.getSimpleName(), "initMattsRect error !", e);
        }
    }

    private void getGlobalVisibleRectForMattsRect(final HashMap<PlacePos, Rect> map, final View view) {
        // Posting defers the measurement until the view has been laid out; a rect read
        // synchronously before layout would be empty.
        view.post(new Runnable() {
            @Override
            public void run() {
                Rect rect=new Rect();
                view.getGlobalVisibleRect(rect);
                final int left=rect.left;
                final int top=rect.top;
                final int right=rect.right;
                final int bottom=rect.bottom;
                // Midpoints use integer division. For a visible rect (100,50,501,250), hcenter is
                // 300 and vcenter is 150, so LEFT_TOP is (100,50,300,150) and RIGHT_BOTTOM is
                // (300,150,501,250). Neighbouring quadrants share the split line, and
                // Rect.contains counts that line as part of the right or bottom quadrant.
                final int hcenter=(left+right)/2;
                final int vcenter=(top+bottom)/2;
                map.put(PlacePos.LEFT_TOP,new Rect(left,top,hcenter,vcenter));
                map.put(PlacePos.LEFT_BOTTOM,new Rect(left,vcenter,hcenter,bottom));
                map.put(PlacePos.RIGHT_TOP,new Rect(hcenter,top,right,vcenter));
                map.put(PlacePos.RIGHT_BOTTOM,new Rect(hcenter,vcenter,right,bottom));
            }
        });
    }

    /**
     * 初始化动画rect
     *
     * @param rootView
     */
    private void initBadmintonRects(View rootView) {

        // Each call below posts its own Runnable. If a view is null, its post throws and the catch
        // logs it: positions registered earlier stay queued, and those listed after it are never
        // registered.
        try {

            View pos_ball_left_top = rootView.findViewById(R.id.pos_ball_left_top);
            View pos_ball_left_bottom = rootView.findViewById(R.id.pos_ball_left_bottom);
            View pos_ball_right_top = rootView.findViewById(R.id.pos_ball_right_top);
            View pos_ball_right_bottom = rootView.findViewById(R.id.pos_ball_right_bottom);

            View pos_left_top = rootView.findViewById(R.id.pos_left_top);
            View pos_left_bottom = rootView.findViewById(R.id.pos_left_bottom);
            View pos_left_back = rootView.findViewById(R.id.pos_left_back);
            View pos_right_top = rootView.findViewById(R.id.pos_right_top);
            View pos_right_bottom = rootView.findViewById(R.id.pos_right_bottom);
            View pos_right_back = rootView.findViewById(R.id.pos_right_back);

            // Every position needs its own Rect because the posted Runnable fills and stores that
            // exact object. Sharing one Rect would leave several keys pointing at whichever view
            // was measured last.
            final Rect pos_ball_left_top_rect = new Rect();
            final Rect pos_ball_left_bottom_rect = new Rect();
            final Rect pos_ball_right_top_rect = new Rect();
            final Rect pos_ball_right_bottom_rect = new Rect();

            final Rect pos_left_top_rect = new Rect();
            final Rect pos_left_bottom_rect = new Rect();
            final Rect pos_left_back_rect = new Rect();
            final Rect pos_right_top_rect = new Rect();
            final Rect pos_right_bottom_rect = new Rect();
            final Rect pos_right_back_rect = new Rect();

            // Ball and player positions use the same PlacePos keys but go into separate maps, so a
            // ball's LEFT_TOP and a player's LEFT_TOP can be different rectangles.
            getGlobalVisibleRect(ballRects, pos_ball_left_top, pos_ball_left_top_rect, PlacePos.LEFT_TOP);
            getGlobalVisibleRect(ballRects, pos_ball_left_bottom, pos_ball_left_bottom_rect, PlacePos.LEFT_BOTTOM);
            getGlobalVisibleRect(ballRects, pos_ball_right_top, pos_ball_right_top_rect, PlacePos.RIGHT_TOP);
            getGlobalVisibleRect(ballRects, pos_ball_right_bottom, pos_ball_right_bottom_rect, PlacePos.RIGHT_BOTTOM);

            getGlobalVisibleRect(playerRects, pos_left_top, pos_left_top_rect, PlacePos.LEFT_TOP);
            getGlobalVisibleRect(playerRects, pos_left_bottom, pos_left_bottom_rect, PlacePos.LEFT_BOTTOM);
            // Only badminton registers the LEFT_BACK and RIGHT_BACK player positions.
            getGlobalVisibleRect(playerRects, pos_left_back, pos_left_back_rect, PlacePos.LEFT_BACK);
            getGlobalVisibleRect(playerRects, pos_right_top, pos_right_top_rect, PlacePos.RIGHT_TOP);
            getGlobalVisibleRect(playerRects, pos_right_bottom, pos_right_bottom_rect, PlacePos.RIGHT_BOTTOM);
            getGlobalVisibleRect(playerRects, pos_right_back, pos_right_back_rect, PlacePos.RIGHT_BACK);
        } catch (Exception e) {
            Log.e(PosAnimator.class.getSimpleName(), "init rects error !", e);
        }
    }

    private void initPingpRects(View rootView) {
        // Same lookups as badminton minus the two back positions; the tennis initializer uses the
        // identical set.
        try {
            View pos_ball_left_top = rootView.findViewById(R.id.pos_ball_left_top);
            View pos_ball_left_bottom = rootView.findViewById(R.id.pos_ball_left_bottom);
            View pos_ball_right_top = rootView.findViewById(R.id.pos_ball_right_top);
            View pos_ball_right_bottom = rootView.findViewById(R.id.pos_ball_right_bottom);

            View pos_left_top = rootView.findViewById(R.id.pos_left_top);
            View pos_left_bottom = rootView.findViewById(R.id.pos_left_bottom);
            View pos_right_top = rootView.findViewById(R.id.pos_right_top);
            View pos_right_bottom = rootView.findViewById(R.id.pos_right_bottom);

            final Rect pos_ball_left_top_rect = new Rect();
            final Rect pos_ball_left_bottom_rect = new Rect();
            final Rect pos_ball_right_top_rect = new Rect();
            final Rect pos_ball_right_bottom_rect = new Rect();

            final Rect pos_left_top_rect = new Rect();
            final Rect pos_left_bottom_rect = new Rect();
            final Rect pos_right_top_rect = new Rect();
            final Rect pos_right_bottom_rect = new Rect();

            getGlobalVisibleRect(ballRects, pos_ball_left_top, pos_ball_left_top_rect, PlacePos.LEFT_TOP);
            getGlobalVisibleRect(ballRects, pos_ball_left_bottom, pos_ball_left_bottom_rect, PlacePos.LEFT_BOTTOM);
            getGlobalVisibleRect(ballRects, pos_ball_right_top, pos_ball_right_top_rect, PlacePos.RIGHT_TOP);
            getGlobalVisibleRect(ballRects, pos_ball_right_bottom, pos_ball_right_bottom_rect, PlacePos.RIGHT_BOTTOM);

            getGlobalVisibleRect(playerRects, pos_left_top, pos_left_top_rect, PlacePos.LEFT_TOP);
            getGlobalVisibleRect(playerRects, pos_left_bottom, pos_left_bottom_rect, PlacePos.LEFT_BOTTOM);
            getGlobalVisibleRect(playerRects, pos_right_top, pos_right_top_rect, PlacePos.RIGHT_TOP);
            getGlobalVisibleRect(playerRects, pos_right_bottom, pos_right_bottom_rect, PlacePos.RIGHT_BOTTOM);

        } catch (Exception e) {
            Log.e(PosAnimator.class.getSimpleName(), "init rects error !", e);
        }

    }

    private void initSquashRects(View rootView) {
        // There is no try block here, so a missing view makes the post call throw out of
        // createPosAnimatorOfSquash instead of being logged.
        View ball_left_l_view = rootView.findViewById(R.id.ball_left_l);
        View ball_left_r_view = rootView.findViewById(R.id.ball_left_r);
        View ball_right_l_view = rootView.findViewById(R.id.ball_right_l);
        View ball_right_r_view = rootView.findViewById(R.id.ball_right_r);

        Rect ball_left_l_rect = new Rect();
        Rect ball_left_r_rect = new Rect();
        Rect ball_right_l_rect = new Rect();
        Rect ball_right_r_rect = new Rect();

        // Left/right view pairs are stored under the generic quadrant keys, with ball_left_l as
        // LEFT_TOP and ball_right_r as RIGHT_BOTTOM. Callers must pass these keys to moveTo.
        getGlobalVisibleRect(ballRects, ball_left_l_view, ball_left_l_rect, PlacePos.LEFT_TOP);
        getGlobalVisibleRect(ballRects, ball_left_r_view, ball_left_r_rect, PlacePos.LEFT_BOTTOM);
        getGlobalVisibleRect(ballRects, ball_right_l_view, ball_right_l_rect, PlacePos.RIGHT_TOP);
        getGlobalVisibleRect(ballRects, ball_right_r_view, ball_right_r_rect, PlacePos.RIGHT_BOTTOM);
    }

    private void initTennisRects(View rootView) {
        try {
            View pos_ball_left_top = rootView.findViewById(R.id.pos_ball_left_top);
            View pos_ball_left_bottom = rootView.findViewById(R.id.pos_ball_left_bottom);
            View pos_ball_right_top = rootView.findViewById(R.id.pos_ball_right_top);
            View pos_ball_right_bottom = rootView.findViewById(R.id.pos_ball_right_bottom);

            View pos_left_top = rootView.findViewById(R.id.pos_left_top);
            View pos_left_bottom = rootView.findViewById(R.id.pos_left_bottom);
            View pos_right_top = rootView.findViewById(R.id.pos_right_top);
            View pos_right_bottom = rootView.findViewById(R.id.pos_right_bottom);

            final Rect pos_ball_left_top_rect = new Rect();
            final Rect pos_ball_left_bottom_rect = new Rect();
            final Rect pos_ball_right_top_rect = new Rect();
            final Rect pos_ball_right_bottom_rect = new Rect();

            final Rect pos_left_top_rect = new Rect();
            final Rect pos_left_bottom_rect = new Rect();
            final Rect pos_right_top_rect = new Rect();
            final Rect pos_right_bottom_rect = new Rect();

            getGlobalVisibleRect(ballRects, pos_ball_left_top, pos_ball_left_top_rect, PlacePos.LEFT_TOP);
            getGlobalVisibleRect(ballRects, pos_ball_left_bottom, pos_ball_left_bottom_rect, PlacePos.LEFT_BOTTOM);
            getGlobalVisibleRect(ballRects, pos_ball_right_top, pos_ball_right_top_rect, PlacePos.RIGHT_TOP);
            getGlobalVisibleRect(ballRects, pos_ball_right_bottom, pos_ball_right_bottom_rect, PlacePos.RIGHT_BOTTOM);

            getGlobalVisibleRect(playerRects, pos_left_top, pos_left_top_rect, PlacePos.LEFT_TOP);
            getGlobalVisibleRect(playerRects, pos_left_bottom, pos_left_bottom_rect, PlacePos.LEFT_BOTTOM);
            getGlobalVisibleRect(playerRects, pos_right_top, pos_right_top_rect, PlacePos.RIGHT_TOP);
            getGlobalVisibleRect(playerRects, pos_right_bottom, pos_right_bottom_rect, PlacePos.RIGHT_BOTTOM);
        } catch (Exception e) {
            Log.e(PosAnimator.class.getSimpleName(), "init rects error !", e);
        }
    }

    private void initVolleyRects(View rootView) {
        // Registers two ball spots and eighteen player spots: nine per side, in front, middle and
        // free rows of three.
        try {
            View left_ball = rootView.findViewById(R.id.left_ball);
            View right_ball = rootView.findViewById(R.id.right_ball);

            View left_front_1 = rootView.findViewById(R.id.left_front_1);
            View left_front_2 = rootView.findViewById(R.id.left_front_2);
            View left_front_3 = rootView.findViewById(R.id.left_front_3);
            View left_middle_1 = rootView.findViewById(R.id.left_middle_1);
            View left_middle_2 = rootView.findViewById(R.id.left_middle_2);
            View left_middle_3 = rootView.findViewById(R.id.left_middle_3);
            View left_free_1 = rootView.findViewById(R.id.left_free_1);
            View left_free_2 = rootView.findViewById(R.id.left_free_2);
            View left_free_3 = rootView.findViewById(R.id.left_free_3);

            View right_front_1 = rootView.findViewById(R.id.right_front_1);
            View right_front_2 = rootView.findViewById(R.id.right_front_2);
            View right_front_3 = rootView.findViewById(R.id.right_front_3);
            View right_middle_1 = rootView.findViewById(R.id.right_middle_1);
            View right_middle_2 = rootView.findViewById(R.id.right_middle_2);
            View right_middle_3 = rootView.findViewById(R.id.right_middle_3);
            View right_free_1 = rootView.findViewById(R.id.right_free_1);
            View right_free_2 = rootView.findViewById(R.id.right_free_2);
            View right_free_3 = rootView.findViewById(R.id.right_free_3);

            final Rect left_ball_rect = new Rect();
            final Rect right_ball_rect = new Rect();
            final Rect left_front_1_rect = new Rect();
            final Rect left_front_2_rect = new Rect();
            final Rect left_front_3_rect = new Rect();
            final Rect left_middle_1_rect = new Rect();
            final Rect left_middle_2_rect = new Rect();
            final Rect left_middle_3_rect = new Rect();
            final Rect left_free_1_rect = new Rect();
            final Rect left_free_2_rect = new Rect();
            final Rect left_free_3_rect = new Rect();
            final Rect right_front_1_rect = new Rect();
            final Rect right_front_2_rect = new Rect();
            final Rect right_front_3_rect = new Rect();
            final Rect right_middle_1_rect = new Rect();
            final Rect right_middle_2_rect = new Rect();
            final Rect right_middle_3_rect = new Rect();
            final Rect right_free_1_rect = new Rect();
            final Rect right_free_2_rect = new Rect();
            final Rect right_free_3_rect = new Rect();

            // The ball spots sit under LEFT_MIDDLE_THREE and RIGHT_MIDDLE_ONE, so moveTo(VBall)
            // with any other volleyball key finds no rectangle and logs an error.
            getGlobalVisibleRect(ballRects, left_ball, left_ball_rect, PlacePos.LEFT_MIDDLE_THREE);
            getGlobalVisibleRect(ballRects, right_ball, right_ball_rect, PlacePos.RIGHT_MIDDLE_ONE);

            getGlobalVisibleRect(playerRects, left_front_1, left_front_1_rect, PlacePos.LEFT_FRONT_ONE);
            getGlobalVisibleRect(playerRects, left_front_2, left_front_2_rect, PlacePos.LEFT_FRONT_TWO);
            getGlobalVisibleRect(playerRects, left_front_3, left_front_3_rect, PlacePos.LEFT_FRONT_THREE);
            getGlobalVisibleRect(playerRects, left_middle_1, left_middle_1_rect, PlacePos.LEFT_MIDDLE_ONE);
            getGlobalVisibleRect(playerRects, left_middle_2, left_middle_2_rect, PlacePos.LEFT_MIDDLE_TWO);
            getGlobalVisibleRect(playerRects, left_middle_3, left_middle_3_rect, PlacePos.LEFT_MIDDLE_THREE);
            getGlobalVisibleRect(playerRects, left_free_1, left_free_1_rect, PlacePos.LEFT_FREE_ONE);
            getGlobalVisibleRect(playerRects, left_free_2, left_free_2_rect, PlacePos.LEFT_FREE_TWO);
            getGlobalVisibleRect(playerRects, left_free_3, left_free_3_rect, PlacePos.LEFT_FREE_THREE);
            getGlobalVisibleRect(playerRects, right_front_1, right_front_1_rect, PlacePos.RIGHT_FRONT_ONE);
            getGlobalVisibleRect(playerRects, right_front_2, right_front_2_rect, PlacePos.RIGHT_FRONT_TWO);
            getGlobalVisibleRect(playerRects, right_front_3, right_front_3_rect, PlacePos.RIGHT_FRONT_THREE);
            getGlobalVisibleRect(playerRects, right_middle_1, right_middle_1_rect, PlacePos.RIGHT_MIDDLE_ONE);
            getGlobalVisibleRect(playerRects, right_middle_2, right_middle_2_rect, PlacePos.RIGHT_MIDDLE_TWO);
            getGlobalVisibleRect(playerRects, right_middle_3, right_middle_3_rect, PlacePos.RIGHT_MIDDLE_THREE);
            getGlobalVisibleRect(playerRects, right_free_1, right_free_1_rect, PlacePos.RIGHT_FREE_ONE);
            getGlobalVisibleRect(playerRects, right_free_2, right_free_2_rect, PlacePos.RIGHT_FREE_TWO);
            getGlobalVisibleRect(playerRects, right_free_3, right_free_3_rect, PlacePos.RIGHT_FREE_THREE);
        } catch (Exception e) {
            Log.e(PosAnimator.class.getSimpleName(), "init rects error !", e);
        }
    }

    private void getGlobalVisibleRect(final HashMap<PlacePos, Rect> map, final View view, final Rect rect, final PlacePos pos) {
        // Measuring is deferred to the view's message queue so it runs after layout. The passed
        // Rect is filled and stored as is, replacing any earlier entry for pos; lookups made
        // before this runs get null.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.getGlobalVisibleRect(rect);
                map.put(pos, rect);
            }
        });
    }

    public void moveTo(VBall vBall, PlacePos pos) {
        try {
            // A missing key gives a null target, so animtorTo throws before any animation starts
            // and the catch logs the position. The match-info line is written only after the
            // animation has started.
            animtorTo(vBall, ballRects.get(pos), 500);
            CommonLogUtils.writeMatchInfo("移动球", pos + "");
        } catch (Exception e) {
            Log.e(PosAnimator.class.getSimpleName(), "VBall move to error ! target placepos --> " + pos, e);
        }
    }

    public void moveTo(VMember vMember, PlacePos pos) {
        try {
            animtorTo(vMember, playerRects.get(pos), 500);
            // If getPlayer() returns null, the exception is raised after the animation has already
            // started, so only the log entry is lost to the catch.
            CommonLogUtils.writeMatchInfo("移动人", vMember.getPlayer().getName()+"---->"+pos);
        } catch (Exception e) {
            Log.e(PosAnimator.class.getSimpleName(), "VMember move to error ! target placepos --> " + pos, e);
        }
    }

    /**
     * Moves v so that its top-left corner lands on the top-left of targetRect; the target's size
     * is ignored. The shift is measured from where the view is visible now and added to its
     * existing translation. For example, a visible left of 120 and a target left of 300 give
     * translationXBy(180), played over the given duration.
     */
    private void animtorTo(View v, Rect targetRect, int duration) {
        // getAnimation returns only a view Animation attached to v, not the ViewPropertyAnimator
        // used below.
        Animation animation = v.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        Rect vRect = new Rect();
        v.getGlobalVisibleRect(vRect);
        ViewPropertyAnimator animate = v.animate();
        animate.translationXBy(targetRect.left - vRect.left);
        animate.translationYBy(targetRect.top - vRect.top);
        animate.setDuration(duration);
        animate.start();
    }

    public boolean isContainsMemberRect(PlacePos pos, int rawX, int rawY) {
        try {
            Rect rect = playerRects.get(pos);
            // The point is compared directly with the stored global rect; left and top edges count
            // as inside, right and bottom as outside. An unregistered pos gives a null rect, and
            // its NullPointerException is swallowed, so the result is false, including before the
            // posted measurements have run.
            return rect.contains(rawX, rawY);
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isContainsMattsRect(PlacePos pos, int rawX, int rawY) {
        try {
            // Same null-to-false handling as isContainsMemberRect, applied to the court quadrants.
            Rect rect = mattsRects.get(pos);
            return rect.contains(rawX, rawY);
        } catch (Exception e) {
        }
        return false;
    }
}
