/*
 * Lists upload records in pres_status_item rows, showing client id, name and page count, with the
 * count cell coloured by data status. A tap on a row passes the view and its adapter position to
 * OnItemClickListener, which then resolves the item itself.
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
import com.velnolio.tour_plan_aa.executive.model.IndividulaImageUploadInfo;

import java.util.List;

public class IndividualAdapter extends RecyclerView.Adapter<IndividualAdapter.MyViewHolder> {
    private List<IndividulaImageUploadInfo> customerInfos;
    /**
     * Starts as the same list as customerInfos. getItemCount reads this one while binding reads
     * customerInfos.
     */
    private List<IndividulaImageUploadInfo> customerInfosfilter;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onIconClick(View v, int position);
    }

    public IndividualAdapter(Context context, List<IndividulaImageUploadInfo> monthlyPrescriptions, OnItemClickListener mOnItemClickListener) {
        this.customerInfos = monthlyPrescriptions;
        this.customerInfosfilter = monthlyPrescriptions;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pres_status_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            IndividulaImageUploadInfo monthlyPrescription = customerInfos.get(position);
            holder.customerID.setText(monthlyPrescription.getClientId());
            holder.customerName.setText(monthlyPrescription.getClientName());
            // The areaName view shows the page count, not an area. The value is passed to setText
            // as a string.
            holder.areaName.setText(monthlyPrescription.getNoOfPages());
            // A data status of exactly "0" gives a red-tinted cell; any other value gives teal.
            // Both use white text, so recycled rows are always recoloured.
            if (monthlyPrescription.getDataStatus().equals("0")) {
                holder.areaName.setBackgroundColor(Color.parseColor("#F08080"));
                holder.areaName.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.areaName.setBackgroundColor(Color.parseColor("#009688"));
                holder.areaName.setTextColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return customerInfosfilter == null ? 0 : customerInfosfilter.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView customerID;
        private TextView customerName;
        private TextView areaName;

        private MyViewHolder(View convertView) {
            super(convertView);
            customerID = convertView.findViewById(R.id.customerId);
            customerName = convertView.findViewById(R.id.customerName);
            areaName = convertView.findViewById(R.id.presCount);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the position is reported, so the listener must index into the same list the
            // adapter was given.
            mOnItemClickListener.onIconClick(view, getAdapterPosition());
        }
    }
}
