package com.bradador.scoreboardV2.mvp.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.standin.ScoringArea;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Each race scoring board, started with the extras GameScoreGoingFragment gives it, loads its contest from the
 * stand-in server and stays open.
 */
@RunWith(StandInTestRunner.class)
public class ScoringScreensTest {

    private static String row(long matchId, int perSide, int allow) {
        StringBuilder one = new StringBuilder(), two = new StringBuilder();
        for (int i = 1; i <= perSide; i++) {
            one.append(i > 1 ? "," : "").append("{\"id\":").append(100 + i).append(",\"name\":\"A").append(i).append("\"}");
            two.append(i > 1 ? "," : "").append("{\"id\":").append(200 + i).append(",\"name\":\"B").append(i).append("\"}");
        }
        return "{\"matchId\":" + matchId + ",\"raceId\":7,\"teamOneName\":\"红队\",\"teamTwoName\":\"蓝队\","
                + "\"itemTypePerMate\":" + perSide + ",\"perPairCnt\":" + perSide + ",\"volleyAllowPlayerNumber\":" + allow
                + ",\"scoreStatusNo\":0,\"gameScores\":[],\"scoreSeries\":{\"winsGoal\":3,\"scoreGoal\":21,"
                + "\"scoreLimit\":0,\"lastGameSwitchSideScore\":0,\"winsRacket\":6,\"winsTieBreak\":7,\"noneAdv\":0},"
                + "\"playerOnes\":[" + one + "],\"playerTwos\":[" + two + "]}";
    }

    /** Opens the board on a new contest and waits for its first request (the inning / pre-start call). */
    private void opens(Class<? extends Activity> board, long matchId, int perSide, int allow, String firstPath)
            throws Exception {
        GlobalSystemUtils.useServer(StandInTestRunner.server().baseUrl());
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        String json = row(matchId, perSide, allow);
        scoring.addContest(json);
        MatchLimit limit = new MatchLimit();
        limit.setNeedCheckScore(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), board)
                .putExtra("key_api_type", APIType.API_RACE)
                .putExtra("key_data_source", new Gson().fromJson(json, GameScoreListResponse.DetailBean.RowsBean.class))
                .putExtra("key_race_type", "1")
                .putExtra("key_race_limit", limit);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(board, intent).setup();
        BadmintonScoreActivityTest.waitFor(() -> scoring.contest(matchId).calls.contains(firstPath));
        assertFalse(controller.get().isFinishing());
        assertTrue(controller.get().getWindow().getDecorView().isShown());
        controller.pause().stop().destroy();
    }

    @Test
    public void tableTennis() throws Exception {
        opens(PingPongScoreActivity.class, 9501, 1, 0, ScoringArea.GAME_INNING);
    }

    @Test
    public void tennis() throws Exception {
        opens(TennisScoreActivity.class, 9502, 1, 0, ScoringArea.GAME_INNING);
    }

    @Test
    public void volleyball() throws Exception {
        opens(VolleyScoreActivity.class, 9503, 6, 6, ScoringArea.VOLLEY + "preStartVolleyball.do");
    }

    @Test
    public void squash() throws Exception {
        opens(SquashScoreActivity.class, 9504, 1, 0, ScoringArea.GAME_INNING);
    }

    @Test
    public void gateball() throws Exception {
        opens(GateScoreActivity.class, 9505, 5, 0, ScoringArea.GATE + "preStartGateball.do");
    }
}
