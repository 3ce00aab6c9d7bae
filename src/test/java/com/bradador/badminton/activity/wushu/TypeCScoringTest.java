package com.bradador.badminton.activity.wushu;

import static com.bradador.badminton.activity.wushu.EventsTesting.area;
import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.click;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.min.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Type-C scoring (WSTypeCActivity, opened from the judge board): tick each option done or not, then submit. */
@RunWith(StandInTestRunner.class)
public class TypeCScoringTest {

    @Test
    public void judgeScoresATypeCRoutineAsTheSumOfTheDoneOptions() {
        signIn();
        long race = area().artRaceIds().get(0);
        long lineId = area().addPoolLines(race, "女子枪术", 3, null, "孙七").get(0);
        Bundle b = new Bundle();
        b.putString("tittle_key", "孙七");
        b.putString("number_key", "1号");
        b.putString("name_key", "女子枪术");
        b.putString("race_id_key", String.valueOf(race));
        b.putString("line_id_key", String.valueOf(lineId));
        b.putString("wushu_key", "");
        b.putString("pool_key", area().lineField(lineId, "poolId"));
        b.putString("scorestatus_key", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WSTypeCActivity.class).putExtras(b);
        WSTypeCActivity screen = start(WSTypeCActivity.class, intent);
        // the plates are loaded when the indicator shows the first of them
        await("the option plates", () -> screen.findViewById(R.id.tv_cofirm).isShown()
                && "1/2".equals(((TextView) screen.findViewById(R.id.tv_indicator)).getText().toString()));
        // six options on two plates: done, done, not, done, not, done
        boolean[] done = {true, true, false, true, false, true};
        for (boolean d : done) {
            click(screen.findViewById(d ? R.id.tv_cofirm : R.id.tv_cancel));
            EventsTesting.await("the step", () -> true);
        }
        click(screen.findViewById(R.id.ll_done));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await("the submitted score", () -> area().submittedScore(lineId) != null);
        assertEquals("0.8", area().lineField(lineId, "selfPoint"));
    }
}
