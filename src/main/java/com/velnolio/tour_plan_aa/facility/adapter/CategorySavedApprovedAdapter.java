/*
 * Shows saved facility category records in a RecyclerView, one row per FacilityCategoryInfo with
 * its month, category detail and period type. Taps on a row's edit button go to an
 * OnItemSelectListener. The list can be replaced with setFilter, which copies the given items, or
 * with notifyData, which keeps the caller's list; both redraw every row. Rows alternate background
 * shades by position.
 */
package com.velnolio.tour_plan_aa.facility.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CategorySavedApprovedAdapter extends RecyclerView.Adapter<CategorySavedApprovedAdapter.MyViewHolder> {

    /**
     * Backing list. It may be null, in which case getItemCount reports zero rows. It is replaced
     * as a whole by setFilter or notifyData.
     */
    private List<FacilityCategoryInfo> customerInfo;
    private OnItemSelectListener listener;

    public CategorySavedApprovedAdapter(Context mContext, List<FacilityCategoryInfo> customerInfoList, OnItemSelectListener listener) {
        this.customerInfo = customerInfoList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.set_data_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // Even positions get the tinted shade and odd ones get white, so row 0 is tinted, row
            // 1 white and row 2 tinted again. Both branches set a color because a recycled view
            // keeps the one it had before.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#20D3D3D3"));
            }

            FacilityCategoryInfo data = customerInfo.get(position);

            holder.categoryMonth.setText(DateTimeUtils.dateFormation(data.getFacilityYYMM()));
            holder.categoryType.setText(" Category :- "+data.getFacilityCategoryDetail());
            holder.periodType.setText("Period :- "+data.getFacilityCategoryType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return customerInfo == null ? 0 : customerInfo.size();
    }

    public void setFilter(List<FacilityCategoryInfo> models) {
        // Copies the items into a fresh ArrayList, so later changes to the passed list do not
        // alter the rows until the next call. models must not be null, because addAll reads it.
        customerInfo = new ArrayList<>();
        customerInfo.addAll(models);
        notifyDataSetChanged();
    }

    public void notifyData(List<FacilityCategoryInfo> modelList) {
        // Unlike setFilter, this keeps the caller's list by reference, so changes made to it
        // afterwards appear at the next bind.
        customerInfo = modelList;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView categoryMonth;
        private TextView categoryType;
        private TextView periodType;
        private ImageButton edit;

        private MyViewHolder(View view) {
            super(view);
            categoryMonth = (TextView) view.findViewById(R.id.categoryMonth);
            categoryType = (TextView) view.findViewById(R.id.categoryType);
            periodType = (TextView) view.findViewById(R.id.periodType);
            edit = (ImageButton) view.findViewById(R.id.editButton);

            edit.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.editButton) {
                // Looks up the item at the holder's current adapter position rather than the
                // position it was bound at, so the listener gets the row as it stands now.
                listener.onEditClick(customerInfo.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    public interface OnItemSelectListener {
        void onEditClick(FacilityCategoryInfo data, int position);
    }
}
