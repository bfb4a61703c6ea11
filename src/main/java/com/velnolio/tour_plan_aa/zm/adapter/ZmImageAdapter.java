/*
 * RecyclerView adapter over ZmReportImageInfo entries. MyViewHolder finds the seven text views
 * once, and onBindViewHolder fills them with MPO, customer, upload date, image count and status.
 * It also sets a click listener that hands the bound entry to ZmOnClickListener. The entry's
 * clientFeedbackMstId is not shown and reaches the screen only through the object passed on tap.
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
import com.velnolio.tour_plan_aa.zm.model.ZmReportImageInfo;

import java.util.List;

/**
 * The uploaded prescriptions of the chosen users. Tapping a row hands its entry to the listener,
 * which opens the prescription's images.
 */
public class ZmImageAdapter extends RecyclerView.Adapter<ZmImageAdapter.MyViewHolder> {

    public interface ZmOnClickListener {
        void onItemClick(ZmReportImageInfo zmReportImageInfo);
    }

    private final Context context;
    private final List<ZmReportImageInfo> imageInfos;
    private final ZmOnClickListener listener;

    public ZmImageAdapter(Context context, List<ZmReportImageInfo> imageInfos, ZmOnClickListener listener) {
        this.context = context;
        this.imageInfos = imageInfos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zm_image_info_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ZmReportImageInfo info = imageInfos.get(position);
        holder.mpoId.setText(info.getMrCode());
        holder.mpoName.setText(info.getMrName());
        holder.customerId.setText(info.getClientId());
        holder.customerName.setText(info.getClientName());
        holder.uploadDate.setText(info.getUploadDate());
        // A null count leaves the line blank instead of printing a bare label; a count of "4"
        // shows as "Total Image : 4".
        holder.totalImage.setText(info.getTotalImage() == null ? "" : "Total Image : " + info.getTotalImage());
        holder.imageStatus.setText(info.getImageStatus());
        // Reset on every bind so a reused holder passes its current entry; with a null listener
        // taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return imageInfos == null ? 0 : imageInfos.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mpoId, mpoName, customerId, customerName, uploadDate, totalImage, imageStatus;

        private MyViewHolder(View v) {
            super(v);
            mpoId = v.findViewById(R.id.mpoID);
            mpoName = v.findViewById(R.id.mpoName);
            customerId = v.findViewById(R.id.customerId);
            customerName = v.findViewById(R.id.customerName);
            // The upload date goes into the view with id scheduleDate, the date field of this
            // layout.
            uploadDate = v.findViewById(R.id.scheduleDate);
            totalImage = v.findViewById(R.id.totalImage);
            imageStatus = v.findViewById(R.id.imageStatus);
        }
    }
}
