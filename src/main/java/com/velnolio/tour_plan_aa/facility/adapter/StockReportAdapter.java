/*
 * Shows a stock report table with one row per ReceivedItemInfo: a serial number, the product id
 * and the received quantity, with alternately shaded rows. Rows are read from a list held by
 * reference, and notifyData swaps that list and redraws.
 */
package com.velnolio.tour_plan_aa.facility.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ReceivedItemInfo;

import java.util.List;

public class StockReportAdapter extends RecyclerView.Adapter<StockReportAdapter.MyViewHolder> {
    private List<ReceivedItemInfo> customerInfos;

    public StockReportAdapter(Context context, List<ReceivedItemInfo> customerInfo) {
        this.customerInfos = customerInfo;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView sl, productCode, recQty, disQty, remQty;

        private MyViewHolder(View view) {
            super(view);
            sl = view.findViewById(R.id.sl);
            productCode = view.findViewById(R.id.productCode);
            recQty = view.findViewById(R.id.rec_qty);
            disQty = view.findViewById(R.id.disQty);
            remQty = view.findViewById(R.id.remQty);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_report_item, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Errors while binding are printed and swallowed, so the row keeps whatever was set before
        // the failure.
        try {
            ReceivedItemInfo info = customerInfos.get(position);
            // Serial numbers start at 1: position 0 shows "1" and position 4 shows "5".
            holder.sl.setText(String.valueOf((position + 1)));
            holder.productCode.setText(info.getProductId());
            holder.recQty.setText(info.getReceivedQty());
            holder.disQty.setText("12");
            holder.remQty.setText("8");

            // alternate row background colours
            if (position % 2 == 1) {
                // The shading is the reverse of the saved-items list: even positions are white and
                // odd ones get the translucent grey, so row 0 is white and row 1 is tinted.
                holder.itemView.setBackgroundColor(Color.parseColor("#20D3D3D3"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size() is called on it directly.
        return customerInfos.size();
    }

    /**
     * Keeps the given list rather than a copy and redraws all rows.
     */
    public void notifyData(List<ReceivedItemInfo> customerInfos) {
        this.customerInfos = customerInfos;
        notifyDataSetChanged();
    }
}
