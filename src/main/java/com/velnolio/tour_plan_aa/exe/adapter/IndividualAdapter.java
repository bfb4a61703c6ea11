/*
 * Lists IndividulaImageUploadInfo records as pres_status_item rows of client ID, client name and
 * page count, and colors the count by the record's data status. Row clicks go to the constructor's
 * OnItemClickListener with the view and adapter position, and the listener looks up the record
 * itself. Both list fields point to the caller's list, so binding and counting read the same list.
 */
package com.velnolio.tour_plan_aa.exe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.executive.model.IndividulaImageUploadInfo;

import java.util.List;

public class IndividualAdapter extends RecyclerView.Adapter<IndividualAdapter.MyViewHolder> {

    private List<IndividulaImageUploadInfo> customerInfos;
    private List<IndividulaImageUploadInfo> customerInfosfilter;
    private OnItemClickListener mOnItemClickListener;

    public IndividualAdapter(Context context, List<IndividulaImageUploadInfo> customerInfos,OnItemClickListener mOnItemClickListener) {
        this.customerInfos = customerInfos;
        this.customerInfosfilter = customerInfos;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pres_status_item, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView customerName,customerID;
        private TextView areaName;


        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            customerID = itemView.findViewById(R.id.customerId);
            customerName = itemView.findViewById(R.id.customerName);
            areaName = itemView.findViewById(R.id.presCount);

            // The holder handles its own row's clicks, so a recycled row reports its new position
            // without being registered again.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it follows the row's current place. It can be
            // RecyclerView.NO_POSITION (-1) during removal or layout, and it is passed on as is.
            mOnItemClickListener.onIconClick(v,getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {
            IndividulaImageUploadInfo  report = customerInfos.get(position);
            holder.customerID.setText(report.getClientId());
            holder.customerName.setText(report.getClientName());
            holder.areaName.setText(report.getNoOfPages());

            String value = report.getDataStatus();
            // Status "0" gets the first color pair and any other value gets the second. Both
            // branches set background and text, so a recycled row never keeps the previous
            // record's colors. A null status throws here and is caught below.
            if(value.equals("0")){
                holder.areaName.setBackgroundColor(Color.parseColor("#F08080"));
                holder.areaName.setTextColor(Color.parseColor("#ffffff"));
            }else{
                holder.areaName.setBackgroundColor(Color.parseColor("#009688"));
                holder.areaName.setTextColor(Color.parseColor("#ffffff"));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return customerInfosfilter.size();
    }


    public interface OnItemClickListener {
        void onIconClick(View view, int position);
    }

}
