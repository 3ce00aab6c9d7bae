/*
 * Builds each score cell in code, with no layout file: a centered 16sp TextView 40dp tall, with a
 * white rounded background and a thin grey border. The cell is reused when the grid passes one
 * back, and it shows list entry i as its text.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Quick-pick grid of the score dialogs: one cell per score value ("9.5", "9.0", ...). The dialog
 * copies the tapped value into its score field.
 */
public class GridViewScoreAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> list;

    public GridViewScoreAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Converts dp to whole pixels by truncation; at density 3, dp(40) is 120 px, and at density
     * 0.75, dp(1) is 0.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell;
        // A recycled cell already carries its styling, so only the text below is refreshed.
        if (convertView instanceof TextView) {
            cell = (TextView) convertView;
        } else {
            cell = new TextView(mContext);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cell.setTextColor(Color.parseColor("#333333"));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            // Math.max keeps the border at least 1 px wide where dp(1) truncates to 0.
            bg.setStroke(Math.max(1, dp(1)), Color.parseColor("#CCCCCC"));
            bg.setCornerRadius(dp(4));
            cell.setBackground(bg);
        }
        cell.setText(list.get(position));
        return cell;
    }
}
