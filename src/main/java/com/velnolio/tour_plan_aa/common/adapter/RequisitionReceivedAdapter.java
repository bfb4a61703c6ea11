/*
 * Lists received requisition items, each row with a product name, a requested quantity and,
 * depending on the flag, a checkbox. The checkbox writes its state straight back into the bound
 * item, so the items themselves carry the selection. A tap on a row passes that row's item to the
 * OnItemSelectListener. setFilter swaps the shown rows for a copy of a given list. Rows alternate
 * between two background colours by position.
 */
package com.velnolio.tour_plan_aa.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ReceivedItemInfo;

import java.util.ArrayList;
import java.util.List;

public class RequisitionReceivedAdapter extends RecyclerView.Adapter<RequisitionReceivedAdapter.MyViewHolder> {

    private List<ReceivedItemInfo> customerInfos;
    private List<ReceivedItemInfo> customerInfosfilter;
    private OnItemSelectListener listener;
    /**
     * The value "Toolbar", matched in any letter case, hides the checkbox on every row, and any
     * other value shows it. A null flag throws during bind, and the catch leaves the row partly
     * filled.
     */
    private String flag;

    public RequisitionReceivedAdapter(Context context, String sFlag, List<ReceivedItemInfo> requisitionProductsReceived, OnItemSelectListener listener) {
        this.customerInfos = requisitionProductsReceived;
        this.customerInfosfilter = requisitionProductsReceived;
        this.listener = listener;
        this.flag = sFlag;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.received_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {

            ReceivedItemInfo productRequisitionReceived = customerInfos.get(position);
            holder.itemName.setText(productRequisitionReceived.getProductName());
            holder.req_qty.setText(productRequisitionReceived.getRequestQty());


            if (flag.equalsIgnoreCase("Toolbar")) {
                holder.checkbox.setVisibility(View.GONE);
            } else {
                holder.checkbox.setVisibility(View.VISIBLE);
                // The listener is removed before setChecked, so restoring a recycled row's state
                // does not fire the old listener and write into the previous row's item.
                holder.checkbox.setOnCheckedChangeListener(null);
                holder.checkbox.setChecked(productRequisitionReceived.isChecked());
                // The lambda captures this row's item, so later clicks on the checkbox update that
                // object in the list.
                holder.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> productRequisitionReceived.setChecked(isChecked));
            }
            // Even and odd positions get different colours: rows 0 and 2 share one colour, and row
            // 1 gets the other.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#81cfc0c0"));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the currently shown list, which setFilter replaces.
        return customerInfos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView itemName;
        private TextView req_qty;
        private CheckBox checkbox;
        private LinearLayout rowId;

        private MyViewHolder(View view) {
            super(view);
            itemName = view.findViewById(R.id.itemName);

            req_qty = view.findViewById(R.id.req_qty);
            checkbox = view.findViewById(R.id.checkbox);
            rowId = view.findViewById(R.id.rowId);

            view.setOnClickListener(v -> {
                // Looks up the item at the row's current adapter position in the shown list, so
                // after setFilter a tap reports the filtered item.
                listener.onItemChecked(customerInfos.get(getAdapterPosition()));
            });
        }
    }

    public interface OnItemSelectListener {
        void onItemChecked(ReceivedItemInfo obj);
    }


    /**
     * Copies filterList into a new list, so later changes to the caller's list do not alter the
     * rows. The item objects are still shared, so check states stay on the same objects.
     */
    public void setFilter(List<ReceivedItemInfo> filterList) {
        customerInfos = new ArrayList<>();
        customerInfos.addAll(filterList);
        notifyDataSetChanged();
    }
}
