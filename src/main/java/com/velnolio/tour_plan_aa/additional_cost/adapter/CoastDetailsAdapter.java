/*
 * Lists the cost items of one claim, each with name, quantity, unit price and total, plus a
 * message strip that shows either who updated the item or who cancelled it. The edit and delete
 * taps go to the listener with the item's position and parentPosition, so the caller can find the
 * item inside its parent list. A row stays editable only if the item is not cancelled and the user
 * code stored in PrefUtils equals the claim's next approver, compared case-sensitively. Every bind
 * first resets the row to editable with no message styling, then the checks below can only lock
 * it.
 */
package com.velnolio.tour_plan_aa.additional_cost.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.selfDashboard.model.AdditionalCostChd;
import com.velnolio.tour_plan_aa.selfDashboard.model.AdditionalCostMst;
import com.velnolio.tour_plan_aa.storage.PrefUtils;

import java.util.List;

public class CoastDetailsAdapter extends RecyclerView.Adapter<CoastDetailsAdapter.CostDetailsView> {
    private final List<AdditionalCostChd> costChdList;
    private final AdditionalCostMst cost;
    private final CostListener listener;
    private final Context context;
    /**
     * Position of the owning claim in the outer list; it is passed back unchanged with every edit
     * or delete tap.
     */
    private final int parentPosition;

    public CoastDetailsAdapter(Context context, int parentPosition, AdditionalCostMst cost, List<AdditionalCostChd> costChdList, CostListener listener) {
        this.costChdList = costChdList;
        this.listener = listener;
        this.cost = cost;
        this.context = context;
        this.parentPosition = parentPosition;
    }

    @NonNull
    @Override
    public CostDetailsView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cost_details, parent, false);
        return new CostDetailsView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CostDetailsView holder, int position) {
        AdditionalCostChd costChd = costChdList.get(position);
        if (costChd != null) {
            String title, qty, price, totalPrice, msg, updateBy, updateMsg, cancelBy, cancelReason;
            int eventStatus;

            title = costChd.getCostTitleName() == null ? "" : costChd.getCostTitleName();
            qty = costChd.getaCostQty() == null ? "" : costChd.getaCostQty();
            price = costChd.getUnitPrice() == null ? "" : costChd.getUnitPrice();
            totalPrice = costChd.getTotalAmt() == null ? "" : costChd.getTotalAmt();
            updateBy = costChd.getUpdateBy() == null ? "" : costChd.getUpdateBy();
            updateMsg = costChd.getUpdateReason() == null ? "" : costChd.getUpdateReason();
            // A null cancel flag counts as 0, meaning not cancelled.
            eventStatus = costChd.getCancelFlag() == null ? 0 : costChd.getCancelFlag();
            cancelBy = costChd.getCancelBy() == null ? "" : costChd.getCancelBy();
            cancelReason = costChd.getCancelReason() == null ? "" : costChd.getCancelReason();
            // A recycled row starts editable again; the checks below lock it.
            holder.btnEdit.setEnabled(true);
            holder.btnDelete.setEnabled(true);
            holder.tvMsgDetails.setVisibility(View.GONE);
            holder.tvMsg.setBackground(null);
            // The update note shows only on items that are not cancelled. Flag 1 replaces it with
            // a red cancellation strip. Any other flag value, or an empty note on flag 0, hides
            // the strip.
            if (!TextUtils.isEmpty(updateMsg) && eventStatus == 0) {
                holder.msgLayout.setVisibility(View.VISIBLE);
                holder.tvMsg.setText(String.format("Info Update By %s", updateBy));
                holder.btnMsgDetails.setOnClickListener(v -> {
                    // Each tap toggles the detail text and sets it again, so the first tap shows
                    // it and the second tap hides it.
                    holder.tvMsgDetails.setVisibility(holder.tvMsgDetails.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    holder.tvMsgDetails.setText(updateMsg);
                });
            } else if (eventStatus == 1) {
                // Cancelled items can no longer be edited or deleted, whoever is viewing them.
                holder.btnEdit.setEnabled(false);
                holder.btnDelete.setEnabled(false);
                holder.msgLayout.setVisibility(View.VISIBLE);
                holder.tvMsg.setText(String.format("Item Cancel By %s", cancelBy));
                holder.tvMsg.setBackgroundColor(Color.RED);

                holder.btnMsgDetails.setOnClickListener(v -> {
                    holder.tvMsgDetails.setVisibility(holder.tvMsgDetails.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    holder.tvMsgDetails.setText(cancelReason);
                });
            } else {
                holder.msgLayout.setVisibility(View.GONE);
            }

            // This check can only disable the buttons, so it works alongside the cancel lock
            // whatever the order. It applies to every item of the claim alike, because it tests
            // the claim and not the item.
            if (!PrefUtils.getreqById(context).equals(cost.getUdNPvfBy() == null ? "" : cost.getUdNPvfBy())) {
                holder.btnEdit.setEnabled(false);
                holder.btnDelete.setEnabled(false);
            }

            // The buttons stay clickable in code even when disabled; it is setEnabled(false) that
            // stops taps from reaching these listeners.
            holder.btnEdit.setOnClickListener(v -> listener.onEditClick(costChd, position, parentPosition));
            holder.btnDelete.setOnClickListener(v -> listener.onDeleteClick(costChd, position, parentPosition));
            holder.tvItemName.setText(title);
            holder.tvQty.setText(qty);
            holder.tvUnitPrice.setText(price);
            holder.tvTotalPrice.setText(totalPrice);
        }
    }

    @Override
    public int getItemCount() {
        return costChdList.size();
    }

    static class CostDetailsView extends RecyclerView.ViewHolder {
        private final TextView tvItemName;
        private final TextView tvQty;
        private final TextView tvUnitPrice;
        private final TextView tvTotalPrice;
        private final ImageView btnEdit;
        private final ImageView btnDelete;
        private final TextView tvMsg;
        private final LinearLayout msgLayout;
        private final ImageView btnMsgDetails;
        private final TextView tvMsgDetails;

        public CostDetailsView(@NonNull View view) {
            super(view);
            this.tvItemName = view.findViewById(R.id.tv_item_name);
            this.tvQty = view.findViewById(R.id.tv_qty);
            this.tvUnitPrice = view.findViewById(R.id._tv_unit_price);
            this.tvTotalPrice = view.findViewById(R.id.tv_total_price);
            this.tvMsg = view.findViewById(R.id.tv_msg);
            this.msgLayout = view.findViewById(R.id.msg_layout);
            this.btnMsgDetails = view.findViewById(R.id.btn_msg_details);
            this.tvMsgDetails = view.findViewById(R.id.tv_msg_details);
            this.btnEdit = view.findViewById(R.id.btn_edit);
            this.btnDelete = view.findViewById(R.id.btn_delete);
        }
    }

    public interface CostListener {
        void onDeleteClick(AdditionalCostChd costChd, int postion, int parentPosition);

        void onEditClick(AdditionalCostChd costChd, int postion, int parentPosition);
    }
}
