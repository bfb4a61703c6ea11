/*
 * Shows each entry's code, name and prescription value in pres_status_item rows. setFilter swaps
 * in a copy of a new list and redraws everything, while customerInfosfilter keeps the list first
 * passed in. Each row's click handler is set once when its holder is created and forwards the view
 * and the row's adapter position to OnItemClickListener.onIconClick.
 */
package com.velnolio.tour_plan_aa.executive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.PresMpoInfo;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionStatusAdapter extends RecyclerView.Adapter<PrescriptionStatusAdapter.MyViewHolder> {

    private List<PresMpoInfo> customerInfos;
    private List<PresMpoInfo> customerInfosfilter;
    private OnItemClickListener mOnItemClickListener;

    public PrescriptionStatusAdapter(Context context, List<PresMpoInfo> customerInfos,
                                     OnItemClickListener mOnItemClickListener) {
        this.customerInfos = customerInfos;
        customerInfosfilter = customerInfos;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pres_status_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {
            // Binding and getItemCount both read customerInfos, so after setFilter the bound rows
            // and the count come from the same copy.
            PresMpoInfo info = customerInfos.get(position);
            holder.customerID.setText(info.getMpoCode());
            holder.customerName.setText(info.getMpoName());
            // The holder field named areaName is wired to R.id.presCount and shows the
            // prescription value.
            holder.areaName.setText(info.getPrescriptions());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // the displayed list, which setFilter replaces
        return customerInfos.size();
    }

    /**
     * Copies the list into a new ArrayList, so later changes the caller makes to the argument do
     * not change what is shown. notifyDataSetChanged then rebinds every row.
     */
    public void setFilter(List<PresMpoInfo> customerInfos) {
        this.customerInfos = new ArrayList<>();
        this.customerInfos.addAll(customerInfos);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onIconClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView customerID, customerName, areaName;


        private MyViewHolder(View v) {
            super(v);
            customerID = v.findViewById(R.id.customerId);
            customerName = v.findViewById(R.id.customerName);
            areaName = v.findViewById(R.id.presCount);
            // The click handler is set once per holder rather than on each bind, because
            // getAdapterPosition gives the current row at click time.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row's data is
            // changing, for example right after setFilter and before layout. The listener must
            // check for that before it indexes a list.
            mOnItemClickListener.onIconClick(v, getAdapterPosition());
        }
    }


}
