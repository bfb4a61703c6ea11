/*
 * Shows visit records in non_schedule_item rows with MR code, MR name and area name, on
 * backgrounds that alternate by row. The constructor points customerInfos and customerInfosfilter
 * at the same caller list. Rows are read from the first list and counted from the second. No
 * clicks are handled.
 */
package com.velnolio.tour_plan_aa.executive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.MpoVisitInfo;

import java.util.List;

public class NonScheduleAdapter extends RecyclerView.Adapter<NonScheduleAdapter.MyViewHolder> {

    private List<MpoVisitInfo> customerInfos;
    private List<MpoVisitInfo> customerInfosfilter;

    public NonScheduleAdapter(Context context, List<MpoVisitInfo> customerInfos) {
        this.customerInfos = customerInfos;
        customerInfosfilter = customerInfos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.non_schedule_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // An exception while binding is printed, and the row keeps its earlier content.
        try {
            MpoVisitInfo info = customerInfos.get(position);
            holder.mpoID.setText(info.getMrCode());
            // The holder field named customerName is wired to R.id.mpoName and shows the MR name.
            holder.customerName.setText(info.getMrName());
            holder.areaName.setText(info.getAreaName());

            // Odd positions get the first colour and even positions, starting at 0, get the
            // second.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFAF8FD"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return customerInfosfilter.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mpoID, customerName, areaName;


        private MyViewHolder(View v) {
            super(v);
            mpoID = v.findViewById(R.id.mpoID);
            customerName = v.findViewById(R.id.mpoName);
            areaName = v.findViewById(R.id.areaName);
        }
    }


}
