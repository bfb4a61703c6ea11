/*
 * Shows per-client visit status rows: client name, schedule time, and total, completed and pending
 * visit values. onBindViewHolder fills each row from the list and highlights the pending field
 * when it holds any text. setFilter replaces the shown rows with a copy of another list and
 * redraws. An error while binding a row is printed, and the row stays partly filled.
 */
package com.velnolio.tour_plan_aa.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ScheduleStatusInfo;

import java.util.ArrayList;
import java.util.List;

public class ScheduleStatusAdapter extends RecyclerView.Adapter<ScheduleStatusAdapter.MyViewHolder> {

    /**
     * Starts as the caller's list, uncopied; setFilter later swaps in its own copy.
     */
    private List<ScheduleStatusInfo> statusInfos;

    public ScheduleStatusAdapter(Context context, List<ScheduleStatusInfo> statusInfos) {
        this.statusInfos = statusInfos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.schedule_status_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {

            ScheduleStatusInfo statusInfo = statusInfos.get(position);
            holder.calientName.setText(statusInfo.getClientName());
            holder.scheduleDate.setText(statusInfo.getScheduleTime());
            holder.totalVisit.setText(statusInfo.getTotalVisit());
            holder.visitComplete.setText(statusInfo.getVisitComplete());
            holder.visitPending.setText(statusInfo.getVisitDue());
            // Any non-empty pending value, even "0", turns on the highlight, and only an empty
            // string gets the plain background. A null value throws, and the row keeps the colour
            // from its last bind.
            if (statusInfo.getVisitDue().length()!=0) {
                holder.visitPending.setBackgroundColor(Color.parseColor("#F08080"));
            } else {
                holder.visitPending.setBackgroundColor(Color.parseColor("#ffffff"));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return statusInfos.size();
    }

    /**
     * Caches the five text views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView calientName;
        private TextView scheduleDate;
        private TextView totalVisit;
        private TextView visitComplete;
        private TextView visitPending;

        private MyViewHolder(View view) {
            super(view);
            calientName = view.findViewById(R.id.clientName);
            scheduleDate = view.findViewById(R.id.scheduleDate);
            totalVisit = view.findViewById(R.id.totalVisit);
            visitComplete = view.findViewById(R.id.visitComplete);
            visitPending = view.findViewById(R.id.visitPending);
        }
    }


    /**
     * Replaces the shown rows with a copy of the given list. Calling this twice
     * with the same list shows every entry once.
     */
    public void setFilter(List<ScheduleStatusInfo> filterList) {
        statusInfos = new ArrayList<>(filterList);
        notifyDataSetChanged();
    }

}
