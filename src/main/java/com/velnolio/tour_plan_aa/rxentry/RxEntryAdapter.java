/*
 * Shows each pending row in product_data_list_row with its code, name, quantity and company code,
 * shading the odd positions. It reads the list the fragment passes in directly, so it reflects the
 * fragment's changes once notified. A tap on a row reports that row's current position to the
 * listener.
 */
package com.velnolio.tour_plan_aa.rxentry;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.UploadDataBackground;

import java.util.List;

public class RxEntryAdapter extends RecyclerView.Adapter<RxEntryAdapter.MyViewHolder> {
    private OnItemClickListener clickListener;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * Same list object as the caller's, and nothing is copied.
     */
    private List<UploadDataBackground> submitProductList;
    private Context mContext;

    public RxEntryAdapter(FragmentActivity mContext, List<UploadDataBackground> submitProductList, OnItemClickListener clickListener) {
        this.mContext = mContext;
        this.submitProductList = submitProductList;
        this.clickListener=clickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_data_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // A failing bind prints the stack trace and leaves the view with whatever it showed
        // before.
        try {
            UploadDataBackground uploadDataBackground = submitProductList.get(position);

            holder.tvProductCodeData.setText(uploadDataBackground.getProductCode());
            holder.tvProductNameData.setText(uploadDataBackground.getProductName());
            holder.tvProductQuantityData.setText(uploadDataBackground.getProductQty());
            holder.tvCompanyCodeData.setText(uploadDataBackground.getCompanyCode());

            // Even rows are white and odd rows are black at alpha 0x10 of 0xFF, about 6% opacity,
            // which gives alternating stripes.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#10000000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return submitProductList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvProductCodeData, tvProductNameData, tvProductQuantityData, tvCompanyCodeData;
        private ImageButton removeIcon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProductCodeData = itemView.findViewById(R.id.tvProductCodeData);
            tvProductNameData = itemView.findViewById(R.id.tvProductNameData);
            tvProductQuantityData = itemView.findViewById(R.id.tvProductQuantityData);
            tvCompanyCodeData = itemView.findViewById(R.id.tvCompanyCodeData);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the position now, which may differ from the bound
                    // one if rows were removed since.
                    clickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

}
