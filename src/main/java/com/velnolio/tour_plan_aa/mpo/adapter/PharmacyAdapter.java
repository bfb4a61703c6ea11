/*
 * Lists DilHcpMedPharmTime entries as numbered rows with a code, a name and a remove icon. Only
 * the icon is clickable, and it reports the view, position and entry to the listener. The host
 * then changes its list and calls notifyData, which swaps the reference and redraws every row, so
 * serial numbers and positions stay in step.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;

import java.util.List;

public class PharmacyAdapter extends RecyclerView.Adapter<PharmacyAdapter.MyViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private List<DilHcpMedPharmTime> pharmacyInfos;

    /**
     * The context argument is not stored. The list is kept by reference and may be null.
     */
    public PharmacyAdapter(Context mContext, List<DilHcpMedPharmTime> pharmacyInfos, OnItemClickListener mOnItemClickListener) {
        this.pharmacyInfos = pharmacyInfos;
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView slNo;
        private TextView pharmacyName;
        private TextView pharmacyCode;
        private ImageButton removeIcon;

        private MyViewHolder(View view) {
            super(view);
            slNo = view.findViewById(R.id.slNo);
            pharmacyName = view.findViewById(R.id.pharmacyName);
            pharmacyCode = view.findViewById(R.id.pharmacyId);
            removeIcon = view.findViewById(R.id.removeIcon);
            // Only the remove icon gets the click handler. A tap elsewhere on the row does
            // nothing.
            removeIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION (-1) while the holder has no place in the
            // current data, for example just after a removal. Returning here avoids get(-1).
            if (position == RecyclerView.NO_POSITION) return;
            // After removing an entry, the host must notify the adapter, or later taps will index
            // a list that no longer matches the rows.
            mOnItemClickListener.onIconClick(view, position, pharmacyInfos.get(position));
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pharmacy_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PharmacyAdapter.MyViewHolder holder, int position) {

        try {
            DilHcpMedPharmTime pharmacyInfo = pharmacyInfos.get(position);
            // Serial numbers are one-based and come from the position, so position 0 shows "1".
            // Removing row 0 and calling notifyData renumbers the rest from 1.
            holder.slNo.setText(String.valueOf(position + 1));
            // The code comes from getProductCode and the name from getHcpName.
            holder.pharmacyCode.setText(pharmacyInfo.getProductCode());
            holder.pharmacyName.setText(pharmacyInfo.getHcpName());

        } catch (Exception e) {
            // A failure during bind is only printed, and the row keeps its earlier text.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return pharmacyInfos != null ? pharmacyInfos.size() : 0;
    }

    /**
     * Keeps the given list by reference and redraws every row, which also refreshes all serial
     * numbers.
     */
    public void notifyData(List<DilHcpMedPharmTime> pharmacyInfos) {
        this.pharmacyInfos = pharmacyInfos;
        notifyDataSetChanged();
    }

    /**
     * The host implements this to act on a remove-icon tap, such as dropping the entry and calling
     * notifyData.
     */
    public interface OnItemClickListener {
        void onIconClick(View view, int position, DilHcpMedPharmTime dilHcpMedPharmTime);
    }

}
