/*
 * Flattens a two-level list of MPO notifications into one row list for a RecyclerView. The
 * constructor puts every parent into the rows and, for parents marked initially expanded, their
 * children after them. A tap on a parent comes back through onParentItemClick, which inserts or
 * removes that parent's children in the rows and tells the adapter the exact range. mExpanded
 * records which parents are open, and binding reads it to set each holder's state.
 */
package com.velnolio.tour_plan_aa.executive.expandListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list of the executive's notifications: one parent row per MPO
 * (MovieCategoryViewHolder), and under an expanded MPO one child row per schedule date
 * (MoviesViewHolder). Rows are kept as a flat list; expanding inserts the children after their
 * parent, collapsing removes them.
 */
public class ExNotificationInfo extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ParentItemClickListener {

    /**
     * The view type is chosen by the row's class: MpoNotifyInfo gets TYPE_PARENT, and anything
     * else gets TYPE_CHILD.
     */
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final LayoutInflater mInflater;
    private final List<MpoNotifyInfo> mParents;
    /**
     * Each entry is an MpoNotifyInfo (parent row) or an MpoNotifyDetails (child row).
     */
    private final List<Object> mRows = new ArrayList<>();
    /**
     * Holds the parents whose children are in mRows right now. Membership is checked with equals,
     * through contains and remove.
     */
    private final List<MpoNotifyInfo> mExpanded = new ArrayList<>();

    public ExNotificationInfo(Context context, List<MpoNotifyInfo> parentItemList) {
        mInflater = LayoutInflater.from(context);
        mParents = parentItemList;
        for (MpoNotifyInfo parent : mParents) {
            mRows.add(parent);
            if (parent.isInitiallyExpanded()) {
                mExpanded.add(parent);
                mRows.addAll(children(parent));
            }
        }
    }

    /**
     * A parent with a null child list is treated as having no children, so expanding it inserts
     * zero rows.
     */
    private static List<?> children(ParentListItem parent) {
        List<?> list = parent.getChildItemList();
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position) instanceof MpoNotifyInfo ? TYPE_PARENT : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PARENT) {
            View view = mInflater.inflate(R.layout.ex_notification_parent_item, parent, false);
            MovieCategoryViewHolder holder = new MovieCategoryViewHolder(view);
            holder.setParentItemClickListener(this);
            return holder;
        }
        View view = mInflater.inflate(R.layout.ex_notification_child_item, parent, false);
        return new MoviesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = mRows.get(position);
        if (holder instanceof MovieCategoryViewHolder) {
            MpoNotifyInfo parent = (MpoNotifyInfo) row;
            MovieCategoryViewHolder parentHolder = (MovieCategoryViewHolder) holder;
            // The index passed here is the parent's place among the parents, not its row. For
            // example, if the first MPO is expanded with 3 children, the second MPO sits at row 4
            // but gets index 1.
            parentHolder.bind(parent, mParents.indexOf(parent));
            // Holders are recycled, so the expanded state is set again on every bind from
            // mExpanded rather than kept from an earlier row.
            parentHolder.setExpanded(mExpanded.contains(parent));
        } else {
            ((MoviesViewHolder) holder).bind((MpoNotifyDetails) row);
        }
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public void onParentItemClick(int adapterPosition) {
        Object row = mRows.get(adapterPosition);
        if (!(row instanceof MpoNotifyInfo)) {
            return;
        }
        MpoNotifyInfo parent = (MpoNotifyInfo) row;
        List<?> childList = children(parent);
        // remove returns true only if the parent was open, which chooses collapse. Each remove at
        // adapterPosition + 1 shifts the next child into that slot. For a parent at row 2 with 3
        // children, rows 3, 4 and 5 go with three removes at index 3.
        if (mExpanded.remove(parent)) {
            for (int i = 0; i < childList.size(); i++) {
                mRows.remove(adapterPosition + 1);
            }
            notifyItemRangeRemoved(adapterPosition + 1, childList.size());
        } else {
            mExpanded.add(parent);
            // The children go right after their parent, so rows below shift down by
            // childList.size().
            mRows.addAll(adapterPosition + 1, childList);
            notifyItemRangeInserted(adapterPosition + 1, childList.size());
        }
    }
}
