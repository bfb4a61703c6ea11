/*
 * RecyclerView adapter over a list the caller owns, with one row per ImageUploadInfo showing its
 * client id, client name and date taken. Tapping a row hands that row's current item to
 * onPrescriptionSelect. The adapter keeps no state besides the list and the listener.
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
import com.velnolio.tour_plan_aa.mpo.model.ImageUploadInfo;

import java.util.List;

/**
 * Stored prescription image sets waiting for medicine data entry. A row tap reports the set to
 * the listener.
 */
public class PrescriptionDataItemAdapter extends RecyclerView.Adapter<PrescriptionDataItemAdapter.MyViewHolder> {

    private final List<ImageUploadInfo> imageUploadInfos;
    /**
     * Must not be null: the row click calls it without a check.
     */
    private final CustomerAdapterListener listener;

    /**
     * The list is kept by reference, so the caller can refill it and call notifyDataSetChanged.
     */
    public PrescriptionDataItemAdapter(Context context, List<ImageUploadInfo> imageUploadInfos,
                                       CustomerAdapterListener listener) {
        this.imageUploadInfos = imageUploadInfos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prescription_data_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ImageUploadInfo info = imageUploadInfos.get(position);
        holder.clientId.setText(info.getClientId());
        holder.clientName.setText(info.getClientName());
        // A null value shows as empty text in the row.
        holder.dateTaken.setText(info.getDateTaken());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked to read from it.
        return imageUploadInfos != null ? imageUploadInfos.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView clientId, clientName, dateTaken;

        private MyViewHolder(View itemView) {
            super(itemView);
            clientId = itemView.findViewById(R.id.presClientId);
            clientName = itemView.findViewById(R.id.presClientName);
            dateTaken = itemView.findViewById(R.id.presDateTaken);
            // The listener is attached once per holder and reads the position at click time, so a
            // recycled holder reports the item it currently shows.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION occurs when the item was removed or the data changed before the next
                // layout; such a tap is ignored.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onPrescriptionSelect(imageUploadInfos.get(position));
                }
            });
        }
    }

    public interface CustomerAdapterListener {
        void onPrescriptionSelect(ImageUploadInfo imageUploadInfo);

        void onFinalSubmitClick(ImageUploadInfo imageUploadInfo);
    }
}
