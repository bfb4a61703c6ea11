/*
 * Shows facility payment records, one row per FacilityCategoryInfo, with the customer code and
 * name, the facility month formatted by DateTimeUtils.dateFormation and the category detail
 * received. The list passed to the constructor is kept by reference and read directly by
 * getItemCount and onBindViewHolder. It must therefore not be null, and changes to it appear once
 * the adapter is notified.
 */
package com.velnolio.tour_plan_aa.facility.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;

import java.util.List;

public class PaymentDetailsAdapter extends RecyclerView.Adapter<PaymentDetailsAdapter.CustomRecyclerViewHolder> {
    private Context context;
    private List<FacilityCategoryInfo> categoryPaymentInfos;


    public PaymentDetailsAdapter(List<FacilityCategoryInfo> paymentFacility, Context mContext) {

        this.categoryPaymentInfos = paymentFacility;
        this.context = mContext;

    }

    @Override
    public CustomRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_details_item, parent, false);

        return new CustomRecyclerViewHolder(itemview);

    }

    @Override
    public void onBindViewHolder(CustomRecyclerViewHolder holder, int position) {
        // The entry is not checked for null, so every element of the list must be non-null, since
        // each getter is called on it directly.
        FacilityCategoryInfo facilityCategoryInfo = categoryPaymentInfos.get(position);
        holder.doctorCode.setText(facilityCategoryInfo.getMktCustomerCode());
        holder.facilityReciveMonth.setText(DateTimeUtils.dateFormation(facilityCategoryInfo.getFacilityYYMM()));
        holder.receiveFacility.setText(facilityCategoryInfo.getFacilityCategoryDetail());
        holder.doctorName.setText(facilityCategoryInfo.getMktCustomerName());

    }

    @Override
    public int getItemCount() {
        return categoryPaymentInfos.size();
    }

    class CustomRecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView facilityReciveMonth, doctorCode, doctorName, receiveFacility;


        CustomRecyclerViewHolder(View v) {
            // View ids are looked up once per holder here, so binding only has to set text.
            super(v);
            doctorCode = (TextView) v.findViewById(R.id.rcv_details_dr_code);
            doctorName = (TextView) v.findViewById(R.id.rcv_details_dr_name);
            facilityReciveMonth = (TextView) v.findViewById(R.id.rcv_details_month);
            receiveFacility = (TextView) v.findViewById(R.id.rcv_details_facility);

        }
    }
}
