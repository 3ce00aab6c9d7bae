/*
 * Starts a coin toss. It first sends the match and race ids to the toss endpoint, then plays a
 * local flip animation whose face is chosen at random. The shown result therefore does not depend
 * on the server's reply, and the request and the animation run independently of each other.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import android.view.animation.DecelerateInterpolator;

import com.bbcivil.toss.TossImageView;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.race.match.MatchIdVo;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.RandomUtil;
import com.bradador.scoreboardV2.model.MatchInfo;

public class TossUtils {
    /**
     * 开始抛币
     *
     * @param toss      组件
     * @param matchInfo 当前局
     */
    public static void startToss(TossImageView toss, MatchInfo matchInfo) {
        callMatchToss(matchInfo);
        // The coin spins for 4000 ms and 9 turns around the x axis only, slowing toward the end;
        // the result is 1 or -1 with equal chance from RandomUtil.nextInt(2).
        toss.setInterpolator(new DecelerateInterpolator())
                // 时长，ms
                .setDuration(4000)
                // 旋转圈数
                .setCircleCount(9)
                // x轴旋转方向
                .setXAxisDirection(-1)
                // y轴旋转方向
                .setYAxisDirection(0)
                // z轴旋转方向
                .setZAxisDirection(0)
                // 抛结果
                .setResult(RandomUtil.nextInt(2) == 0 ? 1 : -1)
                .startToss();
    }

    private static void callMatchToss(MatchInfo matchInfo) {
        // 构建请求URL
        String requestUrl = MatchUrlUtils.of(GlobalSystemUtils.MATCH_TOSS);
        // 构建请求传递的参数
        MatchIdVo matchIdVo = new MatchIdVo();
        matchIdVo.setMatchId(matchInfo.getMatchid());
        matchIdVo.setRaceId(matchInfo.getRaceId());
        // Both callbacks are empty, so neither the returned string nor a failure leads to any
        // action here.
        OkHttpRequestManager.getInstance().call(requestUrl, matchIdVo, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }
}
