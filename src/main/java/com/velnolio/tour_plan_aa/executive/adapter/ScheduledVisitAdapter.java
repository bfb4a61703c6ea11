/*
 * Shows client visits in scheduled_item rows with client id, client name, a start-to-end time
 * range and the end time. Each bind reads the entry at that position from the list given to the
 * constructor. No click handling is set.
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
import com.velnolio.tour_plan_aa.executive.model.ClientVisitInfos;

import java.util.List;

public class ScheduledVisitAdapter extends RecyclerView.Adapter<ScheduledVisitAdapter.MyViewHolder> {

    private List<ClientVisitInfos> customerInfos;
    private ClientVisitListener listener;

    public ScheduledVisitAdapter(Context context, List<ClientVisitInfos> customerInfos) {
        this.customerInfos = customerInfos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scheduled_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // An exception while binding is printed, and the row keeps its earlier content.
        try {
            final ClientVisitInfos info = customerInfos.get(position);
            holder.clientID.setText(info.getClientId());
            holder.clientName.setText(info.getClientName());
            // The range joins both times with " :: ". For example, start "10:00" and end "11:00"
            // show as "10:00 :: 11:00". A null time is written by string concatenation as the text
            // "null".
            holder.startTime.setText(info.getStartTime() + " :: " + info.getEndTime());
            holder.endTime.setText(info.getEndTime());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return customerInfos.size();
    }

    public interface ClientVisitListener {
        void onClientSelected(ClientVisitInfos clientInfo);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView scheduleTime, clientID, clientName, startTime, endTime;

        private MyViewHolder(View v) {
            super(v);
            clientID = v.findViewById(R.id.clientID);
            clientName = v.findViewById(R.id.clientName);
            startTime = v.findViewById(R.id.startTime);
            endTime = v.findViewById(R.id.endTime);
        }
    }
}
