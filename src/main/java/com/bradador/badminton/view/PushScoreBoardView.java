/*
 * FrameLayout showing a scoreboard: two team names, a goal marker on the left or right, and a
 * score grid with the left team's per-game scores in the top row and the right team's in the
 * bottom row. refreshData keeps the latest non-null PushScoreBoardInfo, recomputes currentGame,
 * and rebuilds gridData, the adapter and a GridLayoutManager with one column per game. GridHolder
 * reads gridData and currentGame at bind time to highlight the current game's column. Only the
 * one-argument constructor inflates the layout; the constructors taking an AttributeSet do not.
 */
package com.bradador.badminton.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradador.badminton.model.PushScoreBoardInfo;
import com.bradador.badminton.utils.ScreenUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.List;

public class PushScoreBoardView extends FrameLayout {

    private TextView leftName;
    private TextView rightName;
    private View leftGoal;
    private View rightGoal;
    private RecyclerView score_grid;
    private List<String> gridData;
    private PushScoreBoardInfo info;
    /**
     * Stays -1 until a refreshData call with equal-length score lists; GridHolder compares it with
     * column index + 1.
     */
    private int currentGame = -1;

    public PushScoreBoardView(@NonNull Context context) {
        super(context);
        inflateBoards();
    }

    public PushScoreBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public PushScoreBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void inflateBoards() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_stream_score_board, null, false);
        leftName = view.findViewById(R.id.tv_team_left);
        rightName = view.findViewById(R.id.tv_team_right);
        leftGoal = view.findViewById(R.id.iv_left_goal);
        rightGoal = view.findViewById(R.id.iv_right_goal);
        score_grid = view.findViewById(R.id.rv_list);
        addView(view);
    }

    /**
     * A null argument redraws from the last stored info, and with nothing stored it returns at
     * once. Exceptions thrown while filling views are caught and logged.
     */
    public void refreshData(PushScoreBoardInfo info) {
        if (info != null) {
            this.info = info;
        }
        if (this.info == null)
            return;
        info = this.info;
        try {
            String leftTeam = StringUtils.convertEmptyString(info.left_team_name);
            String rightTeam = StringUtils.convertEmptyString(info.right_team_name);

            leftName.setText(covertTeamName(leftTeam));
            rightName.setText(covertTeamName(rightTeam));

            if (this.info.isLastGoing) {
                // Example: 3 scores per side; with isLastGoing currentGame is 2, highlighting
                // column index 1; otherwise it is 3, highlighting index 2.
                if (this.info.left_team_score.size() == this.info.right_team_score.size())
                    currentGame = this.info.left_team_score.size() - 1;
            } else {
                if (this.info.left_team_score.size() == this.info.right_team_score.size())
                    currentGame = this.info.left_team_score.size();
            }
            if (info.goal == PushScoreBoardInfo.LEFT_GOAL) {
                rightGoal.setVisibility(View.INVISIBLE);
                leftGoal.setVisibility(View.VISIBLE);
            } else if (info.goal == PushScoreBoardInfo.RIGHT_GOAL) {
                leftGoal.setVisibility(View.INVISIBLE);
                rightGoal.setVisibility(View.VISIBLE);
            } else {
                leftGoal.setVisibility(View.INVISIBLE);
                rightGoal.setVisibility(View.INVISIBLE);
            }

            Log.e(PushScoreBoardView.class.getSimpleName(), "refreshData: " + info.goal);
            // Unequal lists stop here: names and goal marker are already updated, but the grid
            // keeps its previous contents.
            if (info.left_team_score.size() != info.right_team_score.size())
                return;

            if (gridData == null)
                gridData = new ArrayList<>();
            // The list is reused and cleared, so it holds exactly the left scores followed by the
            // right scores.
            gridData.clear();

            for (String left : info.left_team_score) {
                gridData.add(left);
            }
            for (String right : info.right_team_score) {
                gridData.add(right);
            }
            String scores = "";
            for (int i = 0; i < gridData.size(); i++) {
                scores += gridData.get(i) + ",";
            }

            score_grid.setItemAnimator(new DefaultItemAnimator());
            score_grid.setAdapter(new GridAdapter());
            score_grid.getItemDecorationCount();
            // The span count is the number of games: 6 items from 3 games give 3 columns and 2
            // rows. Empty lists give a span of 0, which GridLayoutManager rejects with an
            // exception that the catch below logs.
            score_grid.setLayoutManager(new GridLayoutManager(getContext(), gridData.size() / 2));
            score_grid.setHasFixedSize(true);

        } catch (Exception e) {
            Log.e(PushScoreBoardView.class.getSimpleName(), "refresh data exception: " + e.toString(), e);
        }
    }

    /**
     * Names with more than two "/"-separated parts keep only the first two plus "...": "A/B/C"
     * becomes "A/B...". Names with one or two parts come back unchanged.
     */
    private String covertTeamName(String name) {
        if (name.contains("/")) {
            String[] teams = name.split("/");
            if (teams.length > 2) {
                name = teams[0] + "/" + teams[1] + "...";
            }
        }
        // Reads this.info, which refreshData sets before calling this method.
        Log.e(PushScoreBoardView.class.getSimpleName(), "covertTeamName: " + info.raceType + " - " + name);
        return name;
    }

    class GridAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_stream_score_board_grid_item, null, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GridHolder) {
                ((GridHolder) holder).onBind(position);
            }
        }

        @Override
        public int getItemCount() {
            // Reads gridData when asked, so it must exist before the adapter is attached, which
            // refreshData ensures.
            return gridData.size();
        }
    }

    /**
     * Spacing for the two-row grid: top-row items get half the divider below them, bottom-row
     * items get half above, and each item except the last in its row gets a full divider on its
     * right.
     */
    class GridDecoration extends RecyclerView.ItemDecoration {
        private int dividerHeight;

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // 1-based position; with 6 items, positions 1 to 3 form the top row, and positions 3
            // and 6 end their rows.
            int position = parent.getChildAdapterPosition(view) + 1;
            if (position <= gridData.size() / 2) {
                outRect.bottom = dividerHeight / 2;
                outRect.right = dividerHeight;
                if (position == gridData.size() / 2) {
                    outRect.right = 0;
                }
            } else {
                outRect.top = dividerHeight / 2;
                outRect.right = dividerHeight;
                if (position == gridData.size()) {
                    outRect.right = 0;
                }
            }
        }
    }

    class GridHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private LinearLayout.LayoutParams params;

        public GridHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            // A square cell 25 dp wide, converted to pixels once for each holder.
            int wh = ScreenUtils.dip2px(itemView.getContext(), 25);
            params = new LinearLayout.LayoutParams(wh, wh);
        }

        void onBind(int position) {
            text.setLayoutParams(params);
            text.setGravity(Gravity.CENTER);
            text.setText(StringUtils.convertEmptyString(gridData.get(position)));
            // Column of the item: with 3 games, positions 1 and 4 both give index 1, so the
            // highlight marks one game in both rows.
            int index = position % (gridData.size() / 2);
            // Only a matching column sets the red background and white text; other binds set
            // neither.
            if (index == currentGame - 1) {
                text.setBackground(PushScoreBoardView.this.getContext().getResources().getDrawable(R.color.red));
                text.setTextColor(ContextCompat.getColor(PushScoreBoardView.this.getContext(), R.color.white));
            }
        }
    }
}
