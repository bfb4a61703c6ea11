/*
 * Lists customers with code, name and a third text, and reports a tapped customer to a
 * CustomerAdapterListener. It binds rows from customerInfos but counts rows and resolves clicks
 * from customerInfosfilter. Both fields point at the same list after either constructor or
 * setFilter. setFilter installs a copy of the given list and redraws every row.
 */
package com.velnolio.tour_plan_aa.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomerScheduleAdapter extends RecyclerView.Adapter<CustomerScheduleAdapter.MyViewHolder> {

    private List<CustomerInfo> customerInfos;
    private List<CustomerInfo> customerInfosfilter;
    private CustomerAdapterListener listener;


    /**
     * Leaves both lists and the listener null; setFilter is then the only way to supply a list.
     */
    public CustomerScheduleAdapter() {
    }

    public CustomerScheduleAdapter(Context context, List<CustomerInfo> productInfos, CustomerAdapterListener listener) {
       this.customerInfos = productInfos;
       this.customerInfosfilter = productInfos;
       this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView customerID, customerName, areaName, countSchedule ;

        private MyViewHolder(View view) {
            super(view);
            customerID =  view.findViewById(R.id.customerId);
            customerName = view.findViewById(R.id.customerName);
            countSchedule = view.findViewById(R.id.countSchedule);

            view.setOnClickListener(v -> {
                // send selected customer in callback
                int position = getAdapterPosition();
                // The listener check lets rows be tapped harmlessly when the adapter has no
                // listener. NO_POSITION (-1) is skipped for rows that are being removed or are not
                // yet laid out.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onCustomerSelected(customerInfosfilter.get(position));
                }
            });

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_schedule_list_count_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            CustomerInfo customer = customerInfos.get(position);
            holder.customerID.setText(customer.getClientCode());
            holder.customerName.setText(customer.getClientName());
            // The countSchedule view is filled with the customer's area name.
            holder.countSchedule.setText(customer.getAreaName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return customerInfosfilter.size();
    }

    public void setFilter(List<CustomerInfo> contactList) {
        // Copying means later edits to the caller's list are not seen until setFilter runs again.
        customerInfos = new ArrayList<>();
        customerInfos.addAll(contactList);
        customerInfosfilter = customerInfos;
        notifyDataSetChanged();
    }

    public interface CustomerAdapterListener {
        void onCustomerSelected(CustomerInfo cartInfo);
    }
}
