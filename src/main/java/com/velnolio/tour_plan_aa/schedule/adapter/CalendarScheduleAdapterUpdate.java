/*
 * Binds a list of NewSyncCustomerInfo items to checkbox rows, each showing the customer id, name
 * and address. Ticking a box writes the choice straight into that item's selected flag. Two list
 * fields start as, and stay, the same list: the constructor stores the passed list in both, and
 * setFilter copies the new items into a fresh list and points both at it. Row binding reads one
 * field while the item count and row clicks read the other, so they must keep referring to the
 * same list. A row click hands its item to the CustomerAdapterListener.
 */
package com.velnolio.tour_plan_aa.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.schedule.NewSyncCustomerInfo;

import java.util.ArrayList;
import java.util.List;

public class CalendarScheduleAdapterUpdate extends RecyclerView.Adapter<CalendarScheduleAdapterUpdate.MyViewHolder> {

    private List<NewSyncCustomerInfo> customerInfos;
    private List<NewSyncCustomerInfo> customerInfosfilter;
    private CustomerAdapterListener listener;


    public CalendarScheduleAdapterUpdate(Context context, List<NewSyncCustomerInfo> customerList, CustomerAdapterListener listener) {
        this.customerInfos = customerList;
        this.customerInfosfilter = customerList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_schedule_list_check_item, parent, false);


        return new MyViewHolder(itemView);

    }


    @Override
    public void onBindViewHolder(@NonNull CalendarScheduleAdapterUpdate.MyViewHolder holder, int position) {
        try {

            final NewSyncCustomerInfo mCustomers = customerInfos.get(position);
            holder.customerID.setText(mCustomers.getUdCustomerId());
            holder.customerName.setText(mCustomers.getCustomerName());
            holder.addressOne.setText(mCustomers.getCustomerAddress());
            // Clears the listener left by an earlier bind of this recycled holder, so the
            // setChecked call below does not write this row's state into the previous item.
            holder.mCheckBox.setOnCheckedChangeListener(null);

            holder.mCheckBox.setChecked(mCustomers.isSelected());
            // An item that is both selected and submitted gets a locked checkbox; every other
            // state re-enables it, because a recycled holder may still carry a disabled box.
            if(mCustomers.isSelected() && mCustomers.isSubmited())
                holder.mCheckBox.setEnabled(false);
            else holder.mCheckBox.setEnabled(true);
            holder.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> mCustomers.setSelected(isChecked));

        } catch (Exception e) {
            // Any failure here is printed, and the row keeps whatever view state was set before
            // the failing step.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return customerInfosfilter.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView customerID;
        private TextView customerName;
        private TextView addressOne;
        private TextView areaName;

        private CheckBox mCheckBox;

        private MyViewHolder(View view) {
            super(view);
            customerID = view.findViewById(R.id.customerId);
            customerName = view.findViewById(R.id.customerName);
            addressOne = view.findViewById(R.id.addressOne);
            mCheckBox = view.findViewById(R.id.checkCustomer);

            view.setOnClickListener(view1 -> {

                listener.onCustomerSelected(customerInfosfilter.get(getAdapterPosition()));


            });
        }
    }

    public void setFilter(List<NewSyncCustomerInfo> countryModels) {
        // Copies the given items, so later changes to the caller's list do not show until
        // setFilter runs again.
        customerInfos = new ArrayList<>();
        customerInfos.addAll(countryModels);
        customerInfosfilter = customerInfos;
        notifyDataSetChanged();

    }

    public interface CustomerAdapterListener {
        void onCustomerSelected(NewSyncCustomerInfo selectedCustomer);

    }
}
