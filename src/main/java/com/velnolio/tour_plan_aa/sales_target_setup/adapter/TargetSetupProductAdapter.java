/*
 * Lists products as coloured tiles, each showing an item number and a month target quantity badge,
 * with one tile selectable at a time. Tapping a tile notifies the
 * TargetSetupProductAdapterListener, records the tap as selectedPosition and rebinds every row.
 * Binding colours each tile by its request status flag and inverts the colours for the selected
 * tile. setFilter swaps in a new list for search results.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;

import java.util.ArrayList;
import java.util.List;

public class TargetSetupProductAdapter extends RecyclerView.Adapter<TargetSetupProductAdapter.MyViewHolder> {

    private List<SalesTargetProductQty> productInfos;
    private TargetSetupProductAdapterListener listener;
    private static final String COLOR_SWEET_RED = "#F08080";
    private static final String COLOR_ASH = "#5e807d";
    private static final String COLOR_WHITE = "#FFFFFF";
    private static final String COLOR_TEAL = "#009688";

    /**
     * -1 means no tile is selected. The field holds an adapter position, not an item, so it stays
     * on the same index when the list changes.
     */
    private int selectedPosition = -1;

    public TargetSetupProductAdapter(Context mContext, List<SalesTargetProductQty> productInfos, TargetSetupProductAdapterListener listener) {
        this.productInfos = productInfos;
        this.listener = listener;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvProductCode, countBadge;

        private MyViewHolder(View view) {
            super(view);

            tvProductCode = view.findViewById(R.id.product_code);
            countBadge = view.findViewById(R.id.count_badge);

            // The listener runs before the selection is stored. Then notifyDataSetChanged rebinds
            // all rows, so the previous tile loses its highlight and the new one gains it.
            view.setOnClickListener(v -> {
                listener.onProductClick(productInfos.get(getAdapterPosition()), getAdapterPosition());

                selectedPosition = getAdapterPosition();
                notifyDataSetChanged();

            });
        }
    }

    @Override
    public int getItemCount() {
        return productInfos.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override

    public void onBindViewHolder(MyViewHolder holder, int position) {

        try {
            SalesTargetProductQty targetProduct = productInfos.get(position);

            holder.tvProductCode.setText(targetProduct.getUdItemNo());
            holder.countBadge.setText(targetProduct.getMonthTargetQty());


            // Flag "0" uses sweet red, "1" ash and "2" teal. An unselected tile gets that colour
            // as its background with white text, and the selected tile gets a white background
            // with that colour as its text. A flag outside these three leaves the recycled view's
            // earlier colours, and a null flag throws and is caught below.
            if (productInfos.get(position).getReqStatusFlag().equals("0")) {

                if (selectedPosition == holder.getAdapterPosition()) {
                    // Selected
                    holder.itemView.setBackgroundColor(Color.parseColor(COLOR_WHITE));
                    holder.tvProductCode.setTextColor(Color.parseColor(COLOR_SWEET_RED));

                } else {
                    // Deselected
                    holder.itemView.setBackgroundColor(Color.parseColor(COLOR_SWEET_RED));
                    holder.tvProductCode.setTextColor(Color.parseColor(COLOR_WHITE));
                }
            } else if (productInfos.get(position).getReqStatusFlag().equals("1")) {

                if (selectedPosition == holder.getAdapterPosition()) {

                    holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.tvProductCode.setTextColor(Color.parseColor("#5e807d"));

                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#5e807d"));
                    holder.tvProductCode.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else if (productInfos.get(position).getReqStatusFlag().equals("2")) {

                if (selectedPosition == holder.getAdapterPosition()) {

                    holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.tvProductCode.setTextColor(Color.parseColor(COLOR_TEAL));

                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor(COLOR_TEAL));
                    holder.tvProductCode.setTextColor(Color.parseColor(COLOR_WHITE));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface TargetSetupProductAdapterListener {
        void onProductClick(SalesTargetProductQty productQty, int position);
    }

    public void setFilter(List<SalesTargetProductQty> filterItems) {
        // Copies the filtered items into a fresh list, so later changes to filterItems do not
        // alter the adapter. selectedPosition is kept, so the highlight lands on whatever item now
        // sits at that index.
        productInfos = new ArrayList<>();
        productInfos.addAll(filterItems);
        notifyDataSetChanged();
    }

}
