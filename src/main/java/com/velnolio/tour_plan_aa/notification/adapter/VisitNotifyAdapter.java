/*
 * Binds each ClientVisitInfo to a visit_notify_item row, passing every value through
 * DataConversion.replaceNull before it is shown. The start and end times are joined into one
 * "start - end" label. The list is held by reference and only read, and a null list yields no
 * rows.
 */
package com.velnolio.tour_plan_aa.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ClientVisitInfo;
import com.velnolio.tour_plan_aa.utils.DataConversion;

import java.util.List;

/**
 * Lists yesterday's scheduled clients that were not visited: name, code, schedule date and time.
 */
public class VisitNotifyAdapter extends RecyclerView.Adapter<VisitNotifyAdapter.MyViewHolder> {

    /**
     * Never replaced by the adapter, so the owner must notify it after changing the list. It may
     * be null.
     */
    private final List<ClientVisitInfo> clientVisitInfos;

    public VisitNotifyAdapter(Context context, List<ClientVisitInfo> clientVisitInfos) {
        this.clientVisitInfos = clientVisitInfos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.visit_notify_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ClientVisitInfo info = clientVisitInfos.get(position);
        // Null handling is left entirely to DataConversion.replaceNull, and every field goes
        // through it the same way.
        holder.customerName.setText(DataConversion.replaceNull(info.getCustomerName()));
        holder.customerCode.setText(DataConversion.replaceNull(info.getCustomerCode()));
        holder.scheduleDate.setText(DataConversion.replaceNull(info.getScheduleDate()));
        // Example: start "10:00" and end "11:30" show as "10:00 - 11:30". The " - " separator is
        // always printed, whatever replaceNull returns for either side.
        holder.scheduleTime.setText(String.format("%s - %s",
                DataConversion.replaceNull(info.getStartTime()), DataConversion.replaceNull(info.getEndTime())));
    }

    @Override
    public int getItemCount() {
        return clientVisitInfos == null ? 0 : clientVisitInfos.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. Each findViewById runs once per holder,
     * not on every bind.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView customerName;
        private final TextView customerCode;
        private final TextView scheduleDate;
        private final TextView scheduleTime;

        MyViewHolder(View view) {
            super(view);
            customerName = view.findViewById(R.id.notifyCustomerName);
            customerCode = view.findViewById(R.id.notifyCustomerCode);
            scheduleDate = view.findViewById(R.id.notifyScheduleDate);
            scheduleTime = view.findViewById(R.id.notifyScheduleTime);
        }
    }
}
