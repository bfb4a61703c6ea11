/*
 * Shows UploadedProductInfos entries as rows of serial number, product name and quantity. The list
 * given at construction can be replaced through notifyData, which redraws every row; there is no
 * click handling.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;

import java.util.List;

public class SampleProductAdapter extends RecyclerView.Adapter<SampleProductAdapter.MyViewHolder> {

    private List<UploadedProductInfos> customerInfos;

    public SampleProductAdapter(Context mContext, List<UploadedProductInfos> customerInfos) {
        this.customerInfos = customerInfos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sample_data_list_row, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            UploadedProductInfos data = customerInfos.get(position);
            // This view is found by the slNo id and holds the 1-based row number, not a product
            // code: position 0 shows "1".
            holder.tvProductCodeData.setText(String.valueOf(position + 1));
            holder.tvProductNameData.setText(data.getProductName());
            holder.tvProductQuantityData.setText(data.getProductQty());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, including any list passed to notifyData.
        return customerInfos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvProductCodeData;
        private TextView tvProductNameData;
        private TextView tvProductQuantityData;

        private MyViewHolder(@NonNull final View itemView) {
            super(itemView);
            tvProductCodeData = itemView.findViewById(R.id.slNo);
            tvProductNameData = itemView.findViewById(R.id.productCode);
            tvProductQuantityData = itemView.findViewById(R.id.productQTY);
        }
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes to that list need
     * another notify call before rows reflect them.
     */
    public void notifyData(List<UploadedProductInfos> customerInfos) {
        this.customerInfos = customerInfos;
        notifyDataSetChanged();
    }
}
