/*
 * Shows the start/end button text and the current game label for a match. The constructor inflates
 * layout_start and sets READY statuses, game and racket position 1 and normal tennis type;
 * onFinishInflate then finds the two text views and draws the badminton default. The
 * resetRaceStatusFor* methods copy state for one sport into the fields and call resetStatus, which
 * picks both texts from those fields. resetWarmStatus replaces the button text and hides the game
 * label until the next reset.
 */
package com.bradador.scoreboardV2.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisRuleUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisTextUtils;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;
import com.bradador.scoreboardV2.model.enums.TennisType;

/**
 * 开始符号
 */

public class VStart extends RelativeLayout {
    /**
     * A 5000 ms interval constant.
     */
    public static final int TIME_INTERVAL = 5000;

    private long mLastClickTime = 0;
    private View root;
    private Context context;
    private TextView start;
    private TextView match;
    private RaceStatus raceStatus;
    /**
     * Set only for tennis, where the button ends play only if both this and raceStatus are GOING.
     */
    private RaceStatus racketStatus;
    private int gamePosition = 1;
    private int racketPosition = 1;
    /**
     * Overtime status copied from the match's overtime info; only volleyball turns it into a
     * label.
     */
    private RaceStatus racketOverTimeStatus;
    private TennisType tennisType;

    //将点击事件的处理权转交给ClickProxy
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is wrapped in ClickProxy before it reaches the base view.
        super.setOnClickListener(new ClickProxy(l));
    }

    public VStart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the children are inflated here; the text views are looked up later in
        // onFinishInflate, so this view is meant to come from XML.
        View rootView = LayoutInflater.from(context).
                inflate(R.layout.layout_start, null, false);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        raceStatus = racketStatus = RaceStatus.READY;
        tennisType = TennisType.NORMAL;
        gamePosition = 1;
        racketPosition = 1;
        root = rootView;
        this.context = context;
        addView(rootView, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try {
            start = root.findViewById(R.id.start);
            match = root.findViewById(R.id.match);
            // Badminton with game 1 and READY, so the first frame reads "开始" and "第1局".
            resetStatus(RaceType.BADMINTON);
        } catch (Exception e) {
            Log.e(VStart.class.getSimpleName(), "inflate error! --> " + e.toString(), e);
        }
    }

    /**
     * 修改对应的显示值
     */
    private void resetStatus(RaceType raceType) {
        String gameNumShow;
        boolean isGameOrRacketGoing;
        // Tennis label comes from TennisTextUtils using both positions and the tennis type.
        if (raceType == RaceType.TENNIS) {
            //网球特殊化处理，【xx轮-xx局】
            isGameOrRacketGoing = raceStatus == RaceStatus.GOING &&
                    racketStatus == RaceStatus.GOING;
            //展示当前轮数和局数
            gameNumShow = TennisTextUtils.showGameAndRacketNum(gamePosition, racketPosition, tennisType);
        } else {
            //第{gamePosition}局
            gameNumShow = "第" + gamePosition + "局";
            //排球加时状态下，展示平局决胜
            if (racketOverTimeStatus != null && racketOverTimeStatus == RaceStatus.GOING &&
                    raceType == RaceType.VOLLEY) {
                gameNumShow = "平局决胜";
            }
            isGameOrRacketGoing = raceStatus == RaceStatus.GOING;
        }
        // The button offers ending while play is going and starting otherwise.
        start.setText(isGameOrRacketGoing ? "结束" : "开始");
        // The label is shown again here because resetWarmStatus may have hidden it.
        match.setVisibility(View.VISIBLE);
        match.setText(gameNumShow);
    }

    /**
     * 重置羽毛球的进行时状态
     */
    public void resetRaceStatusForBadminton(RaceStatus status, int gamePosition) {
        this.raceStatus = status;
        // Racket fields are left untouched since the non-tennis path ignores them.
        this.gamePosition = gamePosition;
        resetStatus(RaceType.BADMINTON);
    }

    public void resetRaceStatusForVolleyball(MatchInfo matchInfo, RaceType raceType) {
        raceStatus = matchInfo.getRace_status();
        gamePosition = matchInfo.getCutGameNum();
        // matchInfo and its overtime info must not be null. raceType is passed through, so only
        // VOLLEY gets the tie-break label.
        racketOverTimeStatus = matchInfo.getOverTimeInfo().getStatus();
        resetStatus(raceType);
    }

    public void resetRaceStatusForTennis(MatchInfo matchInfo) {
        raceStatus = matchInfo.getRace_status();
        racketStatus = matchInfo.getRacket_status();
        gamePosition = matchInfo.getCutGameNum();
        racketPosition = matchInfo.getCutRacketNum();
        racketOverTimeStatus = matchInfo.getOverTimeInfo().getStatus();
        // The tennis type is derived from the whole match before the label is built.
        tennisType = TennisRuleUtils.detectTennisType(matchInfo);
        resetStatus(RaceType.TENNIS);
    }

    /**
     * 重置热身状态
     */
    public void resetWarmStatus() {
        // Warm-up text replaces start/end until a reset method runs again.
        start.setText("热身");
        match.setVisibility(View.GONE);
    }
}
