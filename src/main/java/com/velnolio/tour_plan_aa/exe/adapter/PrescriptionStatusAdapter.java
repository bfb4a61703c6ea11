/*
 * Shows PresMpoInfo records as pres_status_item rows of MPO code, MPO name and prescription count,
 * and lets the list be narrowed through setFilter. Rows are bound and counted from customerInfos.
 * That field starts as the caller's list and is replaced by a private copy on each setFilter call.
 * Clicks are passed to the constructor's OnItemClickListener as view and adapter position.
 */
package com.velnolio.tour_plan_aa.exe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.PresMpoInfo;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionStatusAdapter extends RecyclerView.Adapter<PrescriptionStatusAdapter.MyViewHolder> {

    private List<PresMpoInfo> customerInfos;
    private List<PresMpoInfo> customerInfosfilter;
    private OnItemClickListener mOnItemClickListener;

    public PrescriptionStatusAdapter(Context context, List<PresMpoInfo> customerInfos,OnItemClickListener mOnItemClickListener) {
        this.customerInfos = customerInfos;
        this.customerInfosfilter = customerInfos;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pres_status_item, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView customerName,customerID;
        private TextView areaName;


        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            customerID = itemView.findViewById(R.id.customerId);
            customerName = itemView.findViewById(R.id.customerName);
            areaName = itemView.findViewById(R.id.presCount);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position refers to the list currently shown, so after setFilter the listener
            // must index the filtered list, not the original. It may be RecyclerView.NO_POSITION
            // (-1).
            mOnItemClickListener.onIconClick(v,getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {
            PresMpoInfo  report = customerInfos.get(position);
            holder.customerID.setText(report.getMpoCode());
            holder.customerName.setText(report.getMpoName());
            holder.areaName.setText(report.getPrescriptions());



        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return customerInfos.size();
    }

    public void setFilter(List<PresMpoInfo> countryModels){
        // Copies the given list into a new ArrayList, so later edits to the caller's list do not
        // change the rows. A null argument makes addAll throw after the field has already been
        // emptied.
        customerInfos=new ArrayList<>();
        customerInfos.addAll(countryModels);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onIconClick(View view, int position);
    }
}
