/*
 * Shows UploadedProductInfos entries as numbered rows of product code and quantity, each with a
 * delete icon. A tap on the icon and a tap on the row itself both report to the single
 * OnItemClickListener with a view and a position. The listener can tell the two apart only by the
 * view it receives. notifyData replaces the list and rebinds every row.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;

import java.util.List;

public class SampleProductAddAdapter extends RecyclerView.Adapter<SampleProductAddAdapter.MyViewHolder> {

    private List<UploadedProductInfos> medicineInfos;
    private OnItemClickListener mOnItemClickListener;

    public SampleProductAddAdapter(Context mContext, List<UploadedProductInfos> medicineInfos, OnItemClickListener mOnItemClickListener) {
        this.medicineInfos = medicineInfos;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sample_data_list_row_item, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        try {
            UploadedProductInfos data = medicineInfos.get(i);
            holder.sl_no.setText(String.valueOf(i + 1));
            holder.pCode.setText(data.getProductCode());
            // String.valueOf turns the quantity into text before display, so 5 becomes "5".
            holder.p_qty.setText(String.valueOf(data.getProductQty()));
            // The icon listener is reset on each bind and captures the bound index i. After items
            // move, the reported position is current only once rows are rebound, as notifyData
            // does.
            holder.removeIcon.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, i));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return medicineInfos != null ? medicineInfos.size() : 0;
    }

    public void notifyData(List<UploadedProductInfos> customerInfos) {
        this.medicineInfos = customerInfos;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView sl_no;
        private TextView pCode;
        private TextView p_qty;
        private ImageButton removeIcon;

        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            sl_no = itemView.findViewById(R.id.sl_no);
            pCode = itemView.findViewById(R.id.pCode);
            p_qty = itemView.findViewById(R.id.p_qty);
            removeIcon = itemView.findViewById(R.id.deleteIcon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row click reads the holder's position at tap time, unlike the icon, which
            // reports the index captured at bind.
            mOnItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
