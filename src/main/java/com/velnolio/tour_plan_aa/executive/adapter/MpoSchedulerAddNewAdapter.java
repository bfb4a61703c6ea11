/*
 * Lists schedule entries that are being added, in item_mpo_scheduler_add_new rows showing date and
 * user code. Only the close icon takes clicks, and it passes the entry and its position to
 * ScheduleLAddListener.onItemClick. A null date or user code is shown as an empty string.
 */
package com.velnolio.tour_plan_aa.executive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.schedule.model.ScheduleInfoNew;

import java.util.List;

public class MpoSchedulerAddNewAdapter extends RecyclerView.Adapter<MpoSchedulerAddNewAdapter.SchedulerAddView> {


    private List<ScheduleInfoNew> schedulerList;
    private ScheduleLAddListener listener;

    public MpoSchedulerAddNewAdapter(List<ScheduleInfoNew> schedulerList, ScheduleLAddListener listener) {
        this.schedulerList = schedulerList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SchedulerAddView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mpo_scheduler_add_new, parent, false);
        return new SchedulerAddView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SchedulerAddView holder, int position) {
        // A null entry is skipped, so the holder keeps the content of its previous item.
        ScheduleInfoNew sin = schedulerList.get(position);
        if (sin != null) {

            String mpoCode = "";
            String date = "";

            // Only null is replaced here; an empty date is passed on as it is.
            if (sin.getScheduleDate() == null) {
                date = "";
            } else {
                date = sin.getScheduleDate();
            }
            // The || stops before getUserCode when getUserInfo is null.
            if (sin.getUserInfo() == null || sin.getUserInfo().getUserCode() == null) {
                mpoCode = "";
            } else {
                mpoCode = sin.getUserInfo().getUserCode();
            }

            holder.scheduleDate.setText(date);
            holder.mpoCode.setText(mpoCode);

            holder.close.setOnClickListener(v -> {
                // The position is the one captured when the row was bound. It matches the list
                // index only if the rows have been rebound since the list last gained or lost an
                // item.
                listener.onItemClick(sin, position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return schedulerList.size();
    }

    static class SchedulerAddView extends RecyclerView.ViewHolder {

        private TextView scheduleDate, mpoCode;
        private ImageView close;

        public SchedulerAddView(@NonNull View view) {
            super(view);
            scheduleDate = view.findViewById(R.id.schedule_date);
            mpoCode = view.findViewById(R.id.mpo_code);
            close = view.findViewById(R.id.close);
        }
    }

    public interface ScheduleLAddListener {
        void onItemClick(ScheduleInfoNew sin, int position);
    }
}
