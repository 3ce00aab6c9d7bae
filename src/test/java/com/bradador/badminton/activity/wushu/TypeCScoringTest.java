/*
 * Drives WSTypeCActivity and WSTypeCReviseActivity against the test server's events area, each
 * test adding a new pool line to the first routine race. open starts the scoring screen with the
 * bundle the judge board would send. It waits until the first of two option plates shows and the
 * serial AsyncTask executor has drained. tick then confirms or cancels options one at a time,
 * waiting each time for the server's judged count to rise. Across the tests, the asserted totals
 * fit 0.2 per done option: 4 done gives 0.8 and 5 gives 1.0.
 */
package com.bradador.badminton.activity.wushu;

import static com.bradador.badminton.activity.wushu.EventsTesting.area;
import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.click;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.min.R;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Type-C scoring (WSTypeCActivity, opened from the judge board): tick each option done or not, revise, submit. */
@RunWith(StandInTestRunner.class)
public class TypeCScoringTest {

    @Test
    public void judgeScoresATypeCRoutineAsTheSumOfTheDoneOptions() {
        signIn();
        long lineId = area().addPoolLines(area().artRaceIds().get(0), "女子枪术", 3, null, "孙七").get(0);
        WSTypeCActivity screen = open(lineId);
        // the judge picks an option by tapping its row: the second, then back to the first
        RecyclerView plate = (RecyclerView) screen.findViewById(R.id.ll_select_item).getParent().getParent();
        View second = plate.getChildAt(1).findViewById(R.id.ll_select_item);
        // A zero height would mean the row was never laid out, so a tap on it would prove nothing.
        assertTrue("the option row has a size to tap", second.getHeight() > 0);
        // click resets ButterKnife's static debounce flag before tapping, so back-to-back taps are
        // not dropped.
        click(second);
        await("the tapped option selected", () -> plate.getChildAt(1).findViewById(R.id.ll_select_item).isSelected());
        click(plate.getChildAt(0).findViewById(R.id.ll_select_item));
        // six options on two plates: done, done, not, done, not, done
        tick(screen, lineId, true, true, false, true, false, true);
        // 提交 stands in the bar that 结束 shows: it can't be reached before
        assertFalse(screen.findViewById(R.id.ll_done).isShown());
        // tv_end reveals the bar that holds ll_done.
        click(screen.findViewById(R.id.tv_end));
        assertTrue(screen.findViewById(R.id.ll_done).isShown());
        // ll_done asks for confirmation in a dialog, and the latest dialog's confirm sends the
        // score.
        click(screen.findViewById(R.id.ll_done));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // submittedScore stays null until the score has reached the server.
        await("the submitted score", () -> area().submittedScore(lineId) != null);
        assertEquals("0.8", area().lineField(lineId, "selfPoint"));
    }

    @Test
    public void judgeRevisesTheTickedOptionsBeforeSubmitting() {
        signIn();
        long lineId = area().addPoolLines(area().artRaceIds().get(0), "女子刀术", 3, null, "周八").get(0);
        WSTypeCActivity screen = open(lineId);
        // Four of six are done, which the revise screen shows as 0.8分.
        tick(screen, lineId, true, false, false, true, true, true);
        click(screen.findViewById(R.id.tv_end));
        click(screen.findViewById(R.id.ll_revise));
        // The revise screen is started for a result; the test takes that intent and starts the
        // activity itself, keeping the intent to match the result later.
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        WSTypeCReviseActivity revise = start(WSTypeCReviseActivity.class, next);
        TextView total = revise.findViewById(R.id.tv_score);
        RecyclerView plates = revise.findViewById(R.id.rc_list);
        // The wait also needs the adapter, since the layout below needs one to create plate rows.
        await("the ticked options", () -> "0.8分".contentEquals(total.getText()) && plates.getAdapter() != null);
        View root = revise.getWindow().getDecorView();
        // Lays out the window at 1080×1920 so the plates RecyclerView creates its two rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertEquals(2, plates.getChildCount());
        // the second option of the first plate was not done: the judge marks it done after all
        RecyclerView first = (RecyclerView) ((ViewGroup) plates.getChildAt(0).findViewById(R.id.ll_container)).getChildAt(0);
        first.getChildAt(1).findViewById(R.id.iv_check).performClick();
        // Marking one more option done makes five, so the total becomes 1.0分.
        await("the revised total", () -> "1.0分".contentEquals(total.getText()));
        click(revise.findViewById(R.id.check));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The revise screen finishes once the server has taken the revised score.
        await("the revised score", revise::isFinishing);
        // The server stores "1", while the screen's result below carries "1.0".
        assertEquals("1", area().lineField(lineId, "selfPoint"));
        assertEquals(Activity.RESULT_OK, shadowOf(revise).getResultCode());
        // back on the scoring screen, the revised score ends it for the judge board
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, shadowOf(revise).getResultIntent());
        assertTrue(screen.isFinishing());
        assertEquals("1.0", shadowOf(screen).getResultIntent().getStringExtra("score"));
    }

    @Test
    public void revisePlatesBoundAgainShowOneBoardEach() {
        signIn();
        long lineId = area().addPoolLines(area().artRaceIds().get(0), "女子双剑", 3, null, "郑十").get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WSTypeCReviseActivity.class)
                .putExtra("race_id_key", area().lineField(lineId, "raceId")).putExtra("line_id_key", String.valueOf(lineId));
        WSTypeCReviseActivity revise = start(WSTypeCReviseActivity.class, intent);
        RecyclerView plates = revise.findViewById(R.id.rc_list);
        await("the plates", () -> plates.getAdapter() != null);
        View root = revise.getWindow().getDecorView();
        for (int pass = 0; pass < 2; pass++) {   // the second layout binds the same holders again
            if (pass == 1) plates.getAdapter().notifyDataSetChanged();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        assertEquals(2, plates.getChildCount());
        for (int i = 0; i < plates.getChildCount(); i++) {
            // Each plate must hold exactly one board after being bound twice, so binding does not
            // add boards to a reused holder.
            assertEquals(1, ((ViewGroup) plates.getChildAt(i).findViewById(R.id.ll_container)).getChildCount());
        }
    }

    /** Opens the type-C screen as the judge board does for a line, once its option plates are loaded. */
    private static WSTypeCActivity open(long lineId) {
        // The bundle mirrors the judge board's extras; name_key is always 女子枪术, whichever line is
        // opened.
        Bundle b = new Bundle();
        b.putString("tittle_key", "孙七");
        b.putString("number_key", "1号");
        b.putString("name_key", "女子枪术");
        b.putString("race_id_key", area().lineField(lineId, "raceId"));
        b.putString("line_id_key", String.valueOf(lineId));
        b.putString("wushu_key", "");
        b.putString("pool_key", area().lineField(lineId, "poolId"));
        b.putString("scorestatus_key", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WSTypeCActivity.class).putExtras(b);
        WSTypeCActivity screen = start(WSTypeCActivity.class, intent);
        // the plates are loaded when the indicator shows the first of them
        await("the option plates", () -> screen.findViewById(R.id.tv_cofirm).isShown()
                && "1/2".equals(((TextView) screen.findViewById(R.id.tv_indicator)).getText().toString()));
        // and its copy of the loaded options (CopyListTask, which each submit checks) is done
        FutureTask<Void> afterCopy = new FutureTask<>(() -> null);
        // A no-op task queued on AsyncTask.SERIAL_EXECUTOR runs only after the tasks queued before
        // it, so its completion means the copy task is done.
        AsyncTask.SERIAL_EXECUTOR.execute(afterCopy);
        try {
            afterCopy.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            // A timeout after 10 seconds, or any failure of the probe, fails the test.
            throw new AssertionError("the option copy", e);
        }
        return screen;
    }

    /** Ticks the options in order, each done or not, each saved on the server before the next. */
    private static void tick(WSTypeCActivity screen, long lineId, boolean... done) {
        for (int i = 0; i < done.length; i++) {
            // tv_cofirm marks the option done and tv_cancel marks it not done.
            click(screen.findViewById(done[i] ? R.id.tv_cofirm : R.id.tv_cancel));
            // judged is a fresh final copy for the lambda; the wait needs the server count to
            // equal exactly i + 1, so each tick is saved before the next click.
            int judged = i + 1;
            await("step " + judged, () -> area().judgedSoFar(lineId) == judged);
        }
    }

    @Test
    public void judgeTurnsTheDeviceThenSwitchesToTheBrowseView() {
        signIn();
        long lineId = area().addPoolLines(area().artRaceIds().get(0), "女子棍术", 3, null, "吴九").get(0);
        Bundle b = new Bundle();
        b.putString("tittle_key", "吴九");
        b.putString("name_key", "女子棍术");
        b.putString("race_id_key", area().lineField(lineId, "raceId"));
        b.putString("line_id_key", String.valueOf(lineId));
        b.putString("pool_key", area().lineField(lineId, "poolId"));
        // The test keeps the controller so it can recreate the activity, as a device rotation
        // does.
        org.robolectric.android.controller.ActivityController<WSTypeCActivity> controller = org.robolectric.Robolectric
                .buildActivity(WSTypeCActivity.class, new Intent(RuntimeEnvironment.getApplication(), WSTypeCActivity.class).putExtras(b))
                .setup();
        // recreate returns a new activity instance, and the rest of the test works on that
        // instance.
        WSTypeCActivity turned = controller.recreate().get();
        click(turned.findViewById(R.id.iv_switch));
        // Idling runs the fragment transaction that the switch posts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the browse view replaces the record view: no record view stays on screen beside it
        for (androidx.fragment.app.Fragment f : turned.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.bradador.badminton.fragment.wushu.WSTypeCRecordFragment) assertFalse(f.isVisible());
        }
    }

    @Test
    public void judgeOnACommaDecimalDeviceTicksAnOption() {
        java.util.Locale before = java.util.Locale.getDefault();
        // Germany's locale formats decimals with a comma; the default locale is restored in
        // finally so later tests are unaffected.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            signIn();
            long lineId = area().addPoolLines(area().artRaceIds().get(0), "男子刀术", 3, null, "郑十").get(0);
            // The single done tick must still reach the server, which tick checks by waiting for
            // judgedSoFar to reach 1.
            tick(open(lineId), lineId, true);
        } finally {
            java.util.Locale.setDefault(before);
        }
    }
}
