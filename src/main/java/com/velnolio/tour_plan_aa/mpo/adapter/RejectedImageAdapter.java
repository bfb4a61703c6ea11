/*
 * Shows PrescriptionRejectImageInfo entries as numbered rows with a lookup name and a problem
 * count, on alternating backgrounds. Each whole row is clickable. MyViewHolder's listener looks up
 * the item at the holder's current adapter position and passes it to the RejectedImageID callback
 * given at construction.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.PrescriptionRejectImageInfo;

import java.util.List;

public class RejectedImageAdapter extends RecyclerView.Adapter<RejectedImageAdapter.MyViewHolder> {
    private List<PrescriptionRejectImageInfo> visitInfos;
    private RejectedImageID listener;

    public RejectedImageAdapter(Context mContext, List<PrescriptionRejectImageInfo> customerInfos, RejectedImageID listener) {
        this.visitInfos = customerInfos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.notification_rejected_item, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        try {
            PrescriptionRejectImageInfo data = visitInfos.get(i);
            // Serial numbers are 1-based, so index 0 shows "1".
            int sl = i + 1;
            holder.slNo.setText(String.valueOf(sl));
            holder.clientName.setText(data.getLOOKUP_DATA_NAME());
            holder.imageCount.setText(data.getProbCount());

            // Colour alternates by index parity: indices 1, 3 and 5 get #FFFFFF, and 0, 2 and 4
            // get the other colour. Both branches set a colour because a recycled view keeps the
            // background of the row it last showed.
            if (i % 2 == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFAF8FD"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return visitInfos.size();
    }

    public interface RejectedImageID {
        void onClientSelected(PrescriptionRejectImageInfo data);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView slNo;
        private TextView clientId;
        private TextView clientName;
        private TextView imageCount;

        private MyViewHolder(@NonNull final View itemView) {
            super(itemView);
            slNo = itemView.findViewById(R.id.slNo);
            clientName = itemView.findViewById(R.id.probName);
            imageCount = itemView.findViewById(R.id.imageCount);

            // The position is read when the row is tapped, not when it is bound, so the item
            // passed matches the row's current place in the list.
            itemView.setOnClickListener(views -> listener.onClientSelected(visitInfos.get(getAdapterPosition())));
        }
    }
}
