/*
 * RecyclerView adapter that shows one row per FacilityCategoryInfo: customer code, name with
 * address, area code, and the category detail followed by its type in parentheses. The list is
 * held by reference, and the item count follows its size.
 */
package com.velnolio.tour_plan_aa.facility.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;

import java.util.List;

public class CustomRecyclerViewAdapter extends RecyclerView.Adapter<CustomRecyclerViewAdapter.CustomRecyclerViewHolder> {

    /**
     * Stored as passed, so later changes to the list appear only after the adapter is notified.
     */
    private List<FacilityCategoryInfo>  categoryInfos;

    /**
     * The Context argument is not stored; rows are inflated from the parent's context instead.
     */
    public CustomRecyclerViewAdapter(List<FacilityCategoryInfo> categoryInfos, Context context) {
        this.categoryInfos = categoryInfos;
    }

    @Override
    public CustomRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item, parent, false);
        return new CustomRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomRecyclerViewAdapter.CustomRecyclerViewHolder holder, int pos) {
        FacilityCategoryInfo categoryInfo = categoryInfos.get(pos);
        // Example: detail "Fridge" and type "Loan" give "Fridge(Loan)". A null part is
        // concatenated as "null".
        String catWithType = categoryInfo.getFacilityCategoryDetail() + "(" + categoryInfo.getFacilityCategoryType() + ")";
        holder.tvCode.setText(categoryInfo.getMktCustomerCode());
        holder.tvCustomerNameAddr.setText(categoryInfo.getCustomerNameAddr());
        holder.tvArea.setText(categoryInfo.getMktAreaCode());
        holder.tvFacility.setText(catWithType);
    }

    @Override
    public int getItemCount() {
        return categoryInfos.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets text.
     */
    class CustomRecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tvCustomerNameAddr;
        private TextView tvCode, tvArea,tvFacility;

        CustomRecyclerViewHolder(View itemView) {
            super(itemView);
            tvCustomerNameAddr = itemView.findViewById(R.id.tvName); //views inside the recycler item layout
            tvCode = itemView.findViewById(R.id.tvCode);
            tvArea = itemView.findViewById(R.id.tvArea);
            tvFacility = itemView.findViewById(R.id.tvFacility);
        }
    }
}
