/*
 * Tests of type-A routine scoring on RecordScoreActivity. newLine adds one line to a new pool of
 * the area's first art race. open starts the screen with the extras the judge board sends and
 * waits until the deduction codes are loaded, reading the private codeMap through reflection. tick
 * taps to add a row and types a code, and submit taps the submit bar and then the dialog's button.
 * The running score is the pool maximum (5 when unset) less each known code's deduction. Further
 * tests cover voice notes and the keypad, patch numbering, a line that gave up, and a submission
 * while the art host is down.
 */
package com.bradador.badminton.activity.wushu;

import static com.bradador.badminton.activity.wushu.EventsTesting.area;
import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.click;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static com.bradador.badminton.activity.wushu.EventsTesting.withArtHostDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.model.LocalityRecprdDataBean;
import com.bradador.min.R;
import com.bradador.standin.EventsArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;


/** Type-A scoring of a routine (RecordScoreActivity, opened from the judge board) and the score rules. */
@RunWith(StandInTestRunner.class)
public class ArtScoringTest {

    /** A new line (player) in a new type-A pool with the given maximum (null: unset, 5). */
    private static long newLine(String max) {
        // The new line always goes under the first art race id, and its id is the first one
        // addPoolLines returns.
        long race = area().artRaceIds().get(0);
        return area().addPoolLines(race, "男子南拳", 1, max, "赵六").get(0);
    }

    /** Opens the scoring screen as the judge board does for a line. */
    private static RecordScoreActivity open(long line, int max) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordScoreActivity.class);
        intent.putExtra("raceId", area().lineField(line, "raceId"));
        intent.putExtra("lineId", String.valueOf(line));
        intent.putExtra("poolId", area().lineField(line, "poolId"));
        intent.putExtra("lineNo", "1");
        intent.putExtra("title", "武术套路锦标赛");
        intent.putExtra("gameStatus", "9");
        intent.putExtra("name", "赵六");
        intent.putExtra("itemName", "男子南拳");
        intent.putExtra("score", "");
        intent.putExtra("max_score", max);
        intent.putExtra("remark", "");
        intent.putExtra("scoreStatus", "0");
        RecordScoreActivity screen = start(RecordScoreActivity.class, intent);
        await("the deduction codes", () -> codeCount(screen) > 0);
        return screen;
    }

    /**
     * Reads the size of the screen's private codeMap field. Any reflection failure is rethrown as
     * an IllegalStateException, so the test fails at once.
     */
    private static int codeCount(RecordScoreActivity screen) {
        try {
            java.lang.reflect.Field f = RecordScoreActivity.class.getDeclaredField("codeMap");
            f.setAccessible(true);
            return ((java.util.Map<?, ?>) f.get(screen)).size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a tick and types its two-digit code. */
    private static void tick(RecordScoreActivity screen, String code) {
        click(screen.findViewById(R.id.record_layout));
        ListView list = screen.findViewById(R.id.listView);
        await("the new tick row", () -> list.getChildCount() > 0 && rowCount(list) > 0);
        int last = rowCount(list) - 1;
        EditText field = list.getChildAt(last - list.getFirstVisiblePosition()).findViewById(R.id.code_text);
        field.setText(code);
    }

    /**
     * Measures with unspecified specs, then lays the list out at 1080 by 4000, so the ListView
     * builds child views for the adapter's rows before a test reads them.
     */
    private static int rowCount(ListView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getAdapter().getCount();
    }

    /**
     * Taps the submit bar, then the submit button inside the dialog that tap opens.
     */
    private static void submit(RecordScoreActivity screen) {
        click(screen.findViewById(R.id.submit_layout));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_text).performClick();
    }

    @Test
    public void judgeScoresATypeARoutine() {
        signIn();
        long lineId = newLine("5");
        RecordScoreActivity screen = open(lineId, 5);
        // With a maximum of 5, code 01 deducts 0.1 and code 03 deducts 0.3, which gives 5 - 0.1 -
        // 0.3 = 4.6.
        tick(screen, "01");
        tick(screen, "03");
        TextView score = screen.findViewById(R.id.title_score);
        await("the running score", () -> "4.6".equals(score.getText().toString()));
        submit(screen);
        await("the submitted score", () -> area().submittedScore(lineId) != null);
        assertEquals("4.6", area().submittedScore(lineId));
        // The submitted score must also be saved on the line as its selfPoint.
        assertEquals("4.6", area().lineField(lineId, "selfPoint"));
        await("the screen closes", screen::isFinishing);
    }

    @Test
    public void judgeLooksUpADeductionCode() {
        signIn();
        RecordScoreActivity screen = open(newLine("5"), 5);
        // The code list screen must show the same number of codes the scoring screen loaded.
        int known = codeCount(screen);
        click(screen.findViewById(R.id.title_right_layout));
        WSCodeActivity codes = EventsTesting.follow(screen, WSCodeActivity.class);
        ListView list = codes.findViewById(R.id.listView);
        assertEquals(known, list.getAdapter().getCount());
        EditText search = codes.findViewById(R.id.search_et);
        // Typing the search text must filter the list to the single code numbered 3.
        search.setText("跌倒");
        assertEquals(1, rowCount(list));
        assertEquals("3", ((TextView) list.getChildAt(0).findViewById(R.id.number_text)).getText().toString());
        // Cancelling the search must clear the text and bring back the full list.
        click(codes.findViewById(R.id.search_cancel));
        assertEquals("", search.getText().toString());
        assertEquals(known, list.getAdapter().getCount());
    }

    @Test
    public void aLineThatGaveUpIsNotScored() {
        signIn();
        long lineId = newLine(null);
        // Once the line's evaluation status is gave-up, the screen must close on submit, and the
        // area must hold no score for the line.
        area().setEvalStatus(lineId, EventsArea.EVAL_GAVE_UP);
        RecordScoreActivity screen = open(lineId, -1);
        tick(screen, "02");
        submit(screen);
        await("the refusal", () -> screen.isFinishing());
        assertNull(area().submittedScore(lineId));
    }

    @Test
    public void scoreIsTheMaximumLessTheKnownCodesDeductions() {
        signIn();
        long lineId = newLine(null);
        RecordScoreActivity screen = open(lineId, -1);
        TextView score = screen.findViewById(R.id.title_score);
        tick(screen, "09");
        // An unknown code raises this toast at once and deducts nothing.
        assertEquals("输入的编号不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tick(screen, "04");
        tick(screen, "00");
        // no maximum set on the pool: 5, less 0.1 for code 04; 09 is unknown and 00 deducts nothing
        await("the running score", () -> "4.9".equals(score.getText().toString()));
        submit(screen);
        await("the submitted score", () -> area().submittedScore(lineId) != null);
        assertEquals("4.9", area().lineField(lineId, "selfPoint"));
    }

    /** A shown key of the screen's own keypad (a plain Button) with the label. */
    private static Button key(View v, String label) {
        if (v.getClass() == Button.class && v.isShown() && label.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button found = key(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Sends a lone ACTION_UP at point (1, 1), which ends a hold on the record bar or fires a
     * field's touch handling.
     */
    private static void touchUp(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void judgeRecordsAVoiceNoteAndKeysItsCodeOnTheKeypad() {
        signIn();
        long lineId = newLine("5");
        RecordScoreActivity screen = open(lineId, 5);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // hold to talk for 1.5 s: a tick with the voice note's length
        View hold = screen.findViewById(R.id.record_layout);
        // The long click starts recording, and idling the main looper for 1.5 s advances the
        // clock. The touch-up then ends the note, which must show a length of 1.5''.
        assertTrue(hold.performLongClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        touchUp(hold);
        ListView list = screen.findViewById(R.id.listView);
        await("the voice tick", () -> rowCount(list) == 1);
        assertEquals("1.5''", ((TextView) list.getChildAt(0).findViewById(R.id.duration_text)).getText().toString());

        // touching the code field opens the keypad in place of the bottom bars; 0 then 3 is code 03
        touchUp(list.getChildAt(0).findViewById(R.id.code_text));
        View decor = screen.getWindow().getDecorView();
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_layout).getVisibility());
        key(decor, "0").performClick();
        key(decor, "3").performClick();
        TextView score = screen.findViewById(R.id.title_score);
        assertEquals("4.7", score.getText().toString());
        key(decor, "确定").performClick();
        // After 确定 the keypad keys are no longer shown, and the bottom bars come back.
        assertNull(key(decor, "3"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_layout).getVisibility());

        // playing the note marks it heard
        rowCount(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.read_text).getVisibility());
        list.getChildAt(0).findViewById(R.id.play_layout).performClick();
        rowCount(list);
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.read_text).getVisibility());

        submit(screen);
        await("the submitted score", () -> area().submittedScore(lineId) != null);
        assertEquals("4.7", area().submittedScore(lineId));
    }

    /**
     * This test only has to run without throwing. A voice note keeps playing while the judge taps
     * play on a row that has no note, and the note must then reach its end.
     */
    @Test
    public void aNotePlayingOnWhileTheJudgeTapsATickWithoutOneEndsQuietly() {
        signIn();
        RecordScoreActivity screen = open(newLine("5"), 5);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View hold = screen.findViewById(R.id.record_layout);
        assertTrue(hold.performLongClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        touchUp(hold);
        tick(screen, "00");
        ListView list = screen.findViewById(R.id.listView);
        await("the voice tick and the plain tick", () -> rowCount(list) == 2);
        // The plain tick's path is empty, so if item 0 has an empty path the voice note is item 1,
        // and otherwise it is item 0.
        int voice = ((LocalityRecprdDataBean) list.getAdapter().getItem(0)).getPath().isEmpty() ? 1 : 0;
        // Registers a 1000 ms duration for the note's file so that the shadow media player can
        // play it. The later 1500 ms idle then carries playback past its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((LocalityRecprdDataBean) list.getAdapter().getItem(voice)).getPath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        list.getChildAt(voice).findViewById(R.id.play_layout).performClick();
        rowCount(list);
        // 1 - voice is the index of the other row, the tick with no note.
        list.getChildAt(1 - voice).findViewById(R.id.play_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));   // the note plays to its end
    }

    @Test
    public void aPatchAfterAnEarlierPatchWasDeletedTakesTheNextNumber() {
        signIn();
        long lineId = newLine("5");
        RecordScoreActivity screen = open(lineId, 5);
        // Each fill_layout tap saves one patch, and judgedSoFar counts what the area has stored
        // for the line.
        click(screen.findViewById(R.id.fill_layout));
        await("the first patch saved", () -> area().judgedSoFar(lineId) == 1);
        click(screen.findViewById(R.id.fill_layout));
        await("the second patch saved", () -> area().judgedSoFar(lineId) == 2);
        ListView list = screen.findViewById(R.id.listView);
        rowCount(list);
        // A long click on the first row followed by the positive button deletes that row's patch,
        // which is the first one.
        list.getChildAt(0).findViewById(R.id.play_layout).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the first patch deleted", () -> area().judgedSoFar(lineId) == 1);
        screen.finish();

        RecordScoreActivity again = open(lineId, 5);
        ListView rows = again.findViewById(R.id.listView);
        await("the second patch loaded", () -> rowCount(rows) == 1);
        click(again.findViewById(R.id.fill_layout));
        rowCount(rows);
        // After reopening, the remaining row keeps number 2, and the new patch must take 3 rather
        // than reuse 2.
        assertEquals("第2次补点", ((TextView) rows.getChildAt(0).findViewById(R.id.time_text)).getText().toString());
        assertEquals("第3次补点", ((TextView) rows.getChildAt(1).findViewById(R.id.time_text)).getText().toString());
    }

    @Test
    public void aScoreTheNetworkDidNotCarryIsToldToTheJudge() {
        signIn();
        long lineId = newLine("5");
        RecordScoreActivity screen = open(lineId, 5);
        tick(screen, "01");
        // The submission runs inside withArtHostDown, and the failure toast is awaited there.
        // After the block, the area must still hold no score for the line.
        withArtHostDown(() -> {
            submit(screen);
            await("the failure notice", () -> "网络错误，本次评分未提交".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertNull(area().submittedScore(lineId));
    }
}
