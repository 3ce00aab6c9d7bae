package com.bradador.badminton.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder for the horizontal member strips, with the click callback their adapters
 * take: {@code onItemClick(itemView, adapterPosition)}.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MyViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
