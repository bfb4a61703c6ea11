/*
 * Shows product rows with "code :: name", monthly prescribed quantity, box quantity, total sale
 * and prescribed-medicine quantity. A row whose EvfcstFG is 0 is filled orange, and any other row
 * gets back the background its layout was inflated with. A tap anywhere on a row hands the view,
 * position and entry to the listener. notifyData swaps the list reference and redraws all rows.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;

import java.util.List;

public class NewProductAdapter extends RecyclerView.Adapter<NewProductAdapter.MyViewHolder> {
    private Context mContext;
    private List<DilHcpMedPharmTime> medicineInfos;
    private final OnItemClickListener mOnItemClickListener;

    public NewProductAdapter(Context mContext, List<DilHcpMedPharmTime> medicineInfos, OnItemClickListener mOnItemClickListener) {
        this.medicineInfos = medicineInfos;
        this.mContext = mContext;
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView medicineName;
        private final TextView details;
        private final TextView tvBoxQty;
        private final TextView tvTotalSale;
        private final TextView tvPresMedQty;
        private ImageButton edit;
        private ImageButton removeIcon;
        private final RelativeLayout itemLayout;
        /**
         * Holds the layout's background state from inflate time, so a recycled row that was filled
         * orange can be given its original background again. It is null when the layout had no
         * background.
         */
        private final Drawable.ConstantState defaultBackground;

        private MyViewHolder(View view) {
            super(view);
            tvPresMedQty = view.findViewById(R.id.tv_pres_med_qty);
            medicineName = view.findViewById(R.id.productCode);
            details = view.findViewById(R.id.details);
            tvBoxQty = view.findViewById(R.id.tv_box_qty);
            tvTotalSale = view.findViewById(R.id.tv_total_sale);
            itemLayout = view.findViewById(R.id.item_layout);
            Drawable background = itemLayout.getBackground();
            // Keeping the ConstantState lets each restore build a new drawable from the original
            // state, so it does not depend on whatever drawable setBackgroundColor left on the
            // view.
            defaultBackground = background == null ? null : background.getConstantState();
            // The listener is on the whole row view, so a tap on any part of the row counts.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time and used both as the reported index and to fetch
            // the entry from the current medicineInfos.
            mOnItemClickListener.onItemClickAll(view, getAdapterPosition(), medicineInfos.get(getAdapterPosition()));
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.medicine_item_layout_remove, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {
            DilHcpMedPharmTime dil = medicineInfos.get(position);

            // A null flag is treated as 1. Example: null gives 1 and the default background, while
            // 0 gives the orange fill.
            int isNewItem = dil.getEvfcstFG() == null ? 1 : dil.getEvfcstFG();


            // Example: code "A1" and name "B" display as "A1 :: B".
            holder.medicineName.setText(String.format("%s :: %s", dil.getProductCode(), dil.getProductName()));
            holder.details.setText(dil.getMonthTotalPresQty());

            holder.tvBoxQty.setText(dil.getBoxQty());

            holder.tvTotalSale.setText(dil.getTotalSaleAmount());
            holder.tvPresMedQty.setText(dil.getPrescribedMedicineQty());

            // Both branches set a background, so a recycled holder never keeps the orange fill
            // from a row it showed earlier.
            if (isNewItem == 0) {
                holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.orange_500_light));
            } else {
                holder.itemLayout.setBackground(holder.defaultBackground == null ? null : holder.defaultBackground.newDrawable());
            }


        } catch (Exception e) {
            // A failure during bind is only printed, and the row keeps its earlier content.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return medicineInfos != null ? medicineInfos.size() : 0;
    }

    /**
     * Keeps the given list by reference, with no copy, and redraws every row. Passing null shows
     * zero rows.
     */
    public void notifyData(List<DilHcpMedPharmTime> medicineInfos) {
        this.medicineInfos = medicineInfos;
        notifyDataSetChanged();
    }

    /**
     * The host implements this to get the tapped row's view, position and entry.
     */
    public interface OnItemClickListener {
        void onItemClickAll(View view, int position, DilHcpMedPharmTime medicineInfo);
    }

}
