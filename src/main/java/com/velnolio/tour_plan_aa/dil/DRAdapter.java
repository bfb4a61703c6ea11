/*
 * Shows a list of CustomerInfo records as card rows in a RecyclerView, with code, type and DIL
 * marker, name, address, area and data percentage. Each row has five action buttons that forward
 * the row's record to a DoctorListener supplied by the caller. New-DIL requests go through only
 * when the DIL flag is not exactly "1". The other four actions go through only when it is "1";
 * otherwise a toast explains why nothing happened. Rows also slide in from below or above
 * depending on whether the bound position is past the previously bound one, tracked in
 * lastPosition.
 */
package com.velnolio.tour_plan_aa.dil;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;

import java.util.List;

public class DRAdapter extends RecyclerView.Adapter<DRAdapter.DrViewHolder> {

    private static final String TAG = "drAdapter";
    /**
     * Shared toast suffix for the four actions that need an existing DIL doctor.
     */
    private static final String NOT_A_DIL_DOCTOR = " is not a DIL doctor";
    /**
     * Kept by reference, not copied, so the caller's later changes to the list show up here once
     * the adapter is notified.
     */
    private final List<CustomerInfo> customerList;
    private final Context context;
    private final DoctorListener listener;
    /**
     * Index of the most recently bound row; it starts at 0 and picks the animation direction for
     * the next bind.
     */
    private int lastPosition = 0;

    public DRAdapter(Context context, List<CustomerInfo> customerList, DoctorListener listener) {
        this.customerList = customerList;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // lets the XML layout params take effect.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_info, parent, false);
        return new DrViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DrViewHolder holder, int position) {
        final CustomerInfo customerInfo = customerList.get(position);


        // The label counts any non-null flag other than "0" as DIL, so "2" shows " :: DIL". The
        // buttons below need exactly "1".
        String is_dil = null != customerInfo.getDilFlag() && !"0".equals(customerInfo.getDilFlag()) ? " :: DIL" : "";
        // Example: code "C12", type "A", flag "1" gives "C12 (A :: DIL)". If the type is null,
        // empty or "0", only "C12" is shown, and the DIL marker is dropped even when the flag is
        // set.
        holder.tvCustomerId.setText(String.format("%s%s", customerInfo.getClientCode(),
                customerInfo.getDrType() != null && !customerInfo.getDrType().equals("") && !customerInfo.getDrType().equals("0") ?
                        " (" + customerInfo.getDrType() + is_dil + ")" : ""));
        String customerName = customerInfo.getClientName();
        holder.tvCustomerName.setText(customerName);
        holder.tvAddressOne.setText(customerInfo.getAddressOne());
        holder.areaName.setText(String.format("%s (%s)", customerInfo.getAreaName(), customerInfo.getAreaCode()));
        // A null percentage shows "0%"; otherwise "%" is appended as is, so "45" shows "45%" and
        // an empty string shows just "%".
        holder.dataPercentage.setText(customerInfo.getClientDataPercentage() == null ? "0%" : customerInfo.getClientDataPercentage() + "%");

        // Listeners are set on every bind, replacing those left from the holder's previous row, so
        // each click acts on the record captured for the row now shown.
        holder.btnNewDilReq.setOnClickListener(view -> {
            // Only exactly "1" blocks a new request; null, "0" and any other value go to the
            // listener.
            if ("1".equals(customerInfo.getDilFlag())) {
                Toast.makeText(context, customerName + " is already a DIL doctor", Toast.LENGTH_SHORT).show();
            } else {
                listener.onNewDILClick(customerInfo);
            }
        });

        holder.btnCatIncrease.setOnClickListener(view -> {
            if ("1".equals(customerInfo.getDilFlag())) {
                listener.onCatIncreaseClick(customerInfo);
            } else {
                Toast.makeText(context, customerName + NOT_A_DIL_DOCTOR, Toast.LENGTH_SHORT).show();
            }
        });
        holder.btnCatDecrease.setOnClickListener(view -> {
            if ("1".equals(customerInfo.getDilFlag())) {
                listener.onCatDecreaseClick(customerInfo);
            } else {
                Toast.makeText(context, customerName + NOT_A_DIL_DOCTOR, Toast.LENGTH_SHORT).show();
            }
        });

        holder.btnDilStop.setOnClickListener(view -> {
            if ("1".equals(customerInfo.getDilFlag())) {
                listener.onCatStopClick(customerInfo);
            } else {
                Toast.makeText(context, customerName + NOT_A_DIL_DOCTOR, Toast.LENGTH_SHORT).show();
            }
        });
        holder.btnDilExchange.setOnClickListener(view -> {
            if ("1".equals(customerInfo.getDilFlag())) {
                listener.onTransfer(customerInfo);
            } else {
                Toast.makeText(context, customerName + NOT_A_DIL_DOCTOR, Toast.LENGTH_SHORT).show();
            }
        });


        // Example: binding 5 after 3 uses up_from_bottom, and scrolling back to 2 uses
        // down_from_top; an equal position also uses down_from_top. A failure is only logged,
        // because the row's text and listeners are already set.
        try {
            Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            // Set only after the animation starts, so if loading throws, the previous value is
            // kept.
            lastPosition = position;
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: ", e);
        }
    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }


    /**
     * Implemented by the screen hosting the list; click callbacks arrive on the main thread, each
     * with the CustomerInfo of the row that was tapped.
     */
    public interface DoctorListener {
        void onNewDILClick(CustomerInfo customerInfo);

        void onCatIncreaseClick(CustomerInfo customerInfo);

        void onCatDecreaseClick(CustomerInfo customerInfo);

        void onCatStopClick(CustomerInfo customerInfo);

        void onTransfer(CustomerInfo customerInfo);
    }

    /**
     * Looks up every child view once when the holder is created, so rebinding a recycled row does
     * not repeat findViewById.
     */
    static class DrViewHolder extends RecyclerView.ViewHolder {

        private final CardView cardView;
        private final LinearLayout llCustomerItem;
        private final TextView dataPercentage;
        private final ImageView imageViewLogo;
        private final TextView tvCustomerId;
        private final TextView tvCustomerName;
        private final TextView tvAddressOne;
        private final TextView areaName;
        private final ImageButton btnNewDilReq;
        private final ImageButton btnCatIncrease;
        private final ImageButton btnCatDecrease;
        private final ImageButton btnDilStop;
        private final TextView tvMessage;
        private final ImageButton btnDilExchange;

        public DrViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            llCustomerItem = itemView.findViewById(R.id.ll_customer_item);
            dataPercentage = itemView.findViewById(R.id.data_percentage);
            imageViewLogo = itemView.findViewById(R.id.image_view_logo);
            tvCustomerId = itemView.findViewById(R.id.tv_customerId);
            tvCustomerName = itemView.findViewById(R.id.tv_customerName);
            tvAddressOne = itemView.findViewById(R.id.tv_addressOne);
            areaName = itemView.findViewById(R.id.areaName);
            btnNewDilReq = itemView.findViewById(R.id.btn_new_dil_req);
            btnCatIncrease = itemView.findViewById(R.id.btn_cat_increase);
            btnCatDecrease = itemView.findViewById(R.id.btn_cat_decrease);
            btnDilStop = itemView.findViewById(R.id.btn_dil_stop);
            tvMessage = itemView.findViewById(R.id.tv_message);
            btnDilExchange = itemView.findViewById(R.id.btn_dil_exchange);
        }
    }
}
