/*
 * Binds a list of ApprovedInfo records to client_visit_item rows, showing the customer, time
 * range, schedule date and a visit marker. Each row is filled in onBindViewHolder from the
 * position's record.
 */
package com.velnolio.tour_plan_aa.executive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ClientVisitInfo;
import com.velnolio.tour_plan_aa.executive.model.ApprovedInfo;

import java.util.List;

public class ApprovedAdapter extends RecyclerView.Adapter<ApprovedAdapter.MyViewHolder> {
    /**
     * Rows are read from this list directly, so changes the caller makes to it show after the
     * adapter is notified.
     */
    private List<ApprovedInfo> customerInfos;
    private Context context;
    private ClientVisitListener listener;

    public interface ClientVisitListener {
        void onClientSelected(ClientVisitInfo clientVisitInfos);
    }

    public ApprovedAdapter(Context context, List<ApprovedInfo> customerInfos) {
        this.customerInfos = customerInfos;
        this.context = context;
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
            ApprovedInfo approvedInfo = customerInfos.get(position);
            holder.clientID.setText(approvedInfo.getCustomerId());
            holder.clientName.setText(approvedInfo.getCustomerName());
            // The time is shown as "start - end". For example, 10:00 and 11:00 become "10:00 -
            // 11:00".
            holder.startTime.setText(String.format("%s - %s", approvedInfo.getStartTime(), approvedInfo.getEndTime()));
            holder.scheduleDate.setText(approvedInfo.getScheduleDate());
            // A null visit status is treated as empty. Only the exact value "1" (case ignored)
            // shows the "Already Visited" label; anything else hides it. This also resets recycled
            // rows.
            String checkingData = approvedInfo.getVisitStatus() == null ? "" : approvedInfo.getVisitStatus();
            if (checkingData.length() != 0 && checkingData.equalsIgnoreCase("1")) {
                holder.visitStatus.setVisibility(View.VISIBLE);
                holder.visitStatus.setText("Already Visited");
            } else
                holder.visitStatus.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return customerInfos.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView scheduleTime, clientName, scheduleDate, startTime, clientID, visitStatus;

        private MyViewHolder(View itemView) {
            super(itemView);
            clientID = itemView.findViewById(R.id.clientID);
            clientName = itemView.findViewById(R.id.address);
            startTime = itemView.findViewById(R.id.startTime);
            scheduleDate = itemView.findViewById(R.id.scheduleDate);
            visitStatus = itemView.findViewById(R.id.visit_status);
        }
    }
}
