/*
 * Shows ScheduleReportInfo entries as rows of client id, client name, a start-to-end time range
 * and the schedule date. The list from the constructor is used as given until setFilter swaps in a
 * copy of another list and redraws every row. There is no click handling.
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
import com.velnolio.tour_plan_aa.mpo.model.ScheduleReportInfo;

import java.util.ArrayList;
import java.util.List;

public class ScheduleReportAdapter extends RecyclerView.Adapter<ScheduleReportAdapter.MyViewHolder> {

    private List<ScheduleReportInfo> customerInfos;

    public ScheduleReportAdapter(Context mContext, List<ScheduleReportInfo> customerInfos) {
        this.customerInfos = customerInfos;
    }

    @NonNull
    @Override
    public ScheduleReportAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.schedule_report_item, viewGroup, false);
        return new ScheduleReportAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleReportAdapter.MyViewHolder holder, int i) {
        try {
            ScheduleReportInfo data = customerInfos.get(i);

            holder.customerID.setText(data.getClientId());
            holder.customerName.setText(data.getClientName());
            // Start and end are joined with "   To   " (three spaces on each side), so 09:00 and
            // 10:30 read "09:00   To   10:30".
            String startTime = data.getStartTime()+"   To   "+data.getEndTime();
            // The whole joined range goes into the end_time view.
            holder.end_time.setText(startTime);
            holder.date.setText(data.getScheduleDate());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return customerInfos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView customerID;
        private TextView customerName;
        private TextView startTime;
        private TextView end_time;
        private TextView date;

        private MyViewHolder(@NonNull final View itemView) {
            super(itemView);
            customerID =  itemView.findViewById(R.id.clientID);
            customerName =  itemView.findViewById(R.id.clientName);
            startTime =  itemView.findViewById(R.id.startTime);
            end_time =  itemView.findViewById(R.id.end_time);
            date =  itemView.findViewById(R.id.date);
        }
    }
    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach the adapter. A null argument throws from addAll.
     */
    public void setFilter (List <ScheduleReportInfo> list){
        customerInfos = new ArrayList<>();
        customerInfos.addAll(list);
        notifyDataSetChanged();
    }
}
