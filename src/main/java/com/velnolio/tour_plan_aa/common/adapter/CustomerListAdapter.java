/*
 * Displays a plain, read-only list of customers, each row showing client code and name. It has no
 * click handling and no way to replace the list. It keeps the caller's list object, so changes
 * made there appear only after the caller notifies the adapter.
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
import com.velnolio.tour_plan_aa.common.model.Customer;

import java.util.List;

public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.MyViewHolder> {

    private List<Customer> customerInfos;

   public CustomerListAdapter(Context context, List<Customer> productInfos) {
       this.customerInfos = productInfos;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView customerCode, customerName;
        private MyViewHolder(View view) {
            super(view);
            customerCode =  view.findViewById(R.id.customerCode);
            customerName = view.findViewById(R.id.customerName);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // A failure while binding is printed, and the row keeps the holder's previously bound
            // text.
            Customer customer = customerInfos.get(position);
            holder.customerCode.setText(customer.getClientCode());
            holder.customerName.setText(customer.getClientName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the held list, so it tracks any additions the caller makes
        // to that list.
        return customerInfos.size();
    }

}
