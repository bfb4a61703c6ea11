/*
 * Lists scheduled client visits. Each row shows the client as "name (id)", a start and end time
 * span, the schedule date and the address, plus three action buttons. Every button and the row
 * itself forward the ClientVisitInfo at the holder's current adapter position to a
 * ClientVisitListener, so the owning screen decides what visiting, not visiting, rescheduling or
 * opening a client means. The adapter keeps the list it was given rather than a copy.
 */
package com.velnolio.tour_plan_aa.common.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ClientVisitInfo;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public class ClientVisitAdapter extends RecyclerView.Adapter<ClientVisitAdapter.MyViewHolder> {

    private List<ClientVisitInfo> customerInfos;
    private ClientVisitListener listener;

    private static final String TAG = "ClientVisitAdapter";

    public ClientVisitAdapter(List<ClientVisitInfo> infoList, ClientVisitListener listener) {
        this.customerInfos = infoList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.client_visit_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            ClientVisitInfo customer = customerInfos.get(position);
            // For a customer named "Cab Store" with id "C01", the label reads "Cab Store (C01)".
            @SuppressLint("DefaultLocale") String clientId = String.format(
                    "%s (%s)",
                    customer.getCustomerName(),
                    customer.getCustomerId());

            holder.clientID.setText(clientId);
            holder.clientID.setTextColor(Color.parseColor("#990000"));

            // Missing times fall back to fixed defaults. With no start time and an end time of
            // "05:00 PM", the row reads "09:00 AM :: 05:00 PM". The end default carries a trailing
            // space.
            String startTime = customer.getStartTime() == null ? "09:00 AM" : customer.getStartTime();
            String endTime =  customer.getEndTime() == null ? "11:59 PM " : customer.getEndTime();


            holder.startTime.setText(String.format("%s :: %s",startTime,endTime));
            holder.scheduleDate.setText(customer.getScheduleDate());
            holder.address.setText(customer.getAddressOne());

        }catch (Exception e){
            // A failure while binding is only logged under TAG, and any views not yet set keep the
            // text from the holder's previous binding.
            Log.e(TAG, "onBindViewHolder: " + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return customerInfos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView clientID, startTime, scheduleDate, address;
        private MaterialButton visit, notVisit,reSchedule;

        private MyViewHolder(View view) {
            super(view);
            clientID =  view.findViewById(R.id.clientID);
            startTime =  view.findViewById(R.id.startTime);
            scheduleDate =  view.findViewById(R.id.scheduleDate);
            address =  view.findViewById(R.id.address);
            visit = view.findViewById(R.id.visited);
            notVisit = view.findViewById(R.id.non_visited);
            reSchedule = view.findViewById(R.id.re_schedule);


            // A single onClick serves all three buttons and tells them apart by view id.
            notVisit.setOnClickListener(this);
            visit.setOnClickListener(this);
            reSchedule.setOnClickListener(this);

            // The row's own click is separate from the buttons and reports the client through
            // onClientSelected.
            itemView.setOnClickListener(v -> {

                listener.onClientSelected(customerInfos.get(getAdapterPosition()));
            });

        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.non_visited:
                    listener.onNotVisitClick(customerInfos.get(getAdapterPosition()));
                    break;
                case R.id.visited:
                    listener.onVisitClick(customerInfos.get(getAdapterPosition()));
                    break;
                case R.id.re_schedule:
                    listener.onScheduleChange(customerInfos.get(getAdapterPosition()));
                    break;
            }

        }
    }


    // Customer Listener Interface  When Click Any Item
    public interface ClientVisitListener {
        void onVisitClick(ClientVisitInfo info);
        void onNotVisitClick(ClientVisitInfo info);
        void onScheduleChange(ClientVisitInfo info);
        void onClientSelected(ClientVisitInfo info);
    }
}
