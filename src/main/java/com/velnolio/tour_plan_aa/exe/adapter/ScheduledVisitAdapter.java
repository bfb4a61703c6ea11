/*
 * Lists ClientVisitInfos records as scheduled_item rows with client ID, client name and a combined
 * start and end time. A row click hands the record at the clicked position to a
 * ClientVisitListener. The constructor takes that listener from the Context, but only when the
 * Context implements the interface. The record list is kept by reference and serves both binding
 * and the click lookup.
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
import com.velnolio.tour_plan_aa.exe.model.ClientVisitInfos;

import java.util.List;

public class ScheduledVisitAdapter extends RecyclerView.Adapter<ScheduledVisitAdapter.MyViewHolder> {

    private List<ClientVisitInfos> customerInfos;
    private ScheduledVisitAdapter.ClientVisitListener listener;

    public ScheduledVisitAdapter(Context context, List<ClientVisitInfos> appLifeAreaInfos) {
        this.customerInfos = appLifeAreaInfos;
        // A Context that does not implement ClientVisitListener leaves listener null, so rows
        // still display but clicks do nothing.
        if (context instanceof ScheduledVisitAdapter.ClientVisitListener) {
            this.listener = (ScheduledVisitAdapter.ClientVisitListener) context;
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scheduled_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            ClientVisitInfos report = customerInfos.get(position);
            holder.clientID.setText(report.getClientId());
            holder.clientName.setText(report.getClientName());
            // Start and end share one view, joined by " :: ": start 09:00 and end 10:30 become
            // "09:00 :: 10:30".
            holder.startTime.setText(report.getStartTime()+ " :: "+report.getEndTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return customerInfos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView clientName, clientID, startTime, scheduleTime, endTime;

        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            clientID = itemView.findViewById(R.id.clientID);
            clientName = itemView.findViewById(R.id.clientName);
            startTime = itemView.findViewById(R.id.startTime);
            endTime = itemView.findViewById(R.id.endTime);
            // The lambda skips the click when no listener has been set.
            // A click that reports position -1 makes get throw.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is read when the click happens, so the record is taken from the
                    // list as it stands at that moment.
                    listener.onClientSelected(customerInfos.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface ClientVisitListener {
        void onClientSelected(ClientVisitInfos clientVisitInfos);
    }

}
