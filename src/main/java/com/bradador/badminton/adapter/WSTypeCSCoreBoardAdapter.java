package com.bradador.badminton.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bradador.badminton.view.WSTypeCScoreBoard;

import java.util.List;

/**
 * Pages of the type-C scoring screen: page i is the i-th score board itself (the boards are
 * built and kept by the fragment, so their state survives paging).
 */
public class WSTypeCSCoreBoardAdapter extends PagerAdapter {

    private final List<WSTypeCScoreBoard> boards;

    public WSTypeCSCoreBoardAdapter(List<WSTypeCScoreBoard> boards) {
        this.boards = boards;
    }

    @Override
    public int getCount() {
        return boards == null ? 0 : boards.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        WSTypeCScoreBoard board = boards.get(position);
        if (board.getParent() instanceof ViewGroup) {
            ((ViewGroup) board.getParent()).removeView(board);
        }
        container.addView(board);
        return board;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
