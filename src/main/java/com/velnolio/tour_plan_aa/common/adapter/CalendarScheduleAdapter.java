/*
 * Shows customers as a checkable list. Ticking a row's box writes the choice straight into that
 * CustomerInfo's selected flag, and tapping the row itself reports the customer to a
 * CustomerAdapterListener. Two list fields are kept: binding reads customerInfos, while the row
 * count and the click lookup read customerInfosfilter. The constructor and setFilter point both
 * fields at the same list, so positions agree. setFilter swaps in a copy of the given list and
 * redraws every row.
 */
package com.velnolio.tour_plan_aa.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;

import java.util.ArrayList;
import java.util.List;

public class CalendarScheduleAdapter extends RecyclerView.Adapter<CalendarScheduleAdapter.MyViewHolder> {

    private List<CustomerInfo> customerInfos;
    private List<CustomerInfo> customerInfosfilter;
    private CustomerAdapterListener listener;


    public CalendarScheduleAdapter(Context context, List<CustomerInfo> productInfos, CustomerAdapterListener listener) {
        this.customerInfos = productInfos;
        this.customerInfosfilter = productInfos;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView customerID, customerName, addressOne ,areaName ;
        private CheckBox mCheckBox;

        private MyViewHolder(View view) {
            super(view);
            customerID =  view.findViewById(R.id.customerId);
            customerName = view.findViewById(R.id.customerName);
            addressOne = view.findViewById(R.id.addressOne);
            mCheckBox = view.findViewById(R.id.checkCustomer);

            view.setOnClickListener(v -> {
                // send selected customer in callback
                int position = getAdapterPosition();
                // A row that is being removed or is not yet laid out reports NO_POSITION (-1), and
                // returning here keeps get(-1) from throwing.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onCustomerSelected(customerInfosfilter.get(position));
            });

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_schedule_list_check_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        try {
            CustomerInfo customerInfo = customerInfos.get(position);
            holder.customerID.setText(customerInfo.getClientCode());
            holder.customerName.setText(customerInfo.getClientName());
            holder.addressOne.setText(customerInfo.getAddressOne());

            // The holder is recycled, so its checkbox may still carry the listener bound to an
            // earlier customer. Removing it first stops setChecked below from writing this row's
            // state into that other customer.
            holder.mCheckBox.setOnCheckedChangeListener(null);
            holder.mCheckBox.setChecked(customerInfo.isSelected());

            // A customer that is both selected and submitted is locked, so its box stays ticked
            // and cannot be cleared. Every other case re-enables the box, which recycled holders
            // need when they were disabled for an earlier row.
            if(customerInfo.isSelected() && customerInfo.isSubmited()){
                holder.mCheckBox.setEnabled(false);
            }else{
                holder.mCheckBox.setEnabled(true);
            }

            // The lambda captures this bind's customerInfo, so each tick toggles only the customer
            // now shown in this row.
            holder.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> customerInfo.setSelected(isChecked));


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return customerInfosfilter.size();
    }

    public void setFilter(List<CustomerInfo> contactInfoList) {
        // Copying into a new ArrayList means later changes to the caller's list do not reach the
        // adapter until setFilter is called again.
        customerInfos = new ArrayList<>();
        customerInfos.addAll(contactInfoList);
        customerInfosfilter = customerInfos;
        notifyDataSetChanged();
    }

    public interface CustomerAdapterListener {
        void onCustomerSelected(CustomerInfo cartInfo);
    }
}
