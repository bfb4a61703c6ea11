/*
 * Lists doctor specialities as check boxes and keeps each DoctorSpeciality's selected flag in step
 * with its box. onBindViewHolder sets each box from its item, then listens for changes and writes
 * them back to that same item. setFilter swaps in a copy of a new list.
 */
package com.velnolio.tour_plan_aa.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.model.DoctorSpeciality;
import com.velnolio.tour_plan_aa.executive.model.MonthWiseScheduleList;

import java.util.ArrayList;
import java.util.List;

public class MultiselectItemSpecialityAdapter  extends RecyclerView.Adapter<MultiselectItemSpecialityAdapter.MyViewHolder> {
    private List<DoctorSpeciality> customerInfos;
    private OnItemSelectListener listener;

    public MultiselectItemSpecialityAdapter(Context mContext, List<DoctorSpeciality> customerInfos) {
        this.customerInfos = customerInfos;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView customerName;
        private CheckBox mCheckBox;


        private MyViewHolder(View view) {
            super(view);
            customerName = view.findViewById(R.id.degreeName);
            mCheckBox = view.findViewById(R.id.checkCustomer);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multiselect_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            DoctorSpeciality doctorFormininfo = customerInfos.get(position);
            holder.customerName.setText(doctorFormininfo.getSpecialityName());
            // The old listener is removed before setChecked. Otherwise a recycled holder's
            // listener, still tied to the item it showed before, would receive the new item's
            // state and overwrite the previous item's flag.
            holder.mCheckBox.setOnCheckedChangeListener(null);
            holder.mCheckBox.setChecked(doctorFormininfo.isSelected());
            // Set the CheckBox state change listener
            holder.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                doctorFormininfo.setSelected(isChecked); // Update the data source on selection
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return customerInfos == null ? 0 : customerInfos.size();
    }

    /**
     * Copies the given list, so later changes to the caller's list don't show, and rebinds all
     * rows. Selected flags live on the items themselves, so any speciality that appears in both
     * lists keeps its check.
     */
    public void setFilter(List<DoctorSpeciality> customerInfoList) {
        customerInfos = new ArrayList<>();
        customerInfos.addAll(customerInfoList);
        notifyDataSetChanged();
    }

    public interface OnItemSelectListener {
        void onItemChecked(MonthWiseScheduleList result);
    }
}
