/*
 * Holds the scoreboard state of one match: two team names, an ordered list of score strings per
 * side with one entry per game, the match id, the sport type, the ballMateEdge value and a score
 * status number. An instance is built by copying another, from a search-result row, or from a
 * pushed JSON message whose fields sit under body.data. The two update methods then refresh the
 * same fields from a later push or from a polled QueryScoreResponse. Both updates rebuild the
 * score lists from scratch and may append one extra entry per side for the point in progress,
 * flagged by isLastGoing. isCopy compares the displayed fields of two instances.
 */
package com.bradador.badminton.model;

import android.util.Log;

import com.bradador.badminton.utils.StringUtils;
import com.bradador.scoreboardV2.commons.utils.common.SportTypeUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisScoreUtils;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushScoreBoardInfo {

    private static String TAG = "PushScoreBoardInfo";
    /**
     * Parallel per-side lists: index i holds game i's score for that side as text, and when
     * isLastGoing is set the final index holds the point in progress instead of a game total.
     */
    public List<String> left_team_score;
    public List<String> right_team_score;

    /**
     * For non-team sports these are the player names joined with "/"; the constructors end them
     * with two tab characters.
     */
    public String left_team_name;
    public String right_team_name;

    /**
     * Becomes true only in the update methods, when they append the live point; each rebuild of
     * the lists there resets it first.
     */
    public boolean isLastGoing;
    public int match_id;
    /**
     * Chosen from the sport id. It stays null when the JSON constructor finds no sportTypeId, and
     * a null type takes the player-name branch everywhere below.
     */
    public RaceType raceType;
    public static final int LEFT_GOAL = 1;
    public static final int RIGHT_GOAL = 2;
    /**
     * Holds the ballMateEdge value from the source data; it is -1 until set and again after
     * clearScores.
     */
    public int goal = -1;
    public static final int SCORE_STATUS_READY = 0, SCORE_STATUS_GOING = 1, SCORE_STATUS_DONE = 2;
    /**
     * Stays -1 until a source provides scoreStatusNo.
     */
    public int scoreStatusNo = -1;
    //比赛的logo
    public String match_logo;

    public PushScoreBoardInfo() {
        this.left_team_score = new ArrayList<>();
        this.right_team_score = new ArrayList<>();
        isLastGoing = false;
    }
    
    //构造函数初始化
    public PushScoreBoardInfo(PushScoreBoardInfo info) {
        // Copy constructor: scalar fields and names are taken over, and the score strings are
        // added one by one into fresh lists, so a later clear or add on either instance leaves the
        // other's lists unchanged. match_logo is not copied.
        this.left_team_score = new ArrayList<>();
        this.right_team_score = new ArrayList<>();
        isLastGoing = false;
        this.match_id = info.match_id;
        this.raceType = info.raceType;
        this.left_team_name = info.left_team_name;
        this.right_team_name = info.right_team_name;

        Log.e(PushScoreBoardInfo.class.getSimpleName(),"PushScoreBoardInfo copy: " + left_team_name + '/' + right_team_name);

        this.goal = info.goal;
        this.isLastGoing = info.isLastGoing;
        this.scoreStatusNo = info.scoreStatusNo;

        left_team_score = new ArrayList<>();
        right_team_score = new ArrayList<>();
        left_team_score.clear();
        right_team_score.clear();
        for(String a : info.left_team_score){
            left_team_score.add(a);
        }
        for(String a : info.right_team_score){
            right_team_score.add(a);
        }
    }

    /**
     * Builds from a search-result row. GATE, BASKETBALL and VOLLEY use the two mate names; other
     * types join each side's player names, so players A and B give "A/B\t\t". Any exception is
     * logged, and the instance keeps whatever was set before it, so the score lists may be only
     * partly filled.
     */
    public PushScoreBoardInfo(SearchMatchesResponse.DetailBean.MatchesBean.RowsBean rowsBean, String sportId) {
        this.left_team_score = new ArrayList<>();
        this.right_team_score = new ArrayList<>();
        isLastGoing = false;
        try {
            left_team_score.clear();
            right_team_score.clear();
            this.match_id = rowsBean.getId();
            this.goal = rowsBean.getBallMateEdge();
            this.isLastGoing = false;
            this.raceType = SportTypeUtils.getTypeFromSportId(sportId);
            if(this.raceType == RaceType.GATE || this.raceType == RaceType.BASKETBALL || this.raceType == RaceType.VOLLEY){
                left_team_name = rowsBean.getMateOne() + "\t\t";
                right_team_name = rowsBean.getMateTwo() + "\t\t";
            } else {
                String left_names = "";
                String right_names = "";

                // The "/" follows every name but the last: for three players A, B and C the loop
                // yields A/B/C.
                for (int i = 0; i < rowsBean.getPlayerOnes().size(); i++) {
                    left_names += rowsBean.getPlayerOnes().get(i).getName();
                    left_names += (i + 1 == rowsBean.getPlayerOnes().size()) ? "" : "/";
                }

                for (int i = 0; i < rowsBean.getPlayerTwos().size(); i++) {
                    right_names += rowsBean.getPlayerTwos().get(i).getName();
                    right_names += (i + 1 == rowsBean.getPlayerTwos().size()) ? "" : "/";
                }

                left_team_name = StringUtils.convertEmptyString(left_names) + "\t\t";
                right_team_name = StringUtils.convertEmptyString(right_names) + "\t\t";
            }

            Log.e(PushScoreBoardInfo.class.getSimpleName(),"PushScoreBoardInfo RowsBean: " + left_team_name + '/' + right_team_name);

            // Each game adds one entry to each side, so both lists keep the same length.
            for (SearchMatchesResponse.DetailBean.MatchesBean.RowsBean.GameScoresBean gameScoresBean : rowsBean.getGameScores()) {
                left_team_score.add(String.valueOf(gameScoresBean.getScoreOne()));
                right_team_score.add(String.valueOf(gameScoresBean.getScoreTwo()));
            }
            this.scoreStatusNo = rowsBean.getScoreStatusNo();
        } catch (Exception e) {
            Log.e(PushScoreBoardInfo.class.getSimpleName(), "parser data error! " + e.toString(), e);
        }
    }
    
    /**
     * Builds from a pushed JSON message. The data object must sit at body.data; otherwise
     * getJSONObject throws and the empty catch leaves the defaults (empty lists, goal -1,
     * scoreStatusNo -1, match_id 0). An absent matchId or ballMateEdge reads as 0 through optInt.
     */
    public PushScoreBoardInfo(String jsonStr) {
        this.left_team_score = new ArrayList<>();
        this.right_team_score = new ArrayList<>();
        isLastGoing = false;
        try {
            JSONObject rootJson = new JSONObject(jsonStr);
            JSONObject dataJson = rootJson.getJSONObject("body").getJSONObject("data");
            this.match_id = dataJson.optInt("matchId");
            this.goal = dataJson.optInt("ballMateEdge");
            this.isLastGoing = false;
            if(dataJson.has("sportTypeId")){
                // The numeric sport id is passed in its string form, so 3 becomes "3".
                this.raceType = SportTypeUtils.getTypeFromSportId(String.valueOf(dataJson.optInt("sportTypeId")));
            }
            // Names are set only when both keys of the chosen branch are present; otherwise both
            // stay null.
            if(this.raceType == RaceType.GATE || this.raceType == RaceType.BASKETBALL || this.raceType == RaceType.VOLLEY){
                if (dataJson.has("mateOne") && dataJson.has("mateTwo")) {
                    left_team_name = dataJson.optString("mateOne");
                    right_team_name = dataJson.optString("mateTwo");

                    left_team_name += "\t\t";
                    right_team_name += "\t\t";
                }
            } else {
                if (dataJson.has("playerOnes") && dataJson.has("playerTwos")) {
                    String left_names = "";
                    String right_names = "";

                    JSONArray playerOnesJsonArry = dataJson.optJSONArray("playerOnes");
                    JSONArray playerTwosJsonArry = dataJson.optJSONArray("playerTwos");

                    for (int i = 0; i < playerOnesJsonArry.length(); i++) {
                        left_names += playerOnesJsonArry.optJSONObject(i).optString("name");
                        left_names += (i + 1 == playerOnesJsonArry.length()) ? "" : "/";
                    }

                    for (int i = 0; i < playerTwosJsonArry.length(); i++) {
                        right_names += playerTwosJsonArry.optJSONObject(i).optString("name");
                        right_names += (i + 1 == playerTwosJsonArry.length()) ? "" : "/";
                    }

                    left_team_name = left_names;
                    right_team_name = right_names;

                    left_team_name += "\t\t";
                    right_team_name += "\t\t";
                }
            }

            Log.e(PushScoreBoardInfo.class.getSimpleName(),"PushScoreBoardInfo json: " + left_team_name + '/' + right_team_name);

            // An absent scoreStatusNo reads as 0 here, whereas update keeps the old value when the
            // key is missing.
            this.scoreStatusNo = dataJson.optInt("scoreStatusNo");
            if (dataJson.has("gameScores")) {
                JSONArray gameScoresArray = dataJson.optJSONArray("gameScores");
                // Unlike update, this constructor never appends a live-point entry, so isLastGoing
                // stays false.
                for (int i = 0; i < gameScoresArray.length(); i++) {
                    Log.e(TAG, "update: "+gameScoresArray.optJSONObject(i).toString() );
                    left_team_score.add(gameScoresArray.optJSONObject(i).optString("scoreOne"));
                    right_team_score.add(gameScoresArray.optJSONObject(i).optString("scoreTwo"));
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Two instances are equal when goal, match_id, both names and every score entry match in
     * order; raceType, scoreStatusNo and isLastGoing are not compared. Sizes are checked first so
     * the index loops stay in range. This instance's names must be non-null, or equals throws.
     */
    public boolean isCopy(PushScoreBoardInfo info) {
        if (this.goal != info.goal ||
                this.match_id != info.match_id ||
                !left_team_name.equals(info.left_team_name) ||
                !right_team_name.equals(info.right_team_name)) {
            return false;
        }
        if (left_team_score.size() != info.left_team_score.size() ||
                right_team_score.size() != info.right_team_score.size()) {
            return false;
        }
        for (int i = 0; i < info.left_team_score.size(); i++) {
            if (!this.left_team_score.get(i).equals(info.left_team_score.get(i))) {
                return false;
            }

        }
        for (int i = 0; i < info.right_team_score.size(); i++) {
            if (!this.right_team_score.get(i).equals(info.right_team_score.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Refreshes from a pushed JSON message at body.data, changing each field only when its key is
     * present, so a partial push keeps the rest. When gameScores is present the lists are rebuilt.
     * Then the last racket of the last game is appended as a live point if its scoreStatus is 1
     * and it carries both scores. For example, two finished games plus such a racket give three
     * entries per side and isLastGoing true. A parse error is printed and leaves whatever was
     * already applied.
     */
    public void update(String jsonStr, boolean isNoneADV) {
        try {
            JSONObject rootJson = new JSONObject(jsonStr);
            JSONObject dataJson = rootJson.getJSONObject("body").getJSONObject("data");
            if (dataJson.has("gameScores")) {
                JSONArray gameScoresArray = dataJson.optJSONArray("gameScores");
                this.left_team_score.clear();
                this.right_team_score.clear();
                // Reset with the lists, so the flag is true only when the lists hold a live point.
                isLastGoing = false;
                for (int i = 0; i < gameScoresArray.length(); i++) {
                    Log.e(TAG, "update: "+gameScoresArray.optJSONObject(i).toString() );
                    this.left_team_score.add(gameScoresArray.optJSONObject(i).optString("scoreOne"));
                    this.right_team_score.add(gameScoresArray.optJSONObject(i).optString("scoreTwo"));
                }
                if (gameScoresArray.length() > 0) {
                    JSONObject partJson = gameScoresArray.optJSONObject(gameScoresArray.length() - 1);
                    if (partJson.has("rackets")) {
                        JSONArray racketsArray = partJson.optJSONArray("rackets");
                        if (racketsArray.length() > 0) {
                            JSONObject sorcesDetailJson = racketsArray.optJSONObject(racketsArray.length() - 1);
                            if (sorcesDetailJson.has("scoreStatus") && sorcesDetailJson.has("scoreTwo") && sorcesDetailJson.has("scoreOne")) {
                                if (sorcesDetailJson.optInt("scoreStatus") == 1) {
                                    int one_score = sorcesDetailJson.optInt("scoreOne");
                                    int two_score = sorcesDetailJson.optInt("scoreTwo");
                                    // When both raw scores pass isTennisNormalScore, each side's
                                    // text comes from convertToGAD with that side's score first
                                    // and the opponent's second; otherwise the raw numbers are
                                    // shown.
                                    if (TennisScoreUtils.isTennisNormalScore(one_score) && TennisScoreUtils.isTennisNormalScore(two_score)) {
                                        left_team_score.add(TennisScoreUtils.convertToGAD(isNoneADV, one_score, two_score));
                                        right_team_score.add(TennisScoreUtils.convertToGAD(isNoneADV, two_score, one_score));
                                    } else {
                                        left_team_score.add(String.valueOf(one_score));
                                        right_team_score.add(String.valueOf(two_score));
                                    }
                                    isLastGoing = true;
                                }
                            }
                        }
                    }
                }
            }

            // These keys are optional: a missing one keeps the earlier value instead of resetting
            // it to 0.
            if (dataJson.has("scoreStatusNo")) {
                this.scoreStatusNo = dataJson.optInt("scoreStatusNo");
            }
            if (dataJson.has("ballMateEdge")) {
                this.goal = dataJson.optInt("ballMateEdge");
            }
            if (dataJson.has("matchId")) {
                this.match_id = dataJson.optInt("matchId");
            }


            // raceType is not read from the message here, so the branch follows the type set at
            // construction.
            if(this.raceType == RaceType.GATE || this.raceType == RaceType.BASKETBALL || this.raceType == RaceType.VOLLEY){
                if (dataJson.has("mateOne") && dataJson.has("mateTwo")) {
                    left_team_name = dataJson.optString("mateOne");
                    right_team_name = dataJson.optString("mateTwo");

                    left_team_name += "\t\t";
                    right_team_name += "\t\t";
                }
            } else {
                if (dataJson.has("playerOnes") && dataJson.has("playerTwos")) {
                    String left_names = "";
                    String right_names = "";

                    JSONArray playerOnesJsonArry = dataJson.optJSONArray("playerOnes");
                    JSONArray playerTwosJsonArry = dataJson.optJSONArray("playerTwos");

                    for (int i = 0; i < playerOnesJsonArry.length(); i++) {
                        left_names += playerOnesJsonArry.optJSONObject(i).optString("name");
                        left_names += (i + 1 == playerOnesJsonArry.length()) ? "" : "/";
                    }

                    for (int i = 0; i < playerTwosJsonArry.length(); i++) {
                        right_names += playerTwosJsonArry.optJSONObject(i).optString("name");
                        right_names += (i + 1 == playerTwosJsonArry.length()) ? "" : "/";
                    }

                    // Names are replaced only when both joined strings are non-empty, and unlike
                    // in the constructors no tab suffix is added.
                    if (!left_names.isEmpty() && !right_names.isEmpty()) {
                        left_team_name = left_names;
                        right_team_name = right_names;
                    }
                }
            }
            Log.e(PushScoreBoardInfo.class.getSimpleName(),"PushScoreBoardInfo update json: " + left_team_name + '/' + right_team_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes from a polled response, and a null response or detail changes nothing. match_id
     * and scoreStatusNo are overwritten on every other call. The lists are rebuilt only when
     * gameScores is non-empty, so a null or empty list keeps the previous scores and live point.
     * The live-point step mirrors the JSON update, testing the last racket for scoreStatus 1.
     */
    public void update(QueryScoreResponse scoreResponse, boolean isNoneADV) {
        if (scoreResponse == null || scoreResponse.getDetail() == null)
            return;

        this.match_id = scoreResponse.getDetail().getId();
        this.scoreStatusNo = scoreResponse.getDetail().getScoreStatusNo();

        List<QueryScoreResponse.DetailBean.GameScoresBean> gameScoresBeanList = scoreResponse.getDetail().getGameScores();
        if (gameScoresBeanList != null && gameScoresBeanList.size() != 0) {
            this.left_team_score.clear();
            this.right_team_score.clear();
            this.isLastGoing = false;
            for (QueryScoreResponse.DetailBean.GameScoresBean gameScoresBean : gameScoresBeanList) {
                this.left_team_score.add(String.valueOf(gameScoresBean.getScoreOne()));
                this.right_team_score.add(String.valueOf(gameScoresBean.getScoreTwo()));
            }

            // A failure while reading the live point is logged and leaves the game totals already
            // added.
            try {
                if (gameScoresBeanList.size() > 0) {
                    QueryScoreResponse.DetailBean.GameScoresBean gameScoresBean = gameScoresBeanList.get(gameScoresBeanList.size() - 1);
                    if (gameScoresBean.getRackets() != null) {
                        List<QueryScoreResponse.DetailBean.GameScoresBean.RacketsBean> racketsBeanList = gameScoresBean.getRackets();
                        if (racketsBeanList.size() > 0) {
                            QueryScoreResponse.DetailBean.GameScoresBean.RacketsBean racketsBean = racketsBeanList.get(racketsBeanList.size() - 1);
                            if (racketsBean.getScoreStatus() == 1) {
                                int one_score = racketsBean.getScoreOne();
                                int two_score = racketsBean.getScoreTwo();
                                if (TennisScoreUtils.isTennisNormalScore(one_score) && TennisScoreUtils.isTennisNormalScore(two_score)) {
                                    left_team_score.add(TennisScoreUtils.convertToGAD(isNoneADV, one_score, two_score));
                                    right_team_score.add(TennisScoreUtils.convertToGAD(isNoneADV, two_score, one_score));
                                } else {
                                    left_team_score.add(String.valueOf(one_score));
                                    right_team_score.add(String.valueOf(two_score));
                                }
                                isLastGoing = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "update: "+e.toString(),e );
            }
        }

        // Team sports overwrite the names on every call with the mate names plus two tabs.
        if(this.raceType == RaceType.GATE || this.raceType == RaceType.BASKETBALL || this.raceType == RaceType.VOLLEY){
            left_team_name = scoreResponse.getDetail().getMateOne() + "\t\t";
            right_team_name = scoreResponse.getDetail().getMateTwo() + "\t\t";
        } else {
            List<QueryScoreResponse.DetailBean.PlayerOnesBean> playerOnesBeanList = scoreResponse.getDetail().getPlayerOnes();
            List<QueryScoreResponse.DetailBean.PlayerTwosBean> playerTwosBeanList = scoreResponse.getDetail().getPlayerTwos();
            // If either player list is null, the method returns before the log line and keeps the
            // old names.
            if (playerOnesBeanList == null || playerTwosBeanList == null) {
                return;
            }
            if (!playerOnesBeanList.isEmpty() && !playerOnesBeanList.isEmpty()) {
                String left_names = "";
                String right_names = "";
                for (int i = 0; i < playerOnesBeanList.size(); i++) {
                    left_names += playerOnesBeanList.get(i).getName();
                    left_names += (i + 1 == playerOnesBeanList.size()) ? "" : "/";
                }

                for (int i = 0; i < playerTwosBeanList.size(); i++) {
                    right_names += playerTwosBeanList.get(i).getName();
                    right_names += (i + 1 == playerTwosBeanList.size()) ? "" : "/";
                }
                // As in the JSON update, both joined names must be non-empty, and no tab suffix is
                // added.
                if (!left_names.isEmpty() && !right_names.isEmpty()) {
                    left_team_name = left_names;
                    right_team_name = right_names;
                }
            }
        }
        Log.e(PushScoreBoardInfo.class.getSimpleName(),"PushScoreBoardInfo update response: " + left_team_name + '/' + right_team_name);
    }


    /**
     * Replaces both lists with the given game totals, recreating them if either is null; goal,
     * names and isLastGoing are left as they are.
     */
    public void resetScoreList(List<WSWebSocketMsg.BodyBean.DataBean.GameScoresBean> gameScores){
        if(this.left_team_score==null || this.right_team_score == null){
            this.left_team_score = new ArrayList<>();
            this.right_team_score = new ArrayList<>();
        }
        this.left_team_score.clear();
        this.right_team_score.clear();

        for(WSWebSocketMsg.BodyBean.DataBean.GameScoresBean data : gameScores){
            this.left_team_score.add(String.valueOf(data.getScoreOne()));
            this.right_team_score.add(String.valueOf(data.getScoreTwo()));
        }
    }

    /**
     * Empties both lists, recreating them if either is null, and resets goal to -1; isLastGoing is
     * not changed.
     */
    public void clearScores(){
        if(this.left_team_score==null || this.right_team_score == null){
            this.left_team_score = new ArrayList<>();
            this.right_team_score = new ArrayList<>();
        }
        this.left_team_score.clear();
        this.right_team_score.clear();
        this.goal = -1;
    }

    /**
     * Logs each list as its entries, each followed by a comma, so ["21","15"] gives "21,15,".
     */
    public void log(){
        if(this.left_team_score!=null && this.right_team_score != null) {
            String logLeftStr = "";
            String logRightStr = "";
            for (String a : this.left_team_score) {
                logLeftStr += (a + ",");
            }
            for (String a : this.right_team_score) {
                logRightStr += (a + ",");
            }

            Log.e(PushScoreBoardInfo.class.getSimpleName(), "log left --> " + logLeftStr);
            Log.e(PushScoreBoardInfo.class.getSimpleName(), "log right --> " + logRightStr);
        } else {
            Log.e(PushScoreBoardInfo.class.getSimpleName(), "log: list null!");
        }
    }

}
