/*
 * RecyclerView adapter over a list of ZmDoctorDeleteList. onCreateViewHolder inflates a row and
 * MyViewHolder looks up its seven text views once. onBindViewHolder fills them for one position
 * and sets a click listener that passes that row's object to ZmOnClickListener. The approval line
 * is derived: a non-blank approval date shows as approved with that date, and anything else as
 * pending.
 */
package com.velnolio.tour_plan_aa.zm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.zm.model.ZmDoctorDeleteList;

import java.util.List;

/**
 * Doctor delete requests: doctor, MPO and AM, request date and reason, and the approval state.
 * A tap hands the row to the listener.
 */
public class ZmDoctorInfoAdapter extends RecyclerView.Adapter<ZmDoctorInfoAdapter.MyViewHolder> {

    public interface ZmOnClickListener {
        void onItemClick(ZmDoctorDeleteList zmDoctorDeleteList);
    }

    private final Context context;
    private final List<ZmDoctorDeleteList> doctorInfos;
    private final ZmOnClickListener listener;

    public ZmDoctorInfoAdapter(Context context, List<ZmDoctorDeleteList> doctorInfos, ZmOnClickListener listener) {
        this.context = context;
        this.doctorInfos = doctorInfos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zm_doctor_info_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ZmDoctorDeleteList info = doctorInfos.get(position);
        holder.clientCode.setText(info.getClientCode());
        holder.clientName.setText(info.getClientName());
        holder.address.setText(info.getAddressOne());
        // Both codes share one line, with two spaces before AM: codes M1 and A1 give "MPO : M1  AM
        // : A1".
        holder.mrCode.setText(String.format("MPO : %s  AM : %s", info.getMrCode(), info.getAmCode()));
        holder.delReqDate.setText(info.getDelReqDate());
        holder.delReqReason.setText(info.getDelReqReason());
        // An approval date is present only once the request has been approved.
        boolean approved = info.getDelApvDate() != null && !info.getDelApvDate().trim().isEmpty();
        // A blank date such as "  " trims to empty and a null date fails the first test, so both
        // show "Pending".
        holder.delApvStatus.setText(approved ? "Approved : " + info.getDelApvDate() : "Pending");
        // Set again on each bind so a recycled holder reports the row it now shows; with a null
        // listener taps are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return doctorInfos == null ? 0 : doctorInfos.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView clientCode, clientName, address, mrCode, delReqDate, delReqReason, delApvStatus;

        /**
         * Private, so only the enclosing adapter's onCreateViewHolder builds holders; the lookups
         * run once per holder, not per bind.
         */
        private MyViewHolder(View v) {
            super(v);
            clientCode = v.findViewById(R.id.clientCode);
            clientName = v.findViewById(R.id.clientName);
            address = v.findViewById(R.id.address);
            mrCode = v.findViewById(R.id.mrCode);
            delReqDate = v.findViewById(R.id.delReqDate);
            delReqReason = v.findViewById(R.id.delReqReason);
            delApvStatus = v.findViewById(R.id.delApvStatus);
        }
    }
}
