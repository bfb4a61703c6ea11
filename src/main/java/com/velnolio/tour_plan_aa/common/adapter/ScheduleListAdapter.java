/*
 * Lists visit schedules, showing customer code and name, date, a start–end time range and area
 * code, and tints rows not yet submitted. The constructor points both scheduleInfos and
 * scheduleInfosfilter at the caller's list. Binding reads scheduleInfos, while the row count and
 * the click lookup read scheduleInfosfilter. A tap on a row hands its ScheduleInfo to the
 * ScheduleAdapterListener. An error while binding a row is printed, and the row is left partly
 * filled.
 */
package com.velnolio.tour_plan_aa.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ScheduleInfo;

import java.util.List;

public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.MyViewHolder> {

    private List<ScheduleInfo> scheduleInfos;
    private List<ScheduleInfo> scheduleInfosfilter;
    private ScheduleAdapterListener listener;
    private Context mContext;

    public ScheduleListAdapter(Context context, List<ScheduleInfo> scheduleInfoList,
                               ScheduleAdapterListener listener) {

        this.scheduleInfos = scheduleInfoList;
        this.scheduleInfosfilter = scheduleInfoList;
        this.listener = listener;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.schedule_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {

            ScheduleInfo scheduleInfo = scheduleInfos.get(position);
            holder.clientCode.setText(scheduleInfo.getCustomerCode());
            holder.clientName.setText(scheduleInfo.getCustomerName());
            holder.scheduleDate.setText(scheduleInfo.getScheduleDate());
            // substring(11) keeps each time string from index 11 on, so a 19-character value shows
            // its last 8 characters. A value shorter than 11 characters throws, and the catch
            // stops filling the row before the area code is set.
            holder.startEndTime.setText(
                    scheduleInfo.getStartTime().substring(11) + " - " +
                            scheduleInfo.getEndTime().substring(11));
            holder.areaCode.setText(scheduleInfo.getAreaCode());


            // Unsubmitted rows are tinted orange; submitted rows get the row's original background
            // back.
            if (!scheduleInfo.isSubmitted()) {
                holder.schView.setBackgroundColor(mContext.getResources().getColor(R.color.orange_500_light));
            } else {
                holder.schView.setBackground(holder.defaultBackground);
            }
            Log.d("TAG", "onBindViewHolder: "+scheduleInfo.isSubmitted());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // With only the constructor called, both fields are the same list, so the count matches
        // what binding reads.
        return scheduleInfosfilter.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView clientCode;
        private TextView clientName;
        private TextView scheduleDate;
        private TextView startEndTime;
        private TextView areaCode;
        private LinearLayout schView;
        /**
         * Captured once when the holder is built, before any tint is applied, so setBackground can
         * restore the layout's own look on a recycled row that was tinted earlier.
         */
        private Drawable defaultBackground;


        private MyViewHolder(View view) {
            super(view);

            clientCode = view.findViewById(R.id.clientCode);
            clientName = view.findViewById(R.id.clientName);
            scheduleDate = view.findViewById(R.id.scheduleDate);
            startEndTime = view.findViewById(R.id.startEndTime);
            areaCode = view.findViewById(R.id.areaCode);
            schView = view.findViewById(R.id.sch_view);
            defaultBackground = schView.getBackground();

            view.setOnClickListener(v -> {
                // The clicked item comes from scheduleInfosfilter at the row's current adapter
                // position.
                listener.onSchedules(scheduleInfosfilter.get(getAdapterPosition()));
            });


        }
    }

    /**
     * Lets the owner of the list react to a tapped schedule.
     */
    public interface ScheduleAdapterListener {
        void onSchedules(ScheduleInfo obj);
    }


}
