/*
 * RecyclerView adapter over ZmReportInfo rows with no click handling. onBindViewHolder shows MPO
 * and client ids and names, joins the schedule date with an optional time range, and turns the
 * visit status into a label and colour. Holders find their six text views once, when they are
 * created.
 */
package com.velnolio.tour_plan_aa.zm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.zm.model.ZmReportInfo;

import java.util.List;

/**
 * A read-only list of scheduled visits: MPO, client, schedule date and time, and whether the visit
 * was made (visit status "0" means not visited).
 */
public class ZmScheduleInfoAdapter extends RecyclerView.Adapter<ZmScheduleInfoAdapter.MyViewHolder> {

    private final Context context;
    private final List<ZmReportInfo> reportInfos;

    public ZmScheduleInfoAdapter(Context context, List<ZmReportInfo> reportInfos) {
        this.context = context;
        this.reportInfos = reportInfos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zm_schedule_info_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ZmReportInfo info = reportInfos.get(position);
        holder.mpoId.setText(info.getMrCode());
        holder.mpoName.setText(info.getMrName());
        holder.customerId.setText(info.getClientId());
        holder.customerName.setText(info.getClientName());
        // The range appears only when startTime is non-null, and endTime is not checked, so a null
        // end prints as "null". Start 10:00 and end 11:00 give " 10:00 - 11:00", with a leading
        // space.
        String time = info.getStartTime() == null ? "" : " " + info.getStartTime() + " - " + info.getEndTime();
        // A null date becomes empty, so a row with times but no date shows " 10:00 - 11:00".
        holder.scheduleDate.setText(String.format("%s%s", info.getScheduleDate() == null ? "" : info.getScheduleDate(), time));
        // Only the exact string "0" counts as not visited; null, empty or any other value shows
        // "Visited".
        boolean notVisited = "0".equals(info.getVisitStatus());
        holder.visitStatus.setText(notVisited ? "Not Visited" : "Visited");
        // Red for not visited and a dark green, parsed from hex, for visited; both are set on each
        // bind, so a reused holder never keeps the other colour.
        holder.visitStatus.setTextColor(notVisited ? Color.RED : Color.parseColor("#2E7D32"));
    }

    @Override
    public int getItemCount() {
        return reportInfos == null ? 0 : reportInfos.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mpoId, mpoName, customerId, customerName, scheduleDate, visitStatus;

        private MyViewHolder(View v) {
            super(v);
            mpoId = v.findViewById(R.id.mpoID);
            mpoName = v.findViewById(R.id.mpoName);
            customerId = v.findViewById(R.id.customerId);
            customerName = v.findViewById(R.id.customerName);
            scheduleDate = v.findViewById(R.id.scheduleDate);
            visitStatus = v.findViewById(R.id.visitStatus);
        }
    }
}
