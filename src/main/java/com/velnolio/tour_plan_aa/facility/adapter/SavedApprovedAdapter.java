/*
 * Lists requisition items with alternating row shading, showing a name and a quantity per row,
 * plus edit and delete buttons that report the clicked item to OnItemSelectListener. The tag
 * passed to the constructor decides what the name column shows. notifyData swaps in a new list and
 * redraws, and the adapter keeps that list by reference.
 */
package com.velnolio.tour_plan_aa.facility.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ReceivedItemInfo;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class SavedApprovedAdapter extends RecyclerView.Adapter<SavedApprovedAdapter.MyViewHolder> {
    private List<FacilityCategoryInfo> customerInfo;
    private OnItemSelectListener listener;
    /**
     * Read in onBindViewHolder: "M" and "P" are the only values that set the name column.
     */
    private String TAG;

    public interface OnItemSelectListener {
        void onEditClick(FacilityCategoryInfo customerInfo);

        void onDeleteClick(FacilityCategoryInfo info, int pos);
    }

    public SavedApprovedAdapter(Context context, String tag, List<FacilityCategoryInfo> customerInfo, OnItemSelectListener listener) {
        this.customerInfo = customerInfo;
        this.listener = listener;
        TAG = tag;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView itemName, req_qty;
        private ImageButton edit, delete;

        private MyViewHolder(View view) {
            super(view);
            itemName = view.findViewById(R.id.itemName);
            req_qty = view.findViewById(R.id.req_qty);
            edit = view.findViewById(R.id.edit);
            delete = view.findViewById(R.id.delete);
            edit.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        /**
         * Both buttons share this handler and are told apart by view id; getAdapterPosition is
         * read at click time, so the item matches the row's current place in the list.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit:
                    listener.onEditClick(customerInfo.get(getAdapterPosition()));
                    break;
                case R.id.delete:
                    // Delete also passes the position so the listener can remove that row.
                    listener.onDeleteClick(customerInfo.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_received_item, parent, false);
        return new SavedApprovedAdapter.MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Any exception while binding is only printed, so a failing row stays partly bound instead
        // of crashing the list.
        try {
            // alternate row background colours
            if (position % 2 == 1) {
                // Odd positions are white and even ones get light grey at alpha 0x20, so row 0 is
                // tinted, row 1 is white and row 2 is tinted.
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#20D3D3D3"));
            }
            FacilityCategoryInfo info = customerInfo.get(position);
            // "M" shows the item number and "P" the fixed label "Pres.Pad"; any other tag sets no
            // name, so a recycled row keeps its earlier text. A null tag throws here and is caught
            // below.
            switch (TAG) {
                case "M":
                    holder.itemName.setText(info.getUdItemNo());
                    break;
                case "P":
                    holder.itemName.setText("Pres.Pad");
                    break;
            }
            holder.req_qty.setText(info.getItemQty());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so notifyData(null) shows no rows instead of failing here.
        return customerInfo == null ? 0 : customerInfo.size();
    }

    public void setFilter(List<ReceivedItemInfo> customerInfoResultList) {
        customerInfo = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference rather than copying it and redraws every row.
     */
    public void notifyData(List<FacilityCategoryInfo> customerInfos) {
        this.customerInfo = customerInfos;
        notifyDataSetChanged();
    }
}
