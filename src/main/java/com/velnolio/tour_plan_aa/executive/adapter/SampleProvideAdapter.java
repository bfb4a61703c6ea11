/*
 * Lists sample products in sample_provide_item rows with a serial number, product code and
 * quantity, on backgrounds that alternate by row. The adapter works directly on the list it holds:
 * deleteItem removes an entry and animates just that row, and notifyData swaps in another list and
 * redraws everything.
 */
package com.velnolio.tour_plan_aa.executive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ProductInfo;

import java.util.List;

public class SampleProvideAdapter extends RecyclerView.Adapter<SampleProvideAdapter.MyViewHolder> {

    /**
     * Held by reference, so deleteItem also removes the entry from the caller's list.
     */
    private List<ProductInfo> productInfos;

    public SampleProvideAdapter(Context context, List<ProductInfo> customerInfos) {
        this.productInfos = customerInfos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_provide_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {
            ProductInfo info = productInfos.get(position);
            // Serial numbers start at 1: position 0 shows "1" and position 4 shows "5".
            holder.slNo.setText(String.valueOf(position + 1));
            holder.productName.setText(info.getProductCode());
            holder.productQty.setText(info.getProductQty());

            // Odd positions get the first colour and even positions the second.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFAF8FD"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return productInfos.size();
    }

    /**
     * The index must be within 0 to size minus 1. Otherwise List.remove throws, and that exception
     * is not caught here.
     */
    public void deleteItem(int index) {
        productInfos.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * The new list is used as it is, without a copy.
     */
    public void notifyData(List<ProductInfo> myList) {
        this.productInfos = myList;
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView slNo, productName, productQty;

        private MyViewHolder(View v) {
            super(v);
            slNo = v.findViewById(R.id.slNo);
            productName = v.findViewById(R.id.productName);
            productQty = v.findViewById(R.id.productQty);
        }
    }
}
