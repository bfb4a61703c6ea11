/*
 * Shows a list of ApprovedInfo records in a RecyclerView, one client_visit_item row per record.
 * onCreateViewHolder inflates a row, and MyViewHolder looks up its five TextViews once.
 * onBindViewHolder then copies one record's fields into those views for each position. The list
 * passed to the constructor is kept by reference, so the caller must notify the adapter after
 * changing it.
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
import com.velnolio.tour_plan_aa.common.model.ClientVisitInfo;
import com.velnolio.tour_plan_aa.exe.model.ApprovedInfo;

import java.util.List;

public class ApprovedAdapter extends RecyclerView.Adapter<ApprovedAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder both read it, so its size
     * sets the row count.
     */
    private List<ApprovedInfo> customerInfos;
    private ClientVisitListener listener;

    public ApprovedAdapter(Context context, List<ApprovedInfo> appLifeAreaInfos) {
        this.customerInfos = appLifeAreaInfos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_visit_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            ApprovedInfo report = customerInfos.get(position);
            // Any exception while binding is printed and swallowed, so the views after the failing
            // line keep whatever a recycled row showed before.
            holder.clientID.setText(report.getCustomerId());
            holder.clientName.setText(report.getCustomerName());
            holder.startTime.setText(report.getStartTime());
            // The scheduleTime view shows the record's end time.
            holder.scheduleTime.setText(report.getEndTime());
            holder.scheduleDate.setText(report.getScheduleDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return customerInfos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView clientName, clientID, startTime, scheduleTime, scheduleDate;

        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            clientID = itemView.findViewById(R.id.clientID);
            clientName = itemView.findViewById(R.id.clientName);
            startTime = itemView.findViewById(R.id.startTime);
            scheduleTime = itemView.findViewById(R.id.scheduleTime);
            scheduleDate = itemView.findViewById(R.id.scheduleDate);
        }
    }

    public interface ClientVisitListener {
        void onClientSelected(ClientVisitInfo clientVisitInfo);
    }

}
