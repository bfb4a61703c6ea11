/*
 * Shows visit records in mpo_visit_info rows with client id and name, MR code and name, and
 * schedule date, on backgrounds that alternate by row. Rows read from customerInfos and the count
 * comes from customerInfosfilter. The constructor points both at the same caller list. No click
 * handling is set.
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

public class MpoVisitReport extends RecyclerView.Adapter<MpoVisitReport.MyViewHolder> {

    private List<MpoVisitInfo> customerInfos;
    /**
     * Holds the same list object as customerInfos, and nothing in this class reassigns either one,
     * so the count and the bound rows come from one list.
     */
    private List<MpoVisitInfo> customerInfosfilter;

    public MpoVisitReport(Context context, List<MpoVisitInfo> customerInfos) {
        this.customerInfos = customerInfos;
        customerInfosfilter = customerInfos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpo_visit_info, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Any exception while binding, such as an index past the end of the list, is printed, and
        // the row keeps what it last showed.
        try {
            MpoVisitInfo info = customerInfos.get(position);
            holder.customerID.setText(info.getClientId());
            holder.customerName.setText(info.getClientName());
            holder.mpoId.setText(info.getMrCode());
            holder.scheduleDate.setText(info.getScheduleDate());
            holder.mpoName.setText(info.getMrName());

            // Colour alternates with row parity: positions 0 and 2 get the second colour and
            // positions 1 and 3 the first. Every bind sets one of the two, so recycled rows never
            // carry a stale colour.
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
        private TextView customerID, customerName, scheduleDate, mpoId, mpoName;


        private MyViewHolder(View v) {
            super(v);
            customerID = v.findViewById(R.id.customerId);
            customerName = v.findViewById(R.id.customerName);
            mpoId = v.findViewById(R.id.mpoID);
            mpoName = v.findViewById(R.id.mpoName);
            scheduleDate = v.findViewById(R.id.scheduleDate);
        }
    }
}
