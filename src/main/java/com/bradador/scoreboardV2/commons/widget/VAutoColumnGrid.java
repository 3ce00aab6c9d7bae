/*
 * Shows a list of players as a grid whose column count is the smallest square root that covers the
 * list size, never below 3. The layout manager and adapter are only created in a task posted after
 * inflation, and the mutators resize the columns through them before notifying the adapter. Each
 * cell shows a player in volleyball mode, dimmed and without a click listener when that player is
 * locked. The lock methods change the locked flag on the shared player list, and binding reads
 * that flag back.
 */
package com.bradador.scoreboardV2.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradador.badminton.utils.ScreenUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.ArrayList;
import java.util.List;

public class VAutoColumnGrid extends RecyclerView {

    private List<PlayerInfo> data;
    private int width;
    private int height;

    private OnClickListener listener;

    public VAutoColumnGrid(Context context) {
        super(context);
        init();
    }

    public VAutoColumnGrid(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        data = new ArrayList<>();
        width = 0;
        height = 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        post(new Runnable() {
            @Override
            public void run() {
                // Runs after the view is attached and laid out, so getWidth and getHeight are real
                // sizes. Until it runs there is no layout manager or adapter, so setData, addData
                // and the lock methods throw inside their try blocks and only log. List changes
                // made before the throw are kept, and this setup sizes the grid from them.
                updateLayoutSize(calculate(data.size()));
                setItemAnimator(new DefaultItemAnimator());
                setHasFixedSize(true);
                setLayoutManager(new GridLayoutManager(getContext(), calculate(data.size())));
                GridAdapter adapter = new GridAdapter();
                // Player ids serve as the stable item ids (see getItemId), so each player in the
                // list should have its own id.
                adapter.setHasStableIds(true);
                setAdapter(adapter);
            }
        });

    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        // The casts hold only for the manager and adapter set in the posted setup; any other type
        // set from outside makes these throw.
        return (GridLayoutManager) super.getLayoutManager();
    }

    @Override
    public GridAdapter getAdapter() {
        return (GridAdapter) super.getAdapter();
    }

    /**
     * update layout size
     */
    private void updateLayoutSize(int spanCount) {
        if (spanCount <= 1) {
            return;
        }
        // With a 900px wide view and 3 columns, width becomes 300.
        width = getWidth() / spanCount;
        height = getHeight() / spanCount;
    }

    /**
     * Returns the backing list itself, so edits made through it are not drawn until one of the
     * methods here notifies the adapter.
     */
    public List<PlayerInfo> getData() {
        return data;
    }

    public void setData(List<PlayerInfo> data, boolean reset) {
        try {
            if (reset) {
                this.data.clear();
            }
            // With reset false the new players are appended with no duplicate check, and the
            // column count grows with the combined size. A null list throws here and is only
            // logged.
            this.data.addAll(data);
            int spanCount = calculate(this.data.size());
            updateLayoutSize(spanCount);
            getLayoutManager().setSpanCount(spanCount);
            getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(VAutoColumnGrid.class.getSimpleName(), "setData: " + e.toString(), e);
        }
    }

    public void lockPlayer(PlacePos pos) {
        try {
            if (data.isEmpty() || pos == null) {
                return;
            }
            for (int i = 0; i < data.size(); i++) {
                PlacePos lock = data.get(i).getLockPosition();
                // A player stays unlocked only when its lock position is LEFT, RIGHT or equal to
                // pos. Every other player, including one with no lock position, is locked.
                // Example: with pos not LEFT or RIGHT, a player locked to LEFT stays clickable
                // while a player with a null position is dimmed.
                boolean checked = lock == PlacePos.LEFT || lock == PlacePos.RIGHT || (lock == pos && lock != PlacePos.LEFT && lock != PlacePos.RIGHT);
                data.get(i).setLocked(!checked);
            }
            getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(VAutoColumnGrid.class.getSimpleName(), "lockPlayer: " + e.toString());
        }
    }

    public void clearLockStatus() {
        try {
            if (data.isEmpty()) {
                return;
            }
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setLocked(false);
            }
            getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(VAutoColumnGrid.class.getSimpleName(), "lockPlayer: " + e.toString());
        }

    }

    /**
     * Like setData, the column count is computed from the list size.
     */
    public void addData(PlayerInfo playerInfo) {
        try {
            data.add(playerInfo);
            int spanCount = calculate(data.size());
            updateLayoutSize(spanCount);
            getLayoutManager().setSpanCount(spanCount);
            getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(VAutoColumnGrid.class.getSimpleName(), "setData: " + e.toString(), e);
        }
    }

    public void removeData(PlayerInfo playerInfo) {
        if (playerInfo == null) {
            return;
        }
        try {
            int index = -1;
            for (int i = 0; i < data.size(); i++) {
                // Only the first entry with the same player id is removed, and the column count is
                // left as it was.
                if (data.get(i).getPlayerId() == playerInfo.getPlayerId()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                data.remove(index);
                getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e(VAutoColumnGrid.class.getSimpleName(), "removeData: " + e.toString());
        }
    }

    /**
     * Only one listener is kept. It is attached during binding, so cells already on screen pick up
     * a new one at their next rebind.
     */
    public void addMemberListener(OnClickListener l) {
        this.listener = l;
    }

    class GridHolder extends ViewHolder {

        private LinearLayout root;
        private VMember member;

        public GridHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root_layout);
            member = itemView.findViewById(R.id.member);
        }

        void onBind(int position) {

            // Overwrites the shared height field on every bind, so rows are always 135dp tall,
            // whatever updateLayoutSize computed.
            height = ScreenUtils.dip2px(getContext(), 135);

            // Width is non-zero only after updateLayoutSize ran on a measured view. The layout
            // params are edited in place, not set again.
            if (width != 0 && height != 0) {
                ViewGroup.LayoutParams params = root.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = height;
            }
            PlayerInfo info = data.get(position);
            member.setRaceType(RaceType.VOLLEY);
            member.setCheck(0);
            member.setOuter(false);
            member.setPlayer(info);
            // Locked players are drawn at half opacity.
            member.setAlpha(info.isLocked() ? 0.5f : 1);

            if (listener != null && !info.isLocked()) {
                member.setOnClickListener(listener);
            } else {
                // recycled holders must not keep a listener for a locked player
                member.setOnClickListener(null);
            }

        }

    }


    class GridAdapter extends Adapter {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_volley_choose_player_grid_item, parent, false);
            return new GridHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((GridHolder) holder).onBind(position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public long getItemId(int position) {
            return data.get(position).getPlayerId();
        }
    }

    /**
     * 计算列数
     *
     * @param count item count
     */
    private int calculate(int count) {
        // Finds the smallest n with n*n at least count: 10 players give 4 (9 < 10, 16 ≥ 10), 9
        // players give 3. Counts up to 9, including 0, are raised to 3.
        int loop = 1;
        while (loop * loop < count) {
            loop++;
        }
        if (loop < 3) {
            loop = 3;
        }
        return loop;
    }

}
