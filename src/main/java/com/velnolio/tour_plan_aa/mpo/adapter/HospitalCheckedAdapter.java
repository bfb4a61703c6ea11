/*
 * Lists HospitalInfo rows with id, name, address and a checkbox. Toggling a checkbox sets the
 * selected flag on the HospitalInfo at the holder's current position, so selections are kept in
 * the model objects for the caller to read. The constructor keeps only the list, by reference.
 * setFilter swaps in a copied list and redraws every row.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;
import com.velnolio.tour_plan_aa.utils.DataConversion;

import java.util.ArrayList;
import java.util.List;

public class HospitalCheckedAdapter extends RecyclerView.Adapter<HospitalCheckedAdapter.MyViewHolder> {

    private List<HospitalInfo> hospitalInfos;
    private List<HospitalInfo> hospitalInfosFilter;

    /**
     * Only the list is stored. The context and listener arguments are not kept, so this adapter
     * makes no callbacks.
     */
    public HospitalCheckedAdapter(Context mContext, List<HospitalInfo> hospitalInfos, HospitalAdapterListnenr listnenr) {
        this.hospitalInfos = hospitalInfos;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView customerID;
        private TextView customerName;
        private TextView areaName;
        private CheckBox chkBox;

        private MyViewHolder(View view) {
            super(view);
            customerID = view.findViewById(R.id.customerId);
            customerName = view.findViewById(R.id.customerName);
            areaName = view.findViewById(R.id.areaName);
            chkBox = view.findViewById(R.id.chkBox);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hospital_checked_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            HospitalInfo hospitalInfo = hospitalInfos.get(position);
            holder.customerID.setText(hospitalInfo.getHospitalId());
            holder.customerName.setText(hospitalInfo.getHospitalName());
            holder.areaName.setText(DataConversion.replaceNull(hospitalInfo.getHospitalAddress()));
            holder.chkBox.setChecked(hospitalInfo.isSelected());
            holder.chkBox.setOnCheckedChangeListener(null);

            // The entry is found through the holder's current position at toggle time, not the
            // bind-time position. After setFilter this is an element of the copied list, and
            // because addAll copies references it is the same HospitalInfo object the caller
            // holds.
            holder.chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    hospitalInfos.get(holder.getAdapterPosition()).setSelected(b);
                }
            });

        } catch (Exception e) {
            // A failure during bind is only printed, and the row keeps its earlier content.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Has no null guard, so the constructor list must be non-null.
        return hospitalInfos.size();
    }

    /**
     * Copies the hospitals into a new ArrayList and redraws. The selected flags carry over because
     * the same objects are shared. A null argument throws in addAll.
     */
    public void setFilter(List<HospitalInfo> hospitals) {
        hospitalInfos = new ArrayList<>();
        hospitalInfos.addAll(hospitals);
        notifyDataSetChanged();
    }

    public interface HospitalAdapterListnenr {
        void onHospitalSelected(HospitalInfo hospitalInfo);
    }
}
