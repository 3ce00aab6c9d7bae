/*
 * Checks the result page of a finished match, built from an end reply parsed with Gson and passed
 * as the data extra, or from club rounds passed as club_data. When the reply asks for a referee
 * signature, signAndSave draws a stroke on the pad and saves it, and the first test polls the
 * ScoringArea until the signature arrives; the second points the game host where nothing answers
 * and waits for the failure toast. Two tests check where names land when playerMateOne has fewer
 * avatars than players, and the last checks the club mode's message and share text. Native
 * graphics let the pad draw real strokes.
 */
package com.bradador.badminton.activity.JFP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.Finger;
import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.TestIsolation;
import com.bradador.badminton.model.ClubSubmitScoreResponse;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;
import com.bradador.standin.ScoringArea;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The old result page of a finished match: when the referee must sign, the signature button opens a pad; a
 * signature saved there reaches the server as the referee's signature of the contest. A club round's result
 * (the club mode) shares the names and score of its game.
 */
@RunWith(StandInTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the pad draws its strokes
public class JFPResultActivityTest {

    /**
     * Contest id shared by every test; the contestTag each one passes is "MATCH_" followed by it.
     */
    private static final long MATCH = 9911;

    @Test
    public void refereeSignsTheFinishedMatch() throws Exception {
        // Points the app at the runner's server before the page sends anything.
        GlobalSystemUtils.useServer(StandInTestRunner.server().baseUrl());
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        scoring.addContest("{\"matchId\":" + MATCH + ",\"raceId\":7,\"teamOneName\":\"红队\",\"teamTwoName\":\"蓝队\"}");
        // refereeNeedSign is true, so the signature button is expected visible and the replay
        // button invisible for this reply.
        ScoreEndResponse.DetailBean end = new Gson().fromJson("{\"contestTag\":\"MATCH_" + MATCH + "\",\"scoreOne\":\"2\","
                + "\"scoreTwo\":\"0\",\"next\":\"0\",\"refereeNeedSign\":true,\"showText\":\"比赛结束 2:0\",\"gameScores\":[]}",
                ScoreEndResponse.DetailBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JFPResultActivity.class)
                .putExtra("data", end).putExtra("contestTag", "MATCH_" + MATCH).putExtra("raceid", "7");
        JFPResultActivity page = Robolectric.buildActivity(JFPResultActivity.class, intent).setup().get();
        View sign = page.findViewById(R.id.signature_button);
        assertEquals(View.VISIBLE, sign.getVisibility());              // the match is over and wants a signature
        assertEquals(View.INVISIBLE, page.findViewById(R.id.replay_button).getVisibility());

        signAndSave(sign);
        // Each pass advances the main looper 100 ms so posted replies run, and sleeps 20 ms of
        // real time for the upload; 500 passes allow about 10 s of real waiting.
        for (int i = 0; i < 500 && scoring.contest(MATCH).signs.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The server keeps the signature under refereeSign as a PNG data URL.
        assertTrue(scoring.contest(MATCH).signs.get("refereeSign").startsWith("data:image/png;base64,"));
        // Saving the signature leaves the page open; only back finishes it.
        assertFalse(page.isFinishing());
        Finger.tap(page.getWindow().getDecorView(), "返回");        // the word over the toolbar's back button
        assertTrue(page.isFinishing());
    }

    /** Opens the signature pad, draws a stroke on it and saves it. */
    private static void signAndSave(View sign) {
        sign.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Lets the dialog finish showing so its pad and buttons can be found.
        shadowOf(Looper.getMainLooper()).idle();
        View pad = dialog.findViewById(R.id.signature_pad);
        // Robolectric gives the pad no size until it is measured and laid out; 400x200 holds the
        // whole stroke.
        pad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 400, 200);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Ten moves, 20 ms apart, each 25 px right and 8 px down: the tenth ends at (300, 130) at
        // t + 200, where the up event lifts at t + 240.
        for (int i = 1; i <= 10; i++) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 50 + 25 * i, 50 + 8 * i, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 300, 130, 0));
        View save = dialog.findViewById(R.id.save_button);
        assertTrue(save.isEnabled());                                   // something is drawn
        save.performClick();
    }

    @Test
    public void aSignatureThatCannotBeSentSaysSo() {
        ScoreEndResponse.DetailBean end = new Gson().fromJson("{\"contestTag\":\"MATCH_" + MATCH + "\",\"scoreOne\":\"2\","
                + "\"scoreTwo\":\"0\",\"next\":\"0\",\"refereeNeedSign\":true,\"showText\":\"比赛结束 2:0\",\"gameScores\":[]}", ScoreEndResponse.DetailBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JFPResultActivity.class)
                .putExtra("data", end).putExtra("contestTag", "MATCH_" + MATCH).putExtra("raceid", "7");
        JFPResultActivity page = Robolectric.buildActivity(JFPResultActivity.class, intent).setup().get();
        String host = GlobalSystemUtils.MATCH_GAME;
        // The finally block restores the host so later tests reach the server again.
        GlobalSystemUtils.MATCH_GAME = "http://127.0.0.1:1";          // where nothing answers
        try {
            signAndSave(page.findViewById(R.id.signature_button));
            // Up to 20 s, stepping 100 ms, for the latest toast to be the failure message.
            TestIsolation.await("the failure", 20000, Duration.ofMillis(100), () -> "签名失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            GlobalSystemUtils.MATCH_GAME = host;
        }
    }

    @Test
    public void aPairWhosePartnerHasNoAvatarShowsBothPlayers() {
        // Two names but one avatar, the second entry after the comma being empty; both names are
        // still expected in the first two slots.
        ScoreEndResponse.DetailBean end = new Gson().fromJson("{\"contestTag\":\"MATCH_" + MATCH + "\",\"scoreOne\":\"2\","
                + "\"scoreTwo\":\"1\",\"next\":\"0\",\"showText\":\"比赛结束 2:1\",\"gameScores\":[],\"playerMateOne\":"
                + "{\"itemPlayerNum\":2,\"playerNames\":\"张三,李四\",\"playerAvatars\":\"http://img.example/zs.jpg,\"}}",
                ScoreEndResponse.DetailBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JFPResultActivity.class)
                .putExtra("data", end).putExtra("contestTag", "MATCH_" + MATCH).putExtra("raceid", "7");
        JFPResultActivity page = Robolectric.buildActivity(JFPResultActivity.class, intent).setup().get();
        assertEquals("张三", ((TextView) page.findViewById(R.id.score_text1)).getText().toString());
        assertEquals("李四", ((TextView) page.findViewById(R.id.score_text2)).getText().toString());
    }

    @Test
    public void aTrioWithOnlyTwoAvatarsShowsAllThreePlayers() {
        // Three names and two avatars; the third name is expected in score_text5.
        ScoreEndResponse.DetailBean end = new Gson().fromJson("{\"contestTag\":\"MATCH_" + MATCH + "\",\"scoreOne\":\"2\","
                + "\"scoreTwo\":\"1\",\"next\":\"0\",\"showText\":\"比赛结束 2:1\",\"gameScores\":[],\"playerMateOne\":"
                + "{\"itemPlayerNum\":3,\"playerNames\":\"张三,李四,王五\",\"playerAvatars\":\"http://img.example/zs.jpg,http://img.example/ls.jpg\"}}",
                ScoreEndResponse.DetailBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JFPResultActivity.class)
                .putExtra("data", end).putExtra("contestTag", "MATCH_" + MATCH).putExtra("raceid", "7");
        JFPResultActivity page = Robolectric.buildActivity(JFPResultActivity.class, intent).setup().get();
        assertEquals("王五", ((TextView) page.findViewById(R.id.score_text5)).getText().toString());
    }

    @Test
    public void clubRoundResultIsShared() {
        // One club round scored 21:15; INTO_TAG set to CLUB_TAG selects the club mode, and name1
        // and name2 name its players.
        ClubSubmitScoreResponse.DataBean game = new ClubSubmitScoreResponse.DataBean();
        game.setRoundid(1);
        game.setScore1("21");
        game.setScore2("15");
        ArrayList<ClubSubmitScoreResponse.DataBean> games = new ArrayList<>();
        games.add(game);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JFPResultActivity.class)
                .putExtra("club_data", games).putExtra("INTO_TAG", "CLUB_TAG").putExtra("match_num", "3")
                .putExtra("fightType", "single").putExtra("name1", "张三").putExtra("name2", "李四").putExtra("gameNumber", "1");
        JFPResultActivity page = Robolectric.buildActivity(JFPResultActivity.class, intent).setup().get();
        // The message joins name1, both scores and name2 with no spaces.
        assertTrue(((TextView) page.findViewById(R.id.tv_msg)).getText().toString().startsWith("张三21:15李四"));
        // Runs the toolbar's menu item with id 1; true means the item was handled.
        assertTrue(((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0));  // 共享
        shadowOf(Looper.getMainLooper()).idle();
        // The share shows up only as log lines under the OnekeyShare tag; the newest one must hold
        // the result in parentheses.
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("OnekeyShare");
        assertTrue(shared.get(shared.size() - 1).msg.contains("(张三21:15李四)"));
        assertFalse(page.isFinishing());
    }
}
