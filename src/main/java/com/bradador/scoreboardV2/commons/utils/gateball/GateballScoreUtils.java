/*
 * Gateball score helpers. calculateGateParms turns scores into gate positions: the regular total
 * advances the normal gate, and each overtime segment separately advances the overtime gate. The
 * other methods record the referee's overtime gesture, test whether the teams are level including
 * overtime, and give the deduction for a gate number.
 */
package com.bradador.scoreboardV2.commons.utils.gateball;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.model.GateParams;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.List;

/**
 * @Description: 过门球比分操作工具类
 */
public class GateballScoreUtils {


    /**
     * 得分时候关系到球门的计算
     *
     * @param total    总共合理得分
     * @param overtime 加时赛的得分
     */
    public static GateParams calculateGateParms(int total, List<Integer> overtime) {
        //根据得分计算球门
        GateParams params = new GateParams();
        // Every 5 points move the gate 4 steps, and each leftover point moves it 1 step. For
        // example, 7 points give 4+2 = 6 steps, wrapping past 4 back to 1.
        calculate(params, total, false);
        calculate(params, overtime);
        return params;
    }

    /**
     * 根据得分计算普通球门或加时球门
     *
     * @param params
     * @param num        得分
     * @param isOverTime 是否为加时
     */
    private static void calculate(GateParams params, int num, boolean isOverTime) {
        //每5分球门前进4次，余下的分数每分前进1次
        int ballNum = num / 5;
        int leftScore = num % 5;

        for (int i = 0; i < ballNum; i++) {
            for (int j = 0; j < 4; j++) {
                if (isOverTime) {
                    addOverTimeGate(params);
                } else {
                    addNormalGate(params);
                }
            }
        }

        for (int i = 0; i < leftScore; i++) {
            if (isOverTime) {
                addOverTimeGate(params);
            } else {
                addNormalGate(params);
            }
        }
    }

    /**
     * 重新计算加时球门
     *
     * @param gateParams
     * @param overTimeScore 每段加时的得分
     */
    private static void calculate(GateParams gateParams, List<Integer> overTimeScore) {
        for (Integer score : overTimeScore
        ) {
            //每段加时单独计算后重置加时球门
            calculate(gateParams, score, true);
            // Each segment is counted from a reset overtime gate, and the reset also runs after
            // the last segment.
            gateParams.resetOverTimeGate();
        }

    }


    /**
     * 普通球门加1
     *
     * @param info
     */
    private static void addNormalGate(GateParams info) {
        int gate = info.getGate();
        gate = gate + 1;
        // Gates cycle through 1 to 4: stepping from 4 gives 1, not 5.
        info.setGate(gate <= 4 ? gate : 1);
    }

    /**
     * 加时球门加1
     *
     * @param info
     */
    private static void addOverTimeGate(GateParams info) {
        int gate = info.getOverTimeGate();
        gate = gate + 1;
        info.setOverTimeGate(gate <= 4 ? gate : 1);
    }

    /**
     * 增加大球得分手势
     * @param judge 裁判手势
     * @param matchInfo 比分信息
     * @return 成功与否
     */
    public static boolean increaseWinnerScore(int judge,MatchInfo matchInfo) {
        // A judge value of 0 means a left win, 1 a right win and -1 equal. Any other value leaves
        // winJudge unchanged, yet true is still returned. A null overtime info throws.
        if (judge == 0) {
            matchInfo.getOverTimeInfo().setWinJudge(Constants.JUDGE_LEFT_WIN);
        }
        if (judge == 1) {
            matchInfo.getOverTimeInfo().setWinJudge(Constants.JUDGE_RIGHT_WIN);
        }
        if (judge == -1) {
            matchInfo.getOverTimeInfo().setWinJudge(Constants.JUDGE_EQUAL_WIN);
        }
        return true;
    }

    public static boolean isEqualScore(MatchInfo matchInfo) {
        IMateScore mate1 = matchInfo.getMateScoreOne();
        IMateScore mate2 = matchInfo.getMateScoreTwo();
        // Regular total plus overtime total is compared for each team. For example, 10+2 and 9+3
        // count as equal.
        return (mate1.getTotalScore()+mate1.getTotalOverTimeScore())==(mate2.getTotalScore()+mate2.getTotalOverTimeScore());
    }


    //获取每次得分的减分情况
    public static int getGateDecreseScore(int gateNumbers) {
        // Gates 1 to 3 deduct 1 point and gate 4 deducts 2. Any other number, including 0, deducts
        // nothing.
        switch (gateNumbers) {
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 2;
            default:
                return 0;
        }
    }
}
