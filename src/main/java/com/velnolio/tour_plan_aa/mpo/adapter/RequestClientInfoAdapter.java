/*
 * Shows CustomerUpdateInfo requests as rows with client code and type, name, address, creation
 * date and two approval icons. On each bind, an id stored in PrefUtils decides whether the
 * approval block amZm is shown. The TAG passed at construction ("am", "zm" or anything else)
 * decides which icon columns and headings appear. Tapping a row hands the item at the holder's
 * current position to updateDialog on the CustomerItemSelectListener. mContext serves both the
 * preference reads and the drawable loads.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.CustomerUpdateInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;

import java.util.List;

public class RequestClientInfoAdapter extends RecyclerView.Adapter<RequestClientInfoAdapter.MyViewHolder> {
    private List<CustomerUpdateInfo> customerUpdateInfos;
    /**
     * Chooses the column layout in onBindViewHolder and is compared without regard to case.
     */
    private String TAG;
    private CustomerItemSelectListener listener;
    private Context mContext;

    public RequestClientInfoAdapter(Context mContext, List<CustomerUpdateInfo> customerUpdateInfos, String TAG, CustomerItemSelectListener listener) {
        this.customerUpdateInfos = customerUpdateInfos;
        this.mContext = mContext;
        this.listener = listener;
        this.TAG = TAG;
    }

    @NonNull
    @Override
    public RequestClientInfoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.request_status_item, viewGroup, false);
        return new RequestClientInfoAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RequestClientInfoAdapter.MyViewHolder holder, int i) {
        try {
            CustomerUpdateInfo data = customerUpdateInfos.get(i);
            // Both drawables are loaded on every bind, and each flag below picks one of them.
            Drawable approved = ContextCompat.getDrawable(mContext, R.drawable.ic_check_green_700_18dp);
            Drawable rejected = ContextCompat.getDrawable(mContext, R.drawable.ic_cancel_red_a400_18dp);

            // When the stored id begins with "EX" or "ZM", the whole approval block is hidden; any
            // other prefix shows it. The id is read from PrefUtils once per test.
            if (PrefUtils.getreqById(mContext).startsWith("EX") || PrefUtils.getreqById(mContext).startsWith("ZM")) {
                holder.amZm.setVisibility(View.GONE);
            } else {
                holder.amZm.setVisibility(View.VISIBLE);
            }

            // Client type "2" maps to "Doctor"; every other value, including an empty string,
            // gives "Pharmacy".
            String pOc = "Pharmacy";
            if (data.getClientType().equalsIgnoreCase("2")) {
                pOc = "Doctor";
            } else {
                pOc = "Pharmacy";
            }

            // Only the flag "0" shows the rejected icon; any other value, such as "1" or "2",
            // shows approved. A null flag throws, and the catch below handles it.
            if (data.getAmApvFlag().equalsIgnoreCase("0")) {
                holder.exStatus.setImageDrawable(rejected);
            } else {
                holder.exStatus.setImageDrawable(approved);
            }

            if (data.getZmApvFlag().equalsIgnoreCase("0")) {
                holder.zmStatus.setImageDrawable(rejected);
            } else {
                holder.zmStatus.setImageDrawable(approved);
            }

            // With "am" only the zm icon and heading are hidden, and with "zm" only exStatus and
            // the am heading are hidden. In both of these branches, the other column's views keep
            // the visibility from the layout or from an earlier bind of this holder. Any other tag
            // makes all four views visible.
            if (TAG.equalsIgnoreCase("am")) {
                holder.zmStatus.setVisibility(View.GONE);
                holder.zmHead.setVisibility(View.GONE);
            } else if (TAG.equalsIgnoreCase("zm")) {
                holder.exStatus.setVisibility(View.GONE);
                holder.amHead.setVisibility(View.GONE);
            } else {
                holder.zmStatus.setVisibility(View.VISIBLE);
                holder.exStatus.setVisibility(View.VISIBLE);
                holder.amHead.setVisibility(View.VISIBLE);
                holder.zmHead.setVisibility(View.VISIBLE);
            }

            // Code and type are combined, so code C100 with type "2" reads "C100 (Doctor)".
            String id = data.getClientCode() + " (" + pOc + ")";
            holder.customerID.setText(id);
            holder.customerName.setText(data.getClientName());
            holder.areaName.setText(data.getAddressOne());
            holder.reqDate.setText(data.getCreatedDate());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return customerUpdateInfos.size();
    }

    public interface CustomerItemSelectListener {
        void updateDialog(CustomerUpdateInfo customerInfos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView customerID;
        private TextView customerName;
        private TextView areaName;
        private TextView reqDate;
        private TextView amHead;
        private TextView zmHead;
        private ImageButton exStatus;
        private ImageButton zmStatus;
        private LinearLayout amZm;

        private MyViewHolder(@NonNull final View itemView) {
            super(itemView);
            customerID = itemView.findViewById(R.id.customerId);
            customerName = itemView.findViewById(R.id.customerName);
            areaName =  itemView.findViewById(R.id.areaName);
            reqDate =  itemView.findViewById(R.id.reqDate);
            amHead =  itemView.findViewById(R.id.amHead);
            zmHead =  itemView.findViewById(R.id.zmHead);
            exStatus =  itemView.findViewById(R.id.EXapprovedStatus);
            zmStatus = itemView.findViewById(R.id.Zm_approvedStatus);
            amZm = itemView.findViewById(R.id.amZm);

            // The position is looked up when the row is tapped, so the item matches the row's
            // current place in the list.
            itemView.setOnClickListener(views -> listener.updateDialog(customerUpdateInfos.get(getAdapterPosition())));
        }
    }
}
