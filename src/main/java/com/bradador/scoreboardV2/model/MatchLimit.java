/*
 * Switches that decide which optional steps a match needs: check-in, score approval, jersey
 * colours, signatures, the electronic board, hit countdowns and forced volleyball substitution.
 * Each is a plain boolean with a getter and setter and starts false, so a limit that was never
 * filled in turns every step off.
 */
package com.bradador.scoreboardV2.model;

import java.io.Serializable;

public class MatchLimit implements Serializable,IMatchLimit {

    /**
     * Field names start with is, so getters read isNeedCheckIn and setters drop the prefix, as in
     * setNeedCheckIn. Gson still maps the JSON by field name, for example isNeedCheckIn.
     */
    private boolean isNeedCheckIn;//选手是否需要检录
    private boolean isNeedCheckScore;//需要审核比分
    private boolean isNeedClothColor;//选手是否需要球衣颜色



    private boolean isNeedSign;//需要签名
    private boolean isNeedEBoard;//显示电子记分牌
    /**
     * Stored apart from isNeedHitCountDown; neither setter changes the other flag, so callers keep
     * the two consistent.
     */
    private boolean isNeedManualHitCountDown;//是否需要手动触发击球倒计时

    private boolean isNeedHitCountDown;//需要击球倒计时

    private boolean isVolleyForceSubstitutionPlayers;//排球是否强制换人

    @Override
    public boolean isVolleyForceSubstitutionPlayers() {
        return isVolleyForceSubstitutionPlayers;
    }

    public void setVolleyForceSubstitutionPlayers(boolean volleyForceSubstitutionPlayers) {
        isVolleyForceSubstitutionPlayers = volleyForceSubstitutionPlayers;
    }

    public boolean isNeedManualHitCountDown() {
        return isNeedManualHitCountDown;
    }

    public void setNeedManualHitCountDown(boolean needManualHitCountDown) {
        isNeedManualHitCountDown = needManualHitCountDown;
    }

    public boolean isNeedHitCountDown() {
        return isNeedHitCountDown;
    }

    public void setNeedHitCountDown(boolean needHitCountDown) {
        isNeedHitCountDown = needHitCountDown;
    }

    public boolean isNeedEBoard() {
        return isNeedEBoard;
    }

    public void setNeedEBoard(boolean needEBoard) {
        isNeedEBoard = needEBoard;
    }

    public boolean isNeedSign() {
        return isNeedSign;
    }

    public void setNeedSign(boolean needSign) {
        isNeedSign = needSign;
    }

    public boolean isNeedCheckIn() {
        return isNeedCheckIn;
    }

    public void setNeedCheckIn(boolean needCheckIn) {
        isNeedCheckIn = needCheckIn;
    }

    public boolean isNeedCheckScore() {
        return isNeedCheckScore;
    }

    public void setNeedCheckScore(boolean needCheckScore) {
        isNeedCheckScore = needCheckScore;
    }

    public boolean isNeedClothColor() {
        return isNeedClothColor;
    }

    public void setNeedClothColor(boolean needClothColor) {
        isNeedClothColor = needClothColor;
    }
}
