/*
 * Shows schedule entries in schedule_managment_item rows with customer code, name, date and a
 * checkbox. Checking a box writes the selection straight into the ScheduleInfo item, so the
 * selection lives in the list objects and the caller reads it from them. Rows whose customer type
 * is "4" show their state but cannot be toggled. setFilter replaces the shown list with a copy and
 * redraws.
 */
package com.velnolio.tour_plan_aa.executive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ScheduleInfo;
import com.velnolio.tour_plan_aa.executive.model.MonthWiseScheduleList;

import java.util.ArrayList;
import java.util.List;

public class ScheduleManagementAdapter extends RecyclerView.Adapter<ScheduleManagementAdapter.MyViewHolder> {

    private List<ScheduleInfo> customerInfos;
    private List<ScheduleInfo> customerInfosfilter;

    public ScheduleManagementAdapter(Context context, List<ScheduleInfo> customerInfos, final OnItemSelectListener listener) {
        this.customerInfos = customerInfos;
        customerInfosfilter = customerInfos;
    }

    @NonNull
    @Override
    public ScheduleManagementAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_managment_item, parent, false);
        return new ScheduleManagementAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleManagementAdapter.MyViewHolder holder, int position) {

        try {
            // The item is final because the checkbox lambda below captures it.
            final ScheduleInfo info = customerInfos.get(position);
            holder.customerID.setText(info.getCustomerCode());
            holder.customerName.setText(info.getCustomerName());
            holder.scheduleDate.setText(info.getScheduleDate());

            // The listener must be cleared before setChecked. A recycled holder still has the
            // previous item's listener, and setChecked would fire it and write this row's state
            // into that other item.
            holder.mCheckBox.setOnCheckedChangeListener(null);
            holder.mCheckBox.setChecked(info.isSelected());
            // A null customer type throws here. The catch prints it and leaves the checkbox with
            // no listener for that row.
            if (info.getCustomerType().equals("4")) {
                holder.mCheckBox.setEnabled(false);
            } else {
                holder.mCheckBox.setEnabled(true);
            }

            // Each bind attaches a listener tied to this row's own item, so a toggle updates only
            // that item's selected flag.
            holder.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                info.setSelected(isChecked);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // the displayed list, which setFilter replaces
        return customerInfos.size();
    }

    /**
     * Copies the list into a new ArrayList, but the ScheduleInfo objects are shared, so selections
     * made after filtering also show in the caller's items.
     */
    public void setFilter(List<ScheduleInfo> customerInfos) {
        this.customerInfos = new ArrayList<>();
        this.customerInfos.addAll(customerInfos);
        notifyDataSetChanged();
    }


    public interface OnItemSelectListener {
        void onItemChecked(MonthWiseScheduleList item);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView customerID, customerName, scheduleDate;
        private CheckBox mCheckBox;

        private MyViewHolder(View v) {
            super(v);
            customerID = v.findViewById(R.id.customer_code);
            customerName = v.findViewById(R.id.customerName);
            scheduleDate = v.findViewById(R.id.scheduleDate);
            mCheckBox = v.findViewById(R.id.checkCustomer);
        }
    }
}
