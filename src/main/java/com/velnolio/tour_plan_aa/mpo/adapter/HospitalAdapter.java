/*
 * Lists HospitalInfo rows with id, name and address, and hands a row's hospital to an optional
 * listener when its location icon is tapped. Binding, counting and the icon lookup all read
 * hospitalInfos, so once setFilter runs they all work on the filtered copy. hospitalInfosFilter
 * keeps the list given to the constructor and is not touched by setFilter.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;

import java.util.ArrayList;
import java.util.List;

public class HospitalAdapter extends RecyclerView.Adapter<HospitalAdapter.MyViewHolder> {

    private HospitalAdapterListnenr listener;
    private Context mContext;
    private List<HospitalInfo> hospitalInfos;
    /**
     * Points at the constructor's list and is left unchanged by setFilter.
     */
    private List<HospitalInfo> hospitalInfosFilter;

    /**
     * Both list fields start as the same caller-owned list. The list must not be null, because
     * getItemCount calls size() without a check.
     */
    public HospitalAdapter(Context mContext, List<HospitalInfo> hospitalInfos, HospitalAdapterListnenr listener) {
        this.hospitalInfos = hospitalInfos;
        this.hospitalInfosFilter = hospitalInfos;
        this.listener = listener;
        this.mContext = mContext;
    }

    /**
     * This form leaves listener null, and a tap on the location icon then does nothing.
     */
    public HospitalAdapter(Context mContext, List<HospitalInfo> hospitalInfos) {
        this.hospitalInfos = hospitalInfos;
        this.hospitalInfosFilter = hospitalInfos;
        this.mContext = mContext;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView customerID;
        private TextView customerName;
        private TextView areaName;
        private ImageView locationUpdate;

        private MyViewHolder(View view) {
            super(view);
            customerID = view.findViewById(R.id.customerId);
            customerName = view.findViewById(R.id.customerName);
            areaName = view.findViewById(R.id.areaName);
            locationUpdate = view.findViewById(R.id.locationUpdate);

            // The listener is read at click time. The position indexes hospitalInfos, so after
            // setFilter the tap reports the hospital from the filtered list.
            locationUpdate.setOnClickListener(view1 -> {
                if (listener != null) listener.onHospitalSelected(hospitalInfos.get(getAdapterPosition()));
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hospital_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        try {
            HospitalInfo hospitalInfo = hospitalInfos.get(position);
            holder.customerID.setText(hospitalInfo.getHospitalId());
            holder.customerName.setText(hospitalInfo.getHospitalName());
            holder.areaName.setText(hospitalInfo.getHospitalAddress());

        } catch (Exception e) {
            // A failure during bind is only printed, and the row keeps its earlier text.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Throws if hospitalInfos is null. The constructors and setFilter give it a list only when
        // given non-null input.
        return hospitalInfos.size();
    }

    /**
     * Copies the given hospitals into a new ArrayList, so later edits to the caller's list do not
     * change the rows. Example: passing 3 of 10 hospitals makes the count 3, and position 0
     * becomes the first of those 3. A null argument throws in addAll.
     */
    public void setFilter(List<HospitalInfo> hospitals) {
        hospitalInfos = new ArrayList<>();
        hospitalInfos.addAll(hospitals);
        notifyDataSetChanged();
    }

    /**
     * The host implements this to receive the hospital whose location icon was tapped.
     */
    public interface HospitalAdapterListnenr {
        void onHospitalSelected(HospitalInfo hospitalInfo);
    }
}
