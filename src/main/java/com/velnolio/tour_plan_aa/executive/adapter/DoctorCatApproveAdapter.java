/*
 * Lists facility-category requests in ex_cate_appro_item rows and colours each row by how the
 * logged-in reqById relates to the row's two handler codes. The row and its cancel icon pass the
 * row's FacilityCategoryInfo back through OnItemSelectedListener. Binding reads the stored reqById
 * once per row, then fills dates, codes, category text and the handler pair.
 */
package com.velnolio.tour_plan_aa.executive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;

import java.util.List;

public class DoctorCatApproveAdapter extends RecyclerView.Adapter<DoctorCatApproveAdapter.MyViewHolder> {
    private List<FacilityCategoryInfo> catImvList;
    private OnItemSelectedListener listener;
    private Context mContext;

    /**
     * onClientSelected is fired by a tap on the row. showDeleteDialog is fired by a long press on
     * the cancel icon.
     */
    public interface OnItemSelectedListener {
        void onClientSelected(FacilityCategoryInfo facilityCategoryInfo);

        void showDeleteDialog(FacilityCategoryInfo facilityCategoryInfo);
    }

    public DoctorCatApproveAdapter(Context context, List<FacilityCategoryInfo> facilityCategoryInfos, OnItemSelectedListener onItemSelectedListener) {
        this.catImvList = facilityCategoryInfos;
        this.listener = onItemSelectedListener;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ex_cate_appro_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            FacilityCategoryInfo invInfo = catImvList.get(position);
            // The reqById stored in preferences is compared against the row's handler codes on
            // every bind.
            String reqId = PrefUtils.getreqById(mContext);

            // Cancel option and row colour depend on who handled the request
            if (reqId.equalsIgnoreCase(invInfo.getUdnPvfBy())) {
                // Cancel is offered only when the user matches the UdnPvfBy code, and that row
                // gets a white background.
                holder.cancelRequest.setVisibility(View.VISIBLE);
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.cancelRequest.setVisibility(View.GONE);
                // Teal tint when either handler code starts with "GM" or matches the user, orange
                // otherwise. A missing handler code counts as neither a match nor a "GM" code.
                if (reqId.equalsIgnoreCase(invInfo.getUdpAvfBy()) || reqId.equalsIgnoreCase(invInfo.getUdnPvfBy()) || (invInfo.getUdpAvfBy() != null && invInfo.getUdpAvfBy().startsWith("GM")) || (invInfo.getUdnPvfBy() != null && invInfo.getUdnPvfBy().startsWith("GM"))) {
                    if (reqId.equalsIgnoreCase(invInfo.getUdpAvfBy()) && !reqId.equalsIgnoreCase(invInfo.getUdnPvfBy())) {
                        holder.itemView.setBackgroundColor(Color.parseColor("#30009688"));
                    } else {
                        holder.itemView.setBackgroundColor(Color.parseColor("#30009688"));
                    }
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#30FF9800"));
                }
            }
            // The facility month value is formatted by DateTimeUtils before it is shown.
            holder.createDate.setText(DateTimeUtils.dateFormation(invInfo.getFacilityYYMM()));
            holder.doctorCode.setText(invInfo.getMktCustomerCode());
            holder.tvDoctorNameAddress.setText(invInfo.getCustomerNameAddr());
            // A payment mode of "0" adds nothing after the category detail. Any other value
            // appends "(Cheque)". A null payment mode throws, and the catch below then stops the
            // rest of the binding.
            holder.mpoStatus.setText(String.format("%s %s", invInfo.getFacilityCategoryDetail(), invInfo.getPaymentMode().equals("0") ? "" : "(Cheque)"));
            // The two handler codes are shown as "first :: second", with N/A for a null code. For
            // example, "GM1" and null give "GM1 :: N/A".
            holder.tv_process.setText(String.format("%s :: %s", invInfo.getUdpAvfBy() == null ? "N/A" : invInfo.getUdpAvfBy(), invInfo.getUdnPvfBy() == null ? "N/A" : invInfo.getUdnPvfBy()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return catImvList.size();
    }

    /**
     * The holder is an inner class so its click handlers can read catImvList and listener from the
     * adapter. The row is looked up by the holder's current adapter position when the click
     * happens.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView doctorCode, createDate;
        private TextView tvDoctorNameAddress;
        private TextView mpoStatus, tv_process;
        ImageView cancelRequest;

        private MyViewHolder(View itemView) {
            super(itemView);
            tv_process = itemView.findViewById(R.id.tv_process);
            createDate = itemView.findViewById(R.id.createDate);
            doctorCode = itemView.findViewById(R.id.doctorCode);
            tvDoctorNameAddress = itemView.findViewById(R.id.tv_doctor_name_address);
            mpoStatus = itemView.findViewById(R.id.mpoStatus);
            cancelRequest = itemView.findViewById(R.id.cancelRequest);
            itemView.setOnClickListener(view -> {
                listener.onClientSelected(catImvList.get(getAdapterPosition()));
            });
            cancelRequest.setOnLongClickListener(view -> {
                listener.showDeleteDialog(catImvList.get(getAdapterPosition()));
                // Returning false leaves the long press unconsumed after the delete dialog is
                // requested.
                return false;
            });
        }
    }
}
