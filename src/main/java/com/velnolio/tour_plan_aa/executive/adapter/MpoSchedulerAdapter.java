/*
 * Shows schedule entries in item_mpo_scheduler rows with date, user code and group, and colours
 * and enables each row by its approval status. Each text value is turned into an empty string when
 * it is missing, so setText is never given null. The close icon sends the entry to
 * ScheduleListener.onRemove and a tap on the row sends it to onEdit. The Activity is used only to
 * look up colour resources.
 */
package com.velnolio.tour_plan_aa.executive.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.schedule.model.ScheduleInfoNew;

import java.util.List;

public class MpoSchedulerAdapter extends RecyclerView.Adapter<MpoSchedulerAdapter.SchedulerView> {


    private List<ScheduleInfoNew> schedulerList;
    private Activity activity;
    private ScheduleListener listener;

    public MpoSchedulerAdapter(List<ScheduleInfoNew> schedulerList, Activity activity, ScheduleListener listener) {
        this.schedulerList = schedulerList;
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MpoSchedulerAdapter.SchedulerView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mpo_scheduler, parent, false);
        return new MpoSchedulerAdapter.SchedulerView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MpoSchedulerAdapter.SchedulerView holder, int position) {

        // A null entry is skipped entirely, so its holder keeps whatever it showed for its
        // previous item.
        ScheduleInfoNew sin = schedulerList.get(position);
        if (sin != null) {

            String mpoCode = "";
            String groupCode = "";
            String date = "";
            String approveStatus = "";

            // A null date and an empty date both become "".
            if (sin.getScheduleDate() == null || sin.getScheduleDate().isEmpty()) {
                date = "";
            } else {
                date = sin.getScheduleDate();
            }
            // The null check on getUserInfo comes first so the || stops before getUserCode is
            // called on null; the group check below relies on the same order.
            if (sin.getUserInfo() == null || sin.getUserInfo().getUserCode() == null) {
                mpoCode = "";
            } else {
                mpoCode = sin.getUserInfo().getUserCode();
            }
            if (sin.getUserInfo() == null || sin.getUserInfo().getMpoGroup() == null) {
                groupCode = "";
            } else {
                groupCode = sin.getUserInfo().getMpoGroup();
            }
            if (sin.getApproveStatus() == null || sin.getApproveStatus().isEmpty()) {
                approveStatus = "";
            } else {
                approveStatus = sin.getApproveStatus();
            }

            holder.scheduleDate.setText(date);
            holder.mpoCode.setText(mpoCode);
            holder.mpoGroup.setText(groupCode);

            // Only "N" and "Y" change the row, in any letter case. "N" enables the row and close
            // icon on the orange background, and "Y" disables both on the green one. An empty or
            // other status leaves the enabled flags and colour from this holder's last bind. For
            // example, a holder that last showed a "Y" row and is then bound to status "X" stays
            // disabled and green.
            if (approveStatus.length() != 0) {
                if (approveStatus.equalsIgnoreCase("N")) {
                    holder.itemView.setEnabled(true);
                    holder.close.setEnabled(true);
                    holder.schItemLayout.setBackgroundColor(activity.getResources().getColor(R.color.orange_500_light));
                } else if (approveStatus.equalsIgnoreCase("Y")) {
                    // A disabled view does not perform its click on touch, so taps on an approved
                    // entry reach neither onEdit nor onRemove.
                    holder.itemView.setEnabled(false);
                    holder.close.setEnabled(false);
                    holder.schItemLayout.setBackgroundColor(activity.getResources().getColor(R.color.green_create));
                }
            }

            // Both lambdas capture this bind's entry, and each bind replaces the listeners left by
            // the holder's previous item.
            holder.close.setOnClickListener(v -> {
                listener.onRemove(sin);
            });

            holder.itemView.setOnClickListener(v -> {
                listener.onEdit(sin);
            });
        }
    }

    @Override
    public int getItemCount() {
        return schedulerList.size();
    }

    /**
     * A static nested class, so the holder keeps no reference to the adapter.
     */
    static class SchedulerView extends RecyclerView.ViewHolder {

        private TextView scheduleDate, mpoCode, mpoGroup;
        private LinearLayout schItemLayout;
        private ImageView close;

        public SchedulerView(@NonNull View view) {
            super(view);
            scheduleDate = view.findViewById(R.id.schedule_date);
            mpoCode = view.findViewById(R.id.mpo_code);
            mpoGroup = view.findViewById(R.id.mpo_group);
            schItemLayout = view.findViewById(R.id.sch_item_layout);
            close = view.findViewById(R.id.close);
        }
    }

    public interface ScheduleListener {
        void onRemove(ScheduleInfoNew sin);

        void onEdit(ScheduleInfoNew sin);
    }
}
