/*
 * Binds MpoVisitInfo records to mpo_visit_info rows showing client ID and name, MPO code and name,
 * and schedule date, with alternating row backgrounds. MyViewHolder caches the five TextViews once
 * per inflated row, and onBindViewHolder fills them per position. Rows do not react to clicks.
 * Both list fields hold the caller's list by reference, so the count from customerInfosfilter
 * matches the list that is bound.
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
import com.velnolio.tour_plan_aa.mpo.model.MpoVisitInfo;

import java.util.List;

public class MpoVisitReport extends RecyclerView.Adapter<MpoVisitReport.MyViewHolder>{

    private List<MpoVisitInfo> customerInfos;
    private List<MpoVisitInfo> customerInfosfilter;

    public MpoVisitReport(Context context, List<MpoVisitInfo> customerInfos) {
        this.customerInfos = customerInfos;
        this.customerInfosfilter = customerInfos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpo_visit_info, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView customerName,customerID,mpoName,scheduleDate, mpoId;


        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            customerID = itemView.findViewById(R.id.customerId);
            customerName = itemView.findViewById(R.id.customerName);
            mpoId = itemView.findViewById(R.id.mpoID);
            mpoName = itemView.findViewById(R.id.mpoName);
            scheduleDate = itemView.findViewById(R.id.scheduleDate);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {
            MpoVisitInfo report = customerInfos.get(position);
            holder.customerID.setText(report.getClientId());
            holder.customerName.setText(report.getClientName());
            holder.mpoId.setText(report.getMrCode());
            holder.scheduleDate.setText(report.getScheduleDate());
            holder.mpoName.setText(report.getMrName());

            // Odd positions get the first color and even ones the second: position 0 takes the
            // second and position 1 the first. Setting a color in both branches overwrites
            // whatever color a recycled view carried from its last row.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFAF8FD"));
            }


        }catch (Exception e){
            // An exception is only printed, which leaves the row partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return customerInfosfilter.size();
    }
}
