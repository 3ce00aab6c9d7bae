/*
 * Copies the target game count, the per-game scores, both sides' players and both team names out
 * of a QueryScoreResponse into public Serializable fields, so the whole result can be passed along
 * as one object.
 */
package com.bradador.badminton.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManualRecordBundleModel implements Serializable {

    public int bouts_num;
    public List<BoutsInfo> boutsInfos;
    public List<PlayerOnes> playerOnes;
    public List<PlayerTwos> playerTwos;
    public String ranks_name_one;
    public String ranks_name_two;


    /**
     * The steps run in order inside one try, so a failure leaves earlier fields filled and later
     * ones at their defaults. For example, if getPlayerOnes() returns null, boutsInfos is
     * complete, playerOnes is an empty list, and playerTwos and both team names stay null. The
     * exception is only logged with a fixed message.
     */
    public ManualRecordBundleModel(QueryScoreResponse queryScoreResponse) {

        try {
            // Taken from getScoreSeriesWinsGoal, not from the number of game scores, so it can
            // differ from boutsInfos.size().
            bouts_num = queryScoreResponse.getDetail().getScoreSeriesWinsGoal();
            boutsInfos = new ArrayList<>();

            for (QueryScoreResponse.DetailBean.GameScoresBean gsb :
                    queryScoreResponse.getDetail().getGameScores()) {
                BoutsInfo boutsInfo = new BoutsInfo();
                boutsInfo.id = gsb.getId();
                boutsInfo.score1 = gsb.getScoreOne();
                boutsInfo.score2 = gsb.getScoreTwo();
                boutsInfos.add(boutsInfo);
            }

            playerOnes = new ArrayList<>();
            for (QueryScoreResponse.DetailBean.PlayerOnesBean pob :
                    queryScoreResponse.getDetail().getPlayerOnes()) {
                PlayerOnes player = new PlayerOnes();
                player.avatar = pob.getAvatar();
                player.name = pob.getName();
                playerOnes.add(player);
            }

            playerTwos = new ArrayList<>();
            for (QueryScoreResponse.DetailBean.PlayerTwosBean ptb :
                    queryScoreResponse.getDetail().getPlayerTwos()) {
                PlayerTwos player = new PlayerTwos();
                player.avatar = ptb.getAvatar();
                player.name = ptb.getName();
                playerTwos.add(player);
            }

            ranks_name_one = queryScoreResponse.getDetail().getTeamOneName();
            ranks_name_two = queryScoreResponse.getDetail().getTeamTwoName();
        } catch (Exception e) {
            Log.e(ManualRecordBundleModel.class.getSimpleName(), "ManualRecordBundleModel accept data error!");
        }
    }

    /**
     * BoutsInfo, PlayerOnes and PlayerTwos are inner, non-static classes, so each keeps a
     * reference to the enclosing model. Serializing one of them alone also writes the whole model,
     * which works because the model is Serializable.
     */
    public class BoutsInfo implements Serializable {

        public int id;
        public int score1;
        public int score2;
    }

    public class PlayerOnes implements Serializable {

        public String avatar;
        public String name;
    }

    public class PlayerTwos implements Serializable {

        public String avatar;
        public String name;
    }
}
