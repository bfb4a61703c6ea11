package com.velnolio.tour_plan_aa.executive.expandListView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for a parent item of an expandable RecyclerView. A tap on the row toggles the
 * expansion: the adapter is told first, then onExpansionToggled gets the state before the tap.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Told by the holder when its row is tapped; the adapter shows or hides the children.
     */
    interface ParentItemClickListener {
        void onParentItemClick(int adapterPosition);
    }

    private ParentItemClickListener mParentItemClickListener;
    private boolean mExpanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    void setParentItemClickListener(ParentItemClickListener listener) {
        mParentItemClickListener = listener;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    /**
     * Called after a tap with the expanded state the row had before it.
     */
    public void onExpansionToggled(boolean expanded) {
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean wasExpanded = mExpanded;
        setExpanded(!wasExpanded);
        onExpansionToggled(wasExpanded);
        if (mParentItemClickListener != null) {
            mParentItemClickListener.onParentItemClick(position);
        }
    }
}
