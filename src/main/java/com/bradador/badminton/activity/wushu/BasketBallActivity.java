/*
 * Builds its whole screen in code: a title from the intent extras and two equal columns, each with
 * a large score and four buttons that change that side's score. Every button press goes through
 * addPoints, which updates the scores array and redraws both numbers.
 */
package com.bradador.badminton.activity.wushu;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Basketball board of one match (sportId 6): extras raceId, matchId, contestTag. Each side's
 * score goes up by 1, 2 or 3 points, or back by 1 (never below 0).
 */
public class BasketBallActivity extends AppCompatActivity {

    final int[] scores = new int[2];
    private final TextView[] scoreViews = new TextView[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        // getStringExtra gives null for a missing key, so a missing raceId or matchId prints as
        // "null", while a missing contestTag leaves out its suffix.
        title.setText("比赛 " + getIntent().getStringExtra("raceId") + " · 场次 " + getIntent().getStringExtra("matchId")
                + (getIntent().getStringExtra("contestTag") == null ? "" : " · " + getIntent().getStringExtra("contestTag")));
        root.addView(title);
        LinearLayout sides = new LinearLayout(this);
        for (int side = 0; side < 2; side++) {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            scoreViews[side] = new TextView(this);
            scoreViews[side].setGravity(Gravity.CENTER);
            scoreViews[side].setTextSize(48);
            column.addView(scoreViews[side]);
            for (final int points : new int[]{1, 2, 3, -1}) {
                Button b = new Button(this);
                b.setText(points > 0 ? "+" + points : String.valueOf(points));
                // Lambdas capture only effectively final locals, so side is copied once per
                // column.
                final int s = side;
                b.setOnClickListener(v -> addPoints(s, points));
                column.addView(b);
            }
            // Width 0 with weight 1 splits the row equally between the two columns.
            sides.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(sides);
        setContentView(root);
        show();
    }

    /** Adds points to side 0 or 1; a negative change stops at 0. */
    void addPoints(int side, int points) {
        // Example: 2 plus -1 gives 1; 0 plus -1 gives max(0, -1) = 0.
        scores[side] = Math.max(0, scores[side] + points);
        show();
    }

    private void show() {
        scoreViews[0].setText(String.valueOf(scores[0]));
        scoreViews[1].setText(String.valueOf(scores[1]));
    }
}
