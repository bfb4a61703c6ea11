/*
 * Lists items chosen for disbursement with a serial number, product name and fraction quantity,
 * and reports taps on each row's delete button to an OnItemSelectListener. Each notifyData call
 * also records the last item's product id together with a position supplied by the caller. When
 * delete is tapped, that record is looked up by product id, so the listener receives the position
 * the caller gave when the item was added. Rows alternate background shades by position.
 */
package com.velnolio.tour_plan_aa.facility.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ReceivedItemInfo;

import java.util.ArrayList;
import java.util.List;

public class DisbursementSubmissionAdapter extends RecyclerView.Adapter<DisbursementSubmissionAdapter.MyViewHolder> {
    private List<ReceivedItemInfo> customerInfo;
    private OnItemSelectListener listener;

    /**
     * Each notifyData call adds one entry. A product added more than once gets several entries,
     * and the lookup in onClick uses the last match.
     */
    private List<DisbursementAdapterPosition> disbursementAdapterPositions = new ArrayList<>();

    public DisbursementSubmissionAdapter(Context mContext, List<ReceivedItemInfo> customerInfoList, OnItemSelectListener listener) {
        this.customerInfo = customerInfoList;
        this.listener = listener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.disbursemnt_item_submission, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // Row 0 is tinted, row 1 white, and the shades alternate from there.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#20D3D3D3"));
            }

            ReceivedItemInfo dta = customerInfo.get(position);
            Log.d("mtest", "onBindViewHolder: " + dta.getFractionQty());
            // The serial number is one-based: position 0 shows 1.
            holder.sl.setText(String.valueOf(position + 1));
            holder.itemName.setText(dta.getProductName());
            holder.reqQty.setText(dta.getFractionQty());


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return customerInfo == null ? 0 : customerInfo.size();
    }

    public void setFilter(List<ReceivedItemInfo> models) {
        // Copies the items into a new list. Entries already recorded in
        // disbursementAdapterPositions are kept and still used by onClick.
        customerInfo = new ArrayList<>();
        customerInfo.addAll(models);
        notifyDataSetChanged();
    }

    public void notifyData(List<ReceivedItemInfo> modelList, int disbursementAdapterPositionData) {
        customerInfo = modelList;
        // The list must not be empty, because the newest entry is taken to be its last element.
        // That element's product id is paired with the given position.
        String productId = customerInfo.get(customerInfo.size() - 1).getProductId();
        DisbursementAdapterPosition disbursementAdapterPosition = new DisbursementAdapterPosition();
        disbursementAdapterPosition.productId = productId;
        disbursementAdapterPosition.disbursementAdapterPosition = disbursementAdapterPositionData;
        disbursementAdapterPositions.add(disbursementAdapterPosition);
        notifyDataSetChanged();
    }

    private class DisbursementAdapterPosition {
        String productId;
        int disbursementAdapterPosition;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView sl;
        private TextView itemName;
        private TextView reqQty;
        private CheckBox mCheckAll;
        private CheckBox mCheckBox;
        private ImageButton delete;

        private MyViewHolder(View view) {
            super(view);
            sl = (TextView) view.findViewById(R.id.sl);
            itemName = (TextView) view.findViewById(R.id.itemName);
            reqQty = (TextView) view.findViewById(R.id.req_qty);
            delete = (ImageButton) view.findViewById(R.id.delete);
            mCheckBox = (CheckBox) view.findViewById(R.id.checkbox);


            delete.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION is returned when the holder is no longer tied to an adapter item, for
            // example after a data change that has not been laid out yet. There is then no item to
            // delete.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ReceivedItemInfo receivedItemInfo = customerInfo.get(position);
            if (receivedItemInfo != null && receivedItemInfo.getProductId() != null) {
                // Defaults to 0 when no record matches. The loop does not stop at the first match,
                // so with records (P1, 3) then (P1, 7), a tap on P1 passes 7. Ids are compared
                // ignoring case, so p1 matches P1.
                int disbursementPosition = 0;
                for (DisbursementAdapterPosition disbursementAdapterPosition :
                        disbursementAdapterPositions) {
                    if (receivedItemInfo.getProductId().equalsIgnoreCase(disbursementAdapterPosition.productId)) {
                        disbursementPosition = disbursementAdapterPosition.disbursementAdapterPosition;
                    }
                }
                listener.onDeleteClick(
                        receivedItemInfo,
                        getAdapterPosition(),
                        disbursementPosition
                );
            }

        }
    }

    public interface OnItemSelectListener {
        void onDeleteClick(ReceivedItemInfo data, int position, int disberSelectedPosition);
    }
}
