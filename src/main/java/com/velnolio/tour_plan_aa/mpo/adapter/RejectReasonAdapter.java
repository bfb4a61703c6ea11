/*
 * Lists PrescriptionRejectImageInfo entries in a RecyclerView, each row showing a 1-based serial
 * number and a line built from the entry's feedback id and lookup name. The list is fixed at
 * construction, and nothing here replaces it or handles clicks.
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
import com.velnolio.tour_plan_aa.mpo.model.PrescriptionRejectImageInfo;

import java.util.List;

public class RejectReasonAdapter extends RecyclerView.Adapter<RejectReasonAdapter.MyViewHolder> {
    private List<PrescriptionRejectImageInfo> customerInfos;

    public RejectReasonAdapter(Context mContext, List<PrescriptionRejectImageInfo> customerInfos) {
        this.customerInfos = customerInfos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.reject_item, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        PrescriptionRejectImageInfo data = customerInfos.get(i);
        // Positions start at 0, so the first row shows "1".
        int sl = i + 1;
        holder.slNo.setText(String.valueOf(sl));
        // The id follows the "Image ID : " label and is separated from the name by four spaces, so
        // id 7 and name X give "Image ID : 7    X".
        String slNo = "Image ID : " + data.getCLIENT_FEEDBACK_MST_ID() + "    " +data.getLOOKUP_DATA_NAME();
        holder.reasonName.setText(slNo);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, or the size call throws.
        return customerInfos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView slNo;
        private TextView reasonName;

        private MyViewHolder(@NonNull final View itemView) {
            super(itemView);
            slNo = itemView.findViewById(R.id.slNo);
            reasonName = itemView.findViewById(R.id.reasonName);
        }
    }
}
