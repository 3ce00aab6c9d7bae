/*
 * Shows a fixed, non-scrolling horizontal row of marker cells, each displaying a number, a code
 * and a score, and walks a selection through them while recording a verdict per item. The
 * MarkersBean objects in the list hold the shared state: onSelect marks the highlighted cell, and
 * opChecked holds 0 for unmarked or 1 or 2 for the two verdicts. The host calls start() to
 * highlight the first cell, then next(isLeft) once per verdict. Selection changes and reaching the
 * end of the row are reported through ScoreBoardListener. The display mode decides whether cells
 * can be tapped to select, whether they show a verdict icon, and whether that icon can be toggled.
 */
package com.bradador.badminton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradador.badminton.model.WSTypeCDetailResp;
import com.bradador.badminton.utils.ScreenUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the four-argument constructor calls setUI(), so the two attribute-set constructors leave
 * the adapter and the data list unset.
 */
public class WSTypeCScoreBoard extends RecyclerView {
    private List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean> mData;
    private WSTypeCSCoreBoardChildAdapter mBoardAdapter;
    private Context mContext;
    private ScoreBoardListener scoreBoardListener;
    /**
     * When true, a verdict on the last cell also fires onNextPage().
     */
    private boolean auto_next = true;
    /**
     * Index of the highlighted cell, kept in step with the onSelect flags by start(), next() and
     * taps.
     */
    private int current_select = 0;
    private int display_mode = SCORE_MODE;
    /**
     * These three flags are rewritten by Holder.setDisplayMode() on every bind, so taps follow the
     * mode of the most recent bind rather than display_mode directly.
     */
    private boolean can_check = false;
    private boolean can_show = false;
    private boolean can_edit = false;

    public final static int SCORE_MODE = 1;
    public final static int BROWSE_MODE = 2;
    public final static int CONFIRM_MODE = 3;
    public final static int REVISE_MODE = 4;

    public WSTypeCScoreBoard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public WSTypeCScoreBoard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public WSTypeCScoreBoard(Context context, List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean> data, boolean auto_next, int mode) {
        super(context);
        mContext = context;
        this.mData = data;
        this.auto_next = auto_next;
        this.display_mode = mode;
        setUI();
    }

    private void setUI() {
        setBackground(mContext.getResources().getDrawable(R.color.white));
        setNestedScrollingEnabled(false);
        setHasFixedSize(true);
        // Horizontal scrolling is turned off because onCreateViewHolder sizes every cell so that
        // the whole row fits the screen width.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setAutoMeasureEnabled(true);
        setLayoutManager(layoutManager);
        setItemAnimator(new DefaultItemAnimator());
        // Guarantees a non-null list so getItemCount() and the public methods can read its size.
        if (mData == null) mData = new ArrayList<>();
        setAdapter(mBoardAdapter = new WSTypeCSCoreBoardChildAdapter());
    }


    class WSTypeCSCoreBoardChildAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_score_board, parent, false);
            // items share the screen width (minus margins) equally
            int each_token_width = mData == null || mData.size() == 0 ? 0 : (int) ((float) (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 20)) / mData.size());
            // each_token_width is 0 for an empty list, and Holder then keeps the inflated layout
            // params; with, say, a 1080px screen, a margin value of 60 and 4 items, each cell is
            // (1080 - 60) / 4 = 255px wide.
            return new Holder(view, each_token_width);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof Holder) {
                ((Holder) holder).onBind(position);
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private View root;
        private TextView number;
        private TextView name, score;
        private View selector;
        private ImageView check;

        public Holder(@NonNull View itemView, int each_token_width) {
            super(itemView);
            this.root = itemView;
            selector = itemView.findViewById(R.id.ll_select_item);
            number = itemView.findViewById(R.id.tv_number);
            name = itemView.findViewById(R.id.tv_name);
            score = itemView.findViewById(R.id.tv_score);
            check = itemView.findViewById(R.id.iv_check);
            if (each_token_width > 0) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(each_token_width, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        void onBind(int position) {
            selector.setOnClickListener(this);
            check.setOnClickListener(this);
            if (mData == null || mData.isEmpty()) return;
            WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean mark = mData.get(position);
            number.setText("" + mark.opNum);
            name.setText(mark.coding.trim());
            score.setText(mark.score.trim());
            // Must run before the icon visibility is set below, because it sets can_show for the
            // current mode.
            setDisplayMode();
            selector.setSelected(mark.onSelect);
            selector.setTag(position);
            check.setTag(position);
            check.setVisibility(can_show ? VISIBLE : GONE);
            // opChecked 1 shows the icon selected and 2 shows it unselected; any other value
            // (unmarked) hides the icon but keeps its space when icons are shown.
            if (mark.opChecked == 2) {
                check.setSelected(false);
            } else if (mark.opChecked == 1) {
                check.setSelected(true);
            } else {
                if (can_show) {
                    check.setVisibility(INVISIBLE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // A tap on a cell only counts in SCORE_MODE: every item is deselected first so exactly
            // one cell stays highlighted. The board's own view tag is unboxed as the board id, so
            // it must hold an Integer whenever a listener is set.
            if (v == selector && can_check) {
                for (WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean item : mData) item.onSelect = false;
                current_select = (int) selector.getTag();
                mData.get(current_select).onSelect = true;
                if (scoreBoardListener != null) {
                    scoreBoardListener.onSelectItem((Integer) getTag(), current_select);
                }
                mBoardAdapter.notifyDataSetChanged();
            }
            // In REVISE_MODE with a listener attached, the icon toggles and the new state is
            // written back (selected becomes 1, unselected 2), then the verdict and the item's
            // score are reported.
            if (v == check && can_edit) {
                if (scoreBoardListener != null) {
                    WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean mark = mData.get((int) check.getTag());
                    check.setSelected(!check.isSelected());
                    mark.opChecked = !check.isSelected() ? 2 : 1;
                    scoreBoardListener.onReviseSore(mark.opChecked, mark.score);
                }
            }
        }

        private void setDisplayMode() {
            if (display_mode != BROWSE_MODE) {
                check.setImageResource(R.drawable.ic_check_status_selector);
            }
            switch (display_mode) {
                case BROWSE_MODE:
                    browse();
                    break;
                case CONFIRM_MODE:
                    confirm();
                    break;
                case REVISE_MODE:
                    revise();
                    break;
                case SCORE_MODE:
                    score();
                    break;
                default:
                    browse();
                    break;
            }
        }

        private void score() {
            can_check = true;
            can_show = true;
            can_edit = false;
        }

        private void browse() {
            can_check = false;
            can_show = false;
            can_edit = false;
        }

        private void confirm() {
            can_check = false;
            can_show = true;
            can_edit = false;
        }

        private void revise() {
            can_check = false;
            can_show = true;
            can_edit = true;
        }
    }

    /**
     * Reports the current cell, and when it is the last one and auto_next is on, asks the host to
     * move to the next page.
     */
    private void notifySelectChange() {
        if (scoreBoardListener != null) {
            scoreBoardListener.onSelectItem((Integer) getTag(), current_select);
        }
        if (current_select == mData.size() - 1 && auto_next) {
            if (scoreBoardListener != null) {
                scoreBoardListener.onNextPage();
            }
        }
    }

    /**
     * Clearing the current highlight and rebinding every row makes the new mode's flags take
     * effect, since those flags are only set during binding.
     */
    public void switchMode(int mode) {
        this.display_mode = mode;
        if (current_select < mData.size()) mData.get(current_select).onSelect = false;
        mBoardAdapter.notifyDataSetChanged();
    }

    /**
     * Highlights the first cell; on an empty list mData.get(0) throws and nothing else changes.
     */
    public void start() {
        try {
            current_select = 0;
            mData.get(0).onSelect = true;
            mBoardAdapter.notifyDataSetChanged();
            if (scoreBoardListener != null) {
                scoreBoardListener.onSelectItem((Integer) getTag(), current_select);
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    public void next(boolean isLeft) {
        try {
            // If current_select has drifted from the onSelect flags, it is resynced to the last
            // highlighted item, or to 0 when no item is highlighted; for example, a flag on item 2
            // with current_select 0 gives 2.
            if (!mData.get(current_select).onSelect) {
                int select = 0;
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).onSelect) {
                        select = i;
                    }
                }
                current_select = select == current_select ? current_select : select;
            }
            // isLeft records verdict 1, otherwise verdict 2.
            mData.get(current_select).opChecked = isLeft ? 1 : 2;
            // On the last cell the highlight stays where it is, and notifySelectChange() may
            // trigger onNextPage().
            if (current_select == mData.size() - 1) {
                mBoardAdapter.notifyDataSetChanged();
                notifySelectChange();
                return;
            }
            // temp is reset to -1 on every index that does not match, so it only survives when the
            // next cell is the final one; otherwise the scan below finds it. For example, with 4
            // items and current 1, item 2 is highlighted, temp ends at -1, and the scan sets
            // current_select to 2.
            int temp = -1;
            for (int i = 0; i < mData.size(); i++) {
                boolean check = i == (current_select + 1) ? true : false;
                mData.get(i).onSelect = check;
                if (check) {
                    temp = i;
                } else {
                    temp = -1;
                }
            }
            if (temp <= 0) {
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).onSelect) {
                        current_select = i;
                    }
                }
            } else {
                current_select = temp;
            }
            mBoardAdapter.notifyDataSetChanged();
            if (scoreBoardListener != null) {
                scoreBoardListener.onSelectItem((Integer) getTag(), current_select);
            }
        } catch (IndexOutOfBoundsException | NullPointerException e) {

        }
    }

    /**
     * Clears every highlight but leaves current_select as it is, so a following next() resyncs and
     * restarts from cell 0.
     */
    public void resetItem() {
        try {
            for (WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean mark : mData) {
                mark.onSelect = false;
                mBoardAdapter.notifyDataSetChanged();
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    public void resetItem(int postion) {
        try {
            mData.get(postion).onSelect = false;
            mBoardAdapter.notifyDataSetChanged();
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * True once every item has a verdict (opChecked not 0); an empty list counts as done.
     */
    public boolean isDone() {
        boolean done = true;
        for (WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean mark : mData) {
            if (mark.opChecked == 0) {
                done = false;
                break;
            }
        }
        return done;
    }

    /**
     * Reports the item's onSelect highlight, not its opChecked verdict; a position out of range
     * throws.
     */
    public boolean isChecked(int position) {
        return mData.get(position).onSelect;
    }

    /**
     * True if any cell is highlighted.
     */
    public boolean hasCheck() {
        boolean check = false;
        for (WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean mark : mData) {
            if (mark.onSelect) {
                check = true;
                break;
            }
        }
        return check;
    }

    /**
     * Index of the currently highlighted cell, which next() advances.
     */
    public int getAutoProgress() {
        return current_select;
    }

    public int getDataSize() {
        return mData == null ? 0 : mData.size();
    }

    public List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean> getData() {
        return mData;
    }

    /**
     * Replaces any previous listener, since only one is kept.
     */
    public void addScoreBoardListener(ScoreBoardListener scoreBoardListener) {
        this.scoreBoardListener = scoreBoardListener;
    }

    /**
     * currentBoardId is the board's view tag, and op is 1 or 2 with the same meaning as opChecked.
     */
    public interface ScoreBoardListener {

        void onSelectItem(int currentBoardId, int current_select);

        void onNextPage();

        void onReviseSore(int op, String score);
    }


}
