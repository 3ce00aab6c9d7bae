package com.bradador.scoreboardV2.mvp.view;

import static com.bradador.badminton.Finger.rect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.widget.ClickProxy;
import com.bradador.scoreboardV2.commons.widget.VAutoColumnGrid;
import com.bradador.scoreboardV2.commons.widget.VMember;
import com.bradador.scoreboardV2.dialoglayer.VolleyChoosePlayerDialog;
import com.bradador.scoreboardV2.dialoglayer.floating.MatchStartDialogFloatingLayer;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.standin.ScoringArea;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A referee scores three-a-side volleyball on VolleyScoreActivity against the stand-in server: each side's line-up
 * is picked in VolleyChoosePlayerDialog (tap a court slot, then a player), the game begins, a side that wins the
 * rally on the other side's serve rotates one slot and takes the serve (the serving side that wins again does not
 * rotate), and during play a bench player comes on for a court player, counted as one change; the board sends
 * the court as it stands with the next rally's step (a change alone is only kept for undo).
 */
@RunWith(StandInTestRunner.class)
public class VolleyScoreActivityTest {

    private static final long MATCH = 9701;
    private static final String SCORE = ScoringArea.VOLLEY + "scoreVolleyball.do";

    private static String players(int first, int count, String prefix) {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            s.append(i > 1 ? "," : "").append("{\"id\":").append(first + i).append(",\"name\":\"").append(prefix).append(i)
                    .append("\",\"playerNo\":\"").append(i).append("\",\"playerProps\":0}");
        }
        return s.toString();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void tap(View v) throws InterruptedException {
        Thread.sleep(ClickProxy.MIN_INTERVAL_MS); // members and the start button ignore fast repeat taps
        v.performClick();
        idle();
    }

    private static <T extends Fragment> T find(VolleyScoreActivity screen, Class<T> type) {
        T found = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = type.cast(f);
        return found;
    }

    private static void members(View v, List<VMember> out) {
        if (v instanceof VMember) out.add((VMember) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) members(((ViewGroup) v).getChildAt(i), out);
    }

    /** The court slots of one end on the board (its members tagged with the end until a player stands there). */
    private static List<VMember> courtSlots(VolleyScoreActivity screen, PlacePos end) {
        List<VMember> all = new ArrayList<>(), slots = new ArrayList<>();
        members(screen.getWindow().getDecorView(), all);
        for (VMember m : all) {
            if (!m.isOuter()) continue;
            PlayerInfo p = m.getPlayer();
            boolean left = m.getPlacepos() != null && m.getPlacepos().name().startsWith("LEFT");
            if ((end == PlacePos.LEFT) == left && (p == null || p.getPosition() != PlacePos.LEFT && p.getPosition() != PlacePos.RIGHT)) slots.add(m);
        }
        return slots;
    }

    /** Opens the chooser from a court slot of that end; in it, puts the players (by id) on the given slots. */
    private static void choose(VolleyScoreActivity screen, PlacePos end, Map<PlacePos, Integer> picks) throws Exception {
        tap(courtSlots(screen, end).get(0));
        VolleyChoosePlayerDialog dialog = find(screen, VolleyChoosePlayerDialog.class);
        assertNotNull(dialog);
        Dialog d = dialog.getDialog();
        View root = d != null ? d.getWindow().getDecorView() : dialog.getView();
        VAutoColumnGrid grid = root.findViewById(R.id.vcg_players);
        for (Map.Entry<PlacePos, Integer> pick : picks.entrySet()) {
            List<VMember> inDialog = new ArrayList<>();
            members(root, inDialog);
            VMember slot = null;
            for (VMember m : inDialog) if (m.isOuter() && m.getPlacepos() == pick.getKey()) slot = m;
            assertNotNull(pick.getKey().name(), slot);
            tap(slot);                                            // the slot ...
            grid.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1200, 1200);
            List<VMember> bench = new ArrayList<>();
            members(grid, bench);
            VMember player = null;
            for (VMember m : bench) if (m.getPlayer() != null && m.getPlayer().getPlayerId() == pick.getValue()) player = m;
            assertNotNull("player " + pick.getValue(), player);
            tap(player);                                          // ... then who stands there
        }
        dialog.dismissAllowingStateLoss();
        idle();
    }

    private static PlayerInfo player(MatchInfo m, int id) {
        for (PlayerInfo p : m.getMateOne().getPlayers()) if (p.getPlayerId() == id) return p;
        for (PlayerInfo p : m.getMateTwo().getPlayers()) if (p.getPlayerId() == id) return p;
        return null;
    }

    private static JsonObject lastStep(ScoringArea scoring) {
        ScoringArea.Game g = scoring.contest(MATCH).current();
        List<?> steps = g.steps;                                  // the server's own Gson classes
        return new Gson().fromJson(steps.get(steps.size() - 1).toString(), JsonObject.class);
    }

    private static int locNo(JsonObject step, int playerId) {
        for (String side : new String[]{"mateOneInfos", "mateTwoInfos"}) {
            JsonArray infos = step.getAsJsonArray(side);
            for (JsonElement e : infos) if (e.getAsJsonObject().get("playerId").getAsInt() == playerId) return e.getAsJsonObject().get("playerLocNo").getAsInt();
        }
        return -1;
    }

    /** A race contest of n a side on the stand-in server (players as players() writes them), and its board opened. */
    private static ActivityController<VolleyScoreActivity> board(ScoringArea scoring, long match, int n, String ones, String twos) {
        GlobalSystemUtils.useServer(StandInTestRunner.server().baseUrl());
        String json = "{\"matchId\":" + match + ",\"raceId\":7,\"teamOneName\":\"红队\",\"teamTwoName\":\"蓝队\","
                + "\"itemTypePerMate\":" + n + ",\"perPairCnt\":" + n + ",\"volleyAllowPlayerNumber\":" + n + ",\"scoreStatusNo\":0,\"gameScores\":[],"
                + "\"scoreSeries\":{\"winsGoal\":3,\"scoreGoal\":25,\"scoreLimit\":0,\"lastGameSwitchSideScore\":0},"
                + "\"playerOnes\":[" + ones + "],\"playerTwos\":[" + twos + "]}";
        scoring.addContest(json);
        MatchLimit limit = new MatchLimit();
        limit.setNeedCheckScore(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolleyScoreActivity.class)
                .putExtra("key_api_type", APIType.API_RACE)
                .putExtra("key_data_source", new Gson().fromJson(json, GameScoreListResponse.DetailBean.RowsBean.class))
                .putExtra("key_race_type", "1")
                .putExtra("key_race_limit", limit);
        return Robolectric.buildActivity(VolleyScoreActivity.class, intent).setup();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text takes a device's height
    public void lineUpRotationAndSubstitution() throws Exception {
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        ActivityController<VolleyScoreActivity> controller = board(scoring, MATCH, 3, players(100, 4, "A"), players(200, 3, "B"));
        VolleyScoreActivity screen = controller.get();
        BadmintonScoreActivityTest.waitFor(() -> courtSlots(screen, PlacePos.RIGHT).size() == 3);   // the board is drawn
        MatchInfo m = screen.mContract.getMatchInfo();

        // line-up: A1..A3 on the left slots, B1..B3 on the right; A4 stays on the bench
        Map<PlacePos, Integer> left = new HashMap<>();
        left.put(PlacePos.LEFT_FRONT_TWO, 101);
        left.put(PlacePos.LEFT_FRONT_THREE, 102);
        left.put(PlacePos.LEFT_MIDDLE_THREE, 103);
        choose(screen, PlacePos.LEFT, left);
        Map<PlacePos, Integer> right = new HashMap<>();
        right.put(PlacePos.RIGHT_FRONT_TWO, 201);
        right.put(PlacePos.RIGHT_FRONT_THREE, 202);
        right.put(PlacePos.RIGHT_MIDDLE_ONE, 203);
        choose(screen, PlacePos.RIGHT, right);
        for (Map<PlacePos, Integer> side : List.of(left, right))
            for (Map.Entry<PlacePos, Integer> e : side.entrySet()) assertEquals(e.getKey(), player(m, e.getValue()).getPosition());
        assertEquals(PlacePos.LEFT, player(m, 104).getPosition());

        tap(screen.findViewById(R.id.btn_start));                 // first: the warm-up timer
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment) ((DialogFragment) f).dismissAllowingStateLoss();
        idle();
        tap(screen.findViewById(R.id.btn_start));                 // then: the game begins
        MatchStartDialogFloatingLayer start = find(screen, MatchStartDialogFloatingLayer.class);
        assertNotNull(start);
        View ok = start.getDialog() != null ? start.getDialog().findViewById(R.id.ok) : start.getView().findViewById(R.id.ok);
        ok.performClick();
        BadmintonScoreActivityTest.waitFor(() -> scoring.contest(MATCH).going() != null && m.getRace_status() == RaceStatus.GOING
                && String.valueOf(m.getItemInfo().getContestTag()).startsWith("GAME_"));
        assertTrue(screen.findViewById(R.id.btn_one_add).isShown());   // 加分 shows with its container once the game goes
        // A1's court slot stands on its mark
        VMember a1 = courtSlots(screen, PlacePos.LEFT).get(0);
        assertEquals(PlacePos.LEFT_FRONT_TWO, a1.getPlacepos());
        BadmintonScoreActivityTest.standsOn(a1, screen.findViewById(R.id.left_front_2));
        for (PlacePos end : List.of(PlacePos.LEFT, PlacePos.RIGHT))   // each court player's rotation number shows whole on his card
            for (VMember c : courtSlots(screen, end)) {
                TextView num = c.findViewById(R.id.tv_ball_num);
                assertTrue(end + " " + rect(num), num.isShown() && num.getHeight() >= num.getLayout().getHeight() && rect(c).contains(rect(num)));
            }

        // rotation: the left side wins the first rally, rotates one slot and serves
        int sent = scoring.contest(MATCH).calls.size();
        tap(screen.findViewById(R.id.btn_one_add));
        BadmintonScoreActivityTest.waitFor(() -> scoring.contest(MATCH).calls.size() > sent);
        assertEquals(PlacePos.LEFT_FRONT_THREE, player(m, 101).getPosition());
        assertEquals(PlacePos.LEFT_MIDDLE_THREE, player(m, 102).getPosition());
        assertEquals(PlacePos.LEFT_FRONT_TWO, player(m, 103).getPosition());
        assertEquals(1, m.getBallInfo().getMateOneOrTwo());
        int server = m.getBallInfo().getPlayerId();
        assertTrue(server > 100 && server < 104);
        BadmintonScoreActivityTest.waitFor(() -> lastStep(scoring).get("ballPlayerId").getAsInt() == server);
        tap(screen.findViewById(R.id.btn_one_add));               // the serving side wins again: no rotation
        BadmintonScoreActivityTest.waitFor(() -> lastStep(scoring).get("scoreOne").getAsInt() == 2);
        assertEquals(PlacePos.LEFT_FRONT_THREE, player(m, 101).getPosition());
        assertEquals(server, m.getBallInfo().getPlayerId());
        tap(screen.findViewById(R.id.btn_two_add));               // side-out: the right side rotates and serves
        assertEquals(PlacePos.RIGHT_MIDDLE_ONE, player(m, 201).getPosition());
        assertEquals(PlacePos.RIGHT_FRONT_TWO, player(m, 202).getPosition());
        assertEquals(PlacePos.RIGHT_FRONT_THREE, player(m, 203).getPosition());
        assertEquals(2, m.getBallInfo().getMateOneOrTwo());
        BadmintonScoreActivityTest.waitFor(() -> lastStep(scoring).get("scoreTwo").getAsInt() == 1
                && lastStep(scoring).get("scoreOne").getAsInt() == 2);

        // substitution: A4 comes on for whoever stands front right-hand on the left (A3 after the rotation)
        Map<PlacePos, Integer> sub = new HashMap<>();
        sub.put(PlacePos.LEFT_FRONT_TWO, 104);
        choose(screen, PlacePos.LEFT, sub);
        assertEquals(PlacePos.LEFT_FRONT_TWO, player(m, 104).getPosition());
        assertEquals(PlacePos.LEFT, player(m, 103).getPosition());
        assertEquals(1, m.getMateOne().getTeamChangeNum());
        tap(screen.findViewById(R.id.btn_one_add));               // the change reaches the server with the next rally
        BadmintonScoreActivityTest.waitFor(() -> lastStep(scoring).get("scoreOne").getAsInt() == 3);
        // each court player is sent with the number of the spot he stands on after the side-out rotation, not his shirt
        // number: A4 (shirt 4) on front spot 2, A1 serving on 1, A2 (shirt 2) on front spot 3; A3 on the bench 0
        JsonObject step = lastStep(scoring);
        assertEquals(List.of(2, 1, 3, 0), List.of(locNo(step, 104), locNo(step, 101), locNo(step, 102), locNo(step, 103)));
        controller.pause().stop().destroy();
    }

    /** Six a side and three liberos each at 1080x1920: every member is drawn within his mark in his half of root, none overlaps another, and the court fits the window. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void courtHalvesAndMarks() throws Exception {
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        String liberos = players(106, 3, "L").replace("\"playerProps\":0", "\"playerProps\":1");
        ActivityController<VolleyScoreActivity> controller = board(scoring, 9702, 6, players(100, 6, "A") + "," + liberos,
                players(200, 6, "B") + "," + liberos.replace("\"id\":10", "\"id\":20"));
        VolleyScoreActivity screen = controller.get();
        BadmintonScoreActivityTest.waitFor(() -> courtSlots(screen, PlacePos.RIGHT).size() == 6);   // the board is drawn
        View root = screen.findViewById(R.id.root);
        List<VMember> all = new ArrayList<>();
        members(root, all);
        assertEquals(18, all.size());
        List<Rect> taken = new ArrayList<>();
        for (VMember m : all) {
            BadmintonScoreActivityTest.waitFor(() -> m.getPlacepos() != null);
            String pos = m.getPlacepos().name().toLowerCase().replace("_one", "_1").replace("_two", "_2").replace("_three", "_3");
            View mark = root.findViewById(screen.getResources().getIdentifier(pos, "id", screen.getPackageName()));
            BadmintonScoreActivityTest.standsOn(m, mark);
            Rect r = new Rect((int) m.getX(), (int) m.getY(), (int) m.getX() + m.getWidth(), (int) m.getY() + m.getHeight());
            assertTrue(pos + " " + r, m.getMeasuredWidth() * m.getMeasuredHeight() > 0 && rect(mark).contains(rect(m)));   // measured, within its mark
            assertTrue(pos + " " + r, new Rect(0, 0, root.getWidth(), root.getHeight()).contains(r));
            assertEquals(pos + " " + r, pos.startsWith("left"), r.right <= root.getWidth() / 2);
            assertEquals(pos + " " + r, pos.startsWith("right"), r.left >= root.getWidth() / 2);
            for (Rect t : taken) assertFalse(pos + " " + r + " " + t, Rect.intersects(r, t));
            taken.add(r);
        }
        int[] at = new int[2]; root.getLocationInWindow(at);   // the court stands whole in the window: 加分 below it is reached without moving it
        assertTrue(at[1] + root.getHeight() < screen.getWindow().getDecorView().getHeight());
        BadmintonScoreActivityTest.standsOn(screen.mBall, root.findViewById(
                screen.mContract.getMatchInfo().getBallInfo().getPosition() == PlacePos.LEFT_MIDDLE_THREE ? R.id.left_ball : R.id.right_ball));
        controller.pause().stop().destroy();
    }
}
