/*
 * Shows a list of additional-cost child records as RecyclerView rows. Each row shows one item's
 * heading, quantity, unit price and total, and its two buttons report to a listener the caller
 * supplies. The caller's list is read directly on every count and bind, so after changing it the
 * caller must notify the adapter before rows refresh. Each holder looks up its views once and is
 * reused across positions, and click listeners are set again each time a non-null item is bound.
 */
package com.velnolio.tour_plan_aa.selfDashboard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.selfDashboard.model.AdditionalCostChd;

import java.util.List;

public class CostAdapter extends RecyclerView.Adapter<CostAdapter.CostViewHolder> {

    /**
     * Kept by reference, not copied. A null list is tolerated only because getItemCount then
     * reports zero, so no row is ever bound.
     */
    private final List<AdditionalCostChd> costList;
    /**
     * Used only inside the click lambdas, so a null listener would fail with a
     * NullPointerException on the first tap rather than at construction.
     */
    private final CostListener listener;

    public CostAdapter(List<AdditionalCostChd> costList, CostListener listener) {
        this.costList = costList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row layout's size parameters while
        // leaving the adding of the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.additional_cost_item, parent, false);
        return new CostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CostViewHolder holder, int position) {
        AdditionalCostChd currentItem = costList.get(position);

        if (currentItem != null) {
            // Only the heading is guarded against null; quantity, unit price and total go to
            // setText exactly as stored.
            String costHeading = currentItem.getCostHeding() == null ? "" : currentItem.getCostHeding();
            holder.costTitle.setText(costHeading);
            holder.costQty.setText(currentItem.getaCostQty());
            holder.unitPrice.setText(currentItem.getUnitPrice());
            holder.totalPrice.setText(currentItem.getTotalAmt());

            // The attachment tap passes the item itself, while the minus tap passes only the
            // row's current adapter position at the time of the tap.
            holder.attachment.setOnClickListener(v -> listener.onAttachmentClick(currentItem));
            holder.minus.setOnClickListener(v -> {
                // Reading the position at tap time, instead of capturing position, keeps the index
                // correct when rows above were inserted or removed without a rebind. NO_POSITION,
                // seen while the row is being removed, drops the tap.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    listener.onMinusClick(currentPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return costList == null ? 0 : costList.size();
    }

    /**
     * Each id must exist in additional_cost_item. A missing view makes findViewById return null,
     * and the later setText or setOnClickListener then throws.
     */
    static class CostViewHolder extends RecyclerView.ViewHolder {
        private final TextView costTitle;
        private final TextView costQty;
        private final TextView unitPrice;
        private final TextView totalPrice;
        private final ImageButton attachment;
        private final ImageButton minus;

        CostViewHolder(@NonNull View itemView) {
            super(itemView);

            costTitle = itemView.findViewById(R.id.cost_title);
            costQty = itemView.findViewById(R.id.cost_qty);
            unitPrice = itemView.findViewById(R.id.unit_price);
            totalPrice = itemView.findViewById(R.id.total_price);

            attachment = itemView.findViewById(R.id.attachment);
            minus = itemView.findViewById(R.id.btn_minus);
        }
    }

    /**
     * The index passed to onMinusClick refers to costList, so a handler that removes that entry
     * should remove it from the same list and then notify the adapter.
     */
    public interface CostListener {
        void onAttachmentClick(AdditionalCostChd costChild);
        void onMinusClick(int position);
    }
}
