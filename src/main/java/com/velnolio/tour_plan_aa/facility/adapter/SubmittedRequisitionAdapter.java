/*
 * Lists submitted requisition items from FacilityCategoryInfo, showing the product, the quantity,
 * who approved it and who it is pending with. A tap on a row goes straight to
 * OnCrossClick.onItemClick. Delete and edit pass two checks: onBindViewHolder hides both buttons
 * for items whose facilityYYMM equals DateTimeUtils.getMonthDigitYymm(0), and a click is forwarded
 * only when the item's evfc status flag is "1", otherwise a toast refuses it. The tag picks what
 * the product column shows.
 */
package com.velnolio.tour_plan_aa.facility.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;

import java.util.List;

public class SubmittedRequisitionAdapter extends RecyclerView.Adapter<SubmittedRequisitionAdapter.MyViewHolder> {
    private List<FacilityCategoryInfo> customerInfos;
    /**
     * The status text that allows delete and edit; it is compared with equals, so only exactly "1"
     * matches.
     */
    private static final String MPO_EVFC_STATUS = "1";
    private Context context;
    private static final String YY_MM = "yyMM";

    private OnCrossClick listener;
    /**
     * "M" puts the item number in the product column and "P" the item name; any other value leaves
     * that column unset.
     */
    private String tag;

    public interface OnCrossClick {
        void onItemRemove(FacilityCategoryInfo customer, int pos);

        void onItemClick(FacilityCategoryInfo customer, int pos);

        void onEditClick(FacilityCategoryInfo customer);
    }

    public SubmittedRequisitionAdapter(Context context, String tag, List<FacilityCategoryInfo> customerInfo, OnCrossClick listener) {
        this.customerInfos = customerInfo;
        this.context = context;
        this.listener = listener;
        this.tag = tag;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView productCode, productQTY, approved, pending;
        private ImageButton deleteIcon, editButton;

        private MyViewHolder(View view) {
            super(view);
            productCode = view.findViewById(R.id.productCode);
            productQTY = view.findViewById(R.id.productQTY);
            approved = view.findViewById(R.id.approved);
            pending = view.findViewById(R.id.pending);
            deleteIcon = view.findViewById(R.id.deleteIcon);
            editButton = view.findViewById(R.id.editButton);
            deleteIcon.setOnClickListener(this);
            editButton.setOnClickListener(this);

            // A row click has no status check, and the position is read when the click happens.
            itemView.setOnClickListener(v -> listener.onItemClick(customerInfos.get(getAdapterPosition()), getAdapterPosition()));
        }

        @Override
        public void onClick(View view) {
            // Delete and edit share this handler and are told apart by view id; each one checks
            // the status again because the buttons are visible for any item outside the hidden
            // month.
            switch (view.getId()) {
                case R.id.deleteIcon:
                    // Only the flag "1" forwards the item with its current adapter position; the
                    // listener does the removal.
                    if (customerInfos.get(getAdapterPosition()).getEvfcStatusFlag().equals(MPO_EVFC_STATUS)) {
                        listener.onItemRemove(customerInfos.get(getAdapterPosition()), getAdapterPosition());
                    } else {
                        Toast.makeText(context, "You are not eligible to Delete this!", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.editButton:
                    if (customerInfos.get(getAdapterPosition()).getEvfcStatusFlag().equals(MPO_EVFC_STATUS)) {
                        listener.onEditClick(customerInfos.get(getAdapterPosition()));
                    } else {
                        Toast.makeText(context, "You are not eligible to Edit this!", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_medicine_saved_item, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        FacilityCategoryInfo info = customerInfos.get(position);
        // Computed on every bind and compared case-insensitively with the item's facilityYYMM, so
        // both strings must use the same format.
        String lastMonthYymm = DateTimeUtils.getMonthDigitYymm(0);
        // A null entry binds nothing, so a recycled holder keeps the previous row's text and
        // button visibility.
        if (info != null) {
            if (lastMonthYymm.equalsIgnoreCase(info.getFacilityYYMM())) {
                // INVISIBLE keeps the buttons' space, so the row layout does not shift. Both
                // branches set visibility because holders are recycled, and without that a hidden
                // button would carry over to another row.
                holder.deleteIcon.setVisibility(View.INVISIBLE);
                holder.editButton.setVisibility(View.INVISIBLE);
                setValueInViewHolder(holder, info);
            } else {
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.editButton.setVisibility(View.VISIBLE);
                setValueInViewHolder(holder, info);
            }
        }
    }

    public void notifyData(List<FacilityCategoryInfo> customerInfos) {
        this.customerInfos = customerInfos;
        notifyDataSetChanged();
    }

    /**
     * Fills the text views for one item; both visibility branches call it, so the text is set
     * whatever the month.
     */
    private void setValueInViewHolder(MyViewHolder holder, FacilityCategoryInfo info) {
        switch (tag) {
            case "M":
                holder.productCode.setText(info.getUdItemNo());
                break;

            case "P":
                holder.productCode.setText(info.getItems_name());
                break;
        }

        holder.productQTY.setText(info.getItemQty());
        holder.approved.setText(info.getUdpAvfBy());
        holder.pending.setText(info.getUdnPvfBy());
        // Pending is hidden when the approved-by text starts with "GM" (case-sensitive), for
        // example "GM..." hides it and "RSM..." shows it. It is made visible again otherwise
        // because of recycling, and getUdpAvfBy must not return null here.
        if (info.getUdpAvfBy().startsWith("GM")) {
            holder.pending.setVisibility(View.INVISIBLE);
        } else {
            holder.pending.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size() is called on it directly.
        return customerInfos.size();
    }
}
