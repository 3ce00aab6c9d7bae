/*
 * Builds a finished singles match in memory and opens the result screen from the Intent that
 * ScoreResultActivity.open starts. It then checks the screen's texts and its sign button. No
 * server reply is waited for: the match comes from a factory and Robolectric alone drives the
 * screens.
 */
package com.bradador.scoreboardV2.mvp.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.min.R;
import com.bradador.scoreboardV2.business.sports.BadmintonRulesTest;
import com.bradador.scoreboardV2.commons.utils.factory.BadmintonMatchInfoFactory;
import com.bradador.scoreboardV2.dialoglayer.SignDialog;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The result page a board opens at the end of a match (ScoreResultActivity.open): it shows both sides and the
 * games, and a sign button opens the signature dialog.
 */
@RunWith(StandInTestRunner.class)
public class ScoreResultActivityTest {

    @Test
    public void finishedMatchShowsTheSidesAndOpensTheSignature() {
        MatchLimit limit = new MatchLimit();
        // Signing is switched on in the limit handed to the factory.
        limit.setNeedSign(true);
        MatchInfo match = BadmintonMatchInfoFactory.formatMatchInfo(
                BadmintonRulesTest.row(9601, BadmintonRulesTest.SINGLES, 1), limit, "1");
        // Side one gets two won games and a 21:15 first game, and the status is set to END, so the
        // result screen receives a finished match.
        match.getMateScoreOne().setMatchScore(2);
        match.getScores().get(0).setScoreOne(21);
        match.getScores().get(0).setScoreTwo(15);
        match.setRace_status(RaceStatus.END);

        // A plain Activity is the caller. Robolectric records the Intent that open starts instead
        // of launching it, so the test builds the result screen from that recorded Intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreResultActivity.open(from, match, false);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        ScoreResultActivity result = Robolectric.buildActivity(ScoreResultActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result.isFinishing());
        // Every text in the window, joined depth-first; on failure the assertion message prints
        // the whole string.
        String texts = texts(result.getWindow().getDecorView());
        assertTrue(texts, texts.contains("红队") && texts.contains("蓝队"));

        result.findViewById(R.id.tv_referee_sign).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The signature dialog is looked up by its simple class name used as fragment tag.
        assertNotNull(result.getSupportFragmentManager().findFragmentByTag(SignDialog.class.getSimpleName()));
    }

    /**
     * Depth-first: a TextView adds its text and a '|', a ViewGroup adds its children's texts in
     * child order, and any other view adds nothing.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
