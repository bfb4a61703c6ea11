/*
 * Shows facility category summaries in group_list rows, one row per list item, each with a code
 * and its approved, pending and cancelled summary text. The RecyclerView calls onCreateViewHolder
 * to inflate a row, onBindViewHolder to fill it and wire its click, and getItemCount for the row
 * count. A tap on a row hands that item's getMktProfCode value to the OnMpoItemClickListener given
 * to the constructor.
 */
package com.velnolio.tour_plan_aa.executive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategorySummaryInfo;

import java.util.List;

public class MpoCategorySummaryAdapter extends RecyclerView.Adapter<MpoCategorySummaryAdapter.MyViewHolder> {

    /**
     * The list is kept by reference, so the caller's later changes to it show up only after the
     * caller notifies the adapter.
     */
    private List<FacilityCategorySummaryInfo> mpoFacilityList;
    private OnMpoItemClickListener listener;

    public MpoCategorySummaryAdapter(OnMpoItemClickListener listener, List<FacilityCategorySummaryInfo> mpoFacilityList) {
        this.mpoFacilityList = mpoFacilityList;
        this.listener = listener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The click lambda below captures this item, so a tap reports the item last bound to the
        // holder, not the one it showed before it was recycled.
        final FacilityCategorySummaryInfo item = mpoFacilityList.get(position);
        holder.mpoCode.setText(item.getMktProfCode());
        holder.approved.setText(item.getAproveSummaryDetails());
        holder.pending.setText(item.getPendingSummaryDetails());
        holder.cancel.setText(item.getCancelSummaryDetails());

        // The listener is set again on every bind, which replaces the one left on a recycled row
        // by its previous item.
        holder.itemView.setOnClickListener(view -> listener.onMpoItemClick(item.getMktProfCode()));
    }

    @Override
    public int getItemCount() {
        return mpoFacilityList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mpoCode, pending, approved, cancel;


        private MyViewHolder(View v) {
            super(v);

            // The view with id textView is the one that shows the code.
            mpoCode = v.findViewById(R.id.textView);
            approved = v.findViewById(R.id.approved);
            pending = v.findViewById(R.id.pending);
            cancel = v.findViewById(R.id.cancel);
        }
    }

    public interface OnMpoItemClickListener {
        void onMpoItemClick(String mktCode);
    }
}
