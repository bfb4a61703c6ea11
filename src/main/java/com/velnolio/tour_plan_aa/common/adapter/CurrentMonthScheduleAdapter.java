/*
 * Shows a month's schedule entries. Each row holds the client code and name, the date, the start
 * and end time, and an approval label. Tapping a row hands that MonthScheduleInfo to a
 * CurrentMonthScheduleListener. The adapter keeps the list passed in rather than a copy, so
 * changes the caller makes show after a notify call.
 */
package com.velnolio.tour_plan_aa.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.MonthScheduleInfo;

import java.util.List;

public class CurrentMonthScheduleAdapter extends RecyclerView.Adapter<CurrentMonthScheduleAdapter.MyViewHolder> {

    private List<MonthScheduleInfo> scheduleInfos;
    private CurrentMonthScheduleListener listener;

    public CurrentMonthScheduleAdapter(Context context, List<MonthScheduleInfo> infoList, CurrentMonthScheduleListener listener) {
        this.scheduleInfos = infoList;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView clientId, clientName, scheduleDate, startTime, endTime, approveStatus;

        private MyViewHolder(View view) {
            super(view);
            clientId =  view.findViewById(R.id.tvClientCode);
            clientName =  view.findViewById(R.id.tvClientName);
            scheduleDate =  view.findViewById(R.id.tvScheduleDate);
            startTime =  view.findViewById(R.id.tvStartTime);
            endTime =  view.findViewById(R.id.tvEndTime);
            approveStatus =  view.findViewById(R.id.tvApproveStatus);

            // The entry is looked up at click time by the holder's current adapter position, so it
            // matches the row as displayed after notified insertions or removals.
            view.setOnClickListener(v -> listener.onMonthScheduleSelected(scheduleInfos.get(getAdapterPosition())));
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.check_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            MonthScheduleInfo schedule = scheduleInfos.get(position);
            holder.clientId.setText(schedule.getCustomerCode());
            holder.clientName.setText(schedule.getCustomerName());
            holder.scheduleDate.setText(schedule.getScheduleDate());
            holder.startTime.setText(schedule.getStartTime());
            holder.endTime.setText(schedule.getEndTime());

            // Only exactly "Y" counts as approved; case matters, so "y" shows Not Approved. A null
            // status also shows Not Approved.
            if ("Y".equals(schedule.getApproveStatus())){
                holder.approveStatus.setText("Approved");
                // Both label colors are given as #AARRGGBB with an alpha below half, so the text
                // is drawn semi-transparent: dark green for approved, red for not approved.
                holder.approveStatus.setTextColor(Color.parseColor("#70006400"));
            }else {
                holder.approveStatus.setText("Not Approved");
                holder.approveStatus.setTextColor(Color.parseColor("#60ff0000"));
            }

        }catch (Exception e){
            // A failure partway through leaves the remaining views with the text from the holder's
            // previous binding.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return scheduleInfos.size();
    }


    // Customer Listener Interface  When Click Any Item
    public interface CurrentMonthScheduleListener {
        void onMonthScheduleSelected(MonthScheduleInfo info);
    }
}
