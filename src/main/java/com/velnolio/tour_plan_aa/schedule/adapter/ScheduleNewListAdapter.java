/*
 * Shows ScheduleInfoNew items as rows of client code, name, date, trimmed start-end time and area
 * id, and reports a tapped row's item to a ScheduleAdapterListener. The constructor stores the
 * passed list in both list fields, so binding (which reads one) and the item count and clicks
 * (which read the other) see the same items. The adapter keeps no copy, so changes to the caller's
 * list show only after the adapter is notified that its data changed.
 */
package com.velnolio.tour_plan_aa.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.schedule.model.ScheduleInfoNew;

import java.util.List;

public class ScheduleNewListAdapter extends RecyclerView.Adapter<ScheduleNewListAdapter.MyViewHolder> {

    private List<ScheduleInfoNew> scheduleInfos;

    private List<ScheduleInfoNew> scheduleInfosfilter;
    private ScheduleAdapterListener listener;

    public ScheduleNewListAdapter(Context context, List<ScheduleInfoNew> customerList, ScheduleAdapterListener listener) {
        this.scheduleInfos = customerList;
        this.scheduleInfosfilter = customerList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_list_item, parent, false);


        return new MyViewHolder(itemView);

    }


    @Override
    public void onBindViewHolder(@NonNull ScheduleNewListAdapter.MyViewHolder holder, int position) {
        try {
            // Any exception while binding is printed, and the row keeps whatever text it held
            // before, which may come from an earlier item in this recycled holder.
            final ScheduleInfoNew mSchedule = scheduleInfos.get(position);
            holder.clientCode.setText(mSchedule.getUdCustomerCode());
            holder.clientName.setText(mSchedule.getCustomerName());
            holder.scheduleDate.setText(mSchedule.getScheduleDate());
            // Drops the first 11 characters of each time, so a value shaped "yyyy-MM-dd HH:mm:ss"
            // shows as "HH:mm:ss". A null time or one shorter than 11 characters shows as empty.
            holder.startEndTime.setText(timePart(mSchedule.getStartTime()) + " - " + timePart(mSchedule.getEndTime()));
            holder.areaCode.setText(mSchedule.getCustAreaId());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Also returns empty for a value of exactly 11 characters, since substring(11) then yields an
     * empty string; for example, a 19-character value keeps its last 8.
     */
    private static String timePart(String value) {
        return value != null && value.length() >= 11 ? value.substring(11) : "";
    }

    @Override
    public int getItemCount() {
        return scheduleInfosfilter.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView clientCode;
        private TextView clientName;
        private TextView scheduleDate;
        private TextView startEndTime;
        private TextView areaCode;


        private MyViewHolder(View view) {
            super(view);
            clientCode = view.findViewById(R.id.clientCode);
            clientName = view.findViewById(R.id.clientName);
            scheduleDate = view.findViewById(R.id.scheduleDate);
            startEndTime = view.findViewById(R.id.startEndTime);
            areaCode = view.findViewById(R.id.areaCode);



            view.setOnClickListener(view1 -> {

                // getAdapterPosition is read at tap time, so the item passed is the one at the
                // row's current position rather than the one it was first bound to.
                listener.onSchedules(scheduleInfosfilter.get(getAdapterPosition()));


            });
        }
    }

    public interface ScheduleAdapterListener {
        void onSchedules(ScheduleInfoNew scheduleSelected);

    }
}
