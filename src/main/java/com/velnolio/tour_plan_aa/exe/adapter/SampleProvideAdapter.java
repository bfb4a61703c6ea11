/*
 * Shows ProductInfo records as numbered sample_provide_item rows with product code and quantity,
 * and alternates the row backgrounds. The list is held by reference: deleteItem removes from that
 * same list, and notifyData swaps in a new one and redraws all rows.
 */
package com.velnolio.tour_plan_aa.exe.adapter;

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
    private List<ProductInfo> productInfos;


    public SampleProvideAdapter(Context context, List<ProductInfo> productInfos) {
        this.productInfos = productInfos;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewContext = LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_provide_item, parent, false);
        return new MyViewHolder(viewContext);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView slNo, productName, productQty;

        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            slNo = itemView.findViewById(R.id.slNo);
            productName = itemView.findViewById(R.id.productName);
            productQty = itemView.findViewById(R.id.productQty);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holderApp, int position) {

        try {
            ProductInfo mpoName = productInfos.get(position);
            // Serial numbers are one-based, so position 0 shows "1".
            holderApp.slNo.setText(String.valueOf(position + 1));
            // The productName view shows the product code.
            holderApp.productName.setText(mpoName.getProductCode());
            holderApp.productQty.setText(mpoName.getProductQty());

            // Odd positions take the first color and even ones the second. Both branches set a
            // color, so recycled rows never keep a stale one.
            if (position % 2 == 1) {
                holderApp.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holderApp.itemView.setBackgroundColor(Color.parseColor("#FFFAF8FD"));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return productInfos.size();
    }

    public void deleteItem (int position) {
        // Removing an index outside 0..size-1 throws before the notify call. A valid removal lets
        // RecyclerView animate just that row away.
        productInfos.remove(position);
        notifyItemRemoved(position);
    }

    public void notifyData(List<ProductInfo> productList) {
        // The new list is stored by reference, not copied.
        productInfos = productList;
        notifyDataSetChanged();
    }

}
