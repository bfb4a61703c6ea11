/*
 * Shows doctor-delete requests in schedule_managment_item rows, each with a checkbox that writes
 * straight into the item's selected flag. Callers can swap the shown list with setFilter, and a
 * long press reports the row's DoctorDeleteInfo through the listener. The checkbox is hidden for
 * users whose stored reqById starts with ZM, RSM, ASM or GM.
 */
package com.velnolio.tour_plan_aa.executive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.executive.model.DoctorDeleteInfo;
import com.velnolio.tour_plan_aa.executive.model.MonthWiseScheduleList;
import com.velnolio.tour_plan_aa.storage.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class DoctorDeleteApproveAdapter extends RecyclerView.Adapter<DoctorDeleteApproveAdapter.MyViewHolder> {
    private List<DoctorDeleteInfo> customerInfos;
    /**
     * Set to the same list as customerInfos in the constructor. Binding and counting read only
     * customerInfos.
     */
    private List<DoctorDeleteInfo> customerInfosfilter;
    private OnItemSelectListener listener;
    private Context mContext;


    public interface OnItemSelectListener {
        void onItemChecked(MonthWiseScheduleList clientVisitInfos);

        void onItemLongClick(DoctorDeleteInfo doctorDeleteInfos);
    }

    public DoctorDeleteApproveAdapter(Context context, List<DoctorDeleteInfo> clientVisitInfos, OnItemSelectListener onFocusContactListener) {
        this.customerInfos = clientVisitInfos;
        this.customerInfosfilter = clientVisitInfos;
        this.listener = onFocusContactListener;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_managment_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            DoctorDeleteInfo doctorDeleteInfos = customerInfos.get(position);
            // The name is shown as "name (code)". For example, "Ali" and "D12" become "Ali (D12)".
            String customerName = doctorDeleteInfos.getClientName() + " (" + doctorDeleteInfos.getClientCode() + ")";
            holder.customerName.setText(customerName);
            holder.mpoCode.setText("MPO Code : " + doctorDeleteInfos.getMrCode());
            holder.addressOne.setText(doctorDeleteInfos.getAddressOne());
            holder.scheduleDate.setText(String.format("Delete Reason : %s", doctorDeleteInfos.getDelReqReason()));
            // The old listener is removed before setChecked. Otherwise, restoring the state of a
            // recycled checkbox would fire the previous row's listener and change that other
            // item's flag.
            holder.mCheckBox.setOnCheckedChangeListener(null);
            holder.mCheckBox.setChecked(doctorDeleteInfos.isSelected());
            // The stored reqById is read from preferences for each of the four prefix checks.
            if (PrefUtils.getreqById(mContext).startsWith("ZM") || PrefUtils.getreqById(mContext).startsWith("RSM") || PrefUtils.getreqById(mContext).startsWith("ASM") || PrefUtils.getreqById(mContext).startsWith("GM")) {
                holder.mCheckBox.setVisibility(View.GONE);
            } else
                holder.mCheckBox.setVisibility(View.VISIBLE);
            holder.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The check state is kept on the data item, not the view, so it survives recycling
                // and is restored by the setChecked call above.
                doctorDeleteInfos.setSelected(isChecked);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return customerInfos.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setFilter(List<DoctorDeleteInfo> scheduleLists) {
        customerInfos = new ArrayList<>();
        customerInfos.addAll(scheduleLists);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView customerName, scheduleDate, mpoCode, addressOne;
        private CheckBox mCheckBox;

        private MyViewHolder(View itemView) {
            super(itemView);
            customerName = itemView.findViewById(R.id.customerName);
            scheduleDate = itemView.findViewById(R.id.scheduleDate);
            mCheckBox = itemView.findViewById(R.id.checkCustomer);
            mpoCode = itemView.findViewById(R.id.mpoCode);
            addressOne = itemView.findViewById(R.id.addressOne);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(customerInfos.get(getAdapterPosition()));
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }
    }
}
