/*
 * Shows the scoring history of one side of a gateball match: a tag naming the side above a
 * six-column RecyclerView with one row per player. Content is inflated in onFinishInflate, and the
 * grid is set up shortly afterwards, once it has a measured size, then filled from the stored
 * match data. addData supplies the match, the side and both race states. select marks the cell for
 * a player's current gate, shown in red while the race is going. A cell shows the player's number
 * and name, the points for one of four columns, or the row total, with overtime points beside
 * them.
 */
package com.bradador.scoreboardV2.commons.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballRecordUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballScoreUtils;
import com.bradador.scoreboardV2.model.GateParams;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

import java.util.List;

/**
 * Holds the state shared by the inner adapter, holder and decoration: the measured cell area, the
 * selected position, the side and the match data.
 */
public class VGridScoreHistory extends LinearLayout {

    private TextView tag;
    private RecyclerView grid;

    public VGridScoreHistory(Context context) {
        super(context);
    }

    public VGridScoreHistory(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VGridScoreHistory(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflated with attachToRoot false and then added with MATCH_PARENT params, so the
        // inflated root fills this layout.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_grid_score_histtory
                , this, false);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        grid = root.findViewById(R.id.grid);
        tag  = root.findViewById(R.id.tag);

        // The 10 ms delay lets layout run first, because init reads the grid's width and height,
        // which are zero before measuring.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        },10);
    }
    /**
     * Cell area in pixels, computed in init. Both stay 0 until then, and onLayout leaves item
     * sizes alone while height is 0.
     */
    private int height=0,width = 0;
    /**
     * Adapter position to highlight, set by select; -1 matches no cell.
     */
    private int select = -1;

    private void init(){
        try {
            // Subtracting 5 dp and 7 dp leaves room for the 1 dp decoration. Across a row the gaps
            // sum to 7 widths: 1.5 for each end column plus 1 for each of the four middle ones.
            // Down the grid they sum to 5, one bottom gap per row.
            height = grid.getHeight() - dp2px(5);
            width = grid.getWidth() - dp2px(7);
            grid.setHasFixedSize(true);
            grid.setItemAnimator(new DefaultItemAnimator());
            grid.setLayoutManager(new GridLayoutManager(getContext(),6));

            //每行 6 列: 选手 + 4 列得分 + 总计; 共五个选手
            adapter = new GridScoreHistoryAdapter(5);
            grid.setAdapter(adapter);
            // The null check keeps a single decoration, so another init call would not stack extra
            // gaps.
            if(decoration == null) {
                decoration = new GridScoreHistoryDecoration(1);
                grid.addItemDecoration(decoration);
            }
            // Binds whatever match data addData stored before init ran.
            adapter.update(mate);
        } catch (Exception e) {
            Log.e(VGridScoreHistory.class.getSimpleName(), "init: " + e.toString(), e);
        }
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5, truncated to 14.
     */
    private int dp2px(int value){
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private GridScoreHistoryAdapter adapter;
    private GridScoreHistoryDecoration decoration;

    /**
     * Outer edges get the full gap, and each edge shared by two columns gets half from each side,
     * so every column boundary adds up to one gap.
     */
    class GridScoreHistoryDecoration extends RecyclerView.ItemDecoration{

        private int width;
        public GridScoreHistoryDecoration(int width){
            // The constructor argument is in dp and is converted to pixels once here.
            this.width = dp2px(width);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildLayoutPosition(view);
            Log.e(VGridScoreHistory.class.getSimpleName(), "getItemOffsets: position-->" + position);

            // Column within the row. For example, position 11 is column 5, the total column, so it
            // gets a half gap on the left and a full gap on the right.
            int inItem  = position % 6;
            if (inItem == 0){
                outRect.left = width;
                outRect.right = width /2;
            }else if(inItem == 5){
                outRect.left = width /2;
                outRect.right = width;
            }else{
                outRect.left = width /2;
                outRect.right = width /2;
            }
            // Only a bottom gap is set, so each row, including the last, has one gap below it.
            outRect.bottom = width;

            Log.e(VGridScoreHistory.class.getSimpleName(), "getItemOffsets: "+ outRect.left +  "/" + outRect.right + "/" + outRect.bottom);
        }

    }

    /**
     * Caches a cell's views along with its initial background and overtime visibility, so a
     * recycled cell can be restored before rebinding.
     */
    class GridScoreHistoryHolder extends RecyclerView.ViewHolder{

        private View root;
        private TextView score,secondScore;
        private Drawable defaultBackground;
        private int defaultSecondVisibility;

        public GridScoreHistoryHolder(@NonNull View itemView) {
            super(itemView);
            root  = itemView;
            score = itemView.findViewById(R.id.text);
            secondScore  = itemView.findViewById(R.id.overtime);
            defaultBackground = itemView.getBackground();
            defaultSecondVisibility = secondScore.getVisibility();
        }

        void onBind(IMateInfo mate, int position){
            // Resizes the cell to one sixth of the width and one fifth of the height, once init
            // has measured the grid.
            onLayout();

            //计算列
            int inItem  = position % 6;
            //计算选手
            int player = 0;
            // On the left side, row r shows player 2r+1 (1, 3, 5, 7, 9); otherwise it shows player
            // 2r+2 (2, 4, …, 10). For example, position 14 is row 2, column 2, which is player 5
            // on the left and player 6 on the right.
            if (pos == PlacePos.LEFT) player = (position / 6) * 2 + 1;
            else player = ((position / 6) + 1) * 2;

            // Only the selected cell turns red, and only while the race status is GOING. Every
            // other cell gets its original background back, which matters because holders are
            // reused.
            if (select == position && raceStatus == RaceStatus.GOING){
                Drawable res = getContext().getResources().getDrawable(R.color.red);
                root.setBackground(res);
            } else {
                root.setBackground(defaultBackground);
            }

            try {
                // Clears the overtime text and visibility left over from an earlier binding of
                // this reused holder.
                secondScore.setText("");
                secondScore.setVisibility(defaultSecondVisibility);
                PlayerInfo playerInfo = CommonPlayerPosUtils.getRealStagePlayer(mate,player);
                int tempPlayer = GateballRecordUtils.getGatePlayerRealNumber(playerInfo);
                // Binding stops when the resolved player's real number differs from the player
                // expected for this row.
                if (tempPlayer !=player) return;
                int num = playerInfo.getNumbers();

                // With a backup record, a missing target (-1) together with a number above
                // ARG_GATE_BACKUP_PLAYER ends binding. Any other target is shown as the number
                // instead.
                if (playerInfo.getBackUp()!=null){
                    if (playerInfo.getBackUp().getTarget() == -1 && num > Constants.ARG_GATE_BACKUP_PLAYER){
                        return;
                    }
                    if (playerInfo.getBackUp().getTarget() != -1){
                        num = playerInfo.getBackUp().getTarget();
                    }
                }

                if (inItem == 0){
                    //第一列
                    SpannableString str = new SpannableString(num + "\n" + playerInfo.getName());
                    // Enlarges the number by 1.5 times: one character for 0 to 9, two for 10 or
                    // more. The name follows on the next line at normal size.
                    str.setSpan(new RelativeSizeSpan(1.5f),0,(num >= 10 ? 2:1), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    score.setText(str);
                }else{

                    // The player's extra object is cast to GateParams. Its history lists hold
                    // recorded values that are compared against the column index below.
                    GateParams per = (GateParams) playerInfo.getObj();
                    List<Integer> hs = per.getHistory();

                    List<Integer> hos = per.getOverTimeHistory();
                    if (inItem == 5){
                        //总计列
                        int total = 0;
                        // Total column: adds the score for every history entry. The overtime sum
                        // is appended as "+n" only when positive, e.g. "7+2".
                        for (Integer i : hs) {
                            total += GateballScoreUtils.getGateDecreseScore(i);
                        }

                        score.setText(String.valueOf(total));

                        int overTimeTotal = 0;
                        for (Integer i : hos) {
                            overTimeTotal += GateballScoreUtils.getGateDecreseScore(i);
                        }
                        if(overTimeTotal>0){
                            score.append("+"+String.valueOf(overTimeTotal));
                        }
                    }else {
                        // Columns 1 to 4: each history entry equal to the column number adds that
                        // column's score. For example, three entries of 2 in column 2 add
                        // getGateDecreseScore(2) three times.
                        int total = 0;
                        for (Integer i : hs) {
                            if (i == inItem){
                                total += GateballScoreUtils.getGateDecreseScore(inItem);
                            }
                        }
                        score.setText(String.valueOf(total));

                        int overTimeTotal = 0;
                        for (Integer i : hos) {
                            if (i == inItem){
                                overTimeTotal += GateballScoreUtils.getGateDecreseScore(i);
                            }
                        }
                        // This column's overtime points go into the second text view in brackets
                        // and make it visible. Otherwise the view keeps the default visibility
                        // restored above.
                        if(overTimeTotal>0){
                            secondScore.setText("(" +String.valueOf(overTimeTotal)+")");
                            secondScore.setVisibility(View.VISIBLE);
                        }
                    }

                }

            } catch (Exception e) {
                Log.e(VGridScoreHistory.class.getSimpleName(), "onBind: " + e.toString(), e );
            }

        }

        void onLayout(){
            // Skipped until init has measured the grid. A zero width falls back to MATCH_PARENT
            // for the cell width.
            if (height<=0)return;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams((width<=0 ? RecyclerView.LayoutParams.MATCH_PARENT :width/6),height/5);
            root.setLayoutParams(params);
        }
    }
    private IMateInfo mate = null;
    /**
     * Serves six cells per player row from the shared mate field and redraws every cell on each
     * update.
     */
    class GridScoreHistoryAdapter extends RecyclerView.Adapter<GridScoreHistoryHolder>{

        private int playersNumber;
        public GridScoreHistoryAdapter(int players){
            playersNumber = players;
            // Clamps the row count to 0 through 5, matching the five rows the cell height division
            // assumes.
            if (playersNumber < 0)
                playersNumber = 0;
            if (playersNumber > 5)
                playersNumber = 5;
        }

        @NonNull
        @Override
        public GridScoreHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_grid_score_history_item,parent,false);
            return new GridScoreHistoryHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull GridScoreHistoryHolder holder, int position) {
            holder.onBind(mate,position);
        }

        @Override
        public int getItemCount() {
            return playersNumber * 6;
        }

        /**
         * Stores the match on the outer view, where holders read it, then redraws every cell.
         */
        public void update(IMateInfo mate){
            VGridScoreHistory.this.mate = mate;
            notifyDataSetChanged();
        }

    }

    //比赛状态
    private RaceStatus raceStatus   = RaceStatus.READY;
    /**
     * While this is GOING, select uses the player's overtime gate instead of the normal gate.
     */
    private RaceStatus overTimeStatus = RaceStatus.READY;
    private PlacePos pos = PlacePos.LEFT;

    /**
     *
     * @param player 0 - 9
     */
    public void select(int player){
        // Takes a 0-based player index, and the stage player is player + 1. The selected position
        // is row player / 2 at the gate's column. For example, player 3 with gate 2 gives (3 / 2)
        // * 6 + 2 = 8, which is row 1, column 2.
        Log.e(VGridScoreHistory.class.getSimpleName(), "player: " + player);
        PlayerInfo playerInfo = CommonPlayerPosUtils.getRealStagePlayer(mate,player+1);
        GateParams gp = (GateParams) playerInfo.getObj();
        int gate = isOverTime() ? gp.getOverTimeGate() :  gp.getGate();
        Log.e(VGridScoreHistory.class.getSimpleName(), "gate: " + gate);
        select = ((player / 2) * 6) + gate;
        Log.e(VGridScoreHistory.class.getSimpleName(), "select: " + select);
        // Before init the adapter is null, and the stored position takes effect at the first
        // binding.
        if (adapter != null) adapter.notifyDataSetChanged();

    }

    private boolean isOverTime() {
        return overTimeStatus == RaceStatus.GOING;
    }

    /**
     *
     * @param mate mate
     * @param pos 定位左右
     */
    public void addData(IMateInfo mate,PlacePos pos,RaceStatus overTimeStatus,RaceStatus status){
        // Must be called after inflation, since tag is set only in onFinishInflate. The left side
        // gets the first-attack label and the other side the second-attack label.
        tag.setText(pos == PlacePos.LEFT ? "先攻" : "后攻");
        this.mate  = mate;
        this.pos   = pos;
        this.overTimeStatus = overTimeStatus;
        this.raceStatus = status;
        // Before init the adapter is null; init then binds the mate stored here.
        if (adapter != null) adapter.update(mate);
    }
}
