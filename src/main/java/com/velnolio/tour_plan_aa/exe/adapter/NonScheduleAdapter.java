/*
 * Lists MpoVisitInfo records in non_schedule_item rows showing MR code, MR name and area name, and
 * stripes the rows by position. Each record is read only through getMrCode, getMrName and
 * getAreaName. Both list fields refer to the caller's list, so changes to it need a notify call
 * before the view shows them.
 */
package com.velnolio.tour_plan_aa.exe.adapter;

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

public class NonScheduleAdapter extends RecyclerView.Adapter<NonScheduleAdapter.MyViewHolder>{
    private List<MpoVisitInfo> customerInfos;
    private List<MpoVisitInfo> customerInfosfilter;

    public NonScheduleAdapter(Context context, List<MpoVisitInfo> customerInfos) {
        this.customerInfos = customerInfos;
        this.customerInfosfilter = customerInfos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.non_schedule_item, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView customerName,mpoID;
        private TextView areaName;


        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mpoID = itemView.findViewById(R.id.mpoID);
            // The field named customerName is bound to the mpoName view and shows the MR name.
            customerName = itemView.findViewById(R.id.mpoName);
            areaName = itemView.findViewById(R.id.areaName);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull NonScheduleAdapter.MyViewHolder holder, int position) {

        try {
            MpoVisitInfo  report = customerInfos.get(position);
            holder.mpoID.setText(report.getMrCode());
            holder.customerName.setText(report.getMrName());
            holder.areaName.setText(report.getAreaName());

            // Positions 1, 3 and 5 get the first color, and positions 0, 2 and 4 get the second.
            // Always setting one clears a recycled row's old color.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFAF8FD"));
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return customerInfosfilter.size();
    }
}
