/*
 * Shows one prescription_submit_status_item row per PrescriptionStatusInfo, copying the date,
 * client name and the three counts straight from the model into TextViews. A tap on a row sends
 * that row's model object to a PrescriptionStatusAdapterListener. The list is held by reference
 * and never replaced here, so the owner must notify the adapter after changing it.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.PrescriptionStatusInfo;

import java.util.List;

/**
 * Prescription submit status per date and client: total, approved and rejected counts. A row tap
 * reports the row to the listener.
 */
public class PrescriptionSubmitStatusAdapter extends RecyclerView.Adapter<PrescriptionSubmitStatusAdapter.MyViewHolder> {

    /**
     * Held by reference and may be null, in which case getItemCount gives zero rows.
     */
    private final List<PrescriptionStatusInfo> statusInfos;
    private final PrescriptionStatusAdapterListener listener;

    public PrescriptionSubmitStatusAdapter(Context context, List<PrescriptionStatusInfo> statusInfos,
                                           PrescriptionStatusAdapterListener listener) {
        this.statusInfos = statusInfos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prescription_submit_status_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PrescriptionStatusInfo info = statusInfos.get(position);
        // Values are shown exactly as the model holds them, with no formatting or null
        // replacement.
        holder.date.setText(info.getPrescriptionDate());
        holder.clientName.setText(info.getClientName());
        holder.total.setText(info.getTotalPrescription());
        holder.approved.setText(info.getPrescriptionApprove());
        holder.rejected.setText(info.getPrescriptionReject());
    }

    @Override
    public int getItemCount() {
        return statusInfos != null ? statusInfos.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView date, clientName, total, approved, rejected;

        private MyViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.presStatusDate);
            clientName = itemView.findViewById(R.id.presStatusClient);
            total = itemView.findViewById(R.id.presStatusTotal);
            approved = itemView.findViewById(R.id.presStatusApproved);
            rejected = itemView.findViewById(R.id.presStatusRejected);
            // The click listener is attached once per holder, not on every bind. It looks up the
            // item by the holder's position at tap time, so a recycled holder reports the row it
            // shows now rather than the one it was created for.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION is returned while the row is being removed or before layout catches
                // up with a data change. A tap in that window does nothing instead of calling
                // get(-1).
                if (position != RecyclerView.NO_POSITION) {
                    // The listener is called with no null check, so the constructor must be given
                    // a non-null one.
                    listener.onPrescriptionItemSelect(statusInfos.get(position));
                }
            });
        }
    }

    /**
     * Implemented by the screen that owns the list. It receives the tapped row's model object
     * exactly as it is stored in statusInfos.
     */
    public interface PrescriptionStatusAdapterListener {
        void onPrescriptionItemSelect(PrescriptionStatusInfo item);
    }
}
