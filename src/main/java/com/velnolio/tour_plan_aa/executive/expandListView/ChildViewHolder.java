package com.velnolio.tour_plan_aa.executive.expandListView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for a child item of an expandable RecyclerView.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
