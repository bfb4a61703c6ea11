/*
 * Shows the chosen medicines, one row each with product code, box quantity, monthly prescription
 * quantity and a remove button. Removal is delegated: a click passes the view, position and item
 * to the supplied listener, which makes any change to the list, and the adapter then redraws every
 * row. A row slides in from the left the first time a position beyond all earlier ones is bound.
 */
package com.velnolio.tour_plan_aa.facility.commons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;

import java.util.List;

public class DoctorBenefitAdapter extends RecyclerView.Adapter<DoctorBenefitAdapter.MyViewHolder> {
    private final Context mContext;
    private final OnItemClickListener mOnItemClickListener;
    private final List<DilHcpMedPharmTime> medicineInfos;
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    public interface OnItemClickListener {
        void onIconClick(View view, int position, DilHcpMedPharmTime medicineInfo);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView medicineCode;
        private final TextView prodQty;
        private final TextView rxQty;
        private final ImageButton removeIcon;

        private MyViewHolder(View view) {
            super(view);
            medicineCode = view.findViewById(R.id.productCode);
            prodQty = view.findViewById(R.id.p_qty);
            removeIcon = view.findViewById(R.id.removeIcon);
            rxQty = view.findViewById(R.id.p_rx_qty);
        }
    }

    public DoctorBenefitAdapter(Context context, List<DilHcpMedPharmTime> medicineInfos,
                                OnItemClickListener onItemClickListener) {
        this.medicineInfos = medicineInfos;
        this.mContext = context;
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public DoctorBenefitAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.medicine_item_for_doctor, parent, false);
        return new DoctorBenefitAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorBenefitAdapter.MyViewHolder holder, final int position) {

        // Any exception while binding is printed and swallowed, leaving the row with whatever had
        // already been set.
        try {
            DilHcpMedPharmTime item = medicineInfos.get(position);

            holder.medicineCode.setText(item.getProductCode());
            holder.prodQty.setText(item.getBoxQty());
            holder.rxQty.setText(item.getMonthTotalPresQty());


            // The lambda captures the position from this bind. notifyDataSetChanged after the
            // listener rebinds every row, so each handler picks up its shifted position; for
            // example, after row 0 is removed the old row 1 is rebound as 0.
            holder.removeIcon.setOnClickListener(view -> {
                mOnItemClickListener.onIconClick(view, position, medicineInfos.get(position));
                notifyDataSetChanged();
            });

            setAnimation(holder.itemView, position);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return medicineInfos == null ? 0 : medicineInfos.size();
    }

    private void setAnimation(View view, int position) {
        // Example: binding 0, 1 and 2 animates each and leaves lastPosition at 2. Rebinding 1
        // after scrolling back does not animate, while binding 3 does. A new adapter instance
        // starts again from -1.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            view.startAnimation(animation);
            lastPosition = position;
        }
    }


}
